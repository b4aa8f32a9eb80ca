/*
 * Progress dialog whose dimmed backdrop can be switched off.
 */
package com.welnoria.caifair.support.component;

import android.content.Context;
import android.view.WindowManager;

import com.welnoria.caifair.support.view.ProgressDialogNew;

public class ProgressDialog extends ProgressDialogNew {
    private boolean mShowBG = true;

    public ProgressDialog(Context context) {
        super(context);
    }

    /**
     * 是否显示半透明背景
     */
    public void showBG(boolean showBG) {
        mShowBG = showBG;
    }

    @Override
    public void show() {
        super.show();
        // The flag is cleared only after super.show, so showBG(false) takes effect on the next
        // show, not on a dialog already visible.
        if (!mShowBG) {
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
