/*
 * Hosts the Baidu navigation SDK's route-guidance screen and routes its lifecycle, back-key and
 * configuration events to BNavigator and BNMapController. onCreate builds the map view, starts
 * guidance from the intent extras and attaches the speech, navigator and route-plan listeners,
 * then scales the stored screen coordinates to the actual display. If setup throws, the activity
 * finishes at once.
 */
package cn.dorlerio.icarbox;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;

import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.tts.BNavigatorTTSPlayer;
import com.baidu.navisdk.comapi.tts.IBNTTSPlayerListener;
import com.baidu.navisdk.ui.routeguide.BNavigator;
import com.baidu.navisdk.ui.routeguide.IBNavigatorListener;
import com.baidu.navisdk.ui.widget.RoutePlanObserver;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;
import com.iflytek.cloud.SynthesizerListener;

import cn.dorlerio.icarbox.base.StackActivity;

public class BaiduNaviActivity extends StackActivity {

	private final String TAG = "BaiduNaviActivity";

	/**
	 * Stored in a 1080x1920 reference frame; onCreate rescales them to the real display.
	 */
	float okX1 = 710;
	float okY1 = 1159;

	/**
	 * Stored in a 540x888 reference frame, unlike the other points.
	 */
	float okX2 = 355;
	float okY2 = 536;

	float northX = 96;
	float northY = 1569;

    /**
     * Replaced in onCreate with the index of the last pixel column and row.
     */
    float widthMinusOne = 1080;
    float heightMinusOne = 1920;

	boolean navStarted = false;

	Handler handler = new BaiduHandler(this);

	private SynthesizerListener ttsListener = new SpeechListener(this);
	private IBNTTSPlayerListener ttsPlayerListener = new TtsPlayerListener(this);
	private IBNavigatorListener navigatorListener = new NavigatorListener(this);

	final void speak(String text) {
		try {
			theApp.getSpeechSynthesizer().startSpeaking(text, ttsListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void finish() {
		theApp.setTopActivity((Activity)null);
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// super is not called, so leaving the screen is left to the navigator.
		BNavigator.getInstance().onBackPressed();
	}

	@Override
    public void onConfigurationChanged(Configuration newConfig) {
		BNavigator.getInstance().onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
            if (Build.VERSION.SDK_INT >= 17){
                // permitAll lifts StrictMode's thread checks, so the code on this thread can do
                // disk or network work without a policy violation.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            }
        } catch (Exception e) {
            ;
        }

		try {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
		} catch (Exception e) {
			;
		}

		try {
			final MapGLSurfaceView mapView = BaiduNaviManager.getInstance().createNMapView(this);
			// The navigator builds the view from the intent extras, so a missing or bad extras
			// bundle ends up in the catch below.
			setContentView(BNavigator.getInstance().init(this, getIntent().getExtras(), mapView));
			BNavigator.getInstance().setListener(navigatorListener);
	        BNavigator.getInstance().startNav();
			BNavigatorTTSPlayer.setTTSPlayerListener(ttsPlayerListener);
			BNRoutePlaner.getInstance().setObserver(new RoutePlanObserver(this, new RoutePlanListener(this)));
		} catch (Exception e) {
			Log.e(TAG, "Navigator initialisation failed", e);
			// A failed setup finishes at once and returns early, skipping the coordinate scaling.
			finish();
			return;
		}

		try {
	    	DisplayMetrics dm = getResources().getDisplayMetrics();
	    	float widthPixels = dm.widthPixels;
	    	float heightPixels = dm.heightPixels;

	    	// Scale reference-screen coordinates to the actual display size
	    	okX1 = (widthPixels / 1080.0f) * okX1;
	    	okY1 = (heightPixels / 1920.0f) * okY1;

	    	// Example: on a 720x1280 display okX1 becomes 720/1080*710 ≈ 473.3, while okX2 uses
	    	// 540 as its base, giving 720/540*355 ≈ 473.3.
	    	okX2 = (widthPixels / 540.0f) * okX2;
	    	okY2 = (heightPixels / 888.0f) * okY2;

	    	Log.d(TAG, "OK - X: " + (int)okX1 + ", Y: " + (int)okY1);
	    	Log.d(TAG, "OK - X: " + (int)okX2 + ", Y: " + (int)okY2);

	    	northX = (widthPixels / 1080.0f) * northX;
	    	northY = (heightPixels / 1920.0f) * northY;

	    	Log.d(TAG, "North - X: " + (int)northX + ", Y: " + (int)northY);

	        widthMinusOne = widthPixels - 1;
	        heightMinusOne = heightPixels - 1;

	    	Log.d(TAG, "Width - 1: " + (int)widthMinusOne + ", Height - 1: " + (int)heightMinusOne);
		} catch (Exception e) {
			;
		}
	}

	@Override
	public void onDestroy() {
		BNavigator.destory();
		// The observer is cleared so that the route planner keeps no link to a destroyed activity.
		BNRoutePlaner.getInstance().setObserver(null);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				onBackPressed();
				overridePendingTransition(0, 0);
			} catch (Exception e) {
				;
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		// The navigator is paused before super.onPause and the map controller after it; onResume
		// mirrors this order.
		BNavigator.getInstance().pause();
		super.onPause();
		BNMapController.getInstance().onPause();
	}

	@Override
    public synchronized void onResume() {
		BNavigator.getInstance().resume();
		super.onResume();
		BNMapController.getInstance().onResume();
		theApp.setUiHandler(handler);
        theApp.setTopActivity(this);
	}

}
