package cn.dorlerio.icarbox.emchat.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 会话列表的ViewHolder
 * 
 */
class ConversationViewHolder {
	/** 用户头像 */
	ImageView avatar;
	/** 名字 */
	TextView name;
	/** 时间 */
	TextView time;
	/** 未读消息数 */
	TextView unreadCount;
	/** 最后一条消息 */
	TextView message;
	/** 最后一条消息发送失败 */
	View msgState;
	/** 整个list中每一行总布局 */
	RelativeLayout itemLayout;
}
