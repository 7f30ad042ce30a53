/*
 * Builds one customer order from a shared foods array, picking entries by index range. burger
 * receives the stacked items in order, drink receives the drinks, and, in the sushi scene only,
 * sushis receives the pieces grouped per sushi. The first constructor draws a random order whose
 * size grows with difficulty, using only foods whose level is at most this.level. The second
 * constructor builds a fixed order from a variety number. Random picks repeat until an index
 * qualifies, so each range needs at least one allowed food.
 */
package com.doodlemobile.burger.objects;

import com.doodlemobile.burger.BurgerGame;
import java.util.ArrayList;

public class FoodGroup {
	public int level;
	public int difficulty;
	public ArrayList<Food> burger;
	public ArrayList<Food> drink;
	public ArrayList<Sushi> sushis;
	/**
	 * Index layout used by the builders. Burgers: 0 and 1 open and close the stack, 2..11 are
	 * fillings and 12..15 drinks. Sushi: 0 starts each piece, 1 is the middle of a three-piece
	 * sushi, 2..11 are toppings and 12..16 drinks. Cake: 0..7, 8..15 and 16..23 are the A, B and C
	 * pieces.
	 */
	private Food[] foods;
	/**
	 * Index of the last B cake piece, so getPieceB never picks it twice in a row; -1 leaves the
	 * first pick free.
	 */
	private int preB = -1;

	public FoodGroup(int level, int difficulty, Food[] foods, int gameScene) {
		burger = new ArrayList<Food>();
		drink = new ArrayList<Food>();
		this.level = level;
		this.difficulty = difficulty;
		this.foods = foods;
		// Any other scene value leaves both lists empty and sushis null.
		switch (gameScene) {
		case BurgerGame.SCENE_BURGER:
			buildBurger(false);
			break;
		case BurgerGame.SCENE_SUSHI:
			buildSushi(false);
			break;
		case BurgerGame.SCENE_CAKE:
			buildCake(false);
			break;
		}
	}

	/**
	 * level and difficulty stay 0 here. For burgers, foods[0] and foods[1] always wrap the
	 * fillings, so an unlisted variety gives just those two; unlisted sushi or cake varieties
	 * leave burger empty.
	 */
	public FoodGroup(Food[] foods, int gameScene, int variety) {
		burger = new ArrayList<Food>();
		drink = new ArrayList<Food>();

		this.foods = foods;
		switch (gameScene) {
		case BurgerGame.SCENE_BURGER:
			burger.add(foods[0]);
			switch (variety) {
			case 0:
				burger.add(foods[2]);
				break;
			case 1:
				burger.add(foods[9]);
				break;

			case 2:
				burger.add(foods[2]);
				burger.add(foods[7]);

				break;
			case 3:
				burger.add(foods[9]);
				burger.add(foods[7]);

				break;
			case 4:
				burger.add(foods[2]);
				burger.add(foods[9]);
				burger.add(foods[7]);

				break;
			case 5:
				burger.add(foods[7]);
				burger.add(foods[9]);
				burger.add(foods[2]);
				burger.add(foods[9]);
				break;
			case 6:
				burger.add(foods[9]);
				burger.add(foods[2]);
				break;
			case 7:
				burger.add(foods[2]);
				burger.add(foods[9]);
				burger.add(foods[7]);
				burger.add(foods[2]);
				break;
			case 8:
				burger.add(foods[2]);
				break;
			}
			burger.add(foods[1]);

			break;
		case BurgerGame.SCENE_SUSHI:
			sushis = new ArrayList<Sushi>();
			switch (variety) {
			case 0:
				addSushi(2, 2);
				break;
			case 1:
				addSushi(2, 8);
				break;
			case 2:
				addSushi(3, 2);
				break;
			case 3:
				addSushi(3, 8);
				break;
			case 4:
				addSushi(3, 2);
				addSushi(2, 8);
				break;
			case 5:
				addSushi(2, 2);
				addSushi(3, 8);
				break;
			case 6:
				addSushi(3, 2);
				addSushi(3, 8);
				break;
			case 7:
				addSushi(3, 2);
				break;
			}

			break;
		case BurgerGame.SCENE_CAKE:

			// Cake varieties use indices inside the A (3..7), B (12, 14) and C (18, 19) ranges.
			switch (variety) {
			case 0:
				burger.add(foods[6]);
				burger.add(foods[12]);
				burger.add(foods[18]);
				break;
			case 1:
				burger.add(foods[3]);
				burger.add(foods[14]);
				burger.add(foods[18]);
				break;
			case 2:
				burger.add(foods[5]);
				burger.add(foods[14]);
				burger.add(foods[7]);
				burger.add(foods[19]);
				break;
			case 3:
				burger.add(foods[7]);
				burger.add(foods[12]);
				burger.add(foods[4]);
				burger.add(foods[19]);
				break;
			case 4:
				burger.add(foods[4]);
				burger.add(foods[12]);
				burger.add(foods[7]);
				burger.add(foods[14]);
				burger.add(foods[18]);
				break;
			case 5:
				burger.add(foods[7]);
				burger.add(foods[14]);
				burger.add(foods[5]);
				burger.add(foods[18]);
				break;

			}

			break;
		}

	}

