/*
 * Opens EMChat_BaiduMapActivity for a location message, passing the body's latitude, longitude and
 * address as the extras "latitude", "longitude" and "address". The adapter's context both builds
 * the intent and starts the activity.
 */
package cn.dorlerio.icarbox.emchat.chat;

import android.content.Intent;
import android.view.View;

import cn.dorlerio.icarbox.emchat.activity.EMChat_BaiduMapActivity;

import com.easemob.chat.LocationMessageBody;

/**
 * 位置消息的点击事件: shows the place on the map.
 */
class LocationClickListener implements View.OnClickListener {
	final ChatMessageAdapter owner;
	private final LocationMessageBody body;

	LocationClickListener(ChatMessageAdapter adapter, LocationMessageBody body) {
		this.owner = adapter;
		this.body = body;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, EMChat_BaiduMapActivity.class);
		intent.putExtra("latitude", body.getLatitude());
		intent.putExtra("longitude", body.getLongitude());
		intent.putExtra("address", body.getAddress());
		owner.context.startActivity(intent);
	}
}
