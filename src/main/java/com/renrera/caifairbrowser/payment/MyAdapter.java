/*
 * Binds a list of GoldBean items into gold_item rows, each showing the coin amount with a "金币"
 * suffix and the price with a "￥" prefix. One selected index, mPosition, decides which row is
 * drawn in the selected style. Taps go to a GetListener, and then every row is rebound. The
 * adapter never changes mPosition itself, so a tap moves the highlight only if the listener calls
 * setmPosition.
 */
package com.renrera.caifairbrowser.payment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrera.caifairbrowser.R;
import com.renrera.caifairbrowser.bean.GoldBean;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>{

    private Context mContext;
    private List<GoldBean> beanList;

    /**
     * 记录到底哪个被选中
     */
    private int mPosition;


    public MyAdapter(Context mContext, List<GoldBean> beanList) {
        this.mContext = mContext;
        this.beanList = beanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.gold_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        GoldBean bean = beanList.get(position);
        viewHolder.mTextViewNumber.setText(bean.getAmount()+"金币");
        viewHolder.textviewMoney.setText("￥"+bean.getMoney());
        viewHolder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's layout position at click time rather than the position
                // captured at bind time, so a recycled holder reports the row it now shows.
                int position = viewHolder.getLayoutPosition();
                // The listener is called without a null check, so setGetListener must be called
                // before any row can be tapped.
                getListener.onClick(position);
                notifyDataSetChanged();
            }
        });
        // The row container's pressed state marks the selection. Both branches set every property
        // because holders are reused.
        if(position == getmPosition()) {
            //按下
            viewHolder.mLinearLayout.setPressed(true);
            viewHolder.mTextViewNumber.setTextColor(Color.parseColor("#E73736"));
            viewHolder.textviewMoney.setTextColor(Color.parseColor("#E73736"));
        } else {
            //没有按下
            viewHolder.mLinearLayout.setPressed(false);
            viewHolder.mTextViewNumber.setTextColor(Color.parseColor("#000000"));
            viewHolder.textviewMoney.setTextColor(Color.parseColor("#9E9E9E"));
        }

    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView mTextViewNumber;
        TextView textviewMoney;
        LinearLayout mLinearLayout;

        public ViewHolder(View view){
            super(view);
            this.mTextViewNumber = view.findViewById(R.id.gold_amount);
            this.textviewMoney = view.findViewById(R.id.gold_money);
            this.mLinearLayout = view.findViewById(R.id.r1);
        }
    }

    private GetListener getListener;

    public void setGetListener(GetListener getListener) {
        this.getListener = getListener;
    }
    /**
     * Defaults to 0, so the first row is highlighted until setmPosition is called.
     */
    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public interface GetListener{
        public void onClick(int position);
    }
}
