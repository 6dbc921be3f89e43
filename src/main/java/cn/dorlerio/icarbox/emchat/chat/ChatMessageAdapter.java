/*
 * Backs the chat list with the conversation looked up for username at construction, reading
 * getAllMessages() on every count and lookup. Each row's layout comes from rowOf and the
 * direction, giving ten view types. getView reuses a MessageViewHolder, shows a time gap header,
 * fills the body by type with per-row listeners, and for sent messages mirrors the status in the
 * progress bar and status icon. A sent message in no known status is sent from here.
 */
package cn.dorlerio.icarbox.emchat.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.emchat.activity.EMChat_ChatActivity;
import cn.dorlerio.icarbox.emchat.utils.ImageCache;
import cn.dorlerio.icarbox.emchat.utils.SmileUtils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.DateUtils;
import com.easemob.util.ImageUtils;

import java.util.Date;

/**
 * The messages of one conversation, one row layout per type and direction. A message of the
 * logged-in account still in the CREATE state is sent when its row is first shown.
 */
public class ChatMessageAdapter extends BaseAdapter {
	/**
	 * Both arrays are indexed by rowOf, so they must keep the same length and order;
	 * getViewTypeCount and the received offset use SENT_ROWS.length.
	 */
	private static final int[] SENT_ROWS = { R.layout.emchat_row_sent_message, R.layout.emchat_row_sent_picture,
			R.layout.emchat_row_sent_voice, R.layout.emchat_row_sent_location, R.layout.emchat_row_sent_video };
	private static final int[] RECEIVED_ROWS = { R.layout.emchat_row_received_message,
			R.layout.emchat_row_received_picture, R.layout.emchat_row_received_voice,
			R.layout.emchat_row_received_location, R.layout.emchat_row_received_video };

	Context context;
	final EMChat_ChatActivity activity;
	private final String username;
	private final int chatMode;
	private final EMConversation conversation;
	private final LayoutInflater inflater;

