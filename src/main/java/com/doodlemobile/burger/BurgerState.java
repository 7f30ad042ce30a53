/*
 * Holds the game's global state in static fields and persists it in one libGDX Preferences store.
 * load() reads money, per-island progress, skill levels, island locks and audio settings, and
 * turns the skill levels into bonus coefficients. save() writes money and progress back, while
 * most setters write and flush their own key at once. Skill levels live only in preferences and
 * are re-read on each query. Several checks (first skill-up, challenge unlock) return the stored
 * flag first and update it afterwards, so a change shows on the next call.
 */
package com.doodlemobile.burger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * 存储一些游戏中全局通用的变量
 * 
 *
 */
public class BurgerState {
	/**
	 * On/off audio settings read by load() and flipped and persisted by saveMusic() and
	 * saveSound().
	 */
	public static boolean musicState = true;
	public static boolean soundState = true;
	/**
	 * Set by setAdFree() after a purchase and reloaded from preferences by the isAdFree() method.
	 */
	public static volatile boolean isAdFree = false;

	/**
	 * Indexed by island; setIslandFirstVisit() clears an entry and persists it, and load() does
	 * not read these back.
	 */
	private static boolean[] islandFirstVisit = { true, true, true };
	/**
	 * Indexed by island; load() reloads entries 1 and 2 (locked when nothing is stored) but never
	 * entry 0, and saveIsland() unlocks one.
	 */
	public static boolean[] islandLocked = { false, false, true };

	/**
	 * addScore() changes only this in-memory value; useMoney() and buyMoney() persist it at once,
	 * and save() writes it on demand.
	 */
	public static volatile int totalMoney;

	/**
	 * One entry per island, starting at 1 when nothing is stored; isChallengeUnlocked compares it
	 * against 60.
	 */
	public static int[] levelMask = { 1, 1, 1 };

	/**
	 * One row of 60 stage times per island; the three rows hold the same values.
	 */
	public static int[][] levelTime = {
			{ 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45,
					45, 45, 45, 45, 50, 50, 50, 50, 50, 55, 55, 55, 55, 55, 60,
					60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 65, 65, 65, 65,
					65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65 },
			{ 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45,
					45, 45, 45, 45, 50, 50, 50, 50, 50, 55, 55, 55, 55, 55, 60,
					60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 65, 65, 65, 65,
					65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65 },
			{ 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45,
					45, 45, 45, 45, 50, 50, 50, 50, 50, 55, 55, 55, 55, 55, 60,
					60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 65, 65, 65, 65,
					65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65 } };
	/**
	 * Each starts at 1.0 and grows with its skill level; load() rebuilds all three from stored
	 * levels, and saveSkillState() adds one step.
	 */
	public static float levelTimeCoefficient = 1.0f;
	public static float patienceTimeCoefficient = 1.0f;
	public static float tipCoefficient = 1.0f;

	/**
	 * Per-level increments: skill 0 uses patienceTime, skill 1 DurationTime, skill 2 moreTip, and
	 * entry k is added on reaching level k+1. DurationTime and patienceTime each sum to 1.0, so
	 * their coefficients top out at 2.0; moreTip sums to 0.5, giving 1.5.
	 */
	private static final float[] DurationTime = { 0.05f, 0.05f, 0.05f, 0.1f,
			0.1f, 0.15f, 0.2f, 0.3f };
	private static final float[] patienceTime = { 0.2f, 0.1f, 0.1f, 0.1f, 0.1f,
			0.1f, 0.1f, 0.2f };
	private static final float[] moreTip = { 0.05f, 0.05f, 0.05f, 0.05f, 0.05f,
			0.05f, 0.1f, 0.1f };

	/**
	 * skillprice[skill][level] is the cost of going from that level to the next; the eight entries
	 * match the level cap of 8.
	 */
	public final static int[][] skillprice = { { 1000, 2000, 4000, 6000, 12000,
			18000, 28000, 40000 }, { 3000, 6000, 10000, 15000, 22000, 30000,
			40000, 55000 }, { 1500, 3000, 7000, 12000, 18000, 25000, 35000,
			60000 } };
	/**
	 * Bit flags for useSkills(); ALLOWMISTAKE and CRAZY are both 4, so that bit turns on
	 * allowMistake and crazy together.
	 */
	public final static int GUIDANCE = 1;
	public final static int AUTOTIP = 2;
	public final static int ALLOWMISTAKE = 4;
	public final static int CRAZY = 4;

