/*
 * Lets the user type a place name and look up points of interest with the map library's MKSearch,
 * listing matches in resultList. search() sends the query and raises a progress dialog.
 * handlePoiResult expects both keywordPoiResult and cityPoiResult to be set. It merges them and
 * keeps entries whose city, name and address are all non-empty. It also stores the first city
 * result as the one-key destination before showResults builds the list. searchCity is static, so a
 * city set through setSearchCity stays set for later instances.
 */
package cn.dorlerio.icarbox;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.comm.DestItem;
import cn.dorlerio.icarbox.widget.ActionBarEx;
import cn.dorlerio.icarbox.widget.IntentAction;
import cn.dorlerio.icarbox.widget.TableView;

import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;

import java.util.ArrayList;
import java.util.List;

public class BmSearchDestActivity extends StackActivity {
	private final String TAG = "BmSearchDestActivity";
	
	boolean searching = false;//标记当前是否正在搜索
	int searchMode = 0;
	int retryCount = 0;
	
	//各个控件
	private EditText searchInput = null;
	private ListView resultList  = null;
	private LinearLayout resultLayout = null;
	private TableView	 tableView = null;
	
	//百度地图
	ProgressDialog progressDialog = null;
	String searchKey = "";
	/**
	 * The address and city of the first city result; geocodeAddress sends them.
	 */
	private String poiAddress = "";//地址
	private String poiCity    = "";//城市
	
	/**
	 * Shared by every instance and only changed through setSearchCity.
	 */
	static String searchCity="";
	
	MKSearch searchService = null;
	private List<String> cityNames = new ArrayList<String>();
	private List<String> poiNames 	= new ArrayList<String>();
	private List<String> poiAddresses = new ArrayList<String>();
	
	
	/*
	 * 本界面的消息队列
	 */
	Handler handler = new SearchDestHandler(this);
	/**
	 * Both must be set before handlePoiResult runs, since it reads them without null checks.
	 */
	MKPoiResult keywordPoiResult,cityPoiResult;
	private MKSearchListener searchListener = new SearchListener(this);
	
	
	Context context = this;
	
	/***
	 * 结束程序时销毁search
	 */
	@Override
    protected void onDestroy() {
		// Clearing the field makes later search and geocode calls see null and send nothing.
		try {
			if (searchService != null) {
				searchService.destory();
			}
			searchService = null;
		} catch (Exception e) {}
		super.onDestroy();
	}
	
	 /**
     * 设置搜索范围
    */
	public static void setSearchCity(String city) {
		searchCity = city;
	}
	
	/**
	 * MKSearch.geocode()方法获取POI详细信息
	 */
	final void geocodeAddress() {
		try {
			// An open dialog is reused rather than stacked; back can cancel it.
			if (progressDialog == null) {
				progressDialog = ProgressDialog.show(this, "", getString(R.string.bm_search_wait));
				progressDialog.setCancelable(true);
			}
			// A null address or city sends no request and leaves the dialog showing.
			if (searchService != null && poiAddress != null && poiCity != null) {
				Log.d(TAG, "geocode - PoiAddr: " + poiAddress + ", PoiCity: " + poiCity);
				searchService.geocode(poiAddress, poiCity);
			}
			
		} catch (Exception e) {}
	}
	
