/*
 * Platform services the game calls: ads at three placements, rating, more games, purchases, event
 * logging and an ad-free query.
 */
package com.doodlemobile.burger;

public interface DoodleHelper {
	public static final int PAUSE_AD = 0;
	public static final int ACCOUNT_AD = 1;
	public static final int ISLAND_AD = 2;
	void moreGames();

	void rate();

	void showAd(int index);
	
	void hideAd(int index);

	void showFullScreenAds(boolean showAnimationAds);

	boolean isApiLevel18();

	void purchase(int i);

	void logEvent(String s);

	boolean isAdFree();
}
