/*
 * A full-width popup menu whose nine rows all send clicks to the one listener passed in, so the
 * caller tells them apart by view id. setData reads the login, traceless and dark-mode flags from
 * UserInfoConfig. It shows either the login row or the logout row, and labels each mode toggle
 * with the action a tap would take. setTraceless and setDarkly flip the stored flag and then call
 * setData, so the labels match the value just saved. setCollect changes only the favourite label
 * and stores nothing.
 */
package com.renrera.caifairbrowser.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renrera.caifairbrowser.R;
import com.renrera.support.config.UserInfoConfig;

/**
 * “我的”菜单弹窗
 */
public class MinePopWindow extends PopupWindow {
    /**
     * Kept so setData can look up the login and logout rows again after construction.
     */
    private View view;
    private TextView tv_collect, tv_traceless, tv_darkly;

    public MinePopWindow(Context context, View.OnClickListener listener) {
        view = LayoutInflater.from(context).inflate(R.layout.mine_pop_window, null);
        // Every id here must exist in mine_pop_window, because findViewById returns null for a
        // missing id and the next call would throw.
        int[] ids = {R.id.ll_login, R.id.ll_logout, R.id.ll_download, R.id.ll_collect, R.id.ll_scan,
                R.id.ll_setting, R.id.ll_traceless, R.id.ll_darkly, R.id.ll_clearcache};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(listener);
        }
        tv_collect = view.findViewById(R.id.tv_collect);
        tv_traceless = view.findViewById(R.id.tv_traceless);
        tv_darkly = view.findViewById(R.id.tv_darkly);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, together with setOutsideTouchable, a tap outside
        // can close the popup; transparent keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.mine_pop_anim);
    }

    /**
     * The constructor never calls this, so call it before showing or the login rows and labels
     * keep their layout defaults.
     */
    public void setData() {
        boolean isLogin = UserInfoConfig.isLogin();
        view.findViewById(R.id.ll_login).setVisibility(isLogin ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.ll_logout).setVisibility(isLogin ? View.VISIBLE : View.GONE);
        // When traceless is on, the label offers to turn it off, and the other way round.
        tv_traceless.setText(UserInfoConfig.getTraceless() ? "关闭无痕" : "无痕模式");
        tv_darkly.setText(UserInfoConfig.getDarkly() ? "日间模式" : "夜间模式");
    }

    public void setCollect(boolean isCollect) {
        tv_collect.setText(isCollect ? "已收藏" : "收藏");
    }

    public void setTraceless() {
        // The flag is saved first, so setData reads the new value back and redraws the labels.
        UserInfoConfig.setTraceless(!UserInfoConfig.getTraceless());
        setData();
    }

    public void setDarkly() {
        UserInfoConfig.setDarkly(!UserInfoConfig.getDarkly());
        setData();
    }
}
