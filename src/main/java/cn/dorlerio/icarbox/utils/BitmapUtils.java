package cn.dorlerio.icarbox.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.dorlerio.icarbox.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers for cropping, rotating, scaling, annotating and saving bitmaps. Also holds one shared
 * bitmap in mBitmap, reached through getBitmap and setBitmap.
 */
public class BitmapUtils {
	private static final int RECT_WIDTH = 166;
	private static final int RECT_HEIGHT = 90;
	private static Bitmap mBitmap = null;

	/**
	 * Crops the top-left square whose side is the shorter edge and returns it as RGB_565 JPEG
	 * bytes at quality 100, so alpha is dropped. When needRecycle is set, the source is recycled
	 * once it has been drawn.
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		int boundWidth;
		int boundHeight;
		// A 640x480 source gives a 480x480 square, as does a 480x640 one.
		if (bmp.getHeight() > bmp.getWidth()) {
			boundWidth = bmp.getWidth();
			boundHeight = bmp.getWidth();
		} else {
			boundWidth = bmp.getHeight();
			boundHeight = bmp.getHeight();
		}
		Bitmap result = Bitmap.createBitmap(boundWidth, boundHeight, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(result);
		// 关闭流失败时，以高度为边长重新绘制
		while (true) {
			Rect rect = new Rect(0, 0, boundWidth, boundHeight);
			// The same rect is used as source and destination, so pixels are copied unscaled and
			// anything outside the square is cut off.
			canvas.drawBitmap(bmp, rect, rect, null);
			if (needRecycle) {
				bmp.recycle();
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			result.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			// The intermediate square is recycled here, so the byte array is the only result.
			result.recycle();
			byte[] temp = baos.toByteArray();
			try {
				baos.close();
				return temp;
			} catch (Exception e) {
				boundWidth = bmp.getHeight();
				boundHeight = bmp.getHeight();
			}
		}
	}

	public static Bitmap getBitmap() {
		return mBitmap;
	}

	public static Bitmap getBitmapFromUrl(String url) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(url.substring(7));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		Bitmap bp = null;
		if (fis != null) {
			bp = BitmapFactory.decodeStream(fis);
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bp;
	}

	/**
	 * Draws bmp onto a white canvas of the same size, shrunk to 98% x 97% about its centre, which
	 * leaves a thin white border. A 640-wide image loses about 6 px on each side. The result is
	 * then rotated and mirrored. The intermediate is recycled; bmp is not.
	 */
	public static Bitmap getMirrorBitmap(Bitmap bmp) {
		Matrix matrix = new Matrix();
		// Both calls post-concatenate, so the 270-degree rotation happens before the horizontal
		// flip.
		matrix.postRotate(270);
		matrix.postScale(-1, 1); // 镜像水平翻转

		Bitmap rectBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		Canvas canvas = new Canvas(rectBitmap);
		canvas.drawColor(Color.WHITE);
		Matrix matrixForScale = new Matrix();
		matrixForScale.postScale(0.98f, 0.97f, bmp.getWidth() / 2, bmp.getHeight() / 2);// 缩放
		canvas.drawBitmap(bmp, matrixForScale, paint);

		Bitmap resizedBitmap = Bitmap.createBitmap(rectBitmap, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
		rectBitmap.recycle();
		return resizedBitmap;
	}

	/**
	 * Rotation swaps width and height, so the source height is scaled to 480 and the source width
	 * to 640. The output is always 480x640. A 640x480 input gets factors of 1 and is only rotated.
	 */
	public static Bitmap getRotateBitmap(Bitmap bmp) {
		Matrix matrix = new Matrix();
		matrix.postRotate(90);
		matrix.postScale(480f / bmp.getHeight(), 640f / bmp.getWidth());

		// recreate the new Bitmap
		Bitmap resizedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
		return resizedBitmap;
	}

	/**
	 * w and h are scale factors, not pixel sizes: 0.5 and 0.5 turn 200x100 into 100x50. No
	 * filtering is applied.
	 */
	public static Bitmap getScaleBitmap(Bitmap bmp, float w, float h) {
		Matrix matrix = new Matrix();

		// resize the bit map
		matrix.postScale(w, h);

		// recreate the new Bitmap
		Bitmap resizedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
		return resizedBitmap;
	}

	/**
	 * Draws into old in place and returns that same object, so old must be mutable. The top 166x90
	 * panel at (15,10) is black and holds the weather icon and the city. The white panel below it
	 * holds the date, temperature and description. city is measured before it is checked, so it
	 * must not be null.
	 */
	public static Bitmap getTextOnBitmap(Bitmap old, Context context, String temperature, String city, String date,
			String weather, String des) {
		Canvas canvas = new Canvas(old);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Bitmap weaBit;
		// Empty or null weather falls back to "未知". That matches no case in getWeatherBit, so it
		// gets the default icon.
		if (!"".equals(weather) && weather != null) {
			weaBit = getWeatherBit(weather, context);
		} else {
			weaBit = getWeatherBit("未知", context);
		}

		// 黑色背景
		paint.setColor(Color.argb(225, 0, 0, 0));
		canvas.drawRect(15, 10, 181, 100, paint);

		// 白色字体——第一行——城市天气
		paint.setColor(Color.argb(205, 255, 255, 255));
		Rect boundsCity = new Rect();
		paint.setTextSize(25);
		paint.getTextBounds(city, 0, city.length(), boundsCity);
		int startLeft, blankTop;

		if ("".equals(city) || city == null) { // city为空
			// Centres icon plus city within the 166 px panel, with an 11 px gap only when a city
			// is shown. For a 45 px icon and 60 px text: 15 + (166-45-11-60)/2 = 40.
			startLeft = 15 + (RECT_WIDTH - weaBit.getWidth() - boundsCity.width()) / 2;
		} else {
			startLeft = 15 + (RECT_WIDTH - weaBit.getWidth() - 11 - boundsCity.width()) / 2;
		}
		blankTop = (RECT_HEIGHT - weaBit.getHeight()) / 2;
		canvas.drawBitmap(weaBit, startLeft, 10 + blankTop, paint);
		if ("".equals(city) || city == null) { // city为空
			startLeft += weaBit.getWidth();
		} else {
			startLeft += weaBit.getWidth() + 11;
		}
		blankTop = (RECT_HEIGHT - boundsCity.height()) / 2;
		// drawText takes the baseline, so the text height is added to vertically centre the text
		// box in the panel.
		canvas.drawText(city, startLeft, 10 + blankTop + boundsCity.height(), paint);
		// The icon was decoded fresh by getWeatherBit, so it is recycled here.
		weaBit.recycle();

		// 白色背景
		paint.setColor(Color.argb(225, 255, 255, 255));
		canvas.drawRect(15, 100, 181, 190, paint);

		// 黑色字体——第二行——日期
		int top = 107, desLeft = 15;
		paint.setColor(Color.argb(255, 0, 0, 0));
		if (!"".equals(date) && date != null) {
			paint.setTextSize(13);
			Rect boundsDate = new Rect();
			paint.getTextBounds(date, 0, date.length(), boundsDate);
			startLeft = 15 + (RECT_WIDTH - boundsDate.width()) / 2;
			top += boundsDate.height();
			canvas.drawText(date, startLeft, top, paint);
			top += 8;
		}

		// 黑色字体——第三行——温度
		if (!"".equals(temperature) && temperature != null) {
			paint.setTextSize(25);
			Rect boundsTem = new Rect();
			paint.getTextBounds(temperature, 0, temperature.length(), boundsTem);
			startLeft = 15 + (RECT_WIDTH - boundsTem.width()) / 2;
			top += boundsTem.height();
			canvas.drawText(temperature, startLeft, top, paint);
			desLeft = 20;
			top += 8;
		}

		// 小字体，12字一行，多两行时，第二行加省略号
		if (!"".equals(des) && des != null) {
			paint.setTextSize(13);
			int len = des.length();
			String[] lines; // 分行保存
			if (len < 12) { // 一行
				lines = new String[1];
				lines[0] = des;
			} else if (len < 24) { // 两行
				lines = new String[2];
				lines[0] = des.substring(0, 12);
				lines[1] = des.substring(12);
			} else { // 三行或以上
				lines = new String[2];
				lines[0] = des.substring(0, 12);
				lines[1] = des.substring(12, 23) + "...";
			}
			Rect boundsDes = new Rect();
			// Bounds are measured on the whole description. The height sets the row step; the
			// width is used only to centre a single row.
			paint.getTextBounds(des, 0, des.length(), boundsDes);
			for (int i = 0; i < lines.length; i++) {
				top += boundsDes.height();
				if (lines.length == 1) {
					desLeft = 15 + (RECT_WIDTH - boundsDes.width()) / 2;
				}
				canvas.drawText(lines[i], desLeft, top, paint);
				top += 2;
			}
		}
		return old;
	}

	/**
	 * For "A转B" only the part before 转 chooses the icon, and unmatched text gets w22. The icon is
	 * scaled to 45% with filtering. The caller owns the result and recycles it.
	 */
	public static Bitmap getWeatherBit(String weather, Context context) {
		if (weather.contains("转")) {
			weather = weather.substring(0, weather.indexOf("转"));
		}
		Bitmap temp = null;
		if ("晴".equals(weather)) {
			temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ww0);
		} else if ("多云".equals(weather)) {
			temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ww1);
		} else if ("阴".equals(weather)) {
			temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ww2);
		} else if ("阵雨".equals(weather)) {
			temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ww3);
		} else if ("雷阵雨".equals(weather)) {
			temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ww4);
		} else if ("雷阵雨伴有冰雹".equals(weather)) {
			temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ww5);
		} else if ("雨夹雪".equals(weather)) {
			temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ww6);
		} else if ("小雨".equals(weather) || "小到中雨".equals(weather)) {
			temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ww7);
		} else if ("中雨".equals(weather) || "中到大雨".equals(weather)) {
			temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ww8);
		} else if ("大雨".equals(weather) || "大到暴雨".equals(weather)) {
			temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ww9);
		} else if ("暴雨".equals(weather) || "大暴雨".equals(weather) || "特大暴雨".equals(weather)
				|| "暴雨到大暴雨".equals(weather) || "大暴雨到特大暴雨".equals(weather)) {
			temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ww10);
		} else if ("阵雪".equals(weather)) {
			temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ww13);
		} else if ("小雪".equals(weather) || "小到中雪".equals(weather)) {
			temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ww14);
		} else if ("中雪".equals(weather) || "中到大雪".equals(weather)) {
			temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ww15);
		} else if ("大雪".equals(weather) || "大到暴雪".equals(weather)) {
			temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ww16);
		} else if ("暴雪".equals(weather)) {
			temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ww17);
		} else if ("雾".equals(weather) || "\u973e".equals(weather)) {
			temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ww18);
		} else if ("冻雨".equals(weather)) {
			temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ww19);
		} else if ("沙尘暴".equals(weather) || "强沙尘暴".equals(weather)) {
			temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ww20);
		} else if ("浮尘".equals(weather) || "扬沙".equals(weather)) {
			temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ww21);
		} else {
			temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.w22);
		}
		
		if (temp != null) {
			Matrix matrix = new Matrix();
			// resize the bit map
			matrix.setScale(0.45f, 0.45f);
			Bitmap resizedBitmap = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
			temp.recycle();
			temp = resizedBitmap;
		}
		return temp;
	}

	/**
	 * bmp must not be null.
	 */
	public static void recyleBitmap(Bitmap bmp) {
		if (!bmp.isRecycled()) {
			bmp.recycle();
		}
	}

	/**
	 * Writes JPEG at quality 100 whatever the extension of picPath, replacing any existing file.
	 * Returns true once the stream has been flushed and closed without an exception.
	 */
	public static boolean saveBitmap(String picPath, Bitmap bmp) {
		boolean result = false;
		File photo = new File(picPath);
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(photo));
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
			result = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Recycles the previous bitmap before a new one replaces it. Holders of the old one from
	 * getBitmap must stop drawing it, and setting the instance already held recycles it. Clearing
	 * (null) does not recycle, as a shared photo may still be on screen.
	 */
	public static void setBitmap(Bitmap mb) {
		if (mb != null && mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
			mBitmap = null;
		}
		mBitmap = mb;
	}
}
