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
		skillUpStage.update();
		super.update(delta);
		
	}
	
	public void draw(float delta)
	{
		super.draw(delta);
	}
	
	/**
	 * Each frame updates the stages, then draws them.
	 */
	public void render(float delta) {
		update(delta);
		draw(delta);
	}
	
	public void screenInit(BurgerGame game) {
		skillUpStage.notifyUIEvent(200);
	}
	
	
	public void notifyUIEvent(int event) {
		switch (event) {
		case 0:
		// Event 0 and the back event both save state before going to the previous screen.
		case 2002:
			
			BurgerState.save();
			game.back();
			break;
		default:
			break;
		}
	}
}
