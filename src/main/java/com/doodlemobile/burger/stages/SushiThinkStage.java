/*
 * Draws a customer's order bubble: the sushi and drinks of the current food group in
 * world.foodMaker, check marks on items already served, and a bar showing the customer's time.
 * Each update copies world.foodIndex. In the general state, a changed index rebuilds the bubble
 * through flushBox (clear, re-add fixed actors, calPosAndSize, create images), and an unchanged
 * index with world.foodChanged calls stepBox to toggle check marks. sushiNum, drinkNum and
 * sushiFocusScale are set during the rebuild and read later by stepBox. When the world reaches
 * complete or timeout, the stage shrinks every item toward the bubble centre once, then returns to
 * general.
 */
package com.doodlemobile.burger.stages;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.burger.World;
import com.doodlemobile.burger.actor.ImageActor;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.objects.Food;
import com.doodlemobile.burger.objects.ProgressBar;
import com.doodlemobile.burger.objects.Sushi;
import com.doodlemobile.burger.screens.Scene;

public class SushiThinkStage extends GameStage {
	
	/**
	 * Internal states of this stage, switched in presentGenrate and presentComplete and separate
	 * from world.playState.
	 */
	private static final int THINKSTAGE_PLAYING_GENERAL = 0;
	private static final int THINKSTAGE_PLAYING_COMPLETE = 1;
	
	/**
	 * Size of every slot array; calPosAndSize lays out 1 to 4 sushi, and its drink layout fills at
	 * most two slots.
	 */
	private static final int MAX_SUSHI_NUMBER = 4;
	
	private World world;
	
	/**
	 * Each Group holds the layered Image pieces of one sushi and is emptied by all_clear before a
	 * rebuild.
	 */
	private Group[] sushis;			//max sushi num 
	private ImageActor[] drinkImages;
	private Vector2[] sushiPositions;
	private Vector2[] drinkPositions;
	/**
	 * Check marks start hidden and detached from the stage; stepBox attaches one only when its
	 * item is done.
	 */
	private Image[] sushiCheckMark;
	private Image[] drinkCheckMark;
	
	private Image thinkBox;
	private Image progressBar;
	private ProgressBar customerProgressBar;
	private float thinkBoxX;
	private float thinkBoxY;
	private float thinkBoxSizeX;
	private float thinkBoxSizeY;
	
	
	/**
	 * Scale of each 100-unit sushi slot, chosen by calPosAndSize from the sushi and drink counts.
	 */
	private float sushiFocusScale = 1f;
	
	/**
	 * Starts at -1, so the first general update rebuilds the bubble whenever world.foodIndex holds
	 * a real index.
	 */
	private int foodIndex;
	private int newFoodIndex;
	private int state;
	
	/**
	 * Seconds spent in the complete state; the stage may return to general only after 0.5 of them.
	 */
	private float completeTime;
	private boolean completeActionAdded;
	
	/**
	 * Item counts of the current food group; they bound the layout and the check-mark loops.
	 */
	private int sushiNum;
	private int drinkNum;
	
	/**
	 * All slot actors are allocated once here and reused by every rebuild, so later frames only
	 * change their contents and positions.
	 */
	public SushiThinkStage(Scene scene, int width, int height,
			boolean stretch, SpriteBatch batch, World world) {
		super(scene, width, height, stretch, batch);
		this.world = world;
		
		sushis = new Group[MAX_SUSHI_NUMBER];
		drinkImages = new ImageActor[MAX_SUSHI_NUMBER];
		sushiPositions = new Vector2[MAX_SUSHI_NUMBER];
		drinkPositions = new Vector2[MAX_SUSHI_NUMBER];
		sushiCheckMark = new Image[MAX_SUSHI_NUMBER];
		drinkCheckMark = new Image[MAX_SUSHI_NUMBER];
		
		for(int i=0; i<MAX_SUSHI_NUMBER; i++){
			sushis[i] = new Group();
			drinkImages[i] = new ImageActor();
			sushiPositions[i] = new Vector2();
			drinkPositions[i] = new Vector2();
			sushiCheckMark[i] = new Image(CommAssets.checkMark);
			sushiCheckMark[i].setVisible(false);
			sushiCheckMark[i].remove();
			
			drinkCheckMark[i] = new Image(CommAssets.checkMark);
			drinkCheckMark[i].setVisible(false);
			drinkCheckMark[i].remove();
		}
		thinkBox = new Image(world.assets.thinkBox);
		progressBar = new Image(CommAssets.progressBar);
		customerProgressBar = new ProgressBar(CommAssets.ninePatch_white, world.timeout, 10, 205, false, false);
		customerProgressBar.setColor(Color.WHITE);
		setPositions(800, 480);
		
		foodIndex = -1;
		state = THINKSTAGE_PLAYING_GENERAL;
		completeActionAdded = false;
	}
	
