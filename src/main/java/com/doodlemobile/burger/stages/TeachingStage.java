/*
 * Runs the in-play tutorial overlay for the burger, sushi and cake scenes, reading the World's
 * foodIndex, currentPiece and playState to decide what to show. updatePosition drives it: it opens
 * the first instruction text, adds the one-time tip message, swaps the sushi tutorial picture and
 * moves bouncing arrows over the item to tap next, stopping once foodIndex reaches a per-scene
 * limit. setTextVisible adds or removes the dim shadow, speech label, face, ok and first arrows as
 * one set, while onTouch closes the opening text and reports whether the tip is up. actLevelEnd
 * rewires shadow and ok so a tap ends the level.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.World;
import com.doodlemobile.burger.actor.BurgerButton;
import com.doodlemobile.burger.actor.UnTouchableLabel;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.assets.LoadingAssets;
import com.doodlemobile.burger.objects.Food;
import com.doodlemobile.burger.screens.Scene;

public class TeachingStage extends GameStage {

	/**
	 * showTip is true from addTip until hideTip and is what onTouch returns; tipShowed is never
	 * cleared, so addTip runs at most once per stage.
	 */
	private boolean showTip = false, tipShowed = false;
	public Image shadow;//点击事件监听的周围阴影层
	private Label label;
	private Image ok;
	private BurgerButton sushiOK;
	/**
	 * firstArrow holds the two fixed arrows of the opening text; arrow holds up to three bouncing
	 * arrows over tappable items, one per sushi or drink choice in the sushi scene.
	 */
	private Image[] firstArrow, arrow;
	private Image tipMask;
	private Image face;
	private ClickListener nextText;
	private Image cheat;
	private World world;
	private Image tipArrow;
	private Image sushi;

	public TeachingStage(Scene screen, float width, float height,
			boolean fullScreen, SpriteBatch batch, World world) {
		super(screen, width, height, fullScreen, batch);

		this.world = world;

		arrow = new Image[3];
		shadow = new Image(CommAssets.mask);
		// Shared close-text listener for shadow, face and label; it acts only while shadow is
		// visible.
		nextText = new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				if(shadow.isVisible())
				setTextVisible(false);
			}
		};
		shadow.addListener(nextText);
		
		tipMask = new Image(Assets.commAtlas.findRegion("tipmask"));
		tipMask.remove();
		tipMask.setVisible(false);
		
		firstArrow = new Image[2];
		firstArrow[0] = new Image(CommAssets.arrow_red);
		firstArrow[1] = new Image(CommAssets.arrow_red);
		cheat = new Image(CommAssets.mask);
		face = new Image(CommAssets.burgerFace);
		for(int i=0; i<3; i++){
			arrow[i] = new Image(CommAssets.arrow_red);
			// Each arrow bobs 30 units up and back down in a one-second loop, easing out on the
			// rise and in on the fall; the bottom-centre origin is set just below.
			arrow[i].addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 30, .5f, Interpolation.pow2Out), Actions.moveBy(0, -30, .5f, Interpolation.pow2In))));
			arrow[i].setOrigin(arrow[i].getWidth()/2f, 0f);
		}
		tipArrow = new Image(CommAssets.arrow_red);
		tipArrow.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 30, .5f, Interpolation.pow2Out), Actions.moveBy(0, -30, .5f, Interpolation.pow2In))));
		tipArrow.setOrigin(tipArrow.getWidth()/2f, 0f);
		tipArrow.remove();
		// With touch disabled, hit detection skips tipArrow, so taps reach whatever lies under it.
		tipArrow.setTouchable(Touchable.disabled);
		face.addListener(nextText);
		// face carries nextText but is untouchable, so that listener does not fire from a tap on
		// it while this stays disabled.
		face.setTouchable(Touchable.disabled);
		ok = new Image(Assets.commAtlas.findRegion("OK"));



		// The sushi scene gets a centred picture tutorial with an OK button centred on its
		// bottom-right corner; tapping OK calls setTextVisible(false), which removes both.
		if(screen.game.gameScene == BurgerGame.SCENE_SUSHI){
			sushi = new Image(Assets.sushiAtlas.findRegion("sushi_jiaocheng1"));
			sushi.setPosition((width - sushi.getWidth())/2, (height - sushi.getHeight())/2);
			sushi.setTouchable(Touchable.disabled);
			sushiOK = new BurgerButton(Assets.commAtlas.findRegion("OK"), false);
			sushiOK.setPosition(sushi.getX() + sushi.getWidth()  - sushiOK.getWidth()/2f, sushi.getY() - sushiOK.getHeight()/2f);
			sushiOK.addListener(new ClickListener(){

				@Override
				public void clicked(InputEvent event, float x, float y) {
					setTextVisible(false);
				}

			});
			sushiOK.setPosition(sushi.getX() + sushi.getWidth()  - sushiOK.getWidth()/2f, sushi.getY() - sushiOK.getHeight()/2f);

		}
		Label.LabelStyle ls = new Label.LabelStyle(LoadingAssets.font, Color.WHITE);
		ls.background = new NinePatchDrawable(CommAssets.text_background);
		// The label is untouchable, so a tap on the speech bubble falls through to shadow, which
		// closes the text.
		label = new UnTouchableLabel("",ls);
		label.addListener(nextText);
		label.setScale(label.getFontScaleX());
		label.setTouchable(Touchable.disabled);
		// Order matters: setTextVisible(false) clears the text set, setPositions then runs
		// updatePosition, which on the first burger shows the opening text, and addActors comes
		// last because every setTextVisible call takes the sushi picture and button off.
		setTextVisible(false);
		setPositions(800, 480);
		addActors();
	}
	
	private void addActors(){
		if(sushi != null){
			addActor(sushi);
			addActor(sushiOK);
		}
	}
	
	private void addTip(){
		// cheat is fully transparent and covers the bottom strip from y -10 to 210 across the
		// whole width plus 10 on each side; it is added last so it sits above the other actors
		// there.
		cheat.setBounds(-10, -10, getWidth() +20, 220);
		cheat.setColor(1, 1, 1, 0);
        label.setText("   Good job!  You deserve the tips! ");
        label.setFontScale(.8f);
        // The label is 40 wider and taller than its text to fit the nine-patch background, and it
        // is placed so it overlaps the face's right edge by 25.
        label.setSize(label.getPrefWidth()+40, label.getPrefHeight()+40);
        face.setPosition(80, 130);
        label.setPosition(face.getX() + face.getWidth() -  25, face.getY()+ 22);
        addActor(tipMask);
        addActor(tipArrow);
        // The opening text took the face and bubble off the stage; the tip message puts them back.
        addActor(face);
        addActor(label);
    	face.setVisible(true);
    	label.setVisible(true);

        arrow[0].remove();
    	showTip = true;
    	tipShowed = true;
        addActor(cheat);
	}
	
	private void addfirstTeach(){

    	arrow[0].remove();
        label.setText("   Here's what your customers \n   want on the right!");
        label.setFontScale(.8f);
        label.setSize(label.getPrefWidth()+40, label.getPrefHeight()+40);
        // Each first arrow is centred on its x (159 and 670) by subtracting half its width.
        firstArrow[0].setPosition(159-firstArrow[0].getWidth()/2f, 70);
        firstArrow[1].setPosition(670-firstArrow[1].getWidth()/2f, 245);

        face.setPosition(20, 300);
        label.setPosition(face.getX() + face.getWidth() -  25, face.getY()- 22);
        ok.setScale(.85f);
        ok.clearListeners();
        // ok is centred on the bottom-right corner of the label's preferred width; clearListeners
        // leaves it with no action in this message.
        ok.setPosition(label.getX() + label.getPrefWidth() - ok.getWidth()/2f , label.getY()  - ok.getHeight()/2f);
        setTextVisible(true);

	}

	
	private void setPositions(float width, float height){
		shadow.setBounds(0, 0, width, height);
		tipMask.setBounds(0, 0, width, height);
		tipArrow.setPosition(460, 250);
		updatePosition();

	}
	
	/**
	 * Adds the set in this draw order, face last so it sits above the label; hiding removes the
	 * same actors.
	 */
	public void setTextVisible(boolean show){
		if(show){
			addActor(shadow);
			if(label != null )addActor(label);
			if(ok != null )addActor(ok);
			if(firstArrow != null){
				addActor(firstArrow[0]);
				addActor(firstArrow[1]);
			}
			if(face != null) addActor(face);

		}else{
			if(shadow != null )shadow.remove();
			if(face != null) face.remove();
			if(label != null)label.remove();
			if(ok != null) ok.remove();
			firstArrow[0].remove();
			firstArrow[1].remove();

		}
		// In the sushi scene every call, show or hide, takes the tutorial picture and its OK
		// button off and puts arrow[0] back on the stage.
		if(sushi != null){
			sushiOK.remove();
			sushi.remove();
			addActor(arrow[0]);

		}
	}

	/**
	 * Removes all three arrows after showing the text, including the arrow[0] that setTextVisible
	 * adds back in the sushi scene.
	 */
	private void showText(){
	
		setTextVisible(true);
		for(int i=0; i<3; i++)
			arrow[i].remove();
	}
	
	/**
	 * Reuses the text set for the closing message; the two first arrows are removed afterwards
	 * because setTextVisible(true) adds them.
	 */
	public void actLevelEnd(){
		
        label.setText("  Now you can do this job!");
        label.setFontScale(1f);
        label.setSize(label.getPrefWidth()+30, label.getPrefHeight()+40);
        face.setPosition(150, 170);
        label.setPosition(face.getX() + face.getWidth() -  25, face.getY()+ 22);
        shadow.setTouchable(Touchable.enabled);
        // Replaces nextText, so a tap on the dim layer, or on ok below, now sends
        // PLAY_SCREEN_LEVEL_END instead of only closing the text.
        shadow.clearListeners();
        shadow.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.notifyUIEvent(PLAY_SCREEN_LEVEL_END);
			}
        	
        });
        ok.setScale(.85f);
        ok.clearListeners();

        ok.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {

				screen.notifyUIEvent(PLAY_SCREEN_LEVEL_END);
			}
        	
        });
        ok.setPosition(label.getX() + label.getWidth() - ok.getWidth()/2f , label.getY()  - ok.getHeight()/2f);
        showText();
       
        for(int i=0; i<firstArrow.length; i++){
        	if(firstArrow[i] != null)
        	firstArrow[i].remove();
        }

	}
	
	public void hideTip(){
		// Acts only while tipMask is visible; it removes the tip's actors and re-adds arrow[0] so
		// it draws above everything now on the stage.
		if(tipMask.isVisible()){
		tipMask.remove();
		tipMask.setVisible(false);
		face.setVisible(false);
		label.setVisible(false);
		label.remove();
		face.remove();
		tipArrow.remove();
		cheat.remove();
		arrow[0].remove();
		addActor(arrow[0]);
        showTip = false;
		}
	
	}
	
	/**
	 * Closes the opening text on the first piece of the first burger (then shows arrow[0]) or on
	 * any touch during the first sushi order, and returns showTip so the caller can tell whether
	 * the tip is on screen.
	 */
	public boolean onTouch(){
		
		if(screen.game.gameScene == BurgerGame.SCENE_BURGER){
			if(world.foodIndex==0 && world.currentPiece==0){
				setTextVisible(false);
				addActor(arrow[0]);
			}
		}
		if(screen.game.gameScene == BurgerGame.SCENE_SUSHI){
			if(world.foodIndex==0){
				setTextVisible(false);
			}
		}
		return showTip;
	}

	public void updatePosition(){
		switch(screen.game.gameScene){
		case BurgerGame.SCENE_BURGER:
			// The burger tutorial covers foods 0 to 4: at foodIndex 5 the arrows are removed, and
			// beyond 5 nothing changes.
			if(world.foodIndex > 5) return;
			if(world.foodIndex == 5 ){
				for( int j = 0; j<3; j++)
				arrow[j].remove();
				return;
			}
			
			if(world.foodIndex ==0 && world.currentPiece == 0){
				addfirstTeach();
			}
			// The tip appears at the start of the second food, and only once.
			if(1 == world.foodIndex  && world.currentPiece == 0 &&!tipShowed) addTip();
			
			if(world.playState == World.WORLD_PLAYING_GENERAL){
				Food food = world.foodMaker.foodGroup[world.foodIndex].burger.get(world.currentPiece);
				// Centres arrow[0] over the current piece, shifted 5 right: a piece at x 100 with
				// an 80-wide region and a 40-wide arrow gives 100 + 20 + 5 = 125, and y is the
				// piece's top edge.
				arrow[0].setPosition(food.position.x + (food.show.getRegionWidth() - arrow[0].getWidth())/2f + 5, food.position.y + food.show.getRegionHeight());
			}
			break;
		case BurgerGame.SCENE_SUSHI:
			// The sushi tutorial covers orders 0 to 3, with the same cutoff at 4.
			if(world.foodIndex > 4) return;
			if(world.foodIndex == 4 ){
				for( int j = 0; j<3; j++)
				arrow[j].remove();
				return;
			}
			// On the first order the arrow is hidden and the first tutorial picture is shown.
			if(world.foodIndex ==0&& world.currentPiece == 0){
				arrow[0].remove();
				addActor(sushi);
			}

			// the first time the tip is shown, the second sushi tutorial image waits
			if(world.foodIndex == 1 && world.currentPiece == 0 &&!tipShowed) addTip();
			else if(world.currentPiece == 0 && (world.foodIndex ==2 || world.foodIndex ==1) ){
				arrow[0].remove();
				shadow.setVisible(true);
				TextureAtlas.AtlasRegion region = Assets.sushiAtlas.findRegion("sushi_jiaocheng2");
				sushi.setDrawable(new TextureRegionDrawable(region));
				// setDrawable does not resize the actor, so the bounds are set to the new region's
				// size here, centred by that size.
				sushi.setBounds((getWidth() - region.getRegionWidth())/2, (getHeight() - region.getRegionHeight())/2, region.getRegionWidth(), region.getRegionHeight());
				sushi.setVisible(true);
				addActor(sushi);
				sushiOK.setPosition(sushi.getX() + sushi.getWidth()  - sushiOK.getWidth()/2f, sushi.getY() - sushiOK.getHeight()/2f);
				addActor(sushiOK);
			}
			
			if(world.playState == World.WORLD_PLAYING_GENERAL ){
				// Arrows go to sushi choices first, then to drinks, in order: with two sushi and
				// one drink, arrow[0] and arrow[1] go over the sushi and arrow[2] over the drink.
				int sum = world.drinkSet.size() + world.sushiChoice.size();
				Object[] objSet = world.sushiChoice.toArray();
				for(int i=0; i<world.sushiChoice.size(); i++){
					Food food = (Food) objSet[i];
					arrow[i].setPosition(food.position.x + (food.show.getRegionWidth() - arrow[i].getWidth())/2f, food.position.y + food.show.getRegionHeight());
				}
				for(int i=world.sushiChoice.size(); i<sum; i++){
					Food food = world.drinkSet.get(i - world.sushiChoice.size());
					arrow[i].setPosition(food.position.x + (food.show.getRegionWidth() - arrow[i].getWidth())/2f, food.position.y + food.show.getRegionHeight());
				}
				for(int i=sum; i<3; i++){
				}
			}
			break;
		case BurgerGame.SCENE_CAKE:
			// The cake tutorial covers only the first cake; pieces 0, 1 and 2 get fixed arrow
			// spots centred on x 250, 450 and 750 plus 4, and other pieces leave the arrow where
			// it was.
			if(world.foodIndex> 1) return;
			if(world.foodIndex == 1 ){
				for( int j = 0; j<3; j++)
				arrow[j].remove();
				return;
			}

			switch(world.currentPiece){
			case 0:
				arrow[0].setPosition(250-arrow[0].getWidth()/2f+4, 75);
				break;
			case 1:
				arrow[0].setPosition(450-arrow[0].getWidth()/2f+4, 80);
				break;
			case 2:
				arrow[0].setPosition(750-arrow[0].getWidth()/2f+4, 80);
				break;
			}
			break;
		}
	}

}
