/*
 * Array adapter that shows each public group as one row with its name. getView reuses the recycled
 * row when one is given and otherwise inflates emchat_row_group. It then sets the name TextView
 * from the group at that position.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.dorlerio.icarbox.R;

import com.easemob.chat.EMGroupInfo;

import java.util.List;

@SuppressWarnings("unused")
class GroupListAdapter extends ArrayAdapter<EMGroupInfo>{
	private LayoutInflater inflater;
	final EMChat_PublicGroupsActivity activity;
	public GroupListAdapter(EMChat_PublicGroupsActivity activity, Context context, int res, List<EMGroupInfo> groups) {
		// The resource id passed to super is never used for rows, because getView inflates its own
		// layout. That is why callers can pass any number, such as the 1 used by
		// GroupsLoadedUpdater.
		super(context, res, groups);
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		try {
			if (convertView == null)
	 		{
			    v = inflater.inflate(R.layout.emchat_row_group, null);
	 		}

			TextView tv_name = (TextView) v.findViewById(R.id.name);
			tv_name.setText(getItem(position).getGroupName());
        } catch (Exception e) {
        	e.printStackTrace();
        }
		return v;
	}
}
