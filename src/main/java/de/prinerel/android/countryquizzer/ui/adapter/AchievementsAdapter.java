/*
 * Binds a list of Play Games achievements to rows that show name, description and an image chosen
 * by unlock state. getView reuses a recycled row when one is given, and otherwise inflates one and
 * caches its child views in a holder stored as the view's tag.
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
import com.google.android.gms.games.achievement.Achievement;

import de.prinerel.android.countryquizzer.R;

import java.util.List;

public class AchievementsAdapter extends ArrayAdapter<Achievement> {

	private final Context context;
	private final LayoutInflater inflater;
	private final List<Achievement> items;

	public AchievementsAdapter(Context context,
			List<Achievement> items) {
		// The layout and text view ids passed here serve the base class; rows in this list come
		// from the overridden getView.
		super(context, R.layout.item_achievement_view,
				R.id.tv_achievement_name, items);

		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		// Only freshly inflated rows get a holder, so any convertView passed in must be a row made
		// by this adapter, or the tag cast below fails.
		if (v == null) {
			v = inflater.inflate(R.layout.item_achievement_view, parent,
					false);
			lookup(v);
		}
		
		Achievement item = getItem(position);
		ViewHolder holder = (ViewHolder) v.getTag();

		holder.tvAchievementName.setText(item.getName());
		holder.tvAchievementDescription.setText(item.getDescription());

		int achievementState = item.getState();
		// A state other than the three listed leaves the image and alpha the recycled row already
		// had.
		switch(achievementState) {
			case Achievement.STATE_UNLOCKED:
				// Unlocked achievements show the unlocked image fully opaque. Revealed ones show
				// the revealed image at 30% alpha. Hidden ones use the launcher icon, fully
				// opaque whatever alpha the recycled view last had.
				ImageManager.create(context).loadImage(holder.ivAchievementImage, item.getUnlockedImageUri());
				holder.ivAchievementImage.setAlpha(1f);
				break;
			case Achievement.STATE_REVEALED:
				ImageManager.create(context).loadImage(holder.ivAchievementImage, item.getRevealedImageUri());
				holder.ivAchievementImage.setAlpha(0.3f);
				break;
			case Achievement.STATE_HIDDEN:
				holder.ivAchievementImage.setImageResource(R.drawable.ic_launcher);
				holder.ivAchievementImage.setAlpha(1f);
				break;
		}

		return v;
	}

	/**
	 * Finds the three child views once per inflated row, so rebinding a recycled row needs no
	 * further lookups.
	 */
	private void lookup(View v) {
		ImageView ivAchievementImage = (ImageView) v.findViewById(R.id.iv_achievement_image);
		TextView tvAchievementDescription = (TextView) v.findViewById(R.id.tv_achievement_description);
		TextView tvAchievementName = (TextView) v.findViewById(R.id.tv_achievement_name);

		ViewHolder holder = new ViewHolder(ivAchievementImage,
				tvAchievementDescription, tvAchievementName);

		v.setTag(holder);
	}

	private static final class ViewHolder {
		final ImageView ivAchievementImage;
		final TextView tvAchievementDescription;
		final TextView tvAchievementName;

		private ViewHolder(ImageView ivAchievementImage,
				TextView tvAchievementDescription, TextView tvAchievementName) {
			this.ivAchievementImage = ivAchievementImage;
			this.tvAchievementDescription = tvAchievementDescription;
			this.tvAchievementName = tvAchievementName;
		}
	}

}
