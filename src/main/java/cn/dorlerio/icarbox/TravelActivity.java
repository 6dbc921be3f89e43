/*
 * Shows a travel menu of three arrow rows, built from string and drawable resources, under an
 * action bar. It registers its TravelHandler with theApp on every resume. Row clicks go to
 * TravelMenuListener, and action bar taps post to the handler with ids 0 and 1. Each setup step
 * sits in a try block that swallows any exception, so a failure leaves the screen partly built and
 * the activity keeps running.
 */
package cn.dorlerio.icarbox;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.widget.ActionBarEx;
import cn.dorlerio.icarbox.widget.IntentAction;
import cn.dorlerio.icarbox.widget.TableView;
import cn.dorlerio.icarbox.widget.TravelItem;

public class TravelActivity extends StackActivity
{
	// 界面抽屉
	private TableView tableView=null;
	// 消息处理
	private Handler handler=new TravelHandler(this);
	// 界面表格
	private void setupTable()
	{
		try {
			this.tableView=(TableView)findViewById(R.id.tabView);
			TravelMenuListener menuListener=new TravelMenuListener(this);
			tableView.setOnTbvClickListener(menuListener);

			// 加载
			TravelItem hotelItem=new TravelItem(getString(R.string.travel_hotel));
			hotelItem.setBadge(R.drawable.travel_hotel);
			tableView.addArrowItem(hotelItem);
			
			TravelItem dininItem=new TravelItem(getString(R.string.travel_dinin));
			dininItem.setBadge(R.drawable.travel_dinin);
			tableView.addArrowItem(dininItem);
			
			TravelItem attraItem=new TravelItem(getString(R.string.travel_attra));
			attraItem.setBadge(R.drawable.travel_attra);
			tableView.addArrowItem(attraItem);
			
			// populateItems runs only after all three items have been added.
			tableView.populateItems();
		} 
		catch (Exception e) 
		{
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置界面模式
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// 设置布局识图
			setContentView(R.layout.activity_travel);
		} catch (Exception e) {
		}
		// 初始化actionBar
		try {
			ActionBarEx actionBar=(ActionBarEx)findViewById(R.id.actionBar);
			actionBar.setTitle(R.string.travel_cb);
			// The home action posts id 0 and the extra action posts id 1, so the handler can tell
			// them apart.
			actionBar.setHomeAction(new IntentAction(handler, 0, R.drawable.btn_back));
			actionBar.addAction(new IntentAction(handler,1, R.drawable.btn_empty));
		} catch (Exception e) {
		}
		// 安装列表
		try 
		{
			this.setupTable();
		} 
		catch (Exception e)
		{
		}
	}	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	boolean result=true;
  		 // Back finishes with no transition animation and consumes the key. Every other key gets
  		 // the default handling.
  		 if (keyCode==KeyEvent.KEYCODE_BACK)
		 {
  			try {
 				
 				finish();
 	            overridePendingTransition(0, 0);
 			} catch (Exception e) {
 			}
		 }
		 else
			 result=super.onKeyDown(keyCode, event);
  		return result;
    }	
	@Override
	public synchronized void onResume()
	{
		super.onResume();
		// 设置当前Activity为UI调度器
		theApp.setUiHandler(handler);	
	}
	
}
