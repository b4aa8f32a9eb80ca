/*
 * A title bar for a match screen that inflates one fixed header layout and turns taps on its areas
 * into numeric action codes sent to a single ActionListener. The areas are back, title with
 * expand/retract arrow, filter, sort toggle and right action. The sort choice is kept in
 * SharePreferences under "jz_sort_type" and restored when the view is built, and setActionListener
 * reports the current sort code at once. Callers can swap icons, text and click handlers per area.
 * startGuideView, run after layout, chains up to three overlay guides that are shown one after
 * another.
 */
package com.welnoria.caifair.support.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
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
import com.umeng.analytics.MobclickAgent;

/**
 * Most click routing goes through onClick, which compares the tapped view with the section fields,
 * so those fields must keep pointing at the inflated views.
 */
public class MatchHeaderBackView extends RelativeLayout implements View.OnClickListener {
    public MatchHeaderBackView(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    private Context mContext;

    public MatchHeaderBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    public void setRightLongClick(OnLongClickListener longClick) {

    }

    private View mLeftSection;
    private View mMiddleSection;
    private View mRightLeftSection;
    private RelativeLayout mRightLeftSection2;
    private View mRightSection;
    private ImageView mRightLeftImage;

    private ImageView mImageSearch;
    private ImageView mLeft;
    private TextView mMiddle;
    private ImageView mMiddleImage;
    private ImageView mRightImage;
    private TextView mRightText;
    private TextView tvSort;
    private GuideView guideSelView;
    private GuideView guideFilterView;
    private GuideView guideAnalyseView;

    /**
     * Codes passed to ActionListener.onAction; the two sort codes are also the values written to
     * and read from "jz_sort_type".
     */
    public static final int ACTION_BACK = 0;
    public static final int ACTION_REFRESH = 1;
    public static final int ACTION_EXPAND = 2;
    public static final int ACTION_RETRACT = 3;
    public static final int ACTION_FILTER = 4;
    public static final int ACTION_SORT_ID = 5;
    public static final int ACTION_SORT_TIME = 6;
    /**
     * Label texts of the sort toggle; onClick and setActionListener read the current sort back
     * from the label, so these must match what initView writes.
     */
    public static final String sort_id = "ID";
    public static final String sort_time = "时";

    /**
     * Called from both constructors, so mActionListener is still unset here and only the label is
     * restored; listeners learn the sort state through setActionListener.
     */
    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.support_header_match, this, true);

        mLeftSection = view.findViewById(R.id.id_left_section);
        mMiddleSection = view.findViewById(R.id.id_middle_section);
        mRightLeftSection = view.findViewById(R.id.id_right_left_section);
        mRightLeftSection2 = (RelativeLayout) view.findViewById(R.id.id_right_left_section_2);
        mRightSection = view.findViewById(R.id.id_right_section);
        mLeft = (ImageView) view.findViewById(R.id.id_left);
        mMiddle = (TextView) view.findViewById(R.id.id_middle);
        mMiddleImage = (ImageView) view.findViewById(R.id.id_middle_image);
        tvSort = (TextView) view.findViewById(R.id.id_right_left_2);
        mRightImage = (ImageView) view.findViewById(R.id.id_right_image);
        mRightText = (TextView) view.findViewById(R.id.id_right_text);
        mRightLeftImage = (ImageView) view.findViewById(R.id.id_right_left_image);
        mImageSearch = (ImageView) view.findViewById(R.id.id_image_search);


        mLeftSection.setOnClickListener(this);
        mMiddleSection.setOnClickListener(this);
        mRightSection.setOnClickListener(this);
        // Filter and sort areas start hidden and are revealed by showFilter, showRightLeftIcon or
        // showSort.
        mRightLeftSection.setVisibility(GONE);
        mRightLeftSection.setOnClickListener(this);