	/**
	 * Appends one sushi both flat to burger and as a group to sushis: num 3 gives foods[0],
	 * foods[1], foods[type]; any other num gives foods[0], foods[type].
	 */
	private void addSushi(int num, int type) {
		burger.add(foods[0]);
		if (num == 3) {
			burger.add(foods[1]);
			burger.add(foods[type]);
			Sushi sushi = new Sushi(3);
			sushi.sushi[0] = foods[0];
			sushi.sushi[1] = foods[1];
			sushi.sushi[2] = foods[type];
			sushis.add(sushi);
		} else {
			burger.add(foods[type]);
			Sushi sushi = new Sushi(2);
			sushi.sushi[0] = foods[0];
			sushi.sushi[1] = foods[type];
			sushis.add(sushi);
		}
	}

	/**
	 * 1 adds an A piece; any other value adds a B piece.
	 */
	private void addcake(int num) {
		if (1 == num) {
			getPieceA();
		} else {
			getPieceB();
		}

	}

	/**
	 * Difficulty picks the filling and drink counts from a step table; e.g. 30 falls in the
	 * below-36 step, giving 4 fillings and 1 drink. 97 and 98 reach the final else (10 and 1),
	 * while 99 and above get 10 and 2.
	 */
	private void buildBurger(boolean easy) {
		int burgers = 0;
		int drinks = 0;
		if (!easy) {
			if (difficulty < 4) {
				burgers = 1;
				drinks = 0;
			} else if (difficulty < 6) {
				burgers = 0;
				drinks = 1;
			} else if (difficulty < 8) {
				burgers = 1;
				drinks = 1;
			} else if (difficulty < 10) {
				burgers = 2;
				drinks = 0;
			} else if (difficulty < 13) {
				burgers = 3;
				drinks = 0;

			} else if (difficulty < 16) {
				burgers = 2;
				drinks = 1;
			} else if (difficulty < 22) {
				burgers = 4;
				drinks = 0;
			} else if (difficulty < 28) {
				burgers = 3;
				drinks = 1;
			} else if (difficulty < 36) {
				burgers = 4;
				drinks = 1;
			} else if (difficulty < 42) {
				burgers = 5;
				drinks = 0;
			} else if (difficulty < 50) {
				burgers = 5;
				drinks = 1;
			} else if (difficulty < 58) {
				burgers = 6;
				drinks = 0;
			} else if (difficulty < 62) {
				burgers = 5;
				drinks = 2;
			} else if (difficulty < 68) {
				burgers = 6;
				drinks = 1;
			} else if (difficulty < 74) {
				burgers = 7;
				drinks = 0;
			} else if (difficulty < 77) {
				burgers = 6;
				drinks = 2;

			} else if (difficulty < 79) {
				burgers = 7;
				drinks = 1;

			} else if (difficulty < 83) {
				burgers = 8;
				drinks = 0;

			} else if (difficulty < 85) {
				burgers = 8;
				drinks = 1;
			} else if (difficulty < 87) {
				burgers = 7;
				drinks = 2;
			} else if (difficulty < 89) {
				burgers = 8;
				drinks = 2;
			} else if (difficulty < 91) {
				burgers = 9;
				drinks = 0;
			} else if (difficulty < 93) {
				burgers = 9;
				drinks = 1;
			} else if (difficulty < 95) {
				burgers = 10;
				drinks = 0;
			} else if (difficulty < 97) {
				burgers = 9;
				drinks = 2;
			} else if (difficulty >= 99) {
				burgers = 10;
				drinks = 2;
			} else {
				burgers = 10;
				drinks = 1;

			}
		} else {
			burgers = 6;
			drinks = 2;
		}
		Food preBurger = foods[0];
		// With zero fillings (difficulty 4 or 5) the stack is left out entirely and the order is a
		// single drink.
		if (burgers > 0) {
			burger.add(foods[0]);
			for (int i = 0; i < burgers; i++) {
				// Each filling is drawn to differ from the one before; seeding with foods[0] has
				// no effect because getBurger never draws index 0.
				preBurger = getBurger(preBurger);
				burger.add(preBurger);

			}
			burger.add(foods[1]);
		}
		// Drinks may repeat.
		for (int i = 0; i < drinks; i++) {
			drink.add(getDrink(12));
		}

	}

