package cn.dorlerio.icarbox;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

// 编辑对话框监听器
class EditSaveListener implements View.OnClickListener {
	private final EditText nameInput;
	private final EditText valueInput;
	private final Context context;
	private final Dialog dialog;
	final TravelNewActivity activity;

	EditSaveListener(TravelNewActivity activity, EditText nameInput,
			EditText valueInput, Context context, Dialog dialog) {
		this.activity = activity;
		this.nameInput = nameInput;
		this.valueInput = valueInput;
		this.context = context;
		this.dialog = dialog;
	}

	/**
	 * Both fields are trimmed, so input of only spaces reaches ok as an empty string.
	 */
	public void onClick(View view) {
		String name = nameInput.getText().toString().trim();
		String value = valueInput.getText().toString().trim();

		// On a false result the dialog stays open with its text, so the entry can be corrected.
		if (activity.ok(name, value, context)) {
			// 刷新列表
			activity.refreshTables();
			Toast.makeText(context, "修改成功", Toast.LENGTH_LONG).show();
			// 关闭对话框
			dialog.dismiss();
		}
	}
}
