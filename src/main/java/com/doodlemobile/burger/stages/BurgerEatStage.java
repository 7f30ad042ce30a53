/*
 * Shows the food the player has served on a tray: a plate with the burger stacked layer by layer
 * and up to two drink images beside it, redrawn whenever the world's burger or drink lists change
 * size. update runs a three-state machine driven by world.playState and world.nextTimer. In the
 * complete state every actor slides 400 pixels left, and in the error state the plate and food
 * shrink away. Both paths end in actionCompleted, which clears the stage, restores the layout and
 * re-adds the tray, plate, burger group and drink group.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.burger.World;
import com.doodlemobile.burger.objects.Food;
import com.doodlemobile.burger.screens.Scene;

import java.util.Iterator;

public class BurgerEatStage extends GameStage {
	private static final int EATSTAGE_PLAYING_GENERAL = 0;
	private static final int EATSTAGE_PLAYING_COMPLETE = 1;
	private static final int EATSTAGE_PLAYING_ERROR = 2;

	/**
	 * burgerNum and drinkNum hold the list sizes last drawn; update compares them with the world's
	 * lists to decide whether to redraw.
	 */
	private int burgerNum, drinkNum, state;
	private Group burger = new Group();
	private Group drink = new Group();
	private World world;
	private Vector2[] drinkPositions;
	private Image plate, tray;
	public boolean completeActionAdded, errorActionAdded;

	public BurgerEatStage(Scene scene, int w, int h, boolean stretch, SpriteBatch spriteBatch, World world) {
		super(scene, w, h, stretch, spriteBatch);

		this.world = world;

		plate = new Image(world.assets.plate.show);
		plate.setScale(0);

		tray = new Image(world.assets.tray.show);
		tray.setScale(0);
		// Centering the origin makes the swingOut pop in actBegin grow the tray from its middle.
		tray.setOrigin(world.assets.tray.show.getRegionWidth() / 2, world.assets.tray.show.getRegionHeight() / 2);

		addActors();

		setPoisiton(800, 480);
		drinkPositionInit();

		completeActionAdded = false;
		errorActionAdded = false;
	}

	public void actBegin() {
		tray.addAction(Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.swingOut));
	}

	public void update(float delta) {
		int newBurgerNum = world.burgerList.size();
		int newDrinkNum = world.drinkList.size();

		switch (state) {
		case EATSTAGE_PLAYING_GENERAL:
			// Errors switch at once, a completed order waits until world.nextTimer passes
			// completeAnimationTime, and a timeout waits 0.3 seconds before the food is cleared.
			if (world.playState == World.WORLD_PLAYING_ERROR) {
				state = EATSTAGE_PLAYING_ERROR;
			} else if (world.playState == World.WORLD_PLAYING_COMPLETE && world.nextTimer > world.completeAnimationTime) {
				state = EATSTAGE_PLAYING_COMPLETE;
			} else if (world.playState == World.WORLD_PLAYING_TIMEOUT && world.nextTimer > 0.3f) {
				state = EATSTAGE_PLAYING_ERROR;
			} else if (burgerNum == newBurgerNum && drinkNum == newDrinkNum) {
				// nothing changed on the tray
			} else {
				Iterator<Food> iterFood = null, drinkFood = null;
				iterFood = world.burgerList.iterator();
				drinkFood = world.drinkList.iterator();
				if (newDrinkNum > 0 && drinkNum != newDrinkNum) // generate
																// drink
				{
					float drinkx = 0, drinky = 0;
					Food drink1, drink2;
					drink1 = drinkFood.next();
						if (newDrinkNum - drinkNum < 2) {
							// When the current order has no burgers, the drink goes anywhere over
							// the tray, x in 130 to 370 and y in 220 to 250, instead of one of the
							// six side slots.
							int groupBurgerNum = world.foodMaker.foodGroup[world.foodIndex].burger.size();
							// only the newest drink gets added
							while (drinkFood.hasNext()) {
								drink1 = drinkFood.next();
							}
							if (groupBurgerNum == 0) {
								drinkx = (float) (130 + Math.random() * 240);
								drinky = (float) (220 + Math.random() * 30);
							} else {
								int index;
								if (newDrinkNum == 1) {
									index = (int) (Math.random() * 6);
									drinkx = drinkPositions[index].x;
									drinky = drinkPositions[index].y;

								} else {
									// put the second drink on the other side of the plate
									float otherDrinkx = drink.getChildren().get(0).getX();
									while (true) {
										index = (int) (Math.random() * 6);
										// Accepts the slot only when it and the first drink lie on
										// opposite sides of x = 300; with the first drink at 340,
										// slot 0 (x 87) passes while slot 4 (x 345) fails, so the
										// loop tries again.
										if ((otherDrinkx >= 300 || drinkPositions[index].x >= 300) && (otherDrinkx <= 300 || drinkPositions[index].x <= 300)) {
											drinkx = drinkPositions[index].x;
											drinky = drinkPositions[index].y;
											break;
										}
									}
								}
							}

							Image eatDrink = new Image(drink1.eat);
							eatDrink.setPosition(drinkx, drinky);
							eatDrink.setOrigin(eatDrink.getWidth() / 2, 0);
							eatDrink.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.scaleTo(1.1f, 1.6f, 0.1f),
									Actions.scaleTo(1.2f, 0.8f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f)));
							drink.addActor(eatDrink);

							drinkNum = newDrinkNum;
							// Returning here leaves burgerNum unchanged, so a burger change in the
							// same frame is drawn on the next update, when only the burger count
							// differs.
							return;

						} else {

							// Two or more new drinks at once: the first two in the list are
							// placed, the second on the opposite side of the plate from the first.
							boolean found = false;

							int index;
							index = (int) (Math.random() * 6);
							drinkx = drinkPositions[index].x;
							drinky = drinkPositions[index].y;

							Image eatDrink = new Image(drink1.eat);
							eatDrink.setPosition(drinkx, drinky);
							eatDrink.setOrigin(eatDrink.getWidth() / 2, 0);
							eatDrink.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.scaleTo(1.1f, 1.6f, 0.1f),
									Actions.scaleTo(1.2f, 0.8f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f)));
							drink.addActor(eatDrink);

							drink2 = drinkFood.next();
							while (!found) {
								index = (int) (Math.random() * 6);
								if ((drinkx >= 300 || drinkPositions[index].x >= 300) && (drinkx <= 300 || drinkPositions[index].x <= 300)) {
									found = true;
									break;
								}
							}

							drinkx = drinkPositions[index].x;
							drinky = drinkPositions[index].y;
							eatDrink = new Image(drink2.eat);
							eatDrink.setPosition(drinkx, drinky);
							eatDrink.setOrigin(eatDrink.getWidth() / 2, 0);
							eatDrink.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.scaleTo(1.1f, 1.6f, 0.1f),
									Actions.scaleTo(1.2f, 0.8f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f)));
							drink.addActor(eatDrink);

							drinkNum = newDrinkNum;
						}
				}

				// A single layer means a new burger was started, so the plate and its first layer
				// pop up from zero together.
				if (newBurgerNum == 1) // focus
				{
					plate.clearActions();
					plate.setOrigin(plate.getWidth() / 2, 0);
					plate.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.scaleTo(1, 1, 0.2f)));

					Food burgerFood = iterFood.next();

					burger.clear();
					Image eatBurger = new Image(burgerFood.eat);
					eatBurger.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.scaleTo(1, 1, 0.2f)));
					eatBurger.setPosition(plate.getX() + 22, plate.getY() + 13);
					eatBurger.setOrigin(eatBurger.getWidth() / 2, 0);
					burger.addActor(eatBurger);
				} else {
					// Snaps the plate to full size when several layers appear without the
					// single-layer pop-in having run.
					if (plate.getScaleX() < 0.1f)
						plate.setScale(1);
					burger.clear();
					// The whole stack is rebuilt from the list each time; layers start 13 pixels
					// above the plate and rise 11 each, so the third sits at 200 + 35 = 235.
					float height = 13;
					while (iterFood.hasNext()) {
						Food burgerFood = iterFood.next();

						Image eatBurger = new Image(burgerFood.eat);
						eatBurger.setPosition(plate.getX() + 22, plate.getY() + height);
						eatBurger.setOrigin(eatBurger.getWidth() / 2, 0);
						eatBurger.addAction(Actions.sequence(Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1.0f, 1.1f, 0.1f),
								Actions.scaleTo(1.0f, 1.0f, 0.1f)));
						burger.addActor(eatBurger);
						height += 11;
					}
				}

				burgerNum = newBurgerNum;
				drinkNum = newDrinkNum;
			}
			break;

		case EATSTAGE_PLAYING_COMPLETE:
			if (!completeActionAdded) {
				// Only the tray's slide carries the callback, so actionCompleted runs once, after
				// 0.3 seconds, when the tray has moved off.
				tray.addAction(Actions.sequence(Actions.moveBy(-400, 0, 0.3f), Actions.run(new Runnable() {
					public void run() {
						actionCompleted(EATSTAGE_PLAYING_COMPLETE);
						completeActionAdded = false;
					}
				})));
				for (Actor a : getActors()) {
					if (!a.equals(tray)) {
						a.clearActions();
						a.addAction(Actions.moveBy(-400, 0, 0.3f));
					}
				}
				completeActionAdded = true;
			}
			break;
		case EATSTAGE_PLAYING_ERROR:
			if (!errorActionAdded) {

				// With nothing drawn there is nothing to animate, so the reset happens at once.
				if (burger.getChildren().size == 0 && drink.getChildren().size == 0) {
					actionCompleted(EATSTAGE_PLAYING_ERROR);
					errorActionAdded = false;
				} else {
					for (Actor a : burger.getChildren()) {
						a.clearActions();
						a.addAction(Actions.scaleTo(0, 0, 0.18f));
						// The origin is measured from the layer's own y, so every layer shrinks
						// toward the same stage height 245; a layer at y 213 gets origin y 32.
						a.setOrigin(a.getWidth() / 2, 245 - a.getY());
					}
					for (Actor a : drink.getChildren()) {
						a.clearActions();
						a.addAction(Actions.scaleTo(0, 0, 0.18f));
						a.setOrigin(a.getWidth() / 2, 0);
					}
					plate.setOrigin(plate.getWidth() / 2, 245 - plate.getY());
					// The plate's shrink lasts the same 0.18 seconds as the food's, so its
					// callback resets the stage once everything has vanished.
					plate.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.18f), Actions.run(new Runnable() {
						public void run() {
							actionCompleted(EATSTAGE_PLAYING_ERROR);
							errorActionAdded = false;
						}
					})));
					errorActionAdded = true;
				}
			}
			break;
		}
	}

	/**
	 * COMPLETE also brings the tray back with the pop-in and undoes the 400-pixel slide; ERROR
	 * only restores the groups' scale. Both return to the general state, and addActors zeroes the
	 * drawn counts so any list contents get redrawn on the next update.
	 */
	public void actionCompleted(int type) {
		switch (type) {
		case EATSTAGE_PLAYING_COMPLETE:
			state = EATSTAGE_PLAYING_GENERAL;
			allClear();
			tray.setScale(0);
			tray.addAction(Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.swingOut));
			tray.setOrigin(tray.getImageWidth() / 2, tray.getImageHeight() / 2);
			setPoisiton(800, 480);
			addActors();
			break;

		case EATSTAGE_PLAYING_ERROR:
			allClear();
			state = EATSTAGE_PLAYING_GENERAL;
			burger.setScale(1);
			drink.setScale(1);
			addActors();
			break;
		}
	}

	/**
	 * Later actors draw on top, so the food sits over the plate and the plate over the tray.
	 */
	private void addActors() {
		addActor(tray);
		addActor(plate);
		addActor(burger);
		addActor(drink);
		burgerNum = 0;
		drinkNum = 0;
	}

	private void allClear() {
		clear();
		drink.clear();
		burger.clear();
	}

	/**
	 * Returning null means no actor is ever found under a touch, so this stage's actors get no
	 * input.
	 */
	public Actor hit(float stageX, float stageY, boolean touchable) {
		return null;
	}

	public void setPoisiton(float w, float h) {
		plate.setScale(0);
		tray.setPosition(0, 182);
		plate.setPosition(184, 200);
		burger.setPosition(0, 0);
		drink.setPosition(0, 0);
	}

	/**
	 * Slots 0 to 2 lie left of x = 300 and slots 3 to 5 right of it, which the opposite-side
	 * checks in update rely on.
	 */
	private void drinkPositionInit() {
		drinkPositions = new Vector2[6];
		drinkPositions[0] = new Vector2(87, 210);
		drinkPositions[1] = new Vector2(90, 230);
		drinkPositions[2] = new Vector2(100, 240);
		drinkPositions[3] = new Vector2(340, 230);
		drinkPositions[4] = new Vector2(345, 240);
		drinkPositions[5] = new Vector2(370, 210);
	}

}
