/*
 * Runs one level of the chosen scene. screenInit picks the asset set from game.gameScene, builds a
 * World from it and then the stages, which all share that world; replay goes through the same
 * path. In update, only the new-item stage runs while it is visible; after
 * PLAY_SCREEN_NEWITEM_HIDE adds the pause, account and setting stages, world.state decides what
 * acts: prepare and run update the game, pause shows the pause menu, end settles the account once.
 * Ads and the banner follow the state in show, hide, resume and the pause helpers.
 */
package com.doodlemobile.burger.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.DoodleHelper;
import com.doodlemobile.burger.World;
import com.doodlemobile.burger.ads.PlatformManager;
import com.doodlemobile.burger.assets.Audio;
import com.doodlemobile.burger.assets.BurgerAssets;
import com.doodlemobile.burger.assets.CakeAssets;
import com.doodlemobile.burger.assets.PlayAssets;
import com.doodlemobile.burger.assets.SushiAssets;
import com.doodlemobile.burger.objects.Gold;
import com.doodlemobile.burger.stages.AccountStage;
import com.doodlemobile.burger.stages.BurgerEatStage;
import com.doodlemobile.burger.stages.BurgerThinkStage;
import com.doodlemobile.burger.stages.CakeEatStage;
import com.doodlemobile.burger.stages.CakePlayStage;
import com.doodlemobile.burger.stages.CakeThinkStage;
import com.doodlemobile.burger.stages.GameStage;
import com.doodlemobile.burger.stages.GuideStage;
import com.doodlemobile.burger.stages.NewItemStage;
import com.doodlemobile.burger.stages.PauseStage;
import com.doodlemobile.burger.stages.PlayStage;
import com.doodlemobile.burger.stages.SettingStage;
import com.doodlemobile.burger.stages.SushiEatStage;
import com.doodlemobile.burger.stages.SushiThinkStage;
import com.doodlemobile.burger.stages.TeachingStage;
import com.doodlemobile.burger.test.BoundsTester;

public class PlayScreen extends Scene {
	private World world;
	private PlayAssets assets;
	private PauseStage pauseStage;
	private AccountStage accountStage;
	private SettingStage settingStage;
	private GameStage playStage;
	private GameStage eatStage;
	private GameStage thinkStage;
	private TeachingStage teachingStage;
	private NewItemStage newItemStage;
	private GuideStage guideStage;
	/**
	 * Copied from game.level in screenInit; level 1 gets a teaching stage and ends through it.
	 */
	private int level;

	private Vector3 touchPoint;
	/**
	 * Pause button area in camera coordinates: x 740 to 800, y 420 to 480.
	 */
	private Rectangle pauseRectangle = new Rectangle(740, 420, 60, 60);


	public PlayScreen(BurgerGame mainGame) {
		super(mainGame);
		// Built once per screen, not per level; every gold acts each frame in update once the
		// new-item stage is hidden.
		golds = new Gold[maxGoldNum];
		for (int i = 0; i < golds.length; i++) {
			golds[i] = new Gold(i);
		}
	}

	private void addGuideStage() {
		guideStage = new GuideStage(this, false, world);
		guideStage.visible = false;
		addStage(guideStage);
	}

