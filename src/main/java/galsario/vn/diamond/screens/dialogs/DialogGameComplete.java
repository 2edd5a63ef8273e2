/*
 * Builds the level-complete overlay: it records the result, animates score, coins and stars, and
 * offers menu, replay and next-level buttons. The constructor stores the host screen, which must
 * be a DiamondPlay, and the atlas. setupDialogGameComplete then reads stars, score and coins from
 * that screen and writes the best star count, the unlocked level count and the coin total to
 * DataCenter before laying out the actors. Score and coins count up through repeated timed
 * actions, and active_show_star lights the stars one by one. Each button swaps to its pressed
 * image on touch-down and fades to the next screen on touch-up.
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
import galsario.vn.diamond.models.Arrows;
import galsario.vn.diamond.screens.DiamondPlay;
import galsario.vn.diamond.screens.DiamondSelectLevel;
import galsario.vn.diamond.utils.C;

public class DialogGameComplete extends Group {

	private AbstractScreen screen;
	private TextureAtlas dialogAtlas;
	private ButtonLight shadow, star1,star2,star3,coinimg;
	private ButtonLight btnmenu, btnreplay, btnnext;
	private Label lblscore,lblcoins,lbltextscore,lblcoins2;
	/**
	 * Running totals used only by the count-up actions below, not the final values.
	 */
	private int score = 0;
	private int coins = 0;
	/**
	 * Reward picked from the star count; it stays 0 for a count outside 1 to 3.
	 */
	private int coins_add;
	private TextureRegion star_on,star_off;
	private int star_no;


	public DialogGameComplete(AbstractScreen _screen,TextureAtlas _dialogAtlas,int _type_mission,int _levels) {

		this.screen = _screen;
		this.dialogAtlas = _dialogAtlas;
		
		setupDialogGameComplete();
		
		 // The listener is null-checked here and in every button, so no ad call is made when none
		 // is set.
		 if (MainStarter.getConnectInterfaceListener() != null) {
			MainStarter.getConnectInterfaceListener().showAdmobAdMenu(true);
		}

	}

	private void setupDialogGameComplete() {
		
		// The cast requires the dialog to be hosted by DiamondPlay; any other screen throws
		// ClassCastException here and in the count-up actions.
		star_no = ((DiamondPlay) screen).get_star_no();
		// Stars are kept per level under DC_STAR plus the level index and are overwritten only by
		// a higher count, e.g. a stored 3 with 2 now keeps 3.
		if(star_no>DataCenter.getInstance().getIntValue(C.DC_STAR+String.valueOf(C.CURRENT_LEVEL))){
			DataCenter.getInstance().setIntValue(C.DC_STAR+String.valueOf(C.CURRENT_LEVEL), star_no);
		}
		
		//Đưa ra số coins tương ứng số sao.
		if(star_no==1){
			// The three ifs are independent, and a star count outside 1 to 3 matches none, so
			// nothing is added.
			coins_add =120;
		} 
		if(star_no==2){
			coins_add =150;
		}
		
		if(star_no==3){
			coins_add =250;
		}
		
		//Âm thanh run coins
		if (DataCenter.getInstance().getIntValue(C.DC_SOUND) == 0) {
			// Plays only when DC_SOUND is 0, the same check the buttons use.
			Assets.coins_finish_level.play();
		}
		
		// The unlock count only grows: finishing level 4 (CURRENT_LEVEL 3) with 4 stored stores 5;
		// with 10 stored it stays 10.
		if(C.CURRENT_LEVEL+2>=DataCenter.getInstance().getIntValue(C.DC_LEVELS_OPEN)){
			DataCenter.getInstance().setIntValue(C.DC_LEVELS_OPEN, C.CURRENT_LEVEL+2);
		}
		
		TextureAtlas.AtlasRegion region = dialogAtlas
				.findRegion("mission-shadow");
		shadow = new ButtonLight(100, 100, region, true);
		shadow.setSize(AppSettings.SCREEN_W, AppSettings.SCREEN_H);

		addActor(shadow);
		
		star_on = dialogAtlas.findRegion("star-on");
		star_off = dialogAtlas.findRegion("star-off");
		
		// The stars share one size and a 30*ratio gap: star1 ends 1.5 widths plus the gap left of
		// centre, star2 is centred, and star3 starts half a width plus the gap right of centre.
		star1 = new ButtonLight(100, 100, star_off, true);
		star1.setSize(103*C.ratio, 118*C.ratio);
		star1.setPosition(AppSettings.SCREEN_W
				/ 2 - 1.5f*star1.getWidth()-30*C.ratio,
				488*C.ratioY);
		addActor(star1);
		
		star2 = new ButtonLight(100, 100, star_off, true);
		star2.setSize(103*C.ratio, 118*C.ratio);
		star2.setPosition(AppSettings.SCREEN_W
				/ 2 - 0.5f*star2.getWidth(),
				488*C.ratioY);
		addActor(star2);
		
		star3 = new ButtonLight(100, 100, star_off, true);
		star3.setSize(103*C.ratio, 118*C.ratio);
		star3.setPosition(AppSettings.SCREEN_W
				/ 2 +0.5f*star1.getWidth()+30*C.ratio,
				488*C.ratioY);
		addActor(star3);
		
		lbltextscore = new Label("SCORE", Assets.style40);
		lbltextscore.setPosition(AppSettings.SCREEN_W / 2 - lbltextscore.getWidth()/ 2, 433*C.ratioY);
		addActor(lbltextscore);
		
		lblscore = new Label("0", Assets.style25);
		lblscore.setPosition(AppSettings.SCREEN_W / 2 - lblscore.getWidth()/ 2, 385*C.ratioY);
		addActor(lblscore);
		// Fifty steps 0.02 s apart each add an integer fiftieth of the score, so the count takes
		// about one second and ends at a multiple of 50, e.g. 1234 climbs by 24 a step to 1200.
		lblscore.addAction(Actions.repeat(50, Actions.sequence(Actions.delay(0.02f), new Action() {
			
			@Override
			public boolean act(float delta) {
				score = score+ ((DiamondPlay) screen).get_score_no()/50;
				lblscore.setText(String.valueOf(score));
				lblscore.setPosition(AppSettings.SCREEN_W / 2 - lblscore.getWidth()/ 2, 385*C.ratioY);
				return true;
			}
		})));
		
		
		lblcoins =new Label("0", Assets.style25);
		lblcoins.setPosition(AppSettings.SCREEN_W / 2 - (lblcoins.getWidth()-45*C.ratio)/ 2, 315*C.ratioY);
		// Ten steps add a tenth of coins_add on top of the screen's coin count, e.g. 3 stars adds
		// 25 per step and ends at the count plus 250. Since 120, 150 and 250 all divide by 10, the
		// final figure matches the total saved below.
		lblcoins.addAction(Actions.repeat(10, Actions.sequence(Actions.delay(0.02f), new Action() {
			
			@Override
			public boolean act(float delta) {
				coins = coins + coins_add/10;
				lblcoins.setText(String.valueOf(((DiamondPlay) screen).get_coins_no()+coins));
				lblcoins.setPosition(AppSettings.SCREEN_W / 2 - (lblcoins.getWidth()-45*C.ratio)/ 2, 315*C.ratioY);
				return true;
			}
		})));
		addActor(lblcoins);
		
		// The total is saved at once, separately from the count-up animation.
		DataCenter.getInstance().setIntValue(C.DC_COINS, coins_add+((DiamondPlay) screen).get_coins_no());
		
		// lblcoins2 is never added to the group; it holds the final total only so coinimg can be
		// placed 45*ratio left of where that text starts.
		lblcoins2 = new Label(String.valueOf(coins_add+((DiamondPlay) screen).get_coins_no()), Assets.style25);
		lblcoins2.setPosition(AppSettings.SCREEN_W / 2 - (lblcoins2.getWidth()-45*C.ratio)/ 2, 315*C.ratioY);
		
		region = dialogAtlas.findRegion("coin");
		coinimg = new ButtonLight(100, 100, region, true);
		coinimg.setSize(43*C.ratio, 41*C.ratio);
		coinimg.setPosition(lblcoins2.getX()-45*C.ratio, 310*C.ratioY);
		addActor(coinimg);
		
		region = dialogAtlas.findRegion("btn-menu");
		btnmenu = new ButtonLight(100, 100, region, true);
		btnmenu.setSize(77*C.ratio, 78*C.ratio);
		btnmenu.setPosition(AppSettings.SCREEN_W
				/ 2 - btnmenu.getWidth()*1.5f-40*C.ratio,
				204*C.ratioY);
		btnmenu.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Swaps in the pressed image and requests an interstitial ad on press; the screen
				// change waits for touchUp.
				btnmenu.setTextureRegion(
						dialogAtlas.findRegion("btn-menu-press"), true);
				
				if (MainStarter.getConnectInterfaceListener() != null) {
					MainStarter.getConnectInterfaceListener().showAdInters();
				}
				
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (DataCenter.getInstance().getIntValue(C.DC_SOUND) == 0) {
					Assets.button_sound.play();
				}

				// Menu goes to level select. The new stage is set to alpha 0 first, so its 0.5 s
				// fade-in starts from transparent while this screen fades out.
				AbstractScreen nextscreen = new DiamondSelectLevel(screen.getGame(),
						"Play Screen");

				// Set previous stage fade out and let the stage fade in
				nextscreen.getStage().addAction(Actions.fadeOut(0f));

				Action actionOut = Actions.fadeOut(0.5f);
				Action actionIn = Actions.fadeIn(0.5f);

				// Method, used via screen manager, that makes the transition
				// appears when the screen is set.
				// Transitions are actions fired on the stage when the screen is
				// changed.
				screen.getGame().setScreenWithTransition(screen, actionOut,
						nextscreen, actionIn, true);
				super.touchUp(event, x, y, pointer, button);
			}

		});
		addActor(btnmenu);
		
		region = dialogAtlas.findRegion("btn-replay");
		btnreplay = new ButtonLight(100, 100, region, true);
		btnreplay.setSize(77*C.ratio, 78*C.ratio);
		btnreplay.setPosition(AppSettings.SCREEN_W
				/ 2 - btnreplay.getWidth()/2,
				204*C.ratioY);
		btnreplay.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				btnreplay.setTextureRegion(
						dialogAtlas.findRegion("btn-replay-press"), true);
				
				if (MainStarter.getConnectInterfaceListener() != null) {
					MainStarter.getConnectInterfaceListener().showAdInters();
				}
				
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (DataCenter.getInstance().getIntValue(C.DC_SOUND) == 0) {
					Assets.button_sound.play();
				}

				// Replay builds a fresh DiamondPlay with C.CURRENT_LEVEL unchanged, so the same
				// level restarts.
				AbstractScreen nextscreen = new DiamondPlay(screen.getGame(),
						"Play Screen");

				// Set previous stage fade out and let the stage fade in
				nextscreen.getStage().addAction(Actions.fadeOut(0f));

				Action actionOut = Actions.fadeOut(0.5f);
				Action actionIn = Actions.fadeIn(0.5f);

				// Method, used via screen manager, that makes the transition
				// appears when the screen is set.
				// Transitions are actions fired on the stage when the screen is
				// changed.
				screen.getGame().setScreenWithTransition(screen, actionOut,
						nextscreen, actionIn, true);
				super.touchUp(event, x, y, pointer, button);
			}

		});
		addActor(btnreplay);

		region = dialogAtlas.findRegion("btn-next");
		btnnext = new ButtonLight(100, 100, region, true);
		btnnext.setSize(77*C.ratio, 78*C.ratio);
		btnnext.setPosition(AppSettings.SCREEN_W
				/ 2 + btnnext.getWidth()/2+40*C.ratio,
				204*C.ratioY);
		
		
		// Next is shown only while another level exists. CURRENT_LEVEL is an index one below the
		// level number, so index 3 shows it only when MAX_LEVEL is above 4.
		if((C.CURRENT_LEVEL+1)<C.MAX_LEVEL){
			btnnext.setVisible(true);
		}else{
			// Without the next button, menu and replay are recentred as a pair 40*ratioX apart.
			btnnext.setVisible(false);
			btnmenu.setPosition(AppSettings.SCREEN_W
					/ 2 - btnmenu.getWidth()-20*C.ratioX,btnmenu.getY());
			btnreplay.setPosition(AppSettings.SCREEN_W
					/ 2 +20*C.ratioX,btnreplay.getY());
		}
		
		btnnext.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				btnnext.setTextureRegion(
						dialogAtlas.findRegion("btn-next-press"), true);
				
				if (MainStarter.getConnectInterfaceListener() != null) {
					MainStarter.getConnectInterfaceListener().showAdInters();
				}
				
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (DataCenter.getInstance().getIntValue(C.DC_SOUND) == 0) {
					Assets.button_sound.play();
				}
				
				// Incremented before the new DiamondPlay is built, so that screen is created for
				// the following level; the unlock count saved in setup, CURRENT_LEVEL+2, already
				// covers it.
				C.CURRENT_LEVEL ++;

				AbstractScreen nextscreen = new DiamondPlay(screen.getGame(),
						"Play Screen");

				// Set previous stage fade out and let the stage fade in
				nextscreen.getStage().addAction(Actions.fadeOut(0f));

				Action actionOut = Actions.fadeOut(0.5f);
				Action actionIn = Actions.fadeIn(0.5f);

				// Method, used via screen manager, that makes the transition
				// appears when the screen is set.
				// Transitions are actions fired on the stage when the screen is
				// changed.
				screen.getGame().setScreenWithTransition(screen, actionOut,
						nextscreen, actionIn, true);
				super.touchUp(event, x, y, pointer, button);
			}

		});
		addActor(btnnext);
		
		// Called last, after the stars have their final positions, because their centres are used
		// as arrow targets.
		active_show_star(star_no);
		
	}
	
	/**
	 * Lights stars cumulatively: a count of n lights stars 1 to n, and a count below 1 lights
	 * none. Each earned star gets an Arrows actor aimed from (SCREEN_W/2, -50*ratioY) at the
	 * star's centre. Its texture switches to star_on after 1, 1.2 or 1.3 s, so the stars light in
	 * order.
	 */
	private void active_show_star(int _star_no) {
		if(_star_no>=1){
			Arrows arrow_dropdown =new Arrows(dialogAtlas, AppSettings.SCREEN_W/2,C.ratioY*(-50), star1.getX()+star1.getWidth()/2, star1.getY()+star1.getHeight()/2,20, 1);
			star1.addAction(Actions.sequence(Actions.delay(1),new Action() {
				
				@Override
				public boolean act(float delta) {
					star1.setTextureRegion(star_on, true);
					return true;
				}
			}));
			addActor(arrow_dropdown);
		}
		
		if(_star_no>=2){
			Arrows arrow_dropdown =new Arrows(dialogAtlas, AppSettings.SCREEN_W/2,C.ratioY*(-50), star2.getX()+star2.getWidth()/2, star2.getY()+star2.getHeight()/2,40, 1);
			star2.addAction(Actions.sequence(Actions.delay(1.2f),new Action() {
				
				@Override
				public boolean act(float delta) {
					star2.setTextureRegion(star_on, true);
					return true;
				}
			}));
			addActor(arrow_dropdown);
		}
		
		if(_star_no>=3){
			Arrows arrow_dropdown =new Arrows(dialogAtlas, AppSettings.SCREEN_W/2,C.ratioY*(-50), star3.getX()+star3.getWidth()/2, star3.getY()+star3.getHeight()/2,60, 1);
			star3.addAction(Actions.sequence(Actions.delay(1.3f),new Action() {
				
				@Override
				public boolean act(float delta) {
					star3.setTextureRegion(star_on, true);
					return true;
				}
			}));
			addActor(arrow_dropdown);
		}
		
	}

}
