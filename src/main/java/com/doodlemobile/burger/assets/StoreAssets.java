/*
 * Loads the store screen's background and buy button regions from Assets.commAtlas when
 * constructed.
 */
package com.doodlemobile.burger.assets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class StoreAssets {

    public TextureRegion background;
    public TextureRegion buy;
    public StoreAssets() {
        background = Assets.commAtlas.findRegion("burger_UI_morecoin_bg");

    buy=Assets.commAtlas.findRegion("burger_UI_buy");
       
    }
    

}
