/*
 * Runs a voice-input screen: a mic button switches a speech recognizer between listening and idle,
 * and questions and answers are added as chat bubbles to a scrolling layout. Recognizer error
 * codes become both an answer bubble and synthesized speech. onCreate wires the views, loads three
 * short sounds into a SoundPool and configures the recognizer. onResume hands the activity's
 * handler to the application and starts one of two delayed threads, chosen by the static
 * sNavigating flag. Many UI changes go through that shared handler as posted tasks or as messages
 * with what = 7 and arg1 set to 0 or 1. Nearly every step swallows its exceptions, so a failing
 * step leaves the screen partly set up instead of crashing it.
 */
package cn.dorlerio.icarbox;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SynthesizerListener;

import java.util.HashMap;

public class BmDestActivity extends StackActivity implements View.OnClickListener {
	
	final private String tag                                               = "BmDestActivity";
	
	/**
	 * volumeLevel picks the wave image band in updateWaveAnimation, and resetMicState puts it back
	 * to 0, which hides both waves.
	 */
	int                   volumeLevel                                      = 0,
	                      tickCount                                        = 0;
	/**
	 * listening holds the toggle state read by toggleListening and onClick; it is changed before
	 * any recognizer call, so a second tap sees the new value.
	 */
	boolean               listening                                        = false,
	                      isBusy                                           = false;
	
	String                recognizedText                                   = "";
	
	private ImageView     waveLeft                                         = null,
	      waveRight                                                        = null;
	ImageButton           micButton                                        = null,
	                      micPressedButton                                 = null;
	
	ScrollView            scrollView                                       = null;
	
	private LinearLayout  chatLayout                                       = null;
	
	LinearLayout          micWaitLayout                                    = null;
	
	SpeechRecognizer      recognizer                                       = null;
	
	/**
	 * The pool plays at most three streams at once on the music stream; onDestroy releases it, and
	 * any later playSound call then fails and the failure is swallowed.
	 */
	private SoundPool     soundPool                                        = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, Integer>             soundIds                                         = new HashMap<Integer, Integer>();
	
	/**
	 * Receives the action-bar taps (ids 1 and 2) through IntentAction and the what = 7 messages;
	 * onResume also hands it to the application.
	 */
	Handler               handler                                          = new BmDestHandler(this);
	
	private InitListener  initListener                                     = new SpeechInitListener(this);
	
	/**
	 * synthesizer listener
	 **/
	private SynthesizerListener        synthListener      = new TtsListener(this);
	
	/**
	 * recognizer listener
	 **/
	RecognizerListener recognizerListener                                  = new RecognizerCallback(this);
	
	/**
	 * stop speaking
	 **/
	final void stopSpeaking2() {
		// Any failure of the app-wide synthesizer is ignored, so callers can call this before
		// listening or before leaving without any checks.
		try {
			theApp.getSpeechSynthesizer()
			      .stopSpeaking();
		} catch (Exception e) {  // ignore
		}
	}
	
	/**
	 * toggle listening
	 **/
	final void toggleListening() {
		try {
			stopPrompt();
			
			// A tap while listening ends the session. The flag is cleared first, then the what =
			// 7, arg1 = 1 message is sent, the main button is restored by a posted task, and the
			// recognizer is stopped only if it reports that it is listening.
			if (listening) {
				listening = false;
				onPromptEnd();
				
				Message msg = handler.obtainMessage();
				msg.what = 7;
				msg.arg1 = 1;
				handler.sendMessage(msg);
				
				try {
					handler.post(new ShowMainButtonTask(this));
				} catch (Exception e) {  // ignore
				}
				
				if (recognizer.isListening())
					recognizer.stopListening();
				
				Log.d(tag, "stopListening");
			} else {
				// To start, ongoing speech is cut off, the flag is set and the what = 7, arg1 = 0
				// message is queued, all before the pause.
				stopSpeaking2();
				listening = true;
				
				Message msg = handler.obtainMessage();
				msg.what = 7;
				msg.arg1 = 0;
				handler.sendMessage(msg);
				
				try {
					// Blocks whichever thread calls this for 200 ms, which includes the UI thread
					// when reached from onClick.
					Thread.sleep(200);
				} catch (Exception e) {  // ignore
				}
				
				try {
					handler.post(new ShowAltButtonTask(this));
				} catch (Exception e) {  // ignore
				}
				
				onPromptStart();
				
				// A recognizer left running from an earlier session is stopped, so startListening
				// begins a fresh session with recognizerListener.
				if (recognizer.isListening())
					recognizer.stopListening();
				
				recognizer.startListening(recognizerListener);
				
				Log.d(tag, "startListening");
			}
			
		} catch (Exception e) {  // ignore
		}
	}
	
