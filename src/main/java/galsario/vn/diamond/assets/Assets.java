/*
 * Loads the game's skin, three label fonts and all music and sound effects into public static
 * fields, so any class can use them directly, for example Assets.button_sound, without holding the
 * object. loadAll runs every loader in turn. The atlas, image, animation and particle loaders have
 * empty bodies, so only the skin, fonts and audio are actually loaded. dispose frees the fonts and
 * audio and clears the singleton. It depends on loadFonts and loadSoundsAndMusics having run
 * first.
 */
package galsario.vn.diamond.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.dalrarel.mtx.asset.AbstractAssets;
import com.dalrarel.mtx.interfaces.IAssets;
import com.dalrarel.mtx.settings.AppSettings;
import com.dalrarel.mtx.utils.UtilsAssets;

import galsario.vn.diamond.utils.C;

public class Assets extends AbstractAssets implements IAssets {

    /**
     * Label styles shared across screens, filled by loadFonts; each style's font is scaled to the
     * world size ratio, so labels built from them stay in proportion on every screen size.
     */
    public static Label.LabelStyle style25;
    public static Label.LabelStyle style20;
    public static Label.LabelStyle style40;
    public static Skin skin;

    /**
     * The two Music fields hold the background tracks; every other field is a short Sound effect,
     * created in loadSoundsAndMusics and released in dispose.
     */
    public static Music music_menu_bg;
    public static Music music_play_bg;
    public static Sound dialog_fail_level;
    public static Sound dialog_win_level;
    public static Sound button_sound;
    public static Sound effect_sound;
    public static Sound dialog_sound;
    public static Sound coins_finish_level;
    public static Sound start_hint;
    public static Sound hint3;
    public static Sound hint2;
    public static Sound hint1;
    public static Sound remain_move;
    public static Sound jewel_fly;
    public static Sound eat_special_jewel;
    public static Sound break_ice_c1_2;
    public static Sound wrong_move;
    public static Sound jewel_beat_down;
    public static Sound get_score;
    public static Sound ice_break;
    public static Sound eat_t_t;
    public static Sound eat_4_4;
    public static Sound eat_4_t;
    public static Sound eat_5_5;
    public static Sound eat_5_t;
    public static Sound eat_5_4;
    public static Sound eat_5_normal;
    public static Sound eat_t;
    public static Sound eat_5;
    public static Sound eat_4;
    public static Sound eat_3;
    public static Sound slide_jewel;
    public static Sound no_move;

    private static Assets instance;

    /**
     * Lazily creates the single instance on first call. After dispose sets it to null, the next
     * call builds a fresh object, but the static fields keep the disposed resources until the
     * loaders run again.
     */
    public static Assets getInstance() {
        if (instance == null) instance = new Assets();
        return instance;
    }


    @Override
    public void loadAll() {
        // The skin goes first, then fonts and audio; the other loaders in the sequence do nothing
        // here.
        loadSkin();
        loadTextureAtlas();
        loadFonts();
        loadAnimations();
        loadSoundsAndMusics();
        loadImages();
        loadParticleEffect();
    }

    @Override
    public void loadSkin() {
        // The null guard makes repeat calls to loadAll keep the first Skin and atlas instead of
        // building new ones.
        if (skin == null) skin = new Skin(Gdx.files.internal("skin/uiskin.json"),
                new TextureAtlas("skin/uiskin.atlas"));
    }

    @Override
    public void loadTextureAtlas() {
    }

    public void loadParticleEffect() {
    }

    @Override
    public void loadImages() {

    }

    @Override
    public void loadFonts() {

        // Each style follows the same steps: create it, load its font with linear filtering, then
        // scale the font data by AppSettings.getWorldSizeRatio(). With a ratio of 1.5, for
        // example, the 25 font draws at 1.5 times its base size.
        style25 = new Label.LabelStyle();
        style25.font = UtilsAssets.loadFont(C.FONT25_PATH, false,
                UtilsAssets.Filter.Linear_Linear);
        style25.font.getData().setScale(AppSettings.getWorldSizeRatio());

        style20 = new Label.LabelStyle();
        style20.font = UtilsAssets.loadFont(C.FONT20_PATH, false,
                UtilsAssets.Filter.Linear_Linear);
        style20.font.getData().setScale(AppSettings.getWorldSizeRatio());

        style40 = new Label.LabelStyle();
        style40.font = UtilsAssets.loadFont(C.FONT40_PATH, false,
                UtilsAssets.Filter.Linear_Linear);
        style40.font.getData().setScale(AppSettings.getWorldSizeRatio());

    }

    @Override
    public void loadAnimations() {

    }

