/*
 * Runs on the UI thread after a failed friend request: it closes the shared progress dialog and
 * shows a long toast whose text depends on the error.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.widget.Toast;

class AddErrorRunnable implements Runnable{
    final AddContactTask2 task;
    private final Exception error;
    AddErrorRunnable(AddContactTask2 task, Exception error){
        this.task = task;
        this.error = error;
    }
    @Override
    public void run() {
        try {
            task.sendListener.activity.progressDialog.dismiss();
            String str;
            // Only an exception whose message is exactly "connection is not connected" gets the
            // network-error text; any other message, or no message, gets the generic failure text.
            if ("connection is not connected".equals(error.getMessage())) {
                str = "网络异常，稍后再试";
            }else{
                str = "请求添加好友失败";
            }
            Toast.makeText(task.sendListener.activity.getApplicationContext(), str, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
