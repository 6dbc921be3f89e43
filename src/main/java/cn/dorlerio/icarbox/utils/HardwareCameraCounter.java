/*
 * Returns the camera count from android.hardware.Camera, which needs API level 9.
 */
package cn.dorlerio.icarbox.utils;

import android.annotation.TargetApi;
import android.hardware.Camera;

@TargetApi(9)
public class HardwareCameraCounter implements CameraCounter {
    @Override
    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }
}
