/*
 * Builds the sixteen burger-scene foods from Assets.burgerAtlas, so Assets.get(SCENE_BURGER) must
 * have run first. Each food gets its regions, a position, its unlockArray and priceArray values, a
 * display name and a sound id; the scene's other regions then go into fields inherited from
 * PlayAssets. foodName, name, priceArray, unlockArray and Audio.BurgerSound are all indexed by
 * food slot and must stay in the same order.
 */
package com.doodlemobile.burger.assets;

import com.doodlemobile.burger.objects.Food;
import com.doodlemobile.burger.objects.Objects;

public class BurgerAssets extends PlayAssets{

	private final String[] foodName = {"bread down-0","bread up-0","beef-0","chicken nuggets-0","fish-0","baconic-0","egg-0","cheese-0","tomato-0"
	                                   ,"lettuce-0","cucumber-0","onion-0","chip-0","coke-0","fenda-0","ice cream-0"};
	private final String[] name ={"","","","Chicken Nuggets","Fresh Fish","Fried Bacon","Home-Make Eggs","",
									"Tomato Pieces","","Cucumber Slices","Onion Rings","French Fries","Cola","Fanta","Soft Ice-Cream"};
	private final int[] priceArray = {2,2,2,3,5,4,3,2,4,2,5,6,4,4,4,5};
	private final int[] unlockArray = {1,1,1,3,27,14,7,1,23,1,38,45,11,2,18,33};
	
	public BurgerAssets(){
		foods = new Food[16];		
		for(int i=0; i<13; i++){
			foods[i] = new Food(Assets.burgerAtlas.findRegion(foodName[i]+"2"),
					Assets.burgerAtlas.findRegion(foodName[i]+"3"),
					Assets.burgerAtlas.findRegion(foodName[i]+"4"),
					Assets.burgerAtlas.findRegion(foodName[i]+"4-dark"));
		}
		// Slots 2 to 6 are flagged as meat.
		for(int i=2;i<7;i++){
			foods[i].meat = true;
		}
		// Slots 13 to 15 reuse the "2" region in the third image position, where slots 0 to 12 use
		// "4".
		for(int i=13; i<16; i++){
			foods[i] = new Food(Assets.burgerAtlas.findRegion(foodName[i]+"2"),
					Assets.burgerAtlas.findRegion(foodName[i]+"3"),
					Assets.burgerAtlas.findRegion(foodName[i]+"2"),
					Assets.burgerAtlas.findRegion(foodName[i]+"4-dark"));
		}
		// Slots 0 to 11 form six pairs that share x = 112.5 + 49.5 * i, with the even slot at y
		// 8.5 and the odd slot at y 101.5. For i = 4, slots 4 and 5 sit at x 310.5, and the last
		// pair, 10 and 11, sits at 607.5.
		for(int i=0;i<12; i+=2){
			foods[i].setAttribute(112.5f + 49.5f*i,8.5f,unlockArray[i],priceArray[i],0);
			foods[i+1].setAttribute(112.5f + 49.5f*i,101.5f,unlockArray[i+1],priceArray[i+1],0);
		}
		
		// Slots 12 to 15 sit at the corners formed by x 9 or 709 and y 9 or 102, and pass 1
		// instead of 0 as the last argument.
		foods[12].setAttribute(9, 102, unlockArray[12], priceArray[12], 1);
		foods[13].setAttribute(709,102, unlockArray[13], priceArray[13], 1);
		foods[14].setAttribute(709, 9, unlockArray[14], priceArray[14], 1);
		foods[15].setAttribute(9, 9, unlockArray[15], priceArray[15], 1);
		
		for(int i=0; i<16; i++){
			foods[i].name = name[i];
			foods[i].soundID = Audio.BurgerSound[i];
		}
		
		plate = new Objects(Assets.burgerAtlas.findRegion("plate"));
		plate.setPosition(143, 208);
		tray = new Objects(Assets.burgerAtlas.findRegion("tray") ); 
		tray.setPosition(0, 193);
		
		thinkBox = Assets.burgerAtlas.findRegion("hamburger_think");
		desk = Assets.burgerAtlas.findRegion("desk");
		background = Assets.burgerAtlas.findRegion("back scence");		
		house = Assets.burgerAtlas.findRegion("hanbao_no");
		goal = Assets.burgerAtlas.findRegion("hanbao_goal");
		newItem_background = Assets.burgerAtlas.createPatch("hanbao_zikuang");
		time_background = Assets.burgerAtlas.findRegion("burger_wood");
		skills[0] = Assets.burgerAtlas.findRegion("guidance");
		skills[1] = Assets.burgerAtlas.findRegion("autotip");
		skills[2] = Assets.burgerAtlas.findRegion("crazy");
	}
}
