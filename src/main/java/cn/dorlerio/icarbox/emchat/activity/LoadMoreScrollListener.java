/*
 * Loads older history when scrolling stops with the first row in view. It asks the local database
 * for up to 20 messages older than the adapter's first message: single chats (`chatType` 1) use
 * `loadMoreMsgFromDB`, other chat types use the group variant. It then redraws the list and
 * updates `hasMoreData`.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.view.View;
import android.widget.AbsListView;

import com.easemob.chat.EMMessage;

import java.util.List;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	final EMChat_ChatActivity chatActivity;

	LoadMoreScrollListener(EMChat_ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 停止滚动状态
			// 判断滚动到顶部
			try {
				// A load starts only when no load is running and more data may exist.
				if (view.getFirstVisiblePosition() == 0 && !chatActivity.isLoading
						&& chatActivity.hasMoreData) {
					chatActivity.loadMoreProgress.setVisibility(View.VISIBLE);
					List<EMMessage> messages = null;
					try {
						// 从db获取更多messages
						if (chatActivity.chatType == 1)
							messages = chatActivity.conversation
									.loadMoreMsgFromDB(
											chatActivity.messageAdapter.getMessage(0).getMsgId(),
											20);
						else
							messages = chatActivity.conversation
									.loadMoreGroupMsgFromDB(
											chatActivity.messageAdapter.getMessage(0).getMsgId(),
											20);
					} catch (Exception e1) {
						chatActivity.loadMoreProgress.setVisibility(View.GONE);
						// On failure, only the progress bar is hidden. `hasMoreData` is left
						// unchanged, so the next stop at the top tries again.
						return;
					}
					try {
						// Blocks this callback for 300 ms while the progress bar is shown.
						Thread.sleep(300);
					} catch (InterruptedException e) {
					}

					if (messages.size() != 0) {
						// 刷新ui
						chatActivity.messageAdapter.notifyDataSetChanged();

						// Selects the newest of the loaded messages. Example: with 20 loaded, row
						// 19 is selected.
						chatActivity.listView.setSelection(messages
								.size() - 1);
						// A short page means the database is exhausted. Example: 12 returned
						// clears `hasMoreData`, and so does 0.
						if (messages.size() != 20)
							chatActivity.hasMoreData = false;

					} else {
						chatActivity.hasMoreData = false;
					}
					chatActivity.loadMoreProgress.setVisibility(View.GONE);
					chatActivity.isLoading = false;

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
}
