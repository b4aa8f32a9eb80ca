/*
 * A dialog with one message and two buttons whose texts and click actions callers set. Touching
 * outside the dialog does not close it. Button clicks only call the supplied listeners, so callers
 * dismiss the dialog themselves.
 */
package com.renrera.caifairbrowser.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renrera.caifairbrowser.R;

/**
 * 提示框：一条消息，确定/取消两个按钮
 */
public class MyDialog extends Dialog {
    private TextView tv_message;
    private Button btn_yes;
    private Button btn_no;

    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.my_dialog);
        setCanceledOnTouchOutside(false);
        tv_message = findViewById(R.id.tv_message);
        btn_yes = findViewById(R.id.btn_yes);
        btn_no = findViewById(R.id.btn_no);
    }

    public void setMessage(String message) {
        tv_message.setText(message);
    }

    /**
     * @param onlyYes 只显示确定按钮
     */
    public void setYesOnclickListener(String text, final onYesOnclickListener listener, boolean onlyYes) {
        btn_yes.setText(text);
        // Passing onlyYes as true hides the second button; passing false shows it again, so a
        // later call can undo an earlier true.
        btn_no.setVisibility(onlyYes ? View.GONE : View.VISIBLE);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener must be non-null; it runs on every tap, and the dialog stays open
                // afterwards.
                listener.onYesOnclick();
            }
        });
    }

    /**
     * Sets only the second button's text and action; whether that button is visible is decided by
     * setYesOnclickListener.
     */
    public void setNoOnclickListener(String text, final onNoOnclickListener listener) {
        btn_no.setText(text);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNoClick();
            }
        });
    }
}
