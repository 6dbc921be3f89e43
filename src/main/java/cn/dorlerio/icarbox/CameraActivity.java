/*
 * Runs a still-camera screen: it opens the default camera and shows a live preview, then turns the
 * captured JPEG bytes into a saved, displayed photo. It can also share that photo through the
 * WXAPI SDK. startPreview opens the camera and releases any earlier one first. The picture and
 * autofocus callbacks fill backPictureData and frontPictureData, and processPicture then decodes,
 * rotates, composites, watermarks and saves them. The finished bitmap is handed to BitmapUtils,
 * where shareToWeixin later picks it up. The static watermark strings are shared with
 * EMChat_CameraActivity, and the lifecycle methods stop or release the camera so it is never held
 * while the screen is hidden.
 */
package cn.dorlerio.icarbox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.emchat.activity.EMChat_CameraActivity;
import cn.dorlerio.icarbox.utils.BitmapUtils;
import cn.dorlerio.icarbox.utils.CameraInfo;
import cn.dorlerio.icarbox.widget.CameraPreview;

import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CameraActivity extends StackActivity {
	Camera camera;
	CameraPreview cameraPreview;

	/**
	 * True only while the camera preview runs. onResume reads it to decide whether startPreview
	 * must run again.
	 */
	boolean previewing = true;
	/**
	 * processPicture reads both arrays and sets them back to null once they are decoded. If
	 * frontPictureData is empty, only the back image is used.
	 */
	byte[] frontPictureData;
	byte[] backPictureData;
	boolean frontCameraEnabled = true;
	/**
	 * onCreate overwrites this with the number of cameras reported by CameraInfo.
	 */
	int cameraFacing = 1;
	Handler handler;
	Runnable autoFocusRunnable = new CameraAutoFocusRunnable(this);

	Camera.AutoFocusCallback autoFocusCallback = new CameraAutoFocusCallback(
			this);

	Camera.AutoFocusCallback autoFocusCallbackTwo = new CameraAutoFocusRetryCallback(
			this);

	Camera.PictureCallback pictureCallback = new CameraPictureCallback(this);

	Camera.PictureCallback pictureCallbackTwo = new FrontCameraPictureCallback(
			this);

	Camera.ShutterCallback shutterCallback = new CameraShutterCallback(this);
	private CameraInfo cameraUtils;
	private String picturePath;
	private ImageView photoView;
	private View photoLayout;
	private FrameLayout previewContainer;
	private com.tencent.mm.sdk.openapi.IWXAPI wxApi;
	/**
	 * These are static, so values set before this screen exists still show up in the next
	 * watermark. They start empty.
	 */
	private static String watermarkName = "";
	private static String watermarkExtra = "";
	private static String watermarkTemp = "";
	private static String watermarkDate = "";

	private boolean fromEmchat = false;

	/**
	 * A null argument is ignored, so the earlier value stays. A non-null value is stored here and
	 * also forwarded to EMChat_CameraActivity.
	 */
	public static void setWatermarkName(String watermarkName) {
		if (watermarkName != null) {
			CameraActivity.watermarkName = watermarkName;
			EMChat_CameraActivity.setLocationText(watermarkName);
		}
	}

	public static void setWatermarkExtra(String watermarkExtra) {
		if (watermarkExtra != null) {
			CameraActivity.watermarkExtra = watermarkExtra;
			EMChat_CameraActivity.setSubtitleText(watermarkExtra);
		}
	}

	public static void setWatermarkTemp(String watermarkTemp) {
		if (watermarkTemp != null) {
			// The stored text gets a ℃ suffix (for example "25" becomes "25℃"), but the chat
			// camera receives the raw value.
			CameraActivity.watermarkTemp = watermarkTemp + "℃";
			EMChat_CameraActivity.setTemperatureText(watermarkTemp);
		}
	}

	public static void setWatermarkDate(String watermarkDate) {
		if (watermarkDate != null) {
			CameraActivity.watermarkDate = watermarkDate;
			EMChat_CameraActivity.setTimeText(watermarkDate);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(1);
		setContentView(R.layout.activity_camera);
		cameraUtils = new CameraInfo(this);
		cameraFacing = cameraUtils.getCameraCount();

		wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		fromEmchat = getIntent().getBooleanExtra("emchatPicture", false);

		photoView = (ImageView) findViewById(R.id.photo);
		photoLayout = findViewById(R.id.photo_layout);

		findViewById(R.id.takePhoto).setOnClickListener(
				new CameraOpenClickListener2(this));
		findViewById(R.id.share).setOnClickListener(
				new CameraCloseClickListener(this));
		findViewById(R.id.setting).setOnClickListener(
				new CameraCaptureClickListener(this));

		handler = new Handler();
		// The preview surface is created without a camera. startPreview attaches one later, so the
		// view can exist before the camera is open.
		cameraPreview = new CameraPreview(this, null, null, null);
		previewContainer = (FrameLayout) findViewById(R.id.surCameraBack);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 17);
		previewContainer.addView(cameraPreview, params);
	}

	/**
	 * Looks through the given sizes (startPreview passes the supported picture sizes) for 4:3 ones
	 * narrower than 1300 px and returns the tallest of them. For example, 1280x960 passes because
	 * 1280*3 equals 960*4, while 1600x1200 is left out by its width. The list must hold at least
	 * one matching size, since index 0 of the filtered list is returned when nothing is taller.
	 */
	private static Camera.Size pickPreviewSize(List<Camera.Size> sizes) {
		int maxSizeIndex = 0;
		int maxV = 0;
		List<Camera.Size> newSizes = new ArrayList<Camera.Size>();
		Camera.Size temp;
		for (int i = 0; i < sizes.size(); i++) {
			temp = sizes.get(i);
			if (temp.width * 3 == temp.height * 4 && temp.width < 1300) {
				newSizes.add(temp);
			}
		}
		for (int i = 0; i < newSizes.size(); i++) {
			if (newSizes.get(i).height > maxV) {
				maxSizeIndex = i;
				maxV = newSizes.get(i).height;
			}
		}
		return newSizes.get(maxSizeIndex);
	}

	/**
	 * Releases the camera before finishing, then clears the application's top-activity reference
	 * so it no longer points at this closing screen.
	 */
	final void back() {
		releaseCamera();
		theApp.setTopActivity((Activity) null);
		finish();
		overridePendingTransition(0, 0);
	}

	private String buildPictureName(String prefix) {
		if (prefix == null) {
			return String.valueOf(System.currentTimeMillis());
		} else {
			return prefix + System.currentTimeMillis();
		}
	}

	/**
	 * Camera.open() with no argument opens the first back-facing camera. Failures are only
	 * printed, so callers must check for null.
	 */
	private static Camera openCamera() {
		Camera camera = null;
		try {
			camera = Camera.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return camera;
	}

	final void shareToWeixin() {
		// Takes the bitmap that processPicture stored. If nothing has been captured yet, a toast
		// is shown and nothing is sent.
		Bitmap toSend = BitmapUtils.getBitmap();
		if (toSend == null) {
			Toast.makeText(this, "请先拍照！", Toast.LENGTH_SHORT).show();
			return;
		}
		WXImageObject imgObj = new WXImageObject(toSend);

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;

		Bitmap thumbBmp = Bitmap.createScaledBitmap(toSend, 150, 150, true);
		// The full bitmap is recycled only when the photo view is not showing it, because
		// recycling a displayed bitmap would break the view.
		if (photoLayout.getVisibility() != View.VISIBLE) {
			toSend.recycle();
		}
		msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true);

		// Clearing the stored bitmap means each photo can be shared only once, so a second press
		// falls into the null check above.
		BitmapUtils.setBitmap(null);

		com.tencent.mm.sdk.openapi.SendMessageToWX.Req req = new com.tencent.mm.sdk.openapi.SendMessageToWX.Req();
		// The transaction id is "img" followed by the current milliseconds, which tells one
		// request apart from the next.
		req.transaction = buildPictureName("img");
		req.message = msg;
		req.scene = 1;
		wxApi.sendReq(req);
	}

	final void showMenu() {
		new SettingDialogBuilder(this).buildDialog().show();
	}

	/**
	 * The preview callback is removed before stopping and releasing, so no frame is delivered to a
	 * released camera. Setting camera to null makes later calls do nothing.
	 */
	final void releaseCamera() {
		if (camera != null) {
			previewing = false;
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	final void processPicture() {
		Bitmap bitmap = null;
		// Without back-camera data nothing is processed. Only a toast is shown, and the emchat
		// result is not returned.
		if (backPictureData == null || backPictureData.length == 0) {
			showToast("后置摄像头获取相片数据失败");
		} else {
			if (frontPictureData == null || frontPictureData.length == 0) {
				bitmap = BitmapFactory.decodeByteArray(backPictureData, 0,
						backPictureData.length);
				// The JPEG bytes are dropped once decoded, and each intermediate bitmap is
				// recycled right away, which keeps only one or two large images in memory at once.
				backPictureData = null;
				System.gc();
				Bitmap rotated = BitmapUtils.getRotateBitmap(bitmap);
				BitmapUtils.recyleBitmap(bitmap);
				bitmap = rotated;

				// The watermark text is drawn only when the application's photo-message setting is
				// on.
				if (theApp.getPhotoMessage()) {
					String ts = new SimpleDateFormat("yyyy-MM-dd")
							.format(new Date());
					BitmapUtils.getTextOnBitmap(bitmap, this, watermarkName,
							watermarkTemp, ts, watermarkExtra, watermarkDate);
				}

				// The file is named by the current milliseconds inside the application's photo
				// directory, so each capture gets a new file.
				picturePath = theApp.getPhotoDir(this) + "/"
						+ System.currentTimeMillis() + ".jpg";
				if (BitmapUtils.saveBitmap(picturePath, bitmap)) {
					Toast.makeText(this, "发给微信朋友圈看看吧，请按方向上键", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, "图片保存失败，请检查路径设置", Toast.LENGTH_SHORT).show();
				}
				BitmapUtils.setBitmap(bitmap);
				cameraPreview.setVisibility(View.GONE);
				photoView.setImageBitmap(bitmap);
				photoLayout.setVisibility(View.VISIBLE);
			} else {
				bitmap = BitmapFactory.decodeByteArray(backPictureData, 0,
						backPictureData.length);
				backPictureData = null;
				System.gc();
				Bitmap temp = BitmapUtils.getRotateBitmap(bitmap);
				BitmapUtils.recyleBitmap(bitmap);
				
				int picWidth;
				int picHeight;
				picWidth = temp.getWidth();
				picHeight = temp.getHeight();
				// Sets the gap between the inset picture and the right and bottom edges. The gap
				// is rectLength * 2, which is 20 px.
				int rectLength = 10;
				int[] pixels = new int[picWidth * picHeight];
				temp.getPixels(pixels, 0, picWidth, 0, 0, picWidth,
						picHeight);
				BitmapUtils.recyleBitmap(temp);

				bitmap = BitmapFactory.decodeByteArray(frontPictureData, 0,
						frontPictureData.length);
				frontPictureData = null;
				System.gc();
				temp = BitmapUtils.getMirrorBitmap(bitmap);
				BitmapUtils.recyleBitmap(bitmap);
				bitmap = temp;

				// rate maps the front picture's width onto the back picture's width. Multiplying
				// by 0.3 gives an inset 30% as wide as the back picture. For example, with a back
				// width of 960 and a front width of 640, rate is 1.5, the scale is 0.45, and the
				// inset comes out 288 px wide.
				float rate = (float) (picWidth)
						/ (float) (bitmap.getWidth());
				float sampleRate = 0.3f;

				temp = BitmapUtils.getScaleBitmap(bitmap, rate * sampleRate,
						sampleRate * rate);
				int bitmapWidth = temp.getWidth();
				int bitmapHeight = temp.getHeight();

				BitmapUtils.recyleBitmap(bitmap);

				int[] pictureData = new int[bitmapWidth * bitmapHeight];
				temp.getPixels(pictureData, 0, temp.getWidth(), 0, 0,
						temp.getWidth(), temp.getHeight());
				BitmapUtils.recyleBitmap(temp);

				// copy the scaled front picture into the lower right corner
				int start_row = picWidth - bitmapWidth - rectLength * 2;
				// Despite the names, start_row and end_row bound x and the column values bound y.
				// With picWidth 960 and bitmapWidth 288, x runs from 652 up to 939, leaving 20 px
				// at the right edge.
				int start_column = picHeight - bitmapHeight - rectLength * 2;
				int end_row = picWidth - rectLength * 2;
				int end_column = picHeight - rectLength * 2;
				for (int i = 0; i < picWidth; i++)
					for (int j = 0; j < picHeight; j++)
						if (j >= start_column && i >= start_row
								&& j < end_column
								&& i < end_row)
							try {

								// Maps each back-picture pixel inside the box to the matching
								// inset pixel. Any index out of range is caught and printed, and
								// the back pixel is kept.
								pixels[j * picWidth + i] = pictureData[(j - start_column)
										* bitmapWidth + (i - start_row)];
							} catch (Exception ex) {
								ex.printStackTrace();
							}

				// A new ARGB_8888 bitmap is built from the merged pixel array, because both source
				// bitmaps were already recycled.
				bitmap = Bitmap
						.createBitmap(picWidth, picHeight, Bitmap.Config.ARGB_8888);
				bitmap.setPixels(pixels, 0, picWidth, 0, 0, picWidth,
						picHeight);

				if (theApp.getPhotoMessage()) {
					String ts = new SimpleDateFormat("yyyy年MM月dd日")
							.format(new Date());
					BitmapUtils.getTextOnBitmap(bitmap, this, watermarkName,
							watermarkTemp, ts, watermarkExtra, watermarkDate);
				}

				picturePath = theApp.getPhotoDir(this) + "/"
						+ System.currentTimeMillis() + ".jpg";
				if (BitmapUtils.saveBitmap(picturePath, bitmap)) {
					Toast.makeText(this, "发给微信朋友圈看看吧，请按方向上键", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, "图片保存失败，请检查路径设置", Toast.LENGTH_SHORT).show();
				}
				BitmapUtils.setBitmap(bitmap);
				cameraPreview.setVisibility(View.GONE);
				photoView.setImageBitmap(bitmap);
				photoLayout.setVisibility(View.VISIBLE);
				frontPictureData = null;
			}
			backPictureData = null;

			// When this screen was opened for a chat picture, the saved file path goes back to the
			// caller as the result and the screen closes at once.
			if (fromEmchat) {
				Intent intent = getIntent();
				intent.putExtra("cameraPicture", picturePath);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only stops the preview here. The camera itself is released in onStop.
		if (camera != null) { 
			camera.stopPreview();
		}
		previewing = false;
	}

	/**
	 * Handed to the application in onResume, so app-wide messages reach this screen while it is on
	 * top.
	 */
	private Handler uiHandler = new CameraHandler(this);

	final void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	final void startPreview() {
		// Switches the view from a shown photo back to the live preview, and releases any open
		// camera before reopening it.
		cameraPreview.setVisibility(View.VISIBLE);
		photoLayout.setVisibility(View.GONE);
		releaseCamera();
		camera = openCamera();
		if (camera == null) {
			showToast("开启摄像头预览失败");
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		Camera.Size size = pickPreviewSize(parameters
				.getSupportedPictureSizes());

		parameters.setPictureSize(size.width, size.height);
		// Flash is set to auto only if the user turned it on and the camera lists "auto" among its
		// supported flash modes.
		if (theApp.getFlashLight()
				&& parameters.getSupportedFlashModes() != null
				&& parameters.getSupportedFlashModes().contains("auto")) {
			parameters.setFlashMode("auto");
		}
		camera.setParameters(parameters);
		// The preview view gets the camera and the autofocus callback before camera.startPreview()
		// is called. previewing becomes true only if that start succeeds.
		cameraPreview.startPreview(camera, autoFocusCallback);

		try {
			camera.startPreview();
			previewing = true;
		} catch (Exception e) {
			showToast("开启摄像头预览失败");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		theApp.setUiHandler(uiHandler);
		theApp.setTopActivity(this);
		// Opens the camera at start and again after onPause or onStop; a shown photo stays.
		if ((camera == null || !previewing) && photoLayout.getVisibility() != View.VISIBLE) {
			startPreview();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Releasing here frees the device for other apps. onResume then reopens it through
		// startPreview because camera is null again.
		releaseCamera();

	}

}