	/**
	 * pieces is the total item count; A always comes first and C last. With pieceB 1 the order is
	 * A, B, C. Otherwise pieces-3 middle slots start as B, pieceB-2 of them become A at random,
	 * and a second A follows them. E.g. difficulty 20 gives pieceB 3 and pieces 6: A, then two B
	 * and one A in random order, then A, C.
	 */
	private void buildCake(boolean easy) {
		int pieces = 0;
		int pieceB = 0;
		if (!easy) {
			if (difficulty < 5) {
				pieceB = 1;
				pieces = 3;
			} else if (difficulty < 11) {
				pieceB = 2;
				pieces = 4;
			} else if (difficulty < 18) {
				pieceB = 2;
				pieces = 5;
			} else if (difficulty < 25) {
				pieceB = 3;
				pieces = 6;
			} else if (difficulty < 33) {
				pieceB = 3;
				pieces = 7;
			} else if (difficulty < 40) {
				pieceB = 3;
				pieces = 8;
			} else if (difficulty < 47) {
				pieceB = 4;
				pieces = 8;
			} else if (difficulty < 54) {
				pieceB = 4;
				pieces = 9;
			} else if (difficulty < 61) {
				pieceB = 4;
				pieces = 10;
			} else if (difficulty < 68) {
				pieceB = 4;
				pieces = 11;
			} else if (difficulty < 76) {
				pieceB = 5;
				pieces = 11;
			} else if (difficulty < 84) {
				pieceB = 5;
				pieces = 12;
			} else {
				pieceB = 5;
				pieces = 13;
			}
		} else {
			pieceB = 2;
			pieces = 5;
		}

		getPieceA();

		if (1 == pieceB) {
			getPieceB();
		} else {
			int[] indexs = new int[pieces - 3];
			for (int i = 0; i < indexs.length; i++) {
				indexs[i] = 2;
			}
			for (int i = 0; i < pieceB - 2; i++) {
				int index;
				// Redraws until it hits a slot not yet set to 1; in every table row pieceB-2 is at
				// most pieces-3, so a free slot remains.
				do {
					index = (int) (Math.random() * indexs.length);
				} while (1 == indexs[index]);
				indexs[index] = 1;
			}
			for (int i = 0; i < indexs.length; i++) {
				addcake(indexs[i]);

			}
			getPieceA();
		}
		getPieceC();

	}

	/**
	 * Each sashimi entry is one sushi's piece count (2 or 3), and drinkObjs is the drink count.
	 * E.g. difficulty 17 gives {2, 3} and no drink, so burger becomes foods[0], topping, foods[0],
	 * foods[1], topping, while sushis holds the two groups.
	 */
	private void buildSushi(boolean easy) {

		sushis = new ArrayList<Sushi>();
		Food preBurger = null;
		int[] sashimi = null;
		int drinkObjs = 0;
		if (!easy) {

			if (difficulty < 4) {
				sashimi = new int[] { 2 };
				drinkObjs = 0;
			} else if (difficulty < 7) {
				sashimi = new int[] { 2 };
				drinkObjs = 1;
			} else if (difficulty < 10) {
				sashimi = new int[] { 3 };
				drinkObjs = 0;
			} else if (difficulty < 13) {
				sashimi = new int[] { 3 };
				drinkObjs = 1;
			} else if (difficulty < 16) {
				sashimi = new int[] { 2, 2 };
				drinkObjs = 0;
			} else if (difficulty < 20) {
				sashimi = new int[] { 2, 3 };
				drinkObjs = 0;
			} else if (difficulty < 25) {
				sashimi = new int[] { 3, 3 };
				drinkObjs = 0;
			} else if (difficulty < 30) {
				sashimi = new int[] { 2, 3 };
				drinkObjs = 1;
			} else if (difficulty < 36) {
				sashimi = new int[] { 3, 3 };
				drinkObjs = 1;
			} else if (difficulty < 43) {
				sashimi = new int[] { 2, 3, 3 };
				drinkObjs = 0;
			} else if (difficulty < 48) {
				sashimi = new int[] { 2, 3, 3 };
				drinkObjs = 1;
			} else if (difficulty < 53) {
				sashimi = new int[] { 3, 3, 3 };
				drinkObjs = 0;
			} else if (difficulty < 58) {
				sashimi = new int[] { 3, 3, 3 };
				drinkObjs = 1;
			} else if (difficulty < 63) {

				sashimi = new int[] { 2, 3, 3 };
				drinkObjs = 2;

			} else if (difficulty < 67) {
				sashimi = new int[] { 2, 3, 3, 3 };
				drinkObjs = 0;
			} else if (difficulty < 71) {
				sashimi = new int[] { 3, 3, 3 };
				drinkObjs = 2;
			} else if (difficulty < 76) {
				sashimi = new int[] { 2, 3, 3, 3 };
				drinkObjs = 0;
			} else if (difficulty < 81) {
				sashimi = new int[] { 2, 3, 3, 3 };
				drinkObjs = 1;
			} else if (difficulty < 86) {
				sashimi = new int[] { 2, 2, 3, 3 };
				drinkObjs = 2;
			} else if (difficulty < 91) {
				sashimi = new int[] { 3, 3, 3, 3 };
				drinkObjs = 0;
			} else if (difficulty < 95) {
				sashimi = new int[] { 3, 3, 3, 3 };
				drinkObjs = 1;
			} else if (difficulty >= 95) {
				sashimi = new int[] { 3, 2, 3, 3 };
				drinkObjs = 2;

			}
		} else {
			sashimi = new int[] { 3, 2 };
			drinkObjs = 2;
		}
		// Drinks are drawn first, each differing from the one before; preBurger starts null, so
		// the first drink is unconstrained.
		for (int i = 0; i < drinkObjs; i++) {
			preBurger = getSushiDrink(preBurger);
			drink.add(preBurger);

		}
		for (int i = 0; i < sashimi.length; i++) {
			Sushi sushi = new Sushi(sashimi[i]);
			sushi.sushi[0] = foods[0];
			switch (sashimi[i]) {
			case 2:
				sushi.sushi[1] = foods[getSushi(2)];
				break;
			case 3:
				sushi.sushi[1] = foods[1];
				sushi.sushi[2] = foods[getSushi(3)];
				break;
			}
			sushis.add(sushi);
			// burger also receives the same pieces flat, in sushi order.
			for (int j = 0; j < sushi.num; j++) {
				burger.add(sushi.sushi[j]);
			}
		}
	}

