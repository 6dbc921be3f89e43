package cn.dorlerio.icarbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.widget.ActionBarEx;
import cn.dorlerio.icarbox.widget.AlertDialogBuilder;
import cn.dorlerio.icarbox.widget.IntentAction;
import cn.dorlerio.icarbox.widget.ZoomControlView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.IRouteResultObserver;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.widget.RoutePlanObserver;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class BaiduMapActivity extends StackActivity 
{
	static boolean sayLocateOk = false;
	static String city = "";
	static BDLocation location = null;
	static GeoPoint centerPoint = null;
	private static BaiduMapActivity instance = null;
	private final String TAG = "BaiduMapActivity";
	double endLat = 0, endLon = 0;
	boolean exitFlag = false;
	boolean isAKeyNavi = false;
	boolean isPrevNavi = false;
	boolean startAKeyNavi = false;
	boolean startPrevNavi = false;
	boolean routeFlag = false;
	boolean analogNaviFlag = false;
	String searchKey = "", destAddress = "";
	String destCity = "";
	Bundle extras = null;
	RoutePlanModel routePlanModel = null;
	MapView mapView = null;
	private View searchSpeak;
	MKSearch search = null;
	private View searchLayout;
	MapController mapController = null;
	public LocationClient appLocClient = null;
	boolean locating = false;
	boolean ready = true;
	LocationData locData = null;
	private LocationClient activityLocClient = null;
	private ZoomControlView zoomView;
	LocationOverlay locOverlay = null;
	private View popupView;
	TextView popupText;
	PopupOverlay popupOverlay;
	Button navButton;
	LocMode locMode;
	boolean searchPending = false;
	MKPoiResult firstPoiResult;
	MKPoiResult secondPoiResult;
	int state = 0;
	Handler handler = new BaiduMapHandler(this);
	private BDLocationListener locationListener = new BaiduLocationListener(this);
	private MKSearchListener searchListener = new SearchListenerImpl(this);
	private IRouteResultObserver routeResultObserver = new RouteResultListener(this);
	
	public static BDLocation getLocation()
	{
		return location;
	}

	private void planRouteToChartPoint(int calcmode)
	{
		try
		{
			// A coordinate of exactly 0 means no destination, so a point on the equator or the
			// prime meridian is never planned.
			if(location != null && endLat != 0 && endLon != 0)
			{
				// Route nodes take degrees scaled by 1E5 and truncated, latitude first: 39.91234
				// becomes 3991234. The map GeoPoints below use 1E6 instead.
				int sX = (int)(location.getLatitude() * 1E5);
				int sY = (int)(location.getLongitude() * 1E5);
				int eX = (int)(endLat * 1E5);
				int eY = (int)(endLon * 1E5);
				Log.d(TAG, "sX: " + sX + ", sY: " + sY + ", eX: " + eX + ", eY: " + eY);
				String startAddr = location.getAddrStr();
				if(startAddr == null) startAddr = "";
				RoutePlanNode sN = new RoutePlanNode(sX, sY, 4, startAddr, startAddr);
				RoutePlanNode eN = new RoutePlanNode(eX, eY, 4, searchKey, searchKey);
				ArrayList<RoutePlanNode> nodes = new ArrayList<RoutePlanNode>(2);
				nodes.add(sN);
				nodes.add(eN);
				if(BNRoutePlaner.getInstance() != null)
				{
					BNRoutePlaner.getInstance().setObserver(new RoutePlanObserver(this, null));
					BNRoutePlaner.getInstance().setCalcMode(2);
					BNRoutePlaner.getInstance().setRouteResultObserver(routeResultObserver);
					Log.d(TAG, "setPointsToCalcRoute");
					// When the planner rejects the points, the failure text goes to the handler as
					// message 14 and is also shown as a toast.
					if(!BNRoutePlaner.getInstance().setPointsToCalcRoute(nodes, 1)) 
					{
						try
						{
							Message msg = handler.obtainMessage();
							msg.obj = getString(R.string.bmap_route_plan_fail);
							msg.what = 14;
							handler.sendMessage(msg);
						}
						catch(Exception e)
						{
						}
						Toast.makeText(BaiduMapActivity.this, R.string.bmap_route_plan_fail, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void setLocation(BDLocation loc)
	{
		location = loc;
	}
	
	public static void setCity(String c)
	{
		city = c;
	}
	
	/**
	 * This requires onCreate to have run, since instance is only assigned there. The top activity
	 * is cleared before finishing.
	 */
	public static void closeActivity()
	{
		theApp.setTopActivity((Activity) null);
		instance.finish();
	}

	private void planRouteToAKeyDest(int calcmode)
	{
		try
		{
			if(location != null && theApp.getAKeyNaviEndLat() != 0 && theApp.getAKeyNaviEndLon() != 0)
			{
				int sX = (int)(location.getLatitude() * 1E5);
				int sY = (int)(location.getLongitude() * 1E5);
				int eX = (int)(theApp.getAKeyNaviEndLat() * 1E5);
				int eY = (int)(theApp.getAKeyNaviEndLon() * 1E5);
				Log.d(TAG, "sX: " + sX + ", sY: " + sY + ", eX: " + eX + ", eY: " + eY);
				String startAddr = location.getAddrStr();
				if(startAddr == null) startAddr = "";
				RoutePlanNode sN = new RoutePlanNode(sX, sY, 4, startAddr, startAddr);
				RoutePlanNode eN = new RoutePlanNode(eX, eY, 4, theApp.getAKeyNaviDest(), theApp.getAKeyNaviDest());
				ArrayList<RoutePlanNode> nodes = new ArrayList<RoutePlanNode>(2);
				nodes.add(sN);
				nodes.add(eN);
				if(BNRoutePlaner.getInstance() != null)
				{
					BNRoutePlaner.getInstance().setObserver(new RoutePlanObserver(this, null));
					BNRoutePlaner.getInstance().setCalcMode(2);
					BNRoutePlaner.getInstance().setRouteResultObserver(routeResultObserver);
					Log.d(TAG, "setPointsToCalcRoute");
					if(!BNRoutePlaner.getInstance().setPointsToCalcRoute(nodes, 1)) 
					{
						try
						{
							Message msg = handler.obtainMessage();
							msg.obj = getString(R.string.bmap_route_plan_fail);
							msg.what = 14;
							handler.sendMessage(msg);
						}
						catch(Exception e)
						{
						}
						Toast.makeText(BaiduMapActivity.this, R.string.bmap_route_plan_fail, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void startNaviActivity(boolean gpsDev) 
	{
		try
		{
			// This rejects a missing plan before any node is read.
			if(routePlanModel == null || routePlanModel.getStartNode() == null || routePlanModel.getEndNode() == null)
			{
				Toast.makeText(BaiduMapActivity.this, "请先算路！", Toast.LENGTH_LONG).show();
				return;
			}
			RoutePlanNode sNode = routePlanModel.getStartNode();
			RoutePlanNode eNode = routePlanModel.getEndNode();
			if(sNode == null || eNode == null)  return;
			if(BNRoutePlaner.getInstance() != null)
			{
				int calcMode = BNRoutePlaner.getInstance().getCalcMode();
				Bundle bundle = new Bundle();
				bundle.putInt("routeguide_view_mode", 0);
				bundle.putInt("calroute_done", 0);
				// The x keys carry longitude and the y keys carry latitude, both as E6 integers
				// read back from the planned nodes.
				bundle.putInt("start_x", sNode.getLongitudeE6());
				bundle.putInt("start_y", sNode.getLatitudeE6());
				bundle.putInt("end_x", eNode.getLongitudeE6());
				bundle.putInt("end_y", eNode.getLatitudeE6());
				bundle.putString("start_name", routePlanModel.getStartName(this, false));
				bundle.putString("end_name", routePlanModel.getEndName(this, false));
				bundle.putInt("calcroute_mode", calcMode);
				// locate_mode is 1 with a GPS device and 2 otherwise.
				if(!gpsDev)
					bundle.putInt("locate_mode", 2);
				else
					bundle.putInt("locate_mode", 1);
				Intent intent = new Intent(BaiduMapActivity.this, BaiduNaviActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
		catch(Exception e)
		{
		}
	}

	final void planRouteToPrevDest(int calcmode)
	{
		try
		{
			if(location != null && theApp.getPrevNaviEndLat() != 0 && theApp.getPrevNaviEndLon() != 0)
			{
				int sX = (int)(location.getLatitude() * 1E5);
				int sY = (int)(location.getLongitude() * 1E5);
				int eX = (int)(theApp.getPrevNaviEndLat() * 1E5);
				int eY = (int)(theApp.getPrevNaviEndLon() * 1E5);
				Log.d(TAG, "sX: " + sX + ", sY: " + sY + ", eX: " + eX + ", eY: " + eY);
				String startAddr = location.getAddrStr();
				if(startAddr == null) startAddr = "";
				RoutePlanNode sN = new RoutePlanNode(sX, sY, 4, startAddr, startAddr);
				RoutePlanNode eN = new RoutePlanNode(eX, eY, 4, theApp.getPrevNaviDest(), theApp.getPrevNaviDest());
				ArrayList<RoutePlanNode> nodes = new ArrayList<RoutePlanNode>(2);
				nodes.add(sN);
				nodes.add(eN);
				if(BNRoutePlaner.getInstance() != null)
				{
					BNRoutePlaner.getInstance().setObserver(new RoutePlanObserver(this, null));
					BNRoutePlaner.getInstance().setCalcMode(2);
					BNRoutePlaner.getInstance().setRouteResultObserver(routeResultObserver);
					Log.d(TAG, "setPointsToCalcRoute");
					if(!BNRoutePlaner.getInstance().setPointsToCalcRoute(nodes, 1)) 
					{
						try
						{
							Message msg = handler.obtainMessage();
							msg.obj = getString(R.string.bmap_route_plan_fail);
							msg.what = 14;
							handler.sendMessage(msg);
						}
						catch(Exception e)
						{
						}
						Toast.makeText(BaiduMapActivity.this, R.string.bmap_route_plan_fail, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void checkGpsEnabled()
	{
		LocationManager locMgr = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		boolean gpsEnabled = locMgr.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if(!gpsEnabled)
		{
			AlertDialogBuilder builder = new AlertDialogBuilder(BaiduMapActivity.this);
			builder.setTitle("提示");
			builder.setMessage("GPS未开启，是否马上设置？");
			builder.setPositiveButton("设置", new LocationSettingsClickListener(this));
			builder.setNegativeButton("取消", new DismissClickListener(this));
			builder.create().show();
		}
	}

	final void startAKeyNavi()
	{
		try
		{
			// Runs at most once per resume. onResume clears startAKeyNavi, and a true value makes
			// this a no-op.
			if(!isAKeyNavi || startAKeyNavi == true) return;
			Log.d(TAG, "IsAKeyNavi: " + isAKeyNavi);
			Log.d(TAG, "StartAKeyNavi: " + startAKeyNavi);
			Log.d(TAG, "AKeyNaviDest: " + theApp.getAKeyNaviDest());
			Log.d(TAG, "AKeyNaviEndLat: " + theApp.getAKeyNaviEndLat());
			Log.d(TAG, "AKeyNaviEndLon: " + theApp.getAKeyNaviEndLon());
			// A blank destination name or a zero coordinate sends the user to a prompt instead of
			// route calculation.
			if(theApp.getAKeyNaviDest().equals("") || theApp.getAKeyNaviEndLat() == 0 || theApp.getAKeyNaviEndLon() == 0)
			{
	            try
	            {
	            	new PromptAkeyDestThread(this).start();
	            }
	            catch (Exception e)
	            {
	            }
			}
			else
			{
	            try
	            {
	            	new StartCalcRoute2Thread(this).start();
	            }
	            catch (Exception e)
	            {
	            }			
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	final void startPrevNavi()
	{
		try
		{
			if(!isPrevNavi || startPrevNavi == true) return;
			Log.d(TAG, "IsPrevNavi: " + isPrevNavi);
			Log.d(TAG, "StartPrevNavi: " + startPrevNavi);
			Log.d(TAG, "PrevNaviEndLat: " + theApp.getPrevNaviEndLat());
			Log.d(TAG, "PrevNaviEndLon: " + theApp.getPrevNaviEndLon());
			// Unlike the one-key path, only the coordinates are checked here, not the destination
			// name.
			if(theApp.getPrevNaviEndLat() == 0 || theApp.getPrevNaviEndLon() == 0)
			{
	            try
	            {
	            	new PromptPrevDestThread(this).start();
	            }
	            catch (Exception e)
	            {
	            }
			}
			else
			{
	            try
	            {
	            	new StartCalcRoute3Thread(this).start();
	            }
	            catch (Exception e)
	            {
	            }
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	final void launchNavigator2()
	{
		try
		{
			if(analogNaviFlag == false)
			{
				String city = BaiduMapActivity.city;
				String searchKey = this.searchKey;
				Log.d(TAG, BaiduMapActivity.city + this.searchKey);
				if(search != null)
				{
					if(city != null && !city.equals("") && searchKey != null && !searchKey.equals(""))
					{
					}
				}
			}
			else
			{
				if(location != null && endLat != 0 && endLon != 0)
				{
					Log.d(TAG, "launchNavigator");
					Log.d(TAG, "AnalogNavi: " + theApp.getAnalogNavi());
					String startAddr = location.getAddrStr();
					if(startAddr == null) startAddr = "";
					if(searchKey == null) searchKey = "";
					// The last boolean is the negation of the analog setting, so it is true only
					// when analog navigation is off.
					BaiduNaviManager.getInstance().launchNavigator(this, 
							location.getLatitude(), location.getLongitude(), startAddr, 
							endLat, endLon, searchKey,
							2, !theApp.getAnalogNavi(), 1, new NaviStartListener(this));	
				}
			}
		}
		catch(Exception e)
		{
			Log.d(TAG, e.toString());
			Toast.makeText(BaiduMapActivity.this, "路线规划失败", Toast.LENGTH_SHORT).show();
		}
	}

	final void showCurrentLocation()
	{
		try
		{
			// This reads the static location once, so a concurrent setLocation cannot swap it
			// between the null check and the use.
			BDLocation loc = location;
			if(loc != null)
			{
				Log.d(TAG, "Addr: " + loc.getAddrStr());
				double latitude = loc.getLatitude();
				double longitude = loc.getLongitude();
				Log.d(TAG, "StartLocation - Latitude: " + latitude + ", Longitude: " + longitude);
				// GeoPoint takes micro-degrees, so 116.404 becomes 116404000. Route nodes
				// elsewhere use 1E5, so the two integer forms cannot be mixed.
				GeoPoint ptSX = new GeoPoint((int)(latitude * 1e6), (int)(longitude * 1e6));			
				mapController.setCenter(ptSX);
				mapView.getController().setZoom(14);
				mapView.refresh();
				Log.d(TAG, "reverseGeocode");
				// The reverse-geocode result arrives asynchronously through searchListener.
				search.reverseGeocode(ptSX);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	final void handlePoiResults()
	{
		try
		{
			// If either result is null, the call throws and the catch below absorbs it, so nothing
			// is drawn.
			int count0 = firstPoiResult.getCurrentNumPois();
			int count1 = secondPoiResult.getCurrentNumPois();
			int count = count0 + count1;
			// Zero POIs across both result pages produce message 14 with the no-result text, plus
			// a toast.
			if(count < 1)
			{
				Message msg = handler.obtainMessage();
				msg.obj = getString(R.string.bmap_no_result);
				msg.what = 14;
				handler.sendMessage(msg);
				Toast.makeText(getApplicationContext(), R.string.bmap_no_result, Toast.LENGTH_LONG).show();
			}
			else
			{
				SearchPoiOverlay poiOverlay = new SearchPoiOverlay(this, this, mapView, search);
				ArrayList<MKPoiInfo> allPi = new ArrayList<MKPoiInfo>();
				if(firstPoiResult.getAllPoi() != null)
				{
					for(MKPoiInfo mi: firstPoiResult.getAllPoi())
					{
						allPi.add(mi);
					}
				}
				if(secondPoiResult.getAllPoi() != null)
				{
					for(MKPoiInfo mi: secondPoiResult.getAllPoi())
					{
						allPi.add(mi);
					}
				}
				if(allPi != null)
				{
					poiOverlay.setData(allPi);
				}
				if(mapView.getOverlays() != null)
				{
					// Clearing also removes the location overlay added in onCreate. After this,
					// only the POI overlay remains.
					mapView.getOverlays().clear();
					mapView.getOverlays().add(poiOverlay);	
					mapView.refresh();
					// Several results with destination selection enabled go to the picker through
					// message 4. Otherwise the first POI is geocoded through message 5.
					if(theApp.getBmSelDest() && count > 1)
					{
						if(secondPoiResult.getPoi(0) != null && secondPoiResult.getPoi(0).city != null)
						{
							destCity = secondPoiResult.getPoi(0).city;
							Log.d(TAG, destCity);
						}
						BmSelDestActivity.getDestNames().clear();
						BmSelDestActivity.getDestAddrs().clear();
						for(MKPoiInfo mi: allPi)
						{
							if(mi != null)
							{
								String destName = mi.name;
								String destAddr = mi.address;
								// Only POIs with a non-empty name and address are listed. Both
								// picker lists grow together, so their indexes stay paired.
								if(destName != null && !destName.equals("") && destAddr != null && !destAddr.equals(""))
								{
									Log.d(TAG, "City: " + mi.city);
									Log.d(TAG, "Name: " + mi.name);
									Log.d(TAG, "Addr: " + mi.address);
									BmSelDestActivity.getDestNames().add(mi.name);
									BmSelDestActivity.getDestAddrs().add(mi.address);
								}
							}
						}
						if(BmSelDestActivity.getDestNames().size() > 0 && BmSelDestActivity.getDestAddrs().size() > 0)
						{
							Log.d(TAG, "MSG_ACT_SEL_DEST");
							if(handler != null)
								handler.sendEmptyMessage(4);
						}
					}
					else
					{
						// If both getAllPoi calls returned null, allPi is empty and get(0) throws
						// into the catch below.
						if(allPi.get(0) != null && allPi.get(0).city != null && allPi.get(0).address != null)
						{
							destCity = allPi.get(0).city;
							destAddress = allPi.get(0).address;
							Log.d(TAG, destCity);
							Log.d(TAG, destAddress);
							Log.d(TAG, "MSG_GEO_CODE1");
							if(handler != null)
								handler.sendEmptyMessage(5);
						}
					}
				}
			}
		}
		catch(Exception e)
		{
		}
	}
	
	public void requestLocate() 
	{
		locating = true;
		activityLocClient.requestLocation();
		Toast.makeText(this, getString(R.string.bmap_loca_is_loca), Toast.LENGTH_SHORT).show();
	}

	public void initPopupOverlay()
	{
		popupView = getLayoutInflater().inflate(R.layout.custom_text_view, null);
		popupText = (TextView) popupView.findViewById(R.id.textcache);
		MapPopupListener l = new MapPopupListener(this);
		popupOverlay =new PopupOverlay(mapView, l);
		// The popup is also published on a static field of MyBMLocationMapView so the map view can
		// reach it.
		MyBMLocationMapView.popupOverlay = popupOverlay;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		if (resultCode == Activity.RESULT_OK) 
		{
			switch(requestCode)
			{
			case 1:
				try
				{
					Log.d(TAG, "onActivityResult - REQ_BM_DEST");
					if (data != null && data.getExtras() != null) 
					{
						Bundle bundle = data.getExtras();
						searchKey = bundle.getString("BmDest");
						theApp.setBmDest(searchKey);
					}
					String city = BaiduMapActivity.city;
					String searchKey = this.searchKey;
					Log.d(TAG, "poiSearchInCity - City: " + city + ", SearchKey: " + searchKey);
					if(search != null)
					{
						search.poiSearchInCity(null, searchKey);
						// searchPending marks that a POI result is expected from this search.
						searchPending = true;
					}
				}
				catch(Exception e)
				{
				}
				break;
			case 2:
				try
				{
					Log.d(TAG, "onActivityResult - REQ_BM_SEL_DEST");
					if (data != null && data.getExtras() != null) 
					{
						Bundle bundle = data.getExtras();
						destAddress = bundle.getString("BmSelDest");
					}
					// destCity is still whatever handlePoiResults stored. Only the address comes
					// from the picker.
					Log.d(TAG, destCity);
					Log.d(TAG, destAddress);
					Log.d(TAG, "MSG_GEO_CODE1");
					if(handler != null)
					{
						handler.sendEmptyMessage(5);
					}
				}
				catch(Exception e)
				{
				}
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		try
		{
			// The window feature must be requested before setContentView, or Android throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_baidu_map);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			instance = this;
		}
		catch(Exception e)
		{
		}
		try
		{
			ActionBarEx actionBar = (ActionBarEx) findViewById(R.id.actionBar);
			actionBar.setTitle(R.string.bm_navi_cb);
			actionBar.setHomeAction(new IntentAction(handler, 0, R.drawable.btn_back));
			actionBar.addAction(new IntentAction(handler, 1, R.drawable.navi_bm_set));
		}
		catch(Exception e)
		{
		}
		try
		{
			setTitle("定位功能");
			searchSpeak = this.findViewById(R.id.search_speak);
			searchSpeak.setOnClickListener(new SpeakClickListener(this));
			searchLayout = this.findViewById(R.id.search_layout);
			searchLayout.setOnClickListener(new SearchClickListener(this));
			navButton = (Button) findViewById(R.id.button1);
			locMode = LocMode.LOC;
			NaviClickListener nav = new NaviClickListener(this);
			navButton.setOnClickListener(nav);
			mapView = (MyBMLocationMapView) findViewById(R.id.bmapView);
			mapController = mapView.getController();
			mapView.getController().setZoom(14);
			mapView.getController().enableClick(true);
			mapView.setBuiltInZoomControls(false);//不启用内置的缩放控件
			zoomView = (ZoomControlView) findViewById(R.id.zoom_view);
			zoomView.setMapView(mapView);
			initPopupOverlay();
			// There are two clients, one on the activity context and one on the application
			// context. Both feed the same listener, so it can receive fixes from each.
			activityLocClient = new LocationClient(BaiduMapActivity.this);
			locData = new LocationData();
			activityLocClient.registerLocationListener(locationListener);
			LocationClientOption activityOption = new LocationClientOption();
			activityOption.setOpenGps(true);//打开gps
			activityOption.setCoorType("bd09ll");//设置坐标类型
			// The scan span is in milliseconds, so 5000 asks for a fix every 5 seconds.
			activityOption.setScanSpan(5000);//也可设成N*1000,表示N秒定位一次
			activityOption.setIsNeedAddress(true);//返回的定位结果包含地址信息
			activityOption.setNeedDeviceDirect(true);//返回的定位结果包含手机机头的方向
			activityOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			activityOption.setPriority(1);
			activityLocClient.setLocOption(activityOption);
			activityLocClient.start();
			locOverlay = new LocationOverlay(this, mapView);
			locOverlay.setData(locData);
			mapView.getOverlays().add(locOverlay);
			locOverlay.enableCompass();
			mapView.refresh();
		}
		catch(Exception e)
		{
		}
		try
		{
			appLocClient = new LocationClient(getApplicationContext());
			appLocClient.registerLocationListener(locationListener);
			LocationClientOption appOption = new LocationClientOption();
			appOption.setOpenGps(true);//打开gps
			appOption.setCoorType("bd09ll");//设置坐标类型
			appOption.setScanSpan(5000);//也可设成N*1000,表示N秒定位一次
			appOption.setIsNeedAddress(true);//返回的定位结果包含地址信息
			appOption.setNeedDeviceDirect(true);//返回的定位结果包含手机机头的方向
			appOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			appOption.setPriority(1);
			appLocClient.setLocOption(appOption);
			appLocClient.start();
			// centerPoint is static, so it is seeded from the last stored position only once per
			// process. Later creations reuse the same point.
			if(centerPoint == null)
			{
				centerPoint = new GeoPoint(theApp.getLastLat(), theApp.getLastLon());
			}
			if(centerPoint != null)
			{
				mapController.setCenter(centerPoint);//设置地图中心点
			}
			mapView.refresh();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			checkGpsEnabled();
		}
		catch(Exception e)
		{
		}
		try
		{
			search = new MKSearch();
			search.init(theApp.getMapManager(), searchListener);
		}
		catch(Exception e)
		{
		}
		try
		{
			// If the main activity is missing or not a MainActivity, the exception leaves
			// analogNaviFlag false.
			analogNaviFlag = ((MainActivity)theApp.getMainActivity()).navEngineReady;
		}
		catch(Exception e)
		{
		}
		try
		{
			Intent intent = this.getIntent();
			// Each default is the field's current value, so a missing extra leaves the flag false.
			isAKeyNavi = intent.getBooleanExtra("BmAKeyNavi", isAKeyNavi);
			isPrevNavi = intent.getBooleanExtra("BmPrevNavi", isPrevNavi);
		}
		catch(Exception e)
		{
		}
		try
		{
			new LocationSyncThread(this).start();
		}
		catch(Exception e)
		{
		}
		try
		{
			new PoiInitThread(this).start();		
		}
		catch(Exception e)
		{
		}
		try
		{
			Log.d(TAG, "aKeyNavi");
			startAKeyNavi();
			Log.d(TAG, "prevNavi");
			startPrevNavi();
		}
		catch(Exception e)
		{
		}
	}

	@Override
	protected void onDestroy() 
	{
		try
		{
			sayLocateOk = false;
			Log.d(TAG, "SayLocateOK: " + sayLocateOk);
			if(search != null)
				search.destory();
			search = null;
			if(mapView != null)
				mapView.destroy();
			// Each client is stopped before its listener is unregistered.
			if (activityLocClient != null) 
			{
				activityLocClient.stop();
			}
			if(activityLocClient != null)
			{
				activityLocClient.unRegisterLocationListener(locationListener);
			}
			if(appLocClient != null) 
			{
				appLocClient.stop();
			}
			if(appLocClient != null)
			{
				appLocClient.unRegisterLocationListener(locationListener);
			}
		}
		catch(Exception e)
		{
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			try
			{
				// The activity finishes with no transition. Returning true keeps the default back
				// handling from also running.
				exitFlag = true;
				theApp.setTopActivity((Activity) null);
				this.finish();	
				overridePendingTransition(0, 0);
			}
			catch(Exception e)
			{
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() 
	{
		try
		{
			if(mapView != null)
				mapView.onPause();
			// The route observer is dropped while paused so planner results do not reach a hidden
			// activity. Each planRoute method sets it again.
			BNRoutePlaner.getInstance().setRouteResultObserver(null);
		}
		catch(Exception e)
		{
		}
		super.onPause();
	}

	@Override
	synchronized public void onResume() 
	{
		try
		{
			mapView.onResume();
		}
		catch(Exception e)
		{	
		}
		super.onResume();
		// Handler and top activity are registered on every resume, so app-level messages reach
		// whichever instance is in front.
		theApp.setUiHandler(handler);
		theApp.setTopActivity(this);
		startAKeyNavi = false;
		startPrevNavi = false;
		Intent intent = this.getIntent();
		try
		{
			// Replacing the intent consumes the locationInChart extra, so a later resume of this
			// activity does not plan the same route again.
			if(intent.hasExtra("locationInChart"))
			{
				setIntent(new Intent());
				endLat = theApp.getPrevNaviEndLat();
				endLon = theApp.getPrevNaviEndLon();
				searchKey = theApp.getPrevNaviDest();
				// This uses the same previous-destination coordinates in micro-degrees. For
				// example, 31.2304 becomes 31230400.
				GeoPoint geoPoint = new GeoPoint((int) (endLat * 1E6), (int) (endLon * 1E6));
				if(mapView != null && mapView.getController() != null)
				{
					Log.d(TAG, "animateTo");
					mapView.getController().animateTo(geoPoint);
				}
				Log.d(TAG, "EndLocation - Latitude: " + endLat + ", Longitude: " + endLon);
				Log.d(TAG, "MSG_START_CALC1");
				if(handler != null)
					handler.sendEmptyMessage(7);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
