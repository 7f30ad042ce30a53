/*
 * Title screen with three stages: welcome, settings and the settings' credits stage. WELCOME_PLAY
 * moves to the island screen, while the back event closes the topmost open panel before leaving
 * the screen. Scene.draw skips its fade overlay for this class.
 */
package com.doodlemobile.burger.screens;

import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.Var;
import com.doodlemobile.burger.stages.SettingStage;
import com.doodlemobile.burger.stages.WelcomeStage;

public class WelcomeScreen extends Scene {

	WelcomeStage welcomeStage;
	SettingStage settingStage;

	public WelcomeScreen(BurgerGame game) {
		super(game);

		settingStage = new SettingStage(this, false);
		welcomeStage = new WelcomeStage(this, false);

		// Credits are added last, so they draw on top and receive touches first, ahead of settings
		// and the welcome stage.
		addStage(welcomeStage);
		addStage(settingStage);
		addStage(settingStage.creditsStage);
	}

	@Override
	public void notifyUIEvent(int event) {
		switch (event) {
		case WELCOME_PLAY:
			game.gotoScreen(Var.ISLAND_SCREEN);
			break;
		case SYSTEM_BACK:
			// Back is checked in order: settings visible calls set(), credits visible swaps back
			// to settings, otherwise game.back().
			if (settingStage.visible)
				settingStage.set();
			else if (settingStage.creditsStage.visible) {
				settingStage.visible = true;
				settingStage.creditsStage.visible = false;
			} else
				game.back();
			break;
		// HIDE_SETTING and SHOW_SETTING both call settingStage.set().
		case HIDE_SETTING:
			settingStage.set();
			break;
		case SHOW_SETTING:
			settingStage.set();
			break;
		}
	}

	@Override
	public void render(float delta) {
		update(delta);
		draw(delta);
	}
}
