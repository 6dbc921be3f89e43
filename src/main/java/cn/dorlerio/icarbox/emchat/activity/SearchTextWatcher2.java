/*
 * Text watcher on the conversation search box. On every change it passes the whole current text to
 * the adapter's filter. The clear button shows only while the text is non-empty and is otherwise
 * INVISIBLE, which keeps its space in the layout.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher2 implements TextWatcher
{
	SearchTextWatcher2(ConversationHistoryFragment panel)
	{
		this.panel = panel;
	}
	
	public void afterTextChanged(Editable s) { }
	
	public void beforeTextChanged(CharSequence s, int start, int before, int count) { }
	
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		try
		{
			this.panel.adapter.getFilter().filter(s);
			if (s.length() > 0) {
				this.panel.clearButton.setVisibility(View.VISIBLE);
			} else {
				this.panel.clearButton.setVisibility(View.INVISIBLE);
			}
		}
		catch (Exception localException) {
			localException.printStackTrace();
		}
	}
	
	final ConversationHistoryFragment panel;
}
