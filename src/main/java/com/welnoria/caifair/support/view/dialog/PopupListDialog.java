/*
 * Wraps a themed Dialog that shows a title, a list of strings, a button and an optional extra
 * button. The constructor inflates the layout, finds the views and installs an adapter that reads
 * mData directly, so setData only swaps the list reference, refreshes it and resizes the list.
 * Choosing a row reports its position through ActionListener and closes the dialog. Either button
 * closes it, and only the extra button is forwarded to its own listener. Setters return this, so
 * calls can be chained before show().
 */
package com.welnoria.caifair.support.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welnoria.caifair.support.ActionListener;
import com.welnoria.caifair.support.R;

import java.util.List;

public class PopupListDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context mContext;

    /**
     * Caps the number of rows used to compute the list height.
     */
    private static final int LIST_MAX_LINES_SHOWED = 5;

    private List<String> mData;


    private Dialog mDialog;
    private TextView mHeader;
    private ListView mList;
    private Button mButton;
    private Button mAppendedButton;
    private View mAppendedButtonSection;
    private View.OnClickListener mOnClickListener, mAppendedButtonListener;
    /**
     * Arbitrary caller object kept with the dialog, for example to be read back by the listener
     * that receives this dialog.
     */
    private Object mSavedData;

    public PopupListDialog(Context context) {
        this.mContext = context;

        mDialog = new Dialog(mContext, R.style.Theme_pop_dialog);

        mDialog.setContentView(R.layout.support_popup_list_dialog);

        mHeader = (TextView) mDialog.findViewById(R.id.id_dialog_title);
        mList = (ListView) mDialog.findViewById(R.id.id_list);
        mButton = (Button) mDialog.findViewById(R.id.id_dialog_button);
        mAppendedButtonSection = mDialog.findViewById(R.id.id_appended_button_section);
        mAppendedButton = (Button) mDialog.findViewById(R.id.id_dialog_appended_button);


        mButton.setOnClickListener(this);
        mAppendedButton.setOnClickListener(this);
        // The adapter keeps no copy of the data and reads mData on each call.
        mList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mData == null ? 0 : mData.size();
            }

            @Override
            public Object getItem(int position) {
                // Returns null for every item, so callers index mData by position instead.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public void notifyDataSetChanged() {

                super.notifyDataSetChanged();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView text = null;
                if (convertView == null) {
                    // Casts the context to Activity to inflate rows, so the dialog must be built
                    // with an Activity context; the row's TextView is cached as the tag for reuse.
                    convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.support_list_item_popup, null);
                    text = (TextView) convertView.findViewById(R.id.id_text);
                    convertView.setTag(text);
                } else {
                    // A recycled view whose tag is not a TextView is returned unchanged, without
                    // new text.
                    try{
                        text = (TextView) convertView.getTag();
                    }catch(Exception e){
                        return convertView;
                    }
                }


                text.setText(mData.get(position));

                return convertView;
            }
        });

        mList.setOnItemClickListener(this);

    }

    /**
     * Fixes the list height to fit at most LIST_MAX_LINES_SHOWED rows. Example: 3 rows of 40px
     * with a 1px divider give 3*40 + 2*1 = 122px; with 8 rows only the first 5 are measured. An
     * empty adapter yields height 0.
     */
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            //pre-condition
            return;
        }
        int totalHeight = 0;
        int count = LIST_MAX_LINES_SHOWED > listAdapter.getCount() ? listAdapter.getCount() : LIST_MAX_LINES_SHOWED;
        for (int i = 0; i < count; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // Both specs 0 mean UNSPECIFIED, so each row reports its natural size.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所显示子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(count - 1, 0));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        listView.setLayoutParams(params);
    }

    public PopupListDialog show() {
        mDialog.show();
        return this;
    }

    public PopupListDialog setCancelable(boolean flag) {
        mDialog.setCancelable(flag);
        return this;
    }


    public PopupListDialog setTitle(int id) {
        return setTitle(mContext.getString(id));
    }


    public PopupListDialog setTitle(String title) {
        mHeader.setText(title);
        return this;
    }

    public PopupListDialog setData(List<String> data) {
        mData = data;
        ((BaseAdapter) mList.getAdapter()).notifyDataSetChanged();
        // The height is recomputed after the notify, so it uses the new item count.
        setListViewHeight(mList);
        return this;
    }


    public PopupListDialog setAppendedButton(int id) {
        // Reveals the extra button section and takes its label from a string resource id.
        mAppendedButtonSection.setVisibility(View.VISIBLE);
        mAppendedButton.setText(mContext.getString(id));
        return this;
    }

    public PopupListDialog setAppendedButtonListener(View.OnClickListener listener) {
        mAppendedButtonListener = listener;
        return this;
    }


    private ActionListener mActionListener;

    public PopupListDialog setActionListener(ActionListener l) {
        mActionListener = l;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dismisses for both buttons before any callback runs.
        mDialog.dismiss();
        if (v == mAppendedButton) {
            if (mAppendedButtonListener != null) {
                mAppendedButtonListener.onClick(v);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The callback runs before dismiss, with the row position as an index into mData.
        if (mActionListener != null) {
            mActionListener.onAction(this, position);
        }

        mDialog.dismiss();
    }

    public void saveData(Object obj){
        mSavedData = obj;
    }

    public Object getSavedData(){
        return mSavedData;
    }

}
