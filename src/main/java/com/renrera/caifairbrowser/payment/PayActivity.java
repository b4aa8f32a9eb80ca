/*
 * Runs an order payment screen that takes the order price and shopkeeper name from the launching
 * intent. It asks the server for payment channels and the account's remaining balance, then shows
 * how much is still owed. Tapping confirm with the alipay channel selected requests a charge page,
 * opens it in the embedded web view and sets mIsChecking. When the screen resumes in that state,
 * startChecking shows a countdown dialog driven by a Timer while getNewPaymmodes polls the balance
 * every two seconds. A balance higher than the last one seen counts as a completed payment and
 * closes the screen. The counter, mIsChecking and the last balance are shared by the timer ticks,
 * the poll callbacks and the lifecycle methods, all on the main thread.
 */
package com.renrera.caifairbrowser.payment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.appframe.framework.webview.AFWebView;
import com.appframe.library.component.notify.AFToast;
import com.appframe.utils.app.ActivityUtil;
import com.google.gson.Gson;
import com.renrera.caifairbrowser.R;
import com.renrera.caifairbrowser.payment.bean.RechargeInfoBean;
import com.renrera.caifairbrowser.payment.bean.YongJinHuankuanZhiFuMethodBean;
import com.renrera.caifairbrowser.utils.ClickTimeUtlis;
import com.renrera.caifairbrowser.view.MyDialog;
import com.welnoria.caifair.support.view.RechargeCheckDialog;
import com.renrera.caifairbrowser.view.RechargeListView;
import com.renrera.support.BaseActivity;
import com.renrera.support.api.CustomObserver;
import com.renrera.support.api.input.AlipayShouqianbaChargeBody;
import com.renrera.support.api.input.MoneyApliayBody;
import com.renrera.support.api.input.PayResultsBody;
import com.renrera.support.api.input.RechargeBaseBody;
import com.renrera.support.api.interfaces.UserDataManager;
import com.renrera.support.api.output.AlipayShouqianbaChargeResult;
import com.renrera.support.api.output.ApliayResult;
import com.welnoria.caifair.support.api.output.BaseResult;
import com.renrera.support.api.output.PayResult;
import com.renrera.support.api.output.RechargeCoinResult;
import com.renrera.support.config.UserInfoConfig;
import com.renrera.support.utils.JKResponseUtil;
import com.renrera.support.view.Notice;
import com.welnoria.caifair.support.component.ProgressDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PayActivity extends BaseActivity {
    /**
     * Number of one-second countdown ticks in one checking round; polling also stops once the
     * counter reaches zero.
     */
    private static final int COUNT = 10;
    /**
     * Message format for the countdown dialog; %s receives the remaining tick count.
     */
    private static final String CHARGE_CHECKING = "充值结果查询中(%s)．．．";

    private Button mButton;
    private ImageView mLeft_id;
    private RechargeListView mRechargeListView;
    private AFWebView mWebView;
    /**
     * True until the first successful channel load fills the channel list and enables the confirm
     * button, so later polls do not show the list again.
     */
    private boolean mIsUpdateRechargeListViewFlag = true;
    private RechargeCheckDialog mCheckingDialog;
    private RechargeListView.OnItemClickListener mRechargeListener;
    private boolean mTryAgain = false;
    /**
     * Set once a charge page is opened and cleared when checking ends. It makes onResume start a
     * checking round and makes poll callbacks reschedule themselves instead of hiding the progress
     * dialog.
     */
    private boolean mIsChecking = false;
    /**
     * Remaining countdown ticks: startChecking sets it to COUNT and each timer tick decrements it.
     * Polls are rescheduled only while it is above zero.
     */
    private int mCounter = 0;
    private MyDialog mPopupDialog;
    private Timer mTimer;
    private ArrayList<RechargeCoinResult> mList = new ArrayList<>();
    private ProgressDialog mProgressDialog;
    private TextView mTvmoney;
    private TextView mIdMoney;
    private MyAdapter mMyAdapter;
    private String mRemainMoney;
    /**
     * -1 means no balance has been loaded yet; after that it holds the balance from the previous
     * successful load.
     */
    private double mOriginalRemainMomey = -1;
    private int mOrderPrices;
    private TextView tv_toDz;
    private TextView order_Money;
    private TextView remain;
    private String orderPrice;
    private String shopkeeperName;
    private TextView mOrderNeedPay;
    private double mDeposit;
    /**
     * Created in onCreate; it posts delayed polls and onPause clears them.
     */
    private Handler mHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        Intent intent = getIntent();
        orderPrice = intent.getStringExtra("orderPrice");
        shopkeeperName = intent.getStringExtra("shopkeeperName");
        initView();
        mHandler = new Handler();
        mIsChecking = false;
    }

    /**
     * Wraps getNewPaymmodes so it can be posted with a delay and removed again in onPause.
     */
    private Runnable mGetDataRunnable = new Runnable() {
        @Override
        public void run() {
            getNewPaymmodes();
        }
    };
    /**
     * Loads payment channels and the remaining balance. The same request fills the screen at first
     * and serves each poll while checking.
     */
    private void getNewPaymmodes() {
        if (!ActivityUtil.isAvailable(this)) {
            return;
        }

        // During checking the countdown dialog is already up, so the progress dialog is used only
        // for ordinary loads.
        if (!mIsChecking) {
            showProgressDialog();
        }

        RechargeBaseBody input = new RechargeBaseBody();
        input.immediateSign = "1";

        new UserDataManager(true)
                .chargeInfo(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseResult>() {
                    @Override
                    public void onError() {
                        if (!ActivityUtil.isAvailable(PayActivity.this)) {
                            return;
                        }

                        // A failed poll is retried after two seconds while the countdown is still
                        // running, so one network error does not end checking.
                        if (mIsChecking) {
                            if (mCounter > 0) {
                                if(mHandler == null || mGetDataRunnable == null){
                                    return;
                                }
                                mHandler.postDelayed(mGetDataRunnable,2000);
                            }
                        } else {
                            hideProgressDialog();
                        }
                    }

                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onSuccess(BaseResult objectBaseResult) {
                        if (objectBaseResult == null) {
                            return;
                        }

                        if (!ActivityUtil.isAvailable(PayActivity.this)) {
                            return;
                        }
                        // The result is serialized back to JSON so JKResponseUtil can test its
                        // status and map it onto RechargeInfoBean.
                        String jsonString = new Gson().toJson(objectBaseResult);

                        if (!mIsChecking) {
                            hideProgressDialog();
                        }

                        if (JKResponseUtil.isSuccess(jsonString)) {
                            RechargeInfoBean data = JKResponseUtil.getClassData(jsonString, RechargeInfoBean.class);
                            if (data != null) {
                                ArrayList<YongJinHuankuanZhiFuMethodBean> openChannels = RechargeInfoBean.getOpenChannels(data.getOnlineChannels());

                                if (mIsUpdateRechargeListViewFlag) {
                                    //在线充值通道返回结果判断
                                    mRechargeListView.show(openChannels);
                                    mIsUpdateRechargeListViewFlag = false;
                                    mButton.setBackgroundResource(R.drawable.btn_affirm_bg);
                                    mButton.setEnabled(true);
                                }
                                /**
                                 * 剩余金额
                                 */

                                mRemainMoney = data.getReserved1();

                                // Double.parseDouble throws on null or non-numeric text, so
                                // reserved1 must hold a number.
                                double v = Double.parseDouble(mRemainMoney);
                                // The first load only displays the balance. On later loads, a rise
                                // over the stored value is taken as the payment arriving. An equal
                                // or lower value schedules another poll if checking is still
                                // running.
                                if (mOriginalRemainMomey == -1) {
                                    remain.setText(mRemainMoney);
                                } else if (v > mOriginalRemainMomey) {
                                    /**
                                     * 充值成功后界面监听剩余金额的变化并返回成功结果
                                     */
                                    checkingDone();
                                    // Returning here skips storing the new balance, since the
                                    // screen is closing.
                                    return;
                                } else {
                                    if (mIsChecking) {
                                        if (mCounter > 0) {
                                            if (mHandler != null && mGetDataRunnable != null) {
                                                mHandler.postDelayed(mGetDataRunnable,2000);
                                            }
                                        }
                                    }
                                }
                                // Stored for the next comparison, so each poll is compared with
                                // the one before it, not with the first value.
                                mOriginalRemainMomey = v;
                                if (mOrderNeedPay != null) {
                                    //还需支付
                                    Double v1 = Double.valueOf(orderPrice);
                                    // The amount owed is the order price minus the balance,
                                    // rounded to two decimals. For example, an order price of
                                    // "100" and a balance of 30.5 give 69.5, shown as "69.5"
                                    // because Double's string form drops trailing zeros.
                                    // Double.valueOf throws if orderPrice is not numeric.
                                    Double a = v1 - v;
                                    Double v2 = Double.valueOf(Math.round(a * 100));
                                    Double cha = v2 / 100;
                                    mOrderNeedPay.setText(cha + "");
                                }
                            }

                        }
                    }
                });
    }

    /**
     * Ends checking after a detected payment: it closes the countdown dialog, stops the timer,
     * shows a success notice and closes the screen.
     */
    private void checkingDone() {
        if (mCheckingDialog != null) {
            mCheckingDialog.dismiss();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }

        Notice.show("支付成功");
        finish();
        mIsChecking = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideProgressDialog();

        if(mHandler != null && mGetDataRunnable != null){
            // Removing the pending poll stops polling while the screen is hidden; onResume
            // restarts it if the countdown dialog is still showing.
            mHandler.removeCallbacks(mGetDataRunnable);
        }
    }

    private void initView() {
        mLeft_id = (ImageView) findViewById(R.id.id_left);//点击返回
        tv_toDz = (TextView) findViewById(R.id.tv_toDz);
        tv_toDz.setText("向" + shopkeeperName + "转账");
        TextView money = (TextView) findViewById(R.id.id_order_money);

        money.setText(orderPrice);
        mOrderNeedPay = (TextView) findViewById(R.id.id_need_pay);

        remain = (TextView) findViewById(R.id.id_remain);

        mCheckingDialog = new RechargeCheckDialog(this);
        mProgressDialog = new ProgressDialog(this);
        mWebView = (AFWebView) findViewById(R.id.webView);
        mRechargeListView = (RechargeListView) findViewById(R.id.recharge_list_view);
        // Stays unusable for payment until the first channel load succeeds and enables it.
        mButton = (Button) findViewById(R.id.btn_topup_sure);

        mLeft_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /**
         * 立即转账按钮监听
         */
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recharge request is made only when isFastClick returns true.
                if (ClickTimeUtlis.isFastClick()) {
                    autoRecharge();
                }

            }
        });
    }

    private void autoRecharge() {

        //调起支付宝
        String channelId = mRechargeListView.getActiveChannel();
        if (channelId != null) {
            switch (channelId) {
                case "alipay":  // 支付宝在线充值
                    getAlipay();
                    break;

                default:
                    break;
            }
        }
    }

    private void getAlipay() {
        showProgressDialog();
        AlipayShouqianbaChargeBody body = new AlipayShouqianbaChargeBody();
        body.payWay = "1";
        // The amount sent is the text of the still-to-pay view, so it reflects the latest balance
        // calculation.
        body.money = mOrderNeedPay.getText().toString();
        body.immediateSign = "1";

        new UserDataManager(true)
                .alipayshouqianbaCharge(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<AlipayShouqianbaChargeResult>() {
                    @Override
                    public void onError() {
                        if (!ActivityUtil.isAvailable(PayActivity.this)) {
                            return;
                        }
                        hideProgressDialog();
                    }

                    @Override
                    public void onSuccess(AlipayShouqianbaChargeResult result) {
                        if (!ActivityUtil.isAvailable(PayActivity.this)) {
                            return;
                        }
                        hideProgressDialog();
                        if (result != null) {
                            loadWebview(mWebView, result.data.url);
                            // Setting this after opening the charge page makes the next onResume,
                            // such as after returning from the payment app, start a checking
                            // round.
                            mIsChecking = true;
                        }
                    }
                });
    }

    //账户余额
    private void gotoPay() {
        showProgressDialog();
        MoneyApliayBody moneyApliayBody = new MoneyApliayBody();
        // Sends the text of mTvmoney as the account amount with payWay 1 and opens the returned
        // page in the web view.
        moneyApliayBody.accountMoney = mTvmoney.getText().toString();
        moneyApliayBody.payWay = 1;

        new UserDataManager(true).moneyApliay(moneyApliayBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ApliayResult>() {
                    @Override
                    public void onError() {
                        if (!ActivityUtil.isAvailable(PayActivity.this)) {
                            return;
                        }
                        hideProgressDialog();
                    }

                    @Override
                    public void onSuccess(ApliayResult apliayResult) {
                        hideProgressDialog();
                        loadWebview(mWebView, apliayResult.data.url);
                    }
                });

    }

    /**
     * Loads the URL and installs a client that keeps ordinary links inside the view but hands
     * app-specific schemes to other apps.
     */
    public void loadWebview(AFWebView webView, String url) {
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false for a null URL leaves it to the web view's default handling.
                if (url == null) return false;
                try {
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("mailto:") //邮件
                            || url.startsWith("tel:")) { //电话
                        // WeChat, Alipay, mail and phone schemes open through an ACTION_VIEW
                        // intent. When no app can take the intent, startActivityForResult throws
                        // ActivityNotFoundException, and the catch turns that into a toast saying
                        // the matching app is not installed.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // Request code 456 returns to onActivityResult, which only forwards it to
                        // the superclass; the payment check is started by onResume instead.
                        startActivityForResult(intent, 456);
                        return true;
                    }
                } catch (Exception e) {
                    AFToast.showShort(PayActivity.this, "未安装相应的应用");
                    return true;
                }
                // Every other URL loads in the same view, and returning true keeps the default
                // handling from loading it a second time.
                webView.loadUrl(url);
                return true;
            }

        });
    }

    /**
     * 显示加载
     */
    @Override
    public void showProgressDialog() {
        // The isShow checks keep repeated calls from stacking dialogs or dismissing one twice.
        if (mProgressDialog != null && !mProgressDialog.isShow()) {
            mProgressDialog.show();
        }
    }

    /**
     * 隐藏加载
     */
    @Override
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShow()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the server for a payment result using the stored user token. Any non-null response ends
     * checking as checkingDone does, but with a "付款成功" toast. Errors are ignored after the
     * availability check, so nothing is retried.
     */
    private void goToPayResulet() {
        if (!ActivityUtil.isAvailable(this)) {
            return;
        }
        PayResultsBody payResultsBody = new PayResultsBody();
        payResultsBody.token = UserInfoConfig.getToken();
        UserDataManager userDataManager = new UserDataManager(true);
        userDataManager.sqbQueryEntrance(payResultsBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<PayResult>() {
                    @Override
                    public void onError() {
                        if (!ActivityUtil.isAvailable(PayActivity.this)) {
                            return;
                        }

                    }

                    @Override
                    public void onSuccess(PayResult payResult) {
                        if (payResult == null) {
                            return;
                        }
                        if (!ActivityUtil.isAvailable(PayActivity.this)) {
                            return;
                        }
                        if (mCheckingDialog != null) {
                            mCheckingDialog.dismiss();
                        }
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                        mIsChecking = false;
                        AFToast.showShort(PayActivity.this, "付款成功");
                        finish();
                    }
                });
    }

    /**
     * Starts one checking round: the timer fires at once and then every second, and the first poll
     * is sent right away.
     */
    private void startChecking() {
        String message = String.format(CHARGE_CHECKING, mCounter);
        // Reset before the timer starts, so each round, including a retry, gets the full count.
        mCounter = COUNT;

        TimerTask task = new TimerTask() {
            public void run() {
                // Timer tasks run on a background thread. The tick is moved to the main thread
                // because it touches dialogs and the shared counter.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (!ActivityUtil.isAvailable(PayActivity.this)) {
                            checkingCanceled();
                            return;
                        }

                        // With COUNT at 10, ticks show 10 down to 1 over about ten seconds, and
                        // the eleventh tick ends the round. Polls rescheduled every two seconds
                        // stop once the counter reaches zero.
                        if (mCounter > 0) {
                            if (mCheckingDialog != null) {
                                String message = String.format(CHARGE_CHECKING, mCounter);
                                mCheckingDialog.setMessage(message);
                            }
                            mCounter--;
                        } else {
                            checkingCanceled();

                            //充值未成功情况,显示再查一次之后的提示文字
                            if (mTryAgain) {
                                mTryAgain = false;

                                mPopupDialog = new MyDialog(PayActivity.this, R.style.Theme_pop_dialog);
                                mPopupDialog.setMessage("抱歉，暂未获取到转账结果，请稍候再查询");
                                mPopupDialog
                                        .setYesOnclickListener("确定", new MyDialog.onYesOnclickListener() {
                                            @Override
                                            public void onYesOnclick() {
                                                finish();
                                                mIsChecking = false;
                                            }
                                        }, true);
                                mPopupDialog.show();
                            } else {
                                //充值未成功提示一次
                                mPopupDialog = new MyDialog(PayActivity.this, R.style.Theme_pop_dialog);
                                mPopupDialog.setMessage("抱歉，暂未获取到转账结果，您可以稍候再查询或者再查一次");

                                mPopupDialog.setYesOnclickListener("再查一次", new MyDialog.onYesOnclickListener() {

                                    @Override
                                    public void onYesOnclick() {
                                        // mTryAgain makes onResume skip starting another round and
                                        // makes the next failure show the final message.
                                        mTryAgain = true;
                                        mIsChecking = true;
                                        startChecking();
                                        mPopupDialog.dismiss();

                                    }
                                }, false);

                                mPopupDialog.setNoOnclickListener("取消", new MyDialog.onNoOnclickListener() {

                                    @Override
                                    public void onNoClick() {
                                        finish();
                                        mIsChecking = false;
                                    }
                                });
                                mPopupDialog.show();

                                return;

                            }
                        }
                    }
                });
            }
        };

        mCheckingDialog.setMessage(message);
        mCheckingDialog.show();

        mTimer = null;
        // Each round needs a new Timer because a cancelled Timer cannot schedule tasks again.
        mTimer = new Timer();
        mTimer.schedule(task, 0, 1000);

        getNewPaymmodes();
    }

    /**
     * 即 查询次数完了dialog取消了
     */
    private void checkingCanceled() {
        //定时器停止，进度条消失
        if (mCheckingDialog != null) {
            mCheckingDialog.dismiss();
        }
        // Clearing the flag stops poll callbacks from rescheduling and keeps onResume from
        // starting a new round.
        mIsChecking = false;

        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Converts a numeric string to an int by dropping the fraction, so "12.9" gives 12;
     * non-numeric text throws NumberFormatException.
     */
    private int charaTo(String value) {
        Double v1 = Double.valueOf(value);
        return v1.intValue();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // With no countdown showing and no retry pending, an active check with a selected channel
        // starts a new round; otherwise the screen just reloads channels and balance. If the
        // countdown is still showing, polling stopped by onPause resumes. With no countdown but a
        // retry pending, nothing is loaded.
        if (!mCheckingDialog.isShowing() && !mTryAgain) {
            if (mIsChecking) {
                if (mRechargeListView != null) {
                    String channelId = mRechargeListView.getActiveChannel();
                    if (channelId != null) {
                        // 如果正在检查余额
                        startChecking();
                        return;
                    }
                }
            }
            getNewPaymmodes();

        } else if (mCheckingDialog.isShowing()) {
            // onPause 停掉了余额查询，查询框还在时接着查
            getNewPaymmodes();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the popup here keeps it from outliving the activity's window.
        if (mPopupDialog != null) {
            if (mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
        }
    }

}
