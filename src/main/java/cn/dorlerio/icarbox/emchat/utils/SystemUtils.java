/*
 * Static device checks that print any exception and return a default instead: false for storage
 * and network, and an empty string for the top activity.
 */
package cn.dorlerio.icarbox.emchat.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.util.List;

public class SystemUtils {

    /**
     * 判断是否插有SD卡
     *
     * @return true插有SD卡，否则没有
     */
    public static boolean isSdCardMounted() {
        boolean result = false;
        try {
            String status = Environment.getExternalStorageState();
            if (status.equals(Environment.MEDIA_MOUNTED)) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    /**
     * True only when a context is given and the active network reports itself available; with no
     * active network the result is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        try {
            if (context != null) {
                ConnectivityManager connectivity =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null) {
                    result = info.isAvailable();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return result;
    }
    
    /**
     * Returns the class name of the top activity of the most recent running task. It returns an
     * empty string when the task list is null or any lookup throws.
     */
    public static String getTopActivityName(Context context){
    	String topActivityClassName = "";
    	try{
    		ActivityManager activityManager = (ActivityManager)(context.getSystemService(android.content.Context.ACTIVITY_SERVICE));
    		// At most one task is requested, so index 0 is the most recent one; an empty list
    		// throws and is caught below.
    		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            if(runningTaskInfos != null){
            	ComponentName topActivity=runningTaskInfos.get(0).topActivity; 
               	topActivityClassName=topActivity.getClassName();
            }
    	}catch(Exception exception){
    		exception.printStackTrace();
    	}
    	return topActivityClassName;
    }
}
