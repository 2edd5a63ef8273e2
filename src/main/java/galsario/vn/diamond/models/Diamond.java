/*
 * Draws one gem cell of a grid-based match board as a scene2d Group that holds a stack of
 * ButtonLight actors: an optional spinning back plate, the gem image, several overlay images that
 * mark special kinds, and a twinkling light. Construction drops every actor from one screen height
 * above into its grid slot. updateDiamond glides the actors to a new row and column, and updatePos
 * sends them to any point and then removes them. A special kind is first stored as pending;
 * updateSpec plays its sound and makes it active, and updateshow or updateshowSpec then chooses
 * which overlays are shown and animated. Slot positions come from getposX and getposY, which read
 * the row and column fields, so those fields must be set before any move is built.
 */
package galsario.vn.diamond.models;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;
import com.dalrarel.mtx.screen.AbstractScreen;
import com.dalrarel.mtx.settings.AppSettings;

import galsario.vn.diamond.assets.Assets;
import galsario.vn.diamond.data.DataCenter;
import galsario.vn.diamond.screens.DiamondPlay;
import galsario.vn.diamond.utils.C;

/**
 * Children are added in setupDiamond in a fixed order, which is also their draw order: the back
 * plate first, then spec11 and spec2 behind the gem image, the other overlays above it, and the
 * light last, on top of everything.
 */
public class Diamond extends Group {

    /**
     * Child actors, each a ButtonLight built from a region of the shared atlas; spec_items is
     * created only when iddiamond is 8 or more, so every use of it sits behind that same test.
     */
    private ButtonLight light, diamondimg, spec2, spec11, spec12, spec121, spec122, spec131, spec132, spec3, spec_items;
    /**
     * Flags kept for callers; this class only stores and returns them, except that updateSpec
     * clears iscreatnew.
     */
    private boolean ischeck = false, ishide = false, iscreatnew = false;
    /**
     * Every region is looked up in this atlas, both during setup and whenever a texture is swapped
     * later.
     */
    private TextureAtlas diamondAtlas;
    /**
     * One Swing interpolation with scale 0.3, shared by every eased move in the class, so all
     * drops and slides swing the same way around their end points.
     */
    private Interpolation swingOut;
    /**
     * idspec_new holds a special kind waiting to be applied and idspec_old holds the kind
     * currently shown; random_active is drawn once at setup and sets the wobble direction;
     * randomcanlight and randompos are drawn again on each light cycle.
     */
    private int iddiamond, idspec_new, idspec_old, row, column, row_value, column_value, random_active, randomcanlight, randompos;
    /**
     * Pause before each light flash, drawn as 0, 0.5 or 1 second on every cycle.
     */
    private float randomdelay;

    /**
     * The incoming kind goes to idspec_new, not idspec_old, so no special overlay shows until
     * updateSpec makes it active and updateshow or updateshowSpec runs. row and column are
     * assigned before setupDiamond runs because every position it builds is read from them through
     * getposX and getposY.
     */
    public Diamond(AbstractScreen _screen, TextureAtlas _diamondAtlas, int _iddiamond, int _idspec, int _row, int _column) {
        diamondAtlas = _diamondAtlas;
        iddiamond = _iddiamond;
        idspec_new = _idspec;
        row = _row;
        column = _column;
        swingOut = new Interpolation.Swing(0.3f);
        // Builds every child and starts all of their animations at once; the constructor returns
        // while the drops are still running.
        setupDiamond();
    }

