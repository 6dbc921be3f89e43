/*
 * Maps bracketed Chinese emoji codes to drawables and turns message text into a Spannable with an
 * ImageSpan over each occurrence of a code. The public constants are the codes. A static block
 * registers each code with the drawable of the same suffix in a LinkedHashMap, which fixes the
 * order in which the codes are scanned. containsKey tells whether a string is exactly one
 * registered code.
 */
package cn.dorlerio.icarbox.emchat.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import cn.dorlerio.icarbox.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji codes in message text. Each public field is named after its drawable (the emoji grid hands
 * the name, the field gives the code that goes into the text); getSmiledText shows each code as its
 * image.
 */
public class SmileUtils {
	public static final String ee_1 = "[微笑]";
	public static final String ee_2 = "[大笑]";
	public static final String ee_3 = "[难过]";
	public static final String ee_4 = "[生气]";
	public static final String ee_5 = "[惊讶]";
	public static final String ee_6 = "[害羞]";
	public static final String ee_7 = "[眨眼]";
	public static final String ee_8 = "[亲亲]";
	public static final String ee_9 = "[再见]";
	public static final String ee_10 = "[赞]";
	public static final String ee_11 = "[爱心]";
	public static final String ee_12 = "[晕]";

	/**
	 * Insertion order is kept, so getSmiledText searches for the codes in the order they are
	 * registered below.
	 */
	private static final Map<String, Integer> emoticons = new LinkedHashMap<String, Integer>();

	static {
		emoticons.put(ee_1, R.drawable.ee_1);
		emoticons.put(ee_2, R.drawable.ee_2);
		emoticons.put(ee_3, R.drawable.ee_3);
		emoticons.put(ee_4, R.drawable.ee_4);
		emoticons.put(ee_5, R.drawable.ee_5);
		emoticons.put(ee_6, R.drawable.ee_6);
		emoticons.put(ee_7, R.drawable.ee_7);
		emoticons.put(ee_8, R.drawable.ee_8);
		emoticons.put(ee_9, R.drawable.ee_9);
		emoticons.put(ee_10, R.drawable.ee_10);
		emoticons.put(ee_11, R.drawable.ee_11);
		emoticons.put(ee_12, R.drawable.ee_12);
	}

	public static Spannable getSmiledText(Context context, CharSequence text) {
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
		for (Map.Entry<String, Integer> entry : emoticons.entrySet()) {
			// Pattern.quote is needed because "[" and "]" are regex metacharacters; unquoted,
			// "[微笑]" would be a character class matching a single 微 or 笑. For example,
			// "你好[微笑][微笑]" gets spans at 2–6 and 6–10.
			Matcher matcher = Pattern.compile(Pattern.quote(entry.getKey())).matcher(spannable);
			while (matcher.find()) {
				// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the image
				// span.
				spannable.setSpan(new ImageSpan(context, entry.getValue()), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	public static boolean containsKey(String key) {
		return emoticons.containsKey(key);
	}
}