        //是否显示排序
        mRightLeftSection2.setVisibility(GONE);
        mRightLeftSection2.setOnClickListener(this);
        int action = ACTION_SORT_ID;
        // A stored value other than 5 or 6 leaves the label as the layout defines it, and no
        // action is reported.
        int sortType = SharePreferences.getInt("jz_sort_type", ACTION_SORT_ID);
        if (sortType == ACTION_SORT_ID) {
            tvSort.setText("ID");
        } else if (sortType == ACTION_SORT_TIME) {
            tvSort.setText("时");
            action = ACTION_SORT_TIME;
        }
        if (mActionListener != null) {
            mActionListener.onAction(MatchHeaderBackView.this, action);
        }

    }


    /**
     * Resolves the string through the context passed to the constructor.
     */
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

    /**
     * Hides only the expand/retract arrow; the title area stays clickable and still toggles the
     * expanded state.
     */
    public void hideHeaderView() {
        mMiddleImage.setVisibility(GONE);
    }

    public void showFilter(boolean open_filter) {

        mRightLeftSection.setVisibility(VISIBLE);
        if(open_filter) {
            mRightLeftImage.setImageResource(R.drawable.icon_filter_on);
        }
        else
        {
            mRightLeftImage.setImageResource(R.drawable.icon_filter_off);
        }

    }

    public void showSort() {

        mRightLeftSection2.setVisibility(VISIBLE);

    }

    public void hideSort() {

        mRightLeftSection2.setVisibility(GONE);

    }

    /**
     * Replaces the right area's click listener, so taps there go to the given listener and no
     * longer reach onClick or produce ACTION_REFRESH.
     */
    public void showRightIcon(int resid, View.OnClickListener listener) {
        mRightSection.setVisibility(View.VISIBLE);
        mRightImage.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.GONE);
        mRightImage.setImageResource(resid);
        mRightSection.setOnClickListener(listener);
    }

    public void showRightLeftIcon(int resid, View.OnClickListener listener) {

        mImageSearch.setVisibility(View.VISIBLE);
        mImageSearch.setImageResource(resid);
        mImageSearch.setOnClickListener(listener);
    }

    /**
     * Sets the listener on the image itself, while the right area keeps its own listener for taps
     * outside the image.
     */
    public void showRightMoreIcon(View.OnClickListener listener) {
        mRightImage.setVisibility(View.VISIBLE);
        mRightImage.setImageResource(R.drawable.support_more);
        mRightImage.setOnClickListener(listener);
    }

    /**
     * The listener goes on the image; taps elsewhere in the filter area still reach onClick and
     * send ACTION_FILTER.
     */
    public void showRightLeftIcon(View.OnClickListener listener) {
        mRightLeftSection.setVisibility(View.VISIBLE);
        mRightLeftImage.setVisibility(View.VISIBLE);
        mRightLeftImage.setImageResource(R.drawable.arrow_view);
        mRightLeftImage.setPadding(4, 4, 4, 4);
        mRightLeftImage.setOnClickListener(listener);
    }

    /**
     * Performs the same steps as showRightLeftIcon(listener).
     */
    public void showRightLeftIconForElevenFive(View.OnClickListener listener) {
        mRightLeftSection.setVisibility(View.VISIBLE);
        mRightLeftImage.setVisibility(View.VISIBLE);
        mRightLeftImage.setImageResource(R.drawable.arrow_view);
        mRightLeftImage.setPadding(4, 4, 4, 4);
        mRightLeftImage.setOnClickListener(listener);
    }

    /**
     * text must not be null. The cast requires the right area's parent to be a LinearLayout.
     * Margins are set in pixels for labels of four or more characters, for example "Done" (4) gets
     * left 15 and right 30. A later shorter text leaves these margins in place. As in
     * showRightIcon, the listener replaces the one that would send ACTION_REFRESH.
     */
    public void showRightText(String text, View.OnClickListener listener) {
        if (text.length() >= 4) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRightSection.getLayoutParams();
            lp.leftMargin = 15;
            lp.rightMargin = 30;
            mRightSection.setLayoutParams(lp);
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
     * True while the header is expanded; flipped by a title tap or by expandOrRetract, and picks
     * the arrow icon.
     */
    private boolean mIsExpanded = false;

    @Override
    public void onClick(View v) {


        // With no listener, the context must be an Activity, because the back tap finishes it
        // directly.
        if (v == mLeftSection) {
            if (mActionListener != null) {
                mActionListener.onAction(this, ACTION_BACK);
            } else {
                ((Activity) mContext).finish();
            }
        } else if (v == mMiddleSection) {

            // The action is picked before flipping: from collapsed, mIsExpanded false gives
            // ACTION_EXPAND, then the flag becomes true and the retract icon is shown.
            int action = mIsExpanded ? ACTION_RETRACT : ACTION_EXPAND;
            mIsExpanded = !mIsExpanded;
            Drawable drawable = getResources().getDrawable(mIsExpanded ? R.drawable.icon_retract_header
                    : R.drawable.icon_expand_header);
            mMiddleImage.setImageDrawable(drawable);
            if (mActionListener != null) {
                mActionListener.onAction(this, action);
            }

        } else if (v == mRightSection) {

            if (mActionListener != null) {
                mActionListener.onAction(this, ACTION_REFRESH);
            }

        } else if (v == mRightLeftSection) {
            MobclickAgent.onEvent(getContext(), "wn_home_play_select");
            if (mActionListener != null) {
                mActionListener.onAction(this, ACTION_FILTER);
            }

        } else if (v == mRightLeftSection2) {
            // The toggle reads the label rather than a field. With "ID" shown, a tap shows the
            // time label, stores 6 and reports ACTION_SORT_TIME. Any other label, including a
            // layout default, switches to ID, stores 5 and reports ACTION_SORT_ID.
            int sortType = 0;
            if (tvSort.getText().toString().equals(sort_id)) {
                sortType = ACTION_SORT_TIME;
                tvSort.setText(sort_time);
                SharePreferences.putInt("jz_sort_type", ACTION_SORT_TIME);
            } else {
                sortType = ACTION_SORT_ID;
                tvSort.setText(sort_id);
                SharePreferences.putInt("jz_sort_type", ACTION_SORT_ID);
            }
            if (mActionListener != null) {
                mActionListener.onAction(this, sortType);
            }
        }
    }

    /**
     * Flips the expanded flag and arrow without notifying the listener, so the header can match an
     * expansion the caller performed itself. The next title tap then sends the opposite action.
     */
    public void expandOrRetract() {

        mIsExpanded = !mIsExpanded;
        Drawable drawable = getResources().getDrawable(mIsExpanded ? R.drawable.icon_retract_header
                : R.drawable.icon_expand_header);
        mMiddleImage.setImageDrawable(drawable);

    }

    private ActionListener mActionListener;

    /**
     * Reports ACTION_SORT_TIME only when the label equals the time label, otherwise
     * ACTION_SORT_ID, so a new listener starts in sync with the restored sort.
     */
    public void setActionListener(ActionListener actionListener) {
        this.mActionListener = actionListener;
        if (mActionListener != null) {
            mActionListener.onAction(this, sort_time.equals(tvSort.getText().toString()) ? ACTION_SORT_TIME : ACTION_SORT_ID);
        }
    }

    /**
     * list_y is a window y coordinate used for the analyse guide's vertical offset. With
     * isEmptyList true, no analyse guide is built and the chain stops after the filter guide.
     */
    public void startGuideView(final boolean isEmptyList, final int list_y) {

        // Posted so that the header and filter area have been laid out and measured before their
        // window positions and widths are read.
        post(new Runnable() {
            @Override
            public void run() {
                final int[] location = new int[2];
                mRightLeftSection.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
                // Right edge of the filter area in window coordinates. For example, x 600 and
                // width 80 give 680, and a header width of 720 gives location_middle 40, the
                // horizontal offset for the filter and title guides.
                int location_right = location[0] + mRightLeftSection.getMeasuredWidth();
                int location_middle =  getMeasuredWidth() - location_right;


                // A preferences file named after the GuideView class records whether guides were
                // seen. If "show_guide_on_view_analyse" is true, nothing is built or shown, and
                // read errors are ignored so the guides still run.
                try {
                    SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                            GuideView.class.getSimpleName(), Context.MODE_PRIVATE);
                    if(sharedPreferences.getBoolean("show_guide_on_view_analyse", false)){
                        return;
                    }
                } catch (Exception e) {
                }

                // Built but not shown here; it appears only after the filter guide is tapped. Its
                // offset is list_y minus the filter area's window y.
                if (guideAnalyseView == null && !isEmptyList) {
                    ImageView iv = new ImageView(getContext());
                    iv.setImageResource(R.drawable.guide_analyse);
                    iv.setAdjustViewBounds(true);
                    iv.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    guideAnalyseView = GuideView.Builder.newInstance(getContext())
                            .setGuideId("analyse").setTargetView(MatchHeaderBackView.this)
                            .setOffset(0, list_y- location[1])
                            .setCustomGuideView(iv)
                            .setDirction(GuideView.Direction.BOTTOM)
                            .setOnclickListener(new GuideView.OnClickCallback() {
                                @Override
                                public void onClickedGuideView() {
                                    guideAnalyseView.hide();
                                }
                            }).build();
                }

                // Shown only from the title guide's click, then hands off to the analyse guide
                // when one was built.
                if (guideFilterView == null) {
                    ImageView iv1 = new ImageView(getContext());
                    iv1.setImageResource(R.drawable.guide_filter);
                    iv1.setAdjustViewBounds(true);
                    iv1.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    guideFilterView = GuideView.Builder.newInstance(getContext())
                            .setTargetView(mRightLeftSection)
                            .setGuideId("filter")
                            .setOffset(location_middle, 0)
                            .setCustomGuideView(iv1)
                            .setDirction(GuideView.Direction.BOTTOM)
                            .setOnclickListener(new GuideView.OnClickCallback() {
                                @Override
                                public void onClickedGuideView() {
                                    guideFilterView.hide();
                                    if (guideAnalyseView != null) {
                                        guideAnalyseView.show();
                                    }
                                }
                            }).build();
                }


                // First step of the chain and the only guide shown directly. Because each guide is
                // built once per view, a repeated call after this one has been built shows nothing
                // new.
                if (guideSelView == null) {
                    ImageView iv2 = new ImageView(getContext());
                    iv2.setImageResource(R.drawable.guide_guoguan);
                    iv2.setAdjustViewBounds(true);
                    iv2.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    guideSelView = GuideView.Builder.newInstance(getContext())
                            .setTargetView(mMiddleSection)
                            .setGuideId("guoguan")
                            .setOffset(location_middle, 0)
                            .setCustomGuideView(iv2)
                            .setDirction(GuideView.Direction.BOTTOM)
                            .setOnclickListener(new GuideView.OnClickCallback() {
                                @Override
                                public void onClickedGuideView() {
                                    guideSelView.hide();
                                    guideFilterView.show();
                                }
                            }).build();
                    guideSelView.show();
                }
            }
        });

    }

    /**
     * Hides only the filter and right images; their sections stay visible and clickable.
     */
    public void hideAll() {
        mRightLeftImage.setVisibility(View.GONE);
        mRightImage.setVisibility(View.GONE);
    }

}
