/*
 * Records a camera clip into chat/video under external storage, named by the current time in
 * milliseconds. onCreate wires the views and settings listeners, opens the camera, picks three
 * sizes from the ones it supports, restores the saved choices and starts a clock thread.
 * surfaceCreated starts the preview. startRecording unlocks the camera and hands it to a
 * MediaRecorder, and stopRecording releases the recorder and takes the camera back. onStop and
 * onDestroy both end any clip and release the camera, and onResume opens it again.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.helper.UserSession;
import cn.dorlerio.icarbox.theApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 聊天录像: a back-camera clip of 1, 3 or 5 minutes in one of three sizes (both kept in
 * UserSession). Opened with "fromEMChat", a finished clip is offered for sending and handed
 * back as the extra "uri" after a media scan. Box code 1071 sends, records again or stops.
 */
public class EMChat_RecorderVideoActivity extends StackActivity implements SurfaceHolder.Callback {
	private static final String TAG = "EMChat_RecorderVideo";

	/**
	 * Registered with theApp on every onResume, together with this activity as the top activity.
	 */
	RecorderHandler uiHandler = new RecorderHandler(this);
	/**
	 * True only between a successful MediaRecorder.start and the next stopRecording. Both methods
	 * check it first, so a second start or stop call does nothing.
	 */
	boolean recording = false;
	/**
	 * Read from the "fromEMChat" extra. back and onDestroy clear it before stopping, so leaving
	 * the screen never opens the send dialog.
	 */
	boolean sendAfterRecord = false;
	// 0 录制完待发送, 1 待录制, 2 录制中
	int recordState = 1;
	/**
	 * Elapsed-time counters for the current clip. startRecording resets both to zero.
	 */
	int recordMinutes = 0;
	int recordSeconds = 0;
	int videoMinutes = 1;
	/**
	 * Stays zero until a size is set. startRecording calls setVideoSize only when both values are
	 * positive, and otherwise keeps the recorder's default size.
	 */
	int videoWidth = 0;
	int videoHeight = 0;
	/**
	 * Filled by openCamera. All three stay null if the camera could not be opened or its sizes
	 * could not be read.
	 */
	Camera.Size lowestSize;
	Camera.Size middleSize;
	Camera.Size highestSize;

	TextView timeLowView;
	TextView timeMidView;
	TextView timeHighView;
	TextView sizeLowView;
	TextView sizeMidView;
	TextView sizeHighView;
	TextView videoTimeText;
	TextView videoSizeText;
	TextView recorderTimeView;
	TextView systemTimeView;
	View startButton;
	View stopButton;
	View settingLayout;
	Dialog sendDialog;
	MediaScannerConnection scanner;
	String videoPath;
	RecordingTimerThread clockThread;

