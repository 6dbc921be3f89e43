/*
 * Opens the conversation named by the extras. onCreate binds the input views, fills the emoji grid
 * from SmileUtils' String constants and attaches the listeners. It then dispatches ChatHandler
 * message 1 synchronously and registers two receivers. Every send path builds an EMMessage and
 * ends in addAndShow, which addresses the message, stores it in the conversation and refreshes the
 * adapter. Results from the gallery, camera, map, recorder and context menu return through
 * onActivityResult, keyed by the REQUEST_CODE constants. Hands-free voice recording shares
 * isRecording and the counters with background threads, so openVoicePanel and closeVoicePanel work
 * as a pair, and onDestroy stops any recording still running.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.emchat.chat.ChatMessageAdapter;
import cn.dorlerio.icarbox.emchat.chat.EmojiAdapter;
import cn.dorlerio.icarbox.emchat.utils.SmileUtils;
import cn.dorlerio.icarbox.theApp;
import cn.dorlerio.icarbox.widget.WaterWaveView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.VoiceRecorder;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面: a single chat (extra "userId") or a group chat (chatType 2 and "groupId"). Texts,
 * emoji, voice, pictures, places and clips are sent through the SDK; new messages and read acks
 * arrive through the SDK's ordered broadcasts.
 */
public class EMChat_ChatActivity extends StackActivity {
	/**
	 * onActivityResult uses these codes to tell results apart; CameraHelper starts the camera with
	 * REQUEST_CODE_CAMERA.
	 */
	public static final int REQUEST_CODE_CONTEXT_MENU = 3;
	public static final int REQUEST_CODE_MAP = 4;
	public static final int REQUEST_CODE_LOCAL = 19;
	public static final int REQUEST_CODE_CAMERA = 20;
	public static final int REQUEST_CODE_VIDEO = 23;

	/**
	 * Any chatType other than 1 reads the "groupId" extra, but only exactly 2 marks messages as
	 * group chat in addAndShow.
	 */
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;

	/**
	 * Set in onCreate and cleared in onDestroy only if it still points at this screen, so a newer
	 * chat screen is not cleared by an older one being destroyed.
	 */
	public static EMChat_ChatActivity instance = null;

	String toChatUsername;
	int chatType;
	int chatMode;
	EMConversation conversation;
	ChatMessageAdapter messageAdapter;
	ListView listView;
	ChatHandler handler = new ChatHandler(this);

	EditText editText;
	View sendButton;
	View voiceModeButton;
	View keyboardModeButton;
	View rootLayout;
	View editLayout;
	View voiceLayout;
	View voicePanel;
	View bottomPanel;
	View emojiContainer;
	View extraContainer;
	View recordingContainer;
	View emojiNormalView;
	View emojiCheckedView;
	TextView recordTimeView;
	TextView recordHintView;
	View loadMoreProgress;

	// Read by the timer and limit threads.
	volatile boolean isRecording = false;
	boolean isLoading = false;
	boolean hasMoreData = true;
	boolean inputEmpty = true;
	/**
	 * Reset to zero by both prepareRecording and finishRecording.
	 */
	int recordMinutes = 0;
	volatile int recordSeconds = 0;

	VoiceRecorder voiceRecorder;
	WaterWaveView recordHelper;
	CameraHelper cameraHelper;
	LocationClient locationClient;

