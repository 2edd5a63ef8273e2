/*
 * Checks that loading grants the 1000 starting coins only on the first launch, and that it builds
 * the 40-row ice table before the menu shows.
 */
package galsario.vn.diamond;

import static org.junit.Assert.*;

import org.junit.Test;

import galsario.vn.diamond.data.DataCenter;
import galsario.vn.diamond.screens.DiamondMenu;
import galsario.vn.diamond.utils.C;

public class FirstLaunchTest extends GameTestBase {

    @Test
    public void loadingGrantsCoinsOnceAndReachesMenu() {
        reach(DiamondMenu.class);
        assertEquals(1000, DataCenter.getInstance().getIntValue(C.DC_COINS));
        assertEquals(40, C.LEVELS_DIAMOND_ICE.length);
        DataCenter.getInstance().setIntValue(C.DC_COINS, 7);
        // A second MainStarter over the same preferences must keep the 7 coins rather than grant
        // them again.
        game = new MainStarter(connect);
        game.create();
        reach(DiamondMenu.class);
        assertEquals(7, DataCenter.getInstance().getIntValue(C.DC_COINS));
    }
}
