package galsario.vn.diamond.screens;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dalrarel.mtx.interfaces.IScreen;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;
import com.dalrarel.mtx.screen.AbstractScreen;
import com.dalrarel.mtx.settings.AppSettings;

import java.util.ArrayList;
import galsario.vn.diamond.assets.Assets;
import galsario.vn.diamond.models.Diamond;
import galsario.vn.diamond.models.Direction;
import galsario.vn.diamond.models.PointDiamond;
import galsario.vn.diamond.utils.C;

public class DiamondPlay extends AbstractScreen implements IScreen {
	private Group diamond_group, diamond_target_group, lblscoregroup;
	public static int max_row, max_column;

	private Diamond[][] diamond_list;
	private int[][] diamond_target_list;
	private int[][] diamond_id_list;
	private ButtonLight[][] boad_diamond_target;

	private TextureAtlas playAtlas;
	private ButtonLight snowlight, snowpath, snowpathoff, snowstar1, snowstar2,
			snowstar3, snow_back, snow_eff;
	private Label lblmove, lblscore;

	private Direction direction;
	private Vector2 drag;
	private PointDiamond current_p, before_p;

	private int TYPE_MISSION_NORMAL_EAT = 2,
			TYPE_MISSION_SPEC_EAT = 3;
	private int TYPE_MISSON = 0;
	private boolean[] spec_in_screen;

	private int moveNo, score_no, star_no;
	private int soundstatus;

	private boolean repeat;

	private ArrayList<Integer> diamond_list_id_check;
	private int count_init_spec, idDiamondCheck;
	private int[] diamond_spec_eat_mission;
	private int max_diamond_no, random;
	private ArrayList<Integer> diamond_id_max_no;

	float delaytime;
	private int ice_number_break;

	private void seup_diamond_target() {
		ice_number_break= 0;
		boad_diamond_target= new ButtonLight[max_row][max_column];
		for (int i= 0; i < max_row; i++)
			for (int j= 0; j < max_column; j++) {
				boad_diamond_target[i][j]= new ButtonLight(100, 100,
						playAtlas.findRegion("diamond-boad-1"), true);
				boad_diamond_target[i][j].setSize(C.diamond_width,
						C.diamond_height);
				// Centres the board. With width 80, 8 columns and SCREEN_W 800, column 0 starts at
				// 80 and column 7 ends at 720.
				boad_diamond_target[i][j].setPosition(
						j * C.diamond_width + AppSettings.SCREEN_W / 2.0f
								- max_column * C.diamond_width / 2.0f, i
								* C.diamond_height + AppSettings.SCREEN_H / 2.0f
								- max_row * C.diamond_height / 2.0f);
				// A nonzero target value selects the atlas frame with that index.
				if (diamond_target_list[i][j] != 0)
					boad_diamond_target[i][j].setTextureRegion(
							playAtlas.findRegion("diamond_target",
									diamond_target_list[i][j]), true);
				else
					boad_diamond_target[i][j].setTextureRegion(playAtlas
							.findRegion(""), true);
				diamond_target_group.addActor(boad_diamond_target[i][j]);
			}
	}

	private int scoreadd, score_one;

	private void updateMove() {
		lblmove.setText("" + moveNo);
		// Re-centred after setText because the width follows the digit count.
		lblmove.setPosition(AppSettings.SCREEN_W / 2.0f - lblmove.getWidth()/2,750*C.ratioY);
	}

