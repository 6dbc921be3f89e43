/*
 * Fallback counter that returns 1 when the package manager reports the camera feature and 0
 * otherwise, so extra cameras are not counted.
 */
package cn.dorlerio.icarbox.utils;

import android.content.Context;

public class PackageCameraCounter implements CameraCounter {
    public PackageCameraCounter(final Context context) {
        this.context = context;
    }

    @Override
    public int getCameraCount() {
        return hasCameraFeature() ? 1 : 0;
    }

    private boolean hasCameraFeature() {
        return context.getPackageManager().hasSystemFeature("android.hardware.camera");
    }

    private final Context context;
}
