/*
 * Base holder for the fields a play scene draws. Its constructor loads only the bar and timeout
 * regions from Assets.commAtlas. Subclasses such as SushiAssets and CakeAssets fill the remaining
 * fields after it runs; fields a subclass does not set stay null.
 */
package com.doodlemobile.burger.assets;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodlemobile.burger.objects.Food;
import com.doodlemobile.burger.objects.Objects;

public class PlayAssets {
    
    public TextureRegion background;
    public TextureRegion desk;
    public TextureRegion house;//置物点
    public TextureRegion timeout;
    public TextureRegion goal;//元宝实体对象
    public TextureRegion thinkBox;
    public TextureRegion barRegion;// 屏幕上随行背景条
    /**
     * Allocated here with three slots so subclass constructors can assign skills[0] to skills[2]
     * directly.
     */
    public TextureRegion[] skills = new TextureRegion[3];
    public Objects plate;
    public Objects tray;
    public Food foods[];
    public TextureRegion result_win;
    public NinePatch newItem_background;
    public TextureRegion time_background;
    public TextureRegion smallbox;
    public TextureRegion largebox;
    public String[] name;
    public NinePatch cake_desk_left;
    public NinePatch cake_desk_right;
    public TextureRegion cake_desk_middle;


    public PlayAssets()
    {
        barRegion = Assets.commAtlas.findRegion("hamburger_main_baitiao");
        timeout = Assets.commAtlas.findRegion("timeout");
    }

}
