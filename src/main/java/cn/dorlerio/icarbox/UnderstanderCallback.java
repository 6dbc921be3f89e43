/*
 * Receives the speech-understanding callbacks for the voice assistant and turns them into handler
 * messages and fields of SpeechSdkActivity. onResult parses the JSON reply, reports that it was
 * parsed, then takes exactly one branch. Errors and replies that fit no branch both set retryCount
 * and post a ResultDispatcher.
 */
package cn.dorlerio.icarbox;

import android.os.Bundle;
import android.os.Message;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUnderstanderListener;
import com.iflytek.cloud.UnderstanderResult;

import org.json.JSONObject;

import java.util.List;
import java.util.Random;

/**
 * Understanding callback of the voice assistant: volume, end of speech, errors, and the result
 * turned into a call, a short message, a weather query, a joke or the service's own answer.
 */
class UnderstanderCallback implements SpeechUnderstanderListener {
	final SpeechSdkActivity activity;
	
	// the numbers offered for choice belong to a short message
	private boolean smsChoice = false;
	
	UnderstanderCallback(SpeechSdkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onVolumeChanged(int volume) {
		// The level is stored before message 6 is sent, so the handler reads the new value.
		activity.soundLevel = volume;
		activity.handler.sendEmptyMessage(6);
	}
	
	@Override
	public void onBeginOfSpeech() {
		activity.showTextOnUiThread("onBeginOfSpeech");
	}
	
	@Override
	public void onEndOfSpeech() {
		// Listening is marked over before message 8 (arg1 1) and the idle-mic task are queued.
		activity.listening = false;
		activity.handler.sendMessage(activity.handler.obtainMessage(8, 1, 0));
		activity.handler.post(new StopListeningTask(activity));
	}
	
	@Override
	public void onError(SpeechError error) {
		// A null error is dispatched too, with code 0.
		activity.retryCount = error == null ? 0 : error.getErrorCode();
		activity.handler.post(new ResultDispatcher(this));
	}
	
	@Override
	public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
	}
	
	@Override
	public void onResult(UnderstanderResult result) {
		try {
			activity.showTextOnUiThread("onResult: " + result.getResultString());
			JSONObject json = new JSONObject(result.getResultString());
			activity.lastRecognized = json.optString("text", "");
			String service = json.optString("service", "");
			JSONObject semantic = json.optJSONObject("semantic");
			JSONObject slots = semantic == null ? null : semantic.optJSONObject("slots");
			if (slots == null) {
				slots = new JSONObject();
			}
			JSONObject answer = json.optJSONObject("answer");
			// Every non-digit is stripped: "call 2 please" gives "2", and text without digits
			// gives an empty string.
			String number = activity.lastRecognized.replaceAll("[^0-9]", "");
			
			// Message 8 with arg1 2 goes out for every reply that parsed, before any branch is
			// chosen.
			activity.handler.sendMessage(activity.handler.obtainMessage(8, 2, 0));
			
			// A pending choice is checked first, so a reply with digits answers it whatever
			// service is named. A digit-free reply leaves chooseAsked set and goes on to the
			// service checks. smsChoice tells the handler whether the number belongs to a message.
			if (activity.chooseAsked && number.length() > 0) {
				// the answer to "which number?"
				activity.chooseAsked = false;
				activity.handler.sendMessage(activity.handler.obtainMessage(22, 212, smsChoice ? 1 : 0, number));
			} else if ("telephone".equals(service)) {
				smsChoice = false;
				String code = slots.optString("code", "");
				// A spoken number in the code slot goes out with 212, like a chosen number;
				// otherwise the name slot goes with 211, or an empty string if it is missing.
				if (code.length() > 0) {
					activity.handler.sendMessage(activity.handler.obtainMessage(22, 212, 0, code));
				} else {
					activity.handler.sendMessage(activity.handler.obtainMessage(22, 211, 0, slots.optString("name", "")));
				}
			} else if ("message".equals(service)) {
				smsChoice = true;
				activity.handler.sendMessage(activity.handler.obtainMessage(23, 211, 0, slots.optString("name", "")));
			} else if ("weather".equals(service)) {
				JSONObject location = slots.optJSONObject("location");
				String city = location == null ? "" : location.optString("city", "");
				// A missing city or CURRENT_CITY falls back to MainActivity.getCityName().
				if (city.length() == 0 || "CURRENT_CITY".equals(city)) {
					city = MainActivity.getCityName();
				}
				JSONObject datetime = slots.optJSONObject("datetime");
				String day = activity.dayOffset(datetime == null ? "CURRENT_DAY" : datetime.optString("date", "CURRENT_DAY"));
				// When dayOffset returns "-1", the query runs for today with weatherPrefix set.
				if ("-1".equals(day)) {
					// only today and the next two days can be asked
					activity.weatherPrefix = "只能查询近三天的天气，下面是今天的天气。";
					day = "0";
				}
				new WeatherTask(activity).execute(city, day);
			} else if ("joke".equals(service) && theApp.getJokes().size() > 0) {
				// A joke is picked at random. This branch is taken only when the list is
				// non-empty; otherwise the reply goes on to the answer check.
				List<String> jokes = theApp.getJokes();
				activity.pendingAnswer = jokes.get(new Random().nextInt(jokes.size()));
				activity.resendPendingAnswer();
			} else if (answer != null && answer.optString("text", "").length() > 0) {
				activity.pendingAnswer = answer.optString("text");
				activity.resendPendingAnswer();
			} else {
				// Nothing usable in the reply: code 20004 takes the same dispatch path as an
				// error. A null result or malformed JSON reaches the same path through the catch
				// below.
				activity.retryCount = 20004;
				activity.handler.post(new ResultDispatcher(this));
			}
		} catch (Exception e) {
			activity.retryCount = 20004;
			activity.handler.post(new ResultDispatcher(this));
		}
	}
}
