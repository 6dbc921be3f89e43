/*
 * Builds a settings screen with three clickable rows, each given its own click listener (camera,
 * video, recorder), and an action bar whose two actions report to one handler. onCreate sets the
 * layout, action bar and listeners. onResume then gives that same handler to the application
 * object, so messages sent through it reach this screen while it is in front.
 */
package cn.dorlerio.icarbox;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.widget.ActionBarEx;
import cn.dorlerio.icarbox.widget.ButtonListAdapter;
import cn.dorlerio.icarbox.widget.IntentAction;

/*
 * Button setting activity
 */
public class BtnSetActivity extends StackActivity {

	private final String tag = BtnSetActivity.class.getSimpleName();
	private RelativeLayout rat1Layout;
	private RelativeLayout rat2Layout;
	private RelativeLayout rat3Layout;
	private String cameraLabel = "Camera";
	private String videoLabel = "Video";
	private String recordingLabel = "Recording";
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
			setContentView(R.layout.activity_btn_set);
		} catch (Exception e) {
		}
		
		try{
			ActionBarEx actionBar = (ActionBarEx)findViewById(R.id.actionBar);
			actionBar.setTitle(R.string.btn_set);
			// The home action gets id 0 and the extra action id 1. Both go to the same
			// BtnSetHandler, which tells them apart by those ids.
			actionBar.setHomeAction(new IntentAction(handler, 0, R.drawable.btn_back));
			actionBar.addAction(new IntentAction(handler, 1,R.drawable.btn_default));
		}catch(Exception e){
		}
		
		try{
			rat1Layout=(RelativeLayout)findViewById(R.id.btn_Rat1);
			rat2Layout=(RelativeLayout)findViewById(R.id.btn_Rat2);
			rat3Layout=(RelativeLayout)findViewById(R.id.btn_Rat3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the lookups above threw, these fields are still null. The exception was only printed,
		// so these calls depend on the layout holding all three row ids.
		rat1Layout.setOnClickListener(new CameraOpenClickListener(this));
		rat2Layout.setOnClickListener(new VideoOpenClickListener(this));
		rat3Layout.setOnClickListener(new RecorderOpenClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try{
				finish();
				// Passing 0 for both animations closes the screen with no exit transition.
				overridePendingTransition(0, 0);
			}catch(Exception e){
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public synchronized void onResume() {
		super.onResume();
		// Registered again on every resume, because the application keeps a single UI handler and
		// the screen in front must own it.
		theApp.setUiHandler(handler);
	}

	private ExpandableListView expandableList=null;
	private ButtonListAdapter adapter = null;
	private Handler handler = new BtnSetHandler(this);

}
