/*
 * Runs on its looper's thread and maps integer message codes to actions on the music player
 * activity. Codes 0 to 7 close the player, build the list, highlight the current row, drive a
 * progress tick and step the seek position. Codes 1021 to 1024 change track or seek and announce
 * the step through the main activity. The other listed commands go to theApp.dispatchByMode, pause
 * playback and clear isReady, the flag MusicNewPlayerPhoneStateListener uses to resume after a
 * call. Codes 1031, 1051 and 1071 act only through the tone play mode blocks, whose roles differ
 * between modes 0 and 1.
 */
package cn.dorlerio.icarbox;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class MusicNewPlayerHandler extends Handler {
    MusicNewPlayerHandler(MusicNewPlayerActivity activity) {
        this.activity = activity;
    }

    private final MusicNewPlayerActivity activity;

    @Override
    public void handleMessage(Message msg) {
        // Empty catch blocks drop any throw from the activity, and the remaining steps of that
        // case are skipped.
        switch (msg.what) {
            // Close: playback is stopped and theApp's top activity is cleared before finish. The
            // zero resources given to overridePendingTransition suppress the exit animation.
            case 0: {
                try {
                    activity.stop();
                    theApp.setTopActivity((Activity) null);
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                } catch (final Exception ex) {
                }
                break;
            }

            // Posted by MusicNewPlayerLoadThread after loading, whether or not the load succeeded.
            case 2: {
                try {
                    activity.setupMusicList();
                } catch (final Exception ex) {
                }
                break;
            }

            // Marks currentIndex in the list adapter, redraws the rows and scrolls so that row is
            // visible.
            case 3: {
                try {
                    activity.listAdapter.setSelectedIndex(activity.currentIndex);
                    activity.listAdapter.notifyDataSetChanged();
                    activity.musicList.setSelection(activity.currentIndex);
                    Log.d("MusicNewPlayerActivity",
                            String.format("m_adapter.setSelectItem(%d): ", activity.currentIndex));
                } catch (final Exception ex) {
                }
                break;
            }

            // Progress tick: the next delay rounds the value from updateProgress up to its next
            // multiple of 1000, so 4120 gives 880 ms. While isSeeking is true the chain stops
            // until code 4 is sent again.
            case 4: {
                try {
                    final long elapsedTime = activity.updateProgress();
                    if (!activity.isSeeking) {
                        final Message newMessage = obtainMessage(msg.what);
                        sendMessageDelayed(newMessage, 1000 - (elapsedTime % 1000));
                    }
                } catch (final Exception ex) {
                }
                break;
            }

            // Steps forward, then restarts the tick with the same alignment, ignoring isSeeking.
            case 5: {
                try {
                    final long elapsedTime = activity.forward();
                    final Message newMessage = obtainMessage(4);
                    sendMessageDelayed(newMessage, 1000 - (elapsedTime % 1000));
                } catch (final Exception ex) {
                }
                break;
            }

            // Same as code 5, stepping back with seekBackward.
            case 6: {
                try {
                    final long elapsedTime = activity.seekBackward();
                    final Message newMessage = obtainMessage(4);
                    sendMessageDelayed(newMessage, 1000 - (elapsedTime % 1000));
                } catch (final Exception ex) {
                }
                break;
            }

            // Pause runs outside try here, so a throw from it propagates out of handleMessage.
            case 7: {
                activity.pause();
                break;
            }

            // Previous track; the announcement runs only if playPrevious did not throw. The cast
            // expects theApp's main activity to be a MainActivity.
            case 1021: {
                try {
                    activity.playPrevious();
                    ((MainActivity) theApp.getMainActivity()).speak(activity.getString(R.string.music_player_prev));
                } catch (final Exception ex) {

                }
                break;
            }

            // Next track, announced the same way once playNext returns.
            case 1022: {
                try {
                    Log.e("线程next", "线程next");
                    activity.playNext();
                    ((MainActivity) theApp.getMainActivity()).speak(activity.getString(R.string.music_player_next));
                } catch (final Exception ex) {

                }
                break;
            }

            // Rewind is queued as code 6 through the activity's handler, so the seek runs as a
            // later message rather than inside this one.
            case 1023: {
                try {
                    activity.handler.sendEmptyMessage(6);
                    ((MainActivity) theApp.getMainActivity()).speak(activity.getString(R.string.music_player_rewi));
                } catch (final Exception ex) {
                }
                break;
            }

            // Fast forward is queued as code 5 in the same way.
            case 1024: {
                try {
                    activity.handler.sendEmptyMessage(5);
                    ((MainActivity) theApp.getMainActivity()).speak(activity.getString(R.string.music_player_forw));
                } catch (final Exception ex) {
                }
                break;
            }

            // remaining command codes go to the app dispatcher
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

            {
                // Dispatches the code with this activity and pauses playback. Clearing isReady
                // keeps the phone state listener from restarting playback at the next idle call
                // state.
                theApp.dispatchByMode(activity, msg.what);
                activity.pause();
                activity.isReady = false;
                break;

            }

            default:
                break;
        }

        // codes whose meaning depends on the tone play mode
        if (theApp.getTonePlayMode() == 0) {
            // Mode 0: 1031 closes the player, 1051 toggles playback, and 1071 is dispatched like
            // the codes above.
            switch (msg.what) {
                case 1031: {
                    try {
                        activity.stop();
                        theApp.setTopActivity((Activity) null);
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    } catch (final Exception ex) {
                    }
                    break;
                }

                // Plays when there is no media player or it is not playing; otherwise pauses and
                // announces the pause.
                case 1051: {
                    try {
                        if (activity.mediaPlayer == null) {
                            activity.play();
                        } else {
                            if (!activity.mediaPlayer.isPlaying()) {
                                activity.play();
                            } else {
                                activity.pause();
                                ((MainActivity) theApp.getMainActivity()).speak(activity.getString(R.string.music_player_pause));
                            }
                        }
                    } catch (final Exception ex) {
                    }
                    break;
                }

                case 1071: {
                    theApp.dispatchByMode(activity, msg.what);
                    activity.pause();
                    activity.isReady = false;
                    break;
                }
            }
        }

        // Mode 1 swaps the roles: 1031 is dispatched, 1051 closes and 1071 toggles.
        // getTonePlayMode() is read afresh for each test.
        if (theApp.getTonePlayMode() == 1) {
            switch (msg.what) {
                case 1031: {
                    theApp.dispatchByMode(activity, msg.what);
                    activity.pause();
                    activity.isReady = false;
                    break;
                }
                case 1051: {
                    try {
                        activity.stop();
                        theApp.setTopActivity((Activity) null);
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    } catch (final Exception ex) {
                    }
                    break;
                }
                case 1071: {
                    try {
                        if (activity.mediaPlayer == null) {
                            activity.play();
                        } else {
                            if (!activity.mediaPlayer.isPlaying()) {
                                activity.play();
                            } else {
                                activity.pause();
                                ((MainActivity) theApp.getMainActivity()).speak(activity.getString(R.string.music_player_pause));
                            }
                        }
                    } catch (final Exception ex) {
                    }
                    break;
                }

            }
        }
        // Mode 2 matches no code, so only the first switch acts in that mode.
        if (theApp.getTonePlayMode() == 2) switch (msg.what) {

        }
    }
}
