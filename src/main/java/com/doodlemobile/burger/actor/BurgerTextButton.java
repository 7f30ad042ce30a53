/*
 * Extends the scaling button with a text label that is not a child of the button: addLabel places
 * the label in the button's parent, so the label is drawn as a separate actor and lets touches
 * fall through to the button. An extra listener saves and restores the font scale around a press.
 * draw greys the label when the button is disabled and grows the font by 10% while it is pressed.
 */
package com.doodlemobile.burger.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class BurgerTextButton extends BurgerButton {
	/** 按钮内显示的字体 */
	public UnTouchableLabel label;
	/**
	 * Resting font scale, saved on touch-down and restored on touch-up.
	 */
	public float preLabelScale;

	public BurgerTextButton(TextureRegion region, String text,
			BitmapFont font, Color color) {
		super(region, false);

		label = new UnTouchableLabel(text, new Label.LabelStyle(font, color));
		// This listener runs alongside the base one and handles only the label's font scale.
		addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				preLabelScale = label.getFontScaleX();

				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				label.setFontScale(preLabelScale);
				super.touchUp(event, x, y, pointer, button);
			}

		});
		setOrigin(this.getWidth() / 2, this.getHeight() / 2);

	}

	/**
	 * This must be called once the button has a parent; otherwise the label is never added. The
	 * label's bounds copy the button's box at the time of the call.
	 */
	public void addLabel() {
		label.setBounds(this.getX(), this.getY(), this.getWidth(),
				this.getHeight());
		Group par = this.getParent();
		if (par != null) {
			par.addActor(label);
		}

	}

	public void draw(Batch batch, float parentAlpha) {
		// Untinted while enabled, so a button enabled again loses the grey.
		label.setColor(1, 1, 1, parentAlpha);
		// A disabled button is tinted 0.8 grey and skips the pressed growth.
		if (!this.isEnabled()) {
			label.setColor(0.8f, 0.8f, 0.8f, parentAlpha);
		} else if (isPressed()) {
			label.setFontScale(preLabelScale * 1.1f);
		}
		super.draw(batch, parentAlpha);
	}

	/**
	 * Keeping preLabelScale in step means a press grows from the new base; for example, 0.8
	 * becomes 0.88.
	 */
	public void setFontScale(float scale) {
		label.setFontScale(scale);
		preLabelScale = scale;

	}

	public void setPosition(float x, float y) {
		// The label is centred horizontally by its preferred width and raised 4 units. For a
		// button at x 50 that is 200 wide, a label with a preferred width of 120 lands at x 90.
		label.setPosition(x + (this.getWidth() - label.getPrefWidth()) / 2,
				4 + y);
		super.setPosition(x, y);
	}
}
