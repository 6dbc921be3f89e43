package cn.dorlerio.icarbox.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import cn.dorlerio.icarbox.R;

/**
 * Action that starts an activity or sends a message to a handler.
 * 
 */
public class IntentAction extends IdBase {

	/**
	 * Message code for the handler; stays 0 when built from an Intent.
	 */
	private int pendingWhat = 0;
	private Intent intent = null;
	private Context context = null;
	protected Handler handler = null;

	public IntentAction(Context context, Intent intent, int id) {
		super(id);
		this.intent = intent;
		this.context = context;
	}

	public IntentAction(Handler handler, int what, int id) {
		super(id);
		this.pendingWhat = what;
		this.handler = handler;
	}

	/**
	 * Each constructor sets only one of context and handler, so only one branch runs.
	 * ActivityNotFoundException comes from startActivity, and the error is shown as a short toast.
	 */
	@Override
	public void perform(View view) {
		try {
			if (context != null) {
				context.startActivity(intent);
			}
			if (handler != null) {
				handler.sendEmptyMessage(pendingWhat);
			}
		} catch (ActivityNotFoundException e) {
			final String noActivityFound = context.getText(
					R.string.actionbarex_activity_not_found).toString();
			Toast.makeText(context, noActivityFound, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * True only for the Intent constructor with non-null arguments; the handler constructor always
	 * yields false.
	 */
	@Override
	public boolean isEnabled() {
		return (intent != null && context != null);
	}

}
