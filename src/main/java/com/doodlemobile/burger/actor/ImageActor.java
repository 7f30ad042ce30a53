/*
 * Actor that draws one TextureRegion at its position with its origin, scale and rotation, takes
 * its size from the region, and also holds a public Food reference.
 */
package com.doodlemobile.burger.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodlemobile.burger.objects.Food;

public class ImageActor extends Actor {

	public TextureRegion image_texture;

	public Food food;

	public ImageActor() {
		super();
	}

	public ImageActor(TextureRegion texture) {
		image_texture = texture;
		this.setWidth(texture.getRegionWidth());
		this.setHeight(texture.getRegionHeight());
	}

	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// The no-argument constructor leaves the texture null, and then nothing is drawn.
		if (image_texture != null)
			batch.draw(image_texture, this.getX(), this.getY(),
					this.getOriginX(), this.getOriginY(), this.getWidth(),
					this.getHeight(), this.getScaleX(), this.getScaleY(),
					this.getRotation());
	}

	/**
	 * Replacing the texture resets the size to the region's pixels, overriding any earlier
	 * setSize.
	 */
	public void setTexture(TextureRegion texture) {
		image_texture = texture;
		this.setWidth(texture.getRegionWidth());
		this.setHeight(texture.getRegionHeight());
	}
}
