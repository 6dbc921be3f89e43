/*
 * Sorts StampedName items newest first: a larger timestamp returns -1 and a smaller one 1, while
 * equal timestamps return 0. With timestamps 300 and 100, the 300 item comes first. Elements of
 * any other type fail the cast.
 */
package cn.dorlerio.icarbox;

import java.util.Comparator;

import cn.dorlerio.icarbox.utils.StampedName;

class TimeComparator implements Comparator {
	final TimeActivity activity;
		
	
	
	TimeComparator(TimeActivity activity) {
		this.activity = activity;
	}
	
	public int compareItems(StampedName item1, StampedName item2) {
		int result = 0;
		
		if (item1.getTimestamp() > item2.getTimestamp()) {
			result = -1;
		} else if (item1.getTimestamp() < item2.getTimestamp()) {
			result = 1;
		}
		
		return result;
	}

	@Override
	public int compare(Object object1, Object object2) {
		return this.compareItems(
				(StampedName) object1, (StampedName) object2);
	}
}
