/*
 * Owns the loading atlas and the font as static state. load() creates both from internal files and
 * picks the loading background; dispose() frees both.
 */
package com.doodlemobile.burger.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class LoadingAssets {

    public static TextureAtlas loadingAtlas;
    public static TextureRegion background;
    public static BitmapFont font;
    public LoadingAssets()

    {

    }
    public static void load()
    {
        loadingAtlas = new TextureAtlas(Gdx.files.internal("atlas/loading.atlas"));
        font = new BitmapFont(Gdx.files.internal("berlin.fnt"), false);
        // Linear filtering smooths the font's glyphs when they are drawn at scaled sizes.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        background = loadingAtlas.findRegion("1-01");
    }
    /**
     * Calling this before load() throws a NullPointerException. Regions other classes took from
     * loadingAtlas are unusable afterward.
     */
    public static void dispose()
    {
        loadingAtlas.dispose();
        font.dispose();
    }
}
