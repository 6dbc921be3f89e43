/*
 * An ImageView whose subclass supplies a mask bitmap. onDraw renders the drawable into a
 * view-sized bitmap, then cuts it to the mask with DST_IN. The composite is cached behind a weak
 * reference and rebuilt when it is collected or recycled. invalidate() drops the cache and
 * recycles the mask, so the next draw fetches the mask and builds the composite again.
 */
package cn.dorlerio.icarbox.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public abstract class MaskedImageView extends ImageView {
	
	private static final String TAG = MaskedImageView.class.getSimpleName();
	
	/**
	 * Weak, so the garbage collector may free the composite; onDraw then rebuilds it.
	 */
	private WeakReference<Bitmap> cachedBitmap;
	
	/**
	 * Fetched from getBitmap() only when null or recycled, and kept until invalidate() recycles
	 * it.
	 */
	private Bitmap maskBitmap;
	
	private Paint paint;
	
	/**
	 * DST_IN keeps destination pixels scaled by the mask's alpha, so transparent mask areas erase
	 * the image.
	 */
	private static final Xfermode XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN); 
	
	protected Context context;
	
	public MaskedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public MaskedImageView(Context context) {
		super(context);
		initView(context);
	}

	public MaskedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		this.context = context;
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public abstract Bitmap getBitmap();
	
	/**
	 * Clearing the cache and recycling the mask makes both isRecycled checks in onDraw fail,
	 * forcing a full rebuild.
	 */
	public void invalidate() {
		this.cachedBitmap = null;
		
		if (maskBitmap != null) {
			maskBitmap.recycle();
		}
		
		super.invalidate();
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		if (!this.isInEditMode()) {
			// The layer count is kept so finally can restore the canvas even when drawing throws.
			int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), (Paint) null,
					Canvas.MATRIX_SAVE_FLAG |
			        Canvas.CLIP_SAVE_FLAG |
			        Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
			        Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
			        Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		
			try {
				// try get cached bitmap
				Bitmap bitmap = null;
				if (cachedBitmap != null) {
					bitmap = cachedBitmap.get(); 
				}
				if (bitmap == null || bitmap.isRecycled()) {
					Drawable drawable = getDrawable();
					if (drawable != null) {
						// The drawable is stretched to the full view size, ignoring its intrinsic
						// size.
						bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
						Canvas canvasToBitmap = new Canvas(bitmap);
						drawable.setBounds(0, 0, getWidth(), getHeight());
						drawable.draw(canvasToBitmap);
						
						int width = getWidth();
						int height = getHeight();
						Log.d(TAG, "Width: " + width + ", Height: " + height);
						int dwidth = bitmap.getWidth();
						int dheight = bitmap.getHeight();
						Log.d(TAG, "BitmapWidth: " + dwidth + ", BitmapHeight: " + dheight);
						
						// mask
						if (maskBitmap == null || maskBitmap.isRecycled()) {
							maskBitmap = getBitmap();
						}
						
						// Reset clears the null xfermode left by the previous final draw before
						// DST_IN is applied for the mask.
						paint.reset();
						paint.setFilterBitmap(false);
						paint.setXfermode(XFERMODE);
						canvasToBitmap.drawBitmap(maskBitmap, 0, 0, paint);
						
						// cache bitmap
						cachedBitmap = new WeakReference<Bitmap>(bitmap);
					}
				}
				
				if(bitmap != null) {
					paint.setXfermode(null);
					canvas.drawBitmap(bitmap, 0, 0, paint);
				}
			} catch (Exception e) {
				// Any exception is logged, a GC is requested, and this frame draws nothing.
				System.gc();
				Log.e(TAG, String.format("Failed to draw, Id :: %s. Error occurred :: %s", getId(), e.toString()));
			} finally {
				canvas.restoreToCount(sc);
			}
		} else {
			// Edit-mode previews use plain ImageView drawing without the mask.
			super.onDraw(canvas);
		}
	}
	
}
