/*
 * Builds the pause overlay for the play screen and lets the player resume, restart, exit to level
 * select, or toggle sound and music. setupDialogGamePause reads the stored sound and music values
 * once into fields, lays out the actors and attaches listeners. Every click sound checks the
 * cached soundstatus, which updateSound keeps in step with storage. Resume only removes the
 * overlay; restart and exit first call save_data_before_change_screen on the owning screen, then
 * fade to a new screen. The screen passed in must be a DiamondPlay, because the coin label and
 * both leaving buttons cast it.
 */
package galsario.vn.diamond.screens.dialogs;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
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

public class DialogGamePause extends Group {
	private AbstractScreen screen;
	
	private ButtonLight shadow, coinsimg, textimg;
	private ButtonLight btnresume, btnreplay, btnexit, btnsound, btnmusic;
	
	private Label lblcoins;
	
	private TextureAtlas dialogAtlas;
	
	/**
	 * For both values 0 means on and 1 means off; they are read from DataCenter at setup and
	 * written back on each toggle.
	 */
	private int soundstatus, musicstatus;
	/**
	 * Current image of each toggle button, replaced together with its status.
	 */
	private TextureRegion soundregion, musicregion;
	
	public DialogGamePause(AbstractScreen _screen, TextureAtlas _dialogAtlas) {
		this.screen = _screen;
		this.dialogAtlas = _dialogAtlas;
		
		setupDialogGamePause();
		
		if(MainStarter.getConnectInterfaceListener()!=null){
			MainStarter.getConnectInterfaceListener().showAdmobAdMenu(true);
		}
	}

