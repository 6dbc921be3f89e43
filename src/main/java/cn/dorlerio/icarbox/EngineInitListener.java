/*
 * Sets the activity's navEngineReady flag when the navigation engine starts up; the start and
 * failure callbacks leave it untouched.
 */
package cn.dorlerio.icarbox;

import com.baidu.navisdk.BNaviEngineManager;

class EngineInitListener implements BNaviEngineManager.NaviEngineInitListener {
	final MainActivity activity;
	EngineInitListener(MainActivity activity) {
		super();
		this.activity = activity;
	}
	public void engineInitSuccess() {
		//以这个标志来识别引擎是否初始化成功
		activity.navEngineReady = true;
	}

	public void engineInitStart() {
	}

	public void engineInitFail() {
	}
}
