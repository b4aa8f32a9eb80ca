/*
 * Takes two page calls: saving an image from a URL to the gallery, and opening an external app's
 * launcher activity. Both reply through nativeCallback with status "0" or "1". downloadImage
 * replies later, once Glide has loaded the image; jumpToWx replies at once. The two share
 * mCallbackId, which each call overwrites.
 */
package com.welnoria.caifair.support.component.h5sdk.afexposedjs.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.H5SdkWebView;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.output.H5Output;
import com.welnoria.caifair.support.utils.ImageUtil;

/**
 * JS 调用任务类
 */
public class MineAdExposedJS extends AbstractH5Service {

    /**
     * 微信程序入口
     */
    public static final String WEIXIN_PKG = "com.tencent.mm";
    public static final String WEIXIN_CLS = "com.tencent.mm.ui.LauncherUI";

    /**
     * Shared by both methods and set to null after a synchronous reply; it is not read in the
     * asynchronous image path.
     */
    private String mCallbackId;

    public MineAdExposedJS(Activity activity, H5SdkWebView webView) {
        super(activity, webView);
    }

    public void downloadImage(String callbackId, String jsonArguments) {
        final H5Output h5Output = new H5Output();
        try {
            mCallbackId = callbackId;
            h5Output.callbackId = callbackId;
            Gson gson = new Gson();
            // Gson returns null for null or empty JSON, so reading imageInput.url then throws, and
            // the catch below replies with status "1".
            ImageInput imageInput = gson.fromJson(jsonArguments, ImageInput.class);
            Glide.with(mActivity)
                    .asBitmap()
                    .load(imageInput.url)
                    .into(new SimpleTarget<Bitmap>() {
                        // Runs after the method has returned; this reply uses the callbackId set
                        // on h5Output above, not the shared field.
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Status is "0" only if ImageUtil reports the bitmap was saved, and
                            // "1" otherwise.
                            h5Output.status = ImageUtil.saveImageToGalleryForBm(mActivity, resource) ? "0" : "1";
                            nativeCallback(h5Output);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            h5Output.status = "1";
                            nativeCallback(h5Output);
                        }
                    });
            // 结果在图片加载、保存之后回调
            return;
        } catch (Exception e) {
            e.printStackTrace();
            h5Output.status = "1";
        }

        // Reached only if an exception was thrown before Glide took the request; the successful
        // path returns early and replies from the Glide callbacks.
        h5Output.callbackId = mCallbackId;
        nativeCallback(h5Output);
        mCallbackId = null;
    }


    public void jumpToWx(String callbackId, String jsonArguments) {
        H5Output h5Output = new H5Output();
        try {
            mCallbackId = callbackId;
            // An explicit component targets that one activity; if the app is not installed,
            // startActivity throws, and the catch sets status "1".
            ComponentName cmp = new ComponentName(WEIXIN_PKG, WEIXIN_CLS);
            Intent intent = new Intent();
            intent.setComponent(cmp);
            // NEW_TASK starts the external activity in its own task rather than in this app's back
            // stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);

            // "0" means only that startActivity did not throw, not that the other app finished
            // anything.
            h5Output.status = "0";

        } catch (Exception e) {
            e.printStackTrace();

            h5Output.status = "1";
        }

        h5Output.callbackId = mCallbackId;
        nativeCallback(h5Output);
        mCallbackId = null;
    }

    public class ImageInput {
        public String url;

        public ImageInput() {
            url = "";
        }
    }
}
