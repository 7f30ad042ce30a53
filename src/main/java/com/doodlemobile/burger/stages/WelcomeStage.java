/*
 * Builds the 800×480 home screen: a background, play, more-games, rate and settings buttons, and a
 * girl figure with a hat. placeButtons parks the buttons off-screen, and the actions queued
 * earlier slide them in and pop the figure up from scale 0 once the stage starts acting. Button
 * taps log an event through the game helper and either call platform services or pass WELCOME_PLAY
 * or SHOW_SETTING to the screen.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.actor.BurgerButton;
import com.doodlemobile.burger.ads.PlatformManager;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.assets.LoadingAssets;
import com.doodlemobile.burger.assets.WelcomeAssets;
import com.doodlemobile.burger.screens.WelcomeScreen;

public class WelcomeStage extends GameStage {

	private Image background;
	private BurgerButton play, moregame, rate, setting;
	private Group people1;

	public WelcomeStage(WelcomeScreen screen, boolean fullScreen) {

		super(screen, 800, 480, fullScreen, screen.game.batch);
		background = new Image(LoadingAssets.background);
		WelcomeAssets welcomeAssets = new WelcomeAssets();

		play = new BurgerButton(welcomeAssets.play, false);
		moregame = new BurgerButton(welcomeAssets.moregame, false);
		rate = new BurgerButton(CommAssets.rate, false);
		setting = new BurgerButton(CommAssets.setting, false);
		people1 = new Group();
		Image hat = new Image(Assets.commAtlas.findRegion("hat"));
		// The hat is positioned in the group's own coordinates, so it moves and scales with the
		// girl.
		hat.setPosition(-58, 296);
		people1.addActor(new Image(CommAssets.girl));
		people1.addActor(hat);
		addActions();
		moregame.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.game.getHelper().logEvent("home_moregame");
				screen.game.getHelper().moreGames();
			}
			
		});
		rate.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The rating is recorded in BurgerState before both helper rate calls run.
				BurgerState.doRate();
				screen.game.getHelper().logEvent("home_rate");
				screen.game.getHelper().rate();
				PlatformManager.getDoodleHelper().rate();
			}
			
		});
		play.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.game.getHelper().logEvent("home_play");
				screen.notifyUIEvent(WELCOME_PLAY);
				
			}
			
		});
		setting.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.notifyUIEvent(SHOW_SETTING);
				
			}
			
		});
		
		addActors();
		initStage();
	}
	
	private void addActions(){
		// play and moregame slide to x 302 from their off-screen starts (x -281 and 800); rate and
		// setting drop 80, from y 480 to 400. Each move takes half a second and overshoots before
		// settling.
		play.addAction(Actions.moveTo(302, 153, .5f, Interpolation.swingOut));
		moregame.addAction(Actions.moveTo(302, 69, .5f, Interpolation.swingOut));
		rate.addAction(Actions.moveBy(0, -80, .5f, Interpolation.swingOut));
		setting.addAction(Actions.moveBy(0, -80, .5f, Interpolation.swingOut));
		// An origin y of 0 makes the figure grow upward from its base.
		// The group has no size of its own, so the girl's width gives its centre.
		people1.setOrigin(CommAssets.girl.getRegionWidth()/2f, 0f);
		people1.setScale(0);
		// The zero-distance moveBy acts as a 0.4-second delay before the half-second scale-up.
		people1.addAction(Actions.sequence(Actions.moveBy(0, 0, .4f), Actions.scaleTo(1.0f, 1.0f, .5f, Interpolation.swing)));
	}
	
	private void addActors(){
		// Added in draw order: background first, figure last and on top.
		addActor(background);
		addActor(moregame);
		addActor(rate);
		addActor(play);
		addActor(setting);
		addActor(people1);
	}
	@Override
	public void initStage() {
		// Runs after addActions, but queued actions advance only when the stage acts, so these
		// start positions are in place first and the relative moveBy drops start from them.
		placeButtons(800, 480);
	}

	@Override
	public void placeButtons(float width, float height) {
		play.setBounds(-281, 153, 206, 75);
		moregame.setPosition(800, 69);
		rate.setPosition(730, 480);
		setting.setPosition(660, 480);
		people1.setPosition(-21, -67);
	}

}
