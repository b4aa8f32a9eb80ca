/*
 * Shows a popup menu of text items near a long-pressed view: a row of white labels on a
 * translucent black strip, placed at the touch point or the anchor's centre. The listener can veto
 * the popup and is told which item was tapped; showTouchLocation and mReversalHeight, set before
 * showing, decide the position.
 */
package com.renrera.support.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 长按弹出的气泡菜单
 */
public class BubblePopupView {
    private Context mContext;
    private boolean showTouchLocation = true;
    private int mReversalHeight;

    public interface PopupListListener {
        boolean showPopupList(View adapterView, View contextView);

        void onPopupListClick(View contextView, int contextPosition, int position);
    }

    public BubblePopupView(Context context) {
        mContext = context;
    }

    public void setShowTouchLocation(boolean showTouchLocation) {
        this.showTouchLocation = showTouchLocation;
    }

    public void setmReversalHeight(int reversalHeight) {
        mReversalHeight = reversalHeight;
    }

    public void showPopupListWindow(final View anchorView, float rawX, float rawY, List<String> popupItemList, final PopupListListener listener) {
        // A listener returning false vetoes the popup; with no listener it always shows.
        if (listener != null && !listener.showPopupList(anchorView, anchorView)) {
            return;
        }
        // LinearLayout defaults to horizontal, so items sit side by side; an empty list still
        // shows an empty popup.
        LinearLayout layout = new LinearLayout(mContext);
        layout.setBackgroundColor(Color.parseColor("#CC000000"));
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < popupItemList.size(); i++) {
            final int position = i;
            TextView textView = new TextView(mContext);
            textView.setText(popupItemList.get(i));
            textView.setTextColor(Color.WHITE);
            // Padding is in raw pixels, not dp.
            textView.setPadding(30, 20, 30, 20);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (listener != null) {
                        // The popup is dismissed before the callback; contextPosition is always 0
                        // and position is the item's index.
                        listener.onPopupListClick(anchorView, 0, position);
                    }
                }
            });
            layout.addView(textView);
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int x = showTouchLocation ? (int) rawX : location[0] + anchorView.getWidth() / 2;
        // The popup's top-left goes at (x, y): rawY 800 with mReversalHeight 120 puts its top at
        // 680, and with showTouchLocation off an anchor at left 100 and width 300 gives x 250.
        int y = (int) rawY - mReversalHeight;
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
    }
}
