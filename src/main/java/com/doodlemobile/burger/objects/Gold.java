/*
 * Animates a coin sprite that flies out from (420, 284) along one of several randomly chosen
 * parabolic paths. begin() picks the path, resets position, rotation and scale, and zeroes
 * goldShowTime. Each act() call then advances goldShowTime, recomputes the position through
 * parabola() and swaps the animation frame. Updates stop once goldShowTime reaches goldTime, so
 * the coin stays at its final point. goldShowTime starts at 10, so a coin that has never been
 * begun does not move.
 */
package com.doodlemobile.burger.objects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.burger.assets.CommAssets;

public class Gold extends Image{
	private float posX;
	private float posY;

	private int pathID;

	/**
	 * Elapsed flight time in seconds; it starts above goldTime so act() skips all movement until
	 * begin() sets it to 0.
	 */
	private float goldShowTime = 10;
	private final float goldTime = 1f;

	private int goldID;

	private TextureRegion[] golds;

	public Gold(int goldID) {
		// Only types 0 and 1 have paths and frame sets, so any larger id falls back to type 0.
		if (goldID > 1)
			goldID = 0;

		this.goldID = goldID;
		this.golds = CommAssets.gold[goldID];

		setWidth(golds[0].getRegionWidth());
		setHeight(golds[0].getRegionHeight());
	}

	/**
	 * Places the coin at time t as x = 420 - vx*t and y = 284 - a*t*t (+ b*t for type 0); e.g.
	 * type 0, path 0 at t = 0.5 gives x = 305 and y = 284 - 97.5 + 60 = 246.5.
	 */
	private void parabola() {

		if (goldID == 0)
			switch (pathID) {
			case 0:
				posX = 420 - 230 * (goldShowTime);
				posY = 284 - 390 * (goldShowTime) * (goldShowTime)
						+ (goldShowTime) * 120;
				setX(posX);
				setY(posY);
				break;
			case 1:
				posX = 420 - 30 * (goldShowTime);
				posY = 284 - 390 * (goldShowTime) * (goldShowTime)
						+ (goldShowTime) * 100;
				setX(posX);
				setY(posY);
				break;
			case 2:
				posX = 420 - 10 * (goldShowTime);
				posY = 284 - 420 * (goldShowTime) * (goldShowTime)
						+ (goldShowTime) * 150;
				setX(posX);
				setY(posY);
				break;
			case 3:
				posX = 420 - 180 * (goldShowTime);
				posY = 284 - 390 * (goldShowTime) * (goldShowTime)
						+ (goldShowTime) * 100;
				setX(posX);
				setY(posY);
				break;
			}
		else
			switch (pathID) {
			// Type 1 paths have no upward term, so these coins start falling from the first frame.
			case 0:
				posX = 420 - 40 * (goldShowTime);
				posY = 284 - 280 * (goldShowTime) * (goldShowTime);
				setX(posX);
				setY(posY);
				break;
			case 1:
				posX = 420 - 300 * (goldShowTime);
				posY = 284 - 150 * (goldShowTime) * (goldShowTime);
				setX(posX);
				setY(posY);
				break;
			}
	}

	@Override
	public void act(float delta) {
		// Movement and frame changes run only during the first goldTime (1 s) after begin();
		// super.act still runs afterwards, so the scale action keeps playing.
		if (goldShowTime < goldTime) {
			goldShowTime += delta;
			parabola();
			// 7 animation frames, cycled twice over goldTime
			setDrawable(new TextureRegionDrawable(golds[(int) (goldShowTime
					* 7 * 2 / goldTime) % 7]));
		}
		super.act(delta);
	}

	public void begin() {
		if (goldID == 0) {
			// Math.random() is below 1, so pathID is uniform over 0..3, matching the four type 0
			// cases in parabola().
			pathID = (int) (Math.random() * 4);
			switch (pathID) {
			case 0:
				setPosition(420f, 284f);
				this.addAction(Actions.scaleTo(1.5f, 1.5f, 1.0f,
						Interpolation.pow2Out));
				setRotation(15);
				break;
			case 1:
				setPosition(420f, 284f);
				this.addAction(Actions.scaleTo(1.3f, 1.3f, 1.0f,
						Interpolation.pow2Out));
				setRotation(0);
				break;
			case 2:
				setPosition(420f, 284f);
				this.addAction(Actions.scaleTo(1.7f, 1.7f, 1.0f,
						Interpolation.pow2Out));
				setRotation(0);
				break;
			case 3:
				setPosition(420f, 284f);
				this.addAction(Actions.scaleTo(1.6f, 1.6f, 1.0f,
						Interpolation.pow2Out));
				setRotation(0);
				break;
			}
		} else {
			pathID = (int) (Math.random() * 2);
			switch (pathID) {
			case 0:
				setPosition(420f, 284f);
				this.addAction(Actions.scaleTo(1.3f, 1.3f, 1.0f,
						Interpolation.pow2Out));
				setRotation(0);
				break;
			// This path adds no scale action, so the coin keeps whatever scale it already has.
			case 1:
				setPosition(420f, 284f);
				setRotation(0);
				break;
			}
		}

		// Zeroing the clock last is what lets act() start moving the coin.
		goldShowTime = 0;

	}

}