	/**
	 * Stage.clear drops every actor, including attached check marks. Each sushi group is emptied
	 * as well, so a rebuild does not stack new pieces on old ones.
	 */
	private void all_clear(){
		clear();
		for(int i=0; i<MAX_SUSHI_NUMBER; i++){
			sushis[i].clear();
		}
	}
	
	/**
	 * Add order is draw order: the bubble first, so items appear on top of it. Check marks are not
	 * added here; stepBox adds them later, so they draw above everything.
	 */
	public void addActors(){
		addActor(thinkBox);
		addActor(progressBar);
		addActor(customerProgressBar);
		for(int i=0; i<MAX_SUSHI_NUMBER; i++){
			addActor(sushis[i]);
			addActor(drinkImages[i]);
		}
	}
	
	@Override
	public void update(float delta) {
		newFoodIndex = world.foodIndex;
		switch(state){
		case THINKSTAGE_PLAYING_GENERAL:
			presentGenrate();
			break;
		case THINKSTAGE_PLAYING_COMPLETE:
			completeTime += delta;
			presentComplete();
			break;
		}
	}
	
	/**
	 * Sets the lower-left corner of each sushi slot (a 100-unit square before scaling) and each
	 * 80-unit drink slot. Without drinks and with 4 sushi: eachX 92.5, eachY 125, holeX
	 * (92.5-65)/2 = 13.75, holeY 30, giving corners (587.75,221), (680.25,221), (587.75,346) and
	 * (680.25,346). With one sushi the 0.9 slot is centred at (616.5,266). Sushi counts outside 1
	 * to 4 leave the positions unchanged.
	 */
	void calPosAndSize() {
		sushiFocusScale = 0.65f;
		float length = 100 * sushiFocusScale;
		float width = 100 * sushiFocusScale;

		float eachX = thinkBoxSizeX / 2;
		float holeX;
		if (drinkNum == 0) {
			float eachY = thinkBoxSizeY / 2;
			float holeY;
			switch (sushiNum) {
			case 1:
				sushiFocusScale = 0.9f;
				holeX = (thinkBoxSizeX - 100) / 2;
				holeY = (thinkBoxSizeY - 100) / 2;
				sushiPositions[0].set(thinkBoxX + holeX, thinkBoxY + holeY);
				break;
			case 2:
				sushiFocusScale = 0.9f;
				holeX = (thinkBoxSizeX - 100) / 2;
				holeY = (eachY - 100) / 2;
				sushiPositions[0].set(thinkBoxX + holeX, thinkBoxY + holeY);
				sushiPositions[1].set(thinkBoxX + holeX, thinkBoxY + holeY
						+ eachY);
				break;
			case 3:
				holeX = (eachX - length) / 2;
				holeY = (eachY - width) / 2;
				sushiPositions[0].set(thinkBoxX + holeX, thinkBoxY + holeY);
				sushiPositions[1].set(thinkBoxX + holeX + eachX, thinkBoxY
						+ holeY);
				sushiPositions[2].set(
						thinkBoxX + (thinkBoxSizeX - length) / 2, thinkBoxY
								+ holeY + eachY);
				break;
			case 4:
				holeX = (eachX - length) / 2;
				holeY = (eachY - width) / 2;
				sushiPositions[0].set(thinkBoxX + holeX, thinkBoxY + holeY);
				sushiPositions[1].set(thinkBoxX + holeX + eachX, thinkBoxY
						+ holeY);
				sushiPositions[2].set(thinkBoxX + holeX, thinkBoxY + holeY
						+ eachY);
				sushiPositions[3].set(thinkBoxX + holeX + eachX, thinkBoxY
						+ holeY + eachY);
				break;
			}
		} else {
			// the bottom third of the box is kept for the drinks
			float eachY = thinkBoxSizeY / 3;
			float holeY;
			// Sushi sit in the upper two thirds. For example, 2 sushi with drinks: holeY =
			// (166.7-100)/2 ≈ 33.3, so y ≈ 191 + 33.3 + 83.3 ≈ 307.7.
			switch (sushiNum) {
			case 1:
				sushiFocusScale = 0.9f;
				holeX = (thinkBoxSizeX - 100) / 2;
				holeY = (eachY * 2 - 100) / 2;
				sushiPositions[0].set(thinkBoxX + holeX, thinkBoxY + holeY
						+ eachY);
				break;
			case 2:
				sushiFocusScale = 0.8f;
				holeX = (eachX - length) / 2;
				holeY = (eachY * 2 - 100) / 2;
				sushiPositions[0].set(thinkBoxX + holeX, thinkBoxY + holeY
						+ eachY);
				sushiPositions[1].set(thinkBoxX + holeX + eachX, thinkBoxY
						+ holeY + eachY);
				break;
			case 3:
				holeX = (eachX - length) / 2;
				holeY = (eachY - width) / 2;
				sushiPositions[0].set(thinkBoxX + holeX, thinkBoxY + holeY
						+ eachY);
				sushiPositions[1].set(thinkBoxX + holeX + eachX, thinkBoxY
						+ holeY + eachY);
				sushiPositions[2].set(
						thinkBoxX + (thinkBoxSizeX - length) / 2, thinkBoxY
								+ holeY + eachY * 2);
				break;
			case 4:
				holeX = (eachX - length) / 2;
				holeY = (eachY - width) / 2;
				sushiPositions[0]
						.set(thinkBoxX + holeX, thinkBoxY + eachY + holeY);
				sushiPositions[1].set(thinkBoxX + holeX + eachX, thinkBoxY
						+ eachY + holeY);
				sushiPositions[2].set(thinkBoxX + holeX, thinkBoxY + eachY * 2
						+ holeY);
				sushiPositions[3].set(thinkBoxX + holeX + eachX, thinkBoxY
						+ eachY * 2 + holeY);
				break;
			}

			// One drink is centred, x = 574 + 52.5 = 626.5. Any other count fills two slots, 8
			// units from each side: x 582 and 671.
			if (drinkNum == 1) {
				drinkPositions[0].set(thinkBoxX + (thinkBoxSizeX - 80) / 2,
						thinkBoxY + 3);
			} else {
				drinkPositions[0].set(thinkBoxX + 8, thinkBoxY + 3);
				drinkPositions[1].set(thinkBoxX + thinkBoxSizeX - 80 - 8,
						thinkBoxY + 3);
			}
		}
	}
	
