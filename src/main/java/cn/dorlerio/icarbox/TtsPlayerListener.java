/*
 * The navigator calls this adapter for speech output; every instruction goes to
 * BaiduNaviActivity.speak, whatever its type.
 */
package cn.dorlerio.icarbox;

import com.baidu.navisdk.comapi.tts.IBNTTSPlayerListener;

/**
 * The navigator's spoken instructions go to the app's synthesizer.
 */
class TtsPlayerListener implements IBNTTSPlayerListener {

	private final BaiduNaviActivity activity;

	TtsPlayerListener(BaiduNaviActivity activity) {
		this.activity = activity;
	}

	@Override
	public int playTTSText(String text, int type) {
		activity.speak(text);
		// 1 is returned for every text, without checking what speak did.
		return 1;
	}

	@Override
	public void phoneCalling() {
	}

	@Override
	public void phoneHangUp() {
	}

	@Override
	public int getTTSState() {
		return 0;
	}
}
