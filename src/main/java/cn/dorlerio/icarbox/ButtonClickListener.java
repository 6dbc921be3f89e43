/*
 * Forwards a click on its view to the owning AudioListAdapter's song menu, passing the context,
 * account and password captured when the listener was built.
 */
package cn.dorlerio.icarbox;

import android.content.Context;
import android.view.View;

class ButtonClickListener implements android.view.View.OnClickListener {

	final AudioListAdapter owner;
	
	private String account;
	private String password;
	private Context context;

	public ButtonClickListener(AudioListAdapter owner, Context context,String account,String password){
		this.owner=owner;
		this.account=account;
		this.password=password;
		this.context=context;
	}

	@Override
	public void onClick(View v) {

		owner.showSongMenu(context, account, password);
	}
}
