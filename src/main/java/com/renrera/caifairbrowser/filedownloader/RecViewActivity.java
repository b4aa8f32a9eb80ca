/*
 * Lists download tasks with each task's name, state label and percent progress. The refresh
 * runnable rereads the whole list from the downloader's database. It runs once at startup and
 * again whenever DownloadManager notifies its observers. onDestroy unregisters it, so the manager
 * stops calling into this screen once it is closed.
 */
package com.renrera.caifairbrowser.filedownloader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.why168.multifiledownloader.DownLoadBean;
import com.github.why168.multifiledownloader.DownloadManager;
import com.github.why168.multifiledownloader.db.DataBaseUtil;
import com.renrera.caifairbrowser.R;
import com.renrera.support.BaseActivity;

import java.util.ArrayList;

/**
 * 下载列表
 */
public class RecViewActivity extends BaseActivity {
    /**
     * Indexed directly by downloadState, so that value must stay within 0 to 4; state 0 has no
     * label.
     */
    private static final String[] STATES = {"", "下载中", "已暂停", "已完成", "下载失败"};
    /**
     * Replaced wholesale by refresh rather than edited in place; the adapter reads this field on
     * every bind and count.
     */
    private ArrayList<DownLoadBean> downLoads = new ArrayList<>();
    private RecyclerView.Adapter<ViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rec_view);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download, parent, false));
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                DownLoadBean bean = downLoads.get(position);
                holder.tv_name.setText(bean.appName);
                holder.tv_state.setText(STATES[bean.downloadState]);
                holder.pb_download.setMax(100);
                // Percent done from the two sizes: 30 of 120 gives 30*100/120 = 25. A total of 0
                // or less shows 0, so there is no division by zero.
                holder.pb_download.setProgress(bean.totalSize > 0 ? (int) (bean.currentSize * 100 / bean.totalSize) : 0);
            }

            @Override
            public int getItemCount() {
                return downLoads.size();
            }
        };
        recycleView.setAdapter(adapter);
        // The same refresh instance is later passed to removeObserver, so this field must not be
        // reassigned.
        DownloadManager.Companion.getInstance(this).addObserver(refresh);
        refresh.run();
    }

    private Runnable refresh = new Runnable() {
        @Override
        public void run() {
            // Each call rebuilds the list from the database and redraws every row; Android
            // requires notifyDataSetChanged to be called on the main thread.
            downLoads = DataBaseUtil.getDownLoad(RecViewActivity.this);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onDestroy() {
        DownloadManager.Companion.getInstance(this).removeObserver(refresh);
        super.onDestroy();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_state;
        ProgressBar pb_download;

        ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_state = view.findViewById(R.id.tv_state);
            pb_download = view.findViewById(R.id.pb_download);
        }
    }
}
