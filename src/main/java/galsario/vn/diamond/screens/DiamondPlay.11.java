package galsario.vn.diamond.screens;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dalrarel.mtx.interfaces.IScreen;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;
import com.dalrarel.mtx.screen.AbstractScreen;
import com.dalrarel.mtx.settings.AppSettings;
import java.util.ArrayList;
import galsario.vn.diamond.assets.Assets;
import galsario.vn.diamond.data.DataCenter;
import galsario.vn.diamond.models.Arrows;
import galsario.vn.diamond.models.Diamond;
import galsario.vn.diamond.models.HintItems;
import galsario.vn.diamond.models.PointDiamond;
import galsario.vn.diamond.screens.dialogs.DialogGameComplete;
import galsario.vn.diamond.screens.dialogs.DialogGameOver;
import galsario.vn.diamond.utils.C;
import galsario.vn.diamond.utils.M;

public class DiamondPlay extends AbstractScreen implements IScreen {

    private TextureAtlas playAtlas;

    /**
     * Static, so all instances share the board size. diamond_list is indexed [row][column] within
     * these bounds.
     */
    public static int max_column;
    public static int max_row;

    public enum GameStatus {
        PLAYING,
        PAUSE,
        GAMEOVER,
        COMPLETE;
    }

    private Diamond[][] diamond_list;
    private int[][] diamond_id_list;
    private Diamond diamond_tg;
    private PointDiamond current_p, before_p, guide_1_p;
    private int random;

    private boolean eat_last_complete = false;

    private Group diamond_group, eff_group_spec, eff_diamond_light;

    private int star_no;
    private int index_count;

    private int number_normal_diamonds;
    private int number_spec_items;
    private int sum_diamond_ice_break_mission;
    private int ice_number_break;
    private int coins_no;
    private HintItems hintitem1, hintitem2, hintitem3;


    private Label lblcoin;
    private int score_no;
    private int scoreadd;


    private int[] diamond_normal_eat;
    private int[] diamond_spec_eat;
    private int[] diamond_normal_eat_mission;
    private int[] diamond_spec_eat_mission;
    private Label[] list_number_mission;
    private ButtonLight[] list_mission, mission_complete;
    private int index;

    private ArrayList<Diamond> diamond_free_move;
    private ArrayList<Integer> index_diamond_free;


    private float starX, starY;
    private int moveNo;
    private int max_move_no;


    private ArrayList<Diamond> diamond_list_check;

    private boolean iscomplete = false, isgameover = false;

    private int TYPE_MISSION_GUIDE = 0, TYPE_MISSION_SCORE = 1, TYPE_MISSION_NORMAL_EAT = 2,
            TYPE_MISSION_SPEC_EAT = 3, TYPE_MISSION_ICE_BREAK = 4;
    /**
     * Defaults to TYPE_MISSION_GUIDE (0).
     */
    private int TYPE_MISSON = 0;

    private AssetManager manager = new AssetManager();

    private int soundstatus;


