/*
 * Base activity that records every live instance in a static list shared with
 * StackFragmentActivity, and plays voice prompts on a PromptThread. At most one prompt thread is
 * referenced at a time: a new prompt interrupts the previous one, and onStop and onDestroy
 * interrupt the current one.
 */
package cn.dorlerio.icarbox.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class StackActivity extends Activity {

	/**
	 * The same list object that StackFragmentActivity uses, so both activity types share one
	 * stack; instances join in onCreate and leave in onDestroy.
	 */
	private static List<Activity> activities = new ArrayList<Activity>();

	private PromptThread promptThread=null;
	public static List<Activity> getActivities() {
		return activities;
	}

	/**
	 * Interrupts any prompt still playing before starting a new thread, so prompts never overlap
	 * from one activity.
	 */
	public void playPrompt(int promptIndex) {
		try {
			if (promptThread != null) {
				promptThread.interrupt();
				promptThread = null;
			}
			promptThread = new PromptThread(this);
			promptThread.setPromptIndex(promptIndex);
	    	promptThread.start();
		} catch (Exception e) {
		}
    }
	
	public void stopPrompt() {
		try {
	         	if (promptThread!=null){
	         		promptThread.interrupt();
					promptThread=null;
	         	}
	    } catch (Exception e) {
				}
    }
	
	public void onPromptStart(){};
	public void onPromptEnd(){};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		try {
			activities.add(this);
			Log.d(this.toString(), "AddActivity");
		} catch (Exception e) {
		}
	}
	@Override
	protected void onDestroy() {

		super.onDestroy();
		try {
			activities.remove(this);
			Log.d(this.toString(), "RemoveActivity");
			stopPrompt();
		} catch (Exception e) {
		}
	}
	/**
	 * Leaving the foreground cuts off any prompt in progress.
	 */
	@Override
	protected void onStop() {

		super.onStop();
		try {
			stopPrompt();
		} catch (Exception e) {
		}
	}
}
