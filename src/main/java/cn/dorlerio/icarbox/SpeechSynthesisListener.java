/*
 * Receives text-to-speech callbacks for the music screen. Progress and state changes are only
 * logged. When speaking ends, each of the three navigation flags in theApp that is set is cleared
 * and turned into handler message 13, 14 or 15, which dials the matching stored number.
 */
package cn.dorlerio.icarbox;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

/**
 * Logs text-to-speech progress and, when speaking completes, posts the
 * pending follow-up messages.
 * 
 * @see com.iflytek.cloud.SynthesizerListener
 */
class SpeechSynthesisListener implements SynthesizerListener {

  // Reference to the owning MusicActivity
  final MusicActivity activity;

  SpeechSynthesisListener(MusicActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onBufferProgress(int percent, int beginPos, int endPos,
      String info) {
    Log.d("MusicActivity", "onBufferProgress: " + percent);
  }

  @Override
  public void onCompleted(SpeechError error) {
    // An error is only logged; the flags below are still checked, so a pending call goes ahead
    // even after failed speech.
    if (error != null) {
      try {
        Log.d("MusicActivity", "onCompleted code = " + error.getErrorCode());
      } catch (Exception e) {
      }
    }
    try {
      // Each flag is cleared before its message is sent, so one completion sends at most one
      // message per flag and all three can fire together.
      if (theApp.getNavFlagV()) {
        theApp.setNavFlagV(false);
        activity.handler.sendEmptyMessage(13);
      }
      if (theApp.getNavFlagW()) {
        theApp.setNavFlagW(false);
        activity.handler.sendEmptyMessage(14);
      }
      if (theApp.getNavFlagX()) {
        theApp.setNavFlagX(false);
        activity.handler.sendEmptyMessage(15);
      }
    } catch (Exception e) {
    }
  }

  /**
   * Events are ignored; only completion triggers follow-up work.
   */
  @Override
  public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
  }

  @Override
  public void onSpeakBegin() {
    Log.d("MusicActivity", "onSpeakBegin");
  }

  @Override
  public void onSpeakPaused() {
    Log.d("MusicActivity", "onSpeakPaused.");
  }

  @Override
  public void onSpeakProgress(int percent, int beginPos, int endPos) {
    Log.d("MusicActivity", "onSpeakProgress: " + percent);
  }

  @Override
  public void onSpeakResumed() {
    Log.d("MusicActivity", "onSpeakResumed.");
  }

}
