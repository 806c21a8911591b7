/*
 * Shows a list of strings, one per row, reusing recycled rows through a holder kept in the view
 * tag.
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

public class StringListAdapter extends ArrayAdapter<String> {

	private final LayoutInflater inflater;

	public StringListAdapter(Context context,
			List<String> items) {
		super(context, R.layout.item_simple_text, items);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.item_simple_text, parent,
					false);
			lookup(v);
		}
		String item = getItem(position);

		ViewHolder holder = (ViewHolder) v.getTag();

		holder.tvText.setText(item);

		return v;
	}

	private void lookup(View v) {
		// The root of item_simple_text must itself be a TextView, since the row view is cast
		// directly rather than searched.
		ViewHolder holder = new ViewHolder((TextView) v);

		v.setTag(holder);
	}

	private static class ViewHolder {
		TextView tvText;
		
		private ViewHolder(TextView tvText) {
			this.tvText = tvText;
		}
	}

}
