package galsario.vn.diamond.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.dalrarel.mtx.interfaces.IScreen;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;
import com.dalrarel.mtx.screen.AbstractScreen;
import galsario.vn.diamond.assets.Assets;
import galsario.vn.diamond.models.Diamond;
import galsario.vn.diamond.models.HintItems;
import galsario.vn.diamond.models.HintShow;
import galsario.vn.diamond.models.PointDiamond;
import galsario.vn.diamond.utils.C;

public class DiamondPlay extends AbstractScreen implements IScreen {
	private TextureAtlas playAtlas;
	/*_______________Point Diamond system_____________*/
	private int number_normal_diamonds;

	private int[] diamond_normal_eat;
	private int[] diamond_normal_eat_mission;
	private int[] diamond_spec_eat;
	private int[] diamond_spec_eat_mission;
	private int sum_diamond_ice_break_mission;
	private int soundstatus;
	private boolean openhint = true;

	private boolean iscomplete = false;
	private boolean isgameover = false ;

	/*________________END Point Diamond system______*/
	/*_________________ice breaking system__________*/
	private int ice_number_break;
	private int[][] diamond_target_list;


	/*___________Object__*/
	private Group diamond_group;
	private Group eff_group;

	private Diamond[][] diamond_list;
	private HintShow hintShow1;
	private HintShow hintShow2;
	private HintShow hintShow3;
	private PointDiamond hint1_p;
	private PointDiamond hint2_p;
	private PointDiamond hint3_p;
	private PointDiamond guide_1_p;
	private PointDiamond guide_2_p;
	private ButtonLight hintshadow;
	private HintItems hintitem1;
	private ButtonLight guide_hand;

	private ButtonLight[][] boad_diamond_target;
	private ButtonLight[] list_mission;

	private int TYPE_MISSON = 0;
	private int score_no;

	private int TYPE_MISSION_GUIDE = 0;
	private int TYPE_MISSION_SCORE = 1;
	private int TYPE_MISSION_NORMAL_EAT = 2;
	private int TYPE_MISSION_SPEC_EAT = 3;
	private int TYPE_MISSION_ICE_BREAK = 4;

	private int index_guide ;

