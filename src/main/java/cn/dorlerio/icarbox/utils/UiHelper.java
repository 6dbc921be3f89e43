package cn.dorlerio.icarbox.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorlerio.icarbox.MainActivity;
import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.helper.UserSession;

/**
 * One dialog and one toast are shared app-wide. The dialog is rebuilt whenever it is requested for
 * a different context than the one it was built with.
 */
public class UiHelper {
	private static Toast toast;
	private static Dialog dialog;
	private static Context context;

	public static void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public static void showPleaseWait(Context context) {
		UiHelper.showDialog(context, R.string.please_wait);
	}

	public static void showDialog(Context context, int resourceId) {
		String message = context.getString(resourceId);
		UiHelper.showDialog(context, message);
	}

	public static void startActivityWithoutAnimation(Context context, Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(context, cls);
		context.startActivity(intent);
		// Only Activity contexts can suppress the transition; for any other context the cast fails
		// and is ignored.
		try {
			((Activity) context).overridePendingTransition(0, 0);
		} catch (Exception e) {
			//ignore
		}
	}

	public static void showDialog(Context context, String message) {
		// dialog is checked first, so the context field, null until the first createDialog, is not
		// compared.
		if (dialog == null || !UiHelper.context.equals(context)) {
			createDialog(context);
		}
		// While the dialog is showing, a new message is not applied.
		if (!dialog.isShowing()) {
			TextView tvMessage = (TextView) dialog.findViewById(R.id.content);
			tvMessage.setText(message);
			dialog.show();
		}
	}

	public static void showAlertDialog(Context context, String message, String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(context.getString(R.string.setting), new WifiSettingsClickListener(context));
		builder.setNegativeButton(context.getString(R.string.btn_cancel), new DismissClickListener());
		builder.show();
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().equals("");
	}

	private static void createDialog(Context context) {
		UiHelper.context = context;
		dialog = new Dialog(context, R.style.dialog_style);
		dialog.setContentView(R.layout.layout_dialog);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(true);
	}

	public static void showToast(Context context, int resourceId) {
		String content = context.getString(resourceId);
		UiHelper.showToast(context, content);
	}

	/**
	 * Reusing one toast makes rapid calls replace the text instead of queueing. The context of the
	 * first call is kept.
	 */
	public static void showToast(Context context, String content) {
		if (toast == null) {
			toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
		} else {
			toast.setText(content);
		}
		toast.show();
	}

	/**
	 * Stores the credentials before relaunching, then finishes the caller. The casts here are
	 * outside a try, so context must be an Activity.
	 */
	public static void restartMainActivity(Context context, String username, String password) {
		UserSession config = UserSession.getInstance(context);
		config.setUserName(username);
		config.setPassword(password);
		UiHelper.startActivityWithoutAnimation(context, MainActivity.class);
		((Activity) context).finish();
		try {
			((Activity) context).overridePendingTransition(0, 0);
		} catch (Exception e) {
			//ignore
		}
	}
}