	/**
	 * Power-up flags for one level: useSkills() sets them and levelEnd() clears them.
	 */
	public static boolean guidance = false;
	public static boolean autoTip = false;
	public static boolean allowMistake = false;
	public static boolean crazy = false;

	/**
	 * Gold granted per purchase id, indexed by buyMoney().
	 */
	public static final int[] goldValue = { 5000, 12500, 25000, 50000, 125000,
			250000 };

	/**
	 * Name of the single Preferences store every method opens; changing it would leave earlier
	 * saved data unread.
	 */
	private static final String prefrences = "burger_prefrences";
	/**
	 * highScores[island][stage] holds three scores per stage: 60 stages per island, then an
	 * all-zero triple at index 60.
	 */
	public static final int[][][] highScores = {
			{ { 60, 90, 120 }, { 120, 150, 180 }, { 125, 155, 190 },
					{ 130, 160, 190 }, { 140, 170, 200 }, { 150, 180, 210 },
					{ 160, 190, 220 }, { 170, 200, 230 }, { 180, 210, 240 },
					{ 180, 210, 240 }, { 190, 230, 280 }, { 190, 230, 290 },
					{ 200, 230, 280 }, { 200, 240, 290 }, { 210, 250, 300 },
					{ 210, 250, 310 }, { 220, 260, 310 }, { 220, 260, 320 },
					{ 230, 270, 320 }, { 230, 270, 330 }, { 240, 280, 330 },
					{ 240, 280, 340 }, { 250, 290, 340 }, { 250, 290, 350 },
					{ 260, 300, 350 }, { 260, 300, 360 }, { 270, 310, 360 },
					{ 280, 320, 380 }, { 290, 330, 380 }, { 300, 340, 400 },
					{ 300, 340, 390 }, { 315, 355, 415 }, { 330, 370, 420 },
					{ 345, 380, 414 }, { 360, 400, 450 }, { 375, 400, 460 },
					{ 390, 430, 480 }, { 400, 440, 490 }, { 410, 450, 500 },
					{ 420, 460, 510 }, { 430, 470, 520 }, { 440, 480, 530 },
					{ 450, 490, 540 }, { 460, 500, 550 }, { 470, 510, 550 },
					{ 480, 520, 560 }, { 490, 530, 570 }, { 500, 540, 560 },
					{ 510, 550, 590 }, { 520, 560, 600 }, { 530, 570, 610 },
					{ 545, 585, 625 }, { 560, 600, 640 }, { 575, 615, 655 },
					{ 590, 630, 670 }, { 605, 645, 685 }, { 620, 660, 700 },
					{ 635, 675, 715 }, { 650, 690, 730 }, { 670, 710, 750 },
					{ 0, 0, 0 } },
			{ { 50, 75, 90 }, { 120, 150, 180 }, { 125, 155, 190 },
					{ 130, 160, 190 }, { 140, 170, 200 }, { 150, 180, 210 },
					{ 160, 190, 220 }, { 170, 200, 230 }, { 180, 210, 240 },
					{ 180, 210, 240 }, { 190, 230, 280 }, { 190, 230, 290 },
					{ 200, 230, 280 }, { 200, 240, 290 }, { 210, 250, 300 },
					{ 210, 250, 310 }, { 220, 260, 310 }, { 220, 260, 320 },
					{ 230, 270, 320 }, { 230, 270, 330 }, { 240, 280, 330 },
					{ 240, 280, 340 }, { 250, 290, 340 }, { 250, 290, 350 },
					{ 260, 300, 350 }, { 260, 300, 360 }, { 270, 310, 360 },
					{ 280, 320, 380 }, { 290, 330, 380 }, { 300, 340, 400 },
					{ 300, 340, 390 }, { 315, 355, 415 }, { 330, 370, 420 },
					{ 345, 380, 414 }, { 360, 400, 450 }, { 375, 400, 460 },
					{ 390, 430, 480 }, { 400, 440, 490 }, { 410, 450, 500 },
					{ 420, 460, 510 }, { 430, 470, 520 }, { 440, 480, 530 },
					{ 450, 490, 540 }, { 460, 500, 550 }, { 470, 510, 550 },
					{ 480, 520, 560 }, { 490, 530, 570 }, { 500, 540, 560 },
					{ 510, 550, 590 }, { 520, 560, 600 }, { 530, 570, 610 },
					{ 545, 585, 625 }, { 560, 600, 640 }, { 575, 615, 655 },
					{ 590, 630, 670 }, { 605, 645, 685 }, { 620, 660, 700 },
					{ 635, 675, 715 }, { 650, 690, 730 }, { 670, 710, 750 },
					{ 0, 0, 0 } },
			{ { 40, 55, 70 }, { 90, 130, 180 }, { 100, 140, 190 },
					{ 110, 150, 200 }, { 120, 170, 220 }, { 120, 170, 220 },
					{ 120, 170, 220 }, { 130, 180, 220 }, { 140, 190, 230 },
					{ 150, 200, 240 }, { 160, 210, 240 }, { 170, 210, 240 },
					{ 170, 220, 260 }, { 170, 220, 280 }, { 190, 230, 280 },
					{ 190, 230, 280 }, { 190, 230, 290 }, { 200, 240, 280 },
					{ 200, 240, 290 }, { 200, 240, 290 }, { 210, 250, 300 },
					{ 210, 260, 300 }, { 220, 260, 310 }, { 220, 260, 320 },
					{ 240, 280, 330 }, { 260, 300, 350 }, { 270, 310, 350 },
					{ 280, 320, 360 }, { 300, 330, 380 }, { 310, 350, 390 },
					{ 320, 360, 410 }, { 320, 370, 420 }, { 330, 380, 430 },
					{ 340, 390, 430 }, { 340, 400, 440 }, { 350, 410, 460 },
					{ 350, 410, 460 }, { 350, 410, 470 }, { 370, 420, 470 },
					{ 370, 420, 490 }, { 380, 430, 490 }, { 380, 430, 500 },
					{ 400, 450, 500 }, { 400, 450, 510 }, { 410, 460, 510 },
					{ 410, 460, 530 }, { 420, 470, 530 }, { 420, 470, 540 },
					{ 430, 490, 540 }, { 440, 510, 570 }, { 450, 510, 580 },
					{ 460, 510, 580 }, { 460, 520, 590 }, { 470, 520, 590 },
					{ 470, 530, 600 }, { 480, 540, 600 }, { 490, 560, 610 },
					{ 500, 550, 610 }, { 510, 560, 620 }, { 520, 560, 650 },
					{ 0, 0, 0 }, } };
	/**
	 * Returns the flag as stored before this call and sets it once money reaches 1000, the
	 * cheapest first-level price. The first call with at least 1000 returns false; later calls
	 * return true.
	 */
	public static boolean firstSkillup() {
		Preferences p = Gdx.app.getPreferences(prefrences);
		boolean temp = p.getBoolean("firstSkillup", false);
		if (!temp && BurgerState.totalMoney >= 1000) {
			p.putBoolean("firstSkillup", true);
			p.flush();
		}		
		return temp;
	}

