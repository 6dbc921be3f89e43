/*
 * Click handler that empties the activity's search field by setting its text to an empty string.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.view.View;

class ClearTextListener implements View.OnClickListener{
    final EMChat_AddPhoneContactActivity activity;
    ClearTextListener(EMChat_AddPhoneContactActivity activity){
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		if(!"".equals(activity.searchEdit.getText())){
			activity.searchEdit.setText("");
		}
	}
}
