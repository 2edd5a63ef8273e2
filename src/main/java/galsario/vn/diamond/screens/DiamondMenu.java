/*
 * Runs the game's main menu screen. The constructor loads the menu atlas synchronously, reads the
 * stored sound and music flags, swaps gameplay music for menu music and builds every actor. It
 * then routes input through a multiplexer: the stage gets touches first, and a key handler gets
 * ESCAPE and BACK. Pressing the play button, or the glint drawn over it, plays a short press
 * animation whose last frame calls changescreen to fade to level selection. On the menu, the first
 * BACK shows an exit hint and the next one exits the app.
 */
package galsario.vn.diamond.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dalrarel.mtx.game.AbstractGame;
import com.dalrarel.mtx.interfaces.IScreen;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;
import com.dalrarel.mtx.screen.AbstractScreen;
import com.dalrarel.mtx.settings.AppSettings;

import galsario.vn.diamond.MainStarter;
import galsario.vn.diamond.assets.Assets;
import galsario.vn.diamond.data.DataCenter;
import galsario.vn.diamond.utils.C;

/**
 * Screen Dung de tao cac menu
 *
 */

public class DiamondMenu extends AbstractScreen implements IScreen 
{
	
	/**
	 * Atlas path given to this screen's own AssetManager, and also the key used to unload it.
	 */
	private String ELEMENT_PACKATLAS = "menu/menu.txt";
	private ButtonLight btnplay,back,crushtex,diamondtex,xoay1,xoay2,btnsound,btnmusic,btnmore,light;
	
	private TextureRegion soundregion,musicregion;
	
	private Label lblexit;
	
	/**
	 * Becomes true only when the play button's intro animation ends; touchUp clears it, so the
	 * press sequence and changescreen run once.
	 */
	private boolean isplayopen = false;
	/**
	 * True while the menu is idle; pressing play sets it false, so BACK then rebuilds a fresh menu
	 * instead of arming exit.
	 */
	private boolean ismenu;
	
	/**
	 * Owns the menu atlas; it is unloaded and disposed in dispose.
	 */
	private AssetManager manager = new AssetManager();
	/**
	 * Set by loadAsset; the BACK key is ignored until it is true.
	 */
	private boolean isactive = false;
	private TextureAtlas menuAtlas;
	
	
	/**
	 * 0 means enabled: every sound or music action checks for 0, and the toggles flip between 0
	 * and 1.
	 */
	private int soundstatus,musicstatus;
	/**
	 * Written by the glint's first custom action and read by the second: 0..20, where 0..10 shows
	 * the glint.
	 */
	private int randomcanlight;
	/**
	 * 1..5, picking a spot on the play button; 5 matches no case and keeps the previous spot.
	 */
	private int randompos;
	/**
	 * 0.5 times an int from 0 to 2, so 0, 0.5 or 1 second.
	 */
	private float randomdelay;
	/**
	 * Armed by the first BACK on the menu; while it is true, the next BACK on the menu exits.
	 */
	private boolean isexit;
	
	
	public DiamondMenu(AbstractGame game, String screenName) 
	{
		super(game, screenName);
			
		//Set lai mau` background
		setOpenGLClearColor(0.24705882f, 0.23921569f, 0.43137255f,0.5f);
		
		//Load Asset
		loadAsset();
		// The atlas must be loaded here, because setUpScreenElements and setUpMenu both call
		// findRegion on it.
		menuAtlas = manager.get(ELEMENT_PACKATLAS, TextureAtlas.class);
		
		soundstatus = DataCenter.getInstance().getIntValue(C.DC_SOUND);
		musicstatus = DataCenter.getInstance().getIntValue(C.DC_MUSIC);
		ismenu = true;
		isexit = false;
		
		// Stops gameplay music when coming back to the menu.
		if(Assets.music_play_bg.isPlaying())
		{
			Assets.music_play_bg.stop();
		}
		
		// Starts menu music only if music is on and not already playing, so a menu rebuilt during
		// playback does not restart it.
		if(musicstatus == 0)
		{
			if(!Assets.music_menu_bg.isPlaying())
			{
				Assets.music_menu_bg.setLooping(true);
				Assets.music_menu_bg.setVolume(0.3f);
				Assets.music_menu_bg.play();
			}
		}
		
		setUpScreenElements();
		setUpMenu();
		
		// The platform listener may be null, so each call through it is guarded.
		if(MainStarter.getConnectInterfaceListener() != null)
		{
			MainStarter.getConnectInterfaceListener().showAdmobAdMenu(false);
		}
		
		// Thêm multiplexer để xử lý nút BACK của điện thoại
		InputProcessor backProcessor = new InputAdapter() 
		{
			
			@Override
			public boolean keyDown(int keycode) 
			{
				// ESCAPE acts at once; BACK also needs the screen to be older than 0.5 s and the
				// atlas loaded. The handler returns true, so it consumes every key it receives.
				if (keycode == Input.Keys.ESCAPE || (keycode == Input.Keys.BACK && getSecondsTime() > 0.5f && isactive)) 
				{
					if(soundstatus == 0)
					{
						Assets.button_sound.play();
					}
					if(ismenu)
					{
						if(isexit)
						{
							getStage().clear();				
							unloadAsset();
							Gdx.app.exit();
						}
						else
						{
							// Restarts the hint: full alpha, hold 1.5 s, then fade out over 0.5 s.
							if(lblexit.getActions() != null)
							{
								lblexit.clearActions();
							}
							lblexit.addAction(sequence(alpha(1f),delay(1.5f),alpha(0f,0.5f)));
							isexit = true;
						}					
					}
					else
					{			
						// Play was pressed, so BACK builds a new menu, starts its stage fully
						// faded out and cross-fades to it over 0.5 s each way.
						getStage().clear();
						unloadAsset();
						AbstractScreen classicscreen = new DiamondMenu(getGame(), "MENU SCREEN");
						classicscreen.getStage().addAction(fadeOut(0));
		 				Action currentAction = fadeOut(0.5f);
		 				Action nextAction = fadeIn(0.5f);
		 				getGame().setScreenWithTransition(DiamondMenu.this, currentAction, classicscreen, nextAction, true);
					}			
				}
				return true;
			}
		};
		
	   // The stage comes first, so actors take touches; backProcessor gets the events the stage
	   // leaves unhandled.
	   InputMultiplexer multiplexer = new InputMultiplexer(getStage(), backProcessor);
	   Gdx.input.setInputProcessor(multiplexer);
	   // Catching BACK keeps the system from handling it, so keyDown above decides what happens.
	   Gdx.input.setCatchBackKey(true);
		
	}

