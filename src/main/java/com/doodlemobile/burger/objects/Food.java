/*
 * A drawable food item: besides the show region kept by the Objects base, it holds eat, think and
 * optional dark regions, plus the level, price, variety and meat flag that FoodGroup filters on
 * when building orders. Callers place it with setAttribute, which also sets its bounds.
 */
package com.doodlemobile.burger.objects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class Food extends Objects {

	public String name;
	public int price;
	public int level;
	public boolean meat = false;
	public int soundID;
	public static final int BURGER = 0;
	public static final int DRINK = 1;
	// for sushi
	public static final int SUSHI01 = 2;
	public static final int SUSHI02 = 3;
	public static final int SUSHI03 = 4;
	public static final int SUSHI04 = 5;
	// for cake
	public static final int CAKE01 = 6;
	public static final int CAKE02 = 7;
	public static final int CAKE03 = 8;

	public int variety;
	public TextureRegion think, eat;
	/**
	 * Null when built with the three-region constructor.
	 */
	public TextureRegion dark;
	public Rectangle rectangle;

	public Food(TextureRegion eat, TextureRegion show, TextureRegion think) {
		this(eat, show, think, null);
	}

	public Food(TextureRegion eat, TextureRegion show, TextureRegion think,
			TextureRegion dark) {
		super(show);
		this.think = think;
		this.eat = eat;
		this.dark = dark;

	}

	/**
	 * Each call replaces rectangle with a new one at (x, y), sized to the show region, so the
	 * bounds follow only the latest placement.
	 */
	public void setAttribute(float x, float y, int level, int price, int variety) {
		setPosition(x, y);
		rectangle = new Rectangle(x, y, this.show.getRegionWidth(),
				this.show.getRegionHeight());
		this.level = level;
		this.price = price;
		this.variety = variety;
	}
}
