package galsario.vn.diamond.screens;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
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
import galsario.vn.diamond.models.PointDiamond;
import galsario.vn.diamond.utils.C;

public class DiamondPlay extends AbstractScreen implements IScreen {

    private Group back_diamond_group;
    private Group diamond_group;
    private Group eff_diamond_light;
    private Group eff_group_spec;
    private TextureAtlas playAtlas;
    private ArrayList<Diamond> diamond_list_check;
    private boolean repeat, nomove;
    private boolean openhint = true;
    private boolean continous = false;
    private Diamond[][] diamond_list;

    private HintItems hintitem1, hintitem2,hintitem3;
    private PointDiamond before_p;

    public static int max_row, max_column;

    private int[][] diamond_id_list;
    private int count_init_spec;
    private int index_count;

    private int TYPE_MISSION_GUIDE = 0;
    private int TYPE_MISSON = 0;

    private int soundstatus;


    /**
     * Plays a centred burst, then pulls every hidden diamond to the screen centre, one diagonal
     * band after another.
     */
    private void clear_all_diamond() {
        // spec2 burst effect in the centre of the screen
        ButtonLight spec2_spec2_1 = new ButtonLight(100, 100, playAtlas.findRegion("spec2-spec2",1), true);
        spec2_spec2_1.setSize(312 * C.ratio, 321 * C.ratio);
        spec2_spec2_1.setOrigin(spec2_spec2_1.getWidth() / 2, spec2_spec2_1.getHeight() / 2);
        spec2_spec2_1.setPosition(AppSettings.SCREEN_W / 2 - spec2_spec2_1.getWidth() / 2, AppSettings.SCREEN_H / 2 - spec2_spec2_1.getHeight() / 2);
        // The first burst grows and spins for 1s and then fades for 0.3s; the second one waits
        // 0.5s and fades while it grows.
        spec2_spec2_1.addAction(Actions.sequence(Actions.scaleTo(0, 0),Actions.parallel(Actions.scaleTo(1.5f,1.5f,1), Actions.rotateBy(-360, 1)),
                Actions.alpha(0, 0.3f),Actions.removeActor()));
        eff_group_spec.addActor(spec2_spec2_1);
        ButtonLight spec2_spec2_2 = new ButtonLight(100, 100, playAtlas.findRegion("spec2-spec2", 2), true);
        spec2_spec2_2.setSize(312 * C.ratio, 321 * C.ratio);
        spec2_spec2_2.setOrigin(spec2_spec2_2.getWidth() / 2, spec2_spec2_2.getHeight() / 2);
        spec2_spec2_2.setPosition(AppSettings.SCREEN_W / 2 - spec2_spec2_2.getWidth() / 2, AppSettings.SCREEN_H / 2 - spec2_spec2_2.getHeight() / 2);
        spec2_spec2_2.addAction(Actions.sequence(Actions.scaleTo(0, 0),Actions.delay(0.5f),Actions.parallel(Actions.scaleTo(2.5f, 2.5f, 1),Actions.alpha(0,1)),Actions.removeActor()));
        eff_group_spec.addActor(spec2_spec2_2);
        ButtonLight spec2_spec2_light = new ButtonLight(100, 100, playAtlas.findRegion("spec2-spec1-light"), true);
        spec2_spec2_light.setSize(97 * C.ratio, 99 * C.ratio);
        spec2_spec2_light.setOrigin(spec2_spec2_light.getWidth() / 2, spec2_spec2_light.getHeight() / 2);
        spec2_spec2_light.setPosition(AppSettings.SCREEN_W / 2 - spec2_spec2_light.getWidth() / 2, AppSettings.SCREEN_H / 2 - spec2_spec2_light.getHeight() / 2);
        spec2_spec2_light.addAction(Actions.sequence(Actions.scaleTo(0, 0),Actions.parallel(Actions.scaleTo(1f, 1f, 0.8f)),
                Actions.alpha(0,0.8f),Actions.removeActor()));
        eff_group_spec.addActor(spec2_spec2_light);
        // Every cell on the board is collected, so the effect covers the whole board.
        diamond_list_check = new ArrayList<Diamond>();
        for(int i=0;i<max_row;i++){
            for (int j=0;j<max_column;j++){
                diamond_list_check.add(diamond_list[i][j]);
            }
        }
        updateDiamondlistHide();
        index_count = 0;
        for (int i = 0; i < diamond_list_check.size(); i++) {
            int count1 = diamond_list_check.get(i).getrow();
            int count2 = diamond_list_check.get(i).getcolumn();
            // delay grows with the distance from the board's centre diagonal
            index_count = Math.abs(count2+count1 - max_column/2 - max_row/2);
            // Only diamonds flagged hidden after updateDiamondlistHide are moved.
            if(diamond_list_check.get(i).getishide()) diamond_list_check.get(i).updatePos(AppSettings.SCREEN_W/2 - C.diamond_width/2,AppSettings.SCREEN_H/2 - C.diamond_height/2,0.5f + index_count*0.1f);
        }
            // The text and the closing of hints happen only when the mission type differs from the
            // guide type.
            if(TYPE_MISSON != TYPE_MISSION_GUIDE) {
                openhint = false;
                ButtonLight tex_no_mover = new ButtonLight(100, 100, playAtlas.findRegion("text-no-move"), true);
                tex_no_mover.setSize(321 * C.ratio, 120 * C.ratio);
                tex_no_mover.setOrigin(tex_no_mover.getWidth() / 2, tex_no_mover.getHeight() / 2);
                tex_no_mover.setPosition(AppSettings.SCREEN_W / 2 - tex_no_mover.getWidth() / 2, AppSettings.SCREEN_H / 2);
                tex_no_mover.addAction(Actions.sequence(Actions.alpha(0), Actions.scaleTo(0.2f, 0.2f), Actions.alpha(1), Actions.scaleTo(1.3f, 1.3f, 1),
                        Actions.removeActor()));
                eff_group_spec.addActor(tex_no_mover);
            }
        }

