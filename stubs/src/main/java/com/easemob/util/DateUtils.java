// Stand-in for the EaseMob chat SDK's DateUtils: the time of a message as the chat lists show it.
package com.easemob.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	/** Today "HH:mm", yesterday "昨天 HH:mm", this year "M月d日 HH:mm", else with the year. */
	public static String getTimestampString(Date date) {
		Calendar then = Calendar.getInstance();
		then.setTime(date);
		Calendar now = Calendar.getInstance();
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_YEAR, -1);
		String pattern;
		if (sameDay(then, now))
			pattern = "HH:mm";
		else if (sameDay(then, yesterday))
			pattern = "昨天 HH:mm";
		else if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR))
			pattern = "M月d日 HH:mm";
		else
			pattern = "yyyy年M月d日 HH:mm";
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	private static boolean sameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}
}