	private void action_Eat_Nomals(final Diamond _diamond, float _time_delay) {
		final ButtonLight eff = new ButtonLight(100,100,playAtlas.findRegion(""),true);
		final ButtonLight backeff = new ButtonLight(100,100,playAtlas.findRegion(""),true);
		// At half size, 196x203 becomes 98x101.5 times C.ratio, centred 30*C.ratio right of and
		// above the diamond's position.
		eff.setSize(196*C.ratio*0.5f, 203*C.ratio*0.5f);
		eff.setPosition(_diamond.getposX(_diamond.getrow(),_diamond.getcolumn()) + 30*C.ratio - eff.getWidth()/2f
				, _diamond.getposY(_diamond.getrow(),_diamond.getcolumn())+30*C.ratio - eff.getHeight()/2f);

		eff.setOrigin(eff.getWidth()/2f, eff.getHeight()/2f);
		backeff.setSize(120*C.ratio, 120*C.ratio);
		backeff.setOrigin(backeff.getWidth()/2f, backeff.getHeight()/2f);
		backeff.setPosition(_diamond.getposX(_diamond.getrow(),_diamond.getcolumn()) + 30*C.ratio - backeff.getWidth()/2f
				, _diamond.getposY(_diamond.getrow(),_diamond.getcolumn())+30*C.ratio - backeff.getHeight()/2f);

        // backeff keeps the empty region until the delay ends. It then shows frame 8, holds for
        // 0.7 s, grows for 0.5 s and fades for 0.5 s, one after another.
        backeff.addAction(sequence(delay(_time_delay),new Action() {
            @Override
            public boolean act(float delta) {
                backeff.setTextureRegion(playAtlas.findRegion("an-3",8),true);
                return true;
            }
        },delay(0.7f),scaleTo(1.2f,1.2f,0.5f),alpha(0,0.5f),removeActor()));

		// Frames 3 to 6 change every 0.07 s, and then the effect grows and fades together over 0.2
		// s.
		eff.addAction(sequence(delay(_time_delay),new Action() {
			@Override
			public boolean act(float delta) {
				eff.setTextureRegion(playAtlas.findRegion("an-3",3),true);
				return true;
			}
		},delay(0.07f) ,new Action() {
			@Override
			public boolean act(float delta) {
				eff.setTextureRegion(playAtlas.findRegion("an-3",4),true);
				return true;
			}
		},delay(0.07f),new Action() {
			@Override
			public boolean act(float delta) {
				eff.setTextureRegion(playAtlas.findRegion("an-3",5),true);
				return true;
			}
		},delay(0.07f),new Action() {
			@Override
			public boolean act(float delta) {
				eff.setTextureRegion(playAtlas.findRegion("an-3",6),true);
				return true;
			}
		},parallel(scaleTo(1.5f,1.5f,0.2f),alpha(0f,0.2f)),removeActor()));

		// backeff is added before eff so that eff draws on top.
		eff_group.addActor(backeff);
		eff_group.addActor(eff);

		// Negative ids are not counted and would not be valid indices. Counting stops once the
		// level is complete.
		if((TYPE_MISSON == TYPE_MISSION_NORMAL_EAT) && _diamond.getid() >= 0 && !iscomplete){
			diamond_normal_eat[_diamond.getid()]+=1;
			for (int i = 0 ; i < number_normal_diamonds ; i++){
				// The mission slot is matched by a name that contains the diamond id followed by
				// "_".
				if(list_mission[i].getName().contains(String.valueOf(_diamond.getid())+"_")){
					if(soundstatus == 0) {
						Assets.jewel_fly.play();
					}
					// Atlas frames for diamond-light start at 1, so id 0 uses frame 1.
					final ButtonLight normal_items = new ButtonLight(100,100,playAtlas.findRegion("diamond-light",_diamond.getid()+1),true);
					normal_items.setSize(C.diamond_width,C.diamond_height);
					normal_items.setOrigin(normal_items.getWidth()/2f, normal_items.getHeight()/2f);
					normal_items.setPosition(_diamond.getposX(_diamond.getrow(),_diamond.getcolumn()),
							_diamond.getposY(_diamond.getrow(),_diamond.getcolumn()));
					getStage().addActor(normal_items);
					normal_items.addAction(sequence(scaleTo(1.5f,1.5f,0.3f),
							parallel(scaleTo(0.5f,0.5f,0.5f), moveTo(list_mission[i].getX() +list_mission[i].getWidth()/2f - normal_items.getWidth()/2f
					,list_mission[i].getY()+list_mission[i].getHeight() - normal_items.getHeight()/2f ,0.5f)),
							new Action() {
								@Override
								public boolean act(float delta) {
									// The mission type is checked again because this runs about
									// 0.8 s later (0.3 s + 0.5 s), after the flight ends.
									if(TYPE_MISSON == TYPE_MISSION_NORMAL_EAT) {
										update_mission();
									}
									return true;
								}
							},
							removeActor()));
				}
			}
		}



		if(TYPE_MISSON == TYPE_MISSION_ICE_BREAK) {
			// Each cell holds its remaining ice layers, where 0 means no ice. When a cell reaches
			// 0, ice_number_break counts it once, and checkcomplete() compares that total with
			// sum_diamond_ice_break_mission.
			if (diamond_target_list[_diamond.getrow()][_diamond.getcolumn()] != 0) {
				diamond_target_list[_diamond.getrow()][_diamond.getcolumn()] -= 1;
				if (soundstatus == 0) {
					Assets.break_ice_c1_2.play();
				}
				if (diamond_target_list[_diamond.getrow()][_diamond.getcolumn()] == 0) {
					boad_diamond_target[_diamond.getrow()][_diamond.getcolumn()]
							.addAction(sequence(delay(_time_delay), alpha(0), delay(2),
									removeActor()));
					ice_number_break += 1;
				}


				final ButtonLight diamond_target_eff = new ButtonLight(100, 100, playAtlas.findRegion(""), true);
				diamond_target_eff.setSize(117 * C.ratio, 97 * C.ratio);
				diamond_target_eff.setOrigin(diamond_target_eff.getWidth() / 2f, diamond_target_eff.getHeight() / 2f);
				diamond_target_eff.setPosition(_diamond.getposX(_diamond.getrow(), _diamond.getcolumn()) + 30 * C.ratio - diamond_target_eff.getWidth() / 2f
						, _diamond.getposY(_diamond.getrow(), _diamond.getcolumn()) + 30 * C.ratio - diamond_target_eff.getHeight() / 2f);

				// The frame is chosen inside the action, so it uses the count left after the
				// decrement above. For example, two layers drop to one, which shows
				// diamond_target_broken frame 2 and board frame 1. scaleTo(0, 0) keeps the effect
				// hidden until the delay ends.
				diamond_target_eff.addAction(sequence(delay(_time_delay), scaleTo(0, 0), new Action() {
					@Override
					public boolean act(float delta) {
						diamond_target_eff.setTextureRegion(playAtlas.findRegion("diamond_target_broken",
								diamond_target_list[_diamond.getrow()][_diamond.getcolumn()] + 1), true);
						boad_diamond_target[_diamond.getrow()][_diamond.getcolumn()].setTextureRegion(
								playAtlas.findRegion("diamond_target",
										diamond_target_list[_diamond.getrow()][_diamond.getcolumn()]
								)
						, true);
						return true;
					}
				}, scaleTo(1, 1, 0.2f), parallel(scaleTo(1.5f, 1.5f, 0.3f), alpha(0, 0.3f)), removeActor()));

				getStage().addActor(diamond_target_eff);

			}
		}
	}

