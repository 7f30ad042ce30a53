/*
 * Start-up loading screen that stays until the asset manager has finished and, on the first load
 * only, a minimum time has passed: 1 second when ad-free, 7 otherwise. The full-screen ad is
 * turned on at the first show and off at the first hide, and dispose sets the first-load flag
 * again.
 */
package com.doodlemobile.burger.screens;

import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.stages.LoadingStage;

public class LoadingScreen extends Scene {
	private LoadingStage loadingStage;
	private float beginTime;
	private final float LoadingTime;
	private boolean firstLoad = true;

	public LoadingScreen(BurgerGame mainGame) {
		super(mainGame);
		loadingStage = new LoadingStage(this, 800.0F, 480.0F, false, batch);
		addStage(loadingStage);
		beginTime = 0f;
		if (BurgerState.isAdFree) {
			LoadingTime = 1f;
		} else {
			LoadingTime = 7f;
		}
	}

	@Override
	public void dispose() {
		firstLoad = true;
		loadingStage.dispose();
	}

	@Override
	public void draw(float delta) {
		super.draw(delta);
	}

	@Override
	public void hide() {
		if (firstLoad) {
			this.game.getHelper().showFullScreenAds(false);
			firstLoad = false;
		}
	}

	@Override
	public void render(float delta) {
		this.update(delta);
		this.draw(delta);
	}

	@Override
	public void show() {
		if (firstLoad) {
			this.game.getHelper().showFullScreenAds(true);
		}
	}

	@Override
	public void update(float delta) {
		beginTime += delta;
		if (Assets.manager.update() && (beginTime > LoadingTime || !firstLoad)) {
			game.hideLoadingScreen();
		}
		loadingStage.update(delta);
		// Progress is scaled by elapsed time: with LoadingTime 7, at 3.5 seconds and full manager
		// progress the bar shows 0.5.
		loadingStage.setProgress(beginTime * Assets.manager.getProgress() / LoadingTime);
		super.update(delta);
	}
}
