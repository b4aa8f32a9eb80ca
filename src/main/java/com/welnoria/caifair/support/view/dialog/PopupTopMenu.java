/*
 * Shows a dialog anchored to the top-right of its window, with one row per string in the data
 * list. Rows whose text starts with digits and an underscore carry an icon resource id and get a
 * selected state from the check position. Other rows are plain gray text. Each row is tagged with
 * its index. A click dismisses the dialog and, if a listener is set, moves the selected state to
 * the clicked row when a check position is in use, then reports the index.
 */
package com.welnoria.caifair.support.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnoria.caifair.support.ActionListener;
import com.welnoria.caifair.support.R;

import java.util.List;

public class PopupTopMenu implements View.OnClickListener {
    private Context mContext;
    private List<String> mData;
    /**
     * Index of the row shown as selected; -1 turns off the selection update in onClick.
     */
    private int mPopupTopMenucheckPosition;
    private Dialog mDialog;
    private View.OnClickListener mOnClickListener;
    private LinearLayout mContainer;

    public PopupTopMenu(Context context, int checkPosition) {
        super();
        this.mContext = context;
        this.mPopupTopMenucheckPosition = checkPosition;
        mDialog = new Dialog(mContext, R.style.Theme_pop_dialog);
        mDialog.setContentView(R.layout.support_popup_top_menu);
        WindowManager.LayoutParams lp;
        Window win = mDialog.getWindow();
        lp = win.getAttributes();
        // Places the dialog window at the top-right instead of centered.
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        win.setAttributes(lp);
        mContainer = (LinearLayout) mDialog.findViewById(R.id.id_container);
    }

    public PopupTopMenu show() {
        mDialog.show();
        return this;
    }

    public PopupTopMenu setCancelable(boolean flag) {
        mDialog.setCancelable(flag);
        return this;
    }

    public PopupTopMenu setData(List<String> data) {
        this.mData = data;
        // Clears old rows so that child index i matches data index i below.
        mContainer.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            // Matches entries such as "7_Share": one or more digits, an underscore, then any text.
            if (!data.get(i).matches("\\d+_.*")) {

                // Inflating with the container as root appends the row, so getChildAt(i) returns
                // the row just added.
                LayoutInflater.from(mContext).inflate(R.layout.support_item_top_menu, mContainer);
                LinearLayout linearLayout = (LinearLayout) mContainer.getChildAt(i);
                TextView textView = (TextView) linearLayout.findViewById(R.id.id_text);
                textView.setText(data.get(i));
                // Plain rows get a fixed gray color and no initial selected state.
                textView.setTextColor(Color.parseColor("#696969"));

                linearLayout.setTag(i);
                linearLayout.setOnClickListener(this);
            } else {
                // entry format: "<drawable resource id>_<text>"
                String[] str = data.get(i).split("_", 2);

                LayoutInflater.from(mContext).inflate(R.layout.support_item_top_menu, mContainer);
                LinearLayout linearLayout = (LinearLayout) mContainer.getChildAt(i);
                ImageView imageView = (ImageView) linearLayout.findViewById(R.id.id_image);
                // The leading digits are used directly as a drawable resource id.
                imageView.setImageResource(Integer.parseInt(str[0]));
                imageView.setVisibility(View.VISIBLE);
                TextView textView = (TextView) linearLayout.findViewById(R.id.id_text);
                textView.setText(str[1]);
                linearLayout.setTag(i);
                linearLayout.setOnClickListener(this);
                if (i == mPopupTopMenucheckPosition) {
                    imageView.setSelected(true);
                    textView.setSelected(true);
                } else {
                    imageView.setSelected(false);
                    textView.setSelected(false);
                }
            }
        }
        return this;
    }

    public List<String> getData(){
        return mData;
    }

    private ActionListener mActionListener;

    public PopupTopMenu setActionListener(ActionListener l) {
        mActionListener = l;
        return this;
    }

    @Override
    public void onClick(View v) {
        mDialog.dismiss();
        if (mActionListener != null) {
            // The whole block runs only with a listener set, so without one a click just
            // dismisses.
            if (mPopupTopMenucheckPosition != -1) {
                for (int i = 0; i < mContainer.getChildCount(); i++) {
                    LinearLayout linearLayout = (LinearLayout) mContainer.getChildAt(i);
                    ImageView imageView = (ImageView) linearLayout.findViewById(R.id.id_image);
                    TextView textView = (TextView) linearLayout.findViewById(R.id.id_text);
                    // The tag holds the Integer row index set in setData.
                    if (i == (Integer) v.getTag()){
                        imageView.setSelected(true);
                        textView.setSelected(true);
                    } else {
                        imageView.setSelected(false);
                        textView.setSelected(false);
                    }
                }
            }

            // Reports the clicked row's index into the data list.
            mActionListener.onAction(this, (Integer) v.getTag());
        }
    }
}
