/*
 * Builds a title bar for a match list from the support_header_match layout, with a back section, a
 * tappable title with an expand/retract icon, a filter section, a sort toggle and a right-hand
 * button. The filter and sort sections start hidden until a show method reveals them. Clicks on
 * the sections this view listens to become ACTION_* codes passed to a single ActionListener, but
 * show methods that take their own listener replace that path for the view they touch. The sort
 * choice is saved in the "jz_sort_type" preference, read when the view is built and reported again
 * as soon as a listener is set. startGuideView chains up to three GuideView overlays, each shown
 * when the previous one is tapped, unless a stored flag marks the guide as already seen.
 */
package com.welnoria.caifair.support.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrera.support.utils.SharePreferences;
import com.welnoria.caifair.support.ActionListener;
import com.welnoria.caifair.support.R;
import com.welnoria.caifair.support.config.LottoConstants;
import com.umeng.analytics.MobclickAgent;

public class MatchHeaderView extends RelativeLayout implements View.OnClickListener {
	private ImageView mImageSearch;
	private View mLeftSection;
	private ImageView mLeft;
	private View mMiddleSection;
	private TextView mMiddle;
	private ImageView mMiddleImage;
	private View mRightSection;
	private ImageView mRightImage;
	private ImageView mRightLeftImage;
	private TextView tvSort;
	private TextView mRightText;
	private Context mContext;
	private RelativeLayout mRightLeftSection2;
	private TextView mRightLeftTextView;
	private View mRightLeftSection;

	private String mLotteryType;
	/**
	 * Codes passed to ActionListener.onAction, from back (0) to sort by time (6); the two sort
	 * codes are also the values stored in the "jz_sort_type" preference.
	 */
	public static final int ACTION_BACK = 0;
	public static final int ACTION_REFRESH = 1;
	public static final int ACTION_EXPAND = 2;
	public static final int ACTION_RETRACT = 3;
	public static final int ACTION_FILTER = 4;
	public static final int ACTION_SORT_ID = 5;
	public static final int ACTION_SORT_TIME = 6;
	/**
	 * These two labels act as the sort state: onClick and setActionListener read the current sort
	 * by comparing the sort text view's label with them.
	 */
	public static final String sort_id = "ID";
	public static final String sort_time = "时";

	/**
	 * Tracks the title toggle; true means expanded, so the title icon shows the retract drawable.
	 * No drawable is set from code until the first toggle.
	 */
	private boolean mIsExpanded = false;

	private ActionListener mActionListener;
	/**
	 * Guide overlays are created on demand by startGuideView and kept, so later calls reuse them
	 * instead of building new ones.
	 */
	private GuideView guideAnalyseView;
	private GuideView guideFilterView;
	private GuideView guideSelView;

	public MatchHeaderView(Context context) {
		super(context);
		mContext = context;
		initView(context);
	}