	/**
	 * Reached from back or a touch on the pause area, both only while running. Setting PAUSE makes
	 * update switch to updatePaused, and the pause stage scales toward 1 over 0.2 seconds.
	 */
	private void goPause() {
		this.game.getHelper().logEvent("game_pause");
		this.game.getHelper().showAd(DoodleHelper.PAUSE_AD);
		PlatformManager.getDoodleHelper().showBanner(true);
		if (world.soundPlayed) {
			Audio.soundPause();
		}
		world.state = World.WORLD_STATE_PAUSE;
		pauseStage.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0, 0), Actions.scaleTo(1,1,.2f))));
	}

	@Override
	public void hide() {
		Audio.playMusic(Audio.MainMenuMusic);
		Audio.updateMusicState();
		switch (world.state) {
			case World.WORLD_STATE_PAUSE:
				this.game.getHelper().hideAd(DoodleHelper.PAUSE_AD);
				PlatformManager.getDoodleHelper().showBanner(false);
				break;
			case World.WORLD_STATE_END:
				this.game.getHelper().hideAd(DoodleHelper.ACCOUNT_AD);
				PlatformManager.getDoodleHelper().showBanner(false);
				break;
			default:
				break;
		}
	}

	/**
	 * Must run after initWorld, since every game stage takes the world; clearStages drops the
	 * previous run's stages so a replay starts fresh.
	 */
	public void initStages() {
		clearStages();
		
		// Burger and sushi share PlayStage and differ only in eat and think stages; cake has its
		// own three.
		switch (game.gameScene) {
		case BurgerGame.SCENE_BURGER:
			eatStage = new BurgerEatStage(this, 800, 480, false, batch, world);
			thinkStage = new BurgerThinkStage(this, 800, 480, false, batch, world);
			playStage = new PlayStage(this, 800.0F, 480.0F, false, batch, world);
			break;
		case BurgerGame.SCENE_SUSHI:
			eatStage = new SushiEatStage(this, 800, 480, false, batch, world);
			thinkStage = new SushiThinkStage(this, 800, 480, false, batch, world);
			playStage = new PlayStage(this, 800.0F, 480.0F, false, batch, world);
			break;
		case BurgerGame.SCENE_CAKE:
			eatStage = new CakeEatStage(this, 800, 480, false, batch, world);
			thinkStage = new CakeThinkStage(this, 800, 480, false, batch, world);
			playStage = new CakePlayStage(this, 800.0F, 480.0F, false, batch, world);
			break;
		default:
			break;
		}
		
		// Pause, account and setting stages are built here but joined to the scene only at
		// PLAY_SCREEN_NEWITEM_HIDE.
		accountStage = new AccountStage(this, game, false, assets.result_win);
		settingStage = new SettingStage(this, true);
		pauseStage = new PauseStage(this, world, game, false, settingStage);
		accountStage.visible = false;
		settingStage.visible = false;
		pauseStage.visible = false;
		
		addStage(playStage);
		addStage(eatStage);
		addStage(thinkStage);
		// Reset so stages from an earlier level do not carry over; the null checks in update and
		// input rely on this.
		teachingStage = null;
		newItemStage = null;
		guideStage = null;
		
		if (level == 1) {
			teachingStage = new TeachingStage(this, 800.0F, 480.0F, false, batch, world);
			addStage(teachingStage);
			teachingStage.visible = false;
		}
		newItemStage = new NewItemStage(this, world);
		addStage(newItemStage);
		// Scaling around (400, 240), the middle of 800x480, grows the account panel from the
		// centre; the final run action shows the account ad once that growth has played.
		accountStage.getRoot().setOrigin(400.0F, 240.0F);
		accountStage.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.scaleTo(1, 1, .2f), Actions.run(new Runnable() {
			@Override
			public void run() {
				game.getHelper().showAd(DoodleHelper.ACCOUNT_AD);
				PlatformManager.getDoodleHelper().showBanner(true);
			}
		})));
	}

	public void initWorld() {
		world = new World(assets, game);
	}

	@Override
	public void notifyUIEvent(int eventId) {
		switch (eventId) {
		case PAUSE_BACK:
			pauseBack();
			break;
		case PLAY_SCREEN_BACK:
			game.back();
			break;
		case PLAY_SCREEN_REPLAY:
			 this.screenInit(game);
			 break;
		case HIDE_SETTING:
			settingStage.visible = false;
			pauseStage.addAction(Actions.scaleTo(1, 1));
			break;
		case SHOW_SETTING:
			settingStage.visible = true;
			settingStage.addAction(Actions.scaleTo(1, 1));
			break;
		case HIDE_TIP:
			if (teachingStage != null) {
				teachingStage.hideTip();
			}
			break;
		case PLAY_SCREEN_LEVEL_END:
			accountStage.visible = true;
			accountStage.act();
			break;
		case SYSTEM_BACK:
			// Running pauses, paused resumes, and ended or preparing leaves the screen through
			// PLAY_SCREEN_BACK.
			switch (world.state) {
			case World.WORLD_STATE_RUN:
				goPause();
				break;
			case World.WORLD_STATE_PAUSE:
				pauseBack();
				break;
			case World.WORLD_STATE_END:
			case World.WORLD_PREPARE:
				notifyUIEvent(PLAY_SCREEN_BACK);
				break;
			default:
				break;
			}
			break;
		case PLAY_SCREEN_NEWITEM_HIDE:
			// Closing the new-item stage starts the level: the remaining stages join the scene,
			// eatStage.actBegin is called, and hiding the new-item stage lets update get past its
			// early return.
			if (BurgerState.guidance) {
				addGuideStage();
			}
			addStage(pauseStage);
			addStage(accountStage);
			addStage(settingStage);
			addStage(settingStage.creditsStage);
			if (game.gameScene==BurgerGame.SCENE_BURGER) {
				BurgerState.allowMistake = false;
			}
			if (BurgerState.crazy) {
				playStage.addSkill();
			}
			eatStage.actBegin();
			newItemStage.visible = false;
			break;
		default:
			break;
		}
	}

	@Override
	public void pause() {
		// Only RUN moves to PAUSE here; no ad is shown until resume.
		if (world.state == World.WORLD_STATE_RUN) {
			world.state = World.WORLD_STATE_PAUSE;
		}
		if (world.soundPlayed) {
			Audio.soundPause();
		}
	}

	@Override
	public void render(float delta) {
		this.update(delta);
		this.draw(delta);
	}
	
	@Override
	public void resume() {
		switch (world.state) {
		case World.WORLD_STATE_PAUSE:
			this.game.getHelper().showAd(DoodleHelper.PAUSE_AD);
			PlatformManager.getDoodleHelper().showBanner(true);
			break;
		case World.WORLD_STATE_END:
			this.game.getHelper().showAd(DoodleHelper.ACCOUNT_AD);
			PlatformManager.getDoodleHelper().showBanner(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void screenInit(BurgerGame game) {
		// Counts time since init; updateRunning waits for 0.5 seconds of it before the world runs.
		beginTime = 0f;
		this.level = game.level;
		touchPoint = new Vector3();
		// Assets must exist before initWorld, because World is built from them.
		switch (game.gameScene) {
		case BurgerGame.SCENE_BURGER:
			assets = new BurgerAssets();
			break;
		case BurgerGame.SCENE_SUSHI:
			assets = new SushiAssets();
			break;
		case BurgerGame.SCENE_CAKE:
			assets = new CakeAssets();
			break;
		default:
			break;
		}
		initWorld();
		initStages();
		// Replay comes through here, so an account ad left from the last level end is hidden.
		this.game.getHelper().hideAd(DoodleHelper.ACCOUNT_AD);
		PlatformManager.getDoodleHelper().showBanner(false);
		Audio.stop();
	}

	@Override
	public void show() {
		Audio.stop();
		settingStage.initStage();
		if (accountStage.visible) {
			accountStage.updateSkillNum();
		}
		if (newItemStage.visible) {
			newItemStage.updateMoney();
		}
		switch (world.state) {
		case World.WORLD_STATE_PAUSE:
			this.game.getHelper().showAd(DoodleHelper.PAUSE_AD);
			PlatformManager.getDoodleHelper().showBanner(true);
			break;
		case World.WORLD_STATE_END:
			this.game.getHelper().showAd(DoodleHelper.ACCOUNT_AD);
			PlatformManager.getDoodleHelper().showBanner(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void update(float delta) {
		beginTime += delta;
		// While the new-item panel is up, only it runs. beginTime still grows, so the 0.5 second
		// delay may already have passed when it hides.
		if (newItemStage.visible) {
			newItemStage.act(delta);
			newItemStage.update(delta);
			return;
		}
		watchInput();
		switch (world.state) {
		case World.WORLD_STATE_RUN:
			updateRunning(delta);
			updateBackground(delta);
			break;
		// Prepare takes the same path as run; updateRunning switches the state to RUN once the
		// delay has passed.
		case World.WORLD_PREPARE:
			updateRunning(delta);
			updateBackground(delta);
			break;
		case World.WORLD_STATE_PAUSE:
			updatePaused(delta);
			break;
		case World.WORLD_STATE_END:
			updateLevelEnd(delta);
			updateBackground(delta);
			break;
		default:
			break;
		}
		if (golds != null) {
			for (int i = 0; i < maxGoldNum; i++) {
				golds[i].act(delta);
			}
		}
	}

	private void updateBackground(float delta) {
		playStage.act(delta);
		eatStage.act(delta);
		thinkStage.act(delta);
	}

	private void updateLevelEnd(float delta) {
		// Acts as a run-once guard: the first END frame copies world.money, saves cost and demand,
		// clears eat and think stages and plays the end animation, and later frames find the money
		// equal and skip it.
		if (accountStage.levelMoney!=world.money) {
			accountStage.levelMoney = world.money;
			accountStage.save(world.cost, world.demand);
			eatStage.clear();
			thinkStage.clear();
			// Level 1 ends through the teaching stage, which only level 1 has; higher levels use
			// playStage.actTimeOut.
			if (level>1) {
				playStage.actTimeOut();
			} else {
				teachingStage.actLevelEnd();
			}
			if (guideStage != null) {
				guideStage.visible = false;
			}
			BurgerState.levelEnd();
			
		}
		if (accountStage.visible) {
			accountStage.update(delta);
			accountStage.act(delta);
		}
	}

	private void updatePaused(float delta) {
		pauseStage.act(delta);
		if (settingStage.visible) {
			settingStage.act(delta);
		}
			
		// Stays shown from here until pauseBack returns to RUN and updateRunning hides it.
		pauseStage.visible = true;
	}

	private void updateRunning(float delta) {
		// short delay before the level starts running
		if (beginTime >= 0.5f) {
			playStage.update(delta);
			world.state = World.WORLD_STATE_RUN;
			world.update(delta);
			eatStage.update(delta);
			thinkStage.update(delta);
			if (teachingStage != null) {
				teachingStage.visible = true;
				teachingStage.act(delta);
			}
			if (guideStage != null) {
				guideStage.visible = true;
				guideStage.act(delta);
			}
			// Teaching and guide stages reposition once per food change, then the flag is cleared.
			if (world.foodChanged) {
				if (teachingStage != null) {
					teachingStage.updatePosition();
				}
				if (guideStage != null) {
					guideStage.updatePosition();
				}
				world.foodChanged = false;
			}
			// Hidden every running frame, which also covers the return from pause.
			accountStage.visible = false;
			pauseStage.visible = false;
		}
	}

	private void watchInput() {
		// A touch counts only outside pause, and one the teaching stage consumes (onTouch true)
		// never reaches the pause-button test.
		if (Gdx.input.justTouched()&&world.state!=World.WORLD_STATE_PAUSE) {
			if (teachingStage == null || !teachingStage.onTouch()) {
				// unproject turns screen pixels, with y pointing down, into camera coordinates so
				// they can be tested against pauseRectangle.
				camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
				if(BoundsTester.pointInRectangle(pauseRectangle, touchPoint.x, touchPoint.y)) {
					if (world.state==World.WORLD_STATE_RUN) {
						goPause();
					}
				}
			}
		}
	}

	/**
	 * Undoes goPause: resumes sound if it was played, hides the pause ad, returns to RUN and
	 * closes settings.
	 */
	private void pauseBack() {
		if (world.soundPlayed) {
			Audio.soundResume();
		}
		this.game.getHelper().hideAd(DoodleHelper.PAUSE_AD);
		PlatformManager.getDoodleHelper().showBanner(false);
		world.state = World.WORLD_STATE_RUN;
		settingStage.visible = false;
	}
}
