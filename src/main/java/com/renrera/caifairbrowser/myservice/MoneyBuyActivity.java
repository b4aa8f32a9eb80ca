/*
 * Runs the screen where the user buys virtual coins. onCreate reads the "from" extra to choose
 * between a fixed amount screen and a grid of six preset amounts, then requests the open recharge
 * channels, and onResume fetches the coin balance. The confirm button reads the amount from
 * whichever layout is visible, checks it, and passes control on by the active channel key. Several
 * channel requests set mIsRecharged, so the next balance fetch compares the new balance with the
 * shown one and reports success. The quick-pay path goes through card lookup, pay or add-card
 * popups and EventBus selection events, and payment pages load in the embedded web view.
 */
package com.renrera.caifairbrowser.myservice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appframe.framework.webview.AFWebView;
import com.appframe.library.component.notify.AFToast;
import com.appframe.utils.app.ActivityUtil;
import com.appframe.utils.app.AppRuntimeUtil;
import com.appframe.utils.logger.Logger;
import com.google.gson.Gson;
import com.renrera.caifairbrowser.R;
import com.renrera.caifairbrowser.bean.GoldBean;
import com.renrera.caifairbrowser.myservice.bean.EventSelectBankCardBean;
import com.renrera.caifairbrowser.payment.MyAdapter;
import com.renrera.caifairbrowser.payment.bean.RechargeInfoBean;
import com.renrera.caifairbrowser.payment.bean.YongJinHuankuanZhiFuMethodBean;
import com.renrera.caifairbrowser.utils.BankUtil;
import com.renrera.caifairbrowser.view.BankCardPayPopupDialog;
import com.renrera.caifairbrowser.view.BankCardPopupDialog;
import com.renrera.caifairbrowser.view.MyDialog;
import com.renrera.caifairbrowser.view.RechargeListView;
import com.welnoria.caifair.support.ActionListener;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.renrera.support.BaseActivity;
import com.renrera.support.api.CustomObserver;
import com.renrera.support.api.input.BankCardInfoBody;
import com.renrera.support.api.input.BankCardSaveBody;
import com.renrera.support.api.input.BaseBody;
import com.renrera.support.api.input.MoneyApliayBody;
import com.renrera.support.api.input.MoneyEbaoBody;
import com.renrera.support.api.input.SaveBankCardBody;
import com.renrera.support.api.interfaces.UserDataManager;
import com.renrera.support.api.output.ApliayResult;
import com.welnoria.caifair.support.api.output.BaseResult;
import com.renrera.support.api.output.JingDongCoinResult;
import com.renrera.support.api.output.MoneyEbaoResult;
import com.welnoria.caifair.support.component.h5sdk.MoneyResult;
import com.renrera.support.api.output.RechargeCoinResult;
import com.renrera.support.utils.JKResponseUtil;
import com.renrera.support.utils.StringUtils;
import com.renrera.support.view.Notice;
import com.welnoria.caifair.support.component.ProgressDialog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The ARouter route path lets other modules open this activity by path rather than by class.
 */
