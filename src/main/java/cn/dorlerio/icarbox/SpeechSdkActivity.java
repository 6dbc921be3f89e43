/*
 * Drives a voice-assistant screen: a mic button starts and stops a speech-understanding session,
 * and the parsed results come back as handler messages to handleUnderstandResult,
 * handleContactResult or handleWeatherResult. Those methods look up phone-book and SIM contacts or
 * format weather text. Each result is shown as a pair of chat bubbles (the user's words from
 * lastRecognized, then the reply), and the reply is spoken through theApp's synthesizer. Shared
 * fields carry the conversation between messages: listening, the pending-question flags,
 * selectedContact and weatherPrefix. onCreate must run first, because it creates understander,
 * loads prefs and finds the views that every later method uses without null checks.
 */
package cn.dorlerio.icarbox;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.widget.ActionBarEx;
import cn.dorlerio.icarbox.widget.IntentAction;
import cn.dorlerio.icarbox.widget.SpeechHelperView;
import cn.dorlerio.icarbox.widget.TitleWithImageGroup;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.LexiconListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUnderstander;
import com.iflytek.cloud.SpeechUnderstanderListener;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.util.ContactManager;
import com.iflytek.cloud.util.ContactManager.ContactListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 讯飞语音对话Activity
 */
public class SpeechSdkActivity extends StackActivity implements OnClickListener {
	
	final String logTag = getClass().getSimpleName();
	
	/**
	 * Assigned in onCreate; applyRecognizerParams reads it without a null check, so recognition
	 * cannot start before onCreate.
	 */
	private SharedPreferences prefs;
	
	/**
	 * These defaults are overwritten in onCreate from string resources and only survive if a
	 * getString call there throws.
	 */
	private String callKeyword = "Call";
	private String chatKeyword = "Chat";
	private String weatherKeyword = "Weather";
	private String listSeparator = ",";
	
	private String callExample = "\"Call ZhangSan\"";
	private String callNumberExample = "\"Call 13888888888\"";
	private String phoneNumberExample = "\"13888888888\"";
	private String msgExample = "\"Call ZhangSan\"";
	private String chatExample = "\"Call ZhangSan\"";
	private String jokeExample = "\"Tell me a joke\"";
	
	/**
	 * The formats use positional arguments: callPromptFormat and noContactsFormat take a name or
	 * number, chooseNumberFormat takes a name and a count, and numberOrFormat takes two numbers.
	 */
	private String callPromptFormat = "For you to call %1$s";
	private String noContactsFormat = "No contacts %1$s, please say it again";
	private String chooseNumberFormat = "%1$s has %2$s numbers, you choose which one?";
	private String numberOrFormat = "%1$s number or %2$s number?";
	
	/**
	 * Not replaced in onCreate, so this literal is always the weather group's subtitle in
	 * setupSuggestions.
	 */
	private String weatherExample = "\"北京的天气怎么样";
	
	// 显示声音大小的图标
	int soundLevel = 0;
	
	int retryCount = 0;
	// 是否处于监听状态
	boolean listening = false;
	// 是否有回答还未得到应答
	boolean answerPending = false;
	// 是否有选择还未完成
	boolean chooseAsked = false;
	// 是否有联系人还未选择
	boolean contactAsked = false;
	
	// 当前未回复的是第几个request
	int pendingIndex = 0;
	
	// 最后一个识别文本
	String lastRecognized = "";
	// 等待重新传送的回答
	String pendingAnswer = "";
	// 返回天气结果时的前提条件句
	String weatherPrefix = "";
	// 选择的联系人
	String selectedContact = "";
	
	// ui elements
	private ImageView waveLeft = null;
	private ImageView waveRight = null;
	ImageButton micButton = null;
	ImageButton micPressedButton = null;
	ScrollView chatScroll = null;
	private LinearLayout chatContainer = null;
	LinearLayout micWaitLayout = null;
	ExpandableListView suggestionList = null;
	private SpeechHelperView helperView = null;
	private SpeechListAdapter suggestionAdapter = null;
	
