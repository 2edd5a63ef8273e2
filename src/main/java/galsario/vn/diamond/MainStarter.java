/*
 * Game entry class built on AbstractGame: it fits the screen size into AppSettings, builds and
 * loads the Assets bundle, opens the first LoadingScreen, and tears the assets down on dispose. A
 * platform listener passed to the constructor is kept in a static field, so any code can reach it
 * through getConnectInterfaceListener.
 */
package galsario.vn.diamond;

import com.badlogic.gdx.Gdx;
import com.dalrarel.mtx.game.AbstractGame;
import com.dalrarel.mtx.settings.AppSettings;
import com.dalrarel.mtx.settings.MtxLogger;

import galsario.vn.diamond.assets.Assets;
import galsario.vn.diamond.interfaces.ConnectInterface;
import galsario.vn.diamond.screens.LoadingScreen;

public class MainStarter extends AbstractGame {
    public static final float WORLD_TARGET_HEIGHT = 800;
    public static final float WORLD_TARGET_WIDTH = 480;
    private Assets asset;
    /**
     * This field is static, so the no-argument constructor leaves it as an earlier instance set
     * it, or null if none did.
     */
    static ConnectInterface connectInterface;

    public MainStarter() {}

    public MainStarter(ConnectInterface listener) {
        connectInterface = listener;
    }

    public static ConnectInterface getConnectInterfaceListener() {
        return connectInterface;
    }

    @Override
    public void create() {
        super.create();
    }

    @Override
    public void setUpAppSettings() {
        int screenWidth = Gdx.graphics.getWidth();
        int screenHeight = Gdx.graphics.getHeight();

        // The shorter side always goes first in both pairs, so a 1920x1080 surface and a 1080x1920
        // surface both call setUp(1080, 1920, 1080, 1920, 480, 800).
        if (screenWidth < screenHeight) {
            AppSettings.setUp(screenWidth, screenHeight, screenWidth, screenHeight, WORLD_TARGET_WIDTH, WORLD_TARGET_HEIGHT);

        } else {
            AppSettings.setUp(screenHeight, screenWidth, screenHeight, screenWidth, WORLD_TARGET_WIDTH, WORLD_TARGET_HEIGHT);
        }
        MtxLogger.setLogs(false);
    }

    @Override
    public void setUpAssets() {
        asset = new Assets();
        asset.loadAll();

        setAssets(asset);
    }

    @Override
    public void setUpLoadingScreen() {
        setScreen(new LoadingScreen(MainStarter.this, "Loading Screen"));
    }

    @Override
    public void dispose() {
        // The superclass runs first. The asset manager is disposed before the Assets object
        // itself, and then both references are cleared.
        super.dispose();
        if (getAsset().getAssetManager() != null) {
            getAsset().getAssetManager().dispose();
        }
        asset.dispose();
        asset = null;

        setAssets(null);
    }

    @Override
    public void pause() {
        super.pause();
    }

    public Assets getAsset() {
        return asset;
    }
}
