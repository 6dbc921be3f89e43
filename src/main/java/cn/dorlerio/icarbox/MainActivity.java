package cn.dorlerio.icarbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.dorlerio.icarbox.base.StackFragmentActivity;
import cn.dorlerio.icarbox.comm.BtLinkManager;
import cn.dorlerio.icarbox.emchat.domain.User;
import cn.dorlerio.icarbox.helper.UserSession;
import cn.dorlerio.icarbox.net.UserApi;
import cn.dorlerio.icarbox.utils.CityWeather;
import cn.dorlerio.icarbox.utils.UpdateUtils;
import cn.dorlerio.icarbox.comm.MessageInfo;
import cn.dorlerio.icarbox.widget.ViewPagerIndicator;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.navisdk.BaiduNaviManager;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.util.HanziToPinyin;
import com.iflytek.cloud.SpeechSynthesizer;

/**
 * The launcher screen: pages of big menu buttons, the left drawer with account and weather, and
 * the owner of the box link's messages (MainActivityHandler), the speech synthesizer and the chat
 * login. It is entry 0 of the activity stack (singleTask).
 */
public class MainActivity extends StackFragmentActivity {

	static MainActivity instance = null;
	static boolean initialized = false;
	static String cityName = "";
	static int cityCode = 0;
	static CityWeather weatherService = null;
	static int mode = 0;
	static MainMenuPanel menuPanel = null;
	static ViewPagerIndicator pagerIndicator = null;

	Handler handler = null;
	Handler loadHandler = null;
	LeftSideDrawer leftMenu = null;
	Activity activity = null;
	String userName = "";
	String downloadUrl = IcarboxConstants.serverUrl("http://203.0.113.2:8080/ral/download?userPhoneNum=");
	Bitmap avatarBitmap = null;
	UserSession accountManager = null;
	MKSearch mapSearch = null;
	LocationClient locationClient = null;
	LocationListener locationListener = null;
	boolean navEngineReady = false;
	boolean unreadShown = false;

	private boolean menuDirty = false;
	private ViewPager menuPager = null;
	private PhoneStateReceiver phoneStateReceiver = null;
	private ReloadReceiver reloadReceiver = null;
	private WeatherRefreshThread weatherThread = null;

	public static Handler getHandler() {
		return (instance == null) ? null : instance.handler;
	}

	public static String getCityName() {
		return cityName;
	}

	public static CityWeather getWeatherService() {
		return weatherService;
	}

	/**
	 * Brings the menu back by finishing every screen above MainActivity (entry 0).
	 */
	public static void refreshMainUi() {
		if (instance != null) {
			instance.finishActivitiesFrom(1);
		}
	}

