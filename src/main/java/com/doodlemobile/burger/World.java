/*
 * Runs one level of a food-assembly game. It loads an order from foodMaker.foodGroup[foodIndex]
 * together with a customer, checks each tapped food against that order, adds up money and tips,
 * and moves to the next order after a complete, error or timeout animation. checkInput and
 * crazyComplete are the input entry points, and they act only while state is WORLD_STATE_RUN and
 * playState is general. update drives the frame timers through checkError, checkTime and
 * updateComplete. thisListInit refills the shared iterators and maps that input consumes, and it
 * must run again whenever foodIndex changes.
 */
package com.doodlemobile.burger;

import com.doodlemobile.burger.assets.Audio;
import com.doodlemobile.burger.assets.PeopleAssets;
import com.doodlemobile.burger.assets.PlayAssets;
import com.doodlemobile.burger.objects.Food;
import com.doodlemobile.burger.objects.FoodMaker;
import com.doodlemobile.burger.objects.Sushi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class World {

	public BurgerGame game;

	public float globalTime;

	/**
	 * Target score for the level: for levels below 61, entry 0 of the level's highScores row; for
	 * level 61, the stored record.
	 */
	public int demand;
	/**
	 * Timer for the complete and timeout animations.
	 */
	public float nextTimer;

	public static final int WORLD_STATE_RUN = 0;
	public static final int WORLD_STATE_PAUSE = 1;
	public static final int WORLD_STATE_END = 2;
	/**
	 * The constructor's starting state; update does nothing until state is set to WORLD_STATE_RUN.
	 */
	public static final int WORLD_PREPARE = 3;

	public static final int WORLD_PLAYING_GENERAL = 0;
	public static final int WORLD_PLAYING_COMPLETE = 1;
	public static final int WORLD_PLAYING_ERROR = 2;
	public static final int WORLD_PLAYING_TIMEOUT = 3;

	/**
	 * In WORLD_STATE_RUN, there are four different states: general, complete,
	 * error, timeout.
	 */
	public int playState;

	/**
	 * Total money the user earn in this level.
	 */
	public int money;

	/**
	 * Current made money.
	 */
	public int currentMoney;

	/**
	 * Gets the same discounted order money that money gets in onComplete.
	 */
	public int cost;

	/**
	 * Index of the current customer.
	 */
	public int peopleIndex;
	/**
	 * The last customer chosen, or -1 before the first; getPeople avoids repeating it.
	 */
	private int prePeopleIndex;

	/**
	 * Index of the current order in foodMaker.foodGroup; a complete or a timeout advances it, an
	 * error does not.
	 */
	public int foodIndex;

	public PlayAssets assets;
	public FoodMaker foodMaker;

	/**
	 * Burger pieces placed so far; checkInput also uses it as the index of the next expected
	 * piece.
	 */
	public int currentPiece;
	public int thisMoney;
	/**
	 * Starts at 0.6 so the first frame of the countdown pushes it past 0.6 and plays a tick at
	 * once.
	 */
	private float countDownTime = 0.6f;
	public List<Sushi> sushiList;
	public List<Food> burgerList;
	public List<Food> drinkList;

	/**
	 * Save the drink that hasn't be choiced.
	 */
	public HashMap<Integer, Food> drinkSet;

	/**
	 * Advanced once per accepted piece, so hasNext() turning false means every burger piece is
	 * placed.
	 */
	public Iterator<Food> thisBurger;
	public Iterator<Food> thisDrink;

	public PeopleAssets peopleAssets;

	public int state;

	/**
	 * Seconds spent on the current order, compared against timeout.
	 */
	public float thisTime;
	/**
	 * The longest time for this food.
	 */
	public float timeout;

	public int level;

	public int everyTip;

	/**
	 * Keyed by the sushi's index in sushiList; holds the sushis still consistent with the pieces
	 * placed so far.
	 */
	public HashMap<Integer, Sushi> sushiSet;
	/**
	 * The next piece of each candidate sushi; checkInput accepts only these in the sushi scene.
	 */
	public HashSet<Food> sushiChoice;
	
	public int gameScene;

	public float levelTime;

	private float baseTip;

	private float basePatienceTime;

	public int addTime;
	
	/**
	 * When true, getPeople only picks customers whose gender flag is true.
	 */
	private boolean woman;
	
	/**
	 * Multiplier on each completed order's money.
	 */
	private float onSale;
	
	public boolean foodChanged;
	
	public float completeAnimationTime;
	public float errorAnimationTime;
	public float timeoutAnimationTime;
	/**
	 * getPeople chooses customers from indices 0 to peopleNum-1.
	 */
	private int peopleNum;
	
	public boolean soundPlayed;
	
	public World(PlayAssets playAssets, BurgerGame game) {
		this.assets = playAssets;
		this.game = game;

		gameScene = game.gameScene;
		level = game.level;
		peopleAssets = new PeopleAssets(gameScene);
		foodMaker = new FoodMaker(level, playAssets.foods, gameScene);
		burgerList = new ArrayList<Food>();
		drinkList = new ArrayList<Food>();
		sushiList = new ArrayList<Sushi>();
		drinkSet = new HashMap<Integer, Food>();
		prePeopleIndex = -1;
		foodIndex = 0;
		currentPiece = 0;
		state = WORLD_PREPARE;
		playState = WORLD_PLAYING_GENERAL;
		money = 0;
		currentMoney = 0;
		cost = 0;
		globalTime = 0;
		nextTimer = 0;
		sushiSet = new HashMap<Integer, Sushi>();
		sushiChoice = new HashSet<Food>();
		// Levels 1 to 60 read tables at index level-1; level 61 starts with 45 seconds that
		// onComplete extends.
		if (level < 61) {
			demand = BurgerState.highScores[gameScene][level - 1][0];
			levelTime = BurgerState.levelTime[gameScene][level - 1]
					* BurgerState.levelTimeCoefficient;
		} else {
			levelTime = 45;
			demand = BurgerState.getRecord(gameScene, 61);
		}
		baseTip = 1f;
		basePatienceTime = 10 * BurgerState.patienceTimeCoefficient;
		woman = false;
		onSale = 1f;
		if(level == 1)
			onSale = 1.1f;
		switch (gameScene) {
		case BurgerGame.SCENE_BURGER:
			completeAnimationTime = 0.5f;
			switch (level) {
			case 10:
				baseTip = 1.2f;
				break;
			case 20:
				basePatienceTime = 7 * BurgerState.patienceTimeCoefficient;
				break;
			case 30:
				levelTime *= 1.2f;
				break;
			}
			break;
		case BurgerGame.SCENE_SUSHI:
			completeAnimationTime = 0.5f;
			switch (level) {
			case 10:
				levelTime *= 1.2f;
				break;
			case 20:
				woman = true;
				baseTip = 0.8f;
				break;
			case 40:
				baseTip = 1.2f;
				break;
			}
			break;
		case BurgerGame.SCENE_CAKE:
			completeAnimationTime = 0.5f;
			switch (level) {
			case 10:
				basePatienceTime = 7 * BurgerState.patienceTimeCoefficient;
				break;
			case 20:
				baseTip = 1.2f;
				break;
			case 30:
				levelTime *= 1.2f;
				break;
			case 40:
				woman = true;
				baseTip = 0.8f;
				break;
			case 50:
				onSale = 0.5f;
				break;
			}
			break;
		}
		if(level >= 22)
			peopleNum = 7;
		else if (level >= 6)
			peopleNum = 6;
		else
			peopleNum = 5;
		// Loads order 0 and the first customer while state is still WORLD_PREPARE.
		thisListInit();
		soundPlayed = false;
	}

	private void checkComplete() {
		// Burger needs all pieces and drinks, sushi needs no drinks and no candidate pieces left,
		// and cake needs only its pieces, so cake drinks never block completion.
		switch (gameScene) {
		case BurgerGame.SCENE_BURGER:
			if (!thisBurger.hasNext() && (drinkSet.isEmpty())) {
				onComplete();
			}
			break;
		case BurgerGame.SCENE_SUSHI:
			if (drinkSet.isEmpty() && sushiChoice.isEmpty()) {
				onComplete();
			}
			break;
		case BurgerGame.SCENE_CAKE:
			if (!thisBurger.hasNext()) {
				onComplete();
			}
			break;
		default:
			System.out.println("Unkonw gameScene:" + gameScene);
			break;
		}
	}

	/**
	 * The plate is cleared on every frame of the error state; after 0.3 s the same order reloads
	 * with its money dropped. thisListInit runs while playState is still error, so the customer
	 * and thisTime carry on.
	 */
	private void checkError(float deltaTime) {
		if (playState == WORLD_PLAYING_ERROR) {
			errorAnimationTime += deltaTime;
			eatListClear();
		}
		if (errorAnimationTime > 0.3f) {
			currentMoney = 0;
			thisListInit();
			errorAnimationTime = 0;
			playState = WORLD_PLAYING_GENERAL;
		}
	}

	private void checkTime(float deltaTime) {
		// Running out of level time ends the level unless an order is in its complete animation.
		if (globalTime > levelTime && playState != WORLD_PLAYING_COMPLETE) {
			state = WORLD_STATE_END;
			Audio.soundPause();
		}
		// In the last 10 seconds, the API-level-18 path plays one tick every 0.6 s; the other path
		// starts the countdown sound once.
		if (levelTime - globalTime < 10) {
			if (game.getHelper().isApiLevel18()) {
				countDownTime += deltaTime;
				if (countDownTime > 0.6f) {
					countDownTime -= 0.6f;
					Audio.playSound(Audio.Countdown);
				}
			} else {
				if (!soundPlayed) {
					Audio.playCountDown();
					soundPlayed = true;
				}
			}
		}
		// When level-61 bonus time lifts the remainder back above 10 seconds, the sound stops and
		// the countdown can start again.
		if (soundPlayed && (levelTime - globalTime) > 10) {
			Audio.soundPause();
			soundPlayed = false;
		}
		if (playState == WORLD_PLAYING_GENERAL && thisTime > timeout) {
			playState = WORLD_PLAYING_TIMEOUT;
			timeoutAnimationTime = 0;
		}
		// Timeout shares nextTimer with the complete animation: the plate clears after 0.3 s, and
		// after 0.6 s the next order loads with a new customer.
		if (playState == WORLD_PLAYING_TIMEOUT) {
			currentMoney = 0;
			nextTimer += deltaTime;
			if (nextTimer > 0.3f)
				eatListClear();
			if (nextTimer > 0.6f) {
				nextTimer = 0f;
				playState = WORLD_PLAYING_GENERAL;
				foodIndex++;

				thisListInit();
				thisTime = 0;
			}
		}
		if (state == WORLD_STATE_RUN) {
			// On level 1 neither clock advances, so there is no level end or customer timeout by
			// time.
			if (level != 1) {
				globalTime += deltaTime;
				// thisTime is frozen during the complete animation so the tip reflects the time at
				// completion.
				if (playState != WORLD_PLAYING_COMPLETE)
					thisTime += deltaTime;
			}
		}

	}

	private void eatListClear() {
		burgerList.clear();
		drinkList.clear();
		drinkSet.clear();
		currentPiece = 0;
	}

	private void getPeople() {
		int tem = 0;
		// The first customer of level 6 and of level 22 is the index that peopleNum first admits
		// at that level.
		if(level == 6 && prePeopleIndex == -1)
			tem = 5;
		else if(level == 22 && prePeopleIndex == -1)
			tem = 6;
		else if(woman){
			// Redraws until it gets an index unlike the previous one that also has gender set.
			while(true){
				tem = (int)(Math.random()*peopleNum);
				if(tem == prePeopleIndex)
					continue;
				if(peopleAssets.people[tem].gender)
					break;
			}
		} else {
			while(true){
				tem = (int)(Math.random()*peopleNum);
				if(tem == prePeopleIndex)
					continue;
				break;
			}
		}
		peopleIndex = tem;
		prePeopleIndex = tem;
		// For example, basePatienceTime 10 and patience 1.5 give a timeout of 15 seconds.
		timeout = basePatienceTime * peopleAssets.people[peopleIndex].patience;
	}

	private void onComplete() {
		playState = WORLD_PLAYING_COMPLETE;
		// The compound assignment truncates back to int, so 23 at onSale 1.1 becomes 25.
		currentMoney *=  onSale;
		cost += currentMoney;
		// The tip scales with the share of patience left: 20 money with 4 of 10 seconds used gives
		// 12 before the customer, coefficient and base multipliers. The result is never below 1
		// and is not added to money here.
		everyTip = (int) (currentMoney * (timeout - thisTime) / timeout
				* peopleAssets.people[peopleIndex].tip
				* BurgerState.tipCoefficient * baseTip);
		everyTip = everyTip < 1 ? 1 : everyTip;
		thisMoney = currentMoney;
		money += currentMoney;
		currentMoney = 0;
		nextTimer = 0f;
		if(61 == level){
			// Endless level: bonus time depends on the order size and elapsed time.
			int direct = foodMaker.foodGroup[foodIndex].burger.size() + foodMaker.foodGroup[foodIndex].drink.size();
			// Bonus seconds equal the order's item count, clamped to 2–5 in the first 30 s of
			// elapsed time, 2–4 up to 60 s, 2–3 up to 90 s and 1–2 after that. After more than 200
			// orders it is 1; for example, 6 items at 40 s give 4.
			switch((int)globalTime/30){
			case 0:
				direct = direct < 2 ? 2 : direct;
				direct = direct > 5 ? 5 : direct;
				break;
			case 1:
				direct = direct < 2 ? 2 : direct;
				direct = direct > 4 ? 4 : direct;
				break;
			case 2:
				direct = direct < 2 ? 2 : direct;
				direct = direct > 3 ? 3 : direct;
				break;
			default:
				if(foodIndex > 200)
					direct = 1;
				else {
					direct = direct < 1 ? 1 : direct;
					direct = direct > 2 ? 2 : direct;
				}
				break;
			}
			addTime = direct;
			levelTime += addTime;
		}
	}

	private void rightBurger(final int k) {
		thisBurger.next();
		// CAKE03 is added silently; every other piece plays its sound.
		if(assets.foods[k].variety != Food.CAKE03)
			Audio.playSound(assets.foods[k].soundID);
		burgerList.add(assets.foods[k]);
		currentMoney += assets.foods[k].price;
		currentPiece++;
		foodChanged = true;
		checkComplete();
	}

	private void rightDrink(final int k) {
		Audio.playSound(assets.foods[k].soundID);
		drinkList.add(assets.foods[k]);
		currentMoney += assets.foods[k].price;
		// drinkSet keys run from 0 to the drink count minus 1, and only the first key matching the
		// drink is removed, so each duplicate drink needs its own tap.
		for (int i = 0; i < foodMaker.foodGroup[foodIndex].drink.size(); i++) {
			if (assets.foods[k].equals(drinkSet.get(i))) {
				drinkSet.remove(i);
				break;
			}
		}
		foodChanged = true;
		checkComplete();
	}

	/**
	 * Sushis whose next piece matches advance and the rest drop out of sushiSet. When one
	 * finishes, every unfinished sushi becomes a candidate again and restarts from its first
	 * piece. rightBurger's checkComplete sees the old nonempty sushiChoice, so completion is
	 * checked again after the update.
	 */
	private void rightSushi(final int k) {
		rightBurger(k);
		for (int i = 0; i < sushiList.size(); i++) {
			Sushi sushiTemp = sushiSet.get(i);
			if (sushiTemp != null) {
				if (sushiTemp.getCurrentPiece().equals(assets.foods[k])) {
					sushiTemp.makeIndex++;
					if (sushiTemp.finishMaking()) {
						sushiSet.clear();
						for (int j = 0; j < sushiList.size(); j++) {
							sushiTemp = sushiList.get(j);
							if (!sushiTemp.finishMaking())
								sushiSetAdd(j, sushiTemp);
						}
						break;
					}
				} else
					sushiSet.remove(i);
			}
		}
		sushiChoiceSetupdate();
		checkComplete();
	}

	/**
	 * Rebuilt from every candidate that has not finished; an empty result lets checkComplete
	 * finish a sushi order.
	 */
	private void sushiChoiceSetupdate() {
		sushiChoice.clear();
		for (int i = 0; i < sushiList.size(); i++) {
			Sushi sushiTemp = sushiSet.get(i);
			if (sushiTemp != null && !sushiTemp.finishMaking())
				sushiChoice.add(sushiTemp.getCurrentPiece());
		}
	}

	private void sushiSetAdd(int i, Sushi sushiTemp) {
		sushiSet.put(i, sushiTemp);
		sushiTemp.makeInit();
	}

	private void thisListInit() {
		foodChanged = true;
		// Level 1 ends after a fixed number of orders: 8 burgers (indices 0 to 7), 5 cakes or 7
		// sushi orders.
		if(level == 1){
			switch(gameScene){
			case BurgerGame.SCENE_BURGER:
				if(foodIndex > 7){
					state = WORLD_STATE_END;
					return;
				}
				break;
			case BurgerGame.SCENE_CAKE:
				if(foodIndex > 4){
					state = WORLD_STATE_END;
					return;
				}
				break;
			case BurgerGame.SCENE_SUSHI:
				if(foodIndex > 6){
					state = WORLD_STATE_END;
					return;
				}
				break;
			}
		}
		thisBurger = foodMaker.foodGroup[foodIndex].burger.iterator();
		thisDrink = foodMaker.foodGroup[foodIndex].drink.iterator();
		int i = 0;
		while (thisDrink.hasNext())
			drinkSet.put(i++, thisDrink.next());
		if (gameScene == BurgerGame.SCENE_SUSHI) {
			// sushiList refers to the group's own list, and every sushi starts as a candidate.
			sushiList = foodMaker.foodGroup[foodIndex].sushis;
			for (i = 0; i < sushiList.size(); i++) {
				sushiSetAdd(i, sushiList.get(i));
			}
			sushiChoiceSetupdate();
		}
		// An error reload keeps the current customer.
		if(playState != WORLD_PLAYING_ERROR)
			getPeople();
	}

	/**
	 * Clears the plate after completeAnimationTime, then 0.3 s later loads the next order with a
	 * new customer and resets thisTime.
	 */
	private void updateComplete(float deltaTime) {
		if (playState == WORLD_PLAYING_COMPLETE) {
			nextTimer += deltaTime;
			if (nextTimer > completeAnimationTime)
				eatListClear();
			if (nextTimer > (completeAnimationTime + 0.3f)) {
				nextTimer = 0f;
				playState = WORLD_PLAYING_GENERAL;
				foodIndex++;
				thisListInit();
				thisTime = 0;
			}
		}
	}

	/**
	 * Returns true only when the food is accepted. Burger and cake pieces must come in order,
	 * sushi pieces may belong to any candidate sushi, and drinks are accepted in any order.
	 */
	public boolean checkInput(final int k) {
		if (state == WORLD_STATE_RUN
				&& playState == WORLD_PLAYING_GENERAL) {
			if (assets.foods[k].variety != Food.DRINK) {
				if (gameScene != BurgerGame.SCENE_SUSHI) {
					if (thisBurger.hasNext()
							&& assets.foods[k]
									.equals(foodMaker.foodGroup[foodIndex].burger
											.get(currentPiece))) {
						rightBurger(k);
						return true;
					}
				} else {
					if (sushiChoice.contains(assets.foods[k])) {
						rightSushi(k);
						return true;
					}
				}
			} else if (assets.foods[k].variety == Food.DRINK
					&& drinkSet.containsValue(assets.foods[k])) {
				rightDrink(k);
				return true;
			}
			// A wrong tap with items on the plate starts the error animation; with an empty plate
			// it reloads the order and picks a new customer. When mistakes are allowed, wrong taps
			// are ignored.
			if (BurgerState.allowMistake == false) {
				if (burgerList.size() > 0 || drinkList.size() > 0) {
					playState = WORLD_PLAYING_ERROR;
				} else {
					thisListInit();
				}
			}
		}
		return false;
	}

	/**
	 * Puts every remaining burger piece and drink on the plate, adds their prices and completes
	 * the order, returning false outside general play.
	 */
	public boolean crazyComplete() {
		if (playState == WORLD_PLAYING_GENERAL
				&& state == WORLD_STATE_RUN) {
			{
				Audio.playSound(Audio.ComboCorrect);
				while (thisBurger.hasNext()) {
					Food foodTemp = thisBurger.next(); 
					burgerList.add(foodTemp);
					currentPiece++;
					currentMoney += foodTemp.price;
				}
				for(Food foodTemp : foodMaker.foodGroup[foodIndex].drink){
					if(drinkSet.containsValue(foodTemp)){
						// Removes one mapping with that value, so duplicate drinks in the order
						// are each moved once.
						drinkSet.values().remove(foodTemp);
						drinkList.add(foodTemp);
						currentMoney += foodTemp.price;
					}
				}
			}
			onComplete();
			return true;
		}
		return false;

	}

	private void updateHandler(float deltaTime) {
		checkError(deltaTime);
		checkTime(deltaTime);
		updateComplete(deltaTime);
	}

	public void update(float deltaTime) {
		switch (state) {
		case WORLD_STATE_RUN:
			updateHandler(deltaTime);
			break;
		case WORLD_STATE_PAUSE:
			break;
		}
	}
}
