/*
 * Speaks the selected destination name on a background thread after a 500 ms pause. Any
 * interruption or error is ignored.
 */
package cn.dorlerio.icarbox;

class SelectionRestoreThread extends Thread
{
	private final BmSelDestActivity activity;
	
	SelectionRestoreThread(BmSelDestActivity activity)
	{
		this.activity = activity;
	}
	
	public void run()
	{
		try
		{
			Thread.sleep(500L);
			this.activity.speak(this.activity.selectedName);
		}
		catch (Exception e) {}
	}
}
