/*
 * A TextView that always draws its text with a strike-through line.
 */
package com.mivaro.mobile.travel.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * <dl>
 * <dd>Description:删除线TextView</dd>
 * </dl>
 */
public class CancelLineTextView extends TextView {

    /**
     * Constructor
     *
     * @param context 上下文
     * @param attrs attributeSet
     */
    public CancelLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        // Sets the flag on the view's own paint before each draw and ORs it in, so other paint
        // flags stay as they were.
        paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        super.onDraw(canvas);
    }
}