	/**
	 * Reads the counts before calPosAndSize, because the layout depends on both counts.
	 */
	void flushBox() {
		all_clear();
		addActors();

		sushiNum = world.foodMaker.foodGroup[newFoodIndex].sushis.size();
		drinkNum = world.foodMaker.foodGroup[newFoodIndex].drink.size();

		calPosAndSize();

		for (int i = 0; i < sushiNum; i++) {
			Sushi sushi = world.foodMaker.foodGroup[newFoodIndex].sushis.get(i);
			// Centres the first piece's region in the scaled slot. For example, a region 80 wide
			// at scale 0.9 is offset (100-80)*0.9/2 = 9.
			Vector2 pos = new Vector2(sushiPositions[i].x + (100 - sushi.sushi[0].eat.getRegionWidth()) * sushiFocusScale / 2, sushiPositions[i].y + (100 - sushi.sushi[0].eat.getRegionHeight()) * sushiFocusScale / 2);
			
			// Check marks are sized relative to a 0.9 baseline, so a 0.65 layout gives about 0.72.
			// This also restores a scale shrunk to 0 by the complete state.
			sushiCheckMark[i].setScale(sushiFocusScale / 0.9f);
			sushiCheckMark[i].setVisible(false);
			sushiCheckMark[i].remove();
			sushiCheckMark[i].setPosition(pos.x, pos.y);
			
			// A sushi is drawn as sushi.num stacked images. Later pieces draw on top, and the
			// variety picks each piece's offset, scaled with the slot.
			for(int j=0; j<sushi.num; j++){
				Image image = new Image(sushi.sushi[j].eat);
				image.setScale(sushiFocusScale);
				switch(sushi.sushi[j].variety){
				case Food.SUSHI01:
					image.setPosition(pos.x, pos.y);
					break;
				case Food.SUSHI03:
					image.setPosition(pos.x + sushiFocusScale * 1, pos.y + sushiFocusScale * 27);
					break;
				case Food.SUSHI04:
					if(j == 2){
						image.setPosition(pos.x + sushiFocusScale * 36, pos.y + sushiFocusScale * 39);
					}else{
						image.setPosition(pos.x + sushiFocusScale * 12, pos.y + sushiFocusScale * 32);
					}
					break;
				case Food.SUSHI02:
					image.setPosition(pos.x - sushiFocusScale * 4, pos.y - sushiFocusScale * 4);
					break;
				}
				sushis[i].addActor(image);
			}
		}

		for (int i = 0; i < drinkNum; i++) {
			drinkImages[i].food = world.foodMaker.foodGroup[newFoodIndex].drink
					.get(i);
			drinkImages[i].setTexture(drinkImages[i].food.think);
			drinkImages[i].setPosition(
					drinkPositions[i].x + (80 - drinkImages[i].getWidth()) / 2,
					drinkPositions[i].y + (80 - drinkImages[i].getHeight()) / 2);
			// Scale goes back to 1 because presentComplete may have shrunk this reused actor to 0.
			drinkImages[i].setScale(1);
			drinkCheckMark[i].setPosition(drinkImages[i].getX() + (drinkImages[i].getWidth() - drinkCheckMark[i].getWidth()) / 2, 
					drinkImages[i].getY() + (drinkImages[i].getHeight() - drinkCheckMark[i].getHeight()) / 2);
			drinkCheckMark[i].setScale(sushiFocusScale / 0.9f);
			drinkCheckMark[i].setVisible(false);
			drinkCheckMark[i].remove();
		}
		customerProgressBar.setMaxProgress(world.timeout);
	}

