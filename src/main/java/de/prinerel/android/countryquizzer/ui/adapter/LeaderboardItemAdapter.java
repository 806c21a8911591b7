/*
 * Shows leaderboard entries as rows with a rounded user image, a shortened name, the rank and the
 * score. Child views are looked up once per inflated row and reused through a holder kept in the
 * view tag.
 */
package de.prinerel.android.countryquizzer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.images.ImageManager;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.data.LeaderboardItem;
import de.prinerel.android.countryquizzer.utils.ImageUtils;

import java.util.ArrayList;

public class LeaderboardItemAdapter extends ArrayAdapter<LeaderboardItem> {

	private final ImageManager imageManager;
	private final LayoutInflater inflater;

	public LeaderboardItemAdapter(Context context, ArrayList<LeaderboardItem> items) {
		super(context, R.layout.item_simple_text, 0, items);

		this.imageManager = ImageManager.create(context);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.item_leaderboard_item, parent,
					false);
			lookup(v);
		}

		LeaderboardItem item = getItem(position);

		ViewHolder holder = (ViewHolder) v.getTag();
		// The bitmap is rounded again on every bind, including for recycled rows.
		holder.ivUserImage.setImageBitmap(ImageUtils.getRoundedCornerBitmap(item.getUserImageBitmap(), 50));
		holder.tvUserName.setText(getShortDisplayName(item.getDisplayName()));
		holder.tvUserRank.setText(item.getRank());
		holder.tvUserScore.setText(item.getScore());

		return v;
	}

	/**
	 * Returns the first word of the display name.
	 */
	private String getShortDisplayName(String displayName) {
		// Splits on single spaces: "Ada Lovelace" gives "Ada", while " Bob" gives an empty string
		// because the first piece comes before the leading space. A null name throws at contains.
		if (displayName.contains(" ")) {
			return displayName.split(" ")[0];
		}
		return displayName;
	}

	/**
	 * Runs only for new rows; recycled rows reuse the holder it stores.
	 */
	private void lookup(View v) {
		ImageView ivUserImage = (ImageView) v.findViewById(R.id.iv_user_image);
		TextView tvUserName = (TextView) v.findViewById(R.id.tv_user_name);
		TextView tvUserRank = (TextView) v.findViewById(R.id.tv_user_rank);
		TextView tvUserScore = (TextView) v.findViewById(R.id.tv_user_score);

		ViewHolder holder = new ViewHolder(ivUserImage, tvUserName, tvUserRank, tvUserScore);

		v.setTag(holder);
	}

	private static class ViewHolder {
		ImageView ivUserImage;
		TextView tvUserName, tvUserRank, tvUserScore;

		private ViewHolder(ImageView ivUserImage, TextView tvUserName,
				TextView tvUserRank, TextView tvUserScore) {
			this.ivUserImage = ivUserImage;
			this.tvUserName = tvUserName;
			this.tvUserRank = tvUserRank;
			this.tvUserScore = tvUserScore;
		}
	}
}
