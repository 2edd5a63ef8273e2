package galsario.vn.diamond.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dalrarel.mtx.game.AbstractGame;
import com.dalrarel.mtx.interfaces.IScreen;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;
import com.dalrarel.mtx.screen.AbstractScreen;
import java.util.ArrayList;

import galsario.vn.diamond.MainStarter;
import galsario.vn.diamond.assets.Assets;
import galsario.vn.diamond.data.DataCenter;
import galsario.vn.diamond.models.Diamond;
import galsario.vn.diamond.models.Direction;
import galsario.vn.diamond.models.HintItems;
import galsario.vn.diamond.models.HintShow;
import galsario.vn.diamond.models.PointDiamond;
import galsario.vn.diamond.screens.dialogs.DialogMission;
import galsario.vn.diamond.utils.C;

/**
 * Diamond play screen: sets up state, assets, level values and the
 * back-key / escape handling.
 */
public class DiamondPlay extends AbstractScreen implements IScreen {


    private Group back_diamond_group;
    private ButtonLight btnpause;
    private Vector2 drag ;

    private boolean openhint = true;
    /**
     * These act as fixed mission codes. TYPE_MISSON holds the guide value 0 until
     * init_levels_values() picks the real mission.
     */
    private int TYPE_MISSION_GUIDE = 0;
    private int TYPE_MISSION_SCORE = 1;
    private int TYPE_MISSION_NORMAL_EAT = 2;
    private int TYPE_MISSION_SPEC_EAT = 3;
    private int TYPE_MISSION_ICE_BREAK = 4;
    private int TYPE_MISSON = 0;

    private int max_move_no = 0;
    private int column_init = 0;
    private int column_count = 0;

    public static int max_row = 0, max_column = 0;
    private int value_row;
    private int value_column;


    private int score_no = 0;
    private int coins_no = 0;
    private int moveNo = 0;
    private int scoreadd ;
    private int score_one ;
    private boolean repeat ;

    /*********************************************************
    /*/////////DIAMOND MAIN  DIAMOND TARGET IN BOARD//////////
    /**********************************************************/

    private Diamond diamond_tg ;
    private Group diamond_group ;
    private Group diamond_target_group ;
    private int [][] diamond_id_list ;
    private int [][] diamond_target_list ;

    private int  count_init_spec ;

    private Diamond[][] diamond_list;
    private ButtonLight[][] boad_diamond ;
    private ButtonLight[][] boad_diamond_target ;
    private ButtonLight[][] boad_items_limit ;

    private boolean nomove ;
    private boolean is_move ;
    private PointDiamond before_p ;
    private PointDiamond current_p ;
    private ArrayList<PointDiamond> list_point_check ;
    private int index ;
    private int index_count ;
    private int ice_number_break ;
    private int index_guide ;

    private int diamond_add_checked ;
    private int idDiamondCheck ;
    private int id_eat_spec2 ;

    private ArrayList <Diamond>diamond_list_check ;
    private ArrayList <Integer>diamond_list_id_check ;
    private ArrayList <Diamond>diamond_list_eat ;
    private ArrayList <Diamond>diamond_list_checked ;
    private ArrayList <Integer>list_point_get ;
    private Direction direction ;
    private ArrayList <Diamond>diamond_free_move;
    private ArrayList <Integer>index_diamond_free;
    private int [] diamond_normal_eat ;
    private int max_diamond_no;
    private ArrayList <Integer>diamond_id_max_no;
    private int [] diamond_spec_eat ;
    private int [] diamond_ice_break_mission ;
    private int sum_diamond_ice_break_mission ;
    private int [] diamond_spec_eat_mission ;
	/*/////////////////////////////////////////////////
	/*********LEVEL MISSION//////////////
	/////////////////////////////////////////////////*/
    private int sum_diamond_spec_eat_mission ;
    private int [] diamond_normal_eat_mission ;
    private int number_normal_diamonds ;
    private int number_spec_items ;
    private int sum_diamond_normal_eat_mission ;
    private ArrayList <Diamond>diamond_spec1;
    private ArrayList <Diamond>diamond_spec2;
    private ArrayList <Diamond>diamond_spec3;
    private ArrayList <Diamond>diamond_spec4;
    private ArrayList <Diamond>diamond_spec5;

    /*///////////////////EVENTS //////////////////////*/
    private boolean touchInBoard ;