	/**
	 * Keeps the bar full at world.timeout while the bubble is closing.
	 */
	public void presentComplete(){
		customerProgressBar.setProgress(world.timeout);
		// Returns to general only once playState is back to WORLD_PLAYING_GENERAL and at least
		// 0.5 s has passed. Until then the shrink actions are added a single time, guarded by
		// completeActionAdded.
		if(world.playState == World.WORLD_PLAYING_GENERAL && completeTime > 0.5f){
			state = THINKSTAGE_PLAYING_GENERAL;
		}else{
			if(!completeActionAdded){
				// Among direct stage children, only ImageActor instances (the drink images) shrink
				// here. The sushi pieces are handled through their groups below.
				for(Actor act : getActors()){
					if(act instanceof ImageActor){
						act.addAction(parallel(scaleTo(0f, 0f, 0.3f), moveTo(thinkBoxX + thinkBoxSizeX / 2.f, thinkBoxY + thinkBoxSizeY / 2.f, 0.3f)));
					}
				}
				for(int i=0; i<MAX_SUSHI_NUMBER; i++){
					// Clearing first keeps the shrink from running alongside actions left from
					// earlier. All four marks are included, even detached ones.
					sushiCheckMark[i].clearActions();
					drinkCheckMark[i].clearActions();
					sushiCheckMark[i].addAction(parallel(scaleTo(0f, 0f, 0.3f), moveTo(thinkBoxX + thinkBoxSizeX / 2.f, thinkBoxY + thinkBoxSizeY / 2.f, 0.3f)));
					drinkCheckMark[i].addAction(parallel(scaleTo(0f, 0f, 0.3f), moveTo(thinkBoxX + thinkBoxSizeX / 2.f, thinkBoxY + thinkBoxSizeY / 2.f, 0.3f)));
					for(Actor act : sushis[i].getChildren()){
						act.addAction(parallel(scaleTo(0f, 0f, 0.3f), moveTo(thinkBoxX + thinkBoxSizeX / 2.f, thinkBoxY + thinkBoxSizeY / 2.f, 0.3f)));
					}
				}
				// The bubble scales down and back up over 0.6 s in total around the origin set in
				// setPositions, while the items stay shrunk.
				thinkBox.addAction(sequence(scaleTo(0f, 0f, 0.3f), scaleTo(1f, 1f, 0.3f)));
				completeActionAdded = true;
			}
		}
	}
	
