/*
 * A bottom-anchored share dialog that spans the screen width and lists one tappable item per icon
 * and name pair. Tapping an item dismisses the dialog and passes the item's index to the
 * ActionListener as the action code. Cancel only dismisses, without notifying the listener.
 */
package com.welnoria.caifair.support.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnoria.caifair.support.ActionListener;
import com.welnoria.caifair.support.R;

public class ShareView implements View.OnClickListener {

    /**
     * 点击返回事件
     */
    public static final int ACTION_DONE = 1;
    /**
     * 点击取消或回退提交
     */
    public static final int ACTION_DISMISS = -1;

    private Context mContext;
    private ActionListener mActionListener;

    private LinearLayout mContent;
    private Dialog mDialog;

    private Button mCancel;

    /**
     * mIconId and mNames are parallel arrays read by the same index. mNames must have at least as
     * many entries as mIconId.
     */
    private int[] mIconId = {R.drawable.icon_weixin, R.drawable.icon_pyq,
            R.drawable.icon_qq, R.drawable.icon_qzone};

    private String[] mNames = {"微信", "朋友圈", "QQ", "QQ空间"};

    public ShareView(Context context){
        mContext = context;
        mDialog = new Dialog(mContext, R.style.Theme_pop_dialog);
        mDialog.setContentView(R.layout.support_share_view);
        Window w = mDialog.getWindow();
        WindowManager.LayoutParams p = w.getAttributes();
        // The width is taken from the display's pixel width, and the dialog is anchored at the
        // bottom of the screen.
        p.width = mContext.getResources().getDisplayMetrics().widthPixels;
        p.gravity = Gravity.BOTTOM;
        w.setAttributes(p);

        mContent = (LinearLayout) mDialog.findViewById(R.id.id_content);
        mCancel = (Button) mDialog.findViewById(R.id.id_button_cancel);

        mCancel.setOnClickListener(this);

        // Builds the items as soon as the dialog exists. Items appear in array order, so index 0
        // is the first icon.
        setItems();
    }

    public ShareView setItems(){
        for (int i = 0; i < mIconId.length; i ++) {
            // Inflating with mContent as the parent attaches the item to it. getChildAt(i) then
            // finds the new item only if mContent held no other children beforehand.
            LayoutInflater.from(mContext).inflate(
                    R.layout.support_item_share, mContent);
            View item = mContent.getChildAt(i);
            // The tag stores the item's index. onClick casts it back to an Integer to use as the
            // action code.
            item.setTag(i);
            item.setOnClickListener(this);
            ImageView image = (ImageView) item.findViewById(R.id.id_image);
            image.setImageResource(mIconId[i]);
            TextView text = (TextView) item.findViewById(R.id.id_text);
            text.setText(mNames[i]);
        }
        return this;
    }

    public ShareView setActionListener(ActionListener listener){
        mActionListener = listener;
        return this;
    }

    public ShareView setCancelable(boolean cancelable){
        mDialog.setCancelable(cancelable);
        return this;
    }

    @Override
    public void onClick(View view) {
        if (view == mCancel) {
            mDialog.dismiss();
        } else {
            // The dialog is dismissed before the listener runs, so a listener that opens another
            // dialog does so after this one has closed.
            mDialog.dismiss();
            if(mActionListener != null){
                mActionListener.onAction(this, (Integer) view.getTag());
            }
        }
    }

    public ShareView show(){
        mDialog.show();
        return this;
    }

    public ShareView dismiss(){
        mDialog.dismiss();
        return this;
    }
}
