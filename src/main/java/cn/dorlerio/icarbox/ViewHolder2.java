/*
 * Holds the views of one list row for AudioListAdapter so they are looked up once and read back
 * through getters; every slot starts null until its setter runs.
 */
package cn.dorlerio.icarbox;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

	class ViewHolder2 {
		
		final AudioListAdapter owner;
		private TextView textView;
		private ImageView imageView;
		private LinearLayout layout;
		private Button secondButton;
		private Button firstButton;
		
		ViewHolder2(AudioListAdapter owner) {
			
			this.owner = owner;
			this.textView = null;
			this.imageView = null;
			this.layout = null;
			this.secondButton = null;
			this.firstButton = null;
		}

		/**
		 * Each getter returns null for a view whose setter was never called, so callers must set a
		 * row's views before reading them.
		 */
		public Button getFirstButton() {
			return firstButton;
		}

		public void setFirstButton(Button firstButton) {
			this.firstButton = firstButton;
		}

		public void setLayout(LinearLayout layout) {
			this.layout = layout;
		}

		public void setTextView(TextView textView) {
			this.textView = textView;
		}

		public Button getSecondButton() {
			return secondButton;
		}

		public void setSecondButton(Button secondButton) {
			this.secondButton = secondButton;
		}

		public TextView getTextView() {
			return textView;
		}

		public LinearLayout getLayout() {
			return layout;
		}
	}
