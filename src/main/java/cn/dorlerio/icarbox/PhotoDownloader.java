/*
 * Downloads the user's avatar in the background and saves it as a JPEG at the icon path. It first
 * ensures the icon directory and an empty file exist, then fetches from the activity's download
 * URL with the user name appended. The image is decoded into avatarBitmap and written at quality
 * 50. loadHandler gets message 1 after the save step, or message 2, with the file deleted, when
 * that step throws.
 */
package cn.dorlerio.icarbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Log;

import cn.dorlerio.icarbox.utils.UiHelper;
import cn.dorlerio.icarbox.utils.UpdateUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class PhotoDownloader implements Runnable {

	final MainActivity activity;
	PhotoDownloader(MainActivity mainActivity) {
		super();
		activity = mainActivity;
	}

	public void run() {	
			try {
				UpdateUtils.createIconDir();
			} catch (Exception e) {
				e.printStackTrace();
			}
	        try{
				File file = new File(UpdateUtils.getIconPath());
				if(!file.exists()){
					//先创建文件
					try {
						file.createNewFile();
					} catch (IOException e) {
						UiHelper.showToast(activity.activity, R.string.find_sd_failed);
						e.printStackTrace();
						// If the placeholder cannot be created, the job stops after the
						// find_sd_failed toast and sends no message.
						return;
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		HttpURLConnection conn2 = null;
		InputStream iStream = null;
		try {
	    	activity.downloadUrl += activity.userName;
			URL u2 = new URL(activity.downloadUrl);
			conn2 = (HttpURLConnection) u2.openConnection();
            conn2.setDoInput(true); 
            conn2.connect();   
            iStream = conn2.getInputStream();
			// A stream that is not a decodable image leaves avatarBitmap null, which makes
			// compress below throw and leads to message 2.
			activity.avatarBitmap = BitmapFactory.decodeStream(iStream);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (iStream != null) {
				try {
					iStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn2 != null) {
				conn2.disconnect();
			}
		}
		try{
			File file = new File(UpdateUtils.getIconPath());
			// Only an existing file is written; a missing one goes straight to the size check and
			// message 1.
			if(file.exists()){
				FileOutputStream out = null;
				try {    
					out = new FileOutputStream(file);  					       
				} catch (FileNotFoundException e) {  
					e.printStackTrace();  
		        }
		        try {
		        	activity.avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
		        } catch (RuntimeException e) {
		        	// On a compress failure the stream is closed before rethrowing, so the outer
		        	// catch deletes the file and sends message 2.
		        	if (out != null) {
		        		out.close();
		        	}
		        	throw e;
		        }
		        try {  
		        	out.flush();  
		        } 
		        catch(IOException e){
		        	e.printStackTrace();
		        }
		        try {  
		        	out.close();  
		        }
		        catch(IOException e){
		        	e.printStackTrace();
		        }
			}  
			try{
				File file1 = new File(UpdateUtils.getIconPath());
				Log.e("filesize", String.valueOf(file1.length()));
				// A zero-length file, such as an untouched placeholder, is removed so no empty
				// avatar remains.
				if(file1.length() == 0){
					file1.delete();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		    Message msg = new Message();
		    msg.what = 1;
		    activity.loadHandler.sendMessage(msg);
		}
		catch (Exception e){
				e.printStackTrace();
				File file = new File(UpdateUtils.getIconPath());
				file.delete();
				Message msg = new Message();
				msg.what = 2;
				activity.loadHandler.sendMessage(msg);
			}
	}
}
