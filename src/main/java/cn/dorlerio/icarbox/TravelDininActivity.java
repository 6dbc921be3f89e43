/*
 * Shows the saved dining entries, taken from the app's dining list, as a table of name and number
 * rows, and lets the user edit or promote the current contact. A long press opens a context menu:
 * Modify sends `contact` to TravelModifyActivity and takes the edited pair back in
 * onActivityResult, which saves preferences and rebuilds the table. Default copies `contact` into
 * the app's dining item and saves it. Speech goes through the app-wide synthesizer with this
 * screen's listener, and the back key stops it before the screen closes.
 */
package cn.dorlerio.icarbox;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.utils.TextTriple;
import cn.dorlerio.icarbox.widget.ActionBarEx;
import cn.dorlerio.icarbox.widget.IntentAction;
import cn.dorlerio.icarbox.widget.TableView;
import cn.dorlerio.icarbox.widget.TravelItem;

import com.iflytek.cloud.SynthesizerListener;

public class TravelDininActivity extends StackActivity {

	final String tag = this.getClass().getSimpleName();
	boolean enabled = false;
	TableView table = null;
	/**
	 * Name and number pair that both menu actions read and that an edit result overwrites; it
	 * starts empty and is package-private, so the row listeners built with this activity can reach
	 * it.
	 */
	TextTriple contact = new TextTriple();

	/**
	 * Used by both action-bar buttons and registered with the app in onResume.
	 */
	Handler handler = new DininHandler(this);
	private SynthesizerListener speechListener = new DininSpeechListener(this);

	/**
	 * Can be run again: earlier items are cleared and the view is looked up afresh, so both
	 * onCreate and onActivityResult call it. An exception silently stops the rebuild partway.
	 */
	private void loadTable() {
		try {
			if (table != null) {
				table.clearItems();
				table = null;
			}
			table = (TableView) this.findViewById(R.id.tabView);
			DininItemClickListener iclk = new DininItemClickListener(this);
			DininItemLongClickListener ilclk = new DininItemLongClickListener(
					this);
			table.setOnTbvClickListener(iclk);
			table.setOnTbvLongClickListener(ilclk);
			// Needed so a long press on the table opens onCreateContextMenu.
			this.table.setOnCreateContextMenuListener(this);
			int cnt = theApp.getDininList().size();
			// Builds one arrow row per dining entry, using the first text as the title and the
			// second as the subtitle; an empty list gives an empty table.
			for (int i = 0; i < cnt; i++) {
				TextTriple item = theApp.getDininList().get(i);
				TravelItem t = new TravelItem(item.getFirst());
				t.setIconRes(R.drawable.travel_phone);
				t.setBadge(R.drawable.travel_dinin);
				t.setSubtitle(item.getSecond());
				this.table.addArrowItem(t);
			}
			// Rows are only shown after this call, once every row has been added.
			table.populateItems();
		} catch (Exception e) {
		}
	}

	final void speak(String speakText) {
		try {
			// Speech callbacks come back through this screen's own listener.
			theApp.getSpeechSynthesizer().startSpeaking(speakText,
					this.speechListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void stopSpeech() {
		try {
			theApp.getSpeechSynthesizer().stopSpeaking();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Only RESULT_OK with extras changes anything; a cancelled edit returns nothing and
			// `contact` stays as it was. requestCode is ignored because 1 is the only request this
			// screen makes.
			if (resultCode == RESULT_OK) {
				if (data != null && data.getExtras() != null) {
					String name = data.getExtras().getString("ContactName");
					String phone = data.getExtras().getString("ContactNumb");
					Log.d(tag, name);
					Log.d(tag, phone);
					contact.setFirst(name);
					contact.setSecond(phone);
					theApp.savePreferences();
					this.loadTable();
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		try {
			// The ids match those added in onCreateContextMenu; id 2 (Cancel) matches no case and
			// simply closes the menu.
			switch (item.getItemId()) {
			case 0:// Modify
			{
				String name = this.contact.getFirst();
				String phone = this.contact.getSecond();
				Intent intent = new Intent(this, TravelModifyActivity.class);
				intent.putExtra("ContactName", name);
				intent.putExtra("ContactNumb", phone);
				// The edited pair comes back in onActivityResult.
				startActivityForResult(intent, 1);
				this.overridePendingTransition(0, 0);
			}
				break;
			case 1:// Default
			{
				// Stored in the app's dining item and saved; the toast lists the title, name and
				// number on lines separated by CRLF.
				theApp.getDininItem().setFirst(this.contact.getFirst());
				theApp.getDininItem().setSecond(this.contact.getSecond());
				theApp.savePreferences();
				String title = this.getString(R.string.travel_dinin_default);
				String prompt = title + "\r\n" + this.contact.getFirst()
						+ "\r\n" + this.contact.getSecond();
				Toast toast = Toast.makeText(getApplicationContext(), prompt,
						Toast.LENGTH_LONG);
				toast.show();
			}
				break;
			}
		} catch (Exception e) {
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		try {
			// The window feature has to be requested before setContentView. Separate try blocks
			// keep one failed step from skipping the others.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.setContentView(R.layout.activity_travel_dinin);
		} catch (Exception e) {
		}
		// 设置标题
		try {
			ActionBarEx ac = (ActionBarEx) this.findViewById(R.id.actionBar);
			ac.setTitle(R.string.travel_dinin);
			// Id 0 for home and id 1 for the extra button; the handler decides what each one does.
			ac.setHomeAction(new IntentAction(handler,
					0, R.drawable.btn_back));
			ac.addAction(new IntentAction(handler,
					1, R.drawable.btn_empty));
		} catch (Exception e) {
		}
		// 设置音频管道
		try {
			// On this screen the volume keys change the music stream.
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		} catch (Exception e) {
		}
		// 加载联系人列表
		try {
			this.loadTable();
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		try {
			if (v == this.table) {
				String title = this.getString(R.string.travel_dinin);
				String title0 = this.getString(R.string.travel_modify);
				String title1 = this.getString(R.string.travel_default);
				String title2 = this.getString(R.string.travel_cancel);
				menu.setHeaderTitle(title);
				menu.add(0, 0, 0, title0);// 修改
				menu.add(0, 1, 1, title1);// 默认
				menu.add(0, 2, 2, title2);// 取消
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Speech is stopped before finishing so it does not outlive the screen. The key is
		// consumed either way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				this.stopSpeech();
				this.finish();
				this.overridePendingTransition(0, 0);
			} catch (Exception e) {
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public synchronized void onResume() {
		super.onResume();
		// Sets this screen as the app's UI handler each time it comes to the front.
		theApp.setUiHandler(handler);
	}
}
