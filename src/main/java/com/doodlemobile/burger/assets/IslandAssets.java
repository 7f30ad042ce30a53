/*
 * Gathers the island map's graphics from three atlases. Markers and icons come from
 * Assets.commAtlas, the three island pictures and two dialogue boxes from
 * LoadingAssets.loadingAtlas, and the two background halves from Assets.bgAtlas. All three atlases
 * must be loaded before construction. LoadingAssets.dispose() must not have run yet, since it
 * frees the texture that the loading-atlas regions point into.
 */
package com.doodlemobile.burger.assets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class IslandAssets {
    
    public TextureRegion level;
    public TextureRegion lock;
    public TextureRegion wugui;
    public TextureRegion zhangyu;
    public TextureRegion ciyu;
    public TextureRegion burger;
    public TextureRegion sushi;
    public TextureRegion cake;
    public TextureRegion sushidialogue;
    public TextureRegion cakedialogue;
    public TextureRegion backgroundup;
    public TextureRegion backgrounddown;
    public TextureRegion getMoney;
    public TextureRegion unlock;

    public IslandAssets() {
        level = Assets.commAtlas.findRegion("islandkuang");
        lock = Assets.commAtlas.findRegion("lock");
        wugui = Assets.commAtlas.findRegion("wugui");
        zhangyu = Assets.commAtlas.findRegion("zhangyu2");
        ciyu = Assets.commAtlas.findRegion("citun2");
        // These five regions stay valid only while LoadingAssets.loadingAtlas is undisposed.
        burger = LoadingAssets.loadingAtlas.findRegion("banbaoisland");
        sushi =LoadingAssets.loadingAtlas.findRegion("suhsiisland");
        cake =LoadingAssets.loadingAtlas.findRegion("cakeisland");
        sushidialogue=LoadingAssets.loadingAtlas.findRegion("sushitanchukaung");
        cakedialogue=LoadingAssets.loadingAtlas.findRegion("caketanchukuang");
        backgroundup=Assets.bgAtlas.findRegion("islandshang");
        backgrounddown=Assets.bgAtlas.findRegion("islandxia");
        getMoney=Assets.commAtlas.findRegion("addmoney");
        unlock = Assets.commAtlas.findRegion("unlock");
        
    }

}
