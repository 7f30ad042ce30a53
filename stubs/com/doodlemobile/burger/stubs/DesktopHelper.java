package com.doodlemobile.burger.stubs;

import com.doodlemobile.burger.DoodleHelper;

/**
 * Stand-in for the phone's ad, rating, analytics and billing services, which the desktop build
 * does not have. Each call prints one line naming the call and its argument. No purchase is ever
 * paid, so no coins are added.
 */
public class DesktopHelper implements DoodleHelper {

	public void moreGames() {
		System.out.println("moreGames");
	}

	public void rate() {
		System.out.println("rate");
	}

	public void showAd(int index) {
		System.out.println("showAd " + index);
	}

	public void hideAd(int index) {
		System.out.println("hideAd " + index);
	}

	public void showFullScreenAds(boolean showAnimationAds) {
		System.out.println("showFullScreenAds " + showAnimationAds);
	}

	public boolean isApiLevel18() {
		return false;
	}

	public void purchase(int i) {
		System.out.println("purchase " + i + ": not paid");
	}

	public void logEvent(String s) {
		System.out.println("logEvent " + s);
	}

	public boolean isAdFree() {
		return false;
	}
}
