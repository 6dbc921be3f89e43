/*
 * Builds the app's dialogs for avatar photos, gender choice and version updates, and runs the
 * update download. The update path runs through showVersionDialog, which fetches the download
 * address, then showDownloadDialog, which creates the progress handler and then starts a thread
 * running downloadApk; that thread posts codes to the handler through sendProgressMessage.
 * downloadCancelled, downloadedBytes, progressHandler and downloadThread are static state shared
 * by that thread, the handler and the dialog listeners. MessageInfo fields are reused: sender
 * holds the version, receiver the changelog, content the size in bytes, and sendTime the release
 * date.
 */
package cn.dorlerio.icarbox.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dorlerio.icarbox.PersCenterActivity;
import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.comm.MessageInfo;
import cn.dorlerio.icarbox.helper.UserSession;
import cn.dorlerio.icarbox.net.UserApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;

public class UpdateUtils {

	/**
	 * downloadApk saves the package here and installApk later opens it from the same path.
	 */
	static String apkDir = Environment.getExternalStorageDirectory() + "/car_box_apk";
	static String apkFileName = "小安车宝.apk";

	private static String iconDir = Environment.getExternalStorageDirectory() + File.separator + "car_icon";
	private static String versionUrl = "http://203.0.113.10:8080/ral/ajax/apkDownload_getDownloadFile";

	/**
	 * Set by the cancel listener and the progress handler and read by the download loop;
	 * showDownloadDialog resets it to false before each download.
	 */
	static boolean downloadCancelled = false;
	static long    downloadedBytes = 0;

	private static Handler progressHandler;

	static  Thread downloadThread;


	/**
	 * Posts a code to the current progress handler, which showDownloadDialog must have set first.
	 */
	private static void sendProgressMessage(int message) {
		Message msg = new Message();
		msg.what = message;
		progressHandler.sendMessage(msg);
	}

	@TargetApi(8)
	public static final void showPhotoDialog(final Activity activity) {
		final Dialog dialog = new Dialog(activity, R.style.dialog_style);// 显示的dialog
		dialog.setContentView(R.layout.layout_getphoto_dialog);
		
		Window window = dialog.getWindow();
		
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(true);
		// The icon folder is created in advance so the camera option can create its file inside
		// it.
		createIconDir();

		dialog.findViewById(R.id.fromphoto).setOnClickListener(
				new PhotoPickListener(activity, dialog));
		dialog.findViewById(R.id.takephoto).setOnClickListener(
				new CameraCaptureListener(activity, dialog));
		dialog.findViewById(R.id.cancel).setOnClickListener(
				new DialogDismissListener(dialog));

		dialog.show();
	}
	
