/*
 * Dialog that sends both touches outside its window and the back key to one handler, which hides
 * the dialog only while mCanceledOnTouchOutside is true. Either event is consumed in all cases, so
 * with the flag false the back key and outside taps do nothing.
 */
package com.welnoria.caifair.support.component;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;

import androidx.annotation.NonNull;

public class JKBaseDialog extends Dialog {
    private boolean mCanceledOnTouchOutside = true;

    public JKBaseDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (isOutOfBounds(getContext(), event)) {
            onTouchOutside();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onTouchOutside();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void hideTitleBar() {
        // 无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void onTouchOutside() {
        if (mCanceledOnTouchOutside) {
            // hide keeps the dialog object and its window, unlike dismiss.
            hide();
        }
    }

    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        // The system touch slop widens the bounds, so taps just past the edge still count as
        // inside.
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final Window window = getWindow();
        if (window == null) {
            return false;
        }
        final View decorView = getWindow().getDecorView();
        if (decorView == null) {
            return false;
        }
        // Coordinates are relative to the window, so anything below -slop or beyond the decor size
        // plus slop is outside.
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    public void setmCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.mCanceledOnTouchOutside = canceledOnTouchOutside;
    }
}
