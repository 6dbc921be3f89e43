/*
 * Holds the whole app's shared state in static fields and sets up the third-party SDKs when the
 * process starts. onCreate installs the crash handler and then sets up the image loader, map
 * manager, prompt strings, WeChat registration and chat SDK, each in its own try block, so one
 * failure does not stop the steps after it. Settings move between the static fields and
 * SharedPreferences through loadPreferences and savePreferences, and both need setPrefs to have
 * been called first. Bluetooth bytes enter through feedBytes, are aligned, cut into frames,
 * checked and routed by their command byte to handlers. The handlers post UI codes to uiHandler
 * and play prompts, and the UI sends those codes back through dispatchByMode to start screens or
 * set flags.
 */
package cn.dorlerio.icarbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import cn.dorlerio.icarbox.comm.BtLinkManager;
import cn.dorlerio.icarbox.comm.CommBase;
import cn.dorlerio.icarbox.emchat.activity.EMChat_RecorderVideoActivity;
import cn.dorlerio.icarbox.emchat.database.DatabaseHelper;
import cn.dorlerio.icarbox.emchat.database.GroupMemberDao;
import cn.dorlerio.icarbox.emchat.database.UserDao;
import cn.dorlerio.icarbox.emchat.domain.User;
import cn.dorlerio.icarbox.emchat.utils.ChatPrefs;
import cn.dorlerio.icarbox.helper.UserSession;
import cn.dorlerio.icarbox.utils.CrashHandler;
import cn.dorlerio.icarbox.utils.StampedName;
import cn.dorlerio.icarbox.utils.TextTriple;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import com.baidu.mapapi.BMapManager;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.iflytek.cloud.SpeechSynthesizer;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The framework creates the single instance, and onCreate stores it in instance. Every field and
 * every method apart from onCreate is static, so all activities and threads that call in read and
 * write the same values.
 */
@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
public class theApp extends Application {
	
	// Filled lazily by getContactMap from UserDao once a chat username is known. clearSession sets
	// it back to null, and the next getContactMap call reloads it.
	private static Map<String, User> contactMap;
	// Cached for whichever groupId getGroupMap loads first. Later calls with another id return the
	// same map until setGroupMap replaces it.
	private static Map<String, User> groupMap;
	// Assigned in onCreate before the chat SDK is set up. The preference readers, DAOs and
	// UserSession lookups in this class all read it, so they get null if they run before onCreate.
	public static Context appContext;
	// Created empty on the first getSearchResults call when nothing has been set.
	private static List<StampedName> searchResults;
	// Stored as ints under LastLat and LastLon, unlike the navigation end points, which are
	// doubles stored as strings.
	private static int lastLat = 0;
	private static int lastLon = 0;
	// initialized and ready only go from false to true, through markInitialized and markReady.
	// Nothing in this class clears them.
	private static boolean initialized = false;
	private static boolean ready = false;
	private static boolean imageOn = false;
	// Guards makeCall and sendSms together, so a call blocks an SMS and an SMS blocks a call. It
	// is package-private so other code in the package can reset it, because nothing in this class
	// sets it back to true.
	static boolean canCall = true;
	private static String city = "";
	private static String weather = "";
	// An empty string means the directory path has not been built yet. Each get...Dir method
	// builds the path on its first call and keeps it for the rest of the process.
	private static String musicDir = "";
	private static String audioDir = "";
	private static String photoDir = "";
	private static String spareDir = "";
	private static Activity mainActivity = null;
	private static Activity topActivity = null;
	private static SharedPreferences prefs = null;
	// Filled by loadPreferences with only the saved entries whose text starts with today's
	// yyyyMMdd stamp.
	private static List<String> todayMusic = new ArrayList<String>();
	private static List<String> jokes = new ArrayList<String>();
	// Set only once: setSpeechSynthesizer ignores new values after a non-null one is stored.
	private static SpeechSynthesizer speechSynthesizer = null;
	private static boolean phoneBroadcast = true;
	private static boolean smsBroadcast = false;
	private static boolean keyTone = true;
	private static boolean wakeUp = true;
	private static boolean showNotif = false;
	private static boolean analogNavi = false;
	private static boolean bmSelDest = true;
	private static boolean flashLight = false;
	private static boolean photoMessage = true;
	private static boolean frontCamera = true;
	private static boolean cameraTone = true;
	private static boolean chatNotif = true;
	private static boolean chatSound = true;
	private static boolean chatVibra = true;
	private static boolean versionRemind = true;
	private static boolean nonTone = false;
	// The one-key and previous navigation destinations. The coordinates are kept as doubles but
	// saved as strings.
	private static double aKeyNaviEndLat = 0.0;
	private static double aKeyNaviEndLon = 0.0;
	private static double prevNaviEndLat = 0.0;
	private static double prevNaviEndLon = 0.0;
	private static String aKeyNaviDest = "";
	private static String prevNaviDest = "";
	private static NotificationManager notificationManager = null;
	// Set to true by dispatch codes 1161, 1171 and 1181. They stay true until setNavFlagV,
	// setNavFlagW or setNavFlagX clears them.
	private static boolean navFlagV = false;
	private static boolean navFlagW = false;
	private static boolean navFlagX = false;
	// Each single item keeps a name in first and a number in second. The list items also use
	// third, saved under the Lang keys.
	private static TextTriple hotelItem = new TextTriple();
	private static TextTriple dininItem = new TextTriple();
	private static TextTriple attractionItem = new TextTriple();
	private static List<TextTriple> hotelList = new ArrayList<TextTriple>();
	private static List<TextTriple> dininList = new ArrayList<TextTriple>();
	private static List<TextTriple> attractionList = new ArrayList<TextTriple>();
	// English fallbacks, used when loadToneStrings cannot read the resource strings. The three
	// calling texts are format strings with a %1$s slot.
	private static String cbText = "iCarBox";
	private static String exitText = "Exit";
	private static String backText = "Back";
	private static String navDestText = "Please say your destination.";
	private static String locatingText = "Locating, please try again.";
	private static String navFindText = "Is for you to find the";
	private static String recordingText = "Recording";
	private static String musicPlayerText = "Music Player";
	private static String homeText = "Home";
	private static String kNaviText = "A key navigation";
	private static String prevNaviText = "Previous navigation";
	private static String hotelText = "Hello, is calling %1$s, please wait";
	private static String dininText = "Hello, is calling %1$s, please wait";
	private static String attractionText = "Hello, is calling %1$s, please wait";
	// Selects both the dispatch table in dispatchByMode and the prompt table in dispatchTone. Only
	// 0, 1 and 2 are matched, and any other value does nothing.
	private static int tonePlayMode = 1;
	private static Handler uiHandler = null;
	// Fixed 1024-byte receive buffer. bufferLength counts the valid bytes, which always start at
	// index 0.
	private static final int bufferSize = 1024;
	private static int bufferLength = 0;
	private static byte[] buffer = new byte[bufferSize];
	private static boolean spareFlag = false;
	// loggedIn marks an active chat session. loggingIn is written only by setLoggedIn, which sets
	// it despite that method's name.
	private static boolean loggedIn = false;
	private static boolean loggingIn = false;
	private static boolean mapKeyReady = false;
	private static String chatUsername = null;
	private static String chatPassword = null;
	private static boolean activeFlag = true;
	private static theApp instance = null;
	// Created once by initMap and reused. clearMapManager drops it so the next initMap builds a
	// new one.
	private static BMapManager mapManager = null;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		try
		{
			// The crash handler is installed before any other setup step, and its failure is
			// ignored.
			CrashHandler crashHandler = CrashHandler.getInstance();
			crashHandler.install(getApplicationContext());
		}
		catch(Exception ex)
		{
			;
		}

