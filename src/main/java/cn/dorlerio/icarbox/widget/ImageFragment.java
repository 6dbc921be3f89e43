/*
 * Shows one bitmap as a page. newInstance stores the bitmap, and onCreateView builds a white,
 * centered LinearLayout that holds an ImageView stretched to fill it, or stays empty when no
 * bitmap was set.
 */
package cn.dorlerio.icarbox.widget;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ImageFragment extends Fragment
{
    private Bitmap bitmap;
    
    public static ImageFragment newInstance(Bitmap bitmap)
    {
        try
        {
            ImageFragment myFragment = new ImageFragment();
            // The bitmap lives in a field rather than in the fragment arguments, so an instance
            // rebuilt through the no-argument constructor shows only the white layout.
            myFragment.bitmap = bitmap;
            
            return myFragment;
        }
        catch (Exception e)
        {
            return null;
        }
    }
    
    public ImageFragment()
    {
        this.bitmap = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        LinearLayout mainLayout = null;
        
        try
        {
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            
            ImageView imageView = null;
            if(null != this.bitmap)
            {
                imageView = new ImageView(getActivity());
                // FIT_XY scales both axes independently, so a bitmap whose shape differs from the
                // page is distorted rather than letterboxed.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageBitmap(this.bitmap);
                imageView.setLayoutParams(imageParams);
            }
            
            mainLayout = new LinearLayout(getActivity());
            mainLayout.setLayoutParams(imageParams);
            mainLayout.setGravity(Gravity.CENTER);
            mainLayout.setBackgroundColor(Color.WHITE);
            
            if(null != imageView)
            {
                mainLayout.addView(imageView);
            }
        }
        catch(Exception e)
        {
            // Any failure leaves this fragment with no view.
            return null;
        }
        
        return mainLayout;
    }
}
