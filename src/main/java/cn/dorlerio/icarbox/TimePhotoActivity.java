package cn.dorlerio.icarbox;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.utils.BitmapUtils;
import cn.dorlerio.icarbox.utils.StampedName;
import cn.dorlerio.icarbox.widget.TimePhotoGallery;

import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TimePhotoActivity extends StackActivity implements View.OnClickListener{
	private Button shareButton,deleteButton;
	TimePhotoGallery gallery;
	private PhotoGalleryAdapter galleryAdapter;
	// 缓存图片路径
	String photoUrl="";
	// 屏幕宽高
	int screenWidth,screenHeight;
	// 当前图片编号
	int currentIndex=0;
	private Handler handler=new TimePhotoHandler(this);
	private com.tencent.mm.sdk.openapi.IWXAPI wxApi;
	
	private String makeUniqueId( String type )
	{        
		// A null type returns only the millisecond time. "img" returns "img" followed by the
		// current milliseconds.
		return type == null ? String.valueOf( System.currentTimeMillis() ) : type + System.currentTimeMillis();
	}
	
	// 设置画廊
	private void setupGallery()
	{
		// 查找控件
		gallery=(TimePhotoGallery)findViewById(R.id.photo_view_gallery);
		// 设置rolling立即停止
		gallery.setCallbackDuringFling(false);
		gallery.setOnItemSelectedListener(new PhotoItemSelectedListener(this));
		
		refreshGallery();
		
		// 设置按钮
		shareButton=(Button)findViewById(R.id.share); 
		shareButton.setOnClickListener(this);
		deleteButton=(Button)findViewById(R.id.delete);
		deleteButton.setOnClickListener(this);
		
		wxApi=com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
		
	}
	
	private void sharePhoto()
	{
		Bitmap bmp=BitmapUtils.getBitmapFromUrl(photoUrl);
		if(bmp==null)
		{
			Toast.makeText(this, "获取照片失败，请检查文件路径！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		WXImageObject imgObj=new WXImageObject(bmp);
		
		WXMediaMessage msg=new WXMediaMessage();
		msg.mediaObject=imgObj;
		// 设置缩略图
		Bitmap thumbBmp=Bitmap.createScaledBitmap(bmp,150,150,true);
		bmp.recycle();
		msg.thumbData=BitmapUtils.bmpToByteArray(thumbBmp, true);
		
		com.tencent.mm.sdk.openapi.SendMessageToWX.Req req=new com.tencent.mm.sdk.openapi.SendMessageToWX.Req();
		req.transaction=makeUniqueId("img");
		req.message=msg;
		req.scene=1;
		
		wxApi.sendReq(req);
	}
	
	// 刷新画廊
	private void refreshGallery()
	{
		galleryAdapter=new PhotoGalleryAdapter(this);
		gallery.setAdapter(galleryAdapter);
		// The selection is reapplied because each refresh sets a new adapter.
		gallery.setSelection(currentIndex);
	}
	
	private void delete()
	{
		File src=new File(photoUrl.substring(7));
		if(src.exists()) 
			src.delete();
		// 拼出目录
		String dirName=theApp.getPhotoDir(this);
		File dir=new File(dirName);
		if (!dir.exists()) 
		{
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
		Collections.sort(rawList, new PhotoComparator(this));
		// 更新到管理器
		theApp.setSearchResults(rawList);
		// Keeps the index in range after the list shrinks. With three photos and index 2 deleted,
		// the size becomes 2 and the index moves to 1.
		if (currentIndex>theApp.getSearchResults().size()-1)
			currentIndex--;
		
		refreshGallery();
	}
	
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.share:
				sharePhoto();
				break;
			case R.id.delete:
				delete();
				break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_time_photo);	
		// 获取图片url
		Intent i=getIntent();
		if (i.hasExtra("url"))
			this.photoUrl=i.getStringExtra("url");
		// 寻找当前编号
		for (int n = 0; n < theApp.getSearchResults().size(); n++) 
		{
			// If no name matches, currentIndex stays 0 and the gallery opens at the first photo.
			if (photoUrl.equals(theApp.getSearchResults().get(n).getName())) 
			{
				currentIndex = n;
				break;
			}
		}
		// 初始化屏幕宽高
		int width=getWindow().getWindowManager().getDefaultDisplay().getWidth();
		int height=getWindow().getWindowManager().getDefaultDisplay().getHeight();
		screenWidth=width;
		screenHeight=height;
		// 安装画廊
		setupGallery();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		theApp.setUiHandler(handler);
	}
}
