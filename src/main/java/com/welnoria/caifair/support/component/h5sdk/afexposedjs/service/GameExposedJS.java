/*
 * Lets the page ask for an ad. seeAd saves the callback id and starts the ad load on the UI
 * thread, passing this object along. seeAdCallback later sends the reply using that saved id, so
 * it is only meaningful after seeAd.
 */
package com.welnoria.caifair.support.component.h5sdk.afexposedjs.service;

import android.app.Activity;

import com.welnoria.caifair.support.ad.TTAdManagerHolder;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.H5SdkWebView;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.output.H5Output;
import com.appframe.utils.app.ActivityUtil;

/**
 * JS 调用任务类
 */
public class GameExposedJS extends AbstractH5Service {

    private String mSeeAdCallbackId;

    public GameExposedJS(Activity activity, H5SdkWebView webView) {
        super(activity, webView);
    }

    public void seeAd(String callbackId, String jsonArguments) {
        // Saved in a field rather than replied to right away, because the answer is sent later
        // from seeAdCallback; a second seeAd call replaces the earlier id.
        mSeeAdCallbackId = callbackId;
        // If the activity is not available, nothing is loaded and no reply is sent for this call.
        if (ActivityUtil.isAvailable(mActivity)) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TTAdManagerHolder.loadAd(mActivity, GameExposedJS.this);
                }
            });
        }
    }

    /**
     * Always replies with status "0" and arguments {"complete":"0"}, tagged with the id from the
     * latest seeAd; the field is not cleared afterwards.
     */
    public void seeAdCallback() {
        H5Output h5Output = new H5Output();
        h5Output.status = "0";
        h5Output.callbackId = mSeeAdCallbackId;
        AdJsonArguments adJsonArguments = new AdJsonArguments();
        adJsonArguments.complete = "0";
        h5Output.jsonArguments = adJsonArguments;
        nativeCallback(h5Output);
    }

    class AdJsonArguments {
        String complete;
    }

}
