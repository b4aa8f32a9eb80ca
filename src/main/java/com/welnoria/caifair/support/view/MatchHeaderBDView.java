package com.welnoria.caifair.support.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrera.support.utils.SharePreferences;
import com.welnoria.caifair.support.ActionListener;
import com.umeng.analytics.MobclickAgent;

/**
 * Action codes passed to ActionListener.onAction; initView and setActionListener report only
 * ACTION_SORT_ID or ACTION_SORT_TIME, and onClick reports the others, with ACTION_SORT_TIME also
 * for the sort section.
 */
public class MatchHeaderBDView extends RelativeLayout implements View.OnClickListener {
    public static final int ACTION_BACK = 0;
    public static final int ACTION_REFRESH = 1;
    public static final int ACTION_EXPAND = 2;
    public static final int ACTION_RETRACT = 3;
    public static final int ACTION_FILTER = 4;
    public static final int ACTION_SORT_ID = 5;
    public static final int ACTION_SORT_TIME = 6;
    /**
     * Texts shown in the sort label; setActionListener compares the label against sort_time to
     * decide which sort code to report, so the label text doubles as the current sort state.
     */
    public static final String sort_id = "ID";
    public static final String sort_time = "时";

    private View mLeftSection;
    private View mMiddleSection;
    private View mRightLeftSection;
    private View mRightSection;

    private ImageView mLeft;
    private TextView mMiddle;
    private ImageView mMiddleImage;
    private ImageView mRightImage;
    private ImageView mRightLeftImage;
    private TextView mRightLeftTextView;
    private TextView mRightText;
    private ImageView mImageSearch;
    private TextView tvSort;

    private RelativeLayout mRightLeftSection2;

    /**
     * Whether the middle section shows the retract icon; onClick and expandOrRetract both flip it
     * and then choose the icon from its new value.
     */
    private boolean mIsExpanded = false;

    private ActionListener mActionListener;
    private Context mContext;

    /**
     * Held only for callers; nothing in this view reads it.
     */
    private String mLotteryType;

    public void setLotteryType(String lotteryType) {
        mLotteryType = lotteryType;
    }

    public String getLotteryType() {
        return mLotteryType;
    }

    /**
     * Built lazily in startGuideView and kept, so a later call reuses existing guides instead of
     * building new ones.
     */
    private GuideView guideAnalyseView, guideFilterView, guideSelView;

    public MatchHeaderBDView(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public MatchHeaderBDView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    /**
     * Inflates the header layout into this view and caches its children; call it once, since each
     * call attaches another copy of the layout.
     */
    public void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(com.welnoria.caifair.support.R.layout.support_header_match_bd, this, true);
        mLeftSection = layout.findViewById(com.welnoria.caifair.support.R.id.id_left_section);
        mMiddleSection = layout.findViewById(com.welnoria.caifair.support.R.id.id_middle_section);
        mRightLeftSection = layout.findViewById(com.welnoria.caifair.support.R.id.id_right_left_section);
        mRightLeftSection2 = (RelativeLayout) layout.findViewById(com.welnoria.caifair.support.R.id.id_right_left_section_2);
        mRightSection = layout.findViewById(com.welnoria.caifair.support.R.id.id_right_section);

        mLeft = (ImageView) layout.findViewById(com.welnoria.caifair.support.R.id.id_left);
        mMiddle = (TextView) layout.findViewById(com.welnoria.caifair.support.R.id.id_middle);
        mMiddleImage = (ImageView) layout.findViewById(com.welnoria.caifair.support.R.id.id_middle_image);
        tvSort = (TextView) layout.findViewById(com.welnoria.caifair.support.R.id.id_right_left_2);
        mRightImage = (ImageView) layout.findViewById(com.welnoria.caifair.support.R.id.id_right_image);
        mRightText = (TextView) layout.findViewById(com.welnoria.caifair.support.R.id.id_right_text);
        mRightLeftImage = (ImageView) layout.findViewById(com.welnoria.caifair.support.R.id.id_right_left_image);
        mRightLeftTextView = (TextView) layout.findViewById(com.welnoria.caifair.support.R.id.id_right_left_3);
        mImageSearch = (ImageView) layout.findViewById(com.welnoria.caifair.support.R.id.id_image_search);

        mLeftSection.setOnClickListener(this);
        mMiddleSection.setOnClickListener(this);
        mRightSection.setOnClickListener(this);
        // Both right-left sections start hidden; showFilter, showRightLeftIcon and showSort reveal
        // them.
        mRightLeftSection.setVisibility(View.GONE);
        mRightLeftSection.setOnClickListener(this);

        mRightLeftSection2.setVisibility(View.GONE);
        mRightLeftSection2.setOnClickListener(this);
        // Restores the saved sort choice, defaulting to ACTION_SORT_ID; a stored value other than
        // 5 or 6 leaves the label as inflated and keeps action at ACTION_SORT_ID.
        int sortType = SharePreferences.getInt("jz_sort_type", ACTION_SORT_ID);
        int action = ACTION_SORT_ID;
        if (sortType == ACTION_SORT_ID) {
            tvSort.setText(sort_id);
        } else if (sortType == ACTION_SORT_TIME) {
            tvSort.setText(sort_time);
            action = ACTION_SORT_TIME;
        }
        // During construction no listener has been set yet, so the sort choice reaches a listener
        // through setActionListener, which reads it back from tvSort.
        if (mActionListener != null) {
            mActionListener.onAction(this, action);
        }
    }