	private void updateScore() {
		// Any earlier count-up or pulse is cancelled before starting again, so two animations
		// never write the label at once.
		if (lblscoregroup.getActions() != null)
			lblscoregroup.clearActions();
		if (lblscore.getActions() != null)
			lblscore.clearActions();
		delaytime= 0.2f / scoreadd;
		score_one= 0;
		// count the displayed score up to the new total in ten steps
		lblscore.addAction(Actions.repeat(10, Actions.sequence(
				Actions.delay(0.02f), new Action() {

					@Override
					public boolean act(float delta) {
						score_one+= scoreadd / 10;
						// Counts up from the previous total, score_no - scoreadd.
						lblscore.setText(""
								+ String.valueOf(score_no - scoreadd
										+ score_one));
						// Repositioned on every step because the text width changes with the digit
						// count.
						lblscore.setPosition(-2 * lblscore.getWidth(),
								0 * C.ratioY);
						return true;
					}
				})));

		lblscoregroup.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f,
				0.1f), Actions.scaleTo(1.5f, 1.5f, 0.1f), Actions.scaleTo(1f,
				1f, 0.1f)));

		// Progress bar thresholds scale with M = LEVELS_MOVE_MAX[CURRENT_LEVEL]. Star 1 is reached
		// at 150M, star 2 at 200M, star 3 at 250M and the bar end at 500M. With M = 20 those are
		// 3000, 4000, 5000 and 10000 points.
		if (score_no < C.LEVELS_MOVE_MAX[C.CURRENT_LEVEL] * 250) {
			// Each branch maps its score range onto 0..1 of one segment. For example, score/(50M)
			// - 3 runs from 0 at 150M to 1 at 200M, and score/(250M) - 1 runs from 0 at 250M to 1
			// at 500M.
			if (score_no <= C.LEVELS_MOVE_MAX[C.CURRENT_LEVEL] * 150)
				snowpath.setWidth(score_no* 1.0f/(C.LEVELS_MOVE_MAX[C.CURRENT_LEVEL] * 150)*(snowstar1.getX() + snowstar1.getWidth() / 2
								- snowpath.getX()));
			else if (score_no <= C.LEVELS_MOVE_MAX[C.CURRENT_LEVEL] * 200)
				snowpath.setWidth(snowstar1.getX() + snowstar1.getWidth() / 2
								- snowpath.getX()
								+ (score_no* 1.0f / ((C.LEVELS_MOVE_MAX[C.CURRENT_LEVEL] * 50) )- 3)
								* (snowstar2.getX() + snowstar2.getWidth() / 2 - (snowstar1.getX() + snowstar1.getWidth() / 2)));
			else
				snowpath.setWidth(snowstar2.getX() + snowstar2.getWidth() / 2
								- snowpath.getX()
								+ (score_no* 1.0f / (C.LEVELS_MOVE_MAX[C.CURRENT_LEVEL] * 50) - 4)
								* (snowstar3.getX() + snowstar3.getWidth() / 2 - (snowstar2.getX() + snowstar2.getWidth() / 2)));
		} else {
			if (score_no < C.LEVELS_MOVE_MAX[C.CURRENT_LEVEL] * 500)
				snowpath
						.setWidth(snowstar3.getX() + snowstar3.getWidth() / 2
								- snowpath.getX()
								+ (score_no* 1.0f / ((C.LEVELS_MOVE_MAX[C.CURRENT_LEVEL] * 250) )- 1)
								* (snowpathoff.getX() + snowpathoff.getWidth() - (snowstar3.getX() + snowstar3.getWidth() / 2)));

			else {
				// At 500M or more the bar is held at full width.
				snowpath.setWidth(snowpathoff.getWidth());
			}

		}

		// Must run after the width is set, because stars open by comparing the bar's end with each
		// star's centre.
		updateStar();
		// For the two eat mission types, update_mission is not called from a score change.
		if (TYPE_MISSON != TYPE_MISSION_NORMAL_EAT
				&& TYPE_MISSON != TYPE_MISSION_SPEC_EAT) {
			update_mission();
		}
	}

	private boolean open_snowstar1 = false, open_snowstar2 = false,
			open_snowstar3 = false;

	private void updateStar() {
		// Each flag lets a star open only once. A large score jump can open several stars in one
		// call.
		if (!open_snowstar1
				&& snowpath.getX() + snowpath.getWidth() > snowstar1.getX()
						+ snowstar1.getWidth() / 2) {
			if(soundstatus == 0)
				Assets.ice_break.play();
			open_snowstar1 = true;
			star_no++;
			snowlight.setPosition(snowstar1.getX() + snowstar1.getWidth() / 2
					- snowlight.getWidth() / 2, snowstar1.getY()
					+ snowstar1.getHeight() / 2 - snowlight.getHeight() / 2);
			snowlight.setVisible(true);
			snowlight.addAction(Actions.sequence(Actions.scaleTo(1, 1), Actions
					.parallel(Actions.rotateBy(-360, 1),
							Actions.scaleTo(0, 0, 1)), new Action() {

				@Override
				public boolean act(float delta) {
					snowstar1.setTextureRegion(playAtlas
							.findRegion("snow-star-on"), true);
					snowstar1.addAction(Actions.sequence(Actions.scaleTo(2, 2,
							0.2f), Actions.scaleTo(1, 1, 0.2f)));
					return true;
				}
			}));

			changeSnowStar(snowstar1.getX() + snowstar1.getWidth() / 2, snowstar1.getY() + snowstar1.getHeight() / 2);

		}
		if (!open_snowstar2
				&& snowpath.getX() + snowpath.getWidth() > snowstar2.getX()
						+ snowstar2.getWidth() / 2) {
			if(soundstatus == 0)
				Assets.ice_break.play();
			star_no++;
			open_snowstar2 = true;
			snowlight.setPosition(snowstar2.getX() + snowstar2.getWidth() / 2
					- snowlight.getWidth() / 2, snowstar2.getY()
					+ snowstar1.getHeight() / 2 - snowlight.getHeight() / 2);
			snowlight.addAction(Actions.sequence(Actions.scaleTo(1, 1), Actions
					.parallel(Actions.rotateBy(-360, 1),
							Actions.scaleTo(0, 0, 1)), new Action() {

				@Override
				public boolean act(float delta) {
					snowstar2.setTextureRegion(playAtlas
							.findRegion("snow-star-on"), true);
					snowstar2.addAction(Actions.sequence(Actions.scaleTo(2, 2,
							0.2f), Actions.scaleTo(1, 1, 0.2f)));
					return true;
				}
			}));
			changeSnowStar(snowstar2.getX() + snowstar2.getWidth() / 2, snowstar2.getY() + snowstar2.getHeight() / 2);
		}
		if (!open_snowstar3
				&& snowpath.getX() + snowpath.getWidth() > snowstar3.getX()
						+ snowstar3.getWidth() / 2) {
			if(soundstatus == 0)
				Assets.ice_break.play();
			star_no++;
			open_snowstar3 = true;
			snowlight.setPosition(snowstar3.getX() + snowstar3.getWidth() / 2
					- snowlight.getWidth() / 2, snowstar3.getY()
					+ snowstar3.getHeight() / 2 - snowlight.getHeight() / 2);
			snowlight.addAction(Actions.sequence(Actions.scaleTo(1, 1), Actions
					.parallel(Actions.rotateBy(-360, 1),
							Actions.scaleTo(0, 0, 1)), new Action() {

				@Override
				public boolean act(float delta) {
					snowstar3.setTextureRegion(playAtlas
							.findRegion("snow-star-on"), true);
					snowstar3.addAction(Actions.sequence(Actions.scaleTo(2, 2,
							0.2f), Actions.scaleTo(1, 1, 0.2f)));
					return true;
				}
			}));
			changeSnowStar(snowstar3.getX() + snowstar3.getWidth() / 2, snowstar3.getY() + snowstar3.getHeight() / 2);

		}

	}

	private void changeSnowStar(float x, float y) {
		// snow effect
		snow_eff = new ButtonLight(100, 100, playAtlas.findRegion(""), true);

		snow_back.setPosition(x - snow_back.getWidth()/2,y - snow_back.getHeight()/2);
		snow_eff.setSize(120*C.ratioX,120*C.ratioY);
		snow_eff.setPosition(x - snow_eff.getWidth()/2,
				y - snow_eff.getHeight()/2);
		// The 1 s delay matches the snowlight spin. Then three break frames show 0.12 s apart, and
		// the effect removes itself.
		snow_eff.addAction(Actions.sequence(
				Actions.delay(1),
				new Action() {

					@Override
					public boolean act(float delta) {
						snow_back.setTextureRegion(playAtlas.findRegion("snow_back"), true);
						snow_eff.setTextureRegion(playAtlas
								.findRegion("snow-break", 1), true);
						return true;
					}
				},
				Actions.delay(0.12f),
				new Action() {

					@Override
					public boolean act(float delta) {
						snow_eff.setTextureRegion(playAtlas.findRegion(
								"snow-break", 2), true);
						return true;
					}
				},
				Actions.delay(0.12f),
				new Action() {

					@Override
					public boolean act(float delta) {
						snow_eff.setTextureRegion(playAtlas.findRegion(
								"snow-break", 3), true);
						snow_back.setTextureRegion(playAtlas.findRegion(""), true);
						return true;
					}
				},Actions.delay(0.12f),
				Actions.removeActor()
				));
		// Added to the stage rather than a group, so it draws above the board groups.
		getStage().addActor(snow_eff);

	}

	private void diamondMove(Direction _direction) {
		switch (direction) {
		// getX is the row and getY is the column. UP raises the row because higher rows are drawn
		// higher. before_p is saved before current_p moves.
		case UP:
			if (current_p.getX() < max_row - 1) {
				before_p.setXY(current_p.getX(), current_p.getY());
				current_p.setXY(before_p.getX() + 1, before_p.getY());
				moved_DiamondBoad();
			}
			break;
		case LEFT:
			if (current_p.getY() > 0) {
				before_p.setXY(current_p.getX(), current_p.getY());
				current_p.setXY(before_p.getX(), before_p.getY() - 1);
				moved_DiamondBoad();
			}
			break;
		case DOWN:
			if (current_p.getX() > 0) {
				before_p.setXY(current_p.getX(), current_p.getY());
				current_p.setXY(before_p.getX() - 1, before_p.getY());
				moved_DiamondBoad();
			}
			break;
		case RIGHT:
			if (current_p.getY() < max_column - 1) {
				before_p.setXY(current_p.getX(), current_p.getY());
				current_p.setXY(before_p.getX(), before_p.getY() + 1);
				moved_DiamondBoad();
			}
			break;
		default:
			break;
		}
	}

	private void checkDirection() {
		// Angles are in degrees, counter-clockwise from +x. A drag exactly on a boundary value
		// matches no branch and leaves direction unchanged.
		if (drag.angle() > 45 && drag.angle() < 135) {
			direction = Direction.UP;
		} else if (drag.angle() > 135 && drag.angle() < 225) {
			direction = Direction.LEFT;
		} else if (drag.angle() > 225 && drag.angle() < 305) {
			direction = Direction.DOWN;
		} else if (drag.angle() > 305 || drag.angle() < 45) {
			direction = Direction.RIGHT;
		}
	}

	private void initDiamondBoad() {
		if (diamond_group.getChildren() != null)
			diamond_group.clearChildren();
		current_p= new PointDiamond();
		before_p= new PointDiamond();
		if (TYPE_MISSON != TYPE_MISSION_SPEC_EAT) {
			for (int i= 0; i < max_row; i++)
				for (int j= 0; j < max_column; j++) {
					// MathUtils.random(int, int) includes both ends, so diamond_id_max_no needs at
					// least max_diamond_no + 1 entries.
					random= MathUtils.random(0, max_diamond_no);
					diamond_list[i][j]= new Diamond(DiamondPlay.this,
							playAtlas, diamond_id_max_no.get(random), 0, i, j);
					// The id grid is offset by two in each direction, giving it a two-cell border,
					// and it stores id + 1 so that a stored 0 never matches a real diamond id 0.
					diamond_id_list[i + 2][j + 2]= diamond_id_max_no
							.get(random) + 1;
					diamond_group.addActor(diamond_list[i][j]);
				}
		} else {
			// Every flag is cleared first, so only the specials placed below end up marked;
			// spec_in_screen must be at least as long as diamond_spec_eat_mission.
			for (int icount= 0; icount < diamond_spec_eat_mission.length; icount++) {
				spec_in_screen[icount]= false;
			}
			// A first setup leaves the top row for special diamonds. Later calls keep any special
			// diamonds already on the board.
			if (count_init_spec < 1) {
				diamond_list_id_check= new ArrayList<Integer>();
				// Only rows below the top are filled here. Row index grows upward on screen, so
				// max_row - 1 is the top row.
				for (int i= 0; i < max_row - 1; i++)
					for (int j= 0; j < max_column; j++) {
						random= MathUtils.random(0, max_diamond_no);
						diamond_list[i][j]= new Diamond(DiamondPlay.this,
								playAtlas, diamond_id_max_no.get(random), 0, i,
								j);
						diamond_id_list[i + 2][j + 2]= diamond_id_max_no
								.get(random) + 1;
						diamond_group.addActor(diamond_list[i][j]);
					}
				for (int j= 0; j < max_column; j++) {
					diamond_list_id_check.add(j);
				}
				// place each required special diamond in a random column of the top row
				for (int icount= 0; icount < diamond_spec_eat_mission.length; icount++) {
					if (diamond_spec_eat_mission[icount] > 0) {
						spec_in_screen[icount]= true;
						random= MathUtils.random(0,
								diamond_list_id_check.size() - 1);
						idDiamondCheck= diamond_list_id_check.get(random);
						// Removing by index (an int) means no column is chosen twice. There can be
						// at most max_column specials with a positive count, or the pick below
						// gets an empty range.
						diamond_list_id_check.remove(random);
						// Special diamonds use ids from 8 upward, so mission index icount maps to
						// id icount + 8.
						diamond_list[max_row - 1][idDiamondCheck]= new Diamond(
								DiamondPlay.this, playAtlas, icount + 8, 0,
								max_row - 1, idDiamondCheck);
						diamond_id_list[max_row - 1 + 2][idDiamondCheck + 2]= icount
								+ 8 + 1;
						diamond_group
								.addActor(diamond_list[max_row - 1][idDiamondCheck]);
					}
				}
				// Top-row columns not taken by specials get ordinary random diamonds.
				for (int j= 0; j < diamond_list_id_check.size(); j++) {
					random= MathUtils.random(0, max_diamond_no);
					diamond_list[max_row - 1][diamond_list_id_check.get(j)]= new Diamond(
							DiamondPlay.this, playAtlas,
							diamond_id_max_no.get(random), 0, max_row - 1,
							diamond_list_id_check.get(j));

					diamond_id_list[max_row - 1 + 2][diamond_list_id_check
							.get(j) + 2]= diamond_id_max_no.get(random) + 1;
					diamond_group
							.addActor(diamond_list[max_row - 1][diamond_list_id_check
									.get(j)]);
				}
			} else {
				for (int i= 0; i < max_row; i++)
					for (int j= 0; j < max_column; j++) {
						// Ids below 8 are ordinary and are rerolled. Special ids are rebuilt in
						// place and marked as on screen.
						if (diamond_list[i][j] == null
								|| diamond_list[i][j].getid() < 8) {
							random= MathUtils.random(0, max_diamond_no);
							diamond_list[i][j]= new Diamond(DiamondPlay.this,
									playAtlas, diamond_id_max_no.get(random), 0,
									i, j);
							diamond_id_list[i + 2][j + 2]= diamond_id_max_no
									.get(random) + 1;
							diamond_group.addActor(diamond_list[i][j]);

						} else {
							// id - 8 maps the diamond back to its mission index.
							spec_in_screen[diamond_list[i][j].getid() - 8]= true;
							diamond_list[i][j]= new Diamond(DiamondPlay.this,
									playAtlas, diamond_list[i][j].getid(), 0, i,
									j);
							diamond_id_list[i + 2][j + 2]= diamond_list[i][j]
									.getid() + 1;
							diamond_group.addActor(diamond_list[i][j]);
						}

					}
			}

		}
	}
}
