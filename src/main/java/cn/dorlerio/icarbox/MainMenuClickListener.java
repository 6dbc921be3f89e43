package cn.dorlerio.icarbox;

import android.view.View;

/**
 * The main screen's buttons: each opens its screen, most through the handler codes the handler
 * already serves (4 more, 5 Bluetooth, 6 map, 7 voice assistant, 8 music, 11 next page).
 */
class MainMenuClickListener implements View.OnClickListener {

	final MainActivity activity;

	MainMenuClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.btnNavi:
				activity.handler.sendEmptyMessage(6);
				break;
			case R.id.btnChat:
				activity.openChatMain();
				break;
			case R.id.btnSpeech:
				activity.handler.sendEmptyMessage(7);
				break;
			case R.id.btnBtnSet:
				activity.openScreen(BtnSetActivity.class);
				break;
			case R.id.btnMusic:
				activity.handler.sendEmptyMessage(8);
				break;
			case R.id.btnTravel:
				activity.openScreen(TravelNewActivity.class);
				break;
			case R.id.btnPreview:
				activity.openScreen(CameraActivity.class);
				break;
			case R.id.btnBt:
				activity.handler.sendEmptyMessage(5);
				break;
			case R.id.btnUserMenu:
				activity.showLeftMenu();
				break;
			case R.id.menuIndicator:
				activity.handler.sendEmptyMessage(11);
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
	}
}
