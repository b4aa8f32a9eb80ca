/*
 * A numeric stepper widget that keeps an integer count as text in an EditText and changes it with
 * plus and minus buttons or by typing. Four image buttons and two text buttons all route through
 * onClick; the text buttons delegate to minus() and plus(). Every change to the text, whether
 * typed or set by a button, passes through one TextWatcher that caps the value at ZHU_TIMES_MAX
 * and reports ACTION_INPUT to mListener. Button presses then report ACTION_EDIT as well. Losing
 * focus reports to mListenerChase. setMode and setTen choose the step size, and setEditSmall and
 * showOtherUiStyle choose which buttons are shown.
 */
package com.welnoria.caifair.support.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appframe.library.component.notify.AFToast;
import com.welnoria.caifair.support.ActionListener;
import com.welnoria.caifair.support.ActionListenerChase;
import com.welnoria.caifair.support.R;

/**
 * 自定义加减组
 *
 */
public class PlusMinusView extends LinearLayout implements
        View.OnClickListener {

    private Context mContext;
    private ImageView mPlus;
    private ImageView mMinus;
    private EditText mEdit;
    private ImageView mPlusSmall;
    private ImageView mMinusSmall;

    private ActionListener mListener;
    private ActionListenerChase mListenerChase;
    /**
     * 倍数上线10000倍
     */
    public static final int ZHU_TIMES_MAX = 10000;
    /**
     * MODE_MONEY sets a step of 2 and any other mode sets a step of 1. The mode only takes effect
     * through setMode.
     */
    public static final int MODE_MONEY = 0;
    public static final int MODE_ZHU = 1;
    public static final int ACTION_EDIT = 0;
    public static final int ACTION_INPUT = 1;
    /**
     * This has the same value as ACTION_EDIT, so a receiver that compares codes cannot tell the
     * two apart.
     */
    public static final int ACTION_EDIT_CHASE = 0;

    /**
     * Before setMode is called, the mode reads MODE_MONEY but mIntervalValue is still 1. The step
     * only becomes 2 after setMode(MODE_MONEY).
     */
    private int mMode = MODE_MONEY;
    private int mIntervalValue = 1;// 添加或减少数值间隔

    /**
     * 以5为步进的模式
     */
    private boolean mTen = false;

    public PlusMinusView(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public PlusMinusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    /**
     * 设置是否是倍数
     *
     * @param mode
     */
    public PlusMinusView setMode(int mode) {
        // Stores the mode and derives the plain-mode step from it. For example, after
        // setMode(MODE_MONEY), a plus press on "3" gives "5". The step is ignored while mTen is
        // set.
        try {
            this.mMode = mode;
            if (this.mMode == MODE_MONEY) {
                mIntervalValue = 2;
            } else {
                mIntervalValue = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    public PlusMinusView setTen() {
        try {
            // Turns on the fixed step of 5 used by every button path and sets a starting value of
            // 10. There is no call shown that turns this mode off again.
            this.mTen = true;
            mEdit.setText("10");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public PlusMinusView setEditSmall() {
        try {
            mEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mEdit.setTextColor(getResources().getColor(R.color.footer_bg));

            mPlus.setVisibility(View.GONE);
            mMinus.setVisibility(View.GONE);
            mMinusSmall.setVisibility(View.VISIBLE);
            mPlusSmall.setVisibility(View.VISIBLE);

            // Both checks read the text captured before any setText. An empty value or "0" becomes
            // "1", and any text longer than four characters, such as "12345", becomes "9999".
            String editText = mEdit.getText().toString();
            if (editText.equals("0") || editText.equals("")) {
                mEdit.setText("1");
            }
            if (editText.length() > 4) {
                mEdit.setText("9999");
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void initView(Context context) {
        try {
            // The layout is inflated with attachToRoot set to true, so root is this view itself.
            // Every lookup must run after this call.
            View root = LayoutInflater.from(context).inflate(
                    R.layout.support_plus_minus_view, this, true);
            mPlus = (ImageView) root.findViewById(R.id.id_plus);
            mMinus = (ImageView) root.findViewById(R.id.id_minus);
            view1 = root.findViewById(R.id.view1);
            view2 = root.findViewById(R.id.view2);
            mPlusSmall = (ImageView) root.findViewById(R.id.id_plus_small);
            mMinusSmall = (ImageView) root.findViewById(R.id.id_minus_small);

            mEdit = (EditText) root.findViewById(R.id.id_edit);

            // Looks up the text buttons and root layout in the tree inflated above. If any lookup
            // in this try block throws, the listeners after it are never attached.
            findViewsId();

            // 加
            mPlus.setOnClickListener(this);
            // 减
            mMinus.setOnClickListener(this);
            // 加
            mPlusSmall.setOnClickListener(this);
            // 减
            mMinusSmall.setOnClickListener(this);

            mEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // An empty field shows the hint "0" instead of text. A lone "0" is
                        // cleared, and that setText runs this watcher again with empty text.
                        if (s.length() == 0) {
                            mEdit.setHint("0");
                        } else if (s.length() == 1 && s.toString().startsWith("0")) {
                            mEdit.setText("");
                        }
                        // Caps input at ZHU_TIMES_MAX and warns the user. For example, typing
                        // "10001" is replaced by "10000", and that nested setText triggers this
                        // watcher once more with the capped value. Text that does not parse as an
                        // int throws, which the catch below swallows, so no listener is told.
                        if (mEdit.getText().toString().length() > 0
                                && Integer.parseInt(mEdit.getText().toString()) > ZHU_TIMES_MAX) {
                            mEdit.setText(String.valueOf(ZHU_TIMES_MAX));
                            AFToast.showShort(getContext(),
                                    getContext().getString(R.string.zhu_max_warning) + ZHU_TIMES_MAX);
                        }
                        // Runs for every text change, including those made by the buttons. A
                        // button press therefore reaches mListener with ACTION_INPUT from here,
                        // and then with ACTION_EDIT from the click path.
                        if (mListener != null) {
                            mListener.onAction(PlusMinusView.this, ACTION_INPUT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId,
                                              KeyEvent event) {
                    // On the keyboard's Done action, hides the soft keyboard and returns true so
                    // the action is consumed. Other actions fall through and return false.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        try {
                            InputMethodManager imm = (InputMethodManager) v
                                    .getContext().getSystemService(
                                            Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                    return false;
                }
            });
            mEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    try {
                        // When focus is lost, mListenerChase is told with ACTION_INPUT. When focus
                        // is gained, the cursor moves to the end of the current text.
                        if (!hasFocus) {
                            mEdit.clearFocus();
                            if (mListenerChase != null) {
                                mListenerChase.onAction(this,
                                        ACTION_INPUT);
                            }
                        } else {
                            mEdit.setSelection(mEdit.getText()
                                    .length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PlusMinusView setActionListener(ActionListener listener) {
        this.mListener = listener;
        return this;
    }

    public PlusMinusView setActionListenerchase(ActionListenerChase listener) {
        this.mListenerChase = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        try {
            // The four image-button branches repeat the same stepping rules. Note that the
            // mMinusSmall branch also clamps at ZHU_TIMES_MAX, while the mMinus branch does not.
            if (view == mPlus) {
                String text = mEdit.getEditableText().toString();
                // In step-5 mode an empty field starts at 1, otherwise the value grows by 5.
                // Upward overflow past ZHU_TIMES_MAX is left to the TextWatcher cap.
                if (mTen) {
                    if (text.length() == 0) {
                        mEdit.setText("1");
                    } else {
                        int count = Integer.parseInt(text) + 5;
                        mEdit.setText(count + "");
                    }
                } else {
                    // An empty field is set to one step, for example "2" in MODE_MONEY. Otherwise
                    // one step is added.
                    if (text.length() == 0) {
                        mEdit.setText(mIntervalValue + "");
                        text = mIntervalValue + "";
                    } else {
                        int count = Integer.parseInt(text) + mIntervalValue;
                        mEdit.setText(count + "");
                    }
                }

                if (mListener != null) {
                    mListener.onAction(this, ACTION_EDIT);
                }
            } else if (view == mMinus) {
                String text = mEdit.getEditableText().toString();
                if (mTen) {
                    if (text.length() == 0) {
                        mEdit.setText("1");
                    } else {
                        int count = Integer.parseInt(text) - 5;
                        // In step-5 mode the floor is 1. For example, "4" minus 5 gives -1, which
                        // becomes "1".
                        if (count <= 0) {
                            count = 1;
                        }
                        mEdit.setText(count + "");
                    }
                } else {
                    if (text.length() == 0) {
                        // In plain mode an empty field only gets the hint "0" and its text is not
                        // changed. A non-empty value is floored at 0, so "1" minus 2 gives "0".
                        mEdit.setHint("0");
                    } else {
                        int count = Integer.parseInt(text) - mIntervalValue;
                        if (count < 0) {
                            count = 0;
                        }
                        mEdit.setText(count + "");
                    }
                }

                if (mListener != null) {
                    mListener.onAction(this, ACTION_EDIT);
                }
            } else if (view == mMinusSmall) {
                String text = mEdit.getEditableText().toString();
                if (mTen) {
                    if (text.length() == 0) {
                        mEdit.setText("1");
                    } else {
                        int count = Integer.parseInt(text) - 5;
                        if (count <= 0) {
                            count = 1;
                        }
                        mEdit.setText(count + "");
                    }
                } else {
                    if (text.length() == 0) {
                        mEdit.setHint("0");
                    } else {
                        int count = Integer.parseInt(text) - mIntervalValue;
                        if (count < 0) {
                            count = 0;
                        }
                        if (count > ZHU_TIMES_MAX) {
                            count = ZHU_TIMES_MAX;
                        }

                        mEdit.setText(count + "");
                    }
                }

                if (mListener != null) {
                    mListener.onAction(this, ACTION_EDIT);
                }
            } else if (view == mPlusSmall) {
                String text = mEdit.getEditableText().toString();
                if (mTen) {
                    if (text.length() == 0) {
                        mEdit.setText("1");
                    } else {
                        int count = Integer.parseInt(text) + 5;
                        mEdit.setText(count + "");
                    }
                } else {
                    if (text.length() == 0) {
                        mEdit.setText(mIntervalValue + "");
                        text = mIntervalValue + "";
                    } else {
                        int count = Integer.parseInt(text) + mIntervalValue;
                        mEdit.setText(count + "");
                    }
                }

                if (mListener != null) {
                    mListener.onAction(this, ACTION_EDIT);
                }
            } else if (view == mTvMinus) {
                minus();
            } else if (view == mTvPlus) {
                plus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PlusMinusView setValue(long value) {
        try {
            // Goes through the TextWatcher like typed input, so values above ZHU_TIMES_MAX are
            // capped and mListener receives ACTION_INPUT.
            mEdit.setText(value + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public PlusMinusView setValue(String value) {
        try {
            mEdit.setText(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public int getValue() {
        try {
            String editText = mEdit.getText().toString();
            int count = 0;
            // An empty field reads as 0. Text that does not parse as an int also yields 0 through
            // the inner catch.
            if (editText.length() == 0) {
                return count;
            }
            // This limit compares the character length of the text, not its numeric value, with
            // ZHU_TIMES_MAX - 1.
            if (editText.length() > ZHU_TIMES_MAX - 1) {
                return ZHU_TIMES_MAX - 1;
            }
            try {
                count = Integer.parseInt(editText);
            } catch (Exception e) {
            }
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getValueStr() {
        try {
            // Returns the raw text with no parsing or capping, so it may be empty.
            return mEdit.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private LinearLayout llRoot;
    private TextView mTvMinus;
    private TextView mTvPlus;
    private View view1;
    private View view2;

    /**
     * Called from initView after inflation. The lookups use this view's own findViewById, which
     * searches the tree that was just attached.
     */
    private void findViewsId() {
        try {
            llRoot = (LinearLayout) findViewById(R.id.ll_root);
            mTvMinus = (TextView) findViewById(R.id.tv_minus);
            mTvPlus = (TextView) findViewById(R.id.tv_plus);

            mTvMinus.setOnClickListener(this);
            mTvPlus.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 另一种界面样式：文字加减按钮，无背景
     */
    public void showOtherUiStyle() {
        try {
            // Switches to the text-button style by removing the background, hiding all four image
            // buttons and the view1/view2 separators, and recoloring the text. If llRoot was never
            // found, the exception stops the remaining steps.
            llRoot.setBackground(null);
            mTvMinus.setVisibility(VISIBLE);
            mTvPlus.setVisibility(VISIBLE);
            mPlus.setVisibility(GONE);
            mMinus.setVisibility(GONE);
            mPlusSmall.setVisibility(GONE);
            mMinusSmall.setVisibility(GONE);
            view1.setVisibility(GONE);
            view2.setVisibility(GONE);

            mEdit.setTextColor(getResources().getColor(R.color.fadan_plus_minus_edit_text));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the text minus button with the same rules as the mMinusSmall branch of onClick. That
     * means a floor of 1 in step-5 mode, and a floor of 0 and a cap of ZHU_TIMES_MAX in plain
     * mode.
     */
    private void minus() {
        try {
            String text = mEdit.getEditableText().toString();
            if (mTen) {
                if (text.length() == 0) {
                    mEdit.setText("1");
                } else {
                    int count = Integer.parseInt(text) - 5;
                    if (count <= 0) {
                        count = 1;
                    }
                    mEdit.setText(count + "");
                }
            } else {
                if (text.length() == 0) {
                    mEdit.setHint("0");
                } else {
                    int count = Integer.parseInt(text) - mIntervalValue;
                    if (count < 0) {
                        count = 0;
                    }
                    if (count > ZHU_TIMES_MAX) {
                        count = ZHU_TIMES_MAX;
                    }

                    mEdit.setText(count + "");
                }
            }

            if (mListener != null) {
                mListener.onAction(this, ACTION_EDIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the text plus button with the same rules as the image plus branches, then reports
     * ACTION_EDIT to mListener.
     */
    private void plus() {
        try {
            String text = mEdit.getEditableText().toString();
            if (mTen) {
                if (text.length() == 0) {
                    mEdit.setText("1");
                } else {
                    int count = Integer.parseInt(text) + 5;
                    mEdit.setText(count + "");
                }
            } else {
                if (text.length() == 0) {
                    mEdit.setText(mIntervalValue + "");
                    text = mIntervalValue + "";
                } else {
                    int count = Integer.parseInt(text) + mIntervalValue;
                    mEdit.setText(count + "");
                }
            }

            if (mListener != null) {
                mListener.onAction(this, ACTION_EDIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
