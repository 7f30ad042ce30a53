package com.doodlemobile.burger.stubs;

import com.doodlemobile.burger.ads.DoodleHelper;

/**
 * Stand-in for the phone's ad network and rating bridge, which the desktop build does not have.
 * No ad is ever ready; each call prints one line naming the call and its argument.
 */
public class DesktopAdsHelper extends DoodleHelper {

	public boolean hasAdsReady() {
		return false;
	}

	public void showInterstitial() {
		System.out.println("showInterstitial");
	}

	public void showVideoAds() {
		System.out.println("showVideoAds");
	}

	public boolean isVideoAdsReady() {
		return false;
	}

	public void showBanner(boolean show) {
		System.out.println("showBanner " + show);
	}

	public void rate() {
		System.out.println("rate");
	}

	public Boolean checkPhone() {
		return false;
	}

	public void closeinputMethod() {
		System.out.println("closeinputMethod");
	}
}
