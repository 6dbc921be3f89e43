package cn.dorlerio.icarbox.emchat.activity;

/**
 * Implemented by the activity that hosts ContactListFragment: the contact list hands its key and
 * action codes on through it.
 */
public interface FragmentChangeListener {
	public void onAddressEvent(int code);
}
