/*
 * Loads the three scene-choice buttons (burger, cake and sushi) from Assets.commAtlas when
 * constructed, so that atlas must already be loaded.
 */
package com.doodlemobile.burger.assets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ChooseAssets {
    
    public TextureRegion burgerButton;
    public TextureRegion cakeButton;
    public TextureRegion sushiButton;

    public ChooseAssets() {
        burgerButton = Assets.commAtlas.findRegion("map_hanbao_up");
        cakeButton = Assets.commAtlas.findRegion("map_cake_up");
        sushiButton = Assets.commAtlas.findRegion("map_sushi_up");
    }

}