    /**
     * Each actor follows the same pattern: set its size, place it one screen height above its
     * slot, and queue a moveTo that drops it into the slot over one second. The overlays are added
     * hidden and only updateshowSpec makes them visible, while the gem image and the light start
     * visible.
     */
    private void setupDiamond() {
        // Only gem ids of 8 and above get the back plate; every later use of spec_items repeats
        // this test because the field stays null otherwise.
        if (iddiamond >= 8) {
            spec_items = new ButtonLight(100, 100, diamondAtlas.findRegion("items-back"), true);
            spec_items.setSize(127 * C.ratio, 127 * C.ratio);
            // Centres the 127*ratio square on the slot. With C.ratio 1 and a 60-wide cell, the
            // offset is 30 - 63.5 = -33.5, so it spills past the cell on every side.
            spec_items.setPosition(this.getposX(row, column) + C.diamond_width / 2f - spec_items.getWidth() / 2
                    , this.getposY(row, column) + C.diamond_height / 2f - spec_items.getHeight() / 2 + AppSettings.SCREEN_H);
            // With the origin at the centre, the endless spin below turns the plate in place
            // rather than around its corner.
            spec_items.setOrigin(spec_items.getWidth() / 2, spec_items.getHeight() / 2);

            // The spin starts only after the one-second drop ends because both are steps of one
            // sequence; forever never completes, so any step queued after it in this sequence
            // would never run.
            spec_items.addAction(
                    sequence(
                            Actions.moveTo(this.getposX(row, column) + C.diamond_width / 2f - spec_items.getWidth() / 2
                                    , this.getposY(row, column) + C.diamond_height / 2f - spec_items.getHeight() / 2, 1f, swingOut),
                            Actions.forever(
                                    Actions.rotateBy(-360, 5.0f)
                            )
                    )
            );
            this.addActor(spec_items);
        }

        // spec11 and spec2 are added before the gem image, so they draw beneath it when they are
        // visible.
        spec11 = new ButtonLight(100, 100, diamondAtlas.findRegion("spec1", 1), true);
        spec11.setSize(C.diamond_width, C.diamond_height);
        spec11.setPosition(this.getposX(row, column)
                , this.getposY(row, column) + AppSettings.SCREEN_H);
        spec11.addAction(
                sequence(
                        Actions.moveTo(this.getposX(row, column)
                                , this.getposY(row, column), 1f, swingOut)
                )
        );
        // Hidden until updateshowSpec shows it for kinds 4 and 5; it still drops into its slot so
        // it is already in place when shown.
        spec11.setVisible(false);
        this.addActor(spec11);

        spec2 = new ButtonLight(100, 100, diamondAtlas.findRegion("spec2", 2), true);
        spec2.setSize(C.diamond_width, C.diamond_height);
        spec2.setPosition(this.getposX(row, column)
                , this.getposY(row, column) + AppSettings.SCREEN_H);
        // With a centred origin, the wobble added below rotates spec2 about its middle.
        spec2.setOrigin(spec2.getWidth() / 2, spec2.getHeight() / 2);
        spec2.addAction(
                sequence(
                        Actions.moveTo(this.getposX(row, column)
                                , this.getposY(row, column), 1f, swingOut)
                )
        );
        // Shown only for kinds 4 and 5; the wobble queued below runs whether or not it is visible.
        spec2.setVisible(false);
        this.addActor(spec2);

        // Region indices are one above the gem id, so gem id 0 uses index 1.
        diamondimg = new ButtonLight(100, 100, diamondAtlas.findRegion("diamond", iddiamond + 1), true);
        diamondimg.setSize(C.diamond_width, C.diamond_height);
        // The origin is set before any rotation or scaling touches the gem, so the wobble and the
        // pressed scale in updateshow both pivot on its centre.
        diamondimg.setOrigin(diamondimg.getWidth() / 2, diamondimg.getHeight() / 2);
        diamondimg.setPosition(this.getposX(row, column)
                , this.getposY(row, column) + AppSettings.SCREEN_H);
        diamondimg.addAction(
                sequence(
                        Actions.moveTo(this.getposX(row, column)
                                , this.getposY(row, column), 1f, swingOut)
                )
        );
        // Drawn once and kept, so every later wobble in updateDiamond tilts the same way first: a
        // 1 tilts toward +10 degrees first and a 2 toward -10.
        random_active = MathUtils.random(1, 2);
        if (random_active == 1) {
            // Because the wobble is a separate action, it runs alongside the drop rather than
            // after it. The 0.6 second delay starts it while the one-second drop is still easing
            // in, and the steps of 0.2, 0.2 and 0.1 seconds end it at 1.1 seconds.
            spec2.addAction(
                    sequence(
                            delay(0.6f),
                            Actions.rotateTo(10, 0.2f),
                            Actions.rotateTo(-10, 0.2f),
                            Actions.rotateTo(0, 0.1f)
                    )
            );
            // The gem gets the same wobble with the same timing, so it and spec2 tilt together.
            diamondimg.addAction(
                    sequence(
                            delay(0.6f),
                            Actions.rotateTo(10, 0.2f),
                            Actions.rotateTo(-10, 0.2f),
                            Actions.rotateTo(0, 0.1f)
                    )
            );
        } else {
            // Mirror of the branch above: first to -10 degrees, then to +10, then back to 0.
            spec2.addAction(
                    sequence(
                            delay(0.6f),
                            Actions.rotateTo(-10, 0.2f),
                            Actions.rotateTo(10, 0.2f),
                            Actions.rotateTo(0, 0.1f)
                    )
            );
            diamondimg.addAction(
                    sequence(
                            delay(0.6f),
                            Actions.rotateTo(-10, 0.2f),
                            Actions.rotateTo(10, 0.2f),
                            Actions.rotateTo(0, 0.1f)
                    )
            );
        }

        // Added here, the gem sits above the plate, spec11 and spec2 and below every overlay added
        // after it.
        this.addActor(diamondimg);

        // spec12, spec121 and spec122 all use the same region; for kinds 1 and 2 updateshowSpec
        // keeps spec12 still and makes the other two slide away and fade.
        spec12 = new ButtonLight(100, 100, diamondAtlas.findRegion("spec1", 2), true);
        spec12.setSize(C.diamond_width, C.diamond_height);
        spec12.setPosition(this.getposX(row, column)
                , this.getposY(row, column) + AppSettings.SCREEN_H);
        spec12.addAction(
                sequence(
                        Actions.moveTo(this.getposX(row, column)
                                , this.getposY(row, column), 1f, swingOut)
                )
        );
        // Shown for kinds 1 and 2.
        spec12.setVisible(false);
        this.addActor(spec12);

        spec121 = new ButtonLight(100, 100, diamondAtlas.findRegion("spec1", 2), true);
        spec121.setSize(C.diamond_width, C.diamond_height);
        spec121.setPosition(this.getposX(row, column)
                , this.getposY(row, column) + AppSettings.SCREEN_H);
        spec121.addAction(
                sequence(
                        Actions.moveTo(this.getposX(row, column)
                                , this.getposY(row, column), 1f, swingOut)
                )
        );
        // spec121 and spec122 are the two copies that updateshowSpec slides outward from the slot
        // in opposite directions.
        spec121.setVisible(false);
        this.addActor(spec121);

        spec122 = new ButtonLight(100, 100, diamondAtlas.findRegion("spec1", 2), true);
        spec122.setSize(C.diamond_width, C.diamond_height);
        spec122.setPosition(this.getposX(row, column)
                , this.getposY(row, column) + AppSettings.SCREEN_H);
        spec122.addAction(
                sequence(
                        Actions.moveTo(this.getposX(row, column)
                                , this.getposY(row, column), 1f, swingOut)
                )
        );
        spec122.setVisible(false);
        this.addActor(spec122);

        // The bars read the gem image's size to centre themselves, so they must be built after
        // diamondimg has been sized; built before it, they would be centred on a zero-sized gem.
        spec131 = new ButtonLight(100, 100, diamondAtlas.findRegion("spec1", 3), true);
        // A thin bar, 14 by 88 units scaled by C.ratio, centred on the diamond. With ratio 1 and
        // a 60-wide cell, x = posX + 30 - 7 = posX + 23.
        spec131.setSize(14 * C.ratio, 88 * C.ratio);

        spec131.setPosition(this.getposX(row, column) + diamondimg.getWidth() / 2 - spec131.getWidth() / 2
                , this.getposY(row, column) + diamondimg.getHeight() / 2 - spec131.getHeight() / 2 + AppSettings.SCREEN_H);
        spec131.setOrigin(spec131.getWidth() / 2, spec131.getHeight() / 2);
        spec131.addAction(
                sequence(
                        Actions.moveTo(this.getposX(row, column) + diamondimg.getWidth() / 2 - spec131.getWidth() / 2
                                , this.getposY(row, column) + diamondimg.getHeight() / 2 - spec131.getHeight() / 2, 1f, swingOut)
                )
        );
        // Shown only for kind 1, as a vertical bar.
        spec131.setVisible(false);
        this.addActor(spec131);

        // spec132 is the same bar turned 90 degrees into a horizontal line; kind 1 shows spec131
        // and kind 2 shows spec132.
        spec132 = new ButtonLight(100, 100, diamondAtlas.findRegion("spec1", 3), true);
        spec132.setSize(14 * C.ratio, 88 * C.ratio);
        // The origin is placed at the centre before the rotation, so the 90 degree turn keeps the
        // bar crossing the middle of the gem.
        spec132.setOrigin(spec132.getWidth() / 2, spec132.getHeight() / 2);
        spec132.setPosition(this.getposX(row, column) + diamondimg.getWidth() / 2 - spec132.getWidth() / 2
                , this.getposY(row, column) + diamondimg.getHeight() / 2 - spec132.getHeight() / 2 + AppSettings.SCREEN_H);
        // rotateTo with no duration takes effect at once as the first step of the sequence, so the
        // bar is already horizontal during the drop.
        spec132.addAction(
                sequence(
                        Actions.rotateTo(90),
                        Actions.moveTo(this.getposX(row, column) + diamondimg.getWidth() / 2 - spec132.getWidth() / 2
                                , this.getposY(row, column) + diamondimg.getHeight() / 2 - spec132.getHeight() / 2, 1f, swingOut)
                )
        );
        // Shown only for kind 2, as a horizontal bar.
        spec132.setVisible(false);
        this.addActor(spec132);

        // spec3 starts on frame 1; for kind 3 updateshowSpec cycles it through frames 2, 3 and 1.
        spec3 = new ButtonLight(100, 100, diamondAtlas.findRegion("spec3", 1), true);
        spec3.setSize(C.diamond_width, C.diamond_height);
        spec3.setPosition(this.getposX(row, column)
                , this.getposY(row, column) + AppSettings.SCREEN_H);
        spec3.addAction(
                sequence(
                        Actions.moveTo(this.getposX(row, column)
                                , this.getposY(row, column), 1f, swingOut)
                )
        );
        // Shown only for kind 3.
        spec3.setVisible(false);
        this.addActor(spec3);

        // The light is added last so that it draws over every other child.
        light = new ButtonLight(100, 100, diamondAtlas.findRegion("loe_sang"), true);
        light.setSize(C.diamond_width, C.diamond_height);
        light.setPosition(this.getposX(row, column)
                , this.getposY(row, column) + AppSettings.SCREEN_H);
        light.setOrigin(light.getWidth() / 2, light.getHeight() / 2);
        // One DelayAction is shared by the sequence and the first custom action. That action sets
        // the delay's duration on each cycle before the sequence reaches it, which works only
        // because the delay in the sequence is this same instance.
        final DelayAction wait = delay(0);
        // alpha(0) with no duration hides the light at once, so it cannot be seen during its
        // half-second slide into the slot.
        light.addAction(
                sequence(
                        Actions.alpha(0),
                        Actions.moveTo(this.getposX(row, column)
                                , this.getposY(row, column), 0.5f, swingOut),
                        Actions.forever(
                                sequence(
                                        Actions.alpha(0),
                                        Actions.scaleTo(0, 0),
                                        new Action() {
                                            @Override
                                            public boolean act(float delta) {
                                                // The draw covers 0 to 100 inclusive, which is 101
                                                // values; the next action shows the light only for 0
                                                // to 10, which is 11 values, so about one cycle in
                                                // nine flashes.
                                                randomcanlight = MathUtils.random(0, 100);
                                                // MathUtils.random(2) returns the integer 0, 1 or 2,
                                                // so the pause is 0, 0.5 or 1 second. With the two
                                                // one-second phases after it, a whole cycle lasts 2,
                                                // 2.5 or 3 seconds.
                                                randomdelay = 0.5f * MathUtils.random(2);
                                                wait.setDuration(randomdelay);
                                                // Chooses the corner offset for this cycle's flash;
                                                // the next action in the same cycle reads it.
                                                randompos = MathUtils.random(1, 5);
                                                return true;
                                            }
                                        },
                                        new Action() {
                                            @Override
                                            public boolean act(float delta) {
                                                // Position and visibility are set before the pause,
                                                // so a hidden cycle still runs its full timing with
                                                // the light invisible.
                                                if (randomcanlight <= 10) {
                                                    // Offsets of 10 units scaled by C.ratio move the
                                                    // flash toward a corner of the slot: case 1 up and
                                                    // left, 2 down and left, 3 down and right, 4 up and
                                                    // right, because y grows upward in scene2d.
                                                    switch (randompos) {
                                                        case 1:
                                                            light.setPosition(getposX(row, column) - C.ratio * 10, getposY(row, column) + C.ratio * 10);
                                                            break;
                                                        case 2:
                                                            light.setPosition(getposX(row, column) - C.ratio * 10, getposY(row, column) - C.ratio * 10);
                                                            break;
                                                        case 3:
                                                            light.setPosition(getposX(row, column) + C.ratio * 10, getposY(row, column) - C.ratio * 10);
                                                            break;
                                                        case 4:
                                                            light.setPosition(getposX(row, column) + C.ratio * 10, getposY(row, column) + C.ratio * 10);
                                                            break;
                                                    }
                                                    light.setVisible(true);
                                                } else {
                                                    light.setVisible(false);
                                                }
                                                // Returning true marks this step as done, so the
                                                // sequence moves on to the shared delay.
                                                return true;
                                            }
                                        },
                                        wait,
                                        parallel
                                                (Actions.scaleTo(1, 1, 1),
                                                        Actions.alpha(1, 1),
                                                        Actions.rotateBy(-50, 1)
                                                ),
                                        parallel
                                                (Actions.scaleTo(0, 0, 1),
                                                        Actions.alpha(0, 1),
                                                        Actions.rotateBy(-50, 1)

                                                )
                                )
                        )
                )
        );
        this.addActor(light);
    }

