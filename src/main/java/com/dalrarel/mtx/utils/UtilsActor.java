/*
 * Static helpers for libGDX scene2d actors: two of them turn an actor's local origin into stage
 * coordinates and a stage-space rectangle, and the rest apply one property value to every actor in
 * a varargs list.
 */
package com.dalrarel.mtx.utils;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class UtilsActor {

	/**
	 * The rectangle's corner is the stage position of the actor's local origin. Its width and
	 * height are the actor's own size, not adjusted for scale.
	 */
	public static Rectangle getRectangleOfActor(Actor pActor){
		return new Rectangle(
				getStageLocation(pActor).x,
				getStageLocation(pActor).y,
				pActor.getWidth(),
				pActor.getHeight());
	}
	
	public static Vector2 getStageLocation(Actor pActor){
		return pActor.localToStageCoordinates(new Vector2(0f, 0f));
	}
	
	/**
	 * Each of the setters loops over the varargs array, so passing no actors does nothing.
	 */
	public static void setTouchable(Touchable pTouchable, Actor... pActors){
		for (int i = 0, count = pActors.length; i < count; i ++) {
			pActors[i].setTouchable(pTouchable);
        }
	}
	
	
	public static void setVisible(boolean pVisible, Actor... pActors){
		for (int i = 0, count = pActors.length; i < count; i ++) {
			pActors[i].setVisible(pVisible);
        }
	}
	

	public static void setScale(float pScaleX, float pScaleY, Actor... pActors){
		for (int i = 0, count = pActors.length; i < count; i ++) {
			pActors[i].setScale(pScaleX,pScaleY);
        }
	}
	
	public static void setSize(float pWidth, float pHeight, Actor... pActors){
		for (int i = 0, count = pActors.length; i < count; i ++) {
			pActors[i].setSize(pWidth, pHeight);
        }
	}
	
	
}
