/*
 * Prepares a log.txt file inside a given directory and keeps its full path in a static field.
 * Exceptions are swallowed, so a failed step gives no signal.
 */
package cn.dorlerio.icarbox.utils;

import java.io.File;
import java.io.FileOutputStream;

public class LogFileWriter {

	private static String logPath = "";
	
	public static void prepareLogFile(String path){
		
		try {
			// Example: "/data/logs" becomes "/data/logs/log.txt", and a trailing slash is not
			// doubled.
			logPath = path;
			ensureDirectory(logPath);
			if (!logPath.endsWith("/"))
				logPath += "/";
			logPath += "log.txt";
			
			File file = new File(logPath);
			if (!file.exists() || !file.isFile()) {
				file.createNewFile();
				file = new File(logPath);				
				FileOutputStream fos = new FileOutputStream(file);
		        String content = "";
		        fos.write(content.getBytes());
		        fos.flush();
		        fos.close();
			}
			// Once the file reaches this byte size it is deleted, and this call does not recreate
			// it.
			if (file.length() >= 2465792L) {
				deleteFile(logPath);
			}
		}catch (Exception e) {
		}
		
	}
	
	/**
	 * 确保文件夹存在
	 */
	private static void ensureDirectory(String path) {
		try {
			File dir = new File(path);
			if (!dir.exists() || !dir.isDirectory()) {
				// mkdir creates only the last path segment, so the parent directory must already
				// exist.
				dir.mkdir();
			}
		} catch (Exception e) {
		}

	}

	/**
	 * 删除文件
	 */
    private static String deleteFile(String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			return filePath + " does not exist.";
		} else {
			if (!file.isFile()) {
				return filePath + " is not a file.";
			}
			String message = "Delete file error.";
			try {
				file.delete();
				message = null;
			} catch (Exception e) {
			}
			return message;
		}
	}
}