    /**
     * Left edge of a slot: the column times the cell width, shifted so that a grid of
     * DiamondPlay.max_column cells is centred on the screen. For example, with width 60, a screen
     * 480 wide and 8 columns, column 2 gives 120 + 240 - 240 = 120. The value comes from the row
     * and column fields, so callers set those fields before asking for a position.
     */
    public float getposX(int _row, int _column) {
        return column * C.diamond_width + AppSettings.SCREEN_W / 2f - DiamondPlay.max_column * C.diamond_width / 2;
    }

    /**
     * Bottom edge of a slot, centred the same way against DiamondPlay.max_row rows; row 0 is
     * lowest because y grows upward. For example, with a 60-unit cell, a screen 800 high and 8
     * rows, row 3 gives 180 + 400 - 240 = 340.
     */
    public float getposY(int _row, int _column) {
        return row * C.diamond_width + AppSettings.SCREEN_H / 2f - DiamondPlay.max_row * C.diamond_height / 2;
    }

    /**
     * Moves every child to a new slot over 0.5 seconds. Each actor's running actions are cleared
     * first, so a drop or slide still in progress is replaced by the new move instead of competing
     * with it. row and column are written first because getposX and getposY read them.
     */
    public void updateDiamond(int _row, int _column) {
        row = _row;
        column = _column;
        if (diamondimg.getActions() != null) {
            diamondimg.clearActions();
        }
        // Clearing the plate also stops its endless spin, so the spin is queued again after the
        // slide.
        if (iddiamond >= 8) {
            if (spec_items.getActions() != null) {
                spec_items.clearActions();
            }
            spec_items.addAction(
                    sequence(
                            Actions.moveTo(getposX(row, column) + C.diamond_width / 2f - spec_items.getWidth() / 2
                                    , getposY(row, column) + C.diamond_height / 2f - spec_items.getHeight() / 2, 0.5f, swingOut),
                            Actions.forever(
                                    Actions.rotateBy(-360, 5.0f)
                            )
                    )
            );
        }
        // The gem's wobble is added further down as a separate action, so it plays while this
        // slide runs.
        diamondimg.addAction(
                Actions.moveTo(getposX(row, column)
                        , getposY(row, column), 0.5f, swingOut)
        );
        // The light loop is cleared and rebuilt with a new DelayAction of its own, and it repeats
        // the hidden slide to the new slot before the twinkling starts again.
        if (light.getActions() != null) {
            light.clearActions();
        }
        final DelayAction wait = delay(0);
        light.addAction(
                sequence(
                        Actions.alpha(0),
                        Actions.moveTo(this.getposX(row, column)
                                , this.getposY(row, column), 0.5f, swingOut),
                        Actions.forever(
                                sequence(
                                        Actions.alpha(0),
                                        Actions.scaleTo(0, 0),
                                        new Action() {
                                            @Override
                                            public boolean act(float delta) {
                                                randomcanlight = MathUtils.random(0, 100);
                                                randomdelay = 0.5f * MathUtils.random(2);
                                                wait.setDuration(randomdelay);
                                                randompos = MathUtils.random(1, 5);
                                                return true;
                                            }
                                        },
                                        new Action() {
                                            @Override
                                            public boolean act(float delta) {
                                                if (randomcanlight <= 10) {
                                                    switch (randompos) {
                                                        case 1:
                                                            light.setPosition(getposX(row, column) - C.ratio * 10, getposY(row, column) + C.ratio * 10);
                                                            break;
                                                        case 2:
                                                            light.setPosition(getposX(row, column) - C.ratio * 10, getposY(row, column) - C.ratio * 10);
                                                            break;
                                                        case 3:
                                                            light.setPosition(getposX(row, column) + C.ratio * 10, getposY(row, column) - C.ratio * 10);
                                                            break;
                                                        case 4:
                                                            light.setPosition(getposX(row, column) + C.ratio * 10, getposY(row, column) + C.ratio * 10);
                                                            break;
                                                    }
                                                    light.setVisible(true);
                                                } else {
                                                    light.setVisible(false);
                                                }
                                                return true;
                                            }
                                        },
                                        wait,
                                        parallel
                                                (Actions.scaleTo(1, 1, 1),
                                                        Actions.alpha(1, 1),
                                                        Actions.rotateBy(-50, 1)
                                                ),
                                        parallel
                                                (Actions.scaleTo(0, 0, 1),
                                                        Actions.alpha(0, 1),
                                                        Actions.rotateBy(-50, 1)

                                                )
                                )
                        )
                )
        );
        // Each overlay is cleared and then given a plain slide; the clear also ends any loop
        // updateshowSpec started on it.
        if (spec11.getActions() != null) {
            spec11.clearActions();
        }
        spec11.addAction(
                Actions.moveTo(this.getposX(row, column)
                        , this.getposY(row, column), 0.5f, swingOut)
        );
        if (spec12.getActions() != null) {
            spec12.clearActions();
        }
        spec12.addAction(
                Actions.moveTo(this.getposX(row, column)
                        , this.getposY(row, column), 0.5f, swingOut)
        );
        // Clearing spec121 and spec122 ends the fade loops that kinds 1 and 2 use; the slide
        // carries them back to the slot, and updateshowSpec has to run again to restart the loops.
        if (spec121.getActions() != null) {
            spec121.clearActions();
        }
        spec121.addAction(
                Actions.moveTo(this.getposX(row, column)
                        , this.getposY(row, column), 0.5f, swingOut)
        );
        if (spec122.getActions() != null) {
            spec122.clearActions();
        }
        spec122.addAction(
                Actions.moveTo(this.getposX(row, column)
                        , this.getposY(row, column), 0.5f, swingOut)
        );
        if (spec131.getActions() != null) {
            spec131.clearActions();
        }
        spec131.addAction(
                sequence(
                        Actions.moveTo(this.getposX(row, column) + diamondimg.getWidth() / 2 - spec131.getWidth() / 2
                                , this.getposY(row, column) + diamondimg.getHeight() / 2 - spec131.getHeight() / 2, 0.5f, swingOut)
                )
        );
        if (spec132.getActions() != null) {
            spec132.clearActions();
        }
        // The instant 90 degree turn is repeated before the slide, so the bar stays horizontal.
        spec132.addAction(
                sequence(
                        Actions.rotateTo(90),
                        Actions.moveTo(this.getposX(row, column) + diamondimg.getWidth() / 2 - spec132.getWidth() / 2
                                , this.getposY(row, column) + diamondimg.getHeight() / 2 - spec132.getHeight() / 2, 0.5f, swingOut)
                )
        );
        if (spec2.getActions() != null) {
            spec2.clearActions();
        }
        spec2.addAction(
                Actions.moveTo(this.getposX(row, column)
                        , this.getposY(row, column), 0.5f, swingOut)
        );
        // Same direction as at setup, but with half the swing (5 degrees) and no delay, so the 0.5
        // second wobble runs inside the 0.5 second slide.
        if (random_active == 1) {
            spec2.addAction(
                    sequence(
                            Actions.rotateTo(5, 0.2f),
                            Actions.rotateTo(-5, 0.2f),
                            Actions.rotateTo(0, 0.1f)
                    )
            );
            diamondimg.addAction(
                    sequence(
                            Actions.rotateTo(5, 0.2f),
                            Actions.rotateTo(-5, 0.2f),
                            Actions.rotateTo(0, 0.1f)
                    )
            );
        } else {
            spec2.addAction(
                    sequence(
                            Actions.rotateTo(-5, 0.2f),
                            Actions.rotateTo(5, 0.2f),
                            Actions.rotateTo(0, 0.1f)
                    )
            );
            diamondimg.addAction(
                    sequence(
                            Actions.rotateTo(-5, 0.2f),
                            Actions.rotateTo(5, 0.2f),
                            Actions.rotateTo(0, 0.1f)
                    )
            );
        }
        // Clearing spec3 stops any frame cycle it was running, so it keeps its current frame until
        // updateshowSpec runs again.
        if (spec3.getActions() != null) {
            spec3.clearActions();
        }
        spec3.addAction(
                Actions.moveTo(this.getposX(row, column)
                        , this.getposY(row, column), 0.5f, swingOut)
        );
    }

