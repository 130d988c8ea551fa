/*
 * A TextView that always reports itself focused, because TextView runs marquee scrolling only
 * while focused or selected; this lets the marquee run without taking real input focus.
 */
package com.mivaro.mobile.travel.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * <dl>
 * <dd>Description:跑马灯效果TextView</dd>
 * </dl>
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
