/*
 * Maps integer audio ids to file paths, loads and unloads those files through Assets, and plays
 * them while caching the fetched Sound and Music objects per id. Sound ids and music ids live in
 * separate tables, so one number can name different files, as 2 does for PreIsland and GameWin.
 * loadAll must be queued and the AssetManager finished before any play call, because getSound and
 * getMusic fetch from the manager on first use. One music track at a time is tracked through
 * current and playing, and playSound plays each id at most once between refresh calls.
 */
package com.doodlemobile.burger.assets;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.IntMap;
import com.doodlemobile.burger.BurgerState;

public class Audio {
    /**
     * Sound id to file path; several ids share one file, for example TapCorrect1, BurgerSound[0]
     * and SushiSound[0].
     */
    private static final IntMap<String> filenameMap = new IntMap<String>(128, 0.8f);
    /**
     * Music id to file path; only MainMenuMusic is set to loop when played.
     */
    private static final IntMap<String> musicnameMap = new IntMap<String>(8, 0.8f);

    /**
     * Caches filled on first use and emptied by dispose, so handles to unloaded files are not
     * reused.
     */
    private static IntMap<Music> musicMap = new IntMap<Music>(8, 0.8f);
    private static IntMap<Sound> soundMap = new IntMap<Sound>(128, 0.8f);
    /**
     * Ids played since the last refresh, used as a set; the Boolean value is never read.
     */
    private static IntMap<Boolean> playedSoundMap = new IntMap<Boolean>(128, 0.8f);

    /**
     * Id of the tracked music, or -1 for none. playing can be false while current is set, when the
     * matching setting was off at playMusic time.
     */
    private static int current = -1;
    private static boolean playing = false;

    public static final int MainMenuMusic = 0;
    public static final int NextIsland = 1;
    public static final int PreIsland = 2;
    public static final int GameWin = 2;
    public static final int GameLose = 3;
    public static final int newItem = 4;
    public static final int moneyChanging = 5;
    public static final int TapCorrect1 = 7;
    public static final int TapIncorrect = 9;
    public static final int Star = 10;
    public static final int Countdown = 11;
    public static final int DialogIn = 13;
    public static final int IslandUnlock = 14;
    public static final int Tip = 15;
    public static final int SkillSelected = 16;

    /**
     * Per-scene ingredient sound ids, indexed by food slot; BurgerAssets gives food i the id
     * BurgerSound[i]. The hundreds digit keeps each scene's ids apart from the UI ids below 100.
     */
    public static final int[] BurgerSound = {101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116};
    public static final int[] SushiSound = {201, 202, 203, 204, 205, 206, 207, 208, 209, 210, 211, 212, 213, 214, 215, 216,217};
    public static final int[] CakeSound = {301, 302, 303, 304, 305, 306, 307, 308, 309, 310, 311, 312, 313, 314, 315, 316, 317, 318, 319, 320, 321, 322, 323, 324};

