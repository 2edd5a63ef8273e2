package com.dalrarel.mtx.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dalrarel.mtx.asset.AbstractAssets;
import com.dalrarel.mtx.screen.AbstractScreen;

/**
 * Base game: create() sets up the app settings, then the assets, then the loading screen.
 * dispose() is Game's own, so the assets' manager is left to the subclass.
 */
public abstract class AbstractGame extends Game {
	private AbstractAssets assets;

	@Override
	public void create() {
		setUpAppSettings();
		setUpAssets();
		setUpLoadingScreen();
	}

	public abstract void setUpAppSettings();

	public abstract void setUpAssets();

	public abstract void setUpLoadingScreen();

	public AbstractAssets getAssets() {
		return assets;
	}

	public void setAssets(AbstractAssets assets) {
		this.assets = assets;
	}

	/**
	 * Runs actionCurrent on the current stage, which keeps rendering meanwhile; then sets next as
	 * the screen and runs actionNext on its stage. If disposeCurrent is true the old screen is
	 * disposed on the following frame, outside its own stage's act. Both roots ignore touches
	 * during the fade; next's root accepts them again when actionNext ends.
	 */
	public void setScreenWithTransition(final AbstractScreen current, Action actionCurrent,
			final AbstractScreen next, final Action actionNext, final boolean disposeCurrent) {
		current.getStage().getRoot().setTouchable(Touchable.disabled);
		next.getStage().getRoot().setTouchable(Touchable.disabled);

		current.getStage().addAction(Actions.sequence(actionCurrent, Actions.run(new Runnable() {
			@Override
			public void run() {
				current.getStage().getRoot().setTouchable(Touchable.childrenOnly);
				setScreen(next);
				next.getStage().addAction(Actions.sequence(actionNext,
						Actions.touchable(Touchable.childrenOnly)));
				if (disposeCurrent) {
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							current.dispose();
						}
					});
				}
			}
		})));
	}
}
