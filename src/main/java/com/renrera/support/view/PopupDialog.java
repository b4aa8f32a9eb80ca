/*
 * Wraps one Dialog built from R.layout.support_popup_dialog and reconfigures it through chained
 * setters that return this. The single layout holds every variant. Mode methods such as
 * registerSuc, setBillXuanyan, setChaseNumber or setCancelOrder only switch blocks of it between
 * visible and gone, so which parts appear depends on the calls made before show. The sure and
 * cancel buttons both route to this object's onClick, which dismisses the dialog and then forwards
 * to the listener stored for that button.
 */
package com.renrera.support.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welnoria.caifair.support.ActionListener;
import com.renrera.support.R;

import java.util.ArrayList;
import java.util.Map;

public class PopupDialog implements View.OnClickListener {
    private Context mContext;
    private Dialog mDialog;
    private TextView mHeader, mBody;
    private Button mCancel, mSure;
    private CheckBox mCheck;
    private EditText mEdit;
    private View transverseline;
    private ActionListener mListener;
    /**
     * Callbacks stored by setOnClickListener and setOnCancelClickListener and run from onClick
     * after dismissal; while one is null, its button only dismisses.
     */
    private View.OnClickListener mOnClickListener,mOnCancelClickListener;
    private LinearLayout llKong,mCancelOrder,mLlIntelligentChase;
    private LinearLayout llXuanyan;
    private TextView tvKnow;
    private View transverseline2;
    private PriorityListener listeners;
    private PriorityListener canclelisteners;
    private EditText etXunyan;
    public String mPreviousStr = "";
	private LinearLayout llZishu;
	private TextView tvZishu;
	private final TextView mTvSuc;
	private final TextView mTvTiao;
	private final ImageView mRegisterSuc;
	private TextView mTvIntelligentNumber; 
	private TextView mTvIntelligentType; 
	private TextView mTvIntelligentZhu; 
	private ListView mLv; 
	private ImageView mIvCanceltrue1,mIvCanceltrue2,mIvCanceltrue3;
	private ImageView mIvCancelfalse1,mIvCancelfalse2,mIvCancelfalse3;
	public static interface PriorityListener{
		public void refreshPriorityUI(String content);
	}
	private View lineOne;

