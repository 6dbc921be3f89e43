/*
 * Runs audio player actions on the handler's thread for message codes, calling back into the
 * owning AudioPlayerActivity. A first switch handles codes whose effect is fixed; later switches
 * read theApp.getTonePlayMode(), so 1031, 1051 and 1071 trade roles between modes 0 and 1 (exit,
 * play/pause toggle, or dispatch and pause). Message 4 reposts itself to refresh progress, and 5
 * and 6 post a 4 after moving the position. Most branches swallow exceptions, so a failed call
 * just drops that message.
 */
package cn.dorlerio.icarbox;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class AudioPlayerHandler extends Handler
{
	final AudioPlayerActivity	activity;
	
	AudioPlayerHandler(AudioPlayerActivity act)
	{
		activity = act;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0: // 退出播放器
			try
			{
				// Playback is stopped before the top-activity reference is cleared and the
				// activity finished; the zero transition arguments suppress the exit animation.
				activity.stop();
				theApp.setTopActivity((Activity) null);
				activity.finish();
				activity.overridePendingTransition(0, 0);
			}
			catch (Exception e)
			{
			}
			
			break;
		case 2: // 设置列表适配器
			try
			{
				activity.setupAdapter();
			}
			catch (Exception e)
			{
			}
			
			break;
		case 3: // 选中当前曲目
			try
			{
				// Marks currentIndex in the adapter, redraws the list so the highlight shows, and
				// scrolls the list to that row.
				activity.adapter.setSelectedPosition(activity.currentIndex);
				activity.adapter.notifyDataSetChanged();
				activity.listView.setSelection(activity.currentIndex);
				
				Log.d("AudioPlayerActivity", String.format("m_adapter.setSelectItem(%d): ", activity.currentIndex));
			}
			catch (Exception e)
			{
			}
			break;
		case 4: // 更新播放进度
			try
			{
				long timeElapsed = activity.updateProgress();
				
				// While seeking is set the progress loop stops rescheduling; a forward or rewind
				// message (5 or 6) restarts it.
				if (!activity.seeking)
				{
					msg = obtainMessage(4);
					// The delay aligns the next update to the next multiple of 1000: an elapsed
					// value of 2350 gives 1000 - 350 = 650.
					sendMessageDelayed(msg, 1000L - (timeElapsed % 1000L));
				}
			}
			catch (Exception e)
			{
			}
			break;
		case 5: // 快进
			try
			{
				long timeElapsed = activity.forward();
				msg = obtainMessage(4);
				sendMessageDelayed(msg, 1000L - (timeElapsed % 1000L));
			}
			catch (Exception e)
			{
			}
			
			break;
		case 6: // 快退
			try
			{
				long timeElapsed = activity.rewind();
				msg = obtainMessage(4);
				sendMessageDelayed(msg, 1000L - (timeElapsed % 1000L));
			}
			catch (Exception e)
			{
			}
			
			break;
		case 7: // 暂停
			// Unlike the other numbered branches this call is not wrapped, so an exception from
			// pause propagates out of handleMessage.
			activity.pause();
			
			break;
		case 1021: 
			try
			{
				activity.playPrevious();
				
				MainActivity mainActivity = (MainActivity) theApp.getMainActivity();
				// The prompt is spoken through the main activity; if that is not a MainActivity
				// the cast throws and the exception is swallowed after the track has already
				// changed.
				mainActivity.speak(activity.getString(R.string.audio_player_prev));
			}
			catch (Exception e)
			{
			}
			
			break;
		case 1022: 
			try
			{
				activity.playNext();
				
				MainActivity mainActivity = (MainActivity) theApp.getMainActivity();
				mainActivity.speak(activity.getString(R.string.audio_player_next));
			}
			catch (Exception e)
			{
			}
			
			break;
		case 1023:
			try
			{
				// Rewind is queued as message 6 rather than called here, so the spoken prompt
				// starts before the rewind runs.
				activity.handler.sendEmptyMessage(6);
				
				MainActivity mainActivity = (MainActivity) theApp.getMainActivity();
				mainActivity.speak(activity.getString(R.string.audio_player_rewi));
			}
			catch (Exception e)
			{
			}
			
			break;
		case 1024:
			try
			{
				activity.handler.sendEmptyMessage(5);
				
				MainActivity mainActivity = (MainActivity) theApp.getMainActivity();
				mainActivity.speak(activity.getString(R.string.audio_player_forw));
			}
			catch (Exception e)
			{
			}
			
			break;
		case 1032:
		case 1033:
		case 1041:
		case 1042:
		case 1043:
		case 1052:
		case 1053:
		case 1072:
		case 1073:
		case 1091:
		case 1092:
		case 1093:
		case 1101:
		case 1102:
		case 1121:
		case 1122:
		case 1123:
		case 1131:
		case 1132:
		case 1133:
		case 1141:
		case 1142:
		case 1143:
		case 1151:
		case 1152:
		case 1153:
		case 1161:
		case 1162:
		case 1163:
		case 1171:
		case 1172:
		case 1173:
		case 1181:
		case 1182:
		case 1183:
			// Each listed code is handed to theApp.dispatchByMode and playback is then paused.
			theApp.dispatchByMode(activity, msg.what);
			activity.pause();
			
			break;
		}
		
		if (theApp.getTonePlayMode() == 0)
		{
			switch (msg.what)
			{
			case 1051:
	        	try
	        	{
	        		// No player or a stopped player starts playing; a playing one pauses, and only
	        		// that path speaks the pause prompt.
	        		if (activity.mediaPlayer == null)
	        		{
	        			activity.play();
	        		}
	        		else
	        		{
	        			if (!activity.mediaPlayer.isPlaying())
	        			{
	        				activity.play();
	        			}
	        			else
	        			{
	        				activity.pause();
	        				
	        				MainActivity mainActivity = (MainActivity) theApp.getMainActivity();
	        				mainActivity.speak(activity.getString(R.string.audio_player_pause));
	        			}
	        		}
	        	}
	        	catch (Exception e)
	        	{
	        	}
	        	
				break;
			case 1031:
	        	try
	        	{
	        		activity.stop();
	        		theApp.setTopActivity((Activity) null);
	        		activity.finish();
	        		activity.overridePendingTransition(0, 0);
	        	}
	        	catch (Exception e)
	        	{
	        	}
	        	
				break;
			case 1071:
				theApp.dispatchByMode(activity, msg.what);
				activity.pause();
				
				break;
			}
		}
		
		if (theApp.getTonePlayMode() == 1)
		{
			switch (msg.what)
			{
			case 1031:
				theApp.dispatchByMode(activity, msg.what);
				activity.pause();
				
				break;
			case 1051:
		        try
		        {
		        	activity.stop();
		        	theApp.setTopActivity((Activity) null);
		        	activity.finish();
		        	activity.overridePendingTransition(0, 0);
		        }
		        catch (Exception e)
		        {
		        }
		        
				break;
			case 1071:
	        	try
	        	{
	        		if (activity.mediaPlayer == null)
	        		{
	        			activity.play();
	        		}
	        		else
	        		{
	        			if (!activity.mediaPlayer.isPlaying())
	        			{
	        				activity.play();
	        			}
	        			else
	        			{
	        				activity.pause();
	        				
	        				MainActivity mainActivity = (MainActivity) theApp.getMainActivity();
	        				mainActivity.speak(activity.getString(R.string.audio_player_pause));
	        			}
	        		}
	        	}
	        	catch (Exception e)
	        	{
	        	}
	        	
				break;
			}
		}
		
		if (theApp.getTonePlayMode() == 2)
		{
			switch (msg.what)
			{
			}
		}
	}
}