	private void show_hint_diamond(){
		if((!iscomplete)&&(!isgameover)) {
			// Hints appear after 5 s. The guide version waits 1 s.
			diamond_group.addAction(sequence(delay(5), new Action() {
				@Override
				public boolean act(float delta) {

					// Hint points are stored two higher than diamond_list indices on both axes, so
					// 2 is subtracted before indexing; an X of -1 means the slot has no hint.
					if (hint1_p.getX() != -1) {
						hintShow1.setVisible(true);
						hintShow1.show_HintShow(diamond_list[hint1_p.getX() - 2][hint1_p.getY() - 2].getposX(hint1_p.getX() - 2, hint1_p.getY() - 2)
										+ C.diamond_width / 2f
								, diamond_list[hint1_p.getX() - 2][hint1_p.getY() - 2].getposY(hint1_p.getX() - 2, hint1_p.getY() - 2)
										+ C.diamond_height / 2f);
					}
					if (hint2_p.getX() != -1) {
						hintShow2.setVisible(true);
						hintShow2.show_HintShow(diamond_list[hint2_p.getX() - 2][hint2_p.getY() - 2].getposX(hint2_p.getX() - 2, hint2_p.getY() - 2)
										+ C.diamond_width / 2f
								, diamond_list[hint2_p.getX() - 2][hint2_p.getY() - 2].getposY(hint2_p.getX() - 2, hint2_p.getY() - 2)
										+ C.diamond_height / 2f);
					}
					if (hint3_p.getX() != -1) {
						hintShow3.setVisible(true);
						hintShow3.show_HintShow(diamond_list[hint3_p.getX() - 2][hint3_p.getY() - 2].getposX(hint3_p.getX() - 2, hint3_p.getY() - 2)
										+ C.diamond_width / 2f
								, diamond_list[hint3_p.getX() - 2][hint3_p.getY() - 2].getposY(hint3_p.getX() - 2, hint3_p.getY() - 2)
										+ C.diamond_height / 2f);
					}
					return true;
				}
			}));
		}
	}
	private void show_hint_diamond(int _case_guide){
		if((!iscomplete)&&(!isgameover)) {
			diamond_group.addAction(sequence(delay(1f), new Action() {
				@Override
				public boolean act(float delta) {

					if (guide_1_p.getX() != -1) {
						hintShow1.setVisible(true);
						// Guide points index diamond_list directly, with no offset of 2, unlike
						// the hint points in show_hint_diamond().
						hintShow1.show_HintShow(diamond_list[guide_1_p.getX()][guide_1_p.getY()].getposX(guide_1_p.getX(), guide_1_p.getY())
										+ C.diamond_width / 2f
								, diamond_list[guide_1_p.getX()][guide_1_p.getY()].getposY(guide_1_p.getX(), guide_1_p.getY())
										+ C.diamond_height / 2f);
						guide_hand.setVisible(true);
						// Old actions are cleared first so that repeated calls do not stack
						// several forever loops on the hand.
						if(guide_hand.getActions() != null){
							guide_hand.clearActions();
						}
						// Up to step 4 the hand bobs over the piece. From step 5 on, which is also
						// when checkcomplete() marks a guide level complete, it travels from a
						// fixed start to the piece and the hint is opened.
						if (index_guide <= 4) {
							hintshadow.setVisible(true);
							guide_hand.setPosition(diamond_list[guide_1_p.getX()][guide_1_p.getY()].getposX(guide_1_p.getX(), guide_1_p.getY())
											- guide_hand.getWidth() / 2f
									, diamond_list[guide_1_p.getX()][guide_1_p.getY()].getposY(guide_1_p.getX(), guide_1_p.getY())
											- C.diamond_height);
							// guide_hand.getX() is read here, right after setPosition, so the loop
							// keeps that X fixed.
							guide_hand.addAction(forever(sequence(moveTo(guide_hand.getX(), diamond_list[guide_1_p.getX()][guide_1_p.getY()].getposY(guide_1_p.getX(), guide_1_p.getY()), 0.75f), moveTo(guide_hand.getX(), diamond_list[guide_1_p.getX()][guide_1_p.getY()].getposY(guide_1_p.getX(), guide_1_p.getY()) - C.diamond_height, 0.75f))));
						} else {
							hintshadow.setVisible(false);
							openhint = true;
							hintshadow.setPosition(174f * C.ratioX + 80 * C.ratio, hintitem1.getY());
							guide_hand.setPosition(C.ratioX * 130, C.ratioY * 20);
							// The final moveTo has no duration, so the hand jumps back to its
							// start at once and the loop repeats.
							guide_hand.addAction(forever(sequence(delay(0.5f), moveTo(diamond_list[guide_1_p.getX()][guide_1_p.getY()].getposX(guide_1_p.getX(), guide_1_p.getY()) - guide_hand.getWidth() / 2f,
									diamond_list[guide_1_p.getX()][guide_1_p.getY()].getposY(guide_1_p.getX(), guide_1_p.getY()), 1f), moveTo(C.ratioX * 130, C.ratioY * 20))));
						}
					}
					if (guide_2_p.getX() != -1) {
						hintShow2.setVisible(true);
						hintShow2.show_HintShow(diamond_list[guide_2_p.getX()][guide_2_p.getY()].getposX(guide_2_p.getX(), guide_2_p.getY())
										+ C.diamond_width / 2f
								, diamond_list[guide_2_p.getX()][guide_2_p.getY()].getposY(guide_2_p.getX(), guide_2_p.getY())
										+ C.diamond_height / 2f);
					}
					return true;
				}
			}));
		}
	}
	/**
	 * Only the three hint markers are hidden. guide_hand and hintshadow keep their state.
	 */
	private void hide_hint_diamond(){
		hintShow1.setVisible(false);
		hintShow2.setVisible(false);
		hintShow3.setVisible(false);
	}