    /**
     * Spends the remaining moves. Each move turns one plain diamond (idspec_old 0) into a special
     * one, marked by an arrow flying in from the top. The board is then cleared and the cascade
     * starts. Data is saved first, before any animation runs.
     */
    private void move_free() {

        //saveData
        save_data_before_change_screen();

        if (moveNo > 0) {
            index_count = 0;
            starX = AppSettings.SCREEN_W / 2.0f;
            // Arrows start at the top centre of the screen, 20 * ratioY below the upper edge.
            starY = AppSettings.SCREEN_H - 20 * C.ratioY;

            max_move_no = moveNo;

            diamond_free_move = new ArrayList<Diamond>();
            diamond_list_check = new ArrayList<Diamond>();
            index_diamond_free = new ArrayList<Integer>();
            for (int i = 0; i < max_row; i++) {
                for (int j = 0; j < max_column; j++) {
                    if (diamond_list[i][j] != null) {
                        if (diamond_list[i][j].getidspec_old() == 0) {
                            diamond_free_move.add(diamond_list[i][j]);
                        }
                    }
                    if (diamond_list[i][j] != null) {
                        if (diamond_list[i][j].getidspec_old() >= 0) {
                            diamond_list_check.add(diamond_list[i][j]);
                        }
                    }
                }
            }

            // With more plain diamonds than moves, the chosen indices come from M.getlistrandom;
            // otherwise every plain diamond is taken. In that case moveNo does not reach zero: 5
            // moves on a board with 3 plain diamonds leaves 2.
            if (diamond_free_move.size() > max_move_no) {
                index_diamond_free = (ArrayList<Integer>) M.getlistrandom(max_move_no, diamond_free_move.size());
            } else {
                for (int i = 0; i < diamond_free_move.size(); i++) {
                    index_diamond_free.add(i);
                }
            }

            for (int icount = 0; icount < index_diamond_free.size(); icount++) {

                // Final copy so the anonymous Action can read the loop index when it runs later.
                final int icount2 = icount;

                Arrows arrow = new Arrows(playAtlas, starX, starY,
                        diamond_free_move.get(index_diamond_free.get(icount)).getposX(diamond_free_move.get(index_diamond_free.get(icount)).getrow(), diamond_free_move.get(index_diamond_free.get(icount)).getcolumn()) + C.diamond_width / 2.0f,
                        diamond_free_move.get(index_diamond_free.get(icount)).getposY(diamond_free_move.get(index_diamond_free.get(icount)).getrow(), diamond_free_move.get(index_diamond_free.get(icount)).getcolumn()) + C.diamond_height / 2.0f, index_count, 1);
                // The special id is set at once, not when the delayed action runs. That is why the
                // light loop below skips the chosen diamonds.
                diamond_free_move.get(index_diamond_free.get(icount)).setidspec_old(MathUtils.random(1, 2));
                // index_count grows by 20 per arrow, so the actions fire 0.2 s apart. With 3
                // arrows they fire at 0, 0.2 and 0.4 s, and index_count ends at 60.
                diamond_group.addAction(Actions.sequence(Actions.sequence(Actions.delay(0.01f * index_count), new Action() {
                    @Override
                    public boolean act(float delta) {

                        if (soundstatus == 0) Assets.remain_move.play();

                        diamond_free_move.get(index_diamond_free.get(icount2)).updateshowSpec();
                        // moveNo only counts down when each delayed action runs, one per arrow,
                        // and the move display follows it.
                        moveNo = moveNo - 1;
                        updateMove();
                        return true;
                    }
                })));

                diamond_list_check.add(diamond_free_move.get(index_diamond_free.get(icount)));

                index_count = index_count + 20;

                eff_group_spec.addActor(arrow);
            }
        }


        updateDiamondlistHide();


        for (int i = 0; i < diamond_list_check.size(); i++) {

            // Only diamonds still plain get a flash. The empty region is a placeholder until the
            // delay ends; then the texture becomes "diamond-light" numbered id + 1.
            if (diamond_list_check.get(i).getidspec_old() == 0) {

                final int i2 = i;

                final ButtonLight diamondlight = new ButtonLight(100, 100, playAtlas.findRegion(""), true);
                diamondlight.setSize(60 * C.ratio, 60 * C.ratio);
                diamondlight.setPosition(diamond_list_check.get(i).getposX(diamond_list_check.get(i).getrow(), diamond_list_check.get(i).getcolumn()) + 30 * C.ratio - diamondlight.getWidth() / 2,
                        diamond_list_check.get(i).getposY(diamond_list_check.get(i).getrow(), diamond_list_check.get(i).getcolumn()) + 30 * C.ratio - diamondlight.getHeight() / 2);

                // The flash starts 0.2 s after the last arrow action and is removed 0.5 s later.
                diamondlight.addAction(Actions.sequence(Actions.delay(index_count * 0.01f + 0.2f), new Action() {
                    @Override
                    public boolean act(float delta) {
                        diamondlight.setTextureRegion(playAtlas.findRegion("diamond-light", diamond_list_check.get(i2).getid() + 1), true);
                        return true;
                    }
                }, Actions.delay(0.5f), Actions.removeActor()));

                eff_diamond_light.addActor(diamondlight);
            }


            if (diamond_list_check.get(i).getishide() == true) {

                eatOneDiamond(diamond_list_check.get(i), index_count * 0.01f + 0.2f);

                if (diamond_list_check.get(i).getiscreatnew() == false && diamond_list_check.get(i).getid() < 8) {
                    diamond_list_check.get(i).addAction(Actions.sequence(Actions.delay(0.5f + index_count * 0.01f), Actions.removeActor()));
                    // diamond_id_list has a two-cell margin on every side, so board cell (row,
                    // column) is stored at [row + 2][column + 2].
                    diamond_id_list[diamond_list_check.get(i).getrow() + 2][diamond_list_check.get(i).getcolumn() + 2] = 0;
                }
            }
        }

        // The cascade starts 0.7 s after the last arrow, which is 0.5 s after the flashes begin.
        // With index_count 60 that is 1.3 s.
        eat_lastest_active(0.7f + (index_count * 0.01f));
    }

