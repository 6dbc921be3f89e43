// Stand-in for the WeChat share SDK's message (com.tencent.mm.sdk.openapi.WXMediaMessage): the fields the app fills.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public WXImageObject mediaObject;
	public byte[] thumbData;
}
