package cn.dorlerio.icarbox;

import com.baidu.mapapi.search.MKPoiResult;

class PoiInitThread extends Thread // 初始化两页POI搜索结果
{
	final BaiduMapActivity	activity;
	
	PoiInitThread(BaiduMapActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Both pages start empty, so handlePoiResults can count them before any search answered, and
	 * the next result is taken as the first page.
	 */
	@Override
	public void run()
	{
		activity.firstPoiResult = new MKPoiResult();
		activity.secondPoiResult = new MKPoiResult();
		activity.state = 0;
	}
}
