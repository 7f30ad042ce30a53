/*
 * Checks World's order rules directly, without screens. Each test builds a World for a scene and
 * level, forces it into the run state and steps it in fixed 1/30 s updates. The helpers tap foods
 * by their index in the scene's food array, serve the current order's pieces and drinks, and skip
 * an order at once with the super-chef completion. The tests then read the world's public fields
 * for money, tips, play state and order index.
 */
package com.doodlemobile.burger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.BurgerAssets;
import com.doodlemobile.burger.assets.CakeAssets;
import com.doodlemobile.burger.assets.SushiAssets;
import com.doodlemobile.burger.objects.Food;
import com.doodlemobile.burger.objects.FoodGroup;
import com.doodlemobile.burger.objects.Sushi;

/**
 * The order rules of World that every level rests on.
 */
public class WorldRulesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private Harness h;

	@Before
	public void start() {
		h = new Harness(tmp.getRoot()).toWelcome();
	}

	@After
	public void dispose() {
		h.dispose();
	}

	/** A running level of that scene, as PlayScreen builds it. */
	private World world(int scene, int level) {
		// The scene and level are set on the game before the World is built, because World is
		// given the game rather than these two numbers.
		h.game.gameScene = scene;
		h.game.level = level;
		Assets.load(scene);
		Assets.manager.finishLoading();
		Assets.get(scene);
		// Scene 0 uses the burger assets, scene 1 the sushi assets, and any other scene the cake
		// assets.
		World w = new World(scene == 0 ? new BurgerAssets() : scene == 1 ? new SushiAssets() : new CakeAssets(), h.game);
		// The state is set to run so that updates and taps act on the world straight away.
		w.state = World.WORLD_STATE_RUN;
		return w;
	}

	private static boolean tap(World w, Food food) {
		// checkInput takes the food's position in the scene's food array. indexOf gives -1 for a
		// food that is not in it.
		return w.checkInput(Arrays.asList(w.assets.foods).indexOf(food));
	}

	/** Taps the current order's pieces and drinks and returns their price. */
	private static int serve(World w) {
		// The order being served is the FoodMaker group at the world's current foodIndex.
		FoodGroup order = w.foodMaker.foodGroup[w.foodIndex];
		int price = 0;
		for (Food food : order.burger) {
			assertTrue(tap(w, food));
			price += food.price;
		}
		for (Food food : order.drink) {
			assertTrue(tap(w, food));
			price += food.price;
		}
		return price;
	}

	private static void run(World w, float seconds) {
		// Steps in whole 1/30 s ticks until the time reaches seconds, so the world advances by at
		// least the requested time.
		for (float t = 0; t < seconds; t += Harness.DELTA)
			w.update(Harness.DELTA);
	}

	/** Ends the current order at once and waits for the next one. */
	private static void next(World w) {
		// crazyComplete finishes the current order at once, and the 0.9 s of updates let the world
		// move on to the next order.
		w.crazyComplete();
		run(w, 0.9f);
	}

	@Test
	public void finishedOrderPaysItsPriceTimesTheSaleAndATipThatShrinksWithPatienceUsed() {
		World w = world(0, 2);
		// The tip rate is read before serving, from the customer at peopleIndex.
		float tip = w.peopleAssets.people[w.peopleIndex].tip;
		int price = serve(w);
		assertEquals(World.WORLD_PLAYING_COMPLETE, w.playState);
		assertEquals(price, w.money);
		// An order served with no patience used pays the full rate, floored, with 1 as the
		// minimum. For example, a price of 30 at a rate of 0.2 gives 6.
		assertEquals(Math.max(1, (int) (price * tip)), w.everyTip);

		run(w, 0.9f);
		// With three quarters of the timeout already used, a quarter of the patience is left. The
		// expected tip is then price × 0.25 × rate, with a tolerance of 1 for rounding.
		w.thisTime = w.timeout * 0.75f;
		tip = w.peopleAssets.people[w.peopleIndex].tip;
		int money = w.money;
		price = serve(w);
		assertEquals(money + price, w.money);
		assertEquals(Math.max(1, (int) (price * 0.25f * tip)), w.everyTip, 1);

		// Cake level 50 is expected to pay half price and sushi level 1 1.1 times the price. For
		// example, a price of 40 gives 20 and 44.
		w = world(2, 50);
		price = serve(w);
		assertEquals((int) (price * 0.5f), w.money);
		w = world(1, 1);
		price = serve(w);
		assertEquals((int) (price * 1.1f), w.money);
	}

	@Test
	public void wrongPieceRestartsTheOrderUnlessMistakesAreAllowed() {
		World w = world(0, 2);
		// Skips drink-only orders. The taps below depend on food 0 being a right first piece of a
		// burger order and a wrong second one.
		while (w.foodMaker.foodGroup[w.foodIndex].burger.isEmpty())
			next(w);
		int index = w.foodIndex;
		assertTrue(tap(w, w.assets.foods[0]));
		assertFalse(tap(w, w.assets.foods[0]));
		// A wrong piece sets the error state. After 0.4 s play is general again, the piece count
		// is back at 0, and the same order is still current.
		assertEquals(World.WORLD_PLAYING_ERROR, w.playState);
		run(w, 0.4f);
		assertEquals(World.WORLD_PLAYING_GENERAL, w.playState);
		assertEquals(0, w.currentPiece);
		assertEquals(index, w.foodIndex);

		// With allowMistake set, the wrong tap is still refused but nothing restarts: play stays
		// general and the one right piece is kept.
		BurgerState.allowMistake = true;
		assertTrue(tap(w, w.assets.foods[0]));
		assertFalse(tap(w, w.assets.foods[0]));
		assertEquals(World.WORLD_PLAYING_GENERAL, w.playState);
		assertEquals(1, w.currentPiece);
		// Reset because the static flag would otherwise carry over into later tests.
		BurgerState.allowMistake = false;
	}

	@Test
	public void orderPastItsPatienceTimesOutAndTheNextStarts() {
		World w = world(0, 2);
		// Running just past the order's patience times it out. After 0.7 s more the second order
		// is current and nothing has been earned.
		run(w, w.timeout + 0.1f);
		assertEquals(World.WORLD_PLAYING_TIMEOUT, w.playState);
		run(w, 0.7f);
		assertEquals(World.WORLD_PLAYING_GENERAL, w.playState);
		assertEquals(1, w.foodIndex);
		assertEquals(0, w.money);
	}

	@Test
	public void levelEndsWhenItsClockRunsOutButTheTutorialAfterItsFixedOrders() {
		World w = world(0, 2);
		while (w.state != World.WORLD_STATE_END)
			run(w, 1);
		assertTrue(w.globalTime > w.levelTime);

		// The tutorial level is expected to end after a fixed number of orders in each scene: 8
		// burger, 7 sushi and 5 cake. Its global clock stays at 0 throughout.
		int[] orders = { 8, 7, 5 };
		for (int scene = 0; scene < 3; scene++) {
			w = world(scene, 1);
			int served = 0;
			while (w.state != World.WORLD_STATE_END) {
				serve(w);
				served++;
				run(w, 0.9f);
			}
			assertEquals(orders[scene], served);
			assertEquals(0, w.globalTime, 0);
		}
	}

	@Test
	public void sushiPiecesGoToAnyUnfinishedSushiAndDrinksComeInAnyOrder() {
		World w = world(1, 61);
		// A FoodGroup made for level 61 is put in slot 1, so next() makes it the current order.
		FoodGroup order = new FoodGroup(61, 99, w.assets.foods, 1);
		w.foodMaker.foodGroup[1] = order;
		next(w);
		// The drinks are tapped second one first and the sushi last one first. Each tap must still
		// be accepted.
		assertTrue(tap(w, order.drink.get(1)));
		assertTrue(tap(w, order.drink.get(0)));
		for (int i = order.sushis.size() - 1; i >= 0; i--)
			for (Food piece : order.sushis.get(i).sushi)
				assertTrue(tap(w, piece));
		for (Sushi sushi : order.sushis)
			assertTrue(sushi.finishMaking());
		assertEquals(World.WORLD_PLAYING_COMPLETE, w.playState);
	}

	@Test
	public void superChefFinishesAndPaysTheOrder() {
		World w = world(0, 2);
		FoodGroup order = w.foodMaker.foodGroup[0];
		int price = 0;
		for (Food food : order.burger)
			price += food.price;
		for (Food food : order.drink)
			price += food.price;
		// The first call succeeds and pays the full price of the pieces and drinks. burgerList
		// then holds the order's pieces, and a second call on the finished order is refused.
		assertTrue(w.crazyComplete());
		assertEquals(World.WORLD_PLAYING_COMPLETE, w.playState);
		assertEquals(price, w.money);
		assertEquals(order.burger, w.burgerList);
		assertFalse(w.crazyComplete());
	}

	@Test
	public void specialDaysApplyOnlyInTheirOwnScene() {
		// Burger level 10 keeps its table time, while level 30 gets 1.2 times it. levelTime is
		// indexed from 0, so level 30 reads index 29.
		assertEquals(BurgerState.levelTime[0][9], world(0, 10).levelTime, 0.001f);
		assertEquals(BurgerState.levelTime[0][29] * 1.2f, world(0, 30).levelTime, 0.001f);
		// Burger level 50 pays the plain price, so the half-price day seen above belongs to cake
		// alone.
		World w = world(0, 50);
		int price = serve(w);
		assertEquals(price, w.money);
		w = world(1, 40);
		float tip = w.peopleAssets.people[w.peopleIndex].tip;
		price = serve(w);
		// Sushi level 40 raises the tip by 1.2 times.
		assertEquals(Math.max(1, (int) (price * tip * 1.2f)), w.everyTip);
	}
}
