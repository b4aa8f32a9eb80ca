/*
 * Shows a full-screen dimmed overlay, with a custom guide view placed below a target view, once
 * for each guide id. The Builder fills in the fields. show() checks a saved flag, positions the
 * guide from the target's window location and attaches itself to the activity's decor view. hide()
 * detaches the overlay and saves the flag, so that id never shows again.
 */
package com.welnoria.caifair.support.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 首次进入的引导蒙层，每个 guideId 只显示一次
 */
public class GuideView extends RelativeLayout {
    private static final String SHOW_GUIDE_PREFIX = "show_guide_on_view_";
    private Context mContext;
    private String guideId;
    private View targetView;
    private View customGuideView;
    private int offsetX;
    private int offsetY;
    private Direction direction;
    private OnClickCallback onclickListener;

    public GuideView(Context context) {
        super(context);
        mContext = context;
        // The backdrop is translucent black, and taps anywhere on it reach the callback.
        setBackgroundColor(0xB2000000);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclickListener != null) {
                    onclickListener.onClickedGuideView();
                }
            }
        });
    }

    /**
     * Flags live in a preferences file named after this class, keyed by the prefix plus the guide
     * id, and an unknown id reads as false.
     */
    private boolean hasShown() {
        return mContext.getSharedPreferences(GuideView.class.getSimpleName(), Context.MODE_PRIVATE)
                .getBoolean(SHOW_GUIDE_PREFIX + guideId, false);
    }

    public void show() {
        // Returns early if the guide was already shown for this id or is still attached, so
        // repeated calls add nothing.
        if (hasShown() || getParent() != null) {
            return;
        }
        int[] location = new int[2];
        targetView.getLocationInWindow(location);
        // The guide keeps its own layout params if it has any. For a target at y=300 with height
        // 80 and offsetY 20, the guide's top lands at 400. The negative right margin balances the
        // offsetX shift on the left.
        LayoutParams params = customGuideView.getLayoutParams() == null
                ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                : new LayoutParams(customGuideView.getLayoutParams());
        // Direction.BOTTOM: 引导图在目标控件下方
        params.setMargins(offsetX, location[1] + targetView.getHeight() + offsetY, -offsetX, 0);
        // Clears any earlier guide child before adding the current one.
        removeAllViews();
        // The context must be an Activity whose decor view is a FrameLayout, or the casts below
        // throw.
        addView(customGuideView, params);
        ((FrameLayout) ((Activity) mContext).getWindow().getDecorView()).addView(this,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // The flag is saved even when the overlay was never attached, so calling hide() alone
        // stops later shows.
        mContext.getSharedPreferences(GuideView.class.getSimpleName(), Context.MODE_PRIVATE).edit()
                .putBoolean(SHOW_GUIDE_PREFIX + guideId, true).apply();
    }

    public enum Direction {
        BOTTOM
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    /**
     * show() needs the target view and the guide view set, and the guide id names the saved flag.
     */
    public static class Builder {
        private GuideView guideView;

        public static Builder newInstance(Context context) {
            Builder builder = new Builder();
            builder.guideView = new GuideView(context);
            return builder;
        }

        public Builder setGuideId(String guideId) {
            guideView.guideId = guideId;
            return this;
        }

        public Builder setTargetView(View target) {
            guideView.targetView = target;
            return this;
        }

        public Builder setOffset(int x, int y) {
            guideView.offsetX = x;
            guideView.offsetY = y;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            guideView.customGuideView = view;
            return this;
        }

        public Builder setDirction(Direction dir) {
            guideView.direction = dir;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            guideView.onclickListener = callback;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
