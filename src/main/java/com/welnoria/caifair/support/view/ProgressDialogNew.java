/*
 * A wrapper around a plain Dialog that shows an animated loading image and an optional message.
 * The constructor builds the whole dialog once. Callers then set a message, call show, and later
 * call dismiss on the same instance.
 */
package com.welnoria.caifair.support.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welnoria.caifair.support.R;

public class ProgressDialogNew {

    private Context mContext;
    private TextView mMessageText;
    private Dialog mDialog;
    private Animation mAnimation;
    private ImageView ImageAnimation;

    public ProgressDialogNew(Context context) {
        mContext = context;
        mDialog = new Dialog(mContext, R.style.Theme_progress_dialog);
        // Turning off cancelable stops the default back handling. The key listener below instead
        // dismisses the dialog directly when the back key is released.
        mDialog.setCancelable(false);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                }
                // Returns false even after dismissing, so the key event is not marked as consumed.
                return false;
            }

        });
        mDialog.setContentView(R.layout.support_progress_dialog_new);
        mMessageText = (TextView) mDialog.findViewById(R.id.id_message);
        ImageAnimation = (ImageView) mDialog.findViewById(R.id.id_animate);

        // Glide loads the animated drawable into the image once, when the dialog is built.
        Glide.with(mContext).load(R.drawable.gif_loading).into(ImageAnimation);
    }

    public void setMessage(int resId) {
        mMessageText.setText(resId);
    }

    public void setMessage(String message) {
        mMessageText.setText(message);
    }

    public void show() {
        // A message that is empty or was never set hides the text view, so only the animation
        // shows.
        if (TextUtils.isEmpty(mMessageText.getText())) {
            mMessageText.setVisibility(View.GONE);
        } else {
            mMessageText.setVisibility(View.VISIBLE);
        }
        ImageAnimation.setVisibility(View.VISIBLE);
        mDialog.show();
    }

    public void dismiss() {
        // Hides the animation before dismissing. A dismiss triggered by the back key skips this
        // step, but show sets the image visible again anyway.
        ImageAnimation.setVisibility(View.INVISIBLE);
        mDialog.dismiss();
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }

    protected Dialog getDialog() {
        return mDialog;
    }

}
