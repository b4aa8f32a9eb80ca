/*
 * Phone-number login screen opened through the /mine/login route. The user first requests a code,
 * then submits the phone number and the code. getCode sends the request and reads the returned
 * status: it sets isCaimin, and for status "11" it keeps the response's secretKey in code.
 * getNumberSumbit then uses that state to choose one of two paths. It either compares the typed
 * code locally and writes a minimal session, or hashes the code and calls phoneLogin, writing the
 * server's session fields into UserInfoConfig before finishing. One TimeCount locks the get-code
 * button for a minute after each code response with status "0" or "11", and onDestroy cancels it.
 */
package com.renrera.caifairbrowser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import anet.channel.util.StringUtils;

import com.appframe.library.component.notify.AFToast;
import com.appframe.utils.app.ActivityUtil;
import com.google.gson.Gson;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.renrera.support.BaseActivity;
import com.renrera.support.api.input.LoginGetCodeBody;
import com.renrera.support.api.input.PhoneLoginOneBody;
import com.renrera.support.api.interfaces.UserDataManager;
import com.welnoria.caifair.support.api.output.BaseResult;
import com.renrera.support.api.output.LoginShopResult;
import com.renrera.support.api.output.PhoneLoginResult;
import com.renrera.support.config.UserInfoConfig;
import com.renrera.support.utils.DigestUtils;
import com.renrera.support.utils.qqLogin.BaseUiListener;
import com.renrera.support.view.Notice;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

