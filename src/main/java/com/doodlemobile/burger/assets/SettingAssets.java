/*
 * Loads the settings panel and its sound, music, close and credits regions from Assets.commAtlas
 * at construction, so that atlas must be loaded first.
 */
package com.doodlemobile.burger.assets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SettingAssets {

    public TextureRegion book;
    public TextureRegion sound;
    public TextureRegion music;
    public TextureRegion close;
    public TextureRegion credits;

    public SettingAssets() {
        book = Assets.commAtlas.findRegion("setting");
        sound = Assets.commAtlas.findRegion("sound");
        music = Assets.commAtlas.findRegion("music");
        close = Assets.commAtlas.findRegion("cha");
        credits = Assets.commAtlas.findRegion("credits");
    }

}
