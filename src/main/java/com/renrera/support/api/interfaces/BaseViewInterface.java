/*
 * Splits a screen's setup into creating views, preparing data, filling views with that data and
 * registering listeners; the interface itself fixes no call order.
 */
package com.renrera.support.api.interfaces;

import android.content.Context;

public interface BaseViewInterface {
    /**
     * 初始化视图
     */
    void initView(Context context);

    /**
     * 初始化或创建数据
     */
    void initData();

    /**
     * 为视图填充数据
     */
    void setDataToView();

    /**
     * 初始化监听程序
     */
    void initListener();

}
