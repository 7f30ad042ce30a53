/*
 * Loads the pause screen's single region from Assets.commAtlas.
 */
package com.doodlemobile.burger.assets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class PauseAssets {

    public TextureRegion book;

    public PauseAssets() {
        book = Assets.commAtlas.findRegion("pause");
    }

}