	/**
	 * end of speech: not listening any more, waves flat, stop sound
	 **/
	final void resetMicState() {
		// Unlike the stop branch of toggleListening, this sends message 5 as well as what = 7,
		// arg1 = 1, and does not touch the recognizer or the buttons.
		listening = false;
		volumeLevel = 0;
		handler.sendEmptyMessage(5);
		Message msg = handler.obtainMessage();
		msg.what = 7;
		msg.arg1 = 1;
		handler.sendMessage(msg);
	}
	
	/**
	 * update wave animation
	 **/
	final void updateWaveAnimation() {
		try {
			// The waves are visible only for positive levels; zero or a negative level hides them.
			if (volumeLevel > 0) {
				
				// set wave on
				waveLeft.setVisibility(View.VISIBLE);
				waveRight.setVisibility(View.VISIBLE);
			} else {
				
				// set wave off
				waveLeft.setVisibility(View.INVISIBLE);
				waveRight.setVisibility(View.INVISIBLE);
			}
			
			// Bands: 1 to 11 show image 0, 12 to 17 image 1, 18 to 23 image 2, 24 to 29 image 3.
			// Every other value, 30 and above included, shows image 4.
			if (0 < volumeLevel && volumeLevel < 12) {
				waveLeft.setImageResource(R.drawable.speech_wave_left_0);
				waveRight.setImageResource(R.drawable.speech_wave_right_0);
			} else if (12 <= volumeLevel && volumeLevel < 18) {
				waveLeft.setImageResource(R.drawable.speech_wave_left_1);
				waveRight.setImageResource(R.drawable.speech_wave_right_1);
			} else if (18 <= volumeLevel && volumeLevel < 24) {
				waveLeft.setImageResource(R.drawable.speech_wave_left_2);
				waveRight.setImageResource(R.drawable.speech_wave_right_2);
			} else if (24 <= volumeLevel && volumeLevel < 30) {
				waveLeft.setImageResource(R.drawable.speech_wave_left_3);
				waveRight.setImageResource(R.drawable.speech_wave_right_3);
			} else {
				waveLeft.setImageResource(R.drawable.speech_wave_left_4);
				waveRight.setImageResource(R.drawable.speech_wave_right_4);
			}
		} catch (Exception e) {  // ignore
		}
	}
	
	/**
	 * show on UI thread
	 **/
	void showOnUiThread(String text) {
		try {
			// runOnUiThread runs the task at once when already on the UI thread and queues it
			// otherwise, so recognizer callbacks on other threads can call this.
			runOnUiThread(new LogMessageTask(this,text));
		} catch (Exception e) {  // ignore
		}
	}
	
	/**
	 * show recognize error
	 **/
	void showRecognizerError(int code) {
		try {
			String info = "";
			// Any code other than the four listed leaves info empty, so nothing is shown or spoken
			// for it.
			switch (code) {
			case 20001:  // no network
				info = getString(R.string.speech_error_no_network);
				break;
			case 20002:  // network timeout
				info = getString(R.string.speech_error_network_timeout);
				break;
			case 20003:  // network exception
				info = getString(R.string.speech_error_net_expcetion);
				break;
			case 20004:  // invalid result
				info = getString(R.string.speech_error_invalid_result);
				break;
			}
			
			if (!info.equals("")) {
				// add info to chat board
				addAnswerBubble(info);
				
				// The same text is added as an answer bubble and also read aloud through speak.
				speak(info);
			}
		} catch (Exception e) {  // ignore
		}
	}
	
