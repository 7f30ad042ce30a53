/*
 * Base screen that owns an ordered list of scene2d stages and drives them each frame: update adds
 * delta to beginTime and acts every stage, then draw clears to white, draws the stages in list
 * order, draws any visible golds, and lays a fading black overlay over the first half second.
 * Touch input goes the other way, from the last stage to the first, stopping at the first stage
 * that handles it. The back key is polled in draw into a static flag that keyUp turns into a
 * SYSTEM_BACK event for notifyUIEvent, which subclasses override. Subclasses call update then draw
 * from render.
 */
package com.doodlemobile.burger.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.assets.Audio;
import com.doodlemobile.burger.listeners.UiEvent;
import com.doodlemobile.burger.objects.Gold;
import com.doodlemobile.burger.stages.GameStage;

import java.util.ArrayList;

/**
 * general scene
 *
 */
public class Scene implements InputProcessor, Screen, UiEvent {

    /**
     * Scratch reference reused by every loop below; it holds whichever stage was visited last.
     */
    protected Stage stage_iterator;
    protected ArrayList<Stage> stage_list = new ArrayList<Stage>();
    /**
     * Kept equal to stage_list.size() by addStage and clearStages; draw, update, addActor, resize
     * and hideAllStages loop on this count, while the touch methods read stage_list.size()
     * directly.
     */
    protected int stage_list_size;

    public TextureAtlas screenAtlas;

    public BurgerGame game;
    public OrthographicCamera camera;
    protected ShapeRenderer shape;
    protected SpriteBatch batch;
    /**
     * Static, so the flag is shared by every Scene instance and stays set until some scene's keyUp
     * clears it.
     */
    protected static boolean back_pressed;

    public Scene(BurgerGame game) {
        this.game = game;
        this.batch = game.batch;
        this.shape = game.shape;

        // Fixed 800x480 world centred at (400, 240), so world (0, 0) is the bottom-left corner;
        // the batch projection is set once here from this camera.
        camera = new OrthographicCamera(800, 480);
        camera.position.set(400, 240, 0);
        camera.update();

        batch.setProjectionMatrix(camera.combined);
    }

    /**
     * Returns false instead of throwing when index is outside 0 to stage_list_size - 1, for
     * example index 2 with two stages.
     */
    public boolean addActor(int index, Actor actor) {
        if (stage_list_size > index && index >= 0) {
            stage_list.get(index).addActor(actor);
            return true;
        }
        return false;
    }

    public void addStage(Stage stage) {
        stage_list_size++;
        stage_list.add(stage);
    }

    public void clearStages() {
        stage_list_size = 0;
        stage_list.clear();
    }

    public void draw(float delta) {
        Audio.refresh();
        if (Gdx.input.isKeyPressed(Keys.BACK))
            back_pressed = true;
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        // Stages are drawn in the order they were added, so later stages appear on top.
        for (int i = 0; i < stage_list_size; i++) {
            stage_iterator = stage_list.get(i);
            if (stage_iterator != null) {
                stage_iterator.draw();
            }
        }

        // When golds is set it must hold at least maxGoldNum non-null entries, since each index up
        // to 2 is read.
        if (golds != null) {
            for (int i = 0; i < maxGoldNum; i++) {
                if (golds[i].isVisible())
                    golds[i].draw(batch, 1);
            }
        }
        // Alpha falls linearly from 1 at beginTime 0 to 0 at 0.5: at 0.25 it is (0.5 - 0.25) / 0.5
        // = 0.5; blending is enabled first so the alpha takes effect.
        if (beginTime <= 0.5f && !(this instanceof WelcomeScreen)) {
            Gdx.graphics.getGL20().glEnable(GL20.GL_BLEND);
            shape.begin(ShapeType.Filled);
            shape.setColor(0, 0, 0, (0.5f - beginTime) / 0.5f);
            shape.setProjectionMatrix(camera.combined);
            shape.rect(0, 0, 800, 480);
            shape.end();
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        // Sends SYSTEM_BACK only if draw saw BACK held, so the back event fires once per press.
        if (back_pressed) {
            // back key event
            notifyUIEvent(SYSTEM_BACK);
            back_pressed = false;
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public void resize(int width, int height) {
        int l = stage_list_size;
        for (int i = 0; i < l; i++) {
            stage_iterator = stage_list.get(i);
        }
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        int l = stage_list.size();
        // Walks from the last stage to the first, so the topmost drawn stage gets the touch first
        // and a stage returning true hides it from those below.
        for (int i = l - 1; i >= 0; i--) {
            stage_iterator = stage_list.get(i);
            if (stage_iterator != null) {
                if (stage_iterator.touchDown(screenX, screenY, pointer, button))
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        int l = stage_list.size();
        for (int i = l - 1; i >= 0; i--) {
            stage_iterator = stage_list.get(i);
            if (stage_iterator != null) {
                if (stage_iterator.touchDragged(screenX, screenY, pointer))
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        int l = stage_list.size();
        for (int i = l - 1; i >= 0; i--) {
            stage_iterator = stage_list.get(i);
            if (stage_iterator != null) {
                if (stage_iterator.touchUp(screenX, screenY, pointer, button))
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public void dispose() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
    }

    /**
     * Seconds since this scene started updating; starts at 0 and drives the fade in draw.
     */
    public float beginTime;

    public void update(float delta) {
        beginTime += delta;
        for (int i = 0; i < stage_list_size; i++) {
            stage_iterator = stage_list.get(i);
            if (stage_iterator != null) {
                stage_iterator.act(delta);
            }
        }
    }

    /**
     * Each stage in the list must be a GameStage, or the cast throws ClassCastException.
     */
    public void hideAllStages() {
        int l = stage_list_size;
        for (int i = 0; i < l; i++) {
            ((GameStage) stage_list.get(i)).visible = false;
        }
    }

    public void screenInit(BurgerGame game) {
    }

    @Override
    public void notifyUIEvent(int event) {

    }

    @Override
    public void notifyButtonClick(String textString) {
    }

    public Gold[] golds;
    /**
     * Number of gold slots draw reads from golds.
     */
    public final int maxGoldNum = 3;
}
