/*
 * Message loop for TravelNewActivity. Message 0 stops speech and closes the screen without
 * animation. Message 1 opens a picker of the three categories and passes the chosen type key to
 * showTravelDialog, and 2 speaks obj. Messages 3, 4 and 5, posted by NewSpeechListener after a
 * prompt, wait 500 ms, dial travelInfo's second slot and show a toast with that number. The listed
 * voice codes from 1021 to 1183 reach theApp.dispatchByMode only when tone play mode is 0 or 1.
 */
package cn.dorlerio.icarbox;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

/**
 * handler 类
 */
class TravelNewHandler extends Handler {
    final TravelNewActivity activity;
    TravelNewHandler(TravelNewActivity activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // 退出
                try {
                    activity.stopSpeaking6();
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                } catch (Exception e) {
                }
                break;
            case 1: // 添加：先选类别，再打开添加表单
                try {
                    // The types and titles arrays share the same index order, so the tapped row
                    // index maps to its key; for example, tapping the second row passes "Dinin".
                    final String[] types = {"Hotel", "Dinin", "Attra"};
                    // The titles come from string resources while the keys stay fixed, because the
                    // add and delete listeners compare against exactly these key strings.
                    String[] titles = {activity.getString(R.string.travel_hotel),
                            activity.getString(R.string.travel_dinin), activity.getString(R.string.travel_attra)};
                    // The picker is built on the activity itself; if building or showing it
                    // throws, the exception is caught and no picker appears.
                    new AlertDialog.Builder(activity).setItems(titles, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            activity.showTravelDialog(activity, types[which]);
                        }
                    }).show();
                } catch (Exception e) {
                }
                break;
            case 2: // 取出发送的信息
                try {
                    // A non-String obj throws on the cast and is caught, so nothing is spoken.
                    String tone = (String) msg.obj;
                    activity.speak(tone);
                } catch (Exception e) {
                }
                break;
            case 3: // 发送拨打服务电话消息
                Log.e("TAG", "1");
                try {
                    // The sleep blocks this handler's thread for 500 ms. If travelInfo is null,
                    // the resulting exception is caught, and neither the dial nor the toast
                    // happens.
                    Thread.sleep(500);
                    theApp.makeCall(activity,
                            activity.travelInfo.getSecond());
                    // The toast appears only after makeCall returns and shows the same number that
                    // was dialed.
                    Toast.makeText(activity,
                            "你要拨打"+activity.travelInfo.getSecond()+"号码", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
                break;

            // Same steps as case 3; only the log tag differs, which shows in the log which
            // category led to the call.
            case 4: // 发送拨打服务电话消息
                Log.e("TAG", "2");

                try {
                    Thread.sleep(500);
                    theApp.makeCall(activity, activity.travelInfo.getSecond());
                    Toast.makeText(activity, "你要拨打"+activity.travelInfo.getSecond()+"号码", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
                break;
            // Same steps again, used for the third play category.
            case 5: // 发送拨打服务电话消息
                Log.e("TAG", "3");

                try {
                    Thread.sleep(500);
                    theApp.makeCall(activity, activity.travelInfo.getSecond());
                    Toast.makeText(activity, "你要拨打"+activity.travelInfo.getSecond()+"号码", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }

        // Codes 0 to 5 handled above are not in this list, so no message is acted on twice.
        if (theApp.getTonePlayMode() == 0
                || theApp.getTonePlayMode() == 1) {

            switch (msg.what) {

                case 1021:
                case 1022:
                case 1023:
                case 1024:
                case 1031:
                case 1032:
                case 1033:
                case 1041:
                case 1042:
                case 1043:
                case 1051:
                case 1052:
                case 1053:
                case 1071:
                case 1072:
                case 1073:
                case 1091:
                case 1092:
                case 1093:
                case 1101:
                case 1102:
                case 1103:
                case 1121:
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
                default:
                    break;
            }
        }
        theApp.getTonePlayMode();
    }
}
