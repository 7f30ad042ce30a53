/*
 * Pairs a texture region to draw with a position that stays null until setPosition first creates
 * one.
 */
package com.doodlemobile.burger.objects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class Objects {
	
	public final TextureRegion show;
	public Vector2 position;	

	public Objects(TextureRegion show) {
		this.show = show;
	}
	
	public void setPosition(float x, float y){
		position = new Vector2(x,y);
	}
	
}
