/*
 * Runs one level of a match-three board as a libGDX screen: the constructor reads the level
 * tables, picks one mission and builds the board and HUD. A swap goes through moved_DiamondBoad to
 * one of three eat paths, whose timed actions on diamond_group eat runs, fire specials, drop and
 * refill columns and repeat until the board settles. The board lives both as Diamond actors in
 * diamond_list and as id+1 codes in diamond_id_list, and updateValue_id must resync them before
 * check_nomove reads ids. On a settled board, checkcomplete either starts the leftover-move bonus
 * and completion dialog or, with no moves left, shows game over.
 */
package galsario.vn.diamond.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dalrarel.mtx.game.AbstractGame;
import com.dalrarel.mtx.interfaces.IScreen;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;
import com.dalrarel.mtx.screen.AbstractScreen;
import com.dalrarel.mtx.settings.AppSettings;
import java.util.ArrayList;

import galsario.vn.diamond.MainStarter;
import galsario.vn.diamond.assets.Assets;
import galsario.vn.diamond.data.DataCenter;
import galsario.vn.diamond.models.Arrows;
import galsario.vn.diamond.models.Diamond;
import galsario.vn.diamond.models.Direction;
import galsario.vn.diamond.models.HintItems;
import galsario.vn.diamond.models.HintShow;
import galsario.vn.diamond.models.PointDiamond;
import galsario.vn.diamond.screens.dialogs.DialogGameComplete;
import galsario.vn.diamond.screens.dialogs.DialogGameOver;
import galsario.vn.diamond.screens.dialogs.DialogGamePause;
import galsario.vn.diamond.screens.dialogs.DialogMission;
import galsario.vn.diamond.utils.C;
import galsario.vn.diamond.utils.M;

/**
 * All level setup runs from the constructor: level values and the atlas first, then
 * setUpScreenElements and setUpMenu, then the mission dialog and input wiring. After that, stage
 * listeners and actions queued on actors do all the work, sharing the fields below.
 */
public class DiamondPlay extends AbstractScreen implements IScreen {


    /**
     * Holds the checkerboard tiles and, on special-item levels, the limit markers. It is added to
     * the stage first, so it draws under the diamonds, and active_hint shakes it together with
     * diamond_group.
     */
    private Group back_diamond_group;
    private ButtonLight btnpause;
    /**
     * Touch-down point in squareshadow's local coordinates; touchUp turns it into the swipe vector
     * from start to end, which checkDirection reads.
     */
    private Vector2 drag ;

    /**
     * Returned by get_openhint. It is set false while a no-move reshuffle is running and set true
     * again once the new board is ready or a cascade has ended.
     */
    private boolean openhint = true;
    /**
     * Mission codes 0 to 4. TYPE_MISSON holds the one chosen by init_levels_values, and almost
     * every step of play branches on it.
     */
    private int TYPE_MISSION_GUIDE = 0;
    private int TYPE_MISSION_SCORE = 1;
    private int TYPE_MISSION_NORMAL_EAT = 2;
    private int TYPE_MISSION_SPEC_EAT = 3;
    private int TYPE_MISSION_ICE_BREAK = 4;
    /**
     * Starts at the guide code 0 and is overwritten in init_levels_values, which the constructor
     * runs through loadAsset before any actor is built.
     */
    private int TYPE_MISSON = 0;

    /**
     * Level move limit from C.LEVELS_MOVE_MAX; move_free later reuses it as the cap on how many
     * leftover moves turn into bonus specials.
     */
    private int max_move_no = 0;
    /**
     * Per-column work values of updateDiamondBoad: column_init counts the empty cells in a column
     * and column_count is the next row a surviving diamond drops into.
     */
    private int column_init = 0;
    private int column_count = 0;

    /**
     * Static fields set from the level tables in init_levels_values; every board loop in this
     * class is bounded by them.
     */
    public static int max_row = 0, max_column = 0;
    /**
     * Scratch run counters filled by update_value_diamond before being stored on the Diamond.
     */
    private int value_row;
    private int value_column;


    /**
     * Running score; each eaten diamond adds 50 wherever scoreadd is computed.
     */
    private int score_no = 0;
    /**
     * Starts from the saved coin count in setUpMenu and grows through update_coins_no.
     */
    private int coins_no = 0;
    /**
     * Moves left; starts at max_move_no and drops by one for each accepted swap and for each bonus
     * move spent in move_free.
     */
    private int moveNo = 0;
    /**
     * Points added by the latest pass; updateScore uses it to count the label up from the old
     * total to score_no.
     */
    private int scoreadd ;
    /**
     * Amount already counted up during the current score label animation.
     */
    private int score_one ;
    /**
     * Loop flag shared by both generateBoardDiamond overloads.
     */
    private boolean repeat ;

    /*********************************************************
    /*/////////DIAMOND MAIN  DIAMOND TARGET IN BOARD//////////
    /**********************************************************/

    private Diamond diamond_tg ;
    /**
     * Parent of every diamond actor. It also hosts the cascade, hint and reshuffle actions, so
     * clearing its actions cancels every pending board step at once.
     */
    private Group diamond_group ;
    /**
     * Ice overlays; added after diamond_group, so they draw on top of the diamonds.
     */
    private Group diamond_target_group ;
    /**
     * Board ids stored as id+1 with two extra rows and columns on every side, so cell (r, c) sits
     * at [r+2][c+2]. A 0 marks an empty cell or the border, which lets check_nomove look two cells
     * away without range checks.
     */
    private int [][] diamond_id_list ;
    /**
     * Ice layers left per cell, 0 for no ice; built only on ice levels.
     */
    private int [][] diamond_target_list ;

    /**
     * Counts successful generateBoardDiamond runs; initDiamondBoad places fresh special items in
     * the top row only while it is still 0.
     */
    private int  count_init_spec ;

    /**
     * One Diamond actor per cell, indexed [row][column]; row 0 is the bottom row of the tiles and
     * of touch input.
     */
    private Diamond[][] diamond_list;
    /**
     * Background tiles for every level; the next two arrays exist only on ice and special-item
     * levels.
     */
    private ButtonLight[][] boad_diamond ;
    private ButtonLight[][] boad_diamond_target ;
    private ButtonLight[][] boad_items_limit ;

    /**
     * Result of check_nomove: true when at least one swap would score.
     */
    private boolean has_move ;
    /**
     * True once the current touch has already caused a swap, so touchUp does not treat the same
     * gesture as a swipe as well.
     */
    private boolean is_move ;
    /**
     * The two cells of the pending swap as (row, column). A getX of -1 is treated as no cell
     * selected, and both are cleaned after each eat pass.
     */
    private PointDiamond before_p ;
    private PointDiamond current_p ;
    /**
     * Every board cell in row-major order; the iced cells are picked from it.
     */
    private ArrayList<PointDiamond> list_point_check ;
    /**
     * Running position in the mission icon arrays while they are built or refreshed.
     */
    private int index ;
    /**
     * Stagger counter for effects; each user multiplies it by its own step to spread out delays.
     */
    private int index_count ;
    /**
     * Cells whose ice is fully gone; the ice mission is met when it reaches
     * sum_diamond_ice_break_mission, whatever the layer counts were.
     */
    private int ice_number_break ;
    /**
     * Next guide layout to build. generateBoardDiamond(int) raises it after each layout, and
     * checkcomplete ends the guide once it reaches 5.
     */
    private int index_guide ;

    /**
     * Number of cells added by the last pass of updateDiamondlistHide; the pass loop stops at 0.
     */
    private int diamond_add_checked ;
    /**
     * Id being hunted by eatDiamondSpec2, or the column chosen for a special item in
     * initDiamondBoad.
     */
    private int idDiamondCheck ;
    /**
     * Arrow style passed to Arrows in eatDiamondSpec2: 2 when a grade-3 special meets a bomb, 1
     * for grades 1 and 2.
     */
    private int id_eat_spec2 ;

    /**
     * Diamonds to remove in the current step; each scoring site adds 50 points per entry of this
     * list.
     */
    private ArrayList <Diamond>diamond_list_check ;
    /**
     * Top-row columns still free while special items are placed.
     */
    private ArrayList <Integer>diamond_list_id_check ;
    /**
     * Every cell that is part of a run of three or more during eatDiamond.
     */
    private ArrayList <Diamond>diamond_list_eat ;
    /**
     * New cells found by one pass of updateDiamondlistHide.
     */
    private ArrayList <Diamond>diamond_list_checked ;
    /**
     * Picks returned by M.getlistrandom while ice is placed; used as indexes into
     * list_point_check.
     */
    private ArrayList <Integer>list_point_get ;
    /**
     * Last swipe direction from checkDirection; moved_DiamondBoad also reads it in guide mode.
     */
    private Direction direction ;
    /**
     * Normal diamonds that can take a leftover-move bonus, and the chosen positions in that list.
     */
    private ArrayList <Diamond>diamond_free_move;
    private ArrayList <Integer>index_diamond_free;
    /**
     * Count eaten per diamond id on normal-eat levels, compared with diamond_normal_eat_mission.
     */
    private int [] diamond_normal_eat ;
    /**
     * Highest valid index into diamond_id_max_no, one less than the number of diamond types in the
     * level, or -1 when none.
     */
    private int max_diamond_no;
    /**
     * Diamond ids allowed in the level, in table order; random fills draw an index into this list
     * and store the id found there.
     */
    private ArrayList <Integer>diamond_id_max_no;
    /**
     * Special items collected per item type; type k is diamond id k+8.
     */
    private int [] diamond_spec_eat ;
    /**
     * Iced cells per ice type; cells of type k need k+1 hits before they count as broken.
     */
    private int [] diamond_ice_break_mission ;
    /**
     * Total iced cells on the level.
     */
    private int sum_diamond_ice_break_mission ;
    /**
     * Items needed per type on special-item levels.
     */
    private int [] diamond_spec_eat_mission ;
	/*/////////////////////////////////////////////////
	/*********LEVEL MISSION//////////////
	/////////////////////////////////////////////////*/
    private int sum_diamond_spec_eat_mission ;
    /**
     * Diamonds needed per diamond id on normal-eat levels.
     */
    private int [] diamond_normal_eat_mission ;
    /**
     * How many diamond ids have a nonzero target; sizes the mission icon arrays.
     */
    private int number_normal_diamonds ;
    /**
     * How many item types have a nonzero target; sizes the mission icon arrays.
     */
    private int number_spec_items ;
    /**
     * Total diamonds needed on normal-eat levels.
     */
    private int sum_diamond_normal_eat_mission ;
    /**
     * Candidates for each special grade found by eatDiamond: 1 for a column run of four, 2 for a
     * row run of four, 3 for crossing row and column runs, 4 for a column run of five, 5 for a row
     * run of five or more.
     */
    private ArrayList <Diamond>diamond_spec1;
    private ArrayList <Diamond>diamond_spec2;
    private ArrayList <Diamond>diamond_spec3;
    private ArrayList <Diamond>diamond_spec4;
    private ArrayList <Diamond>diamond_spec5;

    /*///////////////////EVENTS //////////////////////*/
    private boolean touchInBoard ;

    /**
     * Effect layers: light flashes, eat animations and special-diamond effects. All three are
     * added after the ice overlays, so they draw above the board.
     */
    private Group eff_diamond_light ;
    private Group eff_group ;
    private Group eff_group_spec ;
    /**
     * Scratch index into diamond_id_max_no for random fills.
     */
    private int random ;

    /**
     * Whether each star on the score bar has been lit; each can light only once per level.
     */
    private boolean open_snowstar1 = false;
    private boolean open_snowstar2 = false;
    private boolean open_snowstar3 = false;

    /**
     * Stars lit so far, 0 to 3; saved as the level's best and used for the coin bonus on exit.
     */
    private int star_no ;
    /**
     * True while a swap or cascade is in progress: touches are ignored, and the queued loops keep
     * eating while it stays true.
     */
    private boolean continous = false ;
    /**
     * Level won; blocks touches and hints and switches how coins are saved.
     */
    private boolean iscomplete = false;
    /**
     * Level lost; blocks touches and hints.
     */
    private boolean isgameover = false ;

    /**
     * Start point for arrows and cross effects, set just before each use.
     */
    private float starX,starY;

    private Label lblscoretex,lblscore,lbllevel,lblcoin, lblmove ;

    /**
     * Wrapper around lblscore so the score can pulse by scaling the group with origin (0, 0).
     */
    private Group lblscoregroup;

    /*********************************************************
    /*****************//***Assets///**********************************
    /**********************************************************/

    //assets
    private String ELEMENT_PACKATLAS = "play/play.txt";

	/*---------------------------------
	| assets
	*--------------------------------*/
    private AssetManager manager= new AssetManager();
    /**
     * Set at the end of loadAsset; the BACK key is honoured only once it is true.
     */
    private boolean isactive  = false ;
    private TextureAtlas playAtlas ;

    /**
     * Saved settings, read once in the constructor; every sound and music call here runs only when
     * the value is 0.
     */
    private int soundstatus ;
    private int musicstatus ;

    /**
     * spec_in_screen_update limits updateDiamondBoad to one new special item per column per call;
     * eat_last_complete is true once the final cascade has settled and stops eat_lastest_active
     * from queueing or eating again.
     */
    private boolean spec_in_screen_update , eat_last_complete ;
    /**
     * Per item type, whether such an item is on the board; a missing one is dropped into the next
     * refilled column.
     */
    private boolean[] spec_in_screen ;



    /**
     * Extra delay in eatDiamondSpec: 0, or 1.3 s for the cross combinations so the eats wait for
     * the beams.
     */
    private float time_delay;
    /**
     * Next position in list_point_get while iced cells are assigned.
     */
    private int index_point_get;
    float delaytime ;

    /**
     * Mission labels and icons. On item levels each icon is named "type_position", and the
     * flying-item code finds the icon for a type by searching for "type_" in the name.
     */
    private Label[] list_number_mission ;
    private ButtonLight[] list_mission ;

    /**
     * Guide hand, created only on the guide level; every use of it sits on a guide-only path.
     */
    private ButtonLight guide_hand ;
    /**
     * Transparent strip from the screen bottom up to the board's lower edge, added after the hint
     * items, so it lies over them.
     */
    private ButtonLight hintshadow ;
    /**
     * Score bar: snowpathoff is the full empty bar, snowpath the filled part whose width follows
     * score_no, plus three stars, a light burst and the coin icon.
     */
    private ButtonLight snowpathoff, snowstar1 , snowstar2,snowstar3,
            snowpath,snowlight, coinsimg ;
    /**
     * Backdrop shared by every changeSnowStar effect.
     */
    private ButtonLight snow_back;

    /**
     * Transparent board-sized actor that takes all board touches; its touch coordinates are local,
     * so dividing by the cell size gives the cell.
     */
    private ButtonLight squareshadow;

    /**
     * Cell the guide wants moved and its target cell, in plain board coordinates.
     */
    private PointDiamond guide_1_p ;
    private PointDiamond guide_2_p ;

    /**
     * Cells of the move found by check_nomove, stored in diamond_id_list coordinates;
     * show_hint_diamond subtracts 2 before reading diamond_list.
     */
    private PointDiamond hint1_p ;
    private PointDiamond hint2_p ;
    private PointDiamond hint3_p ;

    /**
     * The three hint item buttons along the bottom, created in setUpMenu with this screen passed
     * in.
     */
    private HintItems hintitem1 ;
    private HintItems hintitem2 ;
    private HintItems hintitem3 ;

    /**
     * Markers for the hint cells; hidden by hide_hint_diamond and shown by the delayed action of
     * show_hint_diamond.
     */
    private HintShow hintShow1, hintShow2 , hintShow3;
    ////for mission complete
    private ButtonLight [] mission_complete ;