	/**
	 * 显示SearchResultAdapter列表
	 */
	final void showResults() {
		// progressDialog is set to null so the next search or geocode opens a new dialog.
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			progressDialog = null;
			SearchResultAdapter sr = new SearchResultAdapter(this);
			// handlePoiResult fills poiNames and poiAddresses together, so the same index gives a
			// matching name and address.
			int listsize = poiNames.size();
			for (int i = 0; i < listsize; ++i) {
				DestItem item = new DestItem();
				item.setName(poiNames.get(i));
				item.setAddress(poiAddresses.get(i));
				Log.e("LeaveMessage",item.getName());
				sr.getItems().add(item);
			}
			resultList.setAdapter(sr);
		} catch (Exception e) {}
	}
	
	/**
	 * 处理全国范围内关键字搜索和市区搜索的回调结果，并显示
	 * @see {@link MKPoiResult}
	 */
	final void handlePoiResult() {
		// With zero results it sends message 3 and shows a no-result toast, but carries on, so the
		// lists are still cleared and message 4 still goes out.
		int currentNumPois = keywordPoiResult.getCurrentNumPois()+cityPoiResult.getCurrentNumPois();
		if (currentNumPois < 1) {
			/**
			 * 没有查到
			 */
			Message m = handler.obtainMessage();
			m.what = 3;
			handler.sendMessage(m);
			Log.d(TAG, "MSG_START_SPEAK");
			Toast.makeText(getApplicationContext(), R.string.bmap_no_result, Toast.LENGTH_LONG).show();
		}
		
		Log.d(TAG, "NumPois: " + currentNumPois);
		/**
		 * 处理POI检索结果
		 */
		//合并保存的POI结果
		
		ArrayList<MKPoiInfo> result = new ArrayList<MKPoiInfo>();
		if(keywordPoiResult.getAllPoi() != null){
			for(MKPoiInfo temp:keywordPoiResult.getAllPoi()){
				result.add(temp);
			}
		}
		if(cityPoiResult.getAllPoi() != null){
			for(MKPoiInfo temp:cityPoiResult.getAllPoi()){
				result.add(temp);
			}
		}
		// Only the first city result, and only when its city, name and address are all non-null,
		// becomes the one-key destination; keyword results never do.
		if(cityPoiResult.getPoi(0)!=null){
			/**
			 * 处理返回的POI基本信息
			 */
			if(cityPoiResult.getPoi(0).city != null
					&& cityPoiResult.getPoi(0).name != null
					&&cityPoiResult.getPoi(0).address != null){
				poiCity = cityPoiResult.getPoi(0).city;
				poiAddress = cityPoiResult.getPoi(0).address;
				Log.d(TAG, poiCity);
				Log.d(TAG, poiAddress);
				//更新一键目的地
				String detail = cityPoiResult.getPoi(0).name;
				theApp.setAKeyNaviDest(detail);
				Log.d(TAG, detail);
				// Message 5 geocodes the same address, whose point becomes the one-key destination's.
				handler.sendEmptyMessage(5);
			}
		}
		
		//获取具体信息
		cityNames.clear();
		poiNames.clear();
		poiAddresses.clear();
		// Null entries and entries with any null or empty field are dropped, so the three lists
		// keep the same length.
		for (MKPoiInfo poiInfo : result) {
			if (poiInfo == null) {
				continue;
			}
			String city = poiInfo.city;
			String name = poiInfo.name;
			String addr = poiInfo.address;
			if (city != null && !city.equals("")
					&& name != null && !name.equals("")
					&& addr != null && !addr.equals("")) {
				Log.d(TAG, "City: " + city);
				Log.d(TAG, "Name: " + name);
				Log.d(TAG, "Addr: " + addr);
				cityNames.add(city);
				poiNames.add(name);
				poiAddresses.add(addr);
			}
		}
		
		if (handler != null) {
			handler.sendEmptyMessage(4);
		}
		
		// The rounded background is used only when at least one entry survived; otherwise the
		// empty background is used.
		if (cityNames.size() > 0 && poiNames.size() > 0 && poiAddresses.size() > 0) {
			Log.d(TAG, "MSG_CREATE_LIST");
			if (handler != null) {
				resultLayout.setBackgroundResource(R.drawable.bmsearch_bg_yuan);
			} else {
				resultLayout.setBackgroundResource(R.drawable.bmsearch_bg_empty);
			}
		} else {
			resultLayout.setBackgroundResource(R.drawable.bmsearch_bg_empty);
		}
	}
	
	/**
	 * 开始搜索
	 */
	final void search(int mode) {
		try {
			// Input that is blank or only whitespace does nothing.
			searchKey = searchInput.getText().toString().trim();
			if (!searchKey.equals("")) {
				Log.d(TAG, searchKey);
				if (progressDialog == null) {
					progressDialog = ProgressDialog.show(this, "", getString(R.string.bm_search_wait));
					progressDialog.setCancelable(true);
				}
				String s = (mode <= 1 ? "" : searchCity);
				Log.d(TAG, "poiSearchInCity - City: " + s + ", SearchKey: " + searchKey);
				if (searchService != null) {
					searchService.poiSearchInCity(null, searchKey);
				}
				searching = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 构造界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_bm_search_dest);
		} catch (Exception e) {}
		
		//result list
		resultList = (ListView) this.findViewById(R.id.bmlist);
		
		//初始化ActionBar
		try {
			ActionBarEx actionBar = (ActionBarEx) findViewById(R.id.actionBar);
			actionBar.setTitle(R.string.bm_search_dest);
			actionBar.setHomeAction(new IntentAction(handler, 0, R.drawable.btn_back));
			actionBar.addAction(new IntentAction(handler, 1, R.drawable.btn_empty));
		} catch (Exception e) {
			Log.d(TAG, e.toString());
		}
		
		//添加界面切换动画
		try {
			LinearLayout down = (LinearLayout) findViewById(R.id.bm_layDestdown);
			Animation downAnim = AnimationUtils.loadAnimation(this, R.anim.bm_dest_enter_translate);
			down.startAnimation(downAnim);
		} catch (Exception e) {
			Log.d(TAG, e.toString());
		}
		
		//button添加事件
		try {
			searchInput  = (EditText) findViewById(R.id.edtSearch);
			resultLayout = (LinearLayout)findViewById(R.id.listlay);
			((Button) findViewById(R.id.btnSearch)).setOnClickListener(new SearchButtonListener(this));
		} catch (Exception e) {}
		
		//初始化百度地图
		try {
			// The search is tied to the map manager held by theApp; any exception is swallowed, so
			// later calls only check searchService for null.
			searchService = new MKSearch();
			searchService.init(theApp.getMapManager(), searchListener);
		} catch (Exception e) {}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this screen and opens BmSearchDestActivityone with no animation, and
		// consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				finish();
				startActivity(new Intent(this,BmSearchDestActivityone.class));
				overridePendingTransition(0, 0);
			} catch (Exception e) {
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public synchronized void onResume() {
		// Done on every resume, including after returning from another screen, not only at
		// creation.
		super.onResume();
		//设置当前界面为全局界面
		theApp.setUiHandler(handler);
		theApp.setTopActivity(this);
	}
}
