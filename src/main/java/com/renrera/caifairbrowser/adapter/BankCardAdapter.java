/*
 * Backs a single-choice list of bank cards. Each row shows the bank name, the card name and the
 * number code in parentheses, and shows the check image only on the row whose position equals the
 * selected index. Tapping a row moves the selection, redraws every row so the old check goes away,
 * and posts the tapped position on the default EventBus.
 */
package com.renrera.caifairbrowser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrera.caifairbrowser.R;
import com.renrera.caifairbrowser.myservice.bean.EventSelectBankCardBean;
import com.renrera.support.api.input.BankCardInfoBody;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BankCardAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<BankCardInfoBody.ListBean> listBeans;
    private Context mContext;
    /**
     * Index of the checked row. It starts at 0, so the first card shows as selected before any
     * tap.
     */
    private int mSelectPosition = 0;

    public BankCardAdapter(List<BankCardInfoBody.ListBean> listBeans, Context mContext) {
        this.mContext = mContext;
        this.listBeans = listBeans;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must be non-null, since its size is read directly.
        return listBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the card bean at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewholder;
        // Rows are recycled. The holder is built only when a row is first inflated, and is read
        // back from the view tag after that.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mine_bank_card_item, null);
            viewholder = new ViewHolder();
            viewholder.tvBankInfo= (TextView) convertView.findViewById(R.id.tv_bank_info);
            viewholder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        // The parts are joined with no separator, so only the parentheses set the number code
        // apart.
        viewholder.tvBankInfo.setText(listBeans.get(position).getBankName()+listBeans.get(position).getCardName()+"("+listBeans.get(position).getNumberCode()+")");//给填充的控件赋值

        // Both branches set visibility, so a recycled row cannot keep the check from an earlier
        // position.
        viewholder.ivSelect.setVisibility(position == mSelectPosition ? View.VISIBLE : View.GONE);

        // The listener is replaced on every bind, so the captured position always matches the row
        // now shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectPosition = position;
                // A full redraw is needed because the previously checked row must hide its image.
                notifyDataSetChanged();
                EventSelectBankCardBean eventSelectBankCardBean=new EventSelectBankCardBean();
                eventSelectBankCardBean.setPosition(position);
                // Subscribers get only the index, so they must look it up in the same list this
                // adapter shows.
                EventBus.getDefault().post(eventSelectBankCardBean);
            }
        });
        return convertView;
    }

    class ViewHolder {

        private TextView tvBankInfo;
        private ImageView ivSelect;

    }
}
