/*
 * Makes an activity's status bar transparent with content drawn beneath it, then pushes one view
 * down by the status bar height so that the view stays clear of the bar.
 */
package com.welnoria.caifair.support.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具
 */
public class StatusBarUtil {

    /**
     * 状态栏透明，内容延伸到状态栏下；needOffsetView 下移一个状态栏高度
     */
    public static void setTransparentForImageView(Activity activity, View needOffsetView) {
        Window window = activity.getWindow();
        // The translucent flag must be cleared and system bar backgrounds drawn, or
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        if (needOffsetView != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // The height comes from the system dimen, and a missing resource leaves the margin
            // unchanged. The margin is added to, so calling this twice shifts the view twice.
            lp.topMargin += resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
            needOffsetView.setLayoutParams(lp);
        }
    }
}
