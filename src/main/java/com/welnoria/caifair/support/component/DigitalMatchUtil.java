/*
 * Builds rows of round number balls inside a vertical container for lottery picks and draw
 * results. Both public methods cut items into fixed-size batches and pass each batch to
 * addLineBall, which adds a horizontal row with a thin divider between balls; addBall styles each
 * ball from its color code. Result rows hold up to 10 balls and clear the container first, while
 * pick rows hold up to 7 and are appended to whatever is there.
 */
package com.welnoria.caifair.support.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appframe.utils.device.ScreenUtil;
import com.welnoria.caifair.support.R;
import com.welnoria.caifair.support.api.output.DigitalMatch;

import java.util.ArrayList;

public class DigitalMatchUtil {

    /**
     * 添加投票球
     * @param context        上下文
     * @param match          投票球信息
     * @param linearLayout   球容器
     */
    public static void addSelectBalls(Context context, DigitalMatch match, LinearLayout linearLayout){
        if(match == null) return;
        // Each combination starts its own rows, but items from all of its choices share them; 16
        // items give rows of 7, 7 and 2.
        if(match.voteItemComb!=null && match.voteItemComb.size()>0){
            for (int j = 0; j < match.voteItemComb.size(); j++) {
                ArrayList<DigitalMatch.VoteItem> voteItems = new ArrayList<>();
                ArrayList<DigitalMatch.VoteItemChoose> itemChooses = match.voteItemComb.get(j).voteItemChoose;
                if(itemChooses != null && itemChooses.size() > 0) {
                    for (int k = 0; k < itemChooses.size(); k++) {
                        ArrayList<DigitalMatch.VoteItem> itemChooseItems = itemChooses.get(k).voteItems;
                        if(itemChooseItems != null && itemChooseItems.size() > 0) {

                            for (int i = 0; i < itemChooseItems.size(); i++) {
                                voteItems.add(itemChooseItems.get(i));
                                if(voteItems.size()>=7){
                                    //添加投票球
                                    addLineBall(context, new ArrayList<>(voteItems), linearLayout);
                                    voteItems.clear();
                                }
                            }
                        }
                    }
                    // Flushes the short last row so a combination's leftover balls are not
                    // dropped.
                    if(voteItems.size()>0){
                        addLineBall(context, new ArrayList<>(voteItems), linearLayout);
                    }
                }
            }
        }
    }


    /**
     * 添加开奖结果球
     * @param context   上下文
     * @param items     开奖号码
     * @param linearLayout 球容器
     */
    public static void addResultBalls(Context context, ArrayList<String> items, LinearLayout linearLayout) {
        if(context!=null && items!=null && items.size()>0 && linearLayout!=null) {
            // Clears old rows first, so calling again with new numbers replaces them rather than
            // appending.
            linearLayout.removeAllViews();
            ArrayList<DigitalMatch.VoteItem> linShiItems = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                DigitalMatch.VoteItem voteItem = new DigitalMatch.VoteItem();
                voteItem.item = items.get(i);
                voteItem.color = "1";//默认红色球
                linShiItems.add(voteItem);
                if (linShiItems.size() >= 10) {
                    //每满10个添加一行
                    addLineBall(context, new ArrayList<>(linShiItems), linearLayout);
                    linShiItems.clear();

                }
            }
            // May receive an empty list when the count is a multiple of 10; addLineBall skips it.
            addLineBall(context, new ArrayList<>(linShiItems), linearLayout);
        }

    }

    //一行添加球
    private static void addLineBall(Context context, ArrayList<DigitalMatch.VoteItem> itemLine, LinearLayout linearLayout) {

        // Empty or null batches add nothing, not even an empty row.
        if(itemLine!=null && itemLine.size()>0) {
            LinearLayout lineLayout = new LinearLayout(context);
            LinearLayout.LayoutParams layout_line = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 14 dp top margin separates stacked rows.
            layout_line.setMargins(0, ScreenUtil.dp2px(context, 14), 0, 0);
            lineLayout.setLayoutParams(layout_line);
            lineLayout.setOrientation(LinearLayout.HORIZONTAL);//设置布局的方式为水平布局
            linearLayout.addView(lineLayout);

            for (int i = 0; i < itemLine.size(); i++) {
                DigitalMatch.VoteItem item = itemLine.get(i);
                // A divider goes before every ball except the first, so n balls get n - 1
                // dividers.
                if (i != 0) {
                    addLineView(context, lineLayout);
                }
                addBall(context, item, lineLayout);
            }
        }
    }

    //添加分割线
    private static void addLineView(Context context, LinearLayout linearLayout) {

        View view = new View(context);
        // 1 dp wide by 15 dp tall, with 10 dp of space on each side.
        LinearLayout.LayoutParams layout_line = new LinearLayout.LayoutParams(ScreenUtil.dp2px(context, 1),
                ScreenUtil.dp2px(context, 15));
        layout_line.setMargins(ScreenUtil.dp2px(context, 10), 0, ScreenUtil.dp2px(context, 10), 0);
        view.setLayoutParams(layout_line);
        view.setBackgroundColor(0xFFF5F5F5);
        linearLayout.addView(view);
    }

    //添加球
    private static void addBall(Context context, DigitalMatch.VoteItem item, LinearLayout linearLayout) {
        TextView textView = new TextView(context);
        textView.setWidth(ScreenUtil.dp2px(context, 17));
        textView.setHeight(ScreenUtil.dp2px(context, 17));
        textView.setGravity(Gravity.CENTER);
        // color must be non-null, or equalsIgnoreCase throws; codes other than "0", "1" and "2"
        // keep the TextView's default look.
        if (item.color.equalsIgnoreCase("0")) {
            textView.setBackgroundResource(R.drawable.oval_white_boner);
            textView.setTextColor(Color.parseColor("#b4b2b2"));
        } else if (item.color.equalsIgnoreCase("1")) {
            textView.setBackgroundResource(R.drawable.oval_red_e73736);
            textView.setTextColor(Color.parseColor("#ffffff"));
        } else if (item.color.equalsIgnoreCase("2")) {
            textView.setBackgroundResource(R.drawable.oval_gray_f5);
            textView.setTextColor(Color.parseColor("#b4b2b2"));
        }
        textView.setText(item.item);
        textView.setTextSize(13);
        linearLayout.addView(textView);
    }
}
