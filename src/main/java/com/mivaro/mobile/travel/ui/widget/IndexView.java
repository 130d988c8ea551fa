/*
 * Draws a vertical strip of letters exactly as wide as the widest letter and lets the user touch
 * or drag along it to choose one. The letter under the finger is highlighted and reported through
 * OnIndexChangedListener, and lifting the finger removes the highlight. Until setLetters supplies
 * letters, drawing and touch handling do nothing and measuring keeps the incoming width.
 */
package com.mivaro.mobile.travel.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

public class IndexView extends View {
    private final int normalColor = 0xff000000;
    private final int selectedColor = 0xffff8000;
    private float topPadding;

    private float itemPadding;
    private float density;
    private float scaledDensity;
    private Paint paint;
    private OnIndexChangedListener indexListener;
    private int itemWidth;
    private String[] letters;
    private int selectedIndex = -1;

    public IndexView(Context context) {
        super(context);
        initDimensions();
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions();
    }

    public IndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDimensions();
    }

    private void initDimensions() {
        Resources resources = getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;

        // Paddings are in dp and text size in sp, converted to pixels with the display densities.
        topPadding = 10.0f * density;
        itemPadding = 4.0f * density;

        paint = new Paint();
        paint.setColor(normalColor);
        paint.setAntiAlias(true);
        paint.setTextSize(12.0f * scaledDensity);
    }

    /**
     * Notifies the listener on every call, including repeated MOVE events over the same letter.
     */
    private void selectIndex(int index) {
        this.selectedIndex = index;
        invalidate();

        if (this.indexListener != null)
            this.indexListener.onIndexChanged(index);
    }

    /**
     * Removes the highlight without notifying the listener.
     */
    private void clearSelectedIndex(int index) {
        this.selectedIndex = -1;
        invalidate();
    }

    public void setIndexListener(OnIndexChangedListener listener) {
        this.indexListener = listener;
    }

    public void setLetters(String[] chars) {
        this.letters = chars;

        // requestLayout is needed because the measured width depends on the widest letter.
        this.requestLayout();
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (letters != null && letters.length > 0) {
            // Each letter gets an equal slot between the top and bottom topPadding margins, e.g.
            // height 540, topPadding 10 and 26 letters give 20 px slots; offset centres the text
            // height in its slot, and subtracting the negative ascent turns the slot top into a
            // baseline.
            float itemHeight = (getHeight() - topPadding * 2) / letters.length;
            float offset = (itemHeight - (paint.descent() - paint.ascent())) / 2;

            for (int i = 0; i < letters.length; ++i) {
                // Centres each letter horizontally in the measured width.
                float viewOffset = (itemWidth - paint.measureText(letters[i])) / 2;

                boolean selected = i == selectedIndex;
                if (selected)
                    paint.setColor(selectedColor);

                canvas.drawText(letters[i], viewOffset, topPadding + (i * itemHeight) + offset - paint.ascent()
                    , paint);

                // The shared Paint is reset so later letters draw in the normal colour.
                if (selected)
                    paint.setColor(normalColor);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (letters != null && letters.length > 0) {
            float maxLength = 0;

            for (int i = 0; i < letters.length; ++i) {
                String letter = letters[i];
                float length = paint.measureText(letter);

                if (length > maxLength)
                    maxLength = length;
            }

            // The width is fixed to the widest letter plus itemPadding on both sides; the height
            // stays as the parent specifies.
            itemWidth = (int)(maxLength + 2 * itemPadding);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // 响应用户拖动
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        // Measure Y coordinate
        float y = event.getY();
        int height = getHeight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        if (letters != null && letters.length > 0) {
            int l = letters.length;
            // Touch position in proportion to the height between the drawn margins. For 26
            // letters, y = 250 and height 520 at density 1, floor(12.48) gives 12.
            int index = (int) Math.floor(l * ((y - topPadding) / (height - topPadding * 2)));

            // Touches above or below the drawn area clamp to the first or last letter.
            if (index < 0)
                index = 0;
            if (index >= l)
                index = l - 1;

            if (MotionEvent.ACTION_DOWN == action
                || MotionEvent.ACTION_MOVE == action)
            {
                selectIndex(index);
            }

            if (MotionEvent.ACTION_UP == action)
                clearSelectedIndex(index);
        }

        return super.onTouchEvent(event);
    }

}
