/*
 * A FrameLayout that shows either its declared list child or a centred "暂无数据" text, depending on
 * whether a list is null or empty.
 */
package com.welnoria.caifair.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Listview 的空布局view
 */
public class ListViewEmptyView extends FrameLayout {

    private TextView mTextView;
    /**
     * The text view is added in the constructor, before any XML children, so it takes index 0 and
     * the first child declared in XML lands at index 1. With no declared child, getChildAt returns
     * null and both show methods throw.
     */
    private static final int LIST_VIEW_INDEX = 1;

    public ListViewEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public ListViewEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListViewEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        mTextView = new TextView(getContext());
        mTextView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTextView.setText("暂无数据");
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setVisibility(GONE);

        addView(mTextView);
    }

    public void show(List list) {
        if (isShowEmptyView(list)) {
            showEmptyView();
        } else {
            showListView();
        }
    }

    public void showListView() {
        getChildAt(LIST_VIEW_INDEX).setVisibility(VISIBLE);
        mTextView.setVisibility(GONE);
    }

    public void showEmptyView() {

        mTextView.setVisibility(VISIBLE);
        getChildAt(LIST_VIEW_INDEX).setVisibility(GONE);
    }

    public boolean isShowEmptyView(List list) {
        // Null and an empty list both count as empty; for example, show(null) hides the list child
        // and shows the text.
        return list == null || list.size() == 0;
    }


}
