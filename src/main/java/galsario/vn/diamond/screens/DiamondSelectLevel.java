/*
 * Level-select screen that loads the level atlas up front and builds a vertically scrolling stack
 * of four full-screen pages, each holding level buttons placed from a fixed coordinate table. A
 * coins counter, a daily-bonus button, a back button and a looping snow particle effect are
 * layered over the pages. The constructor must load the atlas before setUpMenu runs, because every
 * image comes from menuAtlas. The back key, the back button and changescreen all leave this screen
 * with the same half-second fade transition. dispose releases the atlas, skin, bonus texture,
 * particle effect and batch, then clears the stage.
 */
package galsario.vn.diamond.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.TimeUtils;
import com.dalrarel.mtx.game.AbstractGame;
import com.dalrarel.mtx.interfaces.IScreen;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;
import com.dalrarel.mtx.screen.AbstractScreen;
import com.dalrarel.mtx.settings.AppSettings;

import galsario.vn.diamond.MainStarter;
import galsario.vn.diamond.assets.Assets;
import galsario.vn.diamond.data.DataCenter;
import galsario.vn.diamond.models.ButtonLevels;
import galsario.vn.diamond.screens.dialogs.DialogGetCoinsDaily;
import galsario.vn.diamond.utils.C;

public class DiamondSelectLevel extends AbstractScreen implements IScreen {
    /**
     * ALL ELEMENTS
     */
    public static Label lbl_coins;
    /**
     * Used as both the load key and the lookup key in manager, so loadAsset, unloadAsset and the
     * constructor must all use this same path.
     */
    private String ELEMENT_PACKATLAS = "levels/levels.txt";
    private ButtonLight commingsoon, btnback, coinsimg, teximg, textlight, shadow, bonuscoin, bonuscoinlight, btnbonusCoinsVideo;
    /**
     * MAX_GROUP must equal the length of MAX_LEVEL_IN_GROUP; the counts sum to 40, which matches
     * the 40 cases in get_pos_levels.
     */
    private int MAX_GROUP = 4;
    private int[] MAX_LEVEL_IN_GROUP = {11, 11, 9, 9};
    /**
     * Number of levels in all earlier groups; for the counts {11, 11, 9, 9} it becomes {0, 11, 22,
     * 31}.
     */
    private int[] sum_level_before;
    private ButtonLight[] list_bg;
    private Table levelsTable;
    private ScrollPane scrollpane;
    private Group[] list_group_levels;
    private AssetManager manager = new AssetManager();
    /**
     * Set only after the atlas has finished loading; the BACK key is ignored until then.
     */
    private boolean isactive = false;
    private Vector2 vector;
    /**
     * Separate batch used only to draw the particle effect over the stage; disposed in dispose.
     */
    private SpriteBatch batch = new SpriteBatch();
    private Skin skin;
    private Texture texture_bonus_coins;
    private TextureAtlas menuAtlas;
    private int soundstatus, musicstatus, coins_daily_status;
    private long time_daily;
    private ParticleEffect particleEffect;

