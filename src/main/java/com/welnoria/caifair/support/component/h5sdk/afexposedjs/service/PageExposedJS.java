/*
 * Takes page calls that navigate: opening a URL in a new H5SdkActivity, loading a URL in the
 * current web view, and opening one of several native screens by name. Each parses its JSON
 * arguments with Gson and tracks its callback id in a field. Each then replies synchronously
 * through nativeCallback and clears that field.
 */
package com.welnoria.caifair.support.component.h5sdk.afexposedjs.service;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.appframe.utils.logger.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.H5SdkActivity;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.H5SdkWebView;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.output.H5Output;
import com.umeng.analytics.MobclickAgent;

/**
 * JS 调用任务类
 */
public class PageExposedJS extends AbstractH5Service {

    private String mNewWebViewCallbackId;

    /**
     * Also used by startNativePage, so both methods share this callback id slot.
     */
    private String mLoadUrlCallbackId;

    public PageExposedJS(Activity activity, H5SdkWebView webView) {
        super(activity, webView);
    }

    public void newWebView(String callbackId, String jsonArguments) {
        H5Output h5Output = new H5Output();
        try {
            mNewWebViewCallbackId = callbackId;
            Gson gson = new Gson();
            NewWebViewInput newWebViewInput = gson.fromJson(jsonArguments, NewWebViewInput.class);
            String url = newWebViewInput.url;
            boolean backRefresh = newWebViewInput.backRefresh;
            Intent intent = new Intent(mActivity, H5SdkActivity.class);
            intent.putExtra("key_url", url);
            intent.putExtra("key_back_refresh", backRefresh);
            mActivity.startActivity(intent);
            // Set once startActivity returns; the new page's own loading is not reported back.
            h5Output.status = "0";
        } catch (Exception e) {
            e.printStackTrace();
            h5Output.status = "1";
        }
        h5Output.callbackId = mNewWebViewCallbackId;
        nativeCallback(h5Output);
        mNewWebViewCallbackId = null;
    }

    public void loadUrl(String callbackId, String jsonArguments) {
        H5Output h5Output = new H5Output();
        try {
            mLoadUrlCallbackId = callbackId;
            Gson gson = new Gson();
            NewWebViewInput newWebViewInput = gson.fromJson(jsonArguments, NewWebViewInput.class);
            String url = newWebViewInput.url;
            int level = newWebViewInput.level;
            // Uses H5SdkWebView's two-argument loadUrl, passing level from the arguments.
            mWebView.loadUrl(url, level);
            h5Output.status = "0";
        } catch (Exception e) {
            e.printStackTrace();
            h5Output.status = "1";
        }
        h5Output.callbackId = mLoadUrlCallbackId;
        nativeCallback(h5Output);
        mLoadUrlCallbackId = null;
    }


    public void startNativePage(String callbackId, String jsonArguments) {
        H5Output h5Output = new H5Output();
        try {
            mLoadUrlCallbackId = callbackId;
            Gson gson = new Gson();
            StartActivityInput startActivityInput = gson.fromJson(jsonArguments, StartActivityInput.class);
            // A null result (empty or null JSON) or an empty name replies with status "1" and
            // opens nothing.
            if (startActivityInput != null && !TextUtils.isEmpty(startActivityInput.name)) {
                String name = startActivityInput.name;
                // For {"name":"zqMatch"}, two analytics events are logged and
                // /lotto/footballActivity opens with mode 6. Other names follow the same pattern
                // with their own route and extra.
                if (name.equals("lqMatch")) {
                    MobclickAgent.onEvent(mActivity, "wn_home_basketball_all"); //篮球赛事按钮点击
                    MobclickAgent.onEvent(mActivity, "es_jl_click");  //h5_篮球赛事按钮点击
                    ARouter.getInstance().build("/lotto/basketballActivity").withInt("mode", 4).navigation();
                } else if (name.equals("zqMatch")) {
                    MobclickAgent.onEvent(mActivity, "wn_home_football_all");
                    MobclickAgent.onEvent(mActivity, "es_jz_click");  //h5_足球赛事按钮点击
                    ARouter.getInstance().build("/lotto/footballActivity").withInt("mode", 6).navigation();
                } else if (name.equals("mainPage")) {
                    Logger.getLogger().e("跳转 首页");
                    ARouter.getInstance().build("/appmain/mainActivity").withInt("index", 0).navigation();

                }
                // Any name that is not empty gives status "0", even one that matches none of the
                // three branches and opens nothing.
                h5Output.status = "0";
            } else {
                h5Output.status = "1";
            }
        } catch (JsonSyntaxException e) {
            // Only JSON syntax errors are caught here; any other exception leaves the method
            // before the reply and before the callback id is cleared.
            e.printStackTrace();
            h5Output.status = "1";
        }
        h5Output.callbackId = mLoadUrlCallbackId;
        nativeCallback(h5Output);
        mLoadUrlCallbackId = null;
    }

    /**
     * Shared by newWebView, which reads url and backRefresh, and loadUrl, which reads url and
     * level.
     */
    public class NewWebViewInput {
        public String url;
        public int level;
        public boolean backRefresh;//返回是否刷新


        public NewWebViewInput() {
            this.url = "";
            this.level = 0;
        }
    }


    public class StartActivityInput {
        public String name;

        public StartActivityInput() {
            this.name = "";
        }
    }
}
