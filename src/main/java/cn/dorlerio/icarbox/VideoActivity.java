/*
 * Runs a back-camera recording screen. onCreate wires the views and listeners, opens the camera,
 * picks three sizes from its supported list, replays the saved choices and starts a daemon clock
 * thread. startRecording hands the unlocked camera to a new MediaRecorder that writes an MP4 under
 * the external storage folder. stopRecording releases the recorder, relocks the camera and
 * restarts the preview, then either offers the clip for sending or shows its path. The camera,
 * recorder, wake lock and recording flag are shared between these methods and the lifecycle
 * callbacks, and onPause keeps the camera and wake lock while a recording runs.
 */
package cn.dorlerio.icarbox;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.helper.UserSession;

/**
 * Video recorder: a back-camera preview, an elapsed timer and a clock, start and stop, and a
 * settings panel with three sizes and three lengths (1, 3 or 5 minutes). Recording stops by
 * itself at the chosen length. Opened with the extra "fromChat", a finished clip is offered for
 * sending and returned to the caller as the extra "uri" after a media scan.
 */
public class VideoActivity extends StackActivity implements View.OnClickListener, SurfaceHolder.Callback {
	/**
	 * Used as the log tag and as the wake lock's tag.
	 */
	private final String tag = "VideoActivity";

	/**
	 * True only between a successful recorder start and stopRecording. It keeps start and stop
	 * from running twice and tells onPause whether to keep the camera.
	 */
	boolean recording = false;
	boolean fromChat = false;
	/**
	 * Zeroed on each successful start, together with the 00:00:00 timer text.
	 */
	int elapsedSeconds = 0;
	int elapsedMinutes = 0;
	// the chosen length in minutes
	int recordMinutes = 1;
	// 0 recorded and ready to send, 1 ready to start, 2 recording
	int recordState = 1;
	/**
	 * Chosen recording size. While either value is 0, startRecording skips setVideoSize and the
	 * recorder keeps its own default size.
	 */
	int videoWidth = 0;
	int videoHeight = 0;

	View startButton = null;
	View stopButton = null;
	View settingPanel = null;
	TextView recorderTimeText = null;
	TextView systemTimeText = null;
	TextView sizeHighText = null;
	TextView sizeNormalText = null;
	TextView sizeLowText = null;
	TextView sizeSettingText = null;
	TextView timeSettingText = null;
	TextView timeHighText = null;
	TextView timeNormalText = null;
	TextView timeLowText = null;

	MediaRecorder recorder = null;
	Camera camera = null;
	PowerManager.WakeLock wakeLock = null;
	Dialog dialog = null;
	MediaScannerConnection scanner = null;
	Thread clock = null;
	String videoPath = null;
	/**
	 * Largest, middle and smallest of the area-sorted camera sizes, set by openCamera. They stay
	 * null when opening fails, and restoreSettings then skips the size choice.
	 */
	Camera.Size maxSize = null;
	Camera.Size midSize = null;
	Camera.Size minSize = null;

	/**
	 * Used both for the camera preview and as the recorder's preview display.
	 */
	private SurfaceHolder surfaceHolder = null;

	/**
	 * Registered with theApp as the UI handler in each onResume.
	 */
	Handler handler = new VideoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The platform requires window features to be requested before setContentView adds
		// content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_video);
		fromChat = getIntent().getBooleanExtra("fromChat", false);

		SurfaceView surface = (SurfaceView) findViewById(R.id.surfaceview);
		surfaceHolder = surface.getHolder();
		// Registering the callback lets surfaceCreated start the preview once the surface exists.
		surfaceHolder.addCallback(this);
		surface.setOnTouchListener(new VideoTouchListener(this));

		startButton = findViewById(R.id.recorder_start);
		stopButton = findViewById(R.id.recorder_stop);
		settingPanel = findViewById(R.id.video_setting);
		recorderTimeText = (TextView) findViewById(R.id.recorder_time);
		systemTimeText = (TextView) findViewById(R.id.system_time);
		sizeHighText = (TextView) findViewById(R.id.video_size_h);
		sizeNormalText = (TextView) findViewById(R.id.video_size_n);
		sizeLowText = (TextView) findViewById(R.id.video_size_l);
		sizeSettingText = (TextView) findViewById(R.id.video_size_setting);
		timeSettingText = (TextView) findViewById(R.id.video_time_setting);
		timeHighText = (TextView) findViewById(R.id.video_time_h);
		timeNormalText = (TextView) findViewById(R.id.video_time_n);
		timeLowText = (TextView) findViewById(R.id.video_time_l);

		startButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		findViewById(R.id.recorder_setting).setOnClickListener(this);
		sizeHighText.setOnClickListener(new ResolutionOneListener(this));
		sizeNormalText.setOnClickListener(new ResolutionTwoListener(this));
		sizeLowText.setOnClickListener(new ResolutionThreeListener(this));
		timeLowText.setOnClickListener(new DurationOneListener(this));
		timeNormalText.setOnClickListener(new DurationThreeListener(this));
		timeHighText.setOnClickListener(new DurationFiveListener(this));
		// Only the start button shows at first; the stop button and the settings panel stay hidden
		// until used.
		stopButton.setVisibility(View.GONE);
		settingPanel.setVisibility(View.GONE);
		recorderTimeText.setText("00:00:00");

		acquireWakeLock();

		// The camera is opened before restoreSettings, which compares the stored height with the
		// sizes that openCamera found.
		openCamera();
		restoreSettings();

		clock = new VideoClockThread(this);
		// As a daemon thread the clock cannot keep the process alive; onDestroy also interrupts
		// it.
		clock.setDaemon(true);
		clock.start();
	}

	private void openCamera() {
		try {
			camera = Camera.open();
			Camera.Parameters p = camera.getParameters();
			List<Camera.Size> sizes = p.getSupportedVideoSizes();
			// Falls back to the preview sizes when the camera lists no separate video sizes.
			if (sizes == null || sizes.isEmpty()) {
				sizes = p.getSupportedPreviewSizes();
			}
			List<Camera.Size> sorted = new ArrayList<Camera.Size>(sizes);
			// Sorts by pixel area, smallest first. For example, 1920x1080 (2073600), 640x480
			// (307200) and 1280x720 (921600) sort as 640x480, 1280x720, 1920x1080.
			Collections.sort(sorted, new Comparator<Camera.Size>() {
				public int compare(Camera.Size a, Camera.Size b) {
					return a.width * a.height - b.width * b.height;
				}
			});
			minSize = sorted.get(0);
			// The middle index is size/2: with 3 sizes it is index 1, and with 4 sizes index 2.
			// With a single size, all three fields hold the same size.
			midSize = sorted.get(sorted.size() / 2);
			maxSize = sorted.get(sorted.size() - 1);
		} catch (Exception e) {
			// Any failure, including a device with no camera, is only logged.
			Log.e(tag, "open camera: " + e);
		}
	}

	// The stored height and length choose the panel's selection; nothing stored means the
	// middle size and one minute.
	private void restoreSettings() {
		UserSession session = UserSession.getInstance();
		int height = session.getVideoHeight();
		if (maxSize != null) {
			// Matches on height alone. When only one size exists, max and min are equal, so the
			// first branch wins.
			if (height == maxSize.height) {
				// Calls the same listener a tap would, passing a null view.
				new ResolutionOneListener(this).onClick(null);
			} else if (height == minSize.height) {
				new ResolutionThreeListener(this).onClick(null);
			} else {
				new ResolutionTwoListener(this).onClick(null);
			}
		}
		int minutes = session.getRecordMinutes();
		if (minutes == 5) {
			new DurationFiveListener(this).onClick(null);
		} else if (minutes == 3) {
			new DurationThreeListener(this).onClick(null);
		} else {
			// Any other value, for example 2, falls to the one-minute choice.
			new DurationOneListener(this).onClick(null);
		}
	}

	void startRecording() {
		// Ignores a second start and starts nothing when no camera could be opened.
		if (recording || camera == null) {
			return;
		}
		try {
			File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/icarbox/video/");
			dir.mkdirs();
			// The file is named by the current time in milliseconds, so clips sort by start time
			// and collide only if two start in the same millisecond.
			videoPath = new File(dir, System.currentTimeMillis() + ".mp4").getPath();
			camera.stopPreview();
			// The preview is stopped and the camera unlocked before setCamera, because
			// MediaRecorder can only use an unlocked camera.
			camera.unlock();
			recorder = new MediaRecorder();
			recorder.setCamera(camera);
			// MediaRecorder requires this order: sources before the output format, then encoders
			// and size, then the output file, and prepare last.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			if (videoWidth > 0 && videoHeight > 0) {
				recorder.setVideoSize(videoWidth, videoHeight);
			}
			// Matches the 90-degree display orientation set in surfaceCreated, so the file plays
			// rotated the same way as the preview.
			recorder.setOrientationHint(90);
			recorder.setOutputFile(videoPath);
			if (surfaceHolder != null && surfaceHolder.getSurface() != null) {
				recorder.setPreviewDisplay(surfaceHolder.getSurface());
			}
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			Log.e(tag, "start recording: " + e);
			if (recorder != null) {
				recorder.release();
				recorder = null;
			}
			try {
				camera.reconnect();
				camera.startPreview();
			} catch (Exception ex) {
				Log.e(tag, "restart preview: " + ex);
			}
			Toast.makeText(this, "录像失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// These state changes happen only after recorder.start succeeded.
		recording = true;
		recordState = 2;
		elapsedSeconds = 0;
		elapsedMinutes = 0;
		recorderTimeText.setText("00:00:00");
		settingPanel.setVisibility(View.GONE);
		startButton.setVisibility(View.GONE);
		stopButton.setVisibility(View.VISIBLE);
		stopButton.setClickable(false);
		// A fresh timer thread is started for every recording.
		new Thread(new VideoTimerRunnable(this)).start();
	}

	void stopRecording() {
		if (!recording) {
			return;
		}
		// Cleared first, so a second call, such as from onDestroy after back, returns at the
		// guard.
		recording = false;
		// The box codes in VideoHandler may have released the recorder already.
		if (recorder != null) {
			try {
				// stop can throw, for instance when no data was recorded yet. The exception is
				// caught so that release still runs.
				recorder.stop();
			} catch (Exception e) {
				Log.e(tag, "stop recording: " + e);
			}
			recorder.release();
			recorder = null;
		}
		try {
			// reconnect takes the camera back from the recorder before the preview restarts.
			camera.reconnect();
			camera.startPreview();
		} catch (Exception e) {
			Log.e(tag, "restart preview: " + e);
		}
		stopButton.setVisibility(View.GONE);
		startButton.setVisibility(View.VISIBLE);
		// Opened from chat: the state becomes 0 and a dialog asks whether to send. Its send button
		// calls sendVideo(null).
		if (fromChat) {
			recordState = 0;
			dialog = new AlertDialog.Builder(this).setMessage("发送这段录像？")
					.setPositiveButton("发送", new android.content.DialogInterface.OnClickListener() {
						public void onClick(android.content.DialogInterface d, int which) {
							sendVideo(null);
						}
					}).setNegativeButton("取消", new VideoDialogClickListener(this)).create();
			dialog.show();
		} else {
			// Not from chat: the screen is ready again and a toast shows the saved file's path.
			recordState = 1;
			Toast.makeText(this, videoPath, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Nulling the field lets onResume see that the camera must be reopened; errors while releasing
	 * are ignored.
	 */
	void releaseCamera() {
		try {
			if (camera != null) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		} catch (Exception e) {
		}
	}

	public void back(View v) {
		// Computed before stopRecording, which clears the recording flag. While recording from
		// chat, back only stops and leaves the send dialog open. In every other case the screen
		// closes.
		boolean offer = recording && fromChat;
		stopRecording();
		if (offer) {
			return;
		}
		releaseCamera();
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		theApp.setTopActivity((Activity) null);
		finish();
		// Called right after finish, this suppresses the exit animation.
		overridePendingTransition(0, 0);
	}

	// Scans the clip into the media store; VideoMediaScanListener hands its uri back and closes.
	public void sendVideo(View v) {
		// Without a recorded clip there is nothing to scan.
		if (videoPath == null) {
			return;
		}
		// The connection is kept in a field because connect completes asynchronously, after this
		// method returns.
		scanner = new MediaScannerConnection(this, new VideoMediaScanListener(this));
		scanner.connect();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.recorder_start) {
			startRecording();
		} else if (v.getId() == R.id.recorder_stop) {
			stopRecording();
		} else if (v.getId() == R.id.recorder_setting) {
			// Each tap on the settings button flips the panel between shown and gone.
			settingPanel.setVisibility(settingPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			if (camera != null) {
				camera.setDisplayOrientation(90);
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			}
		} catch (Exception e) {
			Log.e(tag, "preview: " + e);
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
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The hardware back key takes the same stop-or-offer path as the on-screen back, and
			// returning true consumes the key.
			back(null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public synchronized void onResume() {
		super.onResume();
		theApp.setUiHandler(handler);
		theApp.setTopActivity(this);
		if (wakeLock == null) {
			acquireWakeLock();
		}
		if (camera == null) {
			openCamera();
			// A surface that outlived the pause fires no new surfaceCreated, so the preview is
			// started by hand when the surface is still valid.
			if (surfaceHolder != null && surfaceHolder.getSurface() != null
					&& surfaceHolder.getSurface().isValid()) {
				surfaceCreated(surfaceHolder);
			}
		}
	}

	private void acquireWakeLock() {
		try {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			// A bright-screen wake lock keeps the display on. If it fails, wakeLock stays null and
			// later release calls are skipped.
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, tag);
			wakeLock.acquire();
		} catch (Exception e) {
			wakeLock = null;
		}
	}

	@Override
	public void onPause() {
		// A running recording goes on in the background (VideoHandler leaves it for 1042/1043).
		if (!recording) {
			releaseCamera();
			if (wakeLock != null) {
				wakeLock.release();
				wakeLock = null;
			}
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The recorder is stopped before releaseCamera so it lets go of the camera before the
		// camera is released.
		clock.interrupt();
		stopRecording();
		releaseCamera();
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		super.onDestroy();
	}
}
