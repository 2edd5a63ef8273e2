/*
 * Shows one hint power-up slot on the play screen. It has a fixed icon on a back plate, labelled
 * with its stock count or, when none is left, its coin price, plus a draggable copy of the icon
 * that the player pulls onto the board. The stock is read from DataCenter under DC_HINT plus the
 * hint id when built, and is written back by save_data_before_change_screen. Pressing with no
 * stock buys one with the screen's coins. Dragging snaps a highlight square to the board cell
 * under the pointer. Releasing on an allowed cell plays the hint's effect animation and calls
 * active_hint on the DiamondPlay screen.
 */
package galsario.vn.diamond.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;
import com.dalrarel.mtx.screen.AbstractScreen;

import galsario.vn.diamond.assets.Assets;
import galsario.vn.diamond.data.DataCenter;
import galsario.vn.diamond.screens.DiamondPlay;
import galsario.vn.diamond.utils.C;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;
import static com.dalrarel.mtx.settings.AppSettings.SCREEN_H;
import static com.dalrarel.mtx.settings.AppSettings.SCREEN_W;
import static galsario.vn.diamond.screens.DiamondPlay.max_column;
import static galsario.vn.diamond.screens.DiamondPlay.max_row;
import static galsario.vn.diamond.utils.C.DC_HINT;
import static galsario.vn.diamond.utils.C.HINT_VALUE;
import static galsario.vn.diamond.utils.C.diamond_height;
import static galsario.vn.diamond.utils.C.diamond_width;
import static galsario.vn.diamond.utils.C.ratio;

public class HintItems extends Group {
    /**
     * Must be a DiamondPlay, since every listener and the activation actions cast it to read board
     * state, coins and flags.
     */
    private AbstractScreen screen;
    private float posX, posY;
    /**
     * idhint picks the images, the storage key and the price slot HINT_VALUE[idhint - 1], so id 1
     * costs HINT_VALUE[0]. hintNo is the stock: touchDown raises it and
     * update_label_hint_item(true) lowers it.
     */
    private int idhint, hintNo;
    /**
     * Holds the board cell last found under the pointer during a drag; it is reused across drags
     * rather than rebuilt.
     */
    private PointDiamond point;


    private TextureAtlas hintAtlas;
    /**
     * hint is the draggable copy and hintshow the fixed copy it snaps back to. hintitem and
     * hintitem2 are the effect sprites, and hintsquare marks the target cell.
     */
    private ButtonLight back, hint, coins, hintshow, hintitem, hintitem2, hintsquare;
    private Label lblhintNo, lblhintValue;

    public HintItems(AbstractScreen _screen, TextureAtlas _hintAtlas, int _idhint, int _hintNo, float _posX, float _posY) {
        screen = _screen;
        hintAtlas = _hintAtlas;
        idhint = _idhint;
        // The stock is loaded from persisted data keyed by the hint id, for example key DC_HINT +
        // 2 for id 2.
        hintNo = DataCenter.getInstance().getIntValue(C.DC_HINT + idhint);
        posX = _posX;
        posY = _posY;
        point = new PointDiamond();
        setupHintItems();
    }

