/*
 * Shows three tables of travel contacts (hotel, dining and a third list) taken from the
 * application object, with dialogs for adding, editing, calling, deleting and setting a default
 * entry. onCreate builds the action bar and calls refreshTables, which reloads each table and
 * attaches listener objects that are given this activity. Those listeners can call back into the
 * dialog methods, ok and saveDefaultTravel. The dialogs and listeners share the state held in
 * travelInfo, travelType, contactName and contactPhone, along with the session flags and the
 * static fields. Speech output and Bluetooth commands go through small wrappers that print any
 * failure instead of throwing it.
 */
package cn.dorlerio.icarbox;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.comm.BtLinkManager;
import cn.dorlerio.icarbox.helper.UserSession;
import cn.dorlerio.icarbox.utils.TextTriple;
import cn.dorlerio.icarbox.widget.ActionBarEx;
import cn.dorlerio.icarbox.widget.IntentAction;
import cn.dorlerio.icarbox.widget.TravelItem;
import cn.dorlerio.icarbox.widget.TravelNewTableView;

import com.iflytek.cloud.SynthesizerListener;

public class TravelNewActivity extends StackActivity {
	final String className = this.getClass().getSimpleName();

	/**
	 * These start null and are set to the layout's table views on each reload, so they always
	 * point at the same three views once onCreate has run.
	 */
	private TravelNewTableView firstTable = null;
	private TravelNewTableView secondTable = null;
	private TravelNewTableView thirdTable = null;

	// 1 hotel, 2 dining, 3 car service: the category of the number being called.
	static int playCategory = 0;
	/**
	 * Holds the name and number most recently accepted by ok(); saveDefaultTravel only logs it and
	 * does not read the new values from it.
	 */
	TextTriple travelInfo = new TextTriple();
	Context context = this;
	boolean speaking = false;
	/**
	 * travelType is set by showTravelDialog, and contactName and contactPhone by
	 * showContactDialog, each just before its dialog's listeners are created.
	 */
	private String travelType, contactName, contactPhone;

	private UserSession prefs = UserSession.getInstance();

	static boolean flagC = false;
	static boolean flagD = false;
	static boolean flagE = false;