    private Group eff_diamond_light ;
    private Group eff_group ;
    private Group eff_group_spec ;
    private int random ;

    private boolean open_snowstar1 = false;
    private boolean open_snowstar2 = false;
    private boolean open_snowstar3 = false;

    private int star_no ;
    private boolean continous = false ;
    private boolean iscomplete = false;
    private boolean isgameover = false ;

    private float starX,starY;

    private Label lblscoretex,lblscore,lbllevel,lblcoin, lblmove ;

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
    private boolean isactive  = false ;
    private TextureAtlas playAtlas ;

    private int soundstatus ;
    private int musicstatus ;

    private boolean spec_in_screen_update , eat_last_complete ;
    private boolean[] spec_in_screen ;



    private float time_delay;
    private int index_point_get;
    float delaytime ;

    private Label[] list_number_mission ;
    private ButtonLight[] list_mission ;

    private ButtonLight guide_hand ;
    private ButtonLight hintshadow ;
    private ButtonLight snowpathoff, snowstar1 , snowstar2,snowstar3,
            snowpath,snowlight, coinsimg ;
    private ButtonLight snow_back, snow_eff;

    private ButtonLight squareshadow;

    private PointDiamond guide_1_p ;
    private PointDiamond guide_2_p ;

    private PointDiamond hint1_p ;
    private PointDiamond hint2_p ;
    private PointDiamond hint3_p ;

    private HintItems hintitem1 ;
    private HintItems hintitem2 ;
    private HintItems hintitem3 ;

    private HintShow hintShow1, hintShow2 , hintShow3;
    ////for mission complete
    private ButtonLight [] mission_complete ;

    /*/////////////////////////////////////////
     //constructor
     /////////////////////////////////////////*/
    public DiamondPlay(AbstractGame game, String screenName) {
        super(game, screenName);



        this.setOpenGLClearColor(0.24705882f, 0.23921569f, 0.43137255f, 0.5f);
        loadAsset();
        // init local variable
        star_no = 0;

        // manager.get only succeeds once the atlas has finished loading, so loadAsset() at 212
        // must run before this line. setUpScreenElements() and setUpMenu() below both depend on
        // playAtlas being set here.
        playAtlas = manager.get(ELEMENT_PACKATLAS, TextureAtlas.class);
        soundstatus = DataCenter.getInstance().getIntValue(C.DC_SOUND);
        musicstatus = DataCenter.getInstance().getIntValue(C.DC_MUSIC);
        // The menu track is stopped so the two background tracks never overlap.
        if (Assets.music_menu_bg.isPlaying()) {
            Assets.music_menu_bg.stop();
        }
        // Play music starts only when the stored setting is 0 and it is not already playing, so
        // re-entering the screen does not restart the track.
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
        InputProcessor backProcessor = new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                // escape always leaves; back only once the screen is active and shown long enough
                if (keycode == Input.Keys.ESCAPE
                        || keycode == Input.Keys.BACK && (getSecondsTime() > 0.5f) && isactive) {

                    if(soundstatus==0){
                        Assets.button_sound.play();
                    }
                    // Data is saved before the star and coin updates and before the screen change,
                    // on every exit path through this handler.
                    save_data_before_change_screen();
					/*-----------------------------------------------------
					 | save star level
					 *-----------------------------------------------------*/
                    if (iscomplete) {
                        // The stored star count only ever goes up, so replaying a level with fewer
                        // stars keeps the best result.
                        if (star_no > DataCenter.getInstance().getIntValue(C.DC_STAR + String.valueOf(C.CURRENT_LEVEL))) {
                            DataCenter.getInstance().setIntValue(C.DC_STAR + String.valueOf(C.CURRENT_LEVEL), star_no);
                        }
                        ;

                        if (star_no == 1) {
                            // The stored coin total is overwritten with coins_no plus a bonus for
                            // the star count: 120, 150 or 250. For example, coins_no 300 with 2
                            // stars stores 450. A star_no outside 1 to 3 leaves the stored coins
                            // unchanged.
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
                    // The next screen starts fully transparent so that the 0.5 s fade-in at 282 is
                    // visible.
                    nextscreen.getStage().addAction(Actions.fadeOut(0.0f));

                    Action current = Actions.fadeOut(0.5f);
                    Action next = Actions.fadeIn(0.5f);

                    getGame().setScreenWithTransition(DiamondPlay.this, current, nextscreen, next, true);
                }
                return true;
            }
        };

        // The stage comes first, so UI actors see every event before the back handler does. The
        // handler returns true for every key it receives, so no processor added after it would
        // ever get key events.
        InputMultiplexer multiplexer = new InputMultiplexer(getStage(), backProcessor);
        Gdx.input.setInputProcessor(multiplexer);
        // Without this, Android's own back handling would close the activity instead of reaching
        // keyDown.
        Gdx.input.setCatchBackKey(true);
    } /* END Constructor*/

