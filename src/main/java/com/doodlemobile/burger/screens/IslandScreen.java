/*
 * Island menu: picking an island records the scene on the game, queues that scene's assets and
 * shows a loading stage. update then polls the asset manager each frame and, once it reports done,
 * fetches the assets and moves to the choose screen. The island ad and banner are shown in show
 * and hidden when an island is picked or the screen hides.
 */
package com.doodlemobile.burger.screens;

import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.DoodleHelper;
import com.doodlemobile.burger.Var;
import com.doodlemobile.burger.ads.PlatformManager;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.Audio;
import com.doodlemobile.burger.stages.IslandStage;
import com.doodlemobile.burger.stages.LoadingStage;

public class IslandScreen extends Scene {
	private IslandStage islandStage;
	private LoadingStage loadingStage;

	public IslandScreen(BurgerGame mainGame) {
		super(mainGame);
		islandStage = new IslandStage(this, 800.0F, 480.0F, false, batch);
		islandStage.visible = true;
		loadingStage = new LoadingStage(this, 800.0F, 480.0F, false, batch);
		// The loading stage starts hidden; only its visible flag changes later, and that flag is
		// what update uses to know a load is in progress.
		loadingStage.visible = false;
		addStage(islandStage);
		addStage(islandStage.dialogStage);
		addStage(loadingStage);
	}

	@Override
	public void hide() {
		this.game.getHelper().hideAd(DoodleHelper.ISLAND_AD);
		PlatformManager.getDoodleHelper().showBanner(false);
	}

	@Override
	public void notifyUIEvent(int eventId) {
		switch (eventId) {
			case SYSTEM_BACK:
				// While assets load, back is ignored, so the only way out is the switch to the
				// choose screen once loading finishes.
				if (!loadingStage.visible) {
					game.back();
				}
				break;
			case BURGER_ISLAND:
				game.gameScene = BurgerGame.SCENE_BURGER;
				Assets.load(BurgerGame.SCENE_BURGER);
				loadingStage.visible = true;
				Audio.playSound(Audio.Button);
				game.getHelper().hideAd(DoodleHelper.ISLAND_AD);
				PlatformManager.getDoodleHelper().showBanner(false);
				break;
			case SUSHI_ISLAND:
				game.gameScene = BurgerGame.SCENE_SUSHI;
				Assets.load(BurgerGame.SCENE_SUSHI);
				loadingStage.visible = true;
				Audio.playSound(Audio.Button);
				game.getHelper().hideAd(DoodleHelper.ISLAND_AD);
				PlatformManager.getDoodleHelper().showBanner(false);
				break;
			case CAKE_ISLAND:
				game.gameScene = BurgerGame.SCENE_CAKE;
				Assets.load(BurgerGame.SCENE_CAKE);
				loadingStage.visible = true;
				Audio.playSound(Audio.Button);
				game.getHelper().hideAd(DoodleHelper.ISLAND_AD);
				PlatformManager.getDoodleHelper().showBanner(false);
				break;
			case ISLAND_MORECOIN:
				game.gotoScreen(Var.STORE_SCREEN);
				break;
			default:
				break;
		}
	}

	@Override
	public void render(float delta) {
		this.update(delta);
		this.draw(delta);
	}

	@Override
	public void show() {
		islandStage.initStage();
		// Reset on every show, so coming back from the choose screen does not leave the loading
		// stage up or restart polling.
		loadingStage.visible = false;
		this.game.getHelper().showAd(DoodleHelper.ISLAND_AD);
		PlatformManager.getDoodleHelper().showBanner(true);
	}

	@Override
	public void update(float delta) {
		islandStage.update(delta);
		
		if (loadingStage.visible) {
			// A true return ends loading: Assets.get pulls in the assets for game.gameScene before
			// the screen switch; otherwise the loading bar shows the manager's progress.
			if (Assets.manager.update()) {
				Assets.get(game.gameScene);
				game.gotoScreen(Var.CHOOSE_SCREEN);
			} else {
				loadingStage.update(delta);
				loadingStage.setProgress(Assets.manager.getProgress());
			}
		}
		super.update(delta);
	}
}
