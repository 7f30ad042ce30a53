/*
 * Builds and runs the pre-level overlay: an optional popup announcing what the level introduces,
 * then a goal board with level number, high score, three purchasable skill slots and a start
 * button, flanked by a character and a coin counter. The constructor builds everything off-screen.
 * Either the level having nothing to announce or the popup's OK button leads to actGoal, which
 * slides the board, character and counter in. Tapping skill slots reserves their cost in
 * currentmoney and sets bits in useSkill, and update animates the coin label toward the total
 * minus the reserved amount. Start charges the reserved coins, records the chosen skills, slides
 * everything back out and notifies the screen.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.Var;
import com.doodlemobile.burger.World;
import com.doodlemobile.burger.actor.BurgerButton;
import com.doodlemobile.burger.actor.BurgerNumber;
import com.doodlemobile.burger.assets.Assets;
import com.doodlemobile.burger.assets.Audio;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.assets.LoadingAssets;
import com.doodlemobile.burger.objects.People;
import com.doodlemobile.burger.screens.Scene;

/**
 * An 800 by 480 stage whose actors are all built in the constructor; update only drives the popup
 * music cue and the coin counter animation.
 */
public class NewItemStage extends GameStage{

	/**
	 * Announcement popup; it is removed from the stage at construction when the level has nothing
	 * to announce, which update uses to skip the music.
	 */
	private Group newItem;
	private Label label;
	private Group money;
	private Group noEnoughMoney;
	private BurgerButton start;
	private BurgerButton confirm;
	private Image addMoney;
	private Image moneybackground;
	private Label totalMoney;
	private Image background;
	private Image house;
	private Image goal;
	private Group goalGroup;
	private Group girl;
	/**
	 * Sum of the costs of the currently selected skills, reserved but not taken from
	 * BurgerState.totalMoney until start is tapped; for example, skills 0 and 2 selected give 300
	 * + 1000 = 1300.
	 */
	private int currentmoney;
	/**
	 * Set by skill clicks so the next update starts a new counter animation from the displayed
	 * value.
	 */
	private boolean moneyChanged = false;
	/**
	 * Keeps the popup music to a single play.
	 */
	private boolean newItemPlayed = false;
	private Image newItemBackground;
	/**
	 * An entry still null after initSkills marks an unlocked slot; locked slots already hold the
	 * lock image.
	 */
	private Image skillBackground[] = new Image[3];
	private int skillCost[] = new int[3];
	private Label skillName[] = new Label[3];
	private Label skillPrice[] = new Label[3];
	private Label skillInfo[] = new Label[3];
	private World world;
	private Image mask;
	/**
	 * Value the coin label settles on; each animation ends it at BurgerState.totalMoney minus
	 * currentmoney.
	 */
	private int showMoney;
	
	/**
	 * Difference being animated by update, paired with the seconds elapsed in the one-second
	 * animation below; moneyChangeTime starts at 0, so the first second animates a change of 0.
	 */
	private int changeMoney;
	private float moneyChangeTime;
	/**
	 * Bit i is set while skill i is selected, so skills 0 and 2 give 5.
	 */
	private int useSkill;
	/**
	 * Guards that make actGoal and hideNewItem act at most once each.
	 */
	private boolean goalActed;
	private boolean hide;
	
	public NewItemStage(Scene screen, World world) {
		super(screen, 800, 480, false, screen.game.batch);
		this.world = world;
		// Added first, so this full-screen image lies under every other actor.
		mask = new Image(CommAssets.mask);
		mask.setBounds(0, 0, 800, 480);
		mask.setColor(1f, 1f, 1f, 1f);
		addActor(mask);
		useSkill = 0;
		// initMoney and initGirl must run before initGoal, which scales and places girl. initGoal
		// must run before initNewItem, because initNewItem may call actGoal at once, and that
		// animates goalGroup, girl and money.
		initMoney();
		initGirl(); 
		initGoal();
		
		// initNewItem adds the popup to the stage itself, so every actor added below draws above
		// it; noEnoughMoney, added last, is topmost.
		initNewItem();
		goalActed = false;
		hide = false;
		addActor(goalGroup);
		addActor(girl);
		addActor(money);
		addActor(noEnoughMoney);
	}
   
