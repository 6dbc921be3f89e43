/*
 * Tests the travel list editor: long-press menus and the action-bar add dialog edit the hotel and
 * other lists, which are written to default shared preferences. Reloading through
 * theApp.loadPreferences after clearing the in-memory list stands in for an app restart. That lets
 * each test check what was actually saved.
 */
package cn.dorlerio.icarbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TravelNewActivityTest {

	/** One saved hotel, loaded as at the app's start. */
	static SharedPreferences oneSavedHotel() {
		// The keys are written with commit, which writes synchronously, and the list is cleared
		// before loading, so the loaded list holds exactly this one hotel.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		prefs.edit().putInt("HotelSize", 1).putString("HotelNameItem0", "Old Inn").putString("HotelNumbItem0", "123")
				.commit();
		theApp.setPrefs(prefs);
		theApp.getHotelList().clear();
		theApp.loadPreferences();
		return prefs;
	}

	@Test
	public void modifiedEntrySurvivesRestart() {
		oneSavedHotel();

		TravelNewActivity activity = Robolectric.buildActivity(TravelNewActivity.class).setup().get();
		ViewGroup rows = (ViewGroup) activity.findViewById(R.id.travel_tb1).findViewById(R.id.buttonsContainer);
		// A long press opens the row's menu dialog. set_update then opens the edit dialog, whose
		// confirm button saves the change.
		rows.getChildAt(0).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.set_update).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.edit_name)).setText("Grand Hotel");
		((EditText) edit.findViewById(R.id.edit_phone)).setText("010-5555");
		edit.findViewById(R.id.btn_travel_isdown).performClick();

		// The list is emptied and filled again only from preferences, so the assertions see what
		// was saved, not what stayed in memory.
		theApp.getHotelList().clear();
		theApp.loadPreferences();
		assertEquals(1, theApp.getHotelList().size());
		assertEquals("Grand Hotel", theApp.getHotelList().get(0).getFirst());
		assertEquals("010-5555", theApp.getHotelList().get(0).getSecond());
	}

	@Test
	public void modifiedEntrySurvivesRestartWhereTheDecimalMarkIsAComma() {
		Locale before = Locale.getDefault();
		// In the German locale the decimal mark is a comma. The steps run again to show the saved
		// entry still reads back correctly.
		Locale.setDefault(Locale.GERMANY);
		try {
			modifiedEntrySurvivesRestart();
		} finally {
			// The old default is restored in finally, so later tests do not run in the German
			// locale.
			Locale.setDefault(before);
		}
	}

	@Test
	public void actionBarAddMakesFirstEntry() {
		// All three lists start empty, so the new entry must end up as the only row of its table.
		theApp.getHotelList().clear();
		theApp.getDininList().clear();
		theApp.getAttractionList().clear();
		TravelNewActivity activity = Robolectric.buildActivity(TravelNewActivity.class).setup().get();
		((ViewGroup) activity.findViewById(R.id.layActions)).getChildAt(0).performClick();
		// Idling lets the category chooser dialog show before its list item is clicked.
		ShadowLooper.idleMainLooper();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(2); // 汽车服务
		Dialog add = ShadowDialog.getLatestDialog();
		((EditText) add.findViewById(R.id.edit_name)).setText("Car Care");
		((EditText) add.findViewById(R.id.edit_phone)).setText("400-800");
		add.findViewById(R.id.btn_travel_isdown).performClick();

		// The third travel table is the one expected to hold the item-2 category.
		ViewGroup rows = (ViewGroup) activity.findViewById(R.id.travel_tb3).findViewById(R.id.buttonsContainer);
		assertEquals(1, rows.getChildCount());
		assertEquals("Car Care", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void addDeleteAndDefaultAreSaved() {
		SharedPreferences prefs = oneSavedHotel();
		TravelNewActivity activity = Robolectric.buildActivity(TravelNewActivity.class).setup().get();
		ViewGroup rows = (ViewGroup) activity.findViewById(R.id.travel_tb1).findViewById(R.id.buttonsContainer);

		rows.getChildAt(0).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.set_add).performClick();
		Dialog add = ShadowDialog.getLatestDialog();
		((EditText) add.findViewById(R.id.edit_name)).setText("New Inn");
		((EditText) add.findViewById(R.id.edit_phone)).setText("456");
		add.findViewById(R.id.btn_travel_isdown).performClick();
		// The addition is appended at index 1, after the existing Old Inn at index 0.
		assertEquals("New Inn", prefs.getString("HotelNameItem1", ""));

		rows.getChildAt(0).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.set_delete).performClick();
		// The delete removes row 0, Old Inn, so the size goes from 2 back to 1 and New Inn becomes
		// row 0.
		assertEquals(1, prefs.getInt("HotelSize", 0));

		rows.getChildAt(0).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.set_default).performClick();
		// set_default copies row 0, now New Inn, into the separate HotelName and HotelNumb keys.
		assertEquals("New Inn", prefs.getString("HotelName", ""));
		assertEquals("456", prefs.getString("HotelNumb", ""));
	}
}
