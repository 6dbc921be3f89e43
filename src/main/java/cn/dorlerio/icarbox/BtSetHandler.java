/*
 * Main-thread message handler for the Bluetooth settings screen. A first switch handles control
 * messages: 0 closes the screen, 1 refreshes settings, 3 calls connectNext, 12211 reports link
 * state changes, 12212 carries received bytes and 12215 shows toasts. After that switch, command
 * codes 1021 to 1183 go to theApp.dispatchByMode, but only in tone-play modes 0 and 1; mode 2
 * dispatches nothing. The connected branch sets the mode from the device name, so each connection
 * changes how later commands are routed.
 */
package cn.dorlerio.icarbox;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.dorlerio.icarbox.comm.BtLinkManager;

class BtSetHandler extends Handler {

    final BtSetActivity activity;

    BtSetHandler(BtSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                try {
                    // Setting exiting ends BtAutoConnectThread's loop at its next loop test.
                    activity.exiting = true;
                    theApp.savePreferences();
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                    // The link manager's handler goes back to MainActivity, so link events still
                    // have a receiver after this screen closes. An exception here is swallowed
                    // after the earlier steps have run.
                    BtLinkManager.getInstance().setHandler(MainActivity.getHandler());
                } catch (Exception e) {
                }
                break;
            case 1:
                activity.refreshSettings();
                break;
            case 3:
                activity.connectNext();
                break;
            case 12211:
                // The connection state is refreshed before arg1 is read, for every arg1 value,
                // including values not listed below.
                activity.updateConnectionState();
                switch (msg.arg1) {
                    // connecting
                    case 12202:
                        try {
                            activity.connecting = true;
                            activity.connectedText.setText("");
                            activity.connectedText.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        break;
                    // connected
                    case 12203:
                        try {
                            activity.connecting = false;
                            // connectLocked stops BtAutoConnectThread from sending further
                            // attempts and ends its loop.
                            activity.connectLocked = true;
                            theApp.savePreferences();

                            String btAddr = BtLinkManager.getDeviceAddress();
                            String btName = BtLinkManager.getDeviceName();
                            String btAddress = activity.getString(R.string.bt_spp_address);
                            String btConnected = activity.getString(R.string.bt_spp_connected_to);

                            String info = "";
                            // The toast has two lines: the connected-to text with the name in
                            // angle brackets, then the address text with the address in angle
                            // brackets.
                            info += btConnected + " <" + btName + ">\r\n";
                            info += btAddress + " <" + btAddr + ">";

                            Toast.makeText(activity.getApplicationContext(),
                                    info, Toast.LENGTH_SHORT).show();
                            //添加切换不同模式设备
                            String BtName = btName.toLowerCase();
                            Log.d("BtSetActivity", "BtName: " + BtName);
                            // The name is lowercased first, so "iCarBox-2S" also gives mode 2.
                            // Both checks run, and a name matching neither keeps the previous
                            // mode. A null name throws at toLowerCase, and the catch then skips
                            // the rest, including setState(5).
                            if (BtName.contains("icarbox-one")) {
                                theApp.setTonePlayMode(1);
                            }
                            if (BtName.contains("icarbox-2s")) {
                                theApp.setTonePlayMode(2);
                            }
                            Log.d("BtSetActivity", "CommandVersion: " + theApp.getTonePlayMode());

                            activity.connectedText.setText(info);
                            activity.connectedText.setVisibility(View.VISIBLE);

                            activity.setState(5);
                        } catch (Exception e) {
                        }
                        break;
                    // disconnected or link failed
                    case 12200:
                    case 12201:
                        try {
                            activity.connecting = false;
                            // Both flags are cleared and the connect button and disconnected text
                            // return, for both 12200 and 12201.
                            activity.connectLocked = false;
                            activity.connectedText.setText("");
                            activity.connectedText.setVisibility(View.GONE);
                            activity.connectButton.setVisibility(View.VISIBLE);
                            activity.connectedLayout.setVisibility(View.GONE);
                            activity.disconnectedText.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                        }
                        break;
                }
                break;
            case 12212:
                try {
                    byte[] readBuff = (byte[]) msg.obj;
                    if (readBuff != null) {
                        // The count in arg1 is capped at the buffer length. With a 1024-byte
                        // buffer, arg1 = 10 copies 10 bytes and arg1 = 2000 copies 1024. An arg1
                        // of 0 or less returns without feeding anything.
                        int receivedNum = Math.min(msg.arg1, readBuff.length);
                        if (receivedNum > 0) {
                            byte[] buff = new byte[receivedNum];
                            System.arraycopy(readBuff, 0, buff, 0, buff.length);
                            if (BtLinkManager.getInstance() != null) {
                                // setTiming(true) is called on every non-empty read, before the
                                // bytes reach theApp.feedBytes.
                                BtLinkManager.getInstance().setTiming(true);
                            }

                            theApp.feedBytes(buff.length, buff);

                            // The bytes are decoded with the platform default charset. Only a read
                            // that is exactly "exit" closes all activities; the same text arriving
                            // with extra bytes or split across reads does not.
                            String text = new String(buff, 0, receivedNum);
                            if (text.equals("exit")) {
                                ((MainActivity) theApp.getMainActivity()).finishAllActivities();
                            }
                            break;
                        }
                    }
                    return;
                } catch (Exception e) {
                }
                break;
            case 12215:
                try {
                    activity.connectedText.setText("");
                    activity.connectedText.setVisibility(View.GONE);
                    // The toast text comes in the message Bundle under "toast". Null or empty text
                    // shows nothing, but the connected text is cleared either way.
                    String toast = msg.getData().getString("toast");
                    if (toast != null && !toast.equals("")) {
                        Toast.makeText(activity.getApplicationContext(),
                                toast, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    return;
                } catch (Exception e) {
                }
                break;
        }

        // command version 0
        if (theApp.getTonePlayMode() == 0) {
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
                    // In mode 0, after code 1031 is dispatched, link events go back to
                    // MainActivity's handler. Other codes leave the link manager's handler
                    // unchanged.
                    if (msg.what == 1031) {
                        BtLinkManager.getInstance().setHandler(MainActivity.getHandler());
                    }
                    break;
            }
        }
        // command version 1 (icarbox-one)
        if (theApp.getTonePlayMode() == 1) {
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
                    // Mode 1 dispatches the same codes, but returns the link to MainActivity on
                    // 1051 instead of 1031.
                    if (msg.what == 1051) {
                        BtLinkManager.getInstance().setHandler(MainActivity.getHandler());
                    }
                    break;
            }
        }
        if (theApp.getTonePlayMode() == 2) {
        }
    }
}
