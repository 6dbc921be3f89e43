/*
 * Handles the side drawer's radio menu. Each selection opens the matching screen or action and
 * closes the drawer if it is open. The chosen button is then unchecked, leaving no item checked,
 * so tapping the same item again is a fresh check.
 */
package cn.dorlerio.icarbox;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class DrawerCheckListener implements RadioGroup.OnCheckedChangeListener{
	final LeftSideDrawer drawer;
	private final View view;
	DrawerCheckListener(LeftSideDrawer leftSideDrawer,View v) {
		super();
		drawer = leftSideDrawer;
		view = v;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.picooc_today://个人信息
                drawer.activity.openPersCenter();
                break;
            case R.id.picooc_reportTwo:
                Intent intent = new Intent(drawer.activity, TimeActivity.class);
                drawer.activity.startActivity(intent);
                break;
            case R.id.picooc_anniu:
            	drawer.activity.more();
                break;
            case R.id.picooc_setting:
            	drawer.refreshMainActivity();
                break;
        }
        //侧滑栏打开时关闭
        if (drawer.isDrawerOpen()) {
        	drawer.closeDrawer();
        }
        // checkedId is looked up in the menu view given at construction, so it must be one of that
        // view's buttons.
        RadioButton radioButton = (RadioButton) view.findViewById(checkedId);
        radioButton.setChecked(false);
	}
	
}
