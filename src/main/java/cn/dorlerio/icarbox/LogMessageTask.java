/*
 * A Runnable that writes one fixed message to the debug log under the BmDestActivity tag when it
 * runs.
 */
package cn.dorlerio.icarbox;

import android.util.Log;

class LogMessageTask implements Runnable {
    final BmDestActivity activity;
    private final String message;

    LogMessageTask(BmDestActivity activity, String message){

        this.activity = activity;
        this.message  = message;
    }

    @Override
    public void run() {
        Log.d("BmDestActivity", message);
    }
}
