/*
 * A custom view that draws a grey ring with a green arc whose sweep shows the progress, and that
 * turns touches into progress. A touch goes from onTouchEvent to an angle, then to the private
 * setProgress with fromUser true. The public setProgress takes the same path with fromUser false.
 * That private method is the one place the progress is stored: it clamps the value, asks for a
 * redraw and tells the listener. onDraw only reads the progress to size the arc.
 */
package com.velnerix.mp3player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round seek bar: a circle with an arc for the progress, 0..MAX clockwise from the top. MAX is
 * BassBoost's strength range.
 */
public class CircularSeekBar extends View {
	static final int MAX = 1000;

	public interface OnCircularSeekBarChangeListener {
		void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser);
	}

	private int progress = 0;
	private OnCircularSeekBarChangeListener listener;
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public CircularSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(12);
		circlePaint.setColor(Color.GRAY);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(12);
		arcPaint.setColor(Color.rgb(0x2e, 0x9e, 0x3c));
	}

	public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
		this.listener = listener;
	}

	public void setProgress(int progress) {
		setProgress(progress, false);
	}

	private void setProgress(int progress, boolean fromUser) {
		// Clamps to 0..MAX, so 1200 becomes 1000 and -5 becomes 0; the listener is then told on
		// every call, even when the value did not change.
		this.progress = Math.max(0, Math.min(MAX, progress));
		invalidate();
		if (listener != null) {
			listener.onProgressChanged(this, this.progress, fromUser);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke is 12 wide and centred on the circle's path, so taking 12 off half the
		// shorter side keeps the whole ring inside the view; a 200x300 view gets radius 88.
		float radius = Math.min(getWidth(), getHeight()) / 2f - 12;
		oval.set(getWidth() / 2f - radius, getHeight() / 2f - radius,
				getWidth() / 2f + radius, getHeight() / 2f + radius);
		canvas.drawCircle(oval.centerX(), oval.centerY(), radius, circlePaint);
		// -90 starts the arc at the top, and the sweep grows clockwise: progress 250 of 1000
		// sweeps 90 degrees.
		canvas.drawArc(oval, -90, 360f * progress / MAX, false, arcPaint);
	}

	/**
	 * The touch's angle round the centre, clockwise from the top, sets the progress.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The arguments to atan2 are (right of centre, above centre), so 0 degrees is straight up
		// and angles grow clockwise: a touch to the right gives 90, below gives 180, and to the
		// left gives -90.
		double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f,
				getHeight() / 2f - event.getY()));
		if (angle < 0) {
			angle += 360;
		}
		// The cast truncates, so a touch at 90 degrees gives 250, and 359.9 degrees gives 999;
		// 1000 is reached only through setProgress.
		setProgress((int) (angle * MAX / 360), true);
		// Returning true for every action keeps the gesture's later move and up events coming
		// here, and each of them also sets the progress.
		return true;
	}
}
