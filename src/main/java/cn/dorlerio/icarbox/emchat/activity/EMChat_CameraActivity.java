/*
 * Runs a full-screen rear-camera capture screen: onCreate builds the preview and buttons and calls
 * startPreview, which opens the camera, picks a 4:3 picture size and starts the preview. The
 * take-photo button calls takePicture, whose JPEG callback stores the bytes and calls savePicture
 * to rotate, optionally stamp text on, save and display the image, and to hand its path back when
 * the caller asked for it. The flags previewing and cameraReady are shared by the buttons, the
 * autofocus callbacks and the lifecycle methods to gate capture and focus retries. Static text
 * fields set from outside feed the stamp, and the last saved bitmap is kept in BitmapUtils for
 * shareToWeChat.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.theApp;
import cn.dorlerio.icarbox.utils.BitmapUtils;
import cn.dorlerio.icarbox.utils.CameraInfo;
import cn.dorlerio.icarbox.widget.CameraPreview;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EMChat_CameraActivity extends StackActivity {

	/**
	 * Null after releaseCamera or after a failed open.
	 */
	Camera camera;
	CameraPreview cameraPreview;
	private FrameLayout previewContainer;

	/**
	 * True only while a preview runs; releaseCamera, onPause, a failed open and a started capture
	 * set it false, and capture and autofocus retries check it first.
	 */
	boolean previewing = true;
	/**
	 * hideRunnable sets it back to true one second after each autofocus result.
	 */
	boolean cameraReady = true;

	int watermarkStyle = 1;
	Handler handler;

	private ImageView photoView;
	private View photoLayout;

	/**
	 * JPEG bytes of the last capture; savePicture consumes them and nulls the field so the raw
	 * bytes are not kept next to the decoded bitmap.
	 */
	byte[] backPictureData;
	/**
	 * When non-null and non-empty, savePicture pastes a scaled, mirrored copy of this picture into
	 * the back picture.
	 */
	byte[] frontPictureData;
	private String imagePath;

	private boolean returnResult = false;// 是否将照片路径返回给调用方

	private IWXAPI wxApi;

	/**
	 * Static, so the stamp text is shared by every instance and outlives any one of them; the
	 * setters below fill it.
	 */
	private static String temperatureText = "";
	private static String timeText = "";
	private static String locationText = "";
	private static String subtitleText = "";
	private CameraInfo settingsHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_camera);
		settingsHelper = new CameraInfo(this);
		watermarkStyle = settingsHelper.getCameraCount();
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		// When the caller passes emchatPicture=true, savePicture returns the saved path as a
		// result and finishes.
		returnResult = getIntent().getBooleanExtra("emchatPicture", false);

		photoView = (ImageView) findViewById(R.id.photo);
		photoLayout = findViewById(R.id.photo_layout);
		findViewById(R.id.takePhoto).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Capture is blocked while the preview is paused or stopped, because
						// releaseCamera, onPause and a started capture clear previewing.
						if (previewing && cameraReady) {
							camera.takePicture(shutterCallback, rawPictureCallback, jpegPictureCallback);
							previewing = false;
						}
					}
				});
		findViewById(R.id.share).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareToWeChat();
					}
				});
		findViewById(R.id.setting).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showMenu();
					}
				});

		// Created on the main thread, so the delayed autofocus steps posted to it run there.
		handler = new Handler();
		cameraPreview = new CameraPreview(this, null, null, null);
		previewContainer = (FrameLayout) findViewById(R.id.surCameraBack);
		FrameLayout.LayoutParams prevlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		previewContainer.addView(cameraPreview, prevlp);

		// The preview opens here, and onResume only retries it when this call left previewing
		// false.
		startPreview();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so the camera is released before the activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			cameraReady = true;
		}
	};

	/**
	 * One second after a result it marks the camera ready; on a failed focus while previewing it
	 * retries after two seconds with autoFocusRetryCallback, so the two callbacks alternate until
	 * focus succeeds or the preview stops.
	 */
	Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			handler.postDelayed(hideRunnable, 1000);
			if (previewing && !success) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (previewing && cameraReady) {
							// camera here is the callback's parameter, not the field, so the retry
							// targets the camera that reported the result.
							camera.autoFocus(autoFocusRetryCallback);
						}
					}
				}, 2000);
			}
		}
	};

	/**
	 * Mirror of autoFocusCallback that hands the next retry back to it.
	 */
	Camera.AutoFocusCallback autoFocusRetryCallback = new Camera.AutoFocusCallback() {
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			handler.postDelayed(hideRunnable, 1000);
			if (previewing && !success) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (previewing && cameraReady) {
							camera.autoFocus(autoFocusCallback);
						}
					}
				}, 2000);
			}
		}
	};

	Camera.PictureCallback rawPictureCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
		}
	};

	Camera.PictureCallback jpegPictureCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] jpegData, Camera camera) {
			// Stored in the field because savePicture reads it from there, also when savePicture
			// runs from message 10 on uiHandler.
			backPictureData = jpegData;
			savePicture();
		}
	};

	Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
		@Override
		public void onShutter() {
			System.gc();
		}
	};

	/**
	 * Releasing before finish frees the camera hardware; the zero transition ids turn off the exit
	 * animation.
	 */
	final void back() {
		releaseCamera();
		theApp.setTopActivity(null);
		finish();
		overridePendingTransition(0, 0);
	}

	final void startPreview() {
		// 显示预览界面
		cameraPreview.setVisibility(View.VISIBLE);
		photoLayout.setVisibility(View.GONE);

		// Any old camera is released first because Camera.open fails while the camera is still
		// held.
		releaseCamera();
		camera = openCamera();
		if (camera == null) {
			// Clearing previewing blocks the take-photo button and lets onResume try again.
			previewing = false;
			showToast("打开摄像头失败");
			return;
		}

		Camera.Parameters param = camera.getParameters();
		// 设置图片分辨率
		Camera.Size size = getBestPictureSize(param.getSupportedPictureSizes());
		param.setPictureSize(size.width, size.height);
		// 设置闪光灯
		if (theApp.getFlashLight() && param.getSupportedFlashModes() != null
				&& param.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_AUTO)) {
			param.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
		}
		camera.setParameters(param);
		cameraPreview.startPreview(camera, autoFocusCallback);

		try {
			camera.startPreview();
			// previewing becomes true only after startPreview returns; on failure it keeps its
			// earlier value.
			previewing = true;
		} catch (Exception e) {
			showToast("开启摄像头预览失败");
		}
	}

	// 选出宽度小于1300的4:3分辨率中高度最大的一个
	private static Camera.Size getBestPictureSize(List<Camera.Size> listPictureSize) {
		List<Camera.Size> listFinalSize = new ArrayList<Camera.Size>();
		for (int i = 0; i < listPictureSize.size(); i++) {
			Camera.Size size = listPictureSize.get(i);
			// Keeps exact 4:3 sizes by cross-multiplying, narrower than 1300: 1280x960 passes
			// (3840 = 3840), 1280x720 fails the ratio and 1600x1200 fails the width.
			if ((size.width * 3) == (size.height * 4) && size.width < 1300) {
				listFinalSize.add(size);
			}
		}

		int framePosition = 0;
		int maxPositionHeight = 0;
		for (int i = 0; i < listFinalSize.size(); i++) {
			Camera.Size size = listFinalSize.get(i);
			// Strict greater-than keeps the first size on ties; with 1280x960 and 640x480 left,
			// the result is 1280x960.
			if (size.height > maxPositionHeight) {
				maxPositionHeight = size.height;
				framePosition = i;
			}
		}

		return listFinalSize.get(framePosition);
	}

	/**
	 * Camera.open() with no id opens the first back-facing camera; an exception is printed and
	 * null returned so startPreview can report it.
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

	/**
	 * Turns the stored JPEG bytes into the final bitmap, saves it under the photo directory, shows
	 * it in place of the preview and stores it for sharing.
	 */
	final void savePicture() {
		if (backPictureData != null && backPictureData.length != 0) {
			// 处理后置摄像头
			if (frontPictureData != null && frontPictureData.length != 0) {
				// 转换成bitmap
				Bitmap backPictureBitmap = BitmapFactory.decodeByteArray(backPictureData, 0, backPictureData.length);
				// Each source is nulled or recycled as soon as the next stage exists, lowering
				// peak memory.
				backPictureData = null;
				System.gc();
				// 旋转适应屏幕
				Bitmap backPictureRotate = BitmapUtils.getRotateBitmap(backPictureBitmap);
				BitmapUtils.recyleBitmap(backPictureBitmap);
				int backWidth = backPictureRotate.getWidth();
				int backHeight = backPictureRotate.getHeight();
				// One ARGB int per pixel in row-major order, so the inset can be written by index.
				int[] pixels = new int[backWidth * backHeight];
				backPictureRotate.getPixels(pixels, 0, backWidth, 0, 0, backWidth, backHeight);
				BitmapUtils.recyleBitmap(backPictureRotate);

				// 处理前置摄像头
				Bitmap frontPictureBitmap = BitmapFactory
						.decodeByteArray(frontPictureData, 0, frontPictureData.length);
				frontPictureData = null;
				System.gc();
				Bitmap frontPictureMirror = BitmapUtils.getMirrorBitmap(frontPictureBitmap);
				BitmapUtils.recyleBitmap(frontPictureBitmap);
				// The factor is back width over front width times 0.3; a back width of 960 and a
				// mirror width of 640 give scale 1.5 and a factor of 0.45.
				float scale = ((float) backWidth) / frontPictureMirror.getWidth();
				Bitmap frontPictureScale = BitmapUtils.getScaleBitmap(frontPictureMirror, scale * 0.3F, scale * 0.3F);
				int fWidth = frontPictureScale.getWidth();
				int fHeight = frontPictureScale.getHeight();
				BitmapUtils.recyleBitmap(frontPictureMirror);

				int[] fPixels = new int[fWidth * fHeight];
				frontPictureScale.getPixels(fPixels, 0, frontPictureScale.getWidth(), 0, 0,
						frontPictureScale.getWidth(), frontPictureScale.getHeight());
				BitmapUtils.recyleBitmap(frontPictureScale);

				// 将前置摄像头的图片贴到后置图片的右下角
				int bottom = backHeight - 20;
				int right = backWidth - 20;
				int left = right - fWidth;
				int top = bottom - fHeight;
				for (int j = 0; j < backWidth; j++) {
					for (int k = 0; k < backHeight; k++) {
						// j is the column and k the row; b indexes the back image and l the same
						// offset inside the inset, both row-major.
						if (k >= top && j >= left && k < bottom && j < right) {
							int b = k * backWidth + j;
							int l = (k - top) * fWidth + (j - left);
							try {
								pixels[b] = fPixels[l];
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
				// 转换成图片
				Bitmap outputBitmap = Bitmap.createBitmap(backWidth, backHeight, Bitmap.Config.ARGB_8888);
				outputBitmap.setPixels(pixels, 0, backWidth, 0, 0, backWidth, backHeight);
				// This branch stamps the date in the Chinese year-month-day form, while the
				// single-picture branch uses yyyy-MM-dd.
				if (theApp.getPhotoMessage()) {
					// 图片上添加时间等信息
					BitmapUtils.getTextOnBitmap(outputBitmap, EMChat_CameraActivity.this, locationText,
							temperatureText, new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), subtitleText,
							timeText);
				}
				// 保存图片
				String path = theApp.getPhotoDir(this);
				// The name is the photo directory, a slash, the current millisecond count and
				// .jpg.
				imagePath = path + "/" + System.currentTimeMillis() + ".jpg";
				if (BitmapUtils.saveBitmap(imagePath, outputBitmap)) {
					Toast.makeText(EMChat_CameraActivity.this, "图片已保存到SD卡指定目录下", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(EMChat_CameraActivity.this, "图片保存失败，请检查路径设置", Toast.LENGTH_SHORT).show();
				}
				// Stored so shareToWeChat can send it later; the same bitmap is shown in
				// photoView.
				BitmapUtils.setBitmap(outputBitmap);
				// 显示图片
				cameraPreview.setVisibility(View.GONE);
				photoView.setImageBitmap(outputBitmap);
				photoLayout.setVisibility(View.VISIBLE);
				frontPictureData = null;
			} else {
				// 转化成bitmap
				Bitmap bitmap = BitmapFactory.decodeByteArray(backPictureData, 0, backPictureData.length);
				backPictureData = null;
				System.gc();
				// 旋转
				Bitmap rotateBitmap = BitmapUtils.getRotateBitmap(bitmap);
				BitmapUtils.recyleBitmap(bitmap);
				if (theApp.getPhotoMessage()) {
					// 图片上添加时间等信息
					BitmapUtils.getTextOnBitmap(rotateBitmap, EMChat_CameraActivity.this, locationText,
							temperatureText, new SimpleDateFormat("yyyy-MM-dd").format(new Date()), subtitleText,
							timeText);
				}
				// 保存图片
				String path = theApp.getPhotoDir(this);
				imagePath = path + "/" + System.currentTimeMillis() + ".jpg";
				if (BitmapUtils.saveBitmap(imagePath, rotateBitmap)) {
					Toast.makeText(EMChat_CameraActivity.this, "图片已保存到SD卡指定目录下", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(EMChat_CameraActivity.this, "图片保存失败，请检查路径设置", Toast.LENGTH_SHORT).show();
				}
				BitmapUtils.setBitmap(rotateBitmap);
				// 显示图片
				cameraPreview.setVisibility(View.GONE);
				photoView.setImageBitmap(rotateBitmap);
				photoLayout.setVisibility(View.VISIBLE);
			}
			// Cleared on both branches, so a later message 10 finds no data and shows the failure
			// toast.
			backPictureData = null;
			// The path goes back in the caller's own intent under cameraPicture, and the activity
			// closes instead of leaving the photo on screen.
			if (returnResult) {
				Intent intent = getIntent();
				intent.putExtra("cameraPicture", imagePath);
				setResult(RESULT_OK, intent);
				finish();
			}
		} else {
			showToast("后置摄像头获取相片数据失败");
		}
	}

	/**
	 * A null prefix gives only the millisecond count; prefix img gives img followed by it.
	 */
	private String createFileName(String prefix) {
		return prefix == null ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
	}

	/**
	 * Null leaves the previous text; a temperature of 25 is stored as 25℃.
	 */
	public static void setTemperatureText(String temp) {
		if (temp != null)
			temperatureText = temp + "℃";
	}

	public static void setTimeText(String s) {
		if (s != null)
			timeText = s;
	}

	public static void setLocationText(String s) {
		if (s != null)
			EMChat_CameraActivity.locationText = s;
	}

	public static void setSubtitleText(String str) {
		if (str != null)
			EMChat_CameraActivity.subtitleText = str;
	}

	/**
	 * The preview is stopped and its callback cleared before release, and the field is nulled so
	 * later calls skip this block.
	 */
	final void releaseCamera() {
		if (camera != null) {
			previewing = false;
			camera.stopPreview();
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// theApp holds uiHandler, so messages routed through it reach this activity while it is in
		// front.
		theApp.setUiHandler(uiHandler);
		theApp.setTopActivity(this);
		// Restarts only when no preview runs and no taken photo is showing, so a photo on screen
		// stays after returning.
		if (!previewing && photoLayout.getVisibility() != View.VISIBLE) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only the preview stops here; the camera itself is kept until onStop.
		if (camera != null) {
			camera.stopPreview();
		}
		previewing = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		releaseCamera();
	}

	final void showToast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	final void showMenu() {
		new CameraSettingMenu(this).create().show();
	}

	/**
	 * 分享到微信
	 */
	final void shareToWeChat() {
		// Sharing consumes the stored bitmap: unless it is still on screen, it is recycled after
		// the 150x150 thumbnail is made
		// and then cleared, so sharing again without a new photo shows the "take a photo first"
		// toast.
		Bitmap bmp = BitmapUtils.getBitmap();
		if (bmp == null) {
			Toast.makeText(this, "请先拍照！", Toast.LENGTH_SHORT).show();
		}else
		{
			WXImageObject imgObj = new WXImageObject(bmp);	
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			
			// createScaledBitmap forces a 150x150 square, so non-square photos are stretched in
			// the thumbnail.
			Bitmap thumb = Bitmap.createScaledBitmap(bmp, 150, 150, true);
			if (photoLayout.getVisibility() != View.VISIBLE) {
				bmp.recycle();
			}
			msg.thumbData = BitmapUtils.bmpToByteArray(thumb, true);
			BitmapUtils.setBitmap(null);
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The transaction is img followed by the current millisecond count.
			req.transaction = createFileName("img");
			req.message = msg;
			req.scene = 1;
			wxApi.sendReq(req);
			
		}
	}

	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes: 1 restarts the preview, 2 starts autofocus when a camera is open, 10 saves
			// whatever capture bytes are stored.
			switch (msg.what) {
				case 1 : {
					startPreview();
					break;
				}
				case 2 : {
					if (camera != null) {
						camera.autoFocus(autoFocusCallback);
					}
					break;
				}
				case 10 : {
					savePicture();
					break;
				}
			}
		}
	};

}
