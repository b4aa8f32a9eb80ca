/*
 * Shows a bottom tab bar and swaps one fragment per visible tab in the centre frame. onCreate
 * builds the visible-tab lists in initTabSelection, inflates one footer item per visible tab in
 * initViews, selects position 0 and shows the footer. A tap reads the item's position tag and
 * calls setTabSelection. setTabSelection hides every existing fragment, creates the chosen one the
 * first time it is picked, commits, recolours the footer and notifies the fragment. Fragments are
 * tagged MY_TAG plus their visible position, so the lookup in initTabSelection, the add in
 * setTabSelection and the result forwarding in onActivityResult must all use the same numbering.
 */
package com.renrera.caifairbrowser;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.renrera.caifairbrowser.fragment.DataRecommendFragment;
import com.renrera.caifairbrowser.fragment.HomeFragment;
import com.renrera.caifairbrowser.fragment.MyFragment;
import com.renrera.caifairbrowser.fragment.ScoreFragment;
import com.renrera.support.BaseActivity;
import com.welnoria.caifair.support.BaseFragment;
import com.welnoria.caifair.support.config.OthersConfig;
import com.welnoria.caifair.support.utils.StatusBarUtil;
import com.welnoria.caifair.support.utils.notchlib.INotchScreen;
import com.welnoria.caifair.support.utils.notchlib.NotchScreenManager;

import java.util.ArrayList;
import java.util.List;

/**
 * description：自定义导航栏页面
 */
@Route(path = "/appmain/mainActivity")
public class New_Tabar_Activity extends BaseActivity implements View.OnClickListener {
    private Bundle bundle;
    /**
     * Prefix for fragment tags; the full tag is this plus the visible position, e.g. "MYTAG1" for
     * the second visible tab.
     */
    public static final String MY_TAG = "MYTAG"; //  下标为index的fragment tag
    private static final String STR_MINE = "我的";


    /**
     * 推荐的key 用于跳转到推荐
     * */
    private static final String KEY_GO_TUIJIAN_PAGE="key_go_tuijian_page";
    private FragmentManager mFragmentManager;


    private TextView tv_title;

    @Autowired
    public int index;

    @Autowired
    public String isLoginOrRegister;

    /**
     * 前半部分为未选中的图标，后半部分为选中的图标
     */
    final int mTabIcon[] = {
            R.drawable.icon_tab_01,
            R.drawable.icon_tab_05,
            R.drawable.youliao_unselected,
            R.drawable.icon_tab_04,
            R.drawable.icon_tab_01_selected,
            R.drawable.icon_tab_05_selected,
            R.drawable.youliao_selected,
            R.drawable.icon_tab_04_selected
    };

    /**
     * Tab labels in the same order as the first half of mTabIcon and as mTabStatus.
     */
    final String mTabText[] = {
            "首页",
            "比分·开奖",
            "数据·推荐",
            "我的",
    };

    /**
     * Which of the four tabs are shown. With all true, each visible position equals the tab's
     * index; turning one off shifts every later tab down one position.
     */
    private boolean mTabStatus[] = {
            true,
            true,
            true,
            true
    };

    /**
     * Count of visible tabs set by initTabSelection; it bounds the loops over footer items and
     * fragment slots.
     */
    private int               mSelectedTabCount;//内容的个数
    /**
     * Two entries per visible tab: the unselected icon at 2*i and the selected icon at 2*i+1.
     */
    private List<Integer>     mSelectedTabIcon; //内容返回的Icon
    private List<String>      mSelectedTabText; //内容返回的名字
    /**
     * Maps a visible position to the tab's index in the four-entry arrays; indexToFragment and
     * onClick switch on that index.
     */
    private SparseIntArray    arraySelectPosition = new SparseIntArray();
    /**
     * One slot per visible position; a slot stays null until the tab is first selected, unless a
     * restored fragment was found.
     */
    private List<BaseFragment> mSelectedFragment;

    /**
     * Visible position of the last selected tab, used to find its fragment by tag in
     * onActivityResult.
     */
    private int mCurTab; //处于当前的哪个载体


    private  static boolean isFromExpend=false;

    /**
     * 主页跳转设置页的标识请求码
     */
    private int mainToSettingRequestCode = 0x05;
    /**
     * 设置页跳转主页返回活动标识码
     */
    private int mSettingToMainResultCode = 0x05;

    /**
     * 比分开奖的跳转的子页面
     */
    private int BIFEN_KAIJIANG_CHILD_INDEX=0;
    private LinearLayout mTabFooter;


    private String GENDAN_HEIMA_CHILD_INDEX;

