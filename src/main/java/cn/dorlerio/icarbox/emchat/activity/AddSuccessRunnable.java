/*
 * Runs on the UI thread after a friend request was sent: it closes the progress dialog opened by
 * SendRequestListener and tells the user that the request awaits the other side's approval.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.widget.Toast;

class AddSuccessRunnable implements Runnable{
    final AddContactTask2 task;
    AddSuccessRunnable(AddContactTask2 task){
        this.task = task;
    }
    @Override
    public void run() {
        try {
            task.sendListener.activity.progressDialog.dismiss();
            Toast.makeText(task.sendListener.activity.getApplicationContext(), "发送请求成功,等待对方验证", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
