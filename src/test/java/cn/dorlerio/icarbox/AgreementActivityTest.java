/*
 * Runs AgreementActivity under the zh qualifier and checks two things: that its WebView loaded the
 * Chinese agreement asset, and that the asset itself holds the expected Chinese text.
 */
package cn.dorlerio.icarbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The agreement page of the device language is loaded from the assets. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class AgreementActivityTest {

	@Test
	public void chineseAgreementIsShown() throws Exception {
		AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class).setup().get();
		// Robolectric's WebView shadow only records the last URL it was asked to load, so no page
		// is actually rendered.
		String url = shadowOf((WebView) activity.findViewById(R.id.webAgreement)).getLastLoadedUrl();
		assertEquals("file:///android_asset/agreement_zh.html", url);
		InputStream page = activity.getAssets().open("agreement_zh.html");
		// Decoding as UTF-8 keeps the Chinese characters intact for the contains check.
		assertTrue(new String(page.readAllBytes(), "UTF-8").contains("车宝"));
		page.close();
	}
}