    /**
     * Rebuilds the board until no cell already has a run of three or more in its row or column,
     * and check_nomove leaves nomove true.
     */
    public void generateBoardDiamond() {
        repeat = false;
        do {
            // repeat is cleared on each pass, so the checks below run only when generating the
            // board did not set it.
            repeat = false;
            initDiamondBoad();
            update_value_diamonds();
            if(!repeat) {
                for (int i = 0; i < max_row; i++) {
                    for (int j = 0; j < max_column; j++) {
                        if (diamond_list[i][j].getrow_value() >= 3 || diamond_list[i][j].getcolumn_value() >= 3)
                            repeat = true;
                    }
                }
            }
            if(!repeat){
                check_nomove();
                if(nomove) {
                    show_hint_diamond();
                    // Counts the boards that were accepted.
                    count_init_spec++;
                }else
                    repeat = true;
            }
        } while (repeat);
    }

    private int index_guide ;
    /**
     * Guide variant: each accepted board advances index_guide, so the next call builds the next
     * guide layout.
     */
    public void generateBoardDiamond(int _case_guide) {
        repeat = false;
        do {
            repeat = false;
            initDiamondBoad( index_guide);
            update_value_diamonds();
            updateDiamondBoad();
            if(!repeat) {
                for (int i = 0; i < max_row; i++) {
                    for (int j = 0; j < max_column; j++) {
                        if (diamond_list[i][j].getrow_value() >= 3 || diamond_list[i][j].getcolumn_value() >= 3)
                            repeat = true;
                    }
                }
            }
            if(!repeat) {
                check_nomove();
                if (nomove) {
                    show_hint_diamond( index_guide);
                    index_guide++;
                }else
                    repeat = true;
            }
        } while (repeat);
    }



    /**
     * An X of -1 marks that there is no earlier selection, and null is returned then.
     */
    public Diamond getbefore_diamond(){
        if(before_p.getX() != -1)
            return diamond_list[before_p.getX()][before_p.getY()];
        else return null;
    }

