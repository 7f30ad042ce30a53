/*
 * Shows progress by scaling an image along one axis. Each constructor sets the size and resets
 * state through initProgress: minimum 0, current 0, counting down and vertical. The six-argument
 * forms then override the two flags. setProgress clamps the value into [0, maxProgress] and sets
 * scaleY, or scaleX when horizontal, to the filled fraction, or to one minus it when counting
 * down.
 */
package com.doodlemobile.burger.objects;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * @class ProgressBar
 * @description
 * <p>
 * 是一个可以显示进度变化
 * </p>
 */

public class ProgressBar extends Image {
	private float maxProgress, minProgress, currentProgress;
	private boolean countDown;
	private boolean horizontal;

	public ProgressBar(NinePatch patch, float maxProgress, float width,
			float height) {
		super(patch);
		this.initProgress(maxProgress, width, height);
	}

	public ProgressBar(NinePatch patch, float maxProgress, float width,
			float height, boolean countDown, boolean horizontal) {
		// Chaining runs initProgress, which resets countDown and horizontal, so the two flags must
		// be assigned after this call.
		this(patch, maxProgress, width, height);

		this.countDown = countDown;
		this.horizontal = horizontal;
	}

	public ProgressBar(TextureRegion region, float maxProgress, float width,
			float height) {
		super(region);
		this.initProgress(maxProgress, width, height);
	}

	public ProgressBar(TextureRegion region, float maxProgress, float width,
			float height, boolean countDown, boolean horizontal) {
		this(region, maxProgress, width, height);

		this.countDown = countDown;
		this.horizontal = horizontal;
	}

	private void initProgress(float maxProgress, float width, float height) {
		this.maxProgress = maxProgress;

		setWidth(width);
		setHeight(height);

		minProgress = 0f;
		currentProgress = 0f;
		countDown = true;
		horizontal = false;
	}

	public float getMaxProgress() {
		return this.maxProgress;
	}

	/**
	 * Changing the maximum does not rescale the image; it only takes effect at the next
	 * setProgress call.
	 */
	public void setMaxProgress(float maxProgress) {
		this.maxProgress = maxProgress;
	}

	/**
	 * Example with max 10 counting down: 4 gives scale 1 - 0.4 = 0.6, and 12 is clamped to 10,
	 * giving scale 0.
	 */
	public void setProgress(float currentProgress) {
		this.currentProgress = currentProgress;
		if (this.currentProgress < minProgress) {
			this.currentProgress = minProgress;
		}
		if (this.currentProgress > maxProgress) {
			this.currentProgress = maxProgress;
		}
		float scale;
		if (countDown)
			scale = 1f - (this.currentProgress / this.maxProgress);
		else
			scale = (this.currentProgress / this.maxProgress);
		
		if(horizontal)
			setScaleX(scale);
		else
			setScaleY(scale);
	}
}
