/*
 * One row holding up to two search-history entries. Each entry's text is also its tag, so the
 * shared click listener can read the tapped term from the view.
 */
package com.renrera.caifairbrowser.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrera.caifairbrowser.R;

/**
 * 搜索历史的一行（最多两条）
 */
public class WebSearchHistoryView extends LinearLayout {
    private TextView tv_left, tv_right;

    public WebSearchHistoryView(Context context, View.OnClickListener listener) {
        super(context);
        inflate(context, R.layout.view_web_search_history, this);
        tv_left = findViewById(R.id.tv_left);
        tv_right = findViewById(R.id.tv_right);
        tv_left.setOnClickListener(listener);
        tv_right.setOnClickListener(listener);
    }

    public void setData(String[] data) {
        tv_left.setText(data[0]);
        tv_left.setTag(data[0]);
        // data needs at least one element; with exactly one, the right slot becomes INVISIBLE and
        // keeps its space, so the left slot stays where it is.
        if (data.length > 1) {
            tv_right.setText(data[1]);
            tv_right.setTag(data[1]);
        } else {
            tv_right.setVisibility(View.INVISIBLE);
        }
    }
}
