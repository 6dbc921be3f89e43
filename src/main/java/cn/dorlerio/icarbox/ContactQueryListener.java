package cn.dorlerio.icarbox;

import com.iflytek.cloud.util.ContactManager.ContactListener;

/**
 * Receives the contact names and uploads them to the recognizer's lexicon, so spoken names are
 * recognised.
 */
class ContactQueryListener implements ContactListener {
	final SpeechSdkActivity activity;
	
	ContactQueryListener(SpeechSdkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onContactQueryFinish(String contactInfos, boolean changeFlag) {
		try {
			activity.recognizer.setParameter("text_encoding", "utf-8");
			activity.recognizer.updateLexicon("contact", contactInfos, activity.lexiconListener);
		} catch (Exception e) {
		}
	}
}
