package com.dalrarel.mtx.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dalrarel.mtx.scene2d.AbstractActor;

/** A textured actor of the given initial size; touches hit its bounds. */
public class ButtonLight extends AbstractActor {

	public ButtonLight(float width, float height, TextureRegion textureRegion,
			boolean isTextureRegionActive) {
		setSize(width, height);
		setTextureRegion(textureRegion, isTextureRegionActive);
	}
}
