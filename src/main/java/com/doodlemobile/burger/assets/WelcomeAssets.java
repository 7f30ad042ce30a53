/*
 * Takes its two button regions from LoadingAssets.loadingAtlas, so LoadingAssets.load() must run
 * first and dispose() must not have run yet.
 */
package com.doodlemobile.burger.assets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class WelcomeAssets {

    public TextureRegion moregame;
    public TextureRegion play;

    public WelcomeAssets() {
        
        moregame = LoadingAssets.loadingAtlas.findRegion("more games");
        play = LoadingAssets.loadingAtlas.findRegion("play");
    }

}
