/*
 * Creates one AssetManager per instance and registers itself as its error listener, so failed
 * loads reach error() instead of the manager's default handling. Nothing here disposes the
 * manager.
 */
package com.dalrarel.mtx.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;

/** Owns an AssetManager that reports its errors here; the owner disposes the manager. */
public abstract class AbstractAssets implements AssetErrorListener {
	private final AssetManager assetManager;

	public AbstractAssets() {
		assetManager = new AssetManager();
		assetManager.setErrorListener(this);
	}

	public AssetManager getAssetManager() {
		return assetManager;
	}

	@Override
	public void error(AssetDescriptor asset, Throwable throwable) {
		// Logs the failing asset's descriptor together with the cause.
		Gdx.app.error("AbstractAssets", "Could not load " + asset, throwable);
	}
}