	/**
	 * add question bubble
	 **/
	void addQuestionBubble(String text) {
		try {
			Resources res = getResources();
			
			// getDimension converts the dimension resources to pixels, and the cast truncates
			// them. The outer row uses margin1 at the top and sides and none below; the text uses
			// margin2 on all four sides.
			int margin1 = (int) res.getDimension(R.dimen.speech_margin1);
			int margin2 = (int) res.getDimension(R.dimen.speech_margin2);
			
			LinearLayout.LayoutParams laySide = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams layChat = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			laySide.setMargins(margin1, margin1, margin1, 0);
			layChat.setMargins(margin2, margin2, margin2, margin2);
			
			TextView txt = new TextView(this);
			txt.setLayoutParams(layChat);
			txt.setText(text);
			
			txt.setTextAppearance(this, R.style.SpeechQuestion);
			
			LinearLayout laySide2 = new LinearLayout(this);
			laySide2.setLayoutParams(laySide);
			laySide2.setGravity(Gravity.CENTER_VERTICAL);
			laySide2.setBackgroundResource(R.drawable.speech_question_shape);
			laySide2.addView(txt);
			// chatLayout is the ScrollView's content; if onCreate failed to find it, the exception
			// here is swallowed and no bubble appears.
			chatLayout.addView(laySide2);
			
			// Scrolling is posted, so it runs after this call returns and the new row is already
			// in the layout.
			handler.post(new ScrollQuestionTask(this));
		} catch (Exception e) {  // ignore
		}
	}
	
	/**
	 * add answer bubble
	 **/
	private void addAnswerBubble(String text) {
		try {
			Resources res = getResources();
			
			int margin0 = (int) res.getDimension(R.dimen.speech_margin0);
			int margin1 = (int) res.getDimension(R.dimen.speech_margin1);
			int margin2 = (int) res.getDimension(R.dimen.speech_margin2);
			
			LinearLayout.LayoutParams laySide = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams layChat = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			laySide.setMargins(margin1, margin1, margin1, 0);
			// This differs from the question bubble only in the text's left margin (margin0), the
			// style and the background shape.
			layChat.setMargins(margin0, margin2, margin2, margin2);
			
			TextView txt = new TextView(this);
			txt.setLayoutParams(layChat);
			txt.setText(text);
			
			txt.setTextAppearance(this, R.style.SpeechAnswer);
			
			LinearLayout laySide2 = new LinearLayout(this);
			laySide2.setLayoutParams(laySide);
			laySide2.setGravity(Gravity.CENTER_VERTICAL);
			laySide2.setBackgroundResource(R.drawable.speech_answer_shape);
			laySide2.addView(txt);
			chatLayout.addView(laySide2);
			
			handler.post(new ScrollAnswerTask(this));
		} catch (Exception e) {  // ignore
		}
	}
	
	/**
	 * load sounds to sound pool
	 **/
	private void loadSounds() {
		try {
			if (soundPool != null && soundIds != null) {
				final int[] rawIds = { R.raw.speech_start,
				                       R.raw.speech_stop,
				                       R.raw.speech_result };
				// Loading is asynchronous: the ids come back at once, but playing one before its
				// sample has loaded may give no sound.
				int start = soundPool.load(this, rawIds[0], 1),
				    stop = soundPool.load(this, rawIds[1], 1),
				    result = soundPool.load(this, rawIds[2], 1);
				
				soundIds.put(0, start);
				soundIds.put(1, stop);
				soundIds.put(2, result);
			}
		} catch (Exception e) {  // ignore
		}
	}
	
	/**
	 * play sound
	 **/
	void playSound(int soundId) {
		try {
			if (soundPool != null && soundIds != null) {
				// Keys other than 0 to 2 give null, and unboxing it throws; the exception is
				// swallowed, so an unknown key plays nothing.
				soundId = soundIds.get(soundId);
				soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
			}
		} catch (Exception e) {  // ignore
		}
	}
	