	/**
	 * Clears all four per-level power-up flags.
	 */
	public static void levelEnd() {
		BurgerState.autoTip = false;
		BurgerState.guidance = false;
		BurgerState.allowMistake = false;
		BurgerState.crazy = false;
	}
	/**
	 * True only the first time for island i and stage j (key "lfv" + i + "_" + j); the key is then
	 * stored as false, so later calls return false.
	 */
	public static boolean getfirstVisit(int i, int j) {
		Preferences p = Gdx.app.getPreferences(prefrences);
		boolean visit = p.getBoolean("lfv" + i + "_" + j, true);
		if (visit) {
			p.putBoolean("lfv" + i + "_" + j, false);
			p.flush();
		}
		return visit;
	}

	/**
	 * Returns the stored flag, and stores true once levelMask passes 60, without changing this
	 * call's result. With levelMask 61 the first call returns false and the next returns true.
	 */
	public static boolean isChallengeUnlocked(int island) {
		Preferences p = Gdx.app.getPreferences(prefrences);
		boolean unlock = p.getBoolean("Challenge_unlocked" + island, false);
		if (!unlock && levelMask[island] > 60) {
			p.putBoolean("Challenge_unlocked" + island, true);
			p.flush();
		}
		return unlock;
	}

	/**
	 * False until doRate() stores true.
	 */
	public static boolean rated() {
		Preferences p = Gdx.app.getPreferences(prefrences);
		return p.getBoolean("rated", false);
	}

	public static void doRate() {
		Preferences p = Gdx.app.getPreferences(prefrences);
		p.putBoolean("rated", true);
		p.flush();
	}

	/**
	 * Flips the setting and persists the new value; a true setting becomes false and is saved
	 * under "music".
	 */
	public static void saveMusic() {
		Preferences p = Gdx.app.getPreferences(prefrences);
		if (musicState) {
			musicState = false;
		} else {
			musicState = true;
		}
		p.putBoolean("music", musicState);
		p.flush();
	}