@Route(path = "/mine/myservice/moneybuy")
public class MoneyBuyActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "MoneyBuyActivity";
    private static final int HAS_INPUT_MONEY = 1;
    private static final int NO_INPUT_MONEY = 0;
    public static final int REQUEST_CODE_BANK = 0;
    private ProgressDialog progressDialog = null;
    private TextView moneyLeft;
    private TextView moneyRight;
    private TextView remain;
    private TextView input;
    private Button btnTopupSure;
    private RechargeListView mRechargeListView;
    private ImageView mLeft_id;
    /**
     * Set to true once a recharge request succeeds. The next successful balance fetch reads it and
     * clears it, which switches that fetch from plainly showing the balance to comparing it with
     * the balance already shown.
     */
    private boolean mIsRecharged;
    private AFWebView mWebView;
    private MyDialog mPopupDialog;
    /**
     * Created only by the channel that loads its page in the web view, and cancelled in onPause so
     * it stops ticking while the screen is not in the foreground.
     */
    private TimeCount time;
    private TextView mTextView_5;
    private TextView mTextView_2;
    private TextView mOrder_count;
    private LinearLayout mLayout_2;
    private TextView mTeView_3;
    private RelativeLayout mRlayout_1;
    private LinearLayout mId_charge_normal;
    /**
     * Read from the "from" extra with a default of 0. A value of 1 means the amount is derived
     * from the "money" extra, and any other value shows the preset grid.
     */
    private int mFrom;
    /**
     * Target amount passed in the intent when mFrom is 1. getAccountInfo parses it as an integer,
     * so only whole numbers give a result.
     */
    private String mMoney;
    /**
     * Money string of the last tapped preset. It stays null until a tap, so confirming before any
     * tap makes Float.parseFloat throw, and onClick shows the invalid-amount notice.
     */
    private String mMoney1;
    private List<GoldBean> mBeanList;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initData toggles the views it looks up. iniDatas must
        // also come before initAdapter, because the adapter is built from mBeanList.
        setContentView(R.layout.mine_activity_money_buy);
        initView();
        initData();
        iniDatas();
        initAdapter();
        setDataToView();
        // Registers for EventBus so onEventMainThread receives bank card selection events posted
        // while this activity is alive.
        EventBus.getDefault().register(this);
        MobclickAgent.onEvent(this, "es_coinDetail_display");
    }

    /**
     * Fills mBeanList with six presets. Each money string is the same figure as its amount with
     * two decimals, for example amount "58" with money "58.00", and the grid shows them in this
     * order.
     */
    private void iniDatas() {
        mBeanList = new ArrayList<>();

        GoldBean bean1 = new GoldBean();
        bean1.setMoney("10.00");
        bean1.setAmount("10");
        GoldBean bean2 = new GoldBean();
        bean2.setMoney("20.00");
        bean2.setAmount("20");
        GoldBean bean3 = new GoldBean();
        bean3.setMoney("40.00");
        bean3.setAmount("40");
        GoldBean bean4 = new GoldBean();
        bean4.setMoney("58.00");
        bean4.setAmount("58");
        GoldBean bean5 = new GoldBean();
        bean5.setMoney("116.00");
        bean5.setAmount("116");
        GoldBean bean6 = new GoldBean();
        bean6.setMoney("232.00");
        bean6.setAmount("232");

        mBeanList.add(bean1);
        mBeanList.add(bean2);
        mBeanList.add(bean3);
        mBeanList.add(bean4);
        mBeanList.add(bean5);
        mBeanList.add(bean6);
    }

    /**
     * Card list from the last card info response. It is later reordered in place by selection
     * events, so it must stay the same list the pay popup was given.
     */
    private List<BankCardInfoBody.ListBean> bankCardList;
    private BankCardPopupDialog mCardPopup;
    private ActionListener mActoinListener;
    private BankCardPayPopupDialog mPayPopup;
    /**
     * Amount last returned by getRechargeMoney. It is not passed as a parameter; the ebao, jdpay
     * and alipay-style requests and the pay popup all read this field, so it has to be set by
     * onClick first.
     */
    private String money;
    /**
     * Passed to the adapter as the starting position before any tap. It is not a valid index into
     * the six-item list.
     */
    private int defaults = -1;

    private void initAdapter() {
        // Lays the presets out three per row, so the six items fill two rows. A tap stores the
        // position in the adapter, redraws the whole grid so the highlight moves, and keeps that
        // preset's money string as the pending amount.
        final MyAdapter myAdapter = new MyAdapter(this, mBeanList);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(myAdapter);
        myAdapter.setmPosition(defaults);
        myAdapter.setGetListener(new MyAdapter.GetListener() {
            @Override
            public void onClick(int position) {
                myAdapter.setmPosition(position);
                myAdapter.notifyDataSetChanged();
                mMoney1 = mBeanList.get(position).getMoney();
            }
        });
    }

    private void initData() {
        // When the extra is missing the default 0 applies, which takes the preset grid branch.
        mFrom = getIntent().getIntExtra("from",0);
        if (mFrom == 1) {
            mMoney = getIntent().getStringExtra("money");
            // Shows the fixed amount area. Because it is visible, getRechargeMoney reads the
            // derived amount from mTextView_5 instead of from the grid.
            mId_charge_normal.setVisibility(View.VISIBLE);
            mRlayout_1.setVisibility(View.VISIBLE);
            mTeView_3.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mLayout_2.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        mLeft_id = findViewById(R.id.id_left);
        mTextView_5 = findViewById(R.id.textView_5);
        mTextView_2 = findViewById(R.id.textView_2);
        mOrder_count = findViewById(R.id.order_count);
        mLayout_2 = findViewById(R.id.layout_2);
        mTeView_3 = findViewById(R.id.teView_3);
        mRlayout_1 = findViewById(R.id.rlayout_1);
        mId_charge_normal = findViewById(R.id.id_charge_normal);
        mRecyclerView = findViewById(R.id.recycleView);
        // The progress dialog is created here, once, and reused by the balance fetch and the
        // recharge requests.
        progressDialog = new ProgressDialog(this);
        input = (TextView) findViewById(R.id.id_input);
        remain = (TextView) findViewById(R.id.id_remain);
        mRechargeListView = (RechargeListView) findViewById(R.id.recharge_list_view);
        btnTopupSure = (Button) findViewById(R.id.btn_topup_sure);
        btnTopupSure.setOnClickListener(this);
        mWebView = findViewById(R.id.webView);
        mLeft_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setDataToView() {
        requestRechargeChannels();
    }

    // 一开始跳转到此Activity时就会走该方法，目的是获取此人的虚拟币数量
    @Override
    protected void onResume() {
        super.onResume();
        getAccountInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any request dialog still open, so it does not stay up after the user leaves.
        hideProgressDialog();
        // 把倒计时结束
        if (time != null) {
            time.cancel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the success dialog if it is still showing when the activity is destroyed.
        if (mPopupDialog != null && mPopupDialog.isShowing()) {
            mPopupDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Checks the amount in order. "0" shows the enter-amount notice, because the zero check
        // runs before the negative one. "-5" shows the invalid-value text followed by -5.0. A
        // valid amount with no channel chosen shows the channel hint. Only an amount such as
        // "20.00" with a channel chosen reaches autoRecharge.
        if (v == btnTopupSure) {
            // 充值
            float b;
            try {
                b = Float.parseFloat(getRechargeMoney());
            } catch (Exception e) {
                Notice.show("输入的金额无效");
                return;
            }
            if (b == 0) {
                Notice.show(R.string.input_value);
            } else if (b <= 0) {
                Notice.show(getString(R.string.invalid_value) + b);
            } else if (mRechargeListView.isNoneChoose()) {
                Notice.show(R.string.recharge_none_channel_choose_hint);
            } else {
                autoRecharge();
            }
        }
    }

    /**
     * 设置按钮的选中背景
     */
    private void updateButtonStatus(View button) {
        if (button != null) {
            button.setBackgroundResource(R.drawable.mine_deposit_money_selected_bg);
        }
    }

    /**
     * 查询此人的虚拟账户余额
     */
    private void getAccountInfo() {

        // Shown before the request and dismissed in both callbacks, so a failed fetch does not
        // leave it on screen.
        progressDialog.show();
        BaseBody baseRequset = new BaseBody();
        UserDataManager userDataManager = new UserDataManager(true);
        userDataManager.accountInfo(baseRequset).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<MoneyResult>() {

            @Override
            public void onError() {
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(MoneyResult result) {
                progressDialog.dismiss();
                try {
                    // Stops if the activity finished while the request was in flight, so views are
                    // not touched after that.
                    if (!ActivityUtil.isAvailable(MoneyBuyActivity.this)) return;
                    if (result.data != null) {
                        if (!mIsRecharged) {
                            remain.setText(result.data.virtualCoin);
                            if (mFrom == 0) {
                                
                            }else if (mFrom == 1) {
                                // Works out how many coins are still needed. With mMoney "100" and
                                // a balance of "30", 70 goes into three views. mTextView_5 is the
                                // view getRechargeMoney reads, so 70 becomes the purchase amount.
                                // A non-integer string throws here and is caught below.
                                int money_count = Integer.valueOf(mMoney) - Integer.valueOf(result.data.virtualCoin);
                                mOrder_count.setText(String.valueOf(money_count));
                                mTextView_2.setText(String.valueOf(money_count));
                                mTextView_5.setText(String.valueOf(money_count));
                                String s = input.getText().toString();
                                String money1 = s + "元";
                                String money2 = s + "金币";
                                updateButtonStatus(null);
                            }
                        } else {
                            // The flag is cleared before comparing, so a later resume shows the
                            // balance plainly, whichever way the comparison goes.
                            mIsRecharged = false;
                            //显示充值后金额是否和原来有改变
                            //当余额增加时提示
                            if (Integer.valueOf(result.data.virtualCoin) > Integer.valueOf(remain.getText().toString())) {
                                // Lets the calling screen know in its result that coins were
                                // bought.
                                setResult(RESULT_OK);
                                remain.setText(result.data.virtualCoin);
                                mPopupDialog = new MyDialog(MoneyBuyActivity.this, R.style.Theme_pop_dialog);
                                mPopupDialog.setMessage("购买成功");
                                mPopupDialog.show();
                                mPopupDialog.setYesOnclickListener("确定", new MyDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesOnclick() {
                                        // Confirming the dialog closes the whole screen as well as
                                        // the dialog.
                                        finish();
                                        mPopupDialog.dismiss();
                                    }
                                }, true);
                            } else {
                                AFToast.showShort(com.renrera.caifairbrowser.myservice.MoneyBuyActivity.this,"您未充值哦");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void requestRechargeChannels() {
        BaseBody request = new BaseBody();
        UserDataManager userDataManager = new UserDataManager(true);
        // Errors are ignored here, so on failure the channel list stays empty and onClick keeps
        // showing the no-channel hint.
        userDataManager.rechargeCoin(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<RechargeCoinResult>() {
            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(RechargeCoinResult result) {
                if (!ActivityUtil.isAvailable(MoneyBuyActivity.this))
                    return;
                if (result.data != null) {
                    // The typed result is turned back into JSON with Gson so that JKResponseUtil
                    // can pull out the channel list as YongJinHuankuanZhiFuMethodBean items.
                    // RechargeInfoBean then filters it to the open channels shown.
                    List<YongJinHuankuanZhiFuMethodBean> channelList = JKResponseUtil.getListData(new Gson().toJson(result), YongJinHuankuanZhiFuMethodBean.class);
                    List<YongJinHuankuanZhiFuMethodBean> showChannels = RechargeInfoBean.getOpenChannels(channelList);
                    mRechargeListView.show(showChannels);
                    mRechargeListView.setOnItemClickListener(new RechargeListView.OnItemClickListener() {
                        @Override
                        public void onItemClick(YongJinHuankuanZhiFuMethodBean bean, int position) {
                            // Item clicks only record an analytics event. The chosen channel is
                            // read back later from mRechargeListView through getActiveChannel.
                            MobclickAgent.onEvent(MoneyBuyActivity.this, "es_coinDetail_channelClick");
                        }
                    });
                }
            }
        });
    }

    private void autoRecharge() {
        // A null channel does nothing. The keys alipay_official and postar, and any unknown key,
        // also start no request. The alipay and qqwallet keys share getAlipay and differ only in
        // the type string passed.
        String channel = mRechargeListView.getActiveChannel();
        if (channel != null) {
            switch (channel) {
                case "ebao":
                    getEbao();
                    break;
                case "alipay":
                    getAlipay("1");
                    break;
                case "ysepayFast":
                    showSelectBankCard();
                    break;
                case "qqwallet":
                    getAlipay("2");
                    break;
                case "alipay_official":
                    break;
                case "jdpay":
                    getJingdong();
                    break;
                case "postar":
                    break;
                default:
                    break;
            }
        }
    }

    private void showSelectBankCard() {
        BaseBody request = new BaseBody();
        UserDataManager userDataManager = new UserDataManager(true);
        // Fetches the saved bank cards for the quick-pay channel. With at least one card it opens
        // the pay popup for the current amount; otherwise it opens the add-card popup.
        userDataManager.bankCardInfo(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<BaseResult<BankCardInfoBody>>() {
            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(BaseResult<BankCardInfoBody> bankResult) {
                if (bankResult.data != null && bankResult.data.getList() != null && bankResult.data.getList().size() > 0) {
                    bankCardList = bankResult.data.getList();
                    mPayPopup = new BankCardPayPopupDialog(MoneyBuyActivity.this)
                            .showBankMoney(money, bankResult.data.getList())
                            .setTitle("快捷支付")
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only a tap on the bank info row opens the card chooser;
                                    // other clicks in the pay popup are not handled here.
                                    if (v.getId() == R.id.rl_bank_info) {
                                        showBankCardList(bankCardList);
                                    }
                                }
                            })
                            .show();
                } else {
                    mCardPopup = new BankCardPopupDialog(MoneyBuyActivity.this)
                            .setBankCardList(bankResult.data.getList())
                            .setTitle("选择支付银行卡")
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Any click in the add-card popup submits its form through
                                    // addBankCard, which reads its fields from mCardPopup.
                                    addBankCard();
                                }
                            })
                            .show();
                }
            }
        });
    }

    private void addBankCard() {
        // Checks the fields in order: card number, bank name, phone, then phone length. The first
        // one that fails shows a toast and nothing is sent, so a phone of ten characters stops at
        // the full-phone toast.
        if (StringUtils.isBlank(mCardPopup.getCardNum())) {
            myToast("请输入卡号");
        } else if (StringUtils.isBlank(mCardPopup.getBankName())) {
            myToast("请选择银行名称");
        } else if (StringUtils.isBlank(mCardPopup.getPhone())) {
            myToast("请输入手机号");
        } else if (mCardPopup.getPhone().length() < 11) {
            myToast("请输入完整手机号");
        } else {
            SaveBankCardBody request = new SaveBankCardBody();
            request.bankCardNo = mCardPopup.getCardNum();
            request.accountName = mCardPopup.getName();
            request.bankName = mCardPopup.getBankName();
            // The bank type is not entered by the user; BankUtil derives it from the chosen bank
            // name.
            request.bankType = BankUtil.getBankType(mCardPopup.getBankName());
            request.phone = mCardPopup.getPhone();
            request.bankCardType = "DEBIT";

            UserDataManager userDataManager = new UserDataManager(true);
            userDataManager.saveCardInfo(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<BaseResult<BankCardSaveBody>>() {
                @Override
                public void onError() {

                }

                @Override
                public void onSuccess(BaseResult<BankCardSaveBody> saveResult) {
                    // Only a "0" status together with a returned card id counts as saved. The
                    // popup then closes, and showSelectBankCard runs again so the new card now
                    // leads to the pay popup.
                    if (saveResult.status.equals("0") && saveResult.data.bankCardId != null) {
                        AFToast.showShort(MoneyBuyActivity.this, saveResult.message);
                        mCardPopup.dismiss();
                        showSelectBankCard();
                    }
                }
            });
        }
    }

    private void showBankCardList(List<BankCardInfoBody.ListBean> listBeans) {
        // Replaces mCardPopup with a list popup. Its click handler also goes to addBankCard, which
        // reads the form of this same popup.
        mCardPopup = new BankCardPopupDialog(this)
                .setBankCardList(listBeans)
                .setTitle("选择支付银行卡")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addBankCard();
                    }
                })
                .show();
    }

    private void getEbao() {
        // Sends the current money field. Only a response with data hides the dialog and sets
        // mIsRecharged, so the balance comparison runs on the next resume.
        showProgressDialog();
        MoneyEbaoBody request = new MoneyEbaoBody();
        request.money = money;
        UserDataManager userDataManager = new UserDataManager(true);
        userDataManager.moneyEbao(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<MoneyEbaoResult>() {
                    @Override
                    public void onError() {
                        // On error the dialog is hidden only if the activity is still available.
                        if (!ActivityUtil.isAvailable(MoneyBuyActivity.this))
                            return;
                        hideProgressDialog();
                    }

                    @Override
                    public void onSuccess(MoneyEbaoResult result) {
                        if (result.data != null) {
                            hideProgressDialog();
                            String url = String.valueOf(result.data.url);
                            mIsRecharged = true;
                        }
                    }
                });
    }

    public void getJingdong() {
        progressDialog.dismiss();
        // Sends the same amount body as getEbao. Any non-null response marks the recharge as
        // started.
        MoneyEbaoBody request = new MoneyEbaoBody();
        request.money = money;
        UserDataManager userDataManager = new UserDataManager(true);
        userDataManager.jingdongCoin(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<JingDongCoinResult>() {
            @Override
            public void onError() {
                if (!ActivityUtil.isAvailable(MoneyBuyActivity.this))
                    return;
                hideProgressDialog();
            }

            @Override
            public void onSuccess(JingDongCoinResult jingdongResult) {
                if (jingdongResult != null) {
                    String url = String.valueOf(jingdongResult.data.url);
                    String body = String.valueOf(jingdongResult.data.body);
                    //标记已发起充值
                    mIsRecharged = true;
                }
            }
        });
    }

    private void getAlipay(final String type) {
        showProgressDialog();
        final MoneyApliayBody body = new MoneyApliayBody();
        body.money = money;
        // Type "1" sets payWay to 1 and type "2" sets it to 6; any other type keeps the body's
        // default payWay.
        if (type.equals("1")) {
            body.payWay = 1;
        }
        if (type.equals("2")) {
            body.payWay = 6;
        }
        UserDataManager userDataManager = new UserDataManager(true);
        userDataManager.moneyApliays(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ApliayResult>() {
                    @Override
                    public void onError() {
                        if (!ActivityUtil.isAvailable(MoneyBuyActivity.this))
                            return;
                        hideProgressDialog();
                    }

                    @Override
                    public void onSuccess(ApliayResult apliayResult) {
                        if (apliayResult != null) {
                            // Opens the returned payment URL inside this screen's web view instead
                            // of handing it to the system.
                            loadWebview(mWebView, apliayResult.data.url);
                            //标记已发起充值
                            mIsRecharged = true;

                            // Starts a three-second countdown that ticks once a second and is
                            // cancelled in onPause.
                            time = new TimeCount(3000, 1000, body.accountMoney, apliayResult.data.url);
                            time.start();
                        }
                    }
                });
    }

    // 根据 mId_charge_normal 是否显示来取充值金额
    private String getRechargeMoney() {
        // Sets the money field as well as returning it, because the request methods read that
        // field. In the grid layout the value is null until a preset is tapped.
        if (mId_charge_normal.getVisibility() == View.VISIBLE) {
            money = mTextView_5.getText().toString();
        } else {
            money = mMoney1;
        }
        return money;
    }

    /**
     * Loads the given URL into the web view and installs a client that decides how later
     * navigations inside it are handled.
     */
    public void loadWebview(final AFWebView mWebView, String data) {
        mWebView.loadUrl(data);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // On any SSL error the load is cancelled rather than continued.
                handler.cancel();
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

                // A null URL returns false, leaving the web view to handle it by default.
                if (url == null) return false;
                try {
                    // These schemes cannot be loaded as pages, so they are sent out as an
                    // ACTION_VIEW intent with request code 456. Returning true stops the web view
                    // from trying them itself.
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("mailto:") //邮箱
                            || url.startsWith("tel:")//电话
                    ) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivityForResult(intent, 456);
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    // The listener callback and the toast run only when mActoinListener has been
                    // set; the false return happens either way.
                    if (mActoinListener != null) {
                        mActoinListener.onAction(MoneyBuyActivity.this, -1);
                        AFToast.showShort(AppRuntimeUtil.getInstance().getCurrentActivity(), "未安装支付宝");
                    }
                    return false;   //没有安装该app时，自动展示错误页面
                }

                // Any other URL is reloaded into the same web view, and returning true marks the
                // navigation as handled.
                mWebView.loadUrl(url);
                return true;
            }
        });
    }

    @Subscribe
    public void onEventMainThread(EventSelectBankCardBean eventSelectBankCardBean) {
        if (eventSelectBankCardBean != null) {
            // Position Integer.MAX_VALUE is used as the signal to close the screen rather than as
            // a card index.
            if (eventSelectBankCardBean.getPosition() == Integer.MAX_VALUE) {
                finish();
            } else {
                mCardPopup.dismiss();
                // Moves the chosen card to the front of the list. For cards [A, B, C] and position
                // 2, C is removed and inserted at 0, giving [C, A, B], so the new pay popup shows
                // C first.
                bankCardList.add(0, bankCardList.remove(eventSelectBankCardBean.getPosition()));
                // Builds a fresh pay popup on the reordered list, with the same bank info row
                // handler as in showSelectBankCard.
                mPayPopup = new BankCardPayPopupDialog(MoneyBuyActivity.this)
                        .showBankMoney(money, bankCardList)
                        .setTitle("快捷支付")
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getId() == R.id.rl_bank_info) {
                                    showBankCardList(bankCardList);
                                }
                            }
                        })
                        .show();
            }
        }
    }

    // 倒计时器设置
    class TimeCount extends CountDownTimer {
        private String money;
        private String url;

        /**
         * millisInFuture is the total run time and countDownInterval is the time between ticks.
         * With the 3000 and 1000 passed in getAlipay, onTick fires about once a second before
         * onFinish.
         */
        public TimeCount(long millisInFuture, long countDownInterval, String money, String url) {
            super(millisInFuture, countDownInterval);
            this.money = money;
            this.url = url;
        }

        @Override
        public void onFinish() {// 计时完毕时触发
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Each tick only writes a log line; nothing on screen changes while it counts down.
            Logger.getLogger().e("倒计时中....");
        }
    }
}
