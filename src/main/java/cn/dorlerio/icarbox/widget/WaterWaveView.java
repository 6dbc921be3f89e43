/*
 * Draws a row of rounded vertical bars, one every 25 px, whose heights come from a history of
 * recorded amplitudes, with the newest on the left. setAmplitude pushes a new sample and shifts
 * older ones right. Each onDraw moves the bars one pixel right until the shift wraps at 25. start
 * clears the history and sends message 0 to a WaveHandler bound to this view, and stop only clears
 * the running flag.
 */
package cn.dorlerio.icarbox.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import cn.dorlerio.icarbox.emchat.ChatConfig;

@SuppressLint("DrawAllocation")
public class WaterWaveView extends View {
	private long phase = 0;
	private int offset = 0;
	boolean running = false;
	Handler handler;

	private int alpha = 255;
	private int color = 0xffffffff;
	private float unusedAmplitude = 0;

	private Path wavePath;
	private final Paint paint;

	private float[] amplitudes;
	private float level = 0.5f;

	public WaterWaveView(Context context) {
		super(context);
		paint = new Paint();
		initPaint(context);
	}

	public WaterWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		initPaint(context);
	}

	private void initPaint(Context context) {
		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(this.color);
		paint.setAlpha(this.alpha);
		paint.setAntiAlias(true);
		wavePath = new Path();
		// One slot per 25 px column across the ChatConfig screen width; a width of 1080 gives 1080
		// / 25 + 1 = 44 slots. onDraw reads one slot per column, so the view must be no wider than
		// that screen width.
		amplitudes = new float[ChatConfig.screenWidth / 25 + 1];
		for (int i = 0; i < amplitudes.length; i++)
			amplitudes[i] = 0f;

		this.handler = new WaveHandler(this);
	}

	/**
	 * Ignored while running; otherwise the history is cleared and any pending message 0 is
	 * replaced by a fresh one.
	 */
	public void start() {
		if (running)
			return;
		this.phase = 0;
		running = true;
		for (int i = 0; i < amplitudes.length; i++)
			amplitudes[i] = 0f;
		handler.removeMessages(0);
		handler.sendEmptyMessage(0);
	}

	public void stop() {
		// Only the flag changes; a pending handler message is left in place.
		this.running = false;

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		canvas.save();
		int j = 0;
		paint.setStyle(Paint.Style.FILL);
		paint.setAlpha(this.alpha);
		paint.setColor(this.color);
		paint.setAntiAlias(true);

		int i = 6;

		int width = getWidth();
		int height = getHeight();
		if (phase >= 8388607)
			phase = 0;

		// offset runs from 0 to 24 and wraps at the bar spacing, so after 25 frames the bars are
		// back where they started.
		if (offset >= 25)
			offset = 0;

		phase++;
		// Baseline measured from the top: with level 0.5 and height 200, f2 = 100.
		float f2 = (1.0F - level) * height;

		wavePath.reset();

		// one rounded bar every 25 px, its height taken from the recorded amplitudes
		while (i < width) {
			// Each bar spans its amplitude above and below the baseline, plus 5 px for rounding;
			// amplitude 20 at f2 100 gives y from 75 to 125, and x spans offset + i ± 5.
			int roundy1 = (int) (f2 + amplitudes[j]);
			int roundy2 = (int) (f2 - amplitudes[j]);
			RectF rectF2 = new RectF(offset + i - 5, roundy2 - 5, offset + i
					+ 5, roundy1 + 5);
			canvas.drawRoundRect(rectF2, 5, 5, paint);
			i += 25;
			j++;
		}

		offset = offset + 1;
		canvas.restore();

	}

	public void setAmplitude(float amplitude) {

		// Shifts the history one slot toward higher indices and drops the oldest sample.
		for (int i = amplitudes.length - 2; i >= 0; i--) {
			amplitudes[i + 1] = amplitudes[i];
		}
		// Scaled by 10, so a sample of 2.5 is drawn 25 px on each side of the baseline; no
		// invalidate is called, so it shows on the next onDraw.
		amplitudes[0] = 10 * amplitude;
	}

	public void setColor(int color) {
		// Takes effect on the next onDraw, which reapplies the color every frame.
		this.color = color;
	}

}
