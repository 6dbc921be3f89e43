/*
 * Receives navigation key verification results, but both handlers are empty, so neither outcome
 * changes any state.
 */
package cn.dorlerio.icarbox;

import com.baidu.navisdk.util.verify.BNKeyVerifyListener;

class KeyVerifyListener implements BNKeyVerifyListener{
	final MainActivity activity;
	KeyVerifyListener(MainActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onVerifyFailed(int arg0, String arg1) {
	}
	@Override
	public void onVerifySucc() {
	}
}
