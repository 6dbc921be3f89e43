// Stand-in for the EaseMob chat SDK's TextFormater: a byte count as a readable size.
package com.easemob.util;

import java.text.DecimalFormat;

public class TextFormater {
	public static String getDataSize(long size) {
		DecimalFormat format = new DecimalFormat("0.0");
		if (size < 1024)
			return size + "B";
		if (size < 1024 * 1024)
			return format.format(size / 1024.0) + "KB";
		if (size < 1024L * 1024 * 1024)
			return format.format(size / (1024.0 * 1024)) + "MB";
		return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}
}
