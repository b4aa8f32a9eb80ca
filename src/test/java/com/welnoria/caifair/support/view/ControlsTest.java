/*
 * Exercises the support module's custom views on a plain Robolectric Activity: header bars that
 * report clicks to a listener, a one-time guide overlay, a stepper with bounds, a star rating row,
 * ball rows from DigitalMatchUtil, an empty-list switcher, a message badge and a banner built from
 * ad data. Listener callbacks append their action codes to the shared actions list, and drawables
 * are identified by the resource id Robolectric records when they are created. Some views keep
 * state in SharedPreferences, which the tests read back directly.
 */
package com.welnoria.caifair.support.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renrera.support.api.TestServer;
import com.renrera.support.utils.GsonSingleton;
import com.renrera.support.utils.SharePreferences;
import com.renrera.support.view.HeaderView;
import com.welnoria.caifair.support.R;
import com.welnoria.caifair.support.api.input.AdBody;
import com.welnoria.caifair.support.api.interfaces.UserDataManager;
import com.welnoria.caifair.support.api.output.AdResult;
import com.welnoria.caifair.support.api.output.DigitalMatch;
import com.welnoria.caifair.support.component.DigitalMatchUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    /**
     * JUnit builds a new test object for each test method, so every test gets its own activity and
     * an empty actions list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> actions = new ArrayList<>();

    /**
     * Returns the resource id the view's drawable was created from, as recorded by Robolectric's
     * shadow.
     */
    private static int drawableOf(View imageView) {
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void matchHeaderReportsActionsAndRemembersSort() {
        MatchHeaderView header = new MatchHeaderView(activity);
        activity.setContentView(header);
        header.setActionListener((source, action) -> actions.add(action));
        header.setTitle("竞彩足球");
        // With no sort stored yet, the sort section first shows the ID label.
        header.showSort();
        assertEquals("竞彩足球", text(header, R.id.id_middle));
        assertEquals("ID", text(header, R.id.id_right_left_2));
        assertTrue(header.findViewById(R.id.id_right_left_section_2).isShown());
        header.showFilter(true);
        assertTrue(header.findViewById(R.id.id_right_left_3).isShown());

        // Click order: title twice, filter section, sort section, refresh, back. ACTION_SORT_ID
        // arrives before any click, the two title clicks give EXPAND then RETRACT, and the sort
        // click switches from ID to time.
        header.findViewById(R.id.id_middle_section).performClick();
        header.findViewById(R.id.id_middle_section).performClick();
        header.findViewById(R.id.id_right_left_section).performClick();
        header.findViewById(R.id.id_right_left_section_2).performClick();
        header.findViewById(R.id.id_right_section).performClick();
        header.findViewById(R.id.id_left_section).performClick();

        assertEquals(Arrays.asList(MatchHeaderView.ACTION_SORT_ID, MatchHeaderView.ACTION_EXPAND,
                MatchHeaderView.ACTION_RETRACT, MatchHeaderView.ACTION_FILTER, MatchHeaderView.ACTION_SORT_TIME,
                MatchHeaderView.ACTION_REFRESH, MatchHeaderView.ACTION_BACK), actions);
        // The sort click stored 6 under jz_sort_type (5 is only the fallback), and a newly built
        // header reads it and shows the time label.
        assertEquals(6, SharePreferences.getInt("jz_sort_type", 5));
        assertEquals("时", text(new MatchHeaderView(activity), R.id.id_right_left_2));
        // In this header the back click also finishes the host activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void matchHeaderBackViewHandsBackToListener() {
        MatchHeaderBackView header = new MatchHeaderBackView(activity);
        activity.setContentView(header);
        header.setActionListener((source, action) -> actions.add(action));
        // showFilter(true) swaps the filter image to its on drawable, checked through the
        // created-from resource id.
        header.showFilter(true);
        View filter = header.findViewById(R.id.id_right_left_image);
        assertTrue(filter.isShown());
        assertEquals(R.drawable.icon_filter_on, drawableOf(filter));

        header.findViewById(R.id.id_left_section).performClick();

        // Here back is only reported: the listener gets ACTION_BACK after the initial
        // ACTION_SORT_ID, and the activity keeps running.
        assertEquals(Arrays.asList(MatchHeaderBackView.ACTION_SORT_ID, MatchHeaderBackView.ACTION_BACK), actions);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void matchHeaderGuideShowsItsThreeStepsOnce() {
        MatchHeaderBDView header = new MatchHeaderBDView(activity);
        activity.setContentView(header);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        // Once the looper runs, guides appear one at a time on the decor view; each click must
        // replace the current guide with the next image until all three are done.
        header.startGuideView(false, 200);
        shadowOf(Looper.getMainLooper()).idle();
        for (int image : new int[]{R.drawable.guide_guoguan, R.drawable.guide_filter, R.drawable.guide_analyse}) {
            GuideView guide = guideOn(decor);
            assertEquals(image, drawableOf(guide.getChildAt(0)));
            guide.performClick();
        }
        assertNull(guideOn(decor));
        // Finishing the sequence sets a flag in the GuideView preference file, so a second header
        // on the same activity shows no guide at all.
        assertTrue(activity.getSharedPreferences("GuideView", Context.MODE_PRIVATE)
                .getBoolean("show_guide_on_view_analyse", false));

        MatchHeaderBDView again = new MatchHeaderBDView(activity);
        activity.setContentView(again);
        again.startGuideView(false, 200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(guideOn(decor));
    }

    /**
     * Scans only the decor view's direct children and returns the first GuideView, or null when
     * none is attached.
     */
    private static GuideView guideOn(ViewGroup decor) {
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) {
                return (GuideView) decor.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void headerBuiltInCodeTakesTitlesAndSwitchesScoreTabs() {
        HeaderView header = new HeaderView(activity);
        header.setTitle(R.string.app_name);
        // The right-text listener is never clicked, so only the two score tabs add to actions.
        header.showRightText(R.string.app_name, v -> actions.add(2));
        assertEquals(activity.getString(R.string.app_name), text(header, R.id.id_middle));
        assertEquals(activity.getString(R.string.app_name), text(header, R.id.id_right_text));
        header.setBFZB(v -> actions.add(0), v -> actions.add(1));
        TextView football = header.findViewById(R.id.id_bfzb_football);
        TextView basketball = header.findViewById(R.id.id_bfzb_basketball);

        // The basketball tab fires its own listener (adds 1) and swaps colors: the chosen tab
        // turns red_e0 and the other white; clicking football then reverses it.
        basketball.performClick();
        assertEquals(Arrays.asList(1), actions);
        assertEquals(activity.getColor(R.color.red_e0), basketball.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.white), football.getCurrentTextColor());
        football.performClick();
        assertEquals(Arrays.asList(1, 0), actions);
        assertEquals(activity.getColor(R.color.red_e0), football.getCurrentTextColor());
    }

    @Test
    public void plusMinusStepsWithinBoundsAndWarnsAtMax() {
        // Trace: from 1, two minus clicks give 0 then stay at 0 (the floor), plus gives 1, and
        // after switching to MODE_MONEY one plus reaches 3.
        PlusMinusView view = new PlusMinusView(activity).setMode(PlusMinusView.MODE_ZHU).setValue(1);
        view.setActionListener((source, action) -> actions.add(action));
        View plus = view.findViewById(R.id.id_plus);
        View minus = view.findViewById(R.id.id_minus);

        minus.performClick();
        minus.performClick();
        assertEquals(0, view.getValue());
        plus.performClick();
        view.setMode(PlusMinusView.MODE_MONEY);
        plus.performClick();
        assertEquals(3, view.getValue());
        // Some step before this point must have reported ACTION_EDIT to the listener.
        assertTrue(actions.contains(PlusMinusView.ACTION_EDIT));

        ((TextView) view.findViewById(R.id.id_edit)).setText("20000");
        // Typing 20000 is clamped to ZHU_TIMES_MAX with a toast, and the last reported action is
        // ACTION_INPUT.
        assertEquals(PlusMinusView.ZHU_TIMES_MAX, view.getValue());
        assertEquals("投注倍数最多为10000", ShadowToast.getTextOfLatestToast());
        assertEquals(PlusMinusView.ACTION_INPUT, (int) actions.get(actions.size() - 1));
    }

    @Test
    public void starLViewShowsFullHalfAndEmptyStarsWithScore() {
        StarLView stars = new StarLView(activity);
        // 3.5 gives three full stars, one half and one empty among the first five children, and a
        // sixth child shows the score followed by 分.
        stars.setStarCount(3.5f);

        int[] expected = {R.drawable.star_all, R.drawable.star_all, R.drawable.star_all, R.drawable.star_half,
                R.drawable.star_empty};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], drawableOf(stars.getChildAt(i)));
        }
        assertEquals("3.5分", ((TextView) stars.getChildAt(5)).getText().toString());
    }

    @Test
    public void digitalMatchUtilLaysBallsInRows() {
        LinearLayout results = new LinearLayout(activity);
        ArrayList<String> numbers = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            numbers.add(String.format("%02d", i));
        }
        // Twelve balls are split into rows: the first holds ten balls with nine views between them
        // (19 children), the second two balls with one between (3).
        DigitalMatchUtil.addResultBalls(activity, numbers, results);
        assertEquals(2, results.getChildCount());
        LinearLayout firstRow = (LinearLayout) results.getChildAt(0);
        assertEquals(10 + 9, firstRow.getChildCount());
        assertEquals("01", ((TextView) firstRow.getChildAt(0)).getText().toString());
        assertEquals(2 + 1, ((LinearLayout) results.getChildAt(1)).getChildCount());

        DigitalMatch match = new Gson().fromJson("{\"voteItemComb\":[{\"voteItemChoose\":[{\"voteItems\":["
                + "{\"item\":\"0\",\"color\":\"0\"},{\"item\":\"1\",\"color\":\"1\"},{\"item\":\"2\",\"color\":\"2\"},"
                + "{\"item\":\"3\",\"color\":\"0\"},{\"item\":\"4\",\"color\":\"0\"},{\"item\":\"5\",\"color\":\"0\"},"
                + "{\"item\":\"6\",\"color\":\"0\"},{\"item\":\"7\",\"color\":\"1\"}]}]}]}", DigitalMatch.class);
        LinearLayout votes = new LinearLayout(activity);
        // Eight vote items give two rows: seven items with six views between them, then a second
        // row starting at item 7.
        DigitalMatchUtil.addSelectBalls(activity, match, votes);
        assertEquals(2, votes.getChildCount());
        assertEquals(7 + 6, ((LinearLayout) votes.getChildAt(0)).getChildCount());
        assertEquals("7", ((TextView) ((LinearLayout) votes.getChildAt(1)).getChildAt(0)).getText().toString());
    }

    @Test
    public void listViewEmptyViewShowsNoDataForAnEmptyList() {
        ListViewEmptyView emptyView = new ListViewEmptyView(activity);
        ListView list = new ListView(activity);
        emptyView.addView(list);
        TextView noData = (TextView) emptyView.getChildAt(0);

        // An empty list shows the no-data text in the first child and hides the ListView; a
        // non-empty list flips both visibilities.
        emptyView.show(new ArrayList<String>());
        assertEquals("暂无数据", noData.getText().toString());
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        emptyView.show(Arrays.asList("一行"));
        assertEquals(View.GONE, noData.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void oldHeaderShowsTitleAndMessageBadge() {
        MainFragmentOldHeaderView header = new MainFragmentOldHeaderView(activity);
        // The spaced title must come back with its spaces removed.
        header.setTitleText("云 彩 店", "");
        // Counts above 99 show as 99+; a count of 0 makes the badge INVISIBLE, so it keeps its
        // layout space.
        header.setMessageNumber(120);
        assertEquals("云彩店", text(header, R.id.id_middle_top));
        assertEquals("99+", text(header, R.id.tv_message_number));

        header.setMessageNumber(0);
        assertEquals(View.INVISIBLE, header.findViewById(R.id.tv_message_number).getVisibility());
    }

    @Test
    public void newUserBannerFromTheServersAdGoesWhereTheAdSays() throws Exception {
        // The banner reads its ad from the ad_info preference, so the test first fetches place 1
        // from the TestServer and stores its advertInfoList there.
        TestServer.start();
        AdBody body = new AdBody();
        body.place = "1";
        // blockingFirst waits on the test thread for the first emission, so the ad data is ready
        // before the view is built.
        AdResult ad = new UserDataManager(true).ad(body).blockingFirst().data;
        SharePreferences.putString("ad_info", GsonSingleton.getInstance().toJson(ad.advertInfoList));
        View banner = new MainFragmentNewUserView(activity).findViewById(R.id.ll_bg);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        // The server's ad must open MyWebView with a URL whose query carries a token parameter.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWebView.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("URL").startsWith("https://shop.example/newuser?token="));

        // A hand-written ad with a route path and params; the click must start the routed activity
        // with key_url copied into the intent extras.
        SharePreferences.putString("ad_info", "[{\"type\":0,\"imgUrl\":\"\",\"urlInfoDO\":{\"url\":"
                + "\"/support/H5SdkActivity\",\"params\":[{\"key\":\"key_url\",\"value\":\"https://shop.example/\"}]}}]");
        new MainFragmentNewUserView(activity).findViewById(R.id.ll_bg).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://shop.example/", intent.getStringExtra("key_url"));
    }
}