	@TargetApi(8)
	public static void showVersionDialog(final Activity activity, MessageInfo updateInfo){
		
		final Dialog dialog = new Dialog(activity, R.style.dialog_style);// 显示的dialog
		dialog.setContentView(R.layout.layout_getversion_dialog);
		
		Window window = dialog.getWindow();
		
		window.setGravity(Gravity.CENTER_VERTICAL);
		window.setWindowAnimations(R.style.UpdateVersionAnim);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(true);
		// The address is fetched on the calling thread; an empty result or any exception closes
		// the dialog and returns without showing it.
		UserApi api = new UserApi(activity);
		String remoteInfo = "";
		try {
			remoteInfo = api.getDownloadUrl(cn.dorlerio.icarbox.IcarboxConstants.serverUrl(versionUrl));
			if("".equals(remoteInfo)){
				dialog.dismiss();
				return;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			dialog.dismiss();
			return;
		}
		
		//更新时间格式
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String uptdate = formatter.format(updateInfo.getSendTime());
		
		String updateContent;
		updateContent ="最新版本:小安车宝"+updateInfo.getSender()+"\n\n";
		updateContent+="更新时间："+uptdate+"\n"+"\n";
		updateContent+="新的版本已在Wi-Fi为您准备好了,赶紧去体验新的版本吧"+"\n"+"\n";
		try {
			// If formatChangelog throws, the whole features section, heading included, is left
			// out.
			updateContent+="新版特性:"+"\n"+formatChangelog(updateInfo.getReceiver());
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		((TextView) dialog.findViewById(R.id.txt_content)).setText(updateContent);
		((CheckBox) dialog.findViewById(R.id.no_longer_remind)).setOnCheckedChangeListener(new RemindToggleListener());
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(new CancelDialogListener2(dialog));
		dialog.findViewById(R.id.btn_isdown).setOnClickListener(new DownloadStartListener(dialog, activity, updateInfo, remoteInfo));
		dialog.findViewById(R.id.txt_content).setOnClickListener(new WebsiteHintListener(activity, dialog));
		
		dialog.show();
		
	}
	
	@TargetApi(8)
	public static final void showDownloadDialog(final Activity activity, MessageInfo updateInfo,String remoteInfo){
		final Dialog dialog = new Dialog(activity, R.style.dialog_style);// 显示的dialog
		dialog.setContentView(R.layout.layout_progress_dialog);
		
		Window window = dialog.getWindow();
		
		window.setGravity(Gravity.CENTER_VERTICAL);
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(true);

		final TextView txtVersion = (TextView) dialog.findViewById(R.id.txt_version);
		final TextView txtProgress = (TextView) dialog.findViewById(R.id.txt_progress);
		final ProgressBar downProgress = (ProgressBar) dialog.findViewById(R.id.down_progress);
		downProgress.setProgress(0);
		downloadCancelled = false;
		// The content string must hold a decimal integer; otherwise NumberFormatException leaves
		// this method before the dialog is shown.
		final long updateSize = Integer.valueOf(updateInfo.getContent()).intValue();
		Log.e("文件大小", updateInfo.getContent());
		try {
			txtVersion.setText("更新版本："+updateInfo.getSender());
			txtProgress.setText("当前进度为:"+0);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		try {
			// The handler is created before the thread starts so the first posted code already has
			// a target.
			progressHandler = new DownloadProgressHandler(downProgress, updateSize, txtProgress, dialog,activity);
			downloadThread = new Thread(new DownloadRunnable(remoteInfo, updateSize, updateInfo));
			downloadThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

		dialog.findViewById(R.id.btn_canceldown).setOnClickListener(new CancelDownloadListener(dialog));
		dialog.findViewById(R.id.btn_complete).setOnClickListener(new StopDownloadListener(dialog));
		dialog.show();
	}
	
	/**
	 * Splits a numbered list such as "1.a2.b3.c" into one line per item, cutting between markers
	 * that follow each other. Here "2." and "3." are found but "4." is not, so i steps back to 3
	 * and the tail from "3." is appended, giving "1.a\n2.b\n3.c\n". Without a "2." marker the
	 * whole text comes back with a newline added, and markers up to 99 are checked.
	 */
	public static String formatChangelog(String changelog){
		String changelog_content;
		changelog_content ="";
		int i;
		for(i=2;i<100;i++){
			if(changelog.indexOf(i+".")!=-1){
				// indexOf finds the first occurrence, so each cut runs from the first "(i-1)." to
				// the first "i."; when "1." is absent, indexOf gives -1 and substring throws.
				changelog_content+=changelog.substring((changelog.indexOf((i-1)+".")),changelog.indexOf(i+"."))+"\n";
				Log.e("VScontent", changelog_content);
			}else{
				if(i==2){
					changelog_content = changelog+"\n";
					break;
				}else{
					changelog_content+=changelog.substring((changelog.indexOf((--i)+".")),changelog.length())+"\n";
					Log.e("VScontent", changelog_content);
					break;
				}	
			}
		}
		return changelog_content;
	}


	/**
	 * 裁切图片
	 * @param output
	 * @param outputX
	 * @param outputY
	 * @param from
	 */
	public static void startCrop(Uri output, int outputX, int outputY, Activity from){
		// Asks a crop activity for a 1:1 crop at the given output size as JPEG; the result returns
		// under request code 8466.
		Intent intent = new Intent("com.android.camera.action.CROP");  
		intent.setDataAndType(output, "image/*");  
		intent.putExtra("crop", "true");  
		intent.putExtra("aspectX", 1);  
		intent.putExtra("aspectY", 1);  
		intent.putExtra("outputX", outputX);  
		intent.putExtra("outputY", outputY);  
		intent.putExtra("outputFormat", "JPEG");  
		intent.putExtra("noFaceDetection", true); 

		intent.putExtra("return-data", true);  

		from.startActivityForResult(intent, 8466);  
	}

	/**
	 * Bottom dialog with two gender buttons and a cancel button, all sharing one
	 * GenderSelectListener that tells them apart by view id.
	 */
	public static final void showSexDialog(final PersCenterActivity fromActivity){
		final Dialog dialog = new Dialog(fromActivity, R.style.dialog_style);
		dialog.setContentView(R.layout.dialog_sex);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(true);

		Button btnOne = (Button) dialog.findViewById(R.id.avatar_one);
		Button btnTwo = (Button) dialog.findViewById(R.id.avatar_two);
		btnOne.setText("男");
		btnTwo.setText("女");
		Button btnCancel = (Button) dialog.findViewById(R.id.avatar_cancel);

		GenderSelectListener ls = new GenderSelectListener(fromActivity, dialog);
		
		btnOne.setOnClickListener(ls);
		btnTwo.setOnClickListener(ls);
		btnCancel.setOnClickListener(ls);
		
		dialog.show();
		
	}


	/**
	 * Streams the package in 40960-byte reads into the shared package directory. It posts code 0
	 * before the first read and 1 after each write, then 2 if the byte count matches the expected
	 * size or 3 if not; any exception posts 4. The loop ends at end of stream or once
	 * downloadCancelled is set.
	 */
	public static void downloadApk(String from,String apkDir, long size, MessageInfo updateInfo){
		InputStream ins=null;
		FileOutputStream outs=null;
		
		try{
			//创建文件夹目录
			File apkDir1=new File(UpdateUtils.apkDir);
			if(!apkDir1.exists()){
				apkDir1.mkdir();
			}
			
			URL url=new URL(from);
			URLConnection conn=url.openConnection();
			conn.connect();
			ins=conn.getInputStream();
			int readsize=0;
			outs=new FileOutputStream(UpdateUtils.apkDir+"/"+apkFileName);
			byte[] buffer=new byte[1024*40];
			// Reset before code 0 is posted so the handler starts from zero.
			downloadedBytes = 0;

			sendProgressMessage(0);

			while(!downloadCancelled && ((readsize=ins.read(buffer))!=-1)){
				outs.write(buffer, 0, readsize);
				downloadedBytes += readsize;
				 sendProgressMessage(1);
			}

			// A cancelled or short download leaves a different count and posts 3, which the
			// handler shows as cancelled, while a matching count posts 2, which starts the
			// install.
			if (downloadedBytes == Integer.valueOf(updateInfo.getContent()).intValue()) {
				sendProgressMessage(2);
			} else {
				sendProgressMessage(3);
			}

			try{
				ins.close();
		    }catch(Exception ex){
		    	Log.e("tag", "error: " + ex.getMessage(), ex);
		    }
		}catch(Exception e){
			sendProgressMessage(4);
			e.printStackTrace();
		}finally{
			try{
				if(outs!=null) outs.close();
			}catch(Exception ex){
				Log.e("tag", "error: " + ex.getMessage(), ex);
			}
			try{
				if(ins!=null) ins.close();
			}catch(Exception ex){
				Log.e("tag", "error: " + ex.getMessage(), ex);
			}
		}
	}

	/**
	 * Path of the current account's avatar file in the icon folder; for example, account "abc"
	 * gives ".../car_icon/abc_icon.jpg".
	 */
	public static String getIconPath() {
		String account = UserSession.getInstance().getAccount();
		return iconDir + "/" + account + "_icon.jpg";
	}

	public static final void createIconDir() {
		try {
			File dir = new File(iconDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the account's avatar file if it exists; the camera option creates it again before
	 * the next capture.
	 */
	public static final void deleteIconFile() {
		File file = new File(getIconPath());
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Sends the same crop request as startCrop, but exceptions, such as ActivityNotFoundException
	 * when no app handles the action, are printed instead of thrown.
	 */
	public static void cropImageSafely(Uri uri, int outputX, int outputY, Activity from) {
		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", outputX);
			intent.putExtra("outputY", outputY);
			intent.putExtra("outputFormat", "JPEG");
			intent.putExtra("noFaceDetection", true);

			intent.putExtra("return-data", true);
			from.startActivityForResult(intent, 8466);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the saved package with the package-archive MIME type so the system installer handles
	 * it; the NEW_TASK flag starts it in its own task.
	 */
	static void installApk(String apkPath, Activity activity) {
		try {
			File file = new File(apkPath);
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.intent.action.VIEW");
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