	/**
	 * A rebuild takes priority, and stepBox runs only on frames where the order is unchanged and
	 * world.foodChanged is set.
	 */
	public void presentGenrate(){
		customerProgressBar.setProgress(world.thisTime);
		if(foodIndex != newFoodIndex){
			flushBox();
		}else{
			if(world.foodChanged){
				stepBox();
			}
		}
		// && binds tighter than ||, so WORLD_PLAYING_TIMEOUT switches to complete at once, while
		// WORLD_PLAYING_COMPLETE waits until nextTimer is within 0.1 s of completeAnimationTime.
		// foodIndex is not recorded on the switching frame, so a changed order is rebuilt when
		// general play resumes.
		if(world.playState == World.WORLD_PLAYING_COMPLETE && world.nextTimer > world.completeAnimationTime - 0.1f || world.playState == World.WORLD_PLAYING_TIMEOUT){
			state = THINKSTAGE_PLAYING_COMPLETE;
			completeActionAdded = false;
			completeTime = 0;
		}else{
			foodIndex = newFoodIndex;
		}
	}

	@Override
	public Actor hit(float arg0, float arg1, boolean arg2) {
		return null;
	}
	
	/**
	 * The bubble geometry is fixed. The origin is set to its centre so the scale actions in
	 * presentComplete shrink it about the middle. The bar frame sits 10 units right of the bubble.
	 */
	public void setPositions(float viewWidth, float viewHeight){
		thinkBoxX = 574;
		thinkBoxY = 191;
		thinkBoxSizeX = 185;
		thinkBoxSizeY = 250;
		thinkBox.setBounds(thinkBoxX, thinkBoxY, thinkBoxSizeX, thinkBoxSizeY);
		thinkBox.setOrigin(thinkBoxSizeX / 2, thinkBoxSizeY / 2);
		progressBar.setPosition(thinkBoxX + thinkBoxSizeX + 10, thinkBoxY + 10);
		customerProgressBar.setPosition(progressBar.getX() + 8.5f, progressBar.getY() + 7.3f);
	}
	
	/**
	 * Runs only while the world is in general or complete play. The visibility flag makes each
	 * mark's attach or detach happen once per change, not every frame.
	 */
	public void stepBox(){
		if(world.playState == World.WORLD_PLAYING_GENERAL || world.playState == World.WORLD_PLAYING_COMPLETE){
			for(int i=0; i<sushiNum; i++){
				// Sushi slot i is matched to world.sushiList entry i; a mark shows once
				// finishMaking is true and goes away if it turns false again.
				if(world.sushiList.get(i).finishMaking() && !sushiCheckMark[i].isVisible()){
					sushiCheckMark[i].setVisible(true);
					sushiCheckMark[i].clearActions();
					addActor(sushiCheckMark[i]);
				}else if(!world.sushiList.get(i).finishMaking() && sushiCheckMark[i].isVisible()){
					sushiCheckMark[i].setVisible(false);
					sushiCheckMark[i].remove();
				}
			}
			for(int i=0; i<drinkNum; i++){
				// A drink counts as done once its food is no longer a value in world.drinkSet; it
				// is unmarked again if it reappears there.
				if(!world.drinkSet.containsValue(drinkImages[i].food) && !drinkCheckMark[i].isVisible()){
					drinkCheckMark[i].setVisible(true);
					drinkCheckMark[i].clearActions();
					addActor(drinkCheckMark[i]);
				}else if(world.drinkSet.containsValue(drinkImages[i].food) && drinkCheckMark[i].isVisible()){
					drinkCheckMark[i].setVisible(false);
					drinkCheckMark[i].remove();
				}
			}
		}
	}
	
}