	public void loadAsset()
	{
		manager.load(ELEMENT_PACKATLAS,TextureAtlas.class);
		// finishLoading blocks until the atlas is ready, which lets the constructor call
		// manager.get right after.
		manager.finishLoading();
		isactive = true;
	}
	
	public void unloadAsset()
	{
		// Guarded so that unloading from both the key handler and dispose does not unload twice.
		if(manager.isLoaded(ELEMENT_PACKATLAS))
		{
			manager.unload(ELEMENT_PACKATLAS);
		}
	}
	
	@Override
	public void setUpScreenElements() 
	{
		this.setBackgroundTexture(menuAtlas.findRegion("bg"));
	}

	@Override
	public void setUpMenu() 
	{
		//Khu vuc menu chinh
		
		back = new ButtonLight(100, 100, menuAtlas.findRegion("back"), true);
		// Sized by the single C.ratio, unlike most actors, which scale width by ratioX and height
		// by ratioY.
		back.setSize(260*C.ratio, 260*C.ratio);
		back.setPosition(AppSettings.SCREEN_W/2 - back.getWidth()/2, 191*C.ratioY);
		getStage().addActor(back);
		
		lblexit = new Label("Press BACK one more time to exit.",Assets.style25);
		// Centred on its width at creation and starts invisible until BACK shows it.
		lblexit.setPosition(AppSettings.SCREEN_W/2 - lblexit.getWidth()/2, 110*C.ratioY);
		lblexit.addAction(alpha(0));
		getStage().addActor(lblexit);
		
		
		crushtex = new ButtonLight(100, 100, menuAtlas.findRegion("text-crush"), true);
		crushtex.setSize(333*C.ratioX, 123*C.ratioY);
		// Starts one screen width to the right of its target and bounces into place over 0.8 s;
		// diamondtex below comes in the same way from the left.
		crushtex.setPosition(67*C.ratioX +AppSettings.SCREEN_W, 442*C.ratioY);
		crushtex.addAction(sequence(moveTo(67*C.ratioX, crushtex.getY(), 0.8f,Interpolation.bounceOut)));
		getStage().addActor(crushtex);
		
		diamondtex = new ButtonLight(100, 100, menuAtlas.findRegion("text-diamond"), true);
		diamondtex.setSize(308*C.ratioX, 91*C.ratioY);
		diamondtex.setPosition(85*C.ratioX - AppSettings.SCREEN_W - diamondtex.getWidth(), 574*C.ratioY);
		diamondtex.addAction(sequence(moveTo(85*C.ratioX, diamondtex.getY(),0.8f,Interpolation.bounceOut)));
		getStage().addActor(diamondtex);
		
		xoay1 = new ButtonLight(100, 100, menuAtlas.findRegion("xoay"), true);
		xoay1.setSize(260*C.ratio, 260*C.ratio);
		// Centred with back's width, which matches because both are 260*C.ratio square.
		xoay1.setPosition(AppSettings.SCREEN_W/2 - back.getWidth()/2, 191*C.ratioY);
		xoay1.setOrigin(xoay1.getWidth()/2, xoay1.getHeight()/2);
		// Spins two full turns counter-clockwise over 3 s, fades out during the last second, then
		// removes itself; xoay2 keeps turning once per 3 s forever.
		xoay1.addAction(sequence(parallel(rotateBy(-720, 3f),sequence(delay(2f), alpha(0f,1f))),removeActor()));
		getStage().addActor(xoay1);
		
		xoay2 = new ButtonLight(100, 100, menuAtlas.findRegion("xoay2"), true);
		xoay2.setSize(260*C.ratio, 260*C.ratio);
		xoay2.setPosition(AppSettings.SCREEN_W/2 - back.getWidth()/2, 191*C.ratioY);
		xoay2.setOrigin(xoay2.getWidth()/2, xoay2.getHeight()/2);
		xoay2.addAction(forever(rotateBy(-360, 3f)));
		getStage().addActor(xoay2);
		
		
		btnplay = new ButtonLight(100, 100, menuAtlas.findRegion("play",1), true);
		btnplay.setSize(260*C.ratio, 260*C.ratio);
		btnplay.setPosition(AppSettings.SCREEN_W/2 - btnplay.getWidth()/2, 191*C.ratioY);
		btnplay.setOrigin(btnplay.getWidth()/2, btnplay.getHeight()/2);
		// Grows from nothing while making one turn in 1 s; the trailing action then enables
		// presses, so taps during the intro do nothing.
		btnplay.addAction(sequence(scaleTo(0, 0),parallel(rotateBy(-360, 1f),scaleTo(1, 1,1f)),new Action()
		{
			@Override
			public boolean act(float delta) 
			{
				isplayopen = true;				
				return true;
			}
			
		}));
		
		btnplay.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(isplayopen)
				{
					// Stops the intro, shows the first pressed frame, hides the exit hint and
					// leaves menu mode for the BACK handler.
					btnplay.clearActions();
					btnplay.setTextureRegion(menuAtlas.findRegion("play-press",1),true);
					lblexit.addAction(alpha(0));
					ismenu = false;
				}
				
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if(isplayopen)
				{
					if(soundstatus == 0)
					{
						Assets.button_sound.play();
					}
					isplayopen = false;
					// Shows pressed frames 2, 3 and 4 at 0.12 s steps, then changes screen about
					// 0.36 s after release.
					btnplay.addAction(sequence(delay(0.12f),new Action(){

						@Override
						public boolean act(float delta) 
						{
							btnplay.setTextureRegion(menuAtlas.findRegion("play-press",2),true);
							return true;
						}
						
					},delay(0.12f),new Action(){

						@Override
						public boolean act(float delta) 
						{
							btnplay.setTextureRegion(menuAtlas.findRegion("play-press",3),true);
							return true;
						}
						
					},delay(0.12f),new Action(){

						@Override
						public boolean act(float delta) 
						{
							btnplay.setTextureRegion(menuAtlas.findRegion("play-press",4),true);
							changescreen();
							return true;
						}
						
					}));
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
		getStage().addActor(btnplay);
		
		//----------------UI--------------------------------------------------------\\
		
		if(soundstatus == 0)
		{
			// The icon reflects the stored flag: on while 0, off otherwise.
			soundregion = menuAtlas.findRegion("btn-sound");
		}
		else
		{
			soundregion = menuAtlas.findRegion("btn-sound-off");
		}
				
		btnsound = new ButtonLight(100, 100, soundregion, true);
		btnsound.setSize(50*C.ratioX, 51*C.ratioY);
		btnsound.setPosition(8*C.ratioX, 742*C.ratioY);
		
		btnsound.addListener(new ClickListener(){
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) 
			{
				// No click here, because updateSound plays it itself only when turning sound off
				// from on.
				updateSound();
				return super.touchDown(event, x, y, pointer, button);
			}		
		});
		
		getStage().addActor(btnsound);
		
		if(musicstatus == 0)
		{
			musicregion = menuAtlas.findRegion("btn-music");
		}
		else
		{
			musicregion = menuAtlas.findRegion("btn-music-off");
		}
		btnmusic = new ButtonLight(100, 100, musicregion, true);
		btnmusic.setSize(50*C.ratioX, 51*C.ratioY);
		btnmusic.setPosition(72*C.ratioX, 742*C.ratioY);
		btnmusic.addListener(new ClickListener(){
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) 
			{
				if(soundstatus == 0)
				{
					Assets.button_sound.play();
				}
				updateMusic();		
				return super.touchDown(event, x, y, pointer, button);
			}		
		});
		getStage().addActor(btnmusic);
		