@Route(path = "/mine/login")
public class LoginActivity extends BaseActivity {
    private TextView tv_getCode, tv_login,tv_policy,tv_policy2;
    private EditText et_phone, et_code;
    private ImageView iv_back;
    /**
     * Started only after a code response with status "0" or "11". Its ticks lock and relabel
     * tv_getCode, and onDestroy cancels it.
     */
    private TimeCount time;
    /**
     * App id passed both to createWXAPI and to registerApp in onCreate.
     */
    private String WX_ID = "YOUR_WX_APP_ID";
    private Tencent mTencent;
    /**
     * Static, so the handle outlives the activity instance, and every onCreate replaces it.
     */
    private static IWXAPI WXapi;
    /**
     * Chooses which callback branch applies: onActivityResult checks for "1" and onResume checks
     * for "2".
     */
    private String loginWay="1";
    /**
     * True only after the latest getCode response had status "0". While false, getNumberSumbit
     * checks the code locally and makes no login request.
     */
    private boolean isCaimin;
    /**
     * Expected code for the local check, taken from the secretKey of a status "11" response. It
     * starts empty, so an empty typed code matches before any such response.
     */
    private String code="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        /************* 注册到微信 */
        WXapi = WXAPIFactory.createWXAPI(this, WX_ID, true);
        // Registers the WeChat handle under WX_ID so requests such as loginWeixin's SendAuth can
        // be sent through it.
        WXapi.registerApp(WX_ID);
        /************* QQ登录使用的Tencent类 */
        mTencent = Tencent.createInstance("wx88888888", this.getApplicationContext());
        // 60000 ms total with 1000 ms ticks. onTick shows whole seconds left, so 42500 ms
        // remaining displays as 42秒.
        time = new TimeCount(60000, 1000);
        // initView must run before initClick, because initClick attaches listeners to the views
        // initView looks up.
        initView();
        initClick();
    }

    private void initClick() {
        // Both policy links open WebActivity with a fixed page address and goback=true.
        tv_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LoginActivity.this,WebActivity.class);
                intent.putExtra("url","https://app.example/xieyi/xy-1.html");
                intent.putExtra("goback",true);
                startActivity(intent);
            }
        });
        tv_policy2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LoginActivity.this,WebActivity.class);
                intent.putExtra("url","https://app.example/xieyi/xy-2.html");
                intent.putExtra("goback",true);
                startActivity(intent);
            }
        });
        tv_getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is rejected here. A whitespace-only number still reaches
                // getCode, unlike the isBlank check on login below.
                if (et_phone.getText().toString().length() == 0) {
                    myToast("请先输入您的手机号");
                } else {
                    getCode();
                }
            }
        });

        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isBlank rejects an empty or whitespace-only phone or code before getNumberSumbit
                // is called.
                if ( StringUtils.isBlank(et_code.getText().toString()) || StringUtils.isBlank(et_phone.getText().toString()) ) {
                    myToast("手机号或验证码不能为空");
                } else {
                    // Passing "1" lets getNumberSumbit log the two MobclickAgent success events
                    // after a server login without an alert.
                    getNumberSumbit("1");
                }
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        tv_getCode = findViewById(R.id.tv_getCode);
        tv_login = findViewById(R.id.tv_login);
        tv_policy = findViewById(R.id.tv_policy);
        tv_policy2 = findViewById(R.id.tv_policy2);
        iv_back =findViewById(R.id.back_btn);
    }

    /**
     * QQ强制登录
     */
    private void loginQQ() {
        // Uses scope "all" with a fresh BaseUiListener. The result returns through
        // onActivityResult, which passes it back to the Tencent SDK.
        mTencent.login(this, "all", new BaseUiListener());
    }

    /**
     * 微信强制登录
     *
     * @param context
     * @param api
     */
    public static void loginWeixin(Context context, IWXAPI api) {
        // Without the WeChat client only a toast appears and no request is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context.getApplicationContext(), "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
        } else {
            final SendAuth.Req authReq = new SendAuth.Req();
            // Asks for the user-info scope. state is a fixed tag that is returned with the auth
            // response.
            authReq.scope = "snsapi_userinfo";
            authReq.state = "app_wechat";
            api.sendReq(authReq);
        }
    }

    /**
     * QQ登录_回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Tencent SDK with a new listener. handleResultData also runs for
        // one specific request/result code pair.
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
        if (requestCode == 10100 && resultCode == 11101) {
            Tencent.handleResultData(data, new BaseUiListener());
        }
        if (requestCode == 11101 && loginWay.equals("1")){
            if(UserInfoConfig.getQqOpenid().equals("1")){
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loginWay.equals("2")){ //微信登录流程_判断是否已经登录
            if (!UserInfoConfig.getWeixinOpenid().equals("")){//微信登录成功
                if (UserInfoConfig.getWeixinOpenid().equals("1")){
                }
            }
        }
    }

    public void getCode() {
        // The progress dialog is hidden again in onNext or onError.
        showProgressDialog();
        // Reset before the request, so a null, failed or unrecognised response leaves the next
        // login on the local-check path.
        isCaimin=false;
        LoginGetCodeBody body = new LoginGetCodeBody();
        body.cellPhone = et_phone.getText().toString();
        body.type = 2;
        // The request runs on the io scheduler and results arrive on the main thread, where the
        // views and the timer are touched.
        new UserDataManager(true).logingetCode(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResult value) {
                        hideProgressDialog();
                        if (value == null) return;
                        // Status "0" sends the later login to the server. Any status other than
                        // "0" or "11" shows nothing and starts no countdown.
                        if(value.status.equals("0")){//彩民
                            if(!ActivityUtil.isAvailable(LoginActivity.this))return;
                            isCaimin=true;
                            MobclickAgent.onEvent(LoginActivity.this,"es_normalLoginVerCode_success");
                            Notice.show(R.string.code_send);
                            time.start();
                        }else if(value.status.equals("11")){//游客
                            isCaimin=false;
                            code=value.secretKey;
                            MobclickAgent.onEvent(LoginActivity.this,"es_normalLoginVerCode_success");
                            Notice.show(R.string.code_send);
                            time.start();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(!ActivityUtil.isAvailable(LoginActivity.this))return;
                        isCaimin=false;
                        hideProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * one is only compared with "1" to decide whether analytics events are sent; the login itself
     * does not depend on it.
     */
    private void getNumberSumbit(String one) {
        showProgressDialog();
        // Local path, with no network call. The trimmed input must equal code exactly, so a stored
        // "4821" accepts " 4821 " but rejects "482".
        if(!isCaimin){//游客
            if(!code.equals(et_code.getText().toString().trim())){
                hideProgressDialog();
                AFToast.showShort(this, "验证码错误");
                return;
            }else{
                // Writes a session with an empty token, user id, nickname and avatar. MainActivity
                // hides its shop entry whenever both token and secret key are empty.
                UserInfoConfig.setUsername(et_phone.getText().toString().trim());
                UserInfoConfig.setToken("");
                UserInfoConfig.setUserId("");
                UserInfoConfig.setIsLogin(true);
                UserInfoConfig.setManyShop(false);
                UserInfoConfig.setNickname("");
                UserInfoConfig.setAvatar("");
                hideProgressDialog();
                AFToast.showShort(this, "登录成功");
                finish();
                return;
            }
        }

        PhoneLoginOneBody body = new PhoneLoginOneBody();
        body.type = "2";
        body.mobile = et_phone.getText().toString();
        // The code is not sent as typed: computeCredential's result is hex-encoded into captcha.
        body.captcha = DigestUtils.bytesToHexString(DigestUtils.computeCredential(et_code.getText().toString()));
        new UserDataManager(true).phoneLogin(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResult<Object> value) {
                        hideProgressDialog();
                        if (value != null) {
                            // Status "0" means a single account, "3" returns a shop list, and
                            // anything else shows the server message.
                            if (value.status.equals("0")) {//成功
                            Gson gson=new Gson();
                            // value.data is an untyped Object, so it is serialised back to JSON
                            // and parsed as PhoneLoginResult.
                            PhoneLoginResult bean =gson.fromJson(gson.toJson(value.data), PhoneLoginResult.class);
                            UserInfoConfig.setUSERPHONeNAME(et_phone.getText().toString().trim());
                            UserInfoConfig.setUsername(bean.username);
                            // String.valueOf turns a null field into the text "null" instead of
                            // throwing, and that text is what gets stored.
                            UserInfoConfig.setToken(String.valueOf(bean.data));
                            UserInfoConfig.setUserId(String.valueOf(bean.userId));
                            UserInfoConfig.setIsLogin(true);
                            UserInfoConfig.setManyShop(false);
                            UserInfoConfig.setNickname(String.valueOf(bean.slwName));
                            UserInfoConfig.setAvatar(String.valueOf(bean.headicon));
                            UserInfoConfig.setSlwid(String.valueOf(bean.slwId));
                            AFToast.showShort(LoginActivity.this, "登录成功");
                            // finish only schedules closing the activity, so the analytics calls
                            // below still run in this callback.
                            finish();
                            // Events are logged only when the server set no alert and the caller
                            // passed "1".
                            if(!bean.alert){
                                if("1".equals(one)){
                                    MobclickAgent.onEvent(LoginActivity.this,"es_normalLoginVerCode_success");
                                    MobclickAgent.onEvent(LoginActivity.this,"es_normalLogin_success");
                                }
                            }

                            } else if (value.status.equals("3")) {//多店铺

                            Gson gson=new Gson();
                            // The whole result is reparsed, not just data, so LoginShopResult can
                            // read secretKey along with the shop list.
                            LoginShopResult bean =gson.fromJson(gson.toJson(value), LoginShopResult.class);
                            UserInfoConfig.setIsLogin(true);
                            UserInfoConfig.setManyShop(true);
                            // The shop list JSON is stored as is. MainActivity URL-encodes it into
                            // the shop selection page address together with the secret key.
                            UserInfoConfig.setShopInfo(gson.toJson(value.data));
                            UserInfoConfig.setSecretKey(bean.secretKey);
                            // Phone, nickname and shop id come from the first shop, so the list
                            // must hold at least one entry. No token is written in this branch.
                            UserInfoConfig.setUSERPHONeNAME(bean.data.get(0).mobile);
                            UserInfoConfig.setNickname(bean.data.get(0).slwName);
                            UserInfoConfig.setSlwid(bean.data.get(0).slwId);
                                AFToast.showShort(LoginActivity.this, "登录成功");
                                finish();
                            } else {
                                // String.valueOf keeps a null message from throwing; it shows as
                                // "null".
                                myToast(String.valueOf(value.message));
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        // Any transport or parsing failure shows the same generic network message.
                        myToast(R.string.network_failed);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from relabelling tv_getCode after the screen is
        // destroyed.
        time.cancel();
    }

    /**
     * Inner class, so its callbacks can reach the activity's tv_getCode.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tv_getCode.setText(R.string.afresh_get_code);
            tv_getCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Clickability is cleared on every tick and restored only in onFinish, so no new code
            // request can start mid-countdown.
            tv_getCode.setClickable(false);
            tv_getCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
