/*
 * Lists libraries from three parallel lists of authors, homepages and titles that share one index.
 * Each row shows the author and an underlined title that opens the matching homepage in a browser
 * when tapped.
 */
package de.prinerel.android.countryquizzer.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.utils.IntentUtils;

import java.util.List;

import junit.framework.Assert;

public class UsedLibsAdapter extends ArrayAdapter<String> {

	private final LayoutInflater inflater;
	private final List<String> authors;
	private final List<String> homepages;
	private final List<String> titles;

	public UsedLibsAdapter(Context context,
			List<String> authors, List<String> homepages, List<String> titles) {
		// Only authors is handed to the base class, so its size sets the row count.
		super(context, R.layout.item_used_lib, authors);

		// The sizes are checked once here; a mismatch throws before the adapter is built.
		Assert.assertEquals(authors.size(), homepages.size());
		Assert.assertEquals(authors.size(), titles.size());

		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.authors = authors;
		this.homepages = homepages;
		this.titles = titles;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.item_used_lib, parent,
					false);
			lookup(v);
		}

		ViewHolder holder = (ViewHolder) v.getTag();

		holder.tvAuthor.setText(authors.get(position));

		SpannableString titleLink = new SpannableString(titles.get(position));
		titleLink.setSpan(new UnderlineSpan(), 0, titleLink.length(), 0);

		holder.tvTitle.setText(titleLink);
		// The listener is replaced on every bind and captures this position, so a recycled row
		// opens the homepage of the item it now shows.
		holder.tvTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentUtils.openBrowser(getContext(), homepages.get(position));
			}
		});

		return v;
	}

	private void lookup(View v) {
		TextView tvAuthor = (TextView) v.findViewById(R.id.tv_author);
		TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);

		ViewHolder holder = new ViewHolder(tvAuthor, tvTitle);

		v.setTag(holder);
	}

	private static class ViewHolder {
		private final TextView tvAuthor;
		private final TextView tvTitle;

		public ViewHolder(TextView tvAuthor, TextView tvTitle) {
			this.tvAuthor = tvAuthor;
			this.tvTitle = tvTitle;
		}
	}

}
