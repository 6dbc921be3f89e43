// Stand-in for the WeChat share SDK's image content (com.tencent.mm.sdk.openapi.WXImageObject): nothing is shared, so the image is not kept.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public class WXImageObject {

	public WXImageObject(Bitmap bitmap) {
	}
}
