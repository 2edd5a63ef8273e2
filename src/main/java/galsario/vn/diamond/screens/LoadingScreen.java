/*
 * Shows a progress bar while the game's asset queue finishes loading, then switches to the menu
 * screen. setUpLoading blocks to load its own atlas, seeds first-launch data, builds the bar
 * actors and sets a minimum display time. render polls the asset manager each frame, eases the bar
 * toward the reported progress and fades to DiamondMenu once loading is done and the minimum time
 * has passed. dispose releases the atlas.
 */
package galsario.vn.diamond.screens;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dalrarel.mtx.game.AbstractGame;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;
import com.dalrarel.mtx.screen.AbstractScreen;
import com.dalrarel.mtx.screen.AbstractScreenLoading;
import com.dalrarel.mtx.settings.AppSettings;

import galsario.vn.diamond.data.DataCenter;
import galsario.vn.diamond.utils.C;

public class LoadingScreen extends AbstractScreenLoading {
	private float percent;
	private TextureAtlas loadingAtlas;
	private ButtonLight bg, path, pathshow, animation;
	private boolean isNextScreenSet = false;
	private boolean isactivebreak = false;


	public LoadingScreen(AbstractGame game, String screenName) {
		super(game, screenName);

	}

	@Override
	public void setUpLoading() {
		setOpenGLClearColor(63f/255f, 61f/255f, 110f/255f, 0.5f);

		getAssetManager().load("loading/loading.txt", TextureAtlas.class);
		// finishLoading blocks until the atlas is ready, which the get call and the actor setup
		// below depend on.
		getAssetManager().finishLoading();

		loadingAtlas = getAssetManager().get("loading/loading.txt",
				TextureAtlas.class);
		
		if(DataCenter.getInstance().getStringValue(C.DC_TIME).length()<2){
			DataCenter.getInstance().setStringValue(C.DC_TIME, "0");
		}
		
		//Cai dat luc dau
		if (DataCenter.getInstance().getStringValue(C.DC_FIRSTTIME_LAUNCH_GAME).isEmpty()) {
			// Runs only while the first-launch key is empty, and the next line writes a non-empty
			// marker, so the 1000 starting coins are granted once.
			DataCenter.getInstance().setIntValue(C.DC_COINS, 1000);
			DataCenter.getInstance().setStringValue(C.DC_FIRSTTIME_LAUNCH_GAME,"mo game roi");
		}
		
		bg = new ButtonLight(100, 100, loadingAtlas
				.findRegion("bg"), true);
		bg.setSize(AppSettings.SCREEN_W, AppSettings.SCREEN_H);
		bg.setPosition(0,0);
		getStage().addActor(bg);
		
		pathshow = new ButtonLight(100, 100, loadingAtlas
				.findRegion("path-2"), true);
		// pathshow is the full-length track; path below starts at width 0 and render widens it up
		// to the same 359*ratioX.
		pathshow.setSize(359*C.ratioX, 19*C.ratioY);
		pathshow.setPosition(60*C.ratioX, 230*C.ratioY);
		getStage().addActor(pathshow);
		
		path = new ButtonLight(100, 100, loadingAtlas
				.findRegion("path"), true);
		path.setSize(0, 19*C.ratioY);
		path.setPosition(60*C.ratioX, 230*C.ratioY);
		getStage().addActor(path);
		
		animation = new ButtonLight(100, 100, loadingAtlas
				.findRegion("animation",3), true);
		animation.setSize(247*C.ratioX, 92*C.ratioY);
		// Places the animation's right edge at 120*ratioX; render then keeps its right edge
		// 100*ratioX past the end of the fill.
		animation.setPosition(120*C.ratioX-animation.getWidth(), 200*C.ratioY);
		getStage().addActor(animation);
		
		C.setup_levels_diamond_ice();
		C.setup_levels_eat_diamond_normal();
		C.setup_levels_eat_spec();

		// This is the minimum time on screen: render leaves only once getSecondsTime() exceeds it,
		// even if the assets finish sooner.
		setLoadingTime(0.5f);
	}


	@Override
	public void render(float delta) {
		super.render(delta);

		// this statement will be true only when the loading is completed
		if (getGame().getAssets().getAssetManager().update()
				&& getSecondsTime() > getLoadingTime()) {
			
			// isactivebreak makes sure the action is queued only once. The action sets
			// isNextScreenSet only when pathshow's actions are run, so the switch below happens on
			// that later pass.
			if(!isactivebreak){
				pathshow.addAction(Actions.sequence(new Action() {
					
					@Override
					public boolean act(float delta) {
						isNextScreenSet = true;
						return true;
					}
				}));
				isactivebreak=true;
			}

			if (this.isNextScreenSet == true) {
				AbstractScreen mainMenuScreen = new DiamondMenu(this.getGame(),"Menu Screen");

				// Set previous stage fade out and let the stage fade in
				mainMenuScreen.getStage().addAction(Actions.fadeOut(0f));

				Action actionOut = Actions.fadeOut(0.5f);
				Action actionIn = Actions.fadeIn(0.5f);

				// Method, used via screen manager, that makes the transition
				// appears when the screen is set.
				// Transitions are actions fired on the stage when the screen is
				// changed.
				getGame().setScreenWithTransition(this, actionOut,
						mainMenuScreen, actionIn, true);
				// once this method is used, the stage of this
				// screen will NOT be drawn anymore.
				this.isNextScreenSet = false;

			}
		}
		// Moves percent a tenth of the remaining way toward the asset progress each frame, so the
		// bar eases rather than jumps. With progress 1 and a start of 0 it goes 0.1, 0.19, 0.271.
		percent = Interpolation.linear.apply(percent, getAssetManager()
				.getProgress(),0.1f);
		path.setWidth(359*C.ratioX*percent);
		animation.setPosition(path.getWidth()+100*C.ratioX-animation.getWidth(), 200*C.ratioY);
	}

	@Override
	public void dispose() {
		// Releases the atlas loaded in setUpLoading, and only while the manager reports it as
		// loaded.
		if (getAssetManager().isLoaded("loading/loading.txt")) {
			getAssetManager().unload("loading/loading.txt");
		}

		super.dispose();
	}
}
