/*
 * Shows one picture full screen. If the "uri" extra points to a file that exists, it takes a
 * cached bitmap or decodes one scaled to the screen. Otherwise, with a "remotepath", it shows a
 * spinner dialog and starts ImageDownloadTask on a new thread with ImageDownloadCallback, adding a
 * "share-secret" header when a secret is given. With neither, the placeholder image is shown. A
 * tap on the image goes to ShowBigImageCloseListener.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.emchat.utils.ImageCache;
import cn.dorlerio.icarbox.emchat.utils.ImagePaths;
import cn.dorlerio.icarbox.theApp;

import com.easemob.cloud.HttpFileManager;
import com.easemob.util.ImageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 查看大图: a local picture (extra "uri"), or one fetched from "remotepath" with its "secret".
 */
public class EMChat_ShowBigImage extends Activity {
	String localPath;
	Bitmap bitmap;
	ImageView photoView;
	int defaultImage = R.drawable.emchat_empty_photo;
	ProgressDialog progressDialog;
	/**
	 * Read only by finish(): when true, the caller receives RESULT_OK.
	 */
	boolean resultChanged = false;
	/**
	 * Created with the activity and handed to theApp on every onResume.
	 */
	private ShowBigImageHandler handler = new ShowBigImageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emchat_activity_show_big_image);
		photoView = (ImageView) findViewById(R.id.image);
		photoView.setOnClickListener(new ShowBigImageCloseListener(this));

		Uri uri = getIntent().getParcelableExtra("uri");
		String remotePath = getIntent().getStringExtra("remotepath");
		String secret = getIntent().getStringExtra("secret");
		// A uri whose file no longer exists falls through to the remote branch, or to the
		// placeholder when there is no remote path.
		if (uri != null && new File(uri.getPath()).exists()) {
			localPath = uri.getPath();
			// The cache key is the plain path, which differs from the path + "_thumb" keys the
			// chat list uses for its thumbnails.
			bitmap = ImageCache.getInstance().get(localPath);
			if (bitmap == null) {
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				bitmap = ImageUtils.decodeScaleImage(localPath, metrics.widthPixels, metrics.heightPixels);
			}
			// A file that cannot be decoded shows the default image.
			if (bitmap == null)
				photoView.setImageResource(defaultImage);
			else
				photoView.setImageBitmap(bitmap);
		} else if (remotePath != null) {
			Map<String, String> headers = new HashMap<String, String>();
			if (secret != null)
				headers.put("share-secret", secret);
			localPath = ImagePaths.getImagePath2(remotePath);
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// A touch outside the dialog does not close it, so it stays up while the download
			// runs.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("下载图片: 0%");
			progressDialog.show();
			new Thread(new ImageDownloadTask(this, new HttpFileManager(), remotePath, headers,
					new ImageDownloadCallback(this))).start();
		} else {
			photoView.setImageResource(defaultImage);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The handler is registered again each time the screen returns to the foreground, so
		// theApp's UI handler points here while the picture is shown.
		theApp.setUiHandler(handler);
	}

	@Override
	public void finish() {
		// The result is set just before finishing so it is delivered with the close.
		if (resultChanged)
			setResult(RESULT_OK);
		super.finish();
	}
}
