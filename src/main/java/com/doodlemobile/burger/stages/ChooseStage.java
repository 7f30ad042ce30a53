/*
 * Builds the scrollable level map for the current game scene: a 1967 by 720 group holding the map
 * background, one button for each of 60 levels and a house for the challenge, seen through a
 * camera this stage owns. The constructor picks map data, button art and house from
 * screen.game.gameScene, then addActors lays out locked, current and cleared levels from
 * BurgerState.levelMask and sets the starting camera position. Dragging with the first pointer
 * pans the camera in touchDragged, while the inner gesture listener on the group adds fling
 * inertia and pinch zoom. Before every draw adjustCamera applies the fling and clamps the camera
 * so the view stays inside the group. Level clicks and the challenge unlock reach the screen
 * through notifyUIEvent.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.actor.BurgerButton;
import com.doodlemobile.burger.actor.UnTouchableImage;
import com.doodlemobile.burger.actor.UnTouchableLabel;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.ChooseAssets;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.gleed.MapLoader;
import com.doodlemobile.burger.screens.Scene;

public class ChooseStage extends GameStage {

	/**
	 * Gesture listener on the map group; it changes the stage camera's zoom directly in pinch and
	 * stores a fling speed that update turns into camera movement each frame.
	 */
	class CameraController extends ActorGestureListener {
		float velX, velY;
		boolean flinging = false;
		float initialScale = 1;
		float target_zoom_scale;

		Stage stage = ChooseStage.this;

		/**
		 * Cancels touch focus for every other listener, so a drag, fling or pinch that began on a
		 * level button does not also end as a click on that button.
		 */
		private void cancelTouchFocus() {
			stage.cancelTouchFocusExcept(this, table);
		}

		@Override
		public void fling(InputEvent event, float velocityX, float velocityY,
				int button) {
			cancelTouchFocus();
			flinging = true;
			// Fling speed is scaled by the zoom, so a swipe carries further across the map when
			// zoomed out.
			velX = camera.zoom * velocityX * 0.5f;
			velY = camera.zoom * velocityY * 0.5f;
		}

		@Override
		public void pan(InputEvent event, float x, float y, float deltaX,
				float deltaY) {
			// Panning itself is done by the stage's touchDragged; here it only cancels pending
			// clicks.
			cancelTouchFocus();

		}

		@Override
		public void pinch(InputEvent event, Vector2 initialPointer1,
				Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
			cancelTouchFocus();
			// Converts the current pointers in place to screen coordinates before their distance
			// is measured below.
			stage.stageToScreenCoordinates(pointer1);
			stage.stageToScreenCoordinates(pointer2);

			// Spreading the fingers makes the ratio below 1, which zooms in. The start pointers are
			// in stage units, taken at zoom initialScale, so dividing by it gives their screen
			// distance. Example: the start distance is 200, the current distance is 400 and
			// initialScale is 1, so zoom becomes 0.5.
			float ratio = initialPointer1.dst(initialPointer2) / initialScale
					/ pointer1.dst(pointer2);

			camera.zoom = ratio * initialScale;

			// Example: with zoom_scale_max 1.5, a ratio of 2 at initialScale 1 gives 2, which is
			// clamped to 1.5.
			if (camera.zoom > zoom_scale_max) {
				camera.zoom = zoom_scale_max;
			} else if (camera.zoom < zoom_scale_min)
				camera.zoom = zoom_scale_min;
		}

		@Override
		public void touchDown(InputEvent event, float x, float y, int pointer,
				int button) {
			// A new touch stops any fling and records the zoom that the next pinch scales from.
			flinging = false;
			initialScale = camera.zoom;
		}

		/**
		 * Called from adjustCamera before every draw. Speed decays by 5% per frame and the camera
		 * moves against it: velX 400 becomes 380, moving x by about -6.3 at 1/60 s. Speeds under
		 * 0.01 are zeroed, but flinging stays true until the next touchDown.
		 */
		public void update() {
			if (flinging) {
				velX *= 0.95f;
				velY *= 0.95f;
				camera.position
						.add(-velX * Gdx.graphics.getDeltaTime(), -velY
								* Gdx.graphics.getDeltaTime(), 0);

				if (Math.abs(velX) < 0.01f)
					velX = 0;
				if (Math.abs(velY) < 0.01f)
					velY = 0;
			}
		}

	}

	/**
	 * Zoom bounds used by the constructor and pinch; the max is the largest zoom at which the
	 * whole view still fits inside table.
	 */
	public float zoom_scale_max;
	public float zoom_scale_min;

	public CameraController camera_controller;

	private MapLoader loader;

	private UnTouchableImage arrow;

	/**
	 * Added to the stage rather than to table, but placed in the same coordinates because table
	 * sits at the origin unscaled.
	 */
	public Image house;

	/**
	 * Art for cleared level buttons and for the pop-up image shown when the current level is
	 * chosen, picked per scene.
	 */
	public final TextureRegion burger;
	/**
	 * Offsets for up to three stars around a cleared level; starCount is at most 3, so indexing
	 * stays in range.
	 */
	private final Vector2[] starPositions = { new Vector2(-5, -9),
			new Vector2(14, -15), new Vector2(32, -9),

	};

	/**
	 * Last screen position of pointer 0, used by touchDragged to work out each drag step.
	 */
	private int preX;

	private int preY;

	/**
	 * Holds the backgrounds and all level actors; its size bounds both the camera position and the
	 * zoom.
	 */
	public final Group table;

	public Image chooseImage;

	public UnTouchableImage lock;

	public ChooseStage(final Scene screen, float w, float h, boolean keepAspectRatio,
			SpriteBatch batch, ChooseAssets assets) {
		super(screen, w, h, keepAspectRatio, batch);
		// The camera passed in through the scene is replaced by this stage's own, and the shared
		// batch takes this camera's projection.
		this.camera = new OrthographicCamera(w, h);
		setCamera(camera);
		camera.position.set(w / 2, h / 2, 0);
		camera.update();

		screen.game.batch.setProjectionMatrix(camera.combined);
		table = new Group();
		table.setBounds(0, 0, 1967, 720);

		camera_controller = new CameraController();
		// Example: w 800 and h 480 give min(1967 / 800, 720 / 480) = 1.5.
		zoom_scale_max = Math.min(table.getWidth() / w, table.getHeight() / h);
		zoom_scale_min = 0.5f;
		// Start zoom shrinks as the width grows: w 800 gives 0.4 / (800 / 1920) = 0.96, inside
		// [0.5, 1.5]. The min is checked first, so if the bounds cross, the max wins.
		camera.zoom = 0.40f / (w / 1920);
		if (camera.zoom < zoom_scale_min)
			camera.zoom = zoom_scale_min;

		if (camera.zoom > zoom_scale_max)
			camera.zoom = zoom_scale_max;
		adjustCamera();
		camera.update();
		// The listener sits on table, so gestures starting on the house, which is outside table,
		// do not reach it.
		table.addListener(camera_controller);

		arrow = new UnTouchableImage(CommAssets.arrow_red);

		// Each known scene picks its map data, cleared-level art and a house placed for that map.
		switch (screen.game.gameScene) {
		case BurgerGame.SCENE_BURGER:
			loader = new MapLoader("burger");
			burger = assets.burgerButton;
			house = new Image(Assets.burgerAtlas.findRegion("house_burger"));
			house.setPosition(1678, 349);
			break;
		case BurgerGame.SCENE_SUSHI:
			loader = new MapLoader("sushi");
			burger = assets.sushiButton;
			house = new Image(Assets.sushiAtlas.findRegion("house_sushi"));
			house.setPosition(1721, 460);
			break;
		case BurgerGame.SCENE_CAKE:
			loader = new MapLoader("cake");
			burger = assets.cakeButton;
			house = new Image(Assets.cakeAtlas.findRegion("house_cake"));
			house.setPosition(1685, 442);
			break;
		default:
			burger = assets.cakeButton;
			break;
		}
		addActors();
	}

	/**
	 * Level i + 1 is locked when above the scene's levelMask, current when equal and cleared when
	 * below; a mask of 12 gives 11 cleared levels, one current and 48 locked. Actors are added in
	 * this order, so later ones draw on top.
	 */
	private void addActors() {
		Label.LabelStyle btnStyle = new Label.LabelStyle(Assets.numFont,
				Color.WHITE);
		table.addActor(new Image(loader.background_left));
		Image bg = new Image(loader.background_right);
		// The right half of the background starts at x 1023.
		bg.setPosition(1023, 0);
		table.addActor(bg);
		float curX = 0, curY = 0;
		Color color = new Color(0.565f, 0.043f, 0.015f, 1);
		for (int i = 0; i < 60; ++i) {
			final TextureRegion rgn = loader.levelTextures.get(i);
			final float x = loader.levelPositions.get(i).x;
			final float y = loader.levelPositions.get(i).y;
			final int finalLevel = i + 1;
			// every tenth level except the last one uses the special button
			boolean special = (i + 1) % 10 == 0 && (i + 1) != 60;
			// Level number label; special buttons get none.
			final UnTouchableLabel mark = new UnTouchableLabel((i + 1) + "",
					btnStyle);
			switch (screen.game.gameScene) {
			case BurgerGame.SCENE_BURGER:
				mark.setColor(color);
				break;
			case BurgerGame.SCENE_CAKE:
				mark.setColor(0.69f, 0.098f, 0.365f, 1);
				break;
			case BurgerGame.SCENE_SUSHI:
				mark.setColor(1, 0.976f, 0.341f, 1);
			default:
				break;
			}
			
			// Locked levels are greyed and get no click listener; their label is centred at half
			// font scale in table coordinates.
			if (i + 1 > BurgerState.levelMask[screen.game.gameScene]) {
				BurgerButton disable = null;
				if (special) {
					disable = new BurgerButton(CommAssets.specialLevelDown, false);
				} else
					disable = new BurgerButton(rgn, false);
				disable.setScale(1);
				disable.setColor(0.6f, 0.6f, 0.6f, 1);
				disable.setPosition(x, y);

				mark.setFontScale(0.5f);
				switch (screen.game.gameScene) {
				case BurgerGame.SCENE_BURGER:
					mark.setPosition(x + (disable.getWidth() - mark.getPrefWidth() ) / 2, y - 0);
					break;
				case BurgerGame.SCENE_CAKE:
					mark.setPosition(x + (disable.getWidth() - mark.getPrefWidth() ) / 2, y - 2);
					break;
				case BurgerGame.SCENE_SUSHI:
					mark.setColor(0.07f, 0.208f, 0.016f, 1);
					mark.setPosition(x + (disable.getWidth() - mark.getPrefWidth() ) / 2, y + 4);
				default:
					break;
				}
				table.addActor(disable);
				if (!special)
					table.addActor(mark);
			}
			else if (i + 1 == BurgerState.levelMask[screen.game.gameScene]) {
				// The current level sits in its own group so the button and its label hide
				// together once clicked; its label uses coordinates relative to the group.
				final Group imgGroup = new Group();
				final BurgerButton img;
				
				if (special) {
					img = new BurgerButton(CommAssets.specialLevelDown, 10,
							false);}
				else
				img = new BurgerButton(rgn, 10, false);
				
				
				imgGroup.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float clickX, float clickY) {
						// Clicking swaps the button for burger art that grows from its bottom
						// centre through an overshoot to full size over 0.3 s, and only then
						// reports the level number to the screen.
						chooseImage = new Image(burger);
						chooseImage.setPosition(x, y);
						chooseImage.setOrigin(chooseImage.getWidth() / 2, 0);
						chooseImage.addAction(Actions.sequence(
								Actions.scaleTo(0, 0),
								Actions.scaleTo(1.1f, 1.6f, 0.1f),
								Actions.scaleTo(1.2f, 0.8f, 0.1f),
								Actions.scaleTo(1f, 1.0f, 0.1f),
								Actions.run(new Runnable() {
									@Override
									public void run() {
										screen.notifyUIEvent(finalLevel);
									}
								})
								));
						table.addActor(chooseImage);
						imgGroup.setVisible(false);
					};
				});
				imgGroup.setOrigin(rgn.getRegionWidth() / 2, rgn
						.getRegionWidth() / 2);
				imgGroup.setPosition(x, y);
				mark.setFontScale(0.5f);
				switch (screen.game.gameScene) {
				case BurgerGame.SCENE_BURGER:
					mark.setPosition((img.getWidth() - mark.getPrefWidth() ) / 2 - 1, 0);
					break;
				case BurgerGame.SCENE_CAKE:
					mark.setPosition((img.getWidth() - mark.getPrefWidth() ) / 2 - 1, -2);
					break;
				case BurgerGame.SCENE_SUSHI:
					mark.setColor(0.07f, 0.208f, 0.016f, 1);
					mark.setPosition((img.getWidth() - mark.getPrefWidth() ) / 2 - 1, 4);
				default:
					break;
				}
				imgGroup.addActor(img);
				if (!special)
				imgGroup.addActor(mark);
				// The arrow is scaled to 70% and centred above the current level's button, bobbing
				// 20 units up and back each second.
				arrow.setScale(7 / 10f);
				arrow.setPosition(
						(img.getWidth() - arrow.getWidth() * arrow.getScaleX())
								/ 2 + x, img.getHeight() + y);
				arrow.addAction(Actions.forever(Actions.sequence(Actions
						.moveBy(0, 20, 0.5f, Interpolation.pow2Out), Actions
						.moveBy(0, -20, 0.5f, Interpolation.pow2In))));
				table.addActor(arrow);
				table.addActor(imgGroup);
				// Remembered so the camera can start on the current level.
				curX = x;
				curY = y;
			} else {
				
				BurgerButton enabled = null;
				if (special)
					enabled = new BurgerButton(CommAssets.specialLevelUp, 10,
							false);
				else
					enabled = new BurgerButton(burger, 10, false);
				// Cleared levels report their number to the screen as soon as they are clicked.
				enabled.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						screen.notifyUIEvent(finalLevel);
						super.clicked(event, x, y);
					}
				});
				enabled.setPosition(x, y);
				mark.setFontScale(0.6f);
				switch (screen.game.gameScene) {
				case BurgerGame.SCENE_BURGER:
					mark.setPosition((enabled.getWidth() - mark.getPrefWidth() ) / 2 + x + 1, y + 14);
					break;
				case BurgerGame.SCENE_CAKE:
					mark.setPosition((enabled.getWidth() - mark.getPrefWidth() ) / 2 + x , y - 0);
					break;
				case BurgerGame.SCENE_SUSHI:
					mark.setPosition((enabled.getWidth() - mark.getPrefWidth() ) / 2 + x , y - 0
						);
				default:
					break;
				} 
				
				table.addActor(enabled);
				if (!special)
				table.addActor(mark);
				// number of stars depends on the recorded score against the level's thresholds
				int grade = BurgerState
						.getRecord(screen.game.gameScene, i + 1);
				// Example: thresholds 100 and 200 give one star for a record of 80, two for 150
				// and three for 200 or more.
				int starCount = 3;
				if (grade < BurgerState.highScores[screen.game.gameScene][i][1])
					starCount = 1;
				else {
					if (grade < BurgerState.highScores[screen.game.gameScene][i][2])
						starCount = 2;
				}
				UnTouchableImage[] grades = new UnTouchableImage[starCount];
				for (int j = 0; j < grades.length; j++) {
					grades[j] = new UnTouchableImage(CommAssets.star_map);
				}
				for (int j = 0; j < grades.length; j++) {
					grades[j].setOrigin(grades[j].getWidth() / 2, grades[j]
							.getHeight() / 2);
					grades[j].setPosition(starPositions[j].x + x,
							starPositions[j].y + y);
					table.addActor(grades[j]);
				}
			}
			// Set on every pass, so after the loop the camera sits on the current level, or at the
			// origin if no level equals the mask; adjustCamera pulls it back inside the map on the
			// next draw.
			camera.position.set(curX, curY, 0);
		}
		addActor(table);
		// Moves the arrow above the level buttons that were added to table after it.
		arrow.toFront();
		addActor(house);

		// A locked challenge shows a grey house with a lock centred on it.
		if (!BurgerState.isChallengeUnlocked(screen.game.gameScene)) {
			house.setColor(0.5f, 0.5f, 0.5f, 1);

			lock = new UnTouchableImage(Assets.commAtlas.findRegion("lock"));
			addActor(lock);
			lock.setPosition(
					house.getX() + (house.getWidth() - lock.getWidth()) / 2,
					house.getY() + (house.getHeight() - lock.getHeight()) / 2);
			lock.setOrigin(lock.getWidth() / 2, lock.getHeight() / 2);
			// All levels have just been cleared. Focus on the lock, shake it five times, then
			// remove it and send CHOOSE_CHALLENGE.
			if (61 == BurgerState.levelMask[screen.game.gameScene]) {
				camera.position.set(lock.getX(), lock.getY(), 0);
				lock.addAction(Actions.sequence(Actions.repeat(5,
						Actions.sequence(Actions.rotateBy(10, 0.06f),
								Actions.rotateBy(-10, 0.06f))), Actions
						.run(new Runnable() {
							@Override
							public void run() {
								lock.setVisible(false);
								house.setColor(1, 1, 1, 1);
								screen.notifyUIEvent(CHOOSE_CHALLENGE);
							}
						})));
			}
		} else
			camera.position.set(house.getX(), house.getY(), 0);
		// With more than 60 levels cleared the house opens the challenge as level 61; otherwise it
		// restarts the lock's five shakes from zero rotation so repeated taps do not stack
		// rotations.
		house.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x1, float y1) {
				if (BurgerState.levelMask[screen.game.gameScene] > 60)
					screen.notifyUIEvent(61);
				else if (lock != null) {
					lock.clearActions();
					lock.setRotation(0);
					lock.addAction(Actions.repeat(5,
							Actions.sequence(Actions.rotateBy(10, 0.06f),
									Actions.rotateBy(-10, 0.06f))));
				}
			}
		});
	}

	/**
	 * Applies the fling first, then clamps the camera centre so the visible area, zoom times the
	 * stage size, stays inside table. Example: zoom 1 and stage width 800 keep x within [400,
	 * 1567]. If the view is wider than the map, the max check runs last and wins.
	 */
	private void adjustCamera() {
		camera_controller.update();
		float minPixForTargetX = camera.zoom * getWidth() / 2;
		if (camera.position.x < minPixForTargetX)
			camera.position.x = minPixForTargetX;

		float maxPixForTargetX = table.getWidth() * table.getScaleX()
				- camera.zoom * getWidth() / 2;
		if (camera.position.x > maxPixForTargetX) {
			camera.position.x = maxPixForTargetX;
		}

		float minPixForTargetY = camera.zoom * getHeight() / 2;
		if (camera.position.y < minPixForTargetY)
			camera.position.y = minPixForTargetY;

		float maxPixForTargetY = table.getHeight() * table.getScaleY() - camera.zoom * getHeight()
				/ 2;
		if (camera.position.y > maxPixForTargetY) {
			camera.position.y = maxPixForTargetY;
		}
	}

	@Override
	public void draw() {
		// Clamping before each draw also corrects positions set directly, as in addActors and
		// touchDragged.
		adjustCamera();
		super.draw();
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Only the first pointer pans; a second finger is left to the pinch gesture.
		if (pointer == 0) {
			preX = screenX;
			preY = screenY;
		}
		return super.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (pointer == 0) {
			// Screen y grows downward, so its sign is flipped; both steps are scaled by the zoom,
			// so a drag moves the map further when zoomed out.
			float changeX = preX - screenX, changeY = screenY - preY;

			if (screenX != preX)
				preX = screenX;

			if (screenY != preY)
				preY = screenY;
			camera.position.add(camera.zoom * changeX, camera.zoom * changeY, 0);
		}

		// Passed on so the gesture listener on table still receives the drag.
		return super.touchDragged(screenX, screenY, pointer);
	}
}
