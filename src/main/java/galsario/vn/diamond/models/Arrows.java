/*
 * A one-shot scene2d effect that draws a beam from a start point to an end point and plays a light
 * at the end. setup_arrows builds everything in the constructor. The beam grows from the start to
 * the end and then removes itself. Which light appears, and how it animates, depends on id_eat.
 * That light's action sequence ends by removing the whole group from its parent. index_count
 * staggers the delays, so several Arrows created together fire one after another.
 */
package galsario.vn.diamond.models;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;

import galsario.vn.diamond.utils.C;

public class Arrows extends Group {
    private float starX;
    private float starY;
    private float endX;
    private float endY;
    private TextureAtlas arowsAtlas;
    private int index_count;
    private ButtonLight light;
    private ButtonLight light2;
    private Vector2 vector = new Vector2();
    private ButtonLight arows_star;
    private float scale_length;
    private int id_eat;

    public Arrows(TextureAtlas _arowsAtlas, float _starX, float _starY,
                  float _endX, float _endY, int _index_count, int _id_eat) {
        this.arowsAtlas = _arowsAtlas;
        this.starX = _starX;
        this.starY = _starY;
        this.endX = _endX;
        this.endY = _endY;
        this.index_count = _index_count;
        this.id_eat = _id_eat;
        setup_arrows();
    }

    private void setup_arrows() {
        // The vector points from the end back to the start; its angle drives the beam's rotation.
        vector.set(starX - endX, starY - endY);
        arows_star = new ButtonLight(100, 100, arowsAtlas.findRegion("spec2-spec1-1"), true);
        arows_star.setSize(20 * C.ratio, 1 * C.ratio);
        arows_star.setPosition(starX - arows_star.getWidth() / 2, starY);
        // The origin sits at the bottom centre, placed on the start point, so the beam rotates and
        // stretches from the start. Adding 90 degrees to the vector's angle turns the beam's local
        // up axis to face from the start toward the end.
        arows_star.setOrigin(arows_star.getWidth() / 2, 0);
        arows_star.setRotation(vector.angle() + 90);
        addActor(arows_star);
        // id_eat must be 0, 1 or 2. Only these branches assign light, and light is used right
        // after them.
        if (id_eat == 0) {
            light = new ButtonLight(100, 100, arowsAtlas.findRegion("spec2-normal"), true);
            light.setSize(165 * C.ratio, 120 * C.ratio);
            addActor(light);
        }
        if (id_eat == 1) {
            light = new ButtonLight(100, 100, arowsAtlas.findRegion("snow-light"), true);
            light.setSize(99 * C.ratio, 99 * C.ratio);
            addActor(light);
        }
        if (id_eat == 2) {
            light = new ButtonLight(100, 100, arowsAtlas.findRegion("spec3", 1), true);
            light.setSize(60 * C.ratio, 60 * C.ratio);
            light2 = new ButtonLight(100, 100, arowsAtlas.findRegion("snow-light"), true);
            light2.setSize(99 * C.ratio, 99 * C.ratio);
            light2.setVisible(false);
            light2.setOrigin(light2.getWidth() / 2, light2.getHeight() / 2);
            light2.setPosition(endX - light2.getWidth() / 2, endY - light2.getHeight() / 2);
            addActor(light);
            addActor(light2);
        }
        light.setOrigin(light.getWidth() / 2, light.getHeight() / 2);
        light.setPosition(endX - light.getWidth() / 2, endY - light.getHeight() / 2);
        if (id_eat == 0) {
            // For id_eat 0 the light stays hidden for 0.4 + 0.05 × index_count seconds (index 4
            // gives 0.6 s). It then pops to half size, swells to 1.5 while fading out over 0.5 s,
            // and its last step removes the group.
            light.addAction(Actions.sequence(
                    Actions.alpha(0f), Actions.scaleTo(0, 0),
                    Actions.delay(0.4f + index_count * 0.05f), Actions.alpha(1f),
                    Actions.scaleTo(0.5f, 0.5f, 0.2f),
                    Actions.parallel(Actions.scaleTo(1.5f, 1.5f, 0.5f), Actions
                            .alpha(0, 0.5f)), new Action() {
                        @Override
                        public boolean act(float delta) {
                            Arrows.this.remove();
                            return true;
                        }
                    }
            ));
        }
        if (id_eat == 1) {
            // For id_eat 1 the light appears after 0.5 + 0.01 × index_count seconds, turns to -45
            // degrees over 0.4 s, then removes the group.
            light.addAction(Actions.sequence(
                    Actions.alpha(0f), Actions.delay(index_count * 0.01f + 0.5f),
                    Actions.alpha(1f),
                    Actions.parallel(Actions.rotateTo(-45, 0.4f)
                            ), new Action() {
                        @Override
                        public boolean act(float delta) {
                            Arrows.this.remove();
                            return true;
                        }
                    }
            ));
        }

        if (id_eat == 2) {
            // light2 only fades in and rotates. It has no removal step and disappears when light's
            // sequence removes the group.
            light2.addAction(Actions.sequence(
                    Actions.alpha(0f), Actions.delay(index_count * 0.01f + 0.5f),
                    Actions.alpha(1f),
            Actions.parallel(Actions.rotateTo(-45, 0.4f)
                    )));
            // The alpha of 0.6 is set before the delay, but scale 0 keeps the light invisible
            // until it grows to 1.5 over 1 s. It then expands to 2.5 while fading, and finally
            // removes the group.
            light.addAction(Actions.sequence(
                    Actions.alpha(0f), Actions.scaleTo(0, 0),
                    Actions.alpha(0.6f), Actions.delay(index_count * 0.01f + 0.5f),
                    Actions.parallel(Actions.scaleTo(1.5f, 1.5f, 1f))
                    , Actions.parallel(Actions.scaleTo(2.5f, 2.5f, 0.5f),
                            Actions.alpha(0, 0.5f))
                    , new Action() {
                        @Override
                        public boolean act(float delta) {
                            Arrows.this.remove();
                            return true;
                        }
                    }
            ));
        }
        arows_star.setScale(1, 0);
        // The beam's base height is 1 × C.ratio, so scaling Y by distance / C.ratio makes it
        // exactly as long as the gap. For example, start (0,0), end (30,40) and ratio 2 give a
        // distance of 50, a scale of 25 and a final height of 50.
        scale_length = (float) (Math.sqrt((starX - endX) * (starX - endX) + (starY - endY) * (starY - endY)) / C.ratio);
        arows_star.addAction(Actions.sequence(
                Actions.delay(index_count * 0.01f),
                Actions.scaleTo(1, scale_length, 0.5f, Interpolation.circle),
                Actions.removeActor()));
    }
}
