/*
 * Builds the 800x480 store screen: a wood backdrop, a background image, a label showing
 * BurgerState.totalMoney, a cancel button and six buy buttons. Each buy button passes its own
 * index, 0 to 5, to the helper's purchase call, and cancel sends STORE_CANCEL to the scene. When
 * the stage receives STORE_STAGE_UPDATE, update copies the current total into the label.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.actor.BurgerButton;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.assets.StoreAssets;
import com.doodlemobile.burger.screens.Scene;

public class StoreStage extends GameStage {
	
	private BurgerButton cancel;
	
	
	
	private Image background;
	private Image wood;
	
	private int showMoney;
	private Label money;
	
	/**
	 * Six buy buttons, laid out by setPosition in two columns of three rows.
	 */
	private BurgerButton buy[];

	public StoreStage(Scene scene, final BurgerGame game, boolean player) {
		super(scene, 800, 480, player, game.batch);
		cancel = new BurgerButton(CommAssets.cancel, true);
		StoreAssets assets = new StoreAssets();
		background = new Image(assets.background);
		wood = new Image(CommAssets.wood);
		
		Label.LabelStyle moneyStyle = new Label.LabelStyle(Assets.numFont,
				Color.WHITE);
		
		// Cached copy of the total, so update can tell whether the label text needs rebuilding.
		showMoney = BurgerState.totalMoney;
		
		money = new Label(showMoney + "", moneyStyle);
		
		// Wood is added first so it is drawn beneath the background.
		addActor(wood);
		addActor(background);
		
		addActor(money);
		addActor(cancel);
		
		buy = new BurgerButton[6];
		for (int i=0;i<6;i++) {
			buy[i] = new BurgerButton(assets.buy, false);
			// A copy of the loop index is needed because the listener captures it; buy[3] always
			// purchases item 3.
			final int finalI = i;
			buy[i].addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					scene.game.getHelper().purchase(finalI);
				}
				
			});
			addActor(buy[i]);
		}
		
		// This must run after the buy buttons exist, because it positions them.
		setPosition(800, 480);
		
		this.getRoot().clearActions();
		cancel.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				scene.notifyUIEvent(STORE_CANCEL);
			}
			
		});
	}
	
	@Override
	public void notifyUIEvent(int eventID) {
		switch (eventID) {
		// payment finished: refresh the shown money
		case STORE_STAGE_UPDATE:
			update();
			break;
		}
	}

	public void setPosition(float width, float height) {
		for (int i=0;i<6;i++) {
			// Columns sit at x=363 and x=701 and rows at y=241, 151 and 61; for example i=3 gives
			// 363+1*338=701 and 241-1*90=151.
			buy[i].setPosition(363 + (i%2)*(630 - 292), 241 - (i/2)*90);
		}
		money.setPosition(384, 333);
		money.setFontScale(1.3f);
		cancel.setPosition(697, 393);
		
		background.setPosition(0,0);
		// Wood overhangs every edge by 20 px, spanning -20..820 by -20..500 for the 800x480 size.
		wood.setBounds(-20, -20, width + 40, height + 40);
	}
	
	public void update() {
		// The label text is only rebuilt when the total has changed since it was last shown.
		if (showMoney != BurgerState.totalMoney) {
			showMoney = BurgerState.totalMoney;
			money.setText(showMoney+"");
		}
	}
}