	/**
	 * Same toggle as saveMusic(), stored under "sound".
	 */
	public static void saveSound() {

		Preferences p = Gdx.app.getPreferences(prefrences);
		if (soundState) {
			soundState = false;
		} else {
			soundState = true;
		}
		p.putBoolean("sound", BurgerState.soundState);
		p.flush();
	}

	/**
	 * Marks island 0, 1 or 2 visited in memory and under "ifv_" + i; any other value only flushes.
	 */
	public static void setIslandFirstVisit(int i) {
		Preferences p = Gdx.app.getPreferences(prefrences);
		switch (i) {
		case 0:
			islandFirstVisit[0] = false;
			p.putBoolean("ifv_" + i, false);
			break;
		case 1:
			islandFirstVisit[1] = false;
			p.putBoolean("ifv_" + i, false);
			break;
		case 2:
			islandFirstVisit[2] = false;
			p.putBoolean("ifv_" + i, false);
			break;
		}
		p.flush();
	}

	/**
	 * Unlocks island i in memory and in preferences; i must be 0 to 2.
	 */
	public static void saveIsland(int i) {
		Preferences p = Gdx.app.getPreferences(prefrences);
		islandLocked[i] = false;
		p.putBoolean("island_locked_" + i, false);
		p.flush();
	}

	public static void load() {
		Preferences p = Gdx.app.getPreferences(prefrences);
		totalMoney = p.getInteger("totalMoney", 0);
		levelMask[0] = p.getInteger("levelMask_burger",
				1);
		levelMask[1] = p.getInteger("levelMask_sushi", 1);
		levelMask[2] = p.getInteger("levelMask_cake", 1);
		// Reset before summing so repeated load() calls don't stack bonuses; patience skill at
		// level 2 gives 1.0 + 0.2 + 0.1 = 1.3.
		tipCoefficient = 1.0f;
		levelTimeCoefficient = 1.0f;
		patienceTimeCoefficient = 1.0f;

		int t;
		t = BurgerState.getSkillState(0);
		for (int i = 0; i < t; i++) {
			patienceTimeCoefficient += BurgerState.patienceTime[i];
		}

		t = BurgerState.getSkillState(1);
		for (int i = 0; i < t; i++) {
			levelTimeCoefficient += BurgerState.DurationTime[i];
		}

		t = BurgerState.getSkillState(2);
		for (int i = 0; i < t; i++) {
			tipCoefficient += BurgerState.moreTip[i];
		}
		// Island 0's lock stays as set in memory.
		islandLocked[1] = p.getBoolean(
				"island_locked_" + 1, true);

		islandLocked[2] = p.getBoolean(
				"island_locked_" + 2, true);

		musicState = p.getBoolean("music", true);
		soundState = p.getBoolean("sound", true);

	}

	/**
	 * Writes only money and level masks; skill levels, locks and audio are persisted by their own
	 * methods.
	 */
	public static void save() {
		Preferences p = Gdx.app.getPreferences(prefrences);
		p.putInteger("totalMoney", totalMoney);
		p.putInteger("levelMask_burger", levelMask[0]);
		p.putInteger("levelMask_sushi", levelMask[1]);
		p.putInteger("levelMask_cake", levelMask[2]);
		p.flush();
	}

	/**
	 * Memory only, persisted by save() or the next useMoney()/buyMoney().
	 */
	public static void addScore(int score) {
		totalMoney += score;
	}

	/**
	 * 
	 * @param i
	 * @return 花钱成功返回true，失败返回false.
	 */
	public static boolean useMoney(int i) {
		Preferences p = Gdx.app.getPreferences(prefrences);
		// Values 0, 1 and 2 are skill indices, replaced by the price of that skill's next level
		// (skill 1 at level 2 costs 10000); any other value is a plain amount. The skill level
		// itself is raised by saveSkillState().
		if (i == 0 || i == 1 || i == 2) {
			i = BurgerState.skillprice[i][getSkillState(i)];
		}
		// On failure money stays unchanged and nothing is written.
		if (totalMoney < i) {
			return false;
		}
		totalMoney -= i;
		p.putInteger("totalMoney", totalMoney);
		p.flush();
		return true;
	}

