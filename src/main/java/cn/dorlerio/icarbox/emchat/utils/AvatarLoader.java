/*
 * Shows a user's avatar in an ImageView through the shared image loader, caching it on disk but
 * not in memory. IconLoadListener receives the outcome: on success it sets the bitmap and hands it
 * to saveIcon, which writes it on a new thread through SaveIconTask. The listener reads userName
 * and imageView from this instance, so each result applies to the request made last on it.
 */
package cn.dorlerio.icarbox.emchat.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

public class AvatarLoader {

    private static AvatarLoader instance = null;
    String userName;
    ImageView imageView;

    /**
     * Builds a new loader on every call, so each caller gets its own userName and imageView.
     */
    public static AvatarLoader getInstance() {
        instance = new AvatarLoader();
        return instance;
    }

    private DisplayImageOptions options;
    /**
     * Folder for saved icons, where the listener looks for <userName>_icon.jpg when a download
     * fails.
     */
    static String iconDir = Environment.getExternalStorageDirectory()
            + File.separator + "car_icon";
    private ImageLoadingListener listener = new IconLoadListener(this);
    /**
     * The username is appended directly to this prefix to form the download URL.
     */
    private String baseUrl = cn.dorlerio.icarbox.IcarboxConstants.serverUrl("http://203.0.113.2:8080/ral/download?userPhoneNum=");


    public AvatarLoader() {
        options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void loadAvatar(String userName1, ImageView imageView) {
        this.userName = userName1;
        this.imageView = imageView;
        ImageLoader.getInstance().displayImage(
                baseUrl + userName,
                imageView, options, listener);
    }

    /**
     * Saving runs on its own thread so the image loader's callback is not held up by the file
     * write.
     */
    final void saveIcon(Bitmap bitmap) {
        try {
            new Thread(new SaveIconTask(this, bitmap)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
