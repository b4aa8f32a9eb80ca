/*
 * Drives a two-step bank card quick-payment sheet at the bottom of the screen. showBankMoney fills
 * in the amount and preselects the first card. Pressing the main button while it reads "确认支付"
 * calls getVerifyCode; when that succeeds, the returned order id goes into orderId and showCodePop
 * turns the same views into the code-entry stage. Pressing the button in that stage calls
 * payAuthCode, which sends orderId, the six-character code and the selected card's phone; on
 * success it closes the dialog and posts an EventSelectBankCardBean on EventBus. The back arrow
 * returns to the selection stage, and tapping the card row dismisses the dialog and passes the
 * click to the outer listener.
 */
package com.renrera.caifairbrowser.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appframe.library.component.notify.AFToast;
import com.renrera.caifairbrowser.R;
import com.renrera.caifairbrowser.myservice.bean.EventSelectBankCardBean;
import com.renrera.caifairbrowser.utils.BankUtil;
import com.renrera.caifairbrowser.utils.VerifyCodeViewJava;
import com.renrera.support.api.CustomObserver;
import com.renrera.support.api.input.BankCardInfoBody;
import com.renrera.support.api.input.PayAuthBody;
import com.renrera.support.api.input.PayAuthResultBody;
import com.renrera.support.api.input.VerifyCodeBody;
import com.renrera.support.api.input.VerifyCodeResultBody;
import com.renrera.support.api.interfaces.UserDataManager;
import com.welnoria.caifair.support.api.output.BaseResult;
import com.renrera.support.config.UserInfoConfig;
import com.welnoria.caifair.support.utils.CommonUtil;
import com.welnoria.caifair.support.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Wraps a Dialog instead of extending it and handles the clicks of the card row, back arrow and
 * main button itself; the builder-style methods return this so calls can be chained.
 */
public class BankCardPayPopupDialog implements View.OnClickListener{

    private Dialog mDialog;

    private TextView mHeader,tvMoney,tvBankInfo;

    private RelativeLayout rlBankInfo;

    private LinearLayout llMoney,llVerifyCode;

    private ImageView ivLeft,ivMore;

    private Button mSure;

    private Context mContext;

    private View.OnClickListener mOnClickListener;

    private VerifyCodeViewJava verifyView;

    /**
     * Set to the first list entry by showBankMoney; its card number, phone and bank name go into
     * the code request, and its phone is sent again with the payment.
     */
    private BankCardInfoBody.ListBean selectCardBean;
    /**
     * payMoney keeps the last non-empty amount passed to showBankMoney; orderId stays null until a
     * code request succeeds and is then sent as outTradeNo by payAuthCode.
     */
    private String payMoney;
    private String orderId;

