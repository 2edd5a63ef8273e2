package galsario.vn.diamond.screens;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dalrarel.mtx.interfaces.IScreen;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;
import com.dalrarel.mtx.screen.AbstractScreen;
import com.dalrarel.mtx.settings.AppSettings;

import java.lang.reflect.Array;
import java.util.ArrayList;
import galsario.vn.diamond.assets.Assets;
import galsario.vn.diamond.data.DataCenter;
import galsario.vn.diamond.models.Diamond;
import galsario.vn.diamond.models.Direction;
import galsario.vn.diamond.models.HintItems;
import galsario.vn.diamond.models.HintShow;
import galsario.vn.diamond.models.PointDiamond;
import galsario.vn.diamond.screens.dialogs.DialogGamePause;
import galsario.vn.diamond.utils.C;
import galsario.vn.diamond.utils.M;

public class DiamondPlay extends AbstractScreen implements IScreen {

	private Group back_diamond_group, diamond_group, diamond_target_group,
			eff_group, eff_group_spec, eff_diamond_light;
	private ButtonLight[][] boad_diamond, boad_items_limit;
	private int[][] diamond_id_list;
	private Diamond[][] diamond_list;
	private ButtonLight btnpause;
	private ButtonLight snowpath;
	private ButtonLight snowpathoff;
	private ButtonLight snow_back;
	private ButtonLight snowlight;
	private ButtonLight squareshadow, hintshadow;
	private ButtonLight snowstar1;
	private ButtonLight snowstar2;
	private ButtonLight snowstar3;
	private ButtonLight guide_hand;
	private HintItems hintitem1;
	private HintItems hintitem2;
	private HintItems hintitem3;
	private HintShow hintShow1;
	private HintShow hintShow2;
	private HintShow hintShow3;
	private PointDiamond hint1_p, hint2_p, hint3_p, current_p, before_p,
			guide_1_p;
	/**
	 * These are static, so every instance shares them. They must be set before setUpMenu runs.
	 */
	public static int max_column, max_row;
	private Vector2 drag;
	private Direction direction;
	private boolean touchInBoard, openhint = true, iscomplete, isgameover;
	private TextureAtlas playAtlas;
	private int[][] diamond_target_list;
	// Mission
	private int[] diamond_ice_break_mission;
	private int sum_diamond_ice_break_mission;
	private ArrayList<PointDiamond> list_point_check;
	private ArrayList<Integer> list_point_get;
	private int index_point_get, index_guide;
	private int count_init_spec;
	private Label lblmove, lblscore, lblscoretex;
	private Group lblscoregroup;
	private Label lblcoin, lbllevel;
	private ButtonLight coinsimg;
	private int soundstatus, coins_no;
	private int moveNo, score_no;
	private int TYPE_MISSION_GUIDE = 0, TYPE_MISSION_SPEC_EAT = 3,
			TYPE_MISSION_ICE_BREAK = 4, TYPE_MISSON = 0;
	private boolean is_move = false;

