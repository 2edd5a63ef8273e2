package galsario.vn.diamond.screens;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dalrarel.mtx.interfaces.IScreen;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;
import com.dalrarel.mtx.screen.AbstractScreen;
import java.util.ArrayList;
import galsario.vn.diamond.assets.Assets;
import galsario.vn.diamond.models.Arrows;
import galsario.vn.diamond.models.Diamond;
import galsario.vn.diamond.models.PointDiamond;
import galsario.vn.diamond.utils.C;

/**
 * Play screen holding the diamond board, its missions and the effects of each move.
 */
public class DiamondPlay extends AbstractScreen implements IScreen {

	public static int max_column;
	public static int max_row;

	// cac vi tri
	private float starX;
	private float starY;

	private int idDiamondCheck;
	private int id_eat_spec2;

	// ice -quote info
	private int ice_number_break;

	// mang hinh vuong
	private int[][] diamond_target_list; // this list diamond target
	private ButtonLight[][] boad_diamond_target;
	private PointDiamond current_p;
	private PointDiamond before_p;

	private Diamond[][] diamond_list;
	private int[][] diamond_id_list;

	private ButtonLight[] list_mission;
	private int[] diamond_normal_eat;
	private int[] diamond_spec_eat;
	private boolean[] spec_in_screen;
	private int number_normal_diamonds;
	private int number_spec_items;
	private int random;

	private int TYPE_MISSION_NORMAL_EAT = 2;
	private int TYPE_MISSION_SPEC_EAT = 3;
	private int TYPE_MISSION_ICE_BREAK = 4;
	private int TYPE_MISSON = 0;

	// sound
	private int soundstatus;

	private TextureAtlas playAtlas;

	private Group eff_group_spec;
	private Group eff_diamond_light;

	private ArrayList<Diamond> diamond_list_check;
	private int index_count;

