/*
 * A custom title bar that inflates R.layout.header into itself. It offers mostly chainable methods
 * that switch its left back area, centre title and right action area between variants. The
 * attribute constructor reads colours, the left icon, title gravity and right text from XML into
 * fields before initView runs, and initView applies only the non-zero or non-null ones. Most
 * setters toggle visibility among views that share one slot, such as the single title, the title
 * with an icon, the two-line title, and the right image versus the right text, so the last call
 * made decides which variant shows.
 */
package com.welnoria.caifair.support.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnoria.caifair.support.R;
import com.welnoria.caifair.support.config.UserInfoConfig;

/**
 * 顶部标题栏
 */
public class HeaderView extends RelativeLayout {
	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// Each attribute falls back to a resource default when the XML does not set it; only the
		// right text can remain null.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeaderView);
		String title = typedArray.getString(R.styleable.HeaderView_title);
		mBackGroundColorInt = typedArray.getColor(R.styleable.HeaderView_backgroundColor, getResources().getColor(R.color.red_e7));
		mLeftIconDrawableInt = typedArray.getResourceId(R.styleable.HeaderView_leftIconDrawable, R.drawable.icon_back);
		mIsTitleGravityCenter = typedArray.getBoolean(R.styleable.HeaderView_isTitleGravityCenter,true);
		mTitleTextColorInt = typedArray.getColor(R.styleable.HeaderView_titleTextColor,getResources().getColor(R.color.white));
		mRightString = typedArray.getString(R.styleable.HeaderView_right_text);
		mRightTextColorInt = typedArray.getColor(R.styleable.HeaderView_rightTextColor, getResources().getColor(R.color.white));
		// The values are copied into fields before recycling because initView reads those fields,
		// not the TypedArray.
		typedArray.recycle();
		initView(context, title);
		// Runs after initView because it needs mMiddle, which exists only once the layout is
		// inflated; the default of true keeps the layout's own gravity.
		if (!mIsTitleGravityCenter) {
			setTitleAlignParentLeft();
		}
	}

	/**
	 * For an instance built in code, every styled field stays 0 or null, so each guarded branch in
	 * initView is skipped and the title, colours and left icon come from the layout unchanged.
	 */
	public HeaderView(Context context) {
		super(context);
		this.mContext = context;
		initView(context, null);
	}


	/**
	 * 标题
	 */
	private TextView mMiddle;
	/**
	 * 标题字体颜色默认
	 */
	private int mTitleTextColorInt;
	/**
	 * 标题左边的图标
	 */
	private ImageView mMiddleIcon;
	/**
	 * 上层标题
	 */
	private TextView mTitleTop;
	/**
	 * 下层标题
	 */
	private TextView mTitleBottom;

	/**
	 * 左侧
	 */
	private ImageView mLeft;
	/**
	 * 左侧图标默认值
	 */
	private int mLeftIconDrawableInt;

	/**
	 * 右侧部分
	 */
	private View mRightSection;
	/**
	 * 右侧图标
	 */
	private ImageView mRightImage;

	/**
	 * 右侧文本
	 */
	private TextView mRightText;
	/**
	 * 右侧文本内容
	 */
	private String mRightString;
	/**
	 * 右侧文本字体颜色默认
	 */
	private int mRightTextColorInt;
	/**
	 * 右侧消息
	 */
	private ImageView mBubbleDisplay;

	/**
	 * 部分背景颜色
	 */
	private RelativeLayout rl_bg;
	/**
	 * Alternative left area that showReturnClose shows in place of mLeft; it holds mDuobaoBack and
	 * mDuobaoClose.
	 */
	private View mDuobao;

	/**
	 * 夺宝种区域
	 */
	private View mDuobaoBack;
	/**
	 * Hidden by showReturnClose; nothing in this class shows it again.
	 */
	private View mDuobaoClose;
	/**
	 * 标题是否居中
	 */
	private boolean mIsTitleGravityCenter;
	/**
	 * 左部分
	 */
	private View mLeftSection;
	/**
	 * 背景颜色默认
	 */
	private int mBackGroundColorInt;
	/**
	 * Used for string lookups and by the default back click, which casts it to Activity.
	 */
	private Context mContext;
	/**
	 * 竞彩 比分直播
	 */
	private View mBfzb;

	/**
	 * 足球切换子集
	 */
	private TextView mBfzbFootball;

	/**
	 * 篮球切换子集
	 */
	private TextView mBfzbBasketball;

	/**
	 * 点击足球
	 */
	private OnClickListener mBfzbFootballListener;

	/**
	 * 点击篮球
	 */
	private OnClickListener mBfzbBasketballListener;

	/**
	 * Inflating with attachToRoot true returns this HeaderView, so each findViewById searches the
	 * inflated children. Every view field is assigned here, so this must run before any other
	 * method.
	 */
	public void initView(Context context, String title) {
		View view = LayoutInflater.from(context).inflate(R.layout.header, this, true);
		mLeftSection = view.findViewById(R.id.id_left_section);
		mRightSection = view.findViewById(R.id.id_right_section);
		mBubbleDisplay = (ImageView) view.findViewById(R.id.bubbleDisplay);

		mLeft = (ImageView) view.findViewById(R.id.id_left);
		mMiddle = (TextView) view.findViewById(R.id.id_middle);
		mMiddleIcon = (ImageView) view.findViewById(R.id.id_middle_icon);
		mRightImage = (ImageView) view.findViewById(R.id.id_right_image);
		mRightText = (TextView) view.findViewById(R.id.id_right_text);
		mDuobao = view.findViewById(R.id.id_left_duobao);
		mDuobaoBack = view.findViewById(R.id.id_back);
		mDuobaoClose = view.findViewById(R.id.id_close);
		mTitleTop = (TextView) view.findViewById(R.id.id_middle_top);
		mTitleBottom = (TextView) view.findViewById(R.id.id_middle_bottom);

		// Default back behaviour. mContext must be an Activity or the click throws
		// ClassCastException; setOnBackClickListener and setLeftClickListener replace this
		// handler.
		mLeftSection.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UserInfoConfig.setTuijianRequest(0);
				((Activity) mContext).finish();
			}
		});
		// A null or empty title leaves the layout's own text in place.
		if (title != null && title.length() > 0) {
			mMiddle.setText(title);
		}
 
		mBfzb =  view.findViewById(R.id.id_bfzb);
		//足球
		mBfzbFootball =  view.findViewById(R.id.id_bfzb_football);
		//蓝球
		mBfzbBasketball =  view.findViewById(R.id.id_bfzb_basketball);

		//背景
		rl_bg = view.findViewById(R.id.rl_bg);
		// Zero means the field was never set, as with the one-argument constructor, so the layout
		// background stays; a colour whose int value is 0, fully transparent black, is skipped
		// too.
		if (mBackGroundColorInt !=0 ) {
			rl_bg.setBackgroundColor(mBackGroundColorInt);
		}

		//左侧图标

		if (mLeftIconDrawableInt !=0 ) {
			mLeft.setImageDrawable(getResources().getDrawable(mLeftIconDrawableInt));
		}

		//标题颜色
		if (mTitleTextColorInt !=0 ) {
			mMiddle.setTextColor(mTitleTextColorInt);
		}

		//右侧文字
		if (mRightString != null) {
			// The listener passed is null, so the right section shows the XML text but does
			// nothing on click until showRightText is called again with a listener.
			showRightText(mRightString, null);
		}
		if (mRightTextColorInt !=0 ) {
			mRightText.setTextColor(mRightTextColorInt);
		}

	}

	/**
	 * Takes a colour resource id, not a colour value, and also makes the title visible.
	 */
	public void setTitleColor(int id) {
		mMiddle.setVisibility(View.VISIBLE);
		mMiddle.setTextColor(getResources().getColor(id));
	}

	public void setLeftIcon(int id) {
		mLeft.setImageDrawable(getResources().getDrawable(id));
	}


	/**
	 * Takes a colour resource id and resolves it, unlike the colour value read from XML in the
	 * constructor.
	 */
	public void setBackGroundColor(int id ) {
		rl_bg.setBackgroundColor(this.getResources().getColor(id));
	}

	/**
	 * 显示切换竞彩足球篮球
	 * @param clickBfzbFootball
	 * @param clickBfzbBasketball
	 */
	public HeaderView setBFZB(OnClickListener clickBfzbFootball,final OnClickListener clickBfzbBasketball) {
		mBfzb.setVisibility(View.VISIBLE);
		mBfzbFootballListener = clickBfzbFootball;
		mBfzbBasketballListener = clickBfzbBasketball;
		// The handlers read the listener fields at click time. Each handler first repaints both
		// tabs as a two-segment toggle and then forwards the click: the tapped tab gets a filled
		// shape with red_e0 text and the other an outline with white text. A null listener only
		// skips the forwarding.
		mBfzbFootball.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//足球被选中
				mBfzbFootball.setBackgroundResource(R.drawable.shape_left_round_corner_ff);

				mBfzbFootball.setTextColor(getResources().getColor(R.color.red_e0));
				//篮球没被选中
				mBfzbBasketball.setBackgroundResource(R.drawable.shape_right_round_stoke_ff);
				mBfzbBasketball.setTextColor(getResources().getColor(R.color.white));
				if (mBfzbFootballListener !=  null){
					mBfzbFootballListener.onClick(v);
				}
			}
		});


		mBfzbBasketball.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//足球没被选中
				mBfzbFootball.setBackgroundResource(R.drawable.shape_left_round_stoke_ff);
				mBfzbFootball.setTextColor(getResources().getColor(R.color.white));
				//篮球被选中
				mBfzbBasketball.setBackgroundResource(R.drawable.shape_right_round_corner_ff);
				mBfzbBasketball.setTextColor(getResources().getColor(R.color.red_e0));

				if (mBfzbBasketballListener !=  null){
					mBfzbBasketballListener.onClick(v);
				}

			}
		});
		return this;
	}
 
	/**
	 * 显示竞彩足球篮球
	 */
	public HeaderView showBFZB() {
		mBfzb.setVisibility(View.VISIBLE);
		return this;
	}
 
	/**
	 * 隐藏篮球足球切换
	 */
	public HeaderView  hideBFZB() {
		mBfzb.setVisibility(View.GONE);
		return this;
	}

	/**
	 * 显示返回键
	 */
	public HeaderView showLeft() {
		mLeftSection.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Same effect as setLeftClickListener but not chainable; either one replaces the default
	 * finish-on-click handler.
	 */
	public void setOnBackClickListener(OnClickListener listener) {
		mLeftSection.setOnClickListener(listener);
	}

	/**
	 * 隐藏返回键
	 */
	public HeaderView hideLeft() {
		mLeftSection.setVisibility(View.GONE);
		return this;
	}

	public HeaderView setTitle(int resId) {
		setTitle(mContext.getString(resId));
		mMiddleIcon.setVisibility(GONE);
		mTitleTop.setVisibility(GONE);
		mTitleBottom.setVisibility(GONE);
		return this;
	}

	/**
	 * The icon is set after the delegated call because setTitle(String) hides mMiddleIcon.
	 */
	public HeaderView setTitle(int resId, int iconResId) {
		setTitle(mContext.getString(resId));
		mMiddleIcon.setImageResource(iconResId);
		mMiddleIcon.setVisibility(View.VISIBLE);
		mTitleTop.setVisibility(GONE);
		mTitleBottom.setVisibility(GONE);
		return this;
	}

	public HeaderView setTitle(String title) {
		mMiddle.setText(title);
		mMiddle.setVisibility(View.VISIBLE);
		mMiddleIcon.setVisibility(GONE);
		mTitleTop.setVisibility(GONE);
		mTitleBottom.setVisibility(GONE);
		return this;
	}
	public HeaderView setTitle(SpannableString spannableTitle) {
		mMiddle.setText(spannableTitle);
		mMiddle.setVisibility(View.VISIBLE);
		mMiddleIcon.setVisibility(GONE);
		mTitleTop.setVisibility(GONE);
		mTitleBottom.setVisibility(GONE);
		return this;
	}

	public HeaderView setTitle(String title, int iconResId) {
		mMiddle.setText(title);
		mMiddle.setVisibility(View.VISIBLE);
		mMiddleIcon.setImageResource(iconResId);
		mMiddleIcon.setVisibility(View.VISIBLE);
		mTitleTop.setVisibility(GONE);
		mTitleBottom.setVisibility(GONE);
		return this;
	}

	/**
	 * 显示标题文字
	 */
	public  HeaderView showTitle(){
		mMiddle.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * 隐藏标题文字
	 */
	public HeaderView hideTitle(){
		mMiddle.setVisibility(View.GONE);
		return this;
	}

	/**
	 * Switches to the two-line variant by hiding the single title and its icon; any later setTitle
	 * call hides both lines again.
	 */
	public HeaderView setTitleDouble(String topTitle, String bottomTitle) {
		mTitleTop.setVisibility(VISIBLE);
		mTitleBottom.setVisibility(VISIBLE);
		mMiddle.setVisibility(GONE);
		mMiddleIcon.setVisibility(GONE);
		mTitleTop.setText(topTitle);
		mTitleBottom.setText(bottomTitle);
		return this;
	}

	/**
	 * Reads mMiddle even while the two-line variant is showing, so it then returns the hidden
	 * single title.
	 */
	public String getTitle() {
		return mMiddle.getText().toString();
	}

 

	/**
	 * Changes only the text gravity inside mMiddle, not mMiddle's position within its parent.
	 */
	public HeaderView setTitleAlignParentLeft() {
		mMiddle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		return this;
	}
 
	public HeaderView setLeftClickListener(OnClickListener listener) {
		mLeftSection.setOnClickListener(listener);
		return this;
	}

	/**
	 * Only swaps the icon; the left section's click handler is unchanged.
	 */
	public void showClose() {
		mLeft.setImageResource(R.drawable.icon_close);
	}

	public void showBack() {
		mLeft.setImageResource(R.drawable.icon_back);
	}

	/**
	 * Replaces the single left icon with the mDuobao group, wires only its back view and hides the
	 * close view.
	 */
	public void showReturnClose(OnClickListener listener) {
		mLeft.setVisibility(GONE);
		mDuobao.setVisibility(VISIBLE);
		mDuobaoBack.setOnClickListener(listener);
		mDuobaoClose.setVisibility(GONE);
	}

	public void tuijianBack(OnClickListener listener) {
		// The listener goes on the icon itself rather than on mLeftSection, so the section's own
		// handler stays as it was.
		mLeft.setOnClickListener(listener);
	}

	public void showYouhua(OnClickListener listener) {
		// The right-icon variants share one pattern: show the section and the image, hide the
		// text, and make the whole section the click target.
		mRightSection.setVisibility(View.VISIBLE);
		mRightImage.setImageResource(R.drawable.prompt_white);
		mRightImage.setVisibility(View.VISIBLE);
		mRightText.setVisibility(GONE);
		mRightSection.setOnClickListener(listener);
	}

	public void showMagic(OnClickListener listener) {//右侧魔术图标
		mRightSection.setVisibility(View.VISIBLE);
		mRightImage.setImageResource(R.drawable.icon_magic);
		mRightImage.setVisibility(View.VISIBLE);
		mRightText.setVisibility(GONE);
		mRightSection.setOnClickListener(listener);
	}

	public void showRefresh(OnClickListener listener) {
		mRightSection.setVisibility(View.VISIBLE);
		mRightImage.setImageResource(R.drawable.icon_refresh);
		mRightImage.setVisibility(View.VISIBLE);
		mRightText.setVisibility(GONE);
		mRightSection.setOnClickListener(listener);
	}

	public void showAccount(OnClickListener listener) {
		mRightSection.setVisibility(View.VISIBLE);
		mRightImage.setImageResource(R.drawable.icon_account);
		mRightImage.setVisibility(View.VISIBLE);
		mRightText.setVisibility(GONE);
		mRightSection.setOnClickListener(listener);
	}

	public void showRightIcon(int resId, OnClickListener listener) {
		mRightSection.setVisibility(View.VISIBLE);
		mRightImage.setImageResource(resId);
		mRightImage.setVisibility(View.VISIBLE);
		mRightText.setVisibility(GONE);
		mRightSection.setOnClickListener(listener);
	}

	public void showRightIcon(int resId, int width, int height, OnClickListener listener) {
		mRightSection.setVisibility(View.VISIBLE);
		// The drawable is set as the background, not the image source, so it fills width by height
		// pixels; the cast requires mRightImage's parent to be a FrameLayout.
		mRightImage.setBackgroundResource(resId);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRightImage.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		mRightImage.setLayoutParams(layoutParams);
		mRightImage.setVisibility(View.VISIBLE);
		mRightText.setVisibility(GONE);
		mRightSection.setOnClickListener(listener);
	}

	public View getRightIcon() {
		return mRightImage;
	}

	public void hideRightIcon() {
		// Hides the section and both of its children; each later show method makes its own child
		// visible again.
		mRightSection.setVisibility(View.GONE);
		mRightImage.setVisibility(View.GONE);
		mRightText.setVisibility(View.GONE);
	}

	//显示首页说明
	public void showHome() {
		// Keeps whatever image mRightImage already has, and the empty listener replaces any
		// earlier right-section click action.
		mRightSection.setVisibility(View.VISIBLE);
		mRightImage.setVisibility(View.VISIBLE);
		mRightText.setVisibility(GONE);
		mRightSection.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
	//隐藏左侧图标
	public void hidLeft( ) {
		mLeft.setVisibility(View.GONE);
	}
	//隐藏首页说明
	public void hideHome() {
		// Hides only the section; the children keep their visibility for the next show call.
		mRightSection.setVisibility(View.GONE);
	}

	public void showRightText(int resId, OnClickListener listener) {
		showRightText(mContext.getString(resId), listener);
	}

	/**
	 * 设置标题右侧文字
	 *
	 * @param text
	 */
	public void setRightText(String text) {
		// Changes the text without touching visibility, so the change is seen only if the right
		// text is already showing.
		mRightText.setText(text);
	}

	public void showRightText(String text, OnClickListener listener) {
		// A null listener clears any earlier click action; the right text from XML takes this
		// path.
		mRightSection.setVisibility(View.VISIBLE);
		mRightImage.setVisibility(View.GONE);
		mRightText.setVisibility(View.VISIBLE);
		mRightText.setText(text);
		mRightSection.setOnClickListener(listener);
	}

	public void hideRightText() {
		mRightSection.setVisibility(View.GONE);
	}

	public void showBubbleImage() {
		// Affects only the bubble view, independent of the right-section variants.
		mBubbleDisplay.setVisibility(VISIBLE);
	}

	public void hideBubbleImage() {
		mBubbleDisplay.setVisibility(GONE);
	}
}
