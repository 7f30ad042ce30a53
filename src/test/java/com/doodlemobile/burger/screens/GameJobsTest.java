/*
 * Plays the game through BurgerGame's screens on the headless harness as a player would, one test
 * per player task, then checks the screen rules those tasks rest on. Actors are found by the atlas
 * region their image draws and are tapped at the middle of where their stage shows them. Frames
 * are rendered between taps so that panels and animations finish first. The helpers chain the
 * usual path of welcome, islands, level map, new-item panel with skill cards, and play. They also
 * read the World behind the play stage to serve orders, collect tips and force a level to end.
 */
package com.doodlemobile.burger.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.Harness;
import com.doodlemobile.burger.World;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.gleed.MapLoader;
import com.doodlemobile.burger.objects.Food;
import com.doodlemobile.burger.objects.FoodGroup;
import com.doodlemobile.burger.objects.Tip;
import com.doodlemobile.burger.stages.AccountStage;
import com.doodlemobile.burger.stages.CakePlayStage;
import com.doodlemobile.burger.stages.ChooseCovererStage;
import com.doodlemobile.burger.stages.ChooseStage;
import com.doodlemobile.burger.stages.IslandStage;
import com.doodlemobile.burger.stages.NewItemStage;
import com.doodlemobile.burger.stages.PauseStage;
import com.doodlemobile.burger.stages.PlayStage;
import com.doodlemobile.burger.stages.SettingStage;
import com.doodlemobile.burger.stages.SkillUpStage;
import com.doodlemobile.burger.stages.TeachingStage;

/**
 * One test a job of shared/JOBS.md, driven through BurgerGame and its screens as a player does,
 * then the screen rules the jobs rest on.
 */
