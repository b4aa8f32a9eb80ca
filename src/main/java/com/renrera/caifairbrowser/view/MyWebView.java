/*
 * A WebView that reports the start and end of each touch to one optional listener, while still
 * passing every event on for normal scrolling and clicks.
 */
package com.renrera.caifairbrowser.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 报告按下和抬起的WebView
 */
public class MyWebView extends WebView {
    private OnTouchScreenListener onTouchScreenListener;

    public interface OnTouchScreenListener {
        void onTouchScreen();

        void onReleaseScreen();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchScreenListener(OnTouchScreenListener onTouchScreenListener) {
        this.onTouchScreenListener = onTouchScreenListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onTouchScreenListener != null) {
            // Only the first finger down and the last finger up match here, because extra fingers
            // report ACTION_POINTER codes. ACTION_CANCEL reports nothing, so onReleaseScreen may
            // not follow every onTouchScreen.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                onTouchScreenListener.onTouchScreen();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                onTouchScreenListener.onReleaseScreen();
            }
        }
        return super.onTouchEvent(event);
    }
}