    static {
        // Button, BuyItem, Back and ComboCorrect are declared further down; as static final int
        // constants referenced by qualified name, using them here is legal.
        filenameMap.put(Audio.Button, "sound/ui_select.ogg");
        filenameMap.put(NextIsland, "sound/ui_next.ogg");
        filenameMap.put(PreIsland, "sound/ui_previous.ogg");
        filenameMap.put(Audio.BuyItem, "sound/sfx_buy_item.ogg");
        filenameMap.put(Audio.Back, "sound/ui_back.ogg");
        filenameMap.put(Audio.ComboCorrect, "sound/sfx_combo_correct.ogg");
        filenameMap.put(TapCorrect1, "sound/sfx_tap_correct1.ogg");
        filenameMap.put(TapIncorrect, "sound/sfx_tap_incorrect.ogg");
        filenameMap.put(DialogIn, "sound/sfx_dialog_in.ogg");
        filenameMap.put(Star, "sound/sfx_star.ogg");
        filenameMap.put(Countdown, "sound/sfx_countdown.ogg");
        filenameMap.put(IslandUnlock, "sound/ui_unlock.ogg");
        filenameMap.put(Tip, "sound/sfx_tips.ogg");
        filenameMap.put(SkillSelected, "sound/sfx_skill_select.ogg");
        filenameMap.put(BurgerSound[0], "sound/sfx_tap_correct1.ogg");
        filenameMap.put(BurgerSound[1], "sound/sfx_up.ogg");
        filenameMap.put(BurgerSound[2], "sound/sfx_beef.ogg");
        filenameMap.put(BurgerSound[3], "sound/sfx_chicken.ogg");
        filenameMap.put(BurgerSound[4], "sound/sfx_fish.ogg");
        filenameMap.put(BurgerSound[5], "sound/sfx_bacon.ogg");
        filenameMap.put(BurgerSound[6], "sound/sfx_egg.ogg");
        filenameMap.put(BurgerSound[7], "sound/sfx_cheese.ogg");
        filenameMap.put(BurgerSound[8], "sound/sfx_tomato.ogg");
        filenameMap.put(BurgerSound[9], "sound/sfx_lettuce.ogg");
        filenameMap.put(BurgerSound[10], "sound/sfx_cucumber.ogg");
        filenameMap.put(BurgerSound[11], "sound/sfx_onion.ogg");
        filenameMap.put(BurgerSound[12], "sound/sfx_chip.ogg");
        filenameMap.put(BurgerSound[13], "sound/sfx_coke.ogg");
        filenameMap.put(BurgerSound[14], "sound/sfx_fenda.ogg");
        filenameMap.put(BurgerSound[15], "sound/sfx_ice cream.ogg");
        filenameMap.put(SushiSound[0], "sound/sfx_tap_correct1.ogg");
        filenameMap.put(SushiSound[1], "sound/sfx_nori.ogg");
        filenameMap.put(SushiSound[2], "sound/sfx_salmon.ogg");
        filenameMap.put(SushiSound[3], "sound/sfx_eel.ogg");
        filenameMap.put(SushiSound[4], "sound/sfx_standshrimp.ogg");
        filenameMap.put(SushiSound[5], "sound/sfx_quadrilateral.ogg");
        filenameMap.put(SushiSound[6], "sound/sfx_squid.ogg");
        filenameMap.put(SushiSound[7], "sound/sfx_cucumber.ogg");
        filenameMap.put(SushiSound[8], "sound/sfx_corn.ogg");
        filenameMap.put(SushiSound[9], "sound/sfx_carrots.ogg");
        filenameMap.put(SushiSound[10], "sound/sfx_shrimp.ogg");
        filenameMap.put(SushiSound[11], "sound/sfx_fishroe.ogg");
        filenameMap.put(SushiSound[12], "sound/sfx_mustard.ogg");
        filenameMap.put(SushiSound[13], "sound/sfx_vinegar.ogg");
        filenameMap.put(SushiSound[14], "sound/sfx_parsley.ogg");
        filenameMap.put(SushiSound[15], "sound/sfx_sake.ogg");
        filenameMap.put(SushiSound[16], "sound/sfx_shochu.ogg");
        filenameMap.put(CakeSound[0], "sound/sfx_bluecake.ogg");
        filenameMap.put(CakeSound[1], "sound/sfx_browncake.ogg");
        filenameMap.put(CakeSound[2], "sound/sfx_cheesecake.ogg");
        filenameMap.put(CakeSound[3], "sound/sfx_deongareecake.ogg");
        filenameMap.put(CakeSound[4], "sound/sfx_onion.ogg");
        filenameMap.put(CakeSound[5], "sound/sfx_tomato.ogg");
        filenameMap.put(CakeSound[6], "sound/sfx_bacon.ogg");
        filenameMap.put(CakeSound[7], "sound/sfx_redcake.ogg");
        filenameMap.put(CakeSound[8], "sound/sfx_blueloop.ogg");
        filenameMap.put(CakeSound[9], "sound/sfx_cherrycreamloop.ogg");
        filenameMap.put(CakeSound[10], "sound/sfx_chocolateloop.ogg");
        filenameMap.put(CakeSound[11], "sound/sfx_creamredloop.ogg");
        filenameMap.put(CakeSound[12], "sound/sfx_beef.ogg");
        filenameMap.put(CakeSound[13], "sound/sfx_up.ogg");
        filenameMap.put(CakeSound[14], "sound/sfx_pinkloop.ogg");
        filenameMap.put(CakeSound[15], "sound/sfx_redloop.ogg");
        // GameWin and GameLose share numbers with PreIsland and BuyItem in the sound table without
        // clashing, because the two maps are separate.
        musicnameMap.put(MainMenuMusic, "music/ui_background.ogg");
        musicnameMap.put(GameWin, "music/sfx_win.ogg");
        musicnameMap.put(GameLose, "music/sfx_lose.ogg");
        musicnameMap.put(newItem, "music/sfx_new_item.ogg");
        musicnameMap.put(moneyChanging, "music/sfx_score_count.ogg");
    }

