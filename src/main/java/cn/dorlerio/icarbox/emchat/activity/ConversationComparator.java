/*
 * Orders contacts by the time of the last message in each one's EMChatManager conversation, looked
 * up by username; compare casts both arguments to EMContact and delegates.
 */
package cn.dorlerio.icarbox.emchat.activity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.Comparator;

class ConversationComparator
implements Comparator
{
	ConversationComparator(ConversationHistoryFragment panel)
	{
		this.panel = panel;
	}

	// Newer last message sorts first
	public int compareByLastMessage(EMContact lhs, EMContact rhs)
	{
		// Stays 0 for equal times and for any exception, so such pairs count as equal. Example:
		// rhs at 2000 and lhs at 1000 gives 1, which places lhs after rhs.
		int result = 0;
		try
		{
			EMConversation lhsConversation = EMChatManager.getInstance().getConversation(lhs.getUsername());
			EMMessage rhslm = EMChatManager.getInstance().getConversation(rhs.getUsername()).getLastMessage();
			EMMessage lhslm = lhsConversation.getLastMessage();
			if (rhslm.getMsgTime() != lhslm.getMsgTime()) {
				result = rhslm.getMsgTime() > lhslm.getMsgTime() ? 1 : -1;
			}
		}
		catch (Exception localException) {
			localException.printStackTrace();
		}
		return result;
	}
	
	@Override
	public int compare(Object lhs, Object rhs)
	{
		return this.compareByLastMessage((EMContact)lhs, (EMContact)rhs);
	}

	final ConversationHistoryFragment panel;
}
