/*
 * Shows a tray holding a stack of cake layers that follows world.burgerList, and animates the
 * stack away when the world reports completion, an error or a timeout. update() is polled as a
 * three-state machine. The complete and error states each queue one animation, guarded by a flag,
 * whose final callback calls actionCompleted to clear the stage, re-add the tray and burger group,
 * and return to the general state. hit always returns null, so touches never reach these actors
 * through this stage.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.burger.World;
import com.doodlemobile.burger.objects.Food;
import com.doodlemobile.burger.screens.Scene;

public class CakeEatStage extends GameStage {

	final static private int EATSTAGE_PLAYING_GENERAL = 0;
	final static private int EATSTAGE_PLAYING_COMPLETE = 1;
	final static private int EATSTAGE_PLAYING_ERROR = 2;
	private int state;
	/**
	 * Layer count last drawn; update compares it with the list size to detect changes.
	 */
	private int burgerNum = 0;

	private Image tray;
	private Group burger;

	private World world;

	/**
	 * These flags make sure each exit animation is queued only once per visit to its state; the
	 * run callback resets them.
	 */
	public boolean completeActionAdded;
	public boolean errorActionAdded;

	public CakeEatStage(Scene scene, int width, int height, boolean b,
			SpriteBatch batch, World world) {
		super(scene, width, height, b, batch);		
		
		this.world = world;
		tray = new Image(world.assets.tray.show);
		// The tray starts at scale 0 and grows to full size in actBegin; its centred origin makes
		// it grow from the middle.
		tray.setScale(0f);
		tray.setOrigin(world.assets.tray.show.getRegionWidth() / 2,
				world.assets.tray.show.getRegionHeight() / 2);
		burger = new Group();
		addActor(tray);
		addActor(burger);
		setPoisiton(800f, 480f);
		completeActionAdded=false;
		errorActionAdded=false;
	}

	public void actionCompleted(int action) {
		switch (action) {
		case EATSTAGE_PLAYING_COMPLETE: {
			state = EATSTAGE_PLAYING_GENERAL;
			// clear() removes the tray and the burger group from the stage as well, which is why
			// addActors runs afterwards.
			allClear();
			tray.setScale(0f);
			tray.addAction(Actions.scaleTo(1f, 1f, 0.3f, Interpolation.swingOut));
			setPoisiton(800f, 480f);
			addActors();
			break;
		}
		case EATSTAGE_PLAYING_ERROR: {
			allClear();
			state = EATSTAGE_PLAYING_GENERAL;
			// Restores the group's scale before the stage is rebuilt.
			burger.addAction(Actions.scaleTo(1f, 1f));
			addActors();
			break;
		}
		}
	}

	private void addActors() {
		addActor(tray);
		addActor(burger);
	}

	private void allClear() {
		clear();
		burger.clear();
	}

	@Override
	public void actBegin() {
		tray.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.3f,
				Interpolation.swingOut)));
		super.actBegin();
	}

	@Override
	public Actor hit(float x, float y, boolean bool) {
		return null;
	}

	/**
	 * The arguments are ignored: the tray goes to (124,182) and the burger group sits 18 units
	 * above it.
	 */
	public void setPoisiton(float x, float y) {
		tray.setPosition(124f, 182f);
		burger.setPosition(124f, 200f);
	}

	@Override
	public void update(float delta) {
		int burgerNow = world.burgerList.size();
		switch (state) {
		case EATSTAGE_PLAYING_GENERAL: {
			if (world.playState == World.WORLD_PLAYING_ERROR) {
				state = EATSTAGE_PLAYING_ERROR;
				break;
			}
			// Completion waits until nextTimer exceeds completeAnimationTime, so the world's own
			// completion timing finishes first.
			if (world.playState == World.WORLD_PLAYING_COMPLETE && world.nextTimer > world.completeAnimationTime) {
				state = EATSTAGE_PLAYING_COMPLETE;
				break;
			}
			if (world.playState == World.WORLD_PLAYING_TIMEOUT && world.nextTimer > 0.3f){
				state = EATSTAGE_PLAYING_ERROR;
				break;
			}
			if (burgerNow != burgerNum) {
				// A single layer is appended with a pop-in from scale 0, without clearing the
				// existing children.
				if (burgerNow == 1) {
					Image newFood = new Image(world.burgerList.get(0).eat);
					newFood.addAction(Actions.sequence(Actions.scaleTo(0f, 0f), Actions.scaleTo(1f, 1f, 0.2f)));
					newFood.setOrigin(newFood.getWidth()/2, 0f);
					newFood.setPosition((279f - newFood.getWidth())/2, 0f);
					burger.addActor(newFood);
				} else {
					// For any other count, the whole stack is rebuilt. For three CAKE01 layers, y
					// goes 0, 33, then 61.05 (33×0.85 added), and scale goes 1, 0.85, 0.7225.
					burger.clear();
					float y = 0.0f;
					float scale = 1f;
					for (int i = 0; i < burgerNow; i++) {
						Food  food = world.burgerList.get(i);
						TextureRegion foodTextureRegion = food.eat;
						Image newFood = new Image(foodTextureRegion);
						if (i > 0) {
							// stack offset depends on the variety of the layer below
							Food foodUnder = world.burgerList.get(i-1);
							switch(foodUnder.variety){
							case Food.CAKE02:
								y+=9f;
								break;
							case Food.CAKE01:
								y+=33f*scale;
								break;
							}
							if(food.variety == Food.CAKE01)
								scale*=0.85f;
						}
						// Each CAKE03 layer is raised 5 units and enlarged by ×1.1, and that scale
						// carries on to the layers above it.
						if (food.variety == Food.CAKE03) {
							y += 5f;
							scale *= 1.1f;
						}
						newFood.setWidth(foodTextureRegion.getRegionWidth()*scale);
						newFood.setHeight(foodTextureRegion.getRegionHeight()*scale);
						newFood.setPosition((279f - newFood.getWidth())/2, y);
						newFood.setOrigin(newFood.getWidth()/2, 0f);
						// Each layer gets a squash-and-stretch bounce lasting 0.3s in total.
						newFood.addAction(Actions.sequence(Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1f, 1.1f, 0.1f),Actions.scaleTo(1f, 1f, 0.1f)));
						burger.addActor(newFood);
					}
				}
				burgerNum = burgerNow;
			}
			break;
		}
		case EATSTAGE_PLAYING_COMPLETE: {
			if (!completeActionAdded) {
				// The tray slides 400 units left over 0.3s; its callback then resets the stage and
				// clears the flag.
				tray.addAction(Actions.sequence(Actions.moveBy(-400f, 0f, 0.3f),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								actionCompleted(EATSTAGE_PLAYING_COMPLETE);	
								completeActionAdded = false;		
							}						
						}))
					);
				// The other actors cancel any pending animations and slide left in step with the
				// tray.
				for (Actor actor : getActors()) {
					if (!actor.equals(tray)) {
						actor.clearActions();
						actor.addAction(Actions.moveBy(-400f, 0f, 0.3f));
					}
				}
				completeActionAdded=true;
			}
			break;
		}
		case EATSTAGE_PLAYING_ERROR: {
			if (!errorActionAdded) {
				for (Actor actor : burger.getChildren()) {
					actor.clearActions();
					actor.addAction(Actions.scaleTo(0f, 0f, 0.2f));
					// The origin is set at the group's baseline, so each layer shrinks toward the
					// tray.
					actor.setOrigin(actor.getWidth() / 2, 0f - actor.getY());
				}
				
				// The tray is already at scale 1, so this step acts as a 0.2s delay while the
				// layers shrink, before the reset.
				tray.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut), Actions.run(new Runnable() {
					@Override
					public void run() {
						actionCompleted(EATSTAGE_PLAYING_ERROR);
						errorActionAdded = false;
					}
				})));
				errorActionAdded = true;
			}
			break;
		}
		}
	}
}
