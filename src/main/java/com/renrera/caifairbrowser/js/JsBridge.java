/*
 * Script interface for calls from the page into the app, registered under both JS_NAME and
 * JS_NAMES. exec parses a JsInput and does one of three things: opens the pay screen, stores
 * credentials and switches to the tab activity, or creates the js service class named by
 * input.service and runs its exec. goldRechargePage records a recharge request in one of three
 * formats, keeps the mode in mIsVStation, and opens MoneyBuyActivity for a MONEY_BUY result.
 * rechargeSuccess later reports the payment by that stored mode.
 */
package com.renrera.caifairbrowser.js;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.appframe.utils.app.ActivityUtil;
import com.appframe.utils.logger.Logger;
import com.google.gson.Gson;
import com.renrera.caifairbrowser.New_Tabar_Activity;
import com.renrera.caifairbrowser.myservice.MoneyBuyActivity;
import com.renrera.caifairbrowser.payment.PayActivity;
import com.renrera.support.BaseActivity;
import com.renrera.support.api.CustomObserver;
import com.renrera.support.api.input.H5VstationInformationBean;
import com.renrera.support.api.input.H5VstationPayModelBean;
import com.renrera.support.api.input.PragramPayBody;
import com.renrera.support.api.interfaces.UserDataManager;
import com.welnoria.caifair.support.api.output.BaseResult;
import com.welnoria.caifair.support.config.RequestCode;
import com.renrera.support.config.UserInfoConfig;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

  private Activity activity;
  private WebView webView;
  public static final String JS_NAME = "AFExposedJS";
  public static final String JS_NAMES = "JSInterface";
  private static final String QUIC_PAY = "quickPay";
  private static final String TABBAR = "tabBar";
  private static final String TAG = "JsBridge";
  private String mType;
  private String mOtherPlatformId;
  private String mJinBi;
  private String mToken;
  private String mSlwId;
  private String mUserId;
  private String mId;
  private String mMatchTime;
  private String mBackPageNum;
  /**
   * Recharge mode from the last goldRechargePage call: 0 is the original format, 1 the payModel
   * format and 2 the VstationInformation format. rechargeSuccess switches on it.
   */
  private int mIsVStation=0;
  /**
   * Each bean is set only in its own mode; rechargeSuccess checks it for null.
   */
  private H5VstationInformationBean h5VstationInformationBean=null;
  private H5VstationPayModelBean h5VstationPayModelBean=null;

  /**
   * Gson target for the original recharge JSON; its field names must match the page's keys.
   */
  class H5RecommendPaySuccessBean {
    String jinBi;                    //充值金额
    String matchTime;                //电竞赛车比赛时间
    String otherPlatformId;          //第三方支付id
    String types;
    String id;
  }


  public JsBridge(Activity activity, WebView webView) {
    this.activity = activity;
    this.webView = webView;
  }

  private Gson gson = new Gson();

  /**
   * Called by page scripts off the UI thread. Actions are matched with contains, so quickPay also
   * catches any action that includes it. Every failure, including bad JSON, a missing key or an
   * unknown service, is caught and only printed, and the page gets no reply.
   */
  @JavascriptInterface
  public void exec(String inputJson) {
    Log.e(TAG, "exec");
    try {
      JsInput input = gson.fromJson(inputJson, JsInput.class);

      // 快速支付和tabbar单独处理
      if (input.action.contains("quickPay")) {
        String json = input.jsonArguments;
        JSONObject jsonObject = new JSONObject(json);
        // get throws on a missing key, so the pay screen opens only when both keys exist.
        String orderPrice = jsonObject.get("orderPrice").toString();
        String shopkeeperName = jsonObject.get("shopkeeperName").toString();

        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("orderPrice", orderPrice);
        intent.putExtra("shopkeeperName", shopkeeperName);
        activity.startActivity(intent);
      } else if (input.action.contains("tabBar")) {
        String json = input.jsonArguments;
        JSONObject jsonObject = new JSONObject(json);
        mToken = jsonObject.get("token").toString();
        mSlwId = jsonObject.get("slwId").toString();
        //缺少 shopName 时抛出异常，不再继续
        jsonObject.get("shopName").toString();
        mUserId = jsonObject.get("userId").toString();
        // Credentials are saved only after all four keys were read, so one missing key saves none
        // of them.
        UserInfoConfig.setSlwid(mSlwId);
        UserInfoConfig.setUserId(mUserId);
        UserInfoConfig.setToken(mToken);

        Intent intent = new Intent(activity, New_Tabar_Activity.class);
        activity.startActivity(intent);
        activity.finish();
      } else {
        //按 service 名反射创建对应的类并调用其 exec
        Class<?> obj = Class.forName("com.renrera.caifairbrowser.js." + input.service);

        // The service class needs a public (Activity, WebView) constructor and a public
        // exec(JsInput), which AbstractJsMethod provides. A new instance is made per call, so
        // services keep no state between calls.
        Constructor<?> constructor = obj.getConstructor(Activity.class, WebView.class);
        Method method = obj.getMethod("exec", JsInput.class);
        method.invoke(constructor.newInstance(activity, webView), input);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @JavascriptInterface
  public void goldRechargePage(final String json) {
    Logger.getLogger().d("goldRechargePage:" + json);
    // Works only from an available BaseActivity; the parsing and the launch run on the UI thread.
    if (activity != null && activity instanceof BaseActivity){
      if (ActivityUtil.isAvailable(activity)){
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // A raw-text check: any occurrence of VStation anywhere in the JSON picks the
            // versioned path.
            if (json.contains("VStation")){
              //VStation==2 为新版  新版充值使用VstationInformation接口     == 1为旧版pay的接口
              try {
                JSONObject jsonObject = new JSONObject(json);
                // getString also accepts a number, so "VStation":2 and "VStation":"2" both give
                // mode 2. Any other value keeps the parsed mode, and the beans and mJinBi stay as
                // earlier calls left them.
                mIsVStation = Integer.parseInt(jsonObject.getString("VStation"));
                if (mIsVStation == 2){
                  //VstationInformation的解析
                  Gson gson = new Gson();
                  H5VstationInformationBean h5VstationInformationBean = gson.fromJson(json, H5VstationInformationBean.class);
                  JsBridge.this.h5VstationInformationBean = h5VstationInformationBean;
                  mJinBi = String.valueOf(h5VstationInformationBean.amount);
                }else if (mIsVStation == 1){
                  //payModel的解析
                  Gson gson = new Gson();
                  H5VstationPayModelBean h5VstationPayModelBean = gson.fromJson(json, H5VstationPayModelBean.class);
                  JsBridge.this.h5VstationPayModelBean = h5VstationPayModelBean;
                  mJinBi = String.valueOf(h5VstationPayModelBean.amount);
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }else{
              //原始版的接口
              mIsVStation = 0;
              Gson gson = new Gson();
              H5RecommendPaySuccessBean h5RecommendPaySuccessBean = gson.fromJson(json, H5RecommendPaySuccessBean.class);
              mType = h5RecommendPaySuccessBean.types;
              mOtherPlatformId = h5RecommendPaySuccessBean.otherPlatformId;
              mJinBi = h5RecommendPaySuccessBean.jinBi;
              mId = h5RecommendPaySuccessBean.id;
              mMatchTime = h5RecommendPaySuccessBean.matchTime;
            }
            if (activity instanceof Activity) {
              Intent intent = new Intent(activity, MoneyBuyActivity.class);
              intent.putExtra("from", 1);
              intent.putExtra("money", mJinBi);
              // mJinBi travels as the money extra, and the result arrives under request code
              // MONEY_BUY.
              activity.startActivityForResult(intent, RequestCode.MONEY_BUY);
            }
          }
        });
      }
    }

  }

  /**
   * Reports the payment by the mode that goldRechargePage stored, first showing a progress dialog
   * on a BaseActivity.
   */
  public void rechargeSuccess() {


    if (activity instanceof BaseActivity){
      ((BaseActivity) activity).showProgressDialog();
    }

    switch (mIsVStation){
      case 0:
        //原始版
        PragramPayBody body = new PragramPayBody();
        body.otherPlatformId = mOtherPlatformId;
        // Posts the stored otherPlatformId on the io scheduler and handles the reply on the main
        // thread. Status "300" only hides the dialog; any other reply also shows its message.
        new UserDataManager(true).pragramPay(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<BaseResult>() {
              @Override
              public void onSubscribe(Disposable d) {
              }

              @Override
              public void onNext(BaseResult result) {
                if (result != null && result.status != null && "300".equals(result.status)){
                  if (activity instanceof BaseActivity){
                    ((BaseActivity) activity).hideProgressDialog();
                  }
                } else if (activity instanceof BaseActivity){
                  ((BaseActivity) activity).hideProgressDialog();
                  ((BaseActivity) activity).myToast(result.message);
                }
              }

              @Override
              public void onError(Throwable e) {
                if (activity instanceof BaseActivity){
                  ((BaseActivity) activity).hideProgressDialog();
                }
              }
              @Override
              public void onComplete() {
              }
            });

          break;
      case 1:
        //旧版
        ((BaseActivity)activity).hideProgressDialog();
        webView.reload();
        if (h5VstationPayModelBean == null){
          return;
        }
        break;
      case 2:
        //新版
        if ( h5VstationInformationBean ==null){
          return;
        }
        // Sends the stored VstationInformation bean as is. On success it shows the server message
        // and reloads the page; on error it only hides the dialog.
        new UserDataManager(true).vStationInformation(h5VstationInformationBean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new CustomObserver<BaseResult>() {
              @Override
              public void onSubscribe(Disposable d) {
              }

              @Override
              public void onSuccess(BaseResult result) {
                if (activity instanceof BaseActivity){
                  ((BaseActivity)activity).hideProgressDialog();
                  ((BaseActivity)activity).myToast(result.message);
                }
                webView.reload();
              }

              @Override
              public void onError() {

                if (activity instanceof BaseActivity){
                  ((BaseActivity)activity).hideProgressDialog();
                }
              }

            });

        break;
      default:
        break;
    }

  }

  /**
   * Callable from the page and writes the same field as setBackPageNum; getBackPageNum returns
   * whichever wrote last.
   */
  @JavascriptInterface
  public void backPage(String pageNum) {
    Logger.getLogger().d("backPage:" + pageNum);
    mBackPageNum = pageNum;
  }

  /*********
   * 返回页面
   **********/
  public void setBackPageNum(String pageNum) {
    mBackPageNum = pageNum;
  }

  public String getBackPageNum() {
    return mBackPageNum;
  }
}
