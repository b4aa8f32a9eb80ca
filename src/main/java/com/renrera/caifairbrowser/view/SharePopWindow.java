/*
 * A full-width share popup whose three share rows and cancel text all forward clicks to one
 * listener, which has to tell them apart by view id. It uses the same animation style and
 * close-on-outside-touch setup as the menu popup and holds no state of its own.
 */
package com.renrera.caifairbrowser.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.renrera.caifairbrowser.R;

/**
 * 分享弹窗：微信、朋友圈、复制链接
 */
public class SharePopWindow extends PopupWindow {

    public SharePopWindow(Context context, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.share_pop_window, null);
        view.findViewById(R.id.ll_wechat).setOnClickListener(listener);
        view.findViewById(R.id.ll_pengyouquan).setOnClickListener(listener);
        view.findViewById(R.id.ll_copy).setOnClickListener(listener);
        view.findViewById(R.id.tv_cancel).setOnClickListener(listener);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.mine_pop_anim);
    }
}
