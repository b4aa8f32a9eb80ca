/*
 * Text view that opens a modal list popup anchored to itself when clicked and reports the chosen
 * row to one listener. attachDataSource supplies the rows and hint; choosing a row does not change
 * the view's own text, which is left to the listener.
 */
package com.renrera.support.view.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉选择框：点击弹出列表，选中后回调
 */
public class NiceSpinner extends TextView {
    private ListPopupWindow mPopup;
    private OnSpinnerItemSelectedListener mListener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPopup = new ListPopupWindow(context);
        mPopup.setAnchorView(this);
        mPopup.setModal(true);
        mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before the listener runs, and the listener gets this spinner as
                // parent.
                mPopup.dismiss();
                if (mListener != null) {
                    mListener.onItemSelected(NiceSpinner.this, view, position, id);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopup.show();
            }
        });
    }

    public void setPopHeight(int dp) {
        // Converts dp to pixels and truncates: 200 dp at density 2.625 gives 525 px, and 101 dp at
        // 1.5 gives 151.
        mPopup.setHeight((int) (dp * getResources().getDisplayMetrics().density));
    }

    public void attachDataSource(List<String> data, String hint) {
        setHint(hint);
        // Each call replaces the adapter, so rows never accumulate.
        mPopup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, data));
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        mListener = listener;
    }
}
