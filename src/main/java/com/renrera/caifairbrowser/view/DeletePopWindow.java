/*
 * Shows a full-screen confirmation popup whose title, tip and optional check icon are set through
 * setData. Every clickable child forwards to the listener the caller passes in, and that listener
 * decides what each id does. Building a popup resets the "clear_local" preference to false, and
 * releasing a touch above the top of pop_layout dismisses it.
 */
package com.renrera.caifairbrowser.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renrera.caifairbrowser.R;
import com.renrera.support.utils.SharePreferences;

public class DeletePopWindow extends PopupWindow {
    private ImageView rtn_check;
    private TextView tv_cancel, tv_tip, tv_title,tv_sure;
    private View view;
    private Context mContext;

    public DeletePopWindow(Context context, View.OnClickListener listener) {
        view = LayoutInflater.from(context).inflate(R.layout.deleteall_dialog, null);
        mContext = context;
        // Reset on every construction, so a value left over from an earlier popup does not carry
        // into this one.
        SharePreferences.putBoolean("clear_local", false);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_tip = view.findViewById(R.id.tv_tip);
        tv_title = view.findViewById(R.id.tv_title);
        tv_sure = view.findViewById(R.id.tv_sure);
        rtn_check = view.findViewById(R.id.rtn_check);


        tv_cancel.setOnClickListener(listener);
        tv_tip.setOnClickListener(listener);
        tv_title.setOnClickListener(listener);
        tv_sure.setOnClickListener(listener);

        rtn_check.setOnClickListener(listener);
        setOutsideTouchable(true);
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Read again on every touch. For example, with the panel's top at 800 px, a
                // release at y=500 dismisses the popup and a release at y=900 does not; returning
                // true consumes every touch.
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        setContentView(view);
        // Filling the screen lets touches outside the panel reach the root's touch listener above.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.mine_pop_anim);
    }

    /**
     * cls decides whether the check icon is shown; GONE also removes the space it would take up.
     */
    public void setData(String title, boolean cls, String tip) {
        tv_title.setText(title);
        if (cls) {
            rtn_check.setVisibility(View.VISIBLE);
        } else {
            rtn_check.setVisibility(View.GONE);
        }
        tv_tip.setText(tip);
    }



}