    /**
     * Same steps as the two-argument form, but every move takes 0.2 seconds instead of 0.5, which
     * gives a quicker shift.
     */
    public void updateDiamond(int _row, int _column, boolean check) {
        row = _row;
        column = _column;
        if (diamondimg.getActions() != null) {
            diamondimg.clearActions();
        }
        if (iddiamond >= 8) {
            if (spec_items.getActions() != null) {
                spec_items.clearActions();
            }
            // The plate's slide is shortened to 0.2 seconds before its spin starts again.
            spec_items.addAction(
                    sequence(
                            Actions.moveTo(getposX(row, column) + C.diamond_width / 2f - spec_items.getWidth() / 2
                                    , getposY(row, column) + C.diamond_height / 2f - spec_items.getHeight() / 2, 0.2f, swingOut),
                            Actions.forever(
                                    Actions.rotateBy(-360, 5.0f)
                            )
                    )
            );
        }
        diamondimg.addAction(
                Actions.moveTo(getposX(row, column)
                        , getposY(row, column), 0.2f, swingOut)
        );
        if (light.getActions() != null) {
            light.clearActions();
        }
        // A new shared DelayAction is made again, because the previous one was dropped with the
        // cleared loop.
        final DelayAction wait = delay(0);
        light.addAction(
                sequence(
                        Actions.alpha(0),
                        Actions.moveTo(this.getposX(row, column)
                                , this.getposY(row, column), 0.2f, swingOut),
                        Actions.forever(
                                sequence(
                                        Actions.alpha(0),
                                        Actions.scaleTo(0, 0),
                                        new Action() {
                                            @Override
                                            public boolean act(float delta) {
                                                randomcanlight = MathUtils.random(0, 100);
                                                randomdelay = 0.5f * MathUtils.random(2);
                                                wait.setDuration(randomdelay);
                                                randompos = MathUtils.random(1, 5);
                                                return true;
                                            }
                                        },
                                        new Action() {
                                            @Override
                                            public boolean act(float delta) {
                                                if (randomcanlight <= 10) {
                                                    switch (randompos) {
                                                        case 1:
                                                            light.setPosition(getposX(row, column) - C.ratio * 10, getposY(row, column) + C.ratio * 10);
                                                            break;
                                                        case 2:
                                                            light.setPosition(getposX(row, column) - C.ratio * 10, getposY(row, column) - C.ratio * 10);
                                                            break;
                                                        case 3:
                                                            light.setPosition(getposX(row, column) + C.ratio * 10, getposY(row, column) - C.ratio * 10);
                                                            break;
                                                        case 4:
                                                            light.setPosition(getposX(row, column) + C.ratio * 10, getposY(row, column) + C.ratio * 10);
                                                            break;
                                                    }
                                                    light.setVisible(true);
                                                } else {
                                                    light.setVisible(false);
                                                }
                                                return true;
                                            }
                                        },
                                        wait,
                                        parallel
                                                (Actions.scaleTo(1, 1, 1),
                                                        Actions.alpha(1, 1),
                                                        Actions.rotateBy(-50, 1)
                                                ),
                                        parallel
                                                (Actions.scaleTo(0, 0, 1),
                                                        Actions.alpha(0, 1),
                                                        Actions.rotateBy(-50, 1)

                                                )
                                )
                        )
                )
        );
        if (spec11.getActions() != null) {
            spec11.clearActions();
        }
        spec11.addAction(
                Actions.moveTo(this.getposX(row, column)
                        , this.getposY(row, column), 0.2f, swingOut)
        );
        if (spec12.getActions() != null) {
            spec12.clearActions();
        }
        spec12.addAction(
                Actions.moveTo(this.getposX(row, column)
                        , this.getposY(row, column), 0.2f, swingOut)
        );
        if (spec121.getActions() != null) {
            spec121.clearActions();
        }
        spec121.addAction(
                Actions.moveTo(this.getposX(row, column)
                        , this.getposY(row, column), 0.2f, swingOut)
        );
        if (spec122.getActions() != null) {
            spec122.clearActions();
        }
        spec122.addAction(
                Actions.moveTo(this.getposX(row, column)
                        , this.getposY(row, column), 0.2f, swingOut)
        );
        if (spec131.getActions() != null) {
            spec131.clearActions();
        }
        spec131.addAction(
                sequence(
                        Actions.moveTo(this.getposX(row, column) + diamondimg.getWidth() / 2 - spec131.getWidth() / 2
                                , this.getposY(row, column) + diamondimg.getHeight() / 2 - spec131.getHeight() / 2, 0.2f, swingOut)
                )
        );
        if (spec132.getActions() != null) {
            spec132.clearActions();
        }
        spec132.addAction(
                sequence(
                        Actions.rotateTo(90),
                        Actions.moveTo(this.getposX(row, column) + diamondimg.getWidth() / 2 - spec132.getWidth() / 2
                                , this.getposY(row, column) + diamondimg.getHeight() / 2 - spec132.getHeight() / 2, 0.2f, swingOut)
                )
        );
        if (spec2.getActions() != null) {
            spec2.clearActions();
        }
        spec2.addAction(
                Actions.moveTo(this.getposX(row, column)
                        , this.getposY(row, column), 0.2f, swingOut)
        );
        // Here the 0.5 second wobble lasts longer than the 0.2 second slide, so the gem is still
        // rocking after it arrives.
        if (random_active == 1) {
            spec2.addAction(
                    sequence(
                            Actions.rotateTo(5, 0.2f),
                            Actions.rotateTo(-5, 0.2f),
                            Actions.rotateTo(0, 0.1f)
                    )
            );
            diamondimg.addAction(
                    sequence(
                            Actions.rotateTo(5, 0.2f),
                            Actions.rotateTo(-5, 0.2f),
                            Actions.rotateTo(0, 0.1f)
                    )
            );
        } else {
            spec2.addAction(
                    sequence(
                            Actions.rotateTo(-5, 0.2f),
                            Actions.rotateTo(5, 0.2f),
                            Actions.rotateTo(0, 0.1f)
                    )
            );
            diamondimg.addAction(
                    sequence(
                            Actions.rotateTo(-5, 0.2f),
                            Actions.rotateTo(5, 0.2f),
                            Actions.rotateTo(0, 0.1f)
                    )
            );
        }
        if (spec3.getActions() != null) {
            spec3.clearActions();
        }
        spec3.addAction(
                Actions.moveTo(this.getposX(row, column)
                        , this.getposY(row, column), 0.2f, swingOut)
        );
    }

