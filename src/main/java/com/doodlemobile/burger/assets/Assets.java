/*
 * Owns the shared libGDX AssetManager plus the font and texture atlases the screens draw from, and
 * loads them in two steps. The load methods queue files, and once the manager has finished, the
 * get methods store the loaded objects in the static fields. Common assets (the font, the comm and
 * bg atlases and all audio) stay loaded, while only one scene's pair of atlases is kept at a time,
 * chosen by a BurgerGame scene id. Switching scenes means calling load(int), letting the manager
 * finish, then calling get(int).
 */
package com.doodlemobile.burger.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.doodlemobile.burger.BurgerGame;

public class Assets {
    public static AssetManager manager = new AssetManager();
    public static TextureAtlas commAtlas;
    public static TextureAtlas burgerAtlas;
    public static TextureAtlas sushiAtlas;
    public static TextureAtlas cakeAtlas;
    public static TextureAtlas mapAtlas;
    public static TextureAtlas bgAtlas;
    /**
     * Scene whose atlases were last fetched, or -1 for none. Only get(int) sets it, and both
     * load(int) and get(int) do nothing when asked for this scene.
     */
    private static int preGameScene = -1;
    public static BitmapFont numFont;

    /**
     * Unloads every loaded common and scene asset plus all audio. Resetting preGameScene first
     * lets the next load(int) and get(int) run for any scene, including the one just released.
     */
    public synchronized static void dispose() {
        preGameScene = -1;

        if(manager.isLoaded("eras.fnt")) manager.unload("eras.fnt");
        if (manager.isLoaded("atlas/comm.atlas")) manager.unload("atlas/comm.atlas");
        if (manager.isLoaded("atlas/bg.atlas")) manager.unload("atlas/bg.atlas");
        // Each scene atlas is loaded together with its map atlas, so one check covers the pair.
        if (manager.isLoaded("atlas/burger.atlas")) {
            manager.unload("atlas/burger.atlas");
            manager.unload("atlas/map_burger.atlas");
        }
        if (manager.isLoaded("atlas/sushi.atlas")) {
            manager.unload("atlas/sushi.atlas");
            manager.unload("atlas/map_sushi.atlas");
        }
        if (manager.isLoaded("atlas/cake.atlas")) {
            manager.unload("atlas/cake.atlas");
            manager.unload("atlas/map_cake.atlas");
        }
        Audio.dispose();
    }

    /**
     * Releases the scene named by preGameScene before load(int) queues the next one. mapAtlas is
     * disposed whatever the scene is, and with -1 no case matches, so only mapAtlas, if set, is
     * touched.
     */
    private static void disposeScene() {
        if (mapAtlas != null) mapAtlas.dispose();
        switch (preGameScene) {
            case BurgerGame.SCENE_BURGER:
                burgerAtlas.dispose();
                if (manager.isLoaded("atlas/burger.atlas")) {
                    manager.unload("atlas/burger.atlas");
                    manager.unload("atlas/map_burger.atlas");
                }
                break;
            case BurgerGame.SCENE_SUSHI:
                sushiAtlas.dispose();
                if (manager.isLoaded("atlas/sushi.atlas")) {
                    manager.unload("atlas/sushi.atlas");
                    manager.unload("atlas/map_sushi.atlas");
                }
                break;
            case BurgerGame.SCENE_CAKE:
                cakeAtlas.dispose();
                if (manager.isLoaded("atlas/cake.atlas")) {
                    manager.unload("atlas/cake.atlas");
                    manager.unload("atlas/map_cake.atlas");
                }
                break;
        }
    }

    /**
     * Requires load() to have been queued and finished, since manager.get fails for files that are
     * not yet loaded.
     */
    public static void get() {
    	numFont = manager.get("eras.fnt",BitmapFont.class);
    	// Linear filtering for both minification and magnification keeps the scaled digits smooth.
    	numFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        commAtlas = manager.get("atlas/comm.atlas", TextureAtlas.class);
        bgAtlas = manager.get("atlas/bg.atlas", TextureAtlas.class);
    }

    public static void get(int preGameScene) {
        // preGameScene is set here rather than in load(int), so disposeScene always sees the scene
        // that was last fetched. For example, with burger fetched, load(SCENE_SUSHI) releases the
        // burger pair and queues sushi, then get(SCENE_SUSHI) records sushi.
        if (preGameScene == Assets.preGameScene) return;
        Assets.preGameScene = preGameScene;
        switch (preGameScene) {
            case BurgerGame.SCENE_BURGER:
                burgerAtlas = manager.get("atlas/burger.atlas", TextureAtlas.class);
                mapAtlas = manager.get("atlas/map_burger.atlas", TextureAtlas.class);
                break;
            case BurgerGame.SCENE_SUSHI:
                sushiAtlas = manager.get("atlas/sushi.atlas", TextureAtlas.class);
                mapAtlas = manager.get("atlas/map_sushi.atlas", TextureAtlas.class);
                break;
            case BurgerGame.SCENE_CAKE:
                cakeAtlas = manager.get("atlas/cake.atlas", TextureAtlas.class);
                mapAtlas = manager.get("atlas/map_cake.atlas", TextureAtlas.class);
                break;
        }
    }

    /**
     * Audio fetches through these two methods; the file must already be finished loading.
     */
    public static Music getMusic(String filePath) {
        return manager.get(filePath, Music.class);
    }

    public static Sound getSound(String filePath) {
        return manager.get(filePath, Sound.class);
    }

    /**
     * Skips files already loaded, so it can be called again after dispose without queueing
     * duplicates of loaded files.
     */
    public static void load() {
    	if(!manager.isLoaded("eras.fnt")) manager.load("eras.fnt",BitmapFont.class);
        if (!manager.isLoaded("atlas/comm.atlas")) manager.load("atlas/comm.atlas", TextureAtlas.class);
        if (!manager.isLoaded("atlas/bg.atlas")) manager.load("atlas/bg.atlas", TextureAtlas.class);
        Audio.loadAll();
    }

    public static void load(int preGameScene) {
        // An unknown scene id still releases the previous scene but queues nothing.
        if (preGameScene == Assets.preGameScene) return;
        disposeScene();
        switch (preGameScene) {
            case BurgerGame.SCENE_BURGER:
                manager.load("atlas/burger.atlas", TextureAtlas.class);
                manager.load("atlas/map_burger.atlas", TextureAtlas.class);
                break;
            case BurgerGame.SCENE_SUSHI:
                manager.load("atlas/sushi.atlas", TextureAtlas.class);
                manager.load("atlas/map_sushi.atlas", TextureAtlas.class);
                break;
            case BurgerGame.SCENE_CAKE:
                manager.load("atlas/cake.atlas", TextureAtlas.class);
                manager.load("atlas/map_cake.atlas", TextureAtlas.class);
                break;
        }
    }

    public static void loadMusic(String fileName) {
        manager.load(fileName, Music.class);
    }

    public static void loadSound(String fileName) {
        manager.load(fileName, Sound.class);
    }

    /**
     * Ignores paths that are not loaded, so Audio.dispose can pass every known path.
     */
    public static void unloadAudio(String fileName) {
        if (manager.isLoaded(fileName))
            manager.unload(fileName);
    }

}
