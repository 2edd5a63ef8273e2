/*
 * Builds a self-removing mission popup for the current level: the constructor first reads the
 * level tables in C to pick one mission kind, then lays out a full-screen shadow, a board, two
 * sliding light squares and a target that drops in with a bounce. Depending on the kind chosen, it
 * adds a score label, one ice icon with the total ice count, or a row of diamond icons each with
 * an "x" count beneath. The layout step uses the arrays and item counts filled while reading the
 * levels, so the two must run in that order.
 */
package galsario.vn.diamond.screens.dialogs;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;
import com.dalrarel.mtx.settings.AppSettings;

import galsario.vn.diamond.assets.Assets;
import galsario.vn.diamond.utils.C;

public class DialogMission extends Group {
	private TextureAtlas dialogAtlas;
	private ButtonLight shadow, board, light1, light2, target;

	/**
	 * Per-level copies of the target tables; only the arrays on the path to the chosen kind are
	 * filled, the rest stay null.
	 */
	private int[] diamond_spec_eat_mission, diamond_ice_break_mission, diamond_normal_eat_mission;
	private int sum_diamond_spec_eat_mission, sum_diamond_ice_break_mission, sum_diamond_normal_eat_mission;
	/**
	 * index counts icons placed so far in a row; the two numbers count table entries above zero
	 * and size the icon arrays.
	 */
	private int index, number_spec_items, number_normal_diamonds;

	/**
	 * Mission kinds; init_levels_values checks score first, then ice, special and normal, and
	 * falls back to guide when all are empty.
	 */
	private int TYPE_MISSION_GUIDE = 0;
	private int TYPE_MISSION_SCORE = 1;	
	private int TYPE_MISSION_NORMAL_EAT = 2;
	private int TYPE_MISSION_SPEC_EAT = 3;
	private int TYPE_MISSION_ICE_BREAK = 4;
	private int type_mission;
	
	private ButtonLight list_mission[];
	private Label list_number_mission[];

	public DialogMission(TextureAtlas _dialogAtlas, int _type_mission, int _levels) {
		this.dialogAtlas = _dialogAtlas;
		this.type_mission = _type_mission;
		// Must come before layout: it overwrites the caller's type_mission and fills the arrays
		// and counts that setupDialogMisson reads.
		init_levels_values();
		setupDialogMisson();
	}
	