    public boolean getischeck() {
        return this.ischeck;
    }

    public void setischeck(boolean _ischeck) {
        this.ischeck = _ischeck;
    }

    public boolean getishide() {
        return this.ishide;
    }

    public void setishide(boolean _ishide) {
        this.ishide = _ishide;
    }

    public boolean getiscreatnew() {
        return this.iscreatnew;
    }

    public void setiscreatnew(boolean _iscreatnew) {
        this.iscreatnew = _iscreatnew;
    }

    /**
     * Returns the id stored at construction or by setid.
     */
    public int getid() {
        return this.iddiamond;
    }

    /**
     * setid changes only the stored id. The gem region and the back plate chosen at setup stay as
     * they are, but updateshow reads the new id the next time it swaps the gem texture.
     */
    public void setid(int _iddiamond) {
        this.iddiamond = _iddiamond;
    }

    public int getidspec_new() {
        return this.idspec_new;
    }

    public void setidspec_new(int _idspec) {
        this.idspec_new = _idspec;
    }

    /**
     * The active kind, which updateshow and updateshowSpec read.
     */
    public int getidspec_old() {
        return idspec_old;
    }

    /**
     * Setting the active kind does not refresh the overlays; updateshowSpec has to run to show the
     * change.
     */
    public void setidspec_old(int _idspec) {
        this.idspec_old = _idspec;
    }

