/*
 * Builds the settings popup, a book graphic with music, sound, credits and cancel buttons, and a
 * separate credits stage that is swapped in by flipping the visible flags of the two stages. The
 * music and sound buttons call into BurgerState, and updateClose then shows or removes a scaled
 * "close" overlay on each button to match the saved state. setPositions lays everything out
 * relative to the book size, and set() toggles the popup, refreshing the overlays each time it
 * opens. Cancel, by click or by name through notifyButtonClick, sends HIDE_SETTING to the owning
 * screen.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.actor.BurgerButton;
import com.doodlemobile.burger.actor.UnTouchableImage;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.Audio;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.assets.LoadingAssets;
import com.doodlemobile.burger.assets.SettingAssets;
import com.doodlemobile.burger.screens.PlayScreen;
import com.doodlemobile.burger.screens.Scene;

public class SettingStage extends GameStage {

	public CreditsStage creditsStage;
	/**
	 * Unlike the buttons built from SettingAssets in the constructor, this and cancel come from
	 * shared CommAssets and can be created at field initialisation.
	 */
	private UnTouchableImage book_background = new UnTouchableImage(CommAssets.book_background);
	private BurgerButton cancel = new BurgerButton(CommAssets.cancel, false);
	private BurgerButton credits;
	private BurgerButton sound;
	private BurgerButton music;
	private UnTouchableImage soundclose;
	private UnTouchableImage musicclose;
	private UnTouchableImage book;

	/**
	 * Full-screen backdrop added first, so it sits beneath the book; taps outside the book land on
	 * it and do nothing.
	 */
	private Image mask = new Image(CommAssets.mask);

	/**
	 * Credits page shown in place of the settings page; it is laid out on the same 800x480 area
	 * and returns to settings on any tap.
	 */
	public class CreditsStage extends GameStage {

		private Group credits;

		/**
		 * mask1 is added above mask2 and catches the tap that closes credits; the credits group is
		 * added last but is untouchable, so taps pass through it to mask1.
		 */
		public CreditsStage(Scene p, boolean edit) {
			super(p, 800, 480, edit, p.game.batch);
			mask1 = new Image(CommAssets.mask);
			mask2 = new Image(CommAssets.mask);

			mask1.setBounds(0, 0, 800, 480);
			mask2.setBounds(0, 0, 800, 480);

			mask1.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					visible = false;
					SettingStage.this.visible = true;
				}
			});

			initCredits();

			addActor(mask2);
			addActor(mask1);
			addActor(credits);
		}

		private Image mask1;
		private Image mask2;

		private void initCredits() {
			credits = new Group();
			// The origin is the middle of the 800x480 stage, so the 1.3 scale grows the group
			// outward from the screen centre.
			credits.setOrigin(400, 240); // for center-scale
			credits.setScale(1.3f);
			credits.setTouchable(Touchable.disabled);
			Image creditsRec[] = new Image[5];
			creditsRec[0] = new Image(Assets.commAtlas.findRegion("blue-02"));
			creditsRec[1] = new Image(Assets.commAtlas.findRegion("lv-02"));
			creditsRec[2] = new Image(Assets.commAtlas.findRegion("yellow-02"));
			creditsRec[3] = new Image(Assets.commAtlas.findRegion("o-02"));
			creditsRec[4] = new Image(Assets.commAtlas.findRegion("p-02"));

			LabelStyle labelStyle = new LabelStyle(LoadingAssets.font, Color.WHITE);

			Label titles[] = new Label[5];
			titles[0] = new Label("executive producer", labelStyle);
			titles[1] = new Label("game programmer", labelStyle);
			titles[2] = new Label("game designer", labelStyle);
			titles[3] = new Label("game artist", labelStyle);
			titles[4] = new Label("usability specialist", labelStyle);

			Label names[] = new Label[5];
			names[0] = new Label("JORDAN PAYNE", labelStyle);
			names[0].setColor(0x78 / 255f, 0xD7 / 255f, 0xFF / 255f, 0x01);
			names[1] = new Label("MILO", labelStyle);
			names[1].setColor(0x7A / 255f, 0xE3 / 255f, 0x9C / 255f, 0x01);
			names[2] = new Label("SKY", labelStyle);
			names[2].setColor(0xFF / 255f, 0xE6 / 255f, 0x8C / 255f, 0x01);
			names[3] = new Label("NOVA", labelStyle);
			names[3].setColor(0xFF / 255f, 0xAE / 255f, 0x63 / 255f, 0x01);
			names[4] = new Label("FERN", labelStyle);
			names[4].setColor(0xE8 / 255f, 0xCA / 255f, 0xFF / 255f, 0x01);

			// Four entries form a 2x2 grid: left column at x 192, right at 413, rows at y 243 and
			// 180.
			creditsRec[1].setPosition(92 + 100, 243);

			creditsRec[2].setPosition(192, 180);

			creditsRec[3].setPosition(413, 243);

			creditsRec[4].setPosition(413, 180);

			// Only entries 1 to 4 are positioned and added to the group. Each label is centred in
			// a 157-wide column right of its rectangle: a 100-wide label gets (157-100)/2 = 28.5
			// extra offset. The title sits 10 above the rectangle's y and the name 10 below.
			for (int i = 1; i < 5; i++) {
				titles[i].setFontScale(0.5f);
				titles[i].setPosition(creditsRec[i].getX() + creditsRec[i].getWidth()
						+ (157 - titles[i].getPrefWidth()) / 2, creditsRec[i].getY() + 10);

				names[i].setFontScale(0.5f);
				names[i].setPosition(
						creditsRec[i].getX() + creditsRec[i].getWidth() + (157 - names[i].getPrefWidth()) / 2,
						creditsRec[i].getY() - 10);

				credits.addActor(creditsRec[i]);
				credits.addActor(titles[i]);
				credits.addActor(names[i]);
			}
		}

	}

	public SettingStage(Scene p, boolean edit) {
		super(p, 800, 480, edit, p.game.batch);

		// The SettingAssets instance is used only here to build the setting-specific buttons and
		// images.
		SettingAssets settingAssets = new SettingAssets();

		credits = new BurgerButton(settingAssets.credits, false);
		sound = new BurgerButton(settingAssets.sound, false);
		music = new BurgerButton(settingAssets.music, false);
		soundclose = new UnTouchableImage(settingAssets.close);
		musicclose = new UnTouchableImage(settingAssets.close);
		book = new UnTouchableImage(settingAssets.book);

		// Both this stage and its credits stage start hidden; set() is what first makes the
		// settings visible.
		mask.setVisible(false);
		this.visible = false;
		addActors();
		addListeners();

		creditsStage = new CreditsStage(p, edit);
		creditsStage.visible = false;
		initStage();
	}

	private void addActors() {
		addActor(mask);
		addActor(book_background);
		addActor(book);
		addActor(cancel);
		addActor(credits);
		addActor(music);
		addActor(sound);
		addActor(soundclose);
		addActor(musicclose);
	}

	private void addListeners() {
		mask.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				/* do nothing */ }
		});

		credits.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				visible = false;
				creditsStage.visible = true;
			}
		});

		sound.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				BurgerState.saveSound();
				updateClose();
			}
		});

		music.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				BurgerState.saveMusic();
				updateClose();
				if (!(screen instanceof PlayScreen)) {
					Audio.updateMusicState();
				}
			}
		});

		cancel.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				screen.notifyUIEvent(HIDE_SETTING);
			}
		});
	}

	/**
	 * Removing the overlay when the state is on, and re-adding it when off, puts it back at the
	 * end of the actor list so it draws above its button.
	 */
	public void updateClose() {
		if (BurgerState.musicState) {
			musicclose.setVisible(false);
			musicclose.remove();
		} else {
			musicclose.setVisible(true);
			addActor(musicclose);
		}
		if (BurgerState.soundState) {
			soundclose.setVisible(false);
			soundclose.remove();
		} else {
			soundclose.setVisible(true);
			addActor(soundclose);
		}
	}

	@Override
	public void initStage() {
		setPositions(800, 480);
		updateClose();
	}

	@Override
	public void notifyButtonClick(String name) {
		if (name != null && name.length() > 0) {
			if (name.equals("cancel")) {
				screen.notifyUIEvent(HIDE_SETTING);
			}
		}
	}

	public void set() {
		// Opening refreshes the overlays first, in case the stored states changed while the popup
		// was closed.
		if (!this.visible) {
			updateClose();
			mask.setVisible(true);
			this.visible = true;
		} else {
			this.visible = false;
		}
	}

	public void setPositions(float w, float h) {
		// i and j are the book's bottom-left corner, centred then nudged 10 left and 50 down. For
		// a 400-wide book on an 800 width, i = (800-400)/2 - 10 = 190. Every other actor is offset
		// from i and j.
		float i = (w - book.getWidth()) / 2 - 10;
		float j = (h - book.getHeight()) / 2 - 50;
		book_background.setPosition(i, j);
		book.setPosition(i + 212 - 187, j + 172 - 33);
		credits.setPosition(285 + i, j + 61);
		music.setPosition(61 + i, j + 59);
		musicclose.setPosition(80 + i, j + 84);
		// The origin is set to the image centre, so the 2.1 scale grows the overlay around its
		// middle.
		musicclose.setScale(2.1f);
		musicclose.setOrigin(musicclose.getWidth() / 2, musicclose.getHeight() / 2);
		sound.setPosition(172 + i, j + 60);
		soundclose.setPosition(193 + i, j + 84);
		soundclose.setScale(2.1f);
		soundclose.setOrigin(soundclose.getWidth() / 2, soundclose.getHeight() / 2);
		cancel.setPosition(378 + i, j + 183);
		mask.setBounds(0, 0, w, h);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void draw() {
		super.draw();
	}

}
