/*
 * Carries one leaderboard row (display name, rank text, score text, and a user image as URI or
 * bitmap) for display and for passing between Android components as a Parcelable. It is filled
 * either from a Google Play Games LeaderboardScore or from a Parcel written by writeToParcel,
 * whose field order the Parcel constructor mirrors.
 */
package de.prinerel.android.countryquizzer.data;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.leaderboard.LeaderboardScore;

public class LeaderboardItem implements Parcelable {
	
	private String displayName;
	private String rank;
	private String score;
	private Bitmap userImageBitmap;
	private Uri userImageUri;

	public LeaderboardItem() {
	}
	
	/**
	 * Copies the name, display rank and display score strings plus the icon URI; the bitmap stays
	 * null until set through setUserImageBitmap.
	 */
	public LeaderboardItem(LeaderboardScore score) {
		displayName = score.getScoreHolderDisplayName();
		rank = score.getDisplayRank();
		this.score = score.getDisplayScore();
		userImageUri = score.getScoreHolderIconImageUri();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The field must be public static and named CREATOR so that Android's Parcel lookup finds it
	 * when unparcelling by class.
	 */
	public static final Parcelable.Creator<LeaderboardItem> CREATOR = new Parcelable.Creator<LeaderboardItem>() {
		
		@Override
		public LeaderboardItem[] newArray(int size) {
			return new LeaderboardItem[size];
		}
		
		@Override
		public LeaderboardItem createFromParcel(Parcel source) {
			return new LeaderboardItem(source);
		}
	};

	public LeaderboardItem(Parcel parcel) {
		displayName = parcel.readString();
		rank = parcel.readString();
		score = parcel.readString();
		// Nested parcelables are read with their own class loaders in the order written below; a
		// bitmap or URI written as null comes back as null.
		userImageBitmap = parcel.readParcelable(Bitmap.class.getClassLoader());
		userImageUri = parcel.readParcelable(Uri.class.getClassLoader());
	}

	public String getDisplayName() {
		return displayName;
	}
	
	public String getRank() {
		return rank;
	}
	
	public String getScore() {
		return score;
	}
	
	public Bitmap getUserImageBitmap() {
		return userImageBitmap;
	}
	
	public Uri getUserImageUri() {
		return userImageUri;
	}
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	public void setRank(String rank) {
		this.rank = rank;
	}
	
	public void setScore(String score) {
		this.score = score;
	}
	
	public void setUserImageBitmap(Bitmap userImageBitmap) {
		this.userImageBitmap = userImageBitmap;
	}
	
	public void setUserImageUri(Uri userImageUri) {
		this.userImageUri = userImageUri;
	}
	
	@Override
	public String toString() {
		// Formats the rank in brackets, then name and score, e.g. rank "3", name "Player", score
		// "120" gives "[3] Player 120".
		return String.format("[%s] %s %s", rank, displayName, score);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(displayName);
		dest.writeString(rank);
		dest.writeString(score);
		dest.writeParcelable(userImageBitmap, 0);
		dest.writeParcelable(userImageUri, 0);
	}

}