    public int getrow() {
        return this.row;
    }

    /**
     * Writing row or column moves nothing directly, but every later position from getposX or
     * getposY uses the new value, including the positions set inside the running light loop.
     */
    public void setrow(int _row) {
        this.row = _row;
    }

    public int getcolumn() {
        return this.column;
    }

    public void setcolumn(int _column) {
        this.column = _column;
    }

    /**
     * row_value and column_value are only stored and returned; nothing in this class reads them.
     */
    public int getrow_value() {
        return row_value;
    }

    public void setrow_value(int _row_value) {
        this.row_value = _row_value;
    }

    public int getcolumn_value() {
        return column_value;
    }

    public void setcolumn_value(int _column_value) {
        this.column_value = _column_value;
    }

    /**
     * A value of 0 shows the normal look and 1 shows the pressed look. When the active kind is 3
     * or lower the gem texture is swapped; otherwise spec2's texture is swapped. Other values
     * change no texture. In every case the overlays are refreshed afterwards.
     */
    public void updateshow(int _idsohw) {
        // Kinds 4 and 5 hide the gem image in updateshowSpec, so for them the pressed look is
        // shown on spec2 instead.
        if (idspec_old <= 3) {
            if (_idsohw == 0) {
                // scaleTo with no duration applies at once; the centred origin set at setup keeps
                // the gem centred at 1.2 times its size when pressed.
                diamondimg.addAction(
                        Actions.scaleTo(1, 1)
                );
                this.diamondimg.setTextureRegion(diamondAtlas.findRegion("diamond", iddiamond + 1), true);
            }
            if (_idsohw == 1) {
                this.diamondimg.setTextureRegion(diamondAtlas.findRegion("diamond-press", iddiamond + 1), true);
                diamondimg.addAction(
                        Actions.scaleTo(1.2f, 1.2f)
                );
            }
        } else {
            if (_idsohw == 1) {
                // For kinds 4 and 5 the frame loop from updateshowSpec keeps swapping spec2's
                // region every 0.3 seconds, so this pressed frame lasts only until the next swap.
                this.spec2.setTextureRegion(diamondAtlas.findRegion("spec2-press"), true);
            }
            if (_idsohw == 0) {
                this.spec2.setTextureRegion(diamondAtlas.findRegion("spec2", 1), true);
            }
        }

        // The overlays are refreshed after the texture change so their visibility matches
        // idspec_old.
        updateshowSpec();
    }

