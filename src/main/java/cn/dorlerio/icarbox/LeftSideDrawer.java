/*
 * Builds the main activity's side drawer. showLeftDrawer inflates the menu, binds the annotated
 * views, fills in the user's name and avatar, and attaches a DrawerCheckListener to the radio
 * group. refreshWeather fills the city and weather views from the main activity's weather service,
 * or from values last saved in theApp. The annotated fields are set only by that injection, so the
 * refresh methods depend on showLeftDrawer running first, and every method swallows its own
 * exceptions.
 */
package cn.dorlerio.icarbox;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.dorlerio.icarbox.helper.UserSession;
import cn.dorlerio.icarbox.utils.CityWeather;
import cn.dorlerio.icarbox.utils.PhoneValidator;
import cn.dorlerio.icarbox.utils.UpdateUtils;
import cn.dorlerio.icarbox.utils.ViewInject;
import cn.dorlerio.icarbox.utils.ViewInjector;
import cn.dorlerio.icarbox.widget.BaseDrawer;

import java.io.File;
import java.util.Date;

//侧滑栏布局
public class LeftSideDrawer extends BaseDrawer implements View.OnClickListener {

    @ViewInject(value = R.id.userNic)
    private TextView nicknameView;
    
    @ViewInject(value = R.id.head_image)
    private ImageView headImage;

    @ViewInject(value = R.id.userIcon)
    private LinearLayout userIconLayout;
    
    @ViewInject(value = R.id.txtCity)
    private TextView cityView;

    @ViewInject(value = R.id.txtWeather)
    private TextView weatherView;
    
    @ViewInject(value = R.id.imgWeather)
    private ImageView weatherIconView;
    
    /**
     * Cast from the constructor's Activity, so the drawer can only be built from a MainActivity;
     * DrawerCheckListener reaches the activity through this field.
     */
    MainActivity activity = null;

    public LeftSideDrawer(Activity activity) {
    	super(activity);
        this.activity = (MainActivity)activity;
    }

    /**
     * Closes the drawer, then has the app's main activity finish all activities;
     * DrawerCheckListener calls this for the settings item.
     */
    final void refreshMainActivity() {
		try{
			closeDrawer();  //关闭侧边栏
			((MainActivity) theApp.getMainActivity()).finishAllActivities();
		}catch(Exception e){
		}
    }

    @Override
    public void onClick(View v) {
    	
    }

    private void refreshContent(){
        refreshUserInfo();
    }

    /**
     * 更新用户信息显示
     */
    public void refreshUserInfo(){
    	try{
	        UserSession accountManager = UserSession.getInstance(activity);
	        // Shows the nickname, or the account name when the nickname is empty.
	        nicknameView.setText(PhoneValidator.isEmpty(accountManager.getNickname()) ?
	                accountManager.getAccount() : accountManager.getNickname());
	        // Picks the default head icon by the stored sex; a saved avatar file, when present,
	        // then replaces it.
	        if(UserSession.getInstance().getSex().equals("女")){
	        	headImage.setImageResource(R.drawable.icon_woman);
	        }else{
	        	headImage.setImageResource(R.drawable.icon_man);
	        }
	        File file = new File(UpdateUtils.getIconPath());
	        if(file.exists()){
	        	headImage.setImageURI(Uri.fromFile(file));
	        }
			userIconLayout.setOnClickListener(this);
    	}catch(Exception e){
    	}
    }

    public void showLeftDrawer(int duration) {
    	try{
    		initDrawer(0);
	        final View view = inflateMenu(R.layout.layout_main_left);
	        try {
	            // Binds the @ViewInject fields to views in the inflated menu; if binding or the
	            // content refresh fails, the radio-group listener below is still attached.
	            ViewInjector.injectViews(this, view);
	            refreshContent();
			} catch (Exception e) {
			}
	        Log.d("MainLeftSideDrawer", "Width: " + view.getWidth() + ", Height: " + view.getHeight());
	        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
	        radioGroup.setOnCheckedChangeListener(new DrawerCheckListener(this,view));
    	}catch(Exception e){
    	}
    }
    
    /**
     * 刷新侧滑栏，以便更新天气.
     */
	public void refreshWeather() {
		try {
		CityWeather weatherService = MainActivity.getWeatherService();
		if (weatherService == null) {
			// With no weather service, the text saved by the last successful refresh is shown
			// again.
			cityView.setText(theApp.getCity());
			weatherView.setText(theApp.getWeather());
			// 这里保留上次图像
		} else {
			// Name "A" and code "B" display as "A, B"; the same string is saved in theApp for the
			// fallback branch.
			String city = weatherService.getCityName() + ", " +weatherService.getCityCode();
			cityView.setText(city);
			theApp.setCity(city);
			Log.d("MainLeftSideDrawer", city);
			String weather = weatherService.getTempHigh() + "/" + weatherService.getTempLow() + "℃ " + weatherService.getWeather();
			weatherView.setText(weather);
			theApp.setWeatherText(weather);
			Log.d("MainLeftSideDrawer", weather);

            Date mDate = new Date(System.currentTimeMillis());

            int hour = mDate.getHours();
            int minute = mDate.getMinutes();
            int second = mDate.getSeconds();

            // Hours 0 through 6 and 18 through 23 count as night, so 06:45 shows the night bitmap
            // and 07:00 the day one; the minute and second checks hold for any valid time.
            if (((hour >= 0) && (hour <= 6)) || ((hour >= 18) && (hour <= 23)) && (minute <= 59) && (second <= 59)) {
                weatherIconView.setImageBitmap(weatherService.getNightBitmap());
            } else {
                weatherIconView.setImageBitmap(weatherService.getDayBitmap());
            }
		}
		}catch (Exception e) {
		}
	}

}
