/*
 * Renders the conversation list, one row per EMContact, with an avatar, a display name, the unread
 * count, a summary of the last message, its time and a failed-send mark. Groups get a fixed icon
 * and their nick or username. Other contacts are resolved through the app's contact map. They get
 * an avatar from a local icon folder, or a gender placeholder plus an AvatarLoader request, or a
 * fixed icon for one specific username. Unread and last-message data come from the chat manager's
 * conversation, keyed by the same username. One row can be highlighted through
 * setSelectedPosition.
 */
package cn.dorlerio.icarbox.emchat.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.emchat.domain.User;
import cn.dorlerio.icarbox.emchat.utils.AvatarLoader;
import cn.dorlerio.icarbox.emchat.utils.SmileUtils;
import cn.dorlerio.icarbox.theApp;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * 聊天记录adapter
 * 
 */
public class ConversationAdapter extends ArrayAdapter<EMContact> {

	private LayoutInflater inflater;
	/**
	 * -1 matches no row, since positions start at 0, so nothing is highlighted until
	 * setSelectedPosition is called.
	 */
	private int selectedPosition = -1;
	/**
	 * Folder on external storage where cached avatars are looked up as <username>_icon.jpg.
	 */
	private static final String iconDir = Environment
			.getExternalStorageDirectory() + File.separator + "car_icon";

	public ConversationAdapter(Context context, int textViewResourceId,
			List<EMContact> objects) {
		super(context, textViewResourceId, objects);
		try {
			inflater = LayoutInflater.from(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取消息的摘要文字
	 */
	private String getMessageSummary(EMMessage msg, Context ctx) {
		String ctrStr = "";
		// Location messages word the text by direction, images use a prefix plus the file name,
		// voice and video use fixed tags, and text uses the body. Any other type prints an error
		// and yields an empty summary.
		switch (msg.getType()) {
		case LOCATION: // 位置消息
			if (msg.direct == Direct.RECEIVE) {
				// from sender
				ctrStr = String.format(ctx.getResources().getString(
						R.string.emchat_location_recv), msg.getFrom());
			} else {
				// from self
				ctrStr = ctx.getResources().getString(
						R.string.emchat_location_prefix);
			}
			break;
		case IMAGE: // 图片消息
			ImageMessageBody imgBody = (ImageMessageBody) msg.getBody();
			ctrStr = "[图片]" + imgBody.getFileName();
			break;
		case VOICE: // 音频消息
			ctrStr = "[语音]";
			break;
		case VIDEO: // 视频消息
			ctrStr = "[视频]";
			break;
		case TXT: // 文本消息
			ctrStr = ((TextMessageBody) msg.getBody()).getMessage();

			break;
		default:
			System.err.println("error, unknow type");
			return "";
		}
		return ctrStr;
	}

	public void setSelectedPosition(int pos) {
		selectedPosition = pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConversationViewHolder holder = null;
		try {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.emchat_row_chat_history,
						parent, false);
				holder = new ConversationViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.unreadCount = (TextView) convertView
						.findViewById(R.id.unread_msg_number);
				holder.message = (TextView) convertView
						.findViewById(R.id.message);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.avatar = (ImageView) convertView
						.findViewById(R.id.avatar);
				holder.msgState = convertView.findViewById(R.id.msg_state);
				holder.itemLayout = (RelativeLayout) convertView
						.findViewById(R.id.list_item_layout);
				convertView.setTag(holder);
			} else {
				holder = (ConversationViewHolder) convertView.getTag();
			}
			// Rows are recycled, so the background is set on every call; otherwise a reused view
			// could keep the highlight of the row it showed before.
			if(position == selectedPosition)
			{
				holder.itemLayout.setBackgroundResource(R.color.emchat_common_pressed);
			}
			else
			{
				holder.itemLayout.setBackgroundResource(R.drawable.emchat_btn_bottom_selector);
			}
			// 获取与此用户/群组的会话
			EMContact contact = getItem(position);
			String username = contact.getUsername();
			// Used below for the placeholder type and the name. It is taken from the app's contact
			// map when the username is there, otherwise it is the contact itself cast to User.
			User user = null;

			// 群聊
			if (contact instanceof EMGroup) {
				// 群聊头像
				holder.avatar.setImageResource(R.drawable.emchat_groups_icon);
				if (contact.getNick() != null) {
					holder.name.setText(contact.getNick());
				} else {
					holder.name.setText(username);
				}
			} else {
				// 从本地好友map列表获取该username的user object
				if (theApp.getContactMap().get(username) == null) {
					user = (User) contact;
				} else {
					user = theApp.getContactMap().get(username);
				}
				// 头像

				if (username.equals("0510110"))
					holder.avatar
							.setImageResource(R.drawable.ic_launcher);
				else
				{
					String tg = iconDir + "/" + username + "_icon.jpg";
					// A cached file skips the remote load. Without it a placeholder is shown
					// first, where type 1 picks the male icon and any other type the female one,
					// and AvatarLoader is asked to fill the same view.
					Boolean b = (new File(tg)).exists();
					if (b) {
						Drawable dr = Drawable.createFromPath(tg);
						holder.avatar.setImageDrawable(dr);
					} else {
						if (1 == user.getType())
							holder.avatar.setImageResource(R.drawable.icon_man);
						else
							holder.avatar.setImageResource(R.drawable.icon_woman);
						AvatarLoader al = AvatarLoader.getInstance();
						al.loadAvatar(username, holder.avatar);
					}
				}
				// The remark wins unless it is the empty string, in which case the user's toString
				// is shown.
				holder.name.setText("".equals(user.getRemark()) ? user.toString() : user.getRemark());
			}

			// 获取与此用户的会话记录
			EMConversation conversation = EMChatManager.getInstance()
					.getConversation(username);
			// 获取用户username在与我的聊天记录中 未读消息数
			if (conversation.getUnreadMsgCount() > 0) {
				// 显示与此用户的消息未读数
				holder.unreadCount.setText(String.valueOf(conversation
						.getUnreadMsgCount()));
				holder.unreadCount.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the badge's space in the row layout.
				holder.unreadCount.setVisibility(View.INVISIBLE);
			}

			// The summary, time and failed mark are written only when the conversation holds at
			// least one message.
			if (conversation.getMsgCount() != 0) {
				// 把最后一条消息的内容作为item的message内容
				EMMessage lastMessage = conversation.getLastMessage();
				// The summary passes through SmileUtils.getSmiledText and is set with a spannable
				// buffer so the returned styled text keeps its spans.
				holder.message
						.setText(SmileUtils.getSmiledText(getContext(),
								getMessageSummary(lastMessage, getContext())),
								BufferType.SPANNABLE);
				holder.time.setText(DateUtils.getTimestampString(new Date(
						lastMessage.getMsgTime())));
				// Only an outgoing message whose status is FAIL shows the failure mark.
				if (lastMessage.direct == Direct.SEND
						&& lastMessage.status == Status.FAIL) {
					holder.msgState.setVisibility(View.VISIBLE);
				} else {
					holder.msgState.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

}
