package cn.dorlerio.icarbox.emchat.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a search result asks for the verification note before the request is sent.
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final EMChat_AddContactActivity activity;

	ContactItemClickListener(EMChat_AddContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			activity.showVerifyDialog(activity.results.get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
