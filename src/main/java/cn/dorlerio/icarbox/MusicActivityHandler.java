package cn.dorlerio.icarbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;

/**
 * Handles all Message objects from all runnables/threads on behalf of the
 * containing activity.
 * 
 * @see android.os.Handler
 */
class MusicActivityHandler extends android.os.Handler {

  // Reference to the owning MusicActivity
  final MusicActivity activity;

  MusicActivityHandler(MusicActivity activity) {
    super();
    this.activity = activity;
  }

  /**
   * Handles the message codes shared by all device types first, then the
   * codes whose meaning depends on the device type.
   * 
   * @param msg
   *          The message to handle.
   */
  @Override
  public void handleMessage(Message msg) {
    // Handle messages shared across all device types first
    switch (msg.what) {

    // Closes this screen with no transition animation, clearing the current-activity slot first.
    // Code 1031 on device type 0 and code 1051 on device type 1 run the same steps.
    case 1:
      try {
        theApp.setTopActivity((Activity) null);
        activity.stopSpeaking4();
        activity.finish();
        activity.overridePendingTransition(0, 0);
      } catch (Exception e) {
      }
      break;

    // Stops speech, then opens MusicNewPlayerActivity on top of this screen with no animation.
    case 2:
      try {
        activity.stopSpeaking4();
        Intent intent_GPS = new Intent(activity, MusicNewPlayerActivity.class);
        activity.startActivity(intent_GPS);
        activity.overridePendingTransition(0, 0);
      } catch (Exception e) {
      }
      break;

    case 5:
      try {
        activity.showError(msg.arg1);
      } catch (Exception e) {
      }
      break;

    // obj is "singer label#song label" from TrackInfoRunnable. The shown text keeps the '#'. Only
    // the first '#' is removed for speech, so "A#B" is spoken as "AB" followed by the download
    // prompt.
    case 6:
      try {
        String text = (String) msg.obj;
        // Text without the "#" separating singer and song
        String joinedText = text.indexOf("#") != -1
            ? text.substring(0, text.indexOf("#"))
                + text.substring(text.indexOf("#") + 1, text.length())
            : text;
        activity.appendMessage(text);
        String speech = joinedText + activity.getString(R.string.music_comma)
            + activity.getString(R.string.music_down_download);
        activity.speak(speech);
        activity.appendMessage(activity.getString(R.string.music_down_download));
      } catch (Exception e) {
      }
      break;

    case 7:
      activity.updateWave();
      break;

    // Sleeps 500 ms on this handler's thread before hiding the wait layout, so every later message
    // waits as well.
    case 8:
      try {
        Thread.sleep(500);
        activity.micWaitLayout.setVisibility(View.INVISIBLE);
      } catch (Exception e) {
      }
      break;

    case 9:
      activity.showStatus(msg.arg1);
      break;

    case 10:
      try {
        String text = (String) msg.obj;
        activity.speak(text);
      } catch (Exception e) {
      }
      break;

    // Codes 13 to 15 come from SpeechSynthesisListener after speech ends. Each one calls the saved hotel,
    // restaurant or attraction number after 500 ms.
    case 13:
      try {
        Thread.sleep(500);
        theApp.makeCall(activity, theApp.getHotelItem().getSecond());
      } catch (Exception e) {
      }
      break;

    case 14:
      try {
        Thread.sleep(500);
        theApp.makeCall(activity, theApp.getDininItem().getSecond());
      } catch (Exception e) {
      }
      break;

    case 15:
      try {
        Thread.sleep(500);
        theApp.makeCall(activity, theApp.getAttractionItem().getSecond());
      } catch (Exception e) {
      }
      break;

    // DownloadThread sends this after a successful download. Clearing stopping, singer and song
    // makes the next play press start recording again.
    case 16:
      try {
        activity.stopping = false;
        activity.singer = "";
        activity.song = "";
        String text = activity.getString(R.string.music_download_ok);
        activity.appendMessage(text);
        activity.speak(text);
      } catch (Exception e) {
      }
      break;

    // Codes passed on to the application unchanged
    case 1021:
    case 1023:
    case 1024:
    case 1032:
    case 1033:
    case 1041:
    case 1042:
    case 1043:
    case 1052:
    case 1053:
    case 1072:
    case 1073:
    case 1091:
    case 1092:
    case 1093:
    case 1101:
    case 1102:
    case 1103:
    case 1122:
    case 1123:
    case 1131:
    case 1132:
    case 1133:
    case 1141:
    case 1142:
    case 1143:
    case 1151:
    case 1152:
    case 1153:
    case 1161:
    case 1162:
    case 1163:
    case 1171:
    case 1172:
    case 1173:
    case 1181:
    case 1182:
    case 1183:
      theApp.dispatchByMode(activity, msg.what);
      break;

    case 1121:
      activity.toggleRecording();
      break;

    default:
      break;
    }

    // Handle messages specific to device type 0
    if (theApp.getTonePlayMode() == 0) {
      // No code below appears in the shared switch, so each message is acted on at most once. On
      // device types other than 0 and 1, codes 1022, 1031, 1051 and 1071 do nothing.
      switch (msg.what) {
      case 1022:
        theApp.dispatchByMode(activity, msg.what);
        break;

      case 1031:
        try {
          theApp.setTopActivity((Activity) null);
          activity.stopSpeaking4();
          activity.finish();
          activity.overridePendingTransition(0, 0);
        } catch (Exception e) {
        }
        break;

      // Follows the same rule as PlayButtonClickListener. It records until a track is recognized,
      // then downloads only when both singer and song are non-empty.
      case 1051:
        try {
          if (!activity.stopping) {
            activity.toggleRecording();
          } else {
            if (activity.singer != null && activity.singer.length() > 0
                && activity.song != null && activity.song.length() > 0)
              activity.searchAndDownload();
          }
        } catch (Exception e) {
        }
        break;

      case 1071:
        theApp.dispatchByMode(activity, msg.what);
        break;

      default:
        break;
      }
    }

    // Handle messages specific to device type 1
    if (theApp.getTonePlayMode() == 1) {
      switch (msg.what) {
      // On device type 1 this code can only download, never start recording. Recording is on 1071
      // instead.
      case 1022:
        try {
          if (activity.stopping) {
            if (activity.singer != null && activity.singer.length() > 0
                && activity.song != null && activity.song.length() > 0)
              activity.searchAndDownload();
          }
        } catch (Exception e) {
        }
        break;

      case 1031:
        theApp.dispatchByMode(activity, msg.what);
        break;

      case 1051:
        try {
          theApp.setTopActivity((Activity) null);
          activity.stopSpeaking4();
          activity.finish();
          activity.overridePendingTransition(0, 0);
        } catch (Exception e) {
        }
        break;

      case 1071:
        try {
          activity.toggleRecording();
        } catch (Exception e) {
        }
        break;

      default:
        break;
      }
    }

    // Device type 2 has no specific messages
    if (theApp.getTonePlayMode() == 2) {
      switch (msg.what) {
      default:
        break;
      }
    }

  } // end handleMessage

}
