package cn.dorlerio.icarbox.widget;

import android.support.v4.view.bk;

/**
 * Package-private and declares nothing beyond what bk brings.
 */
interface PagerCallbacks extends bk
{
}
