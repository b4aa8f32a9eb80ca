/*
 * Drives the bookmark and history screen from lists placed in ACache under web_mark_history and
 * web_look_history. One test walks the steps in order. Both bookmark rows render. Switching to
 * history shows its single row and opens it in ShowResultActivity. A long press on a bookmark
 * deletes it through a popup. The clear confirmation then empties the bookmarks and leaves history
 * stored. Each step reads the state left by the one before, so they cannot be reordered or split
 * apart.
 */
package com.renrera.caifairbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrera.caifairbrowser.bean.BookMarkHistoryBean;
import com.renrera.support.utils.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BookMarkHistoRyActivityTest {

    private ArrayList<BookMarkHistoryBean> list(String... urls) {
        ArrayList<BookMarkHistoryBean> list = new ArrayList<>();
        for (String url : urls) {
            BookMarkHistoryBean bean = new BookMarkHistoryBean();
            bean.url = url;
            bean.title = url.equals("https://b.example") ? "B站" : "";
            list.add(bean);
        }
        return list;
    }

    private String row(RecyclerView recycleView, int i) {
        // The looper is idled first so the RecyclerView has bound and laid out its rows;
        // getChildAt counts on-screen children, which match list positions only while the list is
        // short and not scrolled.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) recycleView.getChildAt(i).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void listsBothOpensDeletesOneAndAll() {
        ACache aCache = ACache.get(RuntimeEnvironment.getApplication());
        aCache.put("web_mark_history", list("https://a.example", "https://b.example"));
        aCache.put("web_look_history", list("https://c.example"));
        // The cache is filled before the activity is built so that its setup reads these lists.
        BookMarkHistoRyActivity a = Robolectric.buildActivity(BookMarkHistoRyActivity.class).setup().get();
        RecyclerView recycleView = a.findViewById(R.id.recycleView);
        assertEquals("https://a.example", row(recycleView, 0));
        assertEquals("B站", row(recycleView, 1));

        a.findViewById(R.id.tv_history).performClick();
        assertEquals(1, recycleView.getAdapter().getItemCount());
        recycleView.getChildAt(0).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://c.example", intent.getStringExtra("text_from_pic"));

        a.findViewById(R.id.tv_bookmark).performClick();
        recycleView.getChildAt(0).performLongClick();
        PopupWindow bubble = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The test relies on the delete text being the first child of the popup's content view.
        TextView delete = (TextView) ((ViewGroup) bubble.getContentView()).getChildAt(0);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        assertEquals("B站", row(recycleView, 0));
        // Checks that the deletion was saved back to ACache, not only removed from the adapter.
        assertEquals(1, ((ArrayList<?>) aCache.getAsObject("web_mark_history")).size());

        a.findViewById(R.id.tv_clear).performClick();
        PopupWindow confirm = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.tv_sure).performClick();
        assertEquals(0, recycleView.getAdapter().getItemCount());
        assertTrue(((ArrayList<?>) aCache.getAsObject("web_mark_history")).isEmpty());
        // History still holds its single entry, so clearing touches only the bookmark list, which
        // was on screen at this point.
        assertEquals(1, ((ArrayList<?>) aCache.getAsObject("web_look_history")).size());
    }
}
