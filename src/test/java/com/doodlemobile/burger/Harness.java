package com.doodlemobile.burger;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.withSettings;

import java.io.File;
import java.nio.IntBuffer;
import java.nio.file.Paths;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.doodlemobile.burger.stubs.DesktopAdsHelper;
import com.doodlemobile.burger.stubs.DesktopHelper;

/**
 * Starts BurgerGame as the desktop launcher does, on libGDX's headless backend with a mocked GL,
 * an 800x480 screen, mocked audio and preferences in the given folder; drives it with touches,
 * the back key and fixed-delta frames.
 */
public class Harness {
	public static final float DELTA = 1 / 30f;

	public final DesktopHelper helper = spy(new DesktopHelper());
	public final DesktopAdsHelper ads = spy(new DesktopAdsHelper());
	public final Input input;
	public BurgerGame game;

	public Harness(File prefs) {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;
		config.preferencesDirectory = Paths.get(System.getProperty("user.home")).relativize(prefs.toPath()).toString();
		Gdx.app = spy(new HeadlessApplication(new ApplicationAdapter() {
		}, config));
		GL20 gl = mock(GL20.class, withSettings().stubOnly());
		doReturn(1).when(gl).glCreateShader(anyInt());
		doReturn(1).when(gl).glCreateProgram();
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
		Graphics graphics = quietSpy(Gdx.graphics);
		doReturn(800).when(graphics).getWidth();
		doReturn(480).when(graphics).getHeight();
		doReturn(gl).when(graphics).getGL20();
		doReturn(DELTA).when(graphics).getDeltaTime();
		Gdx.graphics = graphics;
		Gdx.input = input = quietSpy(Gdx.input);
		Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
		game = new BurgerGame(helper, ads);
		game.create();
	}

	/** A spy that records no calls, since the game calls it every frame. */
	@SuppressWarnings("unchecked")
	private static <T> T quietSpy(T object) {
		return (T) mock(object.getClass(), withSettings().spiedInstance(object).defaultAnswer(CALLS_REAL_METHODS).stubOnly());
	}

	/** Renders frames until the welcome screen shows. */
	public Harness toWelcome() {
		while (game.current_screen != game.welcomeScreen)
			game.render();
		return this;
	}

	public void frames(float seconds) {
		for (float t = 0; t < seconds; t += DELTA)
			game.render();
	}

	/** A tap at a point of the 800x480 screen, y upwards; the game sees it for one frame. */
	public void tap(float x, float y) {
		int sx = (int) x, sy = (int) (480 - y);
		doReturn(true).when(input).justTouched();
		doReturn(sx).when(input).getX();
		doReturn(sy).when(input).getY();
		game.touchDown(sx, sy, 0, 0);
		game.touchUp(sx, sy, 0, 0);
		game.render();
		doReturn(false).when(input).justTouched();
	}

	/** The Android back key: held for one frame, then released. */
	public void back() {
		doReturn(true).when(input).isKeyPressed(Input.Keys.BACK);
		game.render();
		doReturn(false).when(input).isKeyPressed(Input.Keys.BACK);
		game.keyUp(Input.Keys.BACK);
	}

	public void dispose() {
		game.dispose();
	}
}
