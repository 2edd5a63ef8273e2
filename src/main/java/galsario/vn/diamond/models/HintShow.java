/*
 * Highlights one board cell with a square the size of a diamond, centred on a given point, and a
 * small light that keeps tracing the square's corners. The constructor places both pieces.
 * show_HintShow moves the square to a new centre and restarts the light's loop there; until it is
 * called, the light sits still at the starting point.
 */
package galsario.vn.diamond.models;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;
import static galsario.vn.diamond.utils.C.diamond_height;
import static galsario.vn.diamond.utils.C.diamond_width;
import static galsario.vn.diamond.utils.C.ratio;

public class HintShow extends Group {
    private float posX, posY;
    private TextureAtlas hintAtlas;
    private ButtonLight square, light1;

    public HintShow(TextureAtlas _hintAtlas, float _posX, float _posY) {
        hintAtlas = _hintAtlas;
        posX = _posX;
        posY = _posY;
        setupHintShow();
    }

    /**
     * The square is centred on the point, while the light's lower-left corner is placed at the
     * point itself.
     */
    private void setupHintShow() {
        square = new ButtonLight(100, 100, hintAtlas.findRegion("hint-square"), true);
        square.setSize(diamond_width, diamond_height);
        square.setPosition(posX - square.getWidth() / 2, posY - square.getHeight() / 2);
        addActor(square);

        light1 = new ButtonLight(100, 100, hintAtlas.findRegion("light-square"), true);
        light1.setSize(37 * ratio, 36 * ratio);
        light1.setPosition(posX, posY);
        addActor(light1);
    }

    public void show_HintShow(float _posX, float _posY) {
        posX = _posX;
        posY = _posY;
        square.setPosition(posX - square.getWidth() / 2, posY - square.getHeight() / 2);
        // Starts the light at the square's lower-left corner, inset by 3 * ratio, which is also
        // where each lap ends, so the loop repeats without a jump.
        light1.setPosition(square.getX() - light1.getWidth() / 2 + ratio * 3, square.getY() - light1.getHeight() / 2 + ratio * 3);
        // Clearing first stops a forever loop from an earlier call from running alongside the new
        // one.
        if (light1.getActions() != null) {
            light1.clearActions();
        }
        // the light runs around the square's corners, shrinking and growing
        light1.addAction(forever(sequence(
                parallel(moveTo(square.getX() - light1.getWidth() * 0.5f / 2 + ratio * 3, square.getY() + square.getHeight() - light1.getHeight() * 0.5f / 2 - ratio * 3, 0.4f),
                        scaleTo(0.5f, 0.5f, 0.4f)),
                parallel(moveTo(square.getX() - light1.getWidth() / 2 + square.getWidth() - ratio * 3, square.getY() + square.getHeight() - light1.getHeight() / 2 - ratio * 3, 0.4f),
                        scaleTo(1, 1, 0.4f)),
                parallel(moveTo(square.getX() - light1.getWidth() * 0.5f / 2 + square.getWidth() - ratio * 3, square.getY() - light1.getHeight() * 0.5f / 2 + ratio * 3, 0.4f),
                        scaleTo(0.5f, 0.5f, 0.4f)),
                parallel(moveTo(square.getX() - light1.getWidth() / 2 + ratio * 3, square.getY() - light1.getHeight() / 2 + ratio * 3, 0.4f),
                        scaleTo(1, 1, 0.4f))
        )));

    }
}
