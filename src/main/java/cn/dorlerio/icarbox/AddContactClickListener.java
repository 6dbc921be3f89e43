/*
 * Handles the confirm button of the add-contact dialog. It reads the trimmed name and phone and
 * appends them as a TextTriple to one of theApp's three shared lists, chosen by type; the same
 * type also resets the dialog's title text. On success it saves preferences, closes the dialog and
 * has the owning TravelNewActivity redraw its tables. An unrecognised type adds nothing but still
 * follows the success path.
 */
package cn.dorlerio.icarbox;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorlerio.icarbox.utils.TextTriple;
import cn.dorlerio.icarbox.utils.UiHelper;

/**
 * 添加电话点击监听器
 */
class AddContactClickListener implements View.OnClickListener {
    private final EditText nameField;
    private final EditText phoneField;
    private final Context context;
    /**
     * One of "Hotel", "Dinin" or "Attra", matched exactly and case-sensitively in both branches of
     * onClick.
     */
    private final String type;
    private final TextView titleView;
    private final Dialog dialog;
    final  TravelNewActivity activity;

    AddContactClickListener(TravelNewActivity activity,EditText nameField, EditText phoneField,
                                   Context context, String type, TextView tv_new_title, Dialog dialog) {
        this.activity = activity;
        this.nameField = nameField;
        this.phoneField = phoneField;
        this.context = context;
        this.type = type;
        this.titleView = tv_new_title;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        String name = nameField.getText().toString().trim();
        String phone = phoneField.getText().toString().trim();
        Log.e("addname", name);
        Log.e("addphone", phone);
        // Both fields must be non-empty after trimming, so input made only of spaces counts as
        // empty and only a toast is shown.
        if (!name.equals("") && !phone.equals("")) {
            // The size is read first so that the insert below goes at index len, which appends;
            // for example, a hotel list of 3 gets the new entry at index 3.
            int len;
            boolean flag = true;
            try {
                if (type.equals("Hotel")) {
                    titleView.setText("酒店预订");
                    len = theApp.getHotelList().size();
                } else if (type.equals("Dinin")) {
                    titleView.setText("餐饮预订");
                    len = theApp.getDininList().size();
                } else if (type.equals("Attra")) {
                    titleView.setText("汽车服务");
                    len = theApp.getAttractionList().size();
                } else {
                    len = 0;
                }
            } catch (Exception e) {
                flag = false;
                len = 0;
                e.printStackTrace();
            }
            // Only the first slot (name) and the second slot (phone) are set; the other listeners
            // later read the phone back from getSecond().
            TextTriple mTextTriple = new TextTriple();
            mTextTriple.setFirst(name);
            mTextTriple.setSecond(phone);
            try {
                if (type.equals("Hotel")) {
                    titleView.setText("酒店预订");
                    theApp.getHotelList().add(len, mTextTriple);
                } else if (type.equals("Dinin")) {
                    titleView.setText("餐饮预订");
                    theApp.getDininList().add(len, mTextTriple);
                } else if (type.equals("Attra")) {
                    titleView.setText("汽车服务");
                    theApp.getAttractionList().add(len,
                            mTextTriple);
                }
            } catch (Exception e) {
                flag = false;
                e.printStackTrace();
            }
            // Preferences are saved and the dialog closed only when both try blocks succeeded;
            // after a failure the dialog stays open for another attempt.
            if (flag) {
                theApp.savePreferences();
                UiHelper.showToast(context,
                        "号码" + "添加" + "成功");
                this.dialog.dismiss();
                activity.refreshTables();
            } else {
                UiHelper.showToast(context,
                        "号码" + "添加" + "失败");
            }

        } else {
            UiHelper.showToast(context, "信息不能为空，请您添加完整");
        }
    }
}