	private void setupDialogMisson() {
		// ban nen bong
		shadow = new ButtonLight(100, 100, dialogAtlas.findRegion("mission-shadow"), true);
		// Stretched over the whole screen so it covers everything behind the popup.
		shadow.setSize(AppSettings.SCREEN_W, AppSettings.SCREEN_H);
		addActor(shadow);

		// bang khong khong --------------
		board = new ButtonLight(100, 100, dialogAtlas.findRegion("mission-board"), true);
		board.setSize(480 * C.ratioX, 169 * C.ratioY);
		board.setPosition(AppSettings.SCREEN_W / 2 - board.getWidth() / 2, 335 * C.ratioY);
		addActor(board);
		
		light1 = new ButtonLight(100, 100, dialogAtlas.findRegion("light-square"), true);
		light1.setSize(37 * C.ratioX, 36 * C.ratioY);
		light1.setPosition(board.getX() - light1.getWidth() / 2,
				board.getY() - light1.getHeight() / 2);
		// Starts at the board's lower-left corner and slides right to the screen edge over one
		// second; light2 mirrors this along the top, sliding left until fully off screen.
		light1.addAction(Actions.moveTo(AppSettings.SCREEN_W, board.getY() - light1.getHeight() / 2, 1));
		addActor(light1);
		
		light2 = new ButtonLight(100, 100, dialogAtlas.findRegion("light-square"), true);
		light2.setSize(37 * C.ratioX, 36 * C.ratioY);
		light2.setPosition(board.getX() + board.getWidth() - light2.getWidth() / 2 - 50 * C.ratioX, 
				board.getY() + board.getHeight() - light2.getHeight() / 2);
		light2.addAction(Actions.moveTo(-light2.getWidth(), 
				board.getY() + board.getHeight() - light2.getHeight() / 2, 1));
		addActor(light2);
		
		// bia hinh ban
		target = new ButtonLight(100, 100, dialogAtlas.findRegion("mission-target"), true);
		target.setSize(249 * C.ratio, 117 * C.ratio);
		// Placed half a screen above its resting spot, which overlaps the board's top by a third
		// of its height; after 0.5 s it bounces down over 0.3 s.
		target.setPosition(AppSettings.SCREEN_W / 2 - target.getWidth() / 2, 
				board.getY() + board.getHeight() - 10 * C.ratioY - target.getHeight() / 3 
				+ AppSettings.SCREEN_H / 2);
		target.addAction(Actions.sequence(
				Actions.delay(0.5f),
				Actions.moveTo(AppSettings.SCREEN_W / 2 - target.getWidth() / 2, 
				board.getY() + board.getHeight() - 10 * C.ratioY - target.getHeight() / 3, 0.3f, Interpolation.bounceOut)));
		addActor(target);
		
		if(type_mission ==TYPE_MISSION_SCORE){
			list_number_mission = new Label[1];
			list_number_mission[0] = new Label(""+ C.LEVELS_SCORE[ C.CURRENT_LEVEL], Assets.style40);
			list_number_mission[0].setPosition(AppSettings.SCREEN_W/2 - list_number_mission[0].getWidth()/2, 
					board.getY() + board.getHeight()/2 - 20*C.ratioY);
			addActor(list_number_mission[0]);
		}
		
		if(type_mission ==TYPE_MISSION_ICE_BREAK){
			list_mission = new ButtonLight[1];
			list_mission[0] = new ButtonLight(100, 100, dialogAtlas.findRegion("diamond_ice"), true);
			list_mission[0].setSize(60 * C.ratio, 60 * C.ratio);
			// Ice levels show one icon and the sum of all ice targets, e.g. a level row {2, 3}
			// shows 5.
			list_mission[0].setPosition(AppSettings.SCREEN_W / 2 - 50*C.ratioX, 
			board.getY() + 60*C.ratioY);
			addActor(list_mission[0]);
			
			list_number_mission = new Label[1];
			list_number_mission[0] = new Label(""+sum_diamond_ice_break_mission, Assets.style25);
			list_number_mission[0].setPosition(list_mission[0].getX() + list_mission[0].getWidth() + 15 * C.ratioX, 
					list_mission[0].getY() + 10 * C.ratioY);
			addActor(list_number_mission[0]);
		}

		if(type_mission == TYPE_MISSION_SPEC_EAT){
			// Arrays hold only entries above zero, so index never passes number_spec_items.
			list_number_mission = new Label[number_spec_items];
			list_mission = new ButtonLight[number_spec_items];
			index = 0;
			for(int icount = 0; icount < diamond_spec_eat_mission.length; icount++){
				if(diamond_spec_eat_mission[icount] > 0){
						list_mission[index] = new ButtonLight(100, 100, 
							dialogAtlas.findRegion("diamond" , icount + 9),true);
					list_mission[index].setSize(60 * C.ratio, 60 * C.ratio);
					// Centres the row with a 100*ratio step per 60*ratio icon: for two icons x =
					// W/2 - 60r - 20r + index*100r, giving W/2-80r and W/2+20r, so the row spans
					// W/2-80r to W/2+80r.
					list_mission[index].setPosition(AppSettings.SCREEN_W / 2 - number_spec_items * list_mission[index].getWidth()/2 
							- (number_spec_items-1)*20*C.ratio + index * 100*C.ratio,
							board.getY() + 70*C.ratio);
					addActor(list_mission[index]);
					
					// them cac gia tri toa do 
					list_number_mission[index] = new Label("x" + diamond_spec_eat_mission[icount], Assets.style25);
					// Count label is centred under its icon, 10*ratio below it.
					list_number_mission[index].setPosition(list_mission[index].getX() + list_mission[index].getWidth() / 2
							-list_number_mission[index].getWidth() / 2,
							list_mission[index].getY() - list_number_mission[index].getHeight() -10 * C.ratio);
					addActor(list_number_mission[index]);
					index++;
				}
			}
		}
		
		if(type_mission == TYPE_MISSION_NORMAL_EAT){
			// Same layout as the special row, driven by the normal-diamond table.
			list_number_mission = new Label[number_normal_diamonds];
			list_mission = new ButtonLight[number_normal_diamonds];
			index = 0;
			for(int icount = 0; icount < diamond_normal_eat_mission.length; icount++){
				if(diamond_normal_eat_mission[icount] > 0){
					list_mission[index] = new ButtonLight(100, 100, dialogAtlas.findRegion("diamond" , icount+1),true);
					list_mission[index].setSize(60 * C.ratio, 60 * C.ratio);
					list_mission[index].setPosition(AppSettings.SCREEN_W / 2 - number_normal_diamonds*list_mission[index].getWidth()/2 
							- (number_normal_diamonds-1)*20*C.ratio + index * 100*C.ratio,
							board.getY() + 70*C.ratio);
					addActor(list_mission[index]);
					
					// them cac gia tri toa do 
					list_number_mission[index] = new Label("x" + diamond_normal_eat_mission[icount], Assets.style25);
					list_number_mission[index].setPosition(list_mission[index].getX() + list_mission[index].getWidth() / 2
							-list_number_mission[index].getWidth() / 2,
							list_mission[index].getY() - list_number_mission[index].getHeight() -10 * C.ratio);
					addActor(list_number_mission[index]);
					index++;
				}
			}
		}
		
		// The popup removes itself from its parent three seconds after construction, with no input
		// needed.
		addAction(Actions.sequence(Actions.delay(3f),Actions.removeActor()));
	}
	
