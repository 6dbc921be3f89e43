package cn.dorlerio.icarbox;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TravelNewActivityTest {

	@Test
	public void modifiedEntrySurvivesRestart() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		prefs.edit().putInt("HotelSize", 1).putString("HotelNameItem0", "Old Inn").putString("HotelNumbItem0", "123")
				.commit();
		theApp.setPrefs(prefs);
		theApp.getHotelList().clear();
		theApp.loadPreferences();

		TravelNewActivity activity = Robolectric.buildActivity(TravelNewActivity.class).setup().get();
		ViewGroup rows = (ViewGroup) activity.findViewById(R.id.travel_tb1).findViewById(R.id.buttonsContainer);
		rows.getChildAt(0).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.set_update).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.edit_name)).setText("Grand Hotel");
		((EditText) edit.findViewById(R.id.edit_phone)).setText("010-5555");
		edit.findViewById(R.id.btn_travel_isdown).performClick();

		theApp.getHotelList().clear();
		theApp.loadPreferences();
		assertEquals(1, theApp.getHotelList().size());
		assertEquals("Grand Hotel", theApp.getHotelList().get(0).getFirst());
		assertEquals("010-5555", theApp.getHotelList().get(0).getSecond());
	}
}