	/**
	 * speak something
	 **/
	final void speak(String text) {
		// Unlike the other handlers here, this prints the failure instead of dropping it silently.
		try {
			theApp.getSpeechSynthesizer()
			      .startSpeaking(text, synthListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		try {
			// The two checks are independent, but the ids differ, so at most one branch runs for a
			// given view.
			if (v.getId() == R.id.btnMic) {
				toggleListening();
			}
			if (v.getId() == R.id.btnMicPressed) {
				// The pressed-state button acts only while listening. It does the same flag,
				// prompt and message steps as the stop branch of toggleListening, then leaves the
				// rest to MicPressedClickTask and makes no direct recognizer call.
				if (listening) {
					
					listening = false;
					onPromptEnd();
					
					Message msg = handler.obtainMessage();
					msg.what = 7;
					msg.arg1 = 1;
					handler.sendMessage(msg);
					
					handler.post(new MicPressedClickTask(this));
				}
			}
		} catch (Exception e) {  // ignore
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			// requestWindowFeature must come before setContentView; both share one try, so a
			// failure here also skips loading the layout.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_bm_dest);
		} catch (Exception e) {  // ignore
		}
		
		try {
			ActionBarEx actionBar = (ActionBarEx) findViewById(R.id.actionBar);
			actionBar.setTitle(R.string.bm_dest);
			// Action-bar taps reach the handler with id 1 for back and id 2 for the empty button.
			actionBar.setHomeAction(new IntentAction(handler, 1, R.drawable.btn_back));
			actionBar.addAction(new IntentAction(handler, 2, R.drawable.btn_empty));
		} catch (Exception e) {  // ignore
		}
		
		try {
			micButton = (ImageButton) findViewById(R.id.btnMic);
			micPressedButton = (ImageButton) findViewById(R.id.btnMicPressed);
			
			micButton.setOnClickListener(this);
			micPressedButton.setOnClickListener(this);
			micPressedButton.setVisibility(View.INVISIBLE);
			
			waveLeft = (ImageView) findViewById(R.id.imgWaveLeft);
			waveRight = (ImageView) findViewById(R.id.imgWaveRight);
			
			// initial wave off
			waveLeft.setVisibility(View.INVISIBLE);
			waveRight.setVisibility(View.INVISIBLE);
			
			// The waiting animation starts while its container is hidden, so it runs unseen until
			// micWaitLayout is made visible.
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.speech_btn_mic_waiting);
			ImageView imgMicWait = (ImageView) findViewById(R.id.imgMicWait);
			imgMicWait.startAnimation(animation);
			
			micWaitLayout = (LinearLayout) findViewById(R.id.layImgMicWait);
			micWaitLayout.setVisibility(View.INVISIBLE);
			
		} catch (Exception e) {  // ignore
		}
		
		try {
			scrollView = (ScrollView) findViewById(R.id.scrView);
			chatLayout = (LinearLayout) findViewById(R.id.layScrView);
			
			LinearLayout layDest = (LinearLayout) findViewById(R.id.layDest);
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.bm_dest_enter_translate);
			layDest.startAnimation(anim);
		} catch (Exception e) {
			Log.d("BmDestActivity", e.toString());
		}
		
		try {
			loadSounds();
			// Volume keys then adjust the music stream, the same stream the SoundPool plays on.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
		} catch (Exception e) {  // ignore
		}
		
		try {
			// If creation throws, recognizer stays null, and later toggleListening calls fail
			// inside their own catch with no visible effect.
			recognizer = SpeechRecognizer.createRecognizer(this, initListener);
			
			recognizer.setParameter("domain", "iat");  // domain
			recognizer.setParameter("language", "zh_cn");  // language: mandarin
			recognizer.setParameter("accent", "mandarin");  // accent: mandarin
			recognizer.setParameter("vad_bos", "4000");  // setting voice duration before speaing, in ms
			recognizer.setParameter("vad_eos", "700");  // setting speaking time without voice, in ms
		} catch (Exception e) {  // ignore
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		try {
			// After release, playSound can no longer play anything.
			soundPool.release();
		} catch (Exception e) {  // ignore
		}
		
		try {
			if (recognizer != null) {
				// The recognizer is cancelled before it is destroyed; each call has its own null
				// check inside one try, so a failing cancel also skips destroy.
				recognizer.cancel();
			}
			
			if (recognizer != null) {
				recognizer.destroy();
			}
		} catch (Exception e) {  // ignore
		}
	}
	
	/**
	 * This flag is static, so all instances share it. onResume starts DelayedShowThread when it is
	 * true and DelayedStartThread otherwise, and the back key clears it.
	 */
	static boolean sNavigating = false;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back ends the prompt, clears the flag and the top activity, stops speech and finishes
		// with no transition. Returning true consumes the key so the default handling does not run
		// as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			onPromptEnd();
			try {
				sNavigating = false;
				
				// This is the counterpart of setTopActivity(this) in onResume.
				theApp.setTopActivity(null);
				
				stopSpeaking2();
				finish();
				
				overridePendingTransition(0, 0);
				
			} catch (Exception e) {  // ignore
			}
			
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public synchronized void onResume() {
		super.onResume();
		
		// The handler and the top activity are registered again on every resume, because onKeyDown
		// clears the top activity when leaving.
		theApp.setUiHandler(handler);
		theApp.setTopActivity(this);
		
		// play prompt
		try {
			playPrompt(0);
		} catch (Exception e) { // ignore exception
		}
		
		try {
			// A new thread is started on every resume, including returns from other screens.
			if (sNavigating)
				new DelayedShowThread(this).start();
			else
				new DelayedStartThread(this).start();
		} catch (Exception e) {  // ignore
		}
	}
}