	private void init_levels_values(){
		// A positive score target wins outright; no other table is read and the mission arrays
		// stay null.
		if(C.LEVELS_SCORE[C.CURRENT_LEVEL] > 0){
			type_mission = TYPE_MISSION_SCORE;
		} else {
			diamond_ice_break_mission =  new int [C.LEVELS_DIAMOND_ICE[C.CURRENT_LEVEL].length];
			sum_diamond_ice_break_mission = 0;
			for(int icount = 0; icount < diamond_ice_break_mission.length; icount ++){
				diamond_ice_break_mission[icount] = C.LEVELS_DIAMOND_ICE[C.CURRENT_LEVEL][icount];
				sum_diamond_ice_break_mission += diamond_ice_break_mission[icount];
			}
			// Decided by the sum, so any ice target makes this an ice mission even if later tables
			// also have targets.
			if(sum_diamond_ice_break_mission > 0){
				type_mission = TYPE_MISSION_ICE_BREAK;
			} else {
				diamond_spec_eat_mission = new int[C.LEVELS_EAT_SPEC[C.CURRENT_LEVEL].length];
				number_spec_items = 0;
				sum_diamond_spec_eat_mission = 0;
				
				for(int icount = 0; icount < diamond_spec_eat_mission.length; icount++){
					diamond_spec_eat_mission[icount] = C.LEVELS_EAT_SPEC[C.CURRENT_LEVEL][icount];
					if(diamond_spec_eat_mission[icount] > 0){
						// Counts entries with a target, which sizes the icon row; the sum only
						// decides whether this kind applies.
						number_spec_items++;
					}
					sum_diamond_spec_eat_mission += diamond_spec_eat_mission[icount];					
				}		
				
				if(sum_diamond_spec_eat_mission > 0){
					type_mission = TYPE_MISSION_SPEC_EAT;
				} else {
						diamond_normal_eat_mission = new int[C.LEVELS_EAT_DIAMOND_NORMAL[C.CURRENT_LEVEL].length];
						number_normal_diamonds = 0;
						sum_diamond_normal_eat_mission = 0;
						for(int icount = 0; icount < diamond_normal_eat_mission.length; icount++){
							diamond_normal_eat_mission[icount] = C.LEVELS_EAT_DIAMOND_NORMAL[C.CURRENT_LEVEL][icount];
							if(diamond_normal_eat_mission[icount] > 0){
								number_normal_diamonds++;
							}
							sum_diamond_normal_eat_mission += diamond_normal_eat_mission[icount];					
						}
						if(sum_diamond_normal_eat_mission > 0 ){
							type_mission = TYPE_MISSION_NORMAL_EAT;
						}else {
						// No targets in any table: only the shared board elements are shown.
						type_mission = TYPE_MISSION_GUIDE;
						}
				}
			
			}
		}
	}

}
