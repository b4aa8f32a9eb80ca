/*
 * A Dialog subclass that shows a loading animation and an optional message while covering the
 * whole window. Back-key releases are consumed, and touches outside are ignored, so the dialog
 * closes only when code calls dismiss. The show override lays the window out at full width and
 * height with no decor padding.
 */
package com.welnoria.caifair.support.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welnoria.caifair.support.R;

/**
 * 充值后查询余额的dialog with max width
 *
 */
public class RechargeCheckDialog extends Dialog {
    private Context mContext;
    private TextView mMessageText;
    private ImageView ImageAnimation;

    public RechargeCheckDialog(Context context) {
        super(context, R.style.Theme_progress_dialog);
        mContext = context;

        // Only outside touches are disabled here. The back key is blocked by the listener below,
        // which returns true on release.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                return false;
            }
        });
        setContentView(R.layout.recharge_check_progress_dialog);
        mMessageText = (TextView) findViewById(R.id.id_message);
        ImageAnimation = (ImageView) findViewById(R.id.id_animate);
        // The loading animation is loaded once, in the constructor.
        Glide.with(mContext).load(R.drawable.gif_loading).into(ImageAnimation);
    }

    public void setMessage(int resId) {
        mMessageText.setText(resId);
    }

    public void setMessage(String message) {
        mMessageText.setText(message);
    }

    @Override
    public void show() {
        // The window is shown first, and the message visibility and window size are adjusted after
        // that.
        super.show();
        if (TextUtils.isEmpty(mMessageText.getText())) {
            mMessageText.setVisibility(View.GONE);
        } else {
            mMessageText.setVisibility(View.VISIBLE);
        }
        ImageAnimation.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Both dimensions are MATCH_PARENT and the decor padding is removed, so the dialog fills
        // the whole window rather than only a maximum width.
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(p);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The animation is hidden after the dialog is dismissed, and show makes it visible again.
        ImageAnimation.setVisibility(View.INVISIBLE);
    }

}
