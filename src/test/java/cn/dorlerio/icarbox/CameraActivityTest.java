/*
 * Covers the camera screen. A JPEG passed to the second picture callback is saved as one .jpg in
 * the photo folder and shown. Sharing clears the bitmap held by BitmapUtils without recycling the
 * one on screen. Stopping and then restarting the screen releases the camera and opens it again
 * with its preview.
 */
package cn.dorlerio.icarbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.dorlerio.icarbox.utils.BitmapUtils;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

	@Test
	public void theShotIsSavedToThePhotoFolderShownAndThenShared() throws Exception {
		// Storage is mounted before the screen opens, because the shot is written under the photo
		// directory.
		RecorderActivityTest.mountStorage();
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// An 80×60 bitmap compressed at quality 90 gives real JPEG bytes to hand to the callback.
		Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		camera.pictureCallbackTwo.onPictureTaken(jpeg.toByteArray(), camera.camera);

		File[] photos = new File(theApp.getPhotoDir(camera)).listFiles();
		assertEquals(1, photos.length);
		assertTrue(photos[0].getName().endsWith(".jpg") && photos[0].length() > 0);
		assertEquals(View.VISIBLE, camera.findViewById(R.id.photo_layout).getVisibility());

		camera.findViewById(R.id.share).performClick();
		// Sharing empties BitmapUtils' held bitmap, yet the photo shown must stay unrecycled,
		// since drawing a recycled bitmap throws.
		assertNull(BitmapUtils.getBitmap());
		ImageView photo = (ImageView) camera.findViewById(R.id.photo);
		assertFalse(((BitmapDrawable) photo.getDrawable()).getBitmap().isRecycled());
	}

	@Test
	public void theCameraIsOpenedAgainWhenTheScreenComesBack() {
		ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
		// Stopping the screen releases the camera, which leaves the field null.
		controller.pause().stop();
		assertNull(controller.get().camera);
		controller.restart().start().resume();
		assertNotNull(controller.get().camera);
		assertTrue(controller.get().previewing);
	}
}
