/*
 * Shows RSS items in a list, one rss_row view for each item.
 */
package com.zalnobex.successcds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalnobex.successcds.DB.SuccessCdsRssItem;

import java.util.List;

//Lists RSS items: title, publication date and description a row.
public class MyPersonalAdapter extends ArrayAdapter<SuccessCdsRssItem> {

	public MyPersonalAdapter(Context context, List<SuccessCdsRssItem> items) {
		super(context, R.layout.rss_row, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a scrolled-off row when the list offers one. It inflates with attachToRoot false,
		// because the list attaches rows itself.
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.rss_row, parent, false);
		// Every call looks up the three text views again and sets all three, so a recycled row
		// shows no text left over from its previous item.
		SuccessCdsRssItem item = getItem(position);
		((TextView) row.findViewById(R.id.rowTitle)).setText(item.getTitle());
		((TextView) row.findViewById(R.id.rowPubDate)).setText(item.getPubDate());
		((TextView) row.findViewById(R.id.rowDescription)).setText(item.getDescription());
		return row;
	}
}