    /**
     * 下面是一个index对应的fragment的模型
     */
    private BaseFragment indexToFragment(int index) {
        // SparseIntArray.get returns 0 for a position it does not hold, which gives a
        // HomeFragment. With all tabs visible, position 2 maps to 2 and yields a
        // DataRecommendFragment; an index outside 0..3 leaves the result null.
        BaseFragment fragment = null;
        switch (arraySelectPosition.get(index)) {

            case 0:
                fragment = new HomeFragment();
                break;

            case 1:
                fragment = new ScoreFragment();
                break;

            case 2:
                fragment = new DataRecommendFragment();
                break;

            case 3:
                fragment = new MyFragment();
                break;
        }

        return fragment;


    }

    /**
     * 用于填充mSelectedTabIcon和mSelectedTabText，详细看调用注释
     */
    private void initTabSelection() {
        // Everything is reset, so a second call rebuilds the lists from mTabStatus rather than
        // appending to them.
        mSelectedTabCount = 0;
        mSelectedTabText = new ArrayList<String>();
        mSelectedTabIcon = new ArrayList<Integer>();
        mSelectedFragment = new ArrayList<BaseFragment>();
        arraySelectPosition.clear();
        int fragmentTag = 0;

        for (int i = 0; i < mTabStatus.length; i++) {
            if (mTabStatus[i]) {
                // Keys are appended in rising order, because mSelectedTabCount only grows.
                arraySelectPosition.append(mSelectedTabCount, i);
                mSelectedTabCount++;
                mSelectedTabIcon.add(mTabIcon[i]);
                // The selected icon sits four entries later; for i = 2 this adds
                // youliao_unselected and then youliao_selected.
                mSelectedTabIcon.add(mTabIcon[i + mTabStatus.length]);
                mSelectedTabText.add(mTabText[i]);

                // 查看FragmentManager中有没有这个fragment，有的话赋给这个新fragment
                Fragment f = mFragmentManager.findFragmentByTag(MY_TAG + fragmentTag);
                // After the activity is recreated, the FragmentManager already holds the earlier
                // fragments, so they are reused instead of adding a second copy under the same
                // tag.
                if (f != null) {
                    mSelectedFragment.add((BaseFragment) f);
                } else {
                    // 先占位，选中时再创建
                    mSelectedFragment.add(null);
                }
                // Counts visible tabs only, so the tag matches the position that setTabSelection
                // uses when it adds the fragment.
                fragmentTag++;
            }

        }
    }