	private void setupDialogGamePause() {
		// Read before any actor is built, because the toggle images chosen further down depend on
		// these values.
		soundstatus = DataCenter.getInstance().getIntValue(C.DC_SOUND);
		musicstatus = DataCenter.getInstance().getIntValue(C.DC_MUSIC);
		
		// Added first, so this full-screen background is drawn behind every other control.
		shadow = new ButtonLight(100, 100, dialogAtlas.findRegion("bg-dialog-pause"), true);
		shadow.setSize(AppSettings.SCREEN_W, AppSettings.SCREEN_H);
		addActor(shadow);
		
		textimg = new ButtonLight(100, 100, dialogAtlas.findRegion("text"), true);
		textimg.setSize(142 * C.ratio, 95 * C.ratio);
		textimg.setPosition(AppSettings.SCREEN_W/2 - textimg.getWidth()/2, AppSettings.SCREEN_H - textimg.getHeight() - 10*C.ratioY);
		addActor(textimg);
		
		coinsimg = new ButtonLight(100, 100, dialogAtlas.findRegion("coin"), true);
		coinsimg.setSize(38 * C.ratioX, 36*C.ratioY);
		coinsimg.setPosition(330*C.ratioX, 755*C.ratioY);
		addActor(coinsimg);
		// The coin count is taken once, when the dialog is built; the label is not updated while
		// the overlay is open.
		lblcoins = new Label(((DiamondPlay) screen).get_coins_no()+"", Assets.style25);
		lblcoins.setPosition(coinsimg.getX() + coinsimg.getWidth() + 2 * C.ratio, coinsimg.getY());
		addActor(lblcoins);
		
		btnresume = new ButtonLight(100, 100, dialogAtlas.findRegion("btn-resume"), true);
		btnresume.setSize(194*C.ratio, 88*C.ratio);
		btnresume.setPosition(AppSettings.SCREEN_W/2 - btnresume.getWidth()/2, 488*C.ratioY);
		btnresume.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				btnresume.setTextureRegion(dialogAtlas.findRegion("btn-resume-press"), true);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				// Resume detaches this group and nothing more: no save is made and the screen
				// underneath is left as it was.
				if(soundstatus==0) Assets.button_sound.play();
				remove();
			}
		});
		addActor(btnresume);
		
		btnreplay = new ButtonLight(100, 100, dialogAtlas.findRegion("btn-restart"), true);
		btnreplay.setSize(194*C.ratio, 88*C.ratio);
		btnreplay.setPosition(AppSettings.SCREEN_W/2 - btnreplay.getWidth()/2, 366*C.ratioY);
		btnreplay.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				btnreplay.setTextureRegion(dialogAtlas.findRegion("btn-restart-press"), true);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				// Saves through the current play screen before a new DiamondPlay replaces it; the
				// new stage starts transparent and both stages fade over 0.5 seconds.
				if(soundstatus==0) Assets.button_sound.play();
				((DiamondPlay)screen).save_data_before_change_screen();
				AbstractScreen nextscreen = new DiamondPlay(screen.getGame(), "Play Screen");
                nextscreen.getStage().addAction(Actions.fadeOut(0f));
                Action current = Actions.fadeOut(0.5f);
                Action next = Actions.fadeIn(0.5f);
                screen.getGame().setScreenWithTransition(screen, current, nextscreen, next, true);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		addActor(btnreplay);
		
		btnexit = new ButtonLight(100, 100, dialogAtlas.findRegion("btn-exit"), true);
		btnexit.setSize(194*C.ratio, 88*C.ratio);
		btnexit.setPosition(AppSettings.SCREEN_W/2 - btnexit.getWidth()/2, 246*C.ratioY);
		btnexit.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				btnexit.setTextureRegion(dialogAtlas.findRegion("btn-exit-press"), true);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				// Same save-then-fade sequence as restart, but the next screen is level selection.
				if(soundstatus==0) Assets.button_sound.play();
				((DiamondPlay)screen).save_data_before_change_screen();
				AbstractScreen nextscreen = new DiamondSelectLevel(screen.getGame(), "Play Screen");
                nextscreen.getStage().addAction(Actions.fadeOut(0f));
                Action current = Actions.fadeOut(0.5f);
                Action next = Actions.fadeIn(0.5f);
                screen.getGame().setScreenWithTransition(screen, current, nextscreen, next, true);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		addActor(btnexit);
		
		// With sound on (0) the button shows the normal image and otherwise the off image; the
		// music button below follows the same rule with musicstatus.
		if(soundstatus == 0){
			soundregion = dialogAtlas.findRegion("btn-sound");
		}else{
			soundregion = dialogAtlas.findRegion("btn-sound-off");
		}
		btnsound = new ButtonLight(100, 100, soundregion, true);
		btnsound.setSize(50*C.ratioX, 51*C.ratioY);
		btnsound.setPosition(8 * C.ratioX, 742 * C.ratioY);
		btnsound.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// The toggle runs on touch down, so a press flips the setting once even if the
				// finger moves off before release.
				updateSound();
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(btnsound);
		
		if(musicstatus == 0){
			musicregion = dialogAtlas.findRegion("btn-music");
		}else{
			musicregion = dialogAtlas.findRegion("btn-music-off");
		}
		btnmusic = new ButtonLight(100, 100, musicregion, true);
		btnmusic.setSize(50*C.ratioX, 51*C.ratioY);
		btnmusic.setPosition(72 * C.ratioX, 742 * C.ratioY);
		btnmusic.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// The click is decided by the sound setting, not the music one, and plays before
				// the music state changes.
				if(soundstatus==0) Assets.button_sound.play();
				updateMusic();
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(btnmusic);
	}

	/**
	 * Flips soundstatus, swaps the button image and stores the new value. The click plays only
	 * while turning sound off, when it is still on: from 0 it plays, then becomes 1 with the off
	 * image; from 1 it becomes 0 without a sound.
	 */
	private void updateSound(){
		if(soundstatus==0){
			Assets.button_sound.play();
			soundstatus = 1;
			soundregion = dialogAtlas.findRegion("btn-sound-off");
		}else{
			soundstatus = 0;
			soundregion = dialogAtlas.findRegion("btn-sound");
		}
		btnsound.setTextureRegion(soundregion, true);
		DataCenter.getInstance().setIntValue(C.DC_SOUND, soundstatus);
	}
	
	/**
	 * Flips musicstatus and drives the shared background track: going from 0 to 1 stops it, going
	 * from 1 to 0 restarts it looping at volume 0.3. The new value is stored in DataCenter, so the
	 * next setup reads it back.
	 */
	private void updateMusic(){
		if(musicstatus ==0){
			musicstatus = 1;
			musicregion = dialogAtlas.findRegion("btn-music-off");
			Assets.music_play_bg.stop();
		}else{
			musicstatus = 0;
			musicregion = dialogAtlas.findRegion("btn-music");
			Assets.music_play_bg.setLooping(true);
			Assets.music_play_bg.setVolume(0.3f);
			Assets.music_play_bg.play();
		}
		btnmusic.setTextureRegion(musicregion, true);
		DataCenter.getInstance().setIntValue(C.DC_MUSIC, musicstatus);
	}
}
