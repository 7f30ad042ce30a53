/*
 * Draws the thought-bubble box that shows the pieces of the current order as a vertical stack,
 * with the active piece pulsing. Each frame, update copies the food and piece indices from World
 * and dispatches on state. In the general state a food change rebuilds the stack through flushBox
 * and a piece change animates it through stepBox. A completed order or a timeout switches to the
 * complete state, which plays its shrink animation once and returns after at least half a second.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.burger.World;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.objects.ProgressBar;
import com.doodlemobile.burger.screens.Scene;

public class CakeThinkStage extends GameStage {

	/**
	 * Width of the column the pieces are centred in.
	 */
	private static final int STEP_X = 110;
	/**
	 * Vertical offset of the stack above cakeY when nothing has scrolled.
	 */
	private static final int STEP_Y = 80;
	private static final int MAX_CAKE_NUMBER = 15;

	private World world;

	private Image[] cakeImages;
	private float cakeY;
	/**
	 * Bottom y of each piece inside the cakes group; entry i+1 is where piece i ends, so there is
	 * one more entry than pieces.
	 */
	private float[] stepYs;

	/**
	 * Indices last committed from World; compared with newFoodIndex and newCurrentPiece to detect
	 * changes.
	 */
	private int foodIndex, currentPiece;

	private float thinkBoxX, thinkBoxY;
	private float thinkBoxSizeX, thinkBoxSizeY;
	private Image thinkBox;
	private Image progressBar;
	private ProgressBar customerProgressBar;
	private Group cakes;
	private float cakeHeight;
	private int state;
	private float cakeFocusScale = 0.9f;
	private Image checkMark;
	private boolean completeActionAdded;
	private static final int THINKSTAGE_PLAYING_GENERAL = 0;
	private static final int THINKSTAGE_PLAYING_COMPLETE = 1;
	/**
	 * Values read from World at the start of each update.
	 */
	private int newFoodIndex, newCurrentPiece;
	private float completeTime = 0;

	private Rectangle cullingArea;
	private int cakeNum;

	public CakeThinkStage(Scene screen, int width, int height,
			boolean keepAspectRatio, SpriteBatch batch, World world) {
		super(screen, width, height, keepAspectRatio, batch);

		this.world = world;

		cakeImages = new Image[MAX_CAKE_NUMBER];
		stepYs = new float[MAX_CAKE_NUMBER + 1];
		for (int i = 0; i < MAX_CAKE_NUMBER; i++) {
			cakeImages[i] = new Image();
		}

		thinkBox = new Image(world.assets.thinkBox);
		progressBar = new Image(CommAssets.progressBar);
		customerProgressBar = new ProgressBar(CommAssets.ninePatch_white,
				world.timeout, 10f, 205f, false, false);

		checkMark = new Image(CommAssets.checkMark);

		checkMark
				.setOrigin(checkMark.getWidth() / 2, checkMark.getHeight() / 2);

		customerProgressBar.setColor(Color.WHITE);

		cakes = new Group();

		setPositions(800f, 480f);

		foodIndex = -1;
		currentPiece = -1;
		state = THINKSTAGE_PLAYING_GENERAL;
		completeActionAdded = false;
		
		cullingArea = new Rectangle();
	}

	private void setcakeImage(int i, TextureRegion textureRegion) {
		// x centres the region in the STEP_X column with integer division, so a width of 80 gives
		// (110-80)/2 = 15; the centred origin makes later scaling shrink around the middle.
		cakeImages[i].setDrawable(new TextureRegionDrawable(textureRegion));
		cakeImages[i].setBounds((STEP_X - textureRegion.getRegionWidth()) / 2,
				stepYs[i], textureRegion.getRegionWidth(),
				textureRegion.getRegionHeight());
		cakeImages[i].setOrigin(textureRegion.getRegionWidth() / 2,
				textureRegion.getRegionHeight() / 2);
	}

	public void addActors() {
		addActor(thinkBox);

		addActor(progressBar);

		addActor(customerProgressBar);

		addActor(cakes);

		checkMark.setVisible(false);
		// The check mark starts detached and only joins the stage in stepBox once the order is
		// complete.
		checkMark.remove();
		checkMark.setScale(1.5f);
	}

	public void calPosAndSize() {

		stepYs[0] = 10;

		// 16 covers every stepYs entry (MAX_CAKE_NUMBER + 1).
		for (int i = 1; i < 16; i++) {
			stepYs[i] = 0;
		}

		cakeHeight = 0;
		// With the fixed box this gives x = 574 + (183-110)/2 = 610.5 and y = 185 + 80 = 265.
		cakes.setPosition(thinkBoxX + (thinkBoxSizeX - STEP_X) / 2f, cakeY
				+ STEP_Y);
		
		cullingArea.set(0.f, 20f, thinkBoxSizeX, 185f);

	}

	@Override
	public void clear() {
		// The stack children are dropped as well as the stage actors, so flushBox starts from an
		// empty group.
		cakes.clear();
		super.clear();
	}

	public void flushBox() {

		clear();

		addActors();

		// At most MAX_CAKE_NUMBER pieces fit, since cakeImages has only that many slots.
		cakeNum = world.foodMaker.foodGroup[newFoodIndex].burger.size();

		calPosAndSize();

		for (int i = 0; i < cakeNum; i++) {
			setcakeImage(i,
					world.foodMaker.foodGroup[newFoodIndex].burger.get(i).show);
			cakeImages[i].setScale(0.9f);

			// each piece takes at least 70 units of height plus a 6 unit gap
			stepYs[i + 1] = stepYs[i]
					+ (cakeImages[i].getHeight() * 0.9f < 70 ? 70
							: cakeImages[i].getHeight() * 0.9f) + 6;
			cakeHeight = stepYs[i + 1];
			cakeImages[i].clearActions();
			cakes.addActor(cakeImages[i]);
		}

		// Unlike stepBox, this indexes the highlighted piece without checking it against cakeNum.
		cakeImages[newCurrentPiece].addAction(Actions.forever(Actions
				.sequence(Actions.color(new Color(0.5f, 0.5f, 0.5f, 1), 0.5f),
						Actions.color(new Color(1, 1, 1, 1), 0.5f))));

		customerProgressBar.setMaxProgress(world.timeout);
	}

	public void presentComplete() {
		customerProgressBar.setProgress(world.timeout);
		// Returns to the normal view only once play is back in WORLD_PLAYING_GENERAL and at least
		// half a second has passed in this state.
		if (world.playState == World.WORLD_PLAYING_GENERAL && completeTime > .5f)
			state = THINKSTAGE_PLAYING_GENERAL;
		else if (!completeActionAdded) {
			for (Actor c : cakes.getChildren()) {
				// Only pieces whose stage y lies above thinkBoxY - 10 shrink and slide toward the
				// top of the stack.
				if (c.getY() + cakes.getY() > thinkBoxY - 10) {
					c.clearActions();
					c.addAction(Actions.parallel(Actions.scaleTo(0, 0, 0.3f),
							Actions.moveTo(c.getX(), cakeHeight - thinkBoxSizeY
									/ 1.5f + STEP_Y, 0.3f)));
				}

			}
			checkMark.addAction(Actions.scaleTo(0, 0,
					(world.completeAnimationTime - 0.3f) / 2f));

			thinkBox.clearActions();
			// Shrinks the box and grows it back, each half using (completeAnimationTime - 0.3) / 2
			// seconds.
			thinkBox.addAction(Actions.sequence(Actions.scaleTo(0, 0,
					(world.completeAnimationTime - 0.3f) / 2f), Actions
					.scaleTo(1, 1, (world.completeAnimationTime - 0.3f) / 2f)));
			completeActionAdded = true;
		}

	}

	public void presentGenrate() {
		
		cakes.setCullingArea(cullingArea);
		// The culling rectangle is in group coordinates, so its y is moved each frame to offset
		// the group's scroll and keep the visible window fixed on screen.
		cullingArea.setY(cakeY-cakes.getY() + 50);
		
		customerProgressBar.setProgress(world.thisTime);

		if (foodIndex != newFoodIndex) {
			flushBox();
		} else if (currentPiece != newCurrentPiece) {
			stepBox();
		}
		// When switching to the complete state the indices are not committed, so on returning the
		// box compares against the old values again.
		if ((world.playState == World.WORLD_PLAYING_COMPLETE && !(world.nextTimer <= world.completeAnimationTime - 0.3f))
				||world.playState==World.WORLD_PLAYING_TIMEOUT){
			state = THINKSTAGE_PLAYING_COMPLETE;
			completeActionAdded = false;
			completeTime = 0;
		} else {
			foodIndex = newFoodIndex;
			currentPiece = newCurrentPiece;

		}
	}

	public void setPositions(float w, float h) {

		// Fixed layout for an 800x480 stage; the w and h arguments are not read.
		thinkBoxX = 574;
		thinkBoxY = 190;
		thinkBoxSizeX = 183;
		thinkBoxSizeY = 250;

		checkMark
				.setPosition(thinkBoxX + (thinkBoxSizeX - checkMark.getWidth())
						/ 2f, thinkBoxY + (thinkBoxSizeY - checkMark.getHeight())
						/ 2f);

		thinkBox.setBounds(thinkBoxX, thinkBoxY, thinkBoxSizeX, thinkBoxSizeY);
		thinkBox.setOrigin(thinkBoxSizeX / 2f, thinkBoxSizeY / 2f);

		// Gives 190 + (250-240)/2 - 10 = 185.
		cakeY = thinkBoxY + (thinkBoxSizeY - 240) / 2f - 10;

		progressBar.setPosition(thinkBoxX + thinkBoxSizeX + 10, thinkBoxY + 10);

		customerProgressBar.setPosition(progressBar.getX() + 8.5f,
				progressBar.getY() + 7.3f);
	}

	public void stepBox() {
		if (currentPiece<cakeNum){
			cakeImages[currentPiece].clearActions();
			cakeImages[currentPiece].setColor(1, 1, 1, 1);
		}

		if (newCurrentPiece<cakeNum) {
			// Squashes and stretches the new piece, settles it at cakeFocusScale, then pulses it
			// grey forever.
			cakeImages[newCurrentPiece].addAction(Actions.sequence(
					Actions.scaleTo(cakeFocusScale * 1.1f, cakeFocusScale
							* 0.9f, 0.1f),
					Actions.scaleTo(cakeFocusScale * 0.9f, cakeFocusScale
							* 1.1f, 0.1f), Actions.scaleTo(cakeFocusScale,
							cakeFocusScale, 0.1f), Actions.forever(Actions
							.sequence(Actions.color(new Color(0.5f, 0.5f,
									0.5f, 1), 0.5f), Actions.color(new Color(1,
									1, 1, 1), 0.5f)))));
			cakeImages[newCurrentPiece].toFront();
		}

		// Going back to an earlier or equal piece returns the stack to its starting height; moving
		// forward scrolls down by the gap between the two step offsets, e.g. from 86 to 182 it
		// moves by -96, but only while the stack still passes the threshold test.
		if (newCurrentPiece <= currentPiece)
			cakes.addAction(Actions.moveTo(cakes.getX(), cakeY + STEP_Y, 0.3f));
		else if (cakeHeight + cakes.getY() - thinkBoxSizeY * 2 > -81) {

			cakes.addAction(Actions.moveBy(0,
					-stepYs[newCurrentPiece] + stepYs[currentPiece], 0.3f));
		}
		if (world.playState == World.WORLD_PLAYING_COMPLETE) {
			checkMark.setVisible(true);
			addActor(checkMark);
		}
	}

	@Override
	public Actor hit(float arg0, float arg1, boolean arg2) {
		return null;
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

}
