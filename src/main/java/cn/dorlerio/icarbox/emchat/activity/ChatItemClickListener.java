/*
 * Opens a chat when a conversation row is tapped, taking the row's EMContact from the fragment's
 * adapter by position. A row whose username equals the logged-in user only shows a toast refusing
 * a chat with oneself. Group rows send chatType 2 and the group id to EMChat_ChatActivity; other
 * rows send the username as userId.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.dorlerio.icarbox.theApp;

import com.easemob.chat.EMContact;
import com.easemob.chat.EMGroup;

class ChatItemClickListener
  implements AdapterView.OnItemClickListener
{
	ChatItemClickListener(ConversationHistoryFragment panel)
	{
		this.panel = panel;
	}
	
  public void onItemClick(AdapterView<?> view, View arg1, int position, long id)
  {
    try
    {
      EMContact user = this.panel.adapter.getItem(position);
      // Any exception here, for example from a row with no username, is printed and the tap is
      // ignored.
      if (this.panel.adapter.getItem(position).getUsername().equals(theApp.getUsername())) {
        Toast.makeText(this.panel.getActivity(), "不能和自己聊天", Toast.LENGTH_SHORT).show();
      } else {
        EMContact localUser = user;
        Intent localIntent = new Intent(this.panel.getActivity(), EMChat_ChatActivity.class);
        if ((localUser instanceof EMGroup))
        {
          localIntent.putExtra("chatType", 2);
          localIntent.putExtra("groupId", ((EMGroup)localUser).getGroupId());
        }
        else
        {
          localIntent.putExtra("userId", localUser.getUsername());
        }
        this.panel.startActivity(localIntent);
      }
    }
    catch (Exception localException) {
      localException.printStackTrace();
    }
  }
  
  final ConversationHistoryFragment panel;
}
