/*
 * Builds the sushi scene's play graphics from Assets.sushiAtlas on top of the shared PlayAssets
 * regions. The 17 foods are indexed alike across foodName, priceArray, unlockArray, the private
 * name table and Audio.SushiSound. Each food gets its regions, a meat flag for some, a screen
 * position, its unlock and price values, a label and a sound. Positions are set in index order
 * because the last food is placed relative to the one before it.
 */
package com.doodlemobile.burger.assets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.burger.objects.Food;
import com.doodlemobile.burger.objects.Objects;

public class SushiAssets extends PlayAssets {

    public static final String[] foodName = {"rice", "nori", "salmon", "eel", "standshrimp", "quadrilateral", "squid",
            "cucumber", "corn", "carrots", "shrimp", "fishroe", "mustard", "vinegar", "parsley", "sake", "shochu"};
    /**
     * Price of food i, at the same index as foodName.
     */
    public static final int[] priceArray = {2, 2, 2, 3, 6, 4, 4, 
                                            3, 2, 3, 3, 2, 5, 3,
                                            5, 3, 4};
                                           
    /**
     * Unlock value of food i, passed to setAttribute together with priceArray[i].
     */
    public static final int[] unlockArray = {1,1,1,18,49,42,35,
                                             21,1,31,11,7,46,14,
                                             26,2,38};
    
    public TextureRegion arrow_up;    
    public TextureRegion arrow_down;

    private final String[] name = {"", "", "",
            "Deep Sea Eel", " Shrimp Meat", "Arctic Shellfish", "Alive Octopus", "Cucumber Pieces",
            "", "Carrot Cubes","King Prawns", "Salmon Roe Caviar", "Mustard", "Rice Vinegar", "Garden Parsley",
            "Japanese Sake", "Japanese Shochu" };

    public SushiAssets() {
        background = Assets.sushiAtlas.findRegion("sushi_bg");
        desk = Assets.sushiAtlas.findRegion("sushi_desk2");
        smallbox = Assets.sushiAtlas.findRegion("sushi-xiaokuang");
        largebox = Assets.sushiAtlas.findRegion("sushi-dakuang");

        // fillAttribute
        foods = new Food[17];
        // Foods 0 to 14 take three sized regions named by suffix; 15 and 16 are built separately
        // below.
        for (int i = 0; i < 15; i++) {
            foods[i] = new Food(Assets.sushiAtlas.findRegion(foodName[i] + "_big"),
                    Assets.sushiAtlas.findRegion(foodName[i] + "_middle"),
                    Assets.sushiAtlas.findRegion(foodName[i] + "_small"));
        }

        // Marks foods 2 to 6, 10 and 11 as meat. Foods 15 and 16 do not exist yet, so only the
        // first fifteen can be touched here.
        for (int i = 2; i < 7; i++) {
            foods[i].meat = true;
        }
        foods[10].meat = true;
        foods[11].meat = true;
        for (int i = 15; i < 17; i++) {
            foods[i] = new Food(Assets.sushiAtlas.findRegion(foodName[i] + "_big"), Assets.sushiAtlas.findRegion(foodName[i]
                    + "_big"), Assets.sushiAtlas.findRegion(foodName[i] + "_small"));
        }
        
        // set attribute
        foods[0].setAttribute((90 - foods[0].show.getRegionWidth()) / 2 + 106, (82 - foods[0].show.getRegionHeight()) / 2
               + 4, unlockArray[0], priceArray[0], 2);
               
        foods[1].setAttribute((90 - foods[1].show.getRegionWidth()) / 2 + 106, (82 - foods[1].show.getRegionHeight()) / 2
                + 92, unlockArray[1],priceArray[1], 3);
        // Each pair moves the grid one column (100 px) to the right. For i = 4, i/2*100 = 200, so
        // foods 4 and 5 sit at x = (90 - width)/2 + 306. The even index takes the lower row and
        // the odd index the upper row.
        for (int i = 2; i < 12; i += 2) {
            foods[i].setAttribute((90 - foods[i].show.getRegionWidth()) / 2 + 106 + i / 2 * 100, (82 - foods[i]
                    .show.getRegionHeight()) / 2 + 4, unlockArray[i], priceArray[i], 4);
            foods[i + 1].setAttribute((90 - foods[i + 1].show.getRegionWidth()) / 2 + 106 + i / 2 * 100, (82 - foods[i + 1]
                    .show.getRegionHeight()) / 2 + 92, unlockArray[i+1], priceArray[i+1], 4);
        }
        // Foods 12 to 14 form a fixed column at x = 17, 51 px apart, at y = 16, 67 and 118.
        for (int i = 12; i < 15; i++) {
            foods[i].setAttribute(17, (i - 12) * 51 + 16, unlockArray[i],priceArray[i], 1);
        }

        // Food 15 is centered in an 83 px wide slot starting at x = 706, at y = 6.
        foods[15].setAttribute((83 - foods[15].show.getRegionWidth()) / 2 + 706, 6, unlockArray[15], priceArray[15], 1);
        // Food 16 stacks on the previous food: its y is that food's y plus its height plus 4.
        // foods[15] must therefore be positioned first.
        for (int i = 16; i < 17; i++) {
            foods[i].setAttribute((83 - foods[15].show.getRegionWidth()) / 2 + 706, foods[i - 1].position.y + 4
                    + foods[i - 1].show.getRegionHeight(), unlockArray[i],priceArray[i], 1);
        }

        // Audio.SushiSound must have at least 17 entries, or this loop throws
        // ArrayIndexOutOfBoundsException.
        for(int i=0; i<17; i++){
            foods[i].name = name[i];
            foods[i].soundID = Audio.SushiSound[i];
        }
        

        // tray and plate wrap the same sushi_tray region as two separate Objects placed at
        // different positions.
        tray = new Objects(Assets.sushiAtlas.findRegion("sushi_tray"));

        tray.setPosition(0, 193);

        thinkBox = Assets.sushiAtlas.findRegion("sushi_think");

        plate = new Objects(Assets.sushiAtlas.findRegion("sushi_tray"));

        plate.setPosition(143, 208);
        house = Assets.sushiAtlas.findRegion("sushi_no");
        goal = Assets.sushiAtlas.findRegion("sushi_goal");
        newItem_background = Assets.sushiAtlas.createPatch("sushi_zikuang");
        time_background = Assets.sushiAtlas.findRegion("sushi_wood");
        skills[0] = Assets.sushiAtlas.findRegion("guidance");
        skills[1] = Assets.sushiAtlas.findRegion("autotip");
        skills[2] = Assets.sushiAtlas.findRegion("allowmistake");
    }

}