    ;


    /**
     * Schedules the end-of-level cascade once; while eat_last_complete is true nothing is queued.
     * After _delta it settles the board and scores it. If any cell still has a run of 3 or more in
     * a row or column, it loops forever: 0.2 s, eat, 0.5 s, settle and recheck, 0.5 s, so one pass
     * takes 1.2 s. Once the flag turns true every later pass does nothing, but the loop stays on
     * diamond_group.
     */
    private void eat_lastest_active(float _delta) {

        if (!eat_last_complete) {
            diamond_group.addAction(Actions.sequence(Actions.delay(_delta), new Action() {
                @Override
                public boolean act(float delta) {

                    updateDiamondBoad();
                    update_value_diamonds();
                    eat_last_complete = true;
                    // Each diamond in diamond_list_check is worth 50. Four diamonds add 200, and
                    // scoreadd holds only that latest amount.
                    score_no = score_no + diamond_list_check.size() * 50;
                    scoreadd = diamond_list_check.size() * 50;
                    updateScore();

                    for (int i = 0; i < max_row; i++) {
                        for (int j = 0; j < max_column; j++) {
                            if (diamond_list[i][j] != null) {
                                // A value of 3 or more on either axis means a match is still on
                                // the board, so the level cannot be declared complete yet.
                                if (diamond_list[i][j].getrow_value() >= 3 || diamond_list[i][j].getcolumn_value() >= 3) {
                                    eat_last_complete = false;
                                }
                            }
                        }
                    }

                    if (eat_last_complete) {

                        if (soundstatus == 0) Assets.dialog_win_level.play();

                        DialogGameComplete miss = new DialogGameComplete(DiamondPlay.this, playAtlas, 1, C.CURRENT_LEVEL);
                        getStage().addActor(miss);
                    }
                    return true;
                }
            }, Actions.delay(1), Actions.forever(Actions.sequence(Actions.delay(0.2f), new Action() {
                        @Override
                        public boolean act(float delta) {

                            if (!eat_last_complete) {
                                eatDiamond();
                                score_no = score_no + diamond_list_check.size() * 50;
                                scoreadd = diamond_list_check.size() * 50;
                                updateScore();
                                current_p.clean();
                                before_p.clean();
                                diamond_tg = null;
                            }
                            return true;
                        }
                    },
                    Actions.delay(0.5f),
                    new Action() {
                        @Override
                        public boolean act(float delta) {


                            if (!eat_last_complete) {
                                updateDiamondBoad();
                                update_value_diamonds();
                                eat_last_complete = true;


                                for (int i = 0; i < max_row; i++) {
                                    for (int j = 0; j < max_column; j++) {
                                        if (diamond_list[i][j] != null) {
                                            if (diamond_list[i][j].getrow_value() >= 3 || diamond_list[i][j].getcolumn_value() >= 3) {
                                                eat_last_complete = false;
                                            }
                                        }
                                    }
                                }

                                if (eat_last_complete) {
                                    if (soundstatus == 0) Assets.dialog_win_level.play();
                                    DialogGameComplete miss = new DialogGameComplete(DiamondPlay.this, playAtlas, 1, C.CURRENT_LEVEL);
                                    getStage().addActor(miss);
                                }
                            }

                            return true;
                        }
                    }, Actions.delay(0.5f))))
            );
        }
    }


