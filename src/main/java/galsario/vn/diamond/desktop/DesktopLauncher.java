package galsario.vn.diamond.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import galsario.vn.diamond.MainStarter;

/**
 * Opens the game in a 480x800 desktop window, standing in for the phone's screen. With no
 * ConnectInterface every platform call is skipped.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Diamond Crush");
        config.setWindowedMode(480, 800);
        new Lwjgl3Application(new MainStarter(), config);
    }
}
