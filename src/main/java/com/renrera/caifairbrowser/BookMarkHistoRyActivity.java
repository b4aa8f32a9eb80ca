/*
 * Shows either saved bookmarks or browsing history in one list, with two tabs to switch between
 * them and a button to clear the list on screen. Both lists live in the ACache under the two KEYS
 * entries. The field index, 0 for bookmarks and 1 for history, picks both the cache key and the
 * selected tab. onResume reloads the current tab, and the clear popup's sure button empties the
 * entry for that same index.
 */
package com.renrera.caifairbrowser;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrera.caifairbrowser.adapter.BookMarkHistoryAdapter;
import com.renrera.caifairbrowser.bean.BookMarkHistoryBean;
import com.renrera.caifairbrowser.view.DeletePopWindow;
import com.renrera.support.BaseActivity;
import com.renrera.support.utils.ACache;

import java.util.ArrayList;

/**
 * 书签和历史记录
 */
public class BookMarkHistoRyActivity extends BaseActivity {
    /**
     * Order matters: element 0 is the bookmark key and element 1 the history key, matching the
     * values passed to showList.
     */
    private static final String[] KEYS = {"web_mark_history", "web_look_history"};
    private TextView tv_bookmark, tv_history;
    private BookMarkHistoryAdapter adapter;
    private DeletePopWindow deletePopWindow;
    private ACache aCache;
    /**
     * Current tab, 0 by default, so the first onResume shows bookmarks.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark_history);
        aCache = ACache.get(this);
        tv_bookmark = findViewById(R.id.tv_bookmark);
        tv_history = findViewById(R.id.tv_history);
        RecyclerView recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BookMarkHistoryAdapter(new ArrayList<BookMarkHistoryBean>(), this);
        recycleView.setAdapter(adapter);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showList(0);
            }
        });
        tv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showList(1);
            }
        });
        findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePopWindow = new DeletePopWindow(BookMarkHistoRyActivity.this, deleteListener);
                // The prompt follows the tab shown when the button is pressed, asking to clear
                // either all bookmarks or all history.
                deletePopWindow.setData(index == 0 ? "确定清空全部书签吗？" : "确定清空全部历史记录吗？", false, "");
                deletePopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the cache every time the screen becomes visible, so the list reflects entries
        // written while it was in the background.
        showList(index);
    }

    private void showList(int index) {
        this.index = index;
        tv_bookmark.setSelected(index == 0);
        tv_history.setSelected(index == 1);
        // Loads the whole list stored under the tab's key; a null result is shown as an empty
        // list.
        ArrayList<BookMarkHistoryBean> list = (ArrayList<BookMarkHistoryBean>) aCache.getAsObject(KEYS[index]);
        adapter.updateData(list == null ? new ArrayList<BookMarkHistoryBean>() : list, index);
    }

    private View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_sure) {
                // Stores an empty list under the current tab's key, then empties the adapter so
                // the screen matches without a reload.
                aCache.put(KEYS[index], new ArrayList<BookMarkHistoryBean>());
                adapter.clear();
                myToast("已清空");
            }
            // Sure and cancel both close the popup; clicks on any other view in it leave it open.
            if (v.getId() == R.id.tv_sure || v.getId() == R.id.tv_cancel) {
                deletePopWindow.dismiss();
            }
        }
    };
}