	private View lineTwo;
	private EditText mReviceChase6;
	private EditText mReviceChase3;
    public PopupDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(mContext, R.style.Theme_pop_dialog);
        mDialog.setContentView(R.layout.support_popup_dialog);
        // Width is three quarters of the screen in pixels, multiplied before dividing in integer
        // math: a 1080-pixel screen gives 1080 * 3 / 4 = 810. The attributes object is changed in
        // place before the dialog is shown.
        mDialog.getWindow().getAttributes().width = mContext.getResources().getDisplayMetrics().widthPixels * 3 / 4;
        mHeader = (TextView) mDialog.findViewById(R.id.id_dialog_title);
        mBody = (TextView) mDialog.findViewById(R.id.id_dialog_message);
        mCancel = (Button) mDialog.findViewById(R.id.id_button_cancel);
        mSure = (Button) mDialog.findViewById(R.id.id_button_sure);
        transverseline = mDialog.findViewById(R.id.transverse_line);
        llZishu=(LinearLayout) mDialog.findViewById(R.id.ll_zishu);
        tvZishu=(TextView) mDialog.findViewById(R.id.tv_zishu);
        mRegisterSuc=(ImageView) mDialog.findViewById(R.id.icon_regisiter_suc);
        mLlIntelligentChase=(LinearLayout) mDialog.findViewById(R.id.ll_intelligent_chase);
        mTvIntelligentNumber=(TextView) mDialog.findViewById(R.id.intelligent_number);
        mTvIntelligentType=(TextView) mDialog.findViewById(R.id.intelligent_type);
        mTvIntelligentZhu=(TextView) mDialog.findViewById(R.id.intelligent_zhu);
        mTvSuc=(TextView) mDialog.findViewById(R.id.tv_register_suc);
        mTvTiao=(TextView) mDialog.findViewById(R.id.tv_register_tiao);
        mTvIntelligentZhu=(TextView) mDialog.findViewById(R.id.intelligent_zhu);
        mLv=(ListView) mDialog.findViewById(R.id.lv);
        lineOne = mDialog.findViewById(R.id.line_one);
        lineTwo = mDialog.findViewById(R.id.line_two);
        mCheck = (CheckBox) mDialog.findViewById(R.id.id_check_box);
        mEdit = (EditText) mDialog.findViewById(R.id.id_edit);
        llXuanyan = (LinearLayout) mDialog.findViewById(R.id.ll_xuanyan);
        etXunyan = (EditText) mDialog.findViewById(R.id.et_xuanyan);
        transverseline2 = mDialog.findViewById(R.id.transverse_line2);
        llKong = (LinearLayout) mDialog.findViewById(R.id.ll_kong);
        mCancelOrder = (LinearLayout) mDialog.findViewById(R.id.ll_cancel_order);
        mIvCanceltrue1 = (ImageView) mDialog.findViewById(R.id.iv_canceltrue1);
        mIvCanceltrue2 = (ImageView) mDialog.findViewById(R.id.iv_canceltrue2);
        mIvCanceltrue3 = (ImageView) mDialog.findViewById(R.id.iv_canceltrue3);
        mIvCancelfalse1 = (ImageView) mDialog.findViewById(R.id.iv_cancelfalse1);
        mIvCancelfalse2 = (ImageView) mDialog.findViewById(R.id.iv_cancelfalse2);
        mIvCancelfalse3 = (ImageView) mDialog.findViewById(R.id.iv_cancelfalse3);
        tvKnow = (TextView) mDialog.findViewById(R.id.tv_know);
        // Both buttons share this object as their listener, so onClick can dismiss first and then
        // dispatch by view identity.
        mSure.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

	public PopupDialog show() {
        mDialog.show();
        return this;
    }
	/**
	 * Success layout: hides the title, message, sure button and divider, and shows the success
	 * icon with its two texts. The cancel button's visibility is left as it is.
	 */
	public PopupDialog registerSuc() {
		transverseline.setVisibility(View.GONE);
        mHeader.setVisibility(View.GONE);
        mBody.setVisibility(View.GONE);
        mSure.setVisibility(View.GONE);
        mTvSuc.setVisibility(View.VISIBLE);
        mTvTiao.setVisibility(View.VISIBLE);
        mRegisterSuc.setVisibility(View.VISIBLE);
		return this;
	}
	
