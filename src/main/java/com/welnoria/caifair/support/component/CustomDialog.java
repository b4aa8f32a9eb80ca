/*
 * Confirm/cancel dialog whose title, content, button text and button visibility can be set before
 * or after it is shown. Setters store the value and also update the view if onCreate has already
 * bound it; onCreate then applies any stored values, so calls made before show are not lost.
 * Confirm runs the listener and dismisses, while cancel only dismisses.
 */
package com.welnoria.caifair.support.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welnoria.caifair.support.R;
import com.welnoria.caifair.support.utils.ScreenUtils;

public class CustomDialog extends Dialog implements View.OnClickListener {
    private String cancel;
    private String confirm;
    private String title;
    private String content;
    /**
     * Kept so a hide requested before onCreate is applied once the views exist.
     */
    private boolean hiddenLeft;
    private boolean hiddenRight;
    private TextView tvTransferredConfirm;
    private TextView tvTransferredCancel;
    private TextView tvTitle;
    private TextView tvContent;
    private OnClickListener listener;

    public CustomDialog(@NonNull Context context) {
        super(context);
    }

    public CustomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CustomDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.support_custom_dialog);
        // Touches outside the window do not close it; only the buttons do.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Integer math, so a 1080 px screen gives 1080 * 6 / 7 = 925 px.
        layoutParams.width = ScreenUtils.getScreenWidth(getContext()) * 6 / 7;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        tvTransferredConfirm = findViewById(R.id.tvTransferredConfirm);
        tvTransferredCancel = findViewById(R.id.tvTransferredCancel);
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        tvTransferredConfirm.setOnClickListener(this);
        tvTransferredCancel.setOnClickListener(this);
        // Empty or null values leave the layout's default texts in place.
        if(!TextUtils.isEmpty(confirm)) {
            tvTransferredConfirm.setText(confirm);
        }
        if(!TextUtils.isEmpty(cancel)) {
            tvTransferredCancel.setText(cancel);
        }
        if(!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if(!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        if(hiddenLeft) {
            tvTransferredCancel.setVisibility(View.GONE);
        }

        if(hiddenRight) {
            tvTransferredConfirm.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title){
        this.title = title;
        // Views stay null until onCreate, so before showing only the field is set.
        if(tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setContent(String content){
        this.content = content;
        if(tvContent != null) {
            tvContent.setText(content);
        }
    }

    public void setBtnText(String cancel,String confirm){
        this.cancel = cancel;
        this.confirm = confirm;
        if(tvTransferredCancel != null) {
            tvTransferredCancel.setText(cancel);
        }
        if(tvTransferredConfirm != null) {
            tvTransferredConfirm.setText(confirm);
        }
    }
    public void hiddenLeft(){
        this.hiddenLeft = true;

        if(tvTransferredCancel != null) {
            tvTransferredCancel.setVisibility(View.GONE);
        }
    }
    public void hiddenLeftAndRight(){
        this.hiddenLeft = true;
        this.hiddenRight = true;

        if(tvTransferredCancel != null) {
            tvTransferredCancel.setVisibility(View.GONE);
        }
        if(tvTransferredConfirm != null) {
            tvTransferredConfirm.setVisibility(View.GONE);
        }
    }
    /**
     * Clears the stored flag too, so a later onCreate does not hide the confirm button again.
     */
    public void showRight(){
        this.hiddenRight = false;
        if(tvTransferredConfirm != null) {
            tvTransferredConfirm.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The listener runs before dismiss, and cancel has no callback at all.
        if (id == R.id.tvTransferredConfirm) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        } else if (id == R.id.tvTransferredCancel) {
            dismiss();
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onConfirm();
    }
}
