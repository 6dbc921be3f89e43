/*
 * Tests the voice assistant screen under Robolectric. A phone book provider stands in for the
 * contacts, and Microphone.say sets the sentence the mic button will hear. The helper say clicks
 * the mic, then keeps running the main looper until the chat rows, read by chatText, contain an
 * expected phrase. Each test then checks the started intent, the chat text or a saved flag. The
 * weather tests start a local IcarboxServer and point the icarbox.server property at it before
 * speaking.
 */
package cn.dorlerio.icarbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.iflytek.cloud.Microphone;
import com.iflytek.cloud.SpeechSynthesizer;

import icarboxserver.IcarboxServer;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The voice assistant's jobs, from a sentence the microphone hears to the call or the answer. */
@RunWith(RobolectricTestRunner.class)
public class SpeechSdkActivityTest {

	/** The phone book: one contact, 张三, with one number. */
	public static class Contacts extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		/**
		 * Selection and arguments are ignored. A query on the contacts table gets the id and name
		 * row, and any other URI gets the name and number row, so every lookup finds 张三 with
		 * 13800000001.
		 */
		@Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			if (uri.toString().startsWith(ContactsContract.Contacts.CONTENT_URI.toString())) {
				MatrixCursor c = new MatrixCursor(new String[] { "_id", "display_name" });
				c.addRow(new Object[] { "1", "张三" });
				return c;
			}
			MatrixCursor c = new MatrixCursor(new String[] { "display_name", "data1" });
			c.addRow(new Object[] { "张三", "13800000001" });
			return c;
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	private SpeechSdkActivity activity;

	@Before
	public void setUp() {
		// Registered under the contacts authority, so the activity's contact queries reach this
		// provider rather than an empty one.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		theApp.canCall = true; // a call or message of an earlier test blocks the next for 6 s
		// The synthesizer is put in place before the activity is built, so it is there from the
		// screen's first lifecycle call.
		theApp.setSpeechSynthesizer(SpeechSynthesizer.createSynthesizer(RuntimeEnvironment.getApplication(), null));
		activity = Robolectric.buildActivity(SpeechSdkActivity.class).setup().get();
	}

	/** Says the sentence into the mic and waits until the chat shows an answer containing `expected`. */
	private String say(String sentence, String expected) throws InterruptedException {
		Microphone.say(sentence);
		activity.findViewById(R.id.btnMic).performClick();
		String chat = "";
		// Waits at most 200 rounds of idling plus 20 ms, about 4 s. The text is returned even if
		// `expected` never showed up, so callers must assert on it themselves.
		for (int i = 0; i < 200 && !chat.contains(expected); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			chat = chatText();
		}
		return chat;
	}

	private String chatText() {
		StringBuilder text = new StringBuilder();
		ViewGroup chat = (ViewGroup) activity.findViewById(R.id.layScrView);
		// A row counts only if it is a ViewGroup whose first child is a TextView; each one adds
		// that text and a newline, and any other child is skipped.
		for (int i = 0; i < chat.getChildCount(); i++) {
			if (chat.getChildAt(i) instanceof ViewGroup && ((ViewGroup) chat.getChildAt(i)).getChildAt(0) instanceof TextView) {
				text.append(((TextView) ((ViewGroup) chat.getChildAt(i)).getChildAt(0)).getText()).append('\n');
			}
		}
		return text.toString();
	}

	@Test
	public void callingANameAsksThenDialsTheContactsNumber() throws Exception {
		String chat = say("打电话给张三", "为您呼叫张三");
		assertTrue(chat, chat.contains("为您呼叫张三"));
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The number comes from the provider's second cursor, which answers the phone lookup.
		assertEquals("tel:13800000001", call.getDataString());
	}

	@Test
	public void messageToANameOpensTheComposerForTheContactsNumber() throws Exception {
		// The wait phrase is the same one the call test uses; only the SENDTO intent and its smsto
		// number are asserted.
		say("发短信给张三", "为您呼叫张三");
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13800000001", sms.getDataString());
	}

	@Test
	public void aJokeIsToldFromTheAppsJokes() throws Exception {
		// The list is cut down to one joke, so whichever joke gets picked, it is this one.
		theApp.getJokes().clear();
		theApp.getJokes().add("一只企鹅走进了冰箱。");
		String chat = say("讲个笑话", "企鹅");
		assertTrue(chat, chat.contains("一只企鹅走进了冰箱。"));
	}

	@Test
	public void nothingSaidAsksToSayItAgainAndTheMicListensAgain() throws Exception {
		String again = activity.getString(R.string.speech_error_invalid_result);
		// An empty sentence should produce the invalid-result prompt. The later call shows that
		// the mic takes a new sentence after the failure.
		String chat = say("", again);
		assertTrue(chat, chat.contains(again));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnMic).getVisibility());
		say("打电话给张三", "为您呼叫张三");
		assertEquals("tel:13800000001", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void contactNamesUploadToTheLexiconIsRecorded() throws Exception {
		// Polls up to 100 times, 20 ms apart, for the success flag under ever_upload that records
		// the finished lexicon upload.
		for (int i = 0; i < 100 && !activity.getSharedPreferences("ever_upload", 0).getBoolean("success", false); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(activity.getSharedPreferences("ever_upload", 0).getBoolean("success", false));
	}

	@Test
	public void tappingAHelpGroupOpensAndClosesItsExamples() {
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.lstView);
		// A click on the first group header expands it, so row 1 becomes one of its examples; a
		// second click collapses the list back to three rows, where row 1 has no txtText.
		list.getChildAt(0).findViewById(R.id.layGroup).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.txtText)).getText().toString().contains("打电话给张三"));
		list.getChildAt(0).findViewById(R.id.layGroup).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, list.getChildCount());
		assertNull(list.getChildAt(1).findViewById(R.id.txtText));
	}

	@Test
	public void weatherQuestionIsAnsweredFromTheWeatherServer() throws Exception {
		// Port 0 takes any free port, and baseUrl reports the one that was chosen. The server is
		// stopped in finally so a failed assertion does not leave it running.
		IcarboxServer server = new IcarboxServer(0, new File("stubs/server-data"));
		server.start();
		System.setProperty("icarbox.server", server.baseUrl());
		try {
			String chat = say("查询上海的天气", "的天气是");
			assertTrue(chat, chat.contains("上海今天的天气是小雨。\n最高温度为13℃ , 最低温度为6℃。"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void weatherWithoutACityIsForTheLocatedCity() throws Exception {
		IcarboxServer server = new IcarboxServer(0, new File("stubs/server-data"));
		server.start();
		System.setProperty("icarbox.server", server.baseUrl());
		// The question names no city, so the answer has to come from this static field; it is
		// cleared in finally so later tests do not inherit 北京.
		MainActivity.cityName = "北京"; // what the main screen's location chain found
		try {
			String chat = say("明天会不会下雨", "的天气是");
			assertTrue(chat, chat.contains("北京明天的天气是多云。\n最高温度为6℃ , 最低温度为-4℃。"));
		} finally {
			MainActivity.cityName = "";
			server.stop();
		}
	}
}
