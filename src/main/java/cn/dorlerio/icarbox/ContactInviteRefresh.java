/*
 * Refreshes the main activity's unread badge after a contact invitation, printing any exception.
 */
package cn.dorlerio.icarbox;

class ContactInviteRefresh implements Runnable {
	final ContactListener2 listener;
	ContactInviteRefresh(ContactListener2 contactListener2) {
		super();
		listener = contactListener2;	
	}
	public void run(){
		try{
			listener.activity.updateUnreadBadge();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
