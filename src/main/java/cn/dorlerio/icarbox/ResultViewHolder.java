/*
 * Holds the name text view, the address text view and the row layout of one inflated result row,
 * so SearchResultAdapter.getView looks them up only once per view.
 */
package cn.dorlerio.icarbox;

import android.widget.LinearLayout;
import android.widget.TextView;

class ResultViewHolder {
		
		final SearchResultAdapter adapter;
		TextView nameView;
		TextView cityView;
		LinearLayout itemLayout;

		ResultViewHolder(SearchResultAdapter searchresultadapter) {
			this.adapter = searchresultadapter;
				
			nameView = null;
			cityView = null;
			itemLayout =null;
		}
	}
