/*
 * Pages through a list of bitmaps with one ImageFragment per position, and each getItem call makes
 * a new fragment.
 */
package cn.dorlerio.icarbox.widget;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import java.util.List;

public class ImagePagerAdapter extends android.support.v4.app.FragmentPagerAdapter
{
    private List<Bitmap> bitmaps;
    
    protected ImagePagerAdapter()
    {
        super(null);
        
        this.bitmaps = null;
    }
    
    @Override
    public Fragment getItem(int position)
    {
        try
        {
            // A null or empty list, or a position outside 0..size-1, gives null instead of a
            // fragment; with 3 bitmaps, position 3 is rejected.
            if(null == this.bitmaps)
            {
                return null;
            }
            
            int myCount = this.bitmaps.size();
            if(myCount < 1)
            {
                return null;
            }
            
            if((position < 0) || (position >= myCount))
            {
                return null;
            }
            
            return ImageFragment.newInstance(this.bitmaps.get(position));
        }
        catch (Exception e)
        {
            return null;
        }
    }

    @Override
    public int getCount()
    {
        try
        {
            // A null list throws on size() and counts as 0 pages.
            return this.bitmaps.size();
        }
        catch (Exception e)
        {
            return 0;
        }
    }
    
    /**
     * Hands out the list itself, so changes through it affect what getItem() and getCount() return.
     */
    public List<Bitmap> getBitmaps()
    {
        return this.bitmaps;
    }
}
