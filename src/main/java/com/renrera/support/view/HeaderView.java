/*
 * A custom title bar that inflates R.layout.header into itself and exposes setters that switch its
 * parts on and off. Its parts are a left section with an icon, a centre holding either one title
 * with an optional icon or two stacked titles, a right section showing either an image or a text,
 * a two-segment toggle, and a bubble image. The attribute constructor reads styling from XML into
 * fields, and initView then applies them, so the fields must be filled before initView runs. Most
 * setters return this so calls can be chained. Each setter changes only the views it touches and
 * leaves the rest as earlier calls left them.
 */
package com.renrera.support.view;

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

import com.renrera.support.R;

/**标题栏
 */
public class HeaderView extends RelativeLayout {
	private Context mContext ;
	private View mLeftSection;
	private ImageView mLeft;
	private View mRightSection;
	private ImageView mBubbleDisplay;
	private TextView mMiddle;
	private ImageView mMiddleIcon, mRightImage;
	private TextView mTitleTop, mTitleBottom;
	/**
	 * Caller callbacks for the two toggle segments. The internal click handlers read these fields
	 * at click time, so a later setBFZB call replaces them without rewiring.
	 */
	private OnClickListener mBfzbFootballListener;
    private OnClickListener mBfzbBasketballListener;
	private RelativeLayout rl_bg;
	private TextView mRightText;
	private String mRightString;
	private TextView mBfzbFootball, mBfzbBasketball;

	private View mDuobao, mDuobaoBack, mDuobaoClose;
	private View mBfzb;

	/**
	 * Styling read from XML attributes. These stay 0 with the one-argument constructor, and
	 * initView treats 0 as not set, so a color attribute that resolves to 0 (fully transparent) is
	 * skipped as well.
	 */
	private int mBackGroundColorInt;
	private int mLeftIconDrawableInt;
	private boolean mIsTitleGravityCenter;
	private int mTitleTextColorInt;
	private int mRightTextColorInt;

	/**
	 * Hands out the right-hand ImageView for direct changes; its visibility is still driven by the
	 * show and hide methods below.
	 */
	public View getRightIcon() {
		return mRightImage;
	}

	/**
	 * Built from code with no attributes, so every styling field stays 0 and initView keeps the
	 * layout's own colors, icon and title.
	 */
	public HeaderView(Context context) {
		super(context);
		mContext = context;
		initView(context, null);
	}

	public HeaderView(Context context, AttributeSet attr) {
		super(context, attr);
		mContext = context;
		// Defaults apply when an attribute is absent: a tag without backgroundColor gets red_e7,
		// and one without leftIconDrawable gets icon_back. The array is recycled before initView,
		// so every value must be copied out first.
		TypedArray array = context.obtainStyledAttributes(attr, R.styleable.HeaderView);
		String title = array.getString(R.styleable.HeaderView_title);
		mBackGroundColorInt = array.getColor(R.styleable.HeaderView_backgroundColor, getResources().getColor(R.color.red_e7));
		mLeftIconDrawableInt = array.getResourceId(R.styleable.HeaderView_leftIconDrawable, R.drawable.icon_back);
		mIsTitleGravityCenter = array.getBoolean(R.styleable.HeaderView_isTitleGravityCenter, true);
		mTitleTextColorInt = array.getColor(R.styleable.HeaderView_titleTextColor, getResources().getColor(R.color.white));
		mRightString = array.getString(R.styleable.HeaderView_right_text);
		mRightTextColorInt = array.getColor(R.styleable.HeaderView_rightTextColor, getResources().getColor(R.color.white));
		array.recycle();
		// Runs after the fields are filled because initView applies them; the title is passed as
		// an argument since it is not kept in a field.
		initView(context, title);
	}

