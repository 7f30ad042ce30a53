/*
 * Routes ad requests from the game to a platform DoodleHelper held in a static field. While no
 * helper is set, it answers false or does nothing, except in showBannerAds. Ad readiness also
 * needs at least 60 seconds since fullscreenTime, and the close callback is posted to the libGDX
 * thread.
 */
package com.doodlemobile.burger.ads;

import com.badlogic.gdx.Gdx;

public class PlatformManager  {
    private static DoodleHelper doodleHelper;
    public static final PlatformManager instance = new PlatformManager();

    public static long fullscreenTime = -1;

    public Runnable onAdsCloseRunnable = null;

    public void setDoodleHelper(DoodleHelper doodleHelper_) {
        doodleHelper = doodleHelper_;
        fullscreenTime = -1;
        onAdsCloseRunnable = null;
    }

    public static DoodleHelper getDoodleHelper() {
        return doodleHelper;
    }

    /**
     * postRunnable runs the callback on the next frame of the libGDX thread. The field is not
     * cleared, so the same callback runs on every close until it is replaced.
     */
    public void onAdsClosed() {
        if(onAdsCloseRunnable == null)
            return;
        Gdx.app.postRunnable(onAdsCloseRunnable);
    }

    /**
     * A value of -1 means no timestamp is recorded; otherwise at least 60,000 ms must pass, so a
     * time recorded at t is ready again from t + 60000.
     */
    public static boolean IsTimeReady() {
        if(fullscreenTime == -1)
            return true;
        return System.currentTimeMillis() - fullscreenTime >= 60 * 1000;
    }

    public boolean hasAdsReady() {
        if (doodleHelper == null)
            return false;
        return doodleHelper.hasAdsReady() && IsTimeReady();
    }

    public void showRewardedVideoAds() {
        if (doodleHelper != null) {
            doodleHelper.showVideoAds();
        }
    }

    public boolean isRewaedVideoReady() {
        if (doodleHelper != null) {
            return doodleHelper.isVideoAdsReady();
        }
        else {
            return false;
        }
    }

    /**
     * Has no null check, unlike closeBannerAds, so setDoodleHelper must have been called first.
     */
    public void showBannerAds() {
        doodleHelper.showBanner(true);
    }

    public void closeBannerAds() {
        if (doodleHelper != null)
            doodleHelper.showBanner(false);
    }

}
