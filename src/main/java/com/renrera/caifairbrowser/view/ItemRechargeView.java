/*
 * Shows one payment channel as a selectable row. show binds a bean's icon, name, optional
 * description and availability to the row. showActiveState and showNormalState set the bean's
 * isChecked flag and redraw the check icon. The constructor calls the four BaseViewInterface steps
 * in order, and only initView does any work.
 */
package com.renrera.caifairbrowser.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renrera.caifairbrowser.R;
import com.renrera.caifairbrowser.payment.bean.YongJinHuankuanZhiFuMethodBean;
import com.renrera.support.api.interfaces.BaseViewInterface;

public class ItemRechargeView extends LinearLayout implements BaseViewInterface {
    private ImageView mIvChannelIcon;
    private TextView mTvChannelName;
    private ImageView mIvCheckIcon;
    private YongJinHuankuanZhiFuMethodBean mBean;
    private Context mContext;
    private TextView tv_limit_money;
    private TextView tv_limit_time;
    private RelativeLayout rl_parent;

    public ItemRechargeView(Context context) {
        this(context, null);
    }

    public ItemRechargeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemRechargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context ;
        initView(context);
        initData();
        initListener();
        setDataToView();
    }

    @Override
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mine_recharge_item_view, this);
        mIvChannelIcon = (ImageView) findViewById(R.id.iv_channel_icon);
        mTvChannelName = (TextView) findViewById(R.id.tv_channel_name);
        mIvCheckIcon = (ImageView) findViewById(R.id.iv_check_icon);
        tv_limit_money = (TextView) findViewById(R.id.tv_limit_money);
        tv_limit_time = findViewById(R.id.tv_limit_time);
        rl_parent = findViewById(R.id.rl_parent);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void setDataToView() {

    }

    /**
     * If the bean or context is null, the method returns without changing anything. The bean
     * reference is kept rather than copied, so later check changes also show up on the caller's
     * object. Any exception is caught and printed, which can leave the row only partly bound.
     */
    public void show(YongJinHuankuanZhiFuMethodBean bean) {
        try {
            if (bean == null || getContext() == null) {
                return;
            }
            mBean = bean;

            // Glide fills the icon asynchronously, so it can appear after the text fields.
            Glide.with(getContext()).load(bean.channelIcon).into(mIvChannelIcon);
            mTvChannelName.setText(bean.channelName);
            if(!TextUtils.isEmpty(bean.channelDesc)){
                tv_limit_money.setVisibility(View.VISIBLE);
                tv_limit_money.setText(bean.channelDesc);
            }else{
                tv_limit_money.setVisibility(View.GONE);
            }
            // A channelAvl of "0" marks the channel unavailable: the reason text is shown on a
            // gray background, while any other value hides it on white. A null channelAvl throws
            // here, and the catch below stops binding, so the check icon is not updated.
            if(bean.channelAvl.equals("0")){
                tv_limit_time.setVisibility(View.VISIBLE);
                tv_limit_time.setText(bean.channelAvlDesc);
                rl_parent.setBackgroundColor(mContext.getResources().getColor(R.color.gray_pay));
            }else{
                tv_limit_time.setVisibility(View.GONE);
                rl_parent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }

            updateCheckIcon();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both state setters need show to have stored a non-null bean first; before that mBean is
     * null.
     */
    public void showActiveState() {
        mBean.isChecked = true;
        updateCheckIcon();
    }

    public void showNormalState() {
        mBean.isChecked = false;
        updateCheckIcon();
    }

    private void updateCheckIcon() {
        if (mBean.isChecked) {
            mIvCheckIcon.setBackgroundResource(R.drawable.mine_deposit_pay_selected);
        } else {
            mIvCheckIcon.setBackgroundResource(R.drawable.mine_deposit_pay_normal);
        }
    }

    /**
     * Returns the same stored instance, so isChecked reflects the last state call.
     */
    public YongJinHuankuanZhiFuMethodBean getmBean() {
        return mBean;
    }
}
