/*
 * Runs the game's screen navigation and forwards input events to whichever Scene is current,
 * returning false when none is set. Screens are created lazily on first use and then reused.
 * gotoScreen switches to a screen and pushes the one it left onto a history stack, and back pops
 * from that stack. create loads assets and saved state, then shows the loading screen.
 * hideLoadingScreen either returns to the screen the loading screen interrupted or, on first
 * start, loads common assets and opens the welcome screen.
 */
package com.doodlemobile.burger;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;
import com.doodlemobile.burger.ads.PlatformManager;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.Audio;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.assets.LoadingAssets;
import com.doodlemobile.burger.screens.ChooseScreen;
import com.doodlemobile.burger.screens.IslandScreen;
import com.doodlemobile.burger.screens.LoadingScreen;
import com.doodlemobile.burger.screens.PlayScreen;
import com.doodlemobile.burger.screens.Scene;
import com.doodlemobile.burger.screens.SkillUpScreen;
import com.doodlemobile.burger.screens.StoreScreen;
import com.doodlemobile.burger.screens.WelcomeScreen;

public class BurgerGame extends Game implements InputProcessor
{
	public final int HEIGHT = 480;
	public final int WIDTH = 800;
	
	public SpriteBatch batch;
	public ShapeRenderer shape;
	
	public static final int SCENE_BURGER = 0;
	public static final int SCENE_SUSHI = 1;
	public static final int SCENE_CAKE = 2;
	
	// level
	public int level;
	
	public int gameScene;
	
	// chooseScreen
	public ChooseScreen chooseScreen = null;

	// current Screen
	public Scene current_screen = null;

	// IslandScreen
	public IslandScreen islandScreen = null;

	// last Screen
	public Scene last_screen = null;

	// loadingScreen
	public LoadingScreen loadingScreen = null;

	// playScreen
	public PlayScreen playScreen = null;

	/**
	 * Gates screenInit for the choose and play screens, and is set back to true at the end of
	 * every gotoScreen call.
	 */
	private boolean screenNeedInit = true;

	// skillUpScreen
	public SkillUpScreen skillUpScreen = null;

	// storeScreen
	public StoreScreen storeScreen = null;

	// welcomeScreen
	public WelcomeScreen welcomeScreen = null;

	/**
	 * Holds screens left through gotoScreen, with the most recent last; back pops from the end,
	 * and the loading screen is never added.
	 */
	private Array<Scene> history;
	
	private DoodleHelper mHelper;

	/**
	 * Returns to the most recently left screen without pushing the current one, so repeated calls
	 * walk back through history until it is empty and the app exits.
	 */
	public void back() 
	{
		if (history.size > 0) 
		{
			// Leaving skill-up or store re-initialises the popped screen only when it is an island
			// or skill-up screen, so any other target keeps its existing state; from every other
			// screen the popped screen is always re-initialised.
			if (current_screen instanceof SkillUpScreen || current_screen instanceof StoreScreen) 
			{
				current_screen= history.pop();
				
				if (current_screen instanceof IslandScreen || current_screen instanceof SkillUpScreen) 
				{
					current_screen.screenInit(this);
				}
			} 
			else 
			{
				current_screen = history.pop();
				current_screen.screenInit(this);
			}

			if (current_screen != null) 
			{
				current_screen.beginTime = 0;

				setScreen(current_screen);
			}
		} 
		else 
		{
			// The back sound below still plays on this path.
			Gdx.app.exit();
		}
		
		Audio.playSound(Audio.Back);
	}
	
	public DoodleHelper getHelper()
	{
		return mHelper;
	}

	@Override
	public void create() 
	{
		batch = new SpriteBatch();
		shape = new ShapeRenderer();
		
		// Loading assets are needed before gotoScreen(Var.LOADING_SCREEN) shows the loading screen.
		LoadingAssets.load();
		Assets.load();
		
		Gdx.input.setInputProcessor(this);
		// Lets the Android back key reach keyDown of the current screen instead of closing the
		// app.
		Gdx.input.setCatchBackKey(true);
		
		BurgerState.isAdFree();
		BurgerState.load();
		
		// Created before the first gotoScreen; that call adds nothing because last_screen is still
		// null.
		history = new Array<Scene>();
		
		gotoScreen(Var.LOADING_SCREEN);
	}

	@Override
	public void dispose() 
	{
		super.dispose();
		
		loadingScreen.dispose();
		BurgerState.save();
		
		Assets.dispose();
		LoadingAssets.dispose();
		batch.dispose();
		shape.dispose();
	}

