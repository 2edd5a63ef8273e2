/*
 * Drives the main menu through its stage and checks what each control does: PLAY only leads to
 * level select once the intro has finished, the sound and music buttons flip the saved settings,
 * more games calls the connect interface, and BACK first shows the exit hint and then exits. Taps,
 * frames, reflection and instant screen changes come from the screen test base.
 */
package galsario.vn.diamond;

import static org.junit.Assert.*;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Test;

import galsario.vn.diamond.data.DataCenter;
import galsario.vn.diamond.screens.DiamondMenu;
import galsario.vn.diamond.screens.DiamondSelectLevel;
import galsario.vn.diamond.utils.C;

public class MenuTest extends ScreenTestBase {

    @Test
    public void playOpensLevelSelectOnlyAfterTheIntro() {
        DiamondMenu menu = reach(DiamondMenu.class);
        Actor play = get(menu, "btnplay");
        tap(play); // still turning in; the centre is under the sparkle, which copies PLAY
        // 50 px right of the centre lands on PLAY itself
        Vector2 side = play.localToStageCoordinates(new Vector2(play.getWidth() / 2, play.getHeight() / 2)).add(50, 0);
        // Stage.touchDown expects screen coordinates, with y down, so the stage point is converted
        // first.
        stage().stageToScreenCoordinates(side);
        stage().touchDown((int) side.x, (int) side.y, 0, 0);
        stage().touchUp((int) side.x, (int) side.y, 0, 0);
        // Sixty frames in total: thirty here and thirty more below, and the menu stays current
        // throughout while the intro still runs.
        frames(30);
        assertSame(menu, game.getScreen());
        frames(30);
        tap(play);
        frames(5); // press frames run before the fade starts
        assertSame(menu, game.getScreen());
        // reach keeps rendering until the level select screen is the current one, which proves the
        // fade went through.
        reach(DiamondSelectLevel.class);
    }

    @Test
    public void soundMusicAndMoreButtons() {
        DiamondMenu menu = reach(DiamondMenu.class);
        DataCenter dc = DataCenter.getInstance();
        // The first tap on a fresh menu stores 1 and the second tap stores 0 again.
        tap(get(menu, "btnsound"));
        assertEquals(1, dc.getIntValue(C.DC_SOUND));
        tap(get(menu, "btnsound"));
        assertEquals(0, dc.getIntValue(C.DC_SOUND));
        tap(get(menu, "btnmusic"));
        assertEquals(1, dc.getIntValue(C.DC_MUSIC));
        // a new menu starts from the saved state, so the next tap turns music back on
        menu = show(new DiamondMenu(game, "MENU SCREEN"));
        // This new menu has read music as 1, so one tap stores 0.
        tap(get(menu, "btnmusic"));
        assertEquals(0, dc.getIntValue(C.DC_MUSIC));

        tap(get(menu, "btnmore"));
        // Mockito checks that the more-games call reached the connect interface.
        verify(connect).showMoregames();
    }

    @Test
    public void backShowsTheHintThenExits() throws Exception {
        DiamondMenu menu = reach(DiamondMenu.class);
        frames(10);
        Label hint = get(menu, "lblexit");
        // The exit hint starts fully transparent.
        assertEquals(0, hint.getColor().a, 0);
        key(Input.Keys.BACK);
        frames(1);
        assertEquals(1, hint.getColor().a, 0);
        // running is a private field of the application backend, read by reflection; it stays true
        // after the first BACK.
        assertTrue(get(Gdx.app, "running"));
        key(Input.Keys.BACK);
        frames(1);
        try {
            assertFalse("second BACK calls Gdx.app.exit()", get(Gdx.app, "running"));
            assertEquals(0, stage().getActors().size);
        } finally {
            set(Gdx.app, "running", true);
        }
    }
}
