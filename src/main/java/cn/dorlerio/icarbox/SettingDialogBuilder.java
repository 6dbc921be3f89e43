package cn.dorlerio.icarbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Objects;

/**
 * Builds the camera settings dialog. Each toggle's icon shows the theApp setting as it stands when
 * the dialog is built.
 */
class SettingDialogBuilder {
	private Context context;

    public SettingDialogBuilder(Context context) {
        this.context = context;
    }

    // Method to create the dialog
    public CameraSettingDialog buildDialog() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cast requires context to be a CameraActivity. Any other Context throws
        // ClassCastException here.
        CameraSettingDialog settingsDialog = new CameraSettingDialog(Objects.requireNonNull((CameraActivity) context), context, R.style.Dialog);
        View layout = inflater.inflate(R.layout.dialog_camera_setting, null);

        // Setup for each setting item in the dialog
        setupSetting(layout, R.id.light, theApp.getFlashLight(), R.drawable.camera_light_on, R.drawable.camera_light_off, new LightToggleListener(this, layout.findViewById(R.id.light)));
        setupSetting(layout, R.id.message, theApp.getPhotoMessage(), R.drawable.camera_info_on, R.drawable.camera_info_off, new InfoToggleListener(this, layout.findViewById(R.id.message)));
        setupSetting(layout, R.id.frontCamera, theApp.getFrontCamera(), R.drawable.camera_device_on, R.drawable.camera_device_off, new FrontCameraToggleListener(this, layout.findViewById(R.id.frontCamera)));
        setupSetting(layout, R.id.tone, theApp.getCameraTone(), R.drawable.camera_voice_on, R.drawable.camera_voice_off, new ToneToggleListener(this, layout.findViewById(R.id.tone)));

        settingsDialog.addContentView(layout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        settingsDialog.setContentView(layout);
        return settingsDialog;
    }

    // Helper method to set up each settings view
    private void setupSetting(View layout, int resId, boolean condition, int onResId, int offResId, View.OnClickListener listener) {
        View view = layout.findViewById(resId);
        // true selects the "on" drawable and false the "off" one, matching what the listener sets
        // after a click.
        view.setBackgroundResource(condition ? onResId : offResId);
        view.setOnClickListener(listener);
    }
	
}
