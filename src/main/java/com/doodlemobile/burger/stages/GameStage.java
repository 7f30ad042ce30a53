/*
 * Base stage for the game's screens: it uses a StretchViewport of the given size and starts on the
 * scene's camera, which subclasses may replace. The public visible flag gates both act and draw;
 * when false neither runs and every top-level actor is hidden, and when true every top-level actor
 * is made visible again each frame. The UI event methods and other hooks are empty here for
 * subclasses to override.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.doodlemobile.burger.listeners.UiEvent;
import com.doodlemobile.burger.screens.Scene;

public class GameStage extends Stage implements UiEvent {

    protected final Vector2 coords = new Vector2();
    public boolean visible = true;
    protected final Vector3 tmp = new Vector3();
    public int id;
    public boolean needMask;

    private Group root;

    protected final Scene screen;

    /**
     * Camera used by toStageCoordinates; setCamera changes only the viewport's camera, so a
     * subclass that replaces it must assign this field as well.
     */
    protected OrthographicCamera camera;

    public GameStage(Scene s, float w, float h, boolean keepAspectRatio, SpriteBatch batch) {
        super(new StretchViewport(w, h), batch);
        getViewport().setCamera(s.camera);
        camera = s.camera;
        screen = s;
    }

    public void setCamera(Camera camera) {
        getViewport().setCamera(camera);
    }

    public void clearActions(Actor... actors) {
        for (Actor ac : actors)
            ac.clearActions();
    }

    @Override
    public void draw() {
        if (visible) {
            // Runs each frame, so a top-level actor hidden with setVisible(false) shows again on
            // the next draw while visible is true.
            showChildren();
            super.draw();
        } else
            hideChildren();
    }

    @Override
    public void notifyButtonClick(String btnName) {

    }

    @Override
    public void notifyUIEvent(int event) {

    }

    /**
     * Updates whichever camera the viewport holds, then lets the subclass reposition its buttons.
     */
    public void resize(float w, float h) {
        getCamera().update();
        placeButtons(w, h);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void initStage() {
    }

    /**
     * Writes the result into the given vector; Camera.unproject without viewport arguments assumes
     * the camera covers the whole back buffer.
     */
    public void toStageCoordinates(float screenX, float screenY, Vector2 coords) {
        camera.unproject(tmp.set(screenX, screenY, 0));
        coords.x = tmp.x;
        coords.y = tmp.y;
    }

    public void addSkill() {
    }

    public void actBegin() {
    }

    public void actTimeOut() {
    }

    public void placeButtons(float w, float h) {
    }

    public void update(float delta) {
    }

    public void showOrHideTitles(boolean visible) {
    }

    public void hideChildren() {
        for (Actor ac : getActors()) {
            ac.setVisible(false);
        }
    }

    public void showChildren() {
        for (Actor ac : getActors()) {
            ac.setVisible(true);
        }
    }

    @Override
    public void act(float delta) {
        // Same gate as draw, so a hidden stage also stops running its actions.
        if (visible) {
            showChildren();
            super.act(delta);
        } else
            hideChildren();
    }
}