    /**
     * No moves left ends the game. Data is saved before the dialog is shown. Otherwise the flag is
     * cleared, so it always matches the current move count.
     */
    private void checkgameover() {
        if (moveNo <= 0) {

            isgameover = true;

            //saveData
            save_data_before_change_screen();

            if (soundstatus == 0) Assets.dialog_fail_level.play();

            DialogGameOver miss = new DialogGameOver(this, playAtlas, 1, C.CURRENT_LEVEL);
            getStage().addActor(miss);
        } else {
            isgameover = false;
        }
    }


    public boolean get_iscomplete() {
        return this.iscomplete;
    }

    public boolean get_isgameover() {
        return this.isgameover;
    }

    private void setup_mission() {
        if (TYPE_MISSON == TYPE_MISSION_SCORE) {
            list_number_mission = new Label[1];
            list_number_mission[0] = new Label("+ " + C.LEVELS_SCORE[C.CURRENT_LEVEL], Assets.style25);
            list_number_mission[0].setPosition(45 * C.ratioX, 750 * C.ratioY);
            getStage().addActor(list_number_mission[0]);

        }

        if (TYPE_MISSON == TYPE_MISSION_ICE_BREAK) {

            list_mission = new ButtonLight[1];
            list_mission[0] = new ButtonLight(100, 100, playAtlas.findRegion("diamond_target", 1), true);
            list_mission[0].setSize(40 * C.ratio, 40 * C.ratio);
            list_mission[0].setPosition(10 * C.ratioX, 750 * C.ratioY);
            list_mission[0].setOrigin(list_mission[0].getWidth() / 2, list_mission[0].getHeight() / 2);

            getStage().addActor(list_mission[0]);

            mission_complete = new ButtonLight[1];
            mission_complete[0] = new ButtonLight(100, 100, playAtlas.findRegion("miss-complete"), true);
            mission_complete[0].setSize(29 * C.ratio, 24 * C.ratio);
            mission_complete[0].setPosition(list_mission[0].getX() + list_mission[0].getWidth() + 10 * C.ratioX, 760 * C.ratioY);
            mission_complete[0].setVisible(false);

            getStage().addActor(mission_complete[0]);


            list_number_mission = new Label[1];
            list_number_mission[0] = new Label("" + String.valueOf(sum_diamond_ice_break_mission - ice_number_break), Assets.style25);
            list_number_mission[0].setPosition(list_mission[0].getX() + list_mission[0].getWidth() + 10 * C.ratioX, 755 * C.ratioY);
            getStage().addActor(list_number_mission[0]);

        }

        if (TYPE_MISSON == TYPE_MISSION_SPEC_EAT) {
            // The arrays are sized by number_spec_items but filled once per positive entry of
            // diamond_spec_eat_mission, so the two counts must match.
            list_number_mission = new Label[number_spec_items];
            list_mission = new ButtonLight[number_spec_items];
            mission_complete = new ButtonLight[number_spec_items];

            index = 0;
            for (int icount = 0; icount < diamond_spec_eat_mission.length; icount++) {
                if (diamond_spec_eat_mission[icount] > 0) {
                    // Special diamond regions are numbered from 9, plain ones from 1, so slot
                    // icount maps to region icount + 9.
                    list_mission[index] = new ButtonLight(100, 100, playAtlas.findRegion("diamond", icount + 9), true);
                    list_mission[index].setSize(40 * C.ratio, 40 * C.ratio);
                    list_mission[index].setOrigin(list_mission[index].getWidth() / 2, list_mission[index].getHeight() / 2);

                    // The name "icount_index" ties the icon to its slot in the mission array and
                    // to its position on screen.
                    list_mission[index].setName(String.valueOf(icount) + "_" + String.valueOf(index));


                    // Centres the icons near 84 * ratioX with a 60 * ratio step. With ratio 1 and
                    // three 40-wide icons the x values are 4, 64 and 124.
                    list_mission[index].setPosition(84 * C.ratioX - number_spec_items * list_mission[index].getWidth() / 2 - (number_spec_items - 1) * 10 * C.ratio + index * 60 * C.ratio, 755 * C.ratioY);
                    getStage().addActor(list_mission[index]);

                    mission_complete[index] = new ButtonLight(100, 100, playAtlas.findRegion("miss-complete"), true);
                    mission_complete[index].setSize(29 * C.ratio, 24 * C.ratio);
                    mission_complete[index].setPosition(list_mission[index].getX() + list_mission[index].getWidth() / 2 - mission_complete[index].getWidth() / 2, 745 * C.ratioY - mission_complete[index].getHeight() / 2);
                    mission_complete[index].setVisible(false);
                    getStage().addActor(mission_complete[index]);


                    list_number_mission[index] = new Label("x " + diamond_spec_eat_mission[icount], Assets.style20);
                    list_number_mission[index].setPosition(list_mission[index].getX() + list_mission[index].getWidth() / 2 - list_number_mission[index].getWidth() / 2, 760 * C.ratioY - list_number_mission[index].getHeight());
                    getStage().addActor(list_number_mission[index]);

                    index++;
                }
            }
        }

        if (TYPE_MISSON == TYPE_MISSION_NORMAL_EAT) {
            list_number_mission = new Label[number_normal_diamonds];
            list_mission = new ButtonLight[number_normal_diamonds];
            mission_complete = new ButtonLight[number_normal_diamonds];

            index = 0;
            for (int icount = 0; icount < diamond_normal_eat_mission.length; icount++) {
                if (diamond_normal_eat_mission[icount] > 0) {
                    list_mission[index] = new ButtonLight(100, 100, playAtlas.findRegion("diamond", icount + 1), true);
                    list_mission[index].setSize(40 * C.ratio, 40 * C.ratio);
                    list_mission[index].setPosition(84 * C.ratioX - number_normal_diamonds * list_mission[index].getWidth() / 2 - (number_normal_diamonds - 1) * 10 * C.ratio + index * 60 * C.ratio, 755 * C.ratioY);
                    list_mission[index].setOrigin(list_mission[index].getWidth() / 2, list_mission[index].getHeight() / 2);
                    list_mission[index].setName(String.valueOf(icount) + "_" + String.valueOf(index));
                    getStage().addActor(list_mission[index]);


                    mission_complete[index] = new ButtonLight(100, 100, playAtlas.findRegion("miss-complete"), true);
                    mission_complete[index].setSize(29 * C.ratio, 24 * C.ratio);
                    mission_complete[index].setPosition(list_mission[index].getX() + list_mission[index].getWidth() / 2 - mission_complete[index].getWidth() / 2, 745 * C.ratioY - mission_complete[index].getHeight() / 2);
                    mission_complete[index].setVisible(false);
                    getStage().addActor(mission_complete[index]);

                    list_number_mission[index] = new Label("x " + diamond_normal_eat_mission[icount], Assets.style20);
                    list_number_mission[index].setPosition(list_mission[index].getX() + list_mission[index].getWidth() / 2 - list_number_mission[index].getWidth() / 2, 760 * C.ratioY - list_number_mission[index].getHeight());
                    getStage().addActor(list_number_mission[index]);
                    index++;
                }
            }
        }
    }

