package com.dalrarel.mtx.screen;

import com.badlogic.gdx.assets.AssetManager;
import com.dalrarel.mtx.game.AbstractGame;

/** A screen that calls setUpLoading() at the end of its constructor. */
public abstract class AbstractScreenLoading extends AbstractScreen {
	private float loadingTime;

	public AbstractScreenLoading(AbstractGame game, String screenName) {
		super(game, screenName);
		setUpLoading();
	}

	public abstract void setUpLoading();

	/** The game's shared manager, the one created by its AbstractAssets. */
	public AssetManager getAssetManager() {
		return getGame().getAssets().getAssetManager();
	}

	/** Minimum time in seconds the loading screen stays up. */
	public float getLoadingTime() {
		return loadingTime;
	}

	public void setLoadingTime(float loadingTime) {
		this.loadingTime = loadingTime;
	}
}
