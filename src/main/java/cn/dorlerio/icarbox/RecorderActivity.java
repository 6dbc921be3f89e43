/*
 * Records microphone audio to timestamped 3GP files and shows a chat-like list of status bubbles.
 * Tapping the mic button calls toggleRecording, which either starts a MediaRecorder through
 * startRecording or tears it down through endRecording; both paths send UI messages and post tasks
 * to the shared handler. While a recorder exists, updateVolume samples its peak amplitude, turns
 * it into a level and schedules volumeTask again 200 ms later, and updateWaveImages maps that
 * level to one of five wave drawables. The recording flag, mediaRecorder and volumeLevel are
 * shared by these methods, and onDestroy and the back key release the recorder.
 */
package cn.dorlerio.icarbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.widget.ActionBarEx;
import cn.dorlerio.icarbox.widget.IntentAction;

import com.iflytek.cloud.SynthesizerListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class RecorderActivity extends StackActivity implements View.OnClickListener {
	private final String tag = "RecorderActivity";
	
	//语音提示
	private SoundPool soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);	//定义SoundPool 对象
	/**
	 * Maps the keys 0, 1 and 2 to the ids SoundPool returned for the start, stop and result sounds
	 * in loadSounds; playSound looks ids up here.
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();		//定义HASH表

	/**
	 * Flipped by toggleRecording, endRecording and the pressed-button branch of onClick; its value
	 * decides which way the next mic tap goes.
	 */
	private boolean recording = false;	// false-not recording, true-recording

	/**
	 * Starts a recording when none is running, otherwise stops one. Every exception is swallowed,
	 * so a failure leaves the state as far as it had got.
	 */
	final void toggleRecording() {
		try{
			if (false == recording) {
				// The synthesizer is stopped before the mic opens, so it is not speaking while
				// recording starts.
				stopSpeech();
				onPromptStart();
				// The flag is set before the recorder opens; if startRecording fails, endRecording
				// clears it again.
				recording = true;
				//mark recording
				Message m = handler.obtainMessage();
				m.what = 4;
				m.arg1 = 0;
				handler.sendMessage(m);
				
				// Sleeps the calling thread for 200 ms before StartMicTask is posted; an interrupt
				// is ignored.
				try { Thread.sleep(200);} catch(final Exception ex){}
				try{	handler.post(new StartMicTask(this)); } catch(final Exception ex){}

				// Names the file by the current time down to the millisecond, so starts in
				// different milliseconds get different files.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss_SSS");
				String str = sdf.format(new Date(System.currentTimeMillis()));
				String parentDir = theApp.getAudioDir(this);
				// parentDir is joined directly to the name, so it must already end with a path
				// separator.
				String recordFile = parentDir+str+".3gp";
				Log.d("RecorderActivity",recordFile);
				if(startRecording(recordFile)) {
					
					String prompt = getString(R.string.recorder_is_record);
					// The '#' makes addSpeechBubble draw a two-line bubble, with the prompt as
					// title and the file name as detail.
					addSpeechBubble(prompt+"#"+str+".3gp");
				} else {
					// On failure the start is rolled back: flag cleared, UI marked stopped,
					// recorder released.
					endRecording();
				}
			} else {
				endRecording();
				// Zeroing the level makes the next wave refresh hide both wave images.
				volumeLevel = 0;
				// refresh the wave images
				handler.sendEmptyMessage(2);
				addSpeechBubble(getString(R.string.recorder_stop_record));
			}
		}catch(Exception e){}
	}

	/** Clears the flag, marks the UI as stopped and releases the recorder. */
	private void endRecording() {
		recording = false;
		//mark stop recording
		Message m = handler.obtainMessage();
		m.what = 4;
		m.arg1 = 1;
		handler.sendMessage(m);
		
		try{
			// Posting puts StopMicTask in the handler queue behind the stop message sent just
			// above.
			handler.post(new StopMicTask(this));
		}catch(Exception e){
		}
		// Still runs if posting failed, because the post sits in its own try.
		stopRecording();
		onPromptEnd();
	}

	ImageButton btnMic = null;

	ImageButton btnMicPressed = null;

	ScrollView scrollView = null;

	private LinearLayout scrollContent = null;

	LinearLayout micWaitLayout = null;

	/**
	 * btnMic toggles either way, while btnMicPressed only stops and does nothing when no recording
	 * is running.
	 */
	@Override
	public void onClick(View v) {
		try{
			if (v.getId() == R.id.btnMic)
				toggleRecording();
			// Repeats endRecording's steps but posts StopPressedTask instead of StopMicTask, then
			// clears the level and adds the stop bubble like toggleRecording's stop path.
			if (v.getId() == R.id.btnMicPressed && recording) {
				recording = false;
				//mark stop recording
				Message m = handler.obtainMessage();
				m.what = 4;
				m.arg1 = 1;
				handler.sendMessage(m);
				
				try{
					handler.post(new StopPressedTask(this));
				}catch(Exception e){
				}
				stopRecording();
				onPromptEnd();
				volumeLevel = 0;
				// refresh the wave images
				handler.sendEmptyMessage(2);
				addSpeechBubble(getString(R.string.recorder_stop_record));
			}
		}catch(Exception e){}
	}

	/**
	 * id is a key from loadSounds (0 start, 1 stop, 2 result). An unknown key makes get return
	 * null, and unboxing it throws into the catch, so nothing plays. Playback uses full volume on
	 * both channels, priority 1, no loop, normal rate.
	 */
	final void playSound(int id) {
		try{
			if(null==soundPool || null==soundIds){
				return ;
			}
			if (soundPool != null) {
				int knd = soundIds.get(id);		//加载音效ID
				soundPool.play(knd, 1, 1, 1, 0, 1f);		//播放
			}
		}catch(Exception e){}
	}
	
	/**
	 * StatusTask runs through runOnUiThread, so this method can be called from any thread.
	 */
	private void showStatus(final String msg) {
		try{
			final Runnable r = new StatusTask(this, msg);
			runOnUiThread(r);
		}catch(Exception e){}
	}

	private ImageView imgWaveLeft = null;

	private ImageView imgWaveRight = null;

	/**
	 * Set in updateVolume as 20 * log10(maxAmplitude / 600); 0 or below means silence.
	 */
	private int volumeLevel = 0;

	/**
	 * Bands: 6–11 picks wave 0, 12–17 wave 1, 18–23 wave 2, 24–29 wave 3, and anything else wave
	 * 4. Both images are visible only when the level is above 0.
	 */
	final void updateWaveImages() {
		try{
			if (volumeLevel > 0) {
				imgWaveLeft.setVisibility(View.VISIBLE);
				imgWaveRight.setVisibility(View.VISIBLE);
			} else {
				imgWaveLeft.setVisibility(View.INVISIBLE);
				imgWaveRight.setVisibility(View.INVISIBLE);
			}
			if (6 <= volumeLevel && volumeLevel < 12) {
				imgWaveLeft.setImageResource(R.drawable.speech_wave_left_0);
				imgWaveRight.setImageResource(R.drawable.speech_wave_right_0);
			} else if (12 <= volumeLevel && volumeLevel < 18) {
				imgWaveLeft.setImageResource(R.drawable.speech_wave_left_1);
				imgWaveRight.setImageResource(R.drawable.speech_wave_right_1);
			} else if (18 <= volumeLevel && volumeLevel < 24) {
				imgWaveLeft.setImageResource(R.drawable.speech_wave_left_2);
				imgWaveRight.setImageResource(R.drawable.speech_wave_right_2);
			} else if (24 <= volumeLevel && volumeLevel < 30) {
				imgWaveLeft.setImageResource(R.drawable.speech_wave_left_3);
				imgWaveRight.setImageResource(R.drawable.speech_wave_right_3);
			} else {
				// Also reached for levels 1 to 5, and for levels of 0 or below, whose images are
				// hidden.
				imgWaveLeft.setImageResource(R.drawable.speech_wave_left_4);
				imgWaveRight.setImageResource(R.drawable.speech_wave_right_4);
			}
		}catch(Exception e){}
	}

	/**
	 * Builds one bubble LinearLayout and appends it to scrollContent. Dimensions come from
	 * resources and are cast to whole pixels.
	 */
	private void addSpeechBubble(String text) {
		try{
			Resources resources = getResources();
			int LayHeight = (int) resources.getDimension(R.dimen.speech_layheight);
			int ImgHeight = (int) resources.getDimension(R.dimen.speech_imgheight);
			int Txt1Left = (int) resources.getDimension(R.dimen.speech_txt1left);
			int Txt2Left = (int) resources.getDimension(R.dimen.speech_txt2left);
			int ImgMargin = (int) resources.getDimension(R.dimen.speech_imgmargin);
			int SpeechMargin1 = (int) resources.getDimension(R.dimen.speech_margin1);
			int SpeechMargin0 = (int) resources.getDimension(R.dimen.speech_margin0);
			int SpeechMargin2 = (int) resources.getDimension(R.dimen.speech_margin2);
			int SpeechMargin4 = (int) resources.getDimension(R.dimen.speech_margin4);
			int SpeechMargin5 = (int) resources.getDimension(R.dimen.speech_margin5);
			int SpeechMargin6 = (int) resources.getDimension(R.dimen.speech_margin6);
			int SpeechMargin7 = (int) resources.getDimension(R.dimen.speech_margin7);
			int SpeechMargin8 = (int) resources.getDimension(R.dimen.speech_margin8);
			int SpeechMargin9 = (int) resources.getDimension(R.dimen.speech_margin9);
			int SpeechMargin10 = (int) resources.getDimension(R.dimen.speech_margin10);
			LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LayHeight);
			LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LayHeight);
			LinearLayout.LayoutParams p4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams ( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout.LayoutParams p4_1 = new LinearLayout.LayoutParams ( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams p4_2 = new LinearLayout.LayoutParams ( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams p5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			p4_1.setMargins(SpeechMargin10, 0, 0, 0);
			p4_1.gravity = Gravity.CENTER;
			// Gravity is assigned twice, and only the later LEFT value remains; the same holds for
			// p4_2 and p4.
			p4_1.gravity = Gravity.LEFT;
			
			p4_2.setMargins(SpeechMargin9, 0, 0, 0);
			p4_2.gravity = Gravity.CENTER;
			p4_2.gravity = Gravity.LEFT;
			
			p5.setMargins(Txt2Left, 0, 0, 0);
			p5.gravity = Gravity.CENTER;

			p4.setMargins(Txt1Left, 0, 0, 0);
			p4.gravity = Gravity.CENTER;
			p4.gravity = Gravity.LEFT;
			
			p2.setMargins(SpeechMargin0, ImgMargin, Txt2Left, ImgMargin);
			p2.gravity = Gravity.CENTER;
			
			p3.setMargins(SpeechMargin0, ImgMargin, Txt2Left, ImgMargin);
			p3.gravity = Gravity.CENTER;

			LinearLayout layout = new LinearLayout(this);
			// "title#detail" is shown as two lines
			if(text.indexOf("#")!=-1){
				String submentod = text.substring(0, text.indexOf("#"));
				String detail = text.substring(text.indexOf("#")+1,text.length());
				TextView submethod_text = new TextView(this);
				TextView text_new=new TextView(this);
				
				submethod_text.setLayoutParams(p4_1);
				submethod_text.setText(submentod);
				submethod_text.setTextAppearance(this, R.style.SpeechAnswer);
				submethod_text.setTextSize((float) 15.0);
				
				text_new.setLayoutParams(p4_2);
				text_new.setText(detail);
				text_new.setTextAppearance(this, R.style.SpeechAnswer);
				text_new.setTextSize((float) 13.0);
				
				layout.setLayoutParams(p3);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setGravity(Gravity.CENTER_VERTICAL);
				layout.setBackgroundResource(R.drawable.speech_logo_shape2);
				layout.addView(submethod_text);
				layout.addView(text_new);
			} else {
				TextView text_label = new TextView(this);

				text_label.setLayoutParams(p5);
				text_label.setText(text);
				text_label.setTextAppearance(this, R.style.SpeechLine);
				text_label.setTextSize((float) 15.0);

				layout.setLayoutParams(p2);
				layout.setGravity(Gravity.CENTER_VERTICAL);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.setBackgroundResource(R.drawable.speech_logo_shape);
				layout.addView(text_label);
			}

			scrollContent.addView(layout);
			// The scroll is posted to the handler, so it runs after this call returns and keeps
			// the newest bubble in view.
			handler.post(new ScrollToBottomTask(this));
		}catch(Exception e){
		}
	}

	final void stopSpeech() {
		try{
			theApp.getSpeechSynthesizer().stopSpeaking();
		}catch(Exception e){}
	}
	
	private void startSpeech(String text) {
		try {
			theApp.getSpeechSynthesizer().startSpeaking(text, speechListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the three raw sounds in order and stores their ids under keys 0, 1 and 2. SoundPool
	 * loads asynchronously, so a play right after loading may find the sample not ready.
	 */
	private void loadSounds() {
		try{
			if (soundPool == null || soundIds==null)
				return;
			int[] sounds = { R.raw.speech_start, R.raw.speech_stop,
					R.raw.speech_result };
			int id1 = soundPool.load(RecorderActivity.this, sounds[0], 1);
			int id2 = soundPool.load(RecorderActivity.this, sounds[1], 1);
			int id3 = soundPool.load(RecorderActivity.this, sounds[2], 1);
			soundIds.put(0, id1);
			soundIds.put(1, id2);
			soundIds.put(2, id3);
		}catch(Exception e){}
	}

	private MediaRecorder mediaRecorder = null;

	/**
	 * Returns false for a null or empty name or for any failure. On success the recorder is
	 * running and volume polling has begun through updateVolume.
	 */
	private boolean startRecording(String fileName) {
		boolean ret = true;
		try {
			if (fileName == null || fileName.equals(""))
				return false;
			// Releases any recorder still held, so only one exists at a time.
			stopRecording();
			mediaRecorder = new MediaRecorder();
			// MediaRecorder needs the source, then the output format, then the file and encoder
			// before prepare; another order throws IllegalStateException.
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder
					.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mediaRecorder.setOutputFile(fileName);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

			// Handle IOException
			try {
				mediaRecorder.prepare();
			} catch (IOException exception) {
				Log.e("RecorderActivity", "prepare() failed");
				// A failed prepare releases and clears the recorder, so a later stopRecording
				// finds nothing to stop.
				mediaRecorder.release();
				mediaRecorder = null;
				return false;
			}
			mediaRecorder.start();
			updateVolume();
		} catch (Exception e) {
			ret = false;
			Log.e("RecorderActivity", e.toString());
		}
		return ret;
	}

	/**
	 * stop() throws when no valid audio was captured, so it has its own catch and release still
	 * runs; clearing the field afterwards makes updateVolume stop rescheduling.
	 */
	final void stopRecording() {
		try{
			if (null != mediaRecorder) {
				try { mediaRecorder.stop(); } catch(Exception ex){}
			}
			if (null != mediaRecorder) {
				mediaRecorder.release();
			}
			mediaRecorder = null;
		}catch(Exception e){}
	}

	/**
	 * Each call samples the peak amplitude since the previous call and reschedules volumeTask 200
	 * ms ahead, removing a pending copy first so only one is queued. Example: amplitude 6000 gives
	 * vol 10 and level 20, which selects wave 2. Amplitude below 600 gives vol 0, log10 yields
	 * negative infinity, and the int cast gives Integer.MIN_VALUE, which hides the waves.
	 */
	final void updateVolume() {
		try{
			if (null == mediaRecorder)
				return;
			final int vol = mediaRecorder.getMaxAmplitude() / 600;
			handler.removeCallbacks(volumeTask);
			handler.postDelayed(volumeTask, 200);
			try {
				final int vl = 20; 
				volumeLevel = (int) (vl * Math.log10((double) vol));
				showStatus("onVolumeChanged: " + String.valueOf(volumeLevel));
				// refresh the wave images
				handler.sendEmptyMessage(2);
			} catch (Exception ex) {
			}
		}catch(Exception e){}
	}

	/**
	 * Built at construction with this instance; updateVolume posts it and onDestroy removes it.
	 */
	private Runnable volumeTask = new VolumeUpdater(this);

	/**
	 * Receives the what codes sent here (2 for a wave refresh, 4 for the recording mark, with arg1
	 * 0 on start and 1 on stop), and is also given to the action bar's IntentActions with codes 0
	 * and 1.
	 */
	Handler handler = new RecorderHandler(this);

	/**
	 * Each setup block has its own catch, so a missing view stops only that block and the later
	 * blocks still run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
		    requestWindowFeature(Window.FEATURE_NO_TITLE);
		    setContentView(R.layout.activity_recorder);
		}catch(Exception e){}
		
		 try{
			 scrollView = (ScrollView) findViewById(R.id.scrView);
			 LinearLayout musiclay = (LinearLayout) findViewById(R.id.musiclayNeed);
			 Animation anim = AnimationUtils.loadAnimation(RecorderActivity.this, R.anim.bm_dest_enter_translate);
			 musiclay.startAnimation(anim);
		 }catch(Exception e){Log.d(tag, e.toString());}
		
		 try{
			 ActionBarEx actionBar = (ActionBarEx) findViewById(R.id.actionBar);
			 actionBar.setTitle(R.string.recorder_recording);
			 actionBar.setHomeAction(new IntentAction(handler,0,R.drawable.btn_back));
			 actionBar.addAction(new IntentAction(handler,1,R.drawable.audio_player));
		 }catch(Exception e){}
		 
		 try{
			 btnMic = (ImageButton) this.findViewById(R.id.btnMic);
			 btnMicPressed = (ImageButton) this.findViewById(R.id.btnMicPressed);
			 btnMic.setOnClickListener(this);
			 btnMicPressed.setOnClickListener(this);
			 // The pressed button, the wave images and the waiting indicator start hidden, so only
			 // btnMic is visible at first.
			 btnMicPressed.setVisibility(View.INVISIBLE);
			 imgWaveLeft = (ImageView) findViewById(R.id.imgWaveLeft);
			 imgWaveRight = (ImageView) findViewById(R.id.imgWaveRight);
			 imgWaveLeft.setVisibility(View.INVISIBLE);
			 imgWaveRight.setVisibility(View.INVISIBLE);
	
			 Animation shake = AnimationUtils.loadAnimation(RecorderActivity.this,
					R.anim.speech_btn_mic_waiting);
			 ImageView img = (ImageView) findViewById(R.id.imgMicWait);
			 img.startAnimation(shake);
			 micWaitLayout = (LinearLayout) findViewById(R.id.layImgMicWait);
			 micWaitLayout.setVisibility(View.INVISIBLE);
		 }catch(Exception e){}
	
		 try{
			 // scrollContent is the container addSpeechBubble appends to; if this lookup fails,
			 // bubbles fail silently.
			 scrollView = (ScrollView) findViewById(R.id.scrView);
			 scrollContent = (LinearLayout) findViewById(R.id.layScrView);
		 }catch(Exception e){Log.d(tag, e.toString());}
		
		try{
			loadSounds();
			// Binds the hardware volume keys to the music stream that soundPool plays on.
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}catch(Exception e){}
		try{
			Log.d("RecorderActivity",theApp.getAudioDir(this));
		}catch(Exception e){}
		try{
	    	new BackgroundInitThread(this).start();
	    }catch(Exception e){}
	}

	/**
	 * Releases the recorder and cancels pending volume polls, so no poll runs against the released
	 * recorder; the sound pool is released last.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try{
			stopRecording();
			handler.removeCallbacks(volumeTask);
		}catch(Exception e){}
		try{
			soundPool.release();
		}catch(Exception e){}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back stops any recording, clears the top activity set in onResume, stops speech and
		// closes without a transition. The key is consumed, so the default back handling does not
		// run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
	        try{
	        	stopRecording();
	        	theApp.setTopActivity((Activity)null);
	    		stopSpeech();	//停止合成
	    		finish();
	    		overridePendingTransition(0, 0);
	        }catch(Exception e){}
			return true;
		}
		else{
			return super.onKeyDown(keyCode, event);
		}
	}

	// text to speech listener
	private SynthesizerListener speechListener = new SpeechListener4(this);

	@Override
	public synchronized void onResume() {
		super.onResume();
		// Points the app at this activity's handler and marks it as top, so it receives UI
		// messages while visible.
		theApp.setUiHandler(handler);
		theApp.setTopActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onPromptEnd also runs at every recording stop; here it runs whenever the activity leaves
		// view, recording or not.
		onPromptEnd();
	}
}
