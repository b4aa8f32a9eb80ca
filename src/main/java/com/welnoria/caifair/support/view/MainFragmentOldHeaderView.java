/*
 * A legacy home header that inflates its layout into itself and offers setters for a title, a
 * message-count badge on the right icon and an alternate single-line title taken from
 * VersionControlConfig. setTitleTextSecond hides the top/bottom title pair and the location icon
 * and shows tv_second. setTitleText and setTitleTextDefault show the pair again but leave
 * tv_second as it is.
 */
package com.welnoria.caifair.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnoria.caifair.support.R;
import com.welnoria.caifair.support.config.VersionControlConfig;
import com.welnoria.caifair.support.utils.PackageUtils;

public class MainFragmentOldHeaderView extends RelativeLayout {

    private TextView tv_message_number;
    private TextView id_middle_bottom;
    private TextView id_middle_top;
    private RelativeLayout id_right_section;
    private ImageView id_right_image;
    private TextView tv_second;
    private ImageView iv_location;

    public MainFragmentOldHeaderView(Context context) {
        this(context, null);
    }

    public MainFragmentOldHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.support_fragment_main_head_view_old, this, true);
        tv_message_number = (TextView) view.findViewById(R.id.tv_message_number);
        id_middle_bottom = (TextView) view.findViewById(R.id.id_middle_bottom);
        id_middle_top = (TextView) view.findViewById(R.id.id_middle_top);
        id_right_section = (RelativeLayout) view.findViewById(R.id.id_right_section);
        id_right_image = (ImageView) view.findViewById(R.id.id_right_image);
        tv_second = (TextView) view.findViewById(R.id.tv_second);
         iv_location = (ImageView) view.findViewById(R.id.iv_location);
    }

    public void showRightIcon(int resId, OnClickListener listener) {
        id_right_image.setImageResource(resId);
        // A null listener leaves any earlier section click action in place.
        if (listener !=  null){
            id_right_section.setOnClickListener(listener);
        }

    }

    public void setLeftIconClick(OnClickListener listener ) {
        iv_location.setOnClickListener(listener);
    }

    /**
     * 隐藏右侧消息数量
     */
    public void hide( ){
        tv_message_number.setVisibility(GONE);
    }
    /**
     * 隐藏店铺名称
     */
    public void hideShopInfo(){
        // INVISIBLE keeps the space of both views, so the rest of the header does not shift.
        iv_location.setVisibility(INVISIBLE);
        id_middle_top.setVisibility(INVISIBLE);
    }

    /**
     * 设置头部文字(去除空格)
     * @param title : 头部文字
     * @param textMore
     */
    public void setTitleText(String title,String textMore) {
        id_middle_top.setVisibility(VISIBLE);
        id_middle_bottom.setVisibility(VISIBLE);
        // Removes every space, and a null title throws NullPointerException. Only the top line
        // gets new text; the bottom line just becomes visible.
        id_middle_top.setText(title.replace(" ",""));
    }

    public void setRightLongClickListener(OnLongClickListener longClickListener) {
    }

    /**
     * 设置消息数量
     *
     * @param messageNumber
     */
    public void setMessageNumber(int messageNumber) {
        // Shows the right section for any count: 5 shows "5", 150 shows "99+", 0 hides the badge
        // but keeps its space, and a negative count is shown unchanged.
        id_right_section.setVisibility(VISIBLE);
        if (messageNumber != 0) {
            tv_message_number.setVisibility(VISIBLE);
            if (messageNumber >=100){
                tv_message_number.setText("99+");
            }else {
                tv_message_number.setText(""+messageNumber);
            }

        } else {
            tv_message_number.setVisibility(INVISIBLE);
        }

    }

    public void setTitleTextDefault() {
        id_middle_top.setVisibility(VISIBLE);
        id_middle_bottom.setVisibility(VISIBLE);

        // The app's own label serves as the default title.
        id_middle_top.setText(PackageUtils.getApplicationLabel(getContext()));
    }
    public void setTitleTextSecond() {
        id_middle_top.setVisibility(GONE);
        id_middle_bottom.setVisibility(GONE);
        iv_location.setVisibility(GONE);
        tv_second.setVisibility(VISIBLE);
        tv_second.setText(VersionControlConfig.getConfigureMyPageWords());
    }
}
