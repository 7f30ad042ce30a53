/*
 * Menu stage with a back button that forwards SYSTEM_BACK to the screen, plus a one-time popup
 * introducing the challenge mode. The constructor builds the popup only while BurgerState says the
 * mode has not been introduced; it stays hidden, at scale zero and with its mask detached.
 * actChallenge later reveals the mask and scales the popup in, and the popup's OK button scales it
 * out, removes the mask and stores the introduction flag.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.actor.BurgerButton;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.assets.LoadingAssets;
import com.doodlemobile.burger.screens.Scene;

public class ChooseCovererStage extends GameStage {

	private BurgerButton back = new BurgerButton(CommAssets.back_arrow,
			true);

	private BurgerButton rate = new BurgerButton(CommAssets.rate, false);

	
	public ChooseCovererStage(Scene screen, boolean keepAspectRatio) {
		super(screen, 800f, 480f,
				keepAspectRatio, screen.game.batch);
		initButtons();

		addActor(back);
		
		if(!BurgerState.isChallengeIntroduced())
			challenge();
	}

	private void initButtons() {
		back.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.notifyUIEvent(SYSTEM_BACK);
			}
		});

	}

	/**
	 * The width and height arguments are not read; positions are fixed for 800x480.
	 */
	private void setPositions(float width, float height) {
		rate.setPosition(730f, 400f);
		back.setPosition(5f, 400f);
	}

	@Override
	public void initStage() {
		setPositions(800f, 480f);
	}

	public Image mask;
	public Group newItem;
	

	public void actChallenge(){
		// mask is only set once challenge() has run, so this does nothing when the mode was
		// already introduced.
		if (mask != null) {
			mask.setVisible(true);
			addActor(mask);
			// The popup is raised above the newly added mask so it stays clickable while the mask
			// blocks the rest.
			newItem.toFront();
			newItem.setVisible(true);
			// swingOut makes the popup overshoot slightly before settling at full size.
			newItem.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut));
		}
	}
	
	public void challenge(){
		mask = new Image(CommAssets.mask);
		mask.setBounds(0, 0, getWidth(),
				getHeight());

		// swallows clicks so the stage behind the popup stays inactive
		mask.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
			}
		});
		newItem = new Group();
		Label testLabel = new Label("", new Label.LabelStyle(
				LoadingAssets.font, Color.WHITE));
		BurgerButton ok_btn2 = new BurgerButton(Assets.commAtlas.findRegion("OK"),
				false);
		Image frameImage = new Image(Assets.commAtlas.findRegion("challenge"));
		Image frame = new Image(Assets.commAtlas.createPatch("hanbao_zikuang"));
		frame.setBounds(0, 0, 547, 240);
		// Centres the title image horizontally and places it 11 units below the frame's top.
		frameImage.setPosition((frame.getWidth() - frameImage.getWidth()) / 2, frame.getHeight() - frameImage.getHeight() - 11);
		testLabel
				.setText("            Congratulations!\n" +
						"You've unlocked a new mode. \nServe your customers in limited time.\nTry to conquer yourself each time.");
		testLabel.setFontScale(0.7f);
		testLabel.setPosition(68, 100);
		ok_btn2.setPosition(510, -25);

		ok_btn2.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				newItem.addAction(Actions.scaleTo(0, 0, 0.3f));
				mask.setVisible(false);
				mask.remove();
				// Recording the flag here stops the constructor from building the popup again.
				BurgerState.setChallengeIntroduced();
			}
		});

		// The origin is roughly the centre of the 547x240 frame, so scaling grows and shrinks
		// around the middle.
		newItem.setOrigin(274, 120);
		newItem.addActor(frame);
		newItem.addActor(frameImage);
		newItem.addActor(testLabel);
		newItem.addActor(ok_btn2);
		// Centres the 547-wide frame horizontally: (800 - 547) / 2 = 126.5.
		newItem.setPosition((800f - frame.getWidth()) / 2, 120);
		addActor(newItem);
		
		mask.setVisible(false);
		mask.remove();
		newItem.setVisible(false);
		newItem.setScale(0);

	}
}
