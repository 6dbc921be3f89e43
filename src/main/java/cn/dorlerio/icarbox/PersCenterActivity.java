/*
 * Shows and edits the signed-in user's profile: name, phone, sex, email and avatar are read from
 * the UserSession singleton and painted by gengxin, which onCreate calls once the views are bound.
 * Clicks either open PersCenterUpdate for the nickname or email, open the UpdateUtils sex and
 * photo dialogs, or log out. Photo results come back through onActivityResult, which crops the
 * image, saves it as a JPEG at UpdateUtils.getIconPath() and then calls uploadHeadImage to post
 * that file. Server calls are handed to ServerHttpClient.execute, and their outcomes are shown as
 * toasts through runOnUiThread.
 */
package cn.dorlerio.icarbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorlerio.icarbox.base.StackActivity;
import cn.dorlerio.icarbox.helper.UserSession;
import cn.dorlerio.icarbox.net.UserApi;
import cn.dorlerio.icarbox.emchat.database.DatabaseHelper;
import cn.dorlerio.icarbox.utils.PhoneValidator;
import cn.dorlerio.icarbox.utils.ServerHttpClient;
import cn.dorlerio.icarbox.utils.UiHelper;
import cn.dorlerio.icarbox.utils.UpdateUtils;
import cn.dorlerio.icarbox.utils.ViewInject;
import cn.dorlerio.icarbox.utils.ViewInjector;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint("HandlerLeak")
public class PersCenterActivity extends StackActivity implements
		View.OnClickListener {

	@ViewInject(value = R.id.left)
	private ImageView iv_return;
	@ViewInject(value = R.id.setting_name)
	private TextView tv_name;
	@ViewInject(value = R.id.setting_sex)
	private TextView tv_sex;
	@ViewInject(value = R.id.head_image)
	private ImageView iv_head;
	@ViewInject(value = R.id.setting_voice)
	private LinearLayout ll_voice;
	@ViewInject(value = R.id.setting_icon)
	private LinearLayout ll_icon;

	private TextView email;
	private TextView nickname;
	/**
	 * Holds the phone number, or the nickname when the phone is empty. gengxin sets it, and it
	 * becomes the suffix of the upload URL, so gengxin must run before uploadHeadImage.
	 */
	private String value;
	private boolean flag = false;
	UserSession user;
	String imagePath = null;
	String result = null;
	/**
	 * uploadHeadImage appends the value field to this prefix to build uploadUrl.
	 */
	private String actionUrl =IcarboxConstants.serverUrl("http://203.0.113.2:8080/ral/upload/execute_upload?userPhoneNum=");
	private String uploadUrl;


	protected final Activity self = this;
	public UserApi netClient = new UserApi(this);

	private String qname = null;

	/**
	 * Saves the sex in the session and repaints the screen through gengxin, which also resets the
	 * default avatar for the new sex. It then queues a PersCenterUploadTask and, separately, a
	 * modifyUserInfo call carrying code "02" for 女 or "01" for 男.
	 */
	public void setSex(final String sex) {
		UserSession.getInstance(self).setSex(sex);
		tv_sex.setText(sex);
		gengxin();
		runAsync(qname, "", sex, 0);
		// 在后台线程修改性别，结果交回UI线程
		ServerHttpClient.execute(new Runnable() { public void run() {
		// result is a field shared by the worker runnable and the UI runnable. Resetting it here
		// means a sex string other than 女 or 男 leaves it null, so the connection-error toast is
		// shown.
		result = null;
		if (sex.equals("女"))
			result = netClient.modifyUserInfo(null, null, "02");
		else if (sex.equals("男"))
			result = netClient.modifyUserInfo(null, null, "01");
		runOnUiThread(new Runnable() { public void run() {
		if (result == null) {
			UiHelper.showToast(self, "服务器连接错误，请检查网络是否正常");
		} else if (result.equals("成功")) {
			UiHelper.showToast(self, "性别设置成功");
		} else
			UiHelper.showToast(self, "服务器异常，请联系管理员");
		}});
		}});
	}

	/**
	 * imagePath is set only when the icon file exists; otherwise it keeps its earlier value, which
	 * starts as null, and opening it in uploadImage throws, which is caught and logged.
	 * showHeadImage runs right after the upload is queued and does not wait for it.
	 */
	private void uploadHeadImage() {
		try {
			if (new File(UpdateUtils.getIconPath()).exists()) {
				imagePath = UpdateUtils.getIconPath();
				Log.e("imageuri", imagePath);
			}
			// 上传地址 = 基础地址 + 手机号
			uploadUrl = actionUrl + value;
			Log.e("actionUrl", uploadUrl);
			ServerHttpClient.execute(new Runnable() { public void run() { uploadImage(); } }); // 在后台线程上传
			showHeadImage();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showHeadImage() {
		File file = new File(UpdateUtils.getIconPath());
		if (file.exists()) {
			iv_head.setImageURI(Uri.fromFile(file));
		}
	}

	/**
	 * 以multipart/form-data方式上传头像文件
	 */
	public void uploadImage() {
		Log.d("TAG", "upload begin");
		try {
			Log.d("TAG", "try");
			String boundary = "---------------------------265001916915724";
			HttpURLConnection conn = (HttpURLConnection) new URL(uploadUrl)
					.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type", "text/plain");
			// setRequestProperty replaces any earlier value for the same key, so the text/plain
			// type set above is overwritten by this multipart type.
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + boundary);
			DataOutputStream outStream = new DataOutputStream(
					conn.getOutputStream());
			FileInputStream inStream = new FileInputStream(imagePath);
			Log.d("TAG", "开始上传images");
			// This opening delimiter is a literal and has to equal "--" plus boundary, so changing
			// boundary means changing both strings. The filename sent is the full local path.
			String header = "-----------------------------265001916915724\r\nContent-Disposition: form-data; name=\"image\"; filename=\""
					+ imagePath + "\"\r\nContent-Type:multipart/form-data/\r\n\r\n";
			Log.e("231", header);
			outStream.write(header.getBytes());
			// Each chunk is sized by available() and capped at 524288 bytes. For example, an
			// 800000-byte file is sent as 524288 bytes and then 275712 bytes; the loop stops when
			// read returns 0 or -1, so an empty file sends no bytes.
			int size = Math.min(inStream.available(), 524288);
			byte[] buffer = new byte[size];
			int len = inStream.read(buffer, 0, size);
			while (len > 0) {
				outStream.write(buffer, 0, len);
				size = Math.min(inStream.available(), 524288);
				len = inStream.read(buffer, 0, size);
			}
			outStream.writeBytes("\r\n" + "\r\n");
			Log.d("TAG", "结束上传");
			// The closing delimiter, boundary framed by "--" on both sides, ends the multipart
			// body.
			outStream.writeBytes("--" + boundary + "--");
			// getResponseCode sends the request and waits for the reply. The body is then read one
			// byte at a time, with each byte cast to a char.
			System.out.println("" + conn.getResponseCode());
			System.out.println("" + conn.getResponseMessage());
			Log.e("TAG", "response code:" + conn.getResponseCode());
			InputStream is = conn.getInputStream();
			StringBuffer sb = new StringBuffer();
			int ch;
			while ((ch = is.read()) != -1) {
				sb.append((char) ch);
			}
			Log.e("TAG ", "result : " + sb.toString().trim());
			is.close();
			if (outStream != null) {
				outStream.flush();
				outStream.close();
			}
			Log.d("TAG", "upload success-----------------------------------------");
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("TAG", "upload fail");
		}
	}

    /**
     * Only RESULT_OK results are handled; cancelled or failed results are ignored.
     */
    @Override    
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {    
        super.onActivityResult(requestCode, resultCode, intent);    
            
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // The icon file must already exist at the icon path; it is cropped to 320x320 through
            // cropImageSafely, otherwise a storage-failure toast is shown.
            case 8481: {
                File file = new File(UpdateUtils.getIconPath());  // 进行crop操作
                if (file.exists())
                	UpdateUtils.cropImageSafely(Uri.fromFile(file), 320, 320, PersCenterActivity.this);
                else
                	UiHelper.showToast(self, R.string.find_sd_failed);
                break;
            }
            // The result intent carries a Bitmap in its "data" extra. It is shown at once, then
            // written to the icon path as a JPEG at quality 50, creating the file first if it is
            // missing.
            case 8466:
                if (intent != null) {
                    Bitmap photo = (Bitmap) intent.getParcelableExtra("data");
                    iv_head.setImageBitmap(photo);

                    Log.e("图片设置成功","图片设置成功");
                    UiHelper.showToast(getApplicationContext(), "保存图片");

                    try {
                    	//检测sd是否可用
                    	File file = new File(UpdateUtils.getIconPath());
                    	
                    	if(!file.exists()){
                    		try {
								file.createNewFile();
							} catch (IOException e) {
								UiHelper.showToast(PersCenterActivity.this, R.string.find_sd_failed);
								e.printStackTrace();
								return;
							}
                    	}
                    	// 输出文件流  
                        FileOutputStream outStream = null;
                        if (file.exists()) {  
                            try {
								outStream = new FileOutputStream(file);
							} catch (FileNotFoundException e) {
								e.printStackTrace();
								outStream = null;
							}  
                            photo.compress(Bitmap.CompressFormat.JPEG, 50, outStream);  
                            // 需要输出流，所以将bitmap数据读到outstream流  
                            Log.e("图片压缩成功","压缩");
                            try {
								outStream.flush();
							} catch (IOException e) {
								e.printStackTrace();
							}  
                            try {
								outStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}  

                        }
                    UiHelper.showToast(getApplicationContext(), "保存图片");
                    photo.recycle();
                    } catch (Exception e) {
                    	e.printStackTrace();

                        UiHelper.showToast(getApplicationContext(), "保存图片失败");

                    }
                    // Sits after the try/catch, so the upload starts even when saving the file
                    // failed, and it re-reads the icon path from disk.
                    uploadHeadImage();
                }
                break;
                
            // The picked image's Uri is passed to startCrop at 320x320.
            case 8497: // 调用系统图库的回调...
                if (intent == null)
                    return;
                Uri uri = intent.getData();
                UpdateUtils.startCrop(uri, 320, 320, PersCenterActivity.this);
                break;
            }
        }
    }

	/**
	 * Handles only R.id.left: it toggles the soft keyboard, opens MainActivity and finishes this
	 * screen with no transition animation.
	 */
	public void doClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.left:
			try {
				
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				intent = new Intent(PersCenterActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
			} catch (Exception ex) {
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.left:
			try {
				intent = new Intent(PersCenterActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
			} catch (Exception ex) {
			}
			break;

		// Logout clears the app session, ends the UserSession, closes the database and marks the
		// main menu dirty before opening LoginActivity. If any step throws, for example when
		// getMainActivity returns null, the later steps are skipped without notice.
		case R.id.go_Login: // 注销
			try {
				theApp.clearSession();
				UserSession.getInstance(self).logout();
				DatabaseHelper.getInstance(getApplicationContext()).close2();
				MainActivity mainActivity = (MainActivity) theApp.getMainActivity();
				mainActivity.markMenuDirty();
				intent = new Intent(PersCenterActivity.this, LoginActivity.class);
				startActivity(intent);
				overridePendingTransition(0, 0); // 去掉页面切换效果
				self.finish();
			} catch (Exception ex) {

			}
			break;

		case R.id.setting_icon:
			UpdateUtils.showPhotoDialog(PersCenterActivity.this);
			break;
		case R.id.setting_linenick:

			intent = new Intent(PersCenterActivity.this,
					PersCenterUpdate.class);
			// The "title" extra tells PersCenterUpdate which field to edit, and "txt" carries the
			// current value that it compares the new input against.
			intent.putExtra("txt", nickname.getText());
			intent.putExtra("title", "nick");
			startActivity(intent);
			overridePendingTransition(R.anim.right, R.anim.left); // 切换动画
			break;
		case R.id.setting_lineemali:
			intent = new Intent(PersCenterActivity.this,
					PersCenterUpdate.class);
			intent.putExtra("txt", email.getText());
			intent.putExtra("title", "email");
			startActivity(intent);
			overridePendingTransition(R.anim.right, R.anim.left); // 切换动画
			break;
		case R.id.setting_voice:
			UpdateUtils.showSexDialog(this);
			break;
		case R.id.setting_score_rl:
			// Integer division makes any score below 100 give 0: a score of 99 shows the toast,
			// while a score of 150 gives 1 and the case ends with no action.
			if (UserSession.getInstance().getScore() / 100 <= 0) {
				UiHelper.showToast(PersCenterActivity.this, "您的积分暂时无法兑换");
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * onResume registers this handler with theApp, so updates aimed at this screen go to the
	 * PersCenterHandler bound to the current instance.
	 */
	private Handler updateHandler = new PersCenterHandler(this);

	/**
	 * Packs the nickname, email, sex and integer argument into a PersCenterUploadTask and hands it
	 * to ServerHttpClient.execute.
	 */
	private void runAsync(String txt, String mail, String sex, int i) {
		ServerHttpClient.execute(new PersCenterUploadTask(this, txt, mail, sex,
				i));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// permitAll lifts StrictMode's thread checks, so the network and disk calls this
			// activity makes are not flagged.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_newpers_center);
		} catch (Exception ex) {
		}

		nickname = ((TextView) findViewById(R.id.nick));
		email = ((TextView) findViewById(R.id.email));
		iv_head = ((ImageView) findViewById(R.id.imageview));

		// user must be set before gengxin, which dereferences it. Any exception in this block is
		// swallowed, which leaves the click listeners unattached.
		try {

			this.netClient = new UserApi(this);
			user = UserSession.getInstance();
			ViewInjector.injectViews(this);
			ll_voice.setOnClickListener(this);
			ll_icon.setOnClickListener(this);
			iv_return.setOnClickListener(this);
			gengxin();
		} catch (Exception ex) {
		}

	}

	private void gengxin() { // 更新UI

		// The nickname line falls back to the phone number, while the name line and value prefer
		// the phone number and fall back to the nickname.
		nickname.setText(PhoneValidator.isEmpty(user.getNickname()) ? user.getPhoneNum() : user
				.getNickname());
		tv_name.setText(PhoneValidator.isEmpty(user.getPhoneNum()) ? user.getNickname() : user
				.getPhoneNum());
		
		value = ((PhoneValidator.isEmpty(user.getPhoneNum()) ? user.getNickname() : user
				.getPhoneNum()).toString()); // 上传头像时使用
		tv_sex.setText(UserSession.getInstance().getSex());
		email.setText(UserSession.getInstance().getEmail());
		// The default avatar follows the session sex (女 or otherwise), and a saved icon file, if
		// present, then replaces it.
		if (UserSession.getInstance().getSex().equals("女")) {
			iv_head.setImageResource(R.drawable.icon_woman);
		} else
			iv_head.setImageResource(R.drawable.icon_man);
		
		File file = new File(UpdateUtils.getIconPath());
		if(file.exists()){
			iv_head.setImageURI(Uri.fromFile(file));
		}

	}

	@Override
	public synchronized void onResume() {
		super.onResume();
		theApp.setUiHandler(updateHandler);

	}

	/**
	 * 按下键盘上返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean flag = true;

		// Back finishes the screen without animation and reports the key as handled; all other
		// keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			try {
				finish();
				overridePendingTransition(0, 0);
			} catch (Exception ex) {
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