    /**
     * Stops the tracked music, then unloads once per map entry, matching loadAll's one load per
     * entry even for shared files. Dropping the cached handles makes getSound and getMusic fetch
     * again after a reload; playedSoundMap is left unchanged.
     */
    synchronized static void dispose() {

        if (playing) {
            getMusic(current).stop();
            playing = false;
        }

        for (String filename : filenameMap.values()) {
            Assets.unloadAudio(filename);
        }
        for (String filename : musicnameMap.values()) {
            Assets.unloadAudio(filename);
        }

        current = -1;
        soundMap.clear();
        musicMap.clear();
    }

    /**
     * Returns the cached Music for id, fetching it from Assets on the first request; the file must
     * already be loaded in Assets.manager.
     */
    private static Music getMusic(int id) {
        Music music = musicMap.get(id);

        if (null != music) {
            return music;
        }

        // We cache the result
        music = Assets.getMusic(musicnameMap.get(id));
        musicMap.put(id, music);

        return music;
    }

    private static Sound getSound(int id) {
        Sound sound = soundMap.get(id);

        if (null != sound) {
            return sound;
        }

        // Same caching as getMusic, keyed by sound id.
        sound = Assets.getSound(filenameMap.get(id));
        soundMap.put(id, sound);

        return sound;
    }

    /**
     * Only queues the loads; the AssetManager must finish them before any fetch succeeds.
     */
    static void loadAll() {
        for (String filename : filenameMap.values()) {
            Assets.loadSound(filename);
        }
        for (String filename : musicnameMap.values()) {
            Assets.loadMusic(filename);
        }
    }

    /**
     * Pauses without changing playing or current, so resume can restart the same track.
     */
    public synchronized static void pause() {

        if (current != -1 && playing) {
            getMusic(current).pause();
        }
    }

    /**
     * Asking for the id already tracked does nothing, even if it is not playing. The main menu
     * track loops and depends on musicState; any other id plays once and depends on soundState.
     * current is updated even when nothing starts, so playMusic(GameWin) with sound off records
     * GameWin, and a second playMusic(GameWin) stays silent.
     */
    public synchronized static void playMusic(int id) {
        if (current != id) {
            if (playing) {
                getMusic(current).stop();
            }

            if (BurgerState.musicState && id == MainMenuMusic) {
                getMusic(id).setLooping(true);
                getMusic(id).play();
                playing = true;
            } else if (BurgerState.soundState && id != MainMenuMusic) {
                getMusic(id).play();
                playing = true;
            } else {
                playing = false;
            }

            current = id;
        }
    }

    /**
     * Plays id at most once until refresh() clears playedSoundMap, so two TapCorrect1 requests
     * before a refresh produce one sound. Unlike the music methods, this method is not
     * synchronized.
     */
    public static void playSound(int id) {
        if (BurgerState.soundState && !playedSoundMap.containsKey(id)) {
            getSound(id).play();
            playedSoundMap.put(id, true);
        }
    }

    /**
     * Clears the once-only record so every sound can play again.
     */
    public static void refresh() {
        if (playedSoundMap.size > 0)
            playedSoundMap.clear();
    }

    /**
     * Only the main menu track is restarted; a paused one-shot track stays paused.
     */
    public synchronized static void resume() {

        if (current == MainMenuMusic && playing) {
            getMusic(current).play();
        }
    }

    /**
     * Resetting current to -1 lets a following playMusic with the same id start again.
     */
    public synchronized static void stop() {
        if (playing) {
            getMusic(current).stop();
            playing = false;
            current = -1;
        }
    }

    /**
     * Applies a change to musicState. Turning it on starts the tracked id, or the main menu track
     * when none is tracked; turning it off stops playback but keeps current, so turning it back on
     * restarts the same id.
     */
    public synchronized static void updateMusicState() {
        if (BurgerState.musicState) {
            if (current == -1) {
                current = MainMenuMusic;
            }
            if (!playing) {
                if (current == MainMenuMusic) {
                    getMusic(current).setLooping(true);
                }
                playing = true;
                getMusic(current).play();
            }
        } else {
            if (playing) {
                getMusic(current).stop();
                playing = false;
            }
        }
    }

    public static final int Button = 0;
    public static final int BuyItem = 3;
    public static final int ComboCorrect = 6;
    public static final int Back = 4;

    /**
     * Stops the looping countdown started by playCountDown; soundResume starts a fresh loop, again
     * only when soundState is on.
     */
    public static void soundPause() {
        getSound(Countdown).stop();
    }

    public static void soundResume() {
        playCountDown();
    }

    public static void playCountDown() {
        if (BurgerState.soundState) getSound(Countdown).loop();
    }
}
