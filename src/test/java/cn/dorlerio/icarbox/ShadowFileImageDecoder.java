package cn.dorlerio.icarbox;

import android.graphics.ImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

/**
 * Host part, not the app's: Robolectric's legacy ImageDecoder shadow lacks the nCreate(fd, length, ...) form that
 * Android 12 and later call to decode a file Uri (ImageView.setImageURI); this one reads the file through its stream form. Pure Java, so it runs on Arm and x86 alike;
 * registered in robolectric.properties.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class ShadowFileImageDecoder extends ShadowImageDecoder {

	@Implementation(minSdk = 31)
	protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src)
			throws IOException {
		return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, src);
	}
}
