/*
 * Shows a skill-upgrade shop with three skills, each eight levels deep, plus the player's coin
 * total and a "not enough money" popup. Each skill's level is read from BurgerState.getSkillState.
 * It decides which level icons show as unlocked, which description and price appear, and whether
 * the buy button is swapped for a max image. A buy click asks BurgerState.useMoney to pay. On
 * success, the new level is saved and the row is refreshed in place. On failure, the mask and the
 * popup are raised above everything and the popup is scaled in.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.Var;
import com.doodlemobile.burger.actor.BurgerButton;
import com.doodlemobile.burger.actor.UnTouchableLabel;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.Audio;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.assets.LoadingAssets;
import com.doodlemobile.burger.assets.SkillUpAssets;
import com.doodlemobile.burger.screens.Scene;

public class SkillUpStage extends GameStage {

	public SkillUpAssets assets = new SkillUpAssets();

	private Image background;
	private Image wood;

	public Label money;
	private BurgerButton addMoney;
	public Group buy[];
	public Image levelState[][];
	public UnTouchableLabel describe[];
	public Label skillMoney[];

	private BurgerButton cancel;

	private static final int SKILL_NUM = 8;

	/**
	 * Each row has one description per level 0 to 7 plus a ninth entry shown once the skill
	 * reaches SKILL_NUM, so it can be indexed by the level read from BurgerState.
	 */
	public final String[][] skills = {
			{ "Increase patience time of customers by 20%", "Increase patience time of customers by 30%",
					"Increase patience time of customers by 40%", "Increase patience time of customers by 50%",
					"Increase patience time of customers by 60%", "Increase patience time of customers by 70%",
					"Increase patience time of customers by 80%", "Increase patience time of customers by 100%",
					"Chef level" },
			{ "Increase the time per game by 5%", "Increase the time per game by 10%",
					"Increase the time per game by 15%", "Increase the time per game by 25%",
					"Increase the time per game by 35%", "Increase the time per game by 50%",
					"Increase the time per game by 70%", "Increase the time per game by 100%", "Chef level" },
			{ "Boost the tips from customers by 5%", "Boost the tips from customers by 10%",
					"Boost the tips from customers by 15%", "Boost the tips from customers by 20%",
					"Boost the tips from customers by 25%", "Boost the tips from customers by 30%",
					"Boost the tips from customers by 40%", "Boost the tips from customers by 50%", "Chef level" } };

	public Image mask;

	public Group noEnoughMoney;

	public SkillUpStage(final Scene scene, BurgerGame game, boolean useHDpic) {
		super(scene, 800, 480, useHDpic, game.batch);

		LabelStyle font1 = new LabelStyle(LoadingAssets.font, Color.WHITE);
		LabelStyle font2 = new LabelStyle(Assets.numFont, Color.WHITE);

		money = new Label("" + BurgerState.totalMoney, font2);

		addMoney = new BurgerButton(Assets.commAtlas.findRegion("addmoney"), false);
		addMoney.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				scene.game.getHelper().logEvent("store_addcoins");
				scene.game.gotoScreen(Var.STORE_SCREEN);
			}
		});

		buy = new Group[3];

		levelState = new Image[3][SKILL_NUM];
		describe = new UnTouchableLabel[3];
		skillMoney = new Label[3];

		mask = new Image(CommAssets.mask);
		// The mask starts hidden and detached; it is attached later to sit beneath the popup and
		// block the shop while the popup is open.
		mask.setBounds(0, 0, getWidth(), getHeight());
		mask.setVisible(false);
		mask.remove();

		noEnoughMoney = new Group();
		// Scale 0 hides the popup while it stays attached; showing it means scaling it back to 1.
		noEnoughMoney.setScale(0);

		Image noEnoughMoneyBg = new Image(assets.noEnoughMoneyBg);
		BurgerButton buy_1 = new BurgerButton(CommAssets.buy, false);
		buy_1.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				scene.game.gotoScreen(Var.STORE_SCREEN);
			}
		});
		buy_1.setPosition((noEnoughMoneyBg.getWidth() - buy_1.getWidth()) / 2, 3);

		BurgerButton cancel_1 = new BurgerButton(CommAssets.cancel, false);
		cancel_1.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				noEnoughMoney.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.2f), Actions.run(new Runnable() {
					public void run() {
						mask.setVisible(false);
						mask.remove();
					}
				})));
			}
		});
		cancel_1.setScale(0.8f);
		// The close button's centre sits on the popup's right edge, 12 below its top edge, so it
		// overhangs the corner.
		cancel_1.setPosition(noEnoughMoneyBg.getWidth() - cancel_1.getWidth() / 2,
				noEnoughMoneyBg.getHeight() - cancel_1.getHeight() / 2 - 12);

		noEnoughMoney.addActor(noEnoughMoneyBg);
		noEnoughMoney.addActor(buy_1);
		noEnoughMoney.addActor(cancel_1);
		noEnoughMoney.setPosition((getWidth() - noEnoughMoneyBg.getWidth()) / 2,
				(getHeight() - noEnoughMoneyBg.getHeight()) / 2);
		// The origin is the popup's centre, so both the bounce-in and the shrink-out scale around
		// its middle.
		noEnoughMoney.setOrigin(noEnoughMoneyBg.getWidth() / 2, noEnoughMoneyBg.getHeight() / 2);

		for (int i = 0; i < 3; i++) {
			buy[i] = new Group();
			Image buyImg = new Image(assets.buy);
			buy[i].addActor(buyImg);

			final int skillIndex = i;
			final int updateIndex = BurgerState.getSkillState(skillIndex);

			// A level of SKILL_NUM (8) picks the ninth entry, so even a maxed skill has text.
			describe[i] = new UnTouchableLabel(skills[i][updateIndex], font1);

			skillMoney[i] = new Label("  ", font2);

			// Levels already bought show the unlock icon and the rest show the lock icon; with
			// level 3, indices 0 to 2 unlock and 3 to 7 stay locked.
			for (int j = 0; j < updateIndex; j++) {
				levelState[i][j] = new Image(assets.unlock);
			}

			for (int j = updateIndex; j < SKILL_NUM; j++) {
				levelState[i][j] = new Image(assets.lock);
			}

			// A maxed skill gets the max image and no click listener.
			if (updateIndex >= SKILL_NUM) {
				buy[i].clear();
				Image img = new Image(assets.max);
				buy[i].addActor(img);
			} else {
				describe[i].setText(skills[i][updateIndex]);
				describe[i].setFontScale(0.5f);

				skillMoney[i].setText("" + BurgerState.skillprice[i][updateIndex]);
				skillMoney[i].setFontScale(0.6f);
				buy[i].addActor(skillMoney[i]);

				buy[i].addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						if (BurgerState.useMoney(skillIndex)) {
							
							scene.game.getHelper().logEvent("store_skill"+(skillIndex+1));

							BurgerState.saveSkillState(skillIndex);

							// After the save, the level is read again. Reaching SKILL_NUM swaps in
							// the max image. Otherwise the price label shows the next level's
							// price and is re-centred in the 95-wide button: a 35-wide label goes
							// to x = 30.
							if (BurgerState.getSkillState(skillIndex) == SKILL_NUM) {
								buy[skillIndex].clear();
								Image max = new Image(assets.max);
								buy[skillIndex].addActor(max);
							} else {
								skillMoney[skillIndex]
										.setText("" + BurgerState.skillprice[skillIndex][BurgerState.getSkillState(skillIndex)]);
								skillMoney[skillIndex].setX((95 - skillMoney[skillIndex].getPrefWidth()) / 2);
							}

							money.setText("" + BurgerState.totalMoney);

							// The level just bought is getState-1; going from 2 to 3 unlocks icon
							// 2. setBounds resets the size to the unlock region, since changing
							// the drawable alone keeps the old size.
							levelState[skillIndex][BurgerState.getSkillState(skillIndex) - 1]
									.setDrawable(new TextureRegionDrawable(assets.unlock));
							levelState[skillIndex][BurgerState.getSkillState(skillIndex) - 1]
									.setBounds(levelState[skillIndex][BurgerState.getSkillState(skillIndex) - 1].getX(),
											levelState[skillIndex][BurgerState.getSkillState(skillIndex) - 1].getY(),
											assets.unlock.getRegionWidth(), assets.unlock.getRegionHeight());

							describe[skillIndex].setText(skills[skillIndex][BurgerState.getSkillState(skillIndex)]);

							Audio.playSound(Audio.BuyItem);
						} else {
							mask.setVisible(true);
							// Removing and re-adding the mask, then the popup, places both at the
							// top of the draw order, popup over mask.
							noEnoughMoney.remove();
							addActor(mask);
							addActor(noEnoughMoney);
							noEnoughMoney.addAction(Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.bounceOut));
						}
					}

					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						// The button grows to 1.1 while pressed and returns to 1.0 on release, as
						// press feedback.
						buy[skillIndex].setScale(1.1f);
						return super.touchDown(event, x, y, pointer, button);
					}

					@Override
					public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
						buy[skillIndex].setScale(1.0f);
						super.touchUp(event, x, y, pointer, button);
					}
				});
			}

		}

		cancel = new BurgerButton(CommAssets.cancel, true);

		background = new Image(assets.background);

		wood = new Image(CommAssets.wood);

		placeButtons(800, 480);

		addActor(wood);
		addActor(background);
		addActor(cancel);
		addActor(money);
		addActor(addMoney);
		for (int i = 0; i < 3; i++) {
			addActor(buy[i]);
			addActor(describe[i]);
			// This 0.55 scale is applied to every row after construction, replacing the 0.5 set
			// for unmaxed rows.
			describe[i].setFontScale(0.55f);
			for (int j = 0; j < SKILL_NUM; j++) {
				addActor(levelState[i][j]);
			}
		}
		addActor(mask);
		addActor(noEnoughMoney);
		getRoot().clearActions();

		cancel.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				scene.notifyUIEvent(SKILLUP_CANCEL);
			}
		});
	}

	public void update() {

	}

	/**
	 * SKILLUP_STAGE_UPDATE refreshes the balance and closes the popup at once, without the shrink
	 * animation.
	 */
	@Override
	public void notifyUIEvent(int id) {
		switch (id) {
		case SKILLUP_STAGE_UPDATE:
			money.setText("" + BurgerState.totalMoney);
			mask.setVisible(false);
			mask.remove();
			noEnoughMoney.setScale(0);
			break;
		}
	}

	@Override
	public void placeButtons(float w, float h) {
		background.setPosition(0, -5);
		addMoney.setPosition(613, 319);
		money.setPosition(384, 333);
		money.setFontScale(1.3f);

		Color difColor = new Color(0, 0.58f, 1.0f, 1.0f);

		for (int i = 0; i < 3; i++) {
			// Rows are spaced 96 apart downward: buy buttons at y 250, 154 and 58.
			buy[i].setPosition(background.getX() + 639, 250 - i * 96);
			describe[i].setPosition(220, 267 - i * 96);
			skillMoney[i].setPosition((95 - skillMoney[i].getPrefWidth()) / 2, 8);
			skillMoney[i].setColor(Color.WHITE);
			for (int j = 0; j < SKILL_NUM; j++) {
				// Each icon is squeezed horizontally to 0.625 and stepped 68*0.625 = 42.5 apart.
				// The eighth icon starts at 234 + 7*42.5 = 531.5.
				levelState[i][j].setPosition(234 + j * 68 * 0.625f, 246 - i * 96);
				levelState[i][j].setScaleX(0.625f);
			}
			describe[i].setColor(difColor);
		}

		cancel.setPosition(702, 388);
		// The wood backdrop overhangs every edge by 20, covering 840x520 from (-20,-20).
		wood.setBounds(-20, -20, w + 40, h + 40);
	}
}