	private void actGoal(){
		if(!goalActed){
			goalActed = true;
			// The board starts with its bottom at y=480, the top edge, and after a half-second
			// delay falls by 440 to y=40, playing the dialog sound as the fall begins.
			goalGroup.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable(){
				public void run(){
					Audio.playSound(Audio.DialogIn);
				}
			}), Actions.moveBy(-10, -440, 0.5f,Interpolation.swingOut)));
			// The distance reads goalGroup.getX() now, when the action is built, before the
			// board's own 10-pixel shift has run.
			girl.addAction(Actions.sequence(Actions.delay(0.8f), Actions.moveBy(goalGroup.getX()+35, 0, 0.3f,Interpolation.pow3Out)));
			// Brings the counter in from x=800 to x=620.
			money.addAction(Actions.sequence(Actions.delay(0.8f), Actions.moveBy(-180, 0, 0.3f,Interpolation.pow3Out)));
		}
	}
	private void initGirl(){
		girl = new Group();
		Image body = new Image(CommAssets.girl);
		Image head;
		// Each scene gets its own head image and offset; any other scene gets an empty image at
		// the origin.
		switch(screen.game.gameScene)
		{
		case BurgerGame.SCENE_BURGER:
			head = new Image(CommAssets.head_burger);
			head.setPosition(-34, 329);
			break;
		case BurgerGame.SCENE_SUSHI:
			head = new Image(CommAssets.head_sushi);
			head.setPosition(-20, 316);
			break;
		case BurgerGame.SCENE_CAKE:
			head = new Image(CommAssets.head_cake);
			head.setPosition(-43, 307);
			break;
		default:
			head = new Image();
		}
		girl.addActor(body);
		girl.addActor(head);
		// The head's x is negative, so the width is the body width plus the head's overhang. For
		// example, the burger head at -34 adds 34. initGoal uses this width to park the girl just
		// off the left edge.
		girl.setWidth(body.getWidth() - head.getX());
	}
	private void initGoal(){
        
		house = new Image(world.assets.house);
		goal = new Image(world.assets.goal);
		background = new Image(world.assets.newItem_background);
		
		goalGroup = new Group();
		// Only the burger scene uses the burger digit style for the level number.
		BurgerNumber levelNum; 
		BurgerNumber highScore;
		if(screen.game.gameScene == BurgerGame.SCENE_BURGER){
			levelNum = new BurgerNumber(world.level, BurgerNumber.NUMBER_FORMAT_BURGER);

		}else{
			levelNum = new BurgerNumber(world.level, BurgerNumber.NUMBER_FORMAT_SUSHI_CAKE);
		}
		// Levels below 61 read the high score straight from the table, indexed from level 1.
		// Higher levels go through getRecord, and their level number is not shown on the house.
		if(world.level < 61){
			highScore = new BurgerNumber(BurgerState.highScores[world.gameScene][world.level - 1][0], BurgerNumber.NUMBER_FORMAT_OTHERS);
		}else{
			highScore = new BurgerNumber(BurgerState.getRecord(world.gameScene, world.level), BurgerNumber.NUMBER_FORMAT_OTHERS);
		}
		highScore.setScale(0.7f);
		Group skillGroups[] = new Group[3];
		Group skillInfoGroup[] = new Group[3];
		BurgerButton skillInfoButton[] = new BurgerButton[3];
		Image skills[] = new Image[3];
		Image skillSelected[] = new Image[3];
		// Must run before the loop, which reads the skillBackground, skillName, skillPrice and
		// skillInfo entries it fills.
		initSkills();
		for(int i =0; i < 3; i++){
			skillGroups[i] = new Group();
			skills[i] = new Image(world.assets.skills[i]);
			skillInfoButton[i] = new BurgerButton(CommAssets.info, 10, false);
			skillSelected[i] = new Image(Assets.commAtlas.findRegion("select"));
			// Unlocked slot: gets a normal frame, a hidden selected frame, icon, price, name and a
			// toggle listener. A locked slot gets only its lock image, a hidden info button and no
			// listener.
			if(skillBackground[i] == null){
			skillBackground[i] = new Image(Assets.commAtlas.findRegion("kuang"));
			Image selected = new Image(Assets.commAtlas.findRegion("kuang_secleted"));
			selected.setVisible(false);
			// Final copy so the listener below can swap frames.
			final Image selectedFrame = selected;
			
			skillGroups[i].addActor(skillBackground[i]);
			skillGroups[i].addActor(selected);
			skillGroups[i].addActor(skills[i]);
			skillGroups[i].addActor(skillPrice[i]);
			skillGroups[i].addActor(skillName[i]);
			skillGroups[i].addActor(skillSelected[i]);
			
			skillName[i].setFontScale(0.45f);
			skillName[i].setColor(Color.BLACK);
			// Centers the name on x=55 inside the slot.
			skillName[i].setPosition(55-skillName[i].getPrefWidth()/2, 28);
			skillPrice[i].setFontScale(0.5f);
			skillPrice[i].setPosition(48, 12);
			
			// Gives x = i*115 + 115, that is 115, 230 and 345, each 79 right of its slot's left
			// edge (36, 151, 266) and above the slot at y=238.
			skillInfoButton[i].setPosition(i * (78+37) + 78 + 1 + 36,  238);
			skillSelected[i].setPosition(78,  10);
			skillSelected[i].setVisible(false);
			skillInfoButton[i].setVisible(true);
			skills[i].setPosition(23, 59);
			
			final int skillIndex = i;
			skillGroups[i].addListener(new ClickListener(){
				// Toggle state kept per listener, so each slot remembers its own selection.
				boolean selected = false;
				public void clicked(InputEvent event, float x, float y){
					// Deselect releases the reserved cost and clears the slot's bit.
					if(selected){
						selected = false;
						currentmoney -= skillCost[skillIndex];
						selectedFrame.setVisible(false);
						skillBackground[skillIndex].setVisible(true);
						// For example, useSkill 5 with skill 2 deselected becomes 1.
						useSkill &= (~(1 << skillIndex));
						skillSelected[skillIndex].setVisible(false);
						moneyChanged = true;
					}else{
						// Affordability counts coins already reserved. With a total of 1000 and
						// skill 0 reserved (300), skill 1 (700) passes, since 700 >= 700. Skill 2
						// then fails, since 0 < 1000.
						if(BurgerState.totalMoney - currentmoney >= skillCost[skillIndex]){
							Audio.playSound(Audio.SkillSelected);
							selected = true;
							currentmoney += skillCost[skillIndex];
							selectedFrame.setVisible(true);
							skillBackground[skillIndex].setVisible(false);
							useSkill |= (1 << skillIndex);
							skillSelected[skillIndex].setVisible(true);
							moneyChanged = true;
						}else{
							// Shows the shortage popup by growing it from the zero scale set in
							// initMoney.
							noEnoughMoney.addAction(Actions.scaleTo(1, 1, 0.3f,Interpolation.bounceOut));
						}
					}
				}
			});
			
			}else{
				skillInfoButton[i].setVisible(false);
				skillGroups[i].addActor(skillBackground[i]);
			}
			// The info panel sits exactly over its slot and starts at x scale 0, so switching
			// between them reads as a flip.
			skillInfoGroup[i] = new Group();
			Image downGround = new Image(Assets.commAtlas.findRegion("kuang_back"));
			skillInfo[i].setPosition(7, 60-skillInfo[i].getPrefHeight()/2);
			skillInfo[i].setFontScale(0.4f);
			skillInfoGroup[i].addActor(downGround);
			skillInfoGroup[i].addActor(skillInfo[i]);
			skillGroups[i].setPosition(i * (78+37) + 2 + 34, 141);
			// Bottom-center origins make scaleX shrink and grow around each panel's vertical
			// center line.
			skillGroups[i].setOrigin(skillBackground[i].getWidth()/2, 0);
			skillInfoGroup[i].setPosition(i * (78+37) + 2 + 34, 141);
			skillInfoGroup[i].setOrigin(downGround.getWidth()/2, 0);
			skillInfoGroup[i].setScaleX(0);
			final int infoIndex = i;
			// Flip to info: the slot narrows to zero over 0.2s, then the panel widens over the
			// next 0.2s.
			skillInfoButton[i].addListener(new ClickListener(){
				public void clicked(InputEvent event, float x, float y){
					skillGroups[infoIndex].addAction(Actions.scaleTo(0, 1, 0.2f));
					skillInfoGroup[infoIndex].addAction(Actions.sequence(Actions.delay(0.2f), Actions.scaleTo(1, 1, 0.2f)));
					skillInfoButton[infoIndex].setVisible(false);
				}
			});
			// Tapping the panel flips back, and the info button returns only once the slot is
			// fully restored.
			skillInfoGroup[i].addListener(new ClickListener(){
				public void clicked(InputEvent event, float x, float y){
					skillInfoGroup[infoIndex].addAction(Actions.scaleTo(0, 1, 0.2f));
					skillGroups[infoIndex].addAction(Actions.sequence(Actions.delay(0.2f), Actions.scaleTo(1, 1, 0.2f),
							Actions.run(new Runnable(){
								public void run(){
									skillInfoButton[infoIndex].setVisible(true);
								}
					})));
				}
			});
		}
		
		// start must exist before it is added and positioned below.
		initStart();
		goalGroup.addActor(background);
		goalGroup.addActor(goal);
		goalGroup.addActor(house);
		if(world.level < 61){
			goalGroup.addActor(levelNum);
		}
		goalGroup.addActor(highScore);
		goalGroup.addActor(start);
		// Per slot, the info panel goes in before the slot, and the info button after it, so the
		// button draws on top.
		for(int i=0;i<3;i++){
			goalGroup.addActor(skillInfoGroup[i]);
			goalGroup.addActor(skillGroups[i]);
			goalGroup.addActor(skillInfoButton[i]);
		}
		background.setBounds(27, 30, 361, 266);
		goal.setPosition(0, 0);
		// Centers the start button horizontally on the top edge of the goal image.
		start.setPosition((goal.getWidth() - start.getWidth())/2, goal.getHeight());
		house.setPosition(45, 273);
		house.setOrigin(house.getWidth()/2,house.getHeight()/2);
		house.setScaleX(1.2f);
		house.setScaleY(1.04f);
		levelNum.setPosition(house.getX() + (house.getWidth() - levelNum.getWidth())/2, house.getY()+60);
		highScore.setPosition(250 - highScore.getWidth()/2, 13);
		// Centers the board on x=430 with its bottom at y=480, off-screen until actGoal.
		goalGroup.setPosition(430 - goal.getWidth()/2, 480);
		girl.setScale(0.6f);
		// Places the scaled girl so her full width lies left of x=0.
		girl.setPosition(0 - (girl.getWidth()*girl.getScaleX()), 460 - house.getHeight() -background.getHeight());
	}
	private void initMoney(){
		money = new Group();
		currentmoney = 0;
		moneybackground = new Image(CommAssets.money);
		// Nothing is reserved yet, so the label starts at the full total.
		showMoney = BurgerState.totalMoney;
		totalMoney = new Label("" + showMoney, 
				new Label.LabelStyle(Assets.numFont, Color.WHITE));
		totalMoney.setFontScale(0.85f);
		totalMoney.setPosition((moneybackground.getWidth() - totalMoney.getPrefWidth())/2, (moneybackground.getHeight() - totalMoney.getPrefHeight())/2-3 );
		addMoney = new Image(CommAssets.getMoney);
		addMoney.setPosition(moneybackground.getWidth() - 1, (moneybackground.getHeight() - addMoney.getHeight())/2+0.5f);
		addMoney.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y){
				// Logs the event before switching to the store screen.
				screen.game.getHelper().logEvent("ready_addcoin");
				screen.game.gotoScreen(Var.STORE_SCREEN);
			}
		});
		money.addActor(moneybackground);
		money.addActor(totalMoney);
		money.addActor(addMoney);
		money.setScale(0.85f);
		// Parks the counter at x=800, past the right edge, until actGoal.
		money.setPosition(800, 430);
		noEnoughMoney = new Group();
		// Zero scale hides the shortage popup; a failed skill click grows it, and cancel shrinks
		// it again.
		noEnoughMoney.setScale(0);
		Image back = new Image(Assets.commAtlas.findRegion("burger_UI_store_tanchu_bg"));
		BurgerButton buy = new BurgerButton(CommAssets.buy, false);
		buy.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y){
				screen.game.gotoScreen(Var.STORE_SCREEN);
			}
		});
		buy.setPosition((back.getWidth() - buy.getWidth()) / 2, 3);
		BurgerButton cancel = new BurgerButton(CommAssets.cancel, false);
		cancel.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y){
				noEnoughMoney.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.2f), Actions.run(new Runnable(){
					public void run(){
						
					}
					
				})));
			}
		});
		cancel.setScale(0.8f);
		cancel.setPosition(back.getWidth() - cancel.getWidth() / 2, back.getHeight() - cancel.getHeight() / 2 - 12);
		noEnoughMoney.addActor(back);
		noEnoughMoney.addActor(buy);
		noEnoughMoney.addActor(cancel);
		// Centered on the stage, with a center origin so it grows from its middle.
		noEnoughMoney.setPosition((this.getWidth() - back.getWidth()) / 2, (this.getHeight() - back.getHeight()) / 2);
		noEnoughMoney.setOrigin(back.getWidth()/2, back.getHeight()/2);
	}
	private void initNewItem(){
		newItem = new Group();
		label = new Label("", new Label.LabelStyle(LoadingAssets.font, Color.WHITE));
		label.setFontScale(0.7f);
		confirm = new BurgerButton(Assets.commAtlas.findRegion("OK"), false);
		confirm.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y){
				hideNewItem();
			}
		});
		confirm.setPosition(362, -25);
		
		Image title = new Image();
		newItemBackground = new Image(world.assets.newItem_background);
		newItem.addActor(newItemBackground);
		newItemBackground.setBounds(0, 0, 392, 280);
		Image des = new Image(Assets.commAtlas.findRegion("des_background"));
		des.setPosition((newItemBackground.getWidth() - des.getWidth()) / 2, newItemBackground.getHeight() - des.getHeight() - 10);
		newItem.addActor(des);
		addActor(newItem);
		// Chooses the popup contents by level; title stays an empty image wherever no case
		// replaces it.
		switch(world.level){
		case 1:{
			// Level 1 shows no popup and brings the board in at once.
			actGoal();
			newItem.remove();
		}break;
		case 4:{
			title = new Image(LoadingAssets.loadingAtlas.findRegion("new skill"));
			Image skill = new Image(world.assets.skills[0]);
			skill.setPosition(250, 120);
			newItem.addActor(skill);
			label.setText("Arrows point to \nthe next material as ordered.");
			label.setPosition(30, 115);
		}break;
		case 12:{
			title = new Image(LoadingAssets.loadingAtlas.findRegion("new skill"));
			Image skill = new Image(world.assets.skills[1]);
			newItem.addActor(skill);
			skill.setPosition(260, 100);
			label.setText("Collect your \ncustomers' tip \nautomatically.");
			label.setPosition(60, 120);
		}break;
		case 6:
		case 22:{
			des.setVisible(false);
			title = new Image(Assets.commAtlas.findRegion("new customer"));
			// Level 6 shows customer index 5, and level 22 shows index 6.
			int index = 5;
			if(world.level == 22){
				index = 6;
			}
			People p = world.peopleAssets.people[index]; 
			Group add = new Group();
			Image img1 = new Image(p.draw[0]);
			Image img2 = new Image(p.draw[1]);
			img1.setPosition(p.position[0].x, p.position[0].y);
			img2.setPosition(p.position[1].x, p.position[1].y);
			add.addActor(img1);
			add.addActor(img2);
			add.setPosition(205, 13);
			label.setText(p.describe);
			label.setPosition(30, 100);
			newItem.addActor(add);
		}break;
		case 40:{
			switch(screen.game.gameScene){
			case BurgerGame.SCENE_BURGER:{
				title = new Image(Assets.commAtlas.findRegion("meat day"));
				label.setText("Take all your meat material \nout because what customers \nneed is only MEAT!");
				label.setPosition(35,130);
			}break;
			case BurgerGame.SCENE_SUSHI:{
				title = new Image(Assets.commAtlas.findRegion("payday"));
				label.setText("Your customers cannot wait \nto have a big meal with \nall the money they have!");
				label.setPosition(40,130);
			}break;
			case BurgerGame.SCENE_CAKE:{
				title = new Image(Assets.commAtlas.findRegion("women's day"));
				label.setText("Women tend to save money \nfor shopping but they need \na place to stay for a rest.");
				label.setPosition(40,130);
			}break;
		}
		}break;
	    case 30:{
			switch(screen.game.gameScene){
			case BurgerGame.SCENE_BURGER:{
				title = new Image(Assets.commAtlas.findRegion("black friday"));
				label.setText("           Party now!\nExtend shop hours for \nthose who need food \nto party all night long.");
				label.setPosition(60,130);
			}break;
			case BurgerGame.SCENE_SUSHI:{
				title = new Image(Assets.commAtlas.findRegion("meat day"));
				label.setText("Take all your meat material \nout because what customers \nneed is only MEAT!");
				label.setPosition(35,130);
			}break;
			case BurgerGame.SCENE_CAKE:{
				title = new Image(Assets.commAtlas.findRegion("black friday"));
				label.setText("           Party now!\nExtend shop hours for \nthose who need food \nto party all night long.");
				label.setPosition(60,130);
			}break;
		}
		}break;
	    case 50:{
			switch(screen.game.gameScene){
			case BurgerGame.SCENE_BURGER:{
				title = new Image(Assets.commAtlas.findRegion("Vegetarian Day"));
				label.setText("Humans were vegetarian.\nWhy not try all the green \nfood for one day?!");
				label.setPosition(40,130);
			}break;
			case BurgerGame.SCENE_SUSHI:{
				title = new Image(Assets.commAtlas.findRegion("Vegetarian Day"));
				label.setText("Humans were vegetarian.\nWhy not try all the green \nfood for one day?!");
				label.setPosition(40,130);
			}break;
			case BurgerGame.SCENE_CAKE:{
				title = new Image(LoadingAssets.loadingAtlas.findRegion("sales day"));
				label.setText("    Sincere thanks to \n    all the customers! \nEverything is 50% off!");
				label.setPosition(70,130);
			}break;
		}
		}break;
		case 10:{
			switch(screen.game.gameScene){
			case BurgerGame.SCENE_BURGER:{
				title = new Image(Assets.commAtlas.findRegion("payday"));
				label.setText("Your customers cannot wait \nto have a big meal with \nall the money they have!");
				label.setPosition(40,130);
			}break;
			case BurgerGame.SCENE_SUSHI:{
				title = new Image(Assets.commAtlas.findRegion("black friday"));
				label.setText("           Party now!\nExtend shop hours for \nthose who need food \nto party all night long.");
				label.setPosition(60,130);
			}break;
			case BurgerGame.SCENE_CAKE:{
				title = new Image(Assets.commAtlas.findRegion("busy work day"));
				label.setText("      Such a weary day. \nYour customers seem not \nto be in a good mood.\n       Cheer them up!");
				label.setPosition(55,130);
			}break;
			}
		}break;
		case 20:{
			switch(screen.game.gameScene){
			case BurgerGame.SCENE_BURGER:{
				title = new Image(Assets.commAtlas.findRegion("busy work day"));
				label.setText("      Such a weary day. \nYour customers seem not \nto be in a good mood.\n       Cheer them up!");
				label.setPosition(55,130);
			}break;
			case BurgerGame.SCENE_SUSHI:{
				title = new Image(Assets.commAtlas.findRegion("women's day"));
				label.setText("Women tend to save money \nfor shopping but they need \na place to stay for a rest.");
				label.setPosition(40,130);
			}break;
			case BurgerGame.SCENE_CAKE:{
				title = new Image(Assets.commAtlas.findRegion("payday"));
				label.setText("Your customers cannot wait \nto have a big meal with \nall the money they have!");
				label.setPosition(40,130);
			}break;
			}
		}break;
		
		case 19:{
			title = new Image(LoadingAssets.loadingAtlas.findRegion("new skill"));
			Image skill = new Image(world.assets.skills[2]);
			newItem.addActor(skill);
			skill.setPosition(260, 110);
			if(screen.game.gameScene == BurgerGame.SCENE_BURGER){
				label.setText("Make what your \ncustomers want by one click.");
				label.setPosition(30, 110);
			}else{
				label.setText("Get rid of mistakes!\nGo serve your crazy customers.");
				label.setPosition(20, 100);
			}
		}break;
		
		  default:{
			  des.setVisible(false);
			  int i = 0;
			  // Searches for the first food introduced at this level; the break leaves i at the
			  // match, so i reaching the array length means there is none.
			  for(; i < world.assets.foods.length; ++i){
				  if(world.level == world.assets.foods[i].level){
					  title = new Image(Assets.commAtlas.findRegion("new food"));
				      Image food = new Image(world.assets.foods[i].show);
				      label.setText("" + world.assets.foods[i].name);
				      // Centers the name in a 189-wide band starting at x=30, and the food picture
				      // in a 150 by 116 box at (220, 12).
				      label.setPosition(30 + (189 - label.getPrefWidth())/2, 70);
				      food.setPosition(220 + (150 - food.getWidth())/2, 12 + (116 - food.getHeight())/2);
				      // Food popups use a shorter 200-high background.
				      newItemBackground.setBounds(0, 0, 392, 200);
				      newItem.addActor(food);
				      break;
				  }
			  }
			  // With nothing new to show, the popup is dropped and the board enters directly.
			  if(i >= world.assets.foods.length){
				  newItem.remove();
				  actGoal();
			  }
		  }
		  
		}
		
		// Starts above the stage at y=500.
		newItem.setPosition(200, 500);
		title.setPosition((newItemBackground.getWidth() - title.getWidth()) / 2, newItemBackground.getHeight() + (64 - title.getHeight()) / 2 - 74);
		newItem.addActor(title);
		newItem.addActor(label);
		newItem.addActor(confirm);
		// Drops by half the background height plus 260: a 280-high background moves 400 to y=100,
		// and the 200-high food one moves 360 to y=140.
		newItem.addAction(Actions.moveBy(0, -(newItemBackground.getHeight()/2+260), 0.5f,Interpolation.swingOut));
	}
	private void initSkills(){
		Label.LabelStyle num = new Label.LabelStyle(Assets.numFont, Color.WHITE);
		Label.LabelStyle label = new Label.LabelStyle(LoadingAssets.font, Color.WHITE);
		switch(screen.game.gameScene){
		case BurgerGame.SCENE_BURGER:{
			// The nested checks lock slots by level: below 4 all three are locked, 4 to 11 unlock
			// only slot 0, 12 to 18 unlock slots 0 and 1, and 19 up unlock all.
			if(world.level < 19){
				TextureAtlas.AtlasRegion lock = Assets.commAtlas.findRegion("kuang_lock");
				skillBackground[2] = new Image(lock);
				if(world.level < 12){
					skillBackground[1] = new Image(lock);
					if(world.level < 4){
						skillBackground[0] = new Image(lock);
					}
				}
			}
			skillName[0] = new Label("Hint Arrows", label);
			skillName[1] = new Label("Tip Collector", label);
			skillName[2] = new Label("Super Chef", label);
			
			skillInfo[0] = new Label("  Arrows point \n  to the next \n  material \n  as ordered.", label);
			skillInfo[1] = new Label("Collect your \ncustomers' tip \nautomatically.", label);
			skillInfo[2] = new Label("Get rid of \nmistakes!\nGo serve your \ncustomers.", label);
			}
			break;
		case BurgerGame.SCENE_SUSHI:{
			if(world.level < 19){
				TextureAtlas.AtlasRegion lock = Assets.commAtlas.findRegion("kuang_lock");
				skillBackground[2] = new Image(lock);
				if(world.level < 12){
					skillBackground[1] = new Image(lock);
					if(world.level < 4){
						skillBackground[0] = new Image(lock);
					}
				}
			}
			skillName[0] = new Label("Hint Arrows", label);
			skillName[1] = new Label("Tip Collector", label);
			skillName[2] = new Label("Shielder", label);
			
			skillInfo[0] = new Label("  Arrows point \n  to the next \n  material \n  as ordered.", label);
			skillInfo[1] = new Label("Collect your \ncustomers' tip \nautomatically.", label);
			skillInfo[2] = new Label("    Get rid of \n    mistakes!", label);
			}
			break;
		case BurgerGame.SCENE_CAKE:{
			if(world.level < 19){
				TextureAtlas.AtlasRegion lock = Assets.commAtlas.findRegion("kuang_lock");
				skillBackground[2] = new Image(lock);
				if(world.level < 12){
					skillBackground[1] = new Image(lock);
					if(world.level < 4){
						skillBackground[0] = new Image(lock);
					}
				}
			}
			skillName[0] = new Label("Hint Arrows", label);
			skillName[1] = new Label("Tip Collector", label);
			skillName[2] = new Label("Shielder", label);
			
			skillInfo[0] = new Label("  Arrows point \n  to the next \n  material \n  as ordered.", label);
			skillInfo[1] = new Label("Collect your \ncustomers' tip \nautomatically.", label);
			skillInfo[2] = new Label("    Get rid of \n    mistakes!", label);
			}
			break;
		}
		// Costs are the same in every scene; the price labels repeat these numbers as separate
		// literals.
		skillCost[0] = 300;
		skillCost[1] = 700;
		skillCost[2] = 1000;
		skillPrice[0] = new Label("300", num);
		skillPrice[1] = new Label("700", num);
		skillPrice[2] = new Label("1000", num);
		
	}
	private void initStart(){
		start = new BurgerButton(Assets.commAtlas.findRegion("start"), false);
		start.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y){
				Audio.refresh();
				Audio.playSound(Audio.DialogIn);
				// One start a level: a second tap while the board slides off would charge again.
				start.disable();
				// The chosen mask is passed even when it is 0.
				BurgerState.useSkills(useSkill);
				// Coins are charged only when a skill is chosen. With no bits set, every selection
				// has been undone, so currentmoney is 0 anyway.
				if(useSkill != 0){
					BurgerState.useMoney(currentmoney);
					// Bits 0, 1 and 2 map to the events skill1, skill2 and skill3.
					if((useSkill&1) != 0){
						screen.game.getHelper().logEvent("ready_skill1");
					}
					if((useSkill&2) != 0){
						screen.game.getHelper().logEvent("ready_skill2");
					}
					if((useSkill&4) != 0){
						screen.game.getHelper().logEvent("ready_skill3");
					}
				}
				// PLAY_SCREEN_NEWITEM_HIDE is sent only after the board has slid back off the top.
				goalGroup.addAction(Actions.sequence(Actions.moveTo(goalGroup.getX(), 480, 0.3f,Interpolation.pow4Out),
						Actions.run(new Runnable(){
							public void run(){
								screen.notifyUIEvent(PLAY_SCREEN_NEWITEM_HIDE); 
							}
						})));
				// The girl moves back left by the board's x plus 40, and the counter moves 180
				// right, back to x=800.
				girl.addAction(Actions.moveBy(0 - goalGroup.getX() - 40, 0, 0.3f,Interpolation.pow3Out));
				money.addAction(Actions.moveBy(180, 0, 0.3f,Interpolation.pow3Out));
			}
		});
	}
	/**
	 * Drops the popup 500 down out of view, then brings the board in; the hide flag turns repeated
	 * calls into no-ops.
	 */
	public void hideNewItem(){
		if(!hide){
			hide = true;
			newItem.addAction(Actions.moveBy(0, -500, 0.5f,Interpolation.pow2Out));
			actGoal();
		}
	}
	
	@Override
	public void update(float delta) {
		// The parent is null when initNewItem removed the popup, so music plays only when a popup
		// is shown.
		if(newItem.getParent() != null && !newItemPlayed){
			Audio.playMusic(Audio.newItem);
			newItemPlayed = true;
		}
		if(moneyChanged){
			moneyChangeTime = 0;
			moneyChanged = false;
			// The target is the total minus reserved coins, and the change is its distance from
			// the displayed value. For example, with 1000 shown and skill 1 selected, changeMoney
			// = 1000 - 700 - 1000 = -700.
			changeMoney = BurgerState.totalMoney - currentmoney - showMoney;
		}
		if(moneyChangeTime < 1){
			moneyChangeTime += delta;
			// For the one-second run the label shows showMoney + t*changeMoney, so at t=0.5 it
			// shows 650. Once t passes 1, it clamps and commits 300.
			totalMoney.setText("" + (showMoney + (int)(moneyChangeTime * changeMoney)));
			if(moneyChangeTime > 1){
				moneyChangeTime = 1;
				showMoney += changeMoney;
				totalMoney.setText("" + showMoney);
			}
			// Re-centers every frame because the text width changes as digits change.
			totalMoney.setX((moneybackground.getWidth() - totalMoney.getWidth())/2);
		}
	}
	
	/**
	 * Sets the displayed value at once to the total minus reserved coins, without the counting
	 * animation.
	 */
	public void updateMoney(){
		showMoney = BurgerState.totalMoney - currentmoney;
		totalMoney.setText("" + showMoney);
		totalMoney.setX((moneybackground.getWidth() - totalMoney.getWidth())/2);
	}
	

}
