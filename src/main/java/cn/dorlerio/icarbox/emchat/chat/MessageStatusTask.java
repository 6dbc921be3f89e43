/*
 * Refreshes a message row's progress bar and status icon from the message's send status. Because
 * it changes views, it has to run on the UI thread. On success it hides both widgets; on failure
 * it hides the progress bar, shows the status icon and toasts a failure message. Any other status
 * changes nothing beyond the video icon.
 */
package cn.dorlerio.icarbox.emchat.chat;

import android.view.View;
import android.widget.Toast;

import cn.dorlerio.icarbox.R;

import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;

//更新消息的发送状态的task
class MessageStatusTask implements Runnable {
    final ChatMessageAdapter owner;
    private final EMMessage message;
    private final MessageViewHolder holder;

    MessageStatusTask( final ChatMessageAdapter adapter, EMMessage msg, MessageViewHolder holder){
        owner = adapter;
        message = msg;
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            // For video messages the video icon is hidden whatever the status.
            if (message.getType() == EMMessage.Type.VIDEO) {
                holder.videoIcon.setVisibility(View.GONE);
            }
            if(message.status == EMMessage.Status.SUCCESS){
                // File rows use INVISIBLE, which keeps their layout space, while other types use
                // GONE, which removes it.
                if(message.getType() == Type.FILE){
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    holder.statusIcon.setVisibility(View.INVISIBLE);
                }else{
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.GONE);
                }

            }else if(message.status == EMMessage.Status.FAIL){
                if(message.getType() == Type.FILE){
                    holder.progressBar.setVisibility(View.INVISIBLE);
                }else{
                    holder.progressBar.setVisibility(View.GONE);
                }
                holder.statusIcon.setVisibility(View.VISIBLE);
                // The toast text joins the send-failure and connection-failure strings.
                Toast.makeText(owner.context, owner.context.getString(R.string.emchat_send_fail)+owner.context.getString(R.string.emchat_connect_failuer_toast), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
