/*
 * Tutorial overlay of 800 by 480 that shows one bouncing red arrow over the food the player should
 * pick next. updatePosition reads the World's play state and current order each time it is called:
 * the next piece of the order while one remains, or the first sushi choice in the sushi scene, and
 * otherwise a drink from the current food group still in drinkSet. It hides the arrow once play is
 * complete and leaves it at its last place when nothing matches.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.World;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.objects.Food;
import com.doodlemobile.burger.screens.Scene;

public class GuideStage extends GameStage{
	
	public Image arrow;
	public World world;

	public GuideStage(Scene s, boolean keepAspectRatio, World w) {
		super(s, 800, 480, keepAspectRatio, s.game.batch);
		arrow = new Image(CommAssets.arrow_red);
		arrow.addAction(Actions
				.forever(Actions.sequence(Actions.moveBy(0, 30, 0.5f,
						Interpolation.pow2Out), Actions.moveBy(0, -30, 0.5f, Interpolation.pow2In))));
		// Origin at the bottom centre; the arrow bobs 30 units up and back every second.
		arrow.setOrigin(arrow.getWidth()/2, 0
				);
		world = w;
		addActor(arrow);
	}
	

	public void updatePosition() {
		Food element = null;
		// WORLD_PLAYING_COMPLETE hides the guide arrow.
		if (world.playState == World.WORLD_PLAYING_COMPLETE) {
			arrow.setVisible(false);
			return;
		} else
			arrow.setVisible(true);
		if (world.thisBurger.hasNext()) {
			
			switch(screen.game.gameScene) {
			case BurgerGame.SCENE_SUSHI:
				// In the sushi scene the target is the first element of sushiChoice, in whatever
				// order its collection yields.
				element = (Food) world.sushiChoice.toArray()[0];
				break;
			default:
				element = world.foodMaker.foodGroup[world.foodIndex].burger
				.get(world.currentPiece);
				break;
			}
			// Centred above the element and shifted 5 units right.
			arrow.setPosition(element.position.x
					+ (element.show.getRegionWidth() - arrow.getWidth()) / 2 + 5,
					element.position.y + element.show.getRegionHeight());
			switch (screen.game.gameScene) {
			case BurgerGame.SCENE_CAKE:
				// shift the arrow for cake pieces depending on which foods are unlocked
				switch (element.variety) {
				case Food.CAKE01:
					// Example: for CAKE01 below the level stored on foods[1] the arrow moves 155
					// left, otherwise 55.
					if (world.level < world.assets.foods[1].level)
						arrow.setX(arrow.getX()-155);
					else arrow.setX(arrow.getX()-55);
					break;
				case Food.CAKE02:
					arrow.setX(arrow.getX()+145);
					break;
				case Food.CAKE03:
					if (world.level < world.assets.foods[20].level)
						arrow.setX(arrow.getX()+545);
						else if (world.level <  world.assets.foods[22].level)
							arrow.setX(arrow.getX()+445);
							else
							arrow.setX(arrow.getX()+345);
					break;
				}
				break;
			}
			
		} else {
			// Takes the first drink in the group's list that is a value in drinkSet; if none
			// matches, the arrow stays where it was.
			if (!world.drinkSet.isEmpty())
				for (Food f : world.foodMaker.foodGroup[world.foodIndex].drink) {
					if (world.drinkSet.containsValue(f)) {
						arrow.setPosition(f.position.x
								+ (f.show.getRegionWidth() - arrow.getWidth())
								/ 2 + 5, f.show.getRegionHeight() + f.position.y);
						break;
					}
				}
		}
	}
}