	public void initView(Context context, String title) {
		// Attaching to this makes the returned view this layout itself, so the lookups below
		// search the inflated header children.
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
		// A null or empty title keeps whatever text the layout defines.
		if (null != title && title.length() > 0) {
			mMiddle.setText(title);
		}
		mBfzb = view.findViewById(R.id.id_bfzb);
		mBfzbFootball = (TextView) view.findViewById(R.id.id_bfzb_football);
		mBfzbBasketball = (TextView) view.findViewById(R.id.id_bfzb_basketball);
		rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);
		// Each styling field is applied only when non-zero, which is how the one-argument
		// constructor leaves them out.
		if(mBackGroundColorInt!=0) rl_bg.setBackgroundColor(mBackGroundColorInt);
		if(mLeftIconDrawableInt!=0) mLeft.setImageDrawable(getResources().getDrawable(mLeftIconDrawableInt));
		 if(mTitleTextColorInt!=0) mMiddle.setTextColor(mTitleTextColorInt);
		// Shows the XML right text with a null listener, which also hides the right image; the
		// text color is applied afterwards to the same view.
		if (null != mRightString) showRightText(mRightString, null);
		if(mRightTextColorInt!=0) mRightText.setTextColor(mRightTextColorInt);
	}

	/**
	 * Takes a color resource id, not a color value, and makes the title visible as a side effect.
	 */
	public void setTitleColor(int resid) {
		mMiddle.setVisibility(View.VISIBLE);
		mMiddle.setTextColor(getResources().getColor(resid));
	}

	public void setLeftIcon(int resId) {
		mLeft.setImageDrawable(getResources().getDrawable(resId));
	}

	/**
	 * Like setTitleColor, this expects a color resource id, which is resolved here.
	 */
	public void setBackGroundColor(int resid) {
		rl_bg.setBackgroundColor(getResources().getColor(resid));
	}

	/**
	 * Shows the toggle and wires each segment to restyle both segments before it calls the
	 * matching caller listener. Either listener may be null, and a tap then only restyles.
	 */
	public HeaderView setBFZB(OnClickListener onClickListenerFt, OnClickListener onClickListenerBk) {
		mBfzb.setVisibility(View.VISIBLE);
		mBfzbFootballListener = onClickListenerFt;
		mBfzbBasketballListener = onClickListenerBk;
		mBfzbFootball.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tapped segment gets the filled background with red_e0 text, and the other
				// gets the outlined background with white text. The basketball handler below
				// mirrors this.
				mBfzbFootball.setBackgroundResource(R.drawable.shape_left_round_corner_ff);
				mBfzbFootball.setTextColor(getResources().getColor(R.color.red_e0));
				mBfzbBasketball.setBackgroundResource(R.drawable.shape_right_round_stoke_ff);
				mBfzbBasketball.setTextColor(getResources().getColor(R.color.white));
				if (mBfzbFootballListener != null) {
					mBfzbFootballListener.onClick(v);
				}
			}
		});
		mBfzbBasketball.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mBfzbFootball.setBackgroundResource(R.drawable.shape_left_round_stoke_ff);
				mBfzbFootball.setTextColor(getResources().getColor(R.color.white));
				mBfzbBasketball.setBackgroundResource(R.drawable.shape_right_round_corner_ff);
				mBfzbBasketball.setTextColor(getResources().getColor(R.color.red_e0));
				if (mBfzbBasketballListener != null) {
					mBfzbBasketballListener.onClick(v);
				}
			}
		});
		return this;
	}

	public HeaderView showBFZB() {
		mBfzb.setVisibility(View.VISIBLE);
		return this;
	}

	public HeaderView hideBFZB() {
		mBfzb.setVisibility(View.GONE);
		return this;
	}

	public HeaderView showLeft() {
		mLeftSection.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Same effect as setLeftClickListener but not chainable. Both replace the listener on the
	 * whole left section, whereas tuijianBack sets one on the icon alone.
	 */
	public void setOnBackClickListener(OnClickListener listener) {
		mLeftSection.setOnClickListener(listener);
	}

	public HeaderView hideLeft() {
		mLeftSection.setVisibility(View.GONE);
		return this;
	}

	/**
	 * Delegates to setTitle(String), which already makes the title visible and hides the icon and
	 * the two-line titles.
	 */
	public HeaderView setTitle(int title) {
		setTitle(mContext.getString(title));
		mMiddleIcon.setVisibility(View.GONE);
		mTitleTop.setVisibility(View.GONE);
		mTitleBottom.setVisibility(View.GONE);
		return this;
	}

	/**
	 * The icon is shown only after delegating, because setTitle(String) hides it; in the reverse
	 * order the icon would end up hidden.
	 */
	public HeaderView setTitle(int title, int icon) {
		setTitle(mContext.getString(title));
		mMiddleIcon.setImageResource(icon);
		mMiddleIcon.setVisibility(View.VISIBLE);
		mTitleTop.setVisibility(View.GONE);
		mTitleBottom.setVisibility(View.GONE);
		return this;
	}

	public HeaderView setTitle(String title) {
		mMiddle.setText(title);
		mMiddle.setVisibility(View.VISIBLE);
		mMiddleIcon.setVisibility(View.GONE);
		mTitleTop.setVisibility(View.GONE);
		mTitleBottom.setVisibility(View.GONE);
		return this;
	}
	/**
	 * Unlike the String overload, this leaves the title view's visibility as it is. After
	 * hideTitle or setTitleDouble, the text stays hidden until showTitle is called.
	 */
	public HeaderView setTitle(SpannableString title) {
		mMiddle.setText(title);
		mMiddleIcon.setVisibility(View.GONE);
		mTitleTop.setVisibility(View.GONE);
		mTitleBottom.setVisibility(View.GONE);
		return this;
	}
	/**
	 * Also leaves the title view's visibility unchanged while it shows the icon.
	 */
	public HeaderView setTitle(String title, int icon) {
		mMiddle.setText(title);
		mMiddleIcon.setImageResource(icon);
		mMiddleIcon.setVisibility(View.VISIBLE);
		mTitleTop.setVisibility(View.GONE);
		mTitleBottom.setVisibility(View.GONE);
		return this;
	}

	public HeaderView showTitle() {
		mMiddle.setVisibility(View.VISIBLE);
		return this;
	}

	public HeaderView hideTitle() {
		mMiddle.setVisibility(View.GONE);
		return this;
	}

	/**
	 * Switches the centre to two stacked lines. The single title keeps its text, so getTitle still
	 * returns it.
	 */
	public HeaderView setTitleDouble(String topTitle, String bottomTitle) {
		mTitleTop.setVisibility(View.VISIBLE);
		mTitleBottom.setVisibility(View.VISIBLE);
		mMiddle.setVisibility(View.GONE);
		mMiddleIcon.setVisibility(View.GONE);
		mTitleTop.setText(topTitle);
		mTitleBottom.setText(bottomTitle);
		return this;
	}

	/**
	 * Reads the single-line title even while it is hidden; the two-line titles are not included.
	 */
	public String getTitle() {
		return mMiddle.getText().toString();
	}

	/**
	 * Changes only the text gravity inside the title view; the view's own position in the layout
	 * stays the same.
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
	 * showClose and showBack swap only the icon image; the listener and visibility stay as they
	 * were.
	 */
	public void showClose() {
		mLeft.setImageResource(R.drawable.icon_close);
	}

	public void showBack() {
		mLeft.setImageResource(R.drawable.icon_back);
	}

	/**
	 * Replaces the left icon with the alternate group: only its back view gets the listener, and
	 * its close view is hidden. The left icon stays gone until it is made visible again through
	 * mLeft.
	 */
	public void showReturnClose(View.OnClickListener listener) {
		mLeft.setVisibility(View.GONE);
		mDuobao.setVisibility(View.VISIBLE);
		mDuobaoBack.setOnClickListener(listener);
		mDuobaoClose.setVisibility(View.GONE);
	}

	public void tuijianBack(View.OnClickListener listener) {
		mLeft.setOnClickListener(listener);
	}

	/**
	 * Shows the right section with whatever image it already holds and hides the right text. The
	 * listener goes on the whole section and replaces any earlier one; showMagic, showRefresh and
	 * showAccount do exactly the same.
	 */
	public void showYouhua(View.OnClickListener listener) {
		mRightSection.setVisibility(View.VISIBLE);
		mRightImage.setVisibility(View.VISIBLE);
		mRightText.setVisibility(View.GONE);
		mRightSection.setOnClickListener(listener);
	}

	public void showMagic(View.OnClickListener listener) {
		mRightSection.setVisibility(View.VISIBLE);
		mRightImage.setVisibility(View.VISIBLE);
		mRightText.setVisibility(View.GONE);
		mRightSection.setOnClickListener(listener);
	}

	public void showRefresh(View.OnClickListener listener) {
		mRightSection.setVisibility(View.VISIBLE);
		mRightImage.setVisibility(View.VISIBLE);
		mRightText.setVisibility(View.GONE);
		mRightSection.setOnClickListener(listener);
	}

	public void showAccount(View.OnClickListener listener) {
		mRightSection.setVisibility(View.VISIBLE);
		mRightImage.setVisibility(View.VISIBLE);
		mRightText.setVisibility(View.GONE);
		mRightSection.setOnClickListener(listener);
	}

	/**
	 * Sets the image, so the right section shows this drawable in image mode.
	 */
	public void showRightIcon(int id, View.OnClickListener listener) {
		mRightSection.setVisibility(View.VISIBLE);
		mRightImage.setImageResource(id);
		mRightImage.setVisibility(View.VISIBLE);
		mRightText.setVisibility(View.GONE);
		mRightSection.setOnClickListener(listener);
	}

	/**
	 * Sets the drawable as the view's background, not its image, and sizes the view in pixels. The
	 * cast requires the right image's parent in the header layout to be a FrameLayout; otherwise a
	 * ClassCastException is thrown.
	 */
	public void showRightIcon(int id, int width, int height, View.OnClickListener listener) {
		mRightSection.setVisibility(View.VISIBLE);
		mRightImage.setBackgroundResource(id);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRightImage.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		mRightImage.setLayoutParams(layoutParams);
		mRightImage.setVisibility(View.VISIBLE);
		mRightText.setVisibility(View.GONE);
		mRightSection.setOnClickListener(listener);
	}

	/**
	 * Hides the section and both of its children. hideHome and hideRightText hide only the section
	 * and keep the children's visibility for the next show call.
	 */
	public void hideRightIcon() {
		mRightSection.setVisibility(View.GONE);
		mRightImage.setVisibility(View.GONE);
		mRightText.setVisibility(View.GONE);
	}

	/**
	 * Shows the right section and installs a listener whose onClick has no body. This replaces any
	 * earlier listener, so taps there do nothing.
	 */
	public void showHome() {
		mRightSection.setVisibility(View.VISIBLE);
		mRightImage.setVisibility(View.VISIBLE);
		mRightText.setVisibility(View.GONE);
		mRightSection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}
	/**
	 * Hides only the left icon; the left section stays visible and clickable.
	 */
	public void hidLeft(){
		mLeft.setVisibility(View.GONE);
	}
	public void hideHome() {
		mRightSection.setVisibility(View.GONE);
	}

	public void showRightText(int textId, View.OnClickListener listener) {
		showRightText(mContext.getString(textId), listener);
	}
	/**
	 * Changes only the text; visibility and listener stay as the last show call set them.
	 */
	public void setRightText(String text){
		mRightText.setText(text);
	}
	/**
	 * Switches the right section to text mode. A null listener is accepted, as the XML path in
	 * initView passes one.
	 */
	public void showRightText(String text, View.OnClickListener listener) {
		mRightSection.setVisibility(View.VISIBLE);
		mRightImage.setVisibility(View.GONE);
		mRightText.setVisibility(View.VISIBLE);
		mRightText.setText(text);
		mRightSection.setOnClickListener(listener);
	}

	public void hideRightText() {
		mRightSection.setVisibility(View.GONE);
	}
	
	/**
	 * Toggles this image without regard to the right section's mode.
	 */
	public void showBubbleImage() {
		mBubbleDisplay.setVisibility(View.VISIBLE);
	}
	
	public void hideBubbleImage() {
		mBubbleDisplay.setVisibility(View.GONE);
	}
}
