/*
 * A number-only text field capped at six characters with a fixed hint; getCode returns whatever is
 * typed, which may be shorter than six.
 */
package com.renrera.caifairbrowser.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 6位短信验证码输入框
 */
public class VerifyCodeViewJava extends EditText {

    public VerifyCodeViewJava(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        setHint("请输入6位验证码");
    }

    public String getCode() {
        return getText().toString();
    }
}