    @SuppressLint("NewApi")
    public BankCardPayPopupDialog(final  Context context) {

        mContext = context;
        mDialog = new Dialog(context, R.style.Theme_pop_dialog);
        mDialog.setContentView(R.layout.bank_card_pay_popup_dialog);
        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.ways_anim);
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        // Sets the window's attribute object to the full display width in pixels, bottom gravity
        // and the height of its content.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = context.getResources().getDisplayMetrics().widthPixels;
        wl.gravity = Gravity.BOTTOM;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mHeader = (TextView) mDialog.findViewById(R.id.id_dialog_title);
        ivLeft =  mDialog.findViewById(R.id.iv_left);
        llMoney =  mDialog.findViewById(R.id.ll_money);
        tvMoney = mDialog.findViewById(R.id.tv_money);
        rlBankInfo =  mDialog.findViewById(R.id.rl_bank_info);
        tvBankInfo =  mDialog.findViewById(R.id.tv_bank_info);
        ivMore =  mDialog.findViewById(R.id.iv_more);
        mSure =  mDialog.findViewById(R.id.id_button_sure);
        llVerifyCode = mDialog.findViewById(R.id.ll_verify_code);
        verifyView = mDialog.findViewById(R.id.verify_code);
        // Only these three views use this class as listener; onClick tells them apart by identity.
        rlBankInfo.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        mSure.setOnClickListener(this);
    }

    public BankCardPayPopupDialog show() {
        mDialog.show();
        return this;
    }

    /**
     * The card list must not be empty, because its first entry is read without a check and becomes
     * selectCardBean; the more-arrow shows only when there are at least two cards. An empty
     * tradeMoney leaves payMoney and the shown amount as they were. Example: "12.50" with a card
     * whose bank name, card name and number code are A, B and 1234 shows "￥12.50" and "AB(1234)".
     */
    public BankCardPayPopupDialog showBankMoney(String tradeMoney, List<BankCardInfoBody.ListBean> mlistData) {
        //显示底部选择银行卡
        llVerifyCode.setVisibility(View.GONE);
        ivLeft.setVisibility(View.GONE);
        llMoney.setVisibility(View.VISIBLE);
        rlBankInfo.setVisibility(View.VISIBLE);
        mHeader.setText("快捷支付");
        mSure.setText("确认支付");
        if (!StringUtils.isEmpty(tradeMoney)) {
            payMoney = tradeMoney;
            tvMoney.setText("￥"+payMoney);
        }
        if(mlistData.size()>1)
        {
            ivMore.setVisibility(View.VISIBLE);
        }else{
            ivMore.setVisibility(View.INVISIBLE);
        }
        selectCardBean = mlistData.get(0);
        tvBankInfo.setText(mlistData.get(0).getBankName()+mlistData.get(0).getCardName()+"("+mlistData.get(0).getNumberCode()+")");
        mDialog.setCancelable(true);
        return this;
    }
    /**
     * Code-entry stage: hides the amount and card row, shows the code field and back arrow, and
     * makes the dialog non-cancelable so the back key does not close it while a code is pending.
     */
    private BankCardPayPopupDialog showCodePop( ) {
        //显示验证码页面
        llVerifyCode.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.VISIBLE);
        llMoney.setVisibility(View.GONE);
        rlBankInfo.setVisibility(View.GONE);
        mHeader.setText("输入验证码完成支付");
        mSure.setText("立即支付");
        mDialog.setCancelable(false);
        return this;
    }
    /**
     * Restores the selection stage without touching the amount, selected card or orderId, so
     * pressing the confirm button again requests a new code.
     */
    private BankCardPayPopupDialog showSelectBank() {
        //显示选择银行卡页面
        llVerifyCode.setVisibility(View.GONE);
        ivLeft.setVisibility(View.GONE);
        llMoney.setVisibility(View.VISIBLE);
        rlBankInfo.setVisibility(View.VISIBLE);
        mHeader.setText("快捷支付");
        mSure.setText("确认支付");
        mDialog.setCancelable(true);
        return this;
    }

    public BankCardPayPopupDialog setOnClickListener(View.OnClickListener listener)
    {
        this.mOnClickListener = listener;
        return this;
    }

    public BankCardPayPopupDialog setTitle(String title)
    {
        mHeader.setText(title);
        return this;
    }

    /**
     * Changing the text also changes which request the main button makes, because onClick calls
     * getVerifyCode only for the exact text "确认支付".
     */
    public BankCardPayPopupDialog setButtonText(String text)
    {
        if (text != null && text.length() > 0) {
            mSure.setVisibility(View.VISIBLE);
            mSure.setText(text);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // The main button does nothing unless an outer listener was set and
        // CommonUtil.isFastClick() returns true, even though the listener itself is not called on
        // this path.
        if (v == mSure && mOnClickListener != null) {
            if (CommonUtil.isFastClick()) {
                // The button label serves as the stage flag: "确认支付" in the selection stage asks
                // for a code, and any other label submits the code.
                if(((Button)v).getText().equals("确认支付"))
                {
                    getVerifyCode();
                }else {
                    payAuthCode();
                }
            }
        } else if (v == rlBankInfo) {
            // 切换银行卡
            mDialog.dismiss();
            // The dialog is dismissed first, and the outer listener receives rlBankInfo as the
            // clicked view.
            mOnClickListener.onClick(rlBankInfo);
        }else if (v ==ivLeft)
        {
            showSelectBank();
        }
    }
    /**
     * Depends on orderId from an earlier successful getVerifyCode; a code whose length is not
     * exactly 6 shows a toast and sends nothing.
     */
    private void payAuthCode() {
        PayAuthBody mBody = new PayAuthBody();
        mBody.outTradeNo = orderId;
        StringBuffer sb = new StringBuffer();
        if(verifyView.getCode().length()==6)
        {
            mBody.mobileVerifyCode = verifyView.getCode();
        }else{
            AFToast.showShort(mContext,"验证码输入不完整");
            return;
        }
        mBody.buyerMobile = selectCardBean.getPhone();
        mBody.token = UserInfoConfig.getToken();
        mBody.userId = UserInfoConfig.getUserID();
        mBody.appVersion = "4.6.0";
        // The request runs on the IO scheduler and the result arrives on the main thread, so the
        // view and toast calls in the callbacks run on the UI thread.
        new UserDataManager(true).easyPayFastAuth(mBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseResult<PayAuthResultBody>>(){
                    @Override
                    public void onSuccess(BaseResult<PayAuthResultBody> result) {
                        // Status "0" counts as success; any other status shows the server message
                        // and leaves the code stage open for another try.
                        if(result.status.equals("0"))
                        {
                            dismiss();//关闭当前dialog
                            EventSelectBankCardBean bean = new EventSelectBankCardBean();
                            // Posts the event with Integer.MAX_VALUE as its position instead of a
                            // list index.
                            bean.setPosition(Integer.MAX_VALUE);
                            EventBus.getDefault().post(bean);
                            mDialog.dismiss();
                        }else{
                            AFToast.showShort(mContext,result.message);
                        }

                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * Builds the code request from the selected card, the stored user name and payMoney; BankUtil
     * derives bankType from the bank name.
     */
    private void getVerifyCode() {
        VerifyCodeBody mBody = new VerifyCodeBody();
        mBody.buyerCardNumber = selectCardBean.getCardNo();
        mBody.buyerName = UserInfoConfig.getUsername();
        mBody.buyerMobile = selectCardBean.getPhone();
        mBody.bankName  = selectCardBean.getBankName();
        mBody.bankType = BankUtil.getBankType(selectCardBean.getBankName());
        mBody.money = payMoney;
        new UserDataManager(true).getVerifyCode(mBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseResult<VerifyCodeResultBody>>(){
                    @Override
                    public void onSuccess(BaseResult<VerifyCodeResultBody> result) {
                        // On status "0" the returned data id becomes orderId, which payAuthCode
                        // sends later; only then does the dialog switch to the code stage.
                        if(result.status.equals("0"))
                        {
                            orderId = result.data.id;
                            showCodePop();
                        }else{
                            AFToast.showShort(mContext,result.message);
                        }

                    }

                    @Override
                    public void onError() {

                    }
                });
    }


    public boolean isShow(){
        return mDialog.isShowing();
    }

    public void dismiss(){
        mDialog.dismiss();
    }

    /**
     * Hides only the main button; setButtonText with non-empty text shows it again.
     */
    public BankCardPayPopupDialog hideButtons() {
        mSure.setVisibility(View.GONE);
        return this;
    }

}
