/*
 * Image that never takes input: hit always returns null, so touches reach the actors beneath it.
 */
package com.doodlemobile.burger.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class UnTouchableImage extends Image {

	public UnTouchableImage(TextureRegion region) {
		super(region);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return null;
	}

}
