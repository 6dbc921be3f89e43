/*
 * Opens the full-size image viewer for a chat image. If the local file exists it passes a file
 * URI; otherwise it passes the image body's secret and the remote path. For a received, not yet
 * acknowledged, non-group message it also sends a read acknowledgement and marks it acked before
 * starting the viewer from the adapter's context.
 */
package cn.dorlerio.icarbox.emchat.chat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.dorlerio.icarbox.emchat.activity.EMChat_ShowBigImage;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.ImageMessageBody;

import java.io.File;

/**
 * 图片的点击事件
 */
class ImageClickListener implements View.OnClickListener{
    /**
     * Supplies the context used to build and start the viewer intent.
     */
    final ChatMessageAdapter owner;
    private final String localPath;
    private final EMMessage message;
    private final String remotePath;

    ImageClickListener(final ChatMessageAdapter adapter, String localPath,
			EMMessage message,
			String remotePath){
        owner = adapter;
        this.localPath = localPath;
        this.message = message;
        this.remotePath = remotePath;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, EMChat_ShowBigImage.class);
        File file = new File(localPath);
        // The choice of extras depends only on whether the local file exists when clicked.
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            intent.putExtra("uri", uri);
        } else {
            // The local full size pic does not exist yet.
            intent.putExtra("secret", ((ImageMessageBody)message.getBody()).getSecret());
            intent.putExtra("remotepath", remotePath);
        }
        // Group chats are never acknowledged here; isAcked is set only after ackMessageRead
        // returns, so a failed ack leaves it false and a later click tries again.
        if (message != null && message.direct == EMMessage.Direct.RECEIVE && !message.isAcked
                && message.getChatType() != ChatType.GroupChat) {
            try {
                EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                message.isAcked = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        owner.context.startActivity(intent);

    }

}
