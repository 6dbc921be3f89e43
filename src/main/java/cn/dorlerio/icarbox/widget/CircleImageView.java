/*
 * Supplies the mask bitmap for the superclass: an ARGB_8888 image at the view's current size,
 * holding an opaque black anti-aliased oval that touches all four edges, with the rest left
 * transparent.
 */
package cn.dorlerio.icarbox.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircleImageView extends MaskedImageView {
	public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Bitmap getBitmap() {
        final int width = getWidth();
        final int height = getHeight();

        // Width and height must be positive, because Bitmap.createBitmap throws for zero, and zero
        // is what these return before layout.
        return createCircleBitmap(width, height);
    }

    public static Bitmap createCircleBitmap(int width, int height) {
        final Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas maskCanvas = new Canvas(maskBitmap);

        final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(0xff000000);

        // The oval fills the rectangle, so a 100x60 view gets an ellipse, and only square sizes
        // give a circle.
        maskCanvas.drawOval(new RectF(0.0f, 0.0f, width, height), maskPaint);
        return maskBitmap;
    }
}
