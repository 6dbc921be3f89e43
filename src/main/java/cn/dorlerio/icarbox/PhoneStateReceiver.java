/*
 * Speaks the incoming number through the main activity and shows it in a short toast when a call
 * rings with a non-empty number and phone broadcast is on in theApp. Other call states are
 * ignored.
 */
package cn.dorlerio.icarbox;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

/**
 *  来电播报
 *
 */
class PhoneStateReceiver extends PhoneStateListener {
	private final String tag = "PhoneListener";
	final MainActivity activity;
	PhoneStateReceiver(MainActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {

		case TelephonyManager.CALL_STATE_RINGING:
			try{
				if (incomingNumber != null && !incomingNumber.equals("")) {
					Log.d(tag, incomingNumber);
					if(theApp.getPhoneBroadcast()){
						activity.speak(incomingNumber);
						Toast.makeText(activity.getApplicationContext(), incomingNumber, Toast.LENGTH_SHORT).show();
					}
				}
			}catch(Exception e){
			}
			break;
		}
	}
}
