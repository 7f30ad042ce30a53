/*
 * Draws the loading screen: a 522-wide progress bar with a knob image and a mask over its unfilled
 * part, plus three dots after a caption. setProgress moves the knob and shrinks the mask. update
 * reveals the dots one by one in a repeating 2-second cycle.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.burger.assets.LoadingAssets;
import com.doodlemobile.burger.screens.Scene;

public class LoadingStage extends GameStage {
	private Image background;
	private Image letter;
	
	private Image loading;
	private Image loadingButton;
	private Image loadMask;
	private Image[] points;
	
	public LoadingStage(Scene s, float worldWidth,
			float worldHeight, boolean keepRatio, SpriteBatch batch) {
		
		super(s, worldWidth, worldHeight, keepRatio, batch);
		background = new Image(LoadingAssets.background);
		letter = new Image(LoadingAssets.loadingAtlas.findRegion("load"));
		loadMask = new Image(LoadingAssets.loadingAtlas.findRegion("mask"));
		loading = new Image(LoadingAssets.loadingAtlas.createPatch("jindutiao"));
		loadingButton = new Image(LoadingAssets.loadingAtlas.findRegion("button"));
		points = new Image[3];

		// Add order is draw order, so the mask and knob, added after the bar, cover it.
		addActor(background);
		addActor(loading);
		addActor(letter);
		for (int i = 0; i < 3; i++){
			points[i] = new Image(LoadingAssets.loadingAtlas.findRegion("dian"));
			points[i].setVisible(false);
			addActor(points[i]);
		}
		addActor(loadMask);
		addActor(loadingButton);
		placeButtons(800, 480);
	}
	@Override
	public void dispose(){
		super.dispose();
		
	}

	@Override
	public void placeButtons(float worldWidth, float worldHeight) {
		loading.setPosition((worldWidth - loading.getWidth()) / 2, 173);
		// Forces the bar's width to 522 so the nine-patch stretches.
		loading.setBounds((worldWidth - 522) / 2, 173, 522, loading.getHeight());
		// The knob's centre sits on the bar's left end, vertically centred on the bar.
		loadingButton.setPosition(loading.getX() - loadingButton.getWidth() / 2, loading.getY() - (loadingButton.getHeight() - loading.getHeight()) / 2);
		letter.setPosition(552, 33);
		for (int i = 0; i < 3; i++)
			points[i].setPosition(letter.getX() + letter.getWidth() + i*12, letter.getY());
		background.setBounds(0, 0, worldWidth, worldHeight);
		loadMask.setBounds(loadingButton.getX() + loadingButton.getWidth() / 2 -4, loading.getY()-1.8f, loading.getWidth(), loadMask.getHeight());
	}

	/**
	 * Moves the knob's centre to f of the way along the bar, less 5 units, starts the mask there
	 * and scales its width by 1 - f. With f = 0.5 the knob moves 261 units and the mask shrinks to
	 * half. Values of 0.98 and above are ignored, so the bar stops just short of full.
	 */
	public void setProgress(float f) {
		if (f < 0.98f){
			loadingButton.setX(loading.getX() - loadingButton.getWidth() / 2 - 5 + loading.getWidth() * f);
			loadMask.setX(loadingButton.getX() + loadingButton.getWidth() / 2);
			loadMask.setScaleX(1 - f);
		}
	}
	
	private float time = 0;
	@Override
	public void update(float delta){
		time += delta;
		// Each half second advances a four-step cycle: hide all dots, then reveal dots one, two
		// and three in turn. Each dot stays visible until the first step hides them again.
		switch ((int)(time/0.5f) % 4){
		case 0:
			for (int i = 0; i < 3; i++)
				points[i].setVisible(false);
			break;
		case 1:
			points[0].setVisible(true);
			break;
		case 2:
			points[1].setVisible(true);
			break;
		case 3:
			points[2].setVisible(true);
			break;
		default:			
			System.out.println((int)(time/0.5f) | 4);
		}
		super.update(delta);
	}
}
