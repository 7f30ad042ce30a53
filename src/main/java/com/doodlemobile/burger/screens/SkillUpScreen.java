/*
 * Screen that shows a single SkillUpStage, made visible at construction, and on SKILLUP_CANCEL or
 * the back event saves state and returns to the previous screen.
 */
package com.doodlemobile.burger.screens;

import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.stages.SkillUpStage;

public class SkillUpScreen extends Scene {

	private SkillUpStage skillUpStage;
	
	public SkillUpScreen(BurgerGame game) {
		super(game);
		
		skillUpStage = new SkillUpStage(this, game, false);
		addStage(skillUpStage);
		
		skillUpStage.visible = true;
	}
	
	public void update(float delta)
	{
		// The stage's own update runs before super.update acts it and advances beginTime.
		skillUpStage.update();
		super.update(delta);
		
	}
	
	public void draw(float delta)
	{
		super.draw(delta);
	}
	
	public void render(float delta) {
		update(delta);
		draw(delta);
	}
	
	public void screenInit(BurgerGame game) {
		// Forwards SKILLUP_STAGE_UPDATE to the stage when the screen is set up.
		skillUpStage.notifyUIEvent(SKILLUP_STAGE_UPDATE);
	}
	
	
	public void notifyUIEvent(int event) {
		switch (event) {
		case SKILLUP_CANCEL:
		// SKILLUP_CANCEL and the back event both save state before going to the previous
		// screen.
		case SYSTEM_BACK:
			
			BurgerState.save();
			game.back();
			break;
		default:
			break;
		}
	}
}
