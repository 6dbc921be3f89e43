// Stand-in for the WeChat share SDK's API object (com.tencent.mm.sdk.openapi.IWXAPI): no WeChat app here, requests are accepted and nothing is shared.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(SendMessageToWX.Req req);
}
