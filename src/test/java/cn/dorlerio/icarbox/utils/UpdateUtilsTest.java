/*
 * One test runs the update check as the More screen does. UserApi.checkVersion asks the ServerRule
 * server about version 1.0, UpdateUtils.showVersionDialog shows the offer, and a click on its
 * download button should start the package installer on a file as long as
 * stubs/server-data/icarbox-update.apk.
 */
package cn.dorlerio.icarbox.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.ServerRule;
import cn.dorlerio.icarbox.comm.MessageInfo;
import cn.dorlerio.icarbox.net.UserApi;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Update check as the More screen runs it: the offered version is shown, downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateUtilsTest {

	@Rule
	public final ServerRule rule = new ServerRule();

	@Test
	public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MessageInfo info = new UserApi(activity).checkVersion("1.0");
		// The note "true" marks that a newer version is offered.
		assertEquals("true", info.getNote());
		UpdateUtils.showVersionDialog(activity, info);
		Dialog offer = ShadowDialog.getLatestDialog();
		String text = ((TextView) offer.findViewById(R.id.txt_content)).getText().toString();
		// The dialog names the offered version, 1.1.
		assertTrue(text, text.contains("小安车宝1.1"));

		offer.findViewById(R.id.btn_isdown).performClick();
		Intent install = null;
		// The installer starts only after the download ends, so this polls up to 100 times, 50 ms
		// apart, idling the main looper each time.
		for (int i = 0; i < 100 && install == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			install = shadowOf(activity).getNextStartedActivity();
		}
		// The intent's type is the Android package MIME type.
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Equal lengths show the whole file was saved at the path the installer receives.
		assertEquals(new File("stubs/server-data/icarbox-update.apk").length(), new File(install.getData().getPath()).length());
	}
}
