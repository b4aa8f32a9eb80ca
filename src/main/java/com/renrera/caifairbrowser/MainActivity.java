/*
 * Home screen of the browser. Shortcut entries open ShowResultActivity with a starting address,
 * the scan icon calls Scanner, and the shop entry appears only for a logged-in user with a stored
 * token or secret key. Until agreement is stored, a non-cancellable privacy dialog covers the
 * screen: agreeing stores true and dismisses it, and declining stores false and closes the
 * activity. A version check runs 3 seconds after onCreate, but only if agreement was already
 * stored. onDestroy disposes the pending timer and stops the download manager.
 */
package com.renrera.caifairbrowser;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.example.qrcode.utils.CommonConstants;
import com.github.why168.multifiledownloader.DownloadManager;
import com.renrera.caifairbrowser.view.MyDialog;
import com.renrera.caifairbrowser.view.PrivacyPolicyDialog;
import com.renrera.support.BaseActivity;
import com.renrera.support.config.UserInfoConfig;
import com.renrera.support.utils.SharePreferences;
import com.renrera.support.utils.update.UpdateUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity {

    /**
     * Created only when no agreement is stored. The agree listener dismisses it, and that listener
     * can only be reached while the dialog is shown.
     */
    private PrivacyPolicyDialog privacyPolicyDialog;
    private LinearLayout ll_yuncaidian;
    private MyDialog mPopupDialog;
    /**
     * Saved in onSubscribe so onDestroy can cancel a version check that has not yet fired.
     */
    private Disposable mTimerDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ll_yuncaidian = findViewById(R.id.ll_yuncaidian);
        findViewById(R.id.iv_scan).setOnClickListener(clickListener);
        findViewById(R.id.tv_toWeb).setOnClickListener(clickListener);
        findViewById(R.id.ll_baidu).setOnClickListener(clickListener);
        findViewById(R.id.ll_weibo).setOnClickListener(clickListener);
        ll_yuncaidian.setOnClickListener(clickListener);

        // The dialog view is inflated and wired on every launch, but shown only when agreement is
        // missing.
        View policyView= getLayoutInflater().inflate(R.layout.dialog_privacypolicy, null);
        policyView.findViewById(R.id.tv_noagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining stores false and closes the home screen, so the dialog returns on the
                // next launch.
                UserInfoConfig.setPolicyAgree(false);
                finish();
            }
        });
        policyView.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoConfig.setPolicyAgree(true);
                privacyPolicyDialog.dismiss();
            }
        });
        if (!UserInfoConfig.getPolicyAgree()){
            privacyPolicyDialog=new PrivacyPolicyDialog(this,0,0, policyView,R.style.DialogTheme);
            // Not cancellable, so back presses cannot dismiss it without a choice.
            privacyPolicyDialog.setCancelable(false);
            privacyPolicyDialog.show();
        }

        //登录是否显示 进入彩票店
        if (UserInfoConfig.isLogin()){
            // Needs a non-empty token or secret key. After LoginActivity's local-check login the
            // token is empty, so the entry stays hidden unless an earlier secret key remains.
            if (UserInfoConfig.getToken().equals("") && UserInfoConfig.getSecretKey().equals("")) {
                ll_yuncaidian.setVisibility(View.GONE);
            } else {
                ll_yuncaidian.setVisibility(View.VISIBLE);
            }
        }else {
            ll_yuncaidian.setVisibility(View.GONE);
        }

        // Read again here. Agreeing in the dialog during this launch does not start the check
        // until a later onCreate.
        if (UserInfoConfig.getPolicyAgree()){
            checkVersion();
        }

    }
    private void checkVersion() {
        // timer emits once after 3 s and then completes. With no observeOn, onComplete runs on
        // RxJava's computation scheduler.
        Observable.timer(3, TimeUnit.SECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mTimerDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        UpdateUtils.checkVersion(MainActivity.this, false);
                    }
                });
    }
    @Override
    protected void onResume() {
        super.onResume();

        //登录是否显示 进入彩票店
        if (UserInfoConfig.isLogin()){
            // Repeated on resume so the entry reflects a login finished in LoginActivity
            // meanwhile.
            if (UserInfoConfig.getToken().equals("") && UserInfoConfig.getSecretKey().equals("")) {
                ll_yuncaidian.setVisibility(View.GONE);
            } else {
                ll_yuncaidian.setVisibility(View.VISIBLE);
            }
        }else {
            ll_yuncaidian.setVisibility(View.GONE);
        }
    }

    public void hideYuncai() {
        // Hidden only until the next onResume, which recomputes visibility.
        ll_yuncaidian.setVisibility(View.GONE);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_scan://二维码
                    Scanner();
                    break;
                case R.id.tv_toWeb://输入网址

                    // Each shortcut clears the saved urlList before starting ShowResultActivity.
                    // This one passes an empty text_from_pic.
                    SharePreferences.putString("urlList", "");
                    Intent intent = new Intent(MainActivity.this, ShowResultActivity.class);
                    intent.putExtra("text_from_pic", "");
                    startActivity(intent);
                    break;
                case R.id.ll_baidu://百度
                    SharePreferences.putString("urlList", "");
                    Intent intent2 = new Intent(MainActivity.this, ShowResultActivity.class);
                    intent2.putExtra("text_from_pic", "https://www.baidu.com");
                    startActivity(intent2);

                    break;
                case R.id.ll_weibo://微博
                    SharePreferences.putString("urlList", "");
                    Intent intent3 = new Intent(MainActivity.this, ShowResultActivity.class);
                    intent3.putExtra("text_from_pic", "https://s.weibo.com");
                    startActivity(intent3);

                    break;
                case R.id.ll_yuncaidian://云彩店
                    // Many-shop users with a token go to New_Tabar_Activity. Without a token they
                    // get the shop selection page, and users with a single shop go straight to
                    // New_Tabar_Activity.
                    if (UserInfoConfig.getManyShop()){//多店铺
                        if (!TextUtils.isEmpty(UserInfoConfig.getToken())){//多店铺登陆
                            Intent intent4 = new Intent(MainActivity.this, New_Tabar_Activity.class);
                            startActivity(intent4);
                        }else { //多店铺选择
                            Intent intent4 = new Intent(MainActivity.this, NewWebActivity.class);
                            // Uri.encode escapes the shop JSON so its quotes, braces and commas
                            // cannot break the query string.
                            intent4.putExtra("url", CommonConstants.getM_Main_Shop_Url() + "?secretKey=" + UserInfoConfig.getSecretKey() + "&shops=" + Uri.encode(UserInfoConfig.getShopInfo())+"&type=CaiFairBrowser");
                            startActivity(intent4);
                        }
                    }else {
                        Intent intent4 = new Intent(MainActivity.this, New_Tabar_Activity.class);
                        startActivity(intent4);
                    }
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("======清除后台", "ondesdroy");
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
        }
        // Calls onDestroyStop on the instance returned for this context, only when one is
        // returned.
        if (DownloadManager.Companion.getInstance(this) != null) {
            DownloadManager.Companion.getInstance(this).onDestroyStop();
        }
    }
}
