package com.selritra.service.model;

/**
 * Five post counts of a game area, shown side by side in the header of its new posts.
 */
public class PostStats {
	private int firstStat;
	private int secondStat;
	private int thirdStat;
	private int fourthStat;
	private int fifthStat;

	public int getFirstStat() {
		return firstStat;
	}

	public int getSecondStat() {
		return secondStat;
	}

	public int getThirdStat() {
		return thirdStat;
	}

	public int getFourthStat() {
		return fourthStat;
	}

	public int getFifthStat() {
		return fifthStat;
	}
}
