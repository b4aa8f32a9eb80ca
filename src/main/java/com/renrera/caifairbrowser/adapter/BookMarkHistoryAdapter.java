/*
 * Lists saved pages, either bookmarks or browsing history, in a RecyclerView, showing each page's
 * title or its URL when the title is empty. A tap clears the stored urlList preference and opens
 * the result screen with the row's URL. A long press opens a bubble popup at the last touch point
 * with a single delete entry; choosing it removes the row and writes the remaining list to ACache.
 * The cache key depends on the index last passed to updateData. The touch listener records raw
 * coordinates into shared fields, and the long-press popup reads them, so the touch is always
 * captured first.
 */
package com.renrera.caifairbrowser.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrera.caifairbrowser.R;
import com.renrera.caifairbrowser.ShowResultActivity;
import com.renrera.caifairbrowser.bean.BookMarkHistoryBean;
import com.renrera.support.utils.ACache;
import com.renrera.support.utils.SharePreferences;
import com.renrera.support.view.BubblePopupView;

import java.util.ArrayList;

public class BookMarkHistoryAdapter extends RecyclerView.Adapter<BookMarkHistoryAdapter.ViewHolder> {
    private ArrayList<BookMarkHistoryBean> mTxList;
    private Context mContext;
    /**
     * Selects the cache key used when a row is deleted: 0 means the mark-history key and any other
     * value means the look-history key. It is set only by updateData and defaults to 0.
     */
    private int index;
    /**
     * Screen coordinates of the latest touch on any row, used to place the popup.
     */
    private float mRawX, mRawY;
    //长按弹出列表
    private ArrayList<String> popupItemList = new ArrayList<>();
    /**
     * Cache handle, used only to save the list again after a deletion.
     */
    private ACache aCache;

    public BookMarkHistoryAdapter(ArrayList<BookMarkHistoryBean> mTxList, Context mContext) {
        this.mTxList = mTxList;
        this.mContext = mContext;
        aCache = ACache.get(mContext);//创建缓存对象
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int mPosition) {
        final BookMarkHistoryBean dataInfo = mTxList.get(mPosition);
        if (TextUtils.isEmpty(dataInfo.title)) {
            holder.title.setText(dataInfo.url);
        } else {
            holder.title.setText(dataInfo.title);
        }
        holder.ll_root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRawX = event.getRawX();
                mRawY = event.getRawY();
                // Returning false leaves the event unconsumed, so click and long-click handling
                // still run.
                return false;
            }
        });
        //点击事件
        holder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePreferences.putString("urlList", "");
                Intent intent = new Intent(mContext, ShowResultActivity.class);
                // Reads the URL from the list at the position this row was bound with.
                intent.putExtra("text_from_pic", mTxList.get(mPosition).url);
                mContext.startActivity(intent);
            }
        });

        //长按事件
        holder.ll_root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The list is cleared first so that repeated long presses do not pile up duplicate
                // entries.
                popupItemList.clear();
                popupItemList.add("删除");
                BubblePopupView mBubblePopupView = new BubblePopupView(v.getContext());
                mBubblePopupView.setShowTouchLocation(false);
                mBubblePopupView.setmReversalHeight(80);
                //最后参数1 listView Item点击事件
                //最后参数2 listPopupWindow显示之前事件
                mBubblePopupView.showPopupListWindow(v, mRawX, mRawY, popupItemList, new BubblePopupView.PopupListListener() {
                    @Override
                    public boolean showPopupList(View adapterView, View contextView) {
                        // Returning true lets the popup show.
                        return true;
                    }

                    @Override
                    public void onPopupListClick(View contextView, int contextPosition, int position) {
                        if (popupItemList.get(position).equals("删除")) {
                            // Removes the entry at the row's bound position; the redraw below
                            // rebinds every row with fresh positions.
                            mTxList.remove(mPosition);
                            if (index == 0) {
                                // Stores the whole remaining list under the key, replacing the
                                // cached copy.
                                aCache.put("web_mark_history", mTxList);

                            } else {
                                aCache.put("web_look_history", mTxList);
                            }
                            notifyDataSetChanged();
                            Toast.makeText(mContext, "已删除", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Consuming the long press stops a click from also firing.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTxList.size();
    }

    public void updateData(ArrayList<BookMarkHistoryBean> bean, int index) {
        this.index = index;
        //刷新数据
        mTxList.clear();
        mTxList.addAll(bean);
        notifyDataSetChanged();
    }

    /**
     * Empties only what is shown; the cached list is not touched.
     */
    public void clear() {
        mTxList.clear();
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout ll_root;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            ll_root = (LinearLayout) view.findViewById(com.renrera.support.R.id.ll_root);
        }
    }

}
