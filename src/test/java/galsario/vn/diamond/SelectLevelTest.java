/*
 * Checks the level select screen against saved progress. Opened and locked levels and the stars
 * shown come from DataCenter, tapping an open level sets the 0-based C.CURRENT_LEVEL and leads to
 * play, the back button and the BACK key return to the menu and release the screen's textures, and
 * the daily coin bonus can be claimed once per day. Screens are shown at once with show(), then
 * rendered by frame count.
 */
package galsario.vn.diamond;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.TimeUtils;

import org.junit.Test;

import galsario.vn.diamond.data.DataCenter;
import galsario.vn.diamond.models.ButtonLevels;
import galsario.vn.diamond.screens.DiamondMenu;
import galsario.vn.diamond.screens.DiamondPlay;
import galsario.vn.diamond.screens.DiamondSelectLevel;
import galsario.vn.diamond.screens.dialogs.DialogGetCoinsDaily;
import galsario.vn.diamond.utils.C;

public class SelectLevelTest extends ScreenTestBase {
    /**
     * The menu is reached first so the shared assets are loaded; the screen is then made current
     * directly, skipping the menu's fade.
     */
    private DiamondSelectLevel openLevelSelect() {
        toMenu();
        show(new DiamondSelectLevel(game, "Play Screen"));
        frames(40); // the pane's fling to the first levels ends after 1 s
        return (DiamondSelectLevel) game.getScreen();
    }

    /**
     * Depth-first search of the actor tree for the ButtonLevels whose levelNo is n, because the
     * buttons sit inside nested groups. Returns null if no button has that number.
     */
    private ButtonLevels level(Group g, int n) {
        for (Actor a : g.getChildren()) {
            if (a instanceof ButtonLevels && (int) get(a, "levelNo") == n) return (ButtonLevels) a;
            if (a instanceof Group) {
                ButtonLevels b = level((Group) a, n);
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void levelButtonsFollowSavedProgress() {
        DataCenter dc = DataCenter.getInstance();
        // Three levels are open and the star key "2" holds 2 stars. Button 3 shows them, so the
        // star keys are 0-based like C.CURRENT_LEVEL.
        dc.setIntValue(C.DC_LEVELS_OPEN, 3);
        dc.setIntValue(C.DC_STAR + "2", 2);
        openLevelSelect();
        ButtonLevels three = level(stage().getRoot(), 3);
        TextureRegion on = get(three, "starOn");
        assertSame(on, get(get(three, "star1"), "textureRegion"));
        assertSame(on, get(get(three, "star2"), "textureRegion"));
        assertNotSame(on, get(get(three, "star3"), "textureRegion"));

        // Button 4 lies past the three open levels. The tap neither changes the level nor the
        // screen.
        tap(level(stage().getRoot(), 4).getChildren().first()); // locked
        frames(40);
        assertTrue(game.getScreen() instanceof DiamondSelectLevel);
        assertEquals(0, C.CURRENT_LEVEL);

        tap(three.getChildren().first());
        // Button 3 sets the 0-based level 2.
        assertEquals(2, C.CURRENT_LEVEL);
        reach(DiamondPlay.class);
    }

    @Test
    public void backButtonAndBackKeyReturnToMenu() {
        toMenu();
        // Counted after the menu has loaded, so only textures made later change the count.
        int textures = Texture.getNumManagedTextures();
        DiamondSelectLevel select = openLevelSelect();
        tap(get(select, "btnback"));
        reach(DiamondMenu.class);
        frames(1); // the level screen is disposed the frame after the change
        // show() left the first menu undisposed, so the new menu's atlas is the one more
        assertEquals("the level screen's textures are released", textures + 1, Texture.getNumManagedTextures());
        openLevelSelect();
        // The key goes through the level screen's own input processor.
        key(Input.Keys.BACK);
        reach(DiamondMenu.class);
    }

    @Test
    public void dailyBonusOncePerDay() {
        DataCenter dc = DataCenter.getInstance();
        DiamondSelectLevel select = openLevelSelect();
        Actor bonus = get(select, "bonuscoin");
        assertTrue(bonus.isVisible());
        // A tap hides the bonus and raises the coins from 1000 to 1050.
        tap(bonus);
        assertFalse(bonus.isVisible());
        assertEquals(1050, dc.getIntValue(C.DC_COINS));
        DialogGetCoinsDaily dialog = find(DialogGetCoinsDaily.class);
        // The dialog's first child closes it and takes it off the stage.
        tap(dialog.getChildren().first());
        assertNull(dialog.getParent());
        assertEquals(1, dc.getIntValue(C.DC_COINS_DAILY));
        // The claim time is stored as epoch milliseconds in a string.
        long claimed = Long.parseLong(dc.getStringValue(C.DC_TIME));
        assertTrue(TimeUtils.millis() - claimed < 60000);

        // A second screen on the same day keeps the bonus hidden.
        assertFalse(((Actor) get(show(new DiamondSelectLevel(game, "")), "bonuscoin")).isVisible());
        // Moving the claim back a day and a minute makes it claimable again, and the new screen
        // resets the daily flag to 0.
        dc.setStringValue(C.DC_TIME, String.valueOf(claimed - 86400000L - 60000));
        assertTrue(((Actor) get(show(new DiamondSelectLevel(game, "")), "bonuscoin")).isVisible());
        assertEquals(0, dc.getIntValue(C.DC_COINS_DAILY));
    }
}
