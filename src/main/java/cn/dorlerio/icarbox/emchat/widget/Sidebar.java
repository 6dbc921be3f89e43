/*
 * Draws 28 index labels ("↑", A–Z and "#") in equal bands down the view and turns a touch or drag
 * into a jump in the attached ListView. onTouchEvent maps the finger's y position to a band and
 * calls scrollToLetter. That call does nothing until setListView has been called, and it needs an
 * adapter that is, or wraps, a SectionIndexer.
 */
package cn.dorlerio.icarbox.emchat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * The letter index beside the contact list. A touch on a letter scrolls the list to that letter's
 * section, through the list adapter's SectionIndexer.
 */
public class Sidebar extends View {
	private static final String[] LETTERS = { "↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ListView listView;

	public Sidebar(Context context) {
		super(context);
		init();
	}

	public Sidebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(24);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each label gets height/28 pixels. For example, a 560-pixel view gives 20-pixel bands and
		// a text size of min(24, 16) = 16.
		float step = getHeight() / (float) LETTERS.length;
		paint.setTextSize(Math.min(24, step * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			// The y coordinate is the text baseline, so label i sits at the bottom of band i.
			canvas.drawText(LETTERS[i], getWidth() / 2f, step * (i + 1), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			// Uses the same band size as onDraw: with 20-pixel bands, y = 45 gives index 2, which
			// is "B". The clamp keeps a drag above or below the view on "↑" or "#".
			int index = (int) (event.getY() / (getHeight() / (float) LETTERS.length));
			scrollToLetter(LETTERS[Math.max(0, Math.min(LETTERS.length - 1, index))]);
			// Returning true on ACTION_DOWN is what makes the view receive the MOVE events that
			// follow.
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * "↑" goes to the top; a letter goes to the first section with that header, if any.
	 */
	public void scrollToLetter(String letter) {
		if (listView == null) {
			return;
		}
		if ("↑".equals(letter)) {
			listView.setSelection(0);
			return;
		}
		ListAdapter adapter = listView.getAdapter();
		// A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter, so
		// the wrapped adapter is the one checked for SectionIndexer.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (!(adapter instanceof SectionIndexer)) {
			return;
		}
		SectionIndexer indexer = (SectionIndexer) adapter;
		Object[] sections = indexer.getSections();
		for (int i = 0; i < sections.length; i++) {
			// Sections are matched with equals against the letter, so they must be equal Strings;
			// a letter with no matching section leaves the list where it is.
			if (letter.equals(sections[i])) {
				listView.setSelection(indexer.getPositionForSection(i));
				return;
			}
		}
	}
}
