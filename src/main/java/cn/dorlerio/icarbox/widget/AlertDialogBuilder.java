/*
 * Collects a title, a message and two button texts with their DialogInterface listeners through
 * chainable setters, then create() inflates the dialog layout into a CustomDialog with the Dialog
 * style. A button whose text is null is hidden. A button with text but no listener is shown with
 * no click handler. Clicks go through PositiveClickListener or NegativeClickListener, which call
 * the stored listener with the dialog and the matching BUTTON constant.
 */
package cn.dorlerio.icarbox.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorlerio.icarbox.R;

public class AlertDialogBuilder {

	private Context context;
	private String positiveText;
	private String negativeText;
	private String message;
	private View	customView;
	private String title;
	/**
	 * Package-private so the click adapters can read them; they are read when the button is
	 * pressed, so a later non-null replacement takes effect.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;

	public AlertDialogBuilder(Context context){
		this.context = context;
	}

	public CustomDialog create(){
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final CustomDialog dialog = new CustomDialog(context,R.style.Dialog);

		View layout = inflater.inflate(R.layout.dialog,null);

		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		((TextView)layout.findViewById(R.id.title)).setText(title);
	if(positiveText!=null){
		((Button)layout.findViewById(R.id.positiveButton)).setText(positiveText);    
		// With no listener, no click handler is attached, so pressing the button does nothing and
		// does not dismiss the dialog.
		if(positiveListener!=null){
			((Button)layout.findViewById(R.id.positiveButton)).setOnClickListener(new PositiveClickListener(AlertDialogBuilder.this,dialog));
		}
	}else{
		layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);

	} if(negativeText!=null){
		((Button)layout.findViewById(R.id.negativeButton)).setText(negativeText);
		if(negativeListener!=null){
			((Button)layout.findViewById(R.id.negativeButton)).setOnClickListener(new NegativeClickListener(AlertDialogBuilder.this,dialog));
		}
	}else{
		layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);

	}if(message!=null){
		((TextView)layout.findViewById(R.id.message)).setText(message);
	}else if (customView!=null){
		((LinearLayout)layout.findViewById(R.id.message)).removeAllViews();
		((LinearLayout)layout.findViewById(R.id.message)).addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}


	dialog.setContentView(layout);
	return dialog;
}

	/**
	 * In create(), a non-null message takes precedence over the custom-view branch.
	 */
	public AlertDialogBuilder setMessage(String message){
		this.message = message;
		return this;
	}

	public AlertDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener){
		this.positiveText = text;
		this.positiveListener = listener;
		return this;
	}

	public AlertDialogBuilder setTitle(String title){
		this.title = title;
		return this;
	}

	public AlertDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener){
		this.negativeText = text;
		this.negativeListener = listener;
		return this;
	}

}
