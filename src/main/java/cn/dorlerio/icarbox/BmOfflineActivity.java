/*
 * Manages offline map data for the map library. onCreate builds a map view that is never shown,
 * only to get the controller that MKOfflineMap needs, then fills a hot-city list, a full city list
 * and a downloaded-map list from that offline object. On each resume it scans storage for packages
 * and, on API 19 or above, copies map packages that are under the shared BaiduMapSDK/vmp/h folder
 * but missing from the same path inside the app's Android/data folder. Download progress arrives
 * through onGetOfflineMapState, which updates the status text and reloads localMapList.
 */
package cn.dorlerio.icarbox;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.helper.UserSession;
import cn.dorlerio.icarbox.utils.UiHelper;
import cn.dorlerio.icarbox.widget.ActionBarEx;
import cn.dorlerio.icarbox.widget.IntentAction;

import com.baidu.mapapi.map.MKOLSearchRecord;
import com.baidu.mapapi.map.MKOLUpdateElement;
import com.baidu.mapapi.map.MKOfflineMap;
import com.baidu.mapapi.map.MKOfflineMapListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BmOfflineActivity extends StackActivity implements View.OnClickListener, MKOfflineMapListener {
	
	private MapView mapView   = null;
	/**
	 * Created in onCreate before initViews, which reads city lists from it; refresh, scan, pause
	 * and the progress callback all use it too.
	 */
	MKOfflineMap      mOffline = null;
	private MapController mapCtrl = null;
	Button             cityButton;
	Button             localMapButton;
	/**
	 * Replaced as a whole on every refresh, and never left null once initViews has reached that
	 * step.
	 */
	ArrayList<MKOLUpdateElement> localMapList = null;
	private OfflineMapAdapter localMapAdapter = null;
	private TextView stateView;
	/**
	 * City ID handed to mOffline.pause in onPause; nothing shown changes it from 1.
	 */
	int                mIndex = 1;
	ArrayAdapter<String> allCityAdapter;
	/**
	 * Filled in the same loop and order as the rows of allCityAdapter, so a row position gives its
	 * city ID.
	 */
	List<Integer> cityIdList = new ArrayList<Integer>();
	/**
	 * While true, startUpdateTask starts no thread.
	 */
	boolean isLoading = false;
	int iCount = 0;
	boolean importing = false;
	Thread importThread = null;
	
	UserSession session = UserSession.getInstance();
	
	//接收地图返回结果等跟主线程相关的消息
	private Handler handler = new OfflineHandler(this);
	
	/***
	 * 拷贝文件
	 * 
	 * @param fromFile
	 * @param toFile
	 */
	public static void copyFile(File fromFile, File toFile) throws IOException {
		// Copies in 5120-byte chunks; the nested finally blocks close the output even when a write
		// fails, and close the input even when opening the output fails.
		FileInputStream ins = new FileInputStream(fromFile);
		BufferedInputStream imports = new BufferedInputStream(ins);
		try {
		FileOutputStream out = new FileOutputStream(toFile);
		BufferedOutputStream os = new BufferedOutputStream(out);
		try {
		int len = 0;
		byte[] buffer = new byte[5 * 1024];
		while ((len = imports.read(buffer)) != -1) {
		os.write(buffer, 0, len);
		}
		os.flush();
		} finally {
		// Closing a buffered stream closes the file stream under it.
		os.close();
		}
		} finally {
		imports.close();
		}
	}

	/***
	 * 拷贝文件夹
	 * 
	 * @param oldPath
	 * @param newPath
	 */
	public static void copyDirectory(String oldPath, String newPath) throws IOException {
	  // Creates the target folder with any missing parents, copies each plain file and recurses
	  // into each subfolder; same-named target files are overwritten.
	  File file = new File(newPath);
	  file.mkdirs();
	  File[] files = new File(oldPath).listFiles();
	  for (int i = 0; i < files.length; i++) {
	  if(files[i].isFile()){
	        copyFile(files[i], new File(new File(newPath).getAbsolutePath() + File.separator + files[i].getName()));
	  }
	  if (files[i].isDirectory()) {
	    copyDirectory(oldPath+"/"+files[i].getName(), newPath+"/"+files[i].getName());
	    }
	  }
	} 
	
	/**
	 * 获取系统版本号
	 */
	public static int getSdkVersion() {
		int version = 0;
		try {
			// SDK holds the API level as a string; if it does not parse, 0 is returned and
			// checkMapFiles then skips the import.
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	/**
	 * 离线地图各个View初始化, 更新状态回调接口等
	 */
	private void initViews(){
		// A failure finding or wiring the buttons is swallowed, so the list setup below still
		// runs.
		try {
			cityButton      = (Button)this.findViewById(R.id.clButton);
			localMapButton  = (Button)this.findViewById(R.id.localButton);
			cityButton.setOnClickListener(new CityListClickListener(this)); 		
			localMapButton.setOnClickListener(new LocalMapClickListener(this));
		} catch (Exception e) {
		}
			
		/***
		 * 获取热门城市列表
		 */
		try {
			// One try covers all the list setup, so an exception at any step silently skips every
			// step after it.
			stateView    = (TextView)this.findViewById(R.id.state);
			ListView hotCityListView = (ListView)findViewById(R.id.hotcitylist);
			ArrayList<String> hotCityList = new ArrayList<String>();
			ArrayList<MKOLSearchRecord> records = mOffline.getHotCityList();
			if (records != null) {
				for (MKOLSearchRecord r : records) {
					// Rows read as name(ID)   --size; a record of 3,145,728 bytes shows as 3.0M.
					hotCityList.add(r.cityName + "(" + r.cityID + ")" + "   --" + formatSize(r.size));
				}
			}
			ArrayAdapter<String> hotCityAdapter = new ArrayAdapter<String>(BmOfflineActivity.this,
			android.R.layout.simple_list_item_1, hotCityList);
			hotCityListView.setAdapter(hotCityAdapter);
		/***
		 * 获取全国城市列表
		 */
			ListView        allCityListView  = (ListView)findViewById(R.id.allcitylist);
			// A fully transparent cache hint stops the list background being painted over while
			// scrolling.
			allCityListView.setCacheColorHint(Color.parseColor("#00000000"));
			ArrayList<String> allCityList = new ArrayList<String>();
			ArrayList<MKOLSearchRecord> records2 = mOffline.getOfflineCityList();
			if (records2 != null) {
				for (MKOLSearchRecord r : records2) {
					cityIdList.add(r.cityID);
					allCityList.add(r.cityName + " - " + formatSize(r.size));
				}
			}
			// The adapter starts empty and is filled row by row from allCityList.
			allCityAdapter = new ArrayAdapter<String>(this, R.layout.bm_offline_city_list_item);
			allCityListView.setAdapter(allCityAdapter);
			int cityNum = allCityList.size();
			for (int i = 0; i < cityNum; i++) {
				allCityAdapter.add(allCityList.get(i));
			}
			allCityListView.setOnItemClickListener( new CityItemClickListener(this)); 
	
		/***
		 * 初始化地图状态界面初始状态
		 */
			LinearLayout	cityListLayout = ((LinearLayout) this.findViewById(R.id.citylist_layout));
			LinearLayout	localMapLayout = ((LinearLayout) this.findViewById(R.id.localmap_layout));
			// The downloaded-map layout is shown first and the city list is hidden.
			localMapLayout.setVisibility(View.VISIBLE);
			cityListLayout.setVisibility(View.GONE);
		/***
		 * 初始化离线地图更新列表
		 */
			localMapList = this.mOffline.getAllUpdateInfo();
			if (localMapList == null) {
				localMapList = new ArrayList<MKOLUpdateElement>();
			}
			ListView localMapListView = (ListView)findViewById(R.id.localmaplist);
			localMapListView.setCacheColorHint(Color.parseColor("#00000000"));
			localMapAdapter = new OfflineMapAdapter(this);
			localMapListView.setAdapter(localMapAdapter); 
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * 导入sd卡中离线地图的新包
	 */
    public void importNewMaps() throws IOException{
    	// Compares the shared folder (sdDir2) with the app folder (sdDir1) by file name and copies
    	// each entry found only in the shared one.
    	int count = 0; // 记录新包的更新个数
    	String sdDir1 = Environment.getExternalStorageDirectory() + "/Android/data/" + "cn.dorlerio.icarbox" + "/" + "BaiduMapSDK" + "/" + "vmp" + "/" + 'h';
    	String sdDir2 = Environment.getExternalStorageDirectory() + "/" + "BaiduMapSDK" + "/" + "vmp" + "/" + 'h';
        File file1 = new File(sdDir2);
        File file2 = new File(sdDir1);
        Boolean isExisted;
        File arr1[] = file1.listFiles();
        File arr2[] = file2.listFiles();
        // listFiles returns null for a missing or unreadable folder, and then nothing is imported;
        // checkMapFiles calls ensureDirectories first so the app folder exists.
        if (arr1 == null || arr2 == null) {
        	return;
        }
    	// Holds at most 300 new names; a 301st would throw ArrayIndexOutOfBoundsException.
    	String updatePackage[] = new String[300];
    	String oldName = "";
        // If the shared folder holds a, b and traffic and the app folder holds only a, then b and
        // traffic are recorded and count ends at 2.
        for (int i = 0; i < arr1.length; i++) {
        	isExisted = false;
        	oldName = arr1[i].getName();
        	for(int j = 0; j < arr2.length; j++){
        		if(oldName.equals(arr2[j].getName())){
        			isExisted = true;
        			break;
        		}
        	}
        	if(!isExisted){
        		updatePackage[count] = arr1[i].getName();
        		Log.e("更新包", String.valueOf(count) + updatePackage[count]);
        		count++;
        	}
        }		
		if(0 == count){
			Log.e("没有新的更新的地图包", "没有更新的地图包");
		}else{
			Log.e("有跟新的地图包", "有" + String.valueOf(count) + "个更新的地图包");
			for(int i = 0; i < count; i++){
				String From = sdDir2 + File.separator + updatePackage[i].toString();
				String To = sdDir1 + File.separator + updatePackage[i].toString();	
				// An entry named traffic is copied as a whole folder tree; any other name is
				// copied as a single file.
				if(updatePackage[i].toString().equals("traffic")){
					copyDirectory(From, To);	
				}else{
					copyFile(new File(From), new File(To));
				}
				Log.e("文件名字",updatePackage[i].toString());
				// The toast appears only after the last copy. An IOException from any copy leaves
				// this method, so the remaining copies and the toast are skipped.
				if(i == count-1){
					UiHelper.showToast(BmOfflineActivity.this, "离线地图导入成功");
				}
			}	
		}
    }
    
    /**
	 * 判断地图文件是否存在
	 */
    public void checkMapFiles(int version) throws IOException{
    	// Imports only at API 19 or above, and only when the shared vmp folder and the app's data
    	// folder exist and ensureDirectories succeeds; each failed condition only logs.
    	if (version >= 19) {
	        if (baiduDirExists()) {
            	//百度地图文件夹存在
		        if(carboxDirExists()){
		        	//车宝文件夹存在
		        	if (ensureDirectories()) {
	            		importNewMaps();
	            	}else {
	            		Log.e("文件夹是否存在","车宝地图文件夹不存在");  
	            	}
		        }else{
		        	Log.e("文件夹是否存在","车宝文件夹不存在");  
		        }
        	}else {
        		Log.e("文件夹是否存在","百度地图文件夹不存在");        		
        	}
    	}    	
    }
    
	/**
	 * MKOLSearchRecord类中的size的转化，转为K或M
	 * @param size
	 * 
	 */
	public String formatSize(int size) {
		String fileSize = "";
		// Below 1,048,576 bytes the size is in whole kilobytes, truncated (1,500 gives 1K, 500
		// gives 0K); from there up it is MiB to one decimal (1,572,864 gives 1.5M).
		if (size < 1024 * 1024) {
			fileSize = String.format("%dK", size / 1024);
		} else {
			fileSize = String.format("%.1fM", size / (1024 * 1024.0));
		}
		return fileSize;
	}
	
	/**
	 * 判断百度地图文件夹是否存在
	 * @return Boolean
	 * 
	 */
	public boolean baiduDirExists(){
        String baidu = Environment.getExternalStorageDirectory() + "/BaiduMapSDK" + "/" + "vmp";
        File classFile = new File(baidu);
		return classFile.exists();
	}
	
	/**
	 * 车宝目录下的百度地图文件夹不存在时，逐级创建BaiduMapSDK/vmp/h
	 * 
	 */
	public boolean ensureDirectories() {
        // The step-by-step mkdir calls run only when BaiduMapSDK is missing in the app folder.
        // mkdir reports failure by its return value, which is not checked, so the final check
        // below decides the result.
        boolean flag = true;
        String Dir0 = Environment.getExternalStorageDirectory() + "/Android/data/" + "cn.dorlerio.icarbox"+ "/" + "BaiduMapSDK";
        File classFile0 = new File(Dir0);
        if (!classFile0.exists()) {
            try {
                classFile0.mkdir();
                Log.e("BaiduMapSDK", "BaiduMapSDK");
                try {
                    String Dir1 = Environment
                            .getExternalStorageDirectory()
                            + "/Android/data/"
                            + "cn.dorlerio.icarbox"
                            + "/"
                            + "BaiduMapSDK" + "/" + "vmp";
                    File classFile1 = new File(Dir1);
                    if (!classFile1.exists()) {
                        try {
                            classFile1.mkdir();
                            Log.e("vmp", "vmp");
                            try {
                                String Dir2 = Environment
                                        .getExternalStorageDirectory()
                                        + "/Android/data/"
                                        + "cn.dorlerio.icarbox"
                                        + "/"
                                        + "BaiduMapSDK" + "/" + "vmp" + "/" + 'h';
                                File classFile2 = new File(Dir2);
                                if (!classFile2.exists()) {
                                    try {
                                        classFile2.mkdir();
                                        Log.e("h", "h");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return false;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                flag = false;
            }
        }
        // The result is true only if vmp/h is already a directory or mkdirs can create it with its
        // parents, so a tree left partly built is still completed.
        File classFileH = new File(Dir0 + "/" + "vmp" + "/" + 'h');
        return flag && (classFileH.isDirectory() || classFileH.mkdirs());
    }
	
	public boolean carboxDirExists(){
		// True when the app's Android/data folder exists; checkMapFiles needs it before creating
		// subfolders.
		boolean flag=true;
		String icarbox = Environment.getExternalStorageDirectory() + "/Android/data/" + "cn.dorlerio.icarbox";
        File classFile = new File(icarbox);
        flag = classFile.exists();
        return flag;
	}
	
	/**
	 * 城市列表按钮单击事件响应函数
	 * @param view
	 * 
	 */
	public void clickCityListButton(View view) {
		// Restores the state initViews sets: downloaded-map layout shown, city list hidden.
		LinearLayout cityListLayout = ((LinearLayout) this.findViewById(R.id.citylist_layout));
		LinearLayout localMapLayout = ((LinearLayout) this.findViewById(R.id.localmap_layout));
		localMapLayout.setVisibility(View.VISIBLE);
		cityListLayout.setVisibility(View.GONE);
	}
	
	/**
	 * "下载管理"按钮单击事件处理函数
	 * @param view
	 */
	public void clickLocalMapListButton(View view) {
		// Swaps to the city list, then asks for the update task, which starts a thread only on its
		// first successful call.
		LinearLayout cityListLayout = ((LinearLayout) this.findViewById(R.id.citylist_layout));
		LinearLayout localMapLayout = ((LinearLayout) this.findViewById(R.id.localmap_layout));
		localMapLayout.setVisibility(View.GONE);       
		cityListLayout.setVisibility(View.VISIBLE);
		startUpdateTask();
	}
	
	/**
	 * Set to false once the thread starts, so later calls start nothing for the life of this
	 * activity.
	 */
	private boolean firstLoad = true; // 第一次还是更新返回结果
	
	/**
	 * 首次调用且未在加载时，开启后台线程
	 */
	public void startUpdateTask() {
		// If isLoading blocks the start, firstLoad stays true, so a later call can still start the
		// thread.
		if (firstLoad) {
			if (!isLoading) {
				importThread = new Thread(new OfflineDownloadTask(this));
				importThread.start();
				firstLoad = false;
			}
		} 
	}
	
	/**
	 * 重新初始化离线地图列表
	 */
	public void refreshLocalMapList() {
		// Called from the progress callback for each update; the adapter is told to redraw after
		// the new snapshot is stored.
		localMapList = this.mOffline.getAllUpdateInfo();
		if (localMapList == null) {
			localMapList = new ArrayList<MKOLUpdateElement>();
		}
		localMapAdapter.notifyDataSetChanged();
	}
	
	/***
	 * 扫描并导入SD卡中的离线包
	 * 
	 * @param view
	 */
	public void importFromSDCard(View view) {
		// Runs on every resume, before the file copy done by checkMapFiles.
		int num = this.mOffline.scan();
		if (num != 0) {
			String msg = String.format("成功导入 %d 个离线包，可以在下载管理查看", num);
		}
	}
	
	@Override
	public void onClick(View v) {
	}
	
	/** 离线地图界面的主界面绘制
	 *
	 */
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);	  
		try {
			// The window feature has to be requested before setContentView, or the platform
			// throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_bm_offline);
		} catch (Exception e1) {
		}
		 
		//初始化ActionBar
		try {
			ActionBarEx actionBar = (ActionBarEx) findViewById(R.id.actionBar);
			actionBar.setTitle(R.string.bm_offline);
			actionBar.setHomeAction(new IntentAction(handler, 0, R.drawable.btn_back));
			actionBar.addAction(new IntentAction(handler, 1, R.drawable.btn_empty));
		} catch (Exception e) {
			Log.d("BmOfflineActivity", e.toString());
		}
		
		// The map view is never added to a layout; it exists only to supply the controller for
		// MKOfflineMap.init. It must come before initViews, which reads mOffline.
		mapView = new MapView(this);
		mapCtrl = mapView.getController();
		mOffline = new MKOfflineMap();
		mOffline.init(mapCtrl, this);
		
		initViews();
	}
	  
	  /**
	   * 离线地图回调函数，实时更新离线地图下载状态
	   * @param type  state的变化类型. 0: 下载更新；6: 导入离线包
	   * @param state 如果type=0，state为对应城市ID；如果type=6，state为成功导入的离线包个数
	   * 
	   */ 
	 @Override
	 public void onGetOfflineMapState(int type, int state) {
		// Type 0 carries a city ID: its progress is shown as name : ratio%, so a ratio of 45 shows
		// 45%, and the list is reloaded. Type 6 is only logged.
		switch (type) {
		case 0: {
			// 本地地图更新的信息
			MKOLUpdateElement update = mOffline.getUpdateInfo(state);
			// 更新下载地图列表
			if (update != null) {
				stateView.setText(String.format("%s : %d%%", update.cityName, update.ratio));
				refreshLocalMapList();
			}
		};// end of case UPDATE
			break;
		case 6://导入离线包，state表示成功导入的离线数据包个数
			Log.d("BmOfflineActivity", String.format("add offlinemap num:%d", state));
			break;
		default:
			break;
		}
	}
	
	/**
	 * 如果返回上一级，结束离线地图进程
	 * @param keyCode
	 * @param event
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with no transition animation and consumes the key; other keys go
		// to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				finish();
				overridePendingTransition(0, 0);
			} catch (Exception e) {
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	  
	/***
	 * 暂停离线地图下载和地图视图
	 */
	@Override 
	protected void onPause() { 
		// Pauses the download for city mIndex and the map view before the base class pause.
		mOffline.pause(mIndex);
		mapView.onPause(); 
		super.onPause();
	}
	  	
	@Override
	public synchronized void onResume() {
		super.onResume();
		
		/***地图拷贝与导入函数***/
		importFromSDCard(mapView);
		// The copy runs synchronously during each resume; an IOException stops the remaining
		// copies and is only printed.
		int version = getSdkVersion();
		Log.e("版本号", String.valueOf(version));
		try {
			checkMapFiles(version);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		//设置当前界面为全局界面
		theApp.setUiHandler(handler);
	}
}
