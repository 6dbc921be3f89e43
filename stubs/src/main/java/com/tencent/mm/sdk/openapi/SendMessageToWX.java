// Stand-in for the WeChat share SDK's share request (com.tencent.mm.sdk.openapi.SendMessageToWX): the request's fields only.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req {
		public String transaction;
		public WXMediaMessage message;
		/** 1 = Moments. */
		public int scene;
	}
}