    public DiamondSelectLevel(AbstractGame game, String screenName) {
        super(game, screenName);
        // set background color
        this.setOpenGLClearColor(63f / 255, 61f / 255, 110f / 255, 0.5f);
        loadAsset();
        // Works only because loadAsset blocks in finishLoading, so the atlas is already in the
        // manager.
        menuAtlas = manager.get(ELEMENT_PACKATLAS, TextureAtlas.class);
        // Sound and music settings are read once here, so a change made elsewhere is not seen
        // while this screen lives; a value of 0 means the sound or music plays.
        soundstatus = DataCenter.getInstance().getIntValue(C.DC_SOUND);
        musicstatus = DataCenter.getInstance().getIntValue(C.DC_MUSIC);
        coins_daily_status = DataCenter.getInstance().getIntValue(C.DC_COINS_DAILY);
        if (Assets.music_play_bg.isPlaying())
            Assets.music_play_bg.stop();
        // Menu music starts only when music is enabled and it is not already playing, so coming
        // from another menu screen does not restart it.
        if (musicstatus == 0 && !Assets.music_menu_bg.isPlaying()) {
            Assets.music_menu_bg.setLooping(true);
            Assets.music_menu_bg.setVolume(0.3f);
            Assets.music_menu_bg.play();
        }
        setUpScreenElements();
        setUpMenu();
        // Guarded because the listener can be null; ads are only toggled when one is registered.
        if (MainStarter.getConnectInterfaceListener() != null) {
            MainStarter.getConnectInterfaceListener().showAdmobAdMenu(false);
        }
        // ESCAPE always returns to the menu, while BACK also needs more than 0.5 seconds on this
        // screen and isactive set. Every key returns true, so nothing after this processor sees
        // key events.
        InputProcessor backProcessor = new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                //Change screen to MainMenuScreen
                if (keycode == Input.Keys.ESCAPE || (keycode == Input.Keys.BACK && getSecondsTime() > .5f && isactive)) {
                    if (soundstatus == 0)
                        Assets.button_sound.play();
                    AbstractScreen classicscreen = new DiamondMenu(getGame(), "MENU SCREEN");
                    classicscreen.getStage().addAction(Actions.fadeOut(0f));
                    Action current = Actions.fadeOut(0.5f);
                    Action next = Actions.fadeIn(0.5f);
                    getGame().setScreenWithTransition(DiamondSelectLevel.this, current, classicscreen, next, true);
                }
                //Returning false will process the event normally (handled = false). Returning true will set handled to true, and not process the event any further.
                return true;
            }
        };
        // The stage comes first, so UI actors get input before backProcessor. A key the stage
        // handles does not reach the back handler.
        InputMultiplexer multiplexer = new InputMultiplexer(getStage(), backProcessor);
        Gdx.input.setInputProcessor(multiplexer);
        // Makes the Android back key reach keyDown instead of closing the app.
        Gdx.input.setCatchBackKey(true);


    }

    public void loadAsset() {
        manager.load(ELEMENT_PACKATLAS, TextureAtlas.class);
        // Blocks until the atlas is loaded, so callers can read it right away.
        manager.finishLoading();
        isactive = true;
    }

    public void unloadAsset() {
        // The isLoaded check keeps a repeated dispose from unloading an asset that is already
        // gone.
        if (manager.isLoaded(ELEMENT_PACKATLAS))
            manager.unload(ELEMENT_PACKATLAS);
    }

    @Override
    public void setUpScreenElements() {

    }

    /**
     * init menu
     */
    @Override
    public void setUpMenu() {
        vector = new Vector2();
        levelsTable = new Table();
        levelsTable.top().left().pad(0f * C.ratioY, 0f * C.ratioX, 0f * C.ratioY, 0f * C.ratioX);
        levelsTable.setPosition(0, 0);
        list_group_levels = new Group[MAX_GROUP];
        list_bg = new ButtonLight[MAX_GROUP];
        sum_level_before = new int[MAX_GROUP];
        // Prefix sums of the group sizes. For example, i = 2 adds 11 + 11 to give 22.
        for (int i = 0; i < MAX_GROUP; i++) {
            this.sum_level_before[i] = 0;
            for (int icount = 0; icount < i; icount++) {
                this.sum_level_before[i] += MAX_LEVEL_IN_GROUP[icount];
            }
        }
        C.MAX_LEVEL_OPEN = DataCenter.getInstance().getIntValue(C.DC_LEVELS_OPEN);
        // Clamps the stored value so at least level 1 counts as open, including when nothing has
        // been saved yet.
        if (C.MAX_LEVEL_OPEN < 1)
            C.MAX_LEVEL_OPEN = 1;
        //-----------------------------------------------------------------------////
        for (int i = 0; i < MAX_GROUP; i++) {
            list_group_levels[i] = new Group();
            list_bg[i] = new ButtonLight(100, 100, menuAtlas.findRegion("bg-" + String.valueOf(MAX_GROUP - i)), true);
            list_bg[i].setSize(AppSettings.SCREEN_W, AppSettings.SCREEN_H);
            list_group_levels[i].addActor(list_bg[i]);
            for (int icount = 0; icount < MAX_LEVEL_IN_GROUP[MAX_GROUP - i - 1]; icount++) {
                // The button gets a 1-based level number, but its star key uses the 0-based index.
                // Level 12 reads the key C.DC_STAR + "11".
                ButtonLevels levels = new ButtonLevels(this, menuAtlas, sum_level_before[MAX_GROUP - i - 1] + icount + 1, DataCenter.getInstance().getIntValue(C.DC_STAR + String.valueOf(sum_level_before[MAX_GROUP - i - 1] + icount)));
                // get_pos_levels writes into the shared vector, so the next line must read it
                // before the next call; y is then shifted down by 79 scaled units.
                get_pos_levels(sum_level_before[MAX_GROUP - i - 1] + icount + 1);
                levels.setPosition(vector.x, vector.y - 79f * C.ratioY);
                list_group_levels[i].addActor(levels);
            }

        }
        // The coming-soon banner is added as the first row, so it sits above the page with the
        // highest levels.
        commingsoon = new ButtonLight(100, 100, menuAtlas.findRegion("coming-soon"), true);
        commingsoon.setSize(AppSettings.SCREEN_W, 200f * C.ratioY);
        levelsTable.add(commingsoon).size(AppSettings.SCREEN_W, 200f * C.ratioY).pad(0f * C.ratioY, 0f * C.ratioX, 0f * C.ratioY, 0f * C.ratioX);

        levelsTable.row();

        // Each page takes exactly one screen, so the scroll content is the banner height plus four
        // screen heights.
        for (int i = 0; i < MAX_GROUP; i++) {
            levelsTable.add(list_group_levels[i]).size(AppSettings.SCREEN_W, AppSettings.SCREEN_H).pad(0f * C.ratioY, 0f * C.ratioX, 0f * C.ratioY, 0f * C.ratioX);
            levelsTable.row();
        }
        //-----------------------------------------------------------------------////
        skin = new Skin(Gdx.files.internal("skin/uiskin.json"), new TextureAtlas("skin/uiskin.atlas"));
        scrollpane = new ScrollPane(levelsTable, skin);
        scrollpane.setColor(Color.WHITE);
        // Only vertical scrolling is allowed.
        scrollpane.setScrollingDisabled(true, false);
        scrollpane.setOverscroll(false, false);
        // Culling is limited to one screen area, so actors outside it are skipped when drawing.
        scrollpane.setCullingArea(new Rectangle(0, 0, AppSettings.SCREEN_W, AppSettings.SCREEN_H));
        scrollpane.setSize(AppSettings.SCREEN_W, AppSettings.SCREEN_H);
        scrollpane.setPosition(0, 0);
        // A one-second fling with a huge negative y velocity drives the pane to the bottom of its
        // content, where level 1 is. With overscroll off, the position is clamped at the end.
        scrollpane.fling(1f, 0, -1f * 1000000000 * C.ratioY);
        scrollpane.setSmoothScrolling(true);
        getStage().addActor(scrollpane);
        //------------FRONT----------------Shadow-Score--Table--------------------////
        shadow = new ButtonLight(100, 100, menuAtlas.findRegion("shadow"), true);
        shadow.setSize(AppSettings.SCREEN_W, 60f * C.ratioY);
        // Dark strip across the top edge, added after the scroll pane so it is drawn over the
        // pages.
        shadow.setPosition(0, AppSettings.SCREEN_H - shadow.getHeight());
        getStage().addActor(shadow);

        coinsimg = new ButtonLight(100, 100, menuAtlas.findRegion("coin"), true);
        coinsimg.setSize(38 * C.ratioX, 36 * C.ratioY);
        coinsimg.setPosition(330 * C.ratioX, 755 * C.ratioY);
        getStage().addActor(coinsimg);

        lbl_coins = new Label("" + DataCenter.getInstance().getIntValue(C.DC_COINS), Assets.style25);
        // Placed just right of the coin icon, 2 scaled units apart, on the same baseline.
        lbl_coins.setPosition(coinsimg.getX() + coinsimg.getWidth() + 2* C.ratioX, coinsimg.getY());
        getStage().addActor(lbl_coins);

        teximg = new ButtonLight(100, 100, menuAtlas.findRegion("text"), true);
        teximg.setSize(142 * C.ratioX, 95 * C.ratioY);
        teximg.setPosition(1 * C.ratioX, 4 * C.ratioY);
        textlight = new ButtonLight(100, 100, menuAtlas.findRegion("text-light"), true);
        textlight.setSize(442 * C.ratio * 0.4f, 489 * C.ratio * 0.4f);
        // A centred origin makes the rotation spin the glow in place behind the text image.
        textlight.setOrigin(textlight.getWidth() / 2, textlight.getHeight() / 2);
        textlight.setPosition(teximg.getX() + teximg.getWidth() / 2 - textlight.getWidth() / 2, teximg.getY() + teximg.getHeight() / 2 - textlight.getHeight() / 2);
        textlight.addAction(Actions.forever(Actions.rotateBy(-360, 5)));
        // The glow is added before teximg so the rotating light stays behind the text.
        getStage().addActor(textlight);
        getStage().addActor(teximg);

        bonuscoin = new ButtonLight(100, 100, menuAtlas.findRegion("bonus-coin-daily"), true);
        bonuscoin.setSize(123 * C.ratio, 130 * C.ratio);
        // Top-right corner, just under the shadow strip, with a 20-unit margin on both sides.
        bonuscoin.setPosition(AppSettings.SCREEN_W - bonuscoin.getWidth() - 20 * C.ratioX, AppSettings.SCREEN_H - shadow.getHeight() - bonuscoin.getHeight() - 20 * C.ratioY);

        bonuscoin.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                return super.touchDown(event, x, y, pointer, button);
            }

            // Claiming hides the bonus and its glow, adds 50 coins to the stored total, refreshes
            // lbl_coins from storage and opens the daily-coins dialog.
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (soundstatus == 0)
                    Assets.button_sound.play();
                bonuscoin.setVisible(false);
                bonuscoinlight.setVisible(false);
                DataCenter.getInstance().setIntValue(C.DC_COINS, DataCenter.getInstance().getIntValue(C.DC_COINS) + 50);
                lbl_coins.setText("" + DataCenter.getInstance().getIntValue(C.DC_COINS));
                DialogGetCoinsDaily dialy = new DialogGetCoinsDaily(menuAtlas);
                getStage().addActor(dialy);

                super.touchUp(event, x, y, pointer, button);
            }
        });

        bonuscoinlight = new ButtonLight(100, 100, menuAtlas.findRegion("bonus-coin-daily-back"), true);
        bonuscoinlight.setSize(279 * C.ratio, 309 * C.ratio);
        // Same centre-origin pattern as textlight: the glow turns once every 5 seconds around the
        // bonus coin's centre.
        bonuscoinlight.setOrigin(bonuscoinlight.getWidth() / 2, bonuscoinlight.getHeight() / 2);
        bonuscoinlight.setPosition(bonuscoin.getX() + bonuscoin.getWidth() / 2 - bonuscoinlight.getWidth() / 2, bonuscoin.getY() + bonuscoin.getHeight() / 2 - bonuscoinlight.getHeight() / 2);
        bonuscoinlight.addAction(Actions.forever(Actions.rotateBy(-360, 5)));
        // The glow is added before bonuscoin so the coin is drawn over it.
        getStage().addActor(bonuscoinlight);
        getStage().addActor(bonuscoin);

        // Loaded directly rather than through manager, so dispose must free it explicitly.
        texture_bonus_coins = new Texture("coinbonus.png");
        TextureRegion textureRegion_bonus_coins = new TextureRegion(texture_bonus_coins);


        btnbonusCoinsVideo = new ButtonLight(150, 169, textureRegion_bonus_coins, true);
        btnbonusCoinsVideo.setSize(100f * C.ratioX, 100f * C.ratioY);
        // Bottom-right corner; the y offset of 10 is not scaled by C.ratioY.
        btnbonusCoinsVideo.setPosition(AppSettings.SCREEN_W - btnbonusCoinsVideo.getWidth(), 10);
        btnbonusCoinsVideo.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (soundstatus == 0)
                    Assets.button_sound.play();
            }
        });

        // the daily bonus stays hidden for one day after it was taken
        time_daily = TimeUtils.millis();
        // DC_TIME must hold a decimal millisecond count, or Long.valueOf throws. The bonus stays
        // hidden only while now is within 86,400,000 ms (24 hours) of that time and the daily
        // status is non-zero. Otherwise it is shown and the status is reset to 0. For example, a
        // stored 1,000,000 with now at 50,000,000 is inside the window.
        if (time_daily <= Long.valueOf(DataCenter.getInstance().getStringValue(C.DC_TIME)) + 86400000L && coins_daily_status != 0) {
            bonuscoin.setVisible(false);
            bonuscoinlight.setVisible(false);
        } else {
            bonuscoin.setVisible(true);
            bonuscoinlight.setVisible(true);
            DataCenter.getInstance().setIntValue(C.DC_COINS_DAILY, 0);
        }

        btnback = new ButtonLight(100, 100, menuAtlas.findRegion("btn-back"), true);
        btnback.setSize(52f * C.ratioX, 52f * C.ratioY);
        btnback.setPosition(8f * C.ratioX, 742f * C.ratioY);
        btnback.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Swaps to the pressed image on touch down. The screen is left on touch up, so the
                // normal image is not restored.
                btnback.setTextureRegion(menuAtlas.findRegion("btn-back-press"), true);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (soundstatus == 0)
                    Assets.button_sound.play();
                AbstractScreen classicscreen = new DiamondMenu(getGame(), "MENU SCREEN");
                // The new menu stage is faded to zero at once, so its 0.5 second fade-in starts
                // from invisible while this screen fades out.
                classicscreen.getStage().addAction(Actions.fadeOut(0f));

                Action current = Actions.fadeOut(0.5f);
                Action next = Actions.fadeIn(0.5f);

                getGame().setScreenWithTransition(DiamondSelectLevel.this, current, classicscreen, next, true);
                super.touchUp(event, x, y, pointer, button);
            }
        });
        getStage().addActor(btnback);
        // Called last; render depends on particleEffect being set.
        setupEffect();


    }

    /**
     * Releases resources in order: stage resources via super, then the atlas through the manager,
     * then the particle effect, skin, bonus texture and batch. skin and texture_bonus_coins are
     * non-null because the constructor always runs setUpMenu.
     */
    @Override
    public void dispose() {
        super.dispose();
        if (manager != null) {
            unloadAsset();
            manager.dispose();
        }
        if (particleEffect != null)
            particleEffect.dispose();
        skin.dispose();
        texture_bonus_coins.dispose();
        batch.dispose();
        if (getStage() != null) {
            // Hides and empties the stage so no actor of this screen is drawn or receives input
            // after disposal.
            getStage().getRoot().setVisible(false);
            getStage().clear();
            getStage().getRoot().remove();
            System.gc();
        }
    }

    /**
     * Click sound gated by the stored sound setting, the same check used by the buttons on this
     * screen.
     */
    public void playsound() {
        if (soundstatus == 0)
            Assets.button_sound.play();
    }


    /**
     * Starts the play screen with the same fade pattern as the back button: the new stage starts
     * invisible and fades in over 0.5 seconds while this one fades out.
     */
    public void changescreen() {
        if (soundstatus == 0)
            Assets.button_sound.play();
        AbstractScreen nextscreen = new DiamondPlay(getGame(), "Play Screen");
        nextscreen.getStage().addAction(Actions.fadeOut(0f));

        Action current = Actions.fadeOut(0.5f);
        Action next = Actions.fadeIn(0.5f);
        getGame().setScreenWithTransition(DiamondSelectLevel.this, current, nextscreen, next, true);
    }

    /**
     * find position of level image
     *
     * @param _level level index
     * @return a vector 2 value
     */
    private Vector2 get_pos_levels(int _level) {
        vector.set(0f, 0f);
        switch (_level) {
            case 1:
                vector.set(291f * C.ratioX, 152f * C.ratioY);
                break;
            case 2:
                vector.set(198f * C.ratioX, 216f * C.ratioY);
                break;
            case 3:
                vector.set(256f * C.ratioX, 313f * C.ratioY);
                break;
            case 4:
                vector.set(306f * C.ratioX, 399f * C.ratioY);
                break;
            case 5:
                vector.set(219f * C.ratioX, 439f * C.ratioY);
                break;
            case 6:
                vector.set(127f * C.ratioX, 440f * C.ratioY);
                break;
            case 7:
                vector.set(38f * C.ratioX, 462f * C.ratioY);
                break;
            case 8:
                vector.set(149f * C.ratioX, 528f * C.ratioY);
                break;
            case 9:
                vector.set(235f * C.ratioX, 584f * C.ratioY);
                break;
            case 10:
                vector.set(251f * C.ratioX, 737f * C.ratioY);
                break;
            case 11:
                vector.set(174f * C.ratioX, 800f * C.ratioY);
                break;
            case 12:
                vector.set(210f * C.ratioX, 90f * C.ratioY);
                break;
            case 13:
                vector.set(142f * C.ratioX, 166f * C.ratioY);
                break;
            case 14:
                vector.set(81f * C.ratioX, 248f * C.ratioY);
                break;
            case 15:
                vector.set(205f * C.ratioX, 316f * C.ratioY);
                break;
            case 16:
                vector.set(288f * C.ratioX, 382f * C.ratioY);
                break;
            case 17:
                vector.set(278f * C.ratioX, 492f * C.ratioY);
                break;
            case 18:
                vector.set(281f * C.ratioX, 613f * C.ratioY);
                break;
            case 19:
                vector.set(178f * C.ratioX, 610f * C.ratioY);
                break;
            case 20:
                vector.set(70f * C.ratioX, 639f * C.ratioY);
                break;
            case 21:
                vector.set(27f * C.ratioX, 722f * C.ratioY);
                break;
            case 22:
                vector.set(117f * C.ratioX, 765f * C.ratioY);
                break;
            case 23:
                vector.set(155f * C.ratioX, 85f * C.ratioY);
                break;
            case 24:
                vector.set(214f * C.ratioX, 178f * C.ratioY);
                break;
            case 25:
                vector.set(289f * C.ratioX, 275f * C.ratioY);
                break;
            case 26:
                vector.set(362f * C.ratioX, 354f * C.ratioY);
                break;
            case 27:
                vector.set(375f * C.ratioX, 469f * C.ratioY);
                break;
            case 28:
                vector.set(281f * C.ratioX, 496f * C.ratioY);
                break;
            case 29:
                vector.set(213f * C.ratioX, 574f * C.ratioY);
                break;
            case 30:
                vector.set(150f * C.ratioX, 666f * C.ratioY);
                break;
            case 31:
                vector.set(91f * C.ratioX, 772f * C.ratioY);
                break;
            case 32:
                vector.set(230f * C.ratioX, 85f * C.ratioY);
                break;
            case 33:
                vector.set(157f * C.ratioX, 156f * C.ratioY);
                break;
            case 34:
                vector.set(85f * C.ratioX, 234f * C.ratioY);
                break;
            case 35:
                vector.set(143f * C.ratioX, 308f * C.ratioY);
                break;
            case 36:
                vector.set(203f * C.ratioX, 379f * C.ratioY);
                break;
            case 37:
                vector.set(274f * C.ratioX, 436f * C.ratioY);
                break;
            case 38:
                vector.set(355f * C.ratioX, 481f * C.ratioY);
                break;
            case 39:
                vector.set(288f * C.ratioX, 551f * C.ratioY);
                break;
            case 40:
                vector.set(214f * C.ratioX, 598f * C.ratioY);
                break;

        }
        return vector;
    }
    private void setupEffect() {

        particleEffect = new ParticleEffect();

        // The second handle is the directory where the effect's particle images are looked up.
        particleEffect.load(Gdx.files.internal("eff/snow.p"), Gdx.files.internal("eff"));

        // Emitter sits a third of the way across and above the top edge (1.5 screen heights plus
        // 20), so particles enter the screen from above.
        particleEffect.setPosition((AppSettings.SCREEN_W / 3f), AppSettings.SCREEN_H * 1.5f + 20 * C.ratioY);

        // Scales the effect by C.ratio so the particles match the screen scaling used by the other
        // actors.
        particleEffect.scaleEffect(C.ratio);
    }
    @Override
    public void render(float delta) {
        // The stage is drawn first, so the snow drawn afterwards with the separate batch appears
        // over every actor.
        super.render(delta);
        batch.begin();

        particleEffect.draw(batch, delta);
        // Restarts the effect each time it finishes, so the snow loops for as long as the screen
        // renders.
        if (particleEffect.isComplete()) {
            particleEffect.start();
        }

        batch.end();
    }
}
