/*
 * Shows the end-of-level result screen. After levelMoney is set and save is called, the stage
 * decides win or loss against the level's thresholds, unlocks the next level, adds the score on a
 * win and persists state through BurgerState. Each draw then counts cost, tips and earnings up
 * from zero over two seconds and lights stars as their thresholds are passed. On a win it also
 * counts the total up during the third second, then plays the result music and shows the record
 * badge and a one-time skill-up hint. update only records the frame delta that draw adds to the
 * timer, and the timer stands still while the rating dialog is visible.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.Var;
import com.doodlemobile.burger.actor.BurgerButton;
import com.doodlemobile.burger.actor.BurgerNumber;
import com.doodlemobile.burger.actor.UnTouchableImage;
import com.doodlemobile.burger.actor.UnTouchableLabel;
import com.doodlemobile.burger.ads.PlatformManager;
import com.doodlemobile.burger.assets.AccountAssets;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.Audio;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.assets.LoadingAssets;
import com.doodlemobile.burger.screens.Scene;

public class AccountStage extends GameStage {
	private BurgerButton replay,next,menu,skillup,store;

	private UnTouchableImage levelLabel, book;
	private Image background,newRecord,skills;
	public BurgerGame game;
	private Label levelMoneyLabel,levelCostLabel, levelTipsLabel, totalMoneyLabel,demandLabel;
	private AccountAssets assets;
	private boolean isNewRecord;
	private int levelCost, levelTips;
	private int totalMoney,demand;
	/**
	 * Figure currently displayed for the level's earnings; stars compare against this counted-up
	 * value, not levelMoney.
	 */
	private int showLevelMoney = 0;
	/**
	 * Starts at -1 and must hold the level's earnings before save runs, since tips, the win test
	 * and the record check derive from it.
	 */
	public int levelMoney;

	public boolean win;
	/**
	 * Seconds of the result animation, advanced in draw only while no rating dialog is showing.
	 */
	private float time;
	public Image mask;
	private Image[] starBackground, stars;
	/**
	 * Last frame delta recorded by update and consumed by draw.
	 */
	private float delta;
    /**
     * Rating prompt; stays null unless addActors builds it for level 2 of the burger scene when
     * the game is not yet rated.
     */
    public Group rate;
    /**
     * resultAct makes the result music, badge and hint run once; showFirstSkillup marks that the
     * four hint actors are on stage.
     */
    private boolean resultAct,showFirstSkillup;
    private BurgerNumber skillsNum;

	public AccountStage(Scene screen, BurgerGame game, boolean keepOld,
			TextureRegion bgReg) {
		super(screen, 800, 480, keepOld, game.batch);

		this.game = game;
		
		mask = new Image(CommAssets.mask);
		mask.setSize(800, 480);

		levelMoney = -1;
		time = 0;
		assets = new AccountAssets();

		background = new Image(CommAssets.wood);
		
		newRecord = new Image(assets.newrecord);
		// Starts at double size so the scaleTo(1) in draw shrinks it into place.
		newRecord.setScale(2.0f);
		newRecord.setVisible(false);
		newRecord.remove();
		skillup = new BurgerButton(CommAssets.skillup,false);
		store = new BurgerButton(CommAssets.store,false);
		next = new BurgerButton(assets.next,false);
		menu = new BurgerButton(CommAssets.menu,true);
		replay = new BurgerButton(CommAssets.back,false);

		book = new UnTouchableImage(assets.book);
		levelMoneyLabel = new Label("", new LabelStyle(Assets.numFont,
				Color.YELLOW));
		levelMoneyLabel.setFontScale(1.2f);

		levelTipsLabel = new Label("", new LabelStyle(Assets.numFont,
				Color.BLACK));
		levelTipsLabel.setFontScale(1f);

		levelCostLabel = new Label("", new LabelStyle(Assets.numFont,
				Color.BLACK));
		levelCostLabel.setFontScale(1f);

		totalMoneyLabel = new Label("", new LabelStyle(Assets.numFont,
				Color.BLACK));
		totalMoneyLabel.setFontScale(1f);
		
		demandLabel = new Label("", new LabelStyle(Assets.numFont,
				Color.BLACK));
		demandLabel.setFontScale(1f);

		stars = new Image[3];
		starBackground = new Image[3];

		for (int i = 0; i < 3; i++) {
			stars[i] = new Image(CommAssets.star);
			stars[i].setVisible(false);
			// Stars start hidden and detached; draw attaches each one when it lights.
			stars[i].remove();
			
			starBackground[i] = new Image(CommAssets.star_gray);
		}
		
		skills=new Image(Assets.commAtlas.findRegion("skills"));
		skills.setTouchable(Touchable.disabled);
		
		skillsNum=new BurgerNumber(0,BurgerNumber.NUMBER_FORMAT_OTHERS);
		skillsNum.setTouchable(Touchable.disabled);

		addActors();
		addListeners();
		resultAct=false;
		showFirstSkillup=false;
		
	}
	
	private void addActors(){
		addActor(background);
		
		addActor(book);
		
		addActor(replay);
		
		addActor(skillup);
		addActor(next);
		addActor(menu);

		addActor(levelMoneyLabel);
		addActor(levelTipsLabel);
		addActor(levelCostLabel);
		addActor(totalMoneyLabel);
		addActor(demandLabel);

		if(screen.game.level<61){
			for (int i = 0; i < 3; i++) {
				addActor(starBackground[i]);
				addActor(stars[i]);
			}
		}
		
		// The mask is added and then detached at once, so it exists but stays off stage until save
		// re-adds it on a win.
		if(screen.game.level==2&&screen.game.gameScene==BurgerGame.SCENE_BURGER&&!BurgerState.rated()){
			addActor(mask);
			mask.setVisible(false);
			mask.remove();
			rate = new Group();
	        Image logo = new Image(LoadingAssets.loadingAtlas.findRegion("like our game"));
	        BurgerButton ok = new BurgerButton(LoadingAssets.loadingAtlas.findRegion("ok"), false);
	        BurgerButton cancel = new BurgerButton(Assets.commAtlas.findRegion("cancel"), false);
	        // OK hides the prompt immediately and calls rate on both helpers.
	        ok.addListener(new ClickListener() {
	        	public void clicked(InputEvent event, float x, float y) {
	        		mask.setVisible(false);
	        		mask.remove();
	        		rate.setVisible(false);
	        		rate.remove();
	        		BurgerState.doRate();
	        		PlatformManager.getDoodleHelper().rate();
	        		game.getHelper().rate();
	        	}
	        });
	        // Cancel shrinks the prompt to zero over 0.2s before detaching it, but doRate runs
	        // immediately, not after the animation.
	        cancel.addListener(new ClickListener() {
	        	public void clicked(InputEvent event, float x, float y) {
	        		rate.addAction(Actions.sequence(Actions.scaleTo(0.f, 0.f, 0.2f, Interpolation.swingIn),Actions.run(new Runnable() {
	    				public void run() {
	    					mask.setVisible(false);
	    					mask.remove();
	    	        		rate.setVisible(false);
	    	        		rate.remove();
	    				}
	    			})));
	        		BurgerState.doRate();
	        	}
	        });
	        ok.setPosition(264, 22);
	        cancel.setPosition(96, 22);
	        // Centers the dialog on the 800x480 stage; the origin set below is the logo center, so
	        // the scale animation grows from the middle.
	        rate.setPosition(400-logo.getWidth()/2, 240-logo.getHeight()/2);
	        rate.addActor(logo);
	        rate.addActor(ok);
	        rate.addActor(cancel);
	        addActor(rate);
	        rate.setVisible(false);
	        rate.remove();
	        // Starts at zero scale; save scales it to 1 with swingOut.
	        rate.setScale(0.f);
	        rate.setOrigin(logo.getWidth()/2,logo.getHeight()/2);
		}

	}
	
	private void addListeners(){

		next.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Audio.stop();
				game.getHelper().logEvent("win_nextlevel");
				// Level 60 is the last one reachable through Next; from there the player returns
				// to the list with PLAY_SCREEN_BACK.
				if (game.level < 60) {
					game.level++;
					screen.notifyUIEvent(PLAY_SCREEN_REPLAY);
				} else {
					screen.notifyUIEvent(PLAY_SCREEN_BACK);
					PlatformManager.getDoodleHelper().showInterstitial();
				}

			}
		});

		replay.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Audio.stop();		
				if(win){
					game.getHelper().logEvent("win_restart");
				}else{
					game.getHelper().logEvent("lose_restart");
				}
				screen.notifyUIEvent(PLAY_SCREEN_REPLAY);
				PlatformManager.getDoodleHelper().showInterstitial();
			}
		});

		menu.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if(win){
					game.getHelper().logEvent("win_backtolist");
				}else{
					game.getHelper().logEvent("lose_backtolist");
				}
				screen.notifyUIEvent(PLAY_SCREEN_BACK);
				PlatformManager.getDoodleHelper().showInterstitial();
			}
		});
		store.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if(win){
					game.getHelper().logEvent("win_store");
				}else{
					game.getHelper().logEvent("lose_store");
				}
				game.gotoScreen(Var.STORE_SCREEN);				

			}
		});
		
		skillup.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.gotoScreen(Var.SKILLUP_SCREEN);
			}
		});

		mask.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
			}
		});
		background.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
			}
		});

	}
	
	/**
	 * Adds the hint as exactly four actors, in this order: full-stage backing image, bouncing
	 * arrow, speech text, face. updateSkillNum removes them by dropping the last four children, so
	 * anything added to the stage after them would shift that count.
	 */
	private void firstSkillup(){
		showFirstSkillup=true;
		UnTouchableImage mask = new UnTouchableImage(Assets.commAtlas.findRegion("dizi"));
		mask.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
			}
		});
		mask.setBounds(0,0,getWidth(),getHeight());
		
		UnTouchableImage w = new UnTouchableImage(CommAssets.burgerFace);
		LabelStyle labelStyle = new LabelStyle(LoadingAssets.font, Color.WHITE);
		labelStyle.background = new NinePatchDrawable(
				CommAssets.text_background);
		UnTouchableLabel text = new UnTouchableLabel("    Go to Store and have your first skill-up!", labelStyle);
		text.setFontScale(0.7f);
		// Pads the text's preferred size by 50 each way to make room for the nine-patch
		// background.
		text.setSize(text.getPrefWidth() + 50, text.getPrefHeight() + 50);
		
		w.setPosition(80,170);
		text.setPosition(w.getX()+w.getWidth()-30, w.getY()+22);
		
		Image arrow=new Image(CommAssets.arrow_red);
		arrow.setScale(0.7f);
		// Centers the scaled arrow over skillup: a 100-wide button and a 60-wide arrow at 0.7 give
		// an offset of (100-42)/2 = 29. The arrow sits 10 below the button's top edge.
		arrow.setPosition(skillup.getX()+(skillup.getWidth()-arrow.getWidth()*arrow.getScaleX())/2,skillup.getY()+skillup.getHeight()-10);
		// Bobs 25 up and back down each second, forever.
		arrow.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0,25,0.5f,Interpolation.pow2Out), Actions.moveBy(0,-25, 0.5f,Interpolation.pow2In))));
		
		addActor(mask);
		addActor(arrow);
		addActor(text);
		addActor(w);
	}

	/**
	 * Hides Next and swaps replay and menu, so with setPosition's layout replay moves to y 141 and
	 * menu to y 222. It must run after setPosition, or the swap uses stale positions.
	 */
	private void placeLoseButton() {
		next.setVisible(false);
		next.remove();
		float tx = replay.getX();
		float ty = replay.getY();
		replay.setPosition(menu.getX(), menu.getY());
		menu.setPosition(tx, ty);
	}

	/**
	 * Fixed layout in 800x480 coordinates. Stars are spaced 137 apart, each gold star offset 13,12
	 * inside its gray slot.
	 */
	private void setPosition(float levelWidth, float levelHeight) {

		replay.setPosition(649,222);
		replay.setScale(1.12f);
		newRecord.setPosition(462, 210);

		next.setPosition(649,60);
		next.setScale(1.12f);
		
		menu.setPosition(649,141);
		menu.setScale(1.12f);

		background.setBounds(-40, -10, 880, 500);

		book.setPosition(21, 65);
		book.setScale(1.02f);

		levelMoneyLabel.setPosition(314, 230);

		levelTipsLabel.setPosition(203, 132);
		totalMoneyLabel.setPosition(385, 132);
		levelCostLabel.setPosition(203, 186);
		demandLabel.setPosition(385-demandLabel.getPrefWidth()/2, 186);
		
		for(int i=0;i<3;i++){
			starBackground[i].setPosition(108+i*137, 335);
			stars[i].setPosition(121+i*137, 347);
		}
		
		skillup.setPosition(607, 335);
		skillup.setScale(1.12f);
		// With skillup at (607,335) the badge lands at (733,387).
		skills.setPosition(skillup.getX()+126,skillup.getY()+52);
		// updateSkillNum reads this scale when centering the number, so this must run first.
		skillsNum.setScale(0.65f);

	}

	public void draw() {
		// The timer advances only when there is no prompt or it is hidden, so the count-up waits
		// until the player dismisses it.
		if((rate!=null&&!rate.isVisible())||rate==null){
			// Starts the counting sound while the shown figure is still zero and there are
			// earnings to count.
			if (showLevelMoney == 0 && levelMoney > 0) {
				Audio.playMusic(Audio.moneyChanging);
			}
			time+=delta;
		}
		
		int shownCost, shownTips, shownTotal;
		// figures count up during the first two seconds, then the total during the third on a win
		if(time<2){
		showLevelMoney=0;
		// For example levelCost 300 at time 1.5 shows 225.
		shownCost = (int) (levelCost * time / 2);
		shownTips = (int) (levelTips * time / 2);
		showLevelMoney = (int) (levelMoney * time / 2);

		shownTotal = totalMoney;
	}else if(win&&!(time>=3)){
		showLevelMoney=levelMoney;
		shownCost = levelCost;
		shownTips = levelTips;
		// Counts from the totalMoney snapshot that save took before adding the score: levelMoney
		// 200, totalMoney 1000 and time 2.5 show 1100.
		shownTotal = (int) (levelMoney * (time - 2)) + totalMoney;
	}else{ 
		// Runs once, repeating save's first-threshold test to choose the win or lose music.
		if(!resultAct){
			
			if(levelMoney>=BurgerState.highScores[game.gameScene][game.level - 1][0]) {
				if (isNewRecord) {
					newRecord.setVisible(true);
					addActor(newRecord);
					newRecord.clearActions();
					newRecord.addAction(Actions.scaleTo(1, 1, 0.3f,
							Interpolation.pow3In));
				}
				Audio.playMusic(Audio.GameWin);
			}else{
				Audio.playMusic(Audio.GameLose);
			}
			
			// The hint can appear at most once per stage, because resultAct guards this block.
			if (BurgerState.totalMoney>=1000&&!BurgerState.firstSkillup()){
				firstSkillup();
			}
			resultAct=true;
		}
		showLevelMoney=levelMoney;
		shownCost = levelCost;
		shownTips = levelTips;
		// After the animation the total shows BurgerState's current value instead of the snapshot.
		shownTotal=BurgerState.totalMoney;
	}

		// A star lights the moment the counted-up figure reaches its threshold, and plays its
		// sound only on that first frame. Levels past 60 have no stars; save() shows a character
		// picture there.
		for (int i = 0; i < 3 && game.level < 61; i++) {
			if(showLevelMoney >= BurgerState.highScores[game.gameScene][game.level - 1][i]) {
				if(!stars[i].isVisible()){
					stars[i].setVisible(true);
					addActor(stars[i]);
					Audio.playSound(Audio.Star);
				}
				
			}			
		}

		levelMoneyLabel.setText(showLevelMoney + "");
		levelTipsLabel.setText(shownTips+ "");
		levelCostLabel.setText(shownCost+ "");
		totalMoneyLabel.setText(shownTotal+ "");
		demandLabel.setText(demand+ "");
	
		// Centers each label on a fixed x by half its preferred width; a 60-wide label on the 314
		// anchor gets x 284.
		levelMoneyLabel.setX(314 - levelMoneyLabel.getPrefWidth() / 2);
		levelTipsLabel.setX(203 - levelTipsLabel.getPrefWidth() / 2);
		levelCostLabel.setX(203 - levelCostLabel.getPrefWidth() / 2);
		totalMoneyLabel.setX(385 - totalMoneyLabel.getPrefWidth() / 2);
		demandLabel.setX(385 - demandLabel.getPrefWidth() / 2);
		super.draw();
		
	}
	
	/**
	 * Only stores delta; draw applies it to the timer when it runs.
	 */
	@Override
	public void update(float delta) {
		this.delta=delta;
   	};

	/**
	 * Tips are earnings minus cost, so 500 earned with a 300 cost gives 200 tips.
	 */
	public void save(int levelMoneyCost,int demand) {
		levelCost=levelMoneyCost;
		levelTips=levelMoney-levelMoneyCost;
		// Snapshot taken before addScore so draw can count the total up from the old value.
		totalMoney= BurgerState.totalMoney;
		this.demand=demand;
		
		// Must come before placeLoseButton and updateSkillNum, which read the positions and scale
		// set here.
		setPosition(800, 480);
		// Hides and detaches the stars so draw lights them again from zero.
		for (int i=0;i<3;i++){
			stars[i].setVisible(false);
			stars[i].remove();
		}
		
		// isNewRecord is set true only here and never reset.
		if (BurgerState.newRecord(game.gameScene, game.level,levelMoney))
			isNewRecord = true;

		if (game.level<61){
			// Unlocks the next level only when this level is the scene's current frontier and the
			// first threshold is met.
			if(game.level==BurgerState.levelMask[game.gameScene] && levelMoney >= BurgerState.highScores[game.gameScene][game.level-1][0]){
				BurgerState.levelMask[game.gameScene]=game.level+1;
			}
			
			if (levelMoney < BurgerState.highScores[game.gameScene][game.level - 1][0]) {
				// A loss removes Next only when the next level is not already unlocked, so
				// replaying an earlier level keeps Next even on a loss.
				if(BurgerState.levelMask[game.gameScene]<=game.level) placeLoseButton();
				levelLabel = new UnTouchableImage(Assets.commAtlas.findRegion("you lose"));
				win = false;
			}else{
				levelLabel = new UnTouchableImage(Assets.commAtlas.findRegion("you win"));
				BurgerState.addScore(levelMoney);
				win = true;
			}
			
		}else{
			// Past level 60 there is no Next button, win stays unset and no score is added; the
			// label depends only on the record.
			placeLoseButton();
			if (isNewRecord)
				levelLabel = new UnTouchableImage(Assets.commAtlas.findRegion("perfect"));
			else
				levelLabel = new UnTouchableImage(Assets.commAtlas.findRegion("nice"));
			
			Image burger;
			switch (screen.game.gameScene) {
			case BurgerGame.SCENE_BURGER:
				burger=new Image(Assets.commAtlas.findRegion("hamburgergirl"));
				break;
			case BurgerGame.SCENE_SUSHI:
				burger=new Image(Assets.commAtlas.findRegion("sushigirl"));
				break;
			case BurgerGame.SCENE_CAKE:
				burger=new Image(Assets.commAtlas.findRegion("cakegirl"));
				break;
			default:
				burger=new Image();
				break;
			}
			burger.setTouchable(Touchable.disabled);
			// Centers the picture in a 256x130 box at (172,325), the area the star slots use on
			// earlier levels.
			burger.setPosition((256-burger.getWidth())/2+172,(130-burger.getHeight())/2+325);
			addActor(burger);
		}
		 updateSkillNum();
		
		// Centers the label in a 426x42 box offset (59,186) from the book; with the book at
		// (21,65), a 200-wide label lands at x 193.
		levelLabel.setPosition(book.getX()+59 + (426 - levelLabel.getWidth()) / 2, book.getY()+186
				+ (42 - levelLabel.getHeight())
				/ 2);
		 addActor(levelLabel);
		 
		 // The prompt appears only on a win and only if it was built. The mask is added first so
		 // it lies beneath the prompt, and rate is removed and re-added to be the topmost child.
		 if(rate!=null&&win){
			 mask.setVisible(true);
			 addActor(mask);
	         rate.setVisible(true);
	         rate.remove();
	         addActor(rate);
	         rate.addAction(Actions.scaleTo(1.f, 1.f, 0.3f, Interpolation.swingOut));
		 }
		 
		 // Persists once every change above is made.
		 BurgerState.save();
	}

	/**
	 * Shows the skills badge with its count when the count is positive, otherwise detaches both
	 * actors.
	 */
	public void updateSkillNum() {
		int skillNum = BurgerState.getSkillNum();
		if(skillNum>0){
			skills.setVisible(true);
			 addActor(skills);
			 addActor(skillsNum);
			 skillsNum.setVisible(true);
			 skillsNum.setNumber(skillNum);
			 // Centers the number inside the badge using its 0.65 scale.
			 skillsNum.setPosition(skills.getX()+(skills.getWidth()-skillsNum.getWidth()*skillsNum.getScaleX())/2,skills.getY()+(skills.getHeight()-skillsNum.getHeight()*skillsNum.getScaleY())/2);
		}else{
			skills.setVisible(false);
			skills.remove();
			skillsNum.setVisible(false);
			skillsNum.remove();
		}
		
		// Also clears the first skill-up hint by dropping the stage's last four children.
		if(showFirstSkillup){
			showFirstSkillup=false;
			// drop the four actors added by firstSkillup()
			for(int i=0;i<4;i++){
				getActors().get(getActors().size - 1).remove();
			}
		}
		
	}

}
