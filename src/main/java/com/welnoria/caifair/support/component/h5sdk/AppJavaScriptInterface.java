/*
 * Connects a web page shown in H5SdkWebView to its host Activity. The page calls the
 * @JavascriptInterface methods to read the app version or token, open more web screens, change the
 * header, and go to native login, recharge, order, coupon and photo screens. goldRechargePage and
 * paySuccessPage parse purchase JSON into fields. A later call to the public rechargeSuccess reads
 * those fields to choose and send one of three server requests, with mIsVStation picking the path.
 * Photo capture runs from callPhoto to a permission request, then a chooser dialog, then a camera
 * or gallery Activity whose result goes to the host.
 */
package com.welnoria.caifair.support.component.h5sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.appframe.library.component.notify.AFToast;
import com.appframe.utils.logger.Logger;
import com.google.gson.Gson;
import com.ninetripods.aopermission.permissionlib.annotation.NeedPermission;
import com.ninetripods.aopermission.permissionlib.annotation.PermissionCanceled;
import com.ninetripods.aopermission.permissionlib.annotation.PermissionDenied;
import com.ninetripods.aopermission.permissionlib.bean.CancelBean;
import com.ninetripods.aopermission.permissionlib.bean.DenyBean;
import com.ninetripods.aopermission.permissionlib.util.SettingUtil;
import com.welnoria.caifair.support.ActionListener;
import com.welnoria.caifair.support.AutoBaseActivity;
import com.renrera.support.api.CustomObserver;
import com.welnoria.caifair.support.api.output.BaseResult;
import com.renrera.support.view.PopupDialog;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.H5SdkActivity;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.H5SdkWebView;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.input.H5VstationInformationBean;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.input.H5VstationPayModelBean;
import com.welnoria.caifair.support.config.RequestCode;
import com.welnoria.caifair.support.config.UserInfoConfig;
import com.appframe.utils.app.ActivityUtil;
import com.welnoria.caifair.support.utils.DeviceInfo;
import com.welnoria.caifair.support.view.HeaderView;
import com.welnoria.caifair.support.view.dialog.PopupListDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AppJavaScriptInterface {
    public static final String JS_NAME = "JSInterface";

    /**
     * Host Activity. Most bridge calls check that it is non-null and, through
     * ActivityUtil.isAvailable, still usable before they start screens or touch views.
     */
    private Activity mContext;
    private H5SdkWebView mWebView;
    private HeaderView mHeaderView;
    /**
     * Raw string stored by backPage or setBackPageNum and returned by getBackPageNum; nothing here
     * parses it.
     */
    private String mBackPageNum;
    /**
     * Only read and written through setIsBackRefresh and isIsBackRefresh; newWebView passes its
     * own flag in the Intent instead.
     */
    private boolean mIsBackRefresh;
    /**
     * mType through mMatchTime hold the last purchase read by goldRechargePage (ordinary branch)
     * or paySuccessPage, and actionStartPaySuccess forwards them. mOtherPlatformId also fills the
     * ordinary pay body, and mJinBi is the amount handed to the recharge screen.
     */
    private String mType;
    private String mOtherPlatformId;
    private String mJinBi;
    private String mId;
    private String mMatchTime;
    /**
     * Set to true by gameStart; only setIsGameStart can turn it back to false.
     */
    private boolean mIsGameStart;

    /**
     * Name of the file in the external cache directory that the camera is told to write to in
     * takePhoto.
     */
    public static final String PICTURE_NAME = "feedback.png";
    public static final String PICTURE_COMPRESS_NAME = "feedback_compress.png";

    // 0:普通充值， 1：v站充值一个场次， 2：v站充一个串关
    private int mIsVStation = 0;
    /**
     * Stay null until goldRechargePage parses a mode 2 or mode 1 payload. rechargeSuccess returns
     * early while the bean for the current mode is still null. A bean from an earlier mode is kept
     * but not used.
     */
    private H5VstationInformationBean h5VstationInformationBean = null;
    private H5VstationPayModelBean h5VstationPayModelBean = null;

    /**
     * mHeaderView is not set here, so setHeaderView must be called before backBtn or hideTitleBar
     * can change the header.
     */
    public AppJavaScriptInterface(Activity context, H5SdkWebView webView) {
        this.mContext = context;
        this.mWebView = webView;
    }

    //要想在js中调用Android的这个方法需要加上@JavascriptInterface注解
    @JavascriptInterface
    public String getAppVersion() {
        Logger.getLogger().d("getAppVersion");
        // Returns an empty string when there is no context or the version lookup throws.
        String version = "";
        try {
            if(mContext != null) {
                version = DeviceInfo.getPackageVersionName(mContext.getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    @JavascriptInterface
    public String getToken(){
        Logger.getLogger().d("getToken");
        // When the token is null or empty the login screen is opened, but this call still returns
        // that same value at once, so the page has to ask again after login.
        String token = UserInfoConfig.getToken();
        if(TextUtils.isEmpty(token)) {
            // 去登录
            ARouter.getInstance().build("/mine/login").navigation();
        }
        return token;
    }

    @JavascriptInterface
    public void newWebView(String value){
        Logger.getLogger().d("newWebView:"+value);

        Gson gson = new Gson();
        // value is JSON such as {"url":"...","backRefresh":true}. A missing backRefresh key leaves
        // the boolean false.
        NewWebViewParam newWebViewParam = gson.fromJson(value, NewWebViewParam.class);
        String url = newWebViewParam.url;
        boolean isBackRefresh = newWebViewParam.backRefresh;

        if(mContext != null && mContext instanceof Activity) {
            Intent intent = new Intent(mContext, H5SdkActivity.class);
            intent.putExtra("key_url", url);
            intent.putExtra("key_back_refresh", isBackRefresh);
            // Started for result with RequestCode.BACK_REFRESH, so the host learns when the new
            // web screen closes.
            mContext.startActivityForResult(intent, RequestCode.BACK_REFRESH);
        }
    }

    @JavascriptInterface
    public void backPage(String value){
        Logger.getLogger().d("backPage:"+value);
        // 用来表示回退几层页面
        mBackPageNum = value;
    }

    @JavascriptInterface
    public void backBtn(final String type){
        Logger.getLogger().d("backBtn:"+type);
        if(mContext != null && mContext instanceof Activity && ActivityUtil.isAvailable(mContext)) {
            // Bridge methods are called off the main thread, so header changes are posted to the
            // UI thread. A type other than "back" or "close" changes nothing.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mHeaderView == null) {
                        return;
                    }
                    if(type.equals("back")) {
                        mHeaderView.showBack();
                    } else if(type.equals("close")) {
                        mHeaderView.showClose();
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void goldRechargePage(final String json) {
        Logger.getLogger().d("goldRechargePage:"+json);

        // Only acts when the host is an AutoBaseActivity, which rechargeSuccess later uses for its
        // progress dialog and toasts.
        if(mContext != null && mContext instanceof AutoBaseActivity && ActivityUtil.isAvailable(mContext)) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This is a substring test on the raw JSON text, so the key "VStation"
                    // anywhere in the payload selects this branch.
                    if (json.contains("VStation")) {

                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // The value is read as a string and then parsed. For example,
                            // {"VStation":"1","amount":...} sets mode 1, stores a pay model bean
                            // and copies its amount into mJinBi. Any other number sets the mode
                            // but leaves mJinBi unchanged.
                            mIsVStation = Integer.parseInt(jsonObject.getString("VStation"));
                            if (mIsVStation == 2) {
                                // v站充值一个串关
                                Gson gson = new Gson();
                                H5VstationInformationBean bean = gson.fromJson(json, H5VstationInformationBean.class);
                                h5VstationInformationBean = bean;
                                mJinBi = String.valueOf(bean.amount);
                            } else if(mIsVStation == 1) {
                                // v站充值一个场次
                                Gson gson = new Gson();
                                H5VstationPayModelBean bean = gson.fromJson(json, H5VstationPayModelBean.class);
                                h5VstationPayModelBean = bean;
                                mJinBi = String.valueOf(bean.amount);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Resetting to 0 makes rechargeSuccess send the ordinary pay body rather
                        // than a bean left over from an earlier call.
                        mIsVStation = 0;
                        Gson gson = new Gson();
                        H5RecommendPaySuccessBean bean = gson.fromJson(json, H5RecommendPaySuccessBean.class);

                        mType = bean.types;
                        mOtherPlatformId = bean.otherPlatformId;
                        mJinBi = bean.jinBi;
                        mId = bean.id;
                        mMatchTime = bean.matchTime;
                    }

                    // The recharge screen opens in every branch, even after a JSON error, and gets
                    // whatever mJinBi holds then. Its result returns under RequestCode.MONEY_BUY.
                    if(mContext instanceof Activity) {
                        ARouter.getInstance().build("/mine/myservice/moneybuy")
                                .withInt("from", 1)
                                .withString("money", mJinBi).navigation(mContext,
                                RequestCode.MONEY_BUY);
                    }

                }
            });
        }

    }

    /**
     * Gson fills these fields from JSON keys of the same names; keys that are missing stay null.
     */
    class H5RecommendPaySuccessBean {
        String types;
        String jinBi;
        String id;
        String otherPlatformId;
        String matchTime;
    }

    /**
     * Shows the progress dialog first, then sends the request for the current mode. Mode 2 posts
     * the information bean and mode 1 posts the pay model bean; on success both hide the dialog,
     * show the server message and reload the page. Mode 0 posts the ordinary pay body. Requests
     * run on the io scheduler and results come back on the main thread so the UI can be updated.
     */
    public void rechargeSuccess() {
        if (mContext instanceof AutoBaseActivity) {
            ((AutoBaseActivity) mContext).showProgressDialog();
        }
        if (mIsVStation != 0) {
            if(mIsVStation == 2) {
                if (h5VstationInformationBean == null) {
                    return;
                }
                new H5DataManager(true)
                        .vStationInformation(h5VstationInformationBean)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomObserver<BaseResult>() {
                            @Override
                            public void onSuccess(BaseResult result) {
                                if (mContext instanceof AutoBaseActivity) {
                                    ((AutoBaseActivity) mContext).hideProgressDialog();
                                    ((AutoBaseActivity) mContext).myToast(result.message);
                                }
                                mWebView.reload();
                            }

                            @Override
                            public void onError() {
                                if (mContext instanceof AutoBaseActivity) {
                                    ((AutoBaseActivity) mContext).hideProgressDialog();
                                }
                            }

                            @Override
                            public void onSubscribe(Disposable d) {

                            }
                        });
            } else if(mIsVStation == 1) {
                if (h5VstationPayModelBean == null) {
                    return;
                }
                new H5DataManager(true)
                        .vStationPayModel(h5VstationPayModelBean)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CustomObserver<BaseResult>() {
                            @Override
                            public void onSuccess(BaseResult result) {
                                if (mContext instanceof AutoBaseActivity) {
                                    ((AutoBaseActivity) mContext).hideProgressDialog();
                                    ((AutoBaseActivity) mContext).myToast(result.message);
                                }
                                mWebView.reload();
                            }

                            @Override
                            public void onError() {
                                if (mContext instanceof AutoBaseActivity) {
                                    ((AutoBaseActivity) mContext).hideProgressDialog();
                                }
                            }
                        });
            }

        } else {
            PragramPayBody body = new PragramPayBody();
            // The body carries only the platform id from the last goldRechargePage or
            // paySuccessPage call.
            body.otherPlatformId = mOtherPlatformId;
                    new H5DataManager(true)
                            .pragramPay(body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<BaseResult>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }
                                @Override
                                public void onNext(BaseResult result) {
                                    if (mContext instanceof AutoBaseActivity) {
                                        ((AutoBaseActivity) mContext).hideProgressDialog();
                                    }
                                    // A null result, or a null status, ends with the same failure
                                    // toast as a status other than "300".
                                    if(result == null || result.status == null) {
                                        AFToast.showShort(mContext, "购买失败");
                                        return;
                                    }
                                    // Only the exact string "300" leads to the pay-success screen,
                                    // which then gets the stored purchase fields.
                                    if("300".equals(result.status)) {
                                        actionStartPaySuccess();
                                    } else {
                                        AFToast.showShort(mContext, "购买失败");
                                    }
                                }
                                @Override
                                public void onError(Throwable e) {
                                    if (mContext instanceof AutoBaseActivity) {
                                        ((AutoBaseActivity) mContext).hideProgressDialog();
                                    }
                                    AFToast.showShort(mContext, "购买失败");
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
        }
    }

    @JavascriptInterface
    public void paySuccessPage(String json) {
        Logger.getLogger().d("paySuccessPage:"+json);

        Gson gson = new Gson();
        // Copies the same fields as the ordinary branch of goldRechargePage, then opens the
        // success screen directly. No server call is made and mIsVStation is left as it was.
        H5RecommendPaySuccessBean bean = gson.fromJson(json, H5RecommendPaySuccessBean.class);

        mType = bean.types;
        mOtherPlatformId = bean.otherPlatformId;
        mJinBi = bean.jinBi;
        mId = bean.id;
        mMatchTime = bean.matchTime;
        actionStartPaySuccess();

    }

    @JavascriptInterface
    public void login(){
        Logger.getLogger().d("login");
        if(isAvailable()) {
            // The result returns to the host under RequestCode.LOGIN; the extra requestCode is 1.
            ARouter.getInstance().build("/mine/login").withInt("requestCode", 1).navigation(mContext,
                    RequestCode.LOGIN);
        }
    }

    @JavascriptInterface
    public void getH5Url(String url){
        Logger.getLogger().d("getH5Url:"+url);
        if(isAvailable()) {
            // The choice is made by host class name. A host whose name contains "MainActivity" or
            // "MyWebView" opens the url in a new H5SdkActivity, and any other host replaces the
            // url of the current web view.
            if(mContext.getClass().getName().contains("MainActivity")
                    || mContext.getClass().getName().contains("MyWebView")) {
                Intent intent = new Intent(mContext, H5SdkActivity.class);
                intent.putExtra("key_url", url);
                mContext.startActivity(intent);
            } else {
                // 非首页加载url
                mWebView.setUrl(url);
            }
        }

    }

    @JavascriptInterface
    public void hideTitleBar(){
        Logger.getLogger().d("hideTitleBar");
        if(mContext != null && mContext instanceof Activity && ActivityUtil.isAvailable(mContext)) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The header is hidden before the window goes to immersive full screen. If
                        // mHeaderView is still null, the exception is caught here and the window
                        // flags are not applied.
                        mHeaderView.setVisibility(View.GONE);
                        mContext.getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LOW_PROFILE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    @JavascriptInterface
    public void gameStart(){
        Logger.getLogger().d("gameStart");
        // Only records the flag; isGameStart exposes it to the host.
        setIsGameStart(true);
    }

    @JavascriptInterface
    public void paySuccess(){
        Logger.getLogger().d("paySuccess");
        if(mContext != null && mContext instanceof Activity) {
            mContext.finish();
        }
    }

    @JavascriptInterface
    public void recharge(){
        Logger.getLogger().d("recharge");
        // After the top-up screen opens, a host whose class name contains "MyWebView" has its
        // declared no-argument method setNeedRefreshTrue called by reflection. A missing or
        // inaccessible method is caught and only printed.
        ARouter.getInstance().build("/mine/topUp").navigation();
        try {
            if(mContext != null && mContext.getClass().getName().contains("MyWebView")) {
                Class clazz = Class.forName(mContext.getClass().getName());
                Method method = clazz.getDeclaredMethod("setNeedRefreshTrue");
                method.invoke(mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getWebViewState(String value){
        // Only logs the value.
        Logger.getLogger().d("getWebViewState:"+value);
    }

    @JavascriptInterface
    public void appReload(){
        Logger.getLogger().d("appReload");

        mWebView.clearCacheAndReload();
    }

    @JavascriptInterface
    public void couponCheck(String type){
        Logger.getLogger().d("couponCheck:"+type);
        if(mContext != null) {
            String className = mContext.getClass().getName();
            // Only hosts whose class name contains "CouponMainActivity" react. "money" calls
            // actionStartBalanceActivity, "coin" calls actionStartMoneyActivity, and any other
            // type does nothing.
            if(className != null && className.contains("CouponMainActivity")) {
                try {
                    Class clazz = Class.forName(className);
                    if(type.equals("money")) {
                        Method method = clazz.getDeclaredMethod("actionStartBalanceActivity");
                        method.invoke(mContext);
                    } else if(type.equals("coin")) {
                        Method method = clazz.getDeclaredMethod("actionStartMoneyActivity");
                        method.invoke(mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    @JavascriptInterface
    public void pushToSendOrder(String type){
        Logger.getLogger().d("pushToSendOrder："+type);

        // "0" opens the basketball screen with mode 4 and "1" opens the football screen with mode
        // 6. Any other value opens nothing.
        if(type.equalsIgnoreCase("0")) {
            // basketball
            ARouter.getInstance().build("/lotto/basketballActivity")
                    .withInt("mode", 4).navigation();
        } else if(type.equalsIgnoreCase("1")) {
            // football
            ARouter.getInstance().build("/lotto/footballActivity")
                    .withInt("mode", 6).navigation();
        }
    }

    @JavascriptInterface
    public void callPhoto(){
        Logger.getLogger().d("callPhoto");

        // Begins the chain of permission request, then chooser, then camera or gallery.
        checkPermission();

    }

    @JavascriptInterface
    public void closeView(){
        Logger.getLogger().d("closeView");

        if(mContext != null && mContext instanceof Activity) {
            mContext.finish();
        }
    }

    /**
     * Target of the Gson parse in newWebView; its field names must match the JSON keys.
     */
    public class NewWebViewParam {
        public String url;
        public boolean backRefresh;
    }

    /**
     * Casts the host to AutoBaseActivity, so this is only reached with such a host. Camera and
     * storage are asked for together, and a refusal of either shows the toast instead of the
     * chooser.
     */
    private void checkPermission() {
        ((AutoBaseActivity)mContext).requestPermission(new String[] {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, new AutoBaseActivity.PermissionHandler() {
            @Override
            public void onGranted() {
                chosePictureWay();
            }

            @Override
            public void onDenied(ArrayList<String> deniedPermissions) {
                AFToast.showShort(mContext, "没有相机权限");
            }
        });
    }

    /**
     * 选择获取图片方式
     */
    @NeedPermission(requestCode = 11, value = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void chosePictureWay(){
        ArrayList<String> data = new ArrayList();
        data.add("拍照");
        data.add("从相册选择");
        PopupListDialog listDialog = new PopupListDialog(mContext);
        // Item 0 is the camera and every other position opens the gallery. The listener is
        // attached after show(), which returns the dialog.
        listDialog.setTitle("选择图片").setData(data).show().setActionListener(new ActionListener() {
            @Override
            public void onAction(Object obj, int position) {
                if(position == 0) {
                    takePhoto();
                } else {
                    pickPhoto();
                }
            }
        });
    }

    /**
     * Called by the permission annotation library when the request made for chosePictureWay is
     * cancelled.
     */
    @PermissionCanceled
    public void showCameraDenied(CancelBean bean){
        Toast.makeText(mContext, "如果取消，则无法使用相关功能", Toast.LENGTH_SHORT).show();
    }

    @PermissionDenied
    public void showRationale(DenyBean bean){
        PopupDialog popupDialog = new PopupDialog(mContext);
        // The second button opens the system settings page for the app, so the user can grant the
        // permissions there.
        popupDialog.setTitle("提示").setMessage("使用此功能需要开启相机和存储权限，请在设置界面开启相关权限")
                .setButtonText("取消", "设置").setCancelButtonEnabled()
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingUtil.go2Setting(mContext);
            }
        }).show();

    }

    /***
     * 调用拍照
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //启动相机程序
        File file = new File(mContext.getExternalCacheDir().getAbsolutePath(), PICTURE_NAME);
        Uri picUri;
        // 兼容安卓系统适配问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            picUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
        } else {
            picUri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        if(mContext != null && mContext instanceof Activity && ActivityUtil.isAvailable(mContext)) {
            // The host gets the result under RequestCode.TAKE_PIC and can then read the image from
            // the cache file.
            mContext.startActivityForResult(intent, RequestCode.TAKE_PIC);
        }
    }

    /***
     * 调用本地相册
     */
    private void pickPhoto() {
        Intent choosePictureIntent = new Intent();
        choosePictureIntent.setAction(Intent.ACTION_PICK);
        choosePictureIntent.setType("image/*");
        if(mContext != null && mContext instanceof Activity && ActivityUtil.isAvailable(mContext)) {
            // The chosen image comes back to the host under RequestCode.PICK_PIC, as a Uri in the
            // result Intent.
            mContext.startActivityForResult(choosePictureIntent, RequestCode.PICK_PIC);
        }
    }

    private void actionStartPaySuccess() {
        if(mContext instanceof Activity) {
            // Null fields are passed through unchanged. The host receives the result under
            // RequestCode.BUY_SUCCESS.
            ARouter.getInstance().build("/find/programBuySuccess")
                    .withString("type", mType)
                    .withString("otherPlatformId", mOtherPlatformId)
                    .withString("jinBi", mJinBi)
                    .withString("id", mId)
                    .withString("matchTime", mMatchTime)
                    .navigation(mContext, RequestCode.BUY_SUCCESS);
        }
    }

    public void setHeaderView(HeaderView mHeaderView) {
        this.mHeaderView = mHeaderView;
    }

    public void setBackPageNum(String backPageNum) {
        this.mBackPageNum = backPageNum;
    }

    public String getBackPageNum() {
        return mBackPageNum;
    }

    public void setIsBackRefresh(boolean isBackRefresh) {
        this.mIsBackRefresh = isBackRefresh;
    }

    public boolean isIsBackRefresh() {
        return mIsBackRefresh;
    }

    private boolean isAvailable() {
        // The same check the other bridge methods write inline: a non-null Activity that
        // ActivityUtil still reports as usable.
        return mContext != null && mContext instanceof  Activity && ActivityUtil.isAvailable(mContext);
    }

    public void setIsGameStart(boolean isGameStart) {
        this.mIsGameStart = isGameStart;
    }

    public boolean isGameStart() {
        return mIsGameStart;
    }
}