public class GameJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Each test is limited to 120 s, which ends any loop that renders while waiting for a screen
	 * or state that never comes.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(120);
	private Harness h;

	@After
	public void dispose() {
		h.dispose();
	}

	private void start() {
		h = new Harness(tmp.getRoot()).toWelcome();
		// After the welcome screen shows, one more second is rendered before the first tap.
		h.frames(1);
	}

	private static Stage stage(Scene scene, int index) {
		// Index 0 is a screen's main stage. Further indexes hold stages such as the welcome
		// screen's settings at 1 and the level map's cover at 1.
		return scene.stage_list.get(index);
	}

	/** The atlas region an image draws, or null. */
	private static String region(Actor a) {
		// Only images drawn through a TextureRegionDrawable have a region name. The cast assumes
		// the region came from an atlas, which is where the name is kept.
		if (!(a instanceof Image) || !(((Image) a).getDrawable() instanceof TextureRegionDrawable))
			return null;
		return ((AtlasRegion) ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion()).name;
	}

	/** Every actor under root drawn with the atlas region of that name, in drawing order. */
	private static List<Actor> all(Group root, String region) {
		// Depth first, with each actor listed before its children, so the list follows drawing
		// order and find returns the first match drawn.
		List<Actor> found = new ArrayList<Actor>();
		for (Actor a : root.getChildren()) {
			if (region.equals(region(a)))
				found.add(a);
			if (a instanceof Group)
				found.addAll(all((Group) a, region));
		}
		return found;
	}

	private static Actor find(Group root, String region) {
		List<Actor> found = all(root, region);
		return found.isEmpty() ? null : found.get(0);
	}

	private static Actor find(Stage stage, String region) {
		return find(stage.getRoot(), region);
	}

	/** How many of the stage's own actors draw that region. */
	private static int count(Stage stage, String region) {
		int n = 0;
		// Unlike all, only the stage's top-level actors are looked at, so matches inside groups
		// are not counted.
		for (Actor a : stage.getActors())
			if (region.equals(region(a)))
				n++;
		return n;
	}

	/** The middle of an actor where its stage shows it, in screen coordinates, y downwards. */
	private static Vector2 middle(Actor a) {
		// The actor's local centre goes to stage coordinates and then to screen coordinates, which
		// libGDX gives with y downwards.
		return a.getStage().stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
	}

	/** Taps the middle of an actor where its stage shows it. */
	private void tapOn(Actor a) {
		Vector2 p = middle(a);
		// h.tap takes y upwards, so the screen y is flipped against the 480-pixel height.
		h.tap(p.x, 480 - p.y);
	}

	private Stage welcome() {
		return stage(h.game.welcomeScreen, 0);
	}

	private IslandStage islands() {
		return (IslandStage) stage(h.game.islandScreen, 0);
	}

	/** From the welcome screen to the island screen. */
	private IslandStage openIslands() {
		// play is tapped only from the welcome screen, so a caller already on the island screen
		// stays where it is.
		if (h.game.current_screen == h.game.welcomeScreen)
			tapOn(find(welcome(), "play"));
		return islands();
	}

	/** Renders until that screen shows, then a little more for its entrance. */
	private void waitFor(Supplier<Scene> screen) {
		// The supplier is read again on each frame because the screen field can still be null. The
		// 0.2 s afterwards lets the screen's entrance run.
		while (screen.get() == null || h.game.current_screen != screen.get())
			h.game.render();
		h.frames(0.2f);
	}

	/** From the welcome screen to a scene's level map; the island is tapped into the centre first. */
	private ChooseStage openMap(int scene) {
		// The island children are ordered burger, cake, sushi, so {0, 2, 1} maps scene 0 (burger),
		// 1 (sushi) and 2 (cake) to their island.
		Actor island = openIslands().islands.getChildren().get(new int[] { 0, 2, 1 }[scene]);
		if (scene != 0) {
			tapOn(island);
			h.frames(0.5f);
		}
		tapOn(island);
		waitFor(() -> h.game.chooseScreen);
		return (ChooseStage) stage(h.game.chooseScreen, 0);
	}

	/** Taps a point of the level map's table. */
	private void tapMap(ChooseStage map, float x, float y) {
		// The point is taken from the table's local coordinates through the stage to the screen,
		// then flipped to y upwards.
		Vector2 p = map.stageToScreenCoordinates(map.table.localToStageCoordinates(new Vector2(x, y)));
		h.tap(p.x, 480 - p.y);
	}

	/** Taps a level's button on the map. */
	private void tapLevel(ChooseStage map, int level) {
		// Level n's button sits at MapLoader's position n - 1 for the current scene, and 30 is
		// added to aim inside the button. For example, burger level 1 at (80, 80) is tapped at
		// (110, 110) of the table.
		Vector2 p = new MapLoader(new String[] { "burger", "sushi", "cake" }[h.game.gameScene]).levelPositions.get(level - 1);
		tapMap(map, p.x + 30, p.y + 30);
	}

	private World world() {
		Stage play = stage(h.game.playScreen, 0);
		// The main play stage is either a PlayStage or a CakePlayStage, and both hold the World.
		return play instanceof PlayStage ? ((PlayStage) play).world : ((CakePlayStage) play).world;
	}

	/** The play screen's stage of that type. */
	private <T> T playStage(Class<T> type) {
		for (Object stage : h.game.playScreen.stage_list)
			if (type.isInstance(stage))
				return type.cast(stage);
		return null;
	}

	/** From the welcome screen to a level, started with the given skill cards picked. */
	private World play(int scene, int level, int... skills) {
		ChooseStage map = openMap(scene);
		// Level 61 is opened through the map's house rather than a numbered button.
		if (level == 61)
			tapOn(map.house);
		else
			tapLevel(map, level);
		waitFor(() -> h.game.playScreen);
		return begin(skills);
	}

	/** Closes the level's new-item panel and picks skill cards by position. */
	private NewItemStage pick(int... skills) {
		NewItemStage items = playStage(NewItemStage.class);
		// The 0.6 s lets the panel appear. OK is tapped only when the level shows a new item, and
		// the 1.2 s that follows lets the skill cards settle.
		h.frames(0.6f);
		if (find(items, "OK") != null)
			tapOn(find(items, "OK"));
		h.frames(1.2f);
		for (int card : skills)
			tapOn(all(items.getRoot(), "kuang").get(card));
		return items;
	}

	/** Closes the level's new-item panel, picks skill cards by position and starts the level. */
	private World begin(int... skills) {
		tapOn(find(pick(skills), "start"));
		h.frames(0.6f);
		return world();
	}

	/** Renders until the next order can be served and a second more, or until the level has ended. */
	private World ready() {
		World w = world();
		// Renders through completion, error and timeout until play is general again. It stops
		// early at the level's end so callers can test for it.
		while (w.state != World.WORLD_STATE_END && w.playState != World.WORLD_PLAYING_GENERAL)
			h.game.render();
		h.frames(1);
		return w;
	}

	/** The current order's pieces in order, then its drinks. */
	private List<Food> order() {
		FoodGroup order = world().foodMaker.foodGroup[world().foodIndex];
		// The burger pieces come first in list order, then the drinks.
		List<Food> pieces = new ArrayList<Food>(order.burger);
		pieces.addAll(order.drink);
		return pieces;
	}

	/** Taps a food where it is shown; a cake piece once its tray has slid in. */
	private void tapFood(Food food) {
		// Foods outside scene 2 are tapped at the middle of their world rectangle, which h.tap
		// takes as a y-up screen point. Scene 2 foods are actors named by their food index, and
		// they are tapped after 0.5 s so their tray has moved in.
		if (h.game.gameScene != 2) {
			h.tap(food.rectangle.x + food.rectangle.width / 2, food.rectangle.y + food.rectangle.height / 2);
			return;
		}
		h.frames(0.5f);
		tapOn(stage(h.game.playScreen, 0).getRoot().findActor("" + Arrays.asList(world().assets.foods).indexOf(food)));
	}

	private void serve(List<Food> pieces) {
		for (Food food : pieces)
			tapFood(food);
	}

	/** The tips on the play stage, oldest first. */
	private List<Tip> tips() {
		List<Tip> tips = new ArrayList<Tip>();
		// Tips are collected in stage order, which is the order they were added.
		for (Actor a : stage(h.game.playScreen, 0).getActors())
			if (a instanceof Tip)
				tips.add((Tip) a);
		return tips;
	}

	/**
	 * Serves orders until every tip slot holds a tip, taps the newest twice within one frame as a
	 * quick player may, then serves one more order: the tip pays once, and the new tip's slot
	 * drops the tip it held.
	 */
	private void tipsPayOnceAndFreeTheirSlot(int slots) {
		World w = world();
		while (tips().size() < slots) {
			ready();
			serve(order());
		}
		Tip newest = tips().get(slots - 1);
		int money = w.money;
		Vector2 p = middle(newest);
		// touchDown and touchUp go straight to the game twice with no render in between, so both
		// taps fall in one frame. middle already gives y downwards, as touchDown expects.
		for (int i = 0; i < 2; i++) {
			h.game.touchDown((int) p.x, (int) p.y, 0, 0);
			h.game.touchUp((int) p.x, (int) p.y, 0, 0);
		}
		h.frames(0.5f);
		// The tip's money must be added once, not twice.
		assertEquals(money + newest.money, w.money);
		ready();
		serve(order());
		assertEquals(slots - 1, tips().size());
	}

	/** Renders until the result panel shows, then through its count-up. */
	private AccountStage result() {
		AccountStage account = playStage(AccountStage.class);
		// visible becomes true when the level has ended and the result panel opens.
		while (!account.visible)
			h.game.render();
		h.frames(3.5f);
		return account;
	}

	/** Serves every order until the level clock runs out. */
	private AccountStage playToEnd() {
		// ready returns a world in the end state once the clock has run out, which stops the
		// serving loop.
		while (ready().state != World.WORLD_STATE_END)
			serve(order());
		return result();
	}

	/** Ends the level at once with that money, as if the clock had run out. */
	private AccountStage endWith(int money) {
		world().money = money;
		world().globalTime = world().levelTime + 1;
		return result();
	}

	private static String text(Stage stage, int label) {
		// Only top-level labels are taken, in stage order. Label 0 is the count-up on the result
		// panel and the coin total on the store.
		List<Label> labels = new ArrayList<Label>();
		for (Actor a : stage.getActors())
			if (a instanceof Label)
				labels.add((Label) a);
		return labels.get(label).getText().toString();
	}

	/** The number a BurgerNumber shows, read from its digit images. */
	private static String digits(Actor number) {
		String shown = "";
		// Each digit is an image whose region name starts with that digit, so the first character
		// of each child's region spells the number.
		for (Actor digit : ((Group) number).getChildren())
			shown += region(digit).charAt(0);
		return shown;
	}

	@Test
	public void startShowsLoadingThenWelcomeWithMenuMusic() {
		// The harness is built without toWelcome, so the loading screen can be checked while it
		// shows.
		h = new Harness(tmp.getRoot());
		assertSame(h.game.loadingScreen, h.game.current_screen);
		verify(h.helper).showFullScreenAds(true);
		// The asset queue is finished here so the loading bar, the last actor on the stage, can
		// move.
		Assets.manager.finishLoading();
		Actor bar = stage(h.game.loadingScreen, 0).getActors().peek();
		float x = bar.getX();
		h.frames(3);
		assertTrue(bar.getX() > x);
		// After 3 + 3.8 = 6.8 s the game is still on the loading screen. By 7.2 s the welcome
		// screen is up, the full-screen ad is hidden and the menu music plays.
		h.frames(3.8f);
		assertSame(h.game.loadingScreen, h.game.current_screen);
		h.frames(0.4f);
		assertSame(h.game.welcomeScreen, h.game.current_screen);
		verify(h.helper).showFullScreenAds(false);
		verify(Assets.getMusic("music/ui_background.ogg")).play();

		// The flag is stored in the same folder, so the next harness reads it at startup and
		// reaches the welcome screen within 1.2 s.
		Gdx.app.getPreferences("burger_prefrences").putBoolean("isAdFree", true).flush();
		h.dispose();
		h = new Harness(tmp.getRoot());
		Assets.manager.finishLoading();
		h.frames(1.2f);
		assertSame(h.game.welcomeScreen, h.game.current_screen);
	}

	@Test
	public void settingsToggleMusicAndSoundAndShowCredits() {
		start();
		SettingStage settings = (SettingStage) stage(h.game.welcomeScreen, 1);
		tapOn(find(stage(h.game.welcomeScreen, 0), "burger-UI-setting"));
		assertTrue(settings.visible);
		Music menu = Assets.getMusic("music/ui_background.ogg");
		// Music off stops the menu music, is stored, and shows one cha mark. Sound off adds a
		// second mark, and music on removes one again and plays the music a second time, the first
		// play having been at startup.
		tapOn(find(settings, "music"));
		assertFalse(BurgerState.musicState);
		assertFalse(Gdx.app.getPreferences("burger_prefrences").getBoolean("music"));
		verify(menu).stop();
		assertEquals(1, count(settings, "cha"));
		tapOn(find(settings, "sound"));
		assertFalse(BurgerState.soundState);
		assertFalse(Gdx.app.getPreferences("burger_prefrences").getBoolean("sound"));
		assertEquals(2, count(settings, "cha"));
		tapOn(find(settings, "music"));
		assertTrue(BurgerState.musicState);
		verify(menu, times(2)).play();
		assertEquals(1, count(settings, "cha"));

		tapOn(find(settings, "credits"));
		assertFalse(settings.visible);
		assertTrue(settings.creditsStage.visible);
		// A tap in the middle of the screen closes the credits and brings settings back.
		h.tap(400, 240);
		assertFalse(settings.creditsStage.visible);
		assertTrue(settings.visible);
		tapOn(find(settings, "burger-UI-pause-cancel"));
		assertFalse(settings.visible);
	}

	@Test
	public void rateAndMoreGamesCallThePlatform() {
		start();
		// Rating calls both the platform helper and the ads helper and marks the game as rated.
		tapOn(find(welcome(), "rate"));
		verify(h.helper).rate();
		verify(h.ads).rate();
		assertTrue(BurgerState.rated());
		tapOn(find(welcome(), "more games"));
		verify(h.helper).moreGames();
	}

	@Test
	public void islandsSnapOpenAndUnlockTheCakeIsland() {
		start();
		IslandStage islands = openIslands();
		// A drag from x 400 to x 250 moves the islands by 150, from -350 to -500. On release they
		// settle at -650.
		h.game.touchDown(400, 240, 0, 0);
		h.game.touchDragged(250, 240, 0);
		h.game.render();
		assertEquals(-500, islands.islands.getX(), 1);
		h.game.touchUp(250, 240, 0, 0);
		h.frames(0.5f);
		assertEquals(-650, islands.islands.getX(), 1);

		tapOn(islands.cake);
		h.frames(0.5f);
		assertTrue(islands.dialogStage.visible);
		// With too few coins, unlock leaves the cake island locked and addmoney leads to the
		// store.
		tapOn(find(islands.dialogStage, "unlock"));
		assertTrue(BurgerState.islandLocked[2]);
		tapOn(find(islands.dialogStage, "addmoney"));
		assertSame(h.game.storeScreen, h.game.current_screen);
		BurgerState.totalMoney = 9000;
		h.back();
		assertSame(h.game.islandScreen, h.game.current_screen);
		h.frames(0.2f);
		// With 9000 coins on returning, unlock spends 8000, leaves 1000 and closes the dialog.
		tapOn(find(islands.dialogStage, "unlock"));
		assertFalse(BurgerState.islandLocked[2]);
		assertEquals(1000, BurgerState.totalMoney);
		assertFalse(islands.dialogStage.visible);

		// The first tap brings the cake island to the centre. The second opens its map and loads
		// the cake atlas.
		tapOn(islands.cake);
		h.frames(0.5f);
		tapOn(islands.cake);
		waitFor(() -> h.game.chooseScreen);
		assertEquals(2, h.game.gameScene);
		assertNotNull(Assets.cakeAtlas);
		h.back();
		// After going back from the map, zhangyu2 on the island screen is expected to have one
		// action running.
		assertEquals(1, find(islands, "zhangyu2").getActions().size);
		tapOn(find(islands, "burger-UI-pause-skillup"));
		assertSame(h.game.skillUpScreen, h.game.current_screen);
		h.back();
		assertSame(h.game.islandScreen, h.game.current_screen);
		tapOn(find(islands, "back"));
		assertSame(h.game.welcomeScreen, h.game.current_screen);
	}

	@Test
	public void levelMapShowsProgressPansZoomsAndOpensLevels() {
		start();
		// levelMask 3 leaves 3 of the 60 levels open, so 57 buttons are locked and tinted to 0.6
		// red.
		BurgerState.levelMask[0] = 3;
		// The records of 120 and 130 show two cleared levels with 4 stars between them.
		BurgerState.newRecord(0, 1, 120);
		BurgerState.newRecord(0, 2, 130);
		ChooseStage map = openMap(0);
		int locked = 0;
		for (Actor a : map.table.getChildren())
			if ("map_level".equals(region(a)) || "specialleveldown".equals(region(a))) {
				assertEquals(0.6f, a.getColor().r, 0.01f);
				locked++;
			}
		assertEquals(57, locked);
		int stars = 0, cleared = 0;
		for (Actor a : map.table.getChildren()) {
			stars += "star_map".equals(region(a)) ? 1 : 0;
			cleared += "map_hanbao_up".equals(region(a)) ? 1 : 0;
		}
		assertEquals(2, cleared);
		assertEquals(4, stars);
		assertNotNull(find(map.table, "red"));
		assertNotNull(map.lock);

		float x = map.getCamera().position.x;
		// A 100-pixel drag to the left moves the camera to the right.
		h.game.touchDown(400, 240, 0, 0);
		h.game.touchDragged(300, 240, 0);
		h.game.touchUp(300, 240, 0, 0);
		h.game.render();
		assertTrue(map.getCamera().position.x > x);
		// Event times are in nanoseconds, so this is a 100-pixel drag in 20 ms. The camera is
		// expected to keep moving after the release.
		doReturn(0L).when(h.input).getCurrentEventTime();
		h.game.touchDown(400, 240, 0, 0);
		doReturn(10000000L).when(h.input).getCurrentEventTime();
		h.game.touchDragged(350, 240, 0);
		doReturn(20000000L).when(h.input).getCurrentEventTime();
		h.game.touchUp(300, 240, 0, 0);
		h.game.render();
		float released = map.getCamera().position.x;
		h.frames(0.3f);
		assertTrue(map.getCamera().position.x > released);
		float zoom = ((OrthographicCamera) map.getCamera()).zoom;
		// Two fingers 200 apart spread to 300 apart, and the zoom is scaled by 200/300, which is
		// two thirds of what it was.
		h.game.touchDown(300, 240, 0, 0);
		h.game.touchDown(500, 240, 1, 0);
		h.game.touchDragged(600, 240, 1);
		h.game.touchUp(600, 240, 1, 0);
		h.game.touchUp(300, 240, 0, 0);
		assertEquals(zoom * 200 / 300, ((OrthographicCamera) map.getCamera()).zoom, 0.005f);
		// Spreading 200 apart to 400 apart is expected to stop at a zoom of 0.5.
		h.game.touchDown(300, 240, 0, 0);
		h.game.touchDown(500, 240, 1, 0);
		h.game.touchDragged(700, 240, 1);
		h.game.touchUp(700, 240, 1, 0);
		h.game.touchUp(300, 240, 0, 0);
		assertEquals(0.5f, ((OrthographicCamera) map.getCamera()).zoom, 0.01f);

		// Five drags across the whole screen pan the camera as far as they take it, so the early
		// level buttons tapped next are on screen.
		for (int i = 0; i < 5; i++) {
			h.game.touchDown(0, 240, 0, 0);
			h.game.touchDragged(799, 0, 0);
			h.game.touchUp(799, 0, 0, 0);
		}
		h.frames(0.5f);
		// Level 4 is still locked, so the map stays. Level 2 is open and starts play.
		tapLevel(map, 4);
		h.frames(0.5f);
		assertSame(h.game.chooseScreen, h.game.current_screen);
		tapLevel(map, 2);
		h.frames(0.5f);
		assertSame(h.game.playScreen, h.game.current_screen);
		assertEquals(2, h.game.level);
	}

	@Test
	public void burgerLevelServesOrdersUntilTheClockRunsOut() {
		start();
		BurgerState.levelMask[0] = 12;
		BurgerState.totalMoney = 2000;
		tapLevel(openMap(0), 12);
		waitFor(() -> h.game.playScreen);
		assertNotNull(find(playStage(NewItemStage.class), "new skill"));
		// Cards 0 and 1 are picked and start is tapped twice. Only 1000 of the 2000 coins go, and
		// the guidance and autoTip flags are set.
		Actor start = find(pick(0, 1), "start");
		tapOn(start);
		tapOn(start);
		h.frames(0.6f);
		World w = world();
		assertEquals(1000, BurgerState.totalMoney);
		assertTrue(BurgerState.guidance);
		assertTrue(BurgerState.autoTip);

		List<Food> order = order();
		int price = 0;
		for (Food food : order)
			price += food.price;
		serve(order);
		assertEquals(World.WORLD_PLAYING_COMPLETE, w.playState);
		assertEquals(price, w.money);
		// With autoTip set, the tip is in the money 0.9 s later without a tap.
		h.frames(0.9f);
		assertEquals(price + w.everyTip, w.money);

		while (ready().foodMaker.foodGroup[w.foodIndex].burger.isEmpty())
			serve(order());
		int index = w.foodIndex;
		// After the right first piece, the first food among indexes 2 to 11 that level 12 offers
		// and that is not the order's second item must be wrong.
		tapFood(order().get(0));
		for (int k = 2; k < 12; k++)
			if (w.assets.foods[k].level <= 12 && w.assets.foods[k] != order().get(1)) {
				tapFood(w.assets.foods[k]);
				break;
			}
		assertEquals(World.WORLD_PLAYING_ERROR, w.playState);
		h.frames(0.5f);
		assertEquals(World.WORLD_PLAYING_GENERAL, w.playState);
		assertEquals(0, w.currentPiece);
		assertEquals(index, w.foodIndex);

		int money = w.money;
		// Waiting out the order's patience moves play to the next order with no money added.
		while (w.playState != World.WORLD_PLAYING_TIMEOUT)
			h.game.render();
		assertEquals(index + 1, ready().foodIndex);
		assertEquals(money, w.money);

		assertTrue(playToEnd().visible);
		assertTrue(w.globalTime > w.levelTime);
	}

	@Test
	public void sushiLevelTakesItsSushiInAnyOrder() {
		start();
		BurgerState.levelMask[1] = 2;
		World w = play(1, 2);
		// Sushi level 2 is expected to have two tip slots, and cake level 2 three.
		tipsPayOnceAndFreeTheirSlot(2);
		// Serves orders until one with two or more sushi is current, or until the level ends.
		while (ready().state != World.WORLD_STATE_END && w.foodMaker.foodGroup[w.foodIndex].sushis.size() < 2)
			serve(order());
		FoodGroup order = w.foodMaker.foodGroup[w.foodIndex];
		assertTrue(order.sushis.size() > 1);
		List<Food> lastFirst = new ArrayList<Food>();
		// The sushi are served last one first, then the drinks, which must still complete the
		// order and pay.
		for (int i = order.sushis.size() - 1; i >= 0; i--)
			lastFirst.addAll(Arrays.asList(order.sushis.get(i).sushi));
		lastFirst.addAll(order.drink);
		int money = w.money;
		serve(lastFirst);
		assertEquals(World.WORLD_PLAYING_COMPLETE, w.playState);
		assertTrue(w.money > money);
		assertTrue(playToEnd().visible);
	}

	@Test
	public void cakeLevelIsBuiltFromItsTrays() {
		start();
		// saveIsland(2) opens the cake island, whose map otherwise asks for coins.
		BurgerState.saveIsland(2);
		BurgerState.levelMask[2] = 2;
		World w = play(2, 2);
		List<Food> order = order();
		serve(order);
		assertEquals(World.WORLD_PLAYING_COMPLETE, w.playState);
		// burgerList is as long as the tapped list, drinks included.
		assertEquals(order.size(), w.burgerList.size());
		assertTrue(w.money > 0);
		tipsPayOnceAndFreeTheirSlot(3);
		assertTrue(playToEnd().visible);
	}

	@Test
	public void tutorialEndsAfterItsFixedOrders() {
		start();
		World w = play(0, 1);
		TeachingStage teaching = playStage(TeachingStage.class);
		// The tutorial starts with its shadow overlay, and a tap removes it.
		assertNotNull(teaching.shadow.getStage());
		h.tap(400, 300);
		assertNull(teaching.shadow.getStage());
		serve(order());
		ready();
		// After the first order hamburger_girl appears. Collecting the tip removes her.
		assertNotNull(find(teaching, "hamburger_girl"));
		int money = w.money;
		Tip tip = null;
		for (Actor a : stage(h.game.playScreen, 0).getActors())
			if (a instanceof Tip)
				tip = (Tip) a;
		tapOn(tip);
		h.frames(0.5f);
		assertEquals(money + tip.money, w.money);
		assertNull(find(teaching, "hamburger_girl"));
		while (ready().state != World.WORLD_STATE_END)
			serve(order());
		// Level 1 ends after 8 orders. OK on the teaching stage then lets the result panel show a
		// win, and level 2 opens.
		assertEquals(8, w.foodIndex);
		h.frames(0.5f);
		tapOn(find(teaching, "OK"));
		AccountStage account = result();
		assertTrue(account.win);
		assertEquals(2, BurgerState.levelMask[0]);
	}

	@Test
	public void pauseResumesRestartsAndLeavesTheLevel() {
		start();
		BurgerState.levelMask[0] = 2;
		World w = play(0, 2);
		PauseStage pause = playStage(PauseStage.class);
		// A tap near the top-right corner pauses the game and shows ad 0. The back key pauses too,
		// and resume or cancel runs the level again.
		h.tap(776, 454);
		assertEquals(World.WORLD_STATE_PAUSE, w.state);
		verify(h.helper).showAd(0);
		h.frames(0.3f);
		tapOn(find(pause, "resume"));
		assertEquals(World.WORLD_STATE_RUN, w.state);
		h.back();
		assertEquals(World.WORLD_STATE_PAUSE, w.state);
		h.frames(0.3f);
		tapOn(find(pause, "burger-UI-pause-cancel"));
		assertEquals(World.WORLD_STATE_RUN, w.state);

		h.back();
		h.frames(0.3f);
		SettingStage settings = playStage(SettingStage.class);
		// Settings opened from the pause panel work as on the welcome screen, and closing them
		// leaves the game paused.
		tapOn(find(pause, "burger-UI-setting"));
		assertTrue(settings.visible);
		h.frames(0.3f);
		tapOn(find(settings, "sound"));
		assertFalse(BurgerState.soundState);
		tapOn(find(settings, "credits"));
		assertSame(settings.creditsStage, playStage(SettingStage.CreditsStage.class));
		assertTrue(settings.creditsStage.visible);
		assertFalse(settings.visible);
		h.tap(400, 240);
		assertFalse(settings.creditsStage.visible);
		assertTrue(settings.visible);
		tapOn(find(settings, "burger-UI-pause-cancel"));
		assertFalse(settings.visible);
		assertEquals(World.WORLD_STATE_PAUSE, w.state);

		// Back from the skill-up screen or the store returns to the paused level.
		tapOn(find(pause, "burger-UI-pause-skillup"));
		assertSame(h.game.skillUpScreen, h.game.current_screen);
		h.back();
		assertSame(h.game.playScreen, h.game.current_screen);
		tapOn(find(pause, "burger-UI-pause-store"));
		assertSame(h.game.storeScreen, h.game.current_screen);
		h.back();
		assertEquals(World.WORLD_STATE_PAUSE, w.state);
		h.frames(0.3f);

		// On the pause panel, jiesuan-back restarts the level with a new World.
		tapOn(find(pause, "burger-UI-jiesuan-back"));
		World again = begin();
		assertTrue(again != w);
		assertEquals(World.WORLD_STATE_RUN, again.state);
		h.back();
		h.frames(0.3f);
		tapOn(find(playStage(PauseStage.class), "burger-UI-pause-menu"));
		assertSame(h.game.chooseScreen, h.game.current_screen);
	}

	@Test
	public void resultPanelCountsUpBanksAWinAndLeadsOn() {
		start();
		BurgerState.levelMask[0] = 3;
		BurgerState.totalMoney = 1000;
		World w = play(0, 3);
		while (ready().state != World.WORLD_STATE_END)
			serve(order());
		AccountStage account = playStage(AccountStage.class);
		while (!account.visible)
			h.game.render();
		// One second into the count-up the label is below the money, and 2.5 s later it shows the
		// full amount.
		h.frames(1);
		assertTrue(Integer.parseInt(text(account, 0)) < w.money);
		h.frames(2.5f);
		assertEquals("" + w.money, text(account, 0));
		int stars = 0;
		// Each threshold in the level's high-score table that the money reaches lights one star.
		for (int threshold : BurgerState.highScores[0][2])
			stars += w.money >= threshold ? 1 : 0;
		assertTrue(stars > 0);
		assertEquals(stars, count(account, "burger-UI-star"));
		assertNotNull(find(account, "burger-UI-jiesuan-newrecord"));
		// A win stores the record, adds the money to the bank and opens level 4. The number after
		// "skills" shows getSkillNum().
		assertEquals(w.money, BurgerState.getRecord(0, 3));
		assertEquals(1000 + w.money, BurgerState.totalMoney);
		assertEquals(4, BurgerState.levelMask[0]);
		assertNotNull(find(account, "dizi"));
		int skills = account.getActors().indexOf(find(account, "skills"), true);
		assertEquals("" + BurgerState.getSkillNum(), digits(account.getActors().get(skills + 1)));

		int bank = BurgerState.totalMoney;
		tapOn(find(account, "burger-UI-jiesuan-back"));
		begin();
		// A loss at 10 lights no stars, adds nothing to the bank, keeps level 4 as the highest,
		// and shows no dizi.
		account = endWith(10);
		assertFalse(account.win);
		assertEquals(0, count(account, "burger-UI-star"));
		assertEquals(bank, BurgerState.totalMoney);
		assertEquals(4, BurgerState.levelMask[0]);
		assertNull(find(account, "dizi"));

		tapOn(find(account, "burger-UI-pause-skillup"));
		assertSame(h.game.skillUpScreen, h.game.current_screen);
		h.back();
		assertSame(h.game.playScreen, h.game.current_screen);
		// jiesuan-next moves on to level 4.
		tapOn(find(account, "burger-UI-jiesuan-next"));
		assertEquals(4, h.game.level);
		begin();
		tapOn(find(endWith(0), "burger-UI-pause-menu"));
		assertSame(h.game.chooseScreen, h.game.current_screen);
	}

	@Test
	public void skillUpBuysLevelsAtTheirPriceUpToEight() {
		start();
		// Skill 2 is raised to level 7. Buying it to 8 costs 60000, taking 62500 to 2500, and sets
		// the tip coefficient to 1.5 and the max mark.
		for (int i = 0; i < 7; i++)
			BurgerState.saveSkillState(2);
		BurgerState.totalMoney = 62500;
		tapOn(find(openIslands(), "burger-UI-pause-skillup"));
		SkillUpStage skills = (SkillUpStage) stage(h.game.skillUpScreen, 0);
		tapOn(skills.buy[2]);
		assertEquals(2500, BurgerState.totalMoney);
		assertEquals(8, BurgerState.getSkillState(2));
		assertEquals(1.5f, BurgerState.tipCoefficient, 0.001f);
		assertNotNull(find(skills.buy[2], "max"));
		// Skill 0's first level costs 1000, leaving 1500. The next level costs more than that, so
		// the buy is refused and the not-enough-money mask shows.
		tapOn(skills.buy[0]);
		assertEquals(1500, BurgerState.totalMoney);
		assertEquals(1, BurgerState.getSkillState(0));
		assertEquals("1500", skills.money.getText().toString());
		tapOn(skills.buy[0]);
		assertEquals(1500, BurgerState.totalMoney);
		assertNotNull(skills.mask.getStage());
		h.frames(0.5f);
		tapOn(find(skills.noEnoughMoney, "burger-UI-skillup-buy"));
		assertSame(h.game.storeScreen, h.game.current_screen);
		h.back();
		h.back();
		tapOn(find(islands(), "banbaoisland"));
		waitFor(() -> h.game.chooseScreen);
		tapLevel((ChooseStage) stage(h.game.chooseScreen, 0), 1);
		waitFor(() -> h.game.playScreen);
		World w = begin();
		// In level 1 the order's timeout is expected to be 10 × 1.2 × the customer's patience.
		assertEquals(10 * 1.2f * w.peopleAssets.people[w.peopleIndex].patience, w.timeout, 0.001f);
	}

	@Test
	public void storeAsksBillingWhichAnswersUnpaid() {
		start();
		BurgerState.totalMoney = 300;
		tapOn(find(openIslands(), "burger-UI-pause-skillup"));
		tapOn(find(stage(h.game.skillUpScreen, 0), "addmoney"));
		Stage store = stage(h.game.storeScreen, 0);
		assertEquals("300", text(store, 0));
		List<Actor> packs = all(store.getRoot(), "burger_UI_buy");
		assertEquals(6, packs.size());
		// The desktop helper is a spy that pays nothing, so each of the six packs calls purchase
		// with its index and the balance stays at 300.
		for (int i = 0; i < 6; i++) {
			tapOn(packs.get(i));
			verify(h.helper).purchase(i);
		}
		assertEquals(300, BurgerState.totalMoney);

		// The stubbed purchase credits the pack. Pack 1 takes 300 to 12800, so it adds 12500, and
		// it also turns on isAdFree.
		doAnswer(call -> {
			BurgerState.buyMoney(call.getArgument(0));
			return null;
		}).when(h.helper).purchase(anyInt());
		tapOn(packs.get(1));
		assertEquals(12800, BurgerState.totalMoney);
		assertTrue(BurgerState.isAdFree);
		assertEquals("12800", text(store, 0));
		tapOn(find(store, "burger-UI-pause-cancel"));
		assertSame(h.game.skillUpScreen, h.game.current_screen);
	}

	@Test
	public void challengeLevelGivesBonusTimeAndKeepsTheRecord() {
		start();
		BurgerState.levelMask[0] = 61;
		BurgerState.setChallengeIntroduced();
		World w = play(0, 61);
		assertEquals(61, w.level);
		float time = w.levelTime;
		serve(order());
		// Each served order in level 61 adds 2 to 5 s to the level time.
		assertTrue(w.addTime >= 2 && w.addTime <= 5);
		assertEquals(time + w.addTime, w.levelTime, 0.001f);
		AccountStage account = result();
		// The first result is stored as the record and shows perfect. A later 0 shows nice and
		// leaves the record as it was.
		assertEquals(w.money, BurgerState.getRecord(0, 61));
		assertNotNull(find(account, "perfect"));

		tapOn(find(account, "burger-UI-jiesuan-back"));
		begin();
		assertNotNull(find(endWith(0), "nice"));
		assertEquals(w.money, BurgerState.getRecord(0, 61));
	}

	@Test
	public void backKeyGoesBackThroughHistoryAndExitsFromWelcome() {
		start();
		openMap(0);
		// Back goes map to islands, skill-up to islands, islands to welcome, and from the welcome
		// screen it exits the app.
		h.back();
		assertSame(h.game.islandScreen, h.game.current_screen);
		tapOn(find(islands(), "burger-UI-pause-skillup"));
		h.back();
		assertSame(h.game.islandScreen, h.game.current_screen);
		h.back();
		assertSame(h.game.welcomeScreen, h.game.current_screen);
		h.back();
		verify(Gdx.app).exit();
	}

	@Test
	public void progressComesBackWhenTheGameStartsAgain() {
		start();
		BurgerState.totalMoney = 20000;
		BurgerState.levelMask[1] = 7;
		BurgerState.newRecord(0, 1, 100);
		BurgerState.saveSkillState(1);
		BurgerState.saveIsland(2);
		BurgerState.saveMusic();
		BurgerState.saveSound();
		h.dispose();
		// a new process starts from the defaults
		BurgerState.totalMoney = 0;
		BurgerState.levelMask = new int[] { 1, 1, 1 };
		BurgerState.levelTimeCoefficient = 1;
		BurgerState.islandLocked[2] = true;
		BurgerState.musicState = BurgerState.soundState = true;
		start();
		assertEquals(20000, BurgerState.totalMoney);
		assertEquals(7, BurgerState.levelMask[1]);
		assertEquals(100, BurgerState.getRecord(0, 1));
		// One level of skill 1 is expected to give a level-time coefficient of 1.05. Music and
		// sound are expected to be off after the reload.
		assertEquals(1.05f, BurgerState.levelTimeCoefficient, 0.001f);
		assertFalse(BurgerState.islandLocked[2]);
		assertFalse(BurgerState.musicState);
		assertFalse(BurgerState.soundState);
	}

	@Test
	public void resultUnlocksOnlyFromTheHighestLevelAndLightsStarsAtThresholds() {
		start();
		BurgerState.levelMask[0] = 4;
		play(0, 3);
		// 155 on level 3 wins with 2 stars, but levelMask stays at 4 because level 3 is below the
		// highest open level.
		AccountStage account = endWith(155);
		assertTrue(account.win);
		assertEquals(2, count(account, "burger-UI-star"));
		assertEquals(4, BurgerState.levelMask[0]);
		tapOn(find(account, "burger-UI-jiesuan-next"));
		begin();
		// 129 on level 4 loses. Replaying it with 190 gives 3 stars and opens level 5.
		account = endWith(129);
		assertFalse(account.win);
		assertEquals(4, BurgerState.levelMask[0]);
		tapOn(find(account, "burger-UI-jiesuan-back"));
		begin();
		account = endWith(190);
		assertEquals(3, count(account, "burger-UI-star"));
		assertEquals(5, BurgerState.levelMask[0]);
	}

	@Test
	public void rateDialogAfterAWinOnBurgerLevelTwoLetsTheCountUpRun() {
		start();
		BurgerState.levelMask[0] = 2;
		play(0, 2);
		// A loss on level 2 shows 50 at once and plays the lose music.
		AccountStage account = endWith(50);
		assertEquals("50", text(account, 0));
		verify(Assets.getMusic("music/sfx_lose.ogg")).play();

		tapOn(find(account, "burger-UI-jiesuan-back"));
		begin();
		account = playStage(AccountStage.class);
		// A win of 130 on burger level 2 opens the rate dialog. The count-up stays at 0 until ok
		// is tapped, then reaches 130.
		world().money = 130;
		world().globalTime = world().levelTime + 1;
		while (!account.visible)
			h.game.render();
		h.frames(1);
		assertNotNull(account.rate.getStage());
		assertEquals("0", text(account, 0));
		tapOn(find(account.rate, "ok"));
		verify(h.helper).rate();
		verify(h.ads).rate();
		assertTrue(BurgerState.rated());
		assertNull(account.rate.getStage());
		h.frames(3.5f);
		assertEquals("130", text(account, 0));

		tapOn(find(account, "burger-UI-jiesuan-back"));
		begin();
		// Once the game is rated, a later win opens no rate dialog.
		assertNull(endWith(130).rate);
	}

	@Test
	public void superChefFinishesTheOrderThenCoolsDown() {
		start();
		BurgerState.levelMask[0] = 19;
		BurgerState.totalMoney = 1000;
		// Card 2 turns on crazy. The skill button finishes the current order, then shows 72
		// skillCD images until it can be touched again.
		World w = play(0, 19, 2);
		assertTrue(BurgerState.crazy);
		Stage stage = stage(h.game.playScreen, 0);
		Actor skill = find(stage, "skill");
		ready();
		tapOn(skill);
		assertEquals(World.WORLD_PLAYING_COMPLETE, w.playState);
		assertEquals(72, count(stage, "skillCD"));
		while (skill.getTouchable() != Touchable.enabled)
			h.game.render();
		assertEquals(0, count(stage, "skillCD"));
		ready();
		tapOn(skill);
		assertEquals(World.WORLD_PLAYING_COMPLETE, w.playState);
	}

	@Test
	public void challengeIntroClosesOnceAndTheHouseOpensLevel61() {
		start();
		BurgerState.levelMask[0] = 61;
		ChooseStage map = openMap(0);
		h.frames(1);
		ChooseCovererStage cover = (ChooseCovererStage) stage(h.game.chooseScreen, 1);
		// OK on the cover marks the challenge intro as seen and removes its mask. The house then
		// opens level 61, and back returns to a map with no cover mask and no lock.
		tapOn(find(cover, "OK"));
		assertTrue(BurgerState.isChallengeIntroduced());
		assertNull(cover.mask.getStage());
		tapOn(map.house);
		waitFor(() -> h.game.playScreen);
		assertEquals(61, h.game.level);
		h.back();
		assertSame(h.game.chooseScreen, h.game.current_screen);
		assertNull(((ChooseCovererStage) stage(h.game.chooseScreen, 1)).mask);
		assertNull(((ChooseStage) stage(h.game.chooseScreen, 0)).lock);
	}

	@Test
	public void cakeChallengeClockReadsOneMinuteWithFiftyNineAndAHalfSecondsLeft() {
		start();
		BurgerState.saveIsland(2);
		BurgerState.levelMask[2] = 61;
		BurgerState.setChallengeIntroduced();
		World w = play(2, 61);
		// With 59.5 s left, the two number actors after cake_wood are expected to read 0 and 1.
		w.globalTime = w.levelTime - 59.5f;
		h.game.render();
		Stage stage = stage(h.game.playScreen, 0);
		int clock = stage.getActors().indexOf(find(stage, "cake_wood"), true);
		assertEquals("0", digits(stage.getActors().get(clock + 1)));
		assertEquals("1", digits(stage.getActors().get(clock + 2)));
	}
}
