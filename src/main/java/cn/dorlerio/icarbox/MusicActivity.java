/*
 * Runs a music screen built around a mic button and a scrolling panel of text bubbles. Tapping the
 * mic starts `recognizer` with a new timestamped .pcm file, and tapping again stops it. The `c`
 * callbacks `a(...)` turn volume into wave images through handler messages and hand errors and
 * track results to posted runnables. `searchAndDownload` turns a singer and song into an HTTP
 * query, `parseUrls` reads two URLs from the XML reply, and a download thread then writes the file
 * into the music directory once the path check passes. `addBubble` and `speak` show and voice
 * every status message, and the `recording` flag is kept in step by `toggleRecording`, `onClick`
 * and `onStop`.
 */
package cn.dorlerio.icarbox;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.widget.ActionBarEx;
import cn.dorlerio.icarbox.widget.ExpandableItem;
import cn.dorlerio.icarbox.widget.IntentAction;
import cn.dorlerio.icarbox.widget.SpeechListAdapter;

import com.iflytek.cloud.SpeechUnderstander;
import com.iflytek.cloud.SynthesizerListener;
import com.voicedragon.musicclient.DoresoMusicTrack;
import com.voicedragon.musicclient.c;
import com.voicedragon.musicclient.d;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MusicActivity extends StackActivity implements View.OnClickListener, c {
	/**
	 * Log tag used by every Log.d call in this class.
	 */
	private final String tag = "MusicActivity";
	
	/****************************
	 * ATTRIBUTES
	 ****************************/
	
	int volume = 0;
	/**
	 * Last code received by the error callback `a(int, String)`, stored before
	 * `ResetPlaybackRunnable` is posted.
	 */
	int errorCode = 0;
	/**
	 * True between a start and a stop of the recognizer; `toggleRecording`, the pressed-mic click
	 * and `onStop` all keep it in step with the button state.
	 */
	boolean recording = false;
	/**
	 * Every shown path sets this back to false; none sets it true.
	 */
	boolean stopping = false;
	/**
	 * Set to true just before `startDownload` is called from `searchAndDownload`.
	 */
	boolean downloading = false;
	/**
	 * Replaced with a new timestamped file each time `toggleRecording` starts the recognizer.
	 */
	private File pcmFile = null;
	/**
	 * Empty until `onCreate` sets it to a directory path ending in "/", so file names can be
	 * appended directly.
	 */
	private String saveDir = "";
	/**
	 * Read by `searchAndDownload`, which does nothing until both singer and song are non-empty.
	 */
	String singer = "";
	String song = "";
	/**
	 * These three defaults stay in place only if the resource lookups in `onCreate` fail.
	 */
	String nullText = "<Null>";
	String singerLabel = "Singer name:";
	String songLabel = "Song name:";
	
	private ImageView waveLeft = null;
	private ImageView waveRight = null;
	ImageButton micButton = null;
	ImageButton micPressedButton = null;
	ScrollView scrollView = null;
	private LinearLayout scrollContent = null;
	LinearLayout micWaitLayout = null;
	ProgressDialog progressDialog = null;
	
	/**
	 * Created in `onCreate` and given this activity through `recognizer.a(this)`; toggling, the
	 * callbacks and `onStop` call it.
	 */
	private d recognizer = null;
	private ExpandableListView resultList = null;
	private SpeechListAdapter adapter = null;
	private SpeechUnderstander understander = null;
	
	/**
	 * Pool of at most 3 simultaneous streams on the music stream; filled by `loadSounds` and
	 * released in `onDestroy`.
	 */
	private SoundPool soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
	/**
	 * Maps the prompt index (0, 1, 2) to the sample id returned by `SoundPool.load`.
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
	
	Handler handler = new MusicActivityHandler(this);
	
	/****************************
	 * HELPERS
	 ****************************/
	
	/**
	 * Split a String with the specified delimiter
	 */
	private int split(String v, String delimiter, List<String> list) {
		// Fills `list` with the pieces between delimiters and returns how many there are. Example:
		// "x,A,B" with "," gives next=1 → "x", prev=2, next=3 → "A", prev=4, next=-1, then the
		// tail "B" is added, returning 3. A string with no delimiter returns 0, not 1. A trailing
		// delimiter adds no empty last piece ("a," gives 1). If `list` is null the pieces go into
		// a local list that the caller never sees, so only the count comes back. Any exception
		// also yields 0.
		int size = 0;
		
		int length = 0;
		int delimiterLength = 0;
		
		try {
			if (v != null && delimiter != null) {
				length = v.length();
				delimiterLength = delimiter.length();
				if (length > 0 && delimiterLength > 0) {
					if (list != null) {
						list.clear();
					}
					else {
						list = new ArrayList<String>();
					}
					int prev = 0;
					int next = v.indexOf(delimiter);
					if (next != -1) {
						while (next != -1 && prev >= 0 && next < length) {
							list.add(v.substring(prev, next));
							prev = delimiterLength + next;
							next = v.indexOf(delimiter, prev);
						}
						if (prev < length) {
							list.add(v.substring(prev));
						}
						size = list.size();
					}
				}
			}
		}
		catch (Exception e) {}
		
		return size;
	}
	
	/**
	 * Check that a file path resolves to a location inside the given directory
	 */
	private boolean isInsideDir(String dir, String path) {
		// Canonical paths resolve ".." and symbolic links before comparing. Appending the
		// separator stops "/sd/music2/f" from matching base "/sd/music". Example: dir "/sd/music"
		// and path "/sd/music/../f.mp3" resolve to "/sd/f.mp3", which lacks the prefix
		// "/sd/music/", so the result is false. An IOException also gives false.
		try {
			String base = new File(dir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		}
		catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Play short sound
	 */
	void playSound(int index) {
		// Index 0, 1 or 2 as filled by `loadSounds`. Any other index unboxes a null Integer, and
		// the resulting exception is swallowed so nothing plays. The arguments are full left and
		// right volume, priority 1, no loop and normal rate. SoundPool loads samples
		// asynchronously, so a call made right after loading may be silent.
		try {
			if (soundPool != null && soundIds != null) {
				int soundId = soundIds.get(index);
				soundPool.play(soundId, 1, 1, 1, 0, 1);
			}
		}
		catch (Exception e) {}
	}
	
	
	/**
	 * Post a debug/trace message. 
	 */
	private void postStatus(String msg) {
		// Hands the text to `LogMessageRunnable`, which runs on the main thread; any failure to
		// post is ignored.
		try {
			runOnUiThread(new LogMessageRunnable(this, msg));	// You can only change UI in main thread.
		}
		catch (Exception e) {}
	}
	
	/**
	 * Parse XML response to URLs.
	 */
	private String[] parseUrls(InputStream is) {
		// Expects a root with a "count" element; when count is not "0", it reads the first "url"
		// and the first "durl" element, each with "encode" and "decode" children. Each URL is the
		// encode text up to and including its last '/', plus the decode text cut before its last
		// '&'. Example: encode "h/p/q" and decode "f.mp3&x=1" give idx=3, so the result is "h/p/"
		// + "f.mp3" = "h/p/f.mp3". It returns {url, durl}, or null on count "0", on null input or
		// on any exception, including a child node that is not an Element, which makes the cast
		// throw.
		String[] urls = null;
		
		if (is != null) {
			try {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(is);
				Element docEle = doc.getDocumentElement();
				if (docEle != null) {
					Element countElem = (Element) docEle.getElementsByTagName("count").item(0);
					String countValue = countElem.getFirstChild().getNodeValue();
					if (!countValue.equals("0")) {
						NodeList encodeDecodes = null;
						String encode = "";
						String decode = "";
						encodeDecodes = docEle.getElementsByTagName("url").item(0).getChildNodes();
						int edLength = encodeDecodes.getLength();
						Element encodeElem = null;
						Element decodeElem = null;
						for (int i = 0; i < edLength; i++) {
							String name = "";
							
							Element e = (Element) encodeDecodes.item(i);
							if (e != null) {
								name = e.getNodeName();
							}
							if (name != null && name.equals("encode")) {
								encodeElem = e;
							}
							if (name != null && name.equals("decode")) {
								decodeElem = e;
							}
							if (encodeElem != null && decodeElem != null) {
								break;
							}
						}
						if (encodeElem != null) {
							encode = encodeElem.getFirstChild().getNodeValue();
						}
						if (decodeElem != null) {
							decode = decodeElem.getFirstChild().getNodeValue();
						}
						// If encode has no '/', idx is -1 and the prefix is empty, so the URL is
						// the decode text alone.
						int idx = encode.lastIndexOf("/");
						String original = encode.substring(0, idx + 1) + decode;
						String legal = null;
						if (decode.lastIndexOf("&") != -1) {
							legal = encode.substring(0, idx + 1) + decode.substring(0, decode.lastIndexOf("&"));
						}
						else {
							legal = original;
						}
						
						NodeList encodeDecodes2 = null;
						String encode2 = "";
						String decode2 = "";
						encodeDecodes2 = docEle.getElementsByTagName("durl").item(0).getChildNodes();
						int edLength2 = encodeDecodes2.getLength();
						Element encodeElem2 = null;
						Element decodeElem2 = null;
						for (int i = 0; i < edLength2; i++) {
							String name2 = "";
							
							Element e2 = (Element) encodeDecodes2.item(i);
							if (e2 != null) {
								name2 = e2.getNodeName();
							}
							if (name2 != null && name2.equals("encode")) {
								encodeElem2 = e2;
							}
							if (name2 != null && name2.equals("decode")) {
								decodeElem2 = e2;
							}
							if (encodeElem2 != null && decodeElem2 != null) {
								break;
							}
						}
						if (encodeElem2 != null) {
							encode2 = encodeElem2.getFirstChild().getNodeValue();
						}
						if (decodeElem2 != null) {
							decode2 = decodeElem2.getFirstChild().getNodeValue();
						}
						int idx2 = encode2.lastIndexOf("/");
						String original2 = encode2.substring(0, idx2 + 1) + decode2;
						String legal2 = null;
						if (decode2.lastIndexOf("&") != -1) {
							legal2 = encode2.substring(0, idx2 + 1) + decode2.substring(0, decode2.lastIndexOf("&"));
						}
						else {
							legal2 = original2;
						}
						urls = new String[2];
						urls[0] = legal;
						urls[1] = legal2;
						Log.d(tag, urls[0]);
						Log.d(tag, urls[1]);
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return urls;
	}
	
	/**
	 * Search song from default music site. 
	 */
	private String[] searchSong(String singerName, String songName) {
		// Returns two URLs only when both names are non-empty and the reply parses to exactly two
		// entries; every other outcome, exceptions included, is null.
		String[] urls = null;
		
		try {
			if (singerName != null && singerName.length() >= 1 && songName != null && songName.length() >= 1) {
				String urlPattern = IcarboxConstants.serverUrl("http://box.zhangmen.baidu.com/x?op=12&count=1&title={NAME}$${ARTIST}$$$$");
				String name = encode(songName);
				String artist = encode(singerName);
				// URLEncoder turns spaces into '+', and the replaceAll rewrites them to "%20".
				// Example: "a b" → "a+b" → "a%20b". A literal plus in a name was already encoded
				// as "%2B", so it is unaffected.
				urlPattern = urlPattern.replace("{NAME}", name).replace("{ARTIST}", artist).replaceAll("\\+", "%20");
				String url = urlPattern;
				// `openStream` returns null on failure, and `parseUrls(null)` then returns null,
				// so a network error ends in the "no result" path.
				InputStream is = openStream(url);
				urls = parseUrls(is);
				if (is != null) {
					is.close();
				}
				if (urls != null && urls.length == 2) {
					Log.d(tag, urls[0]);
					Log.d(tag, urls[1]);
				}
				else {
					urls = null;
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return urls;
	}
	
	/**
	 * Toggle stop/start recording. 
	 */
	final void toggleRecording() {
		// Starting clears `stopping`, stops any speech, sends message 9 with arg1 0, then blocks
		// the calling thread for 200 ms before posting the secondary panel. Only after that is a
		// new pcm file named saveDir + current millis + ".pcm" handed to `recognizer.start`.
		// Stopping sends message 9 with arg1 1, posts the primary panel and stops the recognizer
		// before `onPromptEnd`. The flag flips before the message is sent in both branches, and
		// all exceptions are swallowed.
		try {
			stopping = false;
			if (!recording) {
				stopSpeaking4();
				onPromptStart();
				recording = true;
				
				Message msg = handler.obtainMessage();
				msg.what = 9;
				msg.arg1 = 0;
				handler.sendMessage(msg);
				
				try {
					Thread.sleep(200);
				}
				catch (Exception e) {}
				
				try {
					handler.post(new ShowSecondaryPanelRunnable(this));
				}
				catch (Exception e) {}
				
				pcmFile = new File(saveDir + System.currentTimeMillis() + ".pcm");
				recognizer.start(pcmFile);
			}
			else {
				recording = false;
				
				Message msg = handler.obtainMessage();
				msg.what = 9;
				msg.arg1 = 1;
				handler.sendMessage(msg);
				
				try {
					handler.post(new ShowPrimaryPanelRunnable(this));
				}
				catch (Exception e) {}
				
				recognizer.stop();

				onPromptEnd();
			}
		}
		catch (Exception e) {}
	}
	
	/**
	 * Show and speak the error message. 
	 */
	void showError(int errorCode) {
		// Only the listed codes map to a string. Any other code, such as 4007 or 4014, leaves the
		// message empty, so nothing is shown or spoken.
		try {
			String message = "";
			
			switch (errorCode) {
			case 4001:
				message = getString(R.string.music_error_netword_unavailable);
				break;
			case 4002:
				message = getString(R.string.music_error_connect_error);
				break;
			case 4003:
				message = getString(R.string.music_error_service_init_fail);
				break;
			case 4004:
				message = getString(R.string.music_error_record_init_fail);
				break;
			case 4005:
				message = getString(R.string.music_error_write_file_error);
				break;
			case 4006:
				message = getString(R.string.music_error_file_not_found);
				break;
			case 4011:
				message = getString(R.string.music_error_invalid_key);
				break;
			case 4012:
				message = getString(R.string.music_error_no_result);
				break;
			case 4013:
				message = getString(R.string.music_error_service_unavailable);
				break;
			case 4017:
				message = getString(R.string.music_error_data_too_large);
				break;
			case 4018:
				message = getString(R.string.music_error_invalid_cmd);
				break;
			case 4019:
				message = getString(R.string.music_error_server_not_connect);
				break;
			}
			
			if (!message.equals("")) {
				addBubble(message);
				speak(message);
			}
		}
		catch (Exception e) {}
	}
	
	/**
	 * Add suggestion balloon to the panel. 
	 */
	void addBubble(String text) {
		// The text picks one of four layouts, tested in order. Text containing '#' becomes a
		// two-line bubble: main text before the first '#', sub text after it. Otherwise text
		// containing the first literal gets a clickable icon wired to `PlayButtonClickListener`,
		// text containing the second literal gets a warning icon, and anything else is a plain
		// single line. Because '#' is tested first, text with a '#' always takes the two-line
		// form. The method touches views directly, so it must run on the UI thread; a call from
		// another thread throws and is silently swallowed.
		try {
			Resources res = getResources();
			int height = (int) res.getDimension(R.dimen.speech_layheight);
			int height2 = (int) res.getDimension(R.dimen.speech_imgheight);
			int left1 = (int) res.getDimension(R.dimen.speech_txt1left);
			int left2 = (int) res.getDimension(R.dimen.speech_txt2left);
			int radius = (int) res.getDimension(R.dimen.speech_imgmargin);
			int margin1 = (int) res.getDimension(R.dimen.speech_margin1);
			int margin0 = (int) res.getDimension(R.dimen.speech_margin0);
			int margin2 = (int) res.getDimension(R.dimen.speech_margin2);
			int margin4 = (int) res.getDimension(R.dimen.speech_margin4);
			int margin5 = (int) res.getDimension(R.dimen.speech_margin5);
			int margin6 = (int) res.getDimension(R.dimen.speech_margin6);
			int margin7 = (int) res.getDimension(R.dimen.speech_margin7);
			int margin8 = (int) res.getDimension(R.dimen.speech_margin8);
			int margin9 = (int) res.getDimension(R.dimen.speech_margin9);
			int margin10 = (int) res.getDimension(R.dimen.speech_margin10);
			final LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, height);
			final LayoutParams lp2 = new LayoutParams(LayoutParams.FILL_PARENT, height);
			final LayoutParams lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			final LayoutParams lp4 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			final LayoutParams lp5 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			final LayoutParams lp6 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			final LayoutParams lp7 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(margin0, radius, margin0, radius);
			// Where gravity is assigned twice, only the second value, LEFT, is kept.
			lp.gravity = Gravity.CENTER;
			lp5.setMargins(margin10, 0, 0, 0);
			lp5.gravity = Gravity.CENTER;
			lp5.gravity = Gravity.LEFT;
			lp6.setMargins(margin9, 0, 0, 0);
			lp6.gravity = Gravity.CENTER;
			lp6.gravity = Gravity.LEFT;
			lp7.setMargins(left2, 0, 0, 0);
			lp7.gravity = Gravity.CENTER;
			lp3.setMargins(left1, 0, 0, 0);
			lp3.gravity = Gravity.CENTER;
			lp3.gravity = Gravity.LEFT;
			// lp4 is the square icon slot: both width and height are set to the image-height
			// dimension.
			lp4.setMargins(margin10, radius, radius, radius);
			lp4.width = height2;
			lp4.height = height2;
			lp4.gravity = Gravity.CENTER;
			lp2.setMargins(margin0, radius, margin0, radius);
			lp2.gravity = Gravity.CENTER;
			LinearLayout layBubble = new LinearLayout(this);
			TextView tvMain = null;
			TextView tvSub = null;
			ImageView imgIcon = null;
			if (text.indexOf("#") != -1) {
				
				// two lines: main text before '#', sub text after it
				String main = text.substring(0, text.indexOf("#"));
				String sub = text.substring(text.indexOf("#") + 1, text.length());
				
				tvMain = new TextView(this);
				tvMain.setLayoutParams(lp5);
				tvMain.setText(main);
				tvMain.setTextAppearance(this, R.style.SpeechAnswer);
				tvMain.setTextSize(15);
				
				tvSub = new TextView(this);
				tvSub.setLayoutParams(lp6);
				tvSub.setText(sub);
				tvSub.setTextAppearance(this, R.style.SpeechAnswer);
				tvSub.setTextSize(13);
				
				layBubble.setLayoutParams(lp);
				layBubble.setOrientation(LinearLayout.VERTICAL);
				layBubble.setGravity(Gravity.CENTER_VERTICAL);
				layBubble.setBackgroundResource(R.drawable.speech_logo_shape2);
				
				layBubble.addView(tvMain);
				layBubble.addView(tvSub);
			} else if (text.indexOf("下载") != -1) {
				imgIcon = new ImageView(this);
				imgIcon.setLayoutParams(lp4);
				imgIcon.setBackgroundResource(R.drawable.music_down_icon);
				
				tvMain = new TextView(this);
				tvMain.setLayoutParams(lp7);
				tvMain.setText(text);
				tvMain.setTextAppearance(this, R.style.SpeechLine);
				tvMain.setTextSize(15);
				
				layBubble.setLayoutParams(lp2);
				layBubble.setGravity(Gravity.CENTER_VERTICAL);
				layBubble.setOrientation(LinearLayout.HORIZONTAL);
				layBubble.setBackgroundResource(R.drawable.speech_logo_shape);
				
				layBubble.addView(imgIcon);
				layBubble.addView(tvMain);
				
				// listen to play
				imgIcon.setOnClickListener(new PlayButtonClickListener(this));
			} else if (text.indexOf("没有匹配") != -1) {
				imgIcon = new ImageView(this);
				imgIcon.setLayoutParams(lp4);
				imgIcon.setBackgroundResource(R.drawable.music_warnning);
				
				tvMain = new TextView(this);
				tvMain.setLayoutParams(lp7);
				tvMain.setText(text);
				tvMain.setTextAppearance(this, R.style.SpeechLine);
				tvMain.setTextSize(15);
				
				layBubble.setLayoutParams(lp2);
				layBubble.setGravity(Gravity.CENTER_VERTICAL);
				layBubble.setOrientation(LinearLayout.HORIZONTAL);
				layBubble.setBackgroundResource(R.drawable.speech_logo_shape);
				
				layBubble.addView(imgIcon);
				layBubble.addView(tvMain);

			}else {
				tvMain = new TextView(this);
				tvMain.setLayoutParams(lp7);
				tvMain.setText(text);
				tvMain.setTextAppearance(this, R.style.SpeechAnswer);
				tvMain.setTextSize(15);
				
				layBubble.setLayoutParams(lp);
				layBubble.setGravity(Gravity.CENTER_VERTICAL);
				layBubble.setOrientation(LinearLayout.HORIZONTAL);
				layBubble.setBackgroundResource(R.drawable.speech_logo_shape2);
				
				layBubble.addView(tvMain);
			}
			
			// Bubbles are only appended, never removed. Scrolling is posted rather than done here
			// so it runs after the new bubble has been laid out.
			scrollContent.addView(layBubble);
			handler.post(new ScrollToBottomRunnable(this));
		}
		catch (Exception e) {}
	}
	
	/**
	 * Show progress dialog and start downloading thread. 
	 */
	private void startDownload(final String url, final String path) {
		// Dismissing the previous dialog first keeps at most one progress dialog open. The dialog
		// can be cancelled by the user, and `DownloadThread` receives the URL and target path.
		try {
			String msg = getString(R.string.music_downloading);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			progressDialog = ProgressDialog.show(this, "", msg);
			progressDialog.setCancelable(true);
			new DownloadThread(this, url, path).start();
		}
		catch (Exception e) {}
	}
	
	/**
	 * Set up the list content. 
	 */
	private void setupList() {
		// Builds an adapter holding a single item. It then fixes the list height to the sum of the
		// measured row heights plus (n-1) divider heights, so the list shows all rows at full
		// size. Example: one row measuring 80 px gives 80 + 0 = 80.
		try {
			adapter = new SpeechListAdapter(this);
			
			// only single item here
			{
				ExpandableItem ei = new ExpandableItem();
				ei.setTitle(getString(R.string.music_sing));
				ei.setSubtitle(getString(R.string.music_sing_a_song));
				ei.setIcon(R.drawable.speech_focus_music);
				ei.setColor(Color.WHITE);
				adapter.getItems().add(ei);
			}
				
			resultList.setAdapter(adapter);
			
			// no group indicator; size the list to fit all its items
			resultList.setGroupIndicator(null);
		    // This local `adapter` shadows the field and is whatever `getAdapter()` returns for
		    // the expandable list.
		    ListAdapter adapter = resultList.getAdapter();  
		    int totalHeight = 0;  
		    int dividerHeight = resultList.getDividerHeight();

		    int listItemCount = adapter.getCount();
		    for (int i = 0; i < listItemCount; i++){
		    	View listItem = adapter.getView(i, null, resultList);  
		        // measure(0, 0) uses UNSPECIFIED in both directions, so each row reports its
		        // natural height.
		        listItem.measure(0, 0); // calculate the height of a single list item 
		        totalHeight += listItem.getMeasuredHeight();  
		    }

		    ViewGroup.LayoutParams params = resultList.getLayoutParams();  
		    params.height = totalHeight + (dividerHeight * (listItemCount-1));  
		    resultList.setLayoutParams(params);  
		    resultList.requestLayout();
		}
	    catch (Exception e) {
	    	Log.d(tag, e.toString());
	    }
	}
	
	/**
	 * Speak the text with the speech synthesizer. 
	 */
	void speak(String text) {
		// Every utterance goes to the app's synthesizer with `speechListener` as its callback;
		// errors are only printed.
		try {
			theApp.getSpeechSynthesizer().startSpeaking(text, speechListener);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Download file from specified URL. 
	 */
	final boolean downloadFile(String url, String path) {
		// Accepts only network URLs as judged by `URLUtil.isNetworkUrl`; null arguments or other
		// schemes return false. The body is copied in 1 KB chunks. The result turns true only
		// after the output stream closes without error, so any failure during the copy deletes the
		// partial file in the finally block. The input stream is closed there on both paths.
		boolean result = false;
		
		try {
			if (url != null && path != null) {
				if (URLUtil.isNetworkUrl(url)) {
					URL ourl = new URL(url);
					URLConnection conn = null;
					conn = ourl.openConnection();
					conn.connect();
					InputStream is = null;
					is = conn.getInputStream();
					if (is != null) {
						File fp = null;
						FileOutputStream fos = null;
						fp = new File(path);
						try {
							fos = new FileOutputStream(fp);
							byte[] buffer = new byte[1024];
							int read = 0;
							while ((read = is.read(buffer)) > 0) {
								fos.write(buffer, 0, read);
							}
							fos.close();
							fos = null;
							result = true;
						}
						finally {
							if (fos != null) {
								try {
									fos.close();
								}
								catch (IOException e) {}
							}
							if (!result) {
								fp.delete();
							}
							is.close();
						}
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Percent-encodes as UTF-8. On failure it returns the input unchanged; for null input the
	 * encoder's exception leaves null as the result.
	 */
	private String encode(String v) {
		String encoded = v;
		
		try {
			encoded = URLEncoder.encode(v, "UTF-8");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return encoded;
	}
	
	/**
	 * Update the wave images from the current volume. 
	 */
	final void updateWave() {
		// The wave images are visible only when volume > 0. The level bands are <12 → 0, 12–17 →
		// 1, 18–23 → 2, 24–29 → 3 and ≥30 → 4. Example: a callback value of 0.5 gives volume 15,
		// which shows level 1.
		try {
			if (volume > 0) {
				waveLeft.setVisibility(View.VISIBLE);
				waveRight.setVisibility(View.VISIBLE);
			}
			else {
				waveLeft.setVisibility(View.INVISIBLE);
				waveRight.setVisibility(View.INVISIBLE);
			}
			if (volume < 12) {
				waveLeft.setImageResource(R.drawable.speech_wave_left_0);
				waveRight.setImageResource(R.drawable.speech_wave_right_0);
			} else if (12 <= volume && volume < 18) {
				waveLeft.setImageResource(R.drawable.speech_wave_left_1);
				waveRight.setImageResource(R.drawable.speech_wave_right_1);
			} else if (18 <= volume && volume < 24) {
				waveLeft.setImageResource(R.drawable.speech_wave_left_2);
				waveRight.setImageResource(R.drawable.speech_wave_right_2);
			} else if (24 <= volume && volume < 30) {
				waveLeft.setImageResource(R.drawable.speech_wave_left_3);
				waveRight.setImageResource(R.drawable.speech_wave_right_3);
			} else {
				waveLeft.setImageResource(R.drawable.speech_wave_left_4);
				waveRight.setImageResource(R.drawable.speech_wave_right_4);
			}
		}
		catch (Exception e) {}
	}
	
	/**
	 * Open URL stream. 
	 */
	private InputStream openStream(String urlString) {
		// Opens a plain GET and returns its body stream, or null on any failure. The caller owns
		// the stream and must close it.
		InputStream in = null;
		
		try {
			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.setDoInput(true);
			conn.setRequestMethod("GET");
			conn.connect();
			in = conn.getInputStream();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return in;
	}
	
	/**
	 * Stop speaking. 
	 */
	final void stopSpeaking4() {
		// Halts any current speech; `toggleRecording` and the back key call it so speech does not
		// overlap a new recording or outlive the screen.
		try {
			theApp.getSpeechSynthesizer().stopSpeaking();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Created with the instance, before `onCreate`, so `speak` always has a listener to pass.
	 */
	private SynthesizerListener speechListener = new SpeechSynthesisListener(this);
	
	/**
	 * Load prompt sounds. 
	 */
	private void loadSounds() {
		// Keys 0, 1 and 2 receive the start, stop and result samples in that order, matching the
		// indices `playSound` expects.
		try {
			if (soundPool != null && soundIds != null) {
				int[] resIds = {R.raw.speech_start, R.raw.speech_stop, R.raw.speech_result};
				int startId = -1;
				int stopId = -1;
				int resultId = -1;
				startId = soundPool.load(this, resIds[0], 1);
				stopId = soundPool.load(this, resIds[1], 1);
				resultId = soundPool.load(this, resIds[2], 1);
				soundIds.put(0, startId);
				soundIds.put(1, stopId);
				soundIds.put(2, resultId);
			}
		}
		catch (Exception e) {}
	}
	
	/**
	 * Search song and download. 
	 */
	final void searchAndDownload() {
		// Does nothing unless both `singer` and `song` are non-empty. It takes the file extension
		// from the last '.' of the first URL's path, for example "/p/f.mp3" → ".mp3". A path with
		// no '.' makes substring(-1) throw, and the method ends silently. The target is dir +
		// "singer - song" + ext, and `dir` is concatenated directly, so it needs a trailing
		// separator or the inside-directory check fails.
		try {
			if (singer.length() >= 1 && song.length() >= 1) {
				Log.d(tag, singer + " - " + song);
				
				String[] urls = searchSong(singer, song);
				
				// no result
				if (urls == null) {
					addBubble(getString(R.string.music_search_failure));
					playPrompt(8);
				}
				else {
					String dir = theApp.getMusicDir(this);
					String url = urls[0];
					URL ourl = new URL(url);
					String path = ourl.getPath();
					int idx = path.lastIndexOf(".");
					String ext = path.substring(idx);
					String full = dir + singer + " - " + song + ext;
					Log.d(tag, full);
					
					// Names can contain "/" or "..", so the resolved path must stay inside the
					// music directory. Otherwise the same failure bubble and prompt as "no result"
					// are shown.
					if (!isInsideDir(dir, full)) {
						addBubble(getString(R.string.music_search_failure));
						playPrompt(8);
					}
					else {
						downloading = true;
						
						String toSpeak = getString(R.string.music_start_download) + " " + singer + " " + song;
						// The bubble text puts '#' between singer and song so `addBubble` renders
						// it as two lines; the spoken text uses a space instead.
						String toAdd = getString(R.string.music_start_download) + " " + singer + "#" + song;
						addBubble(toAdd);
						speak(toSpeak);
						startDownload(url, full);
		
						try {
		    				new DialogTimeoutThread(this).start();
		    			}
		    			catch (Exception e) {}
					}
				}
			}
		}
		catch (Exception e) {}
	}
	
	/****************************
	 * ACTIVITY, c
	 ****************************/
	
	@Override
	public void a() {
	}
	
	/**
	 * Scales the callback value by 30 and truncates, so 0.39 → 11 and 1.0 → 30, which lines up
	 * with the bands in `updateWave`. Message 7 is sent after the field is stored.
	 */
	@Override
	public void a(double volume) {
		int level = (int) (30 * volume);
		
		try {
			this.volume = level;
			postStatus("onVolumeChanged: " + String.valueOf(this.volume));
			handler.sendEmptyMessage(7);
		}
		catch (Exception e) {}
	}
	
	/**
	 * Cancels the recognizer before storing the code, then leaves the UI reset to
	 * `ResetPlaybackRunnable`.
	 */
	@Override
	public void a(int erroCode, String msg) {
		try {
			recognizer.cancel();
			errorCode = erroCode;
			postStatus("onError: " + String.valueOf(errorCode));
			handler.post(new ResetPlaybackRunnable(this));
		}
		catch (Exception e) {}
	}
	
	/**
	 * Stops the recognizer once tracks arrive and passes the array to `TrackInfoRunnable` through
	 * the handler.
	 */
	@Override
	public void a(DoresoMusicTrack[] tracks) {
		try {
			recognizer.stop();
			handler.post(new TrackInfoRunnable(this, tracks));
		}
		catch (Exception e) {}
	}
	
	/**
	 * The plain mic button always toggles. The pressed-mic button only stops, and only while
	 * recording, which mirrors the stop branch of `toggleRecording` but posts
	 * `ResetPanelVisibilityRunnable` instead.
	 */
	@Override
	public void onClick(View v) {
		try {
			if (v.getId() == R.id.btnMic) {
				toggleRecording();
			}
			if (v.getId() == R.id.btnMicPressed) {
				stopping = false;
				if (recording) {
					recording = false;
					
					Message msg = handler.obtainMessage();
					msg.what = 9;
					msg.arg1 = 1;
					handler.sendMessage(msg);
					
					try {
						handler.post(new ResetPanelVisibilityRunnable(this));
					}
					catch (Exception e) {}
					
					recognizer.stop();

					onPromptEnd();
				}
			}
		}
		catch (Exception e) {}
	}
	
	/**
	 * Initialization
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each setup step sits in its own try block, so one failure does not skip the later steps.
        super.onCreate(savedInstanceState);
        
    	/* Main screen */
        try {
        	// The title feature must be requested before `setContentView`, or Android throws.
        	requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_music);
        }
        catch (Exception e) {}
        
        /* Strict mode */
        try {
        	// A permit-all policy lets disk and network calls run on this thread without
        	// StrictMode complaints.
        	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        	StrictMode.setThreadPolicy(policy);
        }
        catch (Exception e) {
			e.printStackTrace();
        }
        
    	/* Actionbar configurations */
        try {
        	final ActionBarEx ab = (ActionBarEx) this.findViewById(R.id.actionBar);
        	int highlightId = R.string.car_box_music;

        	ab.setTitle(highlightId);
        	// Both actions carry the handler with ids 1 and 2, so their taps arrive as handler
        	// messages.
        	ab.setHomeAction(new IntentAction(handler, 1, R.drawable.btn_back));
        	ab.addAction(new IntentAction(handler, 2, R.drawable.music_playernew));
        }
        catch (Exception e) {}

        /* Enter animation */
        try {
        	scrollView = (ScrollView) findViewById(R.id.scrView);
        	scrollContent = (LinearLayout) findViewById(R.id.layScrView);
        	final LinearLayout laymusicNeed = (LinearLayout)findViewById(R.id.musiclayNeed);
        	Animation animation = AnimationUtils.loadAnimation(this, R.anim.bm_dest_enter_translate);
        	laymusicNeed.startAnimation(animation);
        }
        catch (Exception e) {
        	Log.d(tag, e.toString());
        }
        
        try {
        	// The labels are loaded here, before the today-music loop below builds its bubbles
        	// with them.
        	nullText = getString(R.string.music_null);
        	singerLabel = getString(R.string.music_singer_name);
        	songLabel = getString(R.string.music_song_name);
        }
        catch (Exception e) {}
        
    	/* Infinite loop mic wave image */
        try {
        	micButton = (ImageButton) findViewById(R.id.btnMic);
            micPressedButton = (ImageButton) findViewById(R.id.btnMicPressed);
            
        	micButton.setOnClickListener(this);
        	micPressedButton.setOnClickListener(this);
        	// Only the plain mic button is visible at first; the pressed button and the waiting
        	// animation appear through the handler and runnables.
        	micPressedButton.setVisibility(View.INVISIBLE);
        	
        	waveLeft = (ImageView) findViewById(R.id.imgWaveLeft);
        	waveRight = (ImageView) findViewById(R.id.imgWaveRight);
        
        	waveLeft.setVisibility(View.INVISIBLE);
        	waveRight.setVisibility(View.INVISIBLE);
        	
        	Animation animation = AnimationUtils.loadAnimation(this, R.anim.speech_btn_mic_waiting);
        	final ImageView imageView = (ImageView) findViewById(R.id.imgMicWait);
        	imageView.startAnimation(animation);
        	
        	micWaitLayout = (LinearLayout) findViewById(R.id.layImgMicWait);
        	micWaitLayout.setVisibility(View.INVISIBLE);
        }
        catch (Exception e) {}
        
        /* Speech result panel */
        try {
        	scrollView = (ScrollView) findViewById(R.id.scrView);
        	scrollContent = (LinearLayout) findViewById(R.id.layScrView);
        }
        catch (Exception e) {
        	Log.d(tag, e.toString());
        }
        
        /* List panel */
        try {
        	resultList = (ExpandableListView) this.findViewById(R.id.lstView);
        	
        	// A fully transparent cache hint keeps list rows from drawing a solid background while
        	// scrolling.
        	resultList.setCacheColorHint(Color.parseColor("#00000000"));
        	setupList();
        }
        catch (Exception e) {
        	Log.d(tag, e.toString());
        }
		
		/* Load prompt sounds */
		try {
			loadSounds();
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}
		catch (Exception e) {}
		
		/* Initialize recognizer */
		try {
			// The directory path ends in "/" so `toggleRecording` can append file names directly.
			saveDir = Environment.getExternalStorageDirectory() + "/doresosdk/";		
	        recognizer = new d(this, "YOUR_DORESO_APP_KEY");
	        // Passes this activity, which implements `c`, to the recognizer; the `a(...)`
	        // callbacks above are what it receives.
	        recognizer.a(this);
		}
		catch (Exception e) {}
		
		/* Show today's recognized music */
        try {
        	int count = theApp.getTodayMusic().size();
        	for (int i = 0; i < count; i++) {
        		List<String> resultSet = new ArrayList<String>();
        		// Only entries that split into exactly three fields are shown. Example: "x,A,B"
        		// with the default labels becomes "Song name: B#Singer name: A", a two-line
        		// bubble. These locals shadow the `singer` and `song` fields, so the fields stay
        		// unchanged.
        		int matchCount = split(theApp.getTodayMusic().get(i), ",", resultSet);
        		if (matchCount == 3) {	// 1 singer, 2 song
        			String singer = "";
        			String singerText = "";
        			String song = "";
        			String songText = "";
        			String full = "";
        			singer = resultSet.get(1);
        			singerText = singerLabel + " " + singer;
        			song = resultSet.get(2);
        			songText = songLabel + " " + song;
        			full = songText + "#" + singerText;
        			addBubble(full);
        		}
        	}
        }
        catch (Exception e) {}
        
        /* Log the music directory */
        try {
        	Log.d(tag, theApp.getMusicDir(this));
        }
        catch (Exception e) {}
        
        try {
        	// Started last, after the views, list, sounds and recognizer have been set up.
        	new DelayedActionThread(this).start();
        }
        catch (Exception e) {}
    }
	
	/**
	 * Releasing the pool frees its loaded samples; any later `playSound` call throws and is
	 * swallowed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		try {
			soundPool.release();
		}
		catch (Exception e) {}
		
		try {
			understander.destroy();
		}
		catch (Exception e) {}
	}
    
    /**
     * Back clears the app's top activity, stops speech and finishes with no transition animation,
     * then consumes the key. All other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			/* Back key configuration */
			try {
				theApp.setTopActivity(null);
				stopSpeaking4();
				finish();
				overridePendingTransition(0, 0);
			}
			catch (Exception e) {}
			
			result = true;
		}
		else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}

    /**
     * Registers this activity's handler and itself with the app on every resume, then starts
     * `DelayedMessageThread`.
     */
    @Override
	public synchronized void onResume() {
		super.onResume();

		theApp.setUiHandler(handler);
		theApp.setTopActivity(this);
		
        try {
        	new DelayedMessageThread(this).start();
        }
        catch (Exception e) {}
	}
    
    /**
     * Resets the recording state and button visibility and cancels the recognizer. Unlike the
     * other handlers it has no try block, so a null view or recognizer here throws.
     */
    @Override
    protected void onStop() {
    	super.onStop();
    	
    	/* Stop the recognizer and recording */
    	recording = false;
    	micButton.setVisibility(View.VISIBLE);
    	micPressedButton.setVisibility(View.INVISIBLE);
    	micWaitLayout.setVisibility(View.INVISIBLE);
    	recognizer.cancel();
    	onPromptEnd();
    }
}
