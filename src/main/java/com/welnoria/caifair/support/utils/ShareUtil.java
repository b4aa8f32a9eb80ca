/*
 * Shares an activity link to WeChat or QQ, then reports the share to the server. An instance must
 * come from newInstance so that the activity and the WeChat API are set. request reads the
 * activity id and listener that setResponse stored, builds the link from that id, and picks a
 * channel from the platform number. It stops with a toast when the target app can't take the
 * share. Otherwise it posts the id on an IO thread and calls the listener back on the main thread.
 */
package com.welnoria.caifair.support.utils;

import android.app.Activity;
import android.content.Intent;

import com.appframe.library.component.notify.AFToast;
import com.renrera.support.api.CustomObserver;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welnoria.caifair.support.api.input.ShareSuccessBody;
import com.welnoria.caifair.support.api.interfaces.UserDataManager;
import com.welnoria.caifair.support.api.output.BaseResult;
import com.welnoria.caifair.support.config.H5Config;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 活动分享：0 微信，1 朋友圈，2 QQ，3 QQ空间；分享后通知服务器
 */
public class ShareUtil {
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String QQ_PKG = "com.tencent.mobileqq";

    private Activity mActivity;
    private IWXAPI mWxApi;
    private String mActId;
    private OnResponseListener mOnResponseListener;

    public interface OnResponseListener {
        void onResponse();
    }

    public static ShareUtil newInstance(Activity activity) {
        ShareUtil shareUtil = new ShareUtil();
        shareUtil.mActivity = activity;
        shareUtil.mWxApi = WXAPIFactory.createWXAPI(activity, WX_APP_ID);
        return shareUtil;
    }

    public ShareUtil setResponse(String actId, OnResponseListener listener) {
        mActId = actId;
        mOnResponseListener = listener;
        return this;
    }

    public void request(String userId, String shareType, int platform) {
        String url = H5Config.getUrlMZhan() + "?actId=" + mActId + "&userId=" + userId + "&shareType=" + shareType;
        String title = PackageUtils.getApplicationLabel(mActivity);
        boolean shared;
        // Platform 0 opens a WeChat chat, and any other value below 2 goes to the moments
        // timeline. Values of 2 and above go to QQ, so 2 and 3 behave the same.
        if (platform < 2) {
            WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
            message.title = title;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The timestamp gives each request its own transaction tag.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = message;
            req.scene = platform == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            // The share counts only when WeChat is installed and sendReq accepts the request, so
            // the success report below runs as soon as the request is handed off, not when the
            // user finishes sharing.
            shared = mWxApi.isWXAppInstalled() && mWxApi.sendReq(req);
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(QQ_PKG);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, title + " " + url);
            // QQ receives the title and link as one text, and success here only means that QQ can
            // handle the intent.
            shared = intent.resolveActivity(mActivity.getPackageManager()) != null;
            if (shared) {
                mActivity.startActivity(intent);
            }
        }
        if (!shared) {
            AFToast.showShort(mActivity, platform < 2 ? "请先安装微信" : "请先安装QQ");
            return;
        }
        ShareSuccessBody body = new ShareSuccessBody();
        body.id = mActId;
        // The server is told only the activity id, and the listener runs only after a successful
        // reply.
        new UserDataManager(true).shareSuccess(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if (mOnResponseListener != null) {
                            mOnResponseListener.onResponse();
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