    public void active_hint(final int _idhint, PointDiamond _point){
        hide_hint_diamond();
        // Running shakes are cleared first, so a new hint does not stack onto the previous
        // movement.
        if(diamond_group.getActions() != null){
            diamond_group.clearActions();
        }
        // Five repeats of a 0.15s step shake the board for about 0.75s; the back layer uses 0.2s
        // steps, about 1s.
        diamond_group.addAction(Actions.repeat(5, Actions.parallel(Actions.moveTo(0 * C.ratio,15 * C.ratio,0.15f),
                Actions.moveTo(-15 * C.ratio,0 * C.ratio,0.15f), Actions.moveTo(0 * C.ratio,15 * C.ratio,0.15f),Actions.moveTo(0, 0, 0.15f))));
        if(back_diamond_group.getActions() != null){
            back_diamond_group.clearActions();
        }
        back_diamond_group.addAction(Actions.repeat(5, Actions.parallel(Actions.moveTo(0 * C.ratio,10 * C.ratio,0.2f),
                Actions.moveTo(-10 * C.ratio,0 * C.ratio,0.2f), Actions.moveTo(0, 0, 0.2f))));
        continous = true;
        // A fresh list holds only the cells this hint will clear.
        diamond_list_check = new ArrayList<Diamond>();
        if(_idhint == 1) {
            // The label is updated only when the target id is below 8.
            if(diamond_list[_point.getX()][_point.getY()].getid() < 8) {
                hintitem1.update_label_hint_item(true);
            }
            if (soundstatus == 0) {
                Assets.hint1.play();
            }
            diamond_list_check.add(diamond_list[_point.getX()][_point.getY()]);
        }else if(_idhint == 2){
            hintitem2.update_label_hint_item(true);
            if (soundstatus == 0) {
                Assets.hint2.play();
            }
            action_Spec_T(diamond_list[_point.getX()][_point.getY()],0);
            // Takes the 3x3 block around the point, clipped to the board; a corner point such as
            // (0,0) yields only 4 cells.
            for(int i = _point.getX() -1; i < _point.getX() +2;i++){
                for(int j = _point.getY() -1; j < _point.getY() +2; j++){
                    boolean contionous = (i >= 0 ) & (i <max_row);
                    if(contionous && j >= 0 && j < max_column ){
                        // The contains check keeps each cell in the list once.
                        if(!diamond_list_check.contains(diamond_list[i][j]))
                            diamond_list_check.add(diamond_list[i][j]);
                    }
                }
            }
        } else{
            hintitem3.update_label_hint_item(true);
            if(soundstatus == 0){
                Assets.hint3.play();
            }
            action_Spec_row(diamond_list[_point.getX()][_point.getY()], 0);
            action_Spec_column(diamond_list[_point.getX()][_point.getY()], 0);
            // Adds the whole column; the row loop skips the shared cell. On an 8x8 board that
            // gives 8 + 7 = 15 cells, with the centre counted once.
            for(int i = 0; i < max_row; i ++){
                    diamond_list_check.add(diamond_list[i][_point.getY()]);
            }
            for(int j = 0; j < max_column; j ++){
                if(j != _point.getY())
                    diamond_list_check.add(diamond_list[_point.getX()][j]);
            }
        }
        updateDiamondlistHide();
        for(int i=0; i < diamond_list_check.size(); i++){
            // The cell at the point itself gets no light.
            if(diamond_list_check.get(i).getrow() != diamond_list[_point.getX()][_point.getY()].getrow() ||
                    diamond_list_check.get(i).getcolumn() != diamond_list[_point.getX()][_point.getY()].getcolumn()) {
                if(diamond_list_check.get(i).getidspec_old() == 0){
                    // The light sprite index is the diamond id plus one, and it is shown only when
                    // getidspec_old() is 0.
                    ButtonLight diamondlight = new ButtonLight(100, 100, playAtlas.findRegion("diamond-light",diamond_list_check.get(i).getid()+1),true);
                    diamondlight.setSize(60 * C.ratio, 60 * C.ratio);
                    // The +30 offset less half the 60-unit light size centres the light 30 units
                    // in from the cell position.
                    diamondlight.setPosition(diamond_list_check.get(i).getposX(diamond_list_check.get(i).getrow(),diamond_list_check.get(i).getcolumn()) + 30 * C.ratio - diamondlight.getWidth() / 2,
                            diamond_list_check.get(i).getposY(diamond_list_check.get(i).getrow(),diamond_list_check.get(i).getcolumn()) + 30 * C.ratio - diamondlight.getHeight() / 2);
                    diamondlight.addAction(Actions.sequence(Actions.delay(0.5f),Actions.removeActor()));
                    eff_diamond_light.addActor(diamondlight);
                }
            }
            if(diamond_list_check.get(i).getishide()){
                eatOneDiamond(diamond_list_check.get(i), 0.2f);
                if(!diamond_list_check.get(i).getiscreatnew() && diamond_list_check.get(i).getid() <8){
                    diamond_list_check.get(i).addAction(Actions.sequence(Actions.delay(0.5f),Actions.removeActor()));
                    // diamond_id_list has a border of two, so cell (r,c) is stored at [r+2][c+2].
                    diamond_id_list[diamond_list_check.get(i).getrow() + 2][diamond_list_check.get(i).getcolumn() + 2] = 0;
                }
            }
        }
        // Runs 0.7s after the start, after the 0.5s light and removal delays.
        eat_spec2_other_active(0.7f);
    }