	/**
	 * Draws a filling from 2..11 at or below this level that differs from preBurger; level 40
	 * accepts only meat fillings, level 50 only non-meat ones, and other levels accept both.
	 */
	private Food getBurger(Food preBurger) {
		int number = 0;
		switch (level) {
		case 40:
			do {

				number = (int) (Math.random() * 12);
			} while (number <= 1 || foods[number].level > level
					|| foods[number].equals(preBurger)
					|| (!foods[number].meat));
			break;
		case 50:
			do {

				number = (int) (Math.random() * 12);
			} while (number <= 1 || foods[number].level > level
					|| foods[number].equals(preBurger) || foods[number].meat);
			break;
		default:
			do {
				number = (int) (Math.random() * 12);
			} while (number <= 1 || foods[number].level > level
					|| foods[number].equals(preBurger));

			break;
		}
		preBurger = foods[number];
		return preBurger;
	}

	/**
	 * Draws from start..start+3 among foods at or below this level.
	 */
	private Food getDrink(int start) {
		int number = 0;
		do {

			number = (int) (Math.random() * 4) + start;
		} while (foods[number].level > level);
		return foods[number];
	}

	/**
	 * A pieces come from 0..7 and may repeat.
	 */
	private void getPieceA() {
		int index;
		do {
			index = (int) (Math.random() * 8);
		} while (foods[index].level > level);
		burger.add(foods[index]);
	}

	/**
	 * B pieces come from 8..15 and never repeat the previous B index in this group.
	 */
	private void getPieceB() {
		int index;
		do {
			index = (int) (8 + (Math.random() * 8));
		} while (foods[index].level > level || index == preB);
		preB = index;
		burger.add(foods[index]);
	}

	/**
	 * C pieces come from 16..23.
	 */
	private void getPieceC() {
		int index;
		do {
			index = (int) (16 + (Math.random() * 8));
		} while (foods[index].level > level);
		burger.add(foods[index]);
	}

	/**
	 * Draws a topping from 2..11 at or below this level; level 30 accepts only meat and level 50
	 * only non-meat.
	 */
	private int getSushi(int number) {
		int index = 0;
		switch (level) {
		case 30:

			do {
				index = (int) (2 + (Math.random() * 10));
			} while (foods[index].level > level || (!foods[index].meat));

			break;
		case 50:
			do {
				index = (int) (2 + (Math.random() * 10));
			} while (foods[index].level > level || foods[index].meat);
			break;
		default:
			do {
				index = (int) (2 + (Math.random() * 10));
			} while (foods[index].level > level);

			break;
		}
		return index;

	}

	/**
	 * Sushi drinks come from 12..16, one more candidate than burger drinks, and never equal preV.
	 */
	private Food getSushiDrink(Food preV) {
		int index = 0;
		do {
			index = 12 + (int) (Math.random() * 5);
		} while (foods[index].level > level || foods[index].equals(preV));
		return foods[index];
	}
}