	/**
	 * Kept so onDestroy can unregister the same objects it registered.
	 */
	private NewMessageReceiver newMessageReceiver;
	private MessageAckReceiver ackReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No window title: KeyboardLayoutListener takes a root view over 100 px taller than the layout for the keyboard.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.emchat_activity_chat);
		instance = this;

		rootLayout = findViewById(R.id.root_layout);
		listView = (ListView) findViewById(R.id.list);
		loadMoreProgress = findViewById(R.id.pb_load_more);
		editText = (EditText) findViewById(R.id.et_sendmessage);
		sendButton = findViewById(R.id.btn_send);
		voiceModeButton = findViewById(R.id.btn_set_mode_voice);
		keyboardModeButton = findViewById(R.id.btn_set_mode_keyboard);
		editLayout = findViewById(R.id.edittext_layout);
		voiceLayout = findViewById(R.id.btn_press_to_speak);
		voicePanel = findViewById(R.id.voice_panel);
		bottomPanel = findViewById(R.id.more);
		emojiContainer = findViewById(R.id.ll_face_container);
		extraContainer = findViewById(R.id.ll_btn_container);
		recordingContainer = findViewById(R.id.recording_container);
		emojiNormalView = findViewById(R.id.iv_emoticons_normal);
		emojiCheckedView = findViewById(R.id.iv_emoticons_checked);
		recordTimeView = (TextView) findViewById(R.id.recording_time);
		recordHintView = (TextView) findViewById(R.id.recording_hint);
		recordHelper = (WaterWaveView) findViewById(R.id.wave_view);

		voiceRecorder = new VoiceRecorder();
		cameraHelper = new CameraHelper(this);

		// 表情
		List<String> emojiNames = new ArrayList<String>();
		// Only public String fields become emoji names, in the order reflection returns them.
		for (Field field : SmileUtils.class.getFields()) {
			if (field.getType() == String.class)
				emojiNames.add(field.getName());
		}
		// The delete key is appended last, so it is the grid's final cell.
		emojiNames.add("delete_expression");
		EmojiAdapter emojiAdapter = new EmojiAdapter(this, 1, emojiNames);
		GridView emojiGrid = (GridView) findViewById(R.id.emoji_grid);
		emojiGrid.setAdapter(emojiAdapter);
		emojiGrid.setOnItemClickListener(new EmojiItemClickListener(this, emojiAdapter));

		editText.addTextChangedListener(new InputTextWatcher(this));
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
		listView.setOnTouchListener(new PanelTouchListener(this));
		listView.setOnScrollListener(new LoadMoreScrollListener(this));
		voiceLayout.setOnLongClickListener(new VoiceRecordLongClickListener(this));
		voiceLayout.setOnTouchListener(new VoiceButtonTouchListener(this));

		// Without the extra, the chat is treated as single.
		chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
		if (chatType == CHATTYPE_SINGLE) {
			toChatUsername = getIntent().getStringExtra("userId");
		} else {
			toChatUsername = getIntent().getStringExtra("groupId");
		}
		chatMode = chatType;
		((TextView) findViewById(R.id.name)).setText(toChatUsername);
		// The conversation is keyed by the user id or group id, and its unread count is cleared on
		// opening.
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		conversation.resetUnreadMsgCount();
		// 初始化消息列表 now, so a forwarded message can be added below
		handler.dispatchMessage(handler.obtainMessage(1));

		// 新消息和已读回执的广播, ahead of the chat home's receivers (priority 3)
		newMessageReceiver = new NewMessageReceiver(this);
		IntentFilter messageFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		messageFilter.setPriority(5);
		registerReceiver(newMessageReceiver, messageFilter);
		ackReceiver = new MessageAckReceiver(this);
		IntentFilter ackFilter = new IntentFilter(EMChatManager.getInstance().getAckMessageBroadcastAction());
		ackFilter.setPriority(5);
		registerReceiver(ackReceiver, ackFilter);

		// Forwarding comes after the list is built, because addAndShow refreshes messageAdapter.
		String forwardMsgId = getIntent().getStringExtra("forward_msg_id");
		if (forwardMsgId != null)
			forwardMessage(forwardMsgId);
	}

	@Override
	protected void onResume() {
		super.onResume();
		theApp.setUiHandler(handler);
		theApp.setTopActivity(this);
		EMChatManager.getInstance().activityResumed();
		// Refreshing on each resume picks up messages stored while the screen was in the
		// background.
		if (messageAdapter != null)
			messageAdapter.refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this)
			instance = null;
		if (isRecording) {
			isRecording = false;
			voiceRecorder.stopRecoding();
		}
		// unregisterReceiver throws for a receiver that is not registered, so any failure here is
		// ignored.
		try {
			unregisterReceiver(newMessageReceiver);
			unregisterReceiver(ackReceiver);
		} catch (Exception e) {
		}
		if (locationClient != null)
			locationClient.stop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handled before the RESULT_OK check because the menu returns action codes 1 to 3 as
		// results. Since RESULT_OK is -1, a copy (1) would otherwise be dropped.
		if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
			if (data == null)
				return;
			EMMessage message = messageAdapter.getMessage(data.getIntExtra("position", -1));
			switch (resultCode) {
			case 1:// 复制
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(((TextMessageBody) message.getBody()).getMessage());
				break;
			case 2:// 删除
				conversation.removeMessage(message.getMsgId());
				messageAdapter.refresh();
				break;
			case 3:// 转发
				startActivity(new Intent(this, EMChat_ForwardMessageActivity.class)
						.putExtra("forward_msg_id", message.getMsgId()));
				break;
			}
			return;
		}
		if (resultCode != RESULT_OK)
			return;
		if (requestCode == REQUEST_CODE_MAP) {
			double latitude = data.getDoubleExtra("latitude", 0);
			double longitude = data.getDoubleExtra("longitude", 0);
			String address = data.getStringExtra("address");
			// An empty or missing address sends nothing and plays prompt 12 instead.
			if (address != null && !address.equals("")) {
				sendLocationMsg(latitude, longitude, address);
			} else {
				playPrompt(12);
			}
		} else if (requestCode == REQUEST_CODE_VIDEO) {
			// The uri comes from the video recorder's media scan.
			Uri uri = data.getParcelableExtra("uri");
			if (uri != null)
				sendVideo(uri);
		} else if (requestCode == REQUEST_CODE_LOCAL) {
			if (data.getData() != null)
				sendPicByUri(data.getData());
		} else if (requestCode == REQUEST_CODE_CAMERA) {
			String path = data.getStringExtra("cameraPicture");
			if (path != null)
				sendPicture(path);
		}
	}

	/** 发送文本消息 */
	public void onSendClick(View view) {
		sendText(editText.getText().toString());
	}

	void sendText(String content) {
		// Only an empty string is skipped; text of spaces is still sent.
		if (content.length() > 0) {
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.addBody(new TextMessageBody(content));
			addAndShow(message);
			editText.setText("");
		}
	}

	/** 发送语音 */
	void sendVoice(String filePath, String fileName, String length, boolean isResend) {
		// A missing file sends nothing. The length string must parse as an int, or parseInt
		// throws.
		if (!new File(filePath).exists())
			return;
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
		message.addBody(new VoiceMessageBody(new File(filePath), Integer.parseInt(length)));
		addAndShow(message);
	}

	void sendPicture(String filePath) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		message.addBody(new ImageMessageBody(new File(filePath)));
		addAndShow(message);
	}

	/** 根据图库的uri发送图片 */
	private void sendPicByUri(Uri selectedImage) {
		String path = null;
		Cursor cursor = getContentResolver().query(selectedImage, new String[] { MediaStore.Images.Media.DATA }, null,
				null, null);
		if (cursor != null) {
			if (cursor.moveToFirst())
				path = cursor.getString(0);
			cursor.close();
		} else {
			path = selectedImage.getPath();
		}
		if (path == null || !new File(path).exists()) {
			Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT).show();
			return;
		}
		sendPicture(path);
	}

	void sendLocationMsg(double latitude, double longitude, String address) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.LOCATION);
		message.addBody(new LocationMessageBody(address, latitude, longitude));
		addAndShow(message);
	}

	/** 发送视频 (uri from the recorder's media scan) */
	private void sendVideo(Uri uri) {
		String path = uri.getPath();
		int duration = 0;
		// The DATA path overrides the uri path, and the duration in ms is cut to whole seconds:
		// 65400 becomes 65. Without a row, the duration stays 0.
		Cursor cursor = getContentResolver().query(uri,
				new String[] { MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
				duration = cursor.getInt(1) / 1000;
			}
			cursor.close();
		}
		File file = new File(path);
		if (!file.exists())
			return;
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
		message.addBody(new VideoMessageBody(file, duration, file.length()));
		addAndShow(message);
	}

	/** Text and pictures are sent on again as new messages; other types are not forwarded. */
	private void forwardMessage(String forwardMsgId) {
		// An unknown message id forwards nothing.
		EMMessage forwardMsg = EMChatManager.getInstance().getMessage(forwardMsgId);
		if (forwardMsg == null)
			return;
		if (forwardMsg.getType() == EMMessage.Type.TXT) {
			sendText(((TextMessageBody) forwardMsg.getBody()).getMessage());
		} else if (forwardMsg.getType() == EMMessage.Type.IMAGE) {
			sendPicture(((ImageMessageBody) forwardMsg.getBody()).getLocalUrl());
		}
	}

	/** The adapter sends what it finds in the CREATE state when it shows it. */
	private void addAndShow(EMMessage message) {
		// Messages are single chat unless the chat type is 2.
		if (chatType == CHATTYPE_GROUP)
			message.setChatType(EMMessage.ChatType.GroupChat);
		message.setTo(toChatUsername);
		conversation.addMessage(message);
		messageAdapter.refresh();
		// Scrolls to the last row, where the new message sits.
		listView.setSelection(listView.getCount() - 1);
		// Reports RESULT_OK to the caller once anything has been sent.
		setResult(RESULT_OK);
	}

	/** 1023: sends where the car is now, through one location request. */
	void sendLocation() {
		// The client and its listener are set up once and reused; each call asks for one more fix.
		// The options ask for GPS, gcj02 coordinates and the full address.
		if (locationClient == null) {
			locationClient = new LocationClient(this);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("gcj02");
			option.setAddrType("all");
			locationClient.setLocOption(option);
			locationClient.registerLocationListener(new LocationSendListener(this));
		}
		locationClient.requestLocation();
	}

	/** 从图库获取图片 */
	void selectPictureFromLocal() {
		// The picked image's uri comes back with REQUEST_CODE_LOCAL and goes to sendPicByUri.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, REQUEST_CODE_LOCAL);
	}

	/** Long press on a message row: the menu for its type. */
	public void showContextMenu(int position) {
		EMMessage message = messageAdapter.getMessage(position);
		// The type ordinal lets the menu offer the actions that fit the message type.
		startActivityForResult(new Intent(this, EMChat_ContextMenu.class).putExtra("position", position)
				.putExtra("type", message.getType().ordinal()), REQUEST_CODE_CONTEXT_MENU);
	}

	void notifyState(int promptIndex) {
		playPrompt(promptIndex);
	}

	/** 显示语音按钮, hides the text input */
	public void setModeVoice(View view) {
		hideKeyboard();
		editLayout.setVisibility(View.GONE);
		bottomPanel.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		keyboardModeButton.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.GONE);
		voiceLayout.setVisibility(View.VISIBLE);
	}

	/** 显示键盘 */
	public void setModeKeyboard(View view) {
		editLayout.setVisibility(View.VISIBLE);
		view.setVisibility(View.GONE);
		voiceModeButton.setVisibility(View.VISIBLE);
		voiceLayout.setVisibility(View.GONE);
		voicePanel.setVisibility(View.GONE);
		editText.requestFocus();
		// When text is already entered, the send button takes the voice button's place.
		if (!TextUtils.isEmpty(editText.getText())) {
			voiceModeButton.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
		}
	}

	/** 表情 and 更多 panels */
	public void toggleEmoji(View view) {
		hideKeyboard();
		// A visible normal icon means the emoji panel is closed, so this tap opens it; otherwise
		// the tap closes it.
		boolean show = emojiNormalView.getVisibility() == View.VISIBLE;
		emojiNormalView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
		emojiCheckedView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		bottomPanel.setVisibility(show ? View.VISIBLE : View.GONE);
		emojiContainer.setVisibility(show ? View.VISIBLE : View.GONE);
		extraContainer.setVisibility(View.GONE);
	}

	public void toggleMore(View view) {
		hideKeyboard();
		// Closes only when the panel and the extras are both already showing. A tap while the
		// emoji panel is open switches to the extras instead of closing.
		boolean show = bottomPanel.getVisibility() != View.VISIBLE || extraContainer.getVisibility() != View.VISIBLE;
		bottomPanel.setVisibility(show ? View.VISIBLE : View.GONE);
		extraContainer.setVisibility(show ? View.VISIBLE : View.GONE);
		emojiContainer.setVisibility(View.GONE);
		emojiNormalView.setVisibility(View.VISIBLE);
		emojiCheckedView.setVisibility(View.INVISIBLE);
	}

	/** The buttons of the 更多 panel post the same codes as the box keys. */
	public void onMoreClick(View view) {
		int id = view.getId();
		// Posts the codes to this screen's handler, the same path the box keys take.
		if (id == R.id.btn_picture)
			handler.sendEmptyMessage(1021);
		else if (id == R.id.btn_take_picture)
			handler.sendEmptyMessage(1022);
		else if (id == R.id.btn_location)
			handler.sendEmptyMessage(1024);
		else if (id == R.id.btn_video)
			handler.sendEmptyMessage(1102);
	}

	/** 1071: records hands-free until 1071 again or the 30 s limit. */
	void openVoicePanel() {
		// Ignored while a recording is already running.
		if (isRecording)
			return;
		// Zeroes the counters before the timer thread starts reading them.
		prepareRecording();
		try {
			recordHelper.start();
			recordingContainer.setVisibility(View.VISIBLE);
			voiceRecorder.startRecording(null, toChatUsername, getApplicationContext());
			// Set only after the recorder started, and before the timer and limit threads start,
			// so both see true.
			isRecording = true;
			new Thread(new RecordTimerRunnable(this)).start();
			new RecordLimitThread(this).start();
		} catch (Exception e) {
			// Undoes the partly started recording and its UI when the recorder fails to start.
			isRecording = false;
			recordHelper.stop();
			recordingContainer.setVisibility(View.GONE);
			voicePanel.setVisibility(View.GONE);
			Toast.makeText(this, R.string.emchat_recoding_fail, Toast.LENGTH_SHORT).show();
		}
	}

	/** Ends a hands-free recording and sends it; hides the voice panel. */
	void closeVoicePanel() {
		if (isRecording) {
			// Cleared before stopping so the timer and limit threads end. Only a positive recorded
			// length is sent.
			isRecording = false;
			recordHelper.stop();
			int length = voiceRecorder.stopRecoding();
			if (length > 0) {
				sendVoice(voiceRecorder.getVoiceFilePath(), voiceRecorder.getVoiceFileName(toChatUsername),
						Integer.toString(length), false);
			}
			finishRecording();
		}
		// The panel is hidden even when no recording was running.
		voicePanel.setVisibility(View.GONE);
	}

	void prepareRecording() {
		hideKeyboard();
		recordMinutes = 0;
		recordSeconds = 0;
		recordTimeView.setText("00:00");
		recordHintView.setText(getString(R.string.emchat_move_up_to_cancel));
	}

	void finishRecording() {
		recordMinutes = 0;
		recordSeconds = 0;
		recordTimeView.setText("00:00");
		recordingContainer.setVisibility(View.GONE);
	}

	void refreshUI() {
		messageAdapter.refresh();
	}

	void hideKeyboard() {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no focused view there is no keyboard window to hide.
		if (getCurrentFocus() != null)
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void back(View view) {
		// Back goes through the handler as code 1051 rather than finishing here.
		handler.sendEmptyMessage(1051);
	}

}
