/*
 * Image loader callbacks for AvatarLoader: success shows the bitmap and saves it as the icon file,
 * while failure falls back to a previously saved icon.
 */
package cn.dorlerio.icarbox.emchat.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

class IconLoadListener implements ImageLoadingListener {

    final AvatarLoader loader;

    IconLoadListener(AvatarLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        // Same pattern as the saved file, e.g. userName 'abc' gives iconDir/abc_icon.jpg; when no
        // such file exists the view keeps its current image.
        String fileName = AvatarLoader.iconDir + "/" + loader.userName
                + "_icon.jpg";
        File file = new File(fileName);
        if (file.exists()) {
            Drawable d = Drawable.createFromPath(fileName);
            loader.imageView.setImageDrawable(d);
        }
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        loader.imageView.setImageBitmap(bitmap);
        loader.saveIcon(bitmap);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
