package com.doodlemobile.burger.assets;

import com.doodlemobile.burger.objects.People;

/**
 * Slots 0 to 4 come from commAtlas and are the same in every scene. Slots 5 and 6 come from the
 * scene's own atlas.
 */
public class PeopleAssets {
    
    public People[] people;

    public PeopleAssets(int scene) {
        people = new People[7];
        people[0] = new People(0, Assets.commAtlas);
        people[1] = new People(3, Assets.commAtlas);
        people[2] = new People(4, Assets.commAtlas);
        people[3] = new People(5, Assets.commAtlas);
        people[4] = new People(8, Assets.commAtlas);

        // scene: 0 burger, 1 sushi, 2 cake
        switch (scene) {
        case 0:
            people[5] = new People(1, Assets.burgerAtlas);
            people[6] = new People(9, Assets.burgerAtlas);
            break;
        case 1:
            people[5] = new People(6, Assets.sushiAtlas);
            people[6] = new People(7, Assets.sushiAtlas);
            break;
        case 2:
            people[5] = new People(2, Assets.cakeAtlas);
            people[6] = new People(10, Assets.cakeAtlas);
            break;
        // For an unknown scene, slots 5 and 6 stay null, and the only sign is a printed message.
        default:
            System.out.println("PeopleAssets.java : Error gameScene" + scene);
            break;
        }
    }

}