	/**
	 * Widens the window to the full screen width and writes the attributes back through
	 * setAttributes. It also hides the title and left-aligns the message.
	 */
	public PopupDialog setStyleYouhua() {
		mHeader.setVisibility(View.GONE);
		Window dialogWindow = mDialog.getWindow();
	    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
	    lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
	    mBody.setGravity(Gravity.LEFT);
	    dialogWindow.setAttributes(lp);
	    return this;
	    
	}
	/**
	 * Shows the multi-line input block with a counter that reads current length over 200, so 15
	 * characters give 15/200. Each call adds another watcher to the same field. setTextSize(18) is
	 * in scaled pixels.
	 */
	public PopupDialog setBillXuanyan(){
		mHeader.setTextSize(18);
		mBody.setVisibility(View.GONE);
		transverseline.setVisibility(View.GONE);
		llXuanyan.setVisibility(View.VISIBLE);
		llZishu.setVisibility(View.VISIBLE);
		etXunyan.setSingleLine(false);
		etXunyan.setHorizontallyScrolling(false);
		etXunyan.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// Runs after every edit, so pasted or deleted text updates the counter too.
			public void afterTextChanged(Editable s) {
				int total = etXunyan.getText().length();
				String str=String.valueOf(total)+"/200";
				tvZishu.setText(str);
		}
		});
		return this ;
	}
	
	/**
	 * Swaps the first divider for the second one and hides the sure button.
	 */
	public PopupDialog setZhuihaodatals() {
		transverseline.setVisibility(View.GONE);
		transverseline2.setVisibility(View.VISIBLE);
		mSure.setVisibility(View.GONE);
		return this;
	}
	//设置修改姓名
	public PopupDialog setReviceName() {
		// Shows the llKong block in place of the title, with the same divider swap and hidden sure
		// button as setZhuihaodatals.
		llKong.setVisibility(View.VISIBLE);
        mHeader.setVisibility(View.GONE);
		transverseline.setVisibility(View.GONE);
		transverseline2.setVisibility(View.VISIBLE);
		mSure.setVisibility(View.GONE);
		return this;
	}
	
	//设置彩店列表
	public PopupDialog setChoiceShop(ArrayList<Map<String, Object>> list){
		// Colours the title red and shows the list view in place of the message, with the same
		// divider swap and hidden sure button.
		mHeader.setTextColor(Color.RED);
		mBody.setVisibility(View.GONE);
		transverseline.setVisibility(View.GONE);
		transverseline2.setVisibility(View.VISIBLE);
		mSure.setVisibility(View.GONE);
		mLv.setVisibility(View.VISIBLE);
		return this;
	}
	
	//设置智能追号号码
	public PopupDialog setChaseNumber(String number,String type,String zhu){
		// The title size is set explicitly to 20 sp. The three strings fill the chase block, and
		// tvKnow is shown while the sure button is hidden.
		mHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		mTvIntelligentNumber.setText(number);
		mTvIntelligentType.setText(type);
		mTvIntelligentZhu.setText(zhu);
		mBody.setVisibility(View.GONE);
		transverseline.setVisibility(View.GONE);
		transverseline2.setVisibility(View.VISIBLE);
		mLlIntelligentChase.setVisibility(View.VISIBLE);
		tvKnow.setVisibility(View.VISIBLE);
		mSure.setVisibility(View.GONE);
		return this;
	}
	/**
	 * Shows the cancel-order block and wires the three unselected images as a single choice:
	 * tapping image n shows the nth selected image and hides the other two. Each call replaces
	 * those listeners.
	 */
	public PopupDialog setCancelOrder(){
		mBody.setVisibility(View.GONE);
		mCancelOrder.setVisibility(View.VISIBLE);
		boolean flag=false;
		if(mIvCanceltrue1.getVisibility()==View.VISIBLE||mIvCanceltrue2.getVisibility()==View.VISIBLE||mIvCanceltrue3.getVisibility()==View.VISIBLE){
			flag=true;
		}
		mIvCancelfalse1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mIvCanceltrue1.setVisibility(View.VISIBLE);
				mIvCanceltrue2.setVisibility(View.GONE);
				mIvCanceltrue3.setVisibility(View.GONE);
			}
		});
		mIvCancelfalse2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mIvCanceltrue2.setVisibility(View.VISIBLE);
				mIvCanceltrue1.setVisibility(View.GONE);
				mIvCanceltrue3.setVisibility(View.GONE);
			}
		});
		mIvCancelfalse3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mIvCanceltrue3.setVisibility(View.VISIBLE);
				mIvCanceltrue2.setVisibility(View.GONE);
				mIvCanceltrue1.setVisibility(View.GONE);
			}
		});
		return this;
	}
    /**
     * Stores the sure-button callback without changing the button's visibility.
     */
    public PopupDialog setOnClickListener(View.OnClickListener listener) {
        mOnClickListener=listener;
        return this;
    }

    public PopupDialog setCancelButtonEnabled() {
        mCancel.setVisibility(View.VISIBLE);
        return this;
    }
    
    /**
     * Also makes the cancel button visible, so a null listener still leaves a cancel button that
     * only dismisses.
     */
    public PopupDialog setOnCancelClickListener(View.OnClickListener listener) {
        mCancel.setVisibility(View.VISIBLE);
        mOnCancelClickListener=listener;
        return this;
    }

    /**
     * Passes straight to Dialog.setCancelable; false stops the back key from cancelling.
     */
    public PopupDialog setCancelable(boolean isClose) {
        mDialog.setCancelable(isClose);
        return this;
    }

    public PopupDialog setTitle(int title) {
        mHeader.setText(mContext.getString(title));
        return this;
    }

    public PopupDialog setTitle(String title) {
        mHeader.setText(title);
        return this;
    }

    public PopupDialog hideTitle() {
        mHeader.setVisibility(View.GONE);
        return this;
    }

    public PopupDialog setMessage(int content) {
        mBody.setText(mContext.getString(content));
        return this;
    }
    
    public PopupDialog setMessageGravity(int gravity) {
      mBody.setGravity(gravity);
       return this;
   }

    public PopupDialog setMessage(String content) {
        mBody.setText(content);
        return this;
    }
    
	public PopupDialog setMessage(SpannableString content) {
		mBody.setText(content);
		return this ;
	}
	
	public PopupDialog setMessage(Spanned content) {
		mBody.setText(content);
		return this ;
	}

    /**
     * Shows the check box; getCheckStatus counts it only while it is visible.
     */
    public PopupDialog setCheckBox(String content, boolean check) {
        mCheck.setText(content);
        mCheck.setChecked(check);
		mCheck.setVisibility(View.VISIBLE);
        return this;
    }

	public boolean getCheckStatus() {
        // A hidden box returns false even when it is checked.
        return (View.VISIBLE == mCheck.getVisibility() && mCheck.isChecked());
    }

    /**
     * A null hint keeps the layout's existing hint; the field is shown either way.
     */
    public PopupDialog setEdit(String content) {
        mEdit.setVisibility(View.VISIBLE);
        if(null != content) mEdit.setHint(content);
        return this;
    }
    // 设置输入框内容的最大长度
    public PopupDialog setEditMaxLength(int maxLength) {
        // Replaces every filter on the field with a single length filter, so input beyond
        // maxLength characters is cut off, pasted text included.
        mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        return this;
    }

    /**
     * Returns the typed text even after the dialog is dismissed, which lets sure callbacks read
     * it.
     */
    public String getEdit() {
        return mEdit.getText().toString();
    }

    public String getMessage() {
        return mBody.getText().toString();
    }

    /**
     * A null or empty label leaves that button's text and visibility as they were, so passing null
     * and "OK" changes only the sure button.
     */
    public PopupDialog setButtonText(String cancleText, String sureText) {
        if(null != cancleText && cancleText.length() > 0) {
            mCancel.setVisibility(View.VISIBLE);
            mCancel.setText(cancleText);
        }
        if(null != sureText && sureText.length() > 0) {
            mSure.setVisibility(View.VISIBLE);
            mSure.setText(sureText);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dismissal happens before either callback, so callbacks run with the dialog already
        // closed.
        mDialog.dismiss();
        if(v == mSure ){
        	if (null != mOnClickListener) {
        		mOnClickListener.onClick(v);
			}
        }else if (v==mCancel) {
        	if (null != mOnCancelClickListener) {
        		mOnCancelClickListener.onClick(v);
			}
        }
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }
    /**
     * Dismisses without running any button callback.
     */
    public void isDismiss(){
    	mDialog.dismiss();
    }
    /**
     * Hides both buttons; setButtonText or the cancel setters can show them again.
     */
    public PopupDialog hideButtons() {
        mSure.setVisibility(View.GONE);
        mCancel.setVisibility(View.GONE);
        return this;
    }
    public PopupDialog hideCancel() {
        mCancel.setVisibility(View.GONE);
        return this;
    }
}
