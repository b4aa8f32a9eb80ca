/*
 * Shows a layout the caller supplies in a dialog of the given style and size. A width or height of
 * 0 or less becomes WRAP_CONTENT, so width 600 with height 0 gives a window 600 pixels wide and as
 * tall as its content.
 */
package com.renrera.caifairbrowser.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 隐私政策弹窗：显示传入的布局，宽高为0时自适应
 */
public class PrivacyPolicyDialog extends Dialog {

    public PrivacyPolicyDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }
}
