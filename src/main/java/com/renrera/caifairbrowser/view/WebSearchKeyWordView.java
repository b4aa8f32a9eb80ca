/*
 * One row of a search suggestion that colors the first place the typed text occurs in it. The row
 * is tagged with the full suggestion for the click listener.
 */
package com.renrera.caifairbrowser.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrera.caifairbrowser.R;

/**
 * 搜索联想词的一行，输入的词高亮
 */
public class WebSearchKeyWordView extends LinearLayout {
    private TextView tv_keyword;

    public WebSearchKeyWordView(Context context, View.OnClickListener listener) {
        super(context);
        inflate(context, R.layout.view_web_search_keyword, this);
        tv_keyword = findViewById(R.id.tv_keyword);
        setOnClickListener(listener);
    }

    public void setData(String key, String keyword) {
        setTag(keyword);
        SpannableString text = new SpannableString(keyword);
        int start = keyword.indexOf(key);
        // Matching is case-sensitive and colors only the first hit: key "ab" in "xabab" colors
        // indices 1 and 2. With no match the text stays plain.
        if (start >= 0) {
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#4FA9FF")), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_keyword.setText(text);
    }
}
