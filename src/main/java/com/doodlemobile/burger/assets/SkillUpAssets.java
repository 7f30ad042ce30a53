/*
 * Looks up its regions in field initializers, which run during construction before the empty
 * constructor body. Assets.commAtlas must therefore already be loaded when an instance is created.
 */
package com.doodlemobile.burger.assets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SkillUpAssets {
    public TextureRegion background = Assets.commAtlas.findRegion("skillup");
    public TextureRegion buy = Assets.commAtlas.findRegion("burger_UI_store_button_bg-05");
    public TextureRegion lock=Assets.commAtlas.findRegion("blue");
    public TextureRegion unlock=Assets.commAtlas.findRegion("yellow");
    public TextureRegion noEnoughMoneyBg = Assets.commAtlas.findRegion("burger_UI_store_tanchu_bg");
    public TextureRegion max = Assets.commAtlas.findRegion("max");
    public TextureRegion no = Assets.commAtlas.findRegion("no");
    public SkillUpAssets() {
    }

}