		//图片加载配置
		try
		{
			// Memory cache is an LRU of 2*1024*1024 = 2,097,152 bytes. Disk cache is 50 MiB with
			// at most 50 files, named by hash code. Five loader threads run, and LIFO order loads
			// the most recently requested image first. Downloads time out after 5 s to connect and
			// 30 s to read.
			ImageLoaderConfiguration groupConfig = new ImageLoaderConfiguration.Builder(this) 
			.memoryCacheExtraOptions(720, 1280)
			.threadPoolSize(5)
			.threadPriority(3)
			.denyCacheImageMultipleSizesInMemory()
			.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
			.memoryCacheSize(2 * 1024 * 1024)
			.diskCacheSize(50 * 1024 * 1024)
			.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
			.tasksProcessingOrder(QueueProcessingType.LIFO)
			.diskCacheFileCount(50)
			.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
			.imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000))
			.writeDebugLogs()
			.build();
			
			ImageLoader.getInstance().init(groupConfig);
		}
		catch(Exception ex)
		{
			;
		}
		
		try
		{
			// instance must be set before initMap, because initMap's error toast gets its context
			// through getInstance.
			theApp.instance = this;
			theApp.initMap(this);
			theApp.loadToneStrings(this);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		//新建一个实例，并把AppId注册到微信平台
		try
		{
			// Registers the app id with the WeChat SDK. A failure is only printed.
			WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").registerApp("YOUR_WECHAT_APP_ID");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		//初始化环信，聊天SDK
		try
		{
			// appContext is assigned before ChatPrefs is read below, because ChatPrefs is built
			// from it.
			theApp.appContext = this;
			// 初始化环信SDK
			EMChat.getInstance().init(this);
			// The notification, sound, vibration and speaker options come from ChatPrefs, not from
			// the chatNotif, chatSound and chatVibra fields that loadPreferences fills.
			EMChat.getInstance().setDebugMode(true);
			Log.d("theApp", "initialize EMChat SDK");
			// 获取到EMChatOptions对象
			EMChatOptions options = EMChatManager.getInstance().getChatOptions();
			// 添加好友时需要验证
			options.setAcceptInvitationAlways(false);
			// 设置收到消息是否有新消息通知
			options.setNotificationEnable(ChatPrefs.getInstance(theApp.appContext).isNotificationEnabled());
			// 设置收到消息是否有声音提示
			options.setNoticeBySound(ChatPrefs.getInstance(theApp.appContext).isNoticeBySound());
			// 设置收到消息是否震动
			options.setNoticedByVibrate(ChatPrefs.getInstance(theApp.appContext).isNoticedByVibrate());
			// 设置语音消息播放是否设置为扬声器播放
			options.setUseSpeaker(ChatPrefs.getInstance(theApp.appContext).isUseSpeaker());
			
			// 设置通知栏消息文字
			options.setNotifyText(new ChatNotifyListener(this));
			// 设置notification点击listener
			options.setOnNotificationClickListener(new ChatNotificationClickListener(this));
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	//初始化BMapManager
	public static final void initMap(Context context)
	{
		// Calls init on the existing manager every time, creating the manager only if none exists.
		// A false result shows a long toast with the map error text through the application
		// context from getInstance.
		try
		{
			if(theApp.mapManager == null)
			{
				theApp.mapManager = new BMapManager(context);
			}
			
			if(theApp.mapManager.init(new MapGeneralListener()) == false)
			{
				String errString = context.getString(R.string.bmap_error_init);
				Toast.makeText(theApp.getInstance().getApplicationContext(), 
						errString, Toast.LENGTH_LONG).show();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	// Returns null until onCreate has run.
	public static final theApp getInstance()
	{
		return theApp.instance;
	}
	
	public static final BMapManager getMapManager()
	{
		return theApp.mapManager;
	}
	
	public static final void clearMapManager()
	{
		theApp.mapManager = null;
	}
	
	//判断SD卡是否已挂载
	private static final boolean isSdCardMounted()
	{
		// A thrown exception is treated the same as an unmounted card, and the method returns
		// false.
		try
		{
			if(Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED))
			{
				return true;
			}
		}
		catch(Exception ex)
		{
			;
		}
		
		return false;
	}
	
	//获取SD卡安装路径，未安装SD卡时获取/mnt/sdcard
	private static final String getExternalRoot()
	{
		String sdCardPath = null;
		
		try
		{
			// The fixed path is kept when no card is mounted or the state lookup throws.
			sdCardPath = "/mnt/sdcard";
			
			if(theApp.isSdCardMounted())
			{
				sdCardPath = Environment.getExternalStorageDirectory().getPath();
			}
		}
		catch(Exception ex)
		{
			;
		}
		
		return sdCardPath;
	}
	
	// Builds a path from the storage root, for example "/mnt/sdcard" + "/icarbox/music/", keeping
	// the trailing separator. A null context returns null.
	private static final String buildMusicDir(final Context context)
	{
		try
		{
			if(context != null)
			{
				String fs = File.separator;
				String path = theApp.getExternalRoot();
				path += fs + "icarbox";
				path += fs + "music";
				path += fs;
				Log.d("theApp", path);
				return path; 
			}
		}
		catch(Exception ex)
		{
			;
		}
		
		return null;
	}
	
	public static final String getMusicDir(final Context context)
	{
		// The path is built only while the cached value is empty, so the first call fixes it for
		// the rest of the process. A null context at that moment stores the null that the build
		// method returns.
		if(theApp.musicDir.equals(""))
		{
			theApp.musicDir = theApp.buildMusicDir(context);
			theApp.ensureDirectory(theApp.musicDir);
		}
		
		return theApp.musicDir;
	}
	
	// Same layout as buildMusicDir with "audio" as the last folder, for example
	// "/mnt/sdcard/icarbox/audio/".
	private static final String buildAudioDir(final Context context)
	{
		try
		{
			if(context != null)
			{
				String fs = File.separator;
				String path = theApp.getExternalRoot();
				path += fs + "icarbox";
				path += fs + "audio";
				path += fs;
				Log.d("theApp", path);
				return path; 
			}
		}
		catch(Exception ex)
		{
			;
		}
		
		return null;
	}
	
	public static final String getAudioDir(final Context context)
	{
		// Built and its directory created on the first call only, then served from the cache.
		if(theApp.audioDir.equals(""))
		{
			theApp.audioDir = theApp.buildAudioDir(context);
			theApp.ensureDirectory(theApp.audioDir);
		}
		
		return theApp.audioDir;
	}
	
	// Same layout as buildMusicDir with "photo" as the last folder.
	private static final String buildPhotoDir(final Context context)
	{
		try
		{
			if(context != null)
			{
				String fs = File.separator;
				String path = theApp.getExternalRoot();
				path += fs + "icarbox";
				path += fs + "photo";
				path += fs;
				Log.d("theApp", path);
				return path; 
			}
		}
		catch(Exception ex)
		{
			;
		}
		
		return null;
	}
	
	public static final String getPhotoDir(final Context context)
	{
		// Built and its directory created on the first call only, then served from the cache.
		if(theApp.photoDir.equals(""))
		{
			theApp.photoDir = theApp.buildPhotoDir(context);
			theApp.ensureDirectory(theApp.photoDir);
		}
		
		return theApp.photoDir;
	}
	
	// Creates the directory when it is missing, or when a plain file has the same name. The mkdirs
	// result is only logged. A null path throws inside new File, and the exception is printed.
	private static final void ensureDirectory(final String path)
	{
		try
		{
			File file = new File(path);
			
			if(!file.exists() || !file.isDirectory())
			{
				boolean result = file.mkdirs();
				Log.d("theApp", result + "");
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	//从SharedPreferences中读取设置
	@SuppressLint("DefaultLocale")
	public static final void loadPreferences()
	{
		// Returns silently unless setPrefs ran first. An exception part-way through ends loading,
		// so fields read before it keep their new values and the rest keep their old ones.
		try
		{
			if(theApp.prefs == null)
			{
				return;
			}
			
			// The Bluetooth settings go into BtLinkManager and CommBase, not into fields of this
			// class.
			BtLinkManager.setDeviceAddress(theApp.prefs.getString("BtAdd", ""));
			theApp.showNotif = theApp.prefs.getBoolean("ShowNotif", false);
			theApp.keyTone = theApp.prefs.getBoolean("KeyTone", true);
			theApp.wakeUp = theApp.prefs.getBoolean("WakeUp", true);
			BtLinkManager.setAutoConnect(theApp.prefs.getBoolean("AutoBt", true));
			CommBase.setConnected(theApp.prefs.getBoolean("ScanBt", true));
			theApp.flashLight = theApp.prefs.getBoolean("FlashLight", false);
			theApp.photoMessage = theApp.prefs.getBoolean("PhotoMessage", true);
			theApp.frontCamera = theApp.prefs.getBoolean("FrontCamera", true);
			theApp.cameraTone = theApp.prefs.getBoolean("CameraTone", true);
			theApp.phoneBroadcast = theApp.prefs.getBoolean("PhoneBro", true);
			theApp.smsBroadcast = theApp.prefs.getBoolean("SmsBro", false);
			theApp.analogNavi = theApp.prefs.getBoolean("AnalogNavi", false);
			theApp.bmSelDest = theApp.prefs.getBoolean("BmSelDest", true);
			theApp.chatNotif = theApp.prefs.getBoolean("ChatNotif", true);
			theApp.chatSound = theApp.prefs.getBoolean("ChatSound", true);
			theApp.chatVibra = theApp.prefs.getBoolean("ChatVibra", true);
			theApp.versionRemind = theApp.prefs.getBoolean("VersionRemind", true);
			
			theApp.lastLat = theApp.prefs.getInt("LastLat", 0);
			theApp.lastLon = theApp.prefs.getInt("LastLon", 0);
			
			// Today's stamp is an eight-digit year-month-day string in the default time zone and
			// locale. A saved music entry is kept only if it starts with this stamp.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			String date = sdf.format(new Date());
			
			// Matching entries are appended to todayMusic without clearing it first, so calling
			// loadPreferences twice adds the same entries twice.
			int music = theApp.prefs.getInt("MusicSize", 0);
			
			for(int i = 0; i < music; i++)
			{
				String key = "MusicItem" + i;
				String val = theApp.prefs.getString(key, "");
				
				if(val.startsWith(date))
				{
					theApp.todayMusic.add(val);
				}
			}
			
			theApp.city = theApp.prefs.getString("City", "");
			theApp.imageOn = theApp.prefs.getBoolean("Image", false);
			theApp.weather = theApp.prefs.getString("Weather", "");
			
			// The coordinates are saved as text. Double.valueOf throws on a malformed value, and
			// the outer catch then stops loading at that point.
			theApp.aKeyNaviDest = theApp.prefs.getString("AKeyNaviDest", "");
			theApp.aKeyNaviEndLat = Double.valueOf(theApp.prefs.getString("AKeyNaviEndLat", "0"));
			theApp.aKeyNaviEndLon = Double.valueOf(theApp.prefs.getString("AKeyNaviEndLon", "0"));
			
			theApp.prevNaviDest = theApp.prefs.getString("PrevNaviDest", "");
			theApp.prevNaviEndLat = Double.valueOf(theApp.prefs.getString("PrevNaviEndLat", "0"));
			theApp.prevNaviEndLon = Double.valueOf(theApp.prefs.getString("PrevNaviEndLon", "0"));
			
			// Only the name and the number are kept for the single items, so their third field is
			// not restored.
			String hname = theApp.prefs.getString("HotelName", "");
			String hnumb = theApp.prefs.getString("HotelNumb", "");
			theApp.hotelItem.setFirst(hname);
			theApp.hotelItem.setSecond(hnumb);
			
			String dname = theApp.prefs.getString("DininName", "");
			String dnumb = theApp.prefs.getString("DininNumb", "");
			theApp.dininItem.setFirst(dname);
			theApp.dininItem.setSecond(dnumb);
			
			String aname = theApp.prefs.getString("AttraName", "");
			String anumb = theApp.prefs.getString("AttraNumb", "");
			theApp.attractionItem.setFirst(aname);
			theApp.attractionItem.setSecond(anumb);
			
			// List items are keyed by index, as HotelNameItem0, HotelNumbItem0, HotelLangItem0 and
			// so on, up to HotelSize entries. Like the music list, these lists are appended to,
			// not replaced.
			int hcount = theApp.prefs.getInt("HotelSize", 0);
			
			for(int i = 0; i < hcount; i++)
			{
				String k1 = "HotelNameItem" + i;
				String k2 = "HotelNumbItem" + i;
				String k3 = "HotelLangItem" + i;
				String v1 = theApp.prefs.getString(k1, "");
				String v2 = theApp.prefs.getString(k2, "");
				String v3 = theApp.prefs.getString(k3, "");
				TextTriple item = new TextTriple();
				item.setFirst(v1);
				item.setSecond(v2);
				item.setThird(v3);
				theApp.hotelList.add(item);
			}
			
			int dcount = theApp.prefs.getInt("DininSize", 0);
			
			for(int i = 0; i < dcount; i++)
			{
				String k1 = "DininNameItem" + i;
				String k2 = "DininNumbItem" + i;
				String k3 = "DininLangItem" + i;
				String v1 = theApp.prefs.getString(k1, "");
				String v2 = theApp.prefs.getString(k2, "");
				String v3 = theApp.prefs.getString(k3, "");
				TextTriple item = new TextTriple();
				item.setFirst(v1);
				item.setSecond(v2);
				item.setThird(v3);
				theApp.dininList.add(item);
			}
			
			int acount = theApp.prefs.getInt("AttraSize", 0);
			
			for(int i = 0; i < acount; i++)
			{
				String k1 = "AttraNameItem" + i;
				String k2 = "AttraNumbItem" + i;
				String k3 = "AttraLangItem" + i;
				String v1 = theApp.prefs.getString(k1, "");
				String v2 = theApp.prefs.getString(k2, "");
				String v3 = theApp.prefs.getString(k3, "");
				TextTriple item = new TextTriple();
				item.setFirst(v1);
				item.setSecond(v2);
				item.setThird(v3);
				theApp.attractionList.add(item);
			}
			
			theApp.prefs.getInt("PhotoQuality", 0);
			theApp.prefs.getBoolean("EnableFornt", false);
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	//保存设置至SharedPreferences中
	@SuppressLint("DefaultLocale")
	public static final void savePreferences()
	{
		// Writes the same keys that loadPreferences reads, so a renamed key must change in both
		// methods. Returns silently without prefs.
		try
		{
			if(theApp.prefs == null)
			{
				return;
			}
			
			SharedPreferences.Editor editor = theApp.prefs.edit();
			
			editor.putString("BtAdd", BtLinkManager.getDeviceAddress());
			editor.putBoolean("ShowNotif", theApp.showNotif);
			editor.putBoolean("KeyTone", theApp.keyTone);
			editor.putBoolean("WakeUp", theApp.wakeUp);
			editor.putBoolean("AutoBt", BtLinkManager.isAutoConnect());
			// ScanBt stores CommBase.isConnected, and loadPreferences feeds that value back into
			// CommBase.setConnected.
			editor.putBoolean("ScanBt", CommBase.isConnected());
			editor.putBoolean("FlashLight", theApp.flashLight);
			editor.putBoolean("PhotoMessage", theApp.photoMessage);
			editor.putBoolean("FrontCamera", theApp.frontCamera);
			editor.putBoolean("CameraTone", theApp.cameraTone);
			editor.putBoolean("PhoneBro", theApp.phoneBroadcast);
			editor.putBoolean("SmsBro", theApp.smsBroadcast);
			editor.putBoolean("AnalogNavi", theApp.analogNavi);
			editor.putBoolean("ChatNotif", theApp.chatNotif);
			editor.putBoolean("ChatSound", theApp.chatSound);
			editor.putBoolean("ChatVibra", theApp.chatVibra);
			editor.putBoolean("VersionRemind", theApp.versionRemind);
			editor.putBoolean("BmSelDest", theApp.bmSelDest);

			editor.putInt("LastLat", theApp.lastLat);
			editor.putInt("LastLon", theApp.lastLon);
			
			// Writes MusicSize and then that many indexed items. Older items beyond the new size
			// stay in storage but are never read, because loading stops at MusicSize.
			int music = theApp.todayMusic.size();
			
			editor.putInt("MusicSize", music);
			
			for(int i = 0; i < music; i++)
			{
				String key = "MusicItem" + i;
				String val = theApp.todayMusic.get(i);
				editor.putString(key, val);
			}
			
			editor.putString("City", theApp.city);
			editor.putBoolean("Image", theApp.imageOn);
			editor.putString("Weather", theApp.weather);
			
			editor.putString("AKeyNaviDest", theApp.aKeyNaviDest);
			// Locale.US with %f always writes a dot decimal with six fraction digits, for example
			// 39.9 becomes "39.900000". Double.valueOf reads that back the same way whatever the
			// device locale.
			editor.putString("AKeyNaviEndLat", String.format(Locale.US, "%f", theApp.aKeyNaviEndLat));
			editor.putString("AKeyNaviEndLon", String.format(Locale.US, "%f", theApp.aKeyNaviEndLon));
			
			editor.putString("PrevNaviDest", theApp.prevNaviDest);
			editor.putString("PrevNaviEndLat", String.format(Locale.US, "%f", theApp.prevNaviEndLat));
			editor.putString("PrevNaviEndLon", String.format(Locale.US, "%f", theApp.prevNaviEndLon));
			
			String hname = theApp.hotelItem.getFirst();
			String hnumb = theApp.hotelItem.getSecond();
			editor.putString("HotelName", hname);
			editor.putString("HotelNumb", hnumb);
			
			String dname = theApp.dininItem.getFirst();
			String dnumb = theApp.dininItem.getSecond();
			editor.putString("DininName", dname);
			editor.putString("DininNumb", dnumb);
			
			String aname = theApp.attractionItem.getFirst();
			String anumb = theApp.attractionItem.getSecond();
			editor.putString("AttraName", aname);
			editor.putString("AttraNumb", anumb);
			
			// Each list's size goes under its Size key before the indexed items, which matches the
			// loop bounds that loadPreferences uses.
			int hcount = theApp.hotelList.size();
			editor.putInt("HotelSize", hcount);
			
			for(int i = 0; i < hcount; i++)
			{
				String k1 = "HotelNameItem" + i;
				String k2 = "HotelNumbItem" + i;
				String k3 = "HotelLangItem" + i;
				editor.putString(k1, theApp.hotelList.get(i).getFirst());
				editor.putString(k2, theApp.hotelList.get(i).getSecond());
				editor.putString(k3, theApp.hotelList.get(i).getThird());
			}
			
			int dcount = theApp.dininList.size();
			editor.putInt("DininSize", dcount);
			
			for(int i = 0; i < dcount; i++)
			{
				String k1 = "DininNameItem" + i;
				String k2 = "DininNumbItem" + i;
				String k3 = "DininLangItem" + i;
				editor.putString(k1, theApp.dininList.get(i).getFirst());
				editor.putString(k2, theApp.dininList.get(i).getSecond());
				editor.putString(k3, theApp.dininList.get(i).getThird());
			}
			
			int acount = theApp.attractionList.size();
			editor.putInt("AttraSize", acount);
			
			for(int i = 0; i < acount; i++)
			{
				String k1 = "AttraNameItem" + i;
				String k2 = "AttraNumbItem" + i;
				String k3 = "AttraLangItem" + i;
				editor.putString(k1, theApp.attractionList.get(i).getFirst());
				editor.putString(k2, theApp.attractionList.get(i).getSecond());
				editor.putString(k3, theApp.attractionList.get(i).getThird());
			}
			
			// commit writes synchronously. Its result is not checked, so a failed write goes
			// unnoticed.
			editor.commit();
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	//外部调用：获取/设置初始化状态
	public static final boolean isInitialized()
	{
		return theApp.initialized;
	}
	
	public static final void markInitialized()
	{
		theApp.initialized = true;
	}
	
	public static final boolean isReady()
	{
		return theApp.ready;
	}
	
	public static final void markReady()
	{
		theApp.ready = true;
	}
	
	// The map key check result, kept apart from the weather loop's ready flag.
	public static final void setAppReady(final boolean value)
	{
		theApp.mapKeyReady = value;
	}
	
	public static final Activity getMainActivity()
	{
		return theApp.mainActivity;
	}
	
	public static final void setMainActivity(final Activity value)
	{
		theApp.mainActivity = value;
	}
	
	public static final void setTopActivity(final Activity value)
	{
		theApp.topActivity = value;
	}
	
	public static final String getUsername()
	{
		String username = null;
		
		// Falls back to the chat username only when UserSession throws. A null returned by
		// UserSession is passed on as it is.
		try
		{
			username = UserSession.getInstance(theApp.appContext).getUsername();
		}
		catch(Exception ex)
		{
			username = theApp.getChatUsername();
		}
		
		return username;
	}
	
	public static final int getLastLat()
	{
		return theApp.lastLat;
	}
	
	public static final int getLastLon()
	{
		return theApp.lastLon;
	}
	
	//外部调用：获取天气字符串
	public static final String getWeather()
	{
		return theApp.weather;
	}
	
	//外部调用：设置和查询模拟导航状态
	public static final boolean getAnalogNavi()
	{
		return theApp.analogNavi;
	}
	
	public static final void setAnalogNavi(boolean on)
	{
		theApp.analogNavi = on;
	}
	
	public static final boolean getBmSelDest()
	{
		return theApp.bmSelDest;
	}
	
	public static final void setBmSelDest(boolean select)
	{
		theApp.bmSelDest = select;
	}
	
	public static final void resetTones()
	{
	}
	
	public static final void setTonePlayMode(int mode)
	{
		// Negative modes are clamped to 0, so -1 becomes 0. Values above 2 are stored but match no
		// dispatch or prompt table.
		if(mode < 0)
		{
			mode = 0;
		}
		
		theApp.tonePlayMode = mode;
	}
	
	public static final int getTonePlayMode()
	{
		return theApp.tonePlayMode;
	}
	
	public static final boolean getPhoneBroadcast()
	{
		return theApp.phoneBroadcast;
	}
	
	public static final boolean getSmsBroadcast()
	{
		return theApp.smsBroadcast;
	}
	
	public static final boolean getChatNotif()
	{
		return theApp.chatNotif;
	}
	
	public static final boolean getChatSound()
	{
		return theApp.chatSound;
	}
	
	public static final boolean getChatVibra()
	{
		return theApp.chatVibra;
	}
	
	public static final boolean getVersionRemind()
	{
		return theApp.versionRemind;
	}
	
	public static final boolean getWakeUp()
	{
		return theApp.wakeUp;
	}
	
	public static final boolean getKeyTone()
	{
		return theApp.keyTone;
	}
	
	public static final boolean getShowNotif()
	{
		return theApp.showNotif;
	}
	
	public static final boolean getFlashLight()
	{
		return theApp.flashLight;
	}
	
	public static final boolean getPhotoMessage()
	{
		return theApp.photoMessage;
	}
	
	public static final boolean getFrontCamera()
	{
		return theApp.frontCamera;
	}
	
	public static final boolean getCameraTone()
	{
		return theApp.cameraTone;
	}
	
	// "Logging in" (a login is under way), kept apart from the logged-in flag.
	public static final void setLoggedIn(boolean login)
	{
		theApp.loggingIn = login;
	}
	
	//外部调用：获取用户信息
	public static final Map<String, User> getContactMap() 
	{
		// Loads from UserDao only when a chat username is known and no map is cached. Otherwise it
		// returns the cached map, which can be null. A failed load leaves the field unchanged.
		try
		{
			if(theApp.getChatUsername() != null && 
					theApp.contactMap == null) 
			{
				UserDao dao = new UserDao(theApp.appContext);
				theApp.contactMap = dao.getAllUsers();
			}
		}
		catch(Exception ex)
		{
			;
		}
		
		return theApp.contactMap;
	}
	
	public static final Map<String, User> getGroupMap(final String groupId)
	{
		// The groupId is used only on the first load. While a map is cached, it is returned for
		// any id.
		try
		{
			if(theApp.getChatUsername() != null && 
					theApp.groupMap == null)
			{
				GroupMemberDao dao = new GroupMemberDao(theApp.appContext);
				theApp.groupMap = dao.getGroupMembers(groupId);
			}
		}
		catch(Exception ex)
		{
			;
		}
		
		return theApp.groupMap;
	}
	
	public static final void setContactMap(final Map<String, User> value)
	{
		theApp.contactMap = value;
	}
	
	public static final void setGroupMap(final Map<String, User> value)
	{
		theApp.groupMap = value;
	}
	
	//获取环信SDK登录的用户名和密码
	public static final String getChatUsername()
	{
		// Uses the cached name first and falls back to the default SharedPreferences key
		// emchat_username. A missing value stays null, so each call reads the preferences again
		// until a name is stored.
		try
		{
			if(theApp.chatUsername == null)
			{
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(theApp.appContext);
				theApp.chatUsername = pref.getString("emchat_username", null);
			}
		}
		catch(Exception ex)
		{
			;
		}
		
		return theApp.chatUsername;
	}
	
	public static final String getChatPassword()
	{
		try
		{
			if(theApp.chatPassword == null)
			{
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(theApp.appContext);
				theApp.chatPassword = pref.getString("emchat_pwd", null);
			}
		}
		catch(Exception ex)
		{
			;
		}
		
		return theApp.chatPassword;
	}
	
	public static final void setChatUsername(final String value)
	{
		try
		{
			// The field changes only after the write commits. For null, only the field is cleared
			// and the stored name stays, so the next getChatUsername reads it back from
			// preferences.
			if(value != null)
			{
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(theApp.appContext);
				
				if(pref.edit().putString("emchat_username", value).commit())
				{
					theApp.chatUsername = value;
				}
			}
			else
			{
				theApp.chatUsername = null;
			}
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	public static final void setChatPassword(final String value)
	{
		try
		{
			// Writes whatever value it is given, including null. The field is updated only when
			// commit returns true.
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(theApp.appContext);
			
			if(pref.edit().putString("emchat_pwd", value).commit())
			{
				theApp.chatPassword = value;
			}
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	// Returns the same flag as isLoggedIn.
	public static final boolean isLoggedInAlt()
	{
		return theApp.loggedIn;
	}
	
	public static final boolean isLoggedIn()
	{
		return theApp.loggedIn;
	}
	
	public static final void setLoggedInFlag(final boolean value)
	{
		theApp.loggedIn = value;
	}
	
	public static final boolean getActiveFlag()
	{
		return theApp.activeFlag;
	}
	
	public static final void setActiveFlag(final boolean value)
	{
		theApp.activeFlag = value;
	}
	
	//清除用户信息，已登录时先logout
	public static final void clearSession()
	{
		try
		{
			// Reads the fields directly, not through the getters, so credentials that were never
			// loaded from preferences count as missing and logout is skipped.
			if(theApp.loggedIn && theApp.chatUsername != null && theApp.chatPassword != null)
			{
				theApp.logoutChat();
			}
			
			theApp.setChatUsername((String) null);
			theApp.setChatPassword((String) null);
			theApp.setContactMap((Map<String, User>) null);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public static final void logoutChat()
	{
		try
		{
			// The flag is cleared before logout, so it reads false even if logout or the database
			// close throws.
			theApp.loggedIn = false;
			EMChatManager.getInstance().logout();
			// 关闭数据库
			DatabaseHelper.getInstance(theApp.appContext).close2();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public static final void dispatchByMode(Activity activity, int dispatch)
	{
		// Turns a UI code back into an action. The table depends on tonePlayMode, and the same
		// code can mean different things in different modes. For example, 1031 finishes the screen
		// in mode 0 but opens the map in mode 1.
		if(theApp.tonePlayMode == 0)
		{
			theApp.dispatchModeZero(activity, dispatch);
		}
		
		if(theApp.tonePlayMode == 1)
		{
			theApp.dispatchModeOne(activity, dispatch);
		}
		
		if(theApp.tonePlayMode == 2)
		{
			theApp.dispatchModeTwo(activity, dispatch);
		}
	}
	
	// The mode-0 table, which matches the codes the frame handlers post in mode 0. Each case
	// starts its screen with overridePendingTransition(0, 0), so no animation plays, and then
	// calls resetTones.
	private static final void dispatchModeZero(Activity activity, int dispatch)
	{
		switch(dispatch)
		{
		// The map frame codes 1021 to 1024 only call resetTones here.
		case 1021:
		case 1022:
		case 1023:
		case 1024:
			theApp.resetTones();
			break;
			
		case 1031:
			try
			{
				// In mode 0, handleNaviFrame's code 1031 closes the current screen.
				activity.finish();
				activity.overridePendingTransition(0, 0);
				theApp.resetTones();
			}
			catch(Exception ex)
			{
				;
			}
			
			break;
			
		case 1041:
			try
			{
				activity.startActivity(new Intent(activity.getBaseContext(), BaiduMapActivity.class));
				activity.overridePendingTransition(0, 0);
				theApp.resetTones();
			}
			catch(Exception ex)
			{
				;
			}
			
			break;
			
		case 1042:
		// 1042 comes from handleSpeechFrame and 1151 from handleNaviAltFrame. Both open the map
		// with the BmPrevNavi extra.
		case 1151:
			try
			{
				Intent intent = new Intent(activity.getBaseContext(), BaiduMapActivity.class);
				intent.putExtra("BmPrevNavi", true);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
				theApp.resetTones();
			}
			catch(Exception ex)
			{
				;
			}
			
			break;
			
		case 1043:
		// 1043 and 1153 open the map with the BmAKeyNavi extra.
		case 1153:
			try
			{
				Intent intent = new Intent(activity.getBaseContext(), BaiduMapActivity.class);
				intent.putExtra("BmAKeyNavi", true);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
				theApp.resetTones();
			}
			catch(Exception ex)
			{
				;
			}
			
			break;
			
		case 1051:
			try
			{
				Log.d("theApp", "Q05, " + activity.getString(R.string.click) + " " + activity.getString(R.string.ok));
				theApp.resetTones();
			}
			catch(Exception ex)
			{
				;
			}
			
			break;
			
		case 1071:
			try
			{
				// When not logged in, the main UI is refreshed first. The chat screen is then
				// opened through mainActivity either way, and the cast throws, caught below, if
				// mainActivity is not a MainActivity.
				if(!theApp.isLoggedIn())
				{
					Log.d("theApp", "MainActivity - home");
					MainActivity.refreshMainUi();
				}
				
				((MainActivity) theApp.mainActivity).openChatMain();
				activity.overridePendingTransition(0, 0);
				theApp.resetTones();
			}
			catch (Exception ex)
			{
				;
			}
			
			break;
			
		case 1091:
			try
			{
				Intent intent = new Intent(activity.getBaseContext(), SpeechSdkActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
				theApp.resetTones();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			
			break;
			
		case 1101:
			try
			{
				Intent intent = new Intent(activity.getBaseContext(), CameraActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
				theApp.resetTones();
			}
			catch(Exception ex)
			{
				;
			}
			
			break;
			
		case 1102:
			try
			{
				Intent intent = new Intent(activity.getBaseContext(), EMChat_RecorderVideoActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
				theApp.resetTones();
			}
			catch(Exception ex)
			{
				;
			}
			
			break;
			
		case 1103:
			try
			{
				Intent intent = new Intent(activity.getBaseContext(), RecorderActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
				theApp.resetTones();
			}
			catch(Exception ex)
			{
				;
			}
			
			break;
			
		case 1121:
			try
			{
				Intent intent = new Intent(activity.getBaseContext(), MusicActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
				theApp.resetTones();
			}
			catch(Exception ex)
			{
				;
			}
			
			break;
			
		case 1123:
			try
			{
				Intent intent = new Intent(activity.getBaseContext(), MusicNewPlayerActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
				theApp.resetTones();
			}
			catch(Exception ex)
			{
				;
			}
			
			break;
			
		case 1131:
			try
			{
				// In the foreground on the main screen it goes to the system home screen. In the
				// foreground on another screen it refreshes the main UI. In the background it
				// relaunches the main activity. Tones are reset only when goHome or the launch
				// reports success.
				if(theApp.isAppForeground(activity))//前台运行
				{
					if(activity instanceof MainActivity)
					{
						Log.d("theApp", "MainActivity - " + activity);
						
						if(theApp.goHome(activity))
						{
							theApp.resetTones();
						}
					}
					else
					{
						Log.d("theApp", "Activity - " + activity);
						MainActivity.refreshMainUi();
					}
				}
				else//后台运行
				{
					boolean result = MainActivity.launchMainActivity(activity);
					
					if(result)
					{
						theApp.resetTones();
					}
				}
			}
			catch (Exception ex)
			{
				;
			}
			
			break;
			
		case 1141:
			try
			{
				// The result looks like "5,12": 5 processes killed and 12 MB freed. The message is
				// obtained from uiHandler but sent through MainActivity's handler with what 11410.
				// A null uiHandler throws, and nothing is sent.
				String result = theApp.killBackgroundApps(activity.getBaseContext());
				Message msg = theApp.uiHandler.obtainMessage();
				msg.obj = result;
				msg.what = 11410;
				MainActivity.getHandler().sendMessage(msg);
				theApp.resetTones();
			}
			catch (Exception ex)
			{
				;
			}
			
			break;
			
		case 1161:
			// These flags stay set until the matching setNavFlag call clears them.
			theApp.navFlagV = true;
			theApp.resetTones();
			break;
			
		case 1171:
			theApp.navFlagW = true;
			theApp.resetTones();
			break;
			
		case 1181:
			theApp.navFlagX = true;
			theApp.resetTones();
			break;
			
		default:
			break;
		}
	}
	
	// The mode-1 table. The navigation codes move here: 1031 opens the map, 1032 and 1033 carry
	// the previous and one-key extras, 1041 opens chat and 1051 closes the current screen.
	private static final void dispatchModeOne(Activity activity, int dispatch)
	{
		switch(dispatch)
		{
		case 1021:
		case 1022:
		case 1023:
		case 1024:
			theApp.resetTones();
			break;
			
		case 1031:
			try
			{
				activity.startActivity(new Intent(activity.getBaseContext(), BaiduMapActivity.class));
				activity.overridePendingTransition(0, 0);
				theApp.resetTones();
			}
			catch(Exception ex)
			{
				;
			}
			
			break;
			
		case 1032:
		case 1151:
			try
			{
				Intent intent = new Intent(activity.getBaseContext(), BaiduMapActivity.class);
				intent.putExtra("BmPrevNavi", true);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
				theApp.resetTones();
			}
			catch(Exception ex)
			{
				;
			}
			
			break;
			
		case 1033:
		case 1153:
			try
			{
				Intent intent = new Intent(activity.getBaseContext(), BaiduMapActivity.class);
				intent.putExtra("BmAKeyNavi", true);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
				theApp.resetTones();
			}
			catch(Exception ex)
			{
				;
			}
			
			break;
			
		case 1041:
			try
			{
				// The same chat-opening path as code 1071 in mode 0.
				if(!theApp.isLoggedIn())
				{
					Log.d("theApp", "MainActivity - home");
					MainActivity.refreshMainUi();
				}
				
				((MainActivity) theApp.mainActivity).openChatMain();
				activity.overridePendingTransition(0, 0);
				theApp.resetTones();
			}
			catch (Exception ex)
			{
				;
			}
			
			break;
			
		// In mode 1 the confirm code 1051 closes the current screen, unlike mode 0, where it only
		// logs.
		case 1051:
			try
			{
				activity.finish();
				activity.overridePendingTransition(0, 0);
				theApp.resetTones();
			}
			catch(Exception ex)
			{
				;
			}
			
			break;
			
		case 1071:
			try
			{
				Log.d("theApp", "Q07, " + activity.getString(R.string.click) + " " + activity.getString(R.string.ok));
				theApp.resetTones();
			}
			catch(Exception ex)
			{
				;
			}
			
			break;
			
		case 1091:
			try
			{
				Intent intent = new Intent(activity.getBaseContext(), SpeechSdkActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
				theApp.resetTones();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			
			break;
			
		case 1101:
			try
			{
				Intent intent = new Intent(activity.getBaseContext(), CameraActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
				theApp.resetTones();
			}
			catch(Exception ex)
			{
				;
			}
			
			break;
			
		case 1102:
			try
			{
				// In mode 1, code 1102 opens VideoActivity. Mode 0 opens the chat video recorder
				// for the same code.
				Intent intent = new Intent(activity.getBaseContext(), VideoActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
				theApp.resetTones();
			}
			catch(Exception ex)
			{
				;
			}
			
			break;
			
		case 1103:
			try
			{
				Intent intent = new Intent(activity.getBaseContext(), RecorderActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
				theApp.resetTones();
			}
			catch(Exception ex)
			{
				;
			}
			
			break;
			
		case 1121:
			try
			{
				Intent intent = new Intent(activity.getBaseContext(), MusicActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
				theApp.resetTones();
			}
			catch(Exception ex)
			{
				;
			}
			
			break;
			
		case 1123:
			try
			{
				Intent intent = new Intent(activity.getBaseContext(), MusicNewPlayerActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
				theApp.resetTones();
			}
			catch(Exception ex)
			{
				;
			}
			
			break;
			
		case 1131:
			try
			{
				if(theApp.isAppForeground(activity))//前台运行
				{
					if(activity instanceof MainActivity)
					{
						Log.d("theApp", "MainActivity - " + activity);
						
						if(theApp.goHome(activity))
						{
							theApp.resetTones();
						}
					}
					else
					{
						Log.d("theApp", "Activity - " + activity);
						MainActivity.refreshMainUi();
					}
				}
				else//后台运行
				{
					boolean result = MainActivity.launchMainActivity(activity);
					
					if(result)
					{
						theApp.resetTones();
					}
				}
			}
			catch (Exception ex)
			{
				;
			}
			
			break;
			
		case 1141:
			try
			{
				String result = theApp.killBackgroundApps(activity.getBaseContext());
				Message msg = theApp.uiHandler.obtainMessage();
				msg.obj = result;
				msg.what = 11410;
				MainActivity.getHandler().sendMessage(msg);
				theApp.resetTones();
			}
			catch (Exception ex)
			{
				;
			}
			
			break;
			
		case 1161:
			theApp.navFlagV = true;
			theApp.resetTones();
			break;
			
		case 1171:
			theApp.navFlagW = true;
			theApp.resetTones();
			break;
			
		case 1181:
			theApp.navFlagX = true;
			theApp.resetTones();
			break;
			
		default:
			break;
		}
	}
	
	private static final void dispatchModeTwo(Activity activity, int dispatch)
	{
	}
	
	private static final void dispatchTone(int what)
	{
		try
		{
			// Plays nothing while keyTone is off. Otherwise the same code picks a prompt from the
			// table for the current tonePlayMode.
			if(theApp.keyTone)
			{
				if(theApp.tonePlayMode == 0)
				{
					theApp.dispatchMapTone(what);
				}
				
				if(theApp.tonePlayMode == 1)
				{
					theApp.dispatchMusicTone(what);
				}
				
				if(theApp.tonePlayMode == 2)
				{
					theApp.dispatchServerTone(what);
				}
			}
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	private static final void dispatchMapTone(int what)
	{
		try
		{
			if(theApp.keyTone)
			{
				// Each case skips its prompt when topActivity is already the screen that code
				// opens, and otherwise asks the main activity to play a prompt. Codes not listed
				// play nothing.
				switch (what)
				{
				case 1031:
					if(theApp.topActivity != null && theApp.topActivity instanceof BaiduNaviActivity)
					{
						break;
					}
					
					((MainActivity) theApp.mainActivity).playPrompt(2);
					break;
					
				case 1041:
					if(theApp.topActivity != null && theApp.topActivity instanceof BaiduMapActivity)
					{
						break;
					}
					
					((MainActivity) theApp.mainActivity).playPrompt(10);
					break;
					
				case 1071:
					if(theApp.topActivity != null && theApp.topActivity instanceof EMChatMainActivity)
					{
						break;
					}
					
					((MainActivity) theApp.mainActivity).playPrompt(11);
					break;
					
				case 1091:
					if(theApp.topActivity != null && theApp.topActivity instanceof SpeechSdkActivity)
					{
						break;
					}
					
					((MainActivity) theApp.mainActivity).playPrompt(12);
					break;
					
				case 1101:
					if(theApp.topActivity != null && theApp.topActivity instanceof CameraActivity)
					{
						break;
					}
					
					((MainActivity) theApp.mainActivity).playPrompt(13);
					break;
					
				case 1102:
					if(theApp.topActivity != null && theApp.topActivity instanceof CameraActivity)
					{
						break;
					}
					
					((MainActivity) theApp.mainActivity).playPrompt(17);
					break;
					
				case 1121:
					if(theApp.topActivity != null && theApp.topActivity instanceof MusicActivity)
					{
						break;
					}
					
					((MainActivity) theApp.mainActivity).playPrompt(14);
					break;
					
				default:
					break;
				}
			}
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	private static final void dispatchMusicTone(int what)
	{
		try
		{
			if(theApp.keyTone)
			{
				// Same rule as dispatchMapTone, using the mode-1 meanings: 1031 goes with the map
				// screen, 1041 with chat and 1051 with the navigation screen.
				switch(what)
				{
				case 1031:
					if(theApp.topActivity != null && theApp.topActivity instanceof BaiduMapActivity)
					{
						break;
					}
					
					((MainActivity) theApp.mainActivity).playPrompt(10);
					break;
					
				case 1041:
					if(theApp.topActivity != null && theApp.topActivity instanceof EMChatMainActivity)
					{
						break;
					}
					
					((MainActivity) theApp.mainActivity).playPrompt(11);
					break;
					
				case 1051:
					if(theApp.topActivity != null && theApp.topActivity instanceof BaiduNaviActivity)
					{
						break;
					}
					
					((MainActivity) theApp.mainActivity).playPrompt(2);
					break;
					
				case 1091:
					if(theApp.topActivity != null && theApp.topActivity instanceof SpeechSdkActivity)
					{
						break;
					}
					
					((MainActivity) theApp.mainActivity).playPrompt(12);
					break;
					
				case 1101:
					if(theApp.topActivity != null && theApp.topActivity instanceof CameraActivity)
					{
						break;
					}
					
					((MainActivity) theApp.mainActivity).playPrompt(13);
					break;
					
				case 1102:
					if(theApp.topActivity != null && theApp.topActivity instanceof CameraActivity)
					{
						break;
					}
					
					((MainActivity) theApp.mainActivity).playPrompt(17);
					break;
					
				case 1121:
					if(theApp.topActivity != null && theApp.topActivity instanceof MusicActivity)
					{
						break;
					}
					
					((MainActivity) theApp.mainActivity).playPrompt(14);
					break;
					
				default:
					break;
				}
			}
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	private static final void dispatchServerTone(int what)
	{
		try
		{
			
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	public static final void setUiHandler(final Handler value)
	{
		theApp.uiHandler = value;
	}
	
	public static final void feedBytes(final int count, final byte[] data)
	{
		try
		{
			// Rejects a non-positive count, a null array, or a count larger than the array.
			if(count < 1 || data == null || data.length < count)
			{
				return;
			}

			// Bytes that would land past index 1023 are dropped. For example, with 1020 bytes held
			// and 10 arriving, only 4 are stored and bufferLength is capped at 1024.
			for(int i = 0; i < count; i++)
			{
				int j = theApp.bufferLength + i;
				if(j >= 0 && j < theApp.bufferSize)
				{
					theApp.buffer[j] = data[i];
				}
			}
			
			theApp.bufferLength = Math.min(theApp.bufferLength + count, theApp.bufferSize);

			// Five bytes is the smallest frame processFrame accepts. The cap of 205 passes ends
			// the loop even when a pass removes nothing, which happens when no frame can be
			// extracted.
			int loop = 0;
			
			while(loop < 205 && theApp.bufferLength >= 5)
			{
				theApp.processBuffer();
				loop += 1;
			}
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	private static final void processBuffer()
	{
		try
		{
			// Moves the buffer to start at a request header before a frame is cut from index 0.
			theApp.alignBuffer();
			
			if(theApp.bufferLength >= 5)
			{
				theApp.processFrame(theApp.buffer);
			}
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	//查找缓冲区中最后一个请求帧头，丢弃其前面的数据
	private static final void alignBuffer()
	{
		try
		{
			// Scans every window for the request header and keeps the last match. For example,
			// with 8 bytes and the header at index 2, the buffer is shifted so the header sits at
			// 0, and bufferLength becomes 6. With no match, the buffer is left as it is.
			if(theApp.requestHeaderBytes == null)
			{
				return;
			}
			
			int length = theApp.bufferLength;
				
			int size = theApp.requestHeaderBytes.length;
			
			boolean segment = false;
			
			int position = -1;
			
			if(size < 1)
			{
				return;
			}
			
			for(int i = 0; i <= length - size; i++)
			{
				int j = 0;
				
				segment = false;
				
				for(j = 0; j < size; j++)
				{
					if(!(i + j < length))
					{
						break;
					}
					
					if(theApp.requestHeaderBytes[j] != theApp.buffer[i + j])
					{
						segment = false;
						break;
					}
					else
					{
						segment = true;
						continue;
					}
				}

				if(segment && j == size)
				{
					position = i;
				}
			}

			if(position == -1)
			{
				return;
			}
			
			// segment holds the result of the last window scanned. With position 0, the copy below
			// would put the same bytes back in place anyway.
			if(segment && position == 0)
			{
				return;
			}
			
			// block counts the bytes from the header to the end. In the example above, 8 minus 2
			// gives 6.
			int block = theApp.bufferLength - position;
			
			if(block < 1)
			{
				theApp.bufferLength = 0;
				theApp.buffer = new byte[theApp.bufferSize];
				return;
			}
				
			byte[] bytes = new byte[block];
			
			int count = Math.min(block, length);
				
			System.arraycopy(theApp.buffer, position, bytes, 0, count);
			
			theApp.bufferLength = block;
				
			// A fresh array is used, so every byte past the moved block reads zero.
			theApp.buffer = new byte[theApp.bufferSize];
				
			System.arraycopy(bytes, 0, theApp.buffer, 0, block);
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	private static final void discardBytes(final int count)
	{
		try
		{
			// Removes count bytes from the front. A count below 1 or of 1024 or more is ignored.
			// For example, 12 held and 8 removed moves bytes 8 to 11 down to 0 to 3 and leaves 4.
			// Removing all of them or more resets the buffer.
			if(count < 1 || count >= theApp.bufferSize)
			{
				return;
			}
			
			theApp.bufferLength -= count;
			
			if(theApp.bufferLength < 1)
			{
				theApp.bufferLength = 0;
				theApp.buffer = new byte[theApp.bufferSize];
			}
			else
			{
				byte[] value = new byte[theApp.bufferLength];
				
				int max = Math.min(theApp.bufferLength, theApp.bufferSize);
				
				System.arraycopy(theApp.buffer, count, value, 0, max);
				
				theApp.buffer = new byte[theApp.bufferSize];
				
				System.arraycopy(value, 0, theApp.buffer, 0, theApp.bufferLength);
			}
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	//截取数据开头至最后一个应答帧尾（含）的部分
	private static final byte[] extractFrame(final int count, final byte[] data)
	{
		try
		{
			// Returns null for bad arguments, or when the response header is missing or empty.
			if(count < 1 || data == null || data.length < count || theApp.responseHeaderBytes == null)
			{
				return null;
			}
			
			int size = theApp.responseHeaderBytes.length;
			
			if(size < 1)
			{
				return null;
			}
			
			boolean segment = false;
			
			int position = -1;
			
			// Finds the last full response header and returns the bytes from 0 through the end of
			// it. For example, in 12 bytes with the header at 6, the frame is bytes 0 to 7.
			// Windows near the end that would run past count only match part of the header and are
			// not recorded.
			for(int i = 0; i < count; i++)
			{
				int j = 0;
				
				segment = false;
				
				for(j = 0; j < size; j++)
				{
					if(!(i + j < count))
					{
						break;
					}
					
					if(theApp.responseHeaderBytes[j] != data[i + j])
					{
						segment = false;
						break;
					}
					else
					{
						segment = true;
						continue;
					}
				}
				
				if(segment && j == size)
				{
					position = i;
				}
			}
			
			if(position == -1)
			{
				return null;
			}
			
			// A header found only at index 0 can still give null, because segment holds the
			// outcome of the last window scanned, not of the match at position.
			if(segment && position == 0)
			{
				return null;
			}
			
			int max = Math.min(count, position + size);
			
			byte[] frame = new byte[max];
			
			System.arraycopy(data, 0, frame, 0, max);
			
			return frame;
		}
		catch(Exception ex)
		{
			;
		}
		
		return null;
	}
	
	//取出一帧，校验后按第5字节的命令字分发处理
	private static final boolean processFrame(final byte[] data)
	{
		try
		{
			if(data == null || data.length < 5)
			{
				return false;
			}
			
			// Works on a copy of at most 1024 bytes, so bytes beyond bufferLength, which are zeros
			// or stale data, are also searched.
			int length = Math.min(data.length, theApp.bufferSize);
			
			byte[] bytes = new byte[length];
			
			System.arraycopy(data, 0, bytes, 0, length);
			
			byte[] frame = theApp.extractFrame(length, bytes);
			
			// When no frame can be cut, nothing is discarded, so the next pass in feedBytes sees
			// the same bytes again.
			if(frame == null || frame.length < 5)
			{
				return false;
			}
			
			length = frame.length;
			
			// A frame that fails the check is removed from the buffer so the next pass can move
			// on.
			if(!theApp.checkFrame(frame))//检验帧的正确性
			{
				theApp.discardBytes(length);
				return false;
			}
			
			String hex = CommBase.bytesToHex(frame);
			
			hex = CommBase.formatHex(hex);
			
			Log.d("theApp", "Command: " + hex);
			
			// Byte 4 holds the command, converted with CommBase.bcdToInt. Each handler accepts
			// three values 30 apart, such as 12, 42 and 72, except the map handler, which takes
			// 14, 4, 15 and 5.
			int command = CommBase.bcdToInt(frame[4]);
			
			if((command == 14 || command == 4 || command == 15 || command == 5 || 
					command == 12 || command == 42 || command == 72 || 
					command == 13 || command == 43 || command == 73 || 
					command == 20 || command == 50 || command == 80 || 
					command == 17 || command == 47 || command == 77 || 
					command == 11 || command == 41 || command == 71 || 
					command == 18 || command == 48 || command == 78 || 
					command == 25 || command == 55 || command == 85 || 
					command == 6 || command == 36 || command == 66 || 
					command == 7 || command == 37 || command == 67 || 
					command == 26 || command == 56 || command == 86 || 
					command == 27 || command == 57 || command == 87 || 
					command == 10 || command == 40 || command == 70 || 
					command == 28 || command == 58 || command == 88)
					&& MainActivity.getHandler() != null)
			{
				// Any routed command first sends 1000 to MainActivity's handler, but only when
				// that handler exists.
				MainActivity.getHandler().sendEmptyMessage(1000);
			}
			
			if(command == 14 || command == 4 || command == 15 || command == 5)
			{
				theApp.handleMapFrame(frame);
			}
			
			if(command == 12 || command == 42 || command == 72)
			{
				theApp.handleNaviFrame(frame);
			}
			
			if(command == 13 || command == 43 || command == 73)
			{
				theApp.handleSpeechFrame(frame);
			}
			
			if(command == 20 || command == 50 || command == 80)
			{
				theApp.handleConfirmFrame(frame);
			}
			
			if(command == 17 || command == 47 || command == 77)
			{
				theApp.handleChatFrame(frame);
			}
			
			if(command == 11 || command == 41 || command == 71)
			{
				theApp.handleSpeechSdkFrame(frame);
			}
			
			if(command == 18 || command == 48 || command == 78)
			{
				theApp.handleCameraFrame(frame);
			}
			
			if(command == 25 || command == 55 || command == 85)
			{
				theApp.handleMusicPlayerFrame(frame);
			}
			
			if(command == 6 || command == 36 || command == 66)
			{
				theApp.handleHomeFrame(frame);
			}
			
			if(command == 7 || command == 37 || command == 67)
			{
				theApp.handleRecordFrame(frame);
			}
			
			if(command == 26 || command == 56 || command == 86)
			{
				theApp.handleNaviAltFrame(frame);
			}
			
			if(command == 27 || command == 57 || command == 87)
			{
				theApp.handleVoiceFlagV(frame);
			}
			
			if(command == 10 || command == 40 || command == 70)
			{
				theApp.handleFlagW(frame);
			}
			
			if(command == 28 || command == 58 || command == 88)
			{
				theApp.handleFlagX(frame);
			}
			
			// The frame's bytes are removed after routing, even if a handler did nothing with
			// them.
			theApp.discardBytes(length);
			
			return true;
		}
		catch(Exception ex)
		{
			;
		}
		
		return false;
	}
	
	//校验帧：第3字节为数据长度
	private static final boolean checkFrame(final byte[] data)
	{
		try
		{
			// The length rule is tested only when writeToDevice succeeds. Without a working link,
			// every frame fails and processFrame discards it.
			if(theApp.writeToDevice(data, 0))
			{
				int count = CommBase.bcdToInt(data[2]);
				
				int length = data.length;
				
				// The count in byte 2 must equal the frame length minus 6, so a 10-byte frame
				// needs a count of 4. A count below 1 is rejected, so a valid frame has at least 7
				// bytes.
				if(count < 1 || count != length - 2 - 2 - 1 - 1)
				{
					return false;
				}
				
				return true;
			}
		}
		catch(Exception ex)
		{
			;
		}
		
		return false;
	}
	
	private static final boolean writeToDevice(final byte[] data, final int delay)
	{
		try
		{
			// Returns false when BtLinkManager has no instance, or when the write throws.
			if(BtLinkManager.getInstance() != null)
			{
				return BtLinkManager.getInstance().write(data, delay);
			}
		}
		catch(Exception ex)
		{
			;
		}
		
		return false;
	}
	
	public static final void startMemoryCleaner(final int keyCode)
	{
		try
		{
			// Starts a new thread on every call, with nothing to stop several from running at
			// once.
			Thread thread = new KeyPressThread(keyCode);
			thread.start();
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	// The byte arrays hold the same values as the int arrays, narrowed with Integer.byteValue.
	// alignBuffer and extractFrame compare against the byte arrays.
	public static final int[] requestHeader = {0xaa, 0x55};
	
	public static final int[] responseHeader = {0xc3, 0x3c};
	
	public static final byte[] requestHeaderBytes = {((Integer)0xaa).byteValue(), ((Integer)0x55).byteValue()};
	
	public static final byte[] responseHeaderBytes = {((Integer)0xc3).byteValue(), ((Integer)0x3c).byteValue()};
	
	//显示或隐藏通知栏通知
	public static final void updateNotification(final Activity activity, final boolean doIt)
	{
		// Uses the launcher icon resource id as the notification id for both cancel and notify, so
		// at most one such notification is shown. A null activity does nothing.
		try
		{
			if(activity == null)
			{
				return;
			}
			
			NotificationManager nm;
			
			if(!doIt)
			{
				if(theApp.notificationManager != null)
				{
					theApp.notificationManager.cancel(R.drawable.ic_launcher);
				}
			}
			else
			{
				String preTitle = activity.getString(R.string.app_name);
				String curTitle = activity.getString(R.string.running);
				
				if(theApp.notificationManager != null)
				{
					theApp.notificationManager.cancel(R.drawable.ic_launcher);
				}
				
				nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
				theApp.notificationManager = nm;
				
				Notification notif;
				notif = new Notification(R.drawable.ic_launcher, preTitle, System.currentTimeMillis());
				
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				// The target class is rebuilt from the package and the local class name. For
				// example, "cn.dorlerio.icarbox" and "MainActivity" give
				// "cn.dorlerio.icarbox.MainActivity".
				intent.setComponent(new ComponentName(activity.getPackageName(), activity.getPackageName() + "." + activity.getLocalClassName()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
						Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				
				PendingIntent contentIntent;
				contentIntent = PendingIntent.getActivity(activity, 0, intent, 0);
				
				// FLAG_NO_CLEAR keeps the notification from being cleared by the user. Only a call
				// with doIt false removes it.
				notif.flags = Notification.FLAG_NO_CLEAR;
				
				notif.setLatestEventInfo(activity, preTitle, curTitle, contentIntent);
				theApp.notificationManager.notify(R.drawable.ic_launcher, notif);
			}
		}
		catch(Exception ex)
		{
			Log.d("theApp", ex.toString());
		}
	}
	
	public static final void sendTap(final float x, final float y)
	{
		try
		{
			// Starts a new thread for each tap.
			Thread thread = new TapThread(x, y);
			thread.start();
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	public static final void makeCall(final Context context, final String number)
	{
		try
		{
			// Needs a non-empty number and canCall set. ACTION_CALL dials straight away. A call
			// made while canCall is false is dropped silently.
			if(context != null && number != null && !number.equals("") && theApp.canCall)
			{
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
				context.startActivity(intent);

				// canCall is cleared after the call is started, so a failed startActivity leaves
				// it true.
				theApp.canCall = false;
				Log.d("theApp", "CanCall: " + theApp.canCall);
				
				Thread thread = new CanCallThread();
				thread.start();
			}
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	public static final void sendSms(final Context context, final String number)
	{
		try
		{
			if(context != null && number != null && !number.equals("") && theApp.canCall)
			{
				// Opens an SMS composer through an smsto: URI, under the same canCall guard as
				// makeCall.
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
				context.startActivity(intent);

				theApp.canCall = false;
				Log.d("theApp", "CanCall: " + theApp.canCall);
				
				Thread thread = new CanCallDelayThread();
				thread.start();
			}
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	// Must be called before loadPreferences or savePreferences, which both return early while
	// prefs is null.
	public static final void setPrefs(final SharedPreferences value)
	{
		theApp.prefs = value;
	}
	
	public static final boolean goHome(final Context context)
	{
		try
		{
			if(context != null)
			{
				// Returns true when the home screen intent is started without an exception.
				Intent home = new Intent(Intent.ACTION_MAIN);
				home.addCategory(Intent.CATEGORY_HOME);
				home.addCategory(Intent.CATEGORY_DEFAULT);
				context.startActivity(home);
				return true;
			}
		}
		catch(Exception ex)
		{
			;
		}
		
		return false;
	}
	
	public static final List<String> getTodayMusic()
	{
		// Returns the live list, so changes made by callers are saved by savePreferences.
		return theApp.todayMusic;
	}
	
	public static final void setSpeechSynthesizer(final SpeechSynthesizer value)
	{
		// The first non-null value wins. Passing null leaves the field free for a later call.
		if(theApp.speechSynthesizer == null)
		{
			theApp.speechSynthesizer = value;
		}
	}
	
	public static final SpeechSynthesizer getSpeechSynthesizer()
	{
		return theApp.speechSynthesizer;
	}
	
	public static final String getCity()
	{
		return theApp.city;
	}
	
	public static final void setCity(final String value)
	{
		theApp.city = value;
	}
	
	public static final void setWeatherText(final String value)
	{
		theApp.weather = value;
	}
	
	public static final void setLastLat(final int value)
	{
		theApp.lastLat = value;
	}
	
	public static final void setLastLon(final int value)
	{
		theApp.lastLon = value;
	}
	
	public static final void setSearchResults(final List<StampedName> value)
	{
		if(theApp.searchResults != null)
		{
			theApp.searchResults = null;
		}
		
		theApp.searchResults = value;
	}
	
	// A null list passed to setSearchResults is replaced here with a new empty list.
	public static final List<StampedName> getSearchResults()
	{
		if(theApp.searchResults == null)
		{
			theApp.searchResults = new ArrayList<StampedName>();
		}
		
		return theApp.searchResults;
	}
	
	public static final void setImageOn(final boolean value)
	{
		theApp.imageOn = value;
	}
	
	public static final boolean getImageOn()
	{
		return theApp.imageOn;
	}
	
	private static final long readAvailMemoryMb(final Context context)
	{
		try
		{
			long size = 0L;
			
			if(context == null)
			{
				return size;
			}
			
			ActivityManager activityManager;
			activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			
			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(memoryInfo);
			
			// Converts availMem bytes to whole megabytes. For example, 1,610,612,736 bytes divided
			// by 1,048,576 gives 1536. A null context or an error returns 0.
			size = memoryInfo.availMem;
			Log.d("theApp", "AvailMemory: " + size + "Byte");
			
			float value = (float) size / (float) (1024 * 1024);
			Log.d("theApp", "AvailMemory: " + value + "MB");
			
			size = (long) value;
			return size;
		}
		catch(Exception ex)
		{
			;
		}
		
		return 0L;
	}
	
	public static final String killBackgroundApps(final Context context)
	{
		try
		{
			if(context == null)
			{
				return null;
			}
			
			long start = theApp.readAvailMemoryMb(context);
			Log.d("theApp", "AvailMemory1: " + start + "MB");
			
			String pkgName = context.getPackageName();
			Log.d("theApp", "PkgName: " + pkgName);
			
			ActivityManager activityManager;
			activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			
			// Returns null for a null context, a null process list or any error.
			List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
			if(procList == null)
			{
				return null;
			}
			
			int counter = 0;
			
			for(int i = 0; i < procList.size(); i++)
			{
				ActivityManager.RunningAppProcessInfo procInfo = procList.get(i);
				
				String[] procNames = procInfo.pkgList;
				
				// Kills the packages of every process whose importance number is above
				// IMPORTANCE_SERVICE, skipping this app's own package. A package listed in several
				// processes is counted once for each.
				if(procInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE)
				{
					for(int j = 0; j < procNames.length; j++)
					{
						if(!pkgName.equals(procNames[j]))
						{
							activityManager.killBackgroundProcesses(procNames[j]);
							counter += 1;
						}
					}
				}
			}
			
			long end = theApp.readAvailMemoryMb(context);
			Log.d("theApp", "AvailMemory2: " + end + "MB");
			
			// A drop in free memory is reported as 0. For example, 5 kills with 800 MB before and
			// 812 MB after give "5,12".
			long extra = (end - start) < 0L ? 0L : (end - start);
			String result = counter + "," + extra;
			return result;
		}
		catch(Exception ex)
		{
			;
		}
		
		return null;
	}
	
	// These setters only change the fields. savePreferences must run for the new values to last.
	public static final void setChatNotif(final boolean value)
	{
		try
		{
			theApp.chatNotif = value;
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	public static final void setChatSound(final boolean value)
	{
		try
		{
			theApp.chatSound = value;
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	public static final void setChatVibra(final boolean value)
	{
		try
		{
			theApp.chatVibra = value;
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	public static final void setVersionRemind(final boolean value)
	{
		try
		{
			theApp.versionRemind = value;
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	public static final void setFlashLight(final boolean value)
	{
		try
		{
			theApp.flashLight = value;
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	public static final void setPhotoMessage(final boolean value)
	{
		try
		{
			theApp.photoMessage = value;
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	public static final void setFrontCamera(final boolean value)
	{
		try
		{
			theApp.frontCamera = value;
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	public static final void setCameraTone(final boolean value)
	{
		try
		{
			theApp.cameraTone = value;
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	public static final void setKeyTone(final boolean value)
	{
		try
		{
			theApp.keyTone = value;
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	public static final void setShowNotif(final boolean value)
	{
		try
		{
			theApp.showNotif = value;
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	public static final void setWakeUp(final boolean value)
	{
		try
		{
			theApp.wakeUp = value;
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	public static final boolean isAppForeground(final Context context)
	{
		try
		{
			// Removes "debug" from the package name before comparing. For example,
			// "cn.dorlerio.icarbox.debug" becomes "cn.dorlerio.icarbox.", which
			// "cn.dorlerio.icarbox.MainActivity" starts with, so the result is true.
			String selfPkgName = context.getPackageName();
			
			if(selfPkgName.contains("debug"))
			{
				selfPkgName = selfPkgName.replace("debug", "");
			}
			
			String topClass = theApp.getTopActivityClass(context);
			
			if(selfPkgName != null && topClass != null && topClass.startsWith(selfPkgName))
			{
				Log.d("theApp", selfPkgName + ": isRunningForeground");
				return true;
			}
			else
			{
				Log.d("theApp", selfPkgName + ": isRunningBackground");
				return false;
			}
		}
		catch(Exception ex)
		{
			// A null context, such as mainActivity before it is set, throws and gives false.
			;
		}
		
		return false;
	}
	
	public static final String getTopActivityClass(final Context context)
	{
		try
		{
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// Asks for at most one running task. An empty list throws at get(0), and the catch
			// returns null.
			List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);
			
			if(taskList != null)
			{
				String topClass = taskList.get(0).topActivity.getClassName();
				Log.d("theApp", topClass + ": isTopActivity");
				return topClass;
			}
			else
			{
				return null;
			}
		}
		catch(Exception ex)
		{
			;
		}
		
		return null;
	}
	
	@SuppressWarnings("all")
	public static final void loadJokes(final Context context)
	{
		try
		{
			if(context == null)
			{
				return;
			}
			
			AssetManager assetManager = context.getAssets();
			InputStream inputStream;
			InputStreamReader inputReader;
			BufferedReader bufferedReader;
			String cleanText = "";
			String allText = "";
			
			// Uses the Chinese file when the default language is zh and the English file
			// otherwise.
			String path = "joke_zh.txt";
			String local = Locale.getDefault().getLanguage();
			
			if(!local.equals("zh"))
			{
				path = "joke_en.txt";
			}
			
			// The list is cleared first, so if the asset cannot be opened it stays empty.
			theApp.jokes.clear();
			
			inputStream = assetManager.open(path);
			inputReader = new InputStreamReader(inputStream, "UTF-8");
			bufferedReader = new BufferedReader(inputReader);
			
			try
			{
				while((cleanText = theApp.readCleanLine(bufferedReader)) != null)
				{
					// Lines shorter than 6 characters are skipped. The 6-character "[Joke]" line
					// ends the current joke, and the lines in between are joined without any
					// separator. A joke is kept only if it is longer than 6 characters, and the
					// text after the last marker is added after the loop.
					if(cleanText.length() < 6)
					{
						continue;
					}
					
					if(cleanText.equals("[Joke]"))
					{
						if(allText.length() > 6)
						{
							theApp.jokes.add(allText);
						}
						
						allText = "";
						continue;
					}
					
					allText += cleanText;
				}

				if(allText.length() > 6)
				{
					theApp.jokes.add(allText);
				}
				
				Log.d("theApp", "ListJokeSize: " + theApp.jokes.size());
			}
			catch(Exception ex)
			{
				;
			}
			finally
			{
				if(bufferedReader != null)
				{
					try
					{
						bufferedReader.close();
				    }
					catch (Exception e)
					{
						e.printStackTrace();
			        }
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	//读取一行，去掉换行符和开头的BOM
	private static final String readCleanLine(final BufferedReader bufferedReader)
	{
		try
		{
			if(bufferedReader != null)
			{
				String cleanLine = "";
		    	String readLine = "";
	    	
				try
				{
					readLine = bufferedReader.readLine();
					
					if(readLine == null)
					{
						return null;
					}
					
					// Removes any remaining line breaks. A leading byte order mark is removed only
					// from lines longer than one character.
					cleanLine = readLine.replaceAll("\r|\n", "");
					
					if(cleanLine.length() > 1)
					{
						char first = cleanLine.charAt(0);
					
						String charSequence = String.valueOf(first);
					
						// A one-character String's hashCode equals that character's code, so both
						// tests check for the same mark.
						if(first == 0xFEFF || (charSequence != null && charSequence.hashCode() == 0xFEFF))
						{
							cleanLine = cleanLine.substring(1);
						}
					}
					
					return cleanLine;
				}
				catch(IOException ex)
				{
					// After a failed read, the value readLine held before the read is returned.
					ex.printStackTrace();
					cleanLine = readLine;
				}
				
				return cleanLine;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		return null;
	}
	
	public static final List<String> getJokes()
	{
		return theApp.jokes;
	}
	
	private static final void loadToneStrings(final Context context)
	{
		try
		{
			// Reads the strings in order. A missing resource stops reading at that point and
			// leaves the remaining texts on their English defaults.
			theApp.cbText = context.getString(R.string.tone_cb);
			theApp.exitText = context.getString(R.string.tone_exit);
			theApp.backText = context.getString(R.string.tone_back);
			theApp.navDestText = context.getString(R.string.tone_navi_dest);
			theApp.locatingText = context.getString(R.string.tone_navi_loca);
			theApp.navFindText = context.getString(R.string.tone_navi_find);
			theApp.recordingText = context.getString(R.string.tone_record);
			theApp.musicPlayerText = context.getString(R.string.tone_music_player);
			theApp.homeText = context.getString(R.string.tone_home);
			theApp.kNaviText = context.getString(R.string.tone_k_navi);
			theApp.prevNaviText = context.getString(R.string.tone_p_navi);
			theApp.hotelText = context.getString(R.string.tone_hotel);
			theApp.dininText = context.getString(R.string.tone_dinin);
			theApp.attractionText = context.getString(R.string.tone_attra);
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	public static final String getExitText()
	{
		return theApp.exitText;
	}
	
	public static final String getNavDestText()
	{
		return theApp.navDestText;
	}
	
	public static final String getNavFindText()
	{
		return theApp.navFindText;
	}
	
	public static final TextTriple getHotelItem()
	{
		return theApp.hotelItem;
	}
	
	public static final TextTriple getDininItem()
	{
		return theApp.dininItem;
	}
	
	public static final TextTriple getAttractionItem()
	{
		return theApp.attractionItem;
	}
	
	public static final List<TextTriple> getHotelList()
	{
		return theApp.hotelList;
	}
	
	public static final List<TextTriple> getDininList()
	{
		return theApp.dininList;
	}
	
	public static final List<TextTriple> getAttractionList()
	{
		return theApp.attractionList;
	}
	
	public static final void setAKeyNaviDest(final String value)
	{
		theApp.aKeyNaviDest = value;
	}
	
	public static final void setAKeyNaviEndLat(final double value)
	{
		theApp.aKeyNaviEndLat = value;
	}
	
	public static final void setAKeyNaviEndLon(final double value)
	{
		theApp.aKeyNaviEndLon = value;
	}
	
	public static final void setPrevNaviDest(final String value)
	{
		theApp.prevNaviDest = value;
	}
	
	public static final void setPrevNaviEndLat(final double value)
	{
		theApp.prevNaviEndLat = value;
	}
	
	public static final void setPrevNaviEndLon(final double value)
	{
		theApp.prevNaviEndLon = value;
	}
	
	public static final String getAKeyNaviDest()
	{
		return theApp.aKeyNaviDest;
	}
	
	public static final double getAKeyNaviEndLat()
	{
		return theApp.aKeyNaviEndLat;
	}
	
	public static final double getAKeyNaviEndLon()
	{
		return theApp.aKeyNaviEndLon;
	}
	
	public static final String getPrevNaviDest()
	{
		return theApp.prevNaviDest;
	}
	
	public static final double getPrevNaviEndLat()
	{
		return theApp.prevNaviEndLat;
	}
	
	public static final double getPrevNaviEndLon()
	{
		return theApp.prevNaviEndLon;
	}
	
	public static final boolean getNavFlagV()
	{
		return theApp.navFlagV;
	}
	
	public static final boolean getNavFlagW()
	{
		return theApp.navFlagW;
	}
	
	public static final boolean getNavFlagX()
	{
		return theApp.navFlagX;
	}
	
	public static final void setNavFlagV(final boolean value)
	{
		theApp.navFlagV = value;
	}
	
	public static final void setNavFlagW(final boolean value)
	{
		theApp.navFlagW = value;
	}
	
	public static final void setNavFlagX(final boolean value)
	{
		theApp.navFlagX = value;
	}
	
	private static final void handleMapFrame(final byte[] data)
	{
		try
		{
			// Frames shorter than 8 bytes are ignored. Byte 3 is the type, byte 4 the command and
			// byte 5 the exec value. Only type 1 with exec 1 posts a code: 14, 4, 15 and 5 map to
			// 1021 to 1024, and no prompt is played.
			if(data == null || data.length < 8)
			{
				return;
			}
			
			int type, serv, exec;
			
			type = CommBase.bcdToInt(data[3]);
			serv = CommBase.bcdToInt(data[4]);
			exec = CommBase.bcdToInt(data[5]);
			
			if(type == 1 && exec == 1)
			{
				if(serv == 14)
				{
					if(theApp.uiHandler != null)
					{
						theApp.uiHandler.sendEmptyMessage(1021);
					}
				}
				
				if(serv == 4)
				{
					if(theApp.uiHandler != null)
					{
						theApp.uiHandler.sendEmptyMessage(1022);
					}
				}
				
				if(serv == 15)
				{
					if(theApp.uiHandler != null)
					{
						theApp.uiHandler.sendEmptyMessage(1023);
					}
				}
				
				if(serv == 5)
				{
					if(theApp.uiHandler != null)
					{
						theApp.uiHandler.sendEmptyMessage(1024);
					}
				}
			}
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	private static final void handleNaviFrame(final byte[] data)
	{
		try
		{
			// In mode 0 only exec 1 is acted on. In mode 1, exec 1, 2 and 3 post 1031, 1032 and
			// 1033, and 2 and 3 also speak their navigation text.
			if(data == null || data.length < 8)
			{
				return;
			}
			
			int type, exec;
			
			type = CommBase.bcdToInt(data[3]);
			exec = CommBase.bcdToInt(data[5]);
			
			if(type == 1)
			{
				if(theApp.tonePlayMode == 0 && exec == 1)
				{
					if(theApp.uiHandler != null)
					{
						theApp.uiHandler.sendEmptyMessage(1031);
					}
					
					theApp.dispatchTone(1031);
				}
				
				if(theApp.tonePlayMode == 1)
				{
					if(exec == 1)
					{
						if(theApp.uiHandler != null)
						{
							theApp.uiHandler.sendEmptyMessage(1031);
						}
						
						theApp.dispatchTone(1031);
					}
					
					if(exec == 2)
					{
						if(theApp.uiHandler != null)
						{
							theApp.uiHandler.sendEmptyMessage(1032);
						}
						
						// If mainActivity is not a MainActivity, the cast throws and the catch
						// skips the dispatchTone call after it.
						if(theApp.keyTone)
						{
							((MainActivity) theApp.mainActivity).speak(theApp.prevNaviText);
						}
						
						theApp.dispatchTone(1032);
					}
					
					if(exec == 3)
					{
						if(theApp.uiHandler != null)
						{
							theApp.uiHandler.sendEmptyMessage(1033);
						}
						
						if(theApp.keyTone)
						{
							((MainActivity) theApp.mainActivity).speak(theApp.kNaviText);
						}
						
						theApp.dispatchTone(1033);
					}
				}
			}
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	private static final void handleSpeechFrame(final byte[] data)
	{
		try
		{
			if(data == null || data.length < 8)
			{
				return;
			}
			
			int type, exec;
			
			type = CommBase.bcdToInt(data[3]);
			exec = CommBase.bcdToInt(data[5]);
			
			if(type == 1)
			{
				// In mode 0, exec 1 to 3 post 1041 to 1043 with prompts. In mode 1 only exec 1 and
				// 3 are handled, and they speak no text.
				if(theApp.tonePlayMode == 0)
				{
					if(exec == 1)
					{
						if(theApp.uiHandler != null)
						{
							theApp.uiHandler.sendEmptyMessage(1041);
						}
						
						theApp.dispatchTone(1041);
					}
					
					if(exec == 2)
					{
						if(theApp.uiHandler != null)
						{
							theApp.uiHandler.sendEmptyMessage(1042);
						}
						
						if(theApp.keyTone)
						{
							((MainActivity) theApp.mainActivity).speak(theApp.prevNaviText);
						}
						
						theApp.dispatchTone(1042);
					}
					
					if(exec == 3)
					{
						if(theApp.uiHandler != null)
						{
							theApp.uiHandler.sendEmptyMessage(1043);
						}
						
						if(theApp.keyTone)
						{
							((MainActivity) theApp.mainActivity).speak(theApp.kNaviText);
						}
						
						theApp.dispatchTone(1043);
					}
				}
				
				if(theApp.tonePlayMode == 1)
				{
					if(exec == 1)
					{
						if(theApp.uiHandler != null)
						{
							theApp.uiHandler.sendEmptyMessage(1041);
						}
						
						theApp.dispatchTone(1041);
					}
					
					if(exec == 3)
					{
						if(theApp.uiHandler != null)
						{
							theApp.uiHandler.sendEmptyMessage(1043);
						}
						
						theApp.dispatchTone(1043);
					}
				}
			}
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	private static final void handleConfirmFrame(final byte[] data)
	{
		try
		{
			if(data == null || data.length < 8)
			{
				return;
			}
			
			int type, exec;
			
			type = CommBase.bcdToInt(data[3]);
			exec = CommBase.bcdToInt(data[5]);
			
			if(type == 1)
			{
				// Mode 0 posts 1051 without a prompt. Mode 1 posts it and also plays the prompt.
				if(theApp.tonePlayMode == 0 && exec == 1 && theApp.uiHandler != null)
				{
					theApp.uiHandler.sendEmptyMessage(1051);
				}
				
				if(theApp.tonePlayMode == 1 && exec == 1)
				{
					if(theApp.uiHandler != null)
					{
						theApp.uiHandler.sendEmptyMessage(1051);
					}
					
					theApp.dispatchTone(1051);
				}
			}
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	private static final void handleChatFrame(final byte[] data)
	{
		try
		{
			if(data == null || data.length < 8)
			{
				return;
			}
			
			int type, exec;
			
			type = CommBase.bcdToInt(data[3]);
			exec = CommBase.bcdToInt(data[5]);
			
			if(type == 1)
			{
				// Mode 0 plays a prompt for both exec values. Mode 1 plays one only for exec 3.
				// Neither dispatch table has a case for 1073.
				if(theApp.tonePlayMode == 0)
				{
					if(exec == 1)
					{
						if(theApp.uiHandler != null)
						{
							theApp.uiHandler.sendEmptyMessage(1071);
						}
						
						theApp.dispatchTone(1071);
					}
					
					if(exec == 3)
					{
						if(theApp.uiHandler != null)
						{
							theApp.uiHandler.sendEmptyMessage(1073);
						}
						
						theApp.dispatchTone(1073);
					}
				}
				
				if(theApp.tonePlayMode == 1)
				{
					if(exec == 1)
					{
						if(theApp.uiHandler != null)
						{
							theApp.uiHandler.sendEmptyMessage(1071);
						}
					}
					
					if(exec == 3)
					{
						if(theApp.uiHandler != null)
						{
							theApp.uiHandler.sendEmptyMessage(1073);
						}
						
						theApp.dispatchTone(1073);
					}
				}
			}
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	private static final void handleSpeechSdkFrame(final byte[] data)
	{
		try
		{
			if(data == null || data.length < 8)
			{
				return;
			}
			
			int type, exec;
			
			type = CommBase.bcdToInt(data[3]);
			exec = CommBase.bcdToInt(data[5]);
			
			// Posts 1091 and plays its prompt in every tone mode.
			if(type == 1)
			{
				if(exec == 1)
				{
					if(theApp.uiHandler != null)
					{
						theApp.uiHandler.sendEmptyMessage(1091);
					}
					
					theApp.dispatchTone(1091);
				}
			}
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	private static final void handleCameraFrame(final byte[] data)
	{
		try
		{
			if(data == null || data.length < 8)
			{
				return;
			}
			
			int type, exec;
			
			type = CommBase.bcdToInt(data[3]);
			exec = CommBase.bcdToInt(data[5]);
			
			if(type == 1)
			{
				if(exec == 1)
				{
					if(theApp.uiHandler != null)
					{
						theApp.uiHandler.sendEmptyMessage(1101);
					}
					
					theApp.dispatchTone(1101);
				}
				
				if(exec == 2)
				{
					if(theApp.uiHandler != null)
					{
						theApp.uiHandler.sendEmptyMessage(1102);
					}
					
					theApp.dispatchTone(1102);
				}
				
				// Exec 3 speaks the recording text instead of playing a prompt.
				if(exec == 3)
				{
					if(theApp.uiHandler != null)
					{
						theApp.uiHandler.sendEmptyMessage(1103);
					}
					
					if(theApp.keyTone)
					{
						((MainActivity) theApp.mainActivity).speak(theApp.recordingText);
					}
				}
			}
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	private static final void handleMusicPlayerFrame(final byte[] data)
	{
		try
		{
			if(data == null || data.length < 8)
			{
				return;
			}
			
			int type, exec;
			
			type = CommBase.bcdToInt(data[3]);
			exec = CommBase.bcdToInt(data[5]);
			
			if(type == 1)
			{
				if(exec == 1)
				{
					if(theApp.uiHandler != null)
					{
						theApp.uiHandler.sendEmptyMessage(1121);
					}
					
					theApp.dispatchTone(1121);
				}
				
				// Exec 3 speaks the music player text instead of playing a prompt.
				if(exec == 3)
				{
					if(theApp.uiHandler != null)
					{
						theApp.uiHandler.sendEmptyMessage(1123);
					}
					
					if(theApp.keyTone)
					{
						((MainActivity) theApp.mainActivity).speak(theApp.musicPlayerText);
					}
				}
			}
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	private static final void handleHomeFrame(final byte[] data)
	{
		try
		{
			if(data == null || data.length < 8)
			{
				return;
			}
			
			int type, exec;
			
			type = CommBase.bcdToInt(data[3]);
			exec = CommBase.bcdToInt(data[5]);
			
			// Posts 1131. In the foreground it speaks the home text. In the background it passes
			// the app name text to startUpdate with a delay of 1000 ms.
			if(type == 1 && exec == 1)
			{
				if(theApp.uiHandler != null)
				{
					theApp.uiHandler.sendEmptyMessage(1131);
				}
				
				if(theApp.isAppForeground(theApp.mainActivity))
				{
					if(theApp.keyTone)
					{
						((MainActivity) theApp.mainActivity).speak(theApp.homeText);
					}
				}
				else
				{
					if(theApp.keyTone)
					{
						((MainActivity) theApp.mainActivity).startUpdate(theApp.cbText, 1000L);
					}
				}
			}
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	private static final void handleRecordFrame(final byte[] data)
	{
		try
		{
			if(data == null || data.length < 8)
			{
				return;
			}
			
			int type, exec;
			
			type = CommBase.bcdToInt(data[3]);
			exec = CommBase.bcdToInt(data[5]);
			
			// Posts 1141, which both dispatch tables use to kill background apps.
			if(type == 1 && exec == 1)
			{
				if(theApp.uiHandler != null)
				{
					theApp.uiHandler.sendEmptyMessage(1141);
				}
			}
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	private static final void handleNaviAltFrame(final byte[] data)
	{
		try
		{
			if(data == null || data.length < 8)
			{
				return;
			}
			
			int type, exec;
			
			type = CommBase.bcdToInt(data[3]);
			exec = CommBase.bcdToInt(data[5]);
			
			// Exec 1 and 3 post 1151 and 1153 and speak their navigation text, without playing a
			// prompt.
			if(type == 1)
			{
				if(exec == 1)
				{
					if(theApp.uiHandler != null)
					{
						theApp.uiHandler.sendEmptyMessage(1151);
					}
					
					if(theApp.keyTone)
					{
						((MainActivity) theApp.mainActivity).speak(theApp.prevNaviText);
					}
				}
				
				if(exec == 3)
				{
					if(theApp.uiHandler != null)
					{
						theApp.uiHandler.sendEmptyMessage(1153);
					}
					
					if(theApp.keyTone)
					{
						((MainActivity) theApp.mainActivity).speak(theApp.kNaviText);
					}
				}
			}
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	private static final void handleVoiceFlagV(final byte[] data)
	{
		try
		{
			if(data == null || data.length < 8)
			{
				return;
			}
			
			int type, exec;
			
			type = CommBase.bcdToInt(data[3]);
			exec = CommBase.bcdToInt(data[5]);
			
			// Acts only while the app is in the foreground: it posts 1161, which sets navFlagV,
			// and moves the main activity to the background when keyTone is on.
			if(type == 1 && exec == 1)
			{
				if(theApp.isAppForeground(theApp.mainActivity))
				{
					if(theApp.uiHandler != null)
					{
						theApp.uiHandler.sendEmptyMessage(1161);
					}
					
					if(theApp.keyTone)
					{
						((MainActivity) theApp.mainActivity).runInBackground();
					}
				}
			}
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	private static final void handleFlagW(final byte[] data)
	{
		try
		{
			if(data == null || data.length < 8)
			{
				return;
			}
			
			int type, exec;
			
			type = CommBase.bcdToInt(data[3]);
			exec = CommBase.bcdToInt(data[5]);
			
			// Same as handleVoiceFlagV, but posts 1171, which sets navFlagW.
			if(type == 1 && exec == 1)
			{
				if(theApp.isAppForeground(theApp.mainActivity))
				{
					if(theApp.uiHandler != null)
					{
						theApp.uiHandler.sendEmptyMessage(1171);
					}
					
					if(theApp.keyTone)
					{
						((MainActivity) theApp.mainActivity).runInBackground();
					}
				}
			}
		}
		catch(Exception ex)
		{
			;
		}
	}
	
	private static final void handleFlagX(final byte[] data)
	{
		try
		{
			if(data == null || data.length < 8)
			{
				return;
			}
			
			int type, exec;
			
			type = CommBase.bcdToInt(data[3]);
			exec = CommBase.bcdToInt(data[5]);
			
			// Same as handleVoiceFlagV, but posts 1181, which sets navFlagX.
			if(type == 1 && exec == 1)
			{
				if(theApp.isAppForeground(theApp.mainActivity))
				{
					if(theApp.uiHandler != null)
					{
						theApp.uiHandler.sendEmptyMessage(1181);
					}
					
					if(theApp.keyTone)
					{
						((MainActivity) theApp.mainActivity).runInBackground();
					}
				}
			}
		}
		catch(Exception ex)
		{
			;
		}
	}
}
