/*
 * Image whose picture can be replaced after construction; each setTexture call wraps the region in
 * a new TextureRegionDrawable.
 */
package com.doodlemobile.burger.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class FoodImage extends Image {
	public FoodImage() {
		super();
	}

	public FoodImage(TextureRegion region) {
		super(region);
	}

	public void setTexture(TextureRegion texture) {
		super.setDrawable(new TextureRegionDrawable(texture));
	}

}
