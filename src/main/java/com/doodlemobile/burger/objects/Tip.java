/*
 * A tip image whose artwork depends on the money bracket. beforeDisappear blinks it and then
 * reports its key to the GameStage. hit widens the touch area by 10 units on each side.
 */
package com.doodlemobile.burger.objects;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.stages.GameStage;

public class Tip extends Image {
	public static final int MAX_TIP_NUM = 2;
	public int key;
	public int money;
	private boolean nearDisappear = false;

	public Tip(int key, int money) {
		int tipID;

		// Brackets: below 5 gives 0, 5 to 9 gives 1, 10 to 15 gives 2, 16 to 24 gives 3, and 25 or
		// more gives 4; e.g. 12 selects region 2.
		if (money < 5)
			tipID = 0;
		else if (money < 10)
			tipID = 1;
		else if (money < 16)
			tipID = 2;
		else if (money < 25)
			tipID = 3;
		else
			tipID = 4;

		this.setDrawable(new TextureRegionDrawable(CommAssets.tip[tipID]));
		setWidth(CommAssets.tip[tipID].getRegionWidth());
		setHeight(CommAssets.tip[tipID].getRegionHeight());

		this.key = key;
		this.money = money;
		setOrigin(getWidth() / 2, 0);
	}

	public void beforeDisappear() {
		// The flag keeps repeated calls from stacking blinks; the four 1 s blink cycles take 4 s
		// before the stage is notified with key.
		if (!nearDisappear) {
			addAction(Actions.sequence(Actions.repeat(4, Actions.sequence(
					Actions.alpha(0.5F, 0.5f), Actions.alpha(1f, 0.5f))),
					Actions.run(new Runnable() {

						@Override
						public void run() {
							((GameStage) getStage()).notifyUIEvent(key);
						}
					})));
			nearDisappear = true;
		}
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// The touch box runs from -10 to width + 10 on x and from -10 to height + 10 on y in local
		// coordinates.
		if (x < -10 || x >= getWidth() + 10 || y < -10
				|| y >= getHeight() + 10)
			return null;
		return this;
	}
}
