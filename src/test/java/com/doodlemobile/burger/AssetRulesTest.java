/*
 * Checks three asset-side rules on a headless game brought to its welcome screen: the positions
 * the level map loader reads, the difficulty range FoodMaker picks for an order, and the
 * once-per-refresh limit on playing a sound. Before each test the scene-0 assets are queued,
 * loaded synchronously and fetched, so the map, foods and sounds exist when the tests read them.
 * After each test the harness disposes the game.
 */
package com.doodlemobile.burger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.Audio;
import com.doodlemobile.burger.assets.BurgerAssets;
import com.doodlemobile.burger.gleed.MapLoader;
import com.doodlemobile.burger.objects.FoodMaker;

/**
 * The level map loader, the order maker and the sound player.
 */
public class AssetRulesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private Harness h;

	@Before
	public void start() {
		h = new Harness(tmp.getRoot()).toWelcome();
		// Assets.load only queues scene 0's files. finishLoading blocks until the manager holds
		// them, and get then pulls them into the static fields the tests read.
		Assets.load(0);
		Assets.manager.finishLoading();
		Assets.get(0);
	}

	@After
	public void dispose() {
		h.dispose();
	}

	@Test
	public void mapLoaderPlacesLevelsAtPositionLessOriginWithYFlipped() {
		MapLoader map = new MapLoader("burger");
		assertNotNull(map.background_left);
		assertNotNull(map.background_right);
		// The burger map has 60 level entries. The two vectors are what the loader is expected to
		// give once the origin is subtracted and y is flipped.
		assertEquals(60, map.levelPositions.size);
		assertEquals(new Vector2(80, 80), map.levelPositions.get(0));
		assertEquals(new Vector2(1510, 200), map.levelPositions.get(12));
	}

	@Test
	public void foodMakerKeepsDifficultyWithinTheLevelsRangeAndFloors() {
		BurgerAssets foods = new BurgerAssets();
		// Each row is {level, upper bound, lower bound}. For level 5 the first slot must stay
		// under 25/4 = 6.25, the second under 25/3 ≈ 8.33, and every later slot within 0..25.
		int[][] levels = { { 5, 25, 0 }, { 30, 65, 21 }, { 58, 100, 46 }, { 61, 60, 0 } };
		for (int[] level : levels) {
			FoodMaker maker = new FoodMaker(level[0], foods.foods, 0);
			assertTrue(maker.difficulty[0] < level[1] / 4f);
			assertTrue(maker.difficulty[1] < level[1] / 3f);
			for (int i = 2; i < maker.difficulty.length; i++)
				assertTrue(maker.difficulty[i] >= level[2] && maker.difficulty[i] <= level[1]);
		}
	}

	@Test
	public void soundIdPlaysAtMostOnceBetweenRefreshes() {
		Sound select = Assets.getSound("sound/ui_select.ogg");
		Audio.refresh();
		// Gdx.audio is a mock that returns mocks, so the sound is a mock shared with everything
		// played during startup. Clearing its recorded calls makes the times counts below cover
		// only this test.
		clearInvocations(select);
		// Two plays of the same id between refreshes must reach the sound once. After the next
		// refresh a single further play brings the total to two.
		Audio.playSound(Audio.Button);
		Audio.playSound(Audio.Button);
		verify(select, times(1)).play();
		Audio.refresh();
		Audio.playSound(Audio.Button);
		verify(select, times(2)).play();
	}
}
