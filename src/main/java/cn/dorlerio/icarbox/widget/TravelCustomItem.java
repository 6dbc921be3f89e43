/*
 * A table row wrapping a caller-supplied view; isReady always returns true, since clickable is
 * never changed.
 */
package cn.dorlerio.icarbox.widget;

import android.view.View;

public class TravelCustomItem
implements TableItem
{
private boolean clickable = true;

private View customView;

public TravelCustomItem(View customView)
{
this.customView = customView;
}

@Override
public boolean isReady()
{
return this.clickable;
}

public View getCustomView()
{
return this.customView;
}
}
