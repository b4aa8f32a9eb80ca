/*
 * Declares view setup hooks: build from a Context, add listeners, then load and show data.
 */
package com.welnoria.caifair.support.api.interfaces;

import android.content.Context;

public interface BaseViewInterface {

    void initView(Context context);

    void initListener();

    void initData();

    void setDataToView();
}