	public ChatMessageAdapter(EMChat_ChatActivity activity, String username, int chatMode) {
		this.context = activity;
		this.activity = activity;
		this.username = username;
		this.chatMode = chatMode;
		this.conversation = EMChatManager.getInstance().getConversation(username);
		this.inflater = LayoutInflater.from(activity);
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	public EMMessage getMessage(int position) {
		// The list is fetched from the conversation on each call, so new messages appear once
		// refresh() notifies the view.
		return conversation.getAllMessages().get(position);
	}

	@Override
	public int getCount() {
		return conversation.getAllMessages().size();
	}

	@Override
	public EMMessage getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** TXT 0, IMAGE 1, VOICE 2, LOCATION 3, VIDEO 4 (a FILE shows as text); received ones after. */
	private static int rowOf(EMMessage message) {
		switch (message.getType()) {
		case IMAGE:
			return 1;
		case VOICE:
			return 2;
		case LOCATION:
			return 3;
		case VIDEO:
			return 4;
		default:
			return 0;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Five row kinds times two directions gives 10 types.
		return SENT_ROWS.length * 2;
	}

	@Override
	public int getItemViewType(int position) {
		EMMessage message = getMessage(position);
		// Received types sit after the sent ones: a sent VOICE is 2, a received VOICE is 5 + 2 =
		// 7. Since ListView only recycles views of the same type, a reused holder always matches
		// the message's layout.
		return message.direct == EMMessage.Direct.SEND ? rowOf(message) : SENT_ROWS.length + rowOf(message);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EMMessage message = getMessage(position);
		MessageViewHolder holder;
		// Views that a row's layout lacks come back null from findViewById and stay null in the
		// holder.
		if (convertView == null) {
			int row = rowOf(message);
			convertView = inflater.inflate(
					message.direct == EMMessage.Direct.SEND ? SENT_ROWS[row] : RECEIVED_ROWS[row], parent, false);
			holder = new MessageViewHolder();
			holder.timeView = (TextView) convertView.findViewById(R.id.timestamp);
			holder.textView = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_picture);
			holder.voiceView = (ImageView) convertView.findViewById(R.id.iv_voice);
			holder.unreadView = (ImageView) convertView.findViewById(R.id.iv_unread_voice);
			holder.lengthView = (TextView) convertView.findViewById(R.id.tv_length);
			holder.videoIcon = convertView.findViewById(R.id.chatting_video_icon);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
			holder.statusIcon = convertView.findViewById(R.id.msg_status);
			holder.ackView = (TextView) convertView.findViewById(R.id.tv_ack);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		// 两条消息相隔一分钟以上时显示时间
		if (position == 0 || message.getMsgTime() - getMessage(position - 1).getMsgTime() > 60 * 1000) {
			// Example: messages at 10:00:00 and 10:01:30 are 90000 ms apart, which is over 60000,
			// so the time shows; exactly 60000 hides it. The first row always shows its time.
			holder.timeView.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
			holder.timeView.setVisibility(View.VISIBLE);
		} else {
			holder.timeView.setVisibility(View.GONE);
		}

		// FILE and any other type use the text layout (rowOf returns 0) and show the "[文件]"
		// placeholder.
		switch (message.getType()) {
		case IMAGE:
			handleImageMessage(message, holder);
			break;
		case VOICE:
			handleVoiceMessage(message, holder);
			break;
		case LOCATION:
			LocationMessageBody locationBody = (LocationMessageBody) message.getBody();
			holder.textView.setText(locationBody.getAddress());
			holder.textView.setOnClickListener(new LocationClickListener(this, locationBody));
			break;
		case VIDEO:
			handleVideoMessage(message, holder);
			break;
		case TXT:
			holder.textView.setText(SmileUtils.getSmiledText(context,
					((TextMessageBody) message.getBody()).getMessage()), TextView.BufferType.SPANNABLE);
			break;
		default:
			holder.textView.setText("[文件]");
			break;
		}
		// The listener is rebuilt on every bind, so its captured position matches the row even
		// when the view is recycled.
		convertView.setOnLongClickListener(new MessageLongClickListener(this, position));

		if (message.direct == EMMessage.Direct.SEND) {
			// 已读回执 (MessageAckReceiver sets isAcked)
			holder.ackView.setVisibility(message.isAcked ? View.VISIBLE : View.INVISIBLE);
			// The status icon and bar are set in every case, because a recycled view may still
			// show another message's state.
			switch (message.status) {
			case SUCCESS:
				holder.progressBar.setVisibility(View.GONE);
				holder.statusIcon.setVisibility(View.GONE);
				break;
			case FAIL:
				holder.progressBar.setVisibility(View.GONE);
				holder.statusIcon.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS:
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.statusIcon.setVisibility(View.GONE);
				break;
			default:
				sendMsgInBackground(message, holder);
				break;
			}
		}
		return convertView;
	}

	private void sendMsgInBackground(EMMessage message, MessageViewHolder holder) {
		holder.statusIcon.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.VISIBLE);
		// Marking INPROGRESS before sendMessage means a rebind during the send takes the
		// INPROGRESS case and does not send again.
		message.status = EMMessage.Status.INPROGRESS;
		EMChatManager.getInstance().sendMessage(message, new SendStatusCallback(this, message, holder));
	}

	private void handleImageMessage(EMMessage message, MessageViewHolder holder) {
		ImageMessageBody body = (ImageMessageBody) message.getBody();
		String localPath = body.getLocalUrl();
		// Thumbnails are cached under path + "_thumb", apart from full-size bitmaps keyed by the
		// plain path.
		Bitmap bitmap = ImageCache.getInstance().get(localPath + "_thumb");
		if (bitmap == null) {
			// The decode is bounded to 160x160. A failed decode caches nothing, so it is tried
			// again on the next bind.
			bitmap = ImageUtils.decodeScaleImage(localPath, 160, 160);
			if (bitmap != null)
				ImageCache.getInstance().put(localPath + "_thumb", bitmap);
		}
		if (bitmap != null)
			holder.imageView.setImageBitmap(bitmap);
		else
			holder.imageView.setImageResource(R.drawable.emchat_empty_photo);
		holder.imageView.setOnClickListener(new ImageClickListener(this, localPath, message, body.getRemoteUrl()));
	}

	private void handleVoiceMessage(EMMessage message, MessageViewHolder holder) {
		VoiceMessageBody body = (VoiceMessageBody) message.getBody();
		// The length is shown with a double quote after it, e.g. 7 gives 7".
		holder.lengthView.setText(body.getLength() + "\"");
		holder.voiceView.setOnClickListener(new VoicePlayClickListener(message, holder.voiceView, holder.unreadView,
				this, activity, username));
		// A received voice message that is not yet acked shows the unread dot; on sent rows the
		// dot is left untouched.
		if (message.direct == EMMessage.Direct.RECEIVE)
			holder.unreadView.setVisibility(message.isAcked ? View.INVISIBLE : View.VISIBLE);
	}

	private void handleVideoMessage(EMMessage message, MessageViewHolder holder) {
		VideoMessageBody body = (VideoMessageBody) message.getBody();
		Bitmap thumb = null;
		try {
			// The thumbnail is built on the UI thread on every bind and is not cached. Any
			// exception leaves thumb null, so the placeholder is shown.
			thumb = ThumbnailUtils.createVideoThumbnail(body.getLocalUrl(), MediaStore.Images.Thumbnails.MINI_KIND);
		} catch (Exception e) {
		}
		if (thumb != null)
			holder.imageView.setImageBitmap(thumb);
		else
			holder.imageView.setImageResource(R.drawable.emchat_empty_photo);
		holder.videoIcon.setVisibility(View.VISIBLE);
		// Seconds are shown as mm:ss, e.g. 125 gives "02:05"; 100 minutes or more widen the
		// minutes field.
		holder.lengthView.setText(String.format("%02d:%02d", body.getLength() / 60, body.getLength() % 60));
		holder.imageView.setOnClickListener(new VideoClickListener(this, body));
	}
}