	/**
	 * Ids 0 to 5 index goldValue; ids 1 to 5 also make the game ad-free, so id 3 adds 50000 and
	 * removes ads. Other ids are only logged.
	 */
	public static void buyMoney(int i) {
		Preferences p = Gdx.app.getPreferences(prefrences);
		System.out.println("purchase success id:" + i);
		if (i >= 0 && i <= 5) {
			if (i > 0) {
				setAdFree();
			}			
			totalMoney += goldValue[i];
			p.putInteger("totalMoney", totalMoney);
			p.flush();			
		}
	}

	/**
	 * Reads the stored level, raises it by one up to 8 and persists it, ignoring any index outside
	 * 0 to 2. Raising skill 2 from level 6 to 7 adds moreTip[6] = 0.1.
	 */
	public static void saveSkillState(int i) {
		Preferences p = Gdx.app.getPreferences(prefrences);
		if (i < 0 || i > 2)
			return;
		int t = p.getInteger("skill_" + i, 0) + 1;
		if (t > 8)
			return;
		p.putInteger("skill_" + i, t);
		p.flush();

		// the new level t adds the bonus at index t - 1, as load() does
		if (t < 1)
			return;
		switch (i) {
		case 0:
			patienceTimeCoefficient += BurgerState.patienceTime[t - 1];
			break;
		case 1:
			levelTimeCoefficient += BurgerState.DurationTime[t - 1];
			break;
		case 2:
			tipCoefficient += BurgerState.moreTip[t - 1];
			break;
		default:
			break;
		}
	}

	/**
	 * Clears every flag first so bits missing from state end up off; state 3 turns on guidance and
	 * autoTip only.
	 */
	public static void useSkills(int state) {

		BurgerState.levelEnd();

		if ((state & BurgerState.AUTOTIP) != 0) {
			BurgerState.autoTip = true;
		}
		if ((state & BurgerState.GUIDANCE) != 0) {
			BurgerState.guidance = true;
		}
		if ((state & BurgerState.ALLOWMISTAKE) != 0) {
			BurgerState.allowMistake = true;
		}
		if ((state & BurgerState.CRAZY) != 0) {
			BurgerState.crazy = true;
		}
	}
	
	/**
	 * Stores the flag only if it isn't already set; the flush runs either way.
	 */
	private static void setAdFree() {
		Preferences p = Gdx.app.getPreferences(prefrences);
		if (!BurgerState.isAdFree) {
			p.putBoolean("isAdFree", true);
			isAdFree = true;
		}
		p.flush();
	}
	
	/**
	 * Shares its name with the field; it reloads the field from preferences and returns nothing.
	 */
	public static void isAdFree() {
		Preferences p = Gdx.app.getPreferences(prefrences);
		isAdFree = p.getBoolean("isAdFree", false);
	}

	/**
	 * Best score under key island + "_" + stage, 0 when none is stored.
	 */
	public static int getRecord(int island, int stage) {
		Preferences p = Gdx.app.getPreferences(prefrences);
		return p.getInteger(island + "_" + stage, 0);
	}

	/**
	 * Stores the score only when it is strictly higher, so a tie returns false.
	 */
	public static boolean newRecord(int island, int stage, int score) {
		Preferences p = Gdx.app.getPreferences(prefrences);
		if (score > p.getInteger(island + "_" + stage, 0)) {
			p.putInteger(island + "_" + stage, score);
			p.flush();
			return true;
		}
		return false;
	}

	/**
	 * Counts skills below level 8 whose next price is affordable; the level check comes first, so
	 * the price lookup stays within the eight entries. With 3500 money and all levels 0, prices
	 * 1000, 3000 and 1500 give 3.
	 */
	public static int getSkillNum() {
		int num = 0;
		for (int i = 0; i < 3; i++) {
			if (BurgerState.getSkillState(i) < 8
					&& BurgerState.totalMoney >= BurgerState.skillprice[i][BurgerState
					        													.getSkillState(i)]) {
				num++;
			}
		}
		return num;
	}

	/**
	 * Stored skill level, 0 when unset; saveSkillState() keeps it at most 8.
	 */
	public static int getSkillState(int i) {
		Preferences p = Gdx.app.getPreferences(prefrences);
		return p.getInteger("skill_" + i, 0);
	}

	/**
	 * Persists that the challenge intro has been shown; isChallengeIntroduced() reads it, false
	 * until then.
	 */
	public static void setChallengeIntroduced() {
		Preferences p = Gdx.app.getPreferences(prefrences);
		p.putBoolean("Challenge_introduced", true);
		p.flush();
	}

	public static boolean isChallengeIntroduced() {
		Preferences p = Gdx.app.getPreferences(prefrences);
		return p.getBoolean("Challenge_introduced", false);
	}

}
