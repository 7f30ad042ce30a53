/*
 * Builds the cake scene's play graphics from Assets.cakeAtlas on top of the shared regions
 * PlayAssets loads, so cakeAtlas must be loaded before construction. Its 24 foods are indexed
 * alike across foodName, priceArray, unlockArray, the private name table and Audio.CakeSound. Each
 * food gets its sized regions, a grid position, its unlock and price values, a label and a sound.
 */
package com.doodlemobile.burger.assets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.burger.objects.Food;
import com.doodlemobile.burger.objects.Objects;

public class CakeAssets extends PlayAssets {
    
    /**
     * Group sizes matching the three blocks of eight in foodName; the constructor loops use the
     * literal 8 rather than these.
     */
    public static final int BOTTOM_NUM = 8;
    public static final int TOPDECORATE_NUM = 8;
    public static final int LOOPDECORATE_NUM = 8;

    static final String[] foodName = {"bluecake","browncake","cheesecake","deongareecake","greencake","lilaccake","creamcake","redcake",
        "blueloop","cherrycreamloop","chocolateloop","creamredloop","fruitloop","orangeloop","pinkloop","redloop",
        "chocolateball","cherry+wafer+cheese","comb+chocolate","flower","oreo","strawberry+cream","whale","yangtao+cream+mango"};
    /**
     * Price of food i, at the same index as foodName.
     */
    static final int[] priceArray = {5,4,3,2,2,2,2,2,
        5,3,3,5,2,4,2,5,
        3,4,3,3,4,5,5,6};
    /**
     * Unlock value of food i, passed to setAttribute together with priceArray[i].
     */
    static final int[] unlockArray = {37,26,14,1,1,1,1,1,
        45,11,2,48,1,21,1,51,
        7,17,1,1,29,34,41,55};
    
    /**
     * Label of food i; an empty entry gives that food an empty name.
     */
    private final String[] name = {"Hand-Make Cake", "Chocolate Cake", "Fresh Cheese Cake", "", "", "", "", "",
            "Sweet Star Cream", "Cream with Cherry", "Chocolate Balls", "Pure Cream", "", "Orange Family", "",
            "Cherry Cream", "Chocolate", "Wafer & Cheese", "", "", "Oreo Cream", "Strawberry Cream", "Lovely Whale",
            "Fruit Mix"};
    
    
    public TextureRegion yellow_arrow_up;
    public TextureRegion yellow_arrow_down;

    public TextureRegion pink_arrow_up;
    public TextureRegion pink_arrow_down;

    public CakeAssets() {
        background = Assets.cakeAtlas.findRegion("cake_bg");
        desk = Assets.cakeAtlas.findRegion("cake-desk");
        pink_arrow_down = Assets.cakeAtlas.findRegion("angel_pink_down");
        pink_arrow_up = Assets.cakeAtlas.findRegion("angel_pink_up");
        
        yellow_arrow_down = Assets.cakeAtlas.findRegion("angel_yellow_down");
        yellow_arrow_up = Assets.cakeAtlas.findRegion("angel_yellow_up");
        
        cake_desk_left = Assets.cakeAtlas.createPatch("button-yellow9");
        cake_desk_right = Assets.cakeAtlas.createPatch("button-pink9");
        cake_desk_middle = Assets.cakeAtlas.findRegion("cake-lightpink");
        // fillAttribute
        // 0~7bottom,8~15 loopDecoration,16~23top
        foods = new Food[24];
        // Each food takes three sizes of its region, named by suffix: "redcake" gives redcake_big,
        // redcake_middle and redcake_small.
        for (int i = 0; i < 24; i++) {
            foods[i] = new Food(Assets.cakeAtlas.findRegion(foodName[i]+ "_big"),
                    Assets.cakeAtlas.findRegion(foodName[i]+ "_middle"), Assets.cakeAtlas.findRegion(foodName[i]+ "_small"));
        }

        // Lays the eight items of a group on a grid of four columns 100 px apart and two rows 96
        // px high. Each region is centered on x = 102 + column*100 and vertically within its row.
        // For i = 3 the column is 1 and the row is 1, so x = 202 - width/2 and y = (96 - height)/2
        // + 96. This group passes 6 as the last argument.
        for(int i=0; i<8;i++){
            foods[i].setAttribute(102 - foods[i].show.getRegionWidth() / 2 + i / 2 * 100, 
                    (96 - foods[i].show.getRegionHeight()) / 2 + i % 2 * 96, unlockArray[i], priceArray[i], 6);
        }
        // The same grid for indexes 8 to 15, passing 7 as the last argument.
        for(int i=0; i<8;i++){
            foods[i+8].setAttribute(102 - foods[i+8].show.getRegionWidth() / 2 + i / 2 * 100, 
                    (96 - foods[i+8].show.getRegionHeight()) / 2 + i % 2 * 96, unlockArray[i+8], priceArray[i+8], 7);
        }
        // The same grid for indexes 16 to 23, passing 8 as the last argument.
        for(int i=0; i<8;i++){
            foods[i+8+8].setAttribute(102 - foods[i+8+8].show.getRegionWidth() / 2 + i / 2 * 100, 
                    (96 - foods[i+8+8].show.getRegionHeight()) / 2 + i % 2 * 96, unlockArray[i+8+8], priceArray[i+8+8], 8);
        }
        
        // Audio.CakeSound must have at least 24 entries, or this loop throws
        // ArrayIndexOutOfBoundsException.
        for(int i=0; i<24; i++){
            foods[i].name = name[i];
            foods[i].soundID = Audio.CakeSound[i];
        }

        // tray and plate wrap the same cake_plate region as two separate Objects placed at
        // different positions.
        tray = new Objects(Assets.cakeAtlas.findRegion("cake_plate"));

        tray.setPosition(0, 193);

        thinkBox = Assets.cakeAtlas.findRegion("cake_think");
        plate = new Objects(Assets.cakeAtlas.findRegion("cake_plate"));
        plate.setPosition(143, 208);
        house = Assets.cakeAtlas.findRegion("cake_no");
        goal = Assets.cakeAtlas.findRegion("cake_goal");
        newItem_background = Assets.cakeAtlas.createPatch("cake_zikuang");
        time_background = Assets.cakeAtlas.findRegion("cake_wood");
        skills[0] = Assets.cakeAtlas.findRegion("guidance");
        skills[1] = Assets.cakeAtlas.findRegion("autotip");
        skills[2] = Assets.cakeAtlas.findRegion("allowmistake");
    }

}
