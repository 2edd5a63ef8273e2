package galsario.vn.diamond;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

import org.junit.Before;

import galsario.vn.diamond.screens.DiamondMenu;
import galsario.vn.diamond.utils.C;

/** What the screen tests share: keys through the screen's own handler, screens shown at once. */
public abstract class ScreenTestBase extends GameTestBase {

    @Before
    public void firstLevel() {
        C.CURRENT_LEVEL = 0;
    }

    /** Presses a key through the current screen's input processor. */
    protected void key(int keycode) {
        Gdx.input.getInputProcessor().keyDown(keycode);
    }

    /** Makes the screen current at once, without the fade the program uses. */
    protected <T extends Screen> T show(T screen) {
        game.setScreen(screen);
        return screen;
    }

    /** Loads the game up to the menu, so the shared assets are ready. */
    protected void toMenu() {
        reach(DiamondMenu.class);
    }

    @SuppressWarnings("unchecked")
    protected static <T> T get(Object o, String name) {
        return (T) field(o, name);
    }
}
