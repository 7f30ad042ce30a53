/*
 * Builds the seven customers for one scene. Five shared ones come from Assets.commAtlas and two
 * scene-specific ones come from that scene's atlas.
 */
package com.doodlemobile.burger.assets;

import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.objects.People;

public class PeopleAssets {
    
    public People[] people;

    public PeopleAssets(int scene) {
        people = new People[7];
        people[0] = new People(People.FEMALE_STAR, Assets.commAtlas);
        people[1] = new People(People.DOWAGER, Assets.commAtlas);
        people[2] = new People(People.OLD_LADY, Assets.commAtlas);
        people[3] = new People(People.BASKETBALL_PLAYER, Assets.commAtlas);
        people[4] = new People(People.TELEPHONE_GIRL, Assets.commAtlas);

        // Slots 5 and 6 depend on scene. An unrecognised value only prints a message and leaves
        // both null, so code reading all seven entries would then meet nulls.
        switch (scene) {
        case BurgerGame.SCENE_BURGER:
            people[5] = new People(People.MALE_FATER, Assets.burgerAtlas);
            people[6] = new People(People.DWAYNEJOHNSON, Assets.burgerAtlas);
            break;
        case BurgerGame.SCENE_SUSHI:
            people[5] = new People(People.JAPANESE_GIRL, Assets.sushiAtlas);
            people[6] = new People(People.JAPANESE_MAN, Assets.sushiAtlas);
            break;
        case BurgerGame.SCENE_CAKE:
            people[5] = new People(People.NORMAL_GIRL, Assets.cakeAtlas);
            people[6] = new People(People.BROWNHAIRGIRL, Assets.cakeAtlas);
            break;
        default:
            System.out.println("PeopleAssets.java : Error gameScene" + scene);
            break;
        }
    }

}