    @Override
    public void loadSoundsAndMusics() {

        // In libGDX, Music is streamed from the file, which suits the long background loops. Sound
        // is decoded fully into memory, which suits the short effects that are played often.
        music_menu_bg = Gdx.audio.newMusic(Gdx.files.internal("sound/music_menu.mp3"));

        music_play_bg = Gdx.audio.newMusic(Gdx.files.internal("sound/music_play.mp3"));

        dialog_fail_level = Gdx.audio.newSound(Gdx.files.internal("sound/dialog_fail_level.mp3"));
        dialog_win_level = Gdx.audio.newSound(Gdx.files.internal("sound/dialog_win_level.mp3"));
        button_sound = Gdx.audio.newSound(Gdx.files.internal("sound/button_sound.mp3"));
        effect_sound = Gdx.audio.newSound(Gdx.files.internal("sound/effect_sound.mp3"));
        dialog_sound = Gdx.audio.newSound(Gdx.files.internal("sound/dialog_sound.mp3"));
        coins_finish_level = Gdx.audio.newSound(Gdx.files.internal("sound/coins_finish_level.mp3"));
        start_hint = Gdx.audio.newSound(Gdx.files.internal("sound/start_hint.mp3"));
        hint3 = Gdx.audio.newSound(Gdx.files.internal("sound/hint3.mp3"));
        hint2 = Gdx.audio.newSound(Gdx.files.internal("sound/hint2.mp3"));
        hint1 = Gdx.audio.newSound(Gdx.files.internal("sound/hint1.mp3"));
        remain_move = Gdx.audio.newSound(Gdx.files.internal("sound/remain_move.mp3"));
        jewel_fly = Gdx.audio.newSound(Gdx.files.internal("sound/jewel_fly.mp3"));
        eat_special_jewel = Gdx.audio.newSound(Gdx.files.internal("sound/eat_special_jewel.mp3"));
        break_ice_c1_2 = Gdx.audio.newSound(Gdx.files.internal("sound/break_ice_c1_2.mp3"));
        wrong_move = Gdx.audio.newSound(Gdx.files.internal("sound/wrong_move.mp3"));
        jewel_beat_down = Gdx.audio.newSound(Gdx.files.internal("sound/jewel_beat_down.mp3"));
        get_score = Gdx.audio.newSound(Gdx.files.internal("sound/get_score.mp3"));
        ice_break = Gdx.audio.newSound(Gdx.files.internal("sound/ice_break.mp3"));
        eat_t_t = Gdx.audio.newSound(Gdx.files.internal("sound/eat_t_t.mp3"));
        eat_4_4 = Gdx.audio.newSound(Gdx.files.internal("sound/eat_4_4.mp3"));
        eat_4_t = Gdx.audio.newSound(Gdx.files.internal("sound/eat_4_t.mp3"));
        eat_5_5 = Gdx.audio.newSound(Gdx.files.internal("sound/eat_5_5.mp3"));
        eat_5_t = Gdx.audio.newSound(Gdx.files.internal("sound/eat_5_t.mp3"));
        eat_5_4 = Gdx.audio.newSound(Gdx.files.internal("sound/eat_5_4.mp3"));
        eat_5_normal = Gdx.audio.newSound(Gdx.files.internal("sound/eat_5_normal.mp3"));
        eat_t = Gdx.audio.newSound(Gdx.files.internal("sound/eat_t.mp3"));
        eat_5 = Gdx.audio.newSound(Gdx.files.internal("sound/eat_5.mp3"));
        eat_4 = Gdx.audio.newSound(Gdx.files.internal("sound/eat_4.mp3"));
        eat_3 = Gdx.audio.newSound(Gdx.files.internal("sound/eat_3.mp3"));
        slide_jewel = Gdx.audio.newSound(Gdx.files.internal("sound/slide_jewel.mp3"));
        no_move = Gdx.audio.newSound(Gdx.files.internal("sound/no_move.mp3"));
    }

    /**
     * Ignores the reported asset and its error.
     */
    @Override
    public void error(AssetDescriptor asset, Throwable throwable) {

    }

    /**
     * Calls dispose on every font and audio field, so all of them must be non-null when this runs,
     * which means loadFonts and loadSoundsAndMusics must have run. The skin is not released here.
     */
    public void dispose() {
        style20.font.dispose();
        style25.font.dispose();
        style40.font.dispose();

        music_menu_bg.dispose();
        music_play_bg.dispose();
        dialog_fail_level.dispose();
        dialog_win_level.dispose();
        button_sound.dispose();
        effect_sound.dispose();
        dialog_sound.dispose();
        coins_finish_level.dispose();
        start_hint.dispose();
        hint3.dispose();
        hint2.dispose();
        hint1.dispose();
        remain_move.dispose();
        jewel_fly.dispose();
        eat_special_jewel.dispose();
        break_ice_c1_2.dispose();
        wrong_move.dispose();
        jewel_beat_down.dispose();
        get_score.dispose();
        ice_break.dispose();
        eat_t_t.dispose();
        eat_4_4.dispose();
        eat_4_t.dispose();
        eat_5_5.dispose();
        eat_5_t.dispose();
        eat_5_4.dispose();
        eat_5_normal.dispose();
        eat_t.dispose();
        eat_5.dispose();
        eat_4.dispose();
        eat_3.dispose();
        slide_jewel.dispose();
        no_move.dispose();
        // Clearing the singleton lets getInstance build a new Assets later. Callers must reload
        // before playing any static sound again, because those fields still point at disposed
        // objects.
        instance = null;

        // Each System.gc call only asks the JVM to run garbage collection; none of them forces a
        // collection.
        System.gc();
        System.gc();
        System.gc();
        System.gc();
        System.gc();
    }
}
