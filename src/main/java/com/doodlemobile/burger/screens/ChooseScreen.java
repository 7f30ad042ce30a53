/*
 * Lets the player pick a level for the scene already chosen, then hands control to the play screen
 * through the game object. screenInit must run before show or update, because it stores the game
 * and builds the two stages they use, and it rebuilds them on every call.
 */
package com.doodlemobile.burger.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.Var;
import com.doodlemobile.burger.assets.ChooseAssets;
import com.doodlemobile.burger.stages.ChooseCovererStage;
import com.doodlemobile.burger.stages.ChooseStage;

public class ChooseScreen extends Scene{
	private ChooseAssets assets;
	private ChooseStage chooseStage;
	private ChooseCovererStage coverStage;
	public int level;
	private BurgerGame game;
	
	public ChooseScreen(BurgerGame mainGame) {
		super(mainGame);
		// Created once per screen instance and passed to each ChooseStage that screenInit builds.
		this.assets = new ChooseAssets();
	}
	@Override
	public void draw(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		super.draw(delta);
	}
	@Override
	public void notifyUIEvent(int eventId) {
		switch (eventId) {
		case SYSTEM_BACK:
			game.back();
			break;
		case CHOOSE_CANCEL:
			game.gotoScreen(Var.ISLAND_SCREEN);
			break;
		case GAME_BEGIN:
			game.gotoScreen(Var.PLAY_SCREEN);
			break;
		case CHOOSE_CHALLENGE:
			coverStage.actChallenge();
			break;
		default:
			// level buttons send the level number as the event id
			if (eventId>0&&eventId<62){
				// For example event 12 stores level 12 on the game, which PlayScreen copies in its
				// own screenInit.
				game.level = eventId;
				game.gotoScreen(Var.PLAY_SCREEN);
			}else{
				System.out.println("ChooseScreen unknow eventId: "+eventId);
			}
			break;
		}
	}
	@Override
	public void render(float delta) {
		this.update(delta);
		this.draw(delta);
	}
	@Override
	public void screenInit(BurgerGame game) {
		// Clearing first keeps repeated init calls from stacking duplicate stages.
		this.clearStages();
		this.game = game;
		chooseStage = new ChooseStage(this, 800.0F, 480.0F, false, batch, assets);
		coverStage = new ChooseCovererStage(this, false);
		addStage(chooseStage);
		addStage(coverStage);
		level = 0;
	}
	@Override
	public void show() {
		coverStage.initStage();
	}
	@Override
	public void update(float delta) {
		coverStage.update(delta);
		super.update(delta);
	}
}
