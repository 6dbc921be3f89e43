/*
 * Shows the contact list so the user can pick one contact and hand that contact's username back to
 * the calling screen. onCreate ties the list to the sidebar and fills users from the app's contact
 * map through loadContacts. It then builds a ContactAdapter over that same list.
 * PickContactItemClickListener routes taps to returnContact, which puts the username under the
 * extra "emchat_username" and finishes with RESULT_OK.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.emchat.chat.ContactAdapter;
import cn.dorlerio.icarbox.emchat.domain.User;
import cn.dorlerio.icarbox.emchat.widget.Sidebar;
import cn.dorlerio.icarbox.theApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class EMChat_ContactPickerActivity extends Activity {
    protected ContactAdapter adapter;
    private ListView listView;
    private Sidebar sidebar;
    private List<User> users;
    
    /**
     * Refills users in place from theApp's contact map, skipping the entries keyed
     * "item_new_friends" and "item_groups", then sorts by username. The list object is reused
     * rather than replaced, so an adapter built over it sees the new contents.
     */
    private void loadContacts() {
    	try {
			users.clear();
			Map<String, User> m = theApp.getContactMap();
	        for(Map.Entry<String, User> entry : m.entrySet()){
	            if(!entry.getKey().equals("item_new_friends")
	            		&& !entry.getKey().equals("item_groups") )
	                users.add(entry.getValue());
	        }
			Collections.sort(users, new UserNameComparator(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    protected void returnContact(int position) {
    	// A tap on position 0 returns without setting a result, so the first row never picks a
    	// contact.
    	if (position==0) return;
		try {
			Intent sd = new Intent().putExtra("emchat_username", adapter.getUser(position).getUsername());
			setResult(RESULT_OK, sd);
	    	finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public void back(View target){
    	this.finish();
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.emchat_activity_pick_contact_no_checkbox);
		try {
			//init contact list view
			listView = (ListView) findViewById(R.id.list);
			//init right sidebar
			sidebar = (Sidebar) findViewById(R.id.sidebar);
			sidebar.setListView(listView);
			users = new ArrayList<User>();
			loadContacts();
	        adapter = new ContactAdapter(this, R.layout.emchat_row_contact, users, sidebar);	        
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new PickContactItemClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
