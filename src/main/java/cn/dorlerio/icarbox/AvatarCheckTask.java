/*
 * Starts the activity's message loader only when an account is set, no avatar file exists at the
 * icon path, and the app-wide image setting is on. Exceptions are printed and dropped.
 */
package cn.dorlerio.icarbox;

import java.io.File;

import cn.dorlerio.icarbox.utils.UiHelper;
import cn.dorlerio.icarbox.utils.UpdateUtils;

class AvatarCheckTask implements Runnable{
	final MainActivity activity;
	AvatarCheckTask(MainActivity activity) {
		super();
		this.activity = activity;
	}
	public void run(){
		if(!UiHelper.isBlank(activity.accountManager.getAccount())){
			try{
				File file = new File(UpdateUtils.getIconPath());
				if(!file.exists()){  
					if(theApp.getImageOn()){
						try {
							activity.startMessageLoader();
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
				}
			}catch(Exception e){
				try{
					e.printStackTrace();
				}catch(Exception w){
					w.printStackTrace();
				}
			}
			
		}
	}
}
