/*
 * Shows one row per app version, with the version name and a bulleted list of changes taken from
 * string array resources. Rows are inflated once and reused through a holder kept in the view tag.
 */
package de.prinerel.android.countryquizzer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.data.AppChanges;

import java.util.List;

public class AppChangesAdapter extends ArrayAdapter<AppChanges> {

	private final LayoutInflater inflater;
	private final Context context;

	public AppChangesAdapter(Context context, List<AppChanges> appChanges) {
		super(context, R.layout.item_simple_text, appChanges);

		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.item_app_changes, parent, false);
			lookup(v);
		}

		AppChanges item = getItem(position);

		// Each array entry becomes one bullet line: entries "A" and "B" give "- A\n- B\n", and an
		// empty array gives an empty string.
		String appChanges = "";
		String[] appChangesValues = context.getResources().getStringArray(item.getChangesResourceId());
		for (String appChangeValue : appChangesValues) {
			appChanges += String.format("- %s\n", appChangeValue);
		}

		ViewHolder holder = (ViewHolder) v.getTag();

		// The int overload of setText looks up the version name as a string resource.
		holder.tvVersionName.setText(item.getVersionResourceId());
		holder.tvAppChanges.setText(appChanges);

		return v;
	}

	private void lookup(View v) {
		TextView tvVersionName = (TextView) v.findViewById(R.id.tv_version_name);
		TextView tvAppChanges = (TextView) v.findViewById(R.id.tv_app_changes);

		ViewHolder holder = new ViewHolder(tvVersionName, tvAppChanges);

		v.setTag(holder);
	}

	private static class ViewHolder {
		TextView tvVersionName, tvAppChanges;

		public ViewHolder(TextView tvVersionName, TextView tvAppChanges) {
			this.tvVersionName = tvVersionName;
			this.tvAppChanges = tvAppChanges;
		}
	}

}
