// Stand-in for the EaseMob chat SDK's CloudOperationCallback (file transfer progress and result).
package com.easemob.cloud;

public interface CloudOperationCallback {
	void onSuccess(String result);

	void onError(String message);

	void onProgress(int progress);
}