    /**
     * Rebuilds index the same way setup_mission does, so each label slot lines up with its mission
     * entry. A target at or below zero hides the count and shows the completion mark. Score
     * missions have nothing to refresh here.
     */
    private void update_mission() {
        if (TYPE_MISSON == TYPE_MISSION_ICE_BREAK) {
            if ((sum_diamond_ice_break_mission - ice_number_break) > 0) {
                // The label is placed again after setText because its width can change with the
                // number of digits.
                list_number_mission[0].setText("" + String.valueOf(sum_diamond_ice_break_mission - ice_number_break));
                list_number_mission[0].setPosition(list_mission[0].getX() + list_mission[0].getWidth() + 10 * C.ratioX, 755 * C.ratioY);
            } else {
                list_number_mission[0].setText("");
                mission_complete[0].setVisible(true);
            }
        }


        if (TYPE_MISSON == TYPE_MISSION_SPEC_EAT) {
            index = 0;
            for (int icount = 0; icount < diamond_spec_eat_mission.length; icount++) {
                if (diamond_spec_eat_mission[icount] > 0) {
                    if (diamond_spec_eat_mission[icount] - diamond_spec_eat[icount] > 0) {

                        list_number_mission[index].setText("x " + String.valueOf(diamond_spec_eat_mission[icount] - diamond_spec_eat[icount]));
                        list_number_mission[index].setPosition(list_mission[index].getX() + list_mission[index].getWidth() / 2 - list_number_mission[index].getWidth() / 2, C.ratioY * 760 - list_number_mission[index].getHeight());

                    } else {

                        list_number_mission[index].setText("");
                        mission_complete[index].setVisible(true);

                    }
                    index++;
                }
            }
        }

        if (TYPE_MISSON == TYPE_MISSION_NORMAL_EAT) {
            index = 0;
            for (int icount = 0; icount < diamond_normal_eat_mission.length; icount++) {
                if (diamond_normal_eat_mission[icount] > 0) {
                    if (diamond_normal_eat_mission[icount] - diamond_normal_eat[icount] > 0) {

                        list_number_mission[index].setText("x " + String.valueOf(diamond_normal_eat_mission[icount] - diamond_normal_eat[icount]));
                        list_number_mission[index].setPosition(list_mission[index].getX() + list_mission[index].getWidth() / 2 - list_number_mission[index].getWidth() / 2, C.ratioY * 760 - list_number_mission[index].getHeight());

                    } else {

                        list_number_mission[index].setText("");
                        mission_complete[index].setVisible(true);

                    }
                    index++;
                }
            }
        }
    }

