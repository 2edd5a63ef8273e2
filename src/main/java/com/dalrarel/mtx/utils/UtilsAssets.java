package com.dalrarel.mtx.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class UtilsAssets {

	public enum Filter {
		Linear_Linear
	}

	/**
	 * Loads path + ".fnt" (with its page images) as a standalone font; the caller disposes it.
	 */
	public static BitmapFont loadFont(String path, boolean flip, Filter filter) {
		BitmapFont font = new BitmapFont(Gdx.files.internal(path + ".fnt"), flip);
		if (filter == Filter.Linear_Linear) {
			for (TextureRegion region : font.getRegions()) {
				region.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
		}
		return font;
	}
}