    /**
     * in pure screen,set it transparent
     */
    private void setStatusBar() {

        // The notch check reports back through a callback, which records whether the screen has a
        // notch and then makes the status bar transparent.
        NotchScreenManager.getInstance().getNotchInfo(this, new INotchScreen.NotchScreenCallback() {
            @Override
            public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                OthersConfig.setStatusBarShow(notchScreenInfo.hasNotch);
                StatusBarUtil.setTransparentForImageView(New_Tabar_Activity.this, null);
            }
        });
    }

    /**
     * 用来获取是否登录
     */
    private boolean imIsLogin = false;


    /**
     * 是否弹窗
     */
    private boolean isShowWin = false;
    /**
     * 是否是未登录后自动弹取优惠券的请求
     */
    private boolean mIsInterceptCouponRequest = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // 加载页面
        setContentView(R.layout.activity_new_tabar);


        // Must be set before initTabSelection, which looks up fragments through it.
        mFragmentManager = getSupportFragmentManager();

        // 用定义的tabtext数组初始化
        initTabSelection();
        /**
         * 保证每次重绘时无论怎样都是第一次的icon和text
         */
        initViews();

        // Runs after initViews because setTabbarView reads the footer children that initViews
        // inflates.
        setTabSelection(0);

        showLayout();

    }

    public void initViews() {
        // 得到footer布局
        mTabFooter = findViewById(R.id.id_tab_footer);

        // 先加载布局然后得到布局，遍历后再加载，然后添加tag
        for (int i = 0; i < mSelectedTabCount; ++i) {

            // Inflating with mTabFooter as root attaches the item to it, so the new item is child
            // i. Its position tag is what onClick reads.
            getLayoutInflater().inflate(R.layout.enter_tab_item, mTabFooter);
            View curChildView = mTabFooter.getChildAt(i);
            curChildView.setTag(i);
            curChildView.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {

        // Only views with id id_tab are handled; their tag holds the visible position set in
        // initViews.
        if (v.getId() == R.id.id_tab) {
            //获取点击的位置
            int position = (Integer) v.getTag();
            // The position is translated to the tab index. For example, tapping the third item
            // gives position 2, which clears GENDAN_HEIMA_CHILD_INDEX to "" and then selects
            // position 2.
            int curIndex = arraySelectPosition.get(position);

            switch (curIndex) {
                case 0:
                case 1:
                case 2:
                    if (position == 2) {
                        GENDAN_HEIMA_CHILD_INDEX = "";
                    }
                    setTabSelection(position);
                    break;
                case 3:
                case 4:
                    setTabSelection(position);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index 每个tab页对应的下标。
     */
    public void setTabSelection(int index, String childIndex) {
        // Stores the child index first, then runs the normal tab switch.
        GENDAN_HEIMA_CHILD_INDEX = childIndex;
        setTabSelection(index);

    }

    public void setTabSelection(int index) {

        // Recorded before the transaction so onActivityResult targets this tab's tag.
        mCurTab = index;

        // 处理逻辑，只需要隐藏所有的fragment，让FragmentManager管理就行了
        // 使用FragmentManager需要工作单元
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        // 隐藏所有的fragment,对每一个fragment判断有没有为空

        for (int i = 0; i < mSelectedTabCount; ++i) {
            // Only fragments created or restored so far can be hidden; null slots are skipped.
            if (mSelectedFragment.get(i) != null) {
                transaction.hide(mSelectedFragment.get(i));
            }

        }

        // 处理当前选中的fragment,如果为空就新生成一个
        if (mSelectedFragment.get(index) == null) {

            // Created lazily. The fragment is kept in its slot and added under MY_TAG plus index,
            // so initTabSelection can find it again after recreation.
            BaseFragment curFragment = indexToFragment(index);
            currentFragment = curFragment;
            mSelectedFragment.set(index, curFragment);
            // 用下标来做fragment的tag
            transaction.add(R.id.center_frame, curFragment, MY_TAG + index);

        } else {
            currentFragment = mSelectedFragment.get(index);
            transaction.show(mSelectedFragment.get(index));
        }

        // Commits even after the activity state has been saved, accepting that the change may be
        // lost if the state is later restored.
        transaction.commitAllowingStateLoss();

        // Highlights the chosen footer item.
        setTabbarView(index);
        BaseFragment ctFragment = getCurrentFragment(index);
        // Called on every selection, including re-selecting the tab already shown.
        ctFragment.onTabSelected(this);
    }

    private BaseFragment currentFragment;

    private void setTabbarView(int lightPosition) {
        // 找到这个tabFooter的poistion，然后遍历找到点击的tabitem
        int tabCount = mTabFooter.getChildCount();    //tab的个数


        for (int i = 0; i < mSelectedTabCount; i++) {    //遍历所有子view
            View view = mTabFooter.getChildAt(i);
            boolean isChecked = false;
            if (lightPosition == i) {
                isChecked = true;
            }
            //操作子view中的各个元素
            ImageView iv = view.findViewById(R.id.id_icon);
            TextView tv = view.findViewById(R.id.id_text);
            // Picks the selected or unselected icon for item i. For i = 1, the selected case reads
            // entry 3 (icon_tab_05_selected) and the unselected case reads entry 2.
            iv.setImageResource(mSelectedTabIcon.get(isChecked ? 1 + i * 2 : i * 2));
            tv.setText(mSelectedTabText.get(i));
            // Red text marks the selected item; every other item uses the subtitle colour.
            tv.setTextColor(getResources().getColor(isChecked ? R.color.text_red : R.color.text_sub_title));
        }
    }


    // 当前的fragment
    private BaseFragment getCurrentFragment(int position) {
        // Returns the slot for the visible position, which setTabSelection has just filled.
        return mSelectedFragment.get(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls onDestroy directly on the fragment in the first slot, but only when that fragment
        // is a HomeFragment.
        if (mSelectedFragment != null && mSelectedFragment.size() > 0 && mSelectedFragment.get(0) instanceof HomeFragment) {
            HomeFragment home = (HomeFragment) mSelectedFragment.get(0);
            home.onDestroy();
        }

    }

    public void showLayout() {
        // The null check covers calls made before initViews has found the footer.
        if (null != mTabFooter) {
            mTabFooter.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Hides the footer completely (GONE), so it takes no space in the layout.
     */
    public void hideLayout() {
        if (null != mTabFooter) {
            mTabFooter.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Forwards the result to the fragment of the current tab, found by tag, before passing it
        // to the base class.
        Fragment f = mFragmentManager.findFragmentByTag(MY_TAG + mCurTab);
        f.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

}
