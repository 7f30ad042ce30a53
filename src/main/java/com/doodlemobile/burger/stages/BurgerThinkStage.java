/*
 * Draws the customer's thought bubble: the ordered burger layers stacked bottom to top, the
 * ordered drinks beside them, check marks for finished parts and a bar showing world.thisTime
 * against world.timeout. Each update copies world.foodIndex and world.currentPiece and compares
 * them with the values last shown. A new order index rebuilds the bubble through flushBox and
 * calPosAndSize, while a new piece index only moves the focus enlargement through stepBox. When
 * the order completes or times out, the contents shrink into the bubble's centre, and the general
 * state returns once the world plays again and half a second has passed.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.burger.World;
import com.doodlemobile.burger.actor.CenterImageActor;
import com.doodlemobile.burger.actor.ImageActor;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.objects.Food;
import com.doodlemobile.burger.objects.ProgressBar;
import com.doodlemobile.burger.screens.Scene;

public class BurgerThinkStage extends GameStage {
	private static final int MAX_BURGER_NUMBER = 12;
	private static final int MAX_DRINK_NUMBER = 2;
	public static final int THINKSTAGE_PLAYING_GENERAL = 0;
	public static final int THINKSTAGE_PLAYING_COMPLETE = 1;

	private float thinkBoxX;
	private float thinkBoxY;
	private float thinkBoxSizeX;
	private float thinkBoxSizeY;
	private float burgerx = 0;
	private float burgery = 0;
	private float burgerScale = 1;
	private float burgerFocusScale = 1;
	private float drinkx = 0;
	private float drinky = 0;
	private float drinkSizex;
	private float drinkSizey;
	private float boundx;
	private float step = 0;
	private float startY = 40;
	private float completeTime = 0;

	private World world;
	private CenterImageActor[] burgerImages;
	private ImageActor[] drinkImages;
	private Image burgerCheckMark;
	private Image[] drinkCheckMark;
	private Image thinkBox;
	private Image progressBar;
	private ProgressBar customerProgressBar;
	private int burgerNum, drinkNum;
	/**
	 * foodIndex and currentPiece are the values last drawn; the new ones are read from the world
	 * at the start of each update.
	 */
	private int foodIndex, currentPiece, newFoodIndex, newCurrentPiece;
	private int state;
	private boolean completeActionAdded;

	public BurgerThinkStage(Scene scene, int w, int h, boolean stretch, SpriteBatch spriteBatch, World world) {
		super(scene, w, h, stretch, spriteBatch);

		this.world = world;

		burgerImages = new CenterImageActor[MAX_BURGER_NUMBER];
		drinkImages = new ImageActor[MAX_DRINK_NUMBER];

		for (int i = 0; i < MAX_BURGER_NUMBER; ++i) {
			burgerImages[i] = new CenterImageActor();
		}

		burgerCheckMark = new Image(CommAssets.checkMark);
		drinkCheckMark = new Image[MAX_DRINK_NUMBER];

		for (int i = 0; i < MAX_DRINK_NUMBER; ++i) {
			drinkCheckMark[i] = new Image(CommAssets.checkMark);
			drinkImages[i] = new ImageActor();
		}

		thinkBox = new Image(world.assets.thinkBox);
		progressBar = new Image(CommAssets.progressBar);
		customerProgressBar = new ProgressBar(CommAssets.ninePatch_white, world.timeout, 10.2f, 205, false, false);
		customerProgressBar.setColor(Color.WHITE);

		setPositions(800, 480);

		// -1 is not an index into foodGroup, so the first update with a valid world.foodIndex
		// rebuilds the box.
		foodIndex = -1;
		currentPiece = -1;

		state = THINKSTAGE_PLAYING_GENERAL;
		completeActionAdded = false;
	}

	/**
	 * Each drink check mark ends up hidden and detached; presentGenrate attaches it when needed.
	 */
	protected void addActors() {
		addActor(thinkBox);
		addActor(progressBar);
		addActor(customerProgressBar);
		for (int i = 0; i < MAX_DRINK_NUMBER; ++i) {
			drinkCheckMark[i].setVisible(false);
			addActor(drinkCheckMark[i]);
			drinkCheckMark[i].remove();
		}
	}

	/**
	 * calPosAndSize must run before the images are placed, since it sets burgerScale, step,
	 * burgerx, burgery and the starting drinky for this order. Layer i goes at burgery + i * step,
	 * and drinky grows by 111 after each drink so a second drink sits above the first.
	 */
	void flushBox() {
		this.clear();
		addActors();
		burgerNum = world.foodMaker.foodGroup[newFoodIndex].burger.size();
		drinkNum = world.foodMaker.foodGroup[newFoodIndex].drink.size();

		calPosAndSize();

		int i = 0;
		while (i < burgerNum) {
			Food burger = world.foodMaker.foodGroup[newFoodIndex].burger.get(i);
			burgerImages[i].setTexture(burger.think);
			burgerImages[i].setScale(burgerScale);
			burgerImages[i].setPosition(burgerx, burgery + i * step);
			burgerImages[i].clearActions();
			addActor(burgerImages[i]);
			i += 1;
		}

		// The bottom layer starts enlarged because it is the first piece to be placed.
		burgerImages[0].addAction(Actions.scaleTo(burgerFocusScale, burgerFocusScale, 0.2f));

		i = 0;
		while (i < drinkNum) {
			Food drink = world.foodMaker.foodGroup[newFoodIndex].drink.get(i);
			drinkImages[i].food = drink;
			drinkImages[i].setTexture(drinkImages[i].food.think);
			drinkImages[i].setPosition(drinkx, drinky);
			// Scales each drink image to the slot size from calPosAndSize whatever its texture
			// size.
			drinkImages[i].setScale(drinkSizex / drinkImages[i].getWidth(), drinkSizey / drinkImages[i].getHeight());
			drinkImages[i].setOrigin(0, 0);
			drinky += 80 + 31;
			addActor(drinkImages[i]);

			drinkCheckMark[i].setPosition(drinkImages[i].getX() + (drinkImages[i].getWidth() - drinkCheckMark[i].getWidth()) / 2,
					drinkImages[i].getY() + (drinkImages[i].getHeight() - drinkCheckMark[i].getHeight()) / 2);
			drinkCheckMark[i].setScale(drinkImages[i].getScaleX());

			i += 1;
		}

		customerProgressBar.setMaxProgress(world.timeout);
	}

	void presentGenrate() {

		customerProgressBar.setProgress(world.thisTime);
		if (foodIndex != newFoodIndex) {
			flushBox();
		} else if (currentPiece != newCurrentPiece) {
			stepBox();
		}

		if (world.playState == World.WORLD_PLAYING_COMPLETE || world.playState == World.WORLD_PLAYING_GENERAL) {

			// The burger check appears once currentPiece reaches the layer count, meaning every
			// layer is in place, and is removed if the two differ again.
			if (newCurrentPiece == burgerNum && !burgerCheckMark.isVisible() && burgerNum > 0) {
				burgerCheckMark.setVisible(true);
				addActor(burgerCheckMark);
				burgerCheckMark.toFront();
			} else if (newCurrentPiece != burgerNum && burgerCheckMark.isVisible()) {
				burgerCheckMark.setVisible(false);
				burgerCheckMark.remove();
			}

			for (int i = 0; i < drinkNum; i++) {
				// A drink's check mark shows while world.drinkSet has no entry for its index and
				// hides when the entry is there.
				if (!drinkCheckMark[i].isVisible() && !world.drinkSet.containsKey(i)) {
					drinkCheckMark[i].setVisible(true);
					addActor(drinkCheckMark[i]);
					drinkCheckMark[i].toFront();
				} else if (drinkCheckMark[i].isVisible() && world.drinkSet.containsKey(i)) {
					drinkCheckMark[i].setVisible(false);
					drinkCheckMark[i].remove();
				}
			}

		}

		// The complete state starts 0.2 seconds before the world's completion animation ends, or
		// at once on a timeout. foodIndex is not updated then, so after returning to the general
		// state a new order index triggers flushBox.
		if ((world.playState == World.WORLD_PLAYING_COMPLETE && world.nextTimer > world.completeAnimationTime - 0.2f)
				|| world.playState == World.WORLD_PLAYING_TIMEOUT) {
			state = THINKSTAGE_PLAYING_COMPLETE;
			completeTime = 0;
			completeActionAdded = false;
		} else {
			foodIndex = newFoodIndex;
			currentPiece = newCurrentPiece;
		}

	}

	void presentComplete() {
		// The bar is held full while the bubble empties.
		customerProgressBar.setProgress(world.timeout);
		if (world.playState == World.WORLD_PLAYING_GENERAL && completeTime > 0.5f) {
			state = THINKSTAGE_PLAYING_GENERAL;
		} else if (!completeActionAdded) {
			// Each ImageActor on the stage shrinks and slides to the bubble centre in 0.3 seconds;
			// visible check marks do the same in 0.26, and the box closes and reopens over 0.6
			// seconds.
			for (Actor iter : this.getActors()) {
				if (iter instanceof ImageActor) {
					iter.addAction(Actions.parallel(Actions.scaleTo(0, 0, 0.3f), Actions.moveTo(thinkBoxX + thinkBoxSizeX / 2, thinkBoxY
							+ thinkBoxSizeY / 2, 0.30f)));
				}
			}
			if (burgerCheckMark.isVisible()) {
				burgerCheckMark.addAction(Actions.parallel(Actions.scaleTo(0, 0, .26f), Actions.moveTo(thinkBoxX + thinkBoxSizeX / 2, thinkBoxY
						+ thinkBoxSizeY / 2, 0.26f)));
			}
			for (int i = 0; i < drinkNum; i++) {
				if (drinkCheckMark[i].isVisible()) {
					drinkCheckMark[i].addAction(Actions.parallel(Actions.scaleTo(0, 0, .26f), Actions.moveTo(thinkBoxX + thinkBoxSizeX / 2, thinkBoxY
							+ thinkBoxSizeY / 2, 0.26f)));
				}
			}
			thinkBox.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.3f), Actions.scaleTo(1.0f, 1.0f, 0.3f)));
			completeActionAdded = true;
		}
	}

	@Override
	public void update(float delta) {
		newFoodIndex = world.foodIndex;
		newCurrentPiece = world.currentPiece;
		switch (state) {
		case THINKSTAGE_PLAYING_GENERAL:
			presentGenrate();
			break;
		case THINKSTAGE_PLAYING_COMPLETE:
			completeTime += delta;
			presentComplete();
			break;
		}
	}

	protected void setPositions(float w, float h) {
		thinkBoxX = 574;
		thinkBoxY = 189;
		thinkBoxSizeX = 183;
		thinkBoxSizeY = 252;

		thinkBox.setBounds(thinkBoxX, thinkBoxY, thinkBoxSizeX, thinkBoxSizeY);
		thinkBox.setOrigin(thinkBoxSizeX / 2, thinkBoxSizeY / 2);

		// The frame sits 10 pixels right of the box, and the inner bar is offset into it.
		progressBar.setPosition(thinkBoxX + thinkBoxSizeX + 10, thinkBoxY + 10);
		customerProgressBar.setPosition(progressBar.getX() + 8.5f, progressBar.getY() + 7.3f);
	}

	public Actor hit(float stageX, float stageY, boolean touchable) {
		return null;
	}

	void calPosAndSize() {
		// With no burgers only the single drink slot is used, drawn larger and centred in the box.
		if (burgerNum == 0) {
			drinkx = thinkBoxX + 60;
			drinky = thinkBoxY + 81;
			drinkSizex = 69;
			drinkSizey = 85;
		} else {
			if (burgerNum < 6) {
				burgerScale = 0.59999996f;
				startY = 40;
			} else {
				// Six or more layers scale as 1 - n / 18, so 12 layers draw at one third size,
				// with margins shrunk to 25.
				burgerScale = 1 - burgerNum / 18f;
				startY = 25;
			}

			// Spreads the layers over the box height minus both margins: 4 layers give (252 - 80)
			// / 3, about 57 pixels apart.
			step = (thinkBoxSizeY - startY * 2) / (burgerNum - 1);
			burgery = thinkBoxY + startY;

			burgerFocusScale = burgerScale * 1.5f;

			if (drinkNum != 0) {
				// boundx = 183 * 3 / 5 + 10 = 119.8, so drinks start at x 699.8 and burgers centre
				// at 633.9; two drinks start 50 pixels lower, at y 219, and the second lands at
				// 330.
				boundx = thinkBoxSizeX * 3.f / 5 + 10;
				drinkx = thinkBoxX + boundx + 6;
				drinky = thinkBoxY + 80 - (drinkNum - 1) * 50;
				drinkSizex = 50;
				drinkSizey = 61;
				burgerCheckMark.setScale(1.0f);
			} else {
				// Without drinks the burgers centre across the full width, at x 665.5, and the
				// check mark is drawn larger.
				boundx = thinkBoxSizeX;
				burgerCheckMark.setScale(1.3f);
			}
			burgerx = thinkBoxX + boundx / 2;

			burgerCheckMark.setPosition(thinkBoxX + (boundx - burgerCheckMark.getWidth() * burgerCheckMark.getScaleX()) / 2, thinkBoxY
					+ (thinkBoxSizeY - burgerCheckMark.getHeight() * burgerCheckMark.getScaleY()) / 2);
		}
	}

	/**
	 * Returns the previously focused layer to normal scale and gives the new one a
	 * squash-and-settle to burgerFocusScale, bringing it to the front over its neighbours. An
	 * index at or past burgerNum means all layers are placed and has no image to animate.
	 */
	void stepBox() {
		if (currentPiece < burgerNum) {
			burgerImages[currentPiece].clearActions();
			burgerImages[currentPiece].addAction(Actions.scaleTo(burgerScale, burgerScale, 0.1f));
		}
		if (newCurrentPiece < burgerNum) {
			burgerImages[newCurrentPiece].addAction(Actions.sequence(Actions.scaleTo(burgerFocusScale * 1.1f, burgerFocusScale * 0.9f, 0.1f),
					Actions.scaleTo(burgerFocusScale * 0.9f, burgerFocusScale * 1.1f, 0.1f), Actions.scaleTo(burgerFocusScale, burgerFocusScale, 0.1f)));
			burgerImages[newCurrentPiece].toFront();
		}

	}

}