	public boolean get_openhint(){
		return openhint;
	}

	/**
	 * A reached goal calls move_free() after 1 s. Otherwise checkgameover() runs, except for guide
	 * levels. iscomplete also stops eat counting and new hints.
	 */
	private void checkcomplete(){
		if(TYPE_MISSON == TYPE_MISSION_SCORE){
			if(score_no >= C.LEVELS_SCORE[C.CURRENT_LEVEL]){
				iscomplete = true;
				hintshadow.setVisible(true);
				diamond_group.addAction(sequence(delay(1f), new Action() {
					@Override
					public boolean act(final float delta) {
						move_free();
						return true;
					}
				}));
			}else{
				iscomplete = false;
				checkgameover();
			}

		}

		if(TYPE_MISSON == TYPE_MISSION_ICE_BREAK){
			if(ice_number_break >= sum_diamond_ice_break_mission){
				iscomplete = true;
				hintshadow.setVisible(true);
				diamond_group.addAction(sequence(delay(1f), new Action() {
					@Override
					public boolean act(final float delta) {

						move_free();
						return true;
					}
				}));
			}else{
				iscomplete = false;
				checkgameover();
			}
		}

		if(TYPE_MISSON == TYPE_MISSION_SPEC_EAT){
			iscomplete = true;
			hintshadow.setVisible(true);
			// Only the mission length is looped, so diamond_spec_eat must be at least as long.
			for(int icount = 0 ;icount<diamond_spec_eat_mission.length;icount++){
				if(diamond_spec_eat[icount] < diamond_spec_eat_mission[icount]){
					iscomplete = false;
				}
			}
			if(iscomplete){
				diamond_group.addAction(sequence(delay(1f), new Action() {
					@Override
					public boolean act(final float delta) {
						move_free();
						return true;
					}
				}));
			}else{
				iscomplete = false;
				checkgameover();
			}
		}

		if(TYPE_MISSON == TYPE_MISSION_NORMAL_EAT){
			// The shadow is shown before the counts are checked, so it is visible whether or not
			// the mission is met.
			iscomplete = true;
			hintshadow.setVisible(true);
			// The loop uses the length of diamond_normal_eat, so diamond_normal_eat_mission must
			// be at least as long.
			for(int icount = 0 ;icount<diamond_normal_eat.length;icount++){
				if(diamond_normal_eat[icount] < diamond_normal_eat_mission[icount]){
					iscomplete = false;
				}
			}
			if(iscomplete){
				diamond_group.addAction(sequence(delay(1f), new Action() {
					@Override
					public boolean act(final float delta) {

						move_free();
						return true;
					}
				}));
			}else{
				iscomplete = false;
				checkgameover();
			}
		}
		if(TYPE_MISSON == TYPE_MISSION_GUIDE){
			if(index_guide >= 5){
				hintshadow.setVisible(true);
				iscomplete = true;
				diamond_group.addAction(sequence(delay(1f), new Action() {
					@Override
					public boolean act(final float delta) {
						move_free();
						return true;
					}
				}));
			}
		}


	}
}
