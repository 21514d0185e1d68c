/*
 * Lets the user drag and pinch-scale a photo beneath an overlay bitmap, composes both into an
 * off-screen bitmap the size of the overlay, and stretches that bitmap over the view. setOverlay
 * allocates the merged bitmap and its canvas, so onDraw cannot compose until it has run, and both
 * setters refit the photo through center. Touch events drive a ScaleGestureDetector that
 * multiplies scaleFactor, while single-finger drags move posX/posY in overlay pixels. onDraw
 * clamps only its local copies so the photo covers the overlay, and getMerged returns the last
 * composition.
 */
package com.selbero.azimov.PhotoFrameV1Xomo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class TouchView extends View {

	private Bitmap photo;
	private Bitmap overlay;
	private Bitmap merged;

	private ScaleGestureDetector scaleDetector;

	private float scaleFactor = 1;
	private boolean actionDown = false;

	private float downX, downY;
	private float oldX, oldY;

	private float posX, posY;

	private Canvas mergedCanvas;

	public TouchView(Context context) {
		super(context, null, 0);
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
	}

	public void setOverlay(Bitmap overlay) {
		this.overlay = overlay;
		merged = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), overlay.getConfig());
		mergedCanvas = new Canvas(merged);
		center();
		postInvalidate();
	}

	public void setPhoto(Bitmap photo) {
		this.photo = photo;
		center();
		postInvalidate();
	}

	/**
	 * Fits the photo so it covers the overlay, using the larger of the two axis ratios and
	 * centering it: photo 400x200 on overlay 300x300 gives ratios 0.75 and 1.5, so scale 1.5, a
	 * 600x300 photo, posX -150 and posY 0.
	 */
	public void center() {
		if (overlay != null && photo != null) {
			float pw = photo.getWidth();
			float ph = photo.getHeight();
			float ow = overlay.getWidth();
			float oh = overlay.getHeight();
			float sw = ow / pw;
			float sh = oh / ph;
			this.scaleFactor = sw < sh ? sh : sw;
			this.posX = (ow - this.scaleFactor * pw) / 2;
			this.posY = (oh - this.scaleFactor * ph) / 2;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);

		// Drags are ignored while a pinch is in progress, so the two gestures never move the photo
		// at the same time.
		if (!scaleDetector.isInProgress()) {
			int action = event.getActionMasked();
			switch (action) {

			// Lifting any pointer ends the drag until a fresh ACTION_DOWN records a new anchor.
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				actionDown = false;
				break;
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				oldX = posX;
				oldY = posY;
				actionDown = true;
				break;
			case MotionEvent.ACTION_MOVE:
				if (actionDown) {
					// Converts finger movement from view pixels to overlay pixels, falling back to
					// 1 before layout or without an overlay: overlay 1000 wide in a 500 wide view
					// gives sx 2, so a 10 px swipe moves the photo 20 px.
					float sx = overlay != null && getWidth() > 0 ? (float) overlay.getWidth() / getWidth() : 1;
					float sy = overlay != null && getHeight() > 0 ? (float) overlay.getHeight() / getHeight() : 1;
					posX = oldX + (event.getX() - downX) * sx;
					posY = oldY + (event.getY() - downY) * sy;
					invalidate();
				}
				break;
			}
		}

		return true;
	}

	private void setRect(Rect rect, int l, int t, int r, int b) {
		rect.left = l;
		rect.top = t;
		rect.right = r;
		rect.bottom = b;
	}

	private Rect src = new Rect();
	private Rect dst = new Rect();

	@Override
	public void onDraw(Canvas canvas) {

		if (overlay != null && photo != null) {

			float scale = scaleFactor;
			float x = posX;
			float y = posY;

			float w = photo.getWidth();
			float h = photo.getHeight();
			float ow = overlay.getWidth();
			float oh = overlay.getHeight();
			
			// Pinching below the cover size is undone only for drawing; scaleFactor keeps the
			// smaller value. Scale 1.0 with photo 400x200 on overlay 300x300 gives height 200 <
			// 300, so the scale becomes 1.5.
			if (w * scale < ow || h * scale < oh) {
				float wscale = ow / w;
				float hscale = oh / h;
				scale = wscale < hscale ? hscale : wscale;
			}

			if (x > 0) {
				x = 0;
			}
			if (y > 0) {
				y = 0;
			}

			float right = x + w * scale;
			float bottom = y + h * scale;

			// Shifts the photo back when its right or bottom edge falls inside the overlay: x -400
			// with width 600 on overlay 300 gives right 200, so x moves by 100 to -300.
			if (right < ow) {
				float dt = ow - right;
				x += dt;
				right = ow;
			}
			if (bottom < oh) {
				float dt = oh - bottom;
				y += dt;
				bottom = oh;
			}

			setRect(src, 0, 0, (int) w, (int) h);
			setRect(dst, (int) x, (int) y, (int) right, (int) bottom);

			// Clears the merged bitmap to transparent so nothing from the previous composition
			// remains before photo and overlay are painted in that order.
			mergedCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
			mergedCanvas.drawBitmap(photo, src, dst, null);
			mergedCanvas.drawBitmap(overlay, 0, 0, null);
			
			setRect(src, 0, 0, mergedCanvas.getWidth(), mergedCanvas.getHeight());
			setRect(dst, 0, 0, this.getWidth(), this.getHeight());
			canvas.drawBitmap(merged, src, dst, null);

		}

	}

	public Bitmap getMerged() {
		return merged;
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// The factor accumulates across gestures with no bound here; onDraw supplies the lower
			// limit.
			scaleFactor *= detector.getScaleFactor();
			invalidate();
			return true;
		}
	}

}
