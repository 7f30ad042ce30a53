/*
 * Screen that shows a single visible StoreStage, refreshing it through update each frame and again
 * in show and resume. STORE_CANCEL or the back event returns to the previous screen and then saves
 * state.
 */
package com.doodlemobile.burger.screens;

import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.stages.StoreStage;

public class StoreScreen extends Scene {
	
	private StoreStage storeStage;
	
	public StoreScreen(BurgerGame game) {
		super(game);
		
		storeStage = new StoreStage(this, game, false);
		addStage(storeStage);
		
		storeStage.visible = true;
	}
	
	public void update(float delta)
	{
		// Refreshes the store stage before super.update acts it and advances beginTime.
		storeStage.update();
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
		// Forwards STORE_STAGE_UPDATE to the stage when the screen is set up.
		storeStage.notifyUIEvent(STORE_STAGE_UPDATE);
	}
	
	public void show()
	{
		storeStage.update();
	}
	
	
	public void notifyUIEvent(int event) {
		switch (event) {
		case STORE_CANCEL:
		case SYSTEM_BACK:
			// STORE_CANCEL and the back event both leave the store; here state is saved after
			// game.back().
			game.back();
			BurgerState.save();
			break;
		default:
			break;
		}
	}

	public void resume() {
		// Refreshes the stage when the application resumes, as show does.
		storeStage.update();
	}
	
}
