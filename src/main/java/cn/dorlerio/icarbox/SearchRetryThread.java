/*
 * Performs one delayed search retry off the UI thread. It waits 500 ms, raises the search
 * activity's retry count through the handler's activity reference, and calls search with the new
 * count.
 */
package cn.dorlerio.icarbox;

class SearchRetryThread extends Thread
{
	private final SearchDestHandler handler1;
	
	SearchRetryThread(SearchDestHandler handler)
	{
		this.handler1 = handler;
	}
	
	public void run()
	{
		try
		{
			Thread.sleep(500L);
			this.handler1.activity.retryCount += 1;
			this.handler1.activity.search(this.handler1.activity.retryCount);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