	public static boolean launchMainActivity(Activity from) {
		try {
			Intent intent = new Intent(from, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			from.startActivity(intent);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Exits the app: finishes every screen, then ends the process.
	 */
	public static void cleanUpInstance() {
		if (instance != null) {
			instance.finishAllActivities();
			new ProcessKillThread(instance).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		activity = this;
		handler = new MainActivityHandler(this);
		loadHandler = new MainHandler(this);
		theApp.setMainActivity(this);
		theApp.setPrefs(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
		theApp.loadPreferences();
		setContentView(R.layout.activity_main);

		loadAccount();
		initMenu();
		leftMenu = new LeftSideDrawer(this);
		updateBluetoothButton();
		BtLinkManager.getInstance().setHandler(handler);
		theApp.updateNotification(this, theApp.getShowNotif());
		registerListeners();

		new SplashThread(this).start();
		new DelayedStartupThread(this).start();
		weatherThread = new WeatherRefreshThread(this);
		weatherThread.start();
		new Thread(new AvatarCheckTask(this)).start();
		new SendUpdateThread(this).start();
		handler.sendEmptyMessage(24);
		handler.sendEmptyMessage(25);
		if (!initialized) {
			handler.sendEmptyMessage(1);
		}
	}

	private void loadAccount() {
		try {
			accountManager = UserSession.getInstance(this);
			userName = accountManager.getAccount();
		} catch (Exception e) {
		}
	}

	/**
	 * Two pages of menu buttons in a ViewPager, plus the bottom row.
	 */
	private void initMenu() {
		LayoutInflater inflater = LayoutInflater.from(this);
		List<View> pages = new ArrayList<View>();
		pages.add(inflater.inflate(R.layout.layout_main_page_one, null));
		pages.add(inflater.inflate(R.layout.layout_main_page_two, null));
		menuPanel = new MainMenuPanel(pages);
		menuPager = (ViewPager) findViewById(R.id.menuPager);
		menuPager.setAdapter(menuPanel);
		pagerIndicator = (ViewPagerIndicator) findViewById(R.id.menuIndicator);
		pagerIndicator.setViewPager(menuPager);
		mode = 0;

		MainMenuClickListener listener = new MainMenuClickListener(this);
		int[] ids = { R.id.btnNavi, R.id.btnChat, R.id.btnSpeech, R.id.btnBtnSet, R.id.btnMusic,
				R.id.btnTravel, R.id.btnPreview, R.id.btnBt, R.id.btnUserMenu, R.id.menuIndicator };
		for (int id : ids) {
			View v = findViewById(id);
			for (int i = 0; v == null && i < pages.size(); i++) {
				v = pages.get(i).findViewById(id);
			}
			if (v != null) {
				v.setOnClickListener(listener);
			}
		}
	}

	private void registerListeners() {
		try {
			phoneStateReceiver = new PhoneStateReceiver(this);
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			tm.listen(phoneStateReceiver, PhoneStateListener.LISTEN_CALL_STATE);
		} catch (Exception e) {
			Log.d("MainActivity", e.toString());
		}
		try {
			reloadReceiver = new ReloadReceiver(this);
			IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
			filter.setPriority(3);
			registerReceiver(reloadReceiver, filter);
			EMContactManager.getInstance().setContactListener(new ContactListener2(this));
			EMChatManager.getInstance().addConnectionListener(new ChatConnectionListener(this));
		} catch (Exception e) {
			Log.d("MainActivity", e.toString());
		}
		try {
			BaiduNaviManager.getInstance().initEngine(this, getSdcardDir(),
					new EngineInitListener(this), new KeyVerifyListener(this));
		} catch (Exception e) {
			Log.d("MainActivity", e.toString());
		}
	}

	private String getSdcardDir() {
		try {
			return Environment.getExternalStorageDirectory().toString();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		theApp.setUiHandler(handler);
		if (menuDirty) {
			menuDirty = false;
			loadAccount();
			leftMenu.refreshUserInfo();
		}
		updateBluetoothButton();
		updateUnreadBadge();
	}

	@Override
	protected void onDestroy() {
		try {
			if (weatherThread != null) {
				weatherThread.interrupt();
			}
			if (locationClient != null) {
				locationClient.stop();
				locationClient.unRegisterLocationListener(locationListener);
			}
			if (reloadReceiver != null) {
				unregisterReceiver(reloadReceiver);
			}
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			tm.listen(phoneStateReceiver, PhoneStateListener.LISTEN_NONE);
		} catch (Exception e) {
		}
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	public void speak(String text) {
		try {
			theApp.getSpeechSynthesizer().startSpeaking(text, new SpeechListener3());
		} catch (Exception e) {
			Log.d("MainActivity", "speak: " + e);
		}
	}

	void acquireWakeLock() {
		try {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
					| PowerManager.ACQUIRE_CAUSES_WAKEUP, "icarbox:main");
			lock.acquire(10000);
		} catch (Exception e) {
		}
	}

	void initSynthesizer() {
		try {
			SpeechSynthesizer synthesizer = SpeechSynthesizer.createSynthesizer(this, new SpeechInitListener2());
			theApp.setSpeechSynthesizer(synthesizer);
		} catch (Exception e) {
			Log.d("MainActivity", "initSynthesizer: " + e);
		}
	}

	/**
	 * Starts the location chain: a fix, then the city by reverse geocoding (SearchListener2).
	 */
	void preloadData() {
		try {
			mapSearch = new MKSearch();
			mapSearch.init(theApp.getMapManager(), new SearchListener2(this));
			locationListener = new LocationListener(this);
			locationClient = new LocationClient(getApplicationContext());
			locationClient.registerLocationListener(locationListener);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			option.setScanSpan(5000);
			option.setIsNeedAddress(true);
			locationClient.setLocOption(option);
			locationClient.start();
		} catch (Exception e) {
			Log.d("MainActivity", "preloadData: " + e);
		}
	}

	void startLoadingData() {
		new LoadDataThread(this).start();
		new InitAppThread(this).start();
	}

	/**
	 * The city is known (18): look up its weather id.
	 */
	void checkVersion() {
		new CityLookupThread(this).start();
	}

	void requestWeather() {
		CityWeather.requestWeather(this, handler, cityCode);
	}

	/**
	 * New weather arrived (20): show it in the drawer.
	 */
	void releaseResources() {
		if (leftMenu != null) {
			leftMenu.refreshWeather();
		}
	}

	/**
	 * Version check (27), off the UI thread; the dialog comes back on it.
	 */
	void sendUpdate() {
		if (!theApp.getVersionRemind()) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					String current = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
					final MessageInfo info = new UserApi(MainActivity.this).checkVersion(current);
					if (info != null && "true".equals(info.getNote())) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								UpdateUtils.showVersionDialog(MainActivity.this, info);
							}
						});
					}
				} catch (Exception e) {
				}
			}
		}.start();
	}

	void loginEaseMob() {
		try {
			String username = theApp.getChatUsername();
			String password = theApp.getChatPassword();
			theApp.setLoggedIn(true);
			EMChatManager.getInstance().login(username, password, new ChatLoginCallback(this, username, password));
		} catch (Exception e) {
			Log.d("MainActivity", "loginEaseMob: " + e);
		}
	}

	/**
	 * Opens the chat screen when logged in; with saved chat credentials it logs in first (21, then
	 * 22 comes back here); with none it goes to the login screen.
	 */
	void openChatMain() {
		if (theApp.isLoggedIn()) {
			startActivity(new Intent(this, EMChatMainActivity.class));
			overridePendingTransition(0, 0);
		} else if (!TextUtils.isEmpty(theApp.getChatUsername()) && !TextUtils.isEmpty(theApp.getChatPassword())) {
			new SendRefreshThread(this).start();
		} else {
			startActivity(new Intent(this, LoginActivity.class));
			overridePendingTransition(0, 0);
		}
	}

	void updateBluetoothButton() {
		try {
			ImageView btnBt = (ImageView) findViewById(R.id.btnBt);
			boolean linked = BtLinkManager.getInstance().getState() == 12203;
			btnBt.setImageResource(linked ? R.drawable.btn_bt2 : R.drawable.btn_bt1);
		} catch (Exception e) {
		}
	}

	void sendCommand(int command) {
		BtLinkManager.getInstance().sendCommand(command);
	}

	void runInBackground() {
		new Thread(new DelayedReconnectRunnable(this)).start();
	}

	void startUpdate(String text, long delayMillis) {
		new DelayedStringMessageThread(this, text, delayMillis).start();
	}

	/**
	 * The contact list's section letter: "#" for digits or non-letters, else the first letter
	 * (pinyin for Chinese).
	 */
	void setSortLetter(String username, User user) {
		String headerName = null;
		try {
			if (!TextUtils.isEmpty(user.getRemark())) {
				headerName = user.getRemark();
			} else if (!TextUtils.isEmpty(user.getNick())) {
				headerName = user.getNick();
			} else {
				headerName = user.getUsername();
			}
			if (username.equals("item_new_friends") || username.equals("0510110")) {
				user.setHeader("");
			} else if (Character.isDigit(headerName.charAt(0))) {
				user.setHeader("#");
			} else {
				user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
				char header = user.getHeader().toLowerCase().charAt(0);
				if (header < 'a' || header > 'z') {
					user.setHeader("#");
				}
			}
		} catch (Exception e) {
		}
	}

	void startMessageLoader() {
		new Thread(new PhotoDownloader(this)).start();
	}

	void showLeftMenu() {
		if (leftMenu != null) {
			leftMenu.showLeftDrawer(0);
			leftMenu.refreshWeather();
		}
	}

	void updateUnreadBadge() {
		try {
			int count = EMChatManager.getInstance().getUnreadMsgsCount();
			TextView badge = (TextView) findViewById(R.id.txtUnread);
			badge.setText(String.valueOf(count));
			badge.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
		} catch (Exception e) {
		}
	}

	void more() {
		handler.sendEmptyMessage(4);
	}

	void openPersCenter() {
		startActivity(new Intent(this, PersCenterActivity.class));
		overridePendingTransition(0, 0);
	}

	void markMenuDirty() {
		menuDirty = true;
	}

	void openScreen(Class<?> screen) {
		startActivity(new Intent(this, screen));
		overridePendingTransition(0, 0);
	}
}
