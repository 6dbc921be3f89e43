/*
 * Touch listener that hides the fragment's keyboard on every touch and returns false, so the touch
 * still reaches the view's normal handling.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.view.MotionEvent;
import android.view.View;

class KeyboardHideListener
  implements View.OnTouchListener
{
	KeyboardHideListener(ConversationHistoryFragment panel)
	{
		this.panel = panel;
	}
	
	public boolean onTouch(View v, MotionEvent event)
	{
		this.panel.hideKeyboard();
		return false;
	}

	final ConversationHistoryFragment panel;
}
