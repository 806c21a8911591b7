/*
 * Lists statistics by key: each key in the list becomes a row whose label comes from a string
 * resource id and whose value comes from a text map. Rows are reused through a holder kept in the
 * view tag.
 */
package de.prinerel.android.countryquizzer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.prinerel.android.countryquizzer.R;

import java.util.List;
import java.util.Map;

public class StatisticAdapter extends ArrayAdapter<String> {

	private final LayoutInflater inflater;
	private final Map<String, String> items;
	private final Map<String, Integer> stringIds;

	public StatisticAdapter(Context context, List<String> keys, Map<String, String> items, Map<String, Integer> stringIds) {
		super(context, R.layout.item_simple_text, keys);

		this.items = items;
		this.stringIds = stringIds;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.item_statistic, parent,
					false);
			lookup(v);
		}

		String key = getItem(position);

		ViewHolder holder = (ViewHolder) v.getTag();

		// Every key must have an entry in stringIds, because a null Integer cannot be unboxed for
		// setText(int).
		holder.tvName.setText(stringIds.get(key));
		// A key missing from items passes null, which leaves the value text empty.
		holder.tvValue.setText(items.get(key));

		return v;
	}

	private void lookup(View v) {
		TextView tvName = (TextView) v.findViewById(R.id.tv_name);
		TextView tvValue = (TextView) v.findViewById(R.id.tv_value);

		ViewHolder holder = new ViewHolder(tvName, tvValue);

		v.setTag(holder);
	}

	private static class ViewHolder {
		TextView tvName, tvValue;

		private ViewHolder(TextView tvName, TextView tvValue) {
			this.tvName = tvName;
			this.tvValue = tvValue;
		}
	}

}
