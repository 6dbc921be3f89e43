/*
 * Loads the file list in the background; the finally block always posts 2 for setupAdapter, even
 * after a failed load, and dismisses any loading dialog.
 */
package cn.dorlerio.icarbox;

class AudioPlayerLoadThread extends Thread
{
	final AudioPlayerActivity	activity;
	
	AudioPlayerLoadThread(AudioPlayerActivity act)
	{
		activity = act;
	}
	
	@Override
	public void run()
	{
	    try
	    {
	    	activity.loadFileList(true);
	    }
		catch (Exception e)
		{
		}
		finally
		{
			activity.handler.sendEmptyMessage(2);
			
			if (activity.loadingDialog != null)
			{
				activity.loadingDialog.dismiss();
			}
		}
	}
}
