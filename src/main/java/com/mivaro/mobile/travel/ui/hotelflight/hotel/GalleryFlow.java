package com.mivaro.mobile.travel.ui.hotelflight.hotel;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Gallery that tilts each child around its vertical axis by its distance from the center, up to 60
 * degrees either way, so the items look like they sit in 3D space.
 */
public class GalleryFlow extends Gallery {
	public int centerX;
	public int centerY;

	public GalleryFlow(Context context) {
		super(context);
		// Without this the Gallery never calls getChildStaticTransformation, so no tilt would be
		// drawn.
		setStaticTransformationsEnabled(true);
	}

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	// Adding camera rotation to give the 3D space look
	private void applyCameraRotation(View v, Transformation t, int rotation) {

		int w = v.getWidth();
		int h = v.getHeight();

		// Save the camera
		Camera camera = new Camera();
		camera.save();

		camera.translate(0, 0, 100.0f);

		// Calculate the 3D co-ord of the view to move further/closer
		// based on the rotation
		if (Math.abs(rotation) < 60) {
			double temp = 1.5 * Math.abs(rotation);
			// Only within 60 degrees. Rotation 0 adds -120 and rotation 40 adds -60, so with the
			// 100 above the depth runs from -20 to 40 and the centered child sits closest.
			camera.translate(0, 0, ((int) temp)- 2 * 60);
		}

		// Rotate the 3D space to meet view
		camera.rotateY(rotation);

		// Apply the transformations to the view
		Matrix matrix = t.getMatrix();
		camera.getMatrix(matrix);

		// Offset the view to move back to original position
		matrix.preTranslate(-w / 2f, -h / 2f);
		matrix.postTranslate(w / 2f, h / 2f);

		// Done restore the camera
		camera.restore();
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);

	
		// Calculate the rotation of the view
		int width = child.getWidth();
		int childCenter = child.getLeft() + child.getWidth() / 2;
		if (childCenter == centerX) {
			applyCameraRotation(child, t, 0);
		} else {
			// One child width away from center gives 60. For example, width 200 with the child 100
			// px left of center gives 30. A zero width divides to infinity and is clamped to plus
			// or minus 60 below.
			int rotationAngle = (int) ((float) (centerX - childCenter) / width * 60);
			if (Math.abs(rotationAngle) > 60) {
				rotationAngle = (rotationAngle > 0) ? 60 : -60;
			}
			applyCameraRotation(child, t, rotationAngle);
		}
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Center of the content area inside the padding. Children whose center equals this get no
		// rotation.
		centerX = ((w - getPaddingLeft() - getPaddingRight()) / 2)
				+ getPaddingLeft();
		centerY = ((h - getPaddingTop() - getPaddingBottom()) / 2)
				+ getPaddingTop();
	}
}
