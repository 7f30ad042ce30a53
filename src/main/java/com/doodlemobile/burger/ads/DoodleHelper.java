/*
 * Declares the platform hooks with no implementation here; PlatformManager keeps one instance
 * statically and calls it, mostly after a null check.
 */
package com.doodlemobile.burger.ads;

public abstract class DoodleHelper {
	public abstract boolean hasAdsReady(); // whether an ad is loaded
	public abstract void showInterstitial();
	public abstract void showVideoAds();
	public abstract boolean isVideoAdsReady();
	public abstract void showBanner(boolean show);
	public abstract void rate();
	public abstract Boolean checkPhone();
    public abstract void closeinputMethod();

}
