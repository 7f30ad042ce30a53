/*
 * Button behaviour built on a ClickListener that saves the resting scale on touch-down and puts it
 * back on touch-up, while draw reapplies the enlarged scale on every frame in which the listener
 * reports a press. An optional touchableEdge widens the hit area past the image bounds. Enable and
 * disable switch input through the actor's Touchable flag. clearListeners installs a replacement
 * listener so that clicks and sound keep working after listeners are cleared.
 */
package com.doodlemobile.burger.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.burger.assets.Audio;

/**
 * Image button that grows by 10% while pressed and plays Audio.Button on click unless ownSound
 * is set.
 */
public class BurgerButton extends Image {
	private ClickListener clickListener;
	/**
	 * Zero keeps the standard hit test, and any other value grows the hit box by that amount on
	 * every side. For example, 10 on a 100-wide button accepts local x from -10 up to but not
	 * including 110.
	 */
	private float touchableEdge = 0;

	public boolean ownSound = false;
	/**
	 * Resting scale, restored on release; the pressed scale is always this times 1.1.
	 */
	public float preScaleX;
	public float preScaleY;

	public BurgerButton(TextureRegion region, float touchableEdge,
			boolean ownSound) {
		this(region, ownSound);
		this.touchableEdge = touchableEdge;
	}

	public BurgerButton(TextureRegion region, boolean ownSound) {
		super(region);
		this.ownSound = ownSound;
		clickListener = new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (!BurgerButton.this.ownSound)
					Audio.playSound(Audio.Button);

			}

			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// A second finger pressing while the first is down would otherwise record the
				// already-grown scale as resting. Starting at scale 1, the first press gives 1.1,
				// and a second press still uses 1, so it gives 1.1 rather than 1.21.
				if (pointer == 0) {
					preScaleX = BurgerButton.this.getScaleX();
					preScaleY = BurgerButton.this.getScaleY();
				}
				BurgerButton.this.setScaleX(preScaleX * 1.1f);
				BurgerButton.this.setScaleY(preScaleY * 1.1f);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// Only the release of pointer 0 restores the scale, matching the pointer that
				// recorded it.
				if (pointer == 0) {
					BurgerButton.this.setScaleX(preScaleX);
					BurgerButton.this.setScaleY(preScaleY);
				}
				super.touchUp(event, x, y, pointer, button);
			}
		};
		addListener(clickListener);
		// The origin is set at the centre so the 10% growth spreads evenly around the middle; it
		// uses the size the Image took from the region.
		setOrigin(this.getWidth() / 2, this.getHeight() / 2);

		// This gives draw a base scale before any touch has happened.
		preScaleX = this.getScaleX();
		preScaleY = this.getScaleY();
	}

	public void disable() {
		this.setTouchable(Touchable.disabled);
	}

	public void draw(Batch batch, float parentAlpha) {
		// Growth is applied here as well as in touchDown, so the listener that clearListeners
		// installs, which does not scale on touch, still shows the press.
		if (clickListener.isPressed()) {
			setScaleX(preScaleX * 1.1f);
			setScaleY(preScaleY * 1.1f);
		}
		super.draw(batch, parentAlpha);

	}

	public void enable() {
		this.setTouchable(Touchable.enabled);
	}

	public Actor hit(float x, float y, boolean touchable) {
		if (touchableEdge == 0) {
			return super.hit(x, y, touchable);
		} else {
			// Like the default hit test, a non-enabled button is ignored only when the caller asks
			// for touchable filtering.
			if (touchable && getTouchable() != Touchable.enabled)
				return null;
			// x and y are local coordinates, so the image spans 0 to width and 0 to height before
			// the edge is added.
			if (x < -touchableEdge || x >= this.getWidth() + touchableEdge
					|| y < -touchableEdge
					|| y >= this.getHeight() + touchableEdge)
				return null;
			return this;
		}

	}

	public boolean isEnabled() {
		return getTouchable() == Touchable.enabled;
	}

	public boolean isPressed() {
		return clickListener.isPressed();
	}

	@Override
	public void clearListeners() {
		super.clearListeners();
		// The field is reassigned so that isPressed and draw follow the new listener. This version
		// restores the saved scale on the release of any pointer.
		clickListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!ownSound) {
					Audio.playSound(Audio.Button);
				}
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// As above, only the first pointer saves the resting scale.
				if (pointer == 0) {
					preScaleX = BurgerButton.this.getScaleX();
					preScaleY = BurgerButton.this.getScaleY();
				}
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				BurgerButton.this.setScaleX(preScaleX);
				BurgerButton.this.setScaleY(preScaleY);
				super.touchUp(event, x, y, pointer, button);
			}
			
		};
		addListener(clickListener);
	}
}
