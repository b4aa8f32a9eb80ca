/*
 * Draws a horizontal row of star icons for a numeric score, followed by a colored score label.
 * Each setStarCount call rebuilds the whole row: full stars for the integer part, one half star
 * for any fraction, then empty stars up to mStarCount. All star ImageViews share one LayoutParams
 * instance, so setMargin has to be called before setStarCount to change their spacing.
 */
package com.welnoria.caifair.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnoria.caifair.support.R;

public class StarLView extends LinearLayout {

    /**
     * Overwritten with 2dp in the constructor before any star is added.
     */
    private int mMargin = 50;
    /**
     * Total star slots in the row; empty stars fill whatever the full and half stars leave of this
     * count.
     */
    private int mStarCount = 5;
    private int mStarAll;
    private float mStarValue;
    private boolean mIsStartHalf = true;
    private Context mContext;
    private int mColorRed   =  0xffe73736;
    private int mColorOrgane =  0xfff3740d;
    private int mColorGreen =  0xff74da67;
    /**
     * Every star view is added with this one object, so all stars are 12dp square and share the
     * leftMargin last written.
     */
    private LayoutParams mLayoutParams = new LayoutParams(dp2px(12), dp2px(12));

    public StarLView(Context context) {
        this(context,null);
    }

    public StarLView(Context context, AttributeSet attrs) {
        this(context, attrs , 0);
    }

    public StarLView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMargin = dp2px(2);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        this.mContext = context;
    }

    public void setStarCount(float count){

        // Clears the previous stars and label so repeated calls do not append to the row.
        removeAllViews();
        mStarAll = (int)count;
        boolean halfStar = isHalfStart(count);
        for(int i =0 ; i < mStarAll ; i++){
            addAllStar();
        }
        if(halfStar){
            addHalfStar();
        }
        // Example: 3.5 gives 3 full, 1 half and 5-3-1 = 1 empty star; a count above 5 makes this
        // negative, so the loop adds none.
        int emptyStar = mStarCount - mStarAll - (halfStar ? 1:0);
        for(int i=0; i< emptyStar ; i++){
            addEmptyStar();
        }
        addText(count);
    }

    private void addAllStar(){
        mLayoutParams.leftMargin = mMargin;
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(R.drawable.star_all);
        addView(imageView,mLayoutParams);
    }

    private void addHalfStar(){
        ImageView imageView = new ImageView(mContext);
        mLayoutParams.leftMargin = mMargin;
        imageView.setImageResource(R.drawable.star_half);
        addView(imageView,mLayoutParams);
    }

    private void addEmptyStar(){
        mLayoutParams.leftMargin = mMargin;
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(R.drawable.star_empty);
        addView(imageView,mLayoutParams);
    }

    public void setMargin(float margin){
        mMargin = dp2px(margin);
    }


    /**
     * Converts dp to px.
     *
     * @param value dp
     * @return px
     */
    public int dp2px(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
    private boolean isHalfStart(float count){

        // Any fractional part counts, so 3.2 also shows a half star.
        if(count % 1 != 0){
            return true;
        }
        return false;
    }

    private void addText(float count){
        int tcolor = getTextColor(count);
        TextView textView = new TextView(mContext);
        // Non-zero values print as a float, so 4 shows as "4.0分" while 0 shows as "0分".
        textView.setText(count == 0 ? "0分" : count + "分");
        textView.setTextColor(tcolor);
        textView.setTextSize(14f);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.leftMargin = dp2px(12);
        addView(textView,params);
    }

    private int getTextColor(float count) {
        // Scores of 4 and above are red, 3 up to 4 orange, below 3 green; for example, 3.5 is
        // orange.
        if (count >= 4) {
            return mColorRed;
        } else if (count >= 3) {
            return mColorOrgane;
        }
        return mColorGreen;
    }

}
