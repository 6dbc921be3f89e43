package cn.dorlerio.icarbox;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ListView;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.utils.NamedStringList;
import cn.dorlerio.icarbox.utils.StampedName;
import cn.dorlerio.icarbox.widget.ActionBarEx;
import cn.dorlerio.icarbox.widget.IntentAction;
import cn.dorlerio.icarbox.widget.TimeListAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TimeActivity extends StackActivity 
{
	private Handler handler=new TimeHandler(this);
	private TimeListAdapter adapter;
	// 日期分组列表
	private List<NamedStringList> dateGroups=new ArrayList<NamedStringList>();
	private ListView listView;
	
	// 刷新列表
	private void refreshList()
	{
		loadPhotos();
		adapter=new TimeListAdapter(dateGroups,this);
		listView.setAdapter(adapter);
	}
	
	// 加载图片文件
	private void loadPhotos()
	{
		// Cleared first because refreshList runs on every resume and would otherwise append the
		// same groups again.
		dateGroups.clear();
		// 拼出目录
		String dirName=theApp.getPhotoDir(this);
		File dir=new File(dirName);
		if (!dir.exists()) 
		{
			// The directory is created when absent. A null result from listFiles is replaced by an
			// empty array, so the loop simply adds nothing.
			dir.mkdir();
		}
		// 遍历文件夹下的所有文件，带时间，并根据时间排序
		List<StampedName> rawList=new ArrayList<StampedName>();
		File[] files=dir.listFiles();
		if (files==null) files=new File[0];
		for (File file : files) 
		{
			StampedName esn=new StampedName("file://"+file.getPath(),file.lastModified());
			rawList.add(esn);
		}
		// 排序
		Collections.sort(rawList, new TimeComparator(this));
		// 更新到管理器
		theApp.setSearchResults(rawList);
		// 临时列表
		String curDateString="";
		NamedStringList curGroup=null;
		// 提取日期组
		for (int n = 0; n < rawList.size(); n++) 
		{
			// 获取时间
			Date date=new Date(rawList.get(n).getTimestamp());
			// 格式化
			SimpleDateFormat df=new SimpleDateFormat("yyyy年MM月dd日");
			String dateString=df.format(date);
			// 是否新建
			if (!curDateString.equals(dateString)) 
			{
				// A group closes only when the day changes, so same-day files must be adjacent
				// after sorting. For example, days A, A, B give group A with two names and group B
				// with one.
				if (curGroup!=null)
				{
					dateGroups.add(curGroup);
				}
				curGroup=new NamedStringList(dateString);
				curDateString=dateString;
			}
			// 加入名称到内容列表
			curGroup.addItem(rawList.get(n).getName());
		}
		// 把最后一组加入分组中
		if (curGroup!=null) dateGroups.add(curGroup);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_time);
		
		ActionBarEx actionBar=(ActionBarEx)findViewById(R.id.actionBar);
		actionBar.setTitle(R.string.time);
		// Both actions use id 0 with the same handler, which decides what each tap does.
		actionBar.setHomeAction(new IntentAction(handler, 0, R.drawable.btn_back));
		actionBar.addAction(new IntentAction(handler, 0, R.drawable.btn_default));
		
		listView=(ListView)findViewById(R.id.time_list);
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
	public void onResume()
	{
		super.onResume();
		theApp.setUiHandler(handler);
		// Rebuilding here picks up photos added or removed while another screen was showing.
		refreshList();
	}
}