    /**
     * Children are added in draw order: back plate, hidden effect sprites, hidden cell square,
     * fixed icon, draggable icon, then count label, coin and price. This keeps the dragged icon
     * above both the fixed copy and the effects.
     */
    private void setupHintItems() {
        back = new ButtonLight(100, 100, hintAtlas.findRegion("hint-back"), true);
        back.setSize(72 * ratio, 72 * ratio);
        back.setPosition(posX, posY);
        addActor(back);

        if (idhint == 1) {
            hintitem = new ButtonLight(100, 100, hintAtlas.findRegion("hint1-item-1"), true);
            hintitem.setSize(187 * ratio, 215 * ratio);
            // The bottom-right origin makes the swing played in touchUp pivot on that corner.
            hintitem.setOrigin(hintitem.getWidth(), 0);

            hintitem2 = new ButtonLight(100, 100, hintAtlas.findRegion("hint1-item-2"), true);
            hintitem2.setSize(469 * ratio, 500 * ratio);
            // A centred origin makes the burst scale about its middle.
            hintitem2.setOrigin(hintitem2.getWidth() / 2, hintitem2.getHeight() / 2);
            // Added before hintitem, so the burst draws beneath the swinging item.
            hintitem2.setVisible(false);
            addActor(hintitem2);
        }
        if (idhint == 2) {
            hintitem = new ButtonLight(100, 100, hintAtlas.findRegion("hint2-item"), true);
            hintitem.setSize(155 * ratio, 155 * ratio);
            hintitem.setOrigin(hintitem.getWidth() / 2, hintitem.getHeight() / 2);
        }
        if (idhint == 3) {
            hintitem = new ButtonLight(100, 100, hintAtlas.findRegion("snow-light"), true);
            hintitem.setSize(400 * ratio, 400 * ratio);
            hintitem.setOrigin(hintitem.getWidth() / 2, hintitem.getHeight() / 2);
        }
        // Effect sprites start hidden at the slot; touchUp moves them to the dropped cell on each
        // use.
        hintitem.setPosition(posX, posY);
        hintitem.setVisible(false);
        addActor(hintitem);

        hintsquare = new ButtonLight(100, 100, hintAtlas.findRegion("hint-square"), true);
        hintsquare.setSize(64 * ratio, 64 * ratio);
        hintsquare.setPosition(posX, posY);
        hintsquare.setVisible(false);
        addActor(hintsquare);

        switch (idhint) {
            case 1:
                hint = new ButtonLight(100, 100, hintAtlas.findRegion("hint1"), true);
                hintshow = new ButtonLight(100, 100, hintAtlas.findRegion("hint1"), true);
                break;
            case 2:
                hint = new ButtonLight(100, 100, hintAtlas.findRegion("hint2"), true);
                hintshow = new ButtonLight(100, 100, hintAtlas.findRegion("hint2"), true);
                break;
            case 3:
                hint = new ButtonLight(100, 100, hintAtlas.findRegion("hint3"), true);
                hintshow = new ButtonLight(100, 100, hintAtlas.findRegion("hint3"), true);
                break;
        }
        // With zero stock the draggable icon is tinted translucent black, showing it has to be
        // bought first.
        if (hintNo > 0) {
            hint.setColor(Color.WHITE);
        } else {
            hint.setColor(0, 0, 0, 0.48f);
        }
        hintshow.setSize(72 * ratio, 72 * ratio);
        // Centres the fixed icon on the back plate; since both are 72 * ratio square, it lands
        // exactly at posX, posY.
        hintshow.setPosition(back.getX() + back.getWidth() / 2 - hintshow.getWidth() / 2, back.getY() + back.getHeight() / 2 - hintshow.getHeight() / 2);
        hintshow.setOrigin(hintshow.getWidth(), 0);
        addActor(hintshow);

        hint.setSize(72 * ratio, 72 * ratio);
        hint.setPosition(back.getX() + back.getWidth() / 2 - hint.getWidth() / 2, back.getY() + back.getHeight() / 2 - hint.getHeight() / 2);
        hint.setOrigin(hint.getWidth(), 0);
        // The listener's x and y are local to hint, so hint.getX() + x turns the pointer into the
        // parent's coordinates, which is what the board bounds below are tested against.
        hint.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // A purchase needs zero stock and enough coins. Afterwards hintNo is 1, so the
                // same press carries straight on into a drag.
                if (hintNo == 0 && ((DiamondPlay) screen).get_coins_no() >= HINT_VALUE[idhint - 1]) {
                    ((DiamondPlay) screen).update_coins_no(-HINT_VALUE[idhint - 1]);
                    hintNo++;
                    update_label_hint_item(false);
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (hintNo > 0) {
                    // The board is centred: columns span SCREEN_W / 2 ± max_column * diamond_width
                    // / 2, and rows span the same way vertically. For example, with SCREEN_W 720
                    // and 8 columns 80 wide, the board runs from 40 to 680, and a pointer at 250
                    // gives column (250 − 40) / 80 = 2.
                    if (hint.getX() + x >= SCREEN_W / 2 - max_column * diamond_width / 2 &&
                            hint.getX() + x < SCREEN_W / 2 + max_column * diamond_width / 2 &&
                            hint.getY() + y >= SCREEN_H / 2 - max_row * diamond_height / 2 &&
                            hint.getY() + y < SCREEN_H / 2 + max_row * diamond_height / 2 &&
                            !((DiamondPlay) screen).check_continous() && !((DiamondPlay) screen).get_isgameover() && !((DiamondPlay) screen).get_iscomplete()) {

                        // point x is the board row (from screen y), point y the column (from screen x)
                        point.setY((int) ((hint.getX() + x - (SCREEN_W / 2 - max_column * diamond_width / 2)) / diamond_width));
                        point.setX((int) ((hint.getY() + y - (SCREEN_H / 2 - max_row * diamond_height / 2)) / diamond_height));

                        // Places the square 2 * ratio down and left of the cell's lower-left
                        // corner.
                        hintsquare.setPosition(getposX(point.getX(), point.getY()) - ratio * 2, getposY(point.getX(), point.getY()) - ratio * 2);
                        hintsquare.setVisible(true);
                    } else {
                        if (hint.getX() + x >= SCREEN_W / 2 - max_column * diamond_width / 2 &&
                                hint.getX() + x < SCREEN_W / 2 + max_column * diamond_width / 2 &&
                                hint.getY() + y >= SCREEN_H / 2 - max_row * diamond_height / 2 &&
                                hint.getY() + y < SCREEN_H / 2 + max_row * diamond_height / 2) {
                            point.setY((int) ((hint.getX() + x - (SCREEN_W / 2 - max_column * diamond_width / 2)) / diamond_width));
                            point.setX((int) ((hint.getY() + y - (SCREEN_H / 2 - max_row * diamond_height / 2)) / diamond_height));

                            hintsquare.setPosition(getposX(point.getX(), point.getY()) - ratio * 2, getposY(point.getX(), point.getY()) - ratio * 2);
                        } else {
                            // Off the board the square is parked just past the right edge and
                            // below the bottom, so it stays out of view while still flagged
                            // visible.
                            hintsquare.setPosition(SCREEN_W, -hintsquare.getHeight());
                        }

                        hintsquare.setVisible(true);
                    }
                    // Recentres the dragged icon on the pointer, because x and y are measured from
                    // the icon's corner.
                    hint.setPosition(hint.getX() + x - hint.getWidth() / 2, hint.getY() + y - hint.getHeight() / 2);
                }
                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (hintNo > 0) {
                    // A drop counts only on the board, while check_continous is false,
                    // get_openhint is true and point.getX() is not -1.
                    if (hint.getX() + x >= SCREEN_W / 2 - max_column * diamond_width / 2 &&
                            hint.getX() + x < SCREEN_W / 2 + max_column * diamond_width / 2 &&
                            hint.getY() + y >= SCREEN_H / 2 - max_row * diamond_height / 2 &&
                            hint.getY() + y < SCREEN_H / 2 + max_row * diamond_height / 2 &&
                            !((DiamondPlay) screen).check_continous() && ((DiamondPlay) screen).get_openhint() && point.getX() != -1) {

                        // When a guide cell is set, the hint must land on it; a guide X of -1 lets
                        // any cell pass.
                        if ((point.getX() == ((DiamondPlay) screen).get_guide_1_p().getX() &&
                                point.getY() == ((DiamondPlay) screen).get_guide_1_p().getY()) ||
                                (((DiamondPlay) screen).get_guide_1_p().getX() == -1)) {
                            if (!((DiamondPlay) screen).get_isgameover() && !((DiamondPlay) screen).get_iscomplete()) {
                                hintitem.setVisible(true);
                                // Clearing restarts the effect cleanly if a previous use is still
                                // animating.
                                if (hintitem.getActions() != null) {
                                    hintitem.clearActions();
                                }
                                // The dropped cell is kept, as a later drag moves point.
                                final PointDiamond drop = new PointDiamond(point.getX(), point.getY());
                                if (idhint == 1) {
                                    hintitem2.setVisible(true);
                                    if (hintitem2.getActions() != null) {
                                        hintitem2.clearActions();
                                    }
                                    hintitem.setSize(187 * ratio, 215 * ratio);
                                    // Puts the item's lower-left corner at the square's centre, so
                                    // it extends up and right of the target before swinging.
                                    hintitem.setPosition(hintsquare.getX() + hintsquare.getWidth() / 2, hintsquare.getY() + hintsquare.getHeight() / 2);
                                    // Origin is bottom-right, set in setupHintItems, so the item pivots there
                                    // while swinging -25° then 15°. Total run: 0.2 + 0.1 + 0.2 +
                                    // 0.1 = 0.6s. It is then hidden by moving off-screen and
                                    // resetting rotation.
                                    hintitem.addAction(sequence(alpha(1), rotateTo(-25, 0.2f),
                                            delay(0.1f), rotateTo(15, 0.2f),
                                            delay(0.1f), alpha(0), moveTo(-SCREEN_W, 0), rotateTo(0)));

                                    hintitem2.setPosition(hintsquare.getX() + hintsquare.getWidth() / 2 - hintitem2.getWidth() / 2,
                                            hintsquare.getY() + hintsquare.getHeight() / 2 - hintitem2.getHeight() / 2);
                                    // The burst stays hidden for 0.3s, jumps to scale 0, shows and
                                    // calls active_hint with the kept cell. It then grows to full
                                    // size over 0.4s and swells to 1.5 while fading over 0.3s,
                                    // about 1s in all. Finally it is parked off-screen at normal
                                    // scale, ready for the next use.
                                    hintitem2.addAction(sequence(alpha(0), delay(0.3f), scaleTo(0, 0),
                                            alpha(1), new Action() {
                                                @Override
                                                public boolean act(float delta) {
                                                    ((DiamondPlay) screen).active_hint(idhint, drop);
                                                    return true;
                                                }
                                            }, scaleTo(1, 1, 0.4f),
                                            parallel(scaleTo(1.5f, 1.5f, 0.3f), alpha(0, 0.3f)),
                                            moveTo(-SCREEN_W, 0), scaleTo(1, 1)
                                    ));

                                }
                                if (idhint == 2) {
                                    hintitem.setSize(155 * ratio, 155 * ratio);
                                    hintitem.setPosition(hintsquare.getX() + hintsquare.getWidth() / 2 - hintitem.getWidth() / 2,
                                            hintsquare.getY() + hintsquare.getHeight() / 2 - hintitem.getHeight() / 2);
                                    // The ring doubles in size while fading to half over 0.5s,
                                    // then fades out in 0.2s. Unlike ids 1 and 3, the effect is
                                    // applied at once, using point itself.
                                    hintitem.addAction(sequence(alpha(1),
                                            parallel(scaleTo(2, 2, 0.5f), alpha(0.5f, 0.5f)),
                                            alpha(0, 0.2f), moveTo(-SCREEN_W, 0), scaleTo(1, 1)
                                    ));
                                    ((DiamondPlay) screen).active_hint(idhint, point);
                                }
                                if (idhint == 3) {
                                    // Centres the 400 * ratio sprite on the square, shifted by the
                                    // same 2 * ratio as the square.
                                    hintitem.setPosition(hintsquare.getX() + hintsquare.getWidth() / 2 - hintitem.getWidth() / 2 - ratio * 2,
                                            hintsquare.getY() + hintsquare.getHeight() / 2 - hintitem.getHeight() / 2 - ratio * 2);
                                    // The first scaleTo(1, 1) undoes the shrink to zero left by
                                    // the previous use, before the sprite spins a full turn and
                                    // shrinks away over 1s.
                                    hintitem.addAction(sequence(
                                            scaleTo(1, 1),
                                            parallel(Actions.rotateBy(-360, 1), scaleTo(0, 0, 1)),
                                            moveTo(-SCREEN_W, 0)
                                    ));
                                    // This is a second sequence on the same actor, running beside
                                    // the 1s spin. It fires the effect at 0.8s, and the
                                    // clearActions above also cancels an activation still pending
                                    // from an earlier use.
                                    hintitem.addAction(sequence(delay(0.8f), new Action() {
                                        @Override
                                        public boolean act(float delta) {
                                            ((DiamondPlay) screen).active_hint(idhint, drop);
                                            return true;
                                        }
                                    }));
                                }
                            }
                        }
                    }
                    // Whether or not the hint was applied, the square hides and the icon snaps
                    // back over the fixed copy.
                    hintsquare.setVisible(false);
                    hint.setPosition(hintshow.getX(), hintshow.getY());
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
        // Added after hintshow, so the draggable copy draws on top of the fixed one.
        addActor(hint);
        if (idhint == 3) {
            // Both copies switch texture every 0.3s, a 0.6s blink. Because both loops start
            // together, the copies stay in step.
            hint.addAction(forever(sequence(delay(0.3f), new Action() {
                @Override
                public boolean act(float delta) {
                    hint.setTextureRegion(hintAtlas.findRegion("hint3-1"), true);
                    return true;
                }
            }, delay(0.3f), new Action() {
                @Override
                public boolean act(float delta) {
                    hint.setTextureRegion(hintAtlas.findRegion("hint3"), true);
                    return true;
                }
            })));
            hintshow.addAction(forever(sequence(delay(0.3f), new Action() {
                @Override
                public boolean act(float delta) {
                    hintshow.setTextureRegion(hintAtlas.findRegion("hint3-1"), true);
                    return true;
                }
            }, delay(0.3f), new Action() {
                @Override
                public boolean act(float delta) {
                    hintshow.setTextureRegion(hintAtlas.findRegion("hint3"), true);
                    return true;
                }
            })));
        }
        // Both copies wiggle about their bottom-right origin, set above.
        if (idhint == 1) {
            // Each copy tilts to 5° and back, holding each pose for 0.3s.
            hint.addAction(forever(sequence(delay(0.3f),
                    rotateTo(5), delay(0.3f), rotateTo(0))));
            hintshow.addAction(forever(sequence(delay(0.3f),
                    rotateTo(5), delay(0.3f), rotateTo(0))));
        }

        // With no stock the count label is left empty and the price is shown instead.
        if (hintNo > 0) {
            lblhintNo = new Label("" + hintNo, Assets.style20);
        } else {
            lblhintNo = new Label("", Assets.style20);
        }
        // The count sits just right of the back plate, slightly above its middle.
        lblhintNo.setPosition(back.getX() + back.getWidth(), back.getY() + back.getHeight() / 2 + 5 * ratio);
        addActor(lblhintNo);

        coins = new ButtonLight(100, 100, hintAtlas.findRegion("coin"), true);
        coins.setSize(21.5f * ratio, 20.5f * ratio);
        // The coin sits under the plate's left edge, dropped by two thirds of its own height.
        coins.setPosition(posX + 5 * ratio, posY - coins.getHeight() * 2 / 3);
        if (hintNo > 0) {
            coins.setVisible(false);
        } else {
            coins.setVisible(true);
        }
        addActor(coins);
        // The price text comes from the same HINT_VALUE slot that touchDown charges.
        lblhintValue = new Label(String.valueOf(HINT_VALUE[idhint - 1]), Assets.style20);
        lblhintValue.setPosition(coins.getX() + coins.getWidth() + 5 * ratio, coins.getY() - 3 * ratio);
        if (hintNo > 0) {
            lblhintValue.setVisible(false);
        } else {
            lblhintValue.setVisible(true);
        }
        addActor(lblhintValue);

    }

    /**
     * Converts a cell to the x of its left edge, using only the column. In the example above,
     * column 2 gives 2 * 80 + 360 − 320 = 200.
     */
    public float getposX(int _row, int _column) {
        return _column * diamond_width + SCREEN_W / 2 - max_column * diamond_width / 2;
    }

    /**
     * Converts a cell to the y of its bottom edge, using only the row; this inverts the row index
     * found in touchDragged.
     */
    public float getposY(int _row, int _column) {
        return _row * diamond_height + SCREEN_H / 2 - max_row * diamond_height / 2;
    }

    /**
     * Only a true argument here lowers the count; using a hint in this class
     * never does. A positive count shows the number and hides the price; zero or below dims the
     * button and shows the price.
     */
    public void update_label_hint_item(boolean _subhint) {
        // The count drops before the checks, so the display matches the new value; the three
        // branches repeat the setup rules.
        if (_subhint) hintNo--;
        if (hintNo > 0) {
            lblhintNo.setText("" + hintNo);
            hint.setColor(Color.WHITE);
        } else {
            lblhintNo.setText("");
            hint.setColor(0, 0, 0, 0.48f);
        }
        if (hintNo > 0) {
            lblhintValue.setVisible(false);
        } else {
            lblhintValue.setVisible(true);
        }
        if (hintNo > 0) {
            coins.setVisible(false);
        } else {
            coins.setVisible(true);
        }
    }

    /**
     * Changes to hintNo live only in this field until this stores them under the same key the
     * constructor reads.
     */
    public void save_data_before_change_screen() {
        DataCenter.getInstance().setIntValue(DC_HINT + idhint, hintNo);
    }
}
