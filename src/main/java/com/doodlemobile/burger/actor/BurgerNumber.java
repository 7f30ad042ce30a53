/*
 * Shows an integer as a row of digit images taken from CommAssets.all_number, with the format
 * constant choosing the row. numberInit builds the child images and sizes the group, and setNumber
 * rebuilds them only when the value changes.
 */
package com.doodlemobile.burger.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.burger.assets.CommAssets;

public class BurgerNumber extends Group {
	public static final int NUMBER_FORMAT_BURGER = 0;
	public static final int NUMBER_FORMAT_SUSHI_CAKE = 1;
	public static final int NUMBER_FORMAT_OTHERS = 2;

	private int format;
	private int number;

	private CharSequence text;
	private int length;

	private Image[] digits;

	public BurgerNumber(int number, int format) {
		this.number = number;
		this.format = format;
		numberInit();
	}

	private void numberInit() {
		text = number + "";
		length = text.length();
		this.setWidth(0);
		digits = new Image[length];
		for (int i = 0; i < length; i++) {

			// charAt(i) - '0' maps '7' to index 7, so the number must be non-negative.
			digits[i] = new Image(
					CommAssets.all_number[format][text.charAt(i) - '0']);
			addActor(digits[i]);
			// The group's height is that of its tallest digit and its width is the sum of the
			// digit widths; digits 20 and 24 wide give a width of 44.
			this.setHeight((this.getHeight() < digits[i].getHeight()) ? digits[i]
					.getHeight() : this.getHeight());
			this.setWidth(this.getWidth() + digits[i].getWidth());
		}
		// Each digit starts where the previous one ends, and the first stays at x 0.
		for (int i = 1; i < length; i++) {
			digits[i].setX(digits[i - 1].getWidth() + digits[i - 1].getX());
		}
	}

	public void setNumber(int pin) {
		if (pin != number) {
			// Width restarts at 0 in numberInit, but height is never reset, so it keeps the
			// largest height seen so far.
			this.clearChildren();
			number = pin;
			numberInit();
		}
	}

}