    private void init_levels_values() {
        // These values are static, so every instance shares them, and they reflect whichever level
        // was initialised most recently.
        max_row = C.LEVELS_SIZE_ROW[C.CURRENT_LEVEL];
        max_column = C.LEVELS_SIZE_COLUMNN[C.CURRENT_LEVEL];
        /*-----------------------------------------------------
         | max_diamond_no
         *-----------------------------------------------------*/
        max_diamond_no = -1 ;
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
        // The remaining move counter starts at the level's maximum.
        moveNo = max_move_no;
        /*-----------------------------------------------------
         | SCORE MISSION
         *-----------------------------------------------------*/
        // MISOON: score
        if(C.LEVELS_SCORE[C.CURRENT_LEVEL]>0){ //MISSON SCORE
            TYPE_MISSON = TYPE_MISSION_SCORE;
        } else { // have no mission score
            //MISSON: break ice diamond
            /*-----------------------------------------------------
             | break ice diamond
             *-----------------------------------------------------*/
            diamond_ice_break_mission = new int[C.LEVELS_DIAMOND_ICE[C.CURRENT_LEVEL].length];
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
                diamond_spec_eat = new int [C.LEVELS_EAT_SPEC[C.CURRENT_LEVEL].length];
                spec_in_screen = new boolean [C.LEVELS_EAT_SPEC[C.CURRENT_LEVEL].length];
                number_spec_items = 0;
                sum_diamond_spec_eat_mission = 0  ;
                for (int i=0;i<diamond_spec_eat_mission.length;i++){
                    diamond_spec_eat_mission [i] = C.LEVELS_EAT_SPEC[C.CURRENT_LEVEL][i] ;
                    if(diamond_spec_eat_mission [i]>0){
                        // This counts how many special types have a non-zero target, while the sum
                        // totals all of them. Targets {2,0,3} give 2 items and a sum of 5.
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
                    diamond_normal_eat = new int[C.LEVELS_EAT_DIAMOND_NORMAL[C.CURRENT_LEVEL].length] ;
                    number_normal_diamonds = 0;
                    sum_diamond_normal_eat_mission = 0;
                    for (int i=0 ; i<diamond_normal_eat_mission.length ;i++){
                        diamond_normal_eat_mission[i] = C.LEVELS_EAT_DIAMOND_NORMAL[C.CURRENT_LEVEL][i] ;
                        if(diamond_normal_eat_mission[i]>0){
                            // This is the same count-and-sum rule as for special items, applied to
                            // the normal diamond targets.
                            number_normal_diamonds++ ;
                        }
                        sum_diamond_normal_eat_mission += diamond_normal_eat_mission[i] ;
                    }

                    if (sum_diamond_normal_eat_mission>0) {
                        TYPE_MISSON = TYPE_MISSION_NORMAL_EAT;
                    } else {
                        TYPE_MISSON = TYPE_MISSION_GUIDE ;
                        // index_guide for next guide
                        index_guide = 0 ;
                    }
                }
            }
        }

    }

    public void loadAsset() {
        // This runs before the atlas load because the constructor needs the level values,
        // including TYPE_MISSON, before any screen element is built.
        init_levels_values();
        manager.load(ELEMENT_PACKATLAS, TextureAtlas.class);
        // finishLoading blocks until the atlas is ready. isactive is raised only afterwards, and
        // it gates the back key in keyDown.
        manager.finishLoading();

        isactive = true;
    }
    public void unloadAsset(){
        // The isLoaded check makes a second call, or a call before loading, skip the unload.
        if(manager.isLoaded(ELEMENT_PACKATLAS)) {
            manager.unload(ELEMENT_PACKATLAS);
        }

    }


    @Override
    public void setUpScreenElements() {
        // This runs after playAtlas is assigned in the constructor, so the "bg" region lookup has
        // an atlas to use.
        setBackgroundTexture(playAtlas.findRegion("bg"));
    }

}
