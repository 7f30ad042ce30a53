/*
 * Holds the graphics shared by all screens in static fields, so every caller sees the same
 * regions. load() fills them all from Assets.commAtlas, which must already be loaded, or the first
 * findRegion call throws a NullPointerException. Any field read before load() is null. The
 * numbered sets are built from name patterns: gold holds two seven-frame sequences, all_number
 * three ten-digit sets and tip five regions.
 */
package com.doodlemobile.burger.assets;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class CommAssets {

    public static TextureRegion background;
    public static TextureRegion pause;
    public static TextureRegion progressBar;
    public static TextureRegion back_arrow;
    public static TextureRegion star;
    public static TextureRegion star_gray;
    public static TextureRegion star_map;
    public static TextureRegion play;
    public static TextureRegion setting;
    public static TextureRegion back;
    public static TextureRegion cancel;
    public static TextureRegion more_game;
    public static TextureRegion arrow_red;
    public static TextureRegion rate;

    public static TextureRegion buy;
    public static TextureRegion pen;
    public static TextureRegion burgerFace;
    public static TextureRegion sushiFace;
    public static TextureRegion store;
    public static TextureRegion skillup;
    public static TextureRegion menu;
    public static TextureRegion wood;

    public static TextureRegion facebook;
    public static TextureRegion twitter;
    public static TextureRegion checkMark;
    public static TextureRegion money;
    public static TextureRegion getMoney;

    public static TextureRegion girl;
    public static TextureRegion head_burger;
    public static TextureRegion head_cake;
    public static TextureRegion head_sushi;
    public static TextureRegion book_background;
    public static TextureRegion result_lose;

    public static TextureRegion mask;
    public static TextureRegion plus;
    public static TextureRegion clamp_horizontal;
    public static TextureRegion clamp_vertical;

    /**
     * Two rows of seven frames, filled in load().
     */
    public static TextureRegion[][] gold;

    /**
     * The row picks the digit style (suffix _num_b, _num_s or _num_o, in that order) and the
     * column is the digit 0 to 9.
     */
    public static TextureRegion[][] all_number;
    public static TextureRegion info;
    /**
     * Five regions; tip[k] comes from the region named tip followed by k+1.
     */
    public static TextureRegion[] tip;

    public static NinePatch ninePatch_white;
    public static NinePatch result_background;

    public static NinePatch text_background;

    public static TextureRegion specialLevelUp;
    public static TextureRegion specialLevelDown;

    /**
     * Each call looks every region up again and replaces the static references. findRegion returns
     * null for a name the atlas lacks, so a misspelled name leaves that field null instead of
     * failing here.
     */
    public static void load() {
        mask = Assets.commAtlas.findRegion("heidizi");
        ninePatch_white = Assets.commAtlas.createPatch("white");
        pause = Assets.commAtlas.findRegion("burger-UI-main-pause");
        progressBar = Assets.commAtlas.findRegion("timetiao");
        play = Assets.commAtlas.findRegion("play");
        star = Assets.commAtlas.findRegion("burger-UI-star");
        star_gray = Assets.commAtlas.findRegion("burger-UI-starcao");
        star_map = Assets.commAtlas.findRegion("star_map");
        facebook = Assets.commAtlas.findRegion("facebook");
        twitter = Assets.commAtlas.findRegion("twitter");
        cancel = Assets.commAtlas.findRegion("burger-UI-pause-cancel");
        back = Assets.commAtlas.findRegion("burger-UI-jiesuan-back");
        back_arrow = Assets.commAtlas.findRegion("back");
        buy = Assets.commAtlas.findRegion("burger-UI-skillup-buy");
        clamp_horizontal = Assets.commAtlas.findRegion("jiazi-heng");
        clamp_vertical = Assets.commAtlas.findRegion("jiazi-shu");
        more_game = Assets.commAtlas.findRegion("burger-UI-setting-moregame");
        rate = Assets.commAtlas.findRegion("rate");
        setting = Assets.commAtlas.findRegion("burger-UI-setting");
        arrow_red = Assets.commAtlas.findRegion("red");
        store = Assets.commAtlas.findRegion("burger-UI-pause-store");
        skillup = Assets.commAtlas.findRegion("burger-UI-pause-skillup");
        menu = Assets.commAtlas.findRegion("burger-UI-pause-menu");
        pen = Assets.commAtlas.findRegion("burger-UI-jiesuan-green");
        wood = Assets.commAtlas.findRegion("wood");
        burgerFace = Assets.commAtlas.findRegion("hamburger_girl");
        sushiFace = Assets.commAtlas.findRegion("sushi_girl");

        checkMark = Assets.commAtlas.findRegion("duihao");

        money = Assets.commAtlas.findRegion("yourmoney");
        getMoney = Assets.commAtlas.findRegion("getmoney");

        girl = Assets.commAtlas.findRegion("ren");
        head_burger = Assets.commAtlas.findRegion("burger");
        head_sushi = Assets.commAtlas.findRegion("sushi");
        head_cake = Assets.commAtlas.findRegion("cake");
        book_background = Assets.commAtlas.findRegion("book");
        // gold[0][i] comes from gold000 followed by i, so i = 6 gives gold0006. gold[1][i] comes
        // from gold2000 followed by i, so i = 3 gives gold20003.
        gold = new TextureRegion[2][7];
        for (int i = 0; i < 7; ++i) {
            gold[0][i] = Assets.commAtlas.findRegion("gold000" + i);
            gold[1][i] = Assets.commAtlas.findRegion("gold2000" + i);
        }
        // Digit regions are named digit first, so all_number[1][7] comes from 7_num_s.
        all_number = new TextureRegion[3][10];
        for (int i = 0; i < 10; i++) {
            all_number[0][i] = Assets.commAtlas.findRegion(i + "_num_b");
            all_number[1][i] = Assets.commAtlas.findRegion(i + "_num_s");
            all_number[2][i] = Assets.commAtlas.findRegion(i + "_num_o");
        }
        plus = Assets.commAtlas.findRegion("add");
        result_lose = Assets.commAtlas.findRegion("burger-UI-jiesuan_lose");
        // Nine-patches stretch a region using its split data instead of scaling the whole image.
        result_background = Assets.commAtlas.createPatch("burger-UI-account");

        text_background = Assets.commAtlas.createPatch("hamburger_dian");

        // The array is sized to exactly the five regions assigned below.
        tip = new TextureRegion[5];
        tip[0] = Assets.commAtlas.findRegion("tip1");
        tip[1] = Assets.commAtlas.findRegion("tip2");
        tip[2] = Assets.commAtlas.findRegion("tip3");
        tip[3] = Assets.commAtlas.findRegion("tip4");
        tip[4] = Assets.commAtlas.findRegion("tip5");
        info = Assets.commAtlas.findRegion("info");
        specialLevelUp = Assets.commAtlas.findRegion("speciallevelup");
        specialLevelDown = Assets.commAtlas.findRegion("specialleveldown");

    }

}
