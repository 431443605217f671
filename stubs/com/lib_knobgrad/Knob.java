// Small working replacement for the knob view library (not served by any registry): a plain dial
// with a pointer. Its value, 0 to max, follows the finger's angle around the centre, clockwise from
// the top; the listener hears each change while it turns and the final value on release.
package com.lib_knobgrad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class Knob extends View {

	public interface KnobListener {
		void onKnobChanged(int value);

		void onKnobChangedComplete(int value);
	}

	/** Dial colours, one for each knob style that setKnob picks. */
	private static final int[] STYLES = { Color.DKGRAY, Color.BLUE, Color.RED, Color.GREEN, Color.rgb(255, 140, 0),
			Color.MAGENTA, Color.CYAN, Color.GRAY };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private KnobListener listener;
	private int value = 0;
	private int max = 100;
	private int style = 0;

	public Knob(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setKnobListener(KnobListener listener) {
		this.listener = listener;
	}

	public void setValue(int value) {
		this.value = value;
		invalidate();
	}

	public int getValue() {
		return value;
	}

	/** A value above the new maximum is brought down to it. */
	public void setMax(int max) {
		this.max = max;
		if (value > max) {
			value = max;
		}
		invalidate();
	}

	public void setKnob(int style) {
		this.style = style;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
			int newValue = (int) Math.round((angle < 0 ? angle + 360 : angle) / 360.0 * max) % (max + 1);
			if (newValue != value) {
				value = newValue;
				invalidate();
				if (listener != null) {
					listener.onKnobChanged(value);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (listener != null) {
				listener.onKnobChangedComplete(value);
			}
			return true;
		default:
			return true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.9f;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(STYLES[Math.abs(style) % STYLES.length]);
		canvas.drawCircle(cx, cy, r, paint);
		double angle = Math.toRadians(max == 0 ? 0 : 360.0 * value / max);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(Math.max(2f, r / 8));
		canvas.drawLine(cx, cy, cx + (float) (Math.sin(angle) * r * 0.8), cy - (float) (Math.cos(angle) * r * 0.8), paint);
	}
}
