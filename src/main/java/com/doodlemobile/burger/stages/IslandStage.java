/*
 * Shows the island-select screen. Three island groups (sushi, burger, cake) sit side by side in
 * one horizontally scrolled group. The player drags that group or taps a side island to bring it
 * to the centre, then taps the centred island to open it. The stage's touch overrides record how
 * far the finger moved. update() then moves the group while dragging, snaps it to the nearest
 * island afterwards, and setIslandsScale shrinks each island by its distance from the centre. A
 * locked cake island opens an inner dialog stage that offers to unlock it for 8000 money, and the
 * isJustDragged flag keeps a drag release from also counting as a tap.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.Var;
import com.doodlemobile.burger.actor.BurgerButton;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.Audio;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.assets.IslandAssets;
import com.doodlemobile.burger.screens.Scene;

public class IslandStage extends GameStage {
	public IslandAssets assets = new IslandAssets();
	private Image backgroundup;
	private Image backgrounddown;
	private Group burger;
	public Group cake;
	private Group sushi;
	private BurgerButton back;
	private Image zhangyu;
	private Image wugui;
	private Image ciyu;
	private Image money;
	private Image getMoney;
	public Group islands;

	public Label moneyLabel;
	private Label.LabelStyle textLabelStyle;

	private BurgerButton skillup;
	/**
	 * Width of one island slot. The islands group is centred on burger at x = -350, on sushi at x
	 * = -50 and on cake at x = -650, the values the tap listeners and update() test against.
	 */
	private final float islandWidth = 300;

	private Vector2 touchPoint;
	/**
	 * Group x captured at touchDown and the horizontal finger offset since then, measured in raw
	 * screen pixels from touchPoint.
	 */
	private float groupX, draggedX;
	private boolean isDragging;
	/**
	 * Set on the touchUp that ends a drag and cleared by the next update(). The island listeners
	 * check it so the release after a drag is not taken as a tap.
	 */
	public boolean isJustDragged;
	public Image cakeLock;

	public IslandStage(Scene s, float worldWidth, float worldHeight,
			boolean keepRatio, SpriteBatch batch) {
		super(s, worldWidth, worldHeight, keepRatio, batch);
		// Must be created before initIslands runs, because a locked cake island calls
		// dialogStage.addLock during it.
		dialogStage = new IslandDialogStage(s, worldWidth, worldHeight,
				keepRatio, batch);

		backgroundup = new Image(assets.backgroundup);
		backgrounddown = new Image(assets.backgrounddown);
		burger = new Group();
		cake = new Group();
		sushi = new Group();
		back = new BurgerButton(CommAssets.back_arrow, true);

		zhangyu = new Image(assets.zhangyu);
		wugui = new Image(assets.wugui);
		ciyu = new Image(assets.ciyu);
		ciyu.setScale(0.8f);

		money = new Image(CommAssets.money);
		getMoney = new Image(CommAssets.getMoney);
		// The turtle drifts 880 units left over 160 seconds in four steps, then jumps back to
		// (800, 290) and repeats.
		wugui.addAction(Actions.forever(Actions.sequence(Actions.moveBy(-220,
				0, 40), Actions.moveBy(-220, 0, 40),
				Actions.moveBy(-220, 0, 40), Actions.moveBy(-220, 0, 40),
				Actions.moveTo(800, 290))));

		islands = new Group();

		moneyLabel = new Label("0", new Label.LabelStyle(Assets.numFont,
				Color.YELLOW));
		moneyLabel.setFontScale(0.8f);

		textLabelStyle = new Label.LabelStyle(Assets.numFont, Color.WHITE);

		skillup = new BurgerButton(Assets.commAtlas
				.findRegion("burger-UI-pause-skillup"), false);

		initIslands();
		initButtons();
		addActors();

		// Puts the root's origin at the world centre so any scale or rotation applied to the root
		// pivots there.
		getRoot().setOrigin(worldWidth / 2, worldHeight / 2);

		// variables for dragging
		touchPoint = new Vector2();
		isDragging = false;
		isJustDragged = false;
	}

	private void addActors() {
		addActor(backgroundup);
		addActor(backgrounddown);
		addActor(zhangyu);
		addActor(wugui);
		addActor(ciyu);
		addActor(back);
		addActor(skillup);
		addActor(islands);
	}

	public void clickCakeIsland() {
		// Index 2 of islandLocked is the cake island everywhere in this class.
		if (BurgerState.islandLocked[2])
			dialogStage.showLock(2);
		else
			screen.notifyUIEvent(CAKE_ISLAND);
	}

	private void initButtons() {
		back.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.notifyUIEvent(SYSTEM_BACK);
			}
		});

		skillup.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (Gdx.app.getType() == Application.ApplicationType.Android) {
					screen.game.getHelper().logEvent("btn_store");
				}

				screen.game.gotoScreen(Var.SKILLUP_SCREEN);
			}
		});
	}

	private void initIslands() {
		// The tint listeners are added in this loop, before the tap listeners below, because
		// islandAddPlayListener clears a group's listeners first. Reversing the order would drop
		// the tap handlers.
		for (int i = 0; i < 3; i++) {
			islandAddActors(i);
			islandAddPlayListener(i);
		}

		if (BurgerState.islandLocked[2]) {
			// Child 0 is the island image. Dimming it and overlaying the lock marks the cake as
			// locked until the dialog's unlock handler restores the colour.
			cake.getChildren().get(0).setColor(0.7f, 0.7f, 0.7f, 1.0f);
			cakeLock = new Image(assets.lock);
			cakeLock.setPosition(
					(cake.getWidth() - cakeLock.getWidth()) / 2 + 5,
					(cake.getHeight() - cakeLock.getHeight()) / 2);
			cake.addActor(cakeLock);
			dialogStage.addLock(2);
		}

		burger.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (isJustDragged)
					return;
				// Opens burger when it is centred (x = -350). When sushi (-50) or cake (-650) is
				// centred, it slides the group back to -350 over 0.3 s. The 1-unit tolerance
				// absorbs float drift left by snapping.
				if (Math.abs(islands.getX() + islandWidth + 50) < 1) {
					screen.notifyUIEvent(BURGER_ISLAND);
				} else if (Math.abs(islands.getX() + islandWidth - 250) < 1
						|| Math.abs(islands.getX() + islandWidth + 350) < 1) {
					islands.addAction(Actions.moveBy(-islandWidth - 50
							- islands.getX(), 0, 0.3f));
				}

			}
		});
		sushi.addListener(new ClickListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				if (isJustDragged) {
				} else {
					// Sushi opens when centred at x = -50. From the burger position x = -350, a
					// move of +300 brings it to the centre; from the cake position nothing
					// happens, since sushi is two slots away.
					if (Math.abs(islands.getX() + 50) < 1) {
						screen.notifyUIEvent(SUSHI_ISLAND);
					} else if (Math.abs(islands.getX() + islandWidth + 50) < 1) {
						islands.addAction(Actions.moveBy(300, 0, 0.3f));
					}
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
		cake.addListener(new ClickListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				if (isJustDragged) {

				} else {
					// When cake is centred at x = -650, the tap goes through clickCakeIsland,
					// which shows the lock dialog instead while it is locked. From x = -350 the
					// group slides -300 to centre the cake.
					if (Math.abs(islands.getX() + islandWidth + 350) < 1) {
						clickCakeIsland();
					} else if (Math.abs(islands.getX() + islandWidth + 50) < 1) {
						islands.addAction(Actions.moveBy(-300, 0, 0.3f));
					}
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});

		islands.addActor(burger);
		islands.addActor(cake);
		islands.addActor(sushi);
	}

	/**
	 * Builds one island's group in a fixed child order (island image 0, level plate 1, "60" label
	 * 2, level label 3); levelupdate fetches children by these indexes. The group is sized to the
	 * island image so placeButtons can centre it and set its origin.
	 */
	private void islandAddActors(final int whichIsland) {
		Image island;
		Group group;

		switch (whichIsland) {
		case 0: {
			group = burger;
			island = new Image(assets.burger);
			break;
		}
		case 1: {
			group = sushi;
			island = new Image(assets.sushi);
			break;
		}
		case 2: {
			group = cake;
			island = new Image(assets.cake);
			break;
		}
		default:
			return;
		}

		Image levelBg = new Image(assets.level);
		// The level plate hangs below the island (negative y) and is centred on it with a 6-unit
		// nudge.
		levelBg.setPosition(
				(island.getWidth() - levelBg.getWidth()) / 2 + 6, 0
						- levelBg.getHeight());
		Label minLabel = new Label("60", textLabelStyle);
		minLabel.setFontScale(0.7f);
		minLabel.setPosition(levelBg.getX() + 85, levelBg.getY() + 4);
		// Shows levelMask minus one, capped at 60. For example, a mask of 12 gives "11" and a mask
		// of 70 gives "60".
		Label levelLabel = new Label(
				"" + ((BurgerState.levelMask[whichIsland] - 1 <= 60) ? (BurgerState.levelMask[whichIsland] - 1)
						: 60), textLabelStyle);
		levelLabel.setFontScale(0.7f);
		levelLabel.setColor(Color.YELLOW);
		// Centres the label's scaled width on a point 32 units right of the plate's left edge.
		levelLabel.setPosition(levelBg.getX() - levelLabel.getWidth() * levelLabel.getFontScaleX() / 2
				+ 32, levelBg.getY() + 4);

		group.addActor(island);
		group.addActor(levelBg);
		group.addActor(minLabel);
		group.addActor(levelLabel);
		group.setBounds(0, 0, island.getWidth(), island.getHeight());
	}

	private void islandAddPlayListener(final int whichIsland) {
		Group group;
		switch (whichIsland) {
		case 0: {
			group = burger;
			break;
		}
		case 1: {
			group = sushi;
			break;
		}
		case 2: {
			group = cake;
			break;
		}
		default:
			System.out.println("IslandStage.java Error: unknow island: "
					+ whichIsland);
			return;
		}
		// Clearing here removes anything attached to the group before this call.
		group.clearListeners();
		group.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Touch-down dims the group and touch-up restores full colour, giving press
				// feedback separate from the tap handlers.
				group.setColor(0.9f, 0.9f, 0.9f, 0.9f);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				group.setColor(1f, 1f, 1f, 1f);
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}

	

	/**
	 * Rewrites the level label (child 3) with levelMask minus one, without the 60 cap used at
	 * construction. It then re-centres the label on the plate (child 1) with the same 32-unit
	 * offset.
	 */
	private void levelupdate(int whichIsland) {
		Label levelLabel;

		switch (whichIsland) {
		case 0: {
			levelLabel = (Label) burger.getChildren().get(3);
			break;
		}
		case 1: {
			levelLabel = (Label) sushi.getChildren().get(3);
			break;
		}
		case 2: {
			levelLabel = (Label) cake.getChildren().get(3);
			break;
		}
		default:
			return;
		}

		levelLabel.setText("" + (BurgerState.levelMask[whichIsland] - 1));
		levelLabel.setPosition(
				levelLabel.getParent().getChildren().get(1).getX()
						- levelLabel.getWidth() * levelLabel.getFontScaleX() / 2 + 32, levelLabel.getY());
	}

	/**
	 * Each island's scale is 1 - 0.5 * sqrt(d), where d is the group's distance from that island's
	 * centred x divided by 600. Example: at x = -50, sushi has d = 0 and scale 1, burger has d =
	 * 300/600 = 0.5 and scale about 0.65, and cake has d = 1 and scale 0.5.
	 */
	private void setIslandsScale() {
		double d;
		d = Math.abs(-islandWidth - 50 - islands.getX());
		d /= 600;
		d = d < 0 ? 0 : d;
		burger.setScale(1 - (float) Math.sqrt(d) * 0.5f);
		d = Math.abs(-50 - islands.getX());
		d /= 600;
		d = d < 0 ? 0 : d;
		sushi.setScale(1 - (float) Math.sqrt(d) * 0.5f);
		d = Math.abs(-islandWidth - 350 - islands.getX());
		d /= 600;
		d = d < 0 ? 0 : d;
		cake.setScale(1 - (float) Math.sqrt(d) * 0.5f);
	}

	@Override
	public void initStage() {
		// Labels are refreshed on every entry so levels gained since construction show up, and
		// layout always uses the 800 x 480 world.
		for (int i = 0; i < 3; i++)
			levelupdate(i);

		dialogStage.initStage();
		placeButtons(800, 480);
	}

	@Override
	public void placeButtons(float worldWidth, float worldHeight) {
		backgroundup.setBounds(0, 480 - 240.5f, 800, 240.5f);
		backgrounddown.setPosition(0, 0);

		// Sushi, burger and cake are centred in slots one, two and three, each 300 wide. With the
		// group at x = -350, the burger's centre lands at 400, the middle of the 800-wide world.
		burger.setPosition((islandWidth - burger.getWidth()) / 2
				+ (islandWidth * 2), 0);
		// Origins at each group's centre make setIslandsScale shrink the islands about their
		// middle.
		burger.setOrigin(burger.getWidth() / 2, burger.getHeight() / 2);

		sushi.setPosition((islandWidth - sushi.getWidth()) / 2 + islandWidth, 0);
		sushi.setOrigin(sushi.getWidth() / 2, sushi.getHeight() / 2);

		cake.setPosition((islandWidth - cake.getWidth()) / 2
				+ (islandWidth * 3), 0);
		cake.setOrigin(cake.getWidth() / 2, cake.getHeight() / 2);

		// The group starts at x = -350 with burger centred, and sits vertically centred on the
		// island height plus 20.
		islands.setBounds(-islandWidth - 50, (worldHeight - burger.getHeight())
				/ 2 + 20, islandWidth * 3, burger.getHeight());

		zhangyu.setPosition(578, 204);
		// clearActions stops the bobbing loops from stacking when placeButtons runs again.
		zhangyu.clearActions();
		zhangyu.addAction(Actions.forever(Actions.sequence(
				Actions.moveBy(0, 5, 2, Interpolation.pow2Out),
				Actions.moveBy(0, -5, 1.5f, Interpolation.pow2In))));
		wugui.setPosition(750, 290);
		ciyu.setPosition(160, 220);
		ciyu.clearActions();
		ciyu.addAction(Actions.forever(Actions.sequence(
				Actions.moveBy(0, 5, 1.5f, Interpolation.pow2Out),
				Actions.moveBy(0, -5, 1, Interpolation.pow2In))));

		getMoney.setPosition(worldWidth - getMoney.getWidth() - 5, worldHeight
				- getMoney.getHeight());
		money.setBounds(getMoney.getX() - money.getWidth() + 1, worldHeight
				- money.getHeight() - 9, money.getWidth(), money.getHeight());
		moneyLabel.setPosition(
				money.getX() + (money.getWidth() - moneyLabel.getWidth()) / 2
						+ 5, money.getY() + 5);

		skillup.setPosition(worldWidth - skillup.getWidth() - 2, worldHeight
				- skillup.getHeight() - 13);
		skillup.setScale(0.9f);

		back.setPosition(5, 480 - 80);

		// Applies the scales for the starting position at once rather than waiting for update().
		setIslandsScale();
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		touchPoint.set(screenX, screenY);
		groupX = islands.getX();
		return super.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		draggedX = screenX - touchPoint.x;

		// Moves of 5 pixels or less leave isDragging false, so a tap still reaches the island
		// listeners.
		if (Math.abs(draggedX) > 5) {
			isDragging = true;
			isJustDragged = false;
		}
		return super.touchDragged(screenX, screenY, pointer);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Setting isJustDragged before super.touchUp dispatches the release to actors makes the
		// island listeners ignore this release.
		if (isDragging) {
			isJustDragged = true;
			isDragging = false;
		}
		return super.touchUp(screenX, screenY, pointer, button);
	}

	@Override
	public void update(float delta) {
		if (isDragging) {
			float targetX = groupX + draggedX;
			// Clamps the group between -650 (cake centred) and -50 (sushi centred).
			if (targetX >= -650 && targetX <= -50) {
				islands.setX(targetX);
			} else if (targetX < -650) {
				islands.setX(-650);
			} else if (targetX > -50) {
				islands.setX(-50);
			}
		}
		setIslandsScale();

		if (isJustDragged) {
			// offset is the distance, in slots, from x to the next centred position on its right.
			// Example: a release at x = -200 gives 150 % 300 / 300 = 0.5; after a left drag it
			// becomes -0.5 and the group moves -150 to -350, while after a right drag it stays 0.5
			// and the group moves +150 to -50. At an exact centred position the offset is 0 and
			// nothing moves.
			float offset = (Math.abs(islands.getX() + 50) % 300) / islandWidth;
			if (draggedX < 0)
				offset = offset < 0.25f ? offset : offset - 1;
			else
				offset = offset < 0.75f ? offset : offset - 1;
			// Cleared before the 0.2 s snap is queued so it is queued only once.
			isJustDragged = false;
			final float finalOffset = offset;
			islands.addAction(Actions.sequence(Actions.moveBy(finalOffset
					* islandWidth, 0, 0.2f, Interpolation.pow3Out), Actions
					.run(new Runnable() {
						@Override
						public void run() {
							// NextIsland for a snap to the right, PreIsland for a snap left or a zero
							// move.
							if (finalOffset > 0)
								Audio.playSound(Audio.NextIsland);
							else
								Audio.playSound(Audio.PreIsland);
						}
					})));

		}
	}

	/**
	 * A separate stage holding the unlock dialog over a full-screen mask. It starts with visible
	 * false; showLock sets it, and cancel or a successful unlock clears it. Its initStage rebuilds
	 * the cake dialog's buttons from the current money each time.
	 */
	public class IslandDialogStage extends GameStage {
		public Group cakeLockGroup;
		private BurgerButton cakeUnlock;
		private BurgerButton cakeMoreCoin;
		private Image mask = new Image(CommAssets.mask);

		public IslandDialogStage(Scene s, float worldWidth, float worldHeight,
				boolean keepRatio, SpriteBatch batch) {
			super(s, worldWidth, worldHeight, keepRatio, batch);
			mask.setBounds(0, 0, worldWidth, worldHeight);
			// The empty click listener makes taps outside the dialog land on the mask and do
			// nothing.
			mask.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
				}
			});
			this.addActor(mask);
			visible = false;
		}

		public void addLock(int islandID) {
			// The more-coins button is not added here; initStage adds or removes it depending on
			// money.
			final Group group = new Group();
			final BurgerButton unlock = new BurgerButton(assets.unlock, 20,
					true);
			unlock.setPosition(103, 10);
			BurgerButton cancel = new BurgerButton(CommAssets.cancel, 20,
					false);
			cancel.setScale(0.8f);
			cancel.setPosition(265, 197);
			BurgerButton moreCoin = new BurgerButton(
					assets.getMoney, 20, false);
			moreCoin.setPosition(199, 10);
			Image dialogue;
			// Cake (2) and any other ID share a branch that stores the group and buttons for
			// initStage and showLock. ID 1 only picks a different image.
			switch (islandID) {
			case 2:
			default: {
				dialogue = new Image(assets.cakedialogue);
				this.cakeLockGroup = group;
				this.cakeUnlock = unlock;
				this.cakeMoreCoin = moreCoin;
				break;
			}
			case 1:
				dialogue = new Image(assets.sushidialogue);
				break;
			}
			// Starts scaled to zero about its centre so showLock can grow it into view.
			group.setScale(0);
			group.setOrigin(dialogue.getWidth() / 2, dialogue.getHeight() / 2);
			group.setPosition((getWidth() - dialogue.getWidth()) / 2,
					(getHeight() - dialogue.getHeight()) / 2);

			cancel.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Shrinks the dialog back to zero over 0.15 s before hiding the stage, so it
					// can grow again on the next showLock.
					group.addAction(Actions.sequence(
							Actions.scaleTo(0, 0, 0.15f),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									visible = false;
								}
							})));
				}
			});

			moreCoin.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					screen.notifyUIEvent(ISLAND_MORECOIN);
				}
			});

			group.addActor(dialogue);
			group.addActor(unlock);
			group.addActor(cancel);
			this.addActor(group);
		}

		@Override
		public void initStage() {
			// Nothing to set up once the cake is unlocked. cakeLockGroup and its buttons are only
			// set when addLock ran at construction.
			if (!BurgerState.islandLocked[2])
				return;
			// Below 8000, unlock is greyed, made untouchable and shifted left to share the row
			// with more-coins. Otherwise more-coins is removed and unlock returns to its addLock
			// position.
			if (BurgerState.totalMoney < 8000) {
				cakeLockGroup.addActor(cakeMoreCoin);
				cakeUnlock.setColor(0.5f, 0.5f, 0.5f, 1.0f);
				cakeUnlock.setTouchable(Touchable.disabled);
				cakeUnlock.setPosition(49, 13);
			} else {
				cakeMoreCoin.remove();
				cakeUnlock.setColor(1f, 1f, 1f, 1f);
				cakeUnlock.setTouchable(Touchable.enabled);
				cakeUnlock.setPosition(103, 10);
				// Replaces any earlier handler so repeated initStage calls leave a single one.
				cakeUnlock.clearListeners();
				cakeUnlock.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Nothing changes when useMoney returns false.
						if (BurgerState.useMoney(8000)) {
							// Undoes every lock effect: removes the dialog and the lock image,
							// restores the island colour, saves the unlock and refreshes
							// moneyLabel.
							cakeLockGroup.remove();
							cake.getChildren().get(0).setColor(1.0f,
									1.0f, 1.0f, 1.0f);
							BurgerState.saveIsland(2);
							moneyLabel.setText("" + BurgerState.totalMoney);
							cakeLock.remove();
							visible = false;

							Audio.playSound(Audio.IslandUnlock);
						}
					}
				});
			}
		}

		public void showLock(int islandID) {
			switch (islandID) {
			case 2: {
				cakeLockGroup.clearActions();
				cakeLockGroup.addAction(Actions.scaleTo(1, 1, 0.3f,
						Interpolation.bounceOut));
			}
			// falls through to show the dialog
			case 1: {
				visible = true;
				break;
			}
			default: {
				System.out.println("Unkown island ID:" + islandID);
			}
			}
		}
	}

	public IslandDialogStage dialogStage;
}