    /**
     * All eight overlays are hidden first, so only the set for the active kind ends up visible;
     * kind 0 or any value above 5 leaves them all hidden. The gem image and the light are not part
     * of this reset.
     */
    public void updateshowSpec() {
        spec11.setVisible(false);
        spec12.setVisible(false);
        spec121.setVisible(false);
        spec122.setVisible(false);
        spec131.setVisible(false);
        spec132.setVisible(false);
        spec2.setVisible(false);
        spec3.setVisible(false);
        switch (idspec_old) {
            default:
                break;
            // Kind 1: spec12 stays on the slot while spec121 slides 40 units up and spec122 40
            // units down, scaled by C.ratio. Each fades out over 0.7 seconds, snaps back and
            // repeats, with the vertical bar spec131 across the middle.
            case 1:
                spec12.setVisible(true);
                spec121.setVisible(true);
                // Old actions are cleared before a forever loop is added, so repeated calls do not
                // stack loops; this also cancels any slide still carrying them.
                if (spec121.getActions() != null) {
                    spec121.clearActions();
                }
                if (spec122.getActions() != null) {
                    spec122.clearActions();
                }

                // Each pass of the loop moves and fades for 0.7 seconds together, then moves back
                // at once and restores full alpha. Because any pending drop was cleared, the first
                // pass starts from wherever the actor was standing.
                spec121.addAction(
                        Actions.forever(
                                sequence(
                                        parallel
                                                (Actions.moveTo(getposX(row, column), getposY(row, column) + 40 * C.ratio, 0.7f),
                                                        Actions.alpha(0, 0.7f)
                                                ),
                                        Actions.moveTo(getposX(row, column), getposY(row, column)),
                                        Actions.alpha(1)
                                )
                        )
                );
                spec122.setVisible(true);
                spec122.addAction(
                        Actions.forever(
                                sequence(
                                        parallel
                                                (Actions.moveTo(getposX(row, column), getposY(row, column) - 40 * C.ratio, 0.7f),
                                                        Actions.alpha(0, 0.7f)
                                                ),
                                        Actions.moveTo(getposX(row, column), getposY(row, column)),
                                        Actions.alpha(1)
                                )
                        )
                );
                spec131.setVisible(true);
                break;
            // Kind 2 mirrors kind 1 along x: spec121 slides right, spec122 slides left, and the
            // horizontal bar spec132 is shown instead of spec131.
            case 2:
                spec12.setVisible(true);
                spec121.setVisible(true);
                if (spec121.getActions() != null) {
                    spec121.clearActions();
                }
                if (spec122.getActions() != null) {
                    spec122.clearActions();
                }
                spec121.addAction(
                        Actions.forever(
                                sequence(
                                        parallel
                                                (Actions.moveTo(getposX(row, column) + 40 * C.ratio, getposY(row, column), 0.7f),
                                                        Actions.alpha(0, 0.7f)
                                                ),
                                        Actions.moveTo(getposX(row, column), getposY(row, column)),
                                        Actions.alpha(1)
                                )
                        )
                );
                spec122.setVisible(true);
                spec122.addAction(
                        Actions.forever(
                                sequence(
                                        parallel
                                                (Actions.moveTo(getposX(row, column) - 40 * C.ratio, getposY(row, column), 0.7f),
                                                        Actions.alpha(0, 0.7f)
                                                ),
                                        Actions.moveTo(getposX(row, column), getposY(row, column)),
                                        Actions.alpha(1)
                                )
                        )
                );
                spec132.setVisible(true);
                break;
            // Kind 3: spec3 glides to the slot over 0.5 seconds while a second action running at
            // the same time cycles its region through frames 2, 3 and 1, 0.3 seconds apart,
            // repeating every 0.9 seconds.
            case 3:
                spec3.setVisible(true);
                if (spec3.getActions() != null) {
                    spec3.clearActions();
                }
                spec3.addAction(
                        Actions.moveTo(this.getposX(row, column)
                                , this.getposY(row, column), 0.5f, swingOut)
                );
                spec3.addAction(
                        Actions.forever(
                                sequence(
                                        delay(0.3f),
                                        new Action() {
                                            @Override
                                            public boolean act(float delta) {
                                                spec3.setTextureRegion(diamondAtlas.findRegion("spec3", 2), true);
                                                return true;
                                            }
                                        },
                                        delay(0.3f),
                                        new Action() {
                                            @Override
                                            public boolean act(float delta) {
                                                spec3.setTextureRegion(diamondAtlas.findRegion("spec3", 3), true);
                                                return true;
                                            }
                                        },
                                        delay(0.3f),
                                        new Action() {
                                            @Override
                                            public boolean act(float delta) {
                                                spec3.setTextureRegion(diamondAtlas.findRegion("spec3", 1), true);
                                                return true;
                                            }
                                        }
                                )
                        )
                );
                break;
            // Kinds 4 and 5 share one look: the gem image is hidden and spec11 and spec2 take its
            // place, with spec2 cycling through frames 2, 3 and 4 every 0.3 seconds.
            case 4:
            case 5:
                spec11.setVisible(true);
                diamondimg.setVisible(false);

                spec2.setVisible(true);
                if (spec2.getActions() != null) {
                    spec2.clearActions();
                }
                spec2.addAction(
                        Actions.moveTo(this.getposX(row, column)
                                , this.getposY(row, column), 0.5f, swingOut)
                );
                spec2.addAction(
                        Actions.forever(
                                sequence(
                                        delay(0.3f),
                                        new Action() {
                                            @Override
                                            public boolean act(float delta) {
                                                spec2.setTextureRegion(diamondAtlas.findRegion("spec2", 2), true);
                                                return true;
                                            }
                                        },
                                        delay(0.3f),
                                        new Action() {
                                            @Override
                                            public boolean act(float delta) {
                                                spec2.setTextureRegion(diamondAtlas.findRegion("spec2", 3), true);
                                                return true;
                                            }
                                        },
                                        delay(0.3f),
                                        new Action() {
                                            @Override
                                            public boolean act(float delta) {
                                                spec2.setTextureRegion(diamondAtlas.findRegion("spec2", 4), true);
                                                return true;
                                            }
                                        }
                                )
                        )
                );
                break;
        }
    }

