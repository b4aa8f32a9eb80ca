/*
 * Takes user-related page calls: getToken sends back the stored login token, and the other three
 * act on the host activity. Only getToken sends a reply. closeView, bindSuccess and backHome
 * ignore their callbackId, act only if the activity is available, and send nothing back.
 */
package com.welnoria.caifair.support.component.h5sdk.afexposedjs.service;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.appframe.library.component.notify.AFToast;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.H5SdkWebView;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.output.H5Output;
import com.welnoria.caifair.support.config.UserInfoConfig;
import com.appframe.utils.app.ActivityUtil;

/**
 * JS 调用任务类
 */
public class UserExposedJS extends AbstractH5Service {

    private String mGetTokenCallbackId;

    /**
     * Hides the inherited mActivity but is set from the same constructor argument, so both refer
     * to the same activity.
     */
    private Activity mActivity;

    public UserExposedJS(Activity activity, H5SdkWebView webView) {
        super(activity, webView);
        this.mActivity = activity;
    }

    public void getToken(String callbackId, String jsonArguments) {
        H5Output h5Output = new H5Output();
        try {
            mGetTokenCallbackId = callbackId;
            String token = UserInfoConfig.getToken();
            GetTokenOutputArguments getTokenOutputArguments = new GetTokenOutputArguments();
            // The reply's jsonArguments becomes {"token":"..."}; if getToken returns null, Gson
            // leaves the token field out.
            getTokenOutputArguments.token = token;
            h5Output.jsonArguments = getTokenOutputArguments;
            h5Output.status = "0";
        } catch (Exception e) {
            e.printStackTrace();
            h5Output.status = "1";
        }
        h5Output.callbackId = mGetTokenCallbackId;
        nativeCallback(h5Output);
        mGetTokenCallbackId = null;
    }


    public void closeView(String callbackId, String jsonArguments) {
        if (ActivityUtil.isAvailable(mActivity)) {
            // Finishes the host activity; the page gets no callback, since it is closing.
            mActivity.finish();
        }
    }

    public void bindSuccess(String callbackId, String jsonArguments) {
        if (ActivityUtil.isAvailable(mActivity)) {
            // Shows a short toast, then finishes the activity, closing the page.
            AFToast.showShort(mActivity, "提交成功");
            mActivity.finish();
        }
    }

    public void backHome(String callbackId, String jsonArguments) {
        if (ActivityUtil.isAvailable(mActivity)) {
            // Opens the main route without finishing this activity, so the H5 screen stays in the
            // back stack.
            AFToast.showShort(mActivity, "返回首页");

            ARouter.getInstance().build("/appmain/mainActivity").navigation();
        }
    }

    class GetTokenOutputArguments {
        public String token;

        GetTokenOutputArguments() {
            this.token = "";
        }
    }
}
