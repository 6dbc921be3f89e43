/*
 * Shows three notification switches (overall, sound and vibrate), each drawn as a pair of on/off
 * icons. onCreateView inflates the layout. onActivityCreated then finds the views, wires the
 * clicks and sets each icon pair from the chat SDK's current options. A click flips a pair and
 * writes the new value both to the SDK options and to ChatPrefs. The host activity must implement
 * OnFragmentChangeListener, which the handler registered in onResume uses to pass codes on.
 */
package cn.dorlerio.icarbox.emchat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorlerio.icarbox.R;
import cn.dorlerio.icarbox.theApp;
import cn.dorlerio.icarbox.emchat.utils.ChatPrefs;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;

public class ConversationSettingsFragment extends Fragment implements View.OnClickListener {

	/**
	 * The handler is handed to theApp in onResume, and it forwards the codes it accepts to
	 * listener.
	 */
	private Handler handler = new ConversationSettingsHandler(this);
	private RelativeLayout notificationLayout;
	private RelativeLayout soundLayout;
	private RelativeLayout vibrateLayout;
	private ImageView notificationOnIcon;
	private ImageView notificationOffIcon;
	private ImageView soundOnIcon;
	private ImageView soundOffIcon;
	private ImageView vibrateOnIcon;
	private ImageView vibrateOffIcon;
	/**
	 * This options object is read once in onActivityCreated; each click changes it in place and
	 * sets it back on the chat manager.
	 */
	private EMChatOptions chatOptions;
	private TextView detailText1;
	private TextView detailText2;
	/**
	 * Set in onAttach; ConversationSettingsHandler calls it for every code it accepts.
	 */
	OnFragmentChangeListener listener;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		try {
			// getView() returns the layout from onCreateView here. Any missing view or SDK failure
			// in this block is only printed, so later fields stay null.
			notificationLayout = (RelativeLayout) getView().findViewById(R.id.rl_switch_notification);
			soundLayout = (RelativeLayout) getView().findViewById(R.id.rl_switch_sound);
			vibrateLayout = (RelativeLayout) getView().findViewById(R.id.rl_switch_vibrate);

			notificationOnIcon = (ImageView) getView().findViewById(R.id.iv_switch_open_notification);
			notificationOffIcon = (ImageView) getView().findViewById(R.id.iv_switch_close_notification);
			soundOnIcon = (ImageView) getView().findViewById(R.id.iv_switch_open_sound);
			soundOffIcon = (ImageView) getView().findViewById(R.id.iv_switch_close_sound);
			vibrateOnIcon = (ImageView) getView().findViewById(R.id.iv_switch_open_vibrate);
			vibrateOffIcon = (ImageView) getView().findViewById(R.id.iv_switch_close_vibrate);

			detailText1 = (TextView) getView().findViewById(R.id.textview1);
			detailText2 = (TextView) getView().findViewById(R.id.textview2);

			notificationLayout.setOnClickListener(this);
			soundLayout.setOnClickListener(this);
			vibrateLayout.setOnClickListener(this);

			chatOptions = EMChatManager.getInstance().getChatOptions();

			// Exactly one icon of each pair is made visible. onClick treats the on-icon's
			// visibility as the current value, so the two icons must change together.
			if (chatOptions.getNotificationEnable()) {
				notificationOnIcon.setVisibility(View.VISIBLE);
				notificationOffIcon.setVisibility(View.INVISIBLE);
			} else {
				notificationOnIcon.setVisibility(View.INVISIBLE);
				notificationOffIcon.setVisibility(View.VISIBLE);
			}

			if (chatOptions.getNoticedBySound()) {
				soundOnIcon.setVisibility(View.VISIBLE);
				soundOffIcon.setVisibility(View.INVISIBLE);
			} else {
				soundOnIcon.setVisibility(View.INVISIBLE);
				soundOffIcon.setVisibility(View.VISIBLE);
			}

			if (chatOptions.getNoticedByVibrate()) {
				vibrateOnIcon.setVisibility(View.VISIBLE);
				vibrateOffIcon.setVisibility(View.INVISIBLE);
			} else {
				vibrateOnIcon.setVisibility(View.INVISIBLE);
				vibrateOffIcon.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.emchat_fragment_conversation_settings, container, false);
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.rl_switch_notification:
				// Turning notifications off also hides the sound and vibrate rows and both detail
				// texts, and turning them on shows them again. The sound and vibrate values
				// themselves stay as they were.
				if (notificationOnIcon.getVisibility() == View.VISIBLE) {
					notificationOnIcon.setVisibility(View.INVISIBLE);
					notificationOffIcon.setVisibility(View.VISIBLE);
					soundLayout.setVisibility(View.GONE);
					vibrateLayout.setVisibility(View.GONE);
					detailText1.setVisibility(View.GONE);
					detailText2.setVisibility(View.GONE);
					// The SDK options and ChatPrefs are updated in the same step, so both stores
					// hold the same value.
					chatOptions.setNotificationEnable(false);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					ChatPrefs.getInstance(getActivity()).setNotifyEnabled(false);
				} else {
					notificationOnIcon.setVisibility(View.VISIBLE);
					notificationOffIcon.setVisibility(View.INVISIBLE);
					soundLayout.setVisibility(View.VISIBLE);
					vibrateLayout.setVisibility(View.VISIBLE);
					detailText1.setVisibility(View.VISIBLE);
					detailText2.setVisibility(View.VISIBLE);
					chatOptions.setNotificationEnable(true);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					ChatPrefs.getInstance(getActivity()).setNotifyEnabled(true);
				}
				break;

			case R.id.rl_switch_sound:
				if (soundOnIcon.getVisibility() == View.VISIBLE) {
					soundOnIcon.setVisibility(View.INVISIBLE);
					soundOffIcon.setVisibility(View.VISIBLE);
					chatOptions.setNoticeBySound(false);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					ChatPrefs.getInstance(getActivity()).setSoundEnabled(false);
				} else {
					soundOnIcon.setVisibility(View.VISIBLE);
					soundOffIcon.setVisibility(View.INVISIBLE);
					chatOptions.setNoticeBySound(true);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					ChatPrefs.getInstance(getActivity()).setSoundEnabled(true);
				}
				break;

			case R.id.rl_switch_vibrate:
				if (vibrateOnIcon.getVisibility() == View.VISIBLE) {
					vibrateOnIcon.setVisibility(View.INVISIBLE);
					vibrateOffIcon.setVisibility(View.VISIBLE);
					chatOptions.setNoticedByVibrate(false);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					ChatPrefs.getInstance(getActivity()).setVibrateEnabled(false);
				} else {
					vibrateOnIcon.setVisibility(View.VISIBLE);
					vibrateOffIcon.setVisibility(View.INVISIBLE);
					chatOptions.setNoticedByVibrate(true);
					EMChatManager.getInstance().setChatOptions(chatOptions);
					ChatPrefs.getInstance(getActivity()).setVibrateEnabled(true);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast fails at attach time if the activity does not implement the interface,
			// rather than later when the handler forwards a code.
			listener = (OnFragmentChangeListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement" + "OnFragmentChangeListener");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The handler is handed to theApp on every resume, so returning to this fragment registers
		// it again.
		theApp.setUiHandler(handler);
	}
}