	/**
	 * Resolves the swap of the diamonds at before_p and current_p by their getidspec_old values.
	 * Both non-zero and both above 3 collect every cell on the board. Both non-zero in any other
	 * case turn the diamonds that share the partner's id into specials. At least one zero eats
	 * every diamond that shares the plain diamond's id.
	 */
	private void eatDiamondSpec2() {
		// Rebuilt on every call, so only diamonds gathered in this call are checked for removal.
		diamond_list_check = new ArrayList<Diamond>();
		id_eat_spec2 = 0;
		if (diamond_list[before_p.getX()][before_p.getY()].getidspec_old() != 0
				&& diamond_list[current_p.getX()][current_p.getY()]
						.getidspec_old() != 0) {
			// The stagger counter starts from zero for this swap's effects.
			index_count = 0;
			if (diamond_list[before_p.getX()][before_p.getY()]
					.getidspec_old() > 3
					&& diamond_list[current_p.getX()][current_p.getY()]
							.getidspec_old() > 3) {

				// Sounds play only while soundstatus is 0.
				if (soundstatus == 0) {
					Assets.eat_5_5.play();
				}
				ButtonLight spec2_spec2_1 = new ButtonLight(100, 100,
						playAtlas.findRegion("spec2-spec2", 1), true);
				spec2_spec2_1.setSize(312 * C.ratio, 321 * C.ratio);
				spec2_spec2_1.setOrigin(spec2_spec2_1.getWidth() / 2,
						spec2_spec2_1.getHeight() / 2);
				// The two getposX and getposY values are averaged, then shifted by half a diamond
				// and back by half the effect's size to center the effect; with values 100 and
				// 160, a 60 wide diamond and a ratio of 1, x = 130 + 30 - 156 = 4.
				spec2_spec2_1
						.setPosition(
								(diamond_list[before_p.getX()][before_p.getY()]
										.getposX(before_p.getX(),
												before_p.getY()) + diamond_list[current_p
										.getX()][current_p.getY()].getposX(
										before_p.getX(), before_p.getY())) / 2
										+ C.diamond_width / 2
										- spec2_spec2_1.getWidth() / 2,
								(diamond_list[before_p.getX()][before_p.getY()]
										.getposY(before_p.getX(),
												before_p.getY()) + diamond_list[current_p
										.getX()][current_p.getY()].getposY(
										before_p.getX(), before_p.getY())) / 2
										+ C.diamond_height / 2
										- spec2_spec2_1.getHeight() / 2);

				spec2_spec2_1.addAction(Actions.sequence(
						Actions.scaleTo(0, 0),
						Actions.parallel(Actions.scaleTo(1.5f, 1.5f, 1),
								Actions.rotateBy(-360, 1)),

						Actions.alpha(0, 0.3f), Actions.removeActor()));
				getStage().addActor(spec2_spec2_1);
				ButtonLight spec2_spec2_2 = new ButtonLight(100, 100,
						playAtlas.findRegion("spec2-spec2", 2), true);
				spec2_spec2_2.setSize(312 * C.ratio, 321 * C.ratio);
				spec2_spec2_2.setOrigin(spec2_spec2_2.getWidth() / 2,
						spec2_spec2_2.getHeight() / 2);
				spec2_spec2_2
						.setPosition(
								(diamond_list[before_p.getX()][before_p.getY()]
										.getposX(before_p.getX(),
												before_p.getY()) + diamond_list[current_p
										.getX()][current_p.getY()].getposX(
										before_p.getX(), before_p.getY())) / 2
										+ C.diamond_width / 2
										- spec2_spec2_2.getWidth() / 2,
								(diamond_list[before_p.getX()][before_p.getY()]
										.getposY(before_p.getX(),
												before_p.getY()) + diamond_list[current_p
										.getX()][current_p.getY()].getposY(
										before_p.getX(), before_p.getY())) / 2
										+ C.diamond_height / 2
										- spec2_spec2_2.getHeight() / 2);

				spec2_spec2_2.addAction(Actions.sequence(Actions.scaleTo(0, 0),
						Actions.delay(0.5f),
						Actions.parallel(Actions.scaleTo(2.5f, 2.5f, 1),
								Actions.alpha(0, 1)), Actions.removeActor()));
				getStage().addActor(spec2_spec2_2);

				// 1 ring sang
				ButtonLight spec2_spec2_light = new ButtonLight(100, 100,
						playAtlas.findRegion("spec2-spec1-light"), true);
				spec2_spec2_light.setSize(97 * C.ratio, 99 * C.ratio);
				spec2_spec2_light.setOrigin(spec2_spec2_light.getWidth() / 2,
						spec2_spec2_light.getHeight() / 2);
				spec2_spec2_light.setPosition(
						(diamond_list[before_p.getX()][before_p.getY()]
								.getposX(before_p.getX(), before_p.getY()) + diamond_list[current_p
								.getX()][current_p.getY()].getposX(
								before_p.getX(), before_p.getY())) / 2
								+ C.diamond_width / 2 - spec2_spec2_light.getWidth()
								/ 2,
						(diamond_list[before_p.getX()][before_p.getY()]
								.getposY(before_p.getX(), before_p.getY()) + diamond_list[current_p
								.getX()][current_p.getY()].getposY(
								before_p.getX(), before_p.getY())) / 2
								+ C.diamond_height / 2 - spec2_spec2_light.getHeight()
								/ 2);

				spec2_spec2_light.addAction(Actions.sequence(
						Actions.scaleTo(0, 0),
						Actions.parallel(Actions.scaleTo(1, 1, 0.8f)),
						Actions.alpha(0, 0.8f), Actions.removeActor()));
				getStage().addActor(spec2_spec2_light);

				// them tex clear_all
				ButtonLight clear_all_tex = new ButtonLight(100, 100,
						playAtlas.findRegion("text-clear-all"), true);
				clear_all_tex.setSize(366 * C.ratio, 93 * C.ratio);
				clear_all_tex.setOrigin(clear_all_tex.getWidth() / 2,
						clear_all_tex.getHeight() / 2);
				clear_all_tex.setPosition(
						(diamond_list[before_p.getX()][before_p.getY()]
								.getposX(before_p.getX(), before_p.getY()) + diamond_list[current_p
								.getX()][current_p.getY()].getposX(
								before_p.getX(), before_p.getY())) / 2
								+ C.diamond_width / 2
								- clear_all_tex.getWidth() / 2,
						(diamond_list[before_p.getX()][before_p.getY()]
								.getposY(before_p.getX(), before_p.getY()) + diamond_list[current_p
								.getX()][current_p.getY()].getposY(
								before_p.getX(), before_p.getY())) / 2
								+ C.diamond_height / 2
								- clear_all_tex.getHeight() / 2);

				clear_all_tex.addAction(Actions.sequence(Actions.alpha(0),
						Actions.scaleTo(0.2f, 0.2f), Actions.alpha(1),
						Actions.scaleTo(1, 1, 1), Actions.removeActor()));
				getStage().addActor(clear_all_tex);

				// remove all diamond
				int i, j;

				// The first index runs over max_row and the second over max_column, so
				// diamond_list is read as [row][column].
				for (i = 0; i < max_row; i++) {
					for (j = 0; j < max_column; j++) {
						diamond_list_check.add(diamond_list[i][j]);
						// Every cell is added to the check list before the mission checks, so all
						// of them reach the removal loop below.
						if (TYPE_MISSON == TYPE_MISSION_SPEC_EAT &&  diamond_list[i][j] != null
								&& diamond_list[i][j].getid() >= 8) {
							// hieu ung anh na` bay ,neu mission phu hop
							for (int k = 0; k < number_spec_items; k++) {
								// The match uses contains, so index 1 also matches a mission name
								// holding "11_"; every matching mission gets its own flyer and
								// count.
								if (list_mission[k].getName().contains(
										(diamond_list[i][j].getid() - 8) + "_")) {
									// Ids 8 and up are special items; id - 8 is their index into
									// diamond_spec_eat, spec_in_screen and the mission names.
									diamond_spec_eat[diamond_list[i][j]
											.getid() - 8]++; // tang sl them
									spec_in_screen[diamond_list[i][j].getid() - 8]=false; //update trong ban hinh
									if(soundstatus == 0){
										Assets.eat_special_jewel.play();
									}
									if(soundstatus == 0){
										Assets.jewel_fly.play();
									}
									
									// bat dau tao hieu ung mishion
									ButtonLight spec_items = new ButtonLight(
											100,
											100,
											playAtlas.findRegion("diamond",
													diamond_list[i][j].getid() + 1),
											true);
									spec_items.setSize(C.diamond_width,
											C.diamond_height);
									spec_items.setOrigin(
											spec_items.getWidth() / 2,
											spec_items.getHeight() / 2);
									spec_items
											.setPosition(
													diamond_list[i][j]
															.getposX(
																	diamond_list[i][j]
																			.getrow(),
																	diamond_list[i][j]
																			.getcolumn())
															+ 30
															* C.ratio
															- spec_items
																	.getWidth()
															/ 2,
													diamond_list[i][j]
															.getposY(
																	diamond_list[i][j]
																			.getrow(),
																	diamond_list[i][j]
																			.getcolumn())
															+ 30
															* C.ratio
															- spec_items
																	.getHeight()
															/ 2);
									getStage().addActor(spec_items);
									//them action
									spec_items
											.addAction(Actions
													.sequence(Actions
															.scaleTo(1.5f, 1.5f,
																			0.3f),
																	Actions.parallel(
																			Actions.scaleTo(0.5f, 0.5f, 0.5f),
																			Actions.moveTo(
																					list_mission[k].getX() + list_mission[k].getWidth() / 2
																							- spec_items.getWidth() / 2,
																					list_mission[k].getY() + list_mission[k].getHeight()
																							/ 2
																							- spec_items.getHeight() / 2,
																					0.5f)),
																	Actions.removeActor()));
									
									// Switching the item to id 1 lets the id < 8 check after the
									// scan remove it from the stage and clear its cell, as with
									// any other eaten diamond.
									diamond_list[i][j].setid(1);

								}
							}
						}
						// Counted once per diamond for its id, before the loop over the missions.
						if (TYPE_MISSON == TYPE_MISSION_NORMAL_EAT && diamond_list[i][j].getid() >= 0) {
							// hieu ung anh na` bay ,neu mission phu hop
							diamond_normal_eat[diamond_list[i][j].getid()]++; // tang sl them
							for (int k = 0; k < number_normal_diamonds; k++) {
								if (list_mission[k].getName().contains(
										(diamond_list[i][j].getid() + "_"))) {
									if(soundstatus == 0){
										Assets.jewel_fly.play();
									}
									// bat dau tao hieu ung mishion
									ButtonLight normal_items = new ButtonLight(
											100,
											100,
											playAtlas.findRegion("diamond",
													diamond_list[i][j].getid() + 1),
											true);
									normal_items.setSize(C.diamond_width,
											C.diamond_height);
									normal_items.setOrigin(
											normal_items.getWidth() / 2,
											normal_items.getHeight() / 2);
									normal_items
											.setPosition(
													diamond_list[i][j]
															.getposX(
																	diamond_list[i][j]
																			.getrow(),
																	diamond_list[i][j]
																			.getcolumn())
															+ 30
															* C.ratio
															- normal_items
																	.getWidth()
															/ 2,
													diamond_list[i][j]
															.getposY(
																	diamond_list[i][j]
																			.getrow(),
																	diamond_list[i][j]
																			.getcolumn())
															+ 30
															* C.ratio
															- normal_items
																	.getHeight()
															/ 2);
									getStage().addActor(normal_items);
									normal_items
											.addAction(Actions
													.sequence(Actions
															.scaleTo(1.5f, 1.5f,
																			0.3f),
																	Actions.parallel(
																			Actions.scaleTo(0.5f, 0.5f, 0.5f),
																			Actions.moveTo(
																					list_mission[k].getX() + list_mission[k].getWidth() / 2
																							- normal_items.getWidth() / 2,
																					list_mission[k].getY()
																							+ list_mission[k].getHeight()
																							- normal_items.getHeight() / 2,
																					0.5f)),
																	Actions.removeActor()));
								}
							}
						}
						// diamond_target_list holds the ice layers left on each cell; each hit
						// takes one away, and reaching 0 fades the tile and counts one more break.
						if (TYPE_MISSON == TYPE_MISSION_ICE_BREAK && diamond_target_list[diamond_list[i][j].getrow()]
								[diamond_list[i][j].getcolumn()] != 0) {
							// ice o day

							diamond_target_list[diamond_list[i][j].getrow()][diamond_list[i]
							[j].getcolumn()] -= 1;
							if(soundstatus == 0){
								Assets.break_ice_c1_2.play();
							}

							if (diamond_target_list[diamond_list[i][j].getrow()]
									[diamond_list[i][j].getcolumn()] == 0) {
								boad_diamond_target[diamond_list[i][j].getrow()][diamond_list[i][j]
								                                                                 .getcolumn()].addAction(Actions.sequence(Actions.delay(0.2f),
																								Actions.alpha(0),
																								Actions.delay(2f),
																								Actions.removeActor()));
								ice_number_break++;
							}
							{

								// The anonymous Action can only capture a final local, so the loop
								// row is copied here.
								final int row = i;
								final ButtonLight diamond_target_eff = new ButtonLight(
										100,
										100,
										playAtlas.findRegion(""), true);
								diamond_target_eff.setSize(117 * C.ratio, 97 * C.ratio);
								diamond_target_eff.setOrigin(diamond_target_eff.getWidth() / 2,
										diamond_target_eff.getHeight() / 2);

								diamond_target_eff.setPosition(diamond_list[i][j]
										.getposX(diamond_list[i][j].getrow(),
												diamond_list[i][j].getcolumn())
										+ 30 * C.ratio - diamond_target_eff.getWidth()
										/ 2,
										diamond_list[i][j]
												.getposY(diamond_list[i][j].getrow(),
														diamond_list[i][j].getcolumn())
												+ 30 * C.ratio
												- diamond_target_eff.getHeight() / 2);

								diamond_target_eff.addAction(Actions.sequence(
										Actions.delay(0.2f),
										Actions.scaleTo(0, 0), new Action() {
											@Override
											public boolean act(float delta) {
												// The broken-ice frame is chosen by the layers left
												// plus one, and the board tile is redrawn with the
												// layers left.
												diamond_target_eff.setTextureRegion(
														playAtlas.findRegion(
																"diamond_target_broken",
																diamond_target_list[diamond_list[row][2]
																		.getrow()][diamond_list[row][2]
																		.getcolumn()] + 1),
														true);
												boad_diamond_target[diamond_list[row][2]
														        .getrow()][diamond_list[row]
														                   [2].getcolumn()]
																		   .setTextureRegion(playAtlas.findRegion(
																				   "diamond_target",
																				   diamond_target_list[diamond_list[row][2].getrow()]
																				                                                   [diamond_list[row][2].getcolumn()]),
																				   true);
												return true;
											}
										}, Actions.scaleTo(1f, 1f, 0.2f), Actions
												.parallel(Actions.scaleTo(1.5f,
														1.5f, 0.3f), Actions
														.alpha(0, 0.3f)),
												Actions.removeActor()));
								getStage().addActor(diamond_target_eff);
							}

						}
					}
				}
				// getishide is read right after, so this call stays between the board scan and the
				// removal loop.
				updateDiamondlistHide();
				index_count = 0;
				for (i = 0; i < diamond_list_check.size(); i++) {
					int row = diamond_list_check.get(i).getrow();
					// Delays grow with the grid distance from the first swapped cell; a distance
					// of 3 gives 0.5 + 0.3 = 0.8 s. After the loop this holds the distance of the
					// last entry, which sets the delay passed on below.
					index_count = Math.abs(diamond_list_check.get(i).getcolumn()
							+ row - before_p.getX() - before_p.getY());

					if (diamond_list_check.get(i).getishide()) {
						diamond_list_check.get(i).updatePos(
								(diamond_list[before_p.getX()][before_p
										.getY()].getposX(before_p.getX(),
										before_p.getY()) + diamond_list[current_p
										.getX()][current_p.getY()].getposX(
										before_p.getX(), before_p.getY())) / 2,
								(diamond_list[before_p.getX()][before_p
										.getY()].getposY(before_p.getX(),
										before_p.getY()) + diamond_list[current_p
										.getX()][current_p.getY()].getposY(
										before_p.getX(), before_p.getY())) / 2,
								0.5f + index_count * 0.1f);

						// Only diamonds that are not newly created and have an id below 8 are
						// taken off the stage and have their cell cleared; all others stay on the
						// stage.
						if (diamond_list_check.get(i).getiscreatnew()==false
								&& diamond_list_check.get(i).getid() < 8) {
							diamond_list_check
									.get(i)
									.addAction(
											Actions.sequence(Actions.delay(0.2f
													+ index_count * 0.1f),
													Actions.removeActor()));
							// diamond_id_list has a border of two cells on each side, so board
							// cell (row, column) sits at [row + 2][column + 2]; for example (0, 0)
							// is stored at [2][2].
							diamond_id_list[diamond_list_check.get(i).getrow() + 2][diamond_list_check
									.get(i).getcolumn() + 2] = 0;
						}
					}
				}

				// Waits until the last staggered diamond has moved; a distance of 5 gives 1 + 0.5
				// = 1.5 s.
				eat_spec2_other_active(1 + index_count * 0.1f);

			}
			// them 1 trong 2 hieu ung
			else if (diamond_list[before_p.getX()][before_p.getY()]
					.getidspec_old() <= 3
					|| diamond_list[current_p.getX()][current_p.getY()]
							.getidspec_old() <= 3) {
				// The special above 3 is the one eaten, and its partner's id picks the diamonds to
				// convert; the arrows start from the partner's center.
				if (diamond_list[before_p.getX()][before_p.getY()]
						.getidspec_old() > 3) {
					idDiamondCheck = diamond_list[current_p.getX()][current_p
							.getY()].getid();
					diamond_list_check
							.add(diamond_list[before_p.getX()][before_p.getY()]);
					starX = diamond_list[current_p.getX()][current_p.getY()]
							.getposX(current_p.getX(), current_p.getY())
							+ C.diamond_width / 2;
					starY = diamond_list[current_p.getX()][current_p.getY()]
							.getposY(current_p.getX(), current_p.getY())
							+ C.diamond_height / 2;
				} else {

					idDiamondCheck = diamond_list[before_p.getX()][before_p
							.getY()].getid();
					diamond_list_check
							.add(diamond_list[current_p.getX()][current_p.getY()]);
					starX = diamond_list[before_p.getX()][before_p.getY()]
							.getposX(before_p.getX(), before_p.getY())
							+ C.diamond_width / 2;
					starY = diamond_list[before_p.getX()][before_p.getY()]
							.getposY(before_p.getX(), before_p.getY())
							+ C.diamond_height / 2;

				}
				// A 3 on either side sets arrow style 2 and its sound; otherwise style 1.
				if (diamond_list[before_p.getX()][before_p.getY()]
						.getidspec_old() == 3
						|| diamond_list[current_p.getX()][current_p.getY()]
								.getidspec_old() == 3) {
					id_eat_spec2 = 2;
					if(soundstatus == 0){
						Assets.eat_5_t.play();
					}

				} else {
					id_eat_spec2 = 1;
					if(soundstatus == 0){
						Assets.eat_5_4.play();
					}
				}
				int i, j;

				for (i = 0; i < max_row; i++) {
					for (j = 0; j < max_column; j++) {
						// Only plain diamonds (getidspec_old 0) of the chosen id are converted.
						if (diamond_list[i][j].getid() == idDiamondCheck
								&& diamond_list[i][j].getidspec_old() == 0) {

							// If both are above 2 every target becomes 3; otherwise each one gets
							// a random 1 or 2, both ends included.
							if (diamond_list[before_p.getX()][before_p.getY()]
									.getidspec_old() > 2
									&& diamond_list[current_p.getX()][current_p
											.getY()].getidspec_old() > 2) {

								diamond_list[i][j].setidspec_old(3);

							} else {
								diamond_list[i][j]
										.setidspec_old(MathUtils.random(1, 2));
							}
							Arrows arrow = new Arrows(playAtlas, starX, starY,
									diamond_list[i][j].getposX(i, j)
											+ C.diamond_width / 2,
									diamond_list[i][j].getposY(i, j)
											+ C.diamond_height / 2, index_count,
									id_eat_spec2);
							// Each arrow gets the next index, which spaces out the arrows one
							// after another.
							index_count++;
							eff_group_spec.addActor(arrow);

						}
					}
				}
				updateDiamondlistHide();
				for (i = 0; i < diamond_list_check.size(); i++) {
					if (diamond_list_check.get(i).getishide()) {
						eatOneDiamond(diamond_list_check.get(i), 0);

						if (diamond_list_check.get(i).getiscreatnew()==false
								&& diamond_list_check.get(i).getid() < 8) {
							diamond_list_check.get(i).addAction(
									Actions.sequence(Actions.delay(0.2f),
											Actions.removeActor()));
							diamond_id_list[diamond_list_check.get(i).getrow() + 2][diamond_list_check
									.get(i).getcolumn() + 2] = 0;
						}

					}
				}
				// The wait grows with the number of converted diamonds; 10 arrows give 0.7 + 0.1 =
				// 0.8 s.
				eat_spec2_other_active(0.7f + 0.01f * (index_count));

			}

		} else {
			if(soundstatus == 0){
				Assets.eat_5_normal.play();
			}
			index_count = 0;
			ButtonLight diamondlight = new ButtonLight(100, 100,
					playAtlas.findRegion("spec1", 2), true);
			diamondlight.setSize(90 * C.ratio, 90 * C.ratio);

			
			diamondlight.addAction(Actions.sequence(Actions.delay(0.8f),
					Actions.removeActor()));
			eff_diamond_light.addActor(diamondlight);
			
			// When both are 0, before_p's id is used and current_p is the one lit.
			if (diamond_list[before_p.getX()][before_p.getY()]
					.getidspec_old() == 0) {
				idDiamondCheck = diamond_list[before_p.getX()][before_p.getY()]
						.getid();
				diamond_list_check
						.add(diamond_list[current_p.getX()][current_p.getY()]);

				diamondlight.setPosition(
						diamond_list[current_p.getX()][current_p.getY()].getposX(
								diamond_list[current_p.getX()][current_p.getY()].getrow(),
							    diamond_list[current_p.getX()][current_p.getY()].getcolumn())
								+ C.diamond_width
								/ 2
								- diamondlight.getWidth() / 2,
						diamond_list[current_p.getX()][current_p.getY()].getposY(
								diamond_list[current_p.getX()][current_p.getY()].getrow(),
							    diamond_list[current_p.getX()][current_p.getY()].getcolumn())
								+ C.diamond_height / 2
								- diamondlight.getHeight() / 2);
				starX = diamond_list[before_p.getX()][before_p.getY()]
						.getposX(before_p.getX(), before_p.getY())
						+ C.diamond_width / 2;
				starY = diamond_list[before_p.getX()][before_p.getY()]
						.getposY(before_p.getX(), before_p.getY())
						+ C.diamond_height / 2;

			} else {
				idDiamondCheck = diamond_list[current_p.getX()][current_p
						.getY()].getid();
				
				diamond_list_check
				.add(diamond_list[before_p.getX()][before_p.getY()]);
				
				diamondlight.setPosition(
						diamond_list[before_p.getX()][before_p.getY()].getposX(
								diamond_list[before_p.getX()][before_p.getY()].getrow(),
								diamond_list[before_p.getX()][before_p.getY()].getcolumn())
								+ C.diamond_width
								/ 2
								- diamondlight.getWidth() / 2,
						diamond_list[before_p.getX()][before_p.getY()].getposY(
							diamond_list[before_p.getX()][before_p.getY()].getrow(),
							diamond_list[before_p.getX()][before_p.getY()].getcolumn())
								+ C.diamond_height
								/ 2
								- diamondlight.getHeight() / 2);
				starX = diamond_list[current_p.getX()][current_p.getY()]
						.getposX(current_p.getX(), current_p.getY())
						+ C.diamond_width / 2;
				starY = diamond_list[current_p.getX()][current_p.getY()]
						.getposY(current_p.getX(), current_p.getY())
						+ C.diamond_height / 2;

			}
			int i, j;
			for (i = 0; i < max_row; i++) {
				for (j = 0; j < max_column; j++) {
					// Every diamond with the chosen id is collected, whatever its getidspec_old.
					if (diamond_list[i][j].getid() == idDiamondCheck) {
						diamond_list_check.add(diamond_list[i][j]);
					
						Arrows arrow = new Arrows(playAtlas, starX, starY,
								diamond_list[i][j].getposX(i, j)
										+ C.diamond_width / 2,
								diamond_list[i][j].getposY(i, j)
										+ C.diamond_height / 2, index_count, 0);
						index_count++;
						eff_group_spec.addActor(arrow);
					}
				}
			}
			
			updateDiamondlistHide();
			for (i = 0; i < diamond_list_check.size(); i++) {
				if (diamond_list_check.get(i).getishide()) {
					eatOneDiamond(diamond_list_check.get(i), 0.9f);

					if (diamond_list_check.get(i).getiscreatnew()==false
							&& diamond_list_check.get(i).getid() < 8) {
						diamond_list_check
								.get(i)
								.addAction(
										Actions.sequence(
												Actions.delay(0.8f + index_count
														* 0.01f),
												Actions.removeActor()));
						diamond_id_list[diamond_list_check.get(i).getrow() + 2][diamond_list_check
								.get(i).getcolumn() + 2] = 0;
					}
					
				}
			}
			// 20 arrows give 1 + 0.2 = 1.2 s before the next step.
			eat_spec2_other_active(1 + 0.01f * (index_count));
		}

	}
}