    ;


    public int get_star_no() {
        return this.star_no;
    }

    public int get_coins_no() {
        return this.coins_no;
    }

    /**
     * A negative amount takes coins away. lblcoin must already exist.
     */
    public void update_coins_no(int _coins_add) {
        this.coins_no += _coins_add;
        this.lblcoin.setText("" + coins_no);
    }


    public int get_score_no() {
        return score_no;
    }


    public PointDiamond get_guide_1_p() {
        // Outside guide missions callers get a new empty point instead of guide_1_p.
        return (TYPE_MISSON == TYPE_MISSION_GUIDE) ? guide_1_p : new PointDiamond();
    }

    /**
     * Coins are written only while the level is not complete. The hint items are always saved.
     */
    public void save_data_before_change_screen() {
        if (!iscomplete)
            DataCenter.getInstance().setIntValue(C.DC_COINS, coins_no);
        hintitem1.save_data_before_change_screen();


        hintitem2.save_data_before_change_screen();


        hintitem3.save_data_before_change_screen();
    }


    @Override
    public void dispose() {
        // The manager's assets are unloaded before the manager itself is disposed.
        super.dispose();


        if (manager != null) {
            unloadAsset();
            manager.dispose();
        }


        // Hides the stage root, then empties and detaches it, so nothing from this screen is drawn
        // or acted on after disposal.
        if (getStage() != null) {
            getStage().getRoot().setVisible(false);
            getStage().clear();
            getStage().getRoot().remove();
            System.gc();
        }
    }
}
