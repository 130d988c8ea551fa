/*
 * Image view for the hotel picture gallery that positions its bitmap with matrices. baseMatrix and
 * suppMatrix are combined in computeMatrix into the matrix that is drawn. setImageBitmap zooms the
 * new bitmap around the screen centre, then offsets it using the screen size that
 * HotelPicturesActivity holds in static fields. getScale reads only suppMatrix, and reading it
 * also refreshes minScale from the screen width.
 */
package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.widget.ImageView;

/**
 * 酒店图片轮播图片视图
 * 
 */
public class ZoomImageView extends ImageView {

	protected Matrix baseMatrix = new Matrix();
	/**
	 * All zoom and pan changes are posted onto suppMatrix; baseMatrix stays as set.
	 */
	protected Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final float[] matrixValues = new float[9];

	protected Bitmap bitmap = null;

	/**
	 * Starts at 1.0 and is recomputed whenever a matrix value is read.
	 */
	private float minScale = 1.0f;
	private float initialScale;
	protected Handler handler = new Handler();
	private float maxScale = 0.0f;
	private int viewHeight;
	private int viewWidth;

	public ZoomImageView(Context context, int imgW, int imgH) {
		super(context);
		this.viewHeight = imgH;
		this.viewWidth = imgW;
		setupScaleType();
	}

	/**
	 * 计算初始缩放比例
	 * 
	 */
	private void computeInitialScale() {
		// For a 150 by 150 view this is min(3.33, 2.67), so about 2.67.
		this.initialScale = Math.min((float) 500 / (float) viewWidth, (float) 400 / (float) viewHeight);
	}

	/**
	 * 设置缩放类型
	 */
	private void setupScaleType() {
		setScaleType(ScaleType.MATRIX);
	}

	/**
	 * 获得x缩放比例
	 * 
	 * @param matrix
	 * @return
	 */
	protected float getMatrixScaleX(Matrix matrix) {
		return getMatrixValue(matrix, Matrix.MSCALE_X);
	}

	/**
	 * 获得矩阵中指定位置的值，同时更新最小缩放比例
	 * 
	 * @param matrix
	 * @param whichValue
	 * @return
	 */
	protected float getMatrixValue(Matrix matrix, int whichValue) {
		matrix.getValues(matrixValues);
		// Half the screen width over the view width; a 1080-pixel screen and a 150-wide view give
		// 3.6.
		minScale = (HotelPicturesActivity.screenWidth / 2.0f) / (float) viewWidth;
		return matrixValues[whichValue];
	}

	/**
	 * 图片在屏幕中居中
	 */
	public void fitToScreen() {
		// The view size is multiplied by suppMatrix's scale: at scale 2, a 150-wide view counts as
		// 300.
		float scale = viewWidth * getScale();
		float scaleH = viewHeight * getScale();
		float xOff = 0;
		float yOff = 0;
		float dx = HotelPicturesActivity.screenWidth - scale;
		float dy = HotelPicturesActivity.screenHeight - scaleH;
		if (dx > 0) {
			xOff = dx / 2;
		}

		if (dy > 0) {
			yOff = dy / 2;
		}

		// The offset is added to suppMatrix rather than set, so each call moves the image again.
		// On a 1080-wide screen at scale 2 the shift is 390.
		translateBy(xOff, yOff);
		setImageMatrix(computeMatrix());
	}

	/**
	 * 当对图进行移动的时候，对图片进行实际的移动
	 * 
	 * @param x
	 * @param y
	 */
	public void translateBy(float x, float y) {
		suppMatrix.postTranslate(x, y);
		setImageMatrix(computeMatrix());
	}

	/**
	 * 缩放图片：比例大于2时缩放到2倍，否则缩放到最小比例，然后居中
	 * 
	 * @param scale
	 * @param focalX
	 * @param focalY
	 */
	protected void zoomTo(float scale, float focalX, float focalY) {
		// Any request above 2 is capped at 2, and any other request becomes minScale. minScale is
		// taken here, before getScale below refreshes it, so on the first call it is still 1.0.
		if (scale > 2.0f) {
			scale = 2.0f;
		} else {
			scale = minScale;
		}
		// suppMatrix is scaled by the ratio to reach the target; from scale 1, a target of 2
		// applies a factor of 2 about the focal point.
		final float deltaScale = scale / getScale();
		suppMatrix.postScale(deltaScale, deltaScale, focalX, focalY);
		setImageMatrix(computeMatrix());
		centerImage(true, true);
	}

	/**
	 * 将图片在视图中居中
	 * 
	 * @param horizontal
	 * @param vertical
	 */
	@SuppressWarnings("static-access")
	protected void centerImage(boolean horizontal, boolean vertical) {
		float deltaX = 0;
		float deltaY = 0;

		if (bitmap != null) {
			// The bitmap's bounds are mapped through the full matrix to get its on-screen
			// rectangle.
			Matrix matrix = computeMatrix();
			RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
			matrix.mapRect(rect);
			float height = rect.height();
			float width = rect.width();
			if (vertical) {
				int screenHeight = getHeight();
				// An image shorter than the view is centred. A taller one is pulled back only when
				// a gap shows at its top or bottom; the width below is handled the same way.
				if (height < screenHeight) {
					deltaY = (screenHeight - height) / 2 - rect.top;
				} else if (rect.top > 0) {
					deltaY = -rect.top;
				} else if (rect.bottom < screenHeight) {
					deltaY = getHeight() - rect.bottom;
				}
			}

			if (horizontal) {
				int screenWidth = getWidth();
				if (width < screenWidth) {
					deltaX = (screenWidth - width) / 2 - rect.left;
				} else if (rect.left > 0) {
					deltaX = -rect.left;
				} else if (rect.right < screenWidth) {
					deltaX = screenWidth - rect.right;
				}
			}

			translateBy(deltaX, deltaY);
			setImageMatrix(computeMatrix());
		}
	}

	/**
	 * 获得当前缩放比例
	 * 
	 * @return
	 */
	protected float getScale() {
		// Only suppMatrix's x scale is read, so baseMatrix scaling is not included.
		return getMatrixScaleX(suppMatrix);
	}

	/**
	 * 计算最终显示用的矩阵
	 * 
	 * @return
	 */
	protected Matrix computeMatrix() {
		// The same drawMatrix instance is refilled and returned on every call, so a caller must
		// not keep it.
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		return drawMatrix;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// The bitmap is stored before zooming because centerImage needs its size.
		this.bitmap = bm;
		computeInitialScale();
		// The zoom centres on the screen middle from HotelPicturesActivity; with the 2.67 start
		// scale it is capped at 2.
		zoomTo(this.initialScale, HotelPicturesActivity.screenWidth / 2.0f, HotelPicturesActivity.screenHeight / 2.0f);
		fitToScreen();
	}
}
