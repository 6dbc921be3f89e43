/*
 * Dispatches messages posted by the activity's helper threads and the Bluetooth link: each what
 * code opens another screen, speaks or toasts text, updates shared static MainActivity state, or
 * calls one activity method. After that switch every message passes a second stage that forwards
 * device command codes to theApp.dispatchByMode according to the tone play mode, which the
 * Bluetooth connect case sets from the device name. Several cases post further codes (3 and
 * 101010102 post 20, 1000 starts a thread that posts 2), so one message can lead to others.
 * Exceptions inside the try-wrapped cases are swallowed.
 */
package cn.dorlerio.icarbox;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.dorlerio.icarbox.comm.BtLinkManager;
import cn.dorlerio.icarbox.utils.CityWeather;

	class MainActivityHandler extends Handler {
		
		final MainActivity activity;
		
		MainActivityHandler(MainActivity activity) {
			
			this.activity = activity;
		}
		
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
				case -1:
					activity.finishAllActivities();
				break;
				case 0:
					try {
						// A null obj throws here and is caught, so nothing is shown.
						String toastText = msg.obj.toString();
						if (toastText != null && !toastText.equals("")) {
							Toast.makeText(activity.getApplicationContext(), toastText, Toast.LENGTH_SHORT).show();
							Log.d("MainActivity", toastText);
						}
					} catch (Exception e) {
					}
				break;
				case 1:
					try {
						Intent intent = new Intent(activity, GuideActivity.class);
						activity.startActivity(intent);
						activity.overridePendingTransition(0, 0);
						// The startup flag is set only after startActivity returned without
						// throwing.
						MainActivity.initialized = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				break;
				case 2:
					try {
						if (theApp.getWakeUp()) {
							activity.acquireWakeLock();
						}
					} catch (Exception e) {
					}
				break;
				case 3:
					try {
						Log.d("MainActivity", "MSG_SET_WEATHER");
						// Each step has its own try, so a failure posting 20 still lets
						// refreshWeather run.
						activity.handler.sendEmptyMessage(20);
					} catch (Exception e) {
					}
					try {
						activity.leftMenu.refreshWeather();
					} catch (Exception e) {
					}
				break;
				case 4:
					try {
						Intent intent = new Intent(activity, MoreActivity.class);
						activity.startActivity(intent);
						activity.overridePendingTransition(0, 0);
					} catch (Exception e) {
					}
				break;
				case 5:
					try {
						Intent intent = new Intent(activity, BtSetActivity.class);
						activity.startActivity(intent);
						activity.overridePendingTransition(0, 0);
					} catch (Exception e) {
					}
				break;
				case 6:
					try {
						Intent intent = new Intent(activity, BaiduMapActivity.class);
						activity.startActivity(intent);
						activity.overridePendingTransition(0, 0);
					} catch (Exception e) {
					}
				break;
				case 7:
					try {
						Intent intent = new Intent(activity, SpeechSdkActivity.class);
						activity.startActivity(intent);
						activity.overridePendingTransition(0, 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				break;
				case 8:
					try {
						Intent intent = new Intent(activity, MusicActivity.class);
						activity.startActivity(intent);
						activity.overridePendingTransition(0, 0);
					} catch (Exception e) {
					}
				break;
				case 11:
					try {
						// Advances the pager page cyclically: with 3 pages, mode 2 becomes 3,
						// which reaches count and wraps to 0.
						MainActivity.mode = MainActivity.mode + 1;
						int count = MainActivity.menuPanel.getPages().size();
						if (MainActivity.mode >= count) {
							MainActivity.mode = 0;
						}
						if (MainActivity.pagerIndicator != null) {
							MainActivity.pagerIndicator.setCurrentItem(MainActivity.mode);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				break;
				case 12:
					activity.playPrompt(24);
				break;
				case 13:
					activity.stopTonePlay();
				break;
				case 14:
					// Sleeps 500 ms on this handler's thread before calling the saved hotel number; 15 and 16 do the
					// same.
					try {
						Thread.sleep(500);
						theApp.makeCall(activity, theApp.getHotelItem().getSecond());
					} catch (Exception e) {
					}
				break;
				case 15:
					try {
						Thread.sleep(500);
						theApp.makeCall(activity, theApp.getDininItem().getSecond());
					} catch (Exception e) {
					}
				break;
				case 16:
					try {
						Thread.sleep(500);
						theApp.makeCall(activity, theApp.getAttractionItem().getSecond());
					} catch (Exception e) {
					}
				break;
				case 17:
					activity.preloadData();
				break;
				case 18:
					activity.checkVersion();
				break;
				case 19:
					activity.requestWeather();
				break;
				case 20:
					activity.releaseResources();
				break;
				case 21:
					activity.loginEaseMob();
				break;
				case 22:
					try {
						activity.openChatMain();
					} catch (Exception e) {
					}
				break;
				case 23:
					try {
						String text = (String) msg.obj;
						activity.speak(text);
					} catch (Exception e) {
					}
				break;
				case 24:
					activity.initSynthesizer();
				break;
				case 25:
					activity.startLoadingData();
				break;
				case 27:
					activity.sendUpdate();
				break;
				case 1000:
					try {
						// Starts a thread rather than posting 2 directly, so message 2 arrives
						// about 100 ms later.
						new DelayedHandlerThread(this).start();
					} catch (Exception e) {
					}
				break;
				case 11410:
					try {
						// Payload is "<killed processes>,<released memory>"
						String obj = (String) msg.obj;
						if (obj != null) {
							// The ",+" pattern treats a run of commas as one separator, so
							// "3,,120" still yields two items; any other item count drops the
							// message.
							String[] items = obj.split(",+");
							if (items != null && items.length == 2) {
								String killFormatRaw = activity.getString(R.string.main_kil_pro);
								String relMemFormatRaw = activity.getString(R.string.main_rel_mem);
								String relMemTonFormatRaw = activity.getString(R.string.main_rel_mem_tone);
								String formatKillPro = String.format(killFormatRaw, items[0]);
								String toastText;
								String readout;
								// When the released memory is "0" only the kill count is shown and
								// spoken; otherwise the toast and the spoken readout use different
								// format strings for the memory figure.
								if (items[1].equals("0")) {
									readout = formatKillPro;
									toastText = readout;
								} else {
									String formatRelMem = String.format(relMemFormatRaw, items[1]);
									String formatTone = String.format(relMemTonFormatRaw, items[1]);
									toastText = formatKillPro + "  \r\n" + formatRelMem;
									readout = formatKillPro + ", \r\n" + formatTone;
								}
								activity.speak(readout);
								Toast.makeText(activity.getApplicationContext(), toastText, Toast.LENGTH_SHORT).show();
							}
						}
					} catch (Exception e) {
					}
				break;
				case 12211:
					// The button refreshes for every link state change; only arg1 12203 runs the
					// connected branch.
					activity.updateBluetoothButton();
					switch (msg.arg1) {
						case 12203:
							try {
								theApp.savePreferences();
								
								String btAddress = BtLinkManager.getDeviceAddress();
								String btName = BtLinkManager.getDeviceName();
								
								String addressHint = activity.getString(R.string.bt_spp_address);
								String connectedToHint = activity.getString(R.string.bt_spp_connected_to);
								String promptText = "";
								promptText += connectedToHint + " <" + btName + ">" + "\r\n";
								promptText += addressHint + " <" + btAddress + ">";
								Toast.makeText(activity.getApplicationContext(), promptText, Toast.LENGTH_SHORT).show();
								
								// A name with neither marker leaves the tone play mode unchanged;
								// a name holding both ends at mode 2 because that check runs last.
								String btNameLower = btName.toLowerCase();
								Log.d("MainActivity", "BtName: " + btNameLower);
								
								if (btNameLower.contains("icarbox-one")) {
									theApp.setTonePlayMode(0x01);
								}
								if (btNameLower.contains("icarbox-2s")) {
									theApp.setTonePlayMode(0x02);
								}
								Log.d("MainActivity", "CommandVersion: " + theApp.getTonePlayMode());
								if (!"vVvqCvWQX5XddVqAgNqtjAlN".equals("GdqurGU8Xr4Bi55zAI5vniSy")) {
									activity.sendCommand(5);
								}
							} catch (Exception e) {
							}
						break;
					}
				break;
				case 12212:
					try {
						byte[] readBuf = (byte[]) msg.obj;
						if (readBuf == null) {
							// This break leaves the switch, not only the try, so the command
							// forwarding below still runs.
							break;
						}
						int readLength = msg.arg1;
						// Bounds the copy by both the reported length and the buffer size, e.g.
						// arg1 10 on a 1024-byte buffer copies 10 bytes; a zero or negative length
						// skips all processing.
						int minlen = Math.min(readLength, readBuf.length);
						if (minlen > 0) {
							byte[] copy = new byte[minlen];
							System.arraycopy(readBuf, 0, copy, 0, minlen);
							if (BtLinkManager.getLinkService() != null) {
								BtLinkManager.getLinkService().setDataReceived(true);
							}
							theApp.feedBytes(minlen, copy);

							// Decoded with the platform default charset; only a chunk that is
							// exactly "exit" triggers the spoken exit text and the delayed finish.
							String readText = new String(copy, 0, minlen);
							if (readText.equals("exit")) {
								activity.speak(theApp.getExitText());
								new DelayedExitThread(this).start();
							}
						}
					} catch (Exception e) {
					}
				break;
				case 12215:
					try {
						String promptText = msg.getData().getString("toast");
						if (promptText != null && !promptText.equals("")) {
							String fail = activity.getString(R.string.bt_spp_unable_connect);
							// Shows any other nonempty text from the "toast" bundle key but
							// suppresses the unable-to-connect notice.
							if (!promptText.equals(fail)) {
								Toast.makeText(activity.getApplicationContext(), promptText, Toast.LENGTH_SHORT).show();
							}
						}
					} catch (Exception e) {
					}
				break;
				case 12217:
					BtLinkManager.onConnecting();
				break;
				case 12218:
					BtLinkManager.onDeviceNameChanged();
				break;
				case 101010100:
					try {
						String promptText = activity.getString(R.string.weather_no_network);
						Toast.makeText(activity.getApplicationContext(), promptText, Toast.LENGTH_LONG).show();
					} catch (Exception e) {
					}
				break;
				case 101010102:
					try {
						if (MainActivity.weatherService != null) {
							// The previous result's bitmaps are recycled before the new
							// CityWeather replaces it, and the new object's city name is then
							// overwritten with the one from resolveCityName.
							MainActivity.weatherService.recycleBitmaps();
						}
						MainActivity.weatherService = null;
						MainActivity.weatherService = (CityWeather) msg.obj;
						String cityName = CityWeather.resolveCityName(MainActivity.weatherService);
						MainActivity.weatherService.setCityName(cityName);
						Log.d("MainActivity", MainActivity.weatherService.getCityName() + "," + MainActivity.weatherService.getCityCode() + "," + MainActivity.weatherService.getWeather() + "," + MainActivity.weatherService.getDayImage() + "," + MainActivity.weatherService.getNightImage());
						activity.handler.sendEmptyMessage(20);
						CameraActivity.setWatermarkExtra(MainActivity.weatherService.getWeather());
						// The watermark temperature is the mean of the high and low values, turned
						// into text by appending an empty string.
						CameraActivity.setWatermarkTemp((MainActivity.weatherService.getTempHigh()+MainActivity.weatherService.getTempLow())/2 + "");
					} catch (Exception e) {
					}
				break;
				default:
				break;
			}
			// Forward the command codes supported by the connected box's command version
			if (theApp.getTonePlayMode() == 0) {
				// Command codes have no case in the first switch, so they reach this stage through
				// its default; mode 0 forwards 1051 but not 1031.
				switch (msg.what) {
					case 1021:
					case 1022:
					case 1023:
					case 1024:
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
				}
			}
			
			if (theApp.getTonePlayMode() == 1) {
				// Same list as mode 0 except that 1031 is forwarded and 1051 is not; mode 2
				// forwards no code.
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
				}
			}
			
			if (theApp.getTonePlayMode() == 2) {
				switch (msg.what) {
					default:
					break;
				}
			}
			if (theApp.getTonePlayMode() == 0) {
				switch (msg.what) {
					default:
					break;
				}
			}
			if (theApp.getTonePlayMode() == 1) {
				switch (msg.what) {
					default:
					break;
				}
			}
			if (theApp.getTonePlayMode() == 2) {
				switch (msg.what) {
					default:
					break;
				}
			}

		}
	}
