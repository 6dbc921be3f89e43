/*
 * Refreshes the main activity's unread badge after a contact refuses, printing any exception.
 */
package cn.dorlerio.icarbox;

class ContactRefreshTaskB implements Runnable{
	final ContactListener2 host;
	ContactRefreshTaskB(ContactListener2 host) {
		super();
		this.host = host;	
	}
	public void run(){
		try{
			host.activity.updateUnreadBadge();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
