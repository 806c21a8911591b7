/*
 * Holds the state of one game round (whether it is over, correct answers, all answers and elapsed
 * time) and can cross Android component boundaries as a Parcelable. writeToParcel and the private
 * Parcel constructor must handle the same four fields in the same order.
 */
package de.prinerel.android.countryquizzer.data;

import android.os.Parcel;
import android.os.Parcelable;

public class GameInfos implements Parcelable {
	
    public static final Parcelable.Creator<GameInfos> CREATOR = new Parcelable.Creator<GameInfos>() {

		@Override
		public GameInfos[] newArray(int size) {
			return new GameInfos[size];
		}

		@Override
		public GameInfos createFromParcel(Parcel source) {
			return new GameInfos(source);
		}
    };
	
	private boolean gameOver;
	private int correctAnswers; // correct answered questions
	private int completeAnswers;
	private long timeNeeded;
	
	/**
	 * gameOver is left at its default of false.
	 */
	public GameInfos() {
		this.correctAnswers = 0;
		this.completeAnswers = 0;
		this.timeNeeded = 0;
	}
	
	private GameInfos(Parcel parcel) {
		// Reads fields in exactly the order writeToParcel writes them; the boolean travels as an
		// int, and only 1 maps back to true.
		this.gameOver = parcel.readInt() == 1;
		this.correctAnswers = parcel.readInt();
		this.completeAnswers = parcel.readInt();
		this.timeNeeded = parcel.readLong();
	}
	
	public boolean isGameOver() {
		return gameOver;
	}

	public void setGameOver(boolean gameOver) {
		this.gameOver = gameOver;
	}
	
	public int getCorrectAnswers() {
		return correctAnswers;
	}
	
	public void setCorrectAnswers(int correctAnswers) {
		this.correctAnswers = correctAnswers;
	}
	
	public int getCompleteAnswers() {
		return completeAnswers;
	}

	public void setCompleteAnswers(int completeAnswers) {
		this.completeAnswers = completeAnswers;
	}
	
	public long getTimeNeeded() {
		return timeNeeded;
	}
	
	public void setTimeNeeded(long timeNeeded) {
		this.timeNeeded = timeNeeded;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The boolean is encoded as 1 for true and 0 for false.
		dest.writeInt(gameOver ? 1 : 0);
		dest.writeInt(correctAnswers);
		dest.writeInt(completeAnswers);
		dest.writeLong(timeNeeded);
	}
	
}
