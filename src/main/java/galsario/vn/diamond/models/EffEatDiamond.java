/*
 * A particle for a cleared jewel. It shows the jewel's image, flies upward with a random sideways
 * drift until it is 60 × C.ratioY above its start, pauses for 0.2 s, then moves downward at the
 * same speed. The speed, direction and drift are fixed at random when the particle is created.
 */
package galsario.vn.diamond.models;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.dalrarel.mtx.scene2d.AbstractActor;

import galsario.vn.diamond.utils.C;

public class EffEatDiamond extends AbstractActor {
    private TextureAtlas effAtlas;
    private int iddiamond;
    private float width;
    private float height;
    private float posX;
    private float posY;
    float timejump = 0;
    /**
     * MathUtils.random(1, 3) returns an integer, so jumpspeed is 0.5, 1.0 or 1.5. With driftside
     * equal to 1 or 2, driftside - 1.5 is -0.5 or 0.5, which sends the drift left or right.
     */
    float jumpspeed = 0.5f * MathUtils.random(1, 3);
    private int driftside = MathUtils.random(1, 2);
    private float driftspeed = MathUtils.random();
    float timedrop = 0f;
    private boolean isjump = false;

    public EffEatDiamond(TextureAtlas _effAtlas, int _iddiamond,
                         float _width, float _height, float _posX, float _posY) {
        this.effAtlas = _effAtlas;
        this.iddiamond = _iddiamond;
        this.width = _width;
        this.height = _height;
        this.posX = _posX;
        this.posY = _posY;
        setSize(width, height);
        setPosition(posX, posY);
        // The atlas indexes start at 1, so jewel id 0 uses "diamond-e" index 1.
        setTextureRegion(effAtlas.findRegion("diamond-e", iddiamond + 1), true);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        jump(delta);
    }

    private void jump(float delta) {
        timejump += delta;
        // isjump latches true the first frame the particle reaches the peak and is never reset, so
        // the rising branch runs only once.
        if (getY() < posY + 60 * C.ratioY && !isjump) {
            translateWithoutAcc((driftside - 1.5f) * 200 * C.ratioX * driftspeed, jumpspeed * 500 * C.ratioY, delta);
        } else {
            isjump = true;
            timedrop += delta;
        }

        // timedrop counts only after the peak, so the fall starts 0.2 s later. Until then the
        // particle stays still.
        if (timedrop > 0.2f && isjump) {
            translateWithoutAcc((driftside - 1.5f) * 200 * C.ratioX * driftspeed, -jumpspeed * 500 * C.ratioY, delta);
        }


    }


}