    /*/////////////////////////////////////////
     //constructor
     /////////////////////////////////////////*/
    public DiamondPlay(AbstractGame game, String screenName) {
        // Sets up the base screen and its stage; everything below adds to that stage.
        super(game, screenName);



        this.setOpenGLClearColor(0.24705882f, 0.23921569f, 0.43137255f, 0.5f);
        // Runs init_levels_values first, so board size and TYPE_MISSON are known before any actor
        // is built, then blocks until the atlas is loaded.
        loadAsset();
        // init local variable
        star_no = 0;

        // manager.get only succeeds once the atlas has finished loading, so loadAsset() above
        // must run before this line. setUpScreenElements() and setUpMenu() below both depend on
        // playAtlas being set here.
        playAtlas = manager.get(ELEMENT_PACKATLAS, TextureAtlas.class);
        // Both settings are read only here, so this screen keeps the values it started with.
        soundstatus = DataCenter.getInstance().getIntValue(C.DC_SOUND);
        musicstatus = DataCenter.getInstance().getIntValue(C.DC_MUSIC);
        // The menu music is stopped before the play music starts, so the two never overlap.
        if (Assets.music_menu_bg.isPlaying()) {
            Assets.music_menu_bg.stop();
        }
        // Music plays only when the setting is 0 and it is not already playing, so a replay does
        // not restart the track.
        if (musicstatus == 0 && !Assets.music_play_bg.isPlaying()) {
            Assets.music_play_bg.setLooping(true);
            Assets.music_play_bg.play();
        }
        setUpScreenElements();

        setUpMenu();
        /*-----------------------------------------------------
         | sound
         *-----------------------------------------------------*/
        if(soundstatus==0){
            // Plays together with the mission dialog opened below.
            Assets.dialog_sound.play();
        }
        // set up dialog
        DialogMission mission_dialog = new DialogMission(playAtlas,TYPE_MISSON,C.CURRENT_LEVEL);
        getStage().addActor(mission_dialog);
        /*-----------------------------------------------------
         | handle back  key
         *-----------------------------------------------------*/
        if((MainStarter.getConnectInterfaceListener()!=null)) {
            MainStarter.getConnectInterfaceListener().showAdmobAdMenu(false);
        }
        // Key handler placed after the stage in the multiplexer. It returns true for every key, so
        // nothing after it sees a key-down.
        InputProcessor backProcessor = new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                // escape always leaves; back only once the screen is active and shown long enough
                if (keycode == Input.Keys.ESCAPE
                        || keycode == Input.Keys.BACK && (getSecondsTime() > 0.5f) && isactive) {

                    if(soundstatus==0){
                        Assets.button_sound.play();
                    }
                    // Writes coins only when the level is not complete, which leaves the completed
                    // case below free to write coins plus the star bonus.
                    save_data_before_change_screen();
					/*-----------------------------------------------------
					 | save star level
					 *-----------------------------------------------------*/
                    if (iscomplete) {
                        // Keeps the best star count: replaying with fewer stars leaves the stored
                        // value alone.
                        if (star_no > DataCenter.getInstance().getIntValue(C.DC_STAR + String.valueOf(C.CURRENT_LEVEL))) {
                            DataCenter.getInstance().setIntValue(C.DC_STAR + String.valueOf(C.CURRENT_LEVEL), star_no);
                        }
                        ;

                        // Star bonus added to coins_no: 1 star gives 120, 2 give 150, 3 give 250.
                        // A complete level with 0 stars writes no coins here.
                        if (star_no == 1) {
                            DataCenter.getInstance().setIntValue(C.DC_COINS, coins_no + 120);
                        };

                        if (star_no == 2) {
                            DataCenter.getInstance().setIntValue(C.DC_COINS, coins_no + 150);
                        };

                        if (star_no == 3) {
                            DataCenter.getInstance().setIntValue(C.DC_COINS, coins_no + 250);
                        };
                    } ;
                    // change screen

                    AbstractScreen nextscreen = new DiamondSelectLevel(getGame(), "Play Screen");
                    // The next screen starts fully transparent so that its 0.5 s fade-in below is
                    // visible.
                    nextscreen.getStage().addAction(Actions.fadeOut(0.0f));

                    // Both fades take 0.5 s, so the two stages cross over at the same speed.
                    Action current = Actions.fadeOut(0.5f);
                    Action next = Actions.fadeIn(0.5f);

                    // Hands both screens and their fades to the game to perform the switch.
                    getGame().setScreenWithTransition(DiamondPlay.this, current, nextscreen, next, true);
                }
                return true;
            }
        };

        // The stage comes first, so actor listeners get every event before the back-key handler
        // does.
        InputMultiplexer multiplexer = new InputMultiplexer(getStage(), backProcessor);
        Gdx.input.setInputProcessor(multiplexer);
        // Keeps the platform from acting on BACK itself, so the handler above decides what it
        // does.
        Gdx.input.setCatchBackKey(true);
    } /* END Constructor*/

    /**
     * Reads the tables for C.CURRENT_LEVEL and picks exactly one mission in fixed priority: score
     * target, then ice, then special items, then normal diamonds, else the guide. Arrays for a
     * mission are allocated only when the checks reach that mission, so any code that touches them
     * first tests TYPE_MISSON.
     */
    private void init_levels_values() {
        // Board size for this level; every board array below is sized from these two values.
        max_row = C.LEVELS_SIZE_ROW[C.CURRENT_LEVEL];
        max_column = C.LEVELS_SIZE_COLUMNN[C.CURRENT_LEVEL];
        /*-----------------------------------------------------
         | max_diamond_no
         *-----------------------------------------------------*/
        max_diamond_no = -1 ;
        // Collects the ids whose table entry is nonzero. E.g. a row {1, 1, 0, 1} gives ids [0, 1,
        // 3] and max_diamond_no 2, so MathUtils.random(0, 2), which includes both ends, always
        // lands on a valid index.
        diamond_id_max_no = new ArrayList<>();
        for(int i=0; i<C.DIAMOND_TYPE_IN_LEVEL[C.CURRENT_LEVEL].length; i++){
            if(C.DIAMOND_TYPE_IN_LEVEL[C.CURRENT_LEVEL][i] !=0){
                max_diamond_no ++ ;
                diamond_id_max_no.add(i);
            }
        }
        /*-----------------------------------------------------
         | move
         *-----------------------------------------------------*/
        max_move_no    = C.LEVELS_MOVE_MAX[C.CURRENT_LEVEL];
        // The move counter starts full and counts down from here.
        moveNo = max_move_no;
        /*-----------------------------------------------------
         | SCORE MISSION
         *-----------------------------------------------------*/
        // MISOON: score
        if(C.LEVELS_SCORE[C.CURRENT_LEVEL]>0){ //MISSON SCORE
            // A positive score target wins over every other goal in the tables.
            TYPE_MISSON = TYPE_MISSION_SCORE;
        } else { // have no mission score
            //MISSON: break ice diamond
            /*-----------------------------------------------------
             | break ice diamond
             *-----------------------------------------------------*/
            diamond_ice_break_mission = new int[C.LEVELS_DIAMOND_ICE[C.CURRENT_LEVEL].length];
            // Counts iced cells over all ice types; a sum of 0 means no ice mission.
            sum_diamond_ice_break_mission = 0 ;
            for(int i=0;i<diamond_ice_break_mission.length;i++){
                // load ice break from C file
                diamond_ice_break_mission[i] = C.LEVELS_DIAMOND_ICE[C.CURRENT_LEVEL][i];
                //sum = all numnber of ice diamond in level
                sum_diamond_ice_break_mission += diamond_ice_break_mission[i] ;
            };

            if (sum_diamond_ice_break_mission>0) {
                // have ice misson
                TYPE_MISSON = TYPE_MISSION_ICE_BREAK;
            } else {
                //MISOON: break spec diamond
                /*-----------------------------------------------------
                 | eat SPEC diamond
                 *-----------------------------------------------------*/
                diamond_spec_eat_mission = new int[C.LEVELS_EAT_SPEC[C.CURRENT_LEVEL].length];
                // diamond_spec_eat and spec_in_screen share the table's length, so index k means
                // item type k in all three arrays.
                diamond_spec_eat = new int [C.LEVELS_EAT_SPEC[C.CURRENT_LEVEL].length];
                spec_in_screen = new boolean [C.LEVELS_EAT_SPEC[C.CURRENT_LEVEL].length];
                number_spec_items = 0;
                sum_diamond_spec_eat_mission = 0  ;
                for (int i=0;i<diamond_spec_eat_mission.length;i++){
                    diamond_spec_eat_mission [i] = C.LEVELS_EAT_SPEC[C.CURRENT_LEVEL][i] ;
                    if(diamond_spec_eat_mission [i]>0){
                        // Counts only types with a target, so icon arrays hold no empty slots.
                        number_spec_items ++ ;
                    }
                    ;
                    sum_diamond_spec_eat_mission += diamond_spec_eat_mission [i] ;
                }

                if (sum_diamond_spec_eat_mission>0) {
                    TYPE_MISSON = TYPE_MISSION_SPEC_EAT;
                } else {
                    //MISSON: break normal diamond
                    /*-----------------------------------------------------
                     | eat normal diamond
                     *-----------------------------------------------------*/
                    diamond_normal_eat_mission = new int[C.LEVELS_EAT_DIAMOND_NORMAL[C.CURRENT_LEVEL].length];
                    // The eaten counters share the target table's length and are indexed by
                    // diamond id.
                    diamond_normal_eat = new int[C.LEVELS_EAT_DIAMOND_NORMAL[C.CURRENT_LEVEL].length] ;
                    number_normal_diamonds = 0;
                    sum_diamond_normal_eat_mission = 0;
                    for (int i=0 ; i<diamond_normal_eat_mission.length ;i++){
                        diamond_normal_eat_mission[i] = C.LEVELS_EAT_DIAMOND_NORMAL[C.CURRENT_LEVEL][i] ;
                        if(diamond_normal_eat_mission[i]>0){
                            number_normal_diamonds++ ;
                        }
                        sum_diamond_normal_eat_mission += diamond_normal_eat_mission[i] ;
                    }

                    if (sum_diamond_normal_eat_mission>0) {
                        // Reached only when score, ice and item targets are all zero.
                        TYPE_MISSON = TYPE_MISSION_NORMAL_EAT;
                    } else {
                        // A level with no target at all becomes the guide level.
                        TYPE_MISSON = TYPE_MISSION_GUIDE ;
                        // index_guide for next guide
                        index_guide = 0 ;
                    }
                }
            }
        }

    }

    /**
     * Sets up level values, then loads the atlas synchronously: finishLoading blocks until every
     * queued asset is ready.
     */
    public void loadAsset() {
        init_levels_values();
        manager.load(ELEMENT_PACKATLAS, TextureAtlas.class);
        manager.finishLoading();

        // Only from here on does the back-key handler accept BACK.
        isactive = true;
    }
    /**
     * Unloads the atlas only when it is loaded, so a second call does nothing.
     */
    public void unloadAsset(){
        if(manager.isLoaded(ELEMENT_PACKATLAS)) {
            manager.unload(ELEMENT_PACKATLAS);
        }

    }


    @Override
    public void setUpScreenElements() {
        // Draws the level background from the same atlas as the board.
        setBackgroundTexture(playAtlas.findRegion("bg"));
    }

	/**
	 * Builds the HUD and board; the order of addActor calls is also the draw order and, in
	 * reverse, the touch order. Board generation runs after the ice overlays exist and before the
	 * pause button, and hide_hint_diamond at the end starts the HintShow markers hidden.
	 */
	@Override
	public void setUpMenu() {
		// Runs first so mission icons draw under everything added afterwards.
		setup_mission();
		back_diamond_group = new Group();
		getStage().addActor(back_diamond_group);
		diamond_group = new Group();
		getStage().addActor(diamond_group);
		diamond_target_group = new Group();
		getStage().addActor(diamond_target_group);
		eff_group = new Group();
		getStage().addActor(eff_group);
		eff_group_spec = new Group();
		getStage().addActor(eff_group_spec);
		eff_diamond_light = new Group();
		getStage().addActor(eff_diamond_light);
		hintShow1 = new HintShow(playAtlas, 0, 0);
		getStage().addActor(hintShow1);
		hintShow2 = new HintShow(playAtlas, 0, 0);
		getStage().addActor(hintShow2);
		hintShow3 = new HintShow(playAtlas, 0, 0);
		getStage().addActor(hintShow3);
		// The three hint items sit at 174, 275 and 376 times C.ratioX, 101 apart, at 20 times
		// C.ratioY from the bottom.
		hintitem1 = new HintItems(this, playAtlas, 1, 0, 174f * C.ratioX,
				20f * C.ratioY);
		hintitem2 = new HintItems(this, playAtlas, 2, 0, 275f * C.ratioX,
				20f * C.ratioY);
		hintitem3 = new HintItems(this, playAtlas, 3, 0, 376f * C.ratioX,
				20f * C.ratioY);
		getStage().addActor(hintitem1);
		getStage().addActor(hintitem2);
		getStage().addActor(hintitem3);
		// Only the guide level gets a hand; code using guide_hand runs only on guide paths.
		if (TYPE_MISSON == TYPE_MISSION_GUIDE) {
			guide_hand = new ButtonLight(100, 100, playAtlas
					.findRegion("guide-hand"), true);
			guide_hand.setSize(66 * C.ratio, 52 * C.ratio);
			guide_hand.setVisible(false);
			getStage().addActor(guide_hand);
		}
		// Same size and centring as the tile grid built in seup_back_boad_diamond, so local (0, 0)
		// is the bottom-left corner of cell (0, 0).
		squareshadow = new ButtonLight(100, 100, playAtlas
				.findRegion("diamond_ice"), true);
		squareshadow.setSize(max_column * C.diamond_width, max_row
				* C.diamond_height);
		squareshadow.setPosition(AppSettings.SCREEN_W / 2
				- squareshadow.getWidth() / 2, AppSettings.SCREEN_H / 2
				- squareshadow.getHeight() / 2);
		// Alpha 0 makes it invisible while it still takes touches.
		squareshadow.setColor(0, 0, 0, 0);
		getStage().addActor(squareshadow);
		hintshadow = new ButtonLight(100, 100, playAtlas
				.findRegion("diamond_ice"), true);
		// Spans the full width from y = 0 to the board's lower edge, which covers the hint item
		// row.
		hintshadow.setSize(AppSettings.SCREEN_W, squareshadow.getY());
		hintshadow.setPosition(0, 0);
		hintshadow.setColor(0, 0, 0, 0);
		hintshadow.setVisible(false);
		openhint = true;
		getStage().addActor(hintshadow);
		drag = new Vector2();
		squareshadow.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Ignores touches during a cascade, during a touch already in progress and after
				// the level has ended.
				if (!check_continous() && !touchInBoard && !iscomplete
						&& !isgameover) {
					drag.set(x, y);
					touchInBoard = true;
					is_move = false;
					// No cell selected yet: select the touched one. Column comes from x and row
					// from y; e.g. with 60-pixel cells a touch at (130, 70) picks row 1, column 2.
					if (current_p.getX() == -1) {
						current_p.setY((int) (x / C.diamond_width));
						current_p.setX((int) (y / C.diamond_height));
						// Outside the guide any touched cell is highlighted; in the guide only
						// guide_1_p is.
						if (TYPE_MISSON != TYPE_MISSION_GUIDE) {
							diamond_list[current_p.getX()][current_p.getY()]
									.updateshow(1);
						} else {
							if (current_p.getX() == guide_1_p.getX()
									&& current_p.getY() == guide_1_p.getY()) {
								diamond_list[current_p.getX()][current_p
										.getY()].updateshow(1);
							}
						}
					} else {
						// A cell was already selected: un-highlight the old pair, move the old
						// selection into before_p and select the touched cell.
						if (before_p.getX() != -1) {
							diamond_list[before_p.getX()][before_p.getY()]
									.updateshow(0);
						}
						diamond_list[current_p.getX()][current_p.getY()]
								.updateshow(0);
						before_p.setX(current_p.getX());
						before_p.setY(current_p.getY());
						current_p.setY((int) (x / C.diamond_width));
						current_p.setX((int) (y / C.diamond_height));
						if (TYPE_MISSON != TYPE_MISSION_GUIDE) {
							diamond_list[current_p.getX()][current_p.getY()]
									.updateshow(1);
						} else {
							if (current_p.getX() == guide_1_p.getX()
									&& current_p.getY() == guide_1_p.getY()) {
								diamond_list[current_p.getX()][current_p
										.getY()].updateshow(1);
							}
						}
						// Sum of row and column distance 1 means the taps are neighbours: (2,3)
						// then (2,4) gives 0+1 = 1 and swaps, while a diagonal tap gives 2 and
						// only moves the selection.
						if ((Math.abs(current_p.getX() - before_p.getX()) + Math
								.abs(current_p.getY() - before_p.getY())) == 1) {
							is_move = true;
							moved_DiamondBoad();
						}
					}
				}
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// Treats the gesture as a swipe when the finger moved more than 10*C.ratioX or
				// 10*C.ratioY and the touch did not already swap.
				if ((Math.abs(x - drag.x) > (10 * C.ratioX) || Math.abs(y
						- drag.y) > (10 * C.ratioY))
						&& touchInBoard && !is_move && !iscomplete && !isgameover) {
					if (soundstatus == 0) {
						Assets.slide_jewel.play();
					}
					// sub gives start minus end and scl(-1) flips it, leaving the swipe vector
					// from start to end.
					drag.sub(x, y);
					drag.scl(-1);
					checkDirection();
					diamondMove(direction);
					is_move = true;
				}
				// Cleared on every touch-up, so the next touch-down is accepted again.
				touchInBoard = false;
				super.touchUp(event, x, y, pointer, button);
			}
		});
		// Full bar drawn empty; snowpath is drawn on top at the same place.
		snowpathoff = new ButtonLight(100, 100, playAtlas
				.findRegion("snow-path-1"), true);
		snowpathoff.setSize(278 * C.ratioX, 14 * C.ratioY);
		snowpathoff.setPosition(AppSettings.SCREEN_W / 2
				- snowpathoff.getWidth() / 2, 697 * C.ratioY);
		getStage().addActor(snowpathoff);
		snowpath = new ButtonLight(100, 100, playAtlas
				.findRegion("snow-path-2"), true);
		snowpath.setSize(278 * C.ratioX, 14 * C.ratioY);
		snowpath.setPosition(
				AppSettings.SCREEN_W / 2 - snowpath.getWidth() / 2,
				697 * C.ratioY);
		// The filled part starts at width 0 and is widened by updateScore.
		snowpath.setWidth(0);
		getStage().addActor(snowpath);
		snow_back = new ButtonLight(100, 100, playAtlas.findRegion(""), true);
		snow_back.setSize(120 * C.ratioX, 120 * C.ratioY);
		getStage().addActor(snow_back);
		// Star centres fall at W/2 - w - 50*C.ratioX, W/2 and W/2 + w + 50*C.ratioX; with w =
		// 48*C.ratioX the outer ones are 98*C.ratioX from the middle.
		snowstar1 = new ButtonLight(100, 100, playAtlas
				.findRegion("snow-star-off"), true);
		snowstar1.setSize(48 * C.ratioX, 48 * C.ratioY);
		snowstar1.setOrigin(snowstar1.getWidth() / 2, snowstar1.getHeight() / 2);
		snowstar1.setPosition(AppSettings.SCREEN_W / 2 - snowstar1.getWidth()
				* 1.5f - (50 * C.ratioX), 678 * C.ratioY);
		getStage().addActor(snowstar1);
		snowstar2 = new ButtonLight(100, 100, playAtlas
				.findRegion("snow-star-off"), true);
		snowstar2.setSize(48 * C.ratioX, 48 * C.ratioY);
		snowstar2.setOrigin(snowstar2.getWidth() / 2, snowstar2.getHeight() / 2);
		snowstar2.setPosition(AppSettings.SCREEN_W / 2 - snowstar2.getWidth()
				* 0.5f, 678 * C.ratioY);
		getStage().addActor(snowstar2);
		snowstar3 = new ButtonLight(100, 100, playAtlas
				.findRegion("snow-star-off"), true);
		snowstar3.setSize(48 * C.ratioX, 48 * C.ratioY);
		snowstar3.setOrigin(snowstar3.getWidth() / 2, snowstar3.getHeight() / 2);
		snowstar3.setPosition(AppSettings.SCREEN_W / 2 + snowstar1.getWidth()
				* 0.5f + (50 * C.ratioX), 678 * C.ratioY);
		getStage().addActor(snowstar3);
		snowlight = new ButtonLight(100, 100, playAtlas
				.findRegion("snow-light"), true);
		snowlight.setSize(192 * C.ratioX, 192 * C.ratioY);
		snowlight.setOrigin(snowlight.getWidth() / 2, snowlight.getHeight() / 2);
		// Starts scaled to 0 so it is not seen until updateStar plays it.
		snowlight.addAction(Actions.scaleTo(0, 0));
		getStage().addActor(snowlight);
		lblmove = new Label("" + moveNo, Assets.style25);
		lblmove.setPosition(AppSettings.SCREEN_W / 2 - lblmove.getWidth() / 2,
				750 * C.ratioY);
		getStage().addActor(lblmove);
		lblscoretex = new Label("SCORE", Assets.style20);
		lblscoretex.setPosition(375 * C.ratioX - lblscoretex.getWidth() / 2,
				775 * C.ratioY);
		getStage().addActor(lblscoretex);
		// Origin (0, 0) makes the score pulse grow from the group's lower-left corner.
		lblscoregroup = new Group();
		lblscoregroup.setSize(100 * C.ratioX, 80 * C.ratioY);
		lblscoregroup.setOrigin(0, 0);
		lblscoregroup.setPosition(375 * C.ratioX, 745 * C.ratioY);
		getStage().addActor(lblscoregroup);
		lblscore = new Label("" + score_no, Assets.style25);
		lblscore.setPosition(-lblscore.getWidth() / 2, 0 * C.ratioY);
		lblscoregroup.addActor(lblscore);
		// Hint points exist on every level because check_nomove and show_hint_diamond use them.
		hint1_p = new PointDiamond();
		hint2_p = new PointDiamond();
		hint3_p = new PointDiamond();
		seup_back_boad_diamond();
		count_init_spec = 0;
		// Ice placement: picks sum_diamond_ice_break_mission cells and gives each a layer count.
		if (TYPE_MISSON == TYPE_MISSION_ICE_BREAK) {
			diamond_target_list = new int[max_row][max_column];
			list_point_check = new ArrayList<PointDiamond>();
			list_point_get = new ArrayList<Integer>();
			for (int i = 0; i < max_row; i++) {
				for (int j = 0; j < max_column; j++) {
					list_point_check.add(new PointDiamond(i, j));
				}
			}
			// Entries of the returned list are used as indexes into list_point_check; the loop
			// below reads the first sum_diamond_ice_break_mission of them.
			list_point_get = (ArrayList) M.getlistrandom(sum_diamond_ice_break_mission,
					list_point_check.size());
			index_point_get = 0;
			// Ice type icount gives its cells the value icount+1, the hits needed. E.g. targets
			// {2, 1}: two cells with 1 layer, then one cell with 2.
			for (int icount = 0; icount < diamond_ice_break_mission.length; icount++) {
				if (diamond_ice_break_mission[icount] > 0) {
					for (int i = 0; i < diamond_ice_break_mission[icount]; i++) {
						diamond_target_list[list_point_check
								.get(list_point_get.get(index_point_get))
								.getX()][list_point_check.get(list_point_get
								.get(index_point_get)).getY()] = icount + 1;
						index_point_get = index_point_get + 1;
					}
				}
			}
			// Builds the overlays from diamond_target_list, so it must follow the assignment loop.
			seup_diamond_target();
		}
		diamond_list = new Diamond[max_row][max_column];
		// Plus 4 adds two border rows and columns on each side, all left at 0.
		diamond_id_list = new int[max_row + 4][max_column + 4];
		// Normal levels get a random board; the guide level gets its first scripted layout.
		if (TYPE_MISSON != TYPE_MISSION_GUIDE) {
			generateBoardDiamond();
		} else {
			generateBoardDiamond(index_guide);
		}
		btnpause = new ButtonLight(100, 100,
				playAtlas.findRegion("btn-pause"), true);
		btnpause.setSize(52 * C.ratioX, 52 * C.ratioY);
		btnpause.setPosition(AppSettings.SCREEN_W - btnpause.getWidth() - 10
				* C.ratioX, AppSettings.SCREEN_H - btnpause.getHeight() - 10
				* C.ratioY);
		getStage().addActor(btnpause);
		btnpause.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Swaps to the pressed texture on touch-down; touchUp restores it and opens the
				// pause dialog.
				btnpause.setTextureRegion(playAtlas
						.findRegion("btn-pause-press"), true);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (soundstatus == 0) {
					Assets.button_sound.play();
				}
				btnpause.setTextureRegion(
						playAtlas.findRegion("btn-pause"), true);
				DialogGamePause pausedialog = new DialogGamePause(
						DiamondPlay.this, playAtlas);
				getStage().addActor(pausedialog);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		coinsimg = new ButtonLight(100, 100,
				playAtlas.findRegion("coin"), true);
		coinsimg.setSize(43 * C.ratioX, 41 * C.ratioY);
		coinsimg.setPosition(10 * C.ratioX, 10 * C.ratioY);
		getStage().addActor(coinsimg);
		// Coins come from saved data; save_data_before_change_screen writes them back.
		coins_no = DataCenter.getInstance().getIntValue(C.DC_COINS);
		lblcoin = new Label("" + coins_no, Assets.style25);
		lblcoin.setPosition(coinsimg.getX() + coinsimg.getWidth() + 3
				* C.ratioX, coinsimg.getY() + 3 * C.ratioY);
		getStage().addActor(lblcoin);
		// Level numbers start at 1 on screen while C.CURRENT_LEVEL starts at 0.
		lbllevel = new Label("LEVEL "
				+ String.valueOf(C.CURRENT_LEVEL + 1), Assets.style25);
		lbllevel.setPosition(coinsimg.getX(), coinsimg.getY()
				+ coinsimg.getHeight() + 3 * C.ratioY);
		getStage().addActor(lbllevel);
		hide_hint_diamond();
	}

	/**
	 * Builds the tile grid centred on the screen with a checkerboard of two textures and, on item
	 * levels, markers under the bottom row and over the top row.
	 */
	private void seup_back_boad_diamond() {
		boad_diamond = new ButtonLight[max_row][max_column];
		for (int i = 0; i < max_row; i++) {
			for (int j = 0; j < max_column; j++) {
				boad_diamond[i][j] = new ButtonLight(100, 100, playAtlas
						.findRegion("diamond-boad-1"), true);
				boad_diamond[i][j].setSize(C.diamond_width, C.diamond_height);
				// x = j*w + W/2 - cols*w/2; e.g. 7 columns of width 60 on a 480-wide screen put
				// column 0 at 240 - 210 = 30.
				boad_diamond[i][j].setPosition((j * C.diamond_width) + AppSettings.SCREEN_W / 2f
						- (max_column * C.diamond_width / 2f), (i * C.diamond_height)
						+ AppSettings.SCREEN_H / 2f - (max_row * C.diamond_height / 2f));
				// Cells whose row plus column is even get the first texture, the rest the second.
				if ((i + j) % 2 == 0) {
					boad_diamond[i][j].setTextureRegion(playAtlas
							.findRegion("diamond-boad-1"), true);
				} else {
					boad_diamond[i][j].setTextureRegion(playAtlas
							.findRegion("diamond-boad-2"), true);
				}
				back_diamond_group.addActor(boad_diamond[i][j]);
			}

		}
		// Only special-item levels mark the board edges.
		if (TYPE_MISSON == TYPE_MISSION_SPEC_EAT) {
			boad_items_limit = new ButtonLight[2][max_column];
			for (int j = 0; j < max_column; j++) {
				boad_items_limit[0][j] = new ButtonLight(100, 100, playAtlas
						.findRegion("items-limit"), true);
				boad_items_limit[0][j].setSize(24 * C.ratio, 23 * C.ratio);
				// Centred under each bottom-row tile, touching the tile's lower edge.
				boad_items_limit[0][j].setPosition(boad_diamond[0][j].getX()
						+ boad_diamond[0][j].getWidth() / 2
						- boad_items_limit[0][j].getWidth() / 2, boad_diamond[0][j]
						.getY()
						- boad_items_limit[0][j].getHeight());
				back_diamond_group.addActor(boad_items_limit[0][j]);
			}
			for (int j = 0; j < max_column; j++) {
				boad_items_limit[1][j] = new ButtonLight(100, 100, playAtlas
						.findRegion("items-limit"), true);
				boad_items_limit[1][j].setSize(24 * C.ratio, 23 * C.ratio);
				boad_items_limit[1][j].setOrigin(boad_items_limit[1][j]
						.getWidth() / 2, boad_items_limit[1][j].getHeight() / 2);
				// Rotated about its centre so the top markers face the other way from the bottom
				// ones.
				boad_items_limit[1][j].setRotation(180);
				boad_items_limit[1][j].setPosition(boad_diamond[max_row - 1][j]
						.getX()
						+ boad_diamond[max_row - 1][j].getWidth() / 2
						- boad_items_limit[1][j].getWidth() / 2,
						boad_diamond[max_row - 1][j].getY()
								+ boad_diamond[max_row - 1][j].getHeight());
				back_diamond_group.addActor(boad_items_limit[1][j]);
			}
		}
	}

	/**
	 * Builds one overlay per cell over the same grid as the tiles; iced cells show the region
	 * matching their layer count.
	 */
	private void seup_diamond_target() {
		// Resets the broken-ice count whenever the overlays are rebuilt.
		ice_number_break= 0;
		boad_diamond_target= new ButtonLight[max_row][max_column];
		for (int i= 0; i < max_row; i++)
			for (int j= 0; j < max_column; j++) {
				boad_diamond_target[i][j]= new ButtonLight(100, 100,
						playAtlas.findRegion("diamond-boad-1"), true);
				boad_diamond_target[i][j].setSize(C.diamond_width,
						C.diamond_height);
				boad_diamond_target[i][j].setPosition(
						j * C.diamond_width + AppSettings.SCREEN_W / 2.0f
								- max_column * C.diamond_width / 2.0f, i
								* C.diamond_height + AppSettings.SCREEN_H / 2.0f
								- max_row * C.diamond_height / 2.0f);
				// The region index is the layer count, so a 2-layer cell uses diamond_target frame
				// 2.
				if (diamond_target_list[i][j] != 0)
					boad_diamond_target[i][j].setTextureRegion(
							playAtlas.findRegion("diamond_target",
									diamond_target_list[i][j]), true);
				else
					boad_diamond_target[i][j].setTextureRegion(playAtlas
							.findRegion(""), true);
				diamond_target_group.addActor(boad_diamond_target[i][j]);
			}
	}

	/**
	 * Resets the text and recentres the label, whose width changes with the digit count.
	 */
	private void updateMove() {
		lblmove.setText("" + moveNo);
		lblmove.setPosition(AppSettings.SCREEN_W / 2.0f - lblmove.getWidth()/2,750*C.ratioY);
	}

	/**
	 * Animates lblscore to score_no, pulses its group, resizes snowpath from the score, lights
	 * stars and calls update_mission, which changes the HUD only on ice levels; item levels call
	 * it when a flying icon lands.
	 */
	private void updateScore() {
		// Stops any count-up still running, so two quick passes do not stack.
		if (lblscoregroup.getActions() != null)
			lblscoregroup.clearActions();
		if (lblscore.getActions() != null)
			lblscore.clearActions();
		delaytime= 0.2f / scoreadd;
		score_one= 0;
		// count the displayed score up to the new total in ten steps
		lblscore.addAction(Actions.repeat(10, Actions.sequence(
				Actions.delay(0.02f), new Action() {

					@Override
					public boolean act(float delta) {
						// scoreadd is set as a multiple of 50 everywhere, so scoreadd/10 is exact:
						// for 150 points each step adds 15 and the tenth step shows score_no.
						score_one+= scoreadd / 10;
						lblscore.setText(String.valueOf(score_no - scoreadd
										+ score_one));
						lblscore.setPosition(-2 * lblscore.getWidth(),
								0 * C.ratioY);
						return true;
					}
				})));

		// Shrinks, overshoots to 1.5 and settles, 0.3 s in all.
		lblscoregroup.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f,
				0.1f), Actions.scaleTo(1.5f, 1.5f, 0.1f), Actions.scaleTo(1f,
				1f, 0.1f)));

		// Bar stages with M = LEVELS_MOVE_MAX for the level: star 1 at 150M, star 2 at 200M, star
		// 3 at 250M, full at 500M. With M = 20, a score of 3500 reaches star 1's centre plus
		// (3500/1000 - 3) = half of the gap to star 2.
		if (score_no < C.LEVELS_MOVE_MAX[C.CURRENT_LEVEL] * 250) {
			// Below 150M the width is the score's share of the distance to star 1's centre.
			if (score_no <= C.LEVELS_MOVE_MAX[C.CURRENT_LEVEL] * 150)
				snowpath.setWidth(score_no* 1.0f/(C.LEVELS_MOVE_MAX[C.CURRENT_LEVEL] * 150)*(snowstar1.getX() + snowstar1.getWidth() / 2
								- snowpath.getX()));
			else if (score_no <= C.LEVELS_MOVE_MAX[C.CURRENT_LEVEL] * 200)
				snowpath.setWidth(snowstar1.getX() + snowstar1.getWidth() / 2
								- snowpath.getX()
								+ (score_no* 1.0f / ((C.LEVELS_MOVE_MAX[C.CURRENT_LEVEL] * 50) )- 3)
								* (snowstar2.getX() + snowstar2.getWidth() / 2 - (snowstar1.getX() + snowstar1.getWidth() / 2)));
			else
				snowpath.setWidth(snowstar2.getX() + snowstar2.getWidth() / 2
								- snowpath.getX()
								+ (score_no* 1.0f / (C.LEVELS_MOVE_MAX[C.CURRENT_LEVEL] * 50) - 4)
								* (snowstar3.getX() + snowstar3.getWidth() / 2 - (snowstar2.getX() + snowstar2.getWidth() / 2)));
		} else {
			// Between 250M and 500M the bar runs from star 3's centre to the end of snowpathoff;
			// at 500M or more it is full.
			if (score_no < C.LEVELS_MOVE_MAX[C.CURRENT_LEVEL] * 500)
				snowpath
						.setWidth(snowstar3.getX() + snowstar3.getWidth() / 2
								- snowpath.getX()
								+ (score_no* 1.0f / ((C.LEVELS_MOVE_MAX[C.CURRENT_LEVEL] * 250) )- 1)
								* (snowpathoff.getX() + snowpathoff.getWidth() - (snowstar3.getX() + snowstar3.getWidth() / 2)));

			else {
				snowpath.setWidth(snowpathoff.getWidth());
			}

		}

		// Runs after the width change, since stars light when the bar's end passes their centres.
		updateStar();
		// Item levels skip this call because their counters update when a flying icon lands.
		if (TYPE_MISSON != TYPE_MISSION_NORMAL_EAT
				&& TYPE_MISSON != TYPE_MISSION_SPEC_EAT) {
			update_mission();
		}
	}

	/**
	 * Lights each star once when the bar's right end passes its centre. The test is strictly
	 * greater, so a bar ending exactly at a centre does not count yet. Each new star adds to
	 * star_no, spins snowlight over it and starts changeSnowStar.
	 */
	private void updateStar() {
		if (!open_snowstar1
				&& snowpath.getX() + snowpath.getWidth() > snowstar1.getX()
						+ snowstar1.getWidth() / 2) {
			if(soundstatus == 0)
				Assets.ice_break.play();
			open_snowstar1 = true;
			star_no++;
			// Centres the burst on the star before it spins and shrinks for 1 s.
			snowlight.setPosition(snowstar1.getX() + snowstar1.getWidth() / 2
					- snowlight.getWidth() / 2, snowstar1.getY()
					+ snowstar1.getHeight() / 2 - snowlight.getHeight() / 2);
			snowlight.setVisible(true);
			// Snaps to full size, then spins -360 degrees while shrinking to 0 over 1 s, and only
			// then switches the star to its lit texture.
			snowlight.addAction(Actions.sequence(Actions.scaleTo(1, 1), Actions
					.parallel(Actions.rotateBy(-360, 1),
							Actions.scaleTo(0, 0, 1)), new Action() {

				@Override
				public boolean act(float delta) {
					snowstar1.setTextureRegion(playAtlas
							.findRegion("snow-star-on"), true);
					snowstar1.addAction(Actions.sequence(Actions.scaleTo(2, 2,
							0.2f), Actions.scaleTo(1, 1, 0.2f)));
					return true;
				}
			}));

			changeSnowStar(snowstar1.getX() + snowstar1.getWidth() / 2, snowstar1.getY() + snowstar1.getHeight() / 2);

		}
		if (!open_snowstar2
				&& snowpath.getX() + snowpath.getWidth() > snowstar2.getX()
						+ snowstar2.getWidth() / 2) {
			if(soundstatus == 0)
				Assets.ice_break.play();
			star_no++;
			open_snowstar2 = true;
			snowlight.setPosition(snowstar2.getX() + snowstar2.getWidth() / 2
					- snowlight.getWidth() / 2, snowstar2.getY()
					+ snowstar1.getHeight() / 2 - snowlight.getHeight() / 2);
			snowlight.addAction(Actions.sequence(Actions.scaleTo(1, 1), Actions
					.parallel(Actions.rotateBy(-360, 1),
							Actions.scaleTo(0, 0, 1)), new Action() {

				@Override
				public boolean act(float delta) {
					snowstar2.setTextureRegion(playAtlas
							.findRegion("snow-star-on"), true);
					snowstar2.addAction(Actions.sequence(Actions.scaleTo(2, 2,
							0.2f), Actions.scaleTo(1, 1, 0.2f)));
					return true;
				}
			}));
			changeSnowStar(snowstar2.getX() + snowstar2.getWidth() / 2, snowstar2.getY() + snowstar2.getHeight() / 2);
		}
		if (!open_snowstar3
				&& snowpath.getX() + snowpath.getWidth() > snowstar3.getX()
						+ snowstar3.getWidth() / 2) {
			if(soundstatus == 0)
				Assets.ice_break.play();
			star_no++;
			open_snowstar3 = true;
			snowlight.setPosition(snowstar3.getX() + snowstar3.getWidth() / 2
					- snowlight.getWidth() / 2, snowstar3.getY()
					+ snowstar3.getHeight() / 2 - snowlight.getHeight() / 2);
			snowlight.addAction(Actions.sequence(Actions.scaleTo(1, 1), Actions
					.parallel(Actions.rotateBy(-360, 1),
							Actions.scaleTo(0, 0, 1)), new Action() {

				@Override
				public boolean act(float delta) {
					snowstar3.setTextureRegion(playAtlas
							.findRegion("snow-star-on"), true);
					snowstar3.addAction(Actions.sequence(Actions.scaleTo(2, 2,
							0.2f), Actions.scaleTo(1, 1, 0.2f)));
					return true;
				}
			}));
			changeSnowStar(snowstar3.getX() + snowstar3.getWidth() / 2, snowstar3.getY() + snowstar3.getHeight() / 2);

		}

	}

	/**
	 * Plays a short snow burst centred on (x, y): after 1 s the backdrop shows and three
	 * snow-break frames follow 0.12 s apart, then the effect removes itself.
	 */
	private void changeSnowStar(float x, float y) {
		// snow effect
		final ButtonLight snow_eff = new ButtonLight(100, 100, playAtlas.findRegion(""), true);

		// snow_back is shared, so lighting a second star while an effect runs moves it to the
		// newer star.
		snow_back.setPosition(x - snow_back.getWidth()/2,y - snow_back.getHeight()/2);
		snow_eff.setSize(120*C.ratioX,120*C.ratioY);
		snow_eff.setPosition(x - snow_eff.getWidth()/2,
				y - snow_eff.getHeight()/2);
		// Timeline: 1 s wait, frame 1, 0.12 s, frame 2, 0.12 s, frame 3 with the backdrop reset,
		// 0.12 s, removal, about 1.36 s in all.
		snow_eff.addAction(Actions.sequence(
				Actions.delay(1),
				new Action() {

					@Override
					public boolean act(float delta) {
						snow_back.setTextureRegion(playAtlas.findRegion("snow_back"), true);
						snow_eff.setTextureRegion(playAtlas
								.findRegion("snow-break", 1), true);
						return true;
					}
				},
				Actions.delay(0.12f),
				new Action() {

					@Override
					public boolean act(float delta) {
						snow_eff.setTextureRegion(playAtlas.findRegion(
								"snow-break", 2), true);
						return true;
					}
				},
				Actions.delay(0.12f),
				new Action() {

					@Override
					public boolean act(float delta) {
						snow_eff.setTextureRegion(playAtlas.findRegion(
								"snow-break", 3), true);
						snow_back.setTextureRegion(playAtlas.findRegion(""), true);
						return true;
					}
				},Actions.delay(0.12f),
				Actions.removeActor()
				));
		getStage().addActor(snow_eff);

	}

	/**
	 * Moves the selection one cell in the swipe direction when it stays on the board, then swaps.
	 * UP raises the row index because row 0 is at the bottom.
	 */
	private void diamondMove(Direction _direction) {
		switch (_direction) {
		case UP:
			// A swipe off the board's edge does nothing.
			if (current_p.getX() < max_row - 1) {
				before_p.setXY(current_p.getX(), current_p.getY());
				current_p.setXY(before_p.getX() + 1, before_p.getY());
				moved_DiamondBoad();
			}
			break;
		case LEFT:
			if (current_p.getY() > 0) {
				before_p.setXY(current_p.getX(), current_p.getY());
				current_p.setXY(before_p.getX(), before_p.getY() - 1);
				moved_DiamondBoad();
			}
			break;
		case DOWN:
			if (current_p.getX() > 0) {
				before_p.setXY(current_p.getX(), current_p.getY());
				current_p.setXY(before_p.getX() - 1, before_p.getY());
				moved_DiamondBoad();
			}
			break;
		case RIGHT:
			if (current_p.getY() < max_column - 1) {
				before_p.setXY(current_p.getX(), current_p.getY());
				current_p.setXY(before_p.getX(), before_p.getY() + 1);
				moved_DiamondBoad();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Maps the swipe angle, in degrees counter-clockwise from +x, to four 90-degree sectors. E.g.
	 * a swipe of (3, 10) has an angle near 73 and gives UP. An angle of exactly 45, 135, 225 or
	 * 315 matches no branch and leaves direction unchanged.
	 */
	private void checkDirection() {
		if (drag.angle() > 45 && drag.angle() < 135) {
			direction = Direction.UP;
		} else if (drag.angle() > 135 && drag.angle() < 225) {
			direction = Direction.LEFT;
		} else if (drag.angle() > 225 && drag.angle() < 315) {
			direction = Direction.DOWN;
		} else if (drag.angle() > 315 || drag.angle() < 45) {
			direction = Direction.RIGHT;
		}
	}

	/**
	 * Fills diamond_list and diamond_id_list with new Diamond actors. On item levels the first
	 * fill puts each needed item type in its own top-row column, and later fills keep items where
	 * they are.
	 */
	private void initDiamondBoad() {
		// Drops the old actors from the group before new ones are added.
		if (diamond_group.getChildren() != null)
			diamond_group.clearChildren();
		// Fresh points drop any earlier selection.
		current_p= new PointDiamond();
		before_p= new PointDiamond();
		if (TYPE_MISSON != TYPE_MISSION_SPEC_EAT) {
			for (int i= 0; i < max_row; i++)
				for (int j= 0; j < max_column; j++) {
					// MathUtils.random includes both bounds, so every allowed type can be drawn.
					random= MathUtils.random(0, max_diamond_no);
					diamond_list[i][j]= new Diamond(DiamondPlay.this,
							playAtlas, diamond_id_max_no.get(random), 0, i, j);
					// Stored as id+1 so that 0 can mean empty.
					diamond_id_list[i + 2][j + 2]= diamond_id_max_no
							.get(random) + 1;
					diamond_group.addActor(diamond_list[i][j]);
				}
		} else {
			for (int icount= 0; icount < diamond_spec_eat_mission.length; icount++) {
				spec_in_screen[icount]= false;
			}
			// First fill on an item level: every row but the top is random, then the top row takes
			// the items.
			if (count_init_spec < 1) {
				diamond_list_id_check= new ArrayList<Integer>();
				for (int i= 0; i < max_row - 1; i++)
					for (int j= 0; j < max_column; j++) {
						random= MathUtils.random(0, max_diamond_no);
						diamond_list[i][j]= new Diamond(DiamondPlay.this,
								playAtlas, diamond_id_max_no.get(random), 0, i,
								j);
						diamond_id_list[i + 2][j + 2]= diamond_id_max_no
								.get(random) + 1;
						diamond_group.addActor(diamond_list[i][j]);
					}
				for (int j= 0; j < max_column; j++) {
					diamond_list_id_check.add(j);
				}
				// place each required special diamond in a random column of the top row
				for (int icount= 0; icount < diamond_spec_eat_mission.length; icount++) {
					if (diamond_spec_eat_mission[icount] > 0) {
						spec_in_screen[icount]= true;
						// Draws a free column and removes it from the list, so two item types
						// never share a column; this needs no more item types than columns.
						random= MathUtils.random(0,
								diamond_list_id_check.size() - 1);
						idDiamondCheck= diamond_list_id_check.get(random);
						diamond_list_id_check.remove(random);
						// Item ids start at 8, after the normal diamond ids.
						diamond_list[max_row - 1][idDiamondCheck]= new Diamond(
								DiamondPlay.this, playAtlas, icount + 8, 0,
								max_row - 1, idDiamondCheck);
						diamond_id_list[max_row - 1 + 2][idDiamondCheck + 2]= icount
								+ 8 + 1;
						diamond_group
								.addActor(diamond_list[max_row - 1][idDiamondCheck]);
					}
				}
				// Every top-row column left free gets a random diamond.
				for (int j= 0; j < diamond_list_id_check.size(); j++) {
					random= MathUtils.random(0, max_diamond_no);
					diamond_list[max_row - 1][diamond_list_id_check.get(j)]= new Diamond(
							DiamondPlay.this, playAtlas,
							diamond_id_max_no.get(random), 0, max_row - 1,
							diamond_list_id_check.get(j));

					diamond_id_list[max_row - 1 + 2][diamond_list_id_check
							.get(j) + 2]= diamond_id_max_no.get(random) + 1;
					diamond_group
							.addActor(diamond_list[max_row - 1][diamond_list_id_check
									.get(j)]);
				}
			} else {
				// Later fills, such as a reshuffle: normal cells are redrawn while item cells keep
				// their type.
				for (int i= 0; i < max_row; i++)
					for (int j= 0; j < max_column; j++) {
						// A null cell or an id below 8 is a normal cell to redraw.
						if (diamond_list[i][j] == null
								|| diamond_list[i][j].getid() < 8) {
							random= MathUtils.random(0, max_diamond_no);
							diamond_list[i][j]= new Diamond(DiamondPlay.this,
									playAtlas, diamond_id_max_no.get(random), 0,
									i, j);
							diamond_id_list[i + 2][j + 2]= diamond_id_max_no
									.get(random) + 1;
							diamond_group.addActor(diamond_list[i][j]);

						} else {
							// Items stay put and are rebuilt as fresh Diamond actors with the same
							// id.
							spec_in_screen[diamond_list[i][j].getid() - 8]= true;
							diamond_list[i][j]= new Diamond(DiamondPlay.this,
									playAtlas, diamond_list[i][j].getid(), 0, i,
									j);
							diamond_id_list[i + 2][j + 2]= diamond_list[i][j]
									.getid() + 1;
							diamond_group.addActor(diamond_list[i][j]);
						}

					}
			}

		}
	}

	


	/**
	 * Builds a guide layout: a random board with fixed ids so that moving (3,2) up into (2,2)
	 * makes a set run. Layout 0 gives three 0s in row 2, 1 gives four, 2 gives four crossed by
	 * three in column 2, 3 gives five. Layouts 4 on stay random and set only guide_1_p. The fixed
	 * cells need at least 4 rows and 5 columns.
	 */
	private void initDiamondBoad(int _case_guide)
	{
		if (diamond_group.getChildren() != null)
		{
			diamond_group.clearChildren();
		}
		current_p = new PointDiamond();
		before_p = new PointDiamond();
		guide_1_p = new PointDiamond();
		guide_2_p = new PointDiamond();
		switch (_case_guide)
		{
		case 0:
			for (int i = 0; i < max_row; i++)
			{
				for (int j = 0; j < max_column; j++)
				{
					random = MathUtils.random(0, max_diamond_no);
					diamond_list[i][j] = new Diamond(this, playAtlas, diamond_id_max_no.get(random), 0, i, j);
					diamond_id_list[i + 2][j + 2] = diamond_id_max_no.get(random) + 1;
					diamond_group.addActor(diamond_list[i][j]);

				}
			}
			// setid changes the actors only; diamond_id_list keeps the random ids until
			// updateValue_id runs, which is why generateBoardDiamond(int) calls updateDiamondBoad
			// before check_nomove.
			diamond_list[3][2].setid(0);
			diamond_list[2][1].setid(0);
			diamond_list[2][3].setid(0);
			// Id 2 at (1,2) keeps column 2 from growing a run when the mover arrives.
			diamond_list[1][2].setid(1 + 1);

			// Id 1 at (2,4) and id 3 at (2,0) cap row 2 at exactly three.
			diamond_list[2][4].setid(0 + 1);
			diamond_list[2][0].setid(2 + 1);

			diamond_list[3][2].updateshow(0);
			diamond_list[2][1].updateshow(0);
			diamond_list[2][3].updateshow(0);
			diamond_list[1][2].updateshow(0);
			diamond_list[2][4].updateshow(0);
			diamond_list[2][0].updateshow(0);

			// The hand and the first marker point at guide_1_p, the second marker at guide_2_p.
			guide_1_p.setXY(3, 2);
			guide_2_p.setXY(2, 2);
			break;

		case 1:

			for (int i = 0; i < max_row; i++)
			{
				for (int j = 0; j < max_column; j++)
				{
					random = MathUtils.random(0, max_diamond_no);
					diamond_list[i][j] = new Diamond(this, playAtlas, diamond_id_max_no.get(random), 0, i, j);
					diamond_id_list[i + 2][j + 2] = diamond_id_max_no.get(random) + 1;
					diamond_group.addActor(diamond_list[i][j]);

				}
			}
			diamond_list[3][2].setid(0);
			diamond_list[2][1].setid(0);
			diamond_list[2][3].setid(0);
			diamond_list[1][2].setid(1 + 1);

			diamond_list[2][4].setid(0);
			diamond_list[2][0].setid(2 + 1);

			diamond_list[3][2].updateshow(0);
			diamond_list[2][1].updateshow(0);
			diamond_list[2][3].updateshow(0);
			diamond_list[1][2].updateshow(0);
			diamond_list[2][4].updateshow(0);
			diamond_list[2][0].updateshow(0);

			guide_1_p.setXY(3, 2);
			guide_2_p.setXY(2, 2);
			break;
		case 2:

			for (int i = 0; i < max_row; i++)
			{
				for (int j = 0; j < max_column; j++)
				{
					random = MathUtils.random(0, max_diamond_no);
					diamond_list[i][j] = new Diamond(this, playAtlas, diamond_id_max_no.get(random), 0, i, j);
					diamond_id_list[i + 2][j + 2] = diamond_id_max_no.get(random) + 1;
					diamond_group.addActor(diamond_list[i][j]);

				}
			}
			diamond_list[3][2].setid(0);
			diamond_list[2][1].setid(0);
			diamond_list[2][3].setid(0);
			diamond_list[1][2].setid(0);
			diamond_list[0][2].setid(0);

			diamond_list[2][4].setid(0);
			diamond_list[2][0].setid(2 + 1);

			diamond_list[3][2].updateshow(0);
			diamond_list[2][1].updateshow(0);
			diamond_list[2][3].updateshow(0);
			diamond_list[1][2].updateshow(0);
			diamond_list[2][4].updateshow(0);
			diamond_list[0][2].updateshow(0);
			diamond_list[2][0].updateshow(0);

			guide_1_p.setXY(3, 2);
			guide_2_p.setXY(2, 2);
			break;
		case 3:

			for (int i = 0; i < max_row; i++)
			{
				for (int j = 0; j < max_column; j++)
				{
					random = MathUtils.random(0, max_diamond_no);
					diamond_list[i][j] = new Diamond(this, playAtlas, diamond_id_max_no.get(random), 0, i, j);
					diamond_id_list[i + 2][j + 2] = diamond_id_max_no.get(random) + 1;
					diamond_group.addActor(diamond_list[i][j]);

				}
			}
			diamond_list[3][2].setid(0);
			diamond_list[2][1].setid(0);
			diamond_list[2][3].setid(0);
			diamond_list[1][2].setid(2 + 1);

			diamond_list[2][4].setid(0);
			diamond_list[2][0].setid(0);

			diamond_list[3][2].updateshow(0);
			diamond_list[2][1].updateshow(0);
			diamond_list[2][3].updateshow(0);
			diamond_list[1][2].updateshow(0);
			diamond_list[2][4].updateshow(0);
			diamond_list[2][0].updateshow(0);

			guide_1_p.setXY(3, 2);
			guide_2_p.setXY(2, 2);
			break;
		case 4:
			for (int i = 0; i < max_row; i++)
			{
				for (int j = 0; j < max_column; j++)
				{
					random = MathUtils.random(0, max_diamond_no);
					diamond_list[i][j] = new Diamond(this, playAtlas, diamond_id_max_no.get(random), 0, i, j);
					diamond_id_list[i + 2][j + 2] = diamond_id_max_no.get(random) + 1;
					diamond_group.addActor(diamond_list[i][j]);

				}
			}
			// No run is scripted here; the player is led to a hint item instead.
			guide_1_p.setXY(3, 2);
			break;
		default:
			for (int i = 0; i < max_row; i++)
			{
				for (int j = 0; j < max_column; j++)
				{
					random = MathUtils.random(0, max_diamond_no);
					diamond_list[i][j] = new Diamond(this, playAtlas, diamond_id_max_no.get(random), 0, i, j);
					diamond_id_list[i + 2][j + 2] = diamond_id_max_no.get(random) + 1;
					diamond_group.addActor(diamond_list[i][j]);

				}
			}
			guide_1_p.setXY(3, 2);
			break;
		}

	}

	// removes special items that reached the bottom row and flies them to the mission icons
	private void eat_diamond_spec_down()
	{
		// Scans row 0 for items; each one is flown to its mission icon, counted, and removed so
		// the column can drop.
		for (int j = 0; j < max_column; j++)
		{
			// Ids 8 and up are items; row 0 is the bottom row.
			if (diamond_list[0][j] != null && diamond_list[0][j].getid() >= 8)
			{
				final int jc = j;
				// play sound diamond
				for (int k = 0; k < number_spec_items; k++)
				{

					// Icons are named "type_position", so "type_" finds the icon for this item.
					if (list_mission[k].getName().contains(String.valueOf((diamond_list[0][j].getid() - 8)) + "_"))
					{

						if (soundstatus == 0)
						{
							Assets.eat_special_jewel.play();
						}
						if (soundstatus == 0)
						{
							Assets.jewel_fly.play();
						}
						// Final copies, because the anonymous Action below can only capture final
						// locals.
						final int tg = k;
						final ButtonLight spec_items = new ButtonLight(100, 100, playAtlas.findRegion("diamond",
								diamond_list[0][j].getid() + 1), true);

						spec_items.setSize(C.diamond_width, C.diamond_height);
						spec_items.setOrigin(spec_items.getWidth() / 2, spec_items.getHeight() / 2);
						// Starts the flying copy where the item sits on the board.
						spec_items.setPosition(diamond_list[0][jc].getposX(0, jc), diamond_list[0][jc]
								.getposY(0, jc));

						getStage().addActor(spec_items);
						// The icon pulses 0.6 s later, while the copy is still flying toward it.
						list_mission[k].addAction(Actions.sequence(Actions.delay(0.6f),
								Actions.scaleTo(1.5f, 1.5f, 0.3f), Actions.scaleTo(1f, 1f, 0.2f)));
						// Grows for 0.3 s, then shrinks while moving to the icon's centre for 0.5
						// s, refreshes the mission HUD and removes itself.
						spec_items
								.addAction(Actions.sequence(Actions.scaleTo(2.5f, 2.5f, 0.3f),
										Actions.parallel(Actions.scaleTo(0.5f, 0.5f, 0.5f), Actions.moveTo(
												list_mission[tg].getX() + list_mission[tg].getWidth() / 2
														- spec_items.getWidth() / 2, list_mission[tg].getY()
														+ list_mission[tg].getHeight() / 2 - spec_items.getHeight()
														/ 2, 0.5f)), new Action()
										{
											public boolean act(float delta)
											{
												// The counter was raised below when this was queued,
												// so by landing time the label reads the new count.
												if (TYPE_MISSON == TYPE_MISSION_SPEC_EAT)
												{
													update_mission();
												}
												return true;
											}
										}, Actions.removeActor()));

					}

				}

				// Leaves the item on screen for 0.5 s while its copy starts to fly.
				diamond_list[0][j].addAction(Actions.sequence(Actions.delay(0.5f), Actions.removeActor()));
				// Padded [2][j+2] is row 0, column j, so the next updateDiamondBoad treats the
				// cell as empty and drops the column.
				diamond_id_list[2][j + 2] = 0;
				// The actor still holds its id here, because removal is only queued.
				diamond_spec_eat[(diamond_list[0][j].getid() - 8)]++;
				// Marks the type as off the board so updateDiamondBoad may drop in another while
				// more are needed.
				spec_in_screen[(diamond_list[0][j].getid() - 8)] = false;

			}
		}
	}

	public boolean check_continous()
	{
		// Read by touchDown to ignore board touches while continous is true.
		return continous;
	}

	/**
	 * Swaps the diamonds at before_p and current_p on screen and in diamond_list, then picks an
	 * eat path: two specials of grades 1 to 3 go to eatDiamondSpec, any grade 4 or above to
	 * eatDiamondSpec2, otherwise eatDiamondNomal. Special paths always cost a move;
	 * eatDiamondNomal costs one only on a match.
	 */
	public void moved_DiamondBoad()
	{
		// Shown as soon as a swap starts and hidden again when the board is ready.
		hintshadow.setVisible(true);
		if (TYPE_MISSON == TYPE_MISSION_GUIDE)
		{

			// Guide mode takes only a swap out of guide_1_p into guide_2_p, or a downward swipe
			// out of guide_1_p.
			if (before_p.getX() == guide_1_p.getX() && before_p.getY() == guide_1_p.getY()
					&& ((current_p.getX() == guide_2_p.getX() && current_p.getY() == guide_2_p.getY()) || direction == Direction.DOWN))
			{

				// On the last guide board index_guide is already 5, so swaps are ignored there.
				if (index_guide <= 4)
				{

					// for set new value....
					diamond_tg = diamond_list[before_p.getX()][before_p.getY()];
					// change position for view
					diamond_list[before_p.getX()][before_p.getY()].updateDiamond(current_p.getX(),
							current_p.getY(), false);
					// Each actor is told its new cell first; the array entries are swapped right
					// after.
					diamond_list[current_p.getX()][current_p.getY()].updateDiamond(getbefore().getX(), getbefore()
							.getY(), false);

					// set new position value
					diamond_list[before_p.getX()][before_p.getY()] = diamond_list[current_p.getX()][current_p.getY()];
					diamond_list[before_p.getX()][before_p.getY()].updateshow(0);
					diamond_list[current_p.getX()][current_p.getY()] = diamond_tg;
					diamond_list[current_p.getX()][current_p.getY()].updateshow(0);

					// Cancels pending hint displays and the idle forever-loop left from the
					// previous move before new actions are queued.
					if (diamond_group.getActions() != null)
					{
						diamond_group.clearActions();
					}

					// Blocks touches until the chosen path finishes.
					continous = true;

					// Grade 4 or more on either side means a bomb swap and goes to
					// eatDiamondSpec2.
					if (diamond_list[before_p.getX()][before_p.getY()].getidspec_old() < 4
							&& diamond_list[current_p.getX()][current_p.getY()].getidspec_old() < 4)
					{
						// Both swapped cells special: a combined blast that always spends a move.
						if (diamond_list[before_p.getX()][before_p.getY()].getidspec_old() > 0
								&& diamond_list[current_p.getX()][current_p.getY()].getidspec_old() > 0)
						{

							hide_hint_diamond();
							moveNo--;
							updateMove();
							eatDiamondSpec(diamond_list[before_p.getX()][before_p.getY()],
									diamond_list[current_p.getX()][current_p.getY()]);
						} else
						{
							eatDiamondNomal();
						}
					}
					// double spec eat
					else
					{
						hide_hint_diamond();
						moveNo--;
						updateMove();
						eatDiamondSpec2();
					}
				}
			}

		} else
		{

			// for set new value....
			diamond_tg = diamond_list[before_p.getX()][before_p.getY()];
			// change position for view
			diamond_list[before_p.getX()][before_p.getY()].updateDiamond(current_p.getX(), current_p.getY(), false);
			diamond_list[current_p.getX()][current_p.getY()].updateDiamond(getbefore().getX(), getbefore().getY(),
					false);

			// set new position value
			diamond_list[before_p.getX()][before_p.getY()] = diamond_list[current_p.getX()][current_p.getY()];
			diamond_list[before_p.getX()][before_p.getY()].updateshow(0);
			diamond_list[current_p.getX()][current_p.getY()] = diamond_tg;
			diamond_list[current_p.getX()][current_p.getY()].updateshow(0);

			if (diamond_group.getActions() != null)
			{
				diamond_group.clearActions();
			}

			// From here the non-guide path repeats the guide path's rules without the guide
			// restrictions.
			continous = true;

			// not double spec eat
			if (diamond_list[before_p.getX()][before_p.getY()].getidspec_old() < 4
					&& diamond_list[current_p.getX()][current_p.getY()].getidspec_old() < 4)
			{
				if (diamond_list[before_p.getX()][before_p.getY()].getidspec_old() > 0
						&& diamond_list[current_p.getX()][current_p.getY()].getidspec_old() > 0)
				{

					hide_hint_diamond();
					moveNo--;
					updateMove();
					eatDiamondSpec(diamond_list[before_p.getX()][before_p.getY()],
							diamond_list[current_p.getX()][current_p.getY()]);
				} else
				{
					eatDiamondNomal();
				}
			}
			// double spec eat
			else
			{
				hide_hint_diamond();
				moveNo--;
				updateMove();
				eatDiamondSpec2();
			}

		}

	}

	/**
	 * Checks whether the swap made a run. With a run it spends a move and starts the cascade loop;
	 * without one it swaps the pair back after 0.2 s.
	 */
	private void eatDiamondNomal()
	{

		// Rebuilds diamond_id_list from the swapped diamond_list; nothing is empty yet, so nothing
		// drops. Run lengths are then recomputed.
		updateDiamondBoad();
		update_value_diamonds();

		continous = false;
		// Any cell with a row or column run of 3 or more means the swap stands.
		for (int i = 0; i < max_row; i++)
		{
			for (int j = 0; j < max_column; j++)
			{
				if (diamond_list[i][j] != null
						&& (diamond_list[i][j].getrow_value() >= 3 || diamond_list[i][j].getcolumn_value() >= 3))
				{
					continous = true;
				}
			}
		}
		if (continous)
		{

			hide_hint_diamond();
			// The move is spent only once a run is confirmed.
			moveNo--;
			updateMove();
			if (TYPE_MISSON != TYPE_MISSION_GUIDE)
			{

				// Forever loop on diamond_group, 1.2 s a turn: after 0.2 s eat every run and score
				// it, after 0.5 s more drop, refill and recount, then wait 0.5 s. It idles with
				// continous false until the next swap clears it.
				diamond_group.addAction(Actions.forever(Actions.sequence(Actions.delay(0.2f), new Action()
				{
					public boolean act(float delta)
					{
						if (continous)
						{
							eatDiamond();
							if (TYPE_MISSON == TYPE_MISSION_SPEC_EAT)
							{
								eat_diamond_spec_down();
							}

							// 50 points per removed cell; a plain run of three adds 150.
							score_no = score_no + diamond_list_check.size() * 50;
							scoreadd = diamond_list_check.size() * 50;

							updateScore();

							// Cleared after the first eat, so later passes in the cascade do not
							// favour the swapped cells when placing specials.
							current_p.clean();
							before_p.clean();
							diamond_tg = null;
						}
						return true;
					}
				}, Actions.delay(0.5f), new Action()
				{
					public boolean act(float delta)
					{
						if (continous)
						{

							// Drops and refills the columns the eat left empty, then recounts runs
							// on the new board.
							updateDiamondBoad();
							update_value_diamonds();
							continous = false;
							for (int i = 0; i < max_row; i++)
							{
								for (int j = 0; j < max_column; j++)
								{
									if (diamond_list[i][j] != null
											&& (diamond_list[i][j].getrow_value() >= 3 || diamond_list[i][j]
													.getcolumn_value() >= 3))
									{
										continous = true;
									}
								}
							}
							// check the last row again
							if (TYPE_MISSON == TYPE_MISSION_SPEC_EAT)
							{
								for (int j = 0; j < max_column; j++)
								{
									if (diamond_list[0][j] != null && diamond_list[0][j].getid() >= 8)
									{
										continous = true;
									}
								}
							}

							// Settled board: check the goal, then either show a hint or reshuffle.
							if (!continous)
							{
								checkcomplete();

								// A finished or lost level stops here without hint or reshuffle.
								if (!iscomplete && !isgameover)
								{

									// If has_move ends up true, the hint is shown. If false, the
									// board is cleared and regenerated.
									check_nomove();
									if (has_move)
									{
										hintshadow.setVisible(false);
										openhint = true;
										// The hint itself appears only after the 5 s delay inside
										// show_hint_diamond.
										show_hint_diamond();
									}
									// no move
									else
									{
										// Hint items read this through get_openhint while the
										// reshuffle runs.
										openhint = false;
										if (soundstatus == 0)
										{
											Assets.no_move.play();
										}
										// Reshuffle timeline: 1 s wait, clear_all_diamond, 2 s, a
										// new board, 1.5 s, then the board is released.
										diamond_group.addAction(Actions.sequence(Actions.delay(1f), new Action()
										{
											@Override
											public boolean act(float delta)
											{
												clear_all_diamond();

												return true;
											}
										}, Actions.delay(2f), new Action()
										{
											@Override
											public boolean act(float delta)
											{
												generateBoardDiamond();
												return true;
											}
										}, Actions.delay(1.5f), new Action()
										{
											@Override
											public boolean act(float delta)
											{
												hintshadow.setVisible(false);
												openhint = true;
												return true;
											}
										}));
									}
								}
							}
						}
						return true;
					}
				}, Actions.delay(0.5f))));
			} else
			{
				// Hides the board touch area and the hand while the guide's cascade runs.
				squareshadow.setVisible(false);
				guide_hand.setVisible(false);

				// Guide loop, 0.7 s a turn: the same eat and settle steps without the item check
				// and trailing delay.
				diamond_group.addAction(Actions.forever(Actions.sequence(Actions.delay(0.2f), new Action()
				{
					public boolean act(float delta)
					{
						if (continous)
						{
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
				}, Actions.delay(0.5f), new Action()
				{
					public boolean act(float delta)
					{
						if (continous)
						{
							updateDiamondBoad();
							update_value_diamonds();
							continous = false;
							for (int i = 0; i < max_row; i++)
							{
								for (int j = 0; j < max_column; j++)
								{
									if (diamond_list[i][j] != null
											&& (diamond_list[i][j].getrow_value() >= 3 || diamond_list[i][j]
													.getcolumn_value() >= 3))
									{
										continous = true;
									}
								}
							}

							if (!continous)
							{
								checkcomplete();
								// On the guide a settled board is cleared and the next layout
								// built unless checkcomplete ended the guide; that is how the
								// guide moves to its next step.
								if (!iscomplete)
								{
									if (soundstatus == 0)
									{
										Assets.no_move.play();
									}

									diamond_group.addAction(Actions.sequence(Actions.delay(1f), new Action()
									{
										@Override
										public boolean act(float delta)
										{
											clear_all_diamond();

											return true;
										}
									}, Actions.delay(1.5f), new Action()
									{
										@Override
										public boolean act(float delta)
										{
											// Builds the layout for the current index_guide and
											// raises it.
											generateBoardDiamond(index_guide);
											return true;
										}
									}, Actions.delay(0.5f), new Action()
									{
										@Override
										public boolean act(float delta)
										{
											squareshadow.setVisible(true);
											openhint = true;

											return true;
										}
									}));
								}
							}
						}
						return true;
					}
				})));
			}

		} else
		{
			// continous stays true until the swap back is done, so touches wait for it.
			continous = true;
			if (soundstatus == 0)
			{
				Assets.wrong_move.play();
			}

			// no match: swap the two diamonds back
			diamond_group.addAction(Actions.sequence(Actions.delay(0.2f), new Action()
			{
				public boolean act(float delta)
				{
					if (continous)
					{
						// for set new value....
						diamond_tg = diamond_list[before_p.getX()][before_p.getY()];
						// change position for view
						diamond_list[before_p.getX()][before_p.getY()].updateDiamond(current_p.getX(),
								current_p.getY(), false);
						diamond_list[current_p.getX()][current_p.getY()].updateDiamond(getbefore()
								.getX(), getbefore().getY(), false);

						// set new position value
						diamond_list[before_p.getX()][before_p.getY()] = diamond_list[current_p.getX()][current_p
								.getY()];
						diamond_list[before_p.getX()][before_p.getY()].updateshow(0);
						diamond_list[current_p.getX()][current_p.getY()] = diamond_tg;

						// Rebuilds diamond_id_list so the ids match the restored positions.
						updateValue_id();

						current_p.clean();
						before_p.clean();
						diamond_tg = null;

						// The failed swap cost no move; the board is released here.
						continous = false;
						hintshadow.setVisible(false);
					}
					return true;
				}
			}));
		}

	}

    //update data when eat 2 diamond spec
    private void eatDiamondSpec(Diamond _spec_1, Diamond _spec_2) {
        // Fills diamond_list_check with the area hit by two swapped specials, then lets
        // updateDiamondlistHide add chain reactions and eats it all. Grade 1 sweeps a column, 2 a
        // row, 3 a 3x3 block; pairs with 1 or 2 become a row-plus-column cross.
        diamond_list_check = new ArrayList<Diamond>();
        time_delay = 0;

        //spec1-spec3
        if (_spec_1.getidspec_old() == 1 && _spec_2.getidspec_old() == 3) {
            if (soundstatus == 0) {
                Assets.eat_4_t.play();
            }

            // Grades 1 and 3: spec_1's whole column plus the 3x3 block around spec_2. The range
            // checks trim the block at the edge; spec_2 at (0,0) adds only four cells.
            for (int i = 0; i < max_row; i++) {
                diamond_list_check.add(diamond_list[i][_spec_1.getcolumn()]);
            }

            for (int i = _spec_2.getrow() - 1; i < _spec_2.getrow() + 2; i++) {
                for (int j = _spec_2.getcolumn() - 1; j < _spec_2.getcolumn() + 2; j++) {
                    if ((i >= 0) && (i < max_row) && (j >= 0) && (j < max_column) && (!diamond_list_check.contains(diamond_list[i][j]))) {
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
                    if ((i >= 0) && (i < max_row) && (j >= 0) && (j < max_column) && (!diamond_list_check.contains(diamond_list[i][j]))) {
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

            // Grades 2 and 3: spec_1's whole row plus the block around spec_2.
            for (int i = 0; i < max_column; i++) {
                diamond_list_check.add(diamond_list[_spec_1.getrow()][i]);
            }

            for (int i = _spec_2.getrow() - 1; i < _spec_2.getrow() + 2; i++) {
                for (int j = _spec_2.getcolumn() - 1; j < _spec_2.getcolumn() + 2; j++) {
                    if ((i >= 0) && (i < max_row) && (j >= 0) && (j < max_column) && (!diamond_list_check.contains(diamond_list[i][j]))) {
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
                    if ((i >= 0) && (i < max_row) && (j >= 0) && (j < max_column) && (!diamond_list_check.contains(diamond_list[i][j]))) {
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

            // Local sprites for the double-block effect, separate from the hintitem1 and hintitem2
            // fields.
            ButtonLight hintitem1 = new ButtonLight(100, 100, playAtlas.findRegion("hint2-item"), true);
            hintitem1.setSize(155 * C.ratio, 155 * C.ratio);
            hintitem1.setOrigin(hintitem1.getWidth() / 2, hintitem1.getHeight() / 2);

            ButtonLight hintitem2 = new ButtonLight(100, 100, playAtlas.findRegion("hint2-item"), true);
            hintitem2.setSize(155 * C.ratio, 155 * C.ratio);
            hintitem2.setOrigin(hintitem2.getWidth() / 2, hintitem2.getHeight() / 2);

            hintitem1.setPosition(_spec_1.getposX(_spec_1.getrow(), _spec_1.getcolumn()) + C.diamond_width / 2 - hintitem1.getWidth() / 2, _spec_1.getposY(_spec_1.getrow(), _spec_1.getcolumn()) + C.diamond_height / 2 - hintitem1.getHeight() / 2);
            // Grows to double size while fading to half over 0.5 s, fades out over 0.2 s, then
            // removes itself.
            hintitem1.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(2, 2, 0.5f), Actions.alpha(0.5f, 0.5f)), Actions.alpha(0, 0.2f), Actions.removeActor()));

            hintitem2.setPosition(_spec_2.getposX(_spec_2.getrow(), _spec_2.getcolumn()) + C.diamond_width / 2 - hintitem2.getWidth() / 2, _spec_2.getposY(_spec_2.getrow(), _spec_2.getcolumn()) + C.diamond_height / 2 - hintitem2.getHeight() / 2);
            hintitem2.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(2, 2, 0.5f), Actions.alpha(0.5f, 0.5f)), Actions.alpha(0, 0.2f), Actions.removeActor()));

            // Two 3x3 blocks, one around each special; overlapping cells are added once.
            for (int j = _spec_1.getrow() - 1; j < _spec_1.getrow() + 2; j++) {
                for (int k = _spec_1.getcolumn() - 1; k < _spec_1.getcolumn() + 2; k++) {
                    if ((j >= 0) && (j < max_row) && (k >= 0) && (k < max_column) && (!diamond_list_check.contains(diamond_list[j][k]))) {
                        diamond_list_check.add(diamond_list[j][k]);
                    }
                }
            }

            for (int j = _spec_2.getrow() - 1; j < _spec_2.getrow() + 2; j++) {
                for (int k = _spec_2.getcolumn() - 1; k < _spec_2.getcolumn() + 2; k++) {
                    if ((j >= 0) && (j < max_row) && (k >= 0) && (k < max_column) && (!diamond_list_check.contains(diamond_list[j][k]))) {
                        diamond_list_check.add(diamond_list[j][k]);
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
            // spec_2 was just set to grade 2, so when updateDiamondlistHide expands the list it
            // sweeps spec_2's row; spec_1 sweeps its column.
            for (int j = 0; j < max_column; j++) {
                if (!diamond_list_check.contains(diamond_list[_spec_2.getrow()][j])) {
                    diamond_list_check.add(diamond_list[_spec_2.getrow()][j]);
                }
            }
            // Lights and eats wait 1.3 s so they follow the cross beams, which start moving 0.5 s
            // in.
            time_delay = 1.3f;

            // A swap always pairs neighbours, so the swept column and row cross at spec_1 when the
            // two share a row and at spec_2 when they share a column.
            if (_spec_2.getrow() == _spec_1.getrow()) {
                starX = _spec_1.getposX(_spec_1.getrow(), _spec_1.getcolumn()) + C.diamond_width / 2;
                starY = _spec_1.getposY(_spec_1.getrow(), _spec_1.getcolumn()) + C.diamond_height / 2;
            } else {
                starX = _spec_2.getposX(_spec_2.getrow(), _spec_2.getcolumn()) + C.diamond_width / 2;
                starY = _spec_2.getposY(_spec_2.getrow(), _spec_2.getcolumn()) + C.diamond_height / 2;
            }

            active_spec1_spec1(starX, starY);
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
            // Mirror case: spec_1 sweeps its row, and spec_2 is turned into grade 1 so it sweeps
            // its column.
            for (int j = 0; j < max_row; j++) {
                if (!diamond_list_check.contains(diamond_list[j][_spec_2.getcolumn()])) {
                    diamond_list_check.add(diamond_list[j][_spec_2.getcolumn()]);
                }
            }
            time_delay = 1.3f;

            // Same rule as above with the roles swapped.
            if (_spec_2.getrow() == _spec_1.getrow()) {
                starX = _spec_2.getposX(_spec_2.getrow(), _spec_2.getcolumn()) + C.diamond_width / 2;
                starY = _spec_2.getposY(_spec_2.getrow(), _spec_2.getcolumn()) + C.diamond_height / 2;
            } else {
                starX = _spec_1.getposX(_spec_1.getrow(), _spec_1.getcolumn()) + C.diamond_width / 2;
                starY = _spec_1.getposY(_spec_1.getrow(), _spec_1.getcolumn()) + C.diamond_height / 2;
            }

            active_spec1_spec1(starX, starY);
        }

        // Adds every cell caught by specials inside the area and marks the whole list hidden.
        updateDiamondlistHide();

        for (int i = 0; i < diamond_list_check.size(); i++) {

            // light effect on normal diamonds
            if (diamond_list_check.get(i).getidspec_old() == 0) {
                ButtonLight diamondlight = new ButtonLight(100, 100, playAtlas.findRegion("diamond-light", diamond_list_check.get(i).getid() + 1), true);
                diamondlight.setSize(C.diamond_width, C.diamond_height);
                // Half a cell less the light's own half-size centres it on the cell.
                diamondlight.setPosition(diamond_list_check.get(i).getposX(diamond_list_check.get(i).getrow(), diamond_list_check.get(i).getcolumn()) + C.diamond_width / 2 - diamondlight.getWidth() / 2, diamond_list_check.get(i).getposY(diamond_list_check.get(i).getrow(), diamond_list_check.get(i).getcolumn()) + C.diamond_height / 2 - diamondlight.getHeight() / 2);
                diamondlight.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(time_delay), Actions.alpha(1), Actions.delay(0.5f), Actions.removeActor()));
                eff_diamond_light.addActor(diamondlight);
            }

            // Entries not marked hidden are skipped.
            if (diamond_list_check.get(i).getishide()) {
                eatOneDiamond(diamond_list_check.get(i), time_delay);
            } else {
                continue;
            }

            // New specials made this turn stay on the board.
            if (!diamond_list_check.get(i).getiscreatnew()) {

                // Items (id 8 and up) are not removed here; they leave through
                // eat_diamond_spec_down.
                if (diamond_list_check.get(i).getid() < 8) {
                    diamond_list_check.get(i).addAction(Actions.sequence(Actions.delay(0.2f + time_delay), Actions.removeActor()));
                    diamond_id_list[diamond_list_check.get(i).getrow() + 2][diamond_list_check.get(i).getcolumn() + 2] = 0;
                }
            }
        }

        // The settle step waits 0.5 s past the eat delay.
        eat_spec2_other_active(0.5f + time_delay);
    }


    //active_spec1_spec1
    private void active_spec1_spec1(float posX, float posY) {

        // Four beams start at (posX, posY), fade in after 0.5 s and travel SCREEN_H in 1.2 s up,
        // down, left and right while a ring grows from the centre. Rotations 90, -90, 180 and 0
        // point each beam along its path.
        ButtonLight up_move = new ButtonLight(100, 100, playAtlas.findRegion("spec1-spec1", 2), true);
        up_move.setSize(247 * C.ratio, 92 * C.ratio);
        up_move.setPosition(posX - up_move.getWidth() / 2, posY - up_move.getHeight() / 2);
        up_move.setOrigin(up_move.getWidth() / 2, up_move.getHeight() / 2);
        up_move.setRotation(90);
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
        right_move.addAction(Actions.sequence(Actions.alpha(0),Actions.delay(0.5f),Actions.alpha(1), Actions.moveTo(posX - left_move.getWidth() / 2 + AppSettings.SCREEN_H, left_move.getY(), 1.2f), Actions.removeActor()));
        getStage().addActor(right_move);

        ButtonLight circle = new ButtonLight(100, 100, playAtlas.findRegion("spec1-spec1", 1), true);
        circle.setSize(248 * C.ratio, 248 * C.ratio);
        circle.setOrigin(circle.getWidth() / 2, circle.getHeight() / 2);
        circle.setPosition(posX - circle.getWidth() / 2, posY - circle.getHeight() / 2);
        // The ring grows from 0 to 2.5 while fading to half over 0.8 s, starting after 0.1 s.
        circle.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.delay(0.1f), Actions.parallel(Actions.scaleTo(2.5f, 2.5f, 0.8f), Actions.alpha(0.5f, 0.8f)), Actions.removeActor()));
        getStage().addActor(circle);

    }

	/**
	 * Handles a swap in which at least one cell is grade 4 or more. Two bombs clear the whole
	 * board; a bomb with a grade 1 to 3 special turns every normal diamond of the partner's id
	 * into specials; a bomb with a normal diamond eats every diamond of that id.
	 */
	private void eatDiamondSpec2() {
		diamond_list_check = new ArrayList<Diamond>();
		id_eat_spec2 = 0;
		// Both sides are special.
		if (diamond_list[before_p.getX()][before_p.getY()].getidspec_old() != 0
				&& diamond_list[current_p.getX()][current_p.getY()]
						.getidspec_old() != 0) {
			index_count = 0;
			// Two bombs: every cell is eaten, with mission counting done here per cell.
			if (diamond_list[before_p.getX()][before_p.getY()]
					.getidspec_old() > 3
					&& diamond_list[current_p.getX()][current_p.getY()]
							.getidspec_old() > 3) {

				if (soundstatus == 0) {
					Assets.eat_5_5.play();
				}
				// Burst effects around the swap position, the same set clear_all_diamond plays at
				// screen centre.
				ButtonLight spec2_spec2_1 = new ButtonLight(100, 100,
						playAtlas.findRegion("spec2-spec2", 1), true);
				spec2_spec2_1.setSize(312 * C.ratio, 321 * C.ratio);
				spec2_spec2_1.setOrigin(spec2_spec2_1.getWidth() / 2,
						spec2_spec2_1.getHeight() / 2);
				spec2_spec2_1
						.setPosition(
								(diamond_list[before_p.getX()][before_p.getY()]
										.getposX(before_p.getX(),
												before_p.getY()) + diamond_list[current_p
										.getX()][current_p.getY()].getposX(
										before_p.getX(), before_p.getY())) / 2
										+ C.diamond_width / 2
										- spec2_spec2_1.getWidth() / 2,
								(diamond_list[before_p.getX()][before_p.getY()]
										.getposY(before_p.getX(),
												before_p.getY()) + diamond_list[current_p
										.getX()][current_p.getY()].getposY(
										before_p.getX(), before_p.getY())) / 2
										+ C.diamond_height / 2
										- spec2_spec2_1.getHeight() / 2);

				spec2_spec2_1.addAction(Actions.sequence(
						Actions.scaleTo(0, 0),
						Actions.parallel(Actions.scaleTo(1.5f, 1.5f, 1),
								Actions.rotateBy(-360, 1)),

						Actions.alpha(0, 0.3f), Actions.removeActor()));
				getStage().addActor(spec2_spec2_1);
				ButtonLight spec2_spec2_2 = new ButtonLight(100, 100,
						playAtlas.findRegion("spec2-spec2", 2), true);
				spec2_spec2_2.setSize(312 * C.ratio, 321 * C.ratio);
				spec2_spec2_2.setOrigin(spec2_spec2_2.getWidth() / 2,
						spec2_spec2_2.getHeight() / 2);
				spec2_spec2_2
						.setPosition(
								(diamond_list[before_p.getX()][before_p.getY()]
										.getposX(before_p.getX(),
												before_p.getY()) + diamond_list[current_p
										.getX()][current_p.getY()].getposX(
										before_p.getX(), before_p.getY())) / 2
										+ C.diamond_width / 2
										- spec2_spec2_2.getWidth() / 2,
								(diamond_list[before_p.getX()][before_p.getY()]
										.getposY(before_p.getX(),
												before_p.getY()) + diamond_list[current_p
										.getX()][current_p.getY()].getposY(
										before_p.getX(), before_p.getY())) / 2
										+ C.diamond_height / 2
										- spec2_spec2_2.getHeight() / 2);

				spec2_spec2_2.addAction(Actions.sequence(Actions.scaleTo(0, 0),
						Actions.delay(0.5f),
						Actions.parallel(Actions.scaleTo(2.5f, 2.5f, 1),
								Actions.alpha(0, 1)), Actions.removeActor()));
				getStage().addActor(spec2_spec2_2);

				// 1 ring sang
				ButtonLight spec2_spec2_light = new ButtonLight(100, 100,
						playAtlas.findRegion("spec2-spec1-light"), true);
				spec2_spec2_light.setSize(97 * C.ratio, 99 * C.ratio);
				spec2_spec2_light.setOrigin(spec2_spec2_light.getWidth() / 2,
						spec2_spec2_light.getHeight() / 2);
				spec2_spec2_light.setPosition(
						(diamond_list[before_p.getX()][before_p.getY()]
								.getposX(before_p.getX(), before_p.getY()) + diamond_list[current_p
								.getX()][current_p.getY()].getposX(
								before_p.getX(), before_p.getY())) / 2
								+ C.diamond_width / 2 - spec2_spec2_light.getWidth()
								/ 2,
						(diamond_list[before_p.getX()][before_p.getY()]
								.getposY(before_p.getX(), before_p.getY()) + diamond_list[current_p
								.getX()][current_p.getY()].getposY(
								before_p.getX(), before_p.getY())) / 2
								+ C.diamond_height / 2 - spec2_spec2_light.getHeight()
								/ 2);

				spec2_spec2_light.addAction(Actions.sequence(
						Actions.scaleTo(0, 0),
						Actions.parallel(Actions.scaleTo(1, 1, 0.8f)),
						Actions.alpha(0, 0.8f), Actions.removeActor()));
				getStage().addActor(spec2_spec2_light);

				// them tex clear_all
				ButtonLight clear_all_tex = new ButtonLight(100, 100,
						playAtlas.findRegion("text-clear-all"), true);
				clear_all_tex.setSize(366 * C.ratio, 93 * C.ratio);
				clear_all_tex.setOrigin(clear_all_tex.getWidth() / 2,
						clear_all_tex.getHeight() / 2);
				clear_all_tex.setPosition(
						(diamond_list[before_p.getX()][before_p.getY()]
								.getposX(before_p.getX(), before_p.getY()) + diamond_list[current_p
								.getX()][current_p.getY()].getposX(
								before_p.getX(), before_p.getY())) / 2
								+ C.diamond_width / 2
								- clear_all_tex.getWidth() / 2,
						(diamond_list[before_p.getX()][before_p.getY()]
								.getposY(before_p.getX(), before_p.getY()) + diamond_list[current_p
								.getX()][current_p.getY()].getposY(
								before_p.getX(), before_p.getY())) / 2
								+ C.diamond_height / 2
								- clear_all_tex.getHeight() / 2);

				clear_all_tex.addAction(Actions.sequence(Actions.alpha(0),
						Actions.scaleTo(0.2f, 0.2f), Actions.alpha(1),
						Actions.scaleTo(1, 1, 1), Actions.removeActor()));
				getStage().addActor(clear_all_tex);

				// remove all diamond
				int i, j;

				// Every cell goes into the list; on item levels items also fly to their mission
				// icons.
				for (i = 0; i < max_row; i++) {
					for (j = 0; j < max_column; j++) {
						diamond_list_check.add(diamond_list[i][j]);
						if (TYPE_MISSON == TYPE_MISSION_SPEC_EAT &&  diamond_list[i][j] != null
								&& diamond_list[i][j].getid() >= 8) {
							// hieu ung anh na` bay ,neu mission phu hop
							for (int k = 0; k < number_spec_items; k++) {
								if (list_mission[k].getName().contains(
										(diamond_list[i][j].getid() - 8) + "_")) {
									// Counted before the flight, since this path does not call
									// eat_diamond_spec_down.
									diamond_spec_eat[diamond_list[i][j]
											.getid() - 8]++; // tang sl them
									spec_in_screen[diamond_list[i][j].getid() - 8]=false; //update trong ban hinh
									if(soundstatus == 0){
										Assets.eat_special_jewel.play();
									}
									if(soundstatus == 0){
										Assets.jewel_fly.play();
									}
									
									// bat dau tao hieu ung mishion
									ButtonLight spec_items = new ButtonLight(
											100,
											100,
											playAtlas.findRegion("diamond",
													diamond_list[i][j].getid() + 1),
											true);
									spec_items.setSize(C.diamond_width,
											C.diamond_height);
									spec_items.setOrigin(
											spec_items.getWidth() / 2,
											spec_items.getHeight() / 2);
									spec_items
											.setPosition(
													diamond_list[i][j]
															.getposX(
																	diamond_list[i][j]
																			.getrow(),
																	diamond_list[i][j]
																			.getcolumn())
															+ 30
															* C.ratio
															- spec_items
																	.getWidth()
															/ 2,
													diamond_list[i][j]
															.getposY(
																	diamond_list[i][j]
																			.getrow(),
																	diamond_list[i][j]
																			.getcolumn())
															+ 30
															* C.ratio
															- spec_items
																	.getHeight()
															/ 2);
									getStage().addActor(spec_items);
									//them action
									spec_items
											.addAction(Actions
													.sequence(Actions
															.scaleTo(1.5f, 1.5f,
																			0.3f),
																	Actions.parallel(
																			Actions.scaleTo(0.5f, 0.5f, 0.5f),
																			Actions.moveTo(
																					list_mission[k].getX() + list_mission[k].getWidth() / 2
																							- spec_items.getWidth() / 2,
																					list_mission[k].getY() + list_mission[k].getHeight()
																							/ 2
																							- spec_items.getHeight() / 2,
																					0.5f)),
																	Actions.removeActor()));
									
									// After the flight starts the cell's id becomes 1, so later id
									// >= 8 tests no longer treat it as an item.
									diamond_list[i][j].setid(1);

								}
							}
						}
						// Bombs carry id -5, so the id >= 0 test keeps them out of the per-id
						// counters.
						if (TYPE_MISSON == TYPE_MISSION_NORMAL_EAT && diamond_list[i][j].getid() >= 0) {
							// hieu ung anh na` bay ,neu mission phu hop
							diamond_normal_eat[diamond_list[i][j].getid()]++; // tang sl them
							for (int k = 0; k < number_normal_diamonds; k++) {
								if (list_mission[k].getName().contains(
										(diamond_list[i][j].getid() + "_"))) {
									if(soundstatus == 0){
										Assets.jewel_fly.play();
									}
									// bat dau tao hieu ung mishion
									ButtonLight normal_items = new ButtonLight(
											100,
											100,
											playAtlas.findRegion("diamond",
													diamond_list[i][j].getid() + 1),
											true);
									normal_items.setSize(C.diamond_width,
											C.diamond_height);
									normal_items.setOrigin(
											normal_items.getWidth() / 2,
											normal_items.getHeight() / 2);
									normal_items
											.setPosition(
													diamond_list[i][j]
															.getposX(
																	diamond_list[i][j]
																			.getrow(),
																	diamond_list[i][j]
																			.getcolumn())
															+ 30
															* C.ratio
															- normal_items
																	.getWidth()
															/ 2,
													diamond_list[i][j]
															.getposY(
																	diamond_list[i][j]
																			.getrow(),
																	diamond_list[i][j]
																			.getcolumn())
															+ 30
															* C.ratio
															- normal_items
																	.getHeight()
															/ 2);
									getStage().addActor(normal_items);
									normal_items
											.addAction(Actions
													.sequence(Actions
															.scaleTo(1.5f, 1.5f,
																			0.3f),
																	Actions.parallel(
																			Actions.scaleTo(0.5f, 0.5f, 0.5f),
																			Actions.moveTo(
																					list_mission[k].getX() + list_mission[k].getWidth() / 2
																							- normal_items.getWidth() / 2,
																					list_mission[k].getY()
																							+ list_mission[k].getHeight()
																							- normal_items.getHeight() / 2,
																					0.5f)),
																	Actions.removeActor()));
								}
							}
						}
						// Each iced cell loses one layer; reaching 0 fades its overlay and counts
						// it as broken.
						if (TYPE_MISSON == TYPE_MISSION_ICE_BREAK && diamond_target_list[diamond_list[i][j].getrow()]
								[diamond_list[i][j].getcolumn()] != 0) {
							// ice o day

							diamond_target_list[diamond_list[i][j].getrow()][diamond_list[i]
							[j].getcolumn()] -= 1;
							if(soundstatus == 0){
								Assets.break_ice_c1_2.play();
							}

							if (diamond_target_list[diamond_list[i][j].getrow()]
									[diamond_list[i][j].getcolumn()] == 0) {
								boad_diamond_target[diamond_list[i][j].getrow()][diamond_list[i][j]
								                                                                 .getcolumn()].addAction(Actions.sequence(Actions.delay(0.2f),
																								Actions.alpha(0),
																								Actions.delay(2f),
																								Actions.removeActor()));
								ice_number_break++;
							}
							{

								// The anonymous Action can only capture final locals, so the loop
								// row and column are copied here.
								final int row = i, column = j;
								// Shows the broken-ice frame for the layers left and updates the
								// overlay; both read diamond_target_list when the action runs, 0.2
								// s later.
								final ButtonLight diamond_target_eff = new ButtonLight(
										100,
										100,
										playAtlas.findRegion(""), true);
								diamond_target_eff.setSize(117 * C.ratio, 97 * C.ratio);
								diamond_target_eff.setOrigin(diamond_target_eff.getWidth() / 2,
										diamond_target_eff.getHeight() / 2);

								diamond_target_eff.setPosition(diamond_list[i][j]
										.getposX(diamond_list[i][j].getrow(),
												diamond_list[i][j].getcolumn())
										+ C.diamond_width / 2 - diamond_target_eff.getWidth()
										/ 2,
										diamond_list[i][j]
												.getposY(diamond_list[i][j].getrow(),
														diamond_list[i][j].getcolumn())
												+ C.diamond_height / 2
												- diamond_target_eff.getHeight() / 2);

								diamond_target_eff.addAction(Actions.sequence(
										Actions.delay(0.2f),
										Actions.scaleTo(0, 0), new Action() {
											@Override
											public boolean act(float delta) {
												diamond_target_eff.setTextureRegion(
														playAtlas.findRegion(
																"diamond_target_broken",
																diamond_target_list[diamond_list[row][column]
																		.getrow()][diamond_list[row][column]
																		.getcolumn()] + 1),
														true);
												boad_diamond_target[diamond_list[row][column]
														        .getrow()][diamond_list[row]
														                   [column].getcolumn()]
																		   .setTextureRegion(playAtlas.findRegion(
																				   "diamond_target",
																				   diamond_target_list[diamond_list[row][column].getrow()]
																				                                                   [diamond_list[row][column].getcolumn()]),
																				   true);
												return true;
											}
										}, Actions.scaleTo(1f, 1f, 0.2f), Actions
												.parallel(Actions.scaleTo(1.5f,
														1.5f, 0.3f), Actions
														.alpha(0, 0.3f)),
												Actions.removeActor()));
								getStage().addActor(diamond_target_eff);
							}

						}
					}
				}
				// Every cell is already in the list, so this only marks them all hidden.
				updateDiamondlistHide();
				index_count = 0;
				for (i = 0; i < diamond_list_check.size(); i++) {
					// Delay grows with the distance from the swap cell along the row+column
					// diagonal: on a 7x7 board with before_p at (3,3), cell (6,6) gives |12-6| = 6
					// and moves after 0.5 + 0.6 = 1.1 s.
					int row = diamond_list_check.get(i).getrow();
					index_count = Math.abs(diamond_list_check.get(i).getcolumn()
							+ row - before_p.getX() - before_p.getY());

					if (diamond_list_check.get(i).getishide()) {
						// Every hidden diamond slides to the swap position, later ones first in
						// distance order.
						diamond_list_check.get(i).updatePos(
								(diamond_list[before_p.getX()][before_p
										.getY()].getposX(before_p.getX(),
										before_p.getY()) + diamond_list[current_p
										.getX()][current_p.getY()].getposX(
										before_p.getX(), before_p.getY())) / 2,
								(diamond_list[before_p.getX()][before_p
										.getY()].getposY(before_p.getX(),
										before_p.getY()) + diamond_list[current_p
										.getX()][current_p.getY()].getposY(
										before_p.getX(), before_p.getY())) / 2,
								0.5f + index_count * 0.1f);

						if (diamond_list_check.get(i).getiscreatnew()==false
								&& diamond_list_check.get(i).getid() < 8) {
							diamond_list_check
									.get(i)
									.addAction(
											Actions.sequence(Actions.delay(0.2f
													+ index_count * 0.1f),
													Actions.removeActor()));
							diamond_id_list[diamond_list_check.get(i).getrow() + 2][diamond_list_check
									.get(i).getcolumn() + 2] = 0;
						}
					}
				}

				// index_count now holds the last cell's value; in the 7x7 example above that is 6,
				// so the settle step starts after 1.6 s.
				eat_spec2_other_active(1 + index_count * 0.1f);

			}
			// them 1 trong 2 hieu ung
			else if (diamond_list[before_p.getX()][before_p.getY()]
					.getidspec_old() <= 3
					|| diamond_list[current_p.getX()][current_p.getY()]
							.getidspec_old() <= 3) {
				// One side is a bomb and the other a grade 1 to 3 special; the bomb goes into the
				// list and arrows start from the partner.
				if (diamond_list[before_p.getX()][before_p.getY()]
						.getidspec_old() > 3) {
					// The partner's id is the colour to convert.
					idDiamondCheck = diamond_list[current_p.getX()][current_p
							.getY()].getid();
					diamond_list_check
							.add(diamond_list[before_p.getX()][before_p.getY()]);
					starX = diamond_list[current_p.getX()][current_p.getY()]
							.getposX(current_p.getX(), current_p.getY())
							+ C.diamond_width / 2;
					starY = diamond_list[current_p.getX()][current_p.getY()]
							.getposY(current_p.getX(), current_p.getY())
							+ C.diamond_height / 2;
				} else {

					idDiamondCheck = diamond_list[before_p.getX()][before_p
							.getY()].getid();
					diamond_list_check
							.add(diamond_list[current_p.getX()][current_p.getY()]);
					starX = diamond_list[before_p.getX()][before_p.getY()]
							.getposX(before_p.getX(), before_p.getY())
							+ C.diamond_width / 2;
					starY = diamond_list[before_p.getX()][before_p.getY()]
							.getposY(before_p.getX(), before_p.getY())
							+ C.diamond_height / 2;

				}
				// A grade-3 partner uses arrow style 2, otherwise style 1.
				if (diamond_list[before_p.getX()][before_p.getY()]
						.getidspec_old() == 3
						|| diamond_list[current_p.getX()][current_p.getY()]
								.getidspec_old() == 3) {
					id_eat_spec2 = 2;
					if(soundstatus == 0){
						Assets.eat_5_t.play();
					}

				} else {
					id_eat_spec2 = 1;
					if(soundstatus == 0){
						Assets.eat_5_4.play();
					}
				}
				int i, j;

				for (i = 0; i < max_row; i++) {
					for (j = 0; j < max_column; j++) {
						if (diamond_list[i][j].getid() == idDiamondCheck
								&& diamond_list[i][j].getidspec_old() == 0) {

							// Both grades above 2 means the partner is grade 3, so converted
							// diamonds become grade 3 as well.
							if (diamond_list[before_p.getX()][before_p.getY()]
									.getidspec_old() > 2
									&& diamond_list[current_p.getX()][current_p
											.getY()].getidspec_old() > 2) {

								diamond_list[i][j].setidspec_old(3);

							} else {
								// Otherwise each converted diamond becomes a column or row special
								// at random.
								diamond_list[i][j]
										.setidspec_old(MathUtils.random(1, 2));
							}
							// Each arrow gets a rising index_count so the arrows leave one after
							// another.
							Arrows arrow = new Arrows(playAtlas, starX, starY,
									diamond_list[i][j].getposX(i, j)
											+ C.diamond_width / 2,
									diamond_list[i][j].getposY(i, j)
											+ C.diamond_height / 2, index_count,
									id_eat_spec2);
							// Converted diamonds are not added to the list; only the bomb is eaten
							// here.
							index_count++;
							eff_group_spec.addActor(arrow);

						}
					}
				}
				updateDiamondlistHide();
				for (i = 0; i < diamond_list_check.size(); i++) {
					if (diamond_list_check.get(i).getishide()) {
						eatOneDiamond(diamond_list_check.get(i), 0);

						if (diamond_list_check.get(i).getiscreatnew()==false
								&& diamond_list_check.get(i).getid() < 8) {
							diamond_list_check.get(i).addAction(
									Actions.sequence(Actions.delay(0.2f),
											Actions.removeActor()));
							diamond_id_list[diamond_list_check.get(i).getrow() + 2][diamond_list_check
									.get(i).getcolumn() + 2] = 0;
						}

					}
				}
				// The settle step waits 0.01 s longer for each arrow.
				eat_spec2_other_active(0.7f + 0.01f * (index_count));

			}

		} else {
			// One side is a normal diamond: the bomb eats every diamond with that diamond's id.
			if(soundstatus == 0){
				Assets.eat_5_normal.play();
			}
			index_count = 0;
			ButtonLight diamondlight = new ButtonLight(100, 100,
					playAtlas.findRegion("spec1", 2), true);
			diamondlight.setSize(90 * C.ratio, 90 * C.ratio);

			
			diamondlight.addAction(Actions.sequence(Actions.delay(0.8f),
					Actions.removeActor()));
			eff_diamond_light.addActor(diamondlight);
			
			// Whichever side has grade 0 gives the id; the other side is the bomb, which is queued
			// and lit.
			if (diamond_list[before_p.getX()][before_p.getY()]
					.getidspec_old() == 0) {
				idDiamondCheck = diamond_list[before_p.getX()][before_p.getY()]
						.getid();
				diamond_list_check
						.add(diamond_list[current_p.getX()][current_p.getY()]);

				diamondlight.setPosition(
						diamond_list[current_p.getX()][current_p.getY()].getposX(
								diamond_list[current_p.getX()][current_p.getY()].getrow(),
							    diamond_list[current_p.getX()][current_p.getY()].getcolumn())
								+ C.diamond_width
								/ 2
								- diamondlight.getWidth() / 2,
						diamond_list[current_p.getX()][current_p.getY()].getposY(
								diamond_list[current_p.getX()][current_p.getY()].getrow(),
							    diamond_list[current_p.getX()][current_p.getY()].getcolumn())
								+ C.diamond_height / 2
								- diamondlight.getHeight() / 2);
				starX = diamond_list[before_p.getX()][before_p.getY()]
						.getposX(before_p.getX(), before_p.getY())
						+ C.diamond_width / 2;
				starY = diamond_list[before_p.getX()][before_p.getY()]
						.getposY(before_p.getX(), before_p.getY())
						+ C.diamond_height / 2;

			} else {
				idDiamondCheck = diamond_list[current_p.getX()][current_p
						.getY()].getid();
				
				diamond_list_check
				.add(diamond_list[before_p.getX()][before_p.getY()]);
				
				diamondlight.setPosition(
						diamond_list[before_p.getX()][before_p.getY()].getposX(
								diamond_list[before_p.getX()][before_p.getY()].getrow(),
								diamond_list[before_p.getX()][before_p.getY()].getcolumn())
								+ C.diamond_width
								/ 2
								- diamondlight.getWidth() / 2,
						diamond_list[before_p.getX()][before_p.getY()].getposY(
							diamond_list[before_p.getX()][before_p.getY()].getrow(),
							diamond_list[before_p.getX()][before_p.getY()].getcolumn())
								+ C.diamond_height
								/ 2
								- diamondlight.getHeight() / 2);
				starX = diamond_list[current_p.getX()][current_p.getY()]
						.getposX(current_p.getX(), current_p.getY())
						+ C.diamond_width / 2;
				starY = diamond_list[current_p.getX()][current_p.getY()]
						.getposY(current_p.getX(), current_p.getY())
						+ C.diamond_height / 2;

			}
			int i, j;
			// Collects every cell with the chosen id, the swapped normal diamond included, with
			// one arrow each.
			for (i = 0; i < max_row; i++) {
				for (j = 0; j < max_column; j++) {
					if (diamond_list[i][j].getid() == idDiamondCheck) {
						diamond_list_check.add(diamond_list[i][j]);
					
						Arrows arrow = new Arrows(playAtlas, starX, starY,
								diamond_list[i][j].getposX(i, j)
										+ C.diamond_width / 2,
								diamond_list[i][j].getposY(i, j)
										+ C.diamond_height / 2, index_count, 0);
						index_count++;
						eff_group_spec.addActor(arrow);
					}
				}
			}
			
			updateDiamondlistHide();
			for (i = 0; i < diamond_list_check.size(); i++) {
				if (diamond_list_check.get(i).getishide()) {
					// Eats start after 0.9 s so the arrows arrive first.
					eatOneDiamond(diamond_list_check.get(i), 0.9f);

					if (diamond_list_check.get(i).getiscreatnew()==false
							&& diamond_list_check.get(i).getid() < 8) {
						// Actors go 0.8 s in, plus 0.01 s per arrow.
						diamond_list_check
								.get(i)
								.addAction(
										Actions.sequence(
												Actions.delay(0.8f + index_count
														* 0.01f),
												Actions.removeActor()));
						diamond_id_list[diamond_list_check.get(i).getrow() + 2][diamond_list_check
								.get(i).getcolumn() + 2] = 0;
					}
					
				}
			}
			eat_spec2_other_active(1 + 0.01f * (index_count));
		}

	}

	//----------------------------------------------------------------------------

	private void eat_spec2_other_active(float _time_delay) {
		// Scores the cells just queued, then schedules the settle step after _time_delay and, 1 s
		// later, a forever cascade loop like eatDiamondNomal's. The guide has its own copy that
		// goes to the next layout instead of hinting.
		score_no += (diamond_list_check.size() * 50);
		scoreadd = (diamond_list_check.size() * 50);
		updateScore();
		// Hidden and re-enabled at once, then shown again below while a cascade is pending.
		hintshadow.setVisible(false);
		openhint = true;

		// Set by moved_DiamondBoad or active_hint before they reach this point.
		if (continous == true) {

			hintshadow.setVisible(true);
			if (TYPE_MISSON == TYPE_MISSION_GUIDE) {
				squareshadow.setVisible(false);
				guide_hand.setVisible(false);
				// Guide timeline: settle after _time_delay, wait 1 s, then loop 0.7 s a turn.
				diamond_group.addAction(Actions.sequence(Actions.delay(_time_delay), new Action() {

					@Override
					public boolean act(float delta) {

						updateDiamondBoad();

						update_value_diamonds();

						continous = false;
						for (int i = 0; i < max_row; i++) {
							for (int j = 0; j < max_column; j++) {
								if (diamond_list[i][j] != null) {
									if (diamond_list[i][j].getrow_value() >= 3 || diamond_list[i][j].getcolumn_value() >= 3) {
										continous = true;
									}
								}
							}
						}

						if (continous == false) {

							// A settled guide board either ends the guide or is cleared for the
							// next layout.
							checkcomplete();

							if (iscomplete == false) {
								if (soundstatus == 0) {
									Assets.no_move.play();
								}
								diamond_group.addAction(Actions.sequence(Actions.delay(1f), new Action() {

									@Override
									public boolean act(float delta) {
										clear_all_diamond();
										return true;
									}
								}, Actions.delay(1.5f), new Action() {

									@Override
									public boolean act(float delta) {

										generateBoardDiamond(index_guide);
										return true;
									}
								}, Actions.delay(0.5f), new Action() {

									@Override
									public boolean act(float delta) {
										squareshadow.setVisible(true);
										openhint = true;
										return true;
									}
								}));
							}

						}

						return true;
					}
				}, Actions.delay(1f), Actions.forever(Actions.sequence(Actions.delay(0.2f), new Action() {

					@Override
					public boolean act(float delta) {
						if (continous == true) {

							eatDiamond();

							score_no = score_no + (diamond_list_check.size() * 50);
							scoreadd = (diamond_list_check.size() * 50);
							updateScore();

							current_p.clean();
							before_p.clean();

							diamond_tg = null;

						}
						return true;
					}
				}, Actions.delay(0.5f), new Action() {

					@Override
					public boolean act(float delta) {
						if (continous == true) {

							updateDiamondBoad();

							update_value_diamonds();

							continous = false;
							for (int i = 0; i < max_row; i++) {
								for (int j = 0; j < max_column; j++) {
									if (diamond_list[i][j] != null) {
										if (diamond_list[i][j].getrow_value() >= 3 || diamond_list[i][j].getcolumn_value() >= 3) {
											continous = true;
										}
									}
								}
							}

							if (continous == false) {

								checkcomplete();

								if (iscomplete == false) {
									if (soundstatus == 0) {
										Assets.no_move.play();
									}
									diamond_group.addAction(Actions.sequence(Actions.delay(1f), new Action() {

										@Override
										public boolean act(float delta) {
											clear_all_diamond();
											return true;
										}
									}, Actions.delay(1.5f), new Action() {

										@Override
										public boolean act(float delta) {

											generateBoardDiamond(index_guide);
											return true;
										}
									}, Actions.delay(0.5f), new Action() {

										@Override
										public boolean act(float delta) {
											squareshadow.setVisible(true);
											openhint = true;
											return true;
										}
									}));
								}

							}

						}
						return true;
					}
				}))));

			} else {
				// Normal timeline: settle after _time_delay, wait 1 s, then loop 1.2 s a turn.
				diamond_group.addAction(Actions.sequence(Actions.delay(_time_delay), new Action() {

					@Override
					public boolean act(float delta) {

						updateDiamondBoad();

						update_value_diamonds();

						continous = false;
						for (int i = 0; i < max_row; i++) {
							for (int j = 0; j < max_column; j++) {
								if (diamond_list[i][j] != null) {
									if (diamond_list[i][j].getrow_value() >= 3 || diamond_list[i][j].getcolumn_value() >= 3) {
										continous = true;
									}
								}
							}
						}

						// special diamonds that reached the top row are still to be eaten
						if (TYPE_MISSON == TYPE_MISSION_SPEC_EAT) {
							for (int j = 0; j < max_column; j++) {
								if (diamond_list[0][j] != null && diamond_list[0][j].getid() >= 8) {
									continous = true;
								}
							}
						}

						if (continous == false) {

							checkcomplete();

							// Outside guide mode a finished or lost game stops here. check_nomove
							// leaving has_move true leads to a hint; false leads to a clear and a
							// regenerated board.
							if (iscomplete == false && isgameover == false) {
								check_nomove();
								if (has_move == true) {
									hintshadow.setVisible(false);
									openhint = true;
									show_hint_diamond();
								} else {
									openhint = false;
									if (soundstatus == 0) {
										Assets.no_move.play();
									}

									diamond_group.addAction(Actions.sequence(Actions.delay(1f), new Action() {

										@Override
										public boolean act(float delta) {
											clear_all_diamond();
											return true;
										}
									}, Actions.delay(2f), new Action() {

										@Override
										public boolean act(float delta) {

											generateBoardDiamond();
											return true;
										}
									}, Actions.delay(1.5f), new Action() {

										@Override
										public boolean act(float delta) {
											hintshadow.setVisible(false);
											openhint = true;
											return true;
										}
									}));
								}
							}

						}

						return true;
					}
				}, Actions.delay(1f), Actions.forever(Actions.sequence(Actions.delay(0.2f), new Action() {

					@Override
					public boolean act(float delta) {
						if (continous == true) {

							eatDiamond();

							if (TYPE_MISSON == TYPE_MISSION_SPEC_EAT) {
								eat_diamond_spec_down();
							}

							score_no = score_no + (diamond_list_check.size() * 50);
							scoreadd = (diamond_list_check.size() * 50);
							updateScore();

							current_p.clean();
							before_p.clean();

							diamond_tg = null;

						} else {
							// Once the cascade has ended, each idle turn keeps the board released.
							hintshadow.setVisible(false);
							openhint = true;
						}
						return true;
					}
				}, Actions.delay(0.5f), new Action() {

					@Override
					public boolean act(float delta) {
						if (continous == true) {

							updateDiamondBoad();

							update_value_diamonds();

							continous = false;
							for (int i = 0; i < max_row; i++) {
								for (int j = 0; j < max_column; j++) {
									if (diamond_list[i][j] != null) {
										if (diamond_list[i][j].getrow_value() >= 3 || diamond_list[i][j].getcolumn_value() >= 3) {
											continous = true;
										}
									}
								}
							}

							if (TYPE_MISSON == TYPE_MISSION_SPEC_EAT) {
								for (int j = 0; j < max_column; j++) {
									if (diamond_list[0][j] != null && diamond_list[0][j].getid() >= 8) {
										continous = true;
									}
								}
							}

							if (continous == false) {

								checkcomplete();

								if (iscomplete == false && isgameover == false) {
									check_nomove();
									if (has_move == true) {
										hintshadow.setVisible(false);
										openhint = true;
										show_hint_diamond();
									} else {
										openhint = false;
										if (soundstatus == 0) {
											Assets.no_move.play();
										}
										diamond_group.addAction(Actions.sequence(Actions.delay(1f), new Action() {

											@Override
											public boolean act(float delta) {
												clear_all_diamond();
												return true;
											}
										}, Actions.delay(2f), new Action() {

											@Override
											public boolean act(float delta) {

												generateBoardDiamond();
												return true;
											}
										}, Actions.delay(1.5f), new Action() {

											@Override
											public boolean act(float delta) {
												hintshadow.setVisible(false);
												openhint = true;
												return true;
											}
										}));
									}
								}

							}

						}
						return true;
					}
				}, Actions.delay(0.5f)))));

			}

		}

	}

	//------------------------------------------------------------

	public PointDiamond getcurrent() {
		return current_p;
	}

	public PointDiamond getbefore() {
		return before_p;
	}

	public void setcurrent_p(int _x, int _y) {
		this.current_p.setXY(_x, _y);
	}

	public void setbefore_p(int _x, int _y) {
		this.before_p.setXY(_x, _y);
	}

	//-------------------DIAMOND UTILS-----------------//

	private void update_value_diamonds() {
		// Recomputes row and column run lengths for every non-null cell.
		for (int i = 0; i < max_row; i++) {
			for (int j = 0; j < max_column; j++) {
				if (diamond_list[i][j] != null) {
					update_value_diamond(i, j);
				}
			}
		}
	}

	/**
	 * Counts the unbroken run of same-id cells through (_row, _column) on each axis, the cell
	 * itself included. E.g. row ids 4 4 4 1 in columns 0 to 3: at column 1 there is one match to
	 * the left and one to the right, plus itself, giving row_value 3. A null neighbour ends the
	 * run.
	 */
	private void update_value_diamond(int _row, int _column) {
		// tinh tri theo chieu ngang
		value_row = 0;
		if (_column > 0) {
			for (int j = _column - 1; j >= 0; j--) {
				if (diamond_list[_row][j] != null
						&& (diamond_list[_row][j].getid() == diamond_list[_row][_column].getid())) {
					value_row++;
				} else {
					break;
				}

			}
		}

		if (_column < max_column - 1) {
			for (int j = _column + 1; j < max_column; j++) {
				if (diamond_list[_row][j] != null
						&& (diamond_list[_row][j].getid() == diamond_list[_row][_column].getid())) {
					value_row++;
				} else {
					break;
				}
			}
		}

		// Adds the cell itself to its neighbours.
		value_row++;
		diamond_list[_row][_column].setrow_value(value_row);
		// tinh tri theo chieu doc

		value_column = 0;

		if (_row > 0) {
			for (int i = _row - 1; i >= 0; i--) {
				if (diamond_list[i][_column] != null
						&& (diamond_list[i][_column].getid() == diamond_list[_row][_column].getid())) {
					value_column++;

				} else {
					break;
				}

			}

		}

		if (_row < max_row - 1) {
			for (int i = _row + 1; i < max_row; i++) {
				if (diamond_list[i][_column] != null
						&& (diamond_list[i][_column].getid() == diamond_list[_row][_column].getid())) {
					value_column++;

				} else {
					break;
				}
			}
		}

		value_column++;
		diamond_list[_row][_column].setcolumn_value(value_column);
	}

	//--------------------------------

	private void eatDiamond() {

		// Marks every cell in a run of three or more, decides which become new specials, expands
		// the list through specials caught in it and eats the result. Diamonds kept as new
		// specials stay on the board; the rest of the normal ones are removed.
		diamond_spec5 = new ArrayList<Diamond>();
		diamond_spec4 = new ArrayList<Diamond>();
		diamond_spec3 = new ArrayList<Diamond>();
		diamond_spec2 = new ArrayList<Diamond>();
		diamond_spec1 = new ArrayList<Diamond>();

		diamond_list_eat = new ArrayList<Diamond>();
		diamond_list_check = new ArrayList<Diamond>();

		for (int i = 0; i < max_row; i++) {
			for (int j = 0; j < max_column; j++) {

				if (diamond_list[i][j] != null) {

					// Grades are tested from highest to lowest, so each cell gets the strongest
					// shape it belongs to.
					if (diamond_list[i][j].getrow_value() >= 3 || diamond_list[i][j].getcolumn_value() >= 3) {

						//Create diamond specical, the type depends on the shape of the match

						if (diamond_list[i][j].getrow_value() >= 5) {

							// A row of five or more always sets grade 5.
							diamond_list[i][j].setidspec_new(5);
							diamond_spec5.add(diamond_list[i][j]);

						} else if (diamond_list[i][j].getcolumn_value() >= 5) {
							// Lower grades are set only when nothing higher is already on the
							// cell.
							if (diamond_list[i][j].getidspec_new() < 4) {
								diamond_list[i][j].setidspec_new(4);
								diamond_spec4.add(diamond_list[i][j]);
							}

						} else if ((diamond_list[i][j].getrow_value() >= 3)
								&& (diamond_list[i][j].getcolumn_value() >= 3)) {

							if (diamond_list[i][j].getidspec_new() < 3) {
								diamond_list[i][j].setidspec_new(3);
								diamond_spec3.add(diamond_list[i][j]);
							}

						} else if ((diamond_list[i][j].getrow_value() >= 4)) {

							if (diamond_list[i][j].getidspec_new() < 2) {
								diamond_list[i][j].setidspec_new(2);
								diamond_spec2.add(diamond_list[i][j]);
							}

						} else if ((diamond_list[i][j].getcolumn_value() >= 4)) {

							if (diamond_list[i][j].getidspec_new() < 1) {
								diamond_list[i][j].setidspec_new(1);
								diamond_spec1.add(diamond_list[i][j]);
							}

						} else {
							// A plain run of three is eaten with no special.
							diamond_list[i][j].setischeck(true);
						}

						diamond_list_eat.add(diamond_list[i][j]);

						diamond_list_check.add(diamond_list[i][j]);

					}

				}
			}
		}

		// update diamond spec

		updateDiamondIscheck(diamond_spec5, diamond_spec4, diamond_spec3, diamond_spec2, diamond_spec1);

		// Creat diamond special

		creatDiamondSpec();

		// Update Hide

		updateDiamondlistHide();

		// Eat diamond
		if (diamond_list_eat.size() > 0) {

			// Cells left unchecked after updateDiamondIscheck and creatDiamondSpec become new
			// specials; grade 4 and 5 also take id -5, so they stop matching their old colour.
			for (int k = 0; k < diamond_list_eat.size(); k++) {
				if (diamond_list_eat.get(k).getischeck() == false) {
					diamond_list_eat.get(k).setiscreatnew(true);

					if (diamond_list_eat.get(k).getidspec_new() >= 4) {
						diamond_list_eat.get(k).setid(-5);
					}

				}

			}

		}

		for (int i = 0; i < diamond_list_check.size(); i++) {
			//Diamond light effect

			if (diamond_list_check.get(i).getrow_value() < 3 && diamond_list_check.get(i).getcolumn_value() < 3) {

				// Only cells with no run of their own, which entered the list through special
				// sweeps, get a light flash.
				ButtonLight diamondlight = new ButtonLight(100, 100, playAtlas.findRegion(
						"diamond-light", (diamond_list_check.get(i).getid() + 1)), true);
				// The light is centred on its cell: x = posX + diamond_width/2 - width/2. As the light
				// is one cell wide, that gives x = posX.
				diamondlight.setSize(C.diamond_width, C.diamond_height);

				diamondlight.setPosition(
						
						(diamond_list_check.get(i).getposX(diamond_list_check.get(i).getrow(),
								diamond_list_check.get(i).getcolumn()) + C.diamond_width / 2 - diamondlight.getWidth() / 2f),
						
						(diamond_list_check.get(i).getposY(diamond_list_check.get(i).getrow(),
								diamond_list_check.get(i).getcolumn()) + C.diamond_height / 2 - diamondlight.getHeight() / 2f));
				
				diamondlight.addAction(Actions.sequence(Actions.delay(0.5f), Actions.removeActor()));

				eff_diamond_light.addActor(diamondlight);
			}

			if (diamond_list_check.get(i).getishide() == true) {

				eatOneDiamond(diamond_list_check.get(i), 0f);
				// New specials stay; other normal cells are removed after 0.2 s and emptied in
				// diamond_id_list for the next drop.
				if (diamond_list_check.get(i).getiscreatnew() == false) {
					if (diamond_list_check.get(i).getid() < 8) {
						diamond_list_check.get(i).addAction(Actions.sequence(Actions.delay(0.2f), Actions.removeActor()));
						diamond_id_list[diamond_list_check.get(i).getrow() + 2][diamond_list_check.get(i)
								.getcolumn() + 2] = 0;

					}
				}

			}
		}

	}

	//---------------------------------------------------------------------

	private void updateDiamondlistHide() {
		// Repeats passes until one adds nothing: a grade-1 entry adds its column, grade 2 its row,
		// grade 3 its 3x3 block. E.g. a grade-2 special adds its row; if that row holds a grade-1
		// special, the next pass adds that column. The final list is then marked hidden.
		diamond_add_checked = 1;
		// keep adding diamonds hit by special diamonds until nothing new is added
		do {
			diamond_list_checked = new ArrayList<Diamond>();
			for (int i = 0; i < diamond_list_check.size(); i++) {
				if (diamond_list_check.get(i).getidspec_old() == 1) {
					for (int j = 0; j < max_row; j++) {
						if (diamond_list_check.contains(diamond_list[j][diamond_list_check.get(i).getcolumn()]) == false
								&& diamond_list_checked.contains(diamond_list[j][diamond_list_check.get(i)
										.getcolumn()]) == false) {
							diamond_list_checked.add(diamond_list[j][diamond_list_check.get(i).getcolumn()]);
						}
					}
				}

				if (diamond_list_check.get(i).getidspec_old() == 2) {
					for (int j = 0; j < max_column; j++) {
						if (diamond_list_check.contains(diamond_list[diamond_list_check.get(i).getrow()][j]) == false
								&& diamond_list_checked
										.contains(diamond_list[diamond_list_check.get(i).getrow()][j]) == false) {
							diamond_list_checked.add(diamond_list[diamond_list_check.get(i).getrow()][j]);
						}
					}
				}

				if (diamond_list_check.get(i).getidspec_old() == 3) {

					for (int h = diamond_list_check.get(i).getrow() - 1; h < diamond_list_check.get(i).getrow()
							+ 2; h++) {
						for (int h1 = diamond_list_check.get(i).getcolumn() - 1; h1 < diamond_list_check.get(i)
								.getcolumn() + 2; h1++) {
							// Block cells off the board are skipped.
							if (h >= 0 && h < max_row && h1 >= 0 && h1 < max_column) {
								if (diamond_list_check.contains(diamond_list[h][h1]) == false
										&& diamond_list_checked.contains(diamond_list[h][h1]) == false) {
									diamond_list_checked.add(diamond_list[h][h1]);
								}
							}

						}

					}

				}

			}

			if (diamond_list_checked.size() > 0) {
				for (int i = 0; i < diamond_list_checked.size(); i++) {
					diamond_list_check.add(diamond_list_checked.get(i));
				}
			}
			diamond_add_checked = diamond_list_checked.size();

		}
		while (diamond_add_checked > 0);

		// Every diamond in the final list is flagged hidden; eat loops eat only flagged diamonds.
		if (diamond_list_check.size() > 0) {

			for (int i = 0; i < diamond_list_check.size(); i++) {
				diamond_list_check.get(i).setishide(true);
			}
		}

	}

	//-------------------------------------------------------------------

	private void eatOneDiamond(Diamond _diamond, float _time_delay) {
		// Plays the effect for the diamond's special grade, the common eat effect and mission
		// counting, then the eat sound.
		if (_diamond.getidspec_old() == 1) {
			action_Spec_row(_diamond, _time_delay);
		}

		if (_diamond.getidspec_old() == 2) {
			action_Spec_column(_diamond, _time_delay);
		}

		if (_diamond.getidspec_old() == 3) {
			action_Spec_T(_diamond, _time_delay);
		}

		action_Eat_Nomals(_diamond, _time_delay);
		if (soundstatus == 0) {
			// btnpause only hosts the delayed sound action, so the sound follows the same delay as
			// the effect.
			btnpause.addAction(Actions.sequence(Actions.delay(_time_delay), new Action() {

				@Override
				public boolean act(float delta) {
					Assets.eat_3.play();
					return true;
				}
			}));
		}

	}

	// create special diamond when having connects 4,5
	private void creatDiamondSpec() {
		// current touch-point
		if (current_p.getX() != -1) {
			// Chooses which candidate keeps a special: first current_p, then before_p, then any
			// unchecked run of four. Every candidate connected to the chosen cell is marked
			// checked and the chosen one unmarked. E.g. a swap making a row of four leaves only
			// the swapped cell as the new special.
			if (diamond_list[current_p.getX()][current_p.getY()].getidspec_new() > 0
					&& !diamond_list[current_p.getX()][current_p.getY()]
							.getischeck()) {
				for (int i = 0; i < diamond_list_eat.size(); i++) {
					// if connected, mark the diamond as checked
					if (check_connect_eat(
							diamond_list[current_p.getX()][current_p.getY()],
							diamond_list_eat.get(i))) {
						diamond_list_eat.get(i).setischeck(true);
					}
				}
				// Unmarked last, because the loop above also marks the cell itself.
				diamond_list[current_p.getX()][current_p.getY()]
						.setischeck(false);
			}
		}

		// before touch-point
		if (before_p.getX() != -1) {
			if (diamond_list[before_p.getX()][before_p.getY()].getidspec_new() > 0
					&& !diamond_list[before_p.getX()][before_p.getY()]
							.getischeck()) {
				for (int i = 0; i < diamond_list_eat.size(); i++) {
					// if connected, mark the diamond as checked
					if (check_connect_eat(
							diamond_list[before_p.getX()][before_p.getY()],
							diamond_list_eat.get(i))) {
						diamond_list_eat.get(i).setischeck(true);
					}
				}
				diamond_list[before_p.getX()][before_p.getY()].setischeck(false);

				// when both swapped nodes become special, keep the current one unchecked too
				if (diamond_list[current_p.getX()][current_p.getY()]
						.getidspec_new() > 0) {
					// Both swapped cells made specials: current_p keeps its special too.
					diamond_list[current_p.getX()][current_p.getY()]
							.setischeck(false);
				}
			}
		}

		// when eating, handle connected diamonds that are >= 4
		if (diamond_list_eat.size() > 0) {
			// During cascades current_p and before_p are cleaned, so this picks the first
			// unchecked run of four in row-major order.
			for (int i = 0; i < diamond_list_eat.size(); i++) {
				// skip diamonds that are already checked
				if (!diamond_list_eat.get(i).getischeck()) {
					// check colume=4
					if (diamond_list_eat.get(i).getcolumn_value() >= 4) {
						// mark every connected diamond as checked
						for (int i2 = 0; i2 < diamond_list_eat.size(); i2++) {
							// if has connect diamond then true
							if (check_connect_eat(diamond_list_eat.get(i),
									diamond_list_eat.get(i2))) {
								diamond_list_eat.get(i2).setischeck(true);
							}
						}
						// then keep this diamond itself unchecked
						diamond_list_eat.get(i).setischeck(false);
					}
					// check row=4
					if (diamond_list_eat.get(i).getrow_value() >= 4) {
						// mark every connected diamond as checked
						for (int i2 = 0; i2 < diamond_list_eat.size(); i2++) {
							// if has connect diamond then true
							if (check_connect_eat(diamond_list_eat.get(i),
									diamond_list_eat.get(i2))) {
								diamond_list_eat.get(i2).setischeck(true);
							}
						}
						// then keep this diamond itself unchecked
						diamond_list_eat.get(i).setischeck(false);
					}
				}
			}
		}

	}

	// handle duplicate special diamonds: a lower special diamond connected
	// to a higher one is marked as checked
	private void updateDiamondIscheck(ArrayList<Diamond> _diamond_spec5,
			ArrayList<Diamond> _diamond_spec4,
			ArrayList<Diamond> _diamond_spec3,
			ArrayList<Diamond> _diamond_spec2,
			ArrayList<Diamond> _diamond_spec1) {
		// check diamond spec5 with all diamond spec4,3,2,1
		if (_diamond_spec5.size() > 0) {
			// Works from grade 5 down: a lower candidate connected to a higher unchecked one is
			// marked checked, so each connected group keeps only its top grade. The grade-5 pass
			// does not skip checked grade-5 entries, while the grade-4 and grade-3 passes do.
			for (int icount5 = 0; icount5 < diamond_spec5.size(); icount5++) {
				// in spec4
				if (_diamond_spec4.size() > 0) {
					for (int icount4 = 0; icount4 < diamond_spec4.size(); icount4++) {
						if (!diamond_spec4.get(icount4).getischeck()) {
							if (check_connect_eat(diamond_spec5.get(icount5),
									diamond_spec4.get(icount4))) {
								diamond_spec4.get(icount4).setischeck(true);
							}
						}
					}
				}

				// in spec3
				if (_diamond_spec3.size() > 0) {
					for (int icount3 = 0; icount3 < diamond_spec3.size(); icount3++) {
						if (!diamond_spec3.get(icount3).getischeck()) {
							if (check_connect_eat(diamond_spec5.get(icount5),
									diamond_spec3.get(icount3))) {
								diamond_spec3.get(icount3).setischeck(true);
							}
						}
					}
				}

				// in spec2
				if (_diamond_spec2.size() > 0) {
					for (int icount2 = 0; icount2 < diamond_spec2.size(); icount2++) {
						if (!diamond_spec2.get(icount2).getischeck()) {
							if (check_connect_eat(diamond_spec5.get(icount5),
									diamond_spec2.get(icount2))) {
								diamond_spec2.get(icount2).setischeck(true);
							}
						}
					}
				}

				// in spec1
				if (_diamond_spec1.size() > 0) {
					for (int icount1 = 0; icount1 < diamond_spec1.size(); icount1++) {
						if (!diamond_spec1.get(icount1).getischeck()) {
							if (check_connect_eat(diamond_spec5.get(icount5),
									diamond_spec1.get(icount1))) {
								diamond_spec1.get(icount1).setischeck(true);
							}
						}
					}
				}

			}
		}

		// check diamond spec4 with all diamond spec3,2,1
		if (_diamond_spec4.size() > 0) {
			for (int icount4 = 0; icount4 < diamond_spec4.size(); icount4++) {
				if (!_diamond_spec4.get(icount4).getischeck()) {
					// in spec3
					if (_diamond_spec3.size() > 0) {
						for (int icount3 = 0; icount3 < diamond_spec3.size(); icount3++) {
							if (!diamond_spec3.get(icount3).getischeck()) {
								if (check_connect_eat(
										diamond_spec4.get(icount4),
										diamond_spec3.get(icount3))) {
									diamond_spec3.get(icount3).setischeck(true);
								}
							}
						}
					}

					// in spec2
					if (_diamond_spec2.size() > 0) {
						for (int icount2 = 0; icount2 < diamond_spec2.size(); icount2++) {
							if (!diamond_spec2.get(icount2).getischeck()) {
								if (check_connect_eat(
										diamond_spec4.get(icount4),
										diamond_spec2.get(icount2))) {
									diamond_spec2.get(icount2).setischeck(true);
								}
							}
						}
					}

					// in spec1
					if (_diamond_spec1.size() > 0) {
						for (int icount1 = 0; icount1 < diamond_spec1.size(); icount1++) {
							if (!diamond_spec1.get(icount1).getischeck()) {
								if (check_connect_eat(
										diamond_spec4.get(icount4),
										diamond_spec1.get(icount1))) {
									diamond_spec1.get(icount1).setischeck(true);
								}
							}
						}
					}
				}
			}
		}

		// check diamond spec3 with all diamond spec2,1
		if (_diamond_spec3.size() > 0) {
			for (int icount3 = 0; icount3 < diamond_spec3.size(); icount3++) {
				if (!_diamond_spec3.get(icount3).getischeck()) {
					// in spec2
					if (_diamond_spec2.size() > 0) {
						for (int icount2 = 0; icount2 < diamond_spec2.size(); icount2++) {
							if (!diamond_spec2.get(icount2).getischeck()) {
								if (check_connect_eat(
										diamond_spec3.get(icount3),
										diamond_spec2.get(icount2))) {
									diamond_spec2.get(icount2).setischeck(true);
								}
							}
						}
					}

					// in spec1
					if (_diamond_spec1.size() > 0) {
						for (int icount1 = 0; icount1 < diamond_spec1.size(); icount1++) {
							if (!diamond_spec1.get(icount1).getischeck()) {
								if (check_connect_eat(
										diamond_spec3.get(icount3),
										diamond_spec1.get(icount1))) {
									diamond_spec1.get(icount1).setischeck(true);
								}
							}
						}
					}
				}
			}
		}
	}

	// if one diamond not cut by other diamond then true
	private boolean check_connect_eat(Diamond _diamond1, Diamond _diamond2) {
		// same row
		if (_diamond1.getrow() == _diamond2.getrow()) {
			// Only diamonds sharing a row or column can fail. The cells from the lower index up to
			// but not including the higher one must all carry _diamond1's id; e.g. columns 2 and 5
			// check 2, 3 and 4. Diamonds sharing neither row nor column count as connected.
			for (int j = Math.min(_diamond1.getcolumn(), _diamond2.getcolumn()); j < Math
					.max(_diamond1.getcolumn(), _diamond2.getcolumn()); j++) {
				// another id in between breaks the connection
				if (diamond_list[_diamond1.getrow()][j].getid() != _diamond1
						.getid()) {
					return false;
				}
			}
		}
		// same column
		if (_diamond1.getcolumn() == _diamond2.getcolumn()) {
			for (int i = Math.min(_diamond1.getrow(), _diamond2.getrow()); i < Math
					.max(_diamond1.getrow(), _diamond2.getrow()); i++) {
				// another id in between breaks the connection
				if (diamond_list[i][_diamond1.getcolumn()].getid() != _diamond1
						.getid()) {
					return false;
				}
			}
		}

		return true;

	}

	// ///// self update boad diamond (when have missing)
	private void updateDiamondBoad() {
		// update initial value
		for (int j = 0; j < max_column; j++) { // column
			// Per column: count the empty cells, pack the rest down toward row 0 in order, then
			// fill the top with new diamonds; on item levels one missing item may take the top
			// cell. updateValue_id runs at the end.
			column_init = 0;
			column_count = 0;
			spec_in_screen_update = false;
			// check column is missing
			for (int i = 0; i < max_row; i++) { // row
				// diamond_id_list, not diamond_list, marks empty cells, since removed actors can
				// still sit in diamond_list.
				if (diamond_id_list[i + 2][j + 2] == 0) {
					column_init++;
				}
			}
			// get missing of column
			if (column_init > 0) {
				if(boad_diamond[0][1].getActions()!=null){
					boad_diamond[0][1].clearActions();
				}

				// move all node down
				for (int i = 0; i < max_row; i++) { // row
					// Survivors move down in order: with rows 1 and 4 of a 7-row column empty,
					// rows 0, 2, 3, 5 and 6 land in rows 0 to 4, and rows 5 and 6 are refilled.
					if (diamond_id_list[i + 2][j + 2] != 0) {
						diamond_list[i][j].updateDiamond(column_count, j);
						diamond_list[column_count][j] = diamond_list[i][j];
						column_count++;
					}
				}

				if (TYPE_MISSON != TYPE_MISSION_SPEC_EAT) {
					// fill by new node - random
					for (int iinit = 0; iinit < column_init; iinit++) {
						// random diamond need to create
						random = MathUtils.random(0, max_diamond_no);

						// create new diamond on each column
						diamond_list[max_row - iinit - 1][j] = new Diamond(
								this, playAtlas, diamond_id_max_no.get(random),
								0, max_row - iinit - 1, j);

						// assign id of column to boad for check later
						diamond_id_list[max_row - iinit - 1 + 2][j + 2] = diamond_id_max_no
								.get(random) + 1;

						diamond_group
								.addActor(diamond_list[max_row - iinit - 1][j]);
					}
				} else {
					// fill by new node - random
					for (int iinit = 0; iinit < column_init; iinit++) {
						// random diamond need to create
						random = MathUtils.random(0, max_diamond_no - 1);

						// create new diamond on each column
						diamond_list[max_row - iinit - 1][j] = new Diamond(
								this, playAtlas, diamond_id_max_no.get(random),
								0, max_row - iinit - 1, j);
						// assign id of column to boad for check later
						diamond_id_list[max_row - iinit - 1 + 2][j + 2] = diamond_id_max_no
								.get(random) + 1;

						diamond_group
								.addActor(diamond_list[max_row - iinit - 1][j]);
					}

					// if a mission special diamond is not on screen yet, add it
					for (int icount = 0; icount < diamond_spec_eat_mission.length; icount++) {
						// Only item types that still need more and are off the board qualify, and
						// the per-column flag allows one per column.
						if (!spec_in_screen[icount] && !spec_in_screen_update) {
							if (diamond_spec_eat[icount] < diamond_spec_eat_mission[icount]) {
								// replace the top diamond of this column
								diamond_list[max_row - 1][j].clear();

								// The new item replaces the top cell just filled.
								diamond_list[max_row - 1][j] = new Diamond(
										this, playAtlas, icount + 8, 0,
										max_row - 1, j);
								// assign id of column to boad for check later
								diamond_id_list[max_row - 1 + 2][j + 2] = icount + 8 + 1;

								diamond_group.addActor(diamond_list[max_row - 1][j]);

								spec_in_screen[icount] = true;
								spec_in_screen_update = true;
							}
						}
					}

				}

			} // end if column init
		} // end for

		// refresh id values
		updateValue_id();
	}

	// ////// update diamond_id_list from the data in diamond_list
	private void updateValue_id() {
		// Rebuilds diamond_id_list from diamond_list, clears every check flag and refreshes each
		// diamond's special state and look.
		for (int i = 0; i < max_row; i++) {
			for (int j = 0; j < max_column; j++) {
				if (diamond_list[i][j] != null) {
					// Empty cells become 0 here, keeping the id+1 rule.
					diamond_id_list[i + 2][j + 2] = diamond_list[i][j].getid() + 1;
					// set ischeck for all diamond
					diamond_list[i][j].setischeck(false);
					// recheck special state
					diamond_list[i][j].updateSpec();
					diamond_list[i][j].updateshowSpec();
				} else {
					diamond_id_list[i + 2][j + 2] = 0;
				}
			}
		}
	}

	// look for a possible move; on success has_move is true and the hint points hold it
	private void check_nomove() {
		// Looks for any scoring swap and stops at the first. A bomb anywhere, or two adjacent
		// specials, counts as a move. Otherwise twenty patterns find two equal ids plus a third
		// that one swap brings into line. Hint points keep diamond_id_list coordinates; a 0 cell
		// never matches, so border reads need no checks.
		has_move = false;
		// reset point
		hint1_p.clean();
		hint2_p.clean();
		hint3_p.clean();

		// Padded coordinates: board cell (r, c) is [r+2][c+2].
		for (int i = 2; i < max_row + 2; i++) {
			for (int j = 2; j < max_column + 2; j++) {
				if (diamond_id_list[i][j] == 0) {
					// id==0:don't allow anything
				} else {
					// A bomb swaps with any neighbour, so its cell alone is the hint.
					if (diamond_list[i - 2][j - 2].getidspec_old() >= 4) {
						hint1_p.setXY(i, j);

						has_move = true;

						// don't need check more
						return;
					} else {
						// diamond_list[i-1][j-2] is the cell one row above; the diamond_id_list
						// test before it stops the read at the top border, where the id is 0.
						if (diamond_list[i - 2][j - 2].getidspec_old() > 0
								&& diamond_id_list[i + 1][j] != 0
								&& diamond_list[i - 1][j - 2].getidspec_old() > 0) {
							hint1_p.setXY(i, j);
							hint2_p.setXY(i + 1, j);
							has_move = true;
							// don't need check more
							return;

						} else if (diamond_list[i - 2][j - 2].getidspec_old() > 0
								&& diamond_id_list[i][j + 1] != 0
								&& diamond_list[i - 2][j - 1].getidspec_old() > 0) {
							hint1_p.setXY(i, j);
							hint2_p.setXY(i, j + 1);
							has_move = true;
							// don't need check more
							return;
						} else if (diamond_id_list[i][j - 2] == diamond_id_list[i][j]
								&& diamond_id_list[i - 1][j - 1] == diamond_id_list[i][j]) {
							hint1_p.setXY(i, j - 2);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i - 1, j - 1);
							has_move = true;
							// don't need: check more
							return;
						} else if (diamond_id_list[i][j - 2] == diamond_id_list[i][j]
								&& diamond_id_list[i + 1][j - 1] == diamond_id_list[i][j]) {
							hint1_p.setXY(i, j - 2);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i + 1, j - 1);
							has_move = true;
							// don't need: check more
							return;
						} else if (diamond_id_list[i][j - 2] == diamond_id_list[i][j]
								&& diamond_id_list[i][j + 1] == diamond_id_list[i][j]) {

							hint1_p.setXY(i, j - 2);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i, j + 1);
							has_move = true;
							// don't need check more
							return;
						} else if (diamond_id_list[i][j - 1] == diamond_id_list[i][j]
								&& diamond_id_list[i - 1][j - 2] == diamond_id_list[i][j]) {
							hint1_p.setXY(i, j - 1);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i - 1, j - 2);
							has_move = true;
							// don't need: check more
							return;
						} else if (diamond_id_list[i][j - 1] == diamond_id_list[i][j]
								&& diamond_id_list[i + 1][j - 2] == diamond_id_list[i][j]) {
							hint1_p.setXY(i, j - 1);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i + 1, j - 2);
							has_move = true;
							// don't need: check more
							return;
						} else if (diamond_id_list[i][j - 1] == diamond_id_list[i][j]
								&& diamond_id_list[i][j + 2] == diamond_id_list[i][j]) {

							hint1_p.setXY(i, j - 1);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i, j + 2);
							has_move = true;
							// don't need check more
							return;
						} else if (diamond_id_list[i][j + 1] == diamond_id_list[i][j]
								&& diamond_id_list[i - 1][j + 2] == diamond_id_list[i][j]) {
							hint1_p.setXY(i, j + 1);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i - 1, j + 2);
							has_move = true;
							// don't need: check more
							return;
						} else if (diamond_id_list[i][j + 1] == diamond_id_list[i][j]
								&& diamond_id_list[i + 1][j + 2] == diamond_id_list[i][j]) {
							hint1_p.setXY(i, j + 1);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i + 1, j + 2);
							has_move = true;
							// don't need: check more
							return;
						} else if (diamond_id_list[i][j + 2] == diamond_id_list[i][j]
								&& diamond_id_list[i - 1][j + 1] == diamond_id_list[i][j]) {
							hint1_p.setXY(i, j + 2);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i - 1, j + 1);
							has_move = true;
							// don't need check more
							return;
						} else if (diamond_id_list[i][j + 2] == diamond_id_list[i][j]
								&& diamond_id_list[i + 1][j + 1] == diamond_id_list[i][j]) {
							hint1_p.setXY(i, j + 2);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i + 1, j + 1);
							has_move = true;
							// don't need: check more
							return;
						} else if (diamond_id_list[i - 2][j] == diamond_id_list[i][j]
								&& diamond_id_list[i - 1][j - 1] == diamond_id_list[i][j]) {
							hint1_p.setXY(i - 2, j);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i - 1, j - 1);
							has_move = true;
							// don't need: check more
							return;
						} else if (diamond_id_list[i - 2][j] == diamond_id_list[i][j]
								&& diamond_id_list[i - 1][j + 1] == diamond_id_list[i][j]) {
							hint1_p.setXY(i - 2, j);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i - 1, j + 1);
							has_move = true;
							// don't need check more
							return;
						} else if (diamond_id_list[i - 1][j] == diamond_id_list[i][j]
								&& diamond_id_list[i - 2][j - 1] == diamond_id_list[i][j]) {
							hint1_p.setXY(i - 1, j);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i - 2, j - 1);
							has_move = true;
							// don't need: check more
							return;
						} else if (diamond_id_list[i - 1][j] == diamond_id_list[i][j]
								&& diamond_id_list[i - 2][j + 1] == diamond_id_list[i][j]) {
							hint1_p.setXY(i - 1, j);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i - 2, j + 1);
							has_move = true;
							// don't need: check more
							return;
						} else if (diamond_id_list[i - 1][j] == diamond_id_list[i][j]
								&& diamond_id_list[i + 2][j] == diamond_id_list[i][j]) {
							hint1_p.setXY(i - 1, j);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i + 2, j);
							has_move = true;
							// don't need: check more
							return;
						} else if (diamond_id_list[i + 1][j] == diamond_id_list[i][j]
								&& diamond_id_list[i + 2][j - 1] == diamond_id_list[i][j]) {
							hint1_p.setXY(i + 1, j);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i + 2, j - 1);
							has_move = true;
							// don't need: check more
							return;
						} else if (diamond_id_list[i + 1][j] == diamond_id_list[i][j]
								&& diamond_id_list[i + 2][j + 1] == diamond_id_list[i][j]) {
							hint1_p.setXY(i + 1, j);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i + 2, j + 1);
							has_move = true;
							// don't need check more
							return;
						} else if (diamond_id_list[i + 1][j] == diamond_id_list[i][j]
								&& diamond_id_list[i - 2][j] == diamond_id_list[i][j]) {
							hint1_p.setXY(i + 1, j);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i - 2, j);
							has_move = true;
							// don't need check more
							return;
						} else if (diamond_id_list[i + 2][j] == diamond_id_list[i][j]
								&& diamond_id_list[i + 1][j - 1] == diamond_id_list[i][j]) {
							hint1_p.setXY(i + 2, j);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i + 1, j - 1);
							has_move = true;
							// don't need: check more
							return;
						} else if (diamond_id_list[i + 2][j] == diamond_id_list[i][j]
								&& diamond_id_list[i + 1][j + 1] == diamond_id_list[i][j]) {
							hint1_p.setXY(i + 2, j);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i + 1, j + 1);
							has_move = true;
							// don't need check more
							return;
						}
					}
				}
			}
		}
		// end for i

	}


    /**
     * Clears the board visually: burst effects at screen centre, every diamond (chains included)
     * slides to the centre with distance-based delays, and outside the guide a no-move text
     * appears. The actors are only moved; initDiamondBoad later clears diamond_group's children.
     */
    private void clear_all_diamond() {
        // spec2 burst effect in the centre of the screen
        ButtonLight spec2_spec2_1 = new ButtonLight(100, 100, playAtlas.findRegion("spec2-spec2",1), true);
        spec2_spec2_1.setSize(312 * C.ratio, 321 * C.ratio);
        spec2_spec2_1.setOrigin(spec2_spec2_1.getWidth() / 2, spec2_spec2_1.getHeight() / 2);
        spec2_spec2_1.setPosition(AppSettings.SCREEN_W / 2 - spec2_spec2_1.getWidth() / 2, AppSettings.SCREEN_H / 2 - spec2_spec2_1.getHeight() / 2);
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
        // Every cell is listed, so the hide pass only marks them.
        diamond_list_check = new ArrayList<Diamond>();
        for(int i=0;i<max_row;i++){
            for (int j=0;j<max_column;j++){
                diamond_list_check.add(diamond_list[i][j]);
            }
        }
        updateDiamondlistHide();
        index_count = 0;
        for (int i = 0; i < diamond_list_check.size(); i++) {
            int row = diamond_list_check.get(i).getrow();
            int column = diamond_list_check.get(i).getcolumn();
            // delay grows with the distance from the board's centre diagonal
            index_count = Math.abs(column+row - max_column/2 - max_row/2);
            // On an 8x8 board cell (0,0) gives |0-8| = 8 and moves after 1.3 s, while cell (4,4)
            // gives 0 and moves after 0.5 s.
            if(diamond_list_check.get(i).getishide()) diamond_list_check.get(i).updatePos(AppSettings.SCREEN_W/2 - C.diamond_width/2,AppSettings.SCREEN_H/2 - C.diamond_height/2,0.5f + index_count*0.1f);
        }
            // The guide reuses this clear between layouts without the no-move text.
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
     * and check_nomove leaves has_move true.
     */
    public void generateBoardDiamond() {
        repeat = false;
        do {
            repeat = false;
            // Each try builds a whole new board.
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
                // Runs only on a board with no runs already, so the hint points are set for a real
                // swap.
                check_nomove();
                if(has_move) {
                    show_hint_diamond();
                    // Counts only the accepted board, so item placement happens on the first
                    // accepted fill only.
                    count_init_spec++;
                }else
                    repeat = true;
            }
        } while (repeat);
    }
    /**
     * Guide version: builds the layout for index_guide, resyncs ids, and repeats until the random
     * cells form no ready-made run and a move exists, then shows the guide marks and raises
     * index_guide.
     */
    public void generateBoardDiamond(int _case_guide) {
        repeat = false;
        do {
            repeat = false;
            initDiamondBoad( index_guide);
            update_value_diamonds();
            // Needed because the layout's setid calls changed only the actors; updateValue_id
            // inside this call brings diamond_id_list in line before check_nomove.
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
                if (has_move) {
                    show_hint_diamond( index_guide);
                    // Raised after the layout is accepted; the guide hand's action reads the new
                    // value when it runs.
                    index_guide++;
                }else
                    repeat = true;
            }
        } while (repeat);
    }



    /**
     * Returns null when no cell is selected.
     */
    public Diamond getbefore_diamond(){
        if(before_p.getX() != -1)
            return diamond_list[before_p.getX()][before_p.getY()];
        else return null;
    }

    /**
     * Uses a hint item on _point, a plain board cell. Item 1 eats that cell, item 2 the 3x3 block
     * around it, any other the whole row and column. The board shakes, the area is eaten and
     * chains expand, then eat_spec2_other_active settles it.
     */
    public void active_hint(final int _idhint, PointDiamond _point){
        hide_hint_diamond();
        if(diamond_group.getActions() != null){
            diamond_group.clearActions();
        }
        // Five rounds of small shakes of the diamonds and, below, the tiles.
        diamond_group.addAction(Actions.repeat(5, Actions.parallel(Actions.moveTo(0 * C.ratio,15 * C.ratio,0.15f),
                Actions.moveTo(-15 * C.ratio,0 * C.ratio,0.15f), Actions.moveTo(0 * C.ratio,15 * C.ratio,0.15f),Actions.moveTo(0, 0, 0.15f))));
        if(back_diamond_group.getActions() != null){
            back_diamond_group.clearActions();
        }
        back_diamond_group.addAction(Actions.repeat(5, Actions.parallel(Actions.moveTo(0 * C.ratio,10 * C.ratio,0.2f),
                Actions.moveTo(-10 * C.ratio,0 * C.ratio,0.2f), Actions.moveTo(0, 0, 0.2f))));
        // Blocks touches until the settle step finishes.
        continous = true;
        diamond_list_check = new ArrayList<Diamond>();
        if(_idhint == 1) {
            // On items the first hint is not counted as used on its label.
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
            for(int i = _point.getX() -1; i < _point.getX() +2;i++){
                for(int j = _point.getY() -1; j < _point.getY() +2; j++){
                    if(i >= 0 && i < max_row && j >= 0 && j < max_column ){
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
            // The column first, then the row without the crossing cell so it is not listed twice.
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
            // The target cell gets no light flash; every other normal cell hit does.
            if(diamond_list_check.get(i).getrow() != diamond_list[_point.getX()][_point.getY()].getrow() ||
                    diamond_list_check.get(i).getcolumn() != diamond_list[_point.getX()][_point.getY()].getcolumn()) {
                if(diamond_list_check.get(i).getidspec_old() == 0){
                    ButtonLight diamondlight = new ButtonLight(100, 100, playAtlas.findRegion("diamond-light",diamond_list_check.get(i).getid()+1),true);
                    diamondlight.setSize(C.diamond_width, C.diamond_height);
                    // Half a cell less half the one-cell light size centres the light on the cell.
                    diamondlight.setPosition(diamond_list_check.get(i).getposX(diamond_list_check.get(i).getrow(),diamond_list_check.get(i).getcolumn()) + C.diamond_width / 2 - diamondlight.getWidth() / 2,
                            diamond_list_check.get(i).getposY(diamond_list_check.get(i).getrow(),diamond_list_check.get(i).getcolumn()) + C.diamond_height / 2 - diamondlight.getHeight() / 2);
                    diamondlight.addAction(Actions.sequence(Actions.delay(0.5f),Actions.removeActor()));
                    eff_diamond_light.addActor(diamondlight);
                }
            }
            if(diamond_list_check.get(i).getishide()){
                // Eats start after 0.2 s and normal actors go after 0.5 s.
                eatOneDiamond(diamond_list_check.get(i), 0.2f);
                if(!diamond_list_check.get(i).getiscreatnew() && diamond_list_check.get(i).getid() <8){
                    diamond_list_check.get(i).addAction(Actions.sequence(Actions.delay(0.5f),Actions.removeActor()));
                    diamond_id_list[diamond_list_check.get(i).getrow() + 2][diamond_list_check.get(i).getcolumn() + 2] = 0;
                }
            }
        }
        // Settles 0.7 s later, scoring the list first.
        eat_spec2_other_active(0.7f);
    }

    /**
     * Tall beam through the cell: height is 2.5 times the larger of the distances from posY +
     * 30*C.ratioY to the bottom and to SCREEN_H. E.g. 300 on an 800-high screen gives max(300,
     * 500) * 2.5 = 1250. It opens from zero height after _time_delay.
     */
    private void action_Spec_row(final Diamond _diamond, float _time_delay){
        final ButtonLight eff1 = new ButtonLight(100, 100, playAtlas.findRegion(""), true);
        eff1.setSize(150 * C.ratioX ,Math.max(_diamond.getposY(_diamond.getrow(), _diamond.getcolumn()) + C.ratioY * 30, AppSettings.SCREEN_H -_diamond.getposY(_diamond.getrow(), _diamond.getcolumn()) - C.ratioY * 30 )*2.5f);
        eff1.setOrigin(eff1.getWidth() / 2, eff1.getHeight() / 2);
        eff1.setPosition(_diamond.getposX(_diamond.getrow(), _diamond.getcolumn())  + C.ratioX * 30 - eff1.getWidth() / 2,
                _diamond.getposY(_diamond.getrow(), _diamond.getcolumn())+ C.ratioY * 30 - eff1.getHeight() / 2);
        // Starts flattened, switches to the light region after the delay, opens over 0.2 s, holds
        // 0.2 s, then goes.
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

    /**
     * Same beam measured along x and turned 90 degrees, so it lies across the row.
     */
    private void action_Spec_column(final Diamond _diamond, float _time_delay){
        final ButtonLight eff2 = new ButtonLight(100, 100, playAtlas.findRegion(" "), true);
        eff2.setSize(150 * C.ratioX ,Math.max(_diamond.getposX(_diamond.getrow(), _diamond.getcolumn()) + C.ratioX * 30, AppSettings.SCREEN_W -_diamond.getposX(_diamond.getrow(), _diamond.getcolumn()) - C.ratioX * 30 )*2.5f);
        eff2.setOrigin(eff2.getWidth() / 2, eff2.getHeight() / 2);
        eff2.setPosition(_diamond.getposX(_diamond.getrow(), _diamond.getcolumn())  + C.ratioX * 30 - eff2.getWidth() / 2,
                _diamond.getposY(_diamond.getrow(), _diamond.getcolumn())+ C.ratioY * 30 - eff2.getHeight() / 2);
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

    /**
     * Spinning light: after the delay it jumps to 0.2 scale, spins -270 degrees while growing to 2
     * over 0.9 s, then spins -90 more while fading over 0.3 s.
     */
    private void action_Spec_T(Diamond _diamond, float _time_delay){
        final ButtonLight eff31 = new ButtonLight(100, 100, playAtlas.findRegion(" "), true);
        eff31.setSize(256 * C.ratio, 256* C.ratio);
        eff31.setOrigin(eff31.getWidth() / 2, eff31.getHeight() / 2);
        eff31.setPosition(_diamond.getposX(_diamond.getrow(), _diamond.getcolumn())  + C.ratioX * 30 - eff31.getWidth() / 2,
                _diamond.getposY(_diamond.getrow(), _diamond.getcolumn())+ C.ratioY * 30 - eff31.getHeight() / 2);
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

	/**
	 * Common eat effect for any diamond: a four-frame burst and a back glow, plus mission
	 * bookkeeping. On normal-eat levels it counts the id and flies a copy to its icon; on ice
	 * levels it removes one layer from the cell.
	 */
	private void action_Eat_Nomals(final Diamond _diamond, float _time_delay) {
		final ButtonLight eff = new ButtonLight(100,100,playAtlas.findRegion(""),true);
		final ButtonLight backeff = new ButtonLight(100,100,playAtlas.findRegion(""),true);
		// At half size, 196x203 becomes 98x101.5 times C.ratio, centred half a cell right of and
		// above the diamond's position.
		eff.setSize(196*C.ratio*0.5f, 203*C.ratio*0.5f);
		eff.setPosition(_diamond.getposX(_diamond.getrow(),_diamond.getcolumn()) + C.diamond_width / 2 - eff.getWidth()/2f
				, _diamond.getposY(_diamond.getrow(),_diamond.getcolumn()) + C.diamond_height / 2 - eff.getHeight()/2f);

		eff.setOrigin(eff.getWidth()/2f, eff.getHeight()/2f);
		backeff.setSize(120*C.ratio, 120*C.ratio);
		backeff.setOrigin(backeff.getWidth()/2f, backeff.getHeight()/2f);
		backeff.setPosition(_diamond.getposX(_diamond.getrow(),_diamond.getcolumn()) + C.diamond_width / 2 - backeff.getWidth()/2f
				, _diamond.getposY(_diamond.getrow(),_diamond.getcolumn()) + C.diamond_height / 2 - backeff.getHeight()/2f);

        // The glow appears after the delay, holds 0.7 s, then grows to 1.2 while fading over 0.5
        // s.
        backeff.addAction(sequence(delay(_time_delay),new Action() {
            @Override
            public boolean act(float delta) {
                backeff.setTextureRegion(playAtlas.findRegion("an-3",8),true);
                return true;
            }
        },delay(0.7f),scaleTo(1.2f,1.2f,0.5f),alpha(0,0.5f),removeActor()));

		// Frames 3 to 6, 0.07 s apart, then the burst grows and fades over 0.2 s.
		eff.addAction(sequence(delay(_time_delay),new Action() {
			@Override
			public boolean act(float delta) {
				eff.setTextureRegion(playAtlas.findRegion("an-3",3),true);
				return true;
			}
		},delay(0.07f) ,new Action() {
			@Override
			public boolean act(float delta) {
				eff.setTextureRegion(playAtlas.findRegion("an-3",4),true);
				return true;
			}
		},delay(0.07f),new Action() {
			@Override
			public boolean act(float delta) {
				eff.setTextureRegion(playAtlas.findRegion("an-3",5),true);
				return true;
			}
		},delay(0.07f),new Action() {
			@Override
			public boolean act(float delta) {
				eff.setTextureRegion(playAtlas.findRegion("an-3",6),true);
				return true;
			}
		},parallel(scaleTo(1.5f,1.5f,0.2f),alpha(0f,0.2f)),removeActor()));

		eff_group.addActor(backeff);
		eff_group.addActor(eff);

		// Counting stops once the level is complete, and bombs with id -5 are skipped.
		if((TYPE_MISSON == TYPE_MISSION_NORMAL_EAT) && _diamond.getid() >= 0 && !iscomplete){
			diamond_normal_eat[_diamond.getid()]+=1;
			for (int i = 0 ; i < number_normal_diamonds ; i++){
				if(list_mission[i].getName().contains(String.valueOf(_diamond.getid())+"_")){
					if(soundstatus == 0) {
						Assets.jewel_fly.play();
					}
					final ButtonLight normal_items = new ButtonLight(100,100,playAtlas.findRegion("diamond-light",_diamond.getid()+1),true);
					normal_items.setSize(C.diamond_width,C.diamond_height);
					normal_items.setOrigin(normal_items.getWidth()/2f, normal_items.getHeight()/2f);
					normal_items.setPosition(_diamond.getposX(_diamond.getrow(),_diamond.getcolumn()),
							_diamond.getposY(_diamond.getrow(),_diamond.getcolumn()));
					getStage().addActor(normal_items);
					normal_items.addAction(sequence(scaleTo(1.5f,1.5f,0.3f),
							parallel(scaleTo(0.5f,0.5f,0.5f), moveTo(list_mission[i].getX() +list_mission[i].getWidth()/2f - normal_items.getWidth()/2f
					,list_mission[i].getY()+list_mission[i].getHeight() - normal_items.getHeight()/2f ,0.5f)),
							new Action() {
								@Override
								public boolean act(float delta) {
									if(TYPE_MISSON == TYPE_MISSION_NORMAL_EAT) {
										update_mission();
									}
									return true;
								}
							},
							removeActor()));
				}
			}
		}



		// One layer per eat; at 0 the overlay fades out and the cell counts toward
		// ice_number_break.
		if(TYPE_MISSON == TYPE_MISSION_ICE_BREAK) {
			if (diamond_target_list[_diamond.getrow()][_diamond.getcolumn()] != 0) {
				diamond_target_list[_diamond.getrow()][_diamond.getcolumn()] -= 1;
				if (soundstatus == 0) {
					Assets.break_ice_c1_2.play();
				}
				if (diamond_target_list[_diamond.getrow()][_diamond.getcolumn()] == 0) {
					boad_diamond_target[_diamond.getrow()][_diamond.getcolumn()]
							.addAction(sequence(delay(_time_delay), alpha(0), delay(2),
									removeActor()));
					ice_number_break += 1;
				}


				final ButtonLight diamond_target_eff = new ButtonLight(100, 100, playAtlas.findRegion(""), true);
				diamond_target_eff.setSize(117 * C.ratio, 97 * C.ratio);
				diamond_target_eff.setOrigin(diamond_target_eff.getWidth() / 2f, diamond_target_eff.getHeight() / 2f);
				diamond_target_eff.setPosition(_diamond.getposX(_diamond.getrow(), _diamond.getcolumn()) + C.diamond_width / 2 - diamond_target_eff.getWidth() / 2f
						, _diamond.getposY(_diamond.getrow(), _diamond.getcolumn()) + C.diamond_height / 2 - diamond_target_eff.getHeight() / 2f);

				// Both textures read the layer count when the action runs, after _time_delay, so a
				// later hit on the same cell shows in both.
				diamond_target_eff.addAction(sequence(delay(_time_delay), scaleTo(0, 0), new Action() {
					@Override
					public boolean act(float delta) {
						diamond_target_eff.setTextureRegion(playAtlas.findRegion("diamond_target_broken",
								diamond_target_list[_diamond.getrow()][_diamond.getcolumn()] + 1), true);
						boad_diamond_target[_diamond.getrow()][_diamond.getcolumn()].setTextureRegion(
								playAtlas.findRegion("diamond_target",
										diamond_target_list[_diamond.getrow()][_diamond.getcolumn()]
								)
						, true);
						return true;
					}
				}, scaleTo(1, 1, 0.2f), parallel(scaleTo(1.5f, 1.5f, 0.3f), alpha(0, 0.3f)), removeActor()));

				getStage().addActor(diamond_target_eff);

			}
		}
	}

	/**
	 * Queues the hint markers to appear 5 s later at the cells check_nomove found; a swap cancels
	 * them by clearing diamond_group's actions.
	 */
	private void show_hint_diamond(){
		if((!iscomplete)&&(!isgameover)) {
			diamond_group.addAction(sequence(delay(5), new Action() {
				@Override
				public boolean act(float delta) {

					if (hint1_p.getX() != -1) {
						hintShow1.setVisible(true);
						// Hint points are in diamond_id_list coordinates, so 2 is taken off before
						// reading diamond_list.
						hintShow1.show_HintShow(diamond_list[hint1_p.getX() - 2][hint1_p.getY() - 2].getposX(hint1_p.getX() - 2, hint1_p.getY() - 2)
										+ C.diamond_width / 2f
								, diamond_list[hint1_p.getX() - 2][hint1_p.getY() - 2].getposY(hint1_p.getX() - 2, hint1_p.getY() - 2)
										+ C.diamond_height / 2f);
					}
					if (hint2_p.getX() != -1) {
						hintShow2.setVisible(true);
						hintShow2.show_HintShow(diamond_list[hint2_p.getX() - 2][hint2_p.getY() - 2].getposX(hint2_p.getX() - 2, hint2_p.getY() - 2)
										+ C.diamond_width / 2f
								, diamond_list[hint2_p.getX() - 2][hint2_p.getY() - 2].getposY(hint2_p.getX() - 2, hint2_p.getY() - 2)
										+ C.diamond_height / 2f);
					}
					if (hint3_p.getX() != -1) {
						hintShow3.setVisible(true);
						hintShow3.show_HintShow(diamond_list[hint3_p.getX() - 2][hint3_p.getY() - 2].getposX(hint3_p.getX() - 2, hint3_p.getY() - 2)
										+ C.diamond_width / 2f
								, diamond_list[hint3_p.getX() - 2][hint3_p.getY() - 2].getposY(hint3_p.getX() - 2, hint3_p.getY() - 2)
										+ C.diamond_height / 2f);
					}
					return true;
				}
			}));
		}
	}
	/**
	 * Guide version: after 1 s shows markers on guide_1_p and guide_2_p and animates the hand.
	 */
	private void show_hint_diamond(int _case_guide){
		if((!iscomplete)&&(!isgameover)) {
			diamond_group.addAction(sequence(delay(1f), new Action() {
				@Override
				public boolean act(float delta) {

					if (guide_1_p.getX() != -1) {
						hintShow1.setVisible(true);
						hintShow1.show_HintShow(diamond_list[guide_1_p.getX()][guide_1_p.getY()].getposX(guide_1_p.getX(), guide_1_p.getY())
										+ C.diamond_width / 2f
								, diamond_list[guide_1_p.getX()][guide_1_p.getY()].getposY(guide_1_p.getX(), guide_1_p.getY())
										+ C.diamond_height / 2f);
						guide_hand.setVisible(true);
						if(guide_hand.getActions() != null){
							guide_hand.clearActions();
						}
						// Boards before the last: the hand bobs one cell below guide_1_p, 0.75 s
						// each way.
						if (index_guide <= 4) {
							hintshadow.setVisible(true);
							guide_hand.setPosition(diamond_list[guide_1_p.getX()][guide_1_p.getY()].getposX(guide_1_p.getX(), guide_1_p.getY())
											- guide_hand.getWidth() / 2f
									, diamond_list[guide_1_p.getX()][guide_1_p.getY()].getposY(guide_1_p.getX(), guide_1_p.getY())
											- C.diamond_height);
							guide_hand.addAction(forever(sequence(moveTo(guide_hand.getX(), diamond_list[guide_1_p.getX()][guide_1_p.getY()].getposY(guide_1_p.getX(), guide_1_p.getY()), 0.75f), moveTo(guide_hand.getX(), diamond_list[guide_1_p.getX()][guide_1_p.getY()].getposY(guide_1_p.getX(), guide_1_p.getY()) - C.diamond_height, 0.75f))));
						} else {
							// Last board: swaps are off, so the hand travels from the hint item
							// area to guide_1_p and jumps back, pointing the player to a hint
							// item.
							hintshadow.setVisible(false);
							openhint = true;
							hintshadow.setPosition(174f * C.ratioX + 80 * C.ratio, hintitem1.getY());
							guide_hand.setPosition(C.ratioX * 130, C.ratioY * 20);
							guide_hand.addAction(forever(sequence(delay(0.5f), moveTo(diamond_list[guide_1_p.getX()][guide_1_p.getY()].getposX(guide_1_p.getX(), guide_1_p.getY()) - guide_hand.getWidth() / 2f,
									diamond_list[guide_1_p.getX()][guide_1_p.getY()].getposY(guide_1_p.getX(), guide_1_p.getY()), 1f), moveTo(C.ratioX * 130, C.ratioY * 20))));
						}
					}
					if (guide_2_p.getX() != -1) {
						hintShow2.setVisible(true);
						hintShow2.show_HintShow(diamond_list[guide_2_p.getX()][guide_2_p.getY()].getposX(guide_2_p.getX(), guide_2_p.getY())
										+ C.diamond_width / 2f
								, diamond_list[guide_2_p.getX()][guide_2_p.getY()].getposY(guide_2_p.getX(), guide_2_p.getY())
										+ C.diamond_height / 2f);
					}
					return true;
				}
			}));
		}
	}
	/**
	 * Hides the markers only; queued show actions still run unless cleared.
	 */
	private void hide_hint_diamond(){
		hintShow1.setVisible(false);
		hintShow2.setVisible(false);
		hintShow3.setVisible(false);
	}

	public boolean get_openhint(){
		return openhint;
	}

	/**
	 * Runs on a settled board. A met goal sets iscomplete and starts move_free after 1 s; an unmet
	 * one goes to checkgameover. On item and normal-eat levels every counter must reach its
	 * target, so types with a zero target never block.
	 */
	private void checkcomplete(){
		if(TYPE_MISSON == TYPE_MISSION_SCORE){
			if(score_no >= C.LEVELS_SCORE[C.CURRENT_LEVEL]){
				iscomplete = true;
				hintshadow.setVisible(true);
				diamond_group.addAction(sequence(delay(1f), new Action() {
					@Override
					public boolean act(final float delta) {
						move_free();
						return true;
					}
				}));
			}else{
				iscomplete = false;
				checkgameover();
			}

		}

		if(TYPE_MISSON == TYPE_MISSION_ICE_BREAK){
			// Counts cleared cells, whatever their layers were.
			if(ice_number_break >= sum_diamond_ice_break_mission){
				iscomplete = true;
				hintshadow.setVisible(true);
				diamond_group.addAction(sequence(delay(1f), new Action() {
					@Override
					public boolean act(final float delta) {

						move_free();
						return true;
					}
				}));
			}else{
				iscomplete = false;
				checkgameover();
			}
		}

		if(TYPE_MISSON == TYPE_MISSION_SPEC_EAT){
			iscomplete = true;
			hintshadow.setVisible(true);
			for(int icount = 0 ;icount<diamond_spec_eat_mission.length;icount++){
				if(diamond_spec_eat[icount] < diamond_spec_eat_mission[icount]){
					iscomplete = false;
				}
			}
			if(iscomplete){
				diamond_group.addAction(sequence(delay(1f), new Action() {
					@Override
					public boolean act(final float delta) {
						move_free();
						return true;
					}
				}));
			}else{
				iscomplete = false;
				checkgameover();
			}
		}

		if(TYPE_MISSON == TYPE_MISSION_NORMAL_EAT){
			iscomplete = true;
			hintshadow.setVisible(true);
			for(int icount = 0 ;icount<diamond_normal_eat.length;icount++){
				if(diamond_normal_eat[icount] < diamond_normal_eat_mission[icount]){
					iscomplete = false;
				}
			}
			if(iscomplete){
				diamond_group.addAction(sequence(delay(1f), new Action() {
					@Override
					public boolean act(final float delta) {

						move_free();
						return true;
					}
				}));
			}else{
				iscomplete = false;
				checkgameover();
			}
		}
		if(TYPE_MISSON == TYPE_MISSION_GUIDE){
			// Set after the fifth layout, so the guide ends once that board settles.
			if(index_guide >= 5){
				hintshadow.setVisible(true);
				iscomplete = true;
				diamond_group.addAction(sequence(delay(1f), new Action() {
					@Override
					public boolean act(final float delta) {
						move_free();
						return true;
					}
				}));
			}
		}


	}

    public enum GameStatus {
        PLAYING,
        PAUSE,
        GAMEOVER,
        COMPLETE;
    }


    /**
     * Leftover-move bonus: saves data, turns up to moveNo random normal diamonds into row or
     * column specials, counting the move label down as arrows fly, then eats every cell on the
     * board and hands the cascade to eat_lastest_active.
     */
    private void move_free() {

        //saveData
        save_data_before_change_screen();

        // The bonus runs only with moves left.
        if (moveNo > 0) {
            index_count = 0;
            starX = AppSettings.SCREEN_W / 2.0f;
            starY = AppSettings.SCREEN_H - 20 * C.ratioY;

            // Caps the picks at the moves left.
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
                        // Every non-null cell with idspec_old of 0 or more is queued, so the whole
                        // board is eaten.
                        if (diamond_list[i][j].getidspec_old() >= 0) {
                            diamond_list_check.add(diamond_list[i][j]);
                        }
                    }
                }
            }

            // More candidates than moves: random picks; otherwise every candidate is used.
            if (diamond_free_move.size() > max_move_no) {
                index_diamond_free = (ArrayList<Integer>) M.getlistrandom(max_move_no, diamond_free_move.size());
            } else {
                for (int i = 0; i < diamond_free_move.size(); i++) {
                    index_diamond_free.add(i);
                }
            }

            for (int icount = 0; icount < index_diamond_free.size(); icount++) {

                final int icount2 = icount;

                Arrows arrow = new Arrows(playAtlas, starX, starY,
                        diamond_free_move.get(index_diamond_free.get(icount)).getposX(diamond_free_move.get(index_diamond_free.get(icount)).getrow(), diamond_free_move.get(index_diamond_free.get(icount)).getcolumn()) + C.diamond_width / 2.0f,
                        diamond_free_move.get(index_diamond_free.get(icount)).getposY(diamond_free_move.get(index_diamond_free.get(icount)).getrow(), diamond_free_move.get(index_diamond_free.get(icount)).getcolumn()) + C.diamond_height / 2.0f, index_count, 1);
                // Each pick becomes a column or row special at random.
                diamond_free_move.get(index_diamond_free.get(icount)).setidspec_old(MathUtils.random(1, 2));
                // Each pick takes one move off the label; index_count steps by 20, so picks are
                // 0.2 s apart.
                diamond_group.addAction(Actions.sequence(Actions.sequence(Actions.delay(0.01f * index_count), new Action() {
                    @Override
                    public boolean act(float delta) {

                        if (soundstatus == 0) Assets.remain_move.play();

                        diamond_free_move.get(index_diamond_free.get(icount2)).updateshowSpec();
                        moveNo = moveNo - 1;
                        updateMove();
                        return true;
                    }
                })));

                if (!diamond_list_check.contains(diamond_free_move.get(index_diamond_free.get(icount))))
                    diamond_list_check.add(diamond_free_move.get(index_diamond_free.get(icount)));

                index_count = index_count + 20;

                eff_group_spec.addActor(arrow);
            }
        }


        // Marks the whole board hidden, the specials adding nothing new.
        updateDiamondlistHide();


        for (int i = 0; i < diamond_list_check.size(); i++) {

            if (diamond_list_check.get(i).getidspec_old() == 0) {

                final int i2 = i;

                final ButtonLight diamondlight = new ButtonLight(100, 100, playAtlas.findRegion(""), true);
                diamondlight.setSize(C.diamond_width, C.diamond_height);
                diamondlight.setPosition(diamond_list_check.get(i).getposX(diamond_list_check.get(i).getrow(), diamond_list_check.get(i).getcolumn()) + C.diamond_width / 2 - diamondlight.getWidth() / 2,
                        diamond_list_check.get(i).getposY(diamond_list_check.get(i).getrow(), diamond_list_check.get(i).getcolumn()) + C.diamond_height / 2 - diamondlight.getHeight() / 2);

                // The flash starts 0.4 s after the last arrow action and is removed 0.5 s later.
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

                // Eats start 0.2 s after the last move is spent.
                eatOneDiamond(diamond_list_check.get(i), index_count * 0.01f + 0.2f);

                if (diamond_list_check.get(i).getiscreatnew() == false && diamond_list_check.get(i).getid() < 8) {
                    diamond_list_check.get(i).addAction(Actions.sequence(Actions.delay(0.5f + index_count * 0.01f), Actions.removeActor()));
                    diamond_id_list[diamond_list_check.get(i).getrow() + 2][diamond_list_check.get(i).getcolumn() + 2] = 0;
                }
            }
        }

        // The cascade starts 0.9 s after the last arrow action, which is 0.5 s after the flashes begin.
        // With index_count 60 that is 1.3 s.
        eat_lastest_active(0.7f + (index_count * 0.01f));
    }


    /**
     * Schedules the end-of-level cascade once; while eat_last_complete is true nothing is queued.
     * After _time_delay it settles the board and scores it. If any cell still has a run of 3 or more in
     * a row or column, it loops forever: 0.2 s, eat, 0.5 s, settle and recheck, 0.5 s, so one pass
     * takes 1.2 s. Once the flag turns true every later pass does nothing, but the loop stays on
     * diamond_group.
     */
    private void eat_lastest_active(float _time_delay) {

        // Starts false on a new screen, so the first call queues the cascade.
        if (!eat_last_complete) {
            diamond_group.addAction(Actions.sequence(Actions.delay(_time_delay), new Action() {
                @Override
                public boolean act(float delta) {

                    updateDiamondBoad();
                    update_value_diamonds();
                    // Assumes settled, then clears the flag again if any run of three or more is
                    // left.
                    eat_last_complete = true;
                    // diamond_list_check still holds the cells queued by move_free, so they score
                    // here; a full 7x7 board gives 2450.
                    score_no = score_no + diamond_list_check.size() * 50;
                    scoreadd = diamond_list_check.size() * 50;
                    updateScore();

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

                        // The dialog opens as soon as the board settles.
                        DialogGameComplete miss = new DialogGameComplete(DiamondPlay.this, playAtlas, 1, C.CURRENT_LEVEL);
                        getStage().addActor(miss);
                    }
                    return true;
                }
            }, Actions.delay(1), Actions.forever(Actions.sequence(Actions.delay(0.2f), new Action() {
                        @Override
                        public boolean act(float delta) {

                            // After settling, each turn of the loop does nothing.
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
     * Called when a goal is not met; reaching zero moves ends the level.
     */
    private void checkgameover() {
        if (moveNo <= 0) {

            isgameover = true;

            //saveData
            save_data_before_change_screen();

            // The save happens before the dialog opens.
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

    /**
     * Builds the mission HUD for TYPE_MISSON: a target number for score levels, one ice icon and
     * counter for ice levels, and an icon, count and hidden tick per needed type for item and
     * normal-eat levels.
     */
    private void setup_mission() {
        if (TYPE_MISSON == TYPE_MISSION_SCORE) {
            list_number_mission = new Label[1];
            // Score levels show only the target, with no icon.
            list_number_mission[0] = new Label("+ " + C.LEVELS_SCORE[C.CURRENT_LEVEL], Assets.style25);
            list_number_mission[0].setPosition(45 * C.ratioX, 750 * C.ratioY);
            getStage().addActor(list_number_mission[0]);

        }

        if (TYPE_MISSON == TYPE_MISSION_ICE_BREAK) {

            list_mission = new ButtonLight[1];
            // Uses the first ice frame as its icon, with the remaining count beside it.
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
            list_number_mission[0] = new Label(String.valueOf(sum_diamond_ice_break_mission - ice_number_break), Assets.style25);
            list_number_mission[0].setPosition(list_mission[0].getX() + list_mission[0].getWidth() + 10 * C.ratioX, 755 * C.ratioY);
            getStage().addActor(list_number_mission[0]);

        }

        if (TYPE_MISSON == TYPE_MISSION_SPEC_EAT) {
            list_number_mission = new Label[number_spec_items];
            list_mission = new ButtonLight[number_spec_items];
            mission_complete = new ButtonLight[number_spec_items];

            index = 0;
            for (int icount = 0; icount < diamond_spec_eat_mission.length; icount++) {
                if (diamond_spec_eat_mission[icount] > 0) {
                    // Region index icount + 9 is the item's diamond id plus one, the same rule the
                    // board uses.
                    list_mission[index] = new ButtonLight(100, 100, playAtlas.findRegion("diamond", icount + 9), true);
                    list_mission[index].setSize(40 * C.ratio, 40 * C.ratio);
                    list_mission[index].setOrigin(list_mission[index].getWidth() / 2, list_mission[index].getHeight() / 2);

                    // Named "type_position" so the flight code can find this icon by type.
                    list_mission[index].setName(String.valueOf(icount) + "_" + String.valueOf(index));


                    // Icons are laid out from 84*C.ratioX: with two 40*C.ratio icons the first
                    // sits at 84*C.ratioX - 40*C.ratio - 10*C.ratio and the next 60*C.ratio to its
                    // right.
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
                    // Normal diamonds use region id + 1.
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
     * Refreshes remaining counts for ice, item and normal missions; a finished target shows its
     * tick instead of a number.
     */
    private void update_mission() {
        if (TYPE_MISSON == TYPE_MISSION_ICE_BREAK) {
            if ((sum_diamond_ice_break_mission - ice_number_break) > 0) {
                list_number_mission[0].setText(String.valueOf(sum_diamond_ice_break_mission - ice_number_break));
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
                    // Remaining count is target minus eaten; zero or below shows the tick.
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


    public int get_star_no() {
        return this.star_no;
    }

    public int get_coins_no() {
        return this.coins_no;
    }

    /**
     * Adds to coins_no and refreshes the coin label.
     */
    public void update_coins_no(int _coins_add) {
        this.coins_no += _coins_add;
        this.lblcoin.setText("" + coins_no);
    }


    public int get_score_no() {
        return score_no;
    }


    /**
     * Outside the guide a new PointDiamond is returned in place of guide_1_p.
     */
    public PointDiamond get_guide_1_p() {
        return (TYPE_MISSON == TYPE_MISSION_GUIDE) ? guide_1_p : new PointDiamond();
    }

    /**
     * Coins are written only while the level is not complete; the back-key handler writes the
     * completed total with its star bonus. Each hint item then runs its own
     * save_data_before_change_screen.
     */
    public void save_data_before_change_screen() {
        if (!iscomplete)
            DataCenter.getInstance().setIntValue(C.DC_COINS, coins_no);
        hintitem1.save_data_before_change_screen();


        hintitem2.save_data_before_change_screen();


        hintitem3.save_data_before_change_screen();
    }


    /**
     * Releases the atlas through the manager, then hides, empties and detaches the stage root;
     * System.gc only asks the JVM to collect.
     */
    @Override
    public void dispose() {
        super.dispose();


        // unloadAsset checks isLoaded first, so this is fine after a partial load.
        if (manager != null) {
            unloadAsset();
            manager.dispose();
        }


        if (getStage() != null) {
            getStage().getRoot().setVisible(false);
            getStage().clear();
            getStage().getRoot().remove();
            System.gc();
        }
    }

}