	@Override
	public boolean keyDown(int keycode) 
	{
		if (current_screen != null)
			return current_screen.keyDown(keycode);
		
		return false;
	}

	@Override
	public boolean keyTyped(char character) 
	{
		if (current_screen != null)
			return current_screen.keyTyped(character);
		
		return false;
	}

	@Override
	public boolean keyUp(int keycode) 
	{
		if (current_screen != null)
			return current_screen.keyUp(keycode);
		
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) 
	{
		if (current_screen != null)
			return current_screen.mouseMoved(screenX, screenY);
		
		return false;
	}

	@Override
	public void resume() 
	{
		super.resume();
	}

	@Override
	public boolean scrolled(float amountX, float amountY) 
	{
		if (current_screen != null)
			return current_screen.scrolled(amountX, amountY);
		
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) 
	{
		if (current_screen != null)
			return current_screen.touchDown(screenX, screenY, pointer, button);
		
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) 
	{
		if (current_screen != null)
			return current_screen.touchDragged(screenX, screenY, pointer);
		
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) 
	{
		if (current_screen != null)
			return current_screen.touchUp(screenX, screenY, pointer, button);
		
		return false;
	}
	
	/**
	 * Registers the second helper with the PlatformManager singleton before create runs.
	 */
	public BurgerGame(DoodleHelper mHelper, com.doodlemobile.burger.ads.DoodleHelper googleHelper)
	{
		this.mHelper = mHelper;
		PlatformManager.instance.setDoodleHelper(googleHelper);
	}
	
	public void gotoScreen(int screen) 
	{
		// Captured before switching so the screen being left can be pushed onto history at the
		// end.
		last_screen = current_screen;

		switch (screen) {
		case Var.CHOOSE_SCREEN:
			if (chooseScreen == null) 
			{
				chooseScreen = new ChooseScreen(this);
			}

			current_screen = chooseScreen;

			if (screenNeedInit) 
			{
				current_screen.screenInit(this);
			}
			break;
		case Var.ISLAND_SCREEN:
			if (islandScreen == null) 
			{
				islandScreen = new IslandScreen(this);
			}

			current_screen = islandScreen;
			current_screen.screenInit(this);
			break;
		case Var.LOADING_SCREEN:
			if (loadingScreen == null) {
				loadingScreen = new LoadingScreen(this);
			}

			current_screen = loadingScreen;
			break;
		case Var.PLAY_SCREEN:
			// A play screen is built only once level is above zero. For example, after
			// hideLoadingScreen sets level to 0, asking for PLAY_SCREEN with no play screen yet
			// leaves current_screen null, and control falls into the skill-up case.
			if (playScreen == null && level > 0) {
				playScreen = new PlayScreen(this);
			}

			current_screen = playScreen;
			if (screenNeedInit && current_screen != null) {
				current_screen.screenInit(this);
				break;
			}
			// without a play screen to show, fall through to the skill-up screen
		case Var.SKILLUP_SCREEN:
			if (skillUpScreen == null) {
				skillUpScreen = new SkillUpScreen(this);
			}

			// Re-initialised on every visit, including when reached by falling through from the
			// play case.
			skillUpScreen.screenInit(this);
			
			current_screen = skillUpScreen;
			break;
		case Var.STORE_SCREEN:
			if (storeScreen == null) {
				storeScreen = new StoreScreen(this);
			}

			current_screen = storeScreen;
			current_screen.screenInit(this);
			break;
		case Var.WELCOME_SCREEN:
			if (welcomeScreen == null) {
				welcomeScreen = new WelcomeScreen(this);
			}

			current_screen = welcomeScreen;
			break;
		// current_screen keeps the previous screen, so that screen is set again and also pushed
		// onto history.
		default:
			System.out.println("Error Screen ID: " + screen);
			break;
		}

		if (current_screen != null) {
			current_screen.beginTime = 0;

			setScreen(current_screen);
		}

		screenNeedInit = true;

		// Skipping the loading screen keeps back from ever returning to it.
		if (last_screen != null && !(last_screen instanceof LoadingScreen)) {
			history.add(last_screen);
		}
	}
	
	/**
	 * Called when loading finishes. If history is non-empty, the loading screen interrupted
	 * another screen and back returns to it. Otherwise this is first start-up: it finishes assets,
	 * loads common assets, starts menu music, resets level to 0 and shows the welcome screen.
	 */
	public void hideLoadingScreen() 
	{
		if (history.size > 0)
			back();
		else 
		{
			Assets.get();
			
			CommAssets.load();
			Audio.playMusic(Audio.MainMenuMusic);
			
			level = 0;
			gotoScreen(Var.WELCOME_SCREEN);
		}

	}
}