    public void setTitle(int resId) {
        setTitle(mContext.getString(resId));
    }

    public void setTitle(String title) {
        mMiddle.setText(title);
    }

    public void hideRight() {
        mRightSection.setVisibility(View.GONE);
    }

    public void showRight() {
        mRightSection.setVisibility(VISIBLE);
    }

    public void hideLeft() {
        mLeftSection.setVisibility(View.GONE);
    }

    public void hideHeaderView() {
        mMiddleImage.setVisibility(View.GONE);
    }

    public void setTitleNoSelectAble() {
        // Removes this view as the middle section's listener, so onClick no longer toggles the
        // expand state for title taps.
        mMiddleSection.setOnClickListener(null);
    }

    public void showFilter(boolean isShow) {
        mRightLeftSection.setVisibility(VISIBLE);
        mRightLeftImage.setVisibility(View.GONE);
        mRightLeftTextView.setVisibility(View.VISIBLE);
    }

    public void showSort() {
        mRightLeftSection2.setVisibility(VISIBLE);
    }

    public void hideSort() {
        mRightLeftSection2.setVisibility(View.GONE);
    }

    /**
     * Replaces this view as the right section's click listener, so taps there go to
     * onClickListener and onClick no longer reports ACTION_REFRESH.
     */
    public void showRightIcon(int resId, OnClickListener onClickListener) {
        mRightSection.setVisibility(VISIBLE);
        mRightImage.setVisibility(VISIBLE);
        mRightText.setVisibility(GONE);
        mRightImage.setImageResource(resId);
        mRightSection.setOnClickListener(onClickListener);
    }

    /**
     * Uses the separate search image, not the right-left section.
     */
    public void showRightLeftIcon(int resId, OnClickListener onClickListener) {
        mImageSearch.setVisibility(VISIBLE);
        mImageSearch.setImageResource(resId);
        mImageSearch.setOnClickListener(onClickListener);
    }

    public void showRightMoreIcon(OnClickListener onClickListener) {
        mRightImage.setVisibility(VISIBLE);
        mRightImage.setImageResource(com.welnoria.caifair.support.R.drawable.support_more);
        mRightImage.setOnClickListener(onClickListener);
    }

    public void setRightLongClick(OnLongClickListener onLongClickListener) {
    }

    public void showRightLeftIcon(OnClickListener onClickListener) {
        mRightLeftSection.setVisibility(VISIBLE);
        mRightLeftTextView.setVisibility(GONE);
        mRightLeftImage.setVisibility(VISIBLE);
        mRightLeftImage.setImageResource(com.welnoria.caifair.support.R.drawable.arrow_view);
        mRightLeftImage.setPadding(4, 4, 4, 4);
        mRightLeftImage.setOnClickListener(onClickListener);
    }

