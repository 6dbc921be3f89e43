/*
 * Handles taps on the emoji grid. For an ordinary item, it uses reflection to read the public
 * static `SmileUtils` field whose name equals the item string, then appends that field's smiley
 * text to the input box. For the `delete_expression` item, it removes the emoji token or the
 * single character just before the cursor. Taps are ignored while the voice layout is visible.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.dorlerio.icarbox.emchat.chat.EmojiAdapter;
import cn.dorlerio.icarbox.emchat.utils.SmileUtils;

import java.lang.reflect.Field;

/**
 * 表情点击
 */
class EmojiItemClickListener implements AdapterView.OnItemClickListener {
	private final EmojiAdapter emojiAdapter;
	final EMChat_ChatActivity chatActivity;

	EmojiItemClickListener(EMChat_ChatActivity chatActivity, EmojiAdapter emojiAdapter) {
		this.chatActivity = chatActivity;
		this.emojiAdapter = emojiAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			String filename = emojiAdapter.getItem(position);
			Log.e("表情", filename);
			// 语音界面显示时不处理表情输入
			if (chatActivity.voiceLayout.getVisibility() != View.VISIBLE) {
				try {
					if (filename != "delete_expression") { // 不是删除键，显示表情
						Class clazz = Class
								.forName("cn.dorlerio.icarbox.emchat.utils.SmileUtils");
						// The field name must match the grid item exactly. A missing field throws,
						// the exception is ignored, and nothing is appended.
						Field field = clazz.getField(filename);
						chatActivity.editText.append(SmileUtils.getSmiledText(chatActivity,
								(String) field.get(null)));
					} else { // 删除文字或者表情
						if (!TextUtils.isEmpty(chatActivity.editText.getText())) {

							int selectionStart = chatActivity.editText.getSelectionStart();// 获取光标的位置
							// A cursor at position 0 has nothing before it, so nothing is deleted.
							if (selectionStart > 0) {
								String body = chatActivity.editText.getText()
										.toString().substring(0, selectionStart);
								// Example: the text before the cursor is "ab[x]" and the cursor is
								// at 5. The last "[" is at 2. If "[x]" is a `SmileUtils` key,
								// characters 2 to 5 are deleted. Otherwise only the character at 4
								// is deleted.
								int tempSelectionStart = body.lastIndexOf("[");// 获取最后一个表情的位置
								if (tempSelectionStart != -1) { // 删除最后一个表情
									CharSequence tempText = body.substring(tempSelectionStart,
											selectionStart);
									if (SmileUtils
											.containsKey(tempText.toString())) {
										chatActivity.editText.getEditableText().delete(
												tempSelectionStart,
												selectionStart);
									} else { // 删除一个字符
										chatActivity.editText.getEditableText().delete(
												selectionStart - 1,
												selectionStart);
									}
								} else { // 删除一个字符
									chatActivity.editText.getEditableText().delete(
											selectionStart - 1, selectionStart);
								}
							}
						}
					}

				} catch (Exception e) {
				}

			}
		} catch (Exception e) {
		}
	}
}