	private Camera camera;
	private MediaRecorder mediaRecorder;
	private SurfaceHolder surfaceHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.emchat_activity_recorder_video);
		sendAfterRecord = getIntent().getBooleanExtra("fromEMChat", false);

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceView.setOnTouchListener(new HideMenuOnTouchListener(this));

		startButton = findViewById(R.id.recorder_start);
		stopButton = findViewById(R.id.recorder_stop);
		settingLayout = findViewById(R.id.video_setting);
		recorderTimeView = (TextView) findViewById(R.id.recorder_time);
		systemTimeView = (TextView) findViewById(R.id.system_time);
		videoTimeText = (TextView) findViewById(R.id.video_time_setting);
		videoSizeText = (TextView) findViewById(R.id.video_size_setting);
		timeLowView = (TextView) findViewById(R.id.video_time_l);
		timeMidView = (TextView) findViewById(R.id.video_time_n);
		timeHighView = (TextView) findViewById(R.id.video_time_h);
		sizeLowView = (TextView) findViewById(R.id.video_size_l);
		sizeMidView = (TextView) findViewById(R.id.video_size_n);
		sizeHighView = (TextView) findViewById(R.id.video_size_h);

		timeLowView.setOnClickListener(new OneMinuteClickListener(this));
		timeMidView.setOnClickListener(new ThreeMinuteClickListener(this));
		timeHighView.setOnClickListener(new FiveMinuteClickListener(this));
		sizeLowView.setOnClickListener(new LowResolutionClickListener(this));
		sizeMidView.setOnClickListener(new MediumResolutionClickListener(this));
		sizeHighView.setOnClickListener(new HighResolutionClickListener(this));
		stopButton.setVisibility(View.GONE);
		settingLayout.setVisibility(View.GONE);
		recorderTimeView.setText("00:00:00");

		openCamera();
		restoreSettings();

		clockThread = new RecordingTimerThread(this);
		clockThread.setDaemon(true);
		clockThread.start();
	}

	private void openCamera() {
		try {
			camera = Camera.open();
			Camera.Parameters parameters = camera.getParameters();
			// A null or empty video size list means video uses the preview sizes, so those are
			// used instead.
			List<Camera.Size> sizes = parameters.getSupportedVideoSizes();
			if (sizes == null || sizes.isEmpty())
				sizes = parameters.getSupportedPreviewSizes();
			// A copy sorted by pixel area, smallest first. For example, 320x240, 640x480 and
			// 1280x720 give the lowest size at index 0, the middle at 3/2=1 and the highest at
			// index 2. With two sizes, the middle is index 1, the same as the highest.
			List<Camera.Size> sorted = new ArrayList<Camera.Size>(sizes);
			Collections.sort(sorted, new Comparator<Camera.Size>() {
				public int compare(Camera.Size a, Camera.Size b) {
					return a.width * a.height - b.width * b.height;
				}
			});
			lowestSize = sorted.get(0);
			middleSize = sorted.get(sorted.size() / 2);
			highestSize = sorted.get(sorted.size() - 1);
		} catch (Exception e) {
			// After a failure the sizes stay null, and restoreSettings checks for that through
			// highestSize.
			Log.e(TAG, "open camera: " + e);
		}
	}

	/** The stored height and length choose the panel's selection; none stored: middle size, one minute. */
	private void restoreSettings() {
		UserSession session = UserSession.getInstance();
		// Skipped when openCamera read no sizes. The length is still restored below.
		if (highestSize != null) {
			int height = session.getVideoHeight();
			// Only heights are compared. With a single supported size, lowest and highest are the
			// same, so a matching height selects high. Any other height, including one never
			// stored, selects middle.
			if (height == highestSize.height)
				new HighResolutionClickListener(this).onClick(null);
			else if (height == lowestSize.height)
				new LowResolutionClickListener(this).onClick(null);
			else
				new MediumResolutionClickListener(this).onClick(null);
		}
		int minutes = session.getRecordMinutes();
		// Any stored value other than 5 or 3 falls back to one minute.
		if (minutes == 5)
			new FiveMinuteClickListener(this).onClick(null);
		else if (minutes == 3)
			new ThreeMinuteClickListener(this).onClick(null);
		else
			new OneMinuteClickListener(this).onClick(null);
	}

	public void onStartClick(View view) {
		startRecording();
	}

	public void onStopClick(View view) {
		stopRecording();
	}

	public void onSettingClick(View view) {
		settingLayout.setVisibility(settingLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	void startRecording() {
		if (recording || camera == null)
			return;
		try {
			File dir = new File(Environment.getExternalStorageDirectory(), "chat/video");
			dir.mkdirs();
			videoPath = new File(dir, System.currentTimeMillis() + ".mp4").getPath();
			// The preview must stop and the camera must be unlocked before MediaRecorder.setCamera
			// can take it over. The error path below and stopRecording take it back with
			// reconnect.
			camera.stopPreview();
			camera.unlock();
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setCamera(camera);
			// MediaRecorder needs its setup in this order: sources, then output format, then
			// encoders, size and file, then prepare. Calls out of that order throw
			// IllegalStateException.
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			if (videoWidth > 0 && videoHeight > 0)
				mediaRecorder.setVideoSize(videoWidth, videoHeight);
			// Marks the clip as rotated 90 degrees, to match the portrait preview set in
			// surfaceCreated.
			mediaRecorder.setOrientationHint(90);
			mediaRecorder.setOutputFile(videoPath);
			if (surfaceHolder != null && surfaceHolder.getSurface() != null)
				mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
			mediaRecorder.prepare();
			mediaRecorder.start();
		} catch (Exception e) {
			Log.e(TAG, "start recording: " + e);
			// Releases a half-built recorder and takes the camera back so the preview can resume.
			// recording and recordState stay as they were.
			if (mediaRecorder != null) {
				mediaRecorder.release();
				mediaRecorder = null;
			}
			try {
				camera.reconnect();
				camera.startPreview();
			} catch (Exception e2) {
			}
			Toast.makeText(this, "录像失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// State changes only after start has succeeded.
		recording = true;
		recordState = 2;
		recordMinutes = 0;
		recordSeconds = 0;
		recorderTimeView.setText("00:00:00");
		settingLayout.setVisibility(View.GONE);
		startButton.setVisibility(View.GONE);
		stopButton.setVisibility(View.VISIBLE);
		stopButton.setClickable(false);
		// A new timer runnable for each clip, separate from the clock thread started in onCreate.
		new Thread(new RecordingTimerRunnable(this)).start();
	}

	void stopRecording() {
		if (!recording)
			return;
		// Cleared first, so a later call from onStop or onDestroy after back returns at once.
		recording = false;
		if (mediaRecorder != null) {
			try {
				// stop throws when no valid data was recorded, for example right after start. The
				// recorder is still released below.
				mediaRecorder.stop();
			} catch (Exception e) {
				Log.e(TAG, "stop recording: " + e);
			}
			mediaRecorder.release();
			mediaRecorder = null;
		}
		try {
			// reconnect takes the camera back from the recorder. Errors are ignored so the buttons
			// still reset.
			camera.reconnect();
			camera.startPreview();
		} catch (Exception e) {
		}
		stopButton.setVisibility(View.GONE);
		startButton.setVisibility(View.VISIBLE);
		// With sendAfterRecord set, the clip waits in state 0 for the dialog. Otherwise the state
		// returns to 1 and the file path is shown in a toast.
		if (sendAfterRecord) {
			recordState = 0;
			sendDialog = new AlertDialog.Builder(this).setMessage("发送这段录像？")
					.setPositiveButton("发送", new ConfirmSendVideoListener(this))
					.setNegativeButton("取消", new DialogDismissListener(this)).create();
			sendDialog.show();
		} else {
			recordState = 1;
			Toast.makeText(this, videoPath, Toast.LENGTH_SHORT).show();
		}
	}

	/** Scans the clip into the media store; MediaScanCallback hands its uri back and closes. */
	public void sendVideo(View view) {
		if (videoPath == null)
			return;
		// The state goes back to waiting before the scan, whose result arrives asynchronously
		// through MediaScanCallback.
		recordState = 1;
		scanner = new MediaScannerConnection(this, new MediaScanCallback(this));
		scanner.connect();
	}

	public void back(View view) {
		// Cleared so that the stopRecording call below does not open the send dialog while the
		// screen is closing.
		sendAfterRecord = false;
		stopRecording();
		releaseCamera();
		theApp.setTopActivity((Activity) null);
		finish();
		// Passing zero for both animations makes the close instant.
		overridePendingTransition(0, 0);
	}

	private void releaseCamera() {
		try {
			if (camera != null) {
				camera.stopPreview();
				camera.release();
				// Setting camera to null tells onResume to open the camera again.
				camera = null;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			if (camera != null) {
				// A portrait preview, matching the 90-degree hint given to the recorder.
				camera.setDisplayOrientation(90);
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			}
		} catch (Exception e) {
			Log.e(TAG, "preview: " + e);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through back(), so a running clip is stopped and the camera released
		// before the activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back(null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		theApp.setUiHandler(uiHandler);
		theApp.setTopActivity(this);
		// Opens the camera again after onStop; the preview starts when the surface is back.
		if (camera == null)
			openCamera();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Switching away ends a clip and releases the camera for other apps.
		stopRecording();
		releaseCamera();
	}

	@Override
	protected void onDestroy() {
		// onStop usually runs before this, so stopRecording and releaseCamera often find nothing
		// left to do.
		sendAfterRecord = false;
		stopRecording();
		releaseCamera();
		// Interrupts the clock thread started in onCreate.
		clockThread.interrupt();
		super.onDestroy();
	}
}
