/*
 * Abstraction over ways of counting the device's cameras.
 */
package cn.dorlerio.icarbox.utils;

public interface CameraCounter {
    int getCameraCount();
}
