package cn.dorlerio.icarbox.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.dorlerio.icarbox.theApp;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Gathers device, memory, CPU and exception details on construction. The screen size comes from
 * theApp's main activity and stays null while there is none.
 */
public class CrashLog {
	private String phonebrand;
	private String phoneType;
	private String carboxVersion = "";
	private String apiVersion;
	private String exceptionName;
	private String exceptionMessage;
	private String cpuType = "";
	private String cpuSize = "";
	private int totalMemory;
	private String screenRatio;

	public CrashLog(Throwable e, Context context) {
		getCpuInfo();
		getTotalMemory(context);
		getHeightAndWidth();
		phonebrand = Build.BRAND;
		phoneType = Build.MODEL;
		exceptionName = e.getClass().getName();
		exceptionMessage = e.getMessage();
		try {
			carboxVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		apiVersion = Build.VERSION.SDK;
	}

	private void getHeightAndWidth() {
		if (theApp.getMainActivity() == null) {
			return;
		}
		int screenWidth = theApp.getMainActivity().getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = theApp.getMainActivity().getWindowManager().getDefaultDisplay().getHeight();
		screenRatio = new StringBuilder().append(screenWidth).append("*").append(screenHeight).toString();
	}

	/**
	 * Fields are split on whitespace. Tokens from index 2 of the first line, after the key and
	 * ':', are joined into cpuType, each followed by a space. The third token of the second line
	 * becomes cpuSize.
	 */
	private void getCpuInfo() {
		try {
			FileReader fr = new FileReader("/proc/cpuinfo");
			BufferedReader br = new BufferedReader(fr, 8192);
			String[] temp = br.readLine().split("\\s+");
			for (int i = 2; i < temp.length; i++) {
				cpuType += temp[i] + " ";
			}
			String[] temp2 = br.readLine().split("\\s+");
			cpuSize += temp2[2];
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the first /proc/meminfo line in kB and stores megabytes: 2048000 kB gives 2000. It
	 * stays 0 if reading fails.
	 */
	private void getTotalMemory(Context context) {
		long size = 0;
		try {
			FileReader fr = new FileReader("/proc/meminfo");
			BufferedReader br = new BufferedReader(fr, 8192);
			String[] arrayOfString = br.readLine().split("\\s+");
			size = (long) (Integer.valueOf(arrayOfString[1]).intValue());
			br.close();
		} catch (IOException e) {
		}
		totalMemory = (int) (size / 1024);
	}
}
