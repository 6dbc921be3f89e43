/*
 * Base fragment activity that shares StackActivity's static list of live activities, can finish
 * activities from any position up to the top of that stack, and plays voice prompts on a
 * FragmentPromptThread. Each new prompt interrupts the previous one.
 */
package cn.dorlerio.icarbox.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import java.util.List;

public class StackFragmentActivity extends FragmentActivity{

	/**
	 * Obtained from StackActivity, so adds and removes here and there change the same list.
	 */
	private static List<Activity> activities = StackActivity.getActivities();
	private FragmentPromptThread promptThread=null;
	
	/**
	 * Finishes entries from the end of the list down to index; e.g. with 4 activities and index 2,
	 * entries 3 then 2 are finished. The list itself is not changed here, since entries leave it
	 * in their own onDestroy.
	 */
	public void finishActivitiesFrom(int index) {
			try {
				for (int i = activities.size() - 1; i >= 0; i--) {
					if (i >= index) {
						Activity a = activities.get(i);
						a.finish();
						Log.d(a.toString(), "FinishActivity");
					}
				}
			} catch (Exception e) {
			}
	}
	
	public void playPrompt(int promptIndex) {
		try {
			if (promptThread != null) {
				promptThread.interrupt();
				promptThread = null;
			}
			promptThread = new FragmentPromptThread(this);
			promptThread.setPromptIndex(promptIndex);
	    	promptThread.start();
		} catch (Exception e) {
		}
    }

	/**
	 * Stops the prompt that is playing, if any.
	 */
	public void stopTonePlay() {
		try {
			if (promptThread != null) {
				promptThread.interrupt();
				promptThread = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Index 0 makes every recorded activity finish, newest first.
	 */
	public void finishAllActivities() {
		finishActivitiesFrom(0);
	}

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
		} catch (Exception e) {
		}
	}
	
}
