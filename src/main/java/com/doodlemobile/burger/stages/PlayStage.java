/*
 * Runs the scene2d stage for one level of play: it builds the food buttons, desk, customer,
 * progress bars and counters, and update() redraws them each frame from the shared World's state,
 * level time and money. Food button taps go to notifyButtonClick, which hands the food index to
 * World.checkInput. When World marks an order complete, update() calls showTip and showAddMoney
 * once and walks the customer off; a timed-out order sends the customer away without them. Tips
 * live in the tip map keyed by slot, and a tip pays out through addTip, which adds to world.money.
 * Level 61 also gets a minute and second countdown and a floating added-time label.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.IntMap;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.World;
import com.doodlemobile.burger.actor.BurgerNumber;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.Audio;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.assets.PlayAssets;
import com.doodlemobile.burger.objects.ProgressBar;
import com.doodlemobile.burger.objects.Tip;
import com.doodlemobile.burger.screens.Scene;

public class PlayStage extends GameStage {
	
	/**
	 * Shared with the screen; every per-frame value shown here is read from it.
	 */
	public World world;
	private PlayAssets assets;
	
	private Group show;
	private Image background;
	private Group desk;
	
	private Color blue;
	private ProgressBar timeProgressBar;
	private ProgressBar levelProgressBar;	
	
	private BurgerNumber money;
	private BurgerNumber levelNumber;
	private BurgerNumber demand;
	
	private Image face ;
	private Image body ;
	private Group people ;
	
	private TextureRegion[] peopleTextures;
	private Vector2[] peoplePosition;
	private int faceindex ;
	
	private Image pause;
	
	/**
	 * Set once the time bar's red-blue flash is started, so the forever action is added only once
	 * per stage.
	 */
	private boolean progressBarActionAdded ;
	/**
	 * Guards the complete and timeout branches of update so each customer's leave animation starts
	 * once; cleared whenever a new food order appears.
	 */
	private boolean peopleLeaveActionAdded ;
	
	/**
	 * Last seen world.foodIndex. It starts at -1, so the first update with a general play state
	 * brings in a customer.
	 */
	private int foodIndex ;
	
	private Image timeout;
	
	private Image skill;
	/**
	 * 72 wedge images forming a full circle, removed one by one as the skill cooldown runs down.
	 */
	private Image skillCD[];
	
	private float skillCDTime;
	
	private boolean tapCorrectSound= true;
	
	private BurgerNumber timeSecond;
	private BurgerNumber timeMinute;
	
	private Group addTime;
	private BurgerNumber addTimeV;
	
	private Group addMoney;
	private BurgerNumber addMoneyV;
	
	private Group[] tipLabel;
	private BurgerNumber[] tipV;
	
	public IntMap<Tip> tip = new IntMap<Tip>(4, 0.8f);
	
	/**
	 * Counts shown tips; its remainder by MAX_TIP_NUM picks the slot for the next tip.
	 */
	private int tipNum=0;
	
	/**
	 * One position per tip slot, indexed by the slot key in showTip and addTip.
	 */
	private final Vector2[] tipPositions={new Vector2(468, 227), new Vector2(521, 206)};
	
	public PlayStage(Scene scene, float width, float height, boolean use,
			SpriteBatch batch, World world) {
		super(scene, width, height, use, batch);
		
		this.world = world;
		this.assets = world.assets;
		
		show = new Group();
		background       = new Image(assets.background);
	
		desk = new Group();
		// Needs world and assets set above, because it reads world.gameScene, world.level and the
		// food list.
		initFoods();
		//游戏时间条
		blue= new Color(0,.58f,1,1);
		
		timeProgressBar = new ProgressBar(assets.barRegion,world.levelTime,314,15.4f, true, true);
		timeProgressBar.setColor(blue);
		//关卡提示条
		levelProgressBar = new ProgressBar(assets.barRegion,60,85,13, false, true);
		// The level bar has a maximum of 60, so level 12 fills a fifth of it.
		levelProgressBar.setProgress(world.level);
		levelProgressBar.setColor(Color.ORANGE);
		//Number包装
		money		  = new BurgerNumber(world.money, BurgerNumber.NUMBER_FORMAT_OTHERS);
		levelNumber   = new BurgerNumber(world.level, BurgerNumber.NUMBER_FORMAT_OTHERS);
		demand	      = new BurgerNumber(world.demand, BurgerNumber.NUMBER_FORMAT_OTHERS);
		
		//加money
		addMoney      = new Group();
		addMoney.setScale(.65f);
		addMoneyV     = new BurgerNumber(0, BurgerNumber.NUMBER_FORMAT_OTHERS);
		initAddSome(addMoney, addMoneyV);
		
		money.setScale(0.48f);
		levelNumber.setScale(0.48f);
		demand.setScale(0.48f);
		
		
		face = new Image();
		body = new Image();
		people = new Group();
		people.addActor(body);
		people.addActor(face);
 
		
		faceindex = -1;
		people.setOrigin(120, 0);
		
		pause   = new Image(CommAssets.pause);

		progressBarActionAdded = false;
		peopleLeaveActionAdded = false;
		
		foodIndex = -1;
		
		timeout = new Image(assets.timeout);
		timeout.setVisible(false);
		timeout.remove();
		
		tipLabel = new Group[Tip.MAX_TIP_NUM];
		tipV = new BurgerNumber[Tip.MAX_TIP_NUM];
		for ( int i=0 ; i<Tip.MAX_TIP_NUM ; i++){
			tipLabel[i] = new Group();
			tipLabel[i].setScale(0.7f);
			tipV[i]     = new BurgerNumber(0, BurgerNumber.NUMBER_FORMAT_OTHERS);
			initAddSome(tipLabel[i], tipV[i]);
		}
		
		// Fixed 800x480 layout; the width and height passed to the constructor are not used for
		// it.
		setPositions( 800 , 480 );
		
		// Adding order is draw order: background, then customer, then desk, so the customer stands
		// behind the desk, and the food buttons sit on top of the desk.
		addActors();
		// specialLevel runs after addActors, so the countdown and added-time label are drawn above
		// the rest.
		if(61 == world.level)
			specialLevel();
		timeout.remove();
	}
	
	private Button createShowButton(int i) {
		
		final Button button = new Button(new TextureRegionDrawable(
				assets.foods[i].show
				));
		button.setPosition(assets.foods[i].position.x, assets.foods[i].position.y);
		// The name carries the food index; notifyButtonClick parses it back to an int for
		// World.checkInput.
		button.setName(""+i);
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				notifyButtonClick(button.getName());
			}
		});
		return button;
	}
	/**
	 * Builds a "+N" label: the plus image raised 4 pixels, with the number placed right after it.
	 */
	private void initAddSome(Group li , BurgerNumber num){
		Image plus = new Image(CommAssets.plus);
		plus.setPosition(0, 4);
		num.setPosition(plus.getWidth(), 0);
		li.addActor(plus);
		li.addActor(num);
	}
	/**
	 * Only foods whose unlock level is at most world.level get a button. The burger scene scans 16
	 * food entries and the sushi scene 17.
	 */
	private void initFoods(){
		switch (world.gameScene) {
		case BurgerGame.SCENE_BURGER:
		{
			for(int i=0;i<16;i++){
				if(assets.foods[i].level <= world.level){
					show.addActor(createShowButton(i));
				}
			}
			desk.addActor(new Image(assets.desk));
			
		
		}
		break;
		case BurgerGame.SCENE_SUSHI:
		{
			for(int i=0;i<17;i++){
				if(assets.foods[i].level <= world.level){
					show.addActor(createShowButton(i));
				}
			}
			for(int i=0;i<12;i++){
				Image smallbox = new Image(assets.smallbox);
				// Six columns of two boxes: i=0 goes to (100,-3), i=1 to (100,86), and i=11 to
				// (600,86).
				smallbox.setPosition(100+i/2*100, i%2*89-3);
				desk.addActor(smallbox);
				
			}
			Image largebox = new Image(assets.largebox);
			largebox.setPosition(0, 0);
			desk.addActor(largebox);
			Image largebox2 = new Image(assets.largebox);
			largebox2.setPosition(700, 0);
			desk.addActor(largebox2);
			Image desk2 = new Image(assets.desk);
			desk2.setPosition(0, 175);
			desk.addActor(desk2);
		}
			break;
		
		}
		
	}

	/**
	 * Greys out the skill and restarts its cooldown; update counts skillCDTime back up to 10
	 * seconds. Needs addSkill to have built skill and skillCD first.
	 */
	public void onCrazyUsed(){
		skill.setTouchable(Touchable.disabled);
		skillCDTime = 0;
		for(int i=0; i<72; i++ ){
			skillCD[i].setVisible(true);
			addActor(skillCD[i]);
		}
	}
	/**
	 * Only faces 1 to 4 are taken, since index 0 of the customer textures is the body. Asking for
	 * the face already shown does nothing, so calling this every frame does not rebuild the
	 * drawable.
	 */
	private void setFace(int point){
		if( faceindex != point ){
			if(point>=1 && point<=4){
				face.setDrawable(new TextureRegionDrawable(peopleTextures[point]));
				face.setBounds(peoplePosition[point].x, peoplePosition[point].y, peopleTextures[point].getRegionWidth(), peopleTextures[point].getRegionHeight());
				faceindex = point;
			}
			
		}
		
	}
	
	private void setbody(){
		body.setDrawable(new TextureRegionDrawable(peopleTextures[0]));
		body.setBounds(peoplePosition[0].x, peoplePosition[0].y, peopleTextures[0].getRegionWidth(), peopleTextures[0].getRegionHeight());
	}
	
	

	/**
	 * Floats the earned money up 50 pixels, then fades it out. clearActions first restarts an
	 * unfinished run.
	 */
	private void showAddMoney(){
		addMoneyV.setNumber(world.thisMoney);
		addMoney.clearActions();
		addMoney.setPosition(492, 390);
		addMoney.setColor(Color.YELLOW);
		addMoney.addAction(Actions.sequence(
				Actions.moveBy(0, 50, 0.7f, Interpolation.pow2Out),
				Actions.alpha(0, 0.5f)
				));
		// addTime exists only after specialLevel, so the added-time label is shown only on level
		// 61.
		if(61 == world.level){
			addTimeV.setNumber(world.addTime);
			addTime.clearActions();
			addTime.setPosition(70, 390);
			addTime.setColor(Color.YELLOW);
			addTime.addAction(Actions.sequence(
					Actions.moveBy(0, 50, 0.7f, Interpolation.pow2Out),
					Actions.alpha(0, 0.5f)
					));}
	}
	
	private void showTip(){
		// Tips alternate between slots 0 and 1 by tipNum parity. When the slot being reused is
		// occupied, it is cleared first.
		int i=tipNum%Tip.MAX_TIP_NUM;
		final Tip tip2 = new Tip(i,world.everyTip);
		if(tip.containsKey(i)){
			tip.get(i).remove();
			tip.remove(i);
		}
		// Slot 0 tips are drawn at nine tenths scale; every stage of the squash-and-stretch pop
		// uses this factor.
		float discount=i==0?0.9f:1f;
		tip.put(i, tip2);
		tip2.setPosition(tipPositions[i].x, tipPositions[i].y);
				
		// With auto tips the tip pays itself after its pop and fly-out. Otherwise it stays until
		// tapped, and a tip that is displaced or cleared first never reaches addTip from here.
		if(BurgerState.autoTip){
			tip2.addAction(Actions.sequence(                                              
					Actions.scaleTo(0, 0), //预拉伸为零
					Actions.scaleTo(1.1f*discount, 1.6f*discount, 0.1f), //第一次拉伸后的效果
					Actions.scaleTo(1.2f*discount, 0.8f*discount, 0.1f),//第二次拉伸后的效果
					Actions.scaleTo(1f*discount, 1f*discount, 0.1f),
					Actions.parallel(Actions.moveBy(0 , 50,0.3f ,Interpolation.pow3Out),
					Actions.alpha(0, 0.3f)),
					Actions.run(new Runnable(){

						@Override
						public void run() {
							PlayStage.this.tip.remove(tip2.key);
							PlayStage.this.addTip(tip2.key , tip2.money);
							tip2.remove();
						}
						
					})
					));
		}else{
			Action scale0 = Actions.scaleTo(0, 0);
			Action scale1 = Actions.scaleTo(1.1f*discount, 1.6f*discount, 0.1f);
			Action scale2 = Actions.scaleTo(1.2f*discount, 0.8f*discount, 0.1f);
			Action scale3 = Actions.scaleTo(1f*discount, 1f*discount, 0.1f);

			tip2.addAction(Actions.sequence(
				scale0 ,
				scale1 ,
				scale2 ,
				scale3
				));

			tip2.addListener(new ClickListener(){

				@Override
				public void clicked(InputEvent event, float x, float y) {
					Audio.playSound(Audio.Tip);
					// A tapped tip takes no more taps, so it pays once.
					tip2.clearListeners();
					tip2.addAction(Actions.sequence(
							Actions.parallel(Actions.moveBy(0 , 50,0.3f ,Interpolation.pow3Out),
									Actions.alpha(0, 0.3f)),
									Actions.run(new Runnable(){

										@Override
										public void run() {
											// Pays only if the level is still running when the
											// fly-out ends.
											if(PlayStage.this.world.state ==World.WORLD_STATE_RUN)
												PlayStage.this.addTip(tip2.key, tip2.money);
											tip2.remove();
											if(PlayStage.this.world.level==1)
												PlayStage.this.screen.notifyUIEvent(HIDE_TIP);
										}
										
									})
							));
					// Taken out of the map at once, so showTip and update no longer see the slot
					// as occupied while the tip is still flying away.
					PlayStage.this.tip.remove(tip2.key);
				}
				
			});
		}
		
		addActor(tip2);
		tipNum++;
	}
	
	/**
	 * The level 61 countdown starts at the full level time in the seconds field with minutes at 0;
	 * update rewrites both every frame.
	 */
	private void specialLevel(){
		Image specialBack = new Image(assets.time_background);
		specialBack.setPosition(0, this.getHeight()-specialBack.getHeight());
		timeSecond = new BurgerNumber((int)world.levelTime, BurgerNumber.NUMBER_FORMAT_OTHERS);
		timeMinute = new BurgerNumber(0, BurgerNumber.NUMBER_FORMAT_OTHERS);
		timeSecond.setPosition(46, specialBack.getY()+17);
		timeMinute.setPosition(8, specialBack.getY()+17);
		timeSecond.setScale(0.6f);
		timeMinute.setScale(0.6f);
		addTime = new Group();
		addTime.setPosition(50, 480);
		addTime.setScale(0.75f);
		addTimeV = new BurgerNumber(0, BurgerNumber.NUMBER_FORMAT_OTHERS);
		initAddSome(addTime, addTimeV);
		addActor(specialBack);
		addActor(timeSecond);
		addActor(timeMinute);
		addActor(addTime);
	}
	
	@Override
	public void actTimeOut(){
		timeout.setVisible(true);
		addActor(timeout);
		timeout.addAction(Actions.sequence(
				Actions.moveTo(220, 207, 1, Interpolation.pow5Out),
				Actions.moveTo(800, 207, 0.5f, Interpolation.pow5In),
				Actions.run(new Runnable(){

					@Override
					public void run() {
						PlayStage.this.screen.notifyUIEvent(PLAY_SCREEN_LEVEL_END);
					}
					
				})
				));
		people.setVisible(false);
		for ( int i=0 ; i<Tip.MAX_TIP_NUM ; i++)	
			if(tip.get(i)!=null){
				tip.get(i).remove();
				tip.remove(i);
			}
	}
	
	/**
	 * Called from the constructor; calling it again would add the same actors a second time.
	 */
	public void addActors() {
		addActor(background);
		addActor(people);
		addActor(desk);
		addActor(pause);
		addActor(levelProgressBar);
		addActor(timeProgressBar);
		addActor(money);
		addActor(levelNumber);
		addActor(demand);
		
		addActor(show);

		addActor(timeout);
		
		addActor(addMoney);
		for(int i=0;i<Tip.MAX_TIP_NUM;i++)
			addActor(tipLabel[i]);
		
	}
	
	@Override
	public void addSkill(){
		if(screen.game.gameScene==BurgerGame.SCENE_BURGER){
			skill = new Image(Assets.commAtlas.findRegion("skill"));
			skill.setPosition(0, 355);
			addActor(skill);
			skillCD = new Image[72];
			TextureRegion cd = Assets.commAtlas.findRegion("skillCD");
			for(int i=0; i<72; i++ ){
				skillCD[i] = new Image(cd);
				skillCD[i].setVisible(false);
				// Wedge i is turned (72-i)*5 degrees, so wedge 0 is at 360 and wedge 71 at 5, and
				// the 72 wedges cover the full circle.
				skillCD[i].setRotation((72-i)*5);
				skillCD[i].setPosition(36, skill.getY()+37);
			}
			skill.addListener(new ClickListener(){			
				@Override
				public void clicked(InputEvent event, float x, float y) {
					System.out.println("skill clicked");
					if(PlayStage.this.world.crazyComplete()){
						PlayStage.this.onCrazyUsed();
					}
				}
			});
		}
	}
	

	/**
	 * The key is a tip slot and picks both the label and its position. The label floats up from 15
	 * pixels left of and 20 above the tip spot, while the money goes straight into world.money,
	 * which update copies to the money counter.
	 */
	public void addTip(int key,int money){
		tipV[key].setNumber(money);
		tipLabel[key].clearActions();
		tipLabel[key].setPosition(tipPositions[key].x-15, tipPositions[key].y+20);
		tipLabel[key].setColor(1, 1, 1, 1);
		tipLabel[key].addAction(Actions.sequence(
				Actions.moveBy(0, 50, 0.7f, Interpolation.pow2Out),
				Actions.alpha(0, 0.5f)
				));
		world.money += money;
	}
	
	@Override
	public void notifyButtonClick(String buttonName) {
		// Taps are ignored unless the world is running.
		if(world.state == World.WORLD_STATE_RUN)
			if(!world.checkInput(Integer.parseInt(buttonName))){
				Audio.playSound(Audio.TapIncorrect);
			}
			else{
				// A correct tap in general play only flips tapCorrectSound; a tap that completes
				// the order plays the combo sound.
				if(world.playState == World.WORLD_PLAYING_GENERAL){
					if(tapCorrectSound){
						tapCorrectSound = false;
					}else{
						tapCorrectSound = true;
					}
				}
				else if(world.playState == World.WORLD_PLAYING_COMPLETE){
					Audio.playSound(Audio.ComboCorrect);
				}
			}

	}
	@Override
	public void notifyUIEvent(int key){
		// The UI event key is taken as a tip slot (0 or 1).
		if(tip.get(key)!=null){
			tip.get(key).remove();
			tip.remove(key);
		}
	}

	/**
	 * Customer starts at x=800, at the right edge of the 800-wide layout, so the arrival animation
	 * slides them in from there.
	 */
	public void setPositions(float width, float height) {
		show.setPosition(0, 0);
		people.setPosition(400*2, 255);
		background.setPosition(0, height-background.getHeight());
		desk.setPosition(0, 0);
		pause.setPosition(752, 428);
		timeProgressBar.setPosition(142.6f, 453);
		//关卡进度条的位置
		levelProgressBar.setPosition(7.5f,433);
		money.setPosition(529,450);
		levelNumber.setPosition(46,450);
		demand.setPosition(656,450);
		// Timeout waits off the left edge. actTimeOut slides it to 220, then out to 800, and then
		// sends PLAY_SCREEN_LEVEL_END.
		timeout.setPosition(-100, 207);
		addMoney.setPosition(525, 480);
		for(int i=0;i<Tip.MAX_TIP_NUM;i++)
			tipLabel[i].setPosition(525, 485);

	}
	
	@Override
	public void update(float delta) {
		if(world.state == World.WORLD_STATE_RUN)
		{
			// With both slots full, the slot the next showTip will reuse is tipNum%MAX_TIP_NUM,
			// and that tip is told it is about to go.
			if(tip.size==Tip.MAX_TIP_NUM){
				tip.get(tipNum%Tip.MAX_TIP_NUM).beforeDisappear();
			}
			if(61 == world.level){
				// Remaining time is floored, then split: 125.7 seconds left gives 125, so 5
				// seconds and 2 minutes. At -0.3 left, floor gives -1, whose remainder is -1 and
				// is clamped to 0, while -1/60 is 0 in integer division.
				int second = (int)Math.floor(world.levelTime-world.globalTime)%60;
				int minute = (int)Math.floor(world.levelTime-world.globalTime)/60;
				second = second<0 ? 0 : second;
				timeSecond.setNumber(second);
				timeMinute.setNumber(minute);
			}
			// Under 10 seconds left, the time bar starts flashing between red and blue every half
			// second and never stops.
			if(world.levelTime - world.globalTime < 10 && !progressBarActionAdded){
				timeProgressBar.addAction(Actions.forever(
						Actions.sequence(
								Actions.color(Color.RED, 0.5f),
								Actions.color(blue, 0.5f)
								)));
				progressBarActionAdded = true;
			}
			// The maximum is set again each frame, so any change to world.levelTime shows on the
			// bar.
			timeProgressBar.setMaxProgress(world.levelTime);
			timeProgressBar.setProgress(world.globalTime);
			money.setNumber(world.money);
			
			if(world.playState == World.WORLD_PLAYING_GENERAL){
				// A new foodIndex marks a new order: pick the customer's textures, reset the face
				// and rotation, and replay the arrival.
				if(foodIndex != world.foodIndex){
					
					foodIndex = world.foodIndex;
					peopleLeaveActionAdded = false;
					peopleTextures = world.peopleAssets.people[world.peopleIndex].draw;
					peoplePosition = world.peopleAssets.people[world.peopleIndex].position;
					setbody();
					setFace(1);
					people.clearActions();
					people.setRotation(0);
					// Arrival: jump to x=800, slide 400 left in 0.2 s, rise 7 while tilting 7
					// degrees, hold 0.2 s, then drop 17 and tilt back. The customer ends 10 pixels
					// below the start y and upright.
					people.addAction(Actions.sequence(
							Actions.moveTo(400*2, 255),
							Actions.moveBy(-400, 0, 0.2f),
							Actions.parallel(
									Actions.moveBy(0, 7, 0.2f),
									Actions.rotateBy(7, 0.2f)
									),
							Actions.moveBy(0, 0, 0.2f),
							Actions.parallel(
									Actions.moveBy(0, -17, 0.2f),
									Actions.rotateBy(-7, 0.2f)
									)
							));// 人物动画
				}
				// The face follows waiting time as a share of world.timeout: with a timeout of 10,
				// 8 seconds gives face 3 and 5 seconds gives face 2.
				if(world.thisTime>world.timeout*0.7f){
					setFace(3);
				}else if(world.thisTime>world.timeout*0.4f){
					setFace(2);
				}else{
					setFace(1);
				}
				if(skill != null && this.skill.getTouchable()==Touchable.disabled){
					skillCDTime+=delta;
					// Cooldown lasts 10 seconds. Wedge i hides once skillCDTime reaches i/7.2, so
					// wedge 0 goes on the first frame and wedge 71 near 9.86 seconds.
					if(skillCDTime>=10){
						skill.setTouchable(Touchable.enabled);
					}
					for(int i=0; i<72 ; i++)
						if(skillCD[i].isVisible()){
							if(skillCDTime>=i/7.2f){
								skillCD[i].setVisible(false);
								skillCD[i].remove();
							}
						}
				}
			}
			
			// Runs once per completed order: show the tip and earned money, show face 4, wait
			// completeAnimationTime, then move the customer 600 left, from 400 to -200.
			if(world.playState == World.WORLD_PLAYING_COMPLETE && !peopleLeaveActionAdded){
				
				showTip();
				showAddMoney();// 满足顾客加money
				
				people.clearActions();
				setFace(4);
				peopleLeaveActionAdded = true;
				people.addAction(Actions.sequence(
						Actions.moveBy(0, 0, world.completeAnimationTime),
						Actions.moveBy(-600, 0, 0.3f)
						));//人物走开动画
				people.setRotation(0);
			}
			// WORLD_PLAYING_TIMEOUT sends the customer away without tip or money.
			if(world.playState == World.WORLD_PLAYING_TIMEOUT && !peopleLeaveActionAdded){
				people.clearActions();
				peopleLeaveActionAdded = true;
				people.addAction(Actions.sequence(
						Actions.moveBy(-600, 0, 0.3f)
						));
			}
			
		}
	}


}
