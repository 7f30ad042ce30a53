/*
 * Checks the static saved state in BurgerState on a headless game that writes its preferences to a
 * fresh temporary folder. The tests cover spending coins, buying skill levels, replacing records
 * and crediting coin packs, and check that changes reach the stored preferences. Because the
 * fields are static, each test first sets the coin balance it relies on.
 */
package com.doodlemobile.burger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.Gdx;

/**
 * The saved-state rules of BurgerState: coins, skills, records and coin packs.
 */
public class BurgerStateTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private Harness h;

	@Before
	public void start() {
		h = new Harness(tmp.getRoot()).toWelcome();
	}

	@After
	public void dispose() {
		h.dispose();
	}

	@Test
	public void spendingRefusesAndKeepsTheBalanceWhenCoinsAreShort() {
		BurgerState.totalMoney = 900;
		// With 900 coins, useMoney(0) and useMoney(901) are both refused and the balance is left
		// as it was. useMoney(900) then spends the whole balance.
		assertFalse(BurgerState.useMoney(0));
		assertFalse(BurgerState.useMoney(901));
		assertEquals(900, BurgerState.totalMoney);
		assertTrue(BurgerState.useMoney(900));
		assertEquals(0, BurgerState.totalMoney);
		// The -1 default separates a missing key from a stored zero, so this proves the spend was
		// written to the preferences.
		assertEquals(0, Gdx.app.getPreferences("burger_prefrences").getInteger("totalMoney", -1));
	}

	@Test
	public void skillsCostTheirTablePriceAndAddTheirBonusUpToLevelEight() {
		BurgerState.totalMoney = 10000;
		// From 10000 coins, useMoney(1) takes 3000, leaving 7000.
		assertTrue(BurgerState.useMoney(1));
		assertEquals(7000, BurgerState.totalMoney);
		for (int i = 0; i < 3; i++)
			BurgerState.saveSkillState(0);
		// Three levels of skill 0 give a patience coefficient of 1.4. Rereading with load() must
		// give the same value, so the level is stored and not only held in memory.
		assertEquals(1.4f, BurgerState.patienceTimeCoefficient, 0.001f);
		BurgerState.load();
		assertEquals(1.4f, BurgerState.patienceTimeCoefficient, 0.001f);
		// useMoney(0) now takes 6000, leaving 7000 - 6000 = 1000.
		assertTrue(BurgerState.useMoney(0));
		assertEquals(7000 - 6000, BurgerState.totalMoney);
		// Nine buys of skill 1 stop at level 8, where the level-time coefficient is 2.0.
		for (int i = 0; i < 9; i++)
			BurgerState.saveSkillState(1);
		assertEquals(8, BurgerState.getSkillState(1));
		assertEquals(2.0f, BurgerState.levelTimeCoefficient, 0.001f);
		BurgerState.totalMoney = 1000000;
		assertEquals(2, BurgerState.getSkillNum());
	}

	@Test
	public void recordIsReplacedOnlyByAHigherScore() {
		// An equal score is no new record. Only a strictly higher one replaces the stored value,
		// as the sequence 100, 100, 99, 101 shows.
		assertTrue(BurgerState.newRecord(0, 5, 100));
		assertFalse(BurgerState.newRecord(0, 5, 100));
		assertFalse(BurgerState.newRecord(0, 5, 99));
		assertTrue(BurgerState.newRecord(0, 5, 101));
		assertEquals(101, BurgerState.getRecord(0, 5));
	}

	@Test
	public void paidCoinPacksAddTheirCoinsAndAllButTheFirstRemoveAds() {
		BurgerState.totalMoney = 0;
		// Pack 0 adds 5000 and leaves ads on. Pack 3 then adds 50000, taking 5000 to 55000, and
		// turns on isAdFree, which is also stored.
		BurgerState.buyMoney(0);
		assertEquals(5000, BurgerState.totalMoney);
		assertFalse(BurgerState.isAdFree);
		BurgerState.buyMoney(3);
		assertEquals(55000, BurgerState.totalMoney);
		assertTrue(BurgerState.isAdFree);
		assertTrue(Gdx.app.getPreferences("burger_prefrences").getBoolean("isAdFree"));
	}
}