    private void action_Spec_row(final Diamond _diamond, float _time_delay){
        final ButtonLight eff1 = new ButtonLight(100, 100, playAtlas.findRegion(""), true);
        // Height is 2.5 times the larger distance from the beam centre to the top or bottom edge.
        // Centred, half of it (1.25x) still reaches the farther edge.
        eff1.setSize(150 * C.ratioX ,Math.max(_diamond.getposY(_diamond.getrow(), _diamond.getcolumn()) + C.ratioY * 30, AppSettings.SCREEN_H -_diamond.getposY(_diamond.getrow(), _diamond.getcolumn()) - C.ratioY * 30 )*2.5f);
        eff1.setOrigin(eff1.getWidth() / 2, eff1.getHeight() / 2);
        eff1.setPosition(_diamond.getposX(_diamond.getrow(), _diamond.getcolumn())  + C.ratioX * 30 - eff1.getWidth() / 2,
                _diamond.getposY(_diamond.getrow(), _diamond.getcolumn())+ C.ratioY * 30 - eff1.getHeight() / 2);
        // The beam first collapses to zero height, swaps to the "light" texture and plays the
        // sound once the delay ends, and then expands over 0.2s.
        eff1.addAction(Actions.sequence(Actions.scaleTo(1, 0),Actions.delay(_time_delay),new Action(){
            @Override
            public boolean act(float v) {
                if(soundstatus == 0){
                    Assets.hint3.play();
                }
                eff1.setTextureRegion(playAtlas.findRegion("light"),true);
                return true;
            }
        },Actions.scaleTo(1,1,0.2f),Actions.delay(0.2f),Actions.removeActor()));
        eff_group_spec.addActor(eff1);
    }

    private void action_Spec_column(final Diamond _diamond, float _time_delay){
        final ButtonLight eff2 = new ButtonLight(100, 100, playAtlas.findRegion(" "), true);
        // The same sizing is used with X distances, because this beam is turned 90 degrees and so
        // spans the width.
        eff2.setSize(150 * C.ratioX ,Math.max(_diamond.getposX(_diamond.getrow(), _diamond.getcolumn()) + C.ratioX * 30, AppSettings.SCREEN_W -_diamond.getposX(_diamond.getrow(), _diamond.getcolumn()) - C.ratioX * 30 )*2.5f);
        eff2.setOrigin(eff2.getWidth() / 2, eff2.getHeight() / 2);
        eff2.setPosition(_diamond.getposX(_diamond.getrow(), _diamond.getcolumn())  + C.ratioX * 30 - eff2.getWidth() / 2,
                _diamond.getposY(_diamond.getrow(), _diamond.getcolumn())+ C.ratioY * 30 - eff2.getHeight() / 2);
        // The rotation is set before the scaling, so scaleTo(1, 0) flattens the beam along the
        // screen X axis.
        eff2.addAction(Actions.sequence(Actions.rotateTo(90),Actions.scaleTo(1, 0),Actions.delay(_time_delay),new Action(){
            @Override
            public boolean act(float v) {
                eff2.setTextureRegion(playAtlas.findRegion("light"),true);
                if(soundstatus == 0){
                    Assets.hint3.play();
                }
                return true;
            }
        },Actions.scaleTo(1,1,0.2f),Actions.delay(0.2f),Actions.removeActor()));
        eff_group_spec.addActor(eff2);
    }

    private void action_Spec_T(Diamond _diamond, float _time_delay){
        final ButtonLight eff31 = new ButtonLight(100, 100, playAtlas.findRegion(" "), true);
        eff31.setSize(256 * C.ratio, 256* C.ratio);
        eff31.setOrigin(eff31.getWidth() / 2, eff31.getHeight() / 2);
        eff31.setPosition(_diamond.getposX(_diamond.getrow(), _diamond.getcolumn())  + C.ratioX * 30 - eff31.getWidth() / 2,
                _diamond.getposY(_diamond.getrow(), _diamond.getcolumn())+ C.ratioY * 30 - eff31.getHeight() / 2);
        // The texture is swapped only after the delay. The effect then grows from 0.2 to 2 while
        // turning 270 degrees in 0.9s, and fades during a further 90-degree turn.
        eff31.addAction(Actions.sequence(Actions.delay(_time_delay),new Action(){
            @Override
            public boolean act(float v) {
                eff31.setTextureRegion(playAtlas.findRegion("light-spec3"),true);
                return true;
            }
        },Actions.scaleTo(0.2f, 0.2f),Actions.parallel(Actions.rotateBy(-270, 0.9f),Actions.scaleTo(2, 2, 0.9f)),
                Actions.parallel(Actions.rotateBy(-90, 0.3f),Actions.alpha(0, 0.3f)),Actions.removeActor()));
        eff_group_spec.addActor(eff31);
    }
}