	/**
	 * 判断数字是否有效
	 */
	private static boolean isValidNumber(String num) {
		// Accepts a non-null, non-empty string made only of '+', '-', ',' and the ASCII digits '0'
		// to '9'. For example "+86-10,5" gives true, while "", null and "12a" give false.
		try {
			if (num != null) {
				int number = num.length();
				if (number >= 1) {
					for (int i = 0; i < number; i++) {
						char d = num.charAt(i);
						if ((d == '+') || (d == '-')
								|| (d == ',' || ((d >= 48) && (d <= 57)))) {
						} else if ((d == ',') && (i == 0)) {
						} else {
							return false;
						}
					}
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * The action bar items and the application object share this one handler; it is registered
	 * with the application in onResume.
	 */
	Handler handler = new TravelNewHandler(this);

	/**
	 * Sends the command to the car box over the Bluetooth link, as MainActivity does.
	 */
	final void sendCommand(int command) {
		// Any failure from the Bluetooth link is printed and dropped, so callers never see whether
		// the command was sent.
		try {
			BtLinkManager.getInstance().sendCommand(command);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void speak(String words) {
		try {
			// 合成
			theApp.getSpeechSynthesizer().startSpeaking(words, speechListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private SynthesizerListener speechListener = new NewSpeechListener(this);

	private void loadFirstTable() {
		TextTriple obj;
		try {
			// findViewById returns the same view each time, so the old items are cleared first;
			// without this a second refresh would show every entry twice.
			if (firstTable != null) {
				firstTable.clearItems();
				firstTable = null;
			}
			// The flag stays "1" only while this table loads, because refreshTables sets it back
			// to "0" right after.
			prefs.setFirstTableFlag("1");
			firstTable = (TravelNewTableView) findViewById(R.id.travel_tb1);

			HotelPlayClickListener eventList = new HotelPlayClickListener(this);
			HotelItemClickListener2 itemListener = new HotelItemClickListener2(this);
			HotelSelectListener selectListener = new HotelSelectListener(this);
			firstTable.setOncheckClickListener(itemListener);
			firstTable.setOnTbvClickListener(eventList);
			firstTable.setOnTbvLongClickListener(selectListener);

			// Each hotel entry gives one row, with its first text as the title, its second as the
			// subtitle and the default badge; a list of two entries gives two rows.
			int size = theApp.getHotelList().size();
			for (int i = 0; i < size; i++) {
				obj = theApp.getHotelList().get(i);
				TravelItem item = new TravelItem(obj.getFirst());
				item.setBadge(R.drawable.travel_default);
				item.setSubtitle(obj.getSecond());
				firstTable.addItem(item);
			}
			// Rows are added first and redrawn once at the end.
			firstTable.refreshItems();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors loadFirstTable for the dining list, using the dining listeners and the second flag.
	 */
	private void loadSecondTable() {
		TextTriple obj;
		try {
			if (secondTable != null) {
				secondTable.clearItems();
				secondTable = null;
			}
			prefs.setSecondTableFlag("1");
			secondTable = (TravelNewTableView) findViewById(R.id.travel_tb2);

			DininPlayClickListener eventList = new DininPlayClickListener(this);
			DininItemClickListener2 itemListener = new DininItemClickListener2(this);
			DininSelectListener selectListener = new DininSelectListener(this);
			secondTable.setOncheckClickListener(itemListener);
			secondTable.setOnTbvClickListener(eventList);
			secondTable.setOnTbvLongClickListener(selectListener);

			int size = theApp.getDininList().size();
			for (int i = 0; i < size; i++) {
				obj = theApp.getDininList().get(i);
				TravelItem item = new TravelItem(obj.getFirst());
				item.setBadge(R.drawable.travel_default);
				item.setSubtitle(obj.getSecond());
				secondTable.addItem(item);
			}
			secondTable.refreshItems();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors loadFirstTable for the attraction list, using the attraction listeners and the third
	 * flag.
	 */
	private void loadThirdTable() {
		TextTriple obj;
		try {
			if (thirdTable != null) {
				thirdTable.clearItems();
				thirdTable = null;
			}
			prefs.setThirdTableFlag("1");
			thirdTable = (TravelNewTableView) findViewById(R.id.travel_tb3);

			AttraPlayClickListener eventList = new AttraPlayClickListener(this);
			AttraItemClickListener2 itemListener = new AttraItemClickListener2(this);
			AttraSelectListener selectListener = new AttraSelectListener(this);
			thirdTable.setOncheckClickListener(itemListener);
			thirdTable.setOnTbvClickListener(eventList);
			thirdTable.setOnTbvLongClickListener(selectListener);

			int size = theApp.getAttractionList().size();
			for (int i = 0; i < size; i++) {
				obj = theApp.getAttractionList().get(i);
				TravelItem item = new TravelItem(obj.getFirst());
				item.setBadge(R.drawable.travel_default);
				item.setSubtitle(obj.getSecond());
				thirdTable.addItem(item);
			}
			thirdTable.refreshItems();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void stopSpeaking6() {
		try {
			// 停止合成
			theApp.getSpeechSynthesizer().stopSpeaking();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rejects an empty name or one longer than 16 characters, then a number that fails
	 * isValidNumber, showing a toast either way. Only on success does it store both values in
	 * travelInfo, save the preferences and return true. A null name throws, which ends in the
	 * failure toast and a false result.
	 */
	final boolean ok(String contactName, String contactNumber,
			Context context) {
		try {
			if (contactName.equals("") || (contactName.length() > 16)) {
				Toast.makeText(context, R.string.travel_name_error,
						Toast.LENGTH_LONG).show();
			} else if (!isValidNumber(contactNumber)) {
				Toast.makeText(context, R.string.travel_number_error,
						Toast.LENGTH_LONG).show();
			} else {
				travelInfo.setFirst(contactName);
				travelInfo.setSecond(contactNumber);
				theApp.savePreferences();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "修改失败", Toast.LENGTH_LONG).show();
		}
		return false;
	}

	/**
	 * All three flags are cleared first, and each is reset after its table loads, so all end at
	 * "0" and at most one is "1" at any moment.
	 */
	public void refreshTables() {
		prefs.setFirstTableFlag("0");
		prefs.setSecondTableFlag("0");
		prefs.setThirdTableFlag("0");
		loadFirstTable();
		prefs.setFirstTableFlag("0");
		loadSecondTable();
		prefs.setSecondTableFlag("0");
		loadThirdTable();
		prefs.setThirdTableFlag("0");
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	public final void showTravelDialog(Context context, String travel_Type) {
		// The three dialogs share this setup: centred vertically, full width, height fitted to
		// content, and closed by a touch outside.
		Dialog dialog = new Dialog(context, R.style.dialog_style);
		dialog.setContentView(R.layout.layout_settravel_dialog);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER_VERTICAL);
		window.setWindowAnimations(R.style.UpdateTravelAnim);
		window.setLayout(WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(true);

		// travel_Type must be non-null, because equals is called on it outside any try. A type
		// other than the three known ones keeps the layout's own title.
		this.travelType = travel_Type;
		TextView txt_servicetitle = (TextView) dialog
				.findViewById(R.id.txt_title);
		EditText et_name = (EditText) dialog.findViewById(R.id.edit_name);
		EditText et_phone = (EditText) dialog.findViewById(R.id.edit_phone);
		if (this.travelType.equals("Hotel")) {
			txt_servicetitle.setText("酒店预订");
		} else if (this.travelType.equals("Dinin")) {
			txt_servicetitle.setText("餐饮预订");
		} else if (this.travelType.equals("Attra")) {
			txt_servicetitle.setText("汽车服务");
		}

		dialog.findViewById(R.id.btn_travel_cancel).setOnClickListener(
				new CloseDialogListener(this, dialog));
		// The confirm button gets both edit fields, the type and the title view, so the listener
		// can read the input when it is pressed.
		dialog.findViewById(R.id.btn_travel_isdown)
				.setOnClickListener(
						new AddContactClickListener(this, et_name, et_phone,
								context, travel_Type, txt_servicetitle, dialog));
		dialog.show();
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	public final void showContactDialog(Context context, String name,
			String phone) {
		Dialog dialog = new Dialog(context, R.style.dialog_style);
		dialog.setContentView(R.layout.layout_settravel_dialog);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER_VERTICAL);
		window.setWindowAnimations(R.style.UpdateTravelAnim);
		window.setLayout(WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(true);

		// The same layout is reused for editing and filled with the given name and phone; the
		// title is left as the layout sets it.
		this.contactName = name;
		this.contactPhone = phone;
		EditText et_name = (EditText) dialog.findViewById(R.id.edit_name);
		EditText et_phone = (EditText) dialog.findViewById(R.id.edit_phone);
		et_name.setText(contactName);
		et_phone.setText(contactPhone);

		dialog.findViewById(R.id.btn_travel_cancel).setOnClickListener(
				new CancelDialogListener(this, dialog));
		dialog.findViewById(R.id.btn_travel_isdown).setOnClickListener(
				new EditSaveListener(this, et_name, et_phone, context, dialog));
		dialog.show();
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	public void showItemMenu(Context context, String put_title,
			String travel_name, String travel_num, String travel_other,
			int data_pos) {
		// 实例化dialog
		Dialog dialog = new Dialog(context, R.style.dialog_style);
		dialog.setContentView(R.layout.layout_item_right_set_dialog);

		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER_VERTICAL);
		window.setWindowAnimations(R.style.UpdateTravelAnim);
		window.setLayout(WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(true);

		TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
		TextView txt_set_d = (TextView) dialog.findViewById(R.id.set_default);
		TextView txt_set_u = (TextView) dialog.findViewById(R.id.set_update);
		TextView txt_set_a = (TextView) dialog.findViewById(R.id.set_add);
		TextView txt_set_e = (TextView) dialog.findViewById(R.id.set_delete);

		// Each row of the menu is wired by view id: delete gets the entry and its position, "add"
		// gets the call listener, "default" gets the confirm listener, and "update" gets the
		// edit-dialog listener.
		txt_title.setText(put_title);

		txt_set_e.setOnClickListener(new DeleteContactClickListener(this,
				travel_other, data_pos, dialog, context));

		txt_set_a.setOnClickListener(new CallClickListener(this, context,
				travel_other, dialog));

		txt_set_d.setOnClickListener(new ConfirmClickListener(this,
				travel_other, travel_name, travel_num, dialog));

		txt_set_u.setOnClickListener(new ConfirmDialogListener(this, context,
				travel_name, travel_num, dialog));

		dialog.show();
	}

	/**
	 * Writes the new default into both the app object and the session, then rebuilds all tables so
	 * the change shows at once, and saves. A type other than the three known ones changes nothing.
	 */
	public void saveDefaultTravel(String travelType, String travelName,
			String travelPhone) {
		// travelType must be non-null, because this comparison sits outside the try blocks.
		if (travelType.equals("Dinin")) {
			try {
				theApp.getDininItem().setFirst(travelName);
				theApp.getDininItem().setSecond(travelPhone);
				String key = getString(R.string.travel_dinin_default);
				// This logs travelInfo, which matches the new values only if ok() last accepted
				// the same name and number.
				Log.e("默认设置", key + "\r\n" + travelInfo.getFirst() + "\r\n"
						+ travelInfo.getSecond());
				// 写入到内存
				prefs.setDininName(travelName);
				prefs.setDininPhone(travelPhone);
				Log.e("默认设置",
						prefs.getDininName() + prefs.getDininPhone() + "2");
				// Rebuilding all three tables makes the new default show at once.
				refreshTables();
			} catch (Exception e) {
				// The app object may already hold the new values here, and savePreferences below
				// still runs, so a partial change can be saved.
				Toast.makeText(getApplicationContext(), "修改失败",
						Toast.LENGTH_LONG).show();
			}
		} else if (travelType.equals("Attra")) {
			try {
				theApp.getAttractionItem().setFirst(travelName);
				theApp.getAttractionItem().setSecond(travelPhone);
				String key = getString(R.string.travel_attra_default);
				Log.e("内存存储", key + "\r\n" + travelInfo.getFirst() + "\r\n"
						+ travelInfo.getSecond());
				// 写入到内存
				prefs.setAttraName(travelName);
				prefs.setAttraPhone(travelPhone);
				Log.e("内存存储",
						prefs.getAttraName() + prefs.getAttraPhone() + "2");
				refreshTables();
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "修改失败",
						Toast.LENGTH_LONG).show();
			}
		} else if (travelType.equals("Hotel")) {
			try {
				theApp.getHotelItem().setFirst(travelName);
				theApp.getHotelItem().setSecond(travelPhone);
				String key = getString(R.string.travel_hotel_default);
				Log.e("默认设置", key + "\r\n" + travelInfo.getFirst() + "\r\n"
						+ travelInfo.getSecond());

				// 写入到内存
				prefs.setHotelName(travelName);
				prefs.setHotelPhone(travelPhone);
				Log.e("内存存储",
						prefs.getHotelName() + prefs.getHotelPhone() + "2");
				refreshTables();
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "修改失败",
						Toast.LENGTH_LONG).show();
			}
		}
		// This runs for every type, even unknown ones and after a failure.
		theApp.savePreferences();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// The no-title feature has to be requested before setContentView, and failures in
			// either call are ignored.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_newtravel);
		} catch (Exception e) {
		}

		try {
			ActionBarEx actionBar = (ActionBarEx) this.findViewById(R.id.actionBar);
			actionBar.setTitle(R.string.travel_cb);
			// Both actions post to the same handler and are told apart by the numbers 0 and 1.
			actionBar.setHomeAction(new IntentAction(handler,
					0, R.drawable.btn_back));
			actionBar.addAction(new IntentAction(handler,
					1, R.drawable.btn_add));
		} catch (Exception e) {
		}

		try {
			refreshTables();
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			// Back closes the screen with no transition animation and consumes the key; other keys
			// go to the superclass. If the close fails, the event still counts as handled.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				this.finish();
				this.overridePendingTransition(0, 0);
				return true;
			}
		} catch (Exception e) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public synchronized void onResume() {
		super.onResume();
		// Each time the screen resumes, its handler is handed to the application object again,
		// replacing whatever handler it held before.
		theApp.setUiHandler(handler);
	}
}
