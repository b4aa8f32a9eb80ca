/*
 * Shows a bottom sheet that lists the user's saved bank cards and offers a form for adding one.
 * setBankCardList fills the list through BankCardAdapter and decides whether the add-card row is
 * offered. Tapping that row swaps the list for a form with the stored user name, a card number
 * field, a bank picked from a spinner and a phone field prefilled from UserInfoConfig. The back
 * arrow returns to the list. The confirm button passes the click to the outer listener, which can
 * read the form through the getters before the dialog is dismissed.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrera.caifairbrowser.R;
import com.renrera.caifairbrowser.adapter.BankCardAdapter;
import com.renrera.support.api.input.BankCardInfoBody;
import com.renrera.support.config.UserInfoConfig;
import com.renrera.support.view.spinner.NiceSpinner;
import com.renrera.support.view.spinner.OnSpinnerItemSelectedListener;

import java.util.Arrays;
import java.util.List;

/**
 * Wraps a Dialog and handles the clicks of the confirm button, the add-card row and the back
 * arrow; the configuration methods return this so calls can be chained.
 */
public class BankCardPopupDialog implements View.OnClickListener{

    private Dialog mDialog;

    private TextView mHeader,tvName;

    private EditText etCardNum,etPhone;

    private LinearLayout llSure,llAddCard;

    private RelativeLayout addCard;

    private ImageView ivLeft;

    private NiceSpinner spinner;

    /**
     * mBanks holds the string array behind the spinner, and mBank holds the entry last picked from
     * it.
     */
    private String mBank;

    private String[] mBanks;

    private ListView mLvBankCard;

    private Button mSure;

    private Context mContext;

    private View.OnClickListener mOnClickListener;

    @SuppressLint("NewApi")
    public BankCardPopupDialog(final  Context context) {

        mContext = context;
        mDialog = new Dialog(context, R.style.Theme_pop_dialog);
        mDialog.setContentView(R.layout.bank_card_popup_dialog);
        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.ways_anim);
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = context.getResources().getDisplayMetrics().widthPixels;
        wl.gravity = Gravity.BOTTOM;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
         ivLeft =  mDialog.findViewById(R.id.iv_left);
        mHeader = (TextView) mDialog.findViewById(R.id.id_dialog_title);
        mSure =  mDialog.findViewById(R.id.id_button_sure);
        llSure =  mDialog.findViewById(R.id.ll_bottom_sure);
        mLvBankCard =  mDialog.findViewById(R.id.lv_bank_card);
        addCard =  mDialog.findViewById(R.id.rl_add_card);
        llAddCard = mDialog.findViewById(R.id.ll_add_card);
        spinner = mDialog.findViewById(R.id.spinner);
        spinner.setPopHeight(155);
        mBanks = mContext.getResources().getStringArray(R.array.yin_sheng_pay_banks);
        spinner.attachDataSource(Arrays.asList(mBanks),"请选择银行");
        // The picked position indexes mBanks directly; this keeps mBank and the spinner's shown
        // text in step.
        spinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                mBank = mBanks[position];
                spinner.setText(mBank);
            }
        });
        //名字根据当前用户的改变而设置，设置为不可编辑
        tvName = mDialog.findViewById(R.id.tv_names);
        String name = UserInfoConfig.getUsername();
        // An empty stored name leaves the name view with whatever text the layout gives it.
        if (!name.equals(""))
            tvName.setText(name);
        etCardNum = mDialog.findViewById(R.id.et_card_num);
        etPhone = mDialog.findViewById(R.id.et_phone);
        etPhone.setText(UserInfoConfig.getUSERPHONeNAME());
        mSure.setOnClickListener(this);
        addCard.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
    }

    /**
     * Reads the name from UserInfoConfig, not from the name view, so it returns the stored user
     * name even if the view was never filled.
     */
    public String getName(){
        return UserInfoConfig.getUsername();
    }
    public String getCardNum(){
        return etCardNum.getText().toString();
    }
    /**
     * Returns whatever the spinner currently shows, which is the picked bank once a selection has
     * been made.
     */
    public String getBankName(){
        return spinner.getText().toString();
    }
    public String getPhone(){
        return etPhone.getText().toString();
    }

    public BankCardPopupDialog show() {
        mDialog.show();
        return this;
    }

    /**
     * A null list is handled like an empty one: the list view is hidden and the add-card row is
     * shown. With five or more cards the add-card row is hidden, so four cards still allow adding
     * one. The confirm bar stays hidden while the list is shown.
     */
    public BankCardPopupDialog setBankCardList(List<BankCardInfoBody.ListBean> mlistData) {
        //显示底部选择银行卡
        ivLeft.setVisibility(View.GONE);
        llAddCard.setVisibility(View.GONE);
        if(mlistData!=null&&mlistData.size()>=5)
        {
            addCard.setVisibility(View.GONE);
        }else{
            addCard.setVisibility(View.VISIBLE);
        }
        llSure.setVisibility(View.GONE);
        if(mlistData!=null&&mlistData.size()>0) {
            mLvBankCard.setVisibility(View.VISIBLE);
            BankCardAdapter adapter = new BankCardAdapter(mlistData,mContext);
            mLvBankCard.setAdapter(adapter);
        }else{
            mLvBankCard.setVisibility(View.GONE);
        }
        mDialog.setCancelable(true);
        return this;
    }
    /**
     * Form mode: hides the list and the add row, shows the form, confirm bar and back arrow, and
     * turns off cancel-on-back so the key does not drop a half-filled form.
     */
    private BankCardPopupDialog showAddBankCard( ) {
        //显示银行卡输入页面
        ivLeft.setVisibility(View.VISIBLE);
        llAddCard.setVisibility(View.VISIBLE);
        mLvBankCard.setVisibility(View.GONE);
        addCard.setVisibility(View.GONE);
        llSure.setVisibility(View.VISIBLE);
        mDialog.setCancelable(false);
        return this;
    }
    /**
     * Unlike setBankCardList, this always shows the add-card row, whatever the number of cards.
     */
    private BankCardPopupDialog showCardList() {
        //显示底部选择银行卡
        ivLeft.setVisibility(View.GONE);
        llAddCard.setVisibility(View.GONE);
        mLvBankCard.setVisibility(View.VISIBLE);
        addCard.setVisibility(View.VISIBLE);
        llSure.setVisibility(View.GONE);
        mDialog.setCancelable(true);
        return this;
    }

    public BankCardPopupDialog setOnClickListener(View.OnClickListener listener)
    {
        this.mOnClickListener = listener;
        return this;
    }

    public BankCardPopupDialog setTitle(String title)
    {
        mHeader.setText(title);
        return this;
    }

    public BankCardPopupDialog setButtonText(String text)
    {
        if (text != null && text.length() > 0) {
            llSure.setVisibility(View.VISIBLE);
            mSure.setText(text);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // The outer listener runs before the dialog is dismissed, so it can still read the form
        // fields; without a listener the confirm button does nothing.
        if (v == mSure && mOnClickListener != null) {
            mOnClickListener.onClick(v);
            mDialog.dismiss();
        }else if (v == addCard) {
            showAddBankCard();
        }else if (v ==ivLeft)
        {
            showCardList();
        }
    }


    public boolean isShow(){
        return mDialog.isShowing();
    }

    public void dismiss(){
        mDialog.dismiss();
    }

    /**
     * Hides the whole confirm bar; setButtonText with non-empty text shows it again.
     */
    public BankCardPopupDialog hideButtons() {
        llSure.setVisibility(View.GONE);
        return this;
    }

}
