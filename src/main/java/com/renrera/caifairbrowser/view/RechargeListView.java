/*
 * Builds a vertical single-choice list of payment channels, one ItemRechargeView per bean. A tap
 * on an available row resets every row to normal, highlights the tapped row and tells the
 * listener. getActiveChannel then finds the choice by scanning the beans' isChecked flags.
 */
package com.renrera.caifairbrowser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.renrera.caifairbrowser.payment.bean.YongJinHuankuanZhiFuMethodBean;

import java.util.List;

/**
 * 支付通道列表，单选
 */
public class RechargeListView extends LinearLayout {
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(YongJinHuankuanZhiFuMethodBean bean, int position);
    }

    public RechargeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void show(List<YongJinHuankuanZhiFuMethodBean> list) {
        // Rebuilds from scratch on each call; list must be non-null, and the positions passed to
        // the listener are indices into it.
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            final ItemRechargeView item = new ItemRechargeView(getContext());
            item.show(list.get(i));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows whose channelAvl is "0" ignore taps and keep the current choice.
                    if ("0".equals(item.getmBean().channelAvl)) {
                        return;
                    }
                    for (int j = 0; j < getChildCount(); j++) {
                        ((ItemRechargeView) getChildAt(j)).showNormalState();
                    }
                    item.showActiveState();
                    if (mListener != null) {
                        mListener.onItemClick(item.getmBean(), position);
                    }
                }
            });
            addView(item);
        }
    }

    /**
     * Returns the first checked channel id in row order, or null when no row is checked.
     */
    public String getActiveChannel() {
        for (int i = 0; i < getChildCount(); i++) {
            YongJinHuankuanZhiFuMethodBean bean = ((ItemRechargeView) getChildAt(i)).getmBean();
            if (bean.isChecked) {
                return bean.channelId;
            }
        }
        return null;
    }

    /**
     * True only when no child bean is checked.
     */
    public boolean isNoneChoose() {
        return getActiveChannel() == null;
    }
}
