/*
 * Chooses a camera counter once by API level: the hardware count from API 9, otherwise 0 or 1 from
 * the camera feature.
 */
package cn.dorlerio.icarbox.utils;

import android.content.Context;
import android.os.Build;

public class CameraInfo {
	public CameraInfo(final Context context) {
        impl = Build.VERSION.SDK_INT >= 9
            ? new HardwareCameraCounter()
            : new PackageCameraCounter(context);
    }

    public int getCameraCount() {
        return impl.getCameraCount();
    }

    private final CameraCounter impl;
}