    public void showRightLeftIconForElevenFive(OnClickListener onClickListener) {
        mRightLeftSection.setVisibility(VISIBLE);
        mRightLeftTextView.setVisibility(GONE);
        mRightLeftImage.setVisibility(VISIBLE);
        mRightLeftImage.setImageResource(com.welnoria.caifair.support.R.drawable.arrow_view);
        mRightLeftImage.setPadding(4, 4, 4, 4);
        mRightLeftImage.setOnClickListener(onClickListener);
    }

    /**
     * Labels of four or more characters get margins of 15 and 30 pixels; the cast requires the
     * right section's parent to be a LinearLayout, and a later shorter text keeps these margins.
     */
    public void showRightText(String text, OnClickListener onClickListener) {
        if (text.length() >= 4) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) mRightSection.getLayoutParams();
            p.leftMargin = 15;
            p.rightMargin = 30;
            mRightSection.setLayoutParams(p);
        }
        mRightSection.setVisibility(VISIBLE);
        mRightImage.setVisibility(GONE);
        mRightText.setVisibility(VISIBLE);
        mRightText.setText(text);
        // As with showRightIcon, this listener replaces onClick for the right section.
        mRightSection.setOnClickListener(onClickListener);
    }

    public void hideFilter() {
        mRightLeftSection.setVisibility(View.GONE);
    }

    /**
     * Hides the icons and text but not their containing sections, which stay visible and
     * clickable.
     */
    public void hideAll() {
        mRightLeftImage.setVisibility(View.GONE);
        mRightLeftTextView.setVisibility(View.GONE);
        mRightImage.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Any view not matched below except the left section keeps ACTION_REFRESH only if it is
        // the right section; unmatched views fall to ACTION_BACK.
        int action = ACTION_REFRESH;
        if (v == mLeftSection) {
            ((Activity) mContext).finish();
            action = ACTION_BACK;
        } else if (v == mMiddleSection) {
            // The reported action reflects the state before the flip: when collapsed, it reports
            // ACTION_EXPAND, then sets mIsExpanded to true and shows the retract icon.
            action = mIsExpanded ? ACTION_RETRACT : ACTION_EXPAND;
            mIsExpanded = !mIsExpanded;
            mMiddleImage.setImageDrawable(getResources().getDrawable(mIsExpanded ? com.welnoria.caifair.support.R.drawable.icon_retract_header : com.welnoria.caifair.support.R.drawable.icon_expand_header));
        } else if (v == mRightSection) {
            // right section reports a refresh
        } else if (v == mRightLeftSection) {
            action = ACTION_FILTER;
            MobclickAgent.onEvent(getContext(), "wn_home_play_select");
        } else if (v == mRightLeftSection2) {
            // The sort section always reports ACTION_SORT_TIME and does not change tvSort; callers
            // switch the label through setSortText.
            action = ACTION_SORT_TIME;
        } else {
            action = ACTION_BACK;
        }
        if (mActionListener != null) {
            mActionListener.onAction(this, action);
        }
    }

    /**
     * Maps 1 to the sort_id label and 0 to the sort_time label; any other id leaves the label
     * unchanged.
     */
    public void setSortText(int id) {
        if (id == 1) {
            tvSort.setText(sort_id);
        } else if (id == 0) {
            tvSort.setText(sort_time);
        }
    }

    /**
     * Flips the icon state like a middle-section tap but reports nothing to the listener, for
     * syncing the icon with changes made elsewhere.
     */
    public void expandOrRetract() {
        mIsExpanded = !mIsExpanded;
        mMiddleImage.setImageDrawable(getResources().getDrawable(mIsExpanded ? com.welnoria.caifair.support.R.drawable.icon_retract_header : com.welnoria.caifair.support.R.drawable.icon_expand_header));
    }

    /**
     * Immediately reports the current sort choice, read from tvSort's text, so a newly attached
     * listener learns the restored sort without a click; null clears the listener silently.
     */
    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
        if (mActionListener != null) {
            mActionListener.onAction(this, sort_time.equals(tvSort.getText().toString()) ? ACTION_SORT_TIME : ACTION_SORT_ID);
        }
    }

    /**
     * Builds up to three guide overlays and chains them: the middle-section guide shows first,
     * tapping it reveals the filter guide, and tapping that reveals the analyse guide if one was
     * built.
     */
    public void startGuideView(final boolean isEmpty, final int headHigh) {
        // Posted so the code runs after layout, when measured widths and window positions are
        // available.
        post(new Runnable() {

            @Override
            public void run() {
                int[] location = new int[2];
                mRightLeftSection.getLocationInWindow(location);
                // analyseX is the right edge of the filter section in window coordinates and
                // filterX the gap from there to this header's width; for a 1080-pixel header with
                // the section at x 800 and 100 wide, analyseX is 900 and filterX 180.
                int analyseX = location[0] + mRightLeftSection.getMeasuredWidth();
                int filterX = getMeasuredWidth() - analyseX;
                try {
                    SharedPreferences sp = mContext.getSharedPreferences(GuideView.class.getSimpleName(), Context.MODE_PRIVATE);
                    // A true flag skips all guides; nothing here writes it.
                    if (sp.getBoolean("show_guide_on_view_analyse", false)) {
                        return;
                    }
                } catch (Exception e) {
                    // preferences unavailable: show the guides anyway
                }
                // The analyse guide is skipped when isEmpty is true, which ends the chain after
                // the filter guide.
                if (guideAnalyseView == null && !isEmpty) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setImageResource(com.welnoria.caifair.support.R.drawable.guide_analyse);
                    imageView.setAdjustViewBounds(true);
                    imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    guideAnalyseView = GuideView.Builder
                            .newInstance(getContext())
                            .setGuideId("analyse")
                            .setTargetView(MatchHeaderBDView.this)
                            .setOffset(0, headHigh - location[1])
                            .setCustomGuideView(imageView)
                            .setDirction(GuideView.Direction.BOTTOM)
                            .setOnclickListener(new GuideView.OnClickCallback() {

                                @Override
                                public void onClickedGuideView() {
                                    // Hides itself and ends the chain.
                                    guideAnalyseView.hide();
                                }
                            })
                            .build();
                }
                // Built before guideSelView in the same run, so the middle-section guide's click
                // handler finds it non-null.
                if (guideFilterView == null) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setImageResource(com.welnoria.caifair.support.R.drawable.guide_filter);
                    imageView.setAdjustViewBounds(true);
                    imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    guideFilterView = GuideView.Builder
                            .newInstance(getContext())
                            .setTargetView(mRightLeftSection)
                            .setGuideId("filter")
                            .setOffset(filterX, 0)
                            .setCustomGuideView(imageView)
                            .setDirction(GuideView.Direction.BOTTOM)
                            .setOnclickListener(new GuideView.OnClickCallback() {

                                @Override
                                public void onClickedGuideView() {
                                    guideFilterView.hide();
                                    if (guideAnalyseView != null) {
                                        guideAnalyseView.show();
                                    }
                                }
                            })
                            .build();
                }

                // Only a newly built middle-section guide is shown, so later calls show nothing
                // once it exists.
                if (guideSelView == null) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setImageResource(com.welnoria.caifair.support.R.drawable.guide_guoguan);
                    imageView.setAdjustViewBounds(true);
                    imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    guideSelView = GuideView.Builder
                            .newInstance(getContext())
                            .setTargetView(mMiddleSection)
                            .setGuideId("guoguan")
                            .setOffset(filterX, 0)
                            .setCustomGuideView(imageView)
                            .setDirction(GuideView.Direction.BOTTOM)
                            .setOnclickListener(new GuideView.OnClickCallback() {

                                @Override
                                public void onClickedGuideView() {
                                    guideSelView.hide();
                                    // guideFilterView was built earlier in this run or a previous
                                    // one, so this call finds it set.
                                    guideFilterView.show();
                                }
                            })
                            .build();
                    guideSelView.show();
                }
            }

        });
    }

}
