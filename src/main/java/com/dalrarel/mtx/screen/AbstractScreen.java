package com.dalrarel.mtx.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.dalrarel.mtx.game.AbstractGame;
import com.dalrarel.mtx.settings.AppSettings;

/**
 * A screen with its own stage of world size SCREEN_W x SCREEN_H, stretched over the window. The
 * constructor makes the stage the input processor; subclasses may replace it afterwards.
 */
public abstract class AbstractScreen implements Screen {
	private final AbstractGame game;
	private final String screenName;
	private final Stage stage;
	private TextureRegion backgroundTexture;
	private float secondsTime;
	private float clearR, clearG, clearB, clearA = 1f;

	public AbstractScreen(AbstractGame game, String screenName) {
		this.game = game;
		this.screenName = screenName;
		stage = new Stage(new StretchViewport(AppSettings.SCREEN_W, AppSettings.SCREEN_H));
		Gdx.input.setInputProcessor(stage);
	}

	public Stage getStage() {
		return stage;
	}

	public AbstractGame getGame() {
		return game;
	}

	/** Seconds of rendering since this screen was first rendered. */
	public float getSecondsTime() {
		return secondsTime;
	}

	public void setOpenGLClearColor(float r, float g, float b, float a) {
		clearR = r;
		clearG = g;
		clearB = b;
		clearA = a;
	}

	/** Drawn over the whole stage behind every actor, faded with the stage root's alpha. */
	public void setBackgroundTexture(TextureRegion backgroundTexture) {
		this.backgroundTexture = backgroundTexture;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(clearR, clearG, clearB, clearA);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.getViewport().apply();
		if (backgroundTexture != null) {
			Batch batch = stage.getBatch();
			batch.setProjectionMatrix(stage.getCamera().combined);
			batch.begin();
			batch.setColor(1f, 1f, 1f, stage.getRoot().getColor().a);
			batch.draw(backgroundTexture, 0, 0, stage.getWidth(), stage.getHeight());
			batch.setColor(1f, 1f, 1f, 1f);
			batch.end();
		}
		stage.draw();
		secondsTime += delta;
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/** Disposes the stage's batch; the stage object stays usable for clear() and getRoot(). */
	@Override
	public void dispose() {
		stage.dispose();
	}
}
