/*
 * Declares loading steps for assets, either all together or by kind.
 */
package com.dalrarel.mtx.interfaces;

public interface IAssets {
	void loadAll();

	void loadSkin();

	void loadTextureAtlas();

	void loadImages();

	void loadFonts();

	void loadAnimations();

	void loadSoundsAndMusics();
}
