/*
 * An ImageActor whose position marks the centre of the image rather than its lower-left corner,
 * with the origin placed at the region's centre.
 */
package com.doodlemobile.burger.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class CenterImageActor extends ImageActor {
	public CenterImageActor() {
		super();
	}

	public CenterImageActor(TextureRegion texture) {
		super(texture);
	}

	public void draw(Batch batch, float parentAlpha) {
		// Subtracting half the size makes getX and getY the centre of the drawn image.
		if (this.image_texture != null)
			batch.draw(image_texture, this.getX() - this.getWidth() / 2,
					this.getY() - this.getHeight() / 2, this.getOriginX(),
					this.getOriginY(), this.getWidth(), this.getHeight(),
					this.getScaleX(), this.getScaleY(), this.getRotation());
	}

	public void setTexture(TextureRegion texture) {
		super.setTexture(texture);
		// Integer division halves odd sizes downward, so a width of 33 gives an origin of 16.
		this.setOriginX(texture.getRegionWidth() / 2);
		this.setOriginY(texture.getRegionHeight() / 2);
	}
}