	public MatchHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView(context);
	}

	public void initView(Context context) {
		View headerView = LayoutInflater.from(context).inflate(R.layout.support_header_match, this, true);

		mLeftSection = headerView.findViewById(R.id.id_left_section);
		mMiddleSection = headerView.findViewById(R.id.id_middle_section);
		mRightLeftSection = headerView.findViewById(R.id.id_right_left_section);
		mRightLeftSection2 = (RelativeLayout) headerView.findViewById(R.id.id_right_left_section_2);
		mRightSection = headerView.findViewById(R.id.id_right_section);

		mLeft = (ImageView) headerView.findViewById(R.id.id_left);
		mMiddle = (TextView) headerView.findViewById(R.id.id_middle);
		mMiddleImage = (ImageView) headerView.findViewById(R.id.id_middle_image);
		tvSort = (TextView) headerView.findViewById(R.id.id_right_left_2);
		mRightImage = (ImageView) headerView.findViewById(R.id.id_right_image);
		mRightText = (TextView) headerView.findViewById(R.id.id_right_text);
		mRightLeftImage = (ImageView) headerView.findViewById(R.id.id_right_left_image);
		mRightLeftTextView = (TextView) headerView.findViewById(R.id.id_right_left_3);
		mImageSearch = (ImageView) headerView.findViewById(R.id.id_image_search);

		mLeftSection.setOnClickListener(this);
		mMiddleSection.setOnClickListener(this);
		mRightSection.setOnClickListener(this);
		// The filter and sort sections start hidden; showFilter, showRightLeftIcon and showSort
		// reveal them.
		mRightLeftSection.setVisibility(View.GONE);
		mRightLeftSection.setOnClickListener(this);
		mRightLeftSection2.setVisibility(View.GONE);
		mRightLeftSection2.setOnClickListener(this);

		int action = ACTION_SORT_ID;
		// A stored 6 gives the sort_time label and ACTION_SORT_TIME. A stored 5 or a missing key
		// gives sort_id. Any other value leaves the layout's label and keeps ACTION_SORT_ID.
		int sort = SharePreferences.getInt("jz_sort_type", ACTION_SORT_ID);
		if (sort == ACTION_SORT_ID) {
			tvSort.setText(sort_id);
		} else if (sort == ACTION_SORT_TIME) {
			tvSort.setText(sort_time);
			action = ACTION_SORT_TIME;
		}
		// From a constructor no listener has been set yet, so the first sort report reaches a
		// listener through setActionListener.
		if (mActionListener != null) {
			mActionListener.onAction(this, action);
		}
	}


    /**
     * Removes this view as the title's click listener, so title taps no longer toggle the icon or
     * send expand/retract actions.
     */
    public void setTitleNoSelectAble() {
        mMiddleSection.setOnClickListener(null);
    }

	public void setTitle(int resId) {
		setTitle(mContext.getString(resId));
	}

	public void setTitle(String title) {
		mMiddle.setText(title);
	}


    /**
     * The lottery type is read only in onClick, to decide whether tapping the sort toggle logs an
     * analytics event.
     */
    public void setLotteryType(String lotteryType) {
        mLotteryType = lotteryType;
    }

    public String getLotteryType() {
        return mLotteryType;
    }

    public void hideRight() {
		mRightSection.setVisibility(View.GONE);
	}

	public void showRight() {
		mRightSection.setVisibility(View.VISIBLE);
	}

	public void hideLeft() {
		mLeftSection.setVisibility(View.GONE);
	}

	/**
	 * Hides the title's arrow icon; it has the same effect as setTitleImageGone.
	 */
	public void hideHeaderView() {
		mMiddleImage.setVisibility(View.GONE);
	}

	/**
	 * The filter text is always shown, and the argument controls only the image beside it.
	 */
	public void showFilter(boolean leftImageVisibility) {
		mRightLeftSection.setVisibility(View.VISIBLE);
		mRightLeftImage.setVisibility(leftImageVisibility ? View.VISIBLE : View.GONE);
		mRightLeftTextView.setVisibility(View.VISIBLE);
	}

	public void showSort() {
		mRightLeftSection2.setVisibility(View.VISIBLE);
	}

    public void hideSort() {
        mRightLeftSection2.setVisibility(View.GONE);
    }

	/**
	 * The given listener replaces this view as the right section's click handler, so taps there no
	 * longer reach onClick or produce ACTION_REFRESH.
	 */
	public void showRightIcon(int resId, View.OnClickListener listener) {
		mRightSection.setVisibility(View.VISIBLE);
		mRightImage.setVisibility(View.VISIBLE);
		mRightText.setVisibility(View.GONE);

		mRightImage.setImageResource(resId);
		mRightSection.setOnClickListener(listener);
	}

	/**
	 * The search icon is not one of the sections onClick handles, so its taps go only to the given
	 * listener.
	 */
	public void showRightLeftIcon(int drawableID,View.OnClickListener clickListener){
		mImageSearch.setVisibility(View.VISIBLE);
		mImageSearch.setImageResource(drawableID);
		mImageSearch.setOnClickListener(clickListener);
	}

	public void hidRightMoreIcon() {
		mRightImage.setVisibility(View.GONE);
	}

	/**
	 * The listener is set on the image, so taps on the image go to it rather than to onClick.
	 */
	public void showRightMoreIcon(View.OnClickListener listener) {
		mRightImage.setVisibility(View.VISIBLE);
		mRightImage.setImageResource(R.drawable.support_more);
		mRightImage.setOnClickListener(listener);
	}

    /**
     * Hides the filter section's image and text but leaves the section's own visibility unchanged.
     */
    public void showRightIcons(View.OnClickListener listener) {
        mRightLeftImage.setVisibility(View.GONE);
		mRightLeftTextView.setVisibility(View.GONE);
		mRightImage.setVisibility(View.VISIBLE);
		mRightImage.setImageResource(R.drawable.new_icons);
        mRightImage.setPadding(4, 4, 4, 4);
        mRightImage.setOnClickListener(listener);
    }

	/**
	 * Reveals the filter section with an arrow image. Taps on the image go to the given listener,
	 * while taps elsewhere in the section still produce ACTION_FILTER.
	 */
	public void showRightLeftIcon(View.OnClickListener listener) {
		mRightLeftSection.setVisibility(View.VISIBLE);
		mRightLeftTextView.setVisibility(View.GONE);
		mRightLeftImage.setVisibility(View.VISIBLE);
		mRightLeftImage.setImageResource(R.drawable.arrow_view);
		mRightLeftImage.setPadding(4, 4, 4, 4);
		mRightLeftImage.setOnClickListener(listener);
	}
	public void showRightLeftIconForElevenFive(View.OnClickListener listener) {
		mRightLeftSection.setVisibility(View.VISIBLE);
		mRightLeftTextView.setVisibility(View.GONE);
		mRightLeftImage.setVisibility(View.VISIBLE);
		mRightLeftImage.setImageResource(R.drawable.arrow_view);
		mRightLeftImage.setPadding(4, 4, 4, 4);
		mRightLeftImage.setOnClickListener(listener);
	}

    /**
     * This listener also replaces onClick for the right section, so ACTION_REFRESH is no longer
     * sent from it.
     */
    public void showRightText(String text, View.OnClickListener listener) {
        // For labels of four or more characters the margins are set to 15 and 30 pixels. The cast
        // requires the right section's parent to be a LinearLayout.
        if(text.length()>=4){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRightSection.getLayoutParams();
            layoutParams.leftMargin=15;
            layoutParams.rightMargin=30;
            mRightSection.setLayoutParams(layoutParams);
        }
        mRightSection.setVisibility(View.VISIBLE);
        mRightImage.setVisibility(View.GONE);
        mRightText.setVisibility(View.VISIBLE);

        mRightText.setText(text);
        mRightSection.setOnClickListener(listener);
    }

    public void hideFilter() {
        mRightLeftSection.setVisibility(View.GONE);
    }

    /**
     * Hides both icons and the filter text, but leaves the right text and every section's
     * visibility unchanged.
     */
    public void hideAll() {
        mRightLeftImage.setVisibility(View.GONE);
		mRightLeftTextView.setVisibility(View.GONE);
        mRightImage.setVisibility(View.GONE);
    }

	@Override
	public void onClick(View v) {

		// Starts as ACTION_BACK, so a click on a view not matched below is reported as back.
		int action = ACTION_BACK;
		// The cast requires the view's context to be an Activity. The listener still receives
		// ACTION_BACK after finish is called.
		if (v == mLeftSection) {
			((Activity) mContext).finish();
			action = ACTION_BACK;
		} else if (v == mMiddleSection) {
			// The action reflects the state before the toggle. When collapsed, ACTION_EXPAND (2)
			// is sent, mIsExpanded becomes true and the icon switches to the retract drawable.
			action = mIsExpanded ? ACTION_RETRACT : ACTION_EXPAND;
			mIsExpanded = !mIsExpanded;
			mMiddleImage.setImageDrawable(getResources().getDrawable(mIsExpanded ? R.drawable.icon_retract_header : R.drawable.icon_expand_header));
		} else if (v == mRightSection) {
			action = ACTION_REFRESH;
		} else if (v == mRightLeftSection) {
			action = ACTION_FILTER;
            MobclickAgent.onEvent(getContext(), "wn_home_play_select");
        } else if (v == mRightLeftSection2) {
		    // Logs the event only when the lottery type equals the football constant; a null or
		    // empty type skips it.
		    if(!TextUtils.isEmpty(mLotteryType)&&mLotteryType.equals(LottoConstants.MOBAGENT_FOOTBALL)){
                MobclickAgent.onEvent(getContext(), "es_jzDetai_wfClick");
                }
			// Flips between the two labels and saves the new code, so the next view built restores
			// it. A label matching neither value switches to sort by ID.
			if (tvSort.getText().toString().equals(sort_id)) {
				tvSort.setText(sort_time);
				SharePreferences.putInt("jz_sort_type", ACTION_SORT_TIME);
				action = ACTION_SORT_TIME;
			} else {
				tvSort.setText(sort_id);
				SharePreferences.putInt("jz_sort_type", ACTION_SORT_ID);
				action = ACTION_SORT_ID;
			}
        }

		// Every handled click ends here, so the listener gets exactly one action per click.
		if (mActionListener != null) {
			mActionListener.onAction(this, action);
		}
	}

	public void setTitleImageGone() {
		mMiddleImage.setVisibility(View.GONE);
	}

	/**
	 * Flips the state and icon without notifying the listener, so the caller must keep its own
	 * content in step with the icon.
	 */
	public void expandOrRetract() {
		mIsExpanded = !mIsExpanded;
		mMiddleImage.setImageDrawable(getResources().getDrawable(mIsExpanded ? R.drawable.icon_retract_header : R.drawable.icon_expand_header));
	}

	public void setActionListener(ActionListener actionListener) {
		mActionListener = actionListener;
		if (mActionListener != null) {
			// Reports the current sort at once, derived from the label: the sort_time label gives
			// 6, and any other label gives 5.
			mActionListener.onAction(this, sort_time.equals(tvSort.getText().toString()) ? ACTION_SORT_TIME : ACTION_SORT_ID);
		}
	}

	public void setRightLongClick(View.OnLongClickListener longClickListener) {
	}

	public void startGuideView(final boolean isEmpty, final int listY) {
        // Posting defers the work until after layout, so the window location and measured widths
        // read below are laid-out values.
        post(new Runnable() {
            @Override
            public void run() {
                // Example: if the header is 1080 wide and the filter section starts at x 800 with
                // width 120, the mask starts at 920 and the transparent width is 160.
                int matchFilterLoc[] = new int[2];
                mRightLeftSection.getLocationInWindow(matchFilterLoc);
                // 半透明起始位置
                int maskStartX = matchFilterLoc[0] + mRightLeftSection.getMeasuredWidth();
                // 筛选界面透明部分宽度
                final int filter_width = MatchHeaderView.this.getMeasuredWidth() - maskStartX;
                // An exception while reading the flag is ignored, and the guides then proceed as
                // if they had not been seen.
                try {
                    SharedPreferences preferences = mContext.getSharedPreferences(GuideView.class.getSimpleName(), Context.MODE_PRIVATE);
                    boolean guide = preferences.getBoolean("show_guide_on_view_analyse", false);
                    if (guide) {
                        // 已显示过
                        return;
                    }
                } catch (Exception ignored) {
                }
                // The analyse guide is built only for a non-empty list. Each guide is built at
                // most once per view because its field is checked for null.
                if (guideAnalyseView == null && !isEmpty) {
                    ImageView analyseImageView = new ImageView(getContext());
                    analyseImageView.setImageResource(R.drawable.guide_analyse);
                    analyseImageView.setAdjustViewBounds(true);
                    analyseImageView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

                    // The vertical offset is listY minus the filter section's window y, which
                    // moves the image down to where the list starts.
                    guideAnalyseView = GuideView.Builder.newInstance(getContext())
                            .setGuideId("analyse")
                            .setTargetView(MatchHeaderView.this)
                            .setOffset(0, listY - matchFilterLoc[1])
                            .setCustomGuideView(analyseImageView)
                            .setDirction(GuideView.Direction.BOTTOM)
                            .setOnclickListener(new GuideView.OnClickCallback() {
                                @Override
                                public void onClickedGuideView() {
                                    guideAnalyseView.hide();
                                }
                            }).build();
                }

                // The filter guide points at the filter section and is shifted right by the
                // transparent width worked out above.
                if (guideFilterView == null) {
                    ImageView filterImageView = new ImageView(getContext());
                    filterImageView.setImageResource(R.drawable.guide_filter);
                    filterImageView.setAdjustViewBounds(true);
                    filterImageView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

                    guideFilterView = GuideView.Builder.newInstance(getContext())
                            .setTargetView(mRightLeftSection)
                            .setGuideId("filter")
                            .setOffset(filter_width, 0)
                            .setCustomGuideView(filterImageView)
                            .setDirction(GuideView.Direction.BOTTOM)
                            .setOnclickListener(new GuideView.OnClickCallback() {
                                @Override
                                public void onClickedGuideView() {
                                    guideFilterView.hide();
                                    // The analyse guide is null when the list was empty, and the
                                    // chain then ends after the filter guide.
                                    if (guideAnalyseView != null) {
                                        guideAnalyseView.show();
                                    }
                                }
                            }).build();
                }

                // The selection guide is anchored to the title section and is the first overlay of
                // the chain.
                if (guideSelView == null) {
                    ImageView selectImageView = new ImageView(getContext());
                    selectImageView.setImageResource(R.drawable.guide_guoguan);
                    selectImageView.setAdjustViewBounds(true);
                    selectImageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

                    guideSelView = GuideView.Builder.newInstance(getContext())
                            .setTargetView(mMiddleSection)
                            .setGuideId("guoguan")
                            .setOffset(filter_width, 0)
                            .setCustomGuideView(selectImageView)
                            .setDirction(GuideView.Direction.BOTTOM)
                            .setOnclickListener(new GuideView.OnClickCallback() {
                                @Override
                                public void onClickedGuideView() {
                                    guideSelView.hide();
                                    // The filter guide was built just above in the same run, so it
                                    // exists when this callback fires.
                                    guideFilterView.show();
                                }
                            }).build();
                    // Only the selection guide is shown directly, and the rest follow through the
                    // tap callbacks. On a later call with this guide already built, nothing is
                    // shown.
                    guideSelView.show();
                }
            }
        });
	}
}
