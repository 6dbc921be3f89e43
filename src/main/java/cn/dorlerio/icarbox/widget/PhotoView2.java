package cn.dorlerio.icarbox.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A photo page of TimePhotoGallery: the picture fits the screen, and a pinch zooms it about the
 * centre, between the fitted size and three times that.
 */
public class PhotoView2 extends ImageView {
	private static final float MAX_SCALE = 3.0f;
	private Activity mActivity;
	private int screen_W;
	private int screen_H;
	private float scale = 1.0f;

	public PhotoView2(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public void setmActivity(Activity activity) {
		this.mActivity = activity;
	}

	public void setScreen_W(int screenWidth) {
		this.screen_W = screenWidth;
	}

	public void setScreen_H(int screenHeight) {
		this.screen_H = screenHeight;
	}

	/** Multiplies the zoom by the ratio between two successive pinch spans. */
	public void setScaleInGallery(float ratio) {
		scale *= ratio;
		applyScale();
	}

	/** Brings the zoom back within its limits when the pinch ends. */
	public void endZoom() {
		scale = Math.max(1.0f, Math.min(MAX_SCALE, scale));
		applyScale();
	}

	/** Back to the fitted size. */
	public void resetScale() {
		scale = 1.0f;
		applyScale();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		applyScale();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		applyScale();
	}

	private void applyScale() {
		Drawable drawable = getDrawable();
		int width = screen_W > 0 ? screen_W : getWidth();
		int height = screen_H > 0 ? screen_H : getHeight();
		if (drawable == null || width == 0 || height == 0 || drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		float fit = Math.min((float) width / drawable.getIntrinsicWidth(),
				(float) height / drawable.getIntrinsicHeight());
		float total = fit * scale;
		Matrix matrix = new Matrix();
		matrix.postScale(total, total);
		matrix.postTranslate((width - drawable.getIntrinsicWidth() * total) / 2,
				(height - drawable.getIntrinsicHeight() * total) / 2);
		setImageMatrix(matrix);
	}
}
