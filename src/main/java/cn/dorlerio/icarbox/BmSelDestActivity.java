/*
 * Lets the user pick a destination from the static name and address lists, by touch or by stepping
 * through them with spoken feedback. Outside code fills the lists through getDestNames and
 * getDestAddrs before this screen builds its adapter. speakPrev and speakNext move selectedIndex,
 * post message 2 to the handler and speak the chosen name. ok returns the address at selectedIndex
 * to the caller under the "BmSelDest" extra. The two lists are read at the same index, so they
 * must stay the same length and order.
 */
package cn.dorlerio.icarbox;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.emchat.chat.DestListAdapter;
import cn.dorlerio.icarbox.widget.ActionBarEx;
import cn.dorlerio.icarbox.widget.IntentAction;

import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.List;

public class BmSelDestActivity extends StackActivity implements
		AdapterView.OnItemClickListener {

	private final String logTag = "BmSelDestActivity";
	/**
	 * Shared by every instance and by outside callers; the name and address at one index describe
	 * one destination.
	 */
	private static List<String> destNames = new ArrayList<String>();
	private static List<String> destAddrs = new ArrayList<String>();
	/**
	 * -1 means nothing is selected yet; initList turns it into 0 once the list has entries.
	 */
	int selectedIndex = -1;
	String selectedName = "";
	private String selectedAddr = "";
	ListView listView = null;
	DestListAdapter adapter = null;
	private Handler handler = new SelDestHandler(this);
	private SynthesizerListener speechListener = new SpeechListener2(this);

	/**
	 * Returns the live list rather than a copy, so callers fill or clear it in place.
	 */
	public static List<String> getDestNames() {
		return destNames;
	}

	/**
	 * Speech errors, including a missing synthesizer, are swallowed so voice feedback never stops
	 * navigation through the list.
	 */
	final void speak(String text) {
		try {
			theApp.getSpeechSynthesizer().startSpeaking(text, speechListener);
		} catch (Exception e) {
		}
	}

	public static List<String> getDestAddrs() {
		return destAddrs;
	}

	/**
	 * Steps back one entry without wrapping to the end: from index 3 it goes to 2, but from 0 (or
	 * from -1) the computed -1 is reset to 0. With an empty list nothing changes.
	 */
	final void speakPrev() {
		try {
			int size = destNames.size();
			if (size < 1) {
				return;
			}
			int index = selectedIndex - 1;
			if (index < 0 || index >= size) {
				index = 0;
			}
			selectedIndex = index;
			// Posted before the name is read and spoken, so the handler sees the new
			// selectedIndex.
			handler.sendEmptyMessage(2);
			selectedName = destNames.get(index);
			Log.d(logTag, "DestName: " + selectedName);
			speak(selectedName);
		} catch (Exception e) {
		}
	}

	/**
	 * Steps forward and wraps to the start: with 3 names, index 2 becomes 3, which is out of
	 * range, so it resets to 0. From -1 the first step lands on 0.
	 */
	final void speakNext() {
		try {
			int size = destNames.size();
			if (size < 1) {
				return;
			}
			int index = selectedIndex + 1;
			if (index < 0 || index >= size) {
				index = 0;
			}
			selectedIndex = index;
			handler.sendEmptyMessage(2);
			selectedName = destNames.get(index);
			Log.d(logTag, "DestName: " + selectedName);
			speak(selectedName);
		} catch (Exception e) {
		}
	}

	/**
	 * Does nothing while the name list is empty, so the ListView keeps no adapter until names
	 * exist. Otherwise it selects the first entry if none was chosen, starts
	 * SelectionRestoreThread and binds an adapter over both shared lists with the current row
	 * highlighted.
	 */
	private void initList() {
		try {
			int size = destNames.size();
			if (size < 1) {
				return;
			}
			if (selectedIndex == -1) {
				selectedIndex = 0;
			}
			selectedName = destNames.get(selectedIndex);
			Log.d(logTag, "DestName: " + selectedName);
			try {
				SelectionRestoreThread helper = new SelectionRestoreThread(
						this);
				helper.start();
			} catch (Exception e) {
			}
			adapter = new DestListAdapter(this,
					destNames, destAddrs);
			adapter.setSelectItem(selectedIndex);
			// The list view is null when the lookup in onCreate failed; the adapter is still kept
			// for onItemClick.
			if (listView != null) {
				listView.setAdapter(adapter);
			}
		} catch (Exception e) {
		}
	}

	final void stopSpeaking3() {
		try {
			theApp.getSpeechSynthesizer().stopSpeaking();
		} catch (Exception e) {
		}
	}

	/**
	 * If selectedIndex is out of range, get throws, the catch swallows it and the screen stays
	 * open with no result set. Otherwise it clears the top activity, cuts off any current speech
	 * so the confirmation tone is heard, and returns the address as RESULT_OK.
	 */
	final void ok() {
		try {
			selectedAddr = destAddrs.get(selectedIndex);
			Log.d(logTag, "DestAddr: " + selectedAddr);

			Intent intent = new Intent();
			intent.putExtra("BmSelDest", selectedAddr);

			theApp.setTopActivity(null);
			stopSpeaking3();
			speak(getString(R.string.tone_ok));
			setResult(Activity.RESULT_OK, intent);
			finish();
			overridePendingTransition(0, 0);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// requestWindowFeature must run before setContentView, which is why both sit in the
			// same block in this order.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_bm_sel_dest);
		} catch (Exception e) {
		}
		try {
			ActionBarEx actionBar = (ActionBarEx) findViewById(R.id.actionBar);
			actionBar.setTitle(R.string.bm_sel_dest);
			actionBar.setHomeAction(new IntentAction(handler, 0,
					R.drawable.btn_back));
			actionBar.addAction(new IntentAction(handler, 1,
					R.drawable.btn_empty));
		} catch (Exception e) {
		}
		try {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
		} catch (Exception e) {
		}
		// listView is bound before initList runs so the adapter can be attached to it.
		try {
			listView = (ListView) findViewById(R.id.lvDest);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			listView.setOnItemClickListener(this);
			listView.setItemsCanFocus(true);
		} catch (Exception e) {
		}
		try {
			initList();
		} catch (Exception e) {
		}
		try {
			LinearLayout layDest = (LinearLayout) findViewById(R.id.layDest);
			layDest.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.bm_dest_enter_translate));
		} catch (Exception e) {
		}
	}

	/**
	 * A tap both highlights the row and confirms it at once; there is no separate confirm step.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			selectedIndex = position;
			adapter.setSelectItem(selectedIndex);
			adapter.notifyDataSetChanged();

			Log.d(logTag, String.format("m_adapter.setSelectItem(%d): ",
					selectedIndex));
			ok();
		} catch (Exception e) {
		}
	}

	/**
	 * Back clears the top activity and stops speech but sets no result, so the caller receives
	 * Android's default RESULT_CANCELED.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				theApp.setTopActivity(null);
				stopSpeaking3();
				finish();
				overridePendingTransition(0, 0);
			} catch (Exception e) {
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Routes the application's UI messages to this activity's handler and registers the activity
	 * as the top one.
	 */
	@Override
	public synchronized void onResume() {
		super.onResume();
		theApp.setUiHandler(handler);
		theApp.setTopActivity(this);
	}

}
