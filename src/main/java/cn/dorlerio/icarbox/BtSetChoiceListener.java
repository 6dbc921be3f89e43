/*
 * Connects the widget's item-click callback to BtSetActivity. Its onClick ignores the chosen index
 * and changes nothing.
 */
package cn.dorlerio.icarbox;

import cn.dorlerio.icarbox.widget.OnItemClickListener;

class BtSetChoiceListener implements OnItemClickListener {
	
	final BtSetActivity activity;
	
	BtSetChoiceListener(BtSetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(int which) {
	}
}
