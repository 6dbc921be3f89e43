/*
 * Handles taps on the phone-contact list. Depending on search mode and position, a tap either
 * opens the friend-request dialog or starts an SMS invitation to the tapped number.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import cn.dorlerio.icarbox.R;

class InviteItemClickListener implements AdapterView.OnItemClickListener{
    final EMChat_AddPhoneContactActivity activity;
    InviteItemClickListener(EMChat_AddPhoneContactActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String tmpPhone = activity.adapter.getContact(position).getPhone();
        // While searching, every tapped row gets an SMS invitation, and its body is the
        // more_invitation string followed by the phone number.
        if(activity.isSearching){
            Uri smsToUri = Uri.parse("smsto:"+tmpPhone);
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            sendIntent.putExtra("sms_body", activity.getResources().getString(R.string.more_invitation)+tmpPhone);
            activity.startActivity(sendIntent);
        }else{
            // Outside search, rows below filteredContacts.size() open the verify dialog and rows
            // at or past it get the SMS; with 3 filtered contacts, position 2 opens the dialog and
            // position 3 sends the SMS.
            if(position<activity.filteredContacts.size()){
                activity.showVerifyDialog(activity.adapter.getContact(position));
            }else{
                Uri smsToUri = Uri.parse("smsto:"+ tmpPhone);
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                sendIntent.putExtra("sms_body", activity.getResources().getString(R.string.more_invitation)+tmpPhone);
                activity.startActivity(sendIntent);
            }
        }
    }
}