    /**
     * Applies a pending kind: plays its sound, copies it to idspec_old, then clears the pending
     * kind and iscreatnew. If idspec_new is 0 or less nothing is copied, so the active kind stays
     * and only the reset happens. No visuals change here; updateshow or updateshowSpec shows the
     * result.
     */
    public void updateSpec() {
        if (idspec_new > 0) {
            // A sound plays only when the stored sound setting reads 0; kinds 1 and 2 share one
            // clip, kind 3 has its own, and kinds 4 and 5 share a third.
            if ((idspec_new == 1 || idspec_new == 2) && DataCenter.getInstance().getIntValue(C.DC_SOUND) == 0) {
                Assets.eat_4.play();
            }
            if (idspec_new == 3 && DataCenter.getInstance().getIntValue(C.DC_SOUND) == 0) {
                Assets.eat_t.play();
            }
            if ((idspec_new == 4 || idspec_new == 5) && DataCenter.getInstance().getIntValue(C.DC_SOUND) == 0) {
                Assets.eat_5.play();
            }
            // This copy must happen before the reset below, which sets idspec_new to 0.
            setidspec_old(idspec_new);
        }
        setidspec_new(0);
        setiscreatnew(false);
    }

    /**
     * Sends every child to (_posX, _posY) over _time_delay seconds, then removes each one from
     * this group; the Group itself is not removed here. The plate and the bars are offset so that
     * their centres land on the centre of a cell-sized box placed at that point.
     */
    public void updatePos(float _posX, float _posY, float _time_delay) {
        if (diamondimg.getActions() != null) {
            diamondimg.clearActions();
        }
        // removeActor is the last step of each sequence, so each child disappears only after its
        // own move finishes; all the moves share one duration, so the children vanish together.
        diamondimg.addAction(
                sequence(
                        Actions.moveTo(_posX, _posY, _time_delay, swingOut)
                        , Actions.removeActor()
                )
        );
        if (iddiamond >= 8) {
            if (spec_items.getActions() != null) {
                spec_items.clearActions();
            }
            // The plate's centre lands half a cell right of and above the target point, which
            // matches where it sat relative to the gem.
            spec_items.addAction(
                    sequence
                            (Actions.moveTo(C.diamond_width / 2f + _posX - spec_items.getWidth() / 2
                                    , C.diamond_height / 2f + _posY - spec_items.getHeight() / 2, _time_delay, swingOut),
                                    Actions.removeActor()
                            )
            );
        }
        light.addAction(
                sequence
                        (Actions.moveTo(_posX, _posY, _time_delay, swingOut),
                                Actions.removeActor()
                        )
        );
        if (spec11.getActions() != null) {
            spec11.clearActions();
        }
        spec11.addAction(
                sequence
                        (Actions.moveTo(_posX, _posY, _time_delay, swingOut),
                                Actions.removeActor()
                        )
        );
        if (spec12.getActions() != null) {
            spec12.clearActions();
        }
        spec12.addAction(
                sequence
                        (Actions.moveTo(_posX, _posY, _time_delay, swingOut),
                                Actions.removeActor()
                        )
        );
        if (spec121.getActions() != null) {
            spec121.clearActions();
        }
        spec121.addAction(
                sequence
                        (Actions.moveTo(_posX, _posY, _time_delay, swingOut),
                                Actions.removeActor()
                        )
        );
        if (spec122.getActions() != null) {
            spec122.clearActions();
        }
        spec122.addAction(
                sequence
                        (Actions.moveTo(_posX, _posY, _time_delay, swingOut),
                                Actions.removeActor()
                        )
        );
        if (spec131.getActions() != null) {
            spec131.clearActions();
        }
        // The bars use diamondimg's size, which moving does not change, so they stay centred on
        // the gem's box as they travel.
        spec131.addAction(
                sequence
                        (Actions.moveTo(diamondimg.getWidth() / 2 + _posX - spec131.getWidth() / 2, diamondimg.getHeight() / 2 + _posY - spec131.getHeight() / 2, _time_delay, swingOut),
                                Actions.removeActor()
                        )
        );
        if (spec132.getActions() != null) {
            spec132.clearActions();
        }
        // The instant 90 degree turn is kept so the bar stays horizontal while it travels.
        spec132.addAction(
                sequence
                        (Actions.rotateTo(90),
                                Actions.moveTo(diamondimg.getWidth() / 2 + _posX - spec132.getWidth() / 2
                                        , diamondimg.getHeight() / 2 + _posY - spec132.getHeight() / 2, _time_delay, swingOut),
                                Actions.removeActor()
                        )
        );
        if (spec2.getActions() != null) {
            spec2.clearActions();
        }
        spec2.addAction(
                sequence
                        (Actions.moveTo(_posX, _posY, _time_delay, swingOut),
                                Actions.removeActor()
                        )
        );
        if (spec3.getActions() != null) {
            spec3.clearActions();
        }
        spec3.addAction(
                sequence
                        (Actions.moveTo(_posX, _posY, _time_delay, swingOut),
                                Actions.removeActor()
                        )
        );
    }
}
