/*
 * Draws its text itself, one character at a time, and wraps at a width computed once from the
 * screen width minus the custom padding and margins. When the last allowed line is nearly full, it
 * puts three dots in place of the rest of the text. Text size, color, padding, margins and the
 * line limit come from custom XML attributes, and the constructor converts them to pixels.
 * scaleByDensity also fixes the line height. After drawing, onDraw resizes the view to the number
 * of lines it counted and keeps the last height it set.
 */
package com.mivaro.mobile.travel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * <dl>
 * <dd>Description:自沾正行显示区域的TextView</dd>
 * </dl>
 */
public class AutoLineTextView extends TextView {

    private String text;

    /** 设置文字大小 */
    private float textSize;

    /** 设置文字颜色 */
    private final int textColor;

    /** 左内边距 */
    private float paddingLeft;

    /** 右内边距 */
    private float paddingRight;

    /** 左外边距 */
    private float marginLeft;

    /** 右外边距 */
    private float marginRight;

    /** 画笔 */
    private final Paint paint = new Paint();

    /** 最大行数 */
    private final int maxLines;

    /** 行高 */
    private float lineHeight;

    /** 可用宽度 */
    private final float availableWidth;

    /** 上次设置的高度 */
    private int appliedHeight = -1;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs attributeSet
     */
    public AutoLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        /** 设置文字大小，默认大小是14，单位为dp */
        textSize = attrs.getAttributeIntValue("http://www.suningBusinessTravel.com/", "textSize", 14);

        /** 设置文字颜色，默认为白色 */
        textColor = attrs.getAttributeIntValue("http://www.suningBusinessTravel.com/", "textColor", Color.WHITE);

        /** 设置内边距 */
        paddingLeft = attrs.getAttributeIntValue("http://www.suningBusinessTravel.com/", "paddingLeft", 0);
        paddingRight = attrs.getAttributeIntValue("http://www.suningBusinessTravel.com/", "paddingRight", 0);

        /** 设置外边距 */
        marginLeft = attrs.getAttributeIntValue("http://www.suningBusinessTravel.com/", "marginLeft", 0);
        marginRight = attrs.getAttributeIntValue("http://www.suningBusinessTravel.com/", "marginRight", 0);

        /** 设置最大行数 */
        maxLines = attrs.getAttributeIntValue("http://www.suningBusinessTravel.com/", "maxLines", 100);

        // textSize must be converted first, because every scaleByDensity call sets lineHeight from
        // the current textSize. For example, 14 dp at density 2.0 becomes 28 px, which gives a
        // lineHeight of 33 px.
        textSize = dpToPx(textSize);
        paddingLeft = scaleByDensity(paddingLeft);
        paddingRight = scaleByDensity(paddingRight);
        marginLeft = scaleByDensity(marginLeft);
        marginRight = scaleByDensity(marginRight);

        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        // The context is cast to Activity, so the view must be inflated in an Activity. For
        // example, a display width of 1080 with padding of 32 px on each side and no margins
        // leaves 1016 px.
        WindowManager wm = (WindowManager) ((Activity) context).getWindowManager();
        availableWidth = wm.getDefaultDisplay().getWidth() - paddingLeft - paddingRight - marginLeft - marginRight;
    }

    @SuppressWarnings("deprecation")
    private float dpToPx(float dpValue) {
        // Falls back to system resources when no context is available, then converts by density;
        // e.g. 14 dp at density 3.0 gives 42 px.
        Resources resources = null;
        if (getContext() == null) {
            resources = Resources.getSystem();
        } else {
            resources = getContext().getResources();
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, resources.getDisplayMetrics());
    }

    /** 按屏幕密度换算数值，同时根据密度确定行高 */
    private float scaleByDensity(float scale) {

        // Besides scaling, this sets lineHeight from textSize by density bucket. At density 2.0 or
        // above, 0.2 is added to the multiplier, so 10 at density 3.0 becomes 32 px.
        float density = getContext().getResources().getDisplayMetrics().density;
        if (density <= 1.0f) {
            lineHeight = textSize + 1.0f;
        } else if (density < 2.0f) {
            lineHeight = textSize + 4.0f;
        } else {
            density += 0.2;
            lineHeight = textSize + 5.0f;
        }

        return density * scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        /** 截取字符串 */
        text = getText().toString();
        // Wrapping goes by character with no word breaking; a newline starts a new line and is not
        // drawn.
        char[] textChars = text.toCharArray();
        char[] ends = {'.', '.', '.'};
        float lineWidth = 0f;
        int lineCounter = 0;
        // The width of one dot, used to reserve room for the ellipsis.
        float endWidth = paint.measureText(".");

        for (int x = 0; x < textChars.length; x++) {
            float charLength = paint.measureText(textChars, x, 1);
            if (textChars[x] == '\n') {
                lineCounter++;
                lineWidth = 0;
            } else {
                // Wraps before any character that would not fit in the remaining width.
                if (availableWidth - lineWidth < charLength) {
                    lineCounter++;
                    lineWidth = 0;
                }
                // Characters past the last allowed line are still measured but are not drawn.
                if (lineCounter < maxLines) {
                    // On the last allowed line, once at most seven dot widths remain, three dots
                    // replace the rest and drawing stops. With 10 px dots and an availableWidth of
                    // 1000, this happens once lineWidth reaches 930.
                    if (lineCounter == maxLines - 1 && availableWidth - lineWidth <= 7 * endWidth) {
                        canvas.drawText(ends, 0, 3, paddingLeft + lineWidth, lineHeight * (lineCounter + 1), paint);
                        break;
                    } else {
                        // The y value is the baseline of line lineCounter, so the first line sits
                        // one lineHeight below the top.
                        canvas.drawText(textChars, x, 1, paddingLeft + lineWidth, lineHeight * (lineCounter + 1), paint);
                    }
                }
                lineWidth += charLength;
            }
        }

        /** 调整 TextView的高度 */
        int newHeight = (lineCounter + 1) * (int) lineHeight + 5;
        // The height is (lineCounter + 1) lines of the truncated lineHeight plus 5 px, so two
        // lines at 33 px give 71. setHeight runs only when this value changes, because each call
        // requests a new layout and redraw.
        if (newHeight != appliedHeight) {
            appliedHeight = newHeight;
            setHeight(newHeight);
        }
    }
}
