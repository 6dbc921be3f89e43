/*
 * Turns a two-finger pinch into scale steps on the selected PhotoView2, while one-finger drags
 * still move the gallery and flings do nothing. onTouchEvent keeps the finger spacing and
 * isZooming across events, and passes events on to Gallery only while no pinch is active.
 */
package cn.dorlerio.icarbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

public class TimePhotoGallery extends Gallery {

	private float previousSpan;
	private float currentSpan;
	private boolean isZooming = false;
	
	public TimePhotoGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TimePhotoGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimePhotoGallery(Context context) {
		super(context);
	}

	 @Override 
	 public boolean onInterceptTouchEvent(MotionEvent ev) 
	 {
	    super.onInterceptTouchEvent(ev); 
	    // Returning false means the gallery never takes touches away from its children.
	    return false; 
	 }
	 
	 @Override
	 public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	 {
		 //Flinging is disabled
		 return false;
	 }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_POINTER_DOWN:
				if (event.getPointerCount() == 2) //We're pinching!
				{
					isZooming = true;
					float x = event.getX(0) - event.getX(1);
					float y = event.getY(0) - event.getY(1);
					
					// The span is the distance between pointers 0 and 1, and only a second finger
					// going down starts a pinch.
					previousSpan = FloatMath.sqrt(x * x + y * y);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (isZooming) //We're pinching!
				{
					float x = event.getX(0) - event.getX(1);
					float y = event.getY(0) - event.getY(1);
					
					currentSpan = FloatMath.sqrt(x * x + y * y);
					
					//If user has changed pinch span by more than 5 pixels:
					if (Math.abs(currentSpan - previousSpan) > 5)
					{
						// The scale is relative to the last applied span: going from 100 to 110
						// pixels gives 1.1, and previousSpan then becomes 110, so the steps
						// compound.
						float scale = currentSpan / previousSpan;
						
						View v = getSelectedView();
						
						//If this is a PhotoView2
						if (v instanceof PhotoView2)
						{
							((PhotoView2)v).setScaleInGallery(scale);
						}
						
						previousSpan = currentSpan;
					}
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
			{
				View v = getSelectedView();
				
				//If this is a PhotoView2
				if (v instanceof PhotoView2)
				{
					((PhotoView2)v).endZoom();
				}
				
				// Lifting any one finger ends the pinch and tells the selected PhotoView2 to end
				// its zoom.
				isZooming = false;
				break;
			}
		}
		
		//If we're not zooming
		if (!isZooming)
		{
			//Let Gallery handle the touch event
			super.onTouchEvent(event);
		}
		
		return true;
	}
}
