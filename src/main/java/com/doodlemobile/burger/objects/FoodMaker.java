/*
 * Precomputes the order queue for one level: a difficulty per slot, then a FoodGroup built from
 * each. Levels below 61 get 30 slots and later levels 240. All work happens in the constructor
 * through makeFood, which overwrites both arrays if called again.
 */
package com.doodlemobile.burger.objects;

public class FoodMaker {
	private int MAX_BURGER_NUMBERS = 30;
	public int difficulty[];
	public FoodGroup foodGroup[];
	private Food[] foods;
	private int level;
	private int gameScene;

	public FoodMaker(int level, Food[] foods, int gameScene) {
		this.level = level;
		this.foods = foods;
		this.gameScene = gameScene;
		if (level < 61) {
			MAX_BURGER_NUMBERS = 30;
		} else {
			MAX_BURGER_NUMBERS = 240;
		}
		difficulty = new int[MAX_BURGER_NUMBERS];
		foodGroup = new FoodGroup[MAX_BURGER_NUMBERS];
		makeFood();
	}

	public void makeFood() {
		int difficultyRange = 0;
		// Level 1 fills only the first nine groups, from fixed varieties 0..8; the remaining
		// groups stay null and all difficulties stay 0.
		if (level == 1) {
			for (int i = 0; i < 9; i++) {
				foodGroup[i] = new FoodGroup(foods, gameScene, i);
			}
			return;
		} else if (level <= 10) {

			difficultyRange = level + 20;

		} else if (level <= 50) {
			// E.g. level 30 gives (210 + 50) / 4 = 65.
			difficultyRange = (int) ((level * 7 + 50) / 4d);
		} else if (level < 61) {
			difficultyRange = 100;
		} else {
			difficultyRange = 60;
		}
		difficulty[0] = (int) (Math.random() * difficultyRange / 4);
		difficulty[1] = (int) (Math.random() * difficultyRange / 3);
		// a rises by 0.5 while the previous difficulty is below half the range and falls
		// otherwise. log10(13) is about 1.11, so draws can exceed the range and are capped, while
		// a below 10 shrinks them.
		double a = 13d;
		for (int i = 2; i < MAX_BURGER_NUMBERS; i++) {

			if (difficulty[i - 1] < difficultyRange / 2) {
				a = a + 0.5d;
			} else {
				a = a - 0.5d;
			}

			difficulty[i] = (int) (Math.random()
					* difficultyRange * Math.log10(a));
			if (difficulty[i] > difficultyRange) {
				difficulty[i] = difficultyRange;
			}
			// From slot 2 on, levels 21..50 get a floor of a third of the range (21 at level 30),
			// and levels 56..60 a floor of 40 plus 2 per level past 55 (46 at level 58).
			if (level > 20 && level < 51) {
				if (difficulty[i] < difficultyRange / 3) {
					difficulty[i] = difficultyRange / 3;
				}
			}
			if (level > 55 && level < 61) {
				if (difficulty[i] < 40 + (level - 55) * 2) {
					difficulty[i] = 40 + (level - 55) * 2;
				}
			}
		}

		for (int i = 0; i < MAX_BURGER_NUMBERS; i++) {
			foodGroup[i] = new FoodGroup(level, difficulty[i], foods, gameScene);

		}
	}
}
