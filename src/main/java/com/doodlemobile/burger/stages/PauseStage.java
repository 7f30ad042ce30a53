/*
 * Builds an 800x480 pause overlay from a full-stage mask, a book graphic and seven buttons placed
 * relative to the book. Each button's click either reports a UI event code to the owning Scene or
 * switches screens through the game. The constructor must create every actor before positioning,
 * since layout reads the book's size, then adds the actors in back-to-front order and wires the
 * listeners. On Android, the restart, resume and back clicks also log a named event through the
 * game's helper before notifying the scene.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.Var;
import com.doodlemobile.burger.World;
import com.doodlemobile.burger.actor.BurgerButton;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.assets.PauseAssets;
import com.doodlemobile.burger.screens.Scene;

public class PauseStage extends GameStage{
	private PauseAssets assets;
	private BurgerButton replay,cancel,menu,resume,skillup,store,settings;
	private Image book;
	private Image book_background;
	private Image mask=new Image(CommAssets.mask);
	public PauseStage(Scene screen, World world, BurgerGame game,boolean isStatic
			, SettingStage setting) {
		super(screen, 800f, 480f, isStatic, game.batch);
		// The mask is stretched to the full stage size, so it lies under every other actor here
		// and catches any touch that misses them.
		mask.setSize(800f, 480f);
		
		assets=new PauseAssets();

		replay=new BurgerButton(CommAssets.back, false);
		cancel=new BurgerButton(CommAssets.cancel, false);
		menu=new BurgerButton(CommAssets.menu,true);
		resume=new BurgerButton(Assets.commAtlas.findRegion("resume"), false);
		skillup = new BurgerButton(CommAssets.skillup, false);
		store = new BurgerButton(CommAssets.store, false);
		settings = new BurgerButton(CommAssets.setting, false);
		
		book_background = new Image(CommAssets.book_background);
		book=new Image(assets.book);
		
		// This must run after book is created because the layout reads book's width and height;
		// calling it earlier would throw a NullPointerException.
		setPosition(800f, 480f);
		
		addActors();
		addListeners();
		needMask = true;
		// Centring the root origin on the 800x480 view makes any scale or rotation of the root
		// pivot around the middle of the screen.
		getRoot().setOrigin(400f,240f);
	}

	private void addActors() {
		// Actors are drawn in the order they are added, so the mask goes first to sit behind the
		// book and buttons, which then receive hits before it.
		addActor(mask);
		addActor(book_background);
		addActor(book);
		addActor(replay);
		addActor(cancel);
		addActor(menu);
		addActor(resume);
		addActor(skillup);
		addActor(store);
		addActor(settings);
	}
	
	private void setPosition(float width,float height){
		float  x, y;
		// This corner centres the book and then shifts it 30 left and 50 down. For example, a
		// 400x300 book gives x = (800-400)/2-30 = 170 and y = (480-300)/2-50 = 40, and every other
		// offset below is measured from this point.
		x = (width-book.getWidth())/2-30;
		y = (height-book.getHeight())/2-50;
		book_background.setPosition(x, y);
		// This places the book 25 right of and 139 above the background's corner.
		book.setPosition(212+x-187, 172+y-33);
		replay.setPosition(61+x, 61+y);
		replay.setScale(1.07f);
		cancel.setPosition(378+x, 183+y);
		menu.setPosition(176+x, 61+y);
		menu.setScale(1.07f);
		resume.setPosition(290+x,61+y);
		resume.setScale(1.07f);
		skillup.setPosition(x + 69, y + 174 + 68);
		store.setPosition(x + 69, y + 94 + 74);
		settings.setPosition(x + 10, 183 + y);
	}

	public void addListeners() {
		replay.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(Gdx.app.getType()==Application.ApplicationType.Android)
					screen.game.getHelper().logEvent("pause_restart");
				screen.notifyUIEvent(PLAY_SCREEN_REPLAY);
			}
			
		});
		cancel.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(Gdx.app.getType()==Application.ApplicationType.Android)
					screen.game.getHelper().logEvent("pause_resume");
				// Cancel and resume log the same event and send the same PAUSE_BACK code, so the
				// two buttons behave identically.
				screen.notifyUIEvent(PAUSE_BACK);
			}
			
		});
		resume.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(Gdx.app.getType()==Application.ApplicationType.Android)
					screen.game.getHelper().logEvent("pause_resume");
				screen.notifyUIEvent(PAUSE_BACK);
			}
			
		});
		menu.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(Gdx.app.getType()==Application.ApplicationType.Android)
					screen.game.getHelper().logEvent("pause_back");
				screen.notifyUIEvent(PLAY_SCREEN_BACK);
			}
		});
		store.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Store and skillup switch screens directly, with no logging and no notification
				// to the scene.
				screen.game.gotoScreen(Var.STORE_SCREEN);
			}
		});
		skillup.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.game.gotoScreen(Var.SKILLUP_SCREEN);
			}
		});
		settings.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.notifyUIEvent(SHOW_SETTING);
			}
		});
		mask.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// swallows clicks on the mask
			}
			
		});
	}
	@Override
	public void draw() {
		// This adds nothing to GameStage's drawing.
		super.draw();
	}

	
}
