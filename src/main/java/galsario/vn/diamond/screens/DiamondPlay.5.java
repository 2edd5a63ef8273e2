package galsario.vn.diamond.screens;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dalrarel.mtx.interfaces.IScreen;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;
import com.dalrarel.mtx.screen.AbstractScreen;
import com.dalrarel.mtx.settings.AppSettings;
import java.util.ArrayList;
import galsario.vn.diamond.assets.Assets;
import galsario.vn.diamond.models.Diamond;
import galsario.vn.diamond.models.HintItems;
import galsario.vn.diamond.utils.C;

public class DiamondPlay extends AbstractScreen implements IScreen {

    private TextureAtlas playAtlas;

    public static int max_row;
    public static int max_column;

    private Diamond[][] diamond_list;
    private int[][] diamond_id_list;

    // group for effect
    private Group eff_diamond_light;
    private Group eff_group_spec;

    private HintItems hintitem1, hintitem2;

    private ArrayList<Diamond> diamond_list_check;

    private float time_delay;

    // center of the spec1/spec2 combo effect
    private float starX;
    private float starY;

    private int soundstatus;

    //update data when eat 2 diamond spec
    private void eatDiamondSpec(Diamond _spec_1, Diamond _spec_2) {
        // A fresh list per call collects every diamond this combo clears. Branches test the old
        // special ids of both pieces and may fill it, and the loop below walks it.
        diamond_list_check = new ArrayList<Diamond>();
        time_delay = 0;

        //spec1-spec3
        if (_spec_1.getidspec_old() == 1 && _spec_2.getidspec_old() == 3) {
            // Sounds in this method play only when soundstatus is 0.
            if (soundstatus == 0) {
                Assets.eat_4_t.play();
            }

            for (int i = 0; i < max_row; i++) {
                diamond_list_check.add(diamond_list[i][_spec_1.getcolumn()]);
            }

            for (int i = _spec_2.getrow() - 1; i < _spec_2.getrow() + 2; i++) {
                for (int j = _spec_2.getcolumn() - 1; j < _spec_2.getcolumn() + 2; j++) {
                    // The bounds tests drop neighbours outside the grid at edges and corners. The
                    // contains test skips cells the column sweep already added, so each diamond
                    // appears once.
                    if ((i >= 0) & (i < max_row) && (j >= 0) && (j < max_column) && (!diamond_list_check.contains(diamond_list[i][j]))) {
                        diamond_list_check.add(diamond_list[i][j]);
                    }
                }
            }
        }

        //spec3-spec1
        if (_spec_1.getidspec_old() == 3 && _spec_2.getidspec_old() == 1) {
            if (soundstatus == 0) {
                Assets.eat_4_t.play();
            }

            for (int i = 0; i < max_row; i++) {
                diamond_list_check.add(diamond_list[i][_spec_2.getcolumn()]);
            }

            for (int i = _spec_1.getrow() - 1; i < _spec_1.getrow() + 2; i++) {
                for (int j = _spec_1.getcolumn() - 1; j < _spec_1.getcolumn() + 2; j++) {
                    if ((i >= 0) & (i < max_row) && (j >= 0) && (j < max_column) && (!diamond_list_check.contains(diamond_list[i][j]))) {
                        diamond_list_check.add(diamond_list[i][j]);
                    }
                }
            }
        }

        //spec2-spec3
        if (_spec_1.getidspec_old() == 2 && _spec_2.getidspec_old() == 3) {
            if (soundstatus == 0) {
                Assets.eat_4_t.play();
            }

            for (int i = 0; i < max_column; i++) {
                diamond_list_check.add(diamond_list[_spec_1.getrow()][i]);
            }

            for (int i = _spec_2.getrow() - 1; i < _spec_2.getrow() + 2; i++) {
                for (int j = _spec_2.getcolumn() - 1; j < _spec_2.getcolumn() + 2; j++) {
                    if ((i >= 0) & (i < max_row) && (j >= 0) && (j < max_column) && (!diamond_list_check.contains(diamond_list[i][j]))) {
                        diamond_list_check.add(diamond_list[i][j]);
                    }
                }
            }
        }

        //spec3-spec2
        if (_spec_1.getidspec_old() == 3 && _spec_2.getidspec_old() == 2) {
            if (soundstatus == 0) {
                Assets.eat_4_t.play();
            }

            for (int i = 0; i < max_column; i++) {
                diamond_list_check.add(diamond_list[_spec_2.getrow()][i]);
            }

            for (int i = _spec_1.getrow() - 1; i < _spec_1.getrow() + 2; i++) {
                for (int j = _spec_1.getcolumn() - 1; j < _spec_1.getcolumn() + 2; j++) {
                    if ((i >= 0) & (i < max_row) && (j >= 0) && (j < max_column) && (!diamond_list_check.contains(diamond_list[i][j]))) {
                        diamond_list_check.add(diamond_list[i][j]);
                    }
                }
            }
        }

        //spec3-spec3
        if (_spec_1.getidspec_old() == 3 && _spec_2.getidspec_old() == 3) {
            if (soundstatus == 0) {
                Assets.eat_t_t.play();
            }

            // These locals hide the hintitem1 and hintitem2 fields, which this branch leaves
            // untouched.
            ButtonLight hintitem1 = new ButtonLight(100, 100, playAtlas.findRegion("hint2-item"), true);
            hintitem1.setSize(155 * C.ratio, 155 * C.ratio);
            hintitem1.setOrigin(hintitem1.getWidth() / 2, hintitem1.getHeight() / 2);

            ButtonLight hintitem2 = new ButtonLight(100, 100, playAtlas.findRegion("hint2-item"), true);
            hintitem2.setSize(155 * C.ratio, 155 * C.ratio);
            hintitem2.setOrigin(hintitem2.getWidth() / 2, hintitem2.getHeight() / 2);

            // Cell origin plus half a cell, minus half the item size, centres the item on the
            // special's cell.
            hintitem1.setPosition(_spec_1.getposX(_spec_1.getrow(), _spec_1.getcolumn()) + C.diamond_width / 2 - hintitem1.getWidth() / 2, _spec_1.getposY(_spec_1.getrow(), _spec_1.getcolumn()) + C.diamond_height / 2 - hintitem1.getHeight() / 2);
            // Grows to 2x while fading to half alpha over 0.5s, then fades out in 0.2s and removes
            // itself: 0.7s in all.
            hintitem1.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(2, 2, 0.5f), Actions.alpha(0.5f, 0.5f)), Actions.alpha(0, 0.2f), Actions.removeActor()));

            hintitem2.setPosition(_spec_2.getposX(_spec_2.getrow(), _spec_2.getcolumn()) + C.diamond_width / 2 - hintitem2.getWidth() / 2, _spec_2.getposY(_spec_2.getrow(), _spec_2.getcolumn()) + C.diamond_height / 2 - hintitem2.getHeight() / 2);
            hintitem2.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(2, 2, 0.5f), Actions.alpha(0.5f, 0.5f)), Actions.alpha(0, 0.2f), Actions.removeActor()));

            for (int j = _spec_1.getrow() - 1; j < _spec_1.getrow() + 2; j++) {
                for (int k = _spec_1.getcolumn() - 1; k < _spec_1.getcolumn() + 2; k++) {
                    if ((j >= 0) & (j < max_row) && (k >= 0) && (k < max_column) && (!diamond_list_check.contains(diamond_list[j][k]))) {
                        diamond_list_check.add(diamond_list[j][k]);
                    }
                }
            }

            // The two 3x3 areas may overlap. The contains test keeps shared cells to one entry.
            for (int j = _spec_2.getrow() - 1; j < _spec_2.getrow() + 2; j++) {
                for (int k = _spec_2.getcolumn() - 1; k < _spec_2.getcolumn() + 2; k++) {
                    if ((j >= 0) & (j < max_row) && (k >= 0) && (k < max_column) && (!diamond_list_check.contains(diamond_list[j][k]))) {
                        diamond_list_check.add((diamond_list[j][k]));
                    }
                }
            }

            eff_group_spec.addActor(hintitem1);
            eff_group_spec.addActor(hintitem2);
        }

        //spec1-spec1, spec1-spec2
        if (_spec_1.getidspec_old() == 1 && (_spec_2.getidspec_old() == 1 || _spec_2.getidspec_old() == 2)) {
            if (soundstatus == 0) {
                Assets.eat_4_4.play();
            }

            //get column spec 1
            for (int i = 0; i < max_row; i++) {
                diamond_list_check.add(diamond_list[i][_spec_1.getcolumn()]);
            }

            //get row spec 2
            _spec_2.setidspec_old(2);
            for (int j = 0; j < max_column; j++) {
                if (!diamond_list_check.contains(diamond_list[_spec_2.getrow()][j])) {
                    diamond_list_check.add(diamond_list[_spec_2.getrow()][j]);
                }
            }
            // Holds back the lights, eating and removal below by 1.3s. Removal then lands at 0.2 +
            // 1.3 = 1.5s.
            time_delay = 1.3f;

            // The beams start where the cleared column (spec_1's) meets the cleared row
            // (spec_2's). On a shared row that is spec_1's cell. On a shared column it is spec_2's
            // cell.
            if (_spec_2.getrow() == _spec_1.getrow()) {
                starX = _spec_1.getposX(_spec_1.getrow(), _spec_1.getcolumn()) + C.diamond_width / 2;
                starY = _spec_1.getposY(_spec_1.getrow(), _spec_1.getcolumn()) + C.diamond_height / 2;
            } else {
                starX = _spec_2.getposX(_spec_2.getrow(), _spec_2.getcolumn()) + C.diamond_width / 2;
                starY = _spec_2.getposY(_spec_2.getrow(), _spec_2.getcolumn()) + C.diamond_height / 2;
            }

            active_spec1_spec3(starX, starY);
        }

        //spec2-spec1, spec2-spec2
        if (_spec_1.getidspec_old() == 2 && (_spec_2.getidspec_old() == 1 || _spec_2.getidspec_old() == 2)) {
            if (soundstatus == 0) {
                Assets.eat_4_4.play();
            }

            //get row spec 2
            for (int i = 0; i < max_column; i++) {
                diamond_list_check.add(diamond_list[_spec_1.getrow()][i]);
            }

            //get column spec 1
            _spec_2.setidspec_old(1);
            for (int j = 0; j < max_row; j++) {
                if (!diamond_list_check.contains(diamond_list[j][_spec_2.getcolumn()])) {
                    diamond_list_check.add(diamond_list[j][_spec_2.getcolumn()]);
                }
            }
            time_delay = 1.3f;

            // Here the row is spec_1's and the column spec_2's. They meet at spec_2's cell on a
            // shared row and at spec_1's cell on a shared column.
            if (_spec_2.getrow() == _spec_1.getrow()) {
                starX = _spec_2.getposX(_spec_2.getrow(), _spec_2.getcolumn()) + C.diamond_width / 2;
                starY = _spec_2.getposY(_spec_2.getrow(), _spec_2.getcolumn()) + C.diamond_height / 2;
            } else {
                starX = _spec_1.getposX(_spec_1.getrow(), _spec_1.getcolumn()) + C.diamond_width / 2;
                starY = _spec_1.getposY(_spec_1.getrow(), _spec_1.getcolumn()) + C.diamond_height / 2;
            }

            active_spec1_spec3(starX, starY);
        }

        // Runs only after every branch has filled diamond_list_check, and before the loop reads
        // getishide().
        updateDiamondlistHide();

        for (int i = 0; i < diamond_list_check.size(); i++) {

            // light effect on normal diamonds
            if (diamond_list_check.get(i).getidspec_old() == 0) {
                // Light regions are indexed from 1, so a diamond with id 0 uses diamond-light
                // index 1.
                ButtonLight diamondlight = new ButtonLight(100, 100, playAtlas.findRegion("diamond-light", diamond_list_check.get(i).getid() + 1), true);
                diamondlight.setSize(60 * C.ratio, 60 * C.ratio);
                // 30 * C.ratio is taken as half a cell. The light's own half-size is subtracted to
                // centre it.
                diamondlight.setPosition(diamond_list_check.get(i).getposX(diamond_list_check.get(i).getrow(), diamond_list_check.get(i).getcolumn()) + 30 * C.ratio - diamondlight.getWidth() / 2, diamond_list_check.get(i).getposY(diamond_list_check.get(i).getrow(), diamond_list_check.get(i).getcolumn()) + 30 * C.ratio - diamondlight.getHeight() / 2);
                // Stays invisible until time_delay has passed, shows for 0.5s, then removes
                // itself.
                diamondlight.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(time_delay), Actions.alpha(1), Actions.delay(0.5f), Actions.removeActor()));
                eff_diamond_light.addActor(diamondlight);
            }

            // Only diamonds flagged hidden are eaten and may be removed. Others keep their light
            // effect only.
            if (diamond_list_check.get(i).getishide()) {
                eatOneDiamond(diamond_list_check.get(i), time_delay);
            } else {
                continue;
            }

            if (!diamond_list_check.get(i).getiscreatnew()) {

                // Only diamonds with id below 8 that were not newly created leave the stage and
                // clear their id entry.
                if (diamond_list_check.get(i).getid() < 8) {
                    diamond_list_check.get(i).addAction(Actions.sequence(Actions.delay(0.2f + time_delay), Actions.removeActor()));
                    // diamond_id_list has a two-cell border, so grid cell (r, c) is stored at [r +
                    // 2][c + 2]. For example, row 0, column 0 is [2][2].
                    diamond_id_list[diamond_list_check.get(i).getrow() + 2][diamond_list_check.get(i).getcolumn() + 2] = 0;
                }
            }
        }

        // Starts 0.5s after this combo's delay, so it follows the eating scheduled above.
        eat_spec2_other_active(0.5f + time_delay);
    }


    //active_spec1_spec3
    private void active_spec1_spec3(float posX, float posY) {

        ButtonLight up_move = new ButtonLight(100, 100, playAtlas.findRegion("spec1-spec1", 2), true);
        up_move.setSize(247 * C.ratio, 92 * C.ratio);
        up_move.setPosition(posX - up_move.getWidth() / 2, posY - up_move.getHeight() / 2);
        up_move.setOrigin(up_move.getWidth() / 2, up_move.getHeight() / 2);
        up_move.setRotation(90);
        // A beam stays hidden for 0.5s, then moves SCREEN_H past its start in 1.2s. It is gone
        // after 1.7s. The left and right beams also use SCREEN_H as their travel distance.
        up_move.addAction(Actions.sequence(Actions.alpha(0),Actions.delay(0.5f),Actions.alpha(1), Actions.moveTo(up_move.getX(), posY - up_move.getHeight() / 2 + AppSettings.SCREEN_H, 1.2f), Actions.removeActor()));
        getStage().addActor(up_move);

        ButtonLight down_move = new ButtonLight(100, 100, playAtlas.findRegion("spec1-spec1", 2), true);
        down_move.setSize(247 * C.ratio, 92 * C.ratio);
        down_move.setPosition(posX - down_move.getWidth() / 2, posY - down_move.getHeight() / 2);
        down_move.setOrigin(down_move.getWidth() / 2, down_move.getHeight() / 2);
        down_move.setRotation(-90);
        down_move.addAction(Actions.sequence(Actions.alpha(0),Actions.delay(0.5f), Actions.alpha(1),Actions.moveTo(down_move.getX(), posY - down_move.getHeight() / 2 - AppSettings.SCREEN_H, 1.2f), Actions.removeActor()));
        getStage().addActor(down_move);

        ButtonLight left_move = new ButtonLight(100, 100, playAtlas.findRegion("spec1-spec1", 2), true);
        left_move.setSize(247 * C.ratio, 92 * C.ratio);
        left_move.setPosition(posX - left_move.getWidth() / 2, posY - left_move.getHeight() / 2);
        left_move.setOrigin(left_move.getWidth() / 2, left_move.getHeight() / 2);
        left_move.setRotation(180);
        left_move.addAction(Actions.sequence(Actions.alpha(0),Actions.delay(0.5f),Actions.alpha(1), Actions.moveTo(posX - left_move.getWidth() / 2 - AppSettings.SCREEN_H, left_move.getY(), 1.2f), Actions.removeActor()));
        getStage().addActor(left_move);

        ButtonLight right_move = new ButtonLight(100, 100, playAtlas.findRegion("spec1-spec1", 2), true);
        right_move.setSize(247 * C.ratio, 92 * C.ratio);
        right_move.setPosition(posX - right_move.getWidth() / 2, posY - right_move.getHeight() / 2);
        right_move.setOrigin(right_move.getWidth() / 2, right_move.getHeight() / 2);
        // left_move has the same size and start position as this beam, so its width and Y give the
        // same values.
        right_move.addAction(Actions.sequence(Actions.alpha(0),Actions.delay(0.5f),Actions.alpha(1), Actions.moveTo(posX - left_move.getWidth() / 2 + AppSettings.SCREEN_H, left_move.getY(), 1.2f), Actions.removeActor()));
        getStage().addActor(right_move);

        ButtonLight circle = new ButtonLight(100, 100, playAtlas.findRegion("spec1-spec1", 1), true);
        circle.setSize(248 * C.ratio, 248 * C.ratio);
        circle.setOrigin(circle.getWidth() / 2, circle.getHeight() / 2);
        circle.setPosition(posX - circle.getWidth() / 2, posY - circle.getHeight() / 2);
        // The ring starts at zero scale. After 0.1s it grows to 2.5x (248 * 2.5 = 620 * C.ratio
        // across) while fading to half alpha over 0.8s, then removes itself.
        circle.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.delay(0.1f), Actions.parallel(Actions.scaleTo(2.5f, 2.5f, 0.8f), Actions.alpha(0.5f, 0.8f)), Actions.removeActor()));
        getStage().addActor(circle);

    }

}