	// 语音实现
	SpeechRecognizer recognizer = null;
	/**
	 * Up to three simultaneous streams on the music stream, matching the three clips loaded by
	 * loadSounds; released in onDestroy.
	 */
	private SoundPool soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC,
			0);
	
	/**
	 * Maps sound index 0, 1 or 2 (start, stop, result, in loadSounds order) to the pool id that
	 * SoundPool.load returned.
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
	
	// SDK监听器
	private ContactListener contactListener = new ContactQueryListener(this);
	LexiconListener lexiconListener = new LexiconCallback(this);
	private InitListener initListener = new InitCallback(this);
	// 消息处理
	Handler handler = new MessageHandler(this);
	private SynthesizerListener synthListener = new SynthesizerCallback(this);
	private SpeechUnderstanderListener understanderListener = new UnderstanderCallback(this);
	
	/**
	 * Order matters: findPhoneNumbers reads column 0 as the name and column 1 as the number.
	 */
	private static final String[] simContactColumns = { "display_name",
			"data1", "photo_id", "contact_id" };
	
	/**
	 * Keyed by city id with the name as value, the reverse of the name=id order in the asset file
	 * read by loadCityIds.
	 */
	private HashMap<String, String> cityIds = new HashMap<String, String>();
	
	/**
	 * Created in onCreate; the result handlers, toggleListening and onDestroy call it without null
	 * checks.
	 */
	SpeechUnderstander understander;
	
	/** 
	 * 按分隔符分割字符串，并返回到列表中 
	 * @param src 操作源 
	 * @param separator 分割标志 
	 * @param arrayToReceive 接收操作结果的列表 
	 * @return 操作结果中的数据个数（没有分隔符时返回0） 
	 */ 
	private int splitToList(String src, String separator, List<String> arrayToReceive) { 
		// Returns 0 both for null or empty input and when src has no separator at all; callers
		// rely on 0 to mean a single number. For example, "111,222" gives ["111","222"] and
		// returns 2, while "111" leaves the list empty and returns 0.
		int result = 0;
		try {  
			if (src == null || separator == null) { 
				return result;  
			}  
			  
			int len = src.length();
			if (len <= 0 || separator.length() <= 0) { 
				return result;  
			}  
			  
			// The list is cleared so that a reused list starts empty. A null list is replaced only
			// locally, so the caller never sees the pieces.
			if (arrayToReceive != null) { 
				arrayToReceive.clear(); 
			} else {
				arrayToReceive = new ArrayList<String>();  
			}
			  
			int offset = 0;
			int index = src.indexOf(separator);  
			// Without a separator the method returns before adding anything, so the list stays
			// empty even though src itself is one item.
			if (index == -1) {
				return result;
			}
			while (index != -1) {
				if (offset >= 0 && index < len) { 
					arrayToReceive.add(src.substring(offset, index)); 
				}  
			  
				// Skips past the whole separator, so adjacent separators give an empty piece:
				// "a,,b" yields "a", "", "b" and a count of 3.
				offset = index + separator.length();
				index = src.indexOf(separator, offset);  
			}
			  
			// Adds the text after the last separator. A trailing separator adds nothing, so "111,"
			// yields ["111"] and a count of 1.
			if (offset < len) { 
				arrayToReceive.add(src.substring(offset)); 
			}  
			  
			result = arrayToReceive.size(); 
		} catch (Exception e) { 
		}  
		  
		return result;  
	}  
	
	/** 
	 * 读取通讯录中的所有联系人 
	 * @param ctx 用户上下文 
	 * @return 所有联系人名字和联系方式 
	 */  
	private String readAllContacts(Context ctx) {  
		String result = null;  
		try {  
			StringBuilder value = new StringBuilder();  
			ContentResolver cr = ctx.getContentResolver();    
			Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);    
			if (cursor.moveToFirst()) {    
			   do {    
					String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));    
					String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));  
					if (value.length() == 0) {
						value.append(name);
					} else {
						value.append("\r\n" + name);
					}  
					  
					Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
					while (phones.moveToNext()) {
					   String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));  
					   value.append("\r\n" + phoneNumber);
					}  
					phones.close();  
			   } while (cursor.moveToNext());    
			}  
			cursor.close();  
			result = value.toString();  
		} catch (Exception e) {  
			e.printStackTrace();  
		}  
		  
		return result;  
	}  
	
	/** 
	 * 根据电话号码查找联系人名称 
	 * @param ctx 用户上下文 
	 * @param number 待查的联系人电话 
	 * @return 联系人名称 
	 */  
	private String findContactName(Context ctx, String number) {
		// Looks up the phone table with an exact NUMBER match passed as a selection argument. It
		// returns the first row's display name, or null when nothing matches or the query throws.
		String result = null;
		try {  
			String[] columns = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,  
					   					 ContactsContract.CommonDataKinds.Phone.NUMBER };  
			  
			ContentResolver cr = ctx.getContentResolver();  
			Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", new String[] { number }, null);         
			if (null == cursor) {
				Log.d(logTag, "query null");
				return result;  
			}  
			  
			int count = cursor.getCount();  
			// Only the first row that can be reached is used; the break ends the loop, and later
			// duplicates of the same number are ignored.
			for (int i = 0; i < count; i++) {
				if (cursor.moveToPosition(i)) {
					columns = new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
					int col = cursor.getColumnIndex(columns[0]);
					result = cursor.getString(col);
					break;  
				}
			}  
			cursor.close();
		} catch (Exception e) {  
		}   
		  
		return result;  
	}  

	// 读取一行并去掉换行符和开头的BOM
	private static String readCleanLine(BufferedReader br){
		// Returns null at end of stream, for a null reader, or after an IOException. Otherwise it
		// returns the line with CR and LF removed.
		String line = null;
		if (br != null) {
			try {
				line = br.readLine();
				if (line != null) {
					line = line.replaceAll("\r|\n", "");
					// The leading U+FEFF byte-order mark is stripped only when the line is longer
					// than one character, so a line made of just the mark keeps it.
					if (line.length() > 1) {
						char first = line.charAt(0);
						String head = String.valueOf(first);
						if ((first == '\ufeff') || (head != null && head.hashCode() == 0xfeff)) {
							line = line.substring(1);
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return line;
	}
	
	/**
	 * Flips between starting and stopping a session, based on the listening flag. Any exception is
	 * swallowed, which can leave listening already changed while the rest of the steps never ran.
	 */
	final void toggleListening() {//////////////////////////////////////////////////////////////////  用户点按了麦克风图标
		try {  
		// listening is set before anything else, so a second tap takes the stop branch even while
		// the start steps are still running.
		if (listening == false) {/////////////////////////////////////////////////////////////  听写未开始，处理开始听写的一系列问题
			// prepare to start listening
			listening = true;//设置是否正在识别
			
			// make sure NLP service is stopped
			understander.cancel();//关掉语义理解
	
			// clear the wave
			soundLevel = 0;
			// soundLevel is zeroed before the wave message is queued, so the wave update that
			// message leads to sees level 0.
			handler.sendEmptyMessage(6);
			
			// clear the chat bar
			handler.sendEmptyMessage(7);
			
			// stop speaking
			stopSpeaking5();//停止当前语音播放
	
			// update mic button
			Message m = handler.obtainMessage();
			// arg1 is 0 on the start path and 1 on both stop paths (here and in onClick).
			m.what = 8;
			m.arg1 = 0;
			handler.sendMessage(m);
			
			try {
				// Sleeps on the calling thread, which is the UI thread when reached from onClick,
				// so the queued UI messages cannot be handled during these 200 ms.
				Thread.sleep(200);//系统等待200毫秒
			} catch (Exception e2) {	
			}
			
			try {
				// Posted on the same handler, so the task runs after the messages sent above.
				handler.post(new StartListeningTask(this));
			} catch (Exception e) {}
			//设置播放开始语音
			onPromptStart();
			//真正由识别的地方
			startRecognition();
			
			Log.d(logTag, "startListening");
		} else {
			//设置播放结束语音
			onPromptEnd();//如果正在识别，处理结束识别的一系列问题
			
			listening = false;
			
			// update mic button
			Message m = handler.obtainMessage();
			m.what = 8;
			m.arg1 = 1;
			handler.sendMessage(m);
			    
			try { 
				handler.post(new StopListeningTask(this));
			} catch (Exception e) { }
			// The start path cancels the session, but this path ends it with stopUnderstanding.
			understander.stopUnderstanding();
		}
		} catch (Exception e) {
		}
	}
	
	/**
	 * soundID is an index into soundIds. An unknown index makes the lookup return null, and
	 * unboxing it throws inside the try, so nothing plays.
	 */
	void playSound(int soundID) {
		try {
			if (soundPool == null || soundIds == null) {
				return;
			}
			
			int id = soundIds.get(soundID);
			soundPool.play(id, 1.0f, 1.0f, 1, 0, 1.0f);
		} catch (Exception e) {
		}
	}
	
	/**
	 * arg1 selects the case. For 211, obj is a spoken contact name. For 212, obj is a phone
	 * number. Any other value is ignored.
	 */
	void handleUnderstandResult(Message msg) {
		try {
			if (msg != null) {
				int recognitionType = msg.arg1;
				
				switch (recognitionType) {
				case 211:
					// 确认当前语音输入
					String text = lastRecognized;
					
					addAnswerBubble(text);
					
					String name = (String)msg.obj;
					// Returns comma-joined numbers or null. Because splitToList returns 0 for a
					// string without commas, num == 0 below means exactly one number.
					String numbers = findPhoneNumbers(getApplicationContext(), name);//去联系人列表中查找联系人name的号码，返回值n个号码用“,”连接
					
					if (numbers == null) {//没有找到此人
						// 通讯录中没有这个联系人
						// 取消识别服务
						understander.cancel();
				
						// clear the wave
						soundLevel = 0;//波形降到最低
						handler.sendEmptyMessage(6);
						
						// clear the chat bar
						handler.sendEmptyMessage(7);
						
						String error = String.format(noContactsFormat, name);
						addQuestionBubble(error);						
						speak(error);
					} else {
						List<String> items = new ArrayList<String>();
						int num = splitToList(numbers, ",", items);//将号码划分为n个string
						
						// Every reply branch first cancels the session and resets the wave and the
						// chat bar, then adds the question bubble and speaks it.
						if (num == 0) {//只有一个号码
							// 取消识别服务
							understander.cancel();
					
							// clear the wave
							soundLevel = 0;//波形降到最低
							handler.sendEmptyMessage(6);
							
							// clear the chat bar
							handler.sendEmptyMessage(7);
							
							// For a single number, selectedContact holds the number itself, and
							// answerPending marks that a confirmation is awaited.
							selectedContact = numbers;
							
							String info = String.format(callPromptFormat, name);
							addQuestionBubble(info);
							
							// wait for the go
							answerPending = true;
							speak(info);//语音播放for you to call name.
						} else if (num > 1) {
							// 取消识别服务
							understander.cancel();
					
							// clear the wave
							soundLevel = 0;
							handler.sendEmptyMessage(6);
							
							// clear the chat bar
							handler.sendEmptyMessage(7);
							
							if (num == 2) {//两个号码排除
								// numbers is reused to hold the first of the two choices.
								numbers = items.get(0);
								String number = items.get(1);
								
								String value = String.format(numberOrFormat, numbers, number);
								
								addQuestionBubble(value);
								
								chooseAsked = true;
								speak(value);
								
							} else {//有多个号码
								// With the default strings and "111,222,333", this builds
								// "ZhangSan has 3 numbers, you choose which one?111,222,333", with
								// the items joined by listSeparator.
								numbers = String.format(chooseNumberFormat, name, String.valueOf(num));
								for (int i = 0; i < items.size(); i++) {
									if (i == 0) {
										numbers = numbers + items.get(i);
									} else {
										numbers = numbers + listSeparator + items.get(i);
									}
								}
								
								addQuestionBubble(numbers);
								
								chooseAsked = true;
								speak(numbers);
							}
						}
					}
					break;
				// The number is looked up in reverse so the prompt can use the contact's name; if
				// no name is found, the prompt uses the bare number.
				case 212:
					// 确认当前语音输入
					text = lastRecognized;
					addAnswerBubble(text);
					selectedContact = (String)msg.obj;
					
					name = findContactName(getApplicationContext(), selectedContact);
					
					// 取消识别服务
					understander.cancel();
			
					// clear the wave
					soundLevel = 0;
					handler.sendEmptyMessage(6);
					
					// clear the chat bar
					handler.sendEmptyMessage(7);
					
					String value = String.format(callPromptFormat, selectedContact);
					if (name != null) {
						value = String.format(callPromptFormat, name);
					}
					
					addQuestionBubble(value);
					answerPending = true;
					speak(value);
					break;
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Lets code that is not on the UI thread show text; ShowTextTask runs on the UI thread.
	 */
	void showTextOnUiThread(String info) {
		try {
			runOnUiThread(new ShowTextTask(this, info));
		} catch (Exception e) {}
	}
	
	/**
	 * Walks the phone-book contacts in cursor order and returns the numbers of the first contact
	 * whose name equals contactName or contains it. The test is made per contact, so an earlier
	 * partial match wins over a later exact one. If the phone-book part matches nothing or throws,
	 * it falls back to an exact name match on the SIM.
	 */
	private String findPhoneNumbers(Context ctx, String contactName) {
		String result = null;
		
		try {
			ContentResolver cr = ctx.getContentResolver();  
			Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);    
			// Loop for every contact in the phone  
			if (cursor.moveToFirst()) {
				do {   
				   //Get contact's ID  
				   String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));  
				   //Get contact's name  
				   String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));    
				   // A phone cursor is opened for every contact before the name test, and each
				   // path below closes it.
				   Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);  
				   
				   // 精确匹配
				   if (name.equals(contactName)) {
					   String numbers = "";
						// Loop for every phone number of the contact
					   while (phones.moveToNext()) {
						   String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));  
						   if (numbers.equals("")) {
							   numbers += phoneNumber;
						   } else {
							   numbers = numbers + "," + phoneNumber;
						   }
					   }
					   
					   phones.close();  
					   cursor.close();
					   
					   // A matching contact with no numbers yields null, which callers treat as
					   // "no such contact". The SIM is not searched in that case.
					   if (numbers.equals("")) {
						   numbers = null;
					   }
					   
					   return numbers;
				   }
				   
				   // 模糊匹配
				   if (name.contains(contactName)) {
					   String numbers = "";
						// Loop for every phone number of the contact
					   while (phones.moveToNext()) {
						   String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));  
						   if (numbers.equals("")) {
							   numbers += phoneNumber;
						   } else {
							   numbers = numbers + "," + phoneNumber;
						   }
					   }
					   
					   phones.close();  
					   cursor.close();
					   
					   if (numbers.equals("")) {
						   numbers = null;
					   }
					   
					   return numbers;
				   }
				   
				   phones.close();  
			   } while (cursor.moveToNext());
			}  
			
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// SIM卡联系人
		Cursor cursor = getContentResolver().query(Uri.parse("content://icc/adn"),  simContactColumns, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String number = cursor.getString(1);
				if (number == null || number.equals(""))
					continue;
				String name = cursor.getString(0);
				if (name.equals(contactName)) {
					result = number;
					cursor.close();
					return result;
				}
			}
			cursor.close();
		}
		
		return result;
	}
	
	/**
	 * Posts ResetChatTask to the handler, so the reset runs after any messages already queued.
	 */
	final void resetChatView() {
		try {
			handler.post(new ResetChatTask(this));
		} catch (Exception e) {}
	}
	
	/**
	 * Codes 20001 to 20004 each map to a string resource. Any other code leaves the string empty,
	 * and nothing is shown or spoken.
	 */
	void showSpeechError(int code) {
		try {
			String result = "";
			switch (code) {
			case 20001:
				result = getString(R.string.speech_error_no_network);
				break;
			case 20002:
				result = getString(R.string.speech_error_network_timeout);
				break;
			case 20003:
				result = getString(R.string.speech_error_net_expcetion);
				break;
			case 20004:
				result = getString(R.string.speech_error_invalid_result);
				break;
			}
			
			if (!result.equals("")) {
				addQuestionBubble(result);
				speak(result);
			}
		} catch (Exception e) {}
	}
	
	/**
	 * Mirrors case 211 of handleUnderstandResult, but a single number sets contactAsked instead of
	 * answerPending. Only type 211 is handled here.
	 */
	void handleContactResult(Message msg) {
		try {
			if (msg != null) {
				int recognitionType = msg.arg1;
				
				switch (recognitionType) {
				case 211:
					// 确认当前语音输入
					String text = lastRecognized;
					
					addAnswerBubble(text);
					
					String name = (String)msg.obj;
					String numbers = findPhoneNumbers(getApplicationContext(), name);
					
					if (numbers == null) {
						// 通讯录中没有这个联系人
						// 取消识别服务
						understander.cancel();
				
						// clear the wave
						soundLevel = 0;
						handler.sendEmptyMessage(6);
						
						// clear the chat bar
						handler.sendEmptyMessage(7);
						
						String error = String.format(noContactsFormat, name);
						addQuestionBubble(error);						
						speak(error);
					} else {
						List<String> items = new ArrayList<String>();
						int num = splitToList(numbers, ",", items);
						
						if (num == 0) {
							// 取消识别服务
							understander.cancel();
					
							// clear the wave
							soundLevel = 0;
							handler.sendEmptyMessage(6);
							
							// clear the chat bar
							handler.sendEmptyMessage(7);
							
							selectedContact = numbers;
							
							String info = String.format(callPromptFormat, name);
							addQuestionBubble(info);
							
							// wait for the go
							contactAsked = true;
							speak(info);
						} else if (num > 1) {
							// 取消识别服务
							understander.cancel();
					
							// clear the wave
							soundLevel = 0;
							handler.sendEmptyMessage(6);
							
							// clear the chat bar
							handler.sendEmptyMessage(7);
							
							if (num == 2) {
								numbers = items.get(0);
								String number = items.get(1);
								
								String value = String.format(numberOrFormat, numbers, number);
								
								addQuestionBubble(value);
								
								chooseAsked = true;
								speak(value);
							} else {
								numbers = String.format(chooseNumberFormat, name, String.valueOf(num));
								for (int i = 0; i < items.size(); i++) {
									if (i == 0) {
										numbers = numbers + items.get(i);
									} else {
										numbers = numbers + listSeparator + items.get(i);
									}
								}
								
								addQuestionBubble(numbers);
								
								chooseAsked = true;
								speak(numbers);
							}
						}
					}
					break;
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * getDimension returns pixels as a float, which is truncated here. The bubble has no bottom
	 * margin, unlike the question bubble, so it sits right above the reply that follows it.
	 */
	private void addAnswerBubble(String recognized) {
		try {
			Resources res = getResources();
			int outsidePadding = (int) res
				.getDimension(R.dimen.speech_margin1);
			int bubblePadding = (int) res
				.getDimension(R.dimen.speech_margin2);
			
			LinearLayout.LayoutParams textLP = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams layoutLP = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			textLP.setMargins(bubblePadding, bubblePadding, bubblePadding, bubblePadding);
			layoutLP.setMargins(outsidePadding, outsidePadding, outsidePadding, 0);
			
			TextView answer = new TextView(this);
			answer.setLayoutParams(textLP);
			answer.setText(recognized);
			answer.setTextAppearance(this, R.style.SpeechAnswer);
			answer.setPadding(10, 5, 10, 5);
			
			LinearLayout tipLayout = new LinearLayout(this);
			tipLayout.setLayoutParams(layoutLP);
			tipLayout.setGravity(Gravity.CENTER_VERTICAL);
			
			tipLayout.setBackgroundResource(R.drawable.speech_logo_shape2);
			
			// add to chat bar
			tipLayout.addView(answer);
			chatContainer.addView(tipLayout);
			
			// The scroll is posted rather than done directly, so it runs after the new view has
			// been laid out and the scroll range includes it.
			handler.post(new ScrollAfterAnswerTask(this));
		} catch (Exception e) {
		}
	}
	
	/**
	 * Builds three groups (call, chat and weather), each with an empty child list keyed by its
	 * group index. It then sets the list height to fit all rows, because the list sits inside a
	 * scroll view.
	 */
	private void setupSuggestions() {
		try {
			int totalHeight = 0;
			
			suggestionAdapter = new SpeechListAdapter(this);
			
			TitleWithImageGroup twg = null;
			ArrayList<TitleWithImageGroup> items = null;
			
			//call
			twg = new TitleWithImageGroup();
			items = new ArrayList<TitleWithImageGroup>();
			twg.setSubtitle(callExample);
			twg.setTitle(callKeyword);
			twg.setImageResource(R.drawable.speech_focus_telephone);
			twg.setImagePosition(0);
			twg.setGroupType(2);
			
			String tmpContents = "";
			tmpContents = tmpContents + '\"' + "打电话给张三" + '\"';
			tmpContents = tmpContents + "\r\n" + '\"' + "给张三打电话" + '\"';
			tmpContents = tmpContents + "\r\n" + '\"' + "帮我接通张三的电话" + '\"';
			tmpContents = tmpContents + "\r\n" + '\"' + "接通10086" + '\"';
			tmpContents = tmpContents + "\r\n" + '\"' + "呼叫10000" + '\"';
			tmpContents = tmpContents + "\r\n" + '\"' + "打电话给10011" + '\"';
			twg.setContents(tmpContents);
			suggestionAdapter.getItems().add(twg);
			// size() - 1 right after add is the new group's index, so the keys are 0, 1 and 2.
			suggestionAdapter.getGroupChildren().put(suggestionAdapter.getItems().size() - 1, items);
			
			//chat
			twg = new TitleWithImageGroup();
			items = new ArrayList<TitleWithImageGroup>();
			twg.setSubtitle(msgExample);
			twg.setTitle(chatExample);
			twg.setImageResource(R.drawable.speech_focus_chat);
			twg.setImagePosition(0);
			twg.setGroupType(1);
			
			tmpContents = "";
			tmpContents = tmpContents + '\"' + "发短信给张三" + '\"';
			tmpContents = tmpContents + "\r\n" + '\"' + "给张三发条短信" + '\"';
			twg.setContents(tmpContents);
			suggestionAdapter.getItems().add(twg);
			suggestionAdapter.getGroupChildren().put(suggestionAdapter.getItems().size() - 1, items);
			
			//weather
			twg = new TitleWithImageGroup();
			items = new ArrayList<TitleWithImageGroup>();
			twg.setSubtitle(weatherExample);
			twg.setTitle(weatherKeyword);
			twg.setImageResource(R.drawable.speech_focus_tongue);
			twg.setImagePosition(0);
			twg.setGroupType(2);
			
			tmpContents = "";
			tmpContents = tmpContents + '\"' + "查询上海的天气" + '\"';
			tmpContents = tmpContents + "\r\n" + '\"' + "明天会不会下雨" + '\"';
			tmpContents = tmpContents + "\r\n" + '\"' + "广州后天的雨大么" + '\"';
			twg.setContents(tmpContents);
			suggestionAdapter.getItems().add(twg);
			suggestionAdapter.getGroupChildren().put(suggestionAdapter.getItems().size() - 1, items);
			
			suggestionList.setAdapter(suggestionAdapter);
			cn.dorlerio.icarbox.utils.ListHeightUtils.fitListViewToContent(suggestionList);
			suggestionList.setGroupIndicator(null);
		
	        // 计算expandListview的高度
	        ListAdapter listAdapter = suggestionList.getAdapter();  
	        int listHeight = suggestionList.getDividerHeight();
	        int count = listAdapter.getCount();
	        for (int i = 0; i < count; i++) {  
	            // measure(0, 0) uses unspecified specs, so each row reports its natural height.
	            View listViewItem = listAdapter.getView(i, null, suggestionList);  
	            listViewItem.measure(0, 0);  
	            totalHeight += listViewItem.getMeasuredHeight();  
	        }  
	        ViewGroup.LayoutParams params = suggestionList.getLayoutParams();
	        // The total is the row heights plus one divider between each pair of rows: three rows
	        // of 100 px with a 2 px divider give 304.
	        params.height = totalHeight + (listHeight * (count - 1));  
	        suggestionList.setLayoutParams(params);
	        suggestionList.requestLayout();
		} catch (Exception e) {
			Log.d(logTag, e.toString());
		}
	}

	/**
	 * Not wrapped in a try, so a null or non-string obj throws to the caller. obj must hold five
	 * comma-separated fields: city, weather, later weather, high and low.
	 */
	void handleWeatherResult(Message msg) {
		// 取消识别服务
		understander.cancel();

		// clear the wave
		soundLevel = 0;
		handler.sendEmptyMessage(6);

		// clear the chat bar
		handler.sendEmptyMessage(7);

		String text = lastRecognized;
		String weatherInfo = (String) msg.obj;

		// 天气信息格式：城市,天气,转后天气,最高气温,最低气温

		String[] weatherResult = weatherInfo.split(",");

		// 回复内容为：北京的天气是**转**（或多云转小雨等）。最高气温为**℃，最低气温为**℃。

		String result = "";

		if (weatherResult.length == 5) {
			if ("".equals(weatherPrefix)) {// 无前提条件
				// Identical weather fields give a single description. Otherwise "Sunny" and
				// "Cloudy" are joined as Sunny转Cloudy, followed by the high and low temperatures.
				if (weatherResult[1].equals(weatherResult[2])) {// 前后天气相同，如晴
					result = weatherResult[0] + "的天气是" + weatherResult[1]
							+ "。\n最高温度为" + weatherResult[3] + "℃ , 最低温度为"
							+ weatherResult[4] + "℃。";
				} else {// 如雨转晴
					result = weatherResult[0] + "的天气是" + weatherResult[1]
							+ "转" + weatherResult[2] + "。\n最高温度为"
							+ weatherResult[3] + "℃ , 最低温度为"
							+ weatherResult[4] + "℃。";
				}
			} else {
				// A non-empty weatherPrefix goes on its own line above the same sentence.
				if (weatherResult[1].equals(weatherResult[2])) {// 前后天气相同，如晴
					result = weatherPrefix + "\n"
							+ weatherResult[0] + "的天气是" + weatherResult[1]
							+ "。\n最高温度为" + weatherResult[3] + "℃ , 最低温度为"
							+ weatherResult[4] + "℃。";
				} else {// 如雨转晴
					result = weatherPrefix + "\n"
							+ weatherResult[0] + "的天气是" + weatherResult[1]
							+ "转" + weatherResult[2] + "。\n最高温度为"
							+ weatherResult[3] + "℃ , 最低温度为"
							+ weatherResult[4] + "℃。";
				}
			}

			addAnswerBubble(text);
			addQuestionBubble(result);

			speak(result);
		} else {
			result = "抱歉！没有查到您想要的天气情况。";

			addAnswerBubble(text);
			addQuestionBubble(result);

			speak(result);
		}

		// Cleared on both paths, so a prefix applies to one result only.
		weatherPrefix = "";// 清除前提条件
	}
	
	/**
	 * Same construction as addAnswerBubble, but with the question style and background, margins on
	 * all four sides and a smaller left padding.
	 */
	private void addQuestionBubble(String recognized) {
		try {
			Resources res = getResources();
			int outsidePadding = (int) res
				.getDimension(R.dimen.speech_margin1);
			int bubblePadding = (int) res
				.getDimension(R.dimen.speech_margin2);
			
			LinearLayout.LayoutParams textLP = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams layoutLP = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			textLP.setMargins(bubblePadding, bubblePadding, bubblePadding, bubblePadding);
			layoutLP.setMargins(outsidePadding, outsidePadding, outsidePadding, outsidePadding);
			
			TextView question = new TextView(this);
			question.setLayoutParams(textLP);
			question.setText(recognized);
			question.setTextAppearance(this, R.style.SpeechQuestion);
			question.setPadding(5, 5, 10, 5);
			
			LinearLayout tipLayout = new LinearLayout(this);
			tipLayout.setLayoutParams(layoutLP);
			tipLayout.setGravity(Gravity.CENTER_VERTICAL);
			
			tipLayout.setBackgroundResource(R.drawable.speech_logo_shape);
			
			// add to chat bar
			tipLayout.addView(question);
			chatContainer.addView(tipLayout);
			
			handler.post(new ScrollAfterQuestionTask(this));
		} catch (Exception e) {
		}
	}
	
	/**
	 * Shows lastRecognized and pendingAnswer as a new pair of bubbles and speaks pendingAnswer
	 * again, after the same cancel and reset as the result handlers.
	 */
	final void resendPendingAnswer() {
		try {
			// 取消识别服务
			understander.cancel();
	
			// clear the wave
			soundLevel = 0;
			handler.sendEmptyMessage(6);
			
			// clear the chat bar
			handler.sendEmptyMessage(7);
			
			String recognized = lastRecognized;
			String answer = pendingAnswer;
			
			// speak the answer and add it to chat bar
			addAnswerBubble(recognized);
			addQuestionBubble(answer);	
			
			speak(answer);
		} catch (Exception e) {}
	}
	
	/**
	 * Results of speaking go to synthListener. Any exception is swallowed, so a failed start is
	 * silent.
	 */
	private void speak(String text) {
		try {
			theApp.getSpeechSynthesizer().startSpeaking(text, synthListener);//设置语音播放
		} catch (Exception e) {
		}
	}
	
	/**
	 * Maps "1", "2" and "3" to tomorrow, the day after and two days after. Any other value,
	 * including null and the "-1" that dayOffset returns, gives today.
	 */
	final String dayLabel(String day) {
		if ("1".equals(day)) {
			return "明天";
		} else if ("2".equals(day)) {
			return "后天";
		} else if ("3".equals(day)) {
			return "大后天";
		} else {
			return "今天";
		}
	}

	final void updateWaveAnimation() {
		// A level of 0 or below hides the waves, yet the image chain still falls through to the
		// last image for hidden views.
		try {
			// set the wave background resource
			if (soundLevel > 0) {
				waveLeft.setVisibility(View.VISIBLE);
				waveRight.setVisibility(View.VISIBLE);
			} else {
				waveLeft.setVisibility(View.INVISIBLE);
				waveRight.setVisibility(View.INVISIBLE);
			}
			
			// Images step every 6 levels from 12. Levels 1 to 11 show the first image, 30 or more
			// the last, and only 0 or below hides the waves.
			if (0 < soundLevel && soundLevel < 12) {
				waveLeft.setImageResource(R.drawable.speech_wave_left_0);
				waveRight.setImageResource(R.drawable.speech_wave_right_0);
			} else if (12 <= soundLevel && soundLevel < 18) {
				waveLeft.setImageResource(R.drawable.speech_wave_left_1);
				waveRight.setImageResource(R.drawable.speech_wave_right_1);
			} else if (18 <= soundLevel && soundLevel < 24) {
				waveLeft.setImageResource(R.drawable.speech_wave_left_2);
				waveRight.setImageResource(R.drawable.speech_wave_right_2);
			} else if (24 <= soundLevel && soundLevel < 30) {
				waveLeft.setImageResource(R.drawable.speech_wave_left_3);
				waveRight.setImageResource(R.drawable.speech_wave_right_3);
			} else {
				waveLeft.setImageResource(R.drawable.speech_wave_left_4);
				waveRight.setImageResource(R.drawable.speech_wave_right_4);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * "CURRENT_DAY" gives "0". Otherwise a yyyy-MM-dd date gives the day difference from today as
	 * "0" to "2", and anything else, including past dates, gives "-1".
	 */
	final String dayOffset(String date) {
		if (!"CURRENT_DAY".equals(date)) {
			int dateValue = 0;
			
			String[] segments = date.split("-");
			String dateString = "";
			for (int i = 0; i < segments.length; i++) {
				dateString += segments[i];
			}
			// Only a three-part value is parsed. A three-part string with non-digits makes
			// parseInt throw out of this method.
			if (!"".equals(dateString) && segments.length == 3)
				dateValue = Integer.parseInt(dateString);
			
			// 当前日期
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
			String currentDate = df.format(new Date());// new Date()为获取当前系统时间
			
			int diff = -1;
			if (dateValue != 0) {
				try {
					// Both dates are parsed at midnight, and the difference is divided by the
					// milliseconds in a day. Rounding absorbs a one-hour daylight-saving shift.
					diff = (int) Math.round((df.parse(dateString).getTime() - df.parse(currentDate).getTime()) / 86400000.0);
				} catch (Exception e) {
				}
			}
			if (diff <= 2 && diff >= 0) {
				return String.valueOf(diff);
			} else {
				return "-1";
			}
		} else {
			return "0";
		}
	}
	
	/**
	 * Stops theApp's synthesizer; errors are ignored.
	 */
	final void stopSpeaking5() {
		try {
			theApp.getSpeechSynthesizer().stopSpeaking();
		} catch (Exception e) {
		}
	}
	
	/**
	 * SoundPool.load is asynchronous, so playSound calls made before decoding finishes may play
	 * nothing.
	 */
	private void loadSounds() {
		try {
			if (soundPool == null || soundIds == null) {
				return;
			}
			
			int soundRes[] = {R.raw.speech_start, R.raw.speech_stop, R.raw.speech_result};
			
			int id0 = soundPool.load(this, soundRes[0], 1);
			int id1 = soundPool.load(this, soundRes[1], 1);
			int id2 = soundPool.load(this, soundRes[2], 1);
			
			soundIds.put(0, id0);
			soundIds.put(1, id1);
			soundIds.put(2, id2);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Logs at error level under a fixed tag rather than logTag.
	 */
	private void logInfo(String message) {
		Log.e("yzy", message) ;
	}
	
	/**
	 * Parameters are applied on every start, so a preference change takes effect on the next
	 * session. A failed start is only logged, and listening stays true.
	 */
	final void startRecognition() { 
		applyRecognizerParams();
		
		
		if (understander.isUnderstanding()) {// 开始识别前，先停止之前正在识别的过程
			understander.stopUnderstanding();
		Log.e("yzy", "停止录音");
		}
		// Results of the session go to understanderListener; a non-zero return is treated as
		// failure.
		int ret = understander.startUnderstanding(understanderListener);
		 if (ret != 0) {
			 logInfo("语义理解失败,错误码:" + ret);
		 } else {
		 	logInfo("请开始说话");
		 }
	}
	
	/**
	 * A language preference of "en_us" selects English with no accent. Any other value selects
	 * Chinese and passes the same value as the accent, which defaults to "mandarin".
	 */
	private void applyRecognizerParams() {
		String lang = prefs.getString("understander_language_preference",
				"mandarin");
		
		if (lang.equals("en_us")) {
			understander.setParameter("language", "en_us");
		} else {
			understander.setParameter("language", "zh_cn");
			// 设置语言区域
			understander.setParameter("accent", lang);
		}

		// 设置语音前端点
		understander.setParameter(
				"vad_bos",
				prefs.getString("understander_vadbos_preference",
						"4000"));

		// 设置语音后端点
		understander.setParameter(
				"vad_eos",
				prefs.getString("understander_vadeos_preference",
						"1000"));

		// 设置标点符号
		understander
				.setParameter(
						"asr_ptt",
						prefs.getString("understander_punc_preference",
								"1"));

		// 设置音频保存路径
		understander.setParameter("asr_audio_path", "/sdcard/iflytek/wavaudio.pcm");
	}
	
	/**
	 * Reads name=id lines from the asset. A line without "=", or with "=" first, is skipped. A
	 * later line with the same id replaces the earlier name. An exception ends the load, keeping
	 * the lines read so far.
	 */
	final void loadCityIds() {
		InputStream iis = null;
		try {
			iis = getAssets().open("weather_city_id.txt");
			InputStreamReader ipreader = new InputStreamReader(iis, "UTF-8");
			BufferedReader ipbuffer = new BufferedReader(ipreader);
			while (true) {
				String line = readCleanLine(ipbuffer);
				if (line != null) {
					int splitPos = line.indexOf("=");
					// splitPos >= 1 ensures a non-empty name; a line ending in "=" stores an empty
					// id.
					if (splitPos >= 1 && splitPos < line.length()) {
						String name = line.substring(0, splitPos);
						String id = line.substring(splitPos + 1);
						cityIds.put(id, name);
					}
				} else {
					break;
				}
			}
			
			logInfo("complete");
		} catch (Exception e) {
		} finally {
			if (iis != null) {
				try {
					iis.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		try {
			// The two ids are tested independently, so one click can match at most one of them.
			if (v.getId() == R.id.btnMic) {////////////////////////////////  用户点按的恰好是麦克风图标
				toggleListening();
			}
			
			// Checked separately from the btnMic test above.
			if (v.getId() == R.id.btnMicPressed && listening) {
				// prepare to stop listening
				onPromptEnd();
				// Unlike toggleListening, this path posts StopRecordingTask and stops
				// understanding only if a session is running.
				listening = false;
				
				// update mic button
				Message m = handler.obtainMessage();
				m.what = 8;
				m.arg1 = 1;
				handler.sendMessage(m);
					
				try {
					handler.post(new StopRecordingTask(this));
				} catch (Exception e2) {	
				}

				if (understander.isUnderstanding()) {
					understander.stopUnderstanding();
				}
				
				Log.d(logTag, "stopListening");
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		new BackgroundWorkTask(this).execute();

		// The same preference file whose keys applyRecognizerParams reads.
		prefs = getSharedPreferences("com.iflytek.setting",
				MODE_PRIVATE);
		
		// Created before the views, so it exists before any click can call toggleListening.
		understander = SpeechUnderstander.createUnderstander(this, initListener);
		
		// create the view
		try {
			// Android requires the window feature to be requested before setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_speech);
		} catch (Exception e) {
		}
		
		// setup action bar
		try {
			ActionBarEx ab = (ActionBarEx)findViewById(R.id.actionBar);
			ab.setTitle(R.string.speech_cb);
			// The home and extra actions report through the shared handler with their own codes.
			ab.setHomeAction(new IntentAction(handler, 2, R.drawable.btn_back));

			IntentAction cityChange = new IntentAction(handler, 3, R.drawable.btn_empty);
			ab.addAction(cityChange);
		} catch (Exception e) {
		}
		
		//  translate animation
		try {
			LinearLayout needView = (LinearLayout)findViewById(R.id.speechlayNeed);
			Animation animTransDest = AnimationUtils.loadAnimation(this, R.anim.bm_dest_enter_translate);
			needView.startAnimation(animTransDest);		
		} catch (Exception e) {
			Log.d(logTag, e.toString());
		}
		
		try {
			// These share one try, so if one getString fails, every later field keeps its English
			// default.
			callKeyword = getString(R.string.speech_call);
			chatKeyword = getString(R.string.speech_chat);
			weatherKeyword = getString(R.string.speech_weather);
			listSeparator = getString(R.string.speech_comma);
			
			callExample = getString(R.string.speech_call1);
			callNumberExample = getString(R.string.speech_call3);
			phoneNumberExample = getString(R.string.speech_call4);
			
			msgExample = getString(R.string.speech_msg1);
			chatExample = getString(R.string.speech_msg2);
			jokeExample = getString(R.string.speech_joke1);
			
			callPromptFormat = getString(R.string.speech_to_call);
			noContactsFormat = getString(R.string.speech_no_contacts);
			chooseNumberFormat = getString(R.string.speech_choose_which);
			numberOrFormat = getString(R.string.speech_number_or);
		} catch (Exception e) {
		}
		
		try {
			// mic button and wave view
			micButton = (ImageButton)findViewById(R.id.btnMic);
			micPressedButton = (ImageButton)findViewById(R.id.btnMicPressed);
			
			micButton.setOnClickListener(this);
			micPressedButton.setOnClickListener(this);
			
			// The screen starts idle: the pressed-mic button, the waves and the waiting indicator
			// are hidden.
			micPressedButton.setVisibility(View.INVISIBLE);
			
			waveLeft = (ImageView)findViewById(R.id.imgWaveLeft);
			waveRight = (ImageView)findViewById(R.id.imgWaveRight);
			waveLeft.setVisibility(View.INVISIBLE);
			waveRight.setVisibility(View.INVISIBLE);
			
			Animation micWait = AnimationUtils.loadAnimation(this, R.anim.speech_btn_mic_waiting);
			ImageView wait = (ImageView)findViewById(R.id.imgMicWait);
			wait.startAnimation(micWait);
			micWaitLayout = (LinearLayout)findViewById(R.id.layImgMicWait);
			micWaitLayout.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
		}
		
		// chat area
		try {
			chatScroll = (ScrollView)findViewById(R.id.scrView);
			chatContainer = (LinearLayout)findViewById(R.id.layScrView);
		} catch (Exception e) {
			Log.d(logTag, e.toString());
		}
		
		try {
			suggestionList = (ExpandableListView)findViewById(R.id.lstView);
			suggestionList.setCacheColorHint(Color.parseColor("#00000000"));
			suggestionList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			suggestionList.setOnGroupExpandListener(new GroupExpandListener(this));
			suggestionList.setOnGroupCollapseListener(new GroupCollapseListener(this));
			// setupSuggestions uses suggestionList, so it must follow the lookup above.
			setupSuggestions();
		} catch (Exception e) {
			Log.d(logTag, e.toString());
		}
		
		try {
			loadSounds();
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
		} catch (Exception e) {
		}
		
		// voice recognition
		try {
			// This recognizer is created with no init listener, and in the shown code it is only
			// cancelled and destroyed in onDestroy.
			recognizer = SpeechRecognizer.createRecognizer(this, null);
			recognizer.setParameter("cloud_grammar", null);
			recognizer.setParameter("domain", "iat");
			
			SharedPreferences preferences = getSharedPreferences("ever_upload",
					Context.MODE_PRIVATE);
			// Until the "ever_upload" file holds success = true, every creation starts an
			// asynchronous query of all contact names, with results going to contactListener.
			boolean success = preferences.getBoolean("success", false);
			if (!success)
				ContactManager.createManager(this, contactListener)
						.asyncQueryAllContactsName();
		} catch (Exception e) {
		}
		
		try {
			// Started last, after the views and the speech objects are set up.
			DelayThread listener = new DelayThread(this);
			listener.start();
		} catch (Exception e) {}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// release sound pool
		try {
			// After release, loadSounds and playSound fail inside their try blocks and do nothing.
			soundPool.release();
		} catch (Exception e) {
		}
		
		// release voice objects
		try {
			if (recognizer != null) {
				recognizer.cancel();
			}
			if (recognizer != null) {
				recognizer.destroy();
			}
		} catch (Exception e) {
		}
		
		// Outside any try, so this relies on onCreate having created understander.
		understander.cancel();
		understander.destroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// The back key is always reported as consumed, even if a step inside the try throws. It
		// clears the top activity and finishes without a transition animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				// stop listening
				onPromptEnd();
				
				// update static
				theApp.setTopActivity(null);
				
				// stop speaking
				stopSpeaking5();
				
				finish();
				overridePendingTransition(0, 0);
			} catch (Exception e) {
			}
			
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		
		return consumed;
	}
	
	@Override
	public synchronized void onResume() {
	    super.onResume();
	    
	    // Runs on every resume, so theApp routes UI messages to this instance again after another
	    // screen has been on top.
	    theApp.setUiHandler(handler);
	    theApp.setTopActivity(this);
	}
}
