/*
 * Draws a horizontal range bar with two thumbs. The track runs from paddingStart to the width
 * minus paddingEnd and is split into four equal steps, giving five grid points. A touch picks a
 * thumb and drags it while keeping at least one step to the other; on release both thumbs snap to
 * grid points. After each touch event, and on a layout refresh, positions become percentages of
 * the track and go to the RangeChangeListener. setSteps must be given the real width so the thumbs
 * start on grid points.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.mivaro.mobile.travel.R;

public class SeekBarWithTwoThumb extends ImageView {
	
	public static final int HIGHLIGHT_COLOR = Color.argb(255, 51, 181, 229);

	private RangeChangeListener rangeListener;
	
	private final Bitmap thumbBitmap = BitmapFactory.decodeResource(getResources(),
			R.drawable.icon_hotel_price_charge);
	private final Bitmap thumbBitmapPressed = BitmapFactory.decodeResource(getResources(),
			R.drawable.icon_hotel_price_charge);
	
	private final float thumbWidth = thumbBitmap.getWidth();
	private final float halfThumbWidth = thumbWidth * 0.5f;
	private final float halfThumbHeight = thumbBitmap.getHeight() * 0.5f;
	/**
	 * The track's thickness is 30% of half the thumb height.
	 */
	private final float trackHeight = halfThumbHeight * 0.3f;
	private final int paddingStart = getPaddingLeft();
	private final int paddingEnd;
	{
		int rightPadding = getPaddingRight();
		// The int cast applies to thumbWidth before the /4, so the extra right padding is a
		// truncated quarter of the thumb width.
		paddingEnd = rightPadding + (int) thumbWidth / 4;
	}

	private float leftThumbX;
	private float rightThumbX;
	private float leftValue;
	private float rightValue;
	private Paint paint = new Paint();
	/**
	 * 0 means no thumb is held, 1 the left and 2 the right; drawing, moving and snapping all
	 * branch on it.
	 */
	private int activeThumb = 0;
	
	private float minPosition = paddingStart;
	/**
	 * getWidth() is 0 while fields initialize, so maxPosition starts at minus paddingEnd until
	 * setSteps sets it.
	 */
	private float maxPosition = getWidth() - paddingEnd;

	public SeekBarWithTwoThumb(Context context) {
		super(context);
	}

	public SeekBarWithTwoThumb(Context context, AttributeSet set) {
		super(context, set);
	}

	public SeekBarWithTwoThumb(Context context, AttributeSet set, int defStyle) {
		super(context, set, defStyle);
	}

	/**
	 * Resets both thumbs to the positions from setSteps, so any refresh discards a dragged
	 * position; it also grows the layout height to fit the thumb.
	 */
	private void refreshLayout() {
		if (thumbBitmap.getHeight() > getHeight()) {
			getLayoutParams().height = thumbBitmap.getHeight();
		}
		leftThumbX = minPosition;
		rightThumbX = maxPosition;
		
		if (rangeListener != null) {
			updateValues();
			rangeListener.onRangeChanged(leftValue, rightValue);
		}
		invalidate();
	}

	private void drawThumb(float thumbX, boolean isPressed, Canvas canvas) {
		canvas.drawBitmap(isPressed ? thumbBitmapPressed : thumbBitmap, thumbX
				- paddingStart, 0.55f * getHeight() - halfThumbHeight, paint);
	}

	private final void moveThumb(MotionEvent motionEvent, boolean isLeftThumb) {

		float currentX = motionEvent.getX();
		int width = getWidth();
		int paddingLeft = paddingStart;
		int paddingRight = paddingEnd;
		// Example: a width of 400 with paddings 0 and 20 gives 380/4 = 95 per step. The division
		// is on ints, so a 390 track gives 97.
		float step = (width - paddingLeft - paddingRight) / 4;
		
		// While the dragged thumb stays more than one step from the other, only it moves.
		// Otherwise the other thumb is pushed to sit exactly one step away, so the thumbs never
		// cross. With step 95 and the right thumb at 285, dragging the left thumb to 250 moves the
		// right one to 345.
		if (isLeftThumb && isBeyondStep(currentX)) {
			setLeftThumbX(currentX);
		} else if (!isLeftThumb && isBeyondStep(currentX)) {
			setRightThumbX(currentX);
		} else if (isLeftThumb && !isBeyondStep(currentX)) {
			setLeftThumbX(currentX);
			setRightThumbX(currentX + step);
		}else if (!isLeftThumb && !isBeyondStep(currentX)) {
			setLeftThumbX(currentX - step);
			setRightThumbX(currentX);
		}
	}

	/**
	 * Returns the grid point where the held thumb rests. A thumb more than half a step below the
	 * next point falls back to the previous one. The left thumb is capped at point 3 and the right
	 * at point 4. With step 95 and padding 0, a left thumb at 130 gives 95, and one at 150 gives
	 * 190.
	 */
	private float snapActiveThumb() {
		int width = getWidth();
		int paddingLeft = paddingStart;
		int paddingRight = paddingEnd;
		float step = (width - paddingLeft - paddingRight) / 4;
		double launcher = step / 2;
		
		if (activeThumb == 1) {
			for(int i = 1; i < 5; i += 1) {
				if(i * step + paddingLeft > leftThumbX) {
					if(i * step + paddingLeft - launcher > leftThumbX) {
						return (i - 1) * step + paddingLeft ;
					}else if(i == 4) {
						return (i - 1) * step + paddingLeft ;
					}else {
						return i * step + paddingLeft;
					}
				}
			}
		} else if (activeThumb == 2) {
			for(int i = 2; i < 6; i += 1) {
				if(i * step + paddingLeft > rightThumbX ) {
					if(i * step + paddingLeft - launcher > rightThumbX) {
						return (i - 1) * step + paddingLeft ;
					}else if(i == 5) {
						return (i - 1) * step + paddingLeft ;
					}else {
						return i * step + paddingLeft;
					}
				}
			}
		}
		if ( activeThumb == 1) {
			return 3 * step + paddingLeft;
		}else {
			return step + paddingLeft;
		}
	}

	private void updateValues() {
		int paddingLeft = paddingStart;
		int paddingRight = paddingEnd;
		// Positions become percentages of the track: 0 at paddingStart and 100 at the width minus
		// paddingEnd.
		leftValue = (leftThumbX - paddingLeft) * 100f / (getWidth() - paddingLeft - paddingRight);
		rightValue = (rightThumbX - paddingLeft) * 100f / (getWidth() - paddingLeft - paddingRight);
	}

	/**
	 * For the left thumb this measures the gap to rightThumbX; in every other state it measures
	 * the gap from leftThumbX.
	 */
	private boolean isBeyondStep(float x) {

		int width = getWidth();
		int paddingLeft = paddingStart;
		int paddingRight = paddingEnd;
		float step = (width - paddingLeft - paddingRight) / 4;
		
		boolean isValid = false;
		if (activeThumb == 1) {
			isValid = rightThumbX - x > step;
		} else {
			isValid = x - leftThumbX > step;
		}
		return isValid;
	}
	
	/**
	 * Rounds like snapActiveThumb, but over points 1 to 5 and without the caps. Within half a step
	 * of point 5 it returns the track end, the width minus paddingEnd.
	 */
	private float snapToNearest(float currentX) {
		int width = getWidth();
		int paddingLeft = paddingStart;
		int paddingRight = paddingEnd;
		float step = (width - paddingLeft - paddingRight) / 4;
		double launcher = step / 2;
		
		for(int i = 1; i < 6; i += 1) {
			if(i * step + paddingLeft > currentX ) {
				if(i * step + paddingLeft - launcher > currentX) {
					return (i - 1) * step + paddingLeft ;
				}else if(i == 5) {
					return getWidth() - paddingRight;
				}else {
					return i * step + paddingLeft;
				}
			}
		}
		if ( activeThumb == 1) {
			return 4 * step + paddingLeft;
		}else {
			return step + paddingLeft;
		}
	}

	public void setLeftThumbX(float x) {
		this.leftThumbX = x;
		invalidate();
	}
	
	public void setSteps(int bottomBarNum ,int minStep, int maxStep) {
		int width = bottomBarNum;
		int paddingLeft = paddingStart;
		int paddingRight = paddingEnd;
		float step = (width - paddingLeft - paddingRight) / 4;
		// Converts step indices to grid points. With width 400, paddings 0 and 20, minStep 1 and
		// maxStep 4 give 95 and 380.
		minPosition = minStep * step + paddingLeft;
		maxPosition = maxStep * step + paddingLeft;
	}
	
	public void setRangeListener(RangeChangeListener listener) {
		rangeListener = listener;
	}

	public void setRightThumbX(float x) {
		this.rightThumbX = x;
		invalidate();
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// top and bottom center the track vertically. left and right are then replaced by the
		// thumb positions, so only the selected span is filled.
		RectF rectangle = new RectF(paddingStart, (getHeight() - trackHeight) * 0.5f,
				getWidth() - paddingEnd, (getHeight() + trackHeight) * 0.5f);

		rectangle.left = leftThumbX;
		rectangle.right = rightThumbX;

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLUE);
		paint.setAntiAlias(true);

		paint.setColor(HIGHLIGHT_COLOR);
		canvas.drawRect(rectangle, paint);

		drawThumb(leftThumbX, activeThumb == 1, canvas);

		drawThumb(rightThumbX, activeThumb == 2, canvas);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// getHeight() reflects the previous layout, so a measure before the first layout skips the
		// refresh.
		if (getHeight() > 0) {
			refreshLayout();
		}
	}

	public boolean onTouchEvent(MotionEvent motionEvent) {
		float currentX = motionEvent.getX();

		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// When the hit areas overlap, the left thumb wins because it is tested first. A touch
			// on neither thumb leaves activeThumb at 0, so later moves do nothing.
			if (currentX >= leftThumbX - halfThumbWidth
					&& currentX <= leftThumbX + halfThumbWidth) {
				activeThumb = 1;
			} else if (currentX >= rightThumbX - halfThumbWidth
					&& currentX <= rightThumbX + halfThumbWidth) {
				activeThumb = 2;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (activeThumb == 1) {
				boolean isLeftThumb = true;
				moveThumb(motionEvent, isLeftThumb);
			} else if (activeThumb == 2) {
				boolean isLeftThumb = false;
				moveThumb(motionEvent, isLeftThumb);
			}
			break;

		case MotionEvent.ACTION_UP:
			if (activeThumb == 0) {
				break;
			}
			// The held thumb's snapped point is written into the event, and both thumbs are
			// rounded to their nearest grid points. moveThumb then replays the push rule at that
			// point, so the one-step gap still holds after snapping.
			float x = snapActiveThumb();
			motionEvent.setLocation(x , motionEvent.getY());
			
			setLeftThumbX(snapToNearest(leftThumbX));
			setRightThumbX(snapToNearest(rightThumbX));
			
			
			boolean isLeft = true;
			if (activeThumb == 1) {
				isLeft = true;
			} else {
				isLeft = false;
			}
			moveThumb(motionEvent, isLeft);
			activeThumb = 0;
			break;
		}

		// Keeps both thumbs between 0 and the view width, whatever the event did.
		if (this.leftThumbX < 0) {
			this.leftThumbX = 0;
		}

		if (this.rightThumbX < 0) {
			this.rightThumbX = 0;
		}

		if (this.leftThumbX > getWidth()) {
			this.leftThumbX = getWidth();
		}

		if (this.rightThumbX > getWidth()) {
			this.rightThumbX = getWidth();
		}

		invalidate();

		if (rangeListener != null) {
			updateValues();
			rangeListener.onRangeChanged(leftValue, rightValue);
		}

		// Returning true consumes the event, so the view keeps receiving the rest of the gesture.
		return true;
	}
}
