/*
 * Shows the lose dialog over the play screen: a full-screen shade, a board with the text YOU LOSE,
 * two light squares on the board's corners and two buttons that leave the current screen. The
 * constructor stores the screen and atlas, builds every actor once in setupDialogGameOver, then
 * asks the platform interface listener, when one is registered, to show its menu ad. Each button
 * swaps to its pressed image and requests an interstitial ad on touch down. On touch up it plays
 * the click sound and hands control to the game with a half-second fade, replay going to a new
 * DiamondPlay and exit to DiamondSelectLevel.
 */
package galsario.vn.diamond.screens.dialogs;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;
import com.dalrarel.mtx.screen.AbstractScreen;
import com.dalrarel.mtx.settings.AppSettings;

import galsario.vn.diamond.MainStarter;
import galsario.vn.diamond.assets.Assets;
import galsario.vn.diamond.data.DataCenter;
import galsario.vn.diamond.screens.DiamondPlay;
import galsario.vn.diamond.screens.DiamondSelectLevel;
import galsario.vn.diamond.utils.C;

public class DialogGameOver extends Group{
	/**
	 * Screen that owns this dialog; its game performs the screen switch, and it is passed as the
	 * outgoing screen of each transition.
	 */
	private AbstractScreen screen;
	
	private ButtonLight shadow, board, light1, light2;
	private ButtonLight btnreplay, btnexit;
	private Label lbllose;

	private TextureAtlas dialogAtlas;
	
	/**
	 * Every actor is built from the given atlas during construction, so the atlas must already
	 * hold each region named below; the caller still has to add the finished group to a stage.
	 */
	public DialogGameOver(AbstractScreen _screen, TextureAtlas _dialogAtlas, int _type_mission, int _levels) {
		this.screen = _screen;
		this.dialogAtlas = _dialogAtlas;
		
		setupDialogGameOver();
		
		if(MainStarter.getConnectInterfaceListener()!=null){
			MainStarter.getConnectInterfaceListener().showAdmobAdMenu(true);
		}
	}

	private void setupDialogGameOver() {
		// Actors are added back to front, so the shade goes first and lies under the board, label
		// and buttons.
		shadow = new ButtonLight(100, 100, dialogAtlas.findRegion("mission-shadow"), true);
		shadow.setSize(AppSettings.SCREEN_W, AppSettings.SCREEN_H);
		addActor(shadow);
		
		board = new ButtonLight(100, 100, dialogAtlas.findRegion("mission-board"), true);
		board.setSize(480 * C.ratioX, 169 * C.ratioY);
		// Centred horizontally: x is half the screen width minus half the board width, so with
		// SCREEN_W 480 and a board 480 wide the board starts at x 0.
		board.setPosition(AppSettings.SCREEN_W/2 - board.getWidth()/2, 335*C.ratioY);
		addActor(board);
		
		light1 = new ButtonLight(100, 100, dialogAtlas.findRegion("light-square"), true);
		light1.setSize(37 * C.ratioX, 36 * C.ratioY);
		// light1 is centred on the board's bottom-left corner and then shifted 40 units right;
		// light2 is centred on the top-right corner and shifted 50 units left.
		light1.setPosition(board.getX() - light1.getWidth()/2 + 40 * C.ratioX, board.getY() - light1.getHeight()/2);
		addActor(light1);
		
		light2 = new ButtonLight(100, 100, dialogAtlas.findRegion("light-square"), true);
		light2.setSize(37 * C.ratioX, 36 * C.ratioY);
		light2.setPosition(board.getX() + board.getWidth() - light2.getWidth()/2 - 50 * C.ratioX, board.getY() + board.getHeight() - light2.getHeight()/2);
		addActor(light2);
		
		lbllose = new Label("YOU LOSE", Assets.style40);
		// The label is centred using its own preferred width, which it measured from the text and
		// style when it was created.
		lbllose.setPosition(AppSettings.SCREEN_W/2 - lbllose.getWidth()/2, board.getY() + 70 * C.ratioY);
		addActor(lbllose);
		
		btnexit = new ButtonLight(100, 100, dialogAtlas.findRegion("btn-exit"), true);
		btnexit.setSize(194 * C.ratio, 88 * C.ratio);
		// Exit sits 30 units right of centre and replay mirrors it 30 units left; both share this
		// y, 20 units below the board's bottom edge.
		btnexit.setPosition(AppSettings.SCREEN_W/2 + 30 * C.ratioX,board.getY() - btnexit.getHeight() - 20 * C.ratioY);
		btnexit.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				btnexit.setTextureRegion(dialogAtlas.findRegion("btn-exit-press"), true);
				if(MainStarter.getConnectInterfaceListener()!=null){
					//show ad
					MainStarter.getConnectInterfaceListener().showAdInters();
				}
				// Returning the superclass result keeps the listener tracking this touch, so the
				// matching touchUp below is delivered.
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				// A stored sound value of 0 means sound is on, the same convention the pause
				// dialog uses when it toggles it.
				if(DataCenter.getInstance().getIntValue(C.DC_SOUND)==0) Assets.button_sound.play();
				AbstractScreen nextscreen = new DiamondSelectLevel(screen.getGame(), "Play Screen");
                // The new stage starts fully transparent so the 0.5 second fade-in reveals it
                // after the current screen fades out, instead of it appearing at full opacity.
                nextscreen.getStage().addAction(Actions.fadeOut(0f));
                Action current = Actions.fadeOut(0.5f);
                Action next = Actions.fadeIn(0.5f);
                screen.getGame().setScreenWithTransition(screen, current, nextscreen, next, true);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		addActor(btnexit);
		
		btnreplay = new ButtonLight(100, 100, dialogAtlas.findRegion("btn-restart"), true);
		btnreplay.setSize(194 * C.ratio, 88 * C.ratio);
		btnreplay.setPosition(AppSettings.SCREEN_W/2 - btnreplay.getWidth() - 30 * C.ratioX, btnexit.getY());
		
		btnreplay.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				btnreplay.setTextureRegion(dialogAtlas.findRegion("btn-restart-press"), true);
				if(MainStarter.getConnectInterfaceListener()!=null){
					//show ad
					MainStarter.getConnectInterfaceListener().showAdInters();
				}
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				if(DataCenter.getInstance().getIntValue(C.DC_SOUND)==0) Assets.button_sound.play();
				// Replay builds a new DiamondPlay rather than resetting the current screen, then
				// runs the same fade transition as exit.
				AbstractScreen nextscreen = new DiamondPlay(screen.getGame(), "Play Screen");
                nextscreen.getStage().addAction(Actions.fadeOut(0f));
                Action current = Actions.fadeOut(0.5f);
                Action next = Actions.fadeIn(0.5f);
                screen.getGame().setScreenWithTransition(screen, current, nextscreen, next, true);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		addActor(btnreplay);
	}
}