		btnmore = new ButtonLight(100, 100, menuAtlas.findRegion("btn-more"), true);
		btnmore.setSize(113*C.ratioX, 71*C.ratioY);
		// Anchored to the top edge of the screen.
		btnmore.setPosition(362*C.ratioX, AppSettings.SCREEN_H-btnmore.getHeight());
		getStage().addActor(btnmore);
		
		btnmore.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) 
			{
				// Shows the pressed image while held; release restores it and asks the platform
				// listener to show more games.
				btnmore.setTextureRegion(menuAtlas.findRegion("btn-more-press"),true);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,int button) 
			{
				if(soundstatus == 0)
				{
					Assets.button_sound.play();
				}
				btnmore.setTextureRegion(menuAtlas.findRegion("btn-more"),true);
				if(MainStarter.getConnectInterfaceListener() != null)
				{
					MainStarter.getConnectInterfaceListener().showMoregames();
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
		
		light = new ButtonLight(100, 100, menuAtlas.findRegion("loe_sang"), true);
		light.setSize(73*C.ratio, 75*C.ratio);
		// Starts centred on the play button; later cycles move it to one of the preset spots.
		light.setPosition(btnplay.getX() + btnplay.getWidth()/2 - light.getWidth()/2, btnplay.getY() + btnplay.getHeight()/2 - light.getHeight()/2);
		light.setOrigin(light.getWidth()/2, light.getHeight()/2);
		// One shared delay whose duration the first custom action resets on every cycle, so each
		// wait lasts the freshly rolled time.
		final DelayAction wait = delay(0);
		// After a 2 s start delay, each cycle hides and shrinks the glint, rolls new values,
		// places or hides it, waits, grows and fades in while turning 50° over 1 s, then shrinks
		// and fades out likewise. So one cycle lasts 2 to 3 s.
		light.addAction(sequence(alpha(0),delay(2f),forever(sequence(alpha(0),scaleTo(0,0),new Action(){

			@Override
			public boolean act(float delta) 
			{
				randomcanlight = MathUtils.random(0, 20);
				randomdelay = 0.5f*MathUtils.random(2);
				wait.setDuration(randomdelay);
				randompos = MathUtils.random(1, 5);
				return true;
			}
			
		},new Action()
		{
			@Override
			public boolean act(float delta) 
			{
				// 11 of the 21 possible rolls show the glint; otherwise it stays hidden through
				// that cycle's animation.
				if(randomcanlight <= 10)
				{
					switch (randompos) 
					{
						case 1:
						{
							light.setPosition(btnplay.getX() + 113*C.ratio - light.getWidth()/2, btnplay.getY() + 164*C.ratio - light.getHeight()/2);
						}
						break;
						
						case 2:
						{
							light.setPosition(btnplay.getX() + 160*C.ratio - light.getWidth()/2, btnplay.getY() + 125*C.ratio - light.getHeight()/2);
						}
						break;
						
						case 3:
						{
							light.setPosition(btnplay.getX() + 113*C.ratio - light.getWidth()/2, btnplay.getY() + 78*C.ratio - light.getHeight()/2);
						}
						break;
						
						case 4:
						{
							light.setPosition(btnplay.getX() + 135*C.ratio - light.getWidth()/2, btnplay.getY() + 125*C.ratio - light.getHeight()/2);
						}
						break;
					}
					light.setVisible(true);
				}
				else
				{
					light.setVisible(false);
				}
				return true;
			}
			
		},wait,parallel(scaleTo(1,1,1),alpha(1,1),rotateBy(-50,1f)),parallel(scaleTo(0,0,1),alpha(0,1),rotateBy(-50,1f))))));
		getStage().addActor(light);
		
		// Repeats the play button's handlers, so tapping the glint over the button acts as a play
		// press.
		light.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(isplayopen)
				{
					btnplay.clearActions();
					btnplay.setTextureRegion(menuAtlas.findRegion("play-press",1),true);
					lblexit.addAction(alpha(0));
					ismenu = false;
				}
				
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if(isplayopen)
				{
					if(soundstatus == 0)
					{
						Assets.button_sound.play();
					}
					isplayopen = false;
					btnplay.addAction(sequence(delay(0.12f),new Action(){

						@Override
						public boolean act(float delta) 
						{
							btnplay.setTextureRegion(menuAtlas.findRegion("play-press",2),true);
							return true;
						}
						
					},delay(0.12f),new Action(){

						@Override
						public boolean act(float delta) 
						{
							btnplay.setTextureRegion(menuAtlas.findRegion("play-press",3),true);
							return true;
						}
						
					},delay(0.12f),new Action(){

						@Override
						public boolean act(float delta) 
						{
							btnplay.setTextureRegion(menuAtlas.findRegion("play-press",4),true);
							changescreen();
							return true;
						}
						
					}));
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
		
	}
	
	// Function update sound status
	private void updateSound()
	{
		// The click plays before muting, so turning sound off is audible, while turning it on is
		// silent.
		if(soundstatus == 0)
		{
			Assets.button_sound.play();
			soundstatus = 1;
			soundregion = menuAtlas.findRegion("btn-sound-off");
		}
		else
		{
			soundstatus = 0;
			soundregion = menuAtlas.findRegion("btn-sound");
		}
		
		btnsound.setTextureRegion(soundregion, true);
		// Saves the new flag, which the constructor reads back the next time a menu is built.
		DataCenter.getInstance().setIntValue(C.DC_SOUND, soundstatus);
	}
	
	// Function update music status
	private void updateMusic()
	{
		if(musicstatus == 0)
		{
			musicstatus = 1;
			musicregion = menuAtlas.findRegion("btn-music-off");		
			// Turning music off stops it now; turning it on starts looping at 0.3 volume, as the
			// constructor does.
			Assets.music_menu_bg.stop();
		}
		else
		{
			musicstatus = 0;
			musicregion = menuAtlas.findRegion("btn-music");		
			Assets.music_menu_bg.setLooping(true);
			Assets.music_menu_bg.setVolume(0.3f);
			Assets.music_menu_bg.play();
		}
		
		btnmusic.setTextureRegion(musicregion, true);
		DataCenter.getInstance().setIntValue(C.DC_MUSIC, musicstatus);
	}	
	
	@Override
	public void dispose() 
	{
		super.dispose();
				
		// Unloads the atlas before disposing the manager that owns it.
		if(manager != null)
		{
			//Dispose image and screen resources
			unloadAsset();
			manager.dispose();
		}
		
		if(getStage() != null)
		{
			// Xoa cac execution path trong stage
			getStage().getRoot().setVisible(false);
			getStage().clear();
			getStage().getRoot().remove();
			System.gc();
		}
	}
	
	//Function play sound
	public void playsound()
	{
		// Plays the click only while sound is enabled.
		if(soundstatus == 0)
		{
			Assets.button_sound.play();
		}
	}
	
	//Ham doi man hinh
	
	public void changescreen()
	{
		// The new screen starts with its stage fully faded out, then the two screens cross-fade
		// over 0.5 s each.
		AbstractScreen nextscreen = new DiamondSelectLevel(getGame(), "Play Screen");
		nextscreen.getStage().addAction(fadeOut(0));
		Action currentAction = fadeOut(0.5f);
		Action nextAction = fadeIn(0.5f);
		getGame().setScreenWithTransition(DiamondMenu.this, currentAction, nextscreen, nextAction, true);
	}
}
