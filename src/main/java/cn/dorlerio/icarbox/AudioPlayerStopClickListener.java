/*
 * On a dialog click, stops playback, deletes the file at selectedFilePath and reloads the list via
 * loadInBackground, in that order; an exception skips the remaining steps.
 */
package cn.dorlerio.icarbox;

import android.content.DialogInterface;

class AudioPlayerStopClickListener implements DialogInterface.OnClickListener
{
	final AudioPlayerActivity	activity;
	
	AudioPlayerStopClickListener(AudioPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		try
		{
			activity.stop();
			activity.deleteAudioFile(activity.selectedFilePath);
			activity.loadInBackground();
		}
		catch (Exception e)
		{
		}
	}
}
