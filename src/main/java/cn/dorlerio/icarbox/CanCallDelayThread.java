package cn.dorlerio.icarbox;

import android.util.Log;

class CanCallDelayThread extends Thread {

    @Override
    public void run() {
        try {
            // An interrupt during the 6 s wait skips setting canCall.
            Thread.sleep(6000);
            theApp.canCall = true;
            Log.d("theApp", "CanCall: " + theApp.canCall);
        } catch (Exception e) {
        }
    }
}
