package com.dalrarel.mtx.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor drawing one texture region over its bounds, with its origin, scale, rotation and
 * colour. A null region draws nothing.
 */
public abstract class AbstractActor extends Actor {
	private TextureRegion textureRegion;

	/** Swaps the image and keeps the current size; the flag has no effect. */
	public void setTextureRegion(TextureRegion textureRegion, boolean isTextureRegionActive) {
		this.textureRegion = textureRegion;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (textureRegion == null) {
			return;
		}
		float oldColor = batch.getPackedColor();
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(textureRegion, getX(), getY(), getOriginX(), getOriginY(),
				getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		batch.setPackedColor(oldColor);
	}

	/** Moves at constant speed (units per second) for delta seconds. */
	public void translateWithoutAcc(float speedX, float speedY, float delta) {
		setPosition(getX() + speedX * delta, getY() + speedY * delta);
	}
}
