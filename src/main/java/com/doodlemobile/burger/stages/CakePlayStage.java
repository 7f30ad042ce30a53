/*
 * Runs the cake-making play screen: three trays of food buttons (left, middle, right) under a
 * shadow mask, a customer figure, counters, progress bars, floating "+N" labels and tips. Each
 * frame, update polls the shared World, and changes in world.playState, world.foodIndex and
 * world.currentPiece drive the animations: a customer walking in, trays sliding out for the
 * requested piece, and tips and money popping up on completion. Button taps go through
 * notifyButtonClick to world.checkInput. Level 61 adds a minutes/seconds clock and a "+time" label
 * built in specialLevel, and the code that touches them checks the same level, since those fields
 * stay null otherwise.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.IntMap;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.World;
import com.doodlemobile.burger.actor.BurgerNumber;
import com.doodlemobile.burger.assets.Audio;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.assets.PlayAssets;
import com.doodlemobile.burger.objects.Food;
import com.doodlemobile.burger.objects.ProgressBar;
import com.doodlemobile.burger.objects.Tip;
import com.doodlemobile.burger.screens.Scene;

public class CakePlayStage extends GameStage {
	public static final int PLAYSTAGE_PLAYING_GENERAL = 0;
	public static final int PLAYSTAGE_PLAYING_COMPLETE = 1;
	public static final int PLAYSTAGE_PLAYING_ERROR = 2;
	/**
	 * Number of tip slots; it sizes tipLabel and tipV, matches the three tipPositions, and is the
	 * modulus that picks a slot in showTip and update.
	 */
	private final int CAKE_MAX_TIP_NUM = 3;

	public World world;
	private PlayAssets assets;

	private Group show;
	public Group left;
	public Group right;
	public Group middle;
	// Background
	private Image background;
	private Image desk;

	private Color blue;
	private ProgressBar timeProgressBar;
	private ProgressBar levelProgressBar;

	private BurgerNumber money;
	private BurgerNumber level;
	private BurgerNumber demand;
	private Group addMoney;
	private BurgerNumber addMoneyV;
	// People
	private Image face;
	private Image body;
	private Group people;
	private int faceindex;

	private Image pause;

	private boolean progressBarActionAdded;
	private boolean peopleLeaveActionAdded;
	private int foodIndex;

	/**
	 * How far the left and right trays slide in to reveal their buttons; computed in initFoods and
	 * rounded to whole 100-pixel columns; they stay 0 when a tray has no unlocked food, so that
	 * tray never moves.
	 */
	private float leftMoveDistance = 0, rightMoveDistance = 0;

	private Image timeout;

	private Group[] tipLabel;
	private BurgerNumber[] tipV;

	private Group addTime;
	private BurgerNumber addTimeV;
	private BurgerNumber timeSecond, timeMinute;

	private TextureRegion[] peopleTextures;
	private Image shadow;
	private int currentPiece;
	private Vector2[] peoplePosition;

	private final float popTime = 0.3f;

	public CakePlayStage(Scene gameScreen, float width, float height,
			boolean keepAspectRatio, SpriteBatch batch, World world) {
		super(gameScreen, width, height, keepAspectRatio, batch);
		this.world = world;
		this.assets = world.assets;

		this.show = new Group();
		
		this.left = new Group();
		this.right = new Group();
		this.middle = new Group();

		background = new Image(assets.background);
		desk = new Image(assets.desk);

		initFoods();
		
		// progress bar color
		blue = new Color(0, 0.58f, 1, 1);

		// The maximum is world.levelTime, and update sets it again every frame.
		timeProgressBar = new ProgressBar(assets.barRegion, world.levelTime,
				315, 16, true, true);
		timeProgressBar.setColor(blue);

		// Maximum 60, filled up to the current level number.
		levelProgressBar = new ProgressBar(assets.barRegion, 60, 86, 13.5f,
				false, true);
		levelProgressBar.setProgress(world.level);
		levelProgressBar.setColor(Color.ORANGE);

		money = new BurgerNumber(world.money, BurgerNumber.NUMBER_FORMAT_OTHERS);
		level = new BurgerNumber(world.level, BurgerNumber.NUMBER_FORMAT_OTHERS);
		demand = new BurgerNumber(world.demand, BurgerNumber.NUMBER_FORMAT_OTHERS);

		addMoney = new Group();
		addMoney.setScale(0.65f);
		addMoneyV = new BurgerNumber(0, BurgerNumber.NUMBER_FORMAT_OTHERS);
		initAddSome(addMoney, addMoneyV);

		money.setScale(0.48f);
		level.setScale(0.48f);
		demand.setScale(0.48f);

		face = new Image();
		body = new Image();
		people = new Group();
		people.addActor(body);
		people.addActor(face);
		// -1 matches no valid face, so the first setFace call always applies its texture.
		faceindex = -1;
		// The group rotates about this point (x 120, bottom) during the arrival tilt in update.
		people.setOrigin(120, 0);

		pause = new Image(CommAssets.pause);

		progressBarActionAdded = false;
		peopleLeaveActionAdded = false;

		foodIndex = -1;

		timeout = new Image(assets.timeout);
		timeout.setVisible(false);
		// Kept off the stage until actTimeOut adds it.
		timeout.remove();

		tipLabel = new Group[CAKE_MAX_TIP_NUM];
		tipV = new BurgerNumber[CAKE_MAX_TIP_NUM];
		for (int i = 0; i < CAKE_MAX_TIP_NUM; i++) {
			tipLabel[i] = new Group();
			tipLabel[i].setScale(0.7f);
			tipV[i] = new BurgerNumber(0, BurgerNumber.NUMBER_FORMAT_OTHERS);
			initAddSome(tipLabel[i], tipV[i]);
		}

		// Layout is in an 800 by 480 coordinate space.
		setPositions(800, 480);

		addActors();
		if (61 == world.level){
			specialLevel();
		}

	}

	/**
	 * Raising the shadow first and then the tray leaves only that tray above the mask, with the
	 * other trays dimmed beneath it.
	 */
	public void actorToFront(final Group area) {
		shadow.toFront();
		area.toFront();
	}

	/**
	 * index picks the food asset, and index_ (0-7) picks a cell in a grid of four columns by two
	 * rows, each 100 by 96, with the image centred in a 102 by 96 box using integer division; for
	 * example index_ 5 gives column 2, row 1, so offsets of 200 and 96. The name holds the food
	 * index, which notifyButtonClick parses back.
	 */
	private Image createShowButton(final int index, int index_) {
		final Image image = new Image(assets.foods[index].show);
		image.setName("" + index);
		image.setPosition((102 - assets.foods[index].show.getRegionWidth()) / 2
				+ index_ / 2 * 100, (96 - assets.foods[index].show
				.getRegionHeight()) / 2 + index_ % 2 * 96);
		image.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				notifyButtonClick(image.getName());
			}
		});
		return image;
	}

	/**
	 * Builds a "+N" label: the plus sign is raised 4 pixels, and the number sits directly to its
	 * right.
	 */
	private void initAddSome(Group group, BurgerNumber number) {
		Image plus = new Image(CommAssets.plus);
		plus.setPosition(0, 4);
		number.setPosition(plus.getWidth(), 0);
		group.addActor(plus);
		group.addActor(number);
	}

	private void initFoods() {

		shadow = new Image(CommAssets.mask);
		// The mask covers the whole 800 by 190 tray strip.
		shadow.setBounds(0, 0, 800, 190);

		Image left_ = new Image(assets.cake_desk_left);
		left_.setBounds(-20, 0, 420, 190);
		Image right_ = new Image(assets.cake_desk_right);
		right_.setBounds(0, 0, 422, 190);

		Image[] middle_ = new Image[8];
		for (int i = 0; i < 8; i++) {
			middle_[i] = new Image(assets.cake_desk_middle);
			// Background tiles for the middle tray, in the same four-by-two layout as the buttons
			// but with 94-pixel rows.
			middle_[i].setBounds(i / 2 * 100, i % 2 * 94, 100, 94);
			middle.addActor(middle_[i]);
		}

		left.addActor(left_);
		right.addActor(right_);

		for (int i = 0; i < 8; ++i) {
			// Only foods unlocked at or below the current level get a button; foods 0-7 go on the
			// left tray, 8-15 in the middle, 16-23 on the right.
			if (assets.foods[i].level <= world.level) {
				Image image = createShowButton(i, i);
				left.addActor(image);
				image.setPosition(image.getX() - 2, image.getY());
				// Keeps the largest 200 - x, which comes from the leftmost button; with the tray
				// resting at -200, sliding by this much brings that button's column on screen.
				leftMoveDistance = (200 - image.getX()) > leftMoveDistance ? (200 - image
						.getX()) : leftMoveDistance;
			}
		}
		// Rounded up to a whole column, for example 151 becomes 200.
		leftMoveDistance = ((float) Math.ceil(leftMoveDistance / 100)) * 100;

		for (int i = 8; i < 16; ++i) {
			if (assets.foods[i].level <= world.level) {
				middle.addActor(createShowButton(i, i - 8));
			}
		}
		for (int i = 16; i < 24; ++i) {
			if (assets.foods[i].level <= world.level) {
				Image image = createShowButton(i, i - 8 - 8);
				right.addActor(image);
				// Keeps the largest x - 100, which comes from the rightmost button; for example a
				// button at 349 gives 249.
				rightMoveDistance = (image.getX() - 100) > rightMoveDistance ? (image
						.getX() - 100) : rightMoveDistance;
			}
		}
		// Rounded down to a whole column, so 249 becomes 200; the right tray at 600 then moves to
		// 400, and that button ends at 749, inside the 800-wide screen.
		rightMoveDistance = ((float) Math.floor(rightMoveDistance / 100)) * 100;

		// Resting positions; playnext returns the trays here with absolute moves.
		left.setPosition(-200, 0);
		middle.setPosition(200, 0);
		right.setPosition(600, 0);
		// The shadow is added last, so it covers all trays until actorToFront raises one.
		show.addActor(middle);
		show.addActor(left);
		show.addActor(right);
		show.addActor(shadow);
	}

	/**
	 * Absolute moves cancel any offsets left by setpTab or showAreaInit, and the mask fades out
	 * completely.
	 */
	private void playnext() {
		left.addAction(Actions.moveTo(-200, 0, 0.15f));
		shadow.addAction(Actions.alpha(0f, 0.2f));
		right.addAction(Actions.moveTo(600, 0, 0.15f));
	}

	/**
	 * Only faces 1-4 are accepted (texture 0 is the body), and asking for the current face does
	 * nothing, so calling this every frame from update does not rebuild the drawable.
	 */
	private void setFace(int index) {
		if (index < 1 || index > 4 || faceindex == index)
			return;
		face.setDrawable(new TextureRegionDrawable(peopleTextures[index]));
		face.setBounds(peoplePosition[index].x, peoplePosition[index].y,
				peopleTextures[index].getRegionWidth(),
				peopleTextures[index].getRegionHeight());
		faceindex = index;
	}

	private void setbody() {
		body.setDrawable(new TextureRegionDrawable(peopleTextures[0]));
		body.setBounds(peoplePosition[0].x, peoplePosition[0].y,
				peopleTextures[0].getRegionWidth(),
				peopleTextures[0].getRegionHeight());
	}

	/**
	 * Compares the variety of the piece still held in the field currentPiece with
	 * world.currentPiece, so update must call this before it copies the new value. Trays move only
	 * when the variety changes, so consecutive pieces from the same tray leave it in place.
	 */
	private void setpTab() {
		if (world.foodMaker.foodGroup[foodIndex].burger.get(currentPiece).variety != world.foodMaker.foodGroup[foodIndex].burger
				.get(world.currentPiece).variety) {
			shadow.addAction(Actions.sequence(Actions.alpha(0.5f, 0.15f),
					Actions.alpha(0.8f, 0.15f)));

			// Retract the tray of the old piece; CAKE02 (middle) never slides, so it has no
			// case.
			switch (world.foodMaker.foodGroup[foodIndex].burger
					.get(currentPiece).variety) {
			case Food.CAKE01:
				left.addAction(Actions.moveBy(-leftMoveDistance, 0, popTime,
						Interpolation.pow2Out));
				break;
			case Food.CAKE03:
				right.addAction(Actions.moveBy(rightMoveDistance, 0, popTime,
						Interpolation.pow2Out));
				break;
			}

			// The new tray first waits 0.15 s (a zero move used as a delay), so the old tray's
			// retraction starts first; then it slides in and is raised above the shadow as it
			// starts. The middle tray never moves and is only raised.
			switch (world.foodMaker.foodGroup[foodIndex].burger
					.get(world.currentPiece).variety) {
			case Food.CAKE01:
				left.addAction(Actions.sequence(Actions.moveBy(0, 0, 0.15f),
						Actions.parallel(
								Actions.moveBy(leftMoveDistance, 0, popTime,
										Interpolation.bounceOut),
								Actions.run(new Runnable() {
									@Override
									public void run() {
										actorToFront(left);
									}
								}))));
				break;
			case Food.CAKE02:
				middle.addAction(Actions.sequence(Actions
						.moveBy(0, 0, 0.15f), Actions
						.run(new Runnable() {
							@Override
							public void run() {
								actorToFront(middle);
							}
						})));
				break;
			case Food.CAKE03:
				right.addAction(Actions.sequence(Actions.moveBy(0, 0, 0.15f),
						Actions.parallel(
								Actions.moveBy(-rightMoveDistance, 0, popTime,
										Interpolation.bounceOut),
								Actions.run(new Runnable() {
									@Override
									public void run() {
										actorToFront(right);
									}
								}))));
				break;
			}
		}

	}

	/**
	 * clearActions stops a float still running, and the position and fully opaque yellow are reset
	 * because the previous float moved the label up by 50 and faded it out.
	 */
	private void showAddMoney() {
		addMoneyV.setNumber(world.thisMoney);
		addMoney.clearActions();
		addMoney.setPosition(492, 390);
		addMoney.setColor(Color.YELLOW);
		addMoney.addAction(Actions.sequence(Actions.moveBy(0, 50f, 0.7f,
				Interpolation.pow2Out), Actions.alpha(0, 0.5f)));


		if (61 == world.level){
			addTimeV.setNumber(world.addTime);
			addTime.clearActions();
			addTime.setPosition(70, 390);
			addTime.setColor(Color.YELLOW);
			addTime.addAction(Actions.sequence(Actions.moveBy(0, 50f, 0.7f,
					Interpolation.pow2Out), Actions.alpha(0, 0.5f)));
		}
	}

	/**
	 * For a new customer the piece count starts again at 0, the mask darkens, and the left tray
	 * slides out and is raised.
	 */
	private void showAreaInit() {
		currentPiece = 0;
		shadow.addAction(Actions.alpha(0.8f, 0.15f));
		left.addAction(Actions.moveBy(leftMoveDistance, 0, popTime,
				Interpolation.bounceOut));
		actorToFront(left);
	}

	/**
	 * Keys are tip slots 0-2; capacity is one above the limit.
	 */
	public IntMap<Tip> tip = new IntMap<Tip>(CAKE_MAX_TIP_NUM + 1, 0.8f);
	/**
	 * Counts every tip shown; its remainder picks the next slot.
	 */
	private int tipNum = 0;
	private final Vector2[] tipPositions = new Vector2[] {
			new Vector2(404, 234), new Vector2(458, 201), new Vector2(518, 219) };

	private void showTip() {
		float size;
		// Slots cycle 0, 1, 2, so a tip still in the slot reused is the oldest one, which is
		// dropped first.
		final int key = tipNum % CAKE_MAX_TIP_NUM;
		final Tip newTip = new Tip(key, world.everyTip);
		if (tip.containsKey(key)) {
			tip.get(key).remove();
			tip.remove(key);
		}
		// Later slots pop slightly larger: 0.9, 0.95 and 1.0.
		if (0 == key) {
			size = 0.9f;
		} else if (1 == key) {
			size = 0.95f;
		} else {
			size = 1.0f;
		}

		tip.put(key, newTip);
		newTip.setPosition(tipPositions[key].x, tipPositions[key].y);

		if (BurgerState.autoTip) {
			// Starts at zero scale, stretches to 1.1 by 1.6 times size, squashes to 1.2 by 0.8,
			// then settles at size; after a further rise and fade it pays itself through addTip.
			newTip.addAction(Actions.sequence(Actions.scaleTo(0, 0),
					Actions.scaleTo(1.1f * size, 1.6f * size, 0.1f),
					Actions.scaleTo(1.2f * size, 0.8f * size, 0.1f),
					Actions.scaleTo(1.0f * size, 1.0f * size, 0.1f),
					Actions.parallel(Actions.moveBy(0, 50f, 0.3f,
							Interpolation.pow3Out), Actions.alpha(0, 0.3f)),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							tip.remove(newTip.key);
							addTip(newTip.key, newTip.money);
							newTip.remove();

						}
					})));
		} else {
			// Without auto-tipping, the tip pops the same way and then waits for a tap.
			newTip.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions
					.scaleTo(1.1f * size, 1.6f * size, 0.1f), Actions.scaleTo(
					1.2f * size, 0.8f * size, 0.1f), Actions.scaleTo(1.0f
					* size, 1.0f * size, 0.1f)));
			newTip.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					Audio.playSound(Audio.Tip);
					// A tapped tip takes no more taps, so it pays once.
					newTip.clearListeners();
					newTip.addAction(Actions.sequence(Actions.parallel(
							Actions.moveBy(0, 50f, 0.3f,
									Interpolation.pow3Out), Actions
									.alpha(0, 0.3f)), Actions.run(new Runnable() {
						@Override
						public void run() {
							// Money is added only if the game is still in WORLD_STATE_RUN when the
							// fade ends; the tip leaves the map at tap time so eviction cannot pick
							// it again.
							if (world.state == World.WORLD_STATE_RUN) {
								addTip(newTip.key,newTip.money);
							}
							newTip.remove();
							if (world.level == 1){
								screen.notifyUIEvent(HIDE_TIP);
							}
						}
					})));
					tip.remove(newTip.key);
				}
			});
		}
		// Added straight to the stage, after every actor added in addActors, so it draws above
		// them.
		addActor(newTip);
		tipNum++;
	}

	/**
	 * Builds the level-61 clock at the top-left, with minutes at x 8 and seconds at x 46. The
	 * "+time" label starts at the top edge until showAddMoney places it.
	 */
	private void specialLevel() {
		Image timeBG = new Image(assets.time_background);
		timeBG.setPosition(0, getHeight() - timeBG.getHeight() - 1);
		timeSecond = new BurgerNumber((int) world.levelTime,BurgerNumber.NUMBER_FORMAT_OTHERS);
		timeMinute = new BurgerNumber(0,BurgerNumber.NUMBER_FORMAT_OTHERS);
		timeSecond.setPosition(46, timeBG.getY() + 17);
		timeMinute.setPosition(8, timeBG.getY() + 17);
		timeSecond.setScale(0.6f);
		timeMinute.setScale(0.6f);
		
		addTime = new Group();
		addTime.setPosition(50, 480);
		addTime.setScale(0.75f);
		addTimeV = new BurgerNumber(0, BurgerNumber.NUMBER_FORMAT_OTHERS);
		initAddSome(addTime, addTimeV);
		
		addActor(timeBG);
		addActor(timeSecond);
		addActor(timeMinute);
		addActor(addTime);
	}
	
	@Override
	public void actTimeOut() {
		timeout.setVisible(true);
		addActor(timeout);
		// Slides in from x -100 to 220, then off to 800, and only then reports
		// PLAY_SCREEN_LEVEL_END.
		timeout.addAction(Actions.sequence(Actions.moveTo(220, 207, 1f,
				Interpolation.pow3Out), Actions.moveTo(800, 207, 0.5f,
				Interpolation.pow3In), Actions.run(new Runnable(){
			@Override
			public void run(){
				screen.notifyUIEvent(PLAY_SCREEN_LEVEL_END);
			}
		})));
		people.setVisible(false);
		for(int i = 0; i< CAKE_MAX_TIP_NUM; i++){
			if ( null != tip.get(i)){
				tip.get(i).remove();
				tip.remove(i);
			}
		}
	}

	/**
	 * The order of these calls sets the draw order: the desk covers the customer's lower part, the
	 * trays sit over the HUD, and the "+" labels are on top.
	 */
	public void addActors() {
		addActor(background);
		addActor(people);
		addActor(desk);
		addActor(pause);
		addActor(levelProgressBar);
		addActor(timeProgressBar);
		addActor(money);
		addActor(level);
		addActor(demand);
		addActor(show);
		addActor(addMoney);
		for (int i = 0; i < CAKE_MAX_TIP_NUM; i++) {
			addActor(tipLabel[i]);
		}
	}

	/**
	 * Credits world.money at once; the money counter shows the new total on the next update. The
	 * slot's label floats up 50 pixels and fades.
	 */
	public void addTip(int key, int money) {
		tipV[key].setNumber(money);
		tipLabel[key].clearActions();
		tipLabel[key]
				.setPosition(tipPositions[key].x - 15, tipPositions[key].y + 20);
		tipLabel[key].setColor(1, 1, 1, 1);
		tipLabel[key].addAction(Actions.sequence(Actions.moveBy(0, 50f, 0.7f,
				Interpolation.pow2Out), Actions.alpha(0f, 0.5f)));
		world.money += money;
	}

	/**
	 * Taps count only while the world is running. A rejected input plays the error sound; an
	 * accepted one plays the combo sound only if it leaves the order complete.
	 */
	@Override
	public void notifyButtonClick(String name) {
		if (world.state == World.WORLD_STATE_RUN) {
			if (!world.checkInput(Integer.parseInt(name))){
				Audio.playSound(Audio.TapIncorrect);
			} else if (world.playState != PLAYSTAGE_PLAYING_GENERAL) {
				if (world.playState == PLAYSTAGE_PLAYING_COMPLETE) {
					Audio.playSound(Audio.ComboCorrect);
				}
			}
		}
	}

	@Override
	public void notifyUIEvent(int key) {
		if (null != tip.get(key)){
			tip.get(key).remove();
			tip.remove(key);
		}
	}

	/**
	 * width is unused, and height only aligns the background to the top edge.
	 */
	public void setPositions(float width, float height) {
		show.setPosition(0, 0);
		// The customer starts off the right edge, where the arrival animation also snaps it.
		people.setPosition(800, 255);
		background.setPosition(0, height - background.getHeight());
		desk.setPosition(0, 189);
		pause.setPosition(752, 428);
		timeProgressBar.setPosition(140, 451);
		levelProgressBar.setPosition(6, 431.5f);
		money.setPosition(525, 450);
		level.setPosition(46, 450);
		demand.setPosition(656, 450);
		timeout.setPosition(-100, 207);
		addMoney.setPosition(525, 480);
		for (int i = 0; i < CAKE_MAX_TIP_NUM; i++) {
			tipLabel[i].setPosition(525, 485);
		}
	}

	@Override
	public void update(float deltaTime) {
		// With under 10 s left, the bar flashes red and blue ten times at 1 s per cycle, so for
		// about the last 10 s; the flag keeps the action from being added again.
		if ((world.levelTime - world.globalTime < 10f)
				&& !(progressBarActionAdded)) {
			timeProgressBar.addAction(Actions.repeat(10, Actions.sequence(
					Actions.color(Color.RED, 0.5f), Actions.color(blue, 0.5f))));
			progressBarActionAdded = true;
		}
		
		// When all three slots are full, the tip in the slot to be reused next, which is the
		// oldest, gets beforeDisappear every frame.
		if(tip.size == CAKE_MAX_TIP_NUM) {
			tip.get(tipNum % CAKE_MAX_TIP_NUM).beforeDisappear();
		}

		if (61 == world.level){
			// For example, 75.3 s remaining gives seconds ceil(75.3) % 60 = 16 and minutes 76 / 60 =
			// 1; 59.5 s gives 60 % 60 = 0 and 1 minute. A negative remainder gives negative
			// seconds, hence the clamp.
			int seconds = (int) Math.ceil(world.levelTime - world.globalTime) % 60;
			// Minutes add 1 before truncating, so 59.5 s counts as 1 minute and the seconds show
			// 0.
			int minutes = (int) ((world.levelTime - world.globalTime) + 1) / 60;
			
			if (seconds < 0){
				seconds = 0;
			}
			timeSecond.setNumber(seconds);
			timeMinute.setNumber(minutes);
		}
		
		timeProgressBar.setMaxProgress(world.levelTime);
		timeProgressBar.setProgress(world.globalTime);
		money.setNumber(world.money);

		if (world.playState == PLAYSTAGE_PLAYING_GENERAL) {
			// A change of foodIndex marks a new order, and the leave flag is reset so its
			// completion can be handled.
			if (foodIndex != world.foodIndex) {
				foodIndex = world.foodIndex;
				peopleLeaveActionAdded = false;
				peopleTextures = world.peopleAssets.people[world.peopleIndex].draw;
				peoplePosition = world.peopleAssets.people[world.peopleIndex].position;
				setbody();
				setFace(1);
				people.clearActions();
				// Snaps to x 800, walks 400 left in 0.2 s, rises 7 while tilting 7 degrees, pauses
				// 0.2 s, then drops 17 and tilts back, ending 10 below where it started.
				people.addAction(Actions.sequence(Actions.moveTo(800, 255), Actions.moveBy(-400, 0, 0.2f), Actions.parallel(Actions.moveBy(0, 7, 0.2f), Actions.rotateBy(7,0.2f)),Actions.moveBy(0, 0, 0.2f), Actions.parallel(Actions.moveBy(0, -17, 0.2f), Actions.rotateBy(-7,0.2f)) ));
				showAreaInit();
			}
			// Impatience sets the face: for example, with a timeout of 20, a thisTime of 15 passes
			// 14 and gives face 3, while 10 passes 8 and gives face 2.
			if (world.thisTime > world.timeout * 0.7f) {
				setFace(3);
			} else if (world.thisTime > world.timeout * 0.4f) {
				setFace(2);
			} else {
				setFace(1);
			}
			if (currentPiece != world.currentPiece) {
				setpTab();
				currentPiece = world.currentPiece;
			}
		} else if (world.playState == PLAYSTAGE_PLAYING_COMPLETE) {
			// Runs once per completed order: the tip and money pop up, the trays reset, and after
			// completeAnimationTime the customer walks 600 to the left.
			if (!peopleLeaveActionAdded) {
				showTip();
				showAddMoney();
				playnext();
				people.clearActions();
				setFace(4);
				peopleLeaveActionAdded = true;
				people.addAction(Actions.sequence(Actions.moveBy(0f, 0f, world.completeAnimationTime), Actions.moveBy(-600, 0, 0.3f)));
			}
		} else if (world.playState == World.WORLD_PLAYING_TIMEOUT && !peopleLeaveActionAdded){
			playnext();
			people.clearActions();
			peopleLeaveActionAdded = true;
			people.addAction(Actions.sequence(Actions.moveBy(-600, 0, 0.3f)));
		}
	}
}
