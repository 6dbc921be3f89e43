/*
 * Maps the no-longer-remind checkbox to the app setting inversely: checked turns version reminders
 * off, unchecked turns them on.
 */
package cn.dorlerio.icarbox.utils;

import android.widget.CompoundButton;

import cn.dorlerio.icarbox.theApp;

class RemindToggleListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            theApp.setVersionRemind(false);
        } else {
            theApp.setVersionRemind(true);
        }
    }
}
