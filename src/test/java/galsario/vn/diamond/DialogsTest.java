/*
 * Drives DiamondPlay's completion, pause and game-over dialogs and the BACK key through real taps
 * and rendered frames. It then checks stars, unlocked levels and coins in DataCenter, and the ad
 * calls on the mocked connect. Coins start at 1000 in each test.
 */
package galsario.vn.diamond;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.lang.reflect.Method;

import org.junit.Test;

import galsario.vn.diamond.data.DataCenter;
import galsario.vn.diamond.screens.DiamondPlay;
import galsario.vn.diamond.screens.DiamondSelectLevel;
import galsario.vn.diamond.screens.LoadingScreen;
import galsario.vn.diamond.screens.dialogs.DialogGameComplete;
import galsario.vn.diamond.screens.dialogs.DialogGameOver;
import galsario.vn.diamond.screens.dialogs.DialogGamePause;
import galsario.vn.diamond.utils.C;

public class DialogsTest extends ScreenTestBase {

    private DiamondPlay play(int level) {
        // Set before DiamondPlay is built, since its per-level tables are indexed by this 0-based
        // level.
        C.CURRENT_LEVEL = level;
        if (game.getScreen() instanceof LoadingScreen) toMenu();
        return show(new DiamondPlay(game, "Play Screen"));
    }

    /** Ends the level with the given stars the way DiamondPlay's last cascade does. */
    private DialogGameComplete complete(DiamondPlay play, int stars) {
        set(play, "star_no", stars);
        // star_no goes in first, because the assertions made right after construction show that
        // the dialog itself books the stars, the unlock and the coins.
        DialogGameComplete d = new DialogGameComplete(play, get(play, "playAtlas"), 1, C.CURRENT_LEVEL);
        play.getStage().addActor(d);
        return d;
    }

    @Test
    public void gameCompleteKeepsBestResultsPaysAndLeaves() {
        DataCenter dc = DataCenter.getInstance();
        // Seeds a worse best (1 star) for 0-based level 4 with five levels open, so a 3-star
        // finish must raise both.
        dc.setIntValue(C.DC_STAR + "4", 1);
        dc.setIntValue(C.DC_LEVELS_OPEN, 5);
        DiamondPlay play = play(4);
        DialogGameComplete d = complete(play, 3);
        assertEquals(3, dc.getIntValue(C.DC_STAR + "4"));
        assertEquals(6, dc.getIntValue(C.DC_LEVELS_OPEN));
        // A 3-star finish pays 250 coins on top of the starting 1000.
        assertEquals(1000 + 250, dc.getIntValue(C.DC_COINS));
        tap(get(d, "btnnext"));
        assertEquals(5, C.CURRENT_LEVEL);
        assertNotSame(play, reach(DiamondPlay.class));

        dc.setIntValue(C.DC_STAR + "5", 2);
        dc.setIntValue(C.DC_LEVELS_OPEN, 10);
        play = play(5);
        d = complete(play, 1);
        // With 2 stars stored and 10 levels already open, a 1-star finish keeps the best, unlocks
        // nothing and still pays 120.
        assertEquals(2, dc.getIntValue(C.DC_STAR + "5"));
        assertEquals(10, dc.getIntValue(C.DC_LEVELS_OPEN));
        assertEquals(1250 + 120, dc.getIntValue(C.DC_COINS));
        tap(get(d, "btnreplay"));
        assertNotSame(play, reach(DiamondPlay.class));
        assertEquals(5, C.CURRENT_LEVEL);

        // On the last level (0-based 39), 2 stars pay 150, and Next is hidden because no level
        // follows.
        d = complete(play(C.MAX_LEVEL - 1), 2);
        assertEquals(1370 + 150, dc.getIntValue(C.DC_COINS));
        assertFalse(((Actor) get(d, "btnnext")).isVisible());
        tap(get(d, "btnmenu"));
        reach(DiamondSelectLevel.class);
        // Three completions in this test, three interstitial calls in all.
        verify(connect, times(3)).showAdInters();
    }

    @Test
    public void pauseResumesRestartsExitsAndToggles() {
        DataCenter dc = DataCenter.getInstance();
        DiamondPlay play = play(0);
        frames(100); // the mission banner covers the pause button for 3 s
        tap(get(play, "btnpause"));
        // Opening the pause dialog asks the platform to show its menu ad.
        verify(connect).showAdmobAdMenu(true);
        DialogGamePause pause = find(DialogGamePause.class);
        tap(get(pause, "btnsound"));
        tap(get(pause, "btnmusic"));
        assertEquals(1, dc.getIntValue(C.DC_SOUND));
        assertEquals(1, dc.getIntValue(C.DC_MUSIC));
        tap(get(pause, "btnresume"));
        assertNull(pause.getParent());
        assertSame(play, game.getScreen());

        tap(get(play, "btnpause"));
        tap(get(find(DialogGamePause.class), "btnreplay"));
        DiamondPlay restarted = reach(DiamondPlay.class);
        assertNotSame(play, restarted);

        frames(100);
        restarted.update_coins_no(-100);
        tap(get(restarted, "btnpause"));
        tap(get(find(DialogGamePause.class), "btnexit"));
        reach(DiamondSelectLevel.class);
        // The 100 coins spent before exiting are saved: 1000 - 100 = 900.
        assertEquals(900, dc.getIntValue(C.DC_COINS));
    }

    @Test
    public void gameOverRestartsOrExits() throws Exception {
        DiamondPlay play = play(0);
        // Forces a game over with no moves left, rather than playing the board out.
        endMoves(play);
        assertTrue(play.get_isgameover());
        tap(get(find(DialogGameOver.class), "btnreplay"));
        DiamondPlay restarted = reach(DiamondPlay.class);
        assertNotSame(play, restarted);
        endMoves(restarted);
        tap(get(find(DialogGameOver.class), "btnexit"));
        reach(DiamondSelectLevel.class);
        // Two game overs here, two interstitial calls.
        verify(connect, times(2)).showAdInters();
    }

    private void endMoves(DiamondPlay play) throws Exception {
        set(play, "moveNo", 0);
        // getDeclaredMethod looks only at DiamondPlay itself, unlike the field helpers that also
        // search superclasses, so checkgameover must be declared there.
        Method check = DiamondPlay.class.getDeclaredMethod("checkgameover");
        check.setAccessible(true);
        check.invoke(play);
    }

    @Test
    public void backKeyInPlaySavesAndReturnsToLevelSelect() {
        DataCenter dc = DataCenter.getInstance();
        // Coins spent in play are saved when BACK leaves the level: 1000 - 30 = 970.
        play(0).update_coins_no(-30);
        frames(20); // BACK counts once the screen has shown for 0.5 s
        key(Input.Keys.BACK);
        reach(DiamondSelectLevel.class);
        assertEquals(970, dc.getIntValue(C.DC_COINS));

        // leaving a completed level by BACK still books its stars and reward
        DiamondPlay won = play(1);
        set(won, "iscomplete", true);
        set(won, "star_no", 2);
        frames(20);
        key(Input.Keys.BACK);
        reach(DiamondSelectLevel.class);
        assertEquals(2, dc.getIntValue(C.DC_STAR + "1"));
        // 2 stars pay 150 on top of the 970 left from the first part.
        assertEquals(970 + 150, dc.getIntValue(C.DC_COINS));
    }
}
