/*
 * Shows the user agreement page in a title-less window with an action bar and a WebView. The page
 * is a bundled HTML asset: Chinese when the device language is "zh", English otherwise, with
 * JavaScript enabled. The action bar's home and extra actions are built with codes 0 and 1 on the
 * activity's handler. The back key closes the page with no exit animation. Each setup step has its
 * own try block, so a failure in one still lets the later steps run.
 */
package cn.dorlerio.icarbox;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Toast;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.widget.ActionBarEx;
import cn.dorlerio.icarbox.widget.IntentAction;

import java.util.Locale;

public class AgreementActivity extends StackActivity {
	
	private Handler handler = new AgreementActivityHandler(this);

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// requestWindowFeature must run before setContentView, or Android throws; the empty
			// catch then leaves the activity without its layout.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_agreement);
		} catch (Exception e) {
		}

		try {
			ActionBarEx actionBar = (ActionBarEx) this.findViewById(R.id.actionBar);
			actionBar.setTitle(R.string.more_agreement);
			actionBar.setHomeAction(new IntentAction(handler, 0, R.drawable.btn_back));
			actionBar.addAction(new IntentAction(handler, 1, R.drawable.btn_empty));
		} catch (Exception e) {
		}

		try {
			WebView web = (WebView) this.findViewById(R.id.webAgreement);
			if (web == null) {
				System.out.println("Could not load webHelp");
				Toast.makeText(this, "Could not load webHelp", Toast.LENGTH_SHORT).show();
			} else {
				String url = "file:///android_asset/agreement_";
				String lang = Locale.getDefault().getLanguage();
				// Only the language code is compared: "zh" gives agreement_zh.html, any other code
				// such as "fr" gives agreement_en.html.
				if (lang.equals("zh")) {
					url += (lang + ".html");
				} else {
					url += "en.html";
				}
				web.getSettings().setJavaScriptEnabled(true);
				web.loadUrl(url);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				finish();
				// Runs right after finish() so that the closing screen gets no transition
				// animation.
				overridePendingTransition(0, 0);
			} catch (Exception e) {
			}
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public synchronized void onResume() {
		super.onResume();
		// Re-registers this page's handler on every resume, so the app's UI messages go here while
		// the page is in front.
		theApp.setUiHandler(handler);
	}

}