	@Override
	public void setUpMenu() {
		// This must run first, because TYPE_MISSON and the mission counts decide which branches
		// below run.
		setup_mission();
		// Stage draw order follows add order: board backs, then diamonds, then targets, then
		// effects, then hints.
		back_diamond_group = new Group();
		getStage().addActor(back_diamond_group);
		diamond_group = new Group();
		getStage().addActor(diamond_group);
		diamond_target_group = new Group();
		getStage().addActor(diamond_target_group);
		eff_group = new Group();
		getStage().addActor(eff_group);
		eff_group_spec = new Group();
		getStage().addActor(eff_group_spec);
		eff_diamond_light = new Group();
		getStage().addActor(eff_diamond_light);
		hintShow1 = new HintShow(playAtlas, 0, 0);
		getStage().addActor(hintShow1);
		hintShow2 = new HintShow(playAtlas, 0, 0);
		getStage().addActor(hintShow2);
		hintShow3 = new HintShow(playAtlas, 0, 0);
		getStage().addActor(hintShow3);
		hintitem1 = new HintItems(this, playAtlas, 1, 0, 174f * C.ratioX,
				20f * C.ratioY);
		hintitem2 = new HintItems(this, playAtlas, 2, 0, 275f * C.ratioX,
				20f * C.ratioY);
		hintitem3 = new HintItems(this, playAtlas, 3, 0, 376f * C.ratioX,
				20f * C.ratioY);
		getStage().addActor(hintitem1);
		getStage().addActor(hintitem2);
		getStage().addActor(hintitem3);
		if (TYPE_MISSON == TYPE_MISSION_GUIDE) {
			guide_hand = new ButtonLight(100, 100, playAtlas
					.findRegion("guide-hand"), true);
			guide_hand.setSize(66 * C.ratio, 52 * C.ratio);
			guide_hand.setVisible(false);
			getStage().addActor(guide_hand);
		}
		squareshadow = new ButtonLight(100, 100, playAtlas
				.findRegion("diamond_ice"), true);
		squareshadow.setSize(max_column * C.diamond_width, max_row
				* C.diamond_height);
		// This centring matches the cell layout in seup_back_boad_diamond, so local touch
		// coordinates map straight onto cells.
		squareshadow.setPosition(AppSettings.SCREEN_W / 2
				- squareshadow.getWidth() / 2, AppSettings.SCREEN_H / 2
				- squareshadow.getHeight() / 2);
		// The alpha is zero, so it draws nothing, but since it stays visible it still receives
		// touches.
		squareshadow.setColor(0, 0, 0, 0);
		getStage().addActor(squareshadow);
		hintshadow = new ButtonLight(100, 100, playAtlas
				.findRegion("diamond_ice"), true);
		// It covers the full width below the board, up to the board's bottom edge.
		hintshadow.setSize(AppSettings.SCREEN_W, squareshadow.getY());
		hintshadow.setPosition(0, 0);
		hintshadow.setColor(0, 0, 0, 0);
		hintshadow.setVisible(false);
		openhint = true;
		getStage().addActor(hintshadow);
		drag = new Vector2();
		squareshadow.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Touches are ignored while check_continous() is true, while another touch is
				// down, or after the game is complete or over.
				if (!check_continous() && !touchInBoard && !iscomplete
						&& !isgameover) {
					drag.set(x, y);
					touchInBoard = true;
					is_move = false;
					// An X of -1 on current_p means no cell is selected yet, so this tap only
					// selects. Touch x picks the column (stored as Y) and touch y picks the row
					// (stored as X). This works because squareshadow covers the board exactly,
					// with its origin at the bottom-left cell.
					if (current_p.getX() == -1) {
						// With diamond_width 60, a touch at x = 130 gives column 2.
						current_p.setY((int) (x / C.diamond_width));
						current_p.setX((int) (y / C.diamond_height));
						if (TYPE_MISSON != TYPE_MISSION_GUIDE) {
							diamond_list[current_p.getX()][current_p.getY()]
									.updateshow(1);
						} else {
							// In guide mode, only the guide cell gets highlighted.
							if (current_p.getX() == guide_1_p.getX()
									&& current_p.getY() == guide_1_p.getY()) {
								diamond_list[current_p.getX()][current_p
										.getY()].updateshow(1);
							}
						}
					} else {
						// A before_p X of -1 means there is no earlier selection to clear.
						if (before_p.getX() != -1) {
							diamond_list[before_p.getX()][before_p.getY()]
									.updateshow(0);
						}
						diamond_list[current_p.getX()][current_p.getY()]
								.updateshow(0);
						before_p.setX(current_p.getX());
						before_p.setY(current_p.getY());
						current_p.setY((int) (x / C.diamond_width));
						current_p.setX((int) (y / C.diamond_height));
						if (TYPE_MISSON != TYPE_MISSION_GUIDE) {
							diamond_list[current_p.getX()][current_p.getY()]
									.updateshow(1);
						} else {
							if (current_p.getX() == guide_1_p.getX()
									&& current_p.getY() == guide_1_p.getY()) {
								diamond_list[current_p.getX()][current_p
										.getY()].updateshow(1);
							}
						}
						// A second tap on a cell whose row and column differ from the previous one
						// by exactly 1 in total counts as a move. is_move then stops touchUp from
						// also treating the gesture as a swipe.
						if ((Math.abs(current_p.getX() - before_p.getX()) + Math
								.abs(current_p.getY() - before_p.getY())) == 1) {
							is_move = true;
							moved_DiamondBoad();
						}
					}
				}
				// ClickListener only delivers touchUp when touchDown returns true, so the super
				// result must be returned.
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// A swipe needs more than 10 scaled pixels of travel on either axis. Shorter drags
				// count as taps and were already handled in touchDown.
				if ((Math.abs(x - drag.x) > (10 * C.ratioX) || Math.abs(y
						- drag.y) > (10 * C.ratioY))
						&& touchInBoard && !is_move && !iscomplete && !isgameover) {
					if (soundstatus == 0) {
						Assets.slide_jewel.play();
					}
					// After sub and scl(-1), drag holds release minus press. A press at (100,50)
					// and a release at (130,52) give (30,2) for checkDirection.
					drag.sub(x, y);
					drag.scl(-1);
					checkDirection();
					diamondMove(direction);
					is_move = true;
				}
				touchInBoard = false;
				super.touchUp(event, x, y, pointer, button);
			}
		});
		snowpathoff = new ButtonLight(100, 100, playAtlas
				.findRegion("snow-path-1"), true);
		snowpathoff.setSize(278 * C.ratioX, 14 * C.ratioY);
		snowpathoff.setPosition(AppSettings.SCREEN_W / 2
				- snowpathoff.getWidth() / 2, 697 * C.ratioY);
		getStage().addActor(snowpathoff);
		snowpath = new ButtonLight(100, 100, playAtlas
				.findRegion("snow-path-2"), true);
		snowpath.setSize(278 * C.ratioX, 14 * C.ratioY);
		snowpath.setPosition(
				AppSettings.SCREEN_W / 2 - snowpath.getWidth() / 2,
				697 * C.ratioY);
		// The bar starts empty. snowpathoff, at the same spot, shows the full track beneath it.
		snowpath.setWidth(0);
		getStage().addActor(snowpath);
		snow_back = new ButtonLight(100, 100, playAtlas.findRegion(""), true);
		snow_back.setSize(120 * C.ratioX, 120 * C.ratioY);
		getStage().addActor(snow_back);
		snowstar1 = new ButtonLight(100, 100, playAtlas
				.findRegion("snow-star-off"), true);
		snowstar1.setSize(48 * C.ratioX, 48 * C.ratioY);
		snowstar1.setOrigin(snowstar1.getWidth() / 2, snowstar1.getHeight() / 2);
		snowstar1.setPosition(AppSettings.SCREEN_W / 2 - snowstar1.getWidth()
				* 1.5f - (50 * C.ratioX), 678 * C.ratioY);
		getStage().addActor(snowstar1);
		snowstar2 = new ButtonLight(100, 100, playAtlas
				.findRegion("snow-star-off"), true);
		snowstar2.setSize(48 * C.ratioX, 48 * C.ratioY);
		snowstar2.setOrigin(snowstar2.getWidth() / 2, snowstar2.getHeight() / 2);
		snowstar2.setPosition(AppSettings.SCREEN_W / 2 - snowstar2.getWidth()
				* 0.5f, 678 * C.ratioY);
		getStage().addActor(snowstar2);
		snowstar3 = new ButtonLight(100, 100, playAtlas
				.findRegion("snow-star-off"), true);
		snowstar3.setSize(48 * C.ratioX, 48 * C.ratioY);
		snowstar3.setOrigin(snowstar3.getWidth() / 2, snowstar3.getHeight() / 2);
		snowstar3.setPosition(AppSettings.SCREEN_W / 2 + snowstar1.getWidth()
				* 0.5f + (50 * C.ratioX), 678 * C.ratioY);
		getStage().addActor(snowstar3);
		snowlight = new ButtonLight(100, 100, playAtlas
				.findRegion("snow-light"), true);
		snowlight.setSize(192 * C.ratioX, 192 * C.ratioY);
		snowlight.setOrigin(snowlight.getWidth() / 2, snowlight.getHeight() / 2);
		// Scaled to zero, it stays hidden until an action scales it up.
		snowlight.addAction(Actions.scaleTo(0, 0));
		getStage().addActor(snowlight);
		lblmove = new Label("" + moveNo, Assets.style25);
		lblmove.setPosition(AppSettings.SCREEN_W / 2 - lblmove.getWidth() / 2,
				750 * C.ratioY);
		getStage().addActor(lblmove);
		lblscoretex = new Label("SCORE", Assets.style20);
		lblscoretex.setPosition(375 * C.ratioX - lblscoretex.getWidth() / 2,
				775 * C.ratioY);
		getStage().addActor(lblscoretex);
		lblscoregroup = new Group();
		lblscoregroup.setSize(100 * C.ratioX, 80 * C.ratioY);
		lblscoregroup.setOrigin(0, 0);
		lblscoregroup.setPosition(375 * C.ratioX, 745 * C.ratioY);
		getStage().addActor(lblscoregroup);
		lblscore = new Label("" + score_no, Assets.style25);
		// The negative x centres the label on the group's origin at 375 * ratioX.
		lblscore.setPosition(-lblscore.getWidth() / 2, 0 * C.ratioY);
		lblscoregroup.addActor(lblscore);
		hint1_p = new PointDiamond();
		hint2_p = new PointDiamond();
		hint3_p = new PointDiamond();
		// This needs back_diamond_group to exist already, and it must run before the diamonds are
		// generated.
		seup_back_boad_diamond();
		count_init_spec = 0;
		if (TYPE_MISSON == TYPE_MISSION_ICE_BREAK) {
			// Array.newInstance with these sizes builds a rectangular max_row by max_column array.
			int[] boardSize = { max_row, max_column };
			diamond_target_list = (int[][]) Array.newInstance(int.class,
					boardSize);
			list_point_check = new ArrayList<PointDiamond>();
			list_point_get = new ArrayList<Integer>();
			for (int i = 0; i < max_row; i++) {
				for (int j = 0; j < max_column; j++) {
					list_point_check.add(new PointDiamond(i, j));
				}
			}
			// list_point_get indexes into list_point_check. It must hold at least as many entries
			// as the mission counts below add up to, or get() throws.
			list_point_get = (ArrayList) M.getlistrandom(sum_diamond_ice_break_mission,
					list_point_check.size());
			index_point_get = 0;
			for (int icount = 0; icount < diamond_ice_break_mission.length; icount++) {
				if (diamond_ice_break_mission[icount] > 0) {
					for (int i = 0; i < diamond_ice_break_mission[icount]; i++) {
						// Targets are stored as icount + 1 so that 0 means an empty cell. Mission
						// {0,2,1} marks two cells with 2 and one with 3.
						diamond_target_list[list_point_check
								.get(list_point_get.get(index_point_get))
								.getX()][list_point_check.get(list_point_get
								.get(index_point_get)).getY()] = icount + 1;
						index_point_get = index_point_get + 1;
					}
				}
			}
			seup_diamond_target();
		}
		int[] boardSize = { max_row, max_column };
		diamond_list = (Diamond[][]) Array.newInstance(Diamond.class,
				boardSize);
		// The id grid is four rows and four columns larger than the board, so its indices do not
		// line up one-to-one with diamond_list.
		int[] idSize = { max_row + 4, max_column + 4 };
		diamond_id_list = (int[][]) Array.newInstance(int.class, idSize);
		if (TYPE_MISSON != TYPE_MISSION_GUIDE) {
			generateBoardDiamond();
		} else {
			generateBoardDiamond(index_guide);
		}
		btnpause = new ButtonLight(100, 100,
				playAtlas.findRegion("btn-pause"), true);
		btnpause.setSize(52 * C.ratioX, 52 * C.ratioY);
		btnpause.setPosition(AppSettings.SCREEN_W - btnpause.getWidth() - 10
				* C.ratioX, AppSettings.SCREEN_H - btnpause.getHeight() - 10
				* C.ratioY);
		getStage().addActor(btnpause);
		btnpause.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// The pressed texture is restored in touchUp.
				btnpause.setTextureRegion(playAtlas
						.findRegion("btn-pause-press"), true);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (soundstatus == 0) {
					Assets.button_sound.play();
				}
				btnpause.setTextureRegion(
						playAtlas.findRegion("btn-pause"), true);
				DialogGamePause pausedialog = new DialogGamePause(
						DiamondPlay.this, playAtlas);
				getStage().addActor(pausedialog);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		coinsimg = new ButtonLight(100, 100,
				playAtlas.findRegion("coin"), true);
		coinsimg.setSize(43 * C.ratioX, 41 * C.ratioY);
		coinsimg.setPosition(10 * C.ratioX, 10 * C.ratioY);
		getStage().addActor(coinsimg);
		coins_no = DataCenter.getInstance().getIntValue(C.DC_COINS);
		lblcoin = new Label("" + coins_no, Assets.style25);
		lblcoin.setPosition(coinsimg.getX() + coinsimg.getWidth() + 3
				* C.ratioX, coinsimg.getY() + 3 * C.ratioY);
		getStage().addActor(lblcoin);
		lbllevel = new Label("LEVEL "
				+ String.valueOf(C.CURRENT_LEVEL + 1), Assets.style25);
		lbllevel.setPosition(coinsimg.getX(), coinsimg.getY()
				+ coinsimg.getHeight() + 3 * C.ratioY);
		getStage().addActor(lbllevel);
		hide_hint_diamond();
	}

	private void seup_back_boad_diamond() {
		int[] boardSize = { max_row, max_column };
		boad_diamond = (ButtonLight[][]) Array.newInstance(ButtonLight.class,
				boardSize);
		for (int i = 0; i < max_row; i++) {
			for (int j = 0; j < max_column; j++) {
				boad_diamond[i][j] = new ButtonLight(100, 100, playAtlas
						.findRegion("diamond-boad-1"), true);
				boad_diamond[i][j].setSize(C.diamond_width, C.diamond_height);
				// This centres the board. With 8 columns of width 60 on a 480-wide screen, x = j *
				// 60.
				boad_diamond[i][j].setPosition((j * C.diamond_width) + AppSettings.SCREEN_W / 2f
						- (max_column * C.diamond_width / 2f), (i * C.diamond_height)
						+ AppSettings.SCREEN_H / 2f - (max_row * C.diamond_height / 2f));
				// Cells alternate between the two textures in a checkerboard by the parity of row
				// plus column.
				if ((i + j) % 2 == 0) {
					boad_diamond[i][j].setTextureRegion(playAtlas
							.findRegion("diamond-boad-1"), true);
				} else {
					boad_diamond[i][j].setTextureRegion(playAtlas
							.findRegion("diamond-boad-2"), true);
				}
				back_diamond_group.addActor(boad_diamond[i][j]);
			}

		}
		// Row 0 is the bottom row. Markers sit below row 0 and above the last row.
		if (TYPE_MISSON == TYPE_MISSION_SPEC_EAT) {
			int[] limitSize = { 2, max_column };
			boad_items_limit = (ButtonLight[][]) Array.newInstance(
					ButtonLight.class, limitSize);
			for (int j = 0; j < max_column; j++) {
				boad_items_limit[0][j] = new ButtonLight(100, 100, playAtlas
						.findRegion("items-limit"), true);
				boad_items_limit[0][j].setSize(24 * C.ratio, 23 * C.ratio);
				boad_items_limit[0][j].setPosition(boad_diamond[0][j].getX()
						+ boad_diamond[0][j].getWidth() / 2
						- boad_items_limit[0][j].getWidth() / 2, boad_diamond[0][j]
						.getY()
						- boad_items_limit[0][j].getHeight());
				back_diamond_group.addActor(boad_items_limit[0][j]);
			}
			for (int j = 0; j < max_column; j++) {
				boad_items_limit[1][j] = new ButtonLight(100, 100, playAtlas
						.findRegion("items-limit"), true);
				boad_items_limit[1][j].setSize(24 * C.ratio, 23 * C.ratio);
				// The origin is moved to the centre so the 180° rotation turns the marker in place
				// rather than around its corner.
				boad_items_limit[1][j].setOrigin(boad_items_limit[1][j]
						.getWidth() / 2, boad_items_limit[1][j].getHeight() / 2);
				boad_items_limit[1][j].setRotation(180);
				boad_items_limit[1][j].setPosition(boad_diamond[max_row - 1][j]
						.getX()
						+ boad_diamond[max_row - 1][j].getWidth() / 2
						- boad_items_limit[1][j].getWidth() / 2,
						boad_diamond[max_row - 1][j].getY()
								+ boad_diamond[max_row - 1][j].getHeight());
				back_diamond_group.addActor(boad_items_limit[1][j]);
			}
		}
	}

}
