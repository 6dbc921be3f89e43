/*
 * Plays the received voice messages of one conversation and marks each as read. Audio goes to the
 * music stream when BtLinkManager reports a connection, otherwise to the speaker or the earpiece.
 * playUnread collects the unacknowledged received voice clips and plays them one after another,
 * sleeping for each clip's length. PlaybackCompletionListener releases the player when a clip
 * ends. The static playing flag, current player and playingMessage are shared by all instances, so
 * one conversation's playUnread can stop playback started by another.
 */
package cn.dorlerio.icarbox.emchat.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.easemob.chat.EMChatDB;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.comm.BtLinkManager;
import cn.dorlerio.icarbox.emchat.chat.ChatMessageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VoicePlayer {

    private Activity activity;
    private String username;
    ChatMessageAdapter adapter;
    private EMMessage.ChatType chatType;
    private VoiceMessageBody voiceBody;

    /**
     * Rebuilt at the start of every playUnread call.
     */
    private List<EMMessage> unreadMessages = new ArrayList<EMMessage>();
    MediaPlayer mediaPlayer = null;
    /**
     * Static so any instance can see and stop whichever player is running.
     */
    public static boolean playing = false;
    public static VoicePlayer current = null;

    public VoicePlayer(Activity activity, ChatMessageAdapter adapter,
                       String username) {
        this.username = username;
        this.activity = activity;
        this.adapter = adapter;
    }

    /**
     * Stops and releases the player if there is one, without nulling the field, and always
     * restores normal audio mode.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();

        }
        playing = false;
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE))
                .setMode(AudioManager.MODE_NORMAL);
    }

    /**
     * Does nothing when the file is missing. Otherwise it chooses routing: with a connected link
     * it uses the music stream with the speaker off, and without one the SDK speaker option picks
     * the ring stream on speaker or the voice call stream in call mode.
     */
    public void play(String voiceFile, EMMessage message) {
        File file = new File(voiceFile);
        if (file.exists()) {

            AudioManager audioManager = (AudioManager) activity
                    .getSystemService(Context.AUDIO_SERVICE);
            mediaPlayer = new MediaPlayer();
            if (BtLinkManager.isConnected()) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(false);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            } else {

                if (EMChatManager.getInstance().getChatOptions().getUseSpeaker()) {
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    audioManager.setSpeakerphoneOn(true);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                } else {
                    audioManager.setSpeakerphoneOn(false);// 关闭扬声器
                    // 把声音设定成Earpiece（听筒）出来，设定为正在通话中
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                }
            }
            try {
                mediaPlayer.setDataSource(voiceFile);
                // prepare is synchronous, so the clip is ready before start. Any failure here
                // releases and drops the player without marking the message.
                mediaPlayer.prepare();
                // play completion listener
                mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
                playing = true;
                current = this;
                playingMessage = message;
                mediaPlayer.start();

                // Read marking happens only after playback has started. If any step throws, the
                // in-memory acked flag is set back to false.
                try {
                    message.isAcked = true;
                    EMChatDB.getInstance().updateMessageAck(message.getMsgId(), true);
                    adapter.refresh();
                    // chatType comes from the field playUnread sets per message; read receipts are
                    // sent only for chats that are not group chats.
                    if (chatType != EMMessage.ChatType.GroupChat) {
                        EMChatManager.getInstance().ackMessageRead(message.getFrom(),
                                message.getMsgId());
                    }
                } catch (Exception e) {
                    message.isAcked = false;
                }
            } catch (Exception e) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    public void playUnread() {
        unreadMessages.clear();
        EMConversation conversation = EMChatManager.getInstance().getConversation(
                username);
        // Only received voice messages not yet acked are queued, in conversation order.
        if (conversation.getMsgCount() > 0) {
            for (EMMessage message : conversation.getAllMessages()) {
                if (!message.isAcked && message.getType() == EMMessage.Type.VOICE
                        && message.direct == EMMessage.Direct.RECEIVE) {
                    unreadMessages.add(message);
                }

            }
        }

        // A call during playback first stops the current player; when it was playing a message of
        // this conversation (already acked, so no longer in unreadMessages), that is all it does.
        if (playing) {
            current.stop();
            if (playingMessage != null && conversation.getAllMessages().contains(playingMessage)) {
                playingMessage = null;
                return;
            }
        }

        // With nothing to play, the activity is cast to StackActivity to play a prompt, so this
        // needs a StackActivity.
        if (unreadMessages.size() == 0) {
            ((StackActivity) this.activity).playPrompt(6);

            return;
        }

        for (EMMessage message : unreadMessages) {
            voiceBody = (VoiceMessageBody) message.getBody();
            chatType = message.getChatType();

            // SUCCESS plays the local file if it exists; INPROGRESS only shows a toast; FAIL shows
            // a toast and starts a re-fetch whose completion refreshes the adapter.
            if (message.status == EMMessage.Status.SUCCESS) {
                File file = new File(voiceBody.getLocalUrl());
                if (file.exists() && file.isFile()) {

                    play(voiceBody.getLocalUrl(), message);
                } else {
                    System.err.println("file not exist");
                }

            } else if (message.status == EMMessage.Status.INPROGRESS) {
                Toast.makeText(activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT).show();
            } else if (message.status == EMMessage.Status.FAIL) {
                Toast.makeText(activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT).show();
                new FetchMessageTask(this, message).execute();
            }

            try {
                // Blocks this thread for 1000 ms per unit of getLength plus one, e.g. length 4
                // waits 5000 ms. This happens even when the message was not played.
                Thread.sleep(1000 * (voiceBody.getLength() + 1));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The clip being played, so playUnread can tell whether the playback it interrupts belongs to
     * its own conversation.
     */
    static EMMessage playingMessage = null;

}
