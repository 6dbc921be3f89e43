// Stand-in for the Baidu location SDK's options; the stand-in uses the scan span only.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	int scanSpan;

	public void setOpenGps(boolean open) {
	}

	public void setCoorType(String type) {
	}

	/** Milliseconds between fixes; below 1000 a started client locates once. */
	public void setScanSpan(int millis) {
		scanSpan = millis;
	}

	public void setIsNeedAddress(boolean need) {
	}

	public void setNeedDeviceDirect(boolean need) {
	}

	public void setAddrType(String type) {
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setPriority(int priority) {
	}
}
