package cn.dorlerio.icarbox;

import com.iflytek.cloud.InitListener;

/**
 * Init callback of the understander: the result code is logged.
 */
class InitCallback implements InitListener {
	final SpeechSdkActivity activity;
	
	InitCallback(SpeechSdkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onInit(int code) {
		activity.showTextOnUiThread("SpeechUnderstander init() code = " + code);
	}
}
