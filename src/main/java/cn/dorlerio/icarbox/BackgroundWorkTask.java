/*
 * Loads the activity's city ids on an AsyncTask worker thread. doInBackground and onPostExecute
 * only delegate to doWork and postResult, and nothing extra happens on the UI thread once loading
 * ends.
 */
package cn.dorlerio.icarbox;

import android.os.AsyncTask;

class BackgroundWorkTask extends AsyncTask<Void, Void, Void> {
	final SpeechSdkActivity activity;
	
	
	
	BackgroundWorkTask(SpeechSdkActivity activity) {
		super();
		this.activity = activity;
	}
	
	protected Void doWork(Void ... voids) {
		this.activity.loadCityIds();
		
		return null;
	}
	
	protected void postResult(Void result) {
		super.onPostExecute(result);
	}
	
	@Override
	protected Void doInBackground(Void... voids) {
		return this.doWork(voids);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		this.postResult(result);
	}
}
