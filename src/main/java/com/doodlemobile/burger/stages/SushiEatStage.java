/*
 * Draws the meal being assembled for a sushi order: a tray, up to four sushi groups held inside
 * sushis, and drink images. Each frame update compares the sizes of world.burgerList and
 * world.drinkList with the counts seen last frame. A new drink gets a random slot, a SUSHI01 item
 * starts a new sushi in a random slot, and any other item rebuilds the current sushi's stack. When
 * the world reports error or timeout, every piece shrinks away; on completion everything slides
 * 400 px left. The animation callback then calls actionCompleted, which rebuilds the stage and
 * resets the per-order slot state. hit always returns null, so the stage never takes touches.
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

public class SushiEatStage extends GameStage {
	private World world;
	private Group sushis;
	private Group drink;
	private Image tray;
	private static final int MAX_SUSHI_NUM = 4;
	/**
	 * One group per sushi, indexed by sushiIndex; each holds the stacked food images of that
	 * sushi.
	 */
	private Group[] oneSushi;
	/**
	 * Drink slot taken by the first drink, so that getDrinkPosition can give the second drink a
	 * different one.
	 */
	private int preDrinkLocation;
	/**
	 * Drink count seen on the last frame; a difference from world.drinkList.size() means a new
	 * drink.
	 */
	private int drinkNum = 0;
	private int sushiIndex;

	private static final int EATSTAGE_PLAYING_GENERAL = 0;
	private static final int EATSTAGE_PLAYING_COMPLETE = 1;
	private static final int EATSTAGE_PLAYING_ERROR = 2;

	/**
	 * One of the EATSTAGE_PLAYING_* values; it selects what update does each frame.
	 */
	private int state;
	public boolean completeActionAdded;
	public boolean errorActionAdded;

	/**
	 * Slot chosen for each sushi so far, -1 while unset; getSushiPosition re-rolls until it finds
	 * a slot not in this array.
	 */
	private int[] sushiLocation;

	// 一串寿司上放两个该食材时，用来交替两个位置
	private boolean isFirstSushi04;

	/**
	 * Index into sushiPositions; each slot n has two variants, 2n and 2n+1.
	 */
	private int sushiPositionIndex;
	/**
	 * Position in world.burgerList of the SUSHI01 item that began the current sushi; rebuilds
	 * restart from here.
	 */
	private int burgerIndex;
	/**
	 * Burger list size seen on the last frame.
	 */
	private int burgerNum;

	private static final Vector2[] drinkPositions = new Vector2[] {
			new Vector2(229, 204), new Vector2(305, 234),
			new Vector2(327, 208), new Vector2(381, 238),
			new Vector2(414, 202) };

	/**
	 * Four slots of two variants each; slot n uses entries 2n and 2n+1.
	 */
	private static final Vector2[] sushiPositions = new Vector2[] {
			new Vector2(45, 209), new Vector2(51, 221), new Vector2(129, 210),
			new Vector2(133, 230), new Vector2(213, 206), new Vector2(220, 213),
			new Vector2(297, 209), new Vector2(302, 224) };

	public SushiEatStage(Scene scene, int width, int height, boolean player,
			SpriteBatch batch, World world) {
		super(scene, width, height, player, batch);

		this.world = world;
		tray = new Image(world.assets.tray.show);
		// The tray starts invisible; actBegin grows it to full size.
		tray.setScale(0);
		// Origin at the centre so scaling pops the tray out from its middle.
		tray.setOrigin(world.assets.tray.show.getRegionWidth() / 2,
				world.assets.tray.show.getRegionHeight() / 2);

		sushis = new Group();
		oneSushi = new Group[MAX_SUSHI_NUM];
		for (int i = 0; i < MAX_SUSHI_NUM; i++) {

			oneSushi[i] = new Group();
		}
		drink = new Group();
		addActor(tray);
		addActor(sushis);
		addActor(drink);
		setPoisiton(800, 480);

		completeActionAdded = false;
		errorActionAdded = false;

		sushiLocation = new int[MAX_SUSHI_NUM];

		locationInit();
		sushiIndexInit();
	}

	/**
	 * Called from the end of the complete or error animation to reset the stage for the next
	 * order.
	 */
	public void actionCompleted(int actionType) {
		switch (actionType) {
		case EATSTAGE_PLAYING_COMPLETE:
			state = EATSTAGE_PLAYING_GENERAL;
			// Clearing removes every actor from the stage, so addActors must re-add tray, sushis
			// and drink afterwards.
			allClear();

			tray.setScale(0);
			tray.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut));
			tray.setOrigin(tray.getImageWidth() / 2, tray.getImageHeight() / 2);

			// Undoes the 400 px slide that the complete animation applied.
			setPoisiton(800, 480);

			addActors();
			break;
		case EATSTAGE_PLAYING_ERROR:
			allClear();
			state = EATSTAGE_PLAYING_GENERAL;

			// Restores full scale before the groups are reused.
			sushis.setScale(1);
			for (int i = 0; i < MAX_SUSHI_NUM; i++)
				oneSushi[i].setScale(1);
			drink.setScale(1);
			addActors();
			break;
		}

		// Both branches end here, so every slot and index choice starts over for the next order.
		locationInit();
		sushiIndexInit();
	}

	private void addActors() {
		addActor(tray);
		addActor(sushis);
		addActor(drink);
	}

	private void allClear() {
		clear();
		drink.clear();
		sushis.clear();
		for (int i = 0; i < MAX_SUSHI_NUM; i++)
			oneSushi[i].clear();
	}

	/**
	 * For one or two sushi the drink gets slot 1 or 2; for three, slots 2 to 4; for four, slots 3
	 * or 4; any other count gives slot 0. The first drink (drinkListNum 1) records its slot, and
	 * later drinks re-roll until they land on a different one.
	 */
	private Vector2 getDrinkPosition(int sushiNum, int drinkListNum) {

		int n = 0;

		switch (sushiNum) {
		case 1:
			n = (int) (Math.random() * 2 + 1);
			return drinkPositions[n];
		case 2:
			n = (int) (Math.random() * 2 + 1);
			return drinkPositions[n];
		case 3:
			if (drinkListNum == 1) {
				n = (int) (Math.random() * 3 + 2);
				preDrinkLocation = n;
			} else {
				do {
					n = (int) (Math.random() * 3 + 2);
				} while (n == preDrinkLocation);
			}
			return drinkPositions[n];
		case 4:
			if (drinkListNum == 1) {
				n = (int) (Math.random() * 2 + 3);
				preDrinkLocation = n;
			} else {
				do {
					n = (int) (Math.random() * 2 + 3);
				} while (n == preDrinkLocation);
			}
			return drinkPositions[n];
		}

		return drinkPositions[0];
	}

	/**
	 * Picks a slot n that is not yet in sushiLocation and records it under sushiIndex, then
	 * returns 2n or 2n+1 at random. For example, slot 2 yields 4 or 5, which is (213,206) or
	 * (220,213). With no drinks wanted, two or three sushi use slots 1 to 3. With drinks wanted,
	 * they use slots 0 to 2. Four sushi use slots 0 to 3 in both cases.
	 */
	private int getSushiPosition(int sushiNum, int sushiIndex, int drinkNum) {
		int n = 0;
		if (drinkNum == 0) {
			switch (sushiNum) {
			case 1:
				// A lone sushi is not recorded, since no other sushi needs to avoid it.
				n = (int) (Math.random() * 2 + 1);
				break;
			case 2:
				do {
					n = (int) (Math.random() * 3 + 1);
				} while (n == sushiLocation[0] || n == sushiLocation[1]);
				sushiLocation[sushiIndex] = n;
				break;
			case 3:
				do {
					n = (int) (Math.random() * 3 + 1);
				} while (n == sushiLocation[0] || n == sushiLocation[1]);
				sushiLocation[sushiIndex] = n;
				break;
			case 4:
				do {
					n = (int) (Math.random() * 4);
				} while (n == sushiLocation[0] || n == sushiLocation[1]
						|| n == sushiLocation[2]);
				sushiLocation[sushiIndex] = n;
				break;
			default:
				System.out.println("getSushiPosition sushiNum:" + sushiNum);
			}

		} else {
			switch (sushiNum) {
			case 1:
				n = (int) (Math.random() * 2 + 1);
				break;
			case 2:
				do {
					n = (int) (Math.random() * 2 + 1);
				} while (n == sushiLocation[0] || n == sushiLocation[1]);
				sushiLocation[sushiIndex] = n;

				do {
					n = (int) (Math.random() * 3);
				} while (n == sushiLocation[0] || n == sushiLocation[1]);
				sushiLocation[sushiIndex] = n;
				break;
			case 3:
				do {
					n = (int) (Math.random() * 3);
				} while (n == sushiLocation[0] || n == sushiLocation[1]);
				sushiLocation[sushiIndex] = n;
				break;
			case 4:
				do {
					n = (int) (Math.random() * 4);
				} while (n == sushiLocation[0] || n == sushiLocation[1]
						|| n == sushiLocation[2] || n == sushiLocation[3]);
				sushiLocation[sushiIndex] = n;
				break;
			default:
				System.out.println("getSushiPosition sushiNum:" + sushiNum);
			}
		}

		if (Math.random() > 0.5f) {
			return n * 2 + 1;
		} else {
			return n * 2;
		}
	}

	private void locationInit() {
		// -1 marks a slot as unused, because every real slot index is 0 or higher.
		preDrinkLocation = -1;
		for (int i = 0; i < MAX_SUSHI_NUM; i++) {
			sushiLocation[i] = -1;
		}
	}

	private void sushiIndexInit() {
		// -1 so that the first SUSHI01 item increments sushiIndex to 0.
		sushiIndex = -1;
		sushiPositionIndex = -1;
	}

	@Override
	public void actBegin() {
		// Grows the tray from scale 0 with an overshooting swing.
		tray.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut));
	}

	public void setPoisiton(float width, float height) {
		tray.setPosition(0, 182);
		sushis.setPosition(0, 0);
		drink.setPosition(0, 0);
	}

	@Override
	public void update(float dt) {
		int burgerListNum = world.burgerList.size();
		int drinkListNum = world.drinkList.size();
		int sushiNum = world.foodMaker.foodGroup[world.foodIndex].sushis.size();
		int wantedDrinkNum = world.foodMaker.foodGroup[world.foodIndex].drink
				.size();

		if (sushiNum < 0 || wantedDrinkNum < 0)
			return;

		switch (state) {
		case EATSTAGE_PLAYING_GENERAL:

			// WORLD_PLAYING_ERROR switches to error at once. WORLD_PLAYING_COMPLETE waits past
			// completeAnimationTime and WORLD_PLAYING_TIMEOUT waits 0.25 s before switching.
			if (world.playState == World.WORLD_PLAYING_ERROR) {
				state = EATSTAGE_PLAYING_ERROR;
			} else if (world.playState == World.WORLD_PLAYING_COMPLETE
					&& (world.nextTimer > world.completeAnimationTime)) {
				state = EATSTAGE_PLAYING_COMPLETE;
			} else if (world.playState == World.WORLD_PLAYING_TIMEOUT
					&& (world.nextTimer > 0.25f)) {
				state = EATSTAGE_PLAYING_ERROR;
			}

			else if (burgerNum != burgerListNum || drinkNum != drinkListNum) {

				// 如果新增了drink
				Food food;
				Iterator<Food> iter = world.drinkList.iterator();
				// A drink is handled only on a frame when the burger count did not change as well.
				if (burgerNum == burgerListNum && drinkListNum > 0
						&& drinkNum != drinkListNum) {
					food = iter.next();

					// The slot is chosen from the new drink count before the iterator is advanced.
					Vector2 loc = getDrinkPosition(sushiNum, drinkListNum);

					// Walks to the end of the list, so the image shows the most recently added
					// drink.
					while (iter.hasNext()) {
						food = iter.next();
					}
					Image image = new Image(food.eat);
					image.setPosition(loc.x, loc.y);
					image.setOrigin(image.getWidth() / 2, 0);
					// Pops the drink in: it starts from zero, stretches tall, squashes, then
					// settles at 1 over 0.3 s.
					image.addAction(Actions.sequence(Actions.scaleTo(0, 0),
							Actions.scaleTo(1.1f, 1.6f, 0.1f), Actions.scaleTo(
									1.2f, 0.8f, 0.1f), Actions.scaleTo(1.0f,
									1.0f, 0.1f)));
					drink.addActor(image);
					drinkNum = drinkListNum;

				}

				else if (burgerListNum > 0
						&& world.burgerList.get(burgerListNum - 1).variety == Food.SUSHI01) {
					// A SUSHI01 item starts a new sushi, and later items up to the end of the
					// list are stacked on it.
					burgerIndex = burgerListNum - 1;
					sushiIndex++;
					sushiPositionIndex = getSushiPosition(sushiNum, sushiIndex,
							wantedDrinkNum);

					// 位置靠前的寿司画在上层
					if (sushiPositionIndex % 2 == 0) {
						oneSushi[sushiIndex].toFront();
					}
					oneSushi[sushiIndex]
							.setPosition(sushiPositions[sushiPositionIndex].x,
									sushiPositions[sushiPositionIndex].y);
					// The new sushi starts with only its base image at the group's origin.
					Image image = new Image(
							world.burgerList.get(burgerIndex).eat);
					image.addAction(Actions.sequence(Actions.scaleTo(0, 0),
							Actions.scaleTo(1, 1, 0.2f)));
					image.setPosition(0, 0);
					image.setOrigin(image.getWidth() / 2, 0);
					oneSushi[sushiIndex].addActor(image);
					sushis.addActor(oneSushi[sushiIndex]);
				}

				// 给当前寿司重新放上所有食材
				else if (burgerListNum > 0 && sushiIndex >= 0
						&& sushiIndex < MAX_SUSHI_NUM) {
					// The whole stack is rebuilt from burgerIndex to the end of the list, so the
					// display always matches the list.
					oneSushi[sushiIndex].clear();

					// Reset so the first SUSHI04 item goes to (36,39) and the second to (12,32).
					isFirstSushi04 = true;
					for (int i = burgerIndex; i < burgerListNum; i++) {
						Food burgerFood = world.burgerList.get(i);
						Image image = new Image(burgerFood.eat);

						// Each variety has a fixed offset relative to the sushi base; unknown
						// varieties stay at (0,0).
						switch (burgerFood.variety) {
						case Food.SUSHI01:
							image.setPosition(0, 0);
							break;
						case Food.SUSHI02:
							image.setPosition(-4, -4);
							break;
						case Food.SUSHI03:
							image.setPosition(1, 27);
							break;
						// 一串寿司上会放两个该食材，交替放在两个位置
						case Food.SUSHI04:
							if (!isFirstSushi04) {

								image.setPosition(12, 32);
								isFirstSushi04 = true;
							} else {
								image.setPosition(36, 39);
								isFirstSushi04 = false;
							}
							break;
						default:
							break;
						}

						image.setOrigin(image.getWidth() / 2, 0);
						image.addAction(Actions.sequence(
								Actions.scaleTo(1.1f, 0.9f, 0.1f),
								Actions.scaleTo(1.0f, 1.1f, 0.1f),
								Actions.scaleTo(1f, 1f, 0.1f)));
						oneSushi[sushiIndex].addActor(image);
					}

				} else if (burgerListNum > 0) {
					System.out.println("SushiEatStage.java: sushiIndex"
							+ sushiIndex);
				}

				// Recording both sizes means the same change is not handled again on the next
				// frame.
				burgerNum = burgerListNum;
				drinkNum = drinkListNum;
			}
			break;

		case EATSTAGE_PLAYING_COMPLETE:

			// The flag makes sure the slide is queued only once, even though update runs every
			// frame while this state holds.
			if (!completeActionAdded) {
				// The tray slides left 400 px over 0.3 s and then triggers the reset; the flag is
				// cleared only after actionCompleted runs.
				tray.addAction(Actions.sequence(Actions.moveBy(-400, 0, 0.3f),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								actionCompleted(EATSTAGE_PLAYING_COMPLETE);
								completeActionAdded = false;
							}
						})));

				// Every other top-level actor makes the same slide, after dropping any animation
				// still running on it.
				for (Actor actor : getActors()) {
					if (actor.equals(tray)) {
						continue;
					} else {
						actor.clearActions();
						actor.addAction(Actions.moveBy(-400, 0, 0.3f));
					}
				}
				completeActionAdded = true;
			}

			break;

		case EATSTAGE_PLAYING_ERROR:

			if (!errorActionAdded) {

				for (Actor sushi : sushis.getChildren()) {
					for (Actor actor : ((Group) sushi).getChildren()) {
						actor.clearActions();
						actor.addAction(Actions.scaleTo(0, 0, 0.25f));
						// An origin at -y puts every piece's pivot at its sushi group's base, so
						// the stack shrinks toward the bottom of that sushi.
						actor.setOrigin(actor.getWidth() / 2, 0 - actor.getY());
					}
				}

				for (Actor actor : drink.getChildren()) {
					actor.clearActions();
					actor.addAction(Actions.scaleTo(0, 0, 0.25f));
					actor.setOrigin(actor.getWidth() / 2, 0);
				}

				// The tray's scale change runs for the same 0.25 s as the shrink, so the reset
				// fires once the pieces have vanished.
				tray.addAction(Actions.sequence(
						Actions.scaleTo(1, 1, 0.25f),
						Actions.run(new Runnable() {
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

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return null;
	}
}
