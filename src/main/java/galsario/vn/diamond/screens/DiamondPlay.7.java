package galsario.vn.diamond.screens;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dalrarel.mtx.interfaces.IScreen;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;
import com.dalrarel.mtx.screen.AbstractScreen;
import java.util.ArrayList;
import galsario.vn.diamond.assets.Assets;
import galsario.vn.diamond.models.Diamond;
import galsario.vn.diamond.models.PointDiamond;
import galsario.vn.diamond.utils.C;

public class DiamondPlay extends AbstractScreen implements IScreen {
	
	/**
	 * Static, so shared by all instances; every board loop is bounded by these, and diamond_list
	 * must be at least max_row by max_column.
	 */
	static public int max_row;
	static public int max_column;

	private Diamond diamond_tg;

	private PointDiamond before_p;
	private PointDiamond current_p;

	private Diamond[][] diamond_list;
	private int[][] diamond_id_list;

	private ArrayList<Diamond> diamond_list_eat;
	private ArrayList<Diamond> diamond_list_check;
	private ArrayList<Diamond> diamond_list_checked;

	private ArrayList<Diamond> diamond_spec5;
	private ArrayList<Diamond> diamond_spec4;
	private ArrayList<Diamond> diamond_spec3;
	private ArrayList<Diamond> diamond_spec2;
	private ArrayList<Diamond> diamond_spec1;

	private int value_row;
	private int value_column;

	private int diamond_add_checked;

	private int score_no;
	private int scoreadd;
	private int soundstatus;

	private ButtonLight squareshadow;
	private ButtonLight hintshadow;
	private ButtonLight guide_hand;
	private ButtonLight btnpause;
	private boolean openhint = true;

	private Group diamond_group;

	private Group eff_diamond_light;

	private boolean continous = false;
	private boolean nomove;

	private boolean iscomplete = false;
	private boolean isgameover = false;
	private int index_guide;
	private int TYPE_MISSION_GUIDE = 0;
	private int TYPE_MISSION_SPEC_EAT = 3;
	private int TYPE_MISSON = 0;

	private TextureAtlas playAtlas;

	//----------------------------------------------------------------------------

	private void eat_spec2_other_active(float _delta) {
		// Awards 50 points per cell in diamond_list_check, e.g. 6 cells give 300, then, only when
		// continous is true, schedules the cascade: refill, recount runs, eat again, until no run
		// of three remains.
		score_no += (diamond_list_check.size() * 50);
		scoreadd = (diamond_list_check.size() * 50);
		updateScore();
		hintshadow.setVisible(false);
		openhint = true;

		// When continous is false only the score and the hint state change; no board action is
		// scheduled.
		if (continous == true) {

			hintshadow.setVisible(true);
			// Guide mode never checks for available moves; a settled board that is not complete is
			// cleared and rebuilt from index_guide, with the square shadow shown again 1 + 1.5 +
			// 0.5 = 3 s after scheduling.
			if (TYPE_MISSON == TYPE_MISSION_GUIDE) {
				squareshadow.setVisible(false);
				guide_hand.setVisible(false);
				diamond_group.addAction(Actions.sequence(Actions.delay(_delta), new Action() {

					@Override
					public boolean act(float delta) {

						updateDiamondBoad();

						update_value_diamonds();

						continous = false;
						for (int i = 0; i < max_row; i++) {
							for (int j = 0; j < max_column; j++) {
								if (diamond_list[i][j] != null) {
									// A cell counts as matched when its horizontal or vertical
									// run, itself included, reaches three.
									if (diamond_list[i][j].getrow_value() >= 3 || diamond_list[i][j].getcolumn_value() >= 3) {
										continous = true;
									}
								}
							}
						}

						if (continous == false) {

							checkcomplete();

							if (iscomplete == false) {
								if (soundstatus == 0) {
									Assets.no_move.play();
								}
								diamond_group.addAction(Actions.sequence(Actions.delay(1f), new Action() {

									@Override
									public boolean act(float delta) {
										clear_all_diamond();
										return true;
									}
								}, Actions.delay(1.5f), new Action() {

									@Override
									public boolean act(float delta) {

										generateBoardDiamond(index_guide);
										return true;
									}
								}, Actions.delay(0.5f), new Action() {

									@Override
									public boolean act(float delta) {
										squareshadow.setVisible(true);
										openhint = true;
										return true;
									}
								}));
							}

						}

						return true;
					}
				}, Actions.delay(1f), Actions.forever(Actions.sequence(Actions.delay(0.2f), new Action() {

					@Override
					public boolean act(float delta) {
						if (continous == true) {

							eatDiamond();

							// diamond_list_check was rebuilt by eatDiamond just above, so each
							// cascade step scores only the cells it removed.
							score_no = score_no + (diamond_list_check.size() * 50);
							scoreadd = (diamond_list_check.size() * 50);
							updateScore();

							// The swap positions and held diamond are reset after each cascade
							// step, so no earlier selection carries into the next one.
							current_p.clean();
							before_p.clean();

							diamond_tg = null;

						}
						return true;
					}
				}, Actions.delay(0.5f), new Action() {

					@Override
					public boolean act(float delta) {
						if (continous == true) {

							updateDiamondBoad();

							update_value_diamonds();

							continous = false;
							for (int i = 0; i < max_row; i++) {
								for (int j = 0; j < max_column; j++) {
									if (diamond_list[i][j] != null) {
										if (diamond_list[i][j].getrow_value() >= 3 || diamond_list[i][j].getcolumn_value() >= 3) {
											continous = true;
										}
									}
								}
							}

							if (continous == false) {

								checkcomplete();

								if (iscomplete == false) {
									if (soundstatus == 0) {
										Assets.no_move.play();
									}
									diamond_group.addAction(Actions.sequence(Actions.delay(1f), new Action() {

										@Override
										public boolean act(float delta) {
											clear_all_diamond();
											return true;
										}
									}, Actions.delay(1.5f), new Action() {

										@Override
										public boolean act(float delta) {

											generateBoardDiamond(index_guide);
											return true;
										}
									}, Actions.delay(0.5f), new Action() {

										@Override
										public boolean act(float delta) {
											squareshadow.setVisible(true);
											openhint = true;
											return true;
										}
									}));
								}

							}

						}
						return true;
					}
				}))));

			} else {
				diamond_group.addAction(Actions.sequence(Actions.delay(_delta), new Action() {

					@Override
					public boolean act(float delta) {

						updateDiamondBoad();

						update_value_diamonds();

						continous = false;
						for (int i = 0; i < max_row; i++) {
							for (int j = 0; j < max_column; j++) {
								if (diamond_list[i][j] != null) {
									if (diamond_list[i][j].getrow_value() >= 3 || diamond_list[i][j].getcolumn_value() >= 3) {
										continous = true;
									}
								}
							}
						}

						// special diamonds that reached the top row are still to be eaten
						if (TYPE_MISSON == TYPE_MISSION_SPEC_EAT) {
							for (int j = 0; j < max_column; j++) {
								if (diamond_list[0][j] != null && diamond_list[0][j].getid() >= 8) {
									continous = true;
								}
							}
						}

						if (continous == false) {

							checkcomplete();

							// Outside guide mode a finished or lost game stops here. check_nomove
							// leaving nomove true leads to a hint; false leads to a clear and a
							// regenerated board.
							if (iscomplete == false && isgameover == false) {
								check_nomove();
								if (nomove == true) {
									hintshadow.setVisible(false);
									openhint = true;
									show_hint_diamond();
								} else {
									// Hints stay off during the reshuffle and turn back on 1 + 2 +
									// 1.5 = 4.5 s after scheduling.
									openhint = false;
									if (soundstatus == 0) {
										Assets.no_move.play();
									}

									diamond_group.addAction(Actions.sequence(Actions.delay(1f), new Action() {

										@Override
										public boolean act(float delta) {
											clear_all_diamond();
											return true;
										}
									}, Actions.delay(2f), new Action() {

										@Override
										public boolean act(float delta) {

											generateBoardDiamond();
											return true;
										}
									}, Actions.delay(1.5f), new Action() {

										@Override
										public boolean act(float delta) {
											hintshadow.setVisible(false);
											openhint = true;
											return true;
										}
									}));
								}
							}

						}

						return true;
					}
				}, Actions.delay(1f), Actions.forever(Actions.sequence(Actions.delay(0.2f), new Action() {

					@Override
					public boolean act(float delta) {
						if (continous == true) {

							eatDiamond();

							// In the special-eat mission every eat step is followed by
							// eat_diamond_spec_down.
							if (TYPE_MISSON == TYPE_MISSION_SPEC_EAT) {
								eat_diamond_spec_down();
							}

							score_no = score_no + (diamond_list_check.size() * 50);
							scoreadd = (diamond_list_check.size() * 50);
							updateScore();

							current_p.clean();
							before_p.clean();

							diamond_tg = null;

						} else {
							hintshadow.setVisible(false);
							openhint = true;
						}
						return true;
					}
				}, Actions.delay(0.5f), new Action() {

					@Override
					public boolean act(float delta) {
						if (continous == true) {

							updateDiamondBoad();

							update_value_diamonds();

							continous = false;
							for (int i = 0; i < max_row; i++) {
								for (int j = 0; j < max_column; j++) {
									if (diamond_list[i][j] != null) {
										if (diamond_list[i][j].getrow_value() >= 3 || diamond_list[i][j].getcolumn_value() >= 3) {
											continous = true;
										}
									}
								}
							}

							if (TYPE_MISSON == TYPE_MISSION_SPEC_EAT) {
								for (int j = 0; j < max_column; j++) {
									if (diamond_list[0][j] != null && diamond_list[0][j].getid() >= 8) {
										continous = true;
									}
								}
							}

							if (continous == false) {

								checkcomplete();

								if (iscomplete == false && isgameover == false) {
									check_nomove();
									if (nomove == true) {
										hintshadow.setVisible(false);
										openhint = true;
										show_hint_diamond();
									} else {
										openhint = false;
										if (soundstatus == 0) {
											Assets.no_move.play();
										}
										diamond_group.addAction(Actions.sequence(Actions.delay(1f), new Action() {

											@Override
											public boolean act(float delta) {
												clear_all_diamond();
												return true;
											}
										}, Actions.delay(2f), new Action() {

											@Override
											public boolean act(float delta) {

												generateBoardDiamond();
												return true;
											}
										}, Actions.delay(1.5f), new Action() {

											@Override
											public boolean act(float delta) {
												hintshadow.setVisible(false);
												openhint = true;
												return true;
											}
										}));
									}
								}

							}

						}
						return true;
					}
				}, Actions.delay(0.5f)))));

			}

		}

	}

	//------------------------------------------------------------

	public PointDiamond getcurrent() {
		return current_p;
	}

	public PointDiamond getbefore() {
		return before_p;
	}

	/**
	 * Changes the existing point in place, so callers holding getcurrent() see the new position.
	 */
	public void setcurrent_p(int _x, int _y) {
		this.current_p.setXY(_x, _y);
	}

	public void setbefore_p(int _x, int _y) {
		this.before_p.setXY(_x, _y);
	}

	//-------------------DIAMOND UTILS-----------------//

	private void update_value_diamonds() {
		for (int i = 0; i < max_row; i++) {
			for (int j = 0; j < max_column; j++) {
				if (diamond_list[i][j] != null) {
					update_value_diamond(i, j);
				}
			}
		}
	}

	/**
	 * Stores run lengths through this cell, each counting the cell itself. A scan stops at the
	 * first null or different id. Example: ids 4,4,4,7 in a row give column 1 a row value of 1
	 * left + 1 right + 1 = 3.
	 */
	private void update_value_diamond(int _row, int _column) {
		// tinh tri theo chieu ngang
		value_row = 0;
		if (_column > 0) {
			for (int j = _column - 1; j >= 0; j--) {
				if (diamond_list[_row][j] != null
						&& (diamond_list[_row][j].getid() == diamond_list[_row][_column].getid())) {
					value_row++;
				} else {
					break;
				}

			}
		}

		if (_column < max_column - 1) {
			for (int j = _column + 1; j < max_column; j++) {
				if (diamond_list[_row][j] != null
						&& (diamond_list[_row][j].getid() == diamond_list[_row][_column].getid())) {
					value_row++;
				} else {
					break;
				}
			}
		}

		value_row++;
		diamond_list[_row][_column].setrow_value(value_row);
		// tinh tri theo chieu doc

		value_column = 0;

		if (_row > 0) {
			for (int i = _row - 1; i >= 0; i--) {
				if (diamond_list[i][_column] != null
						&& (diamond_list[i][_column].getid() == diamond_list[_row][_column].getid())) {
					value_column++;

				} else {
					break;
				}

			}

		}

		if (_row < max_row - 1) {
			for (int i = _row + 1; i < max_row; i++) {
				if (diamond_list[i][_column] != null
						&& (diamond_list[i][_column].getid() == diamond_list[_row][_column].getid())) {
					value_column++;

				} else {
					break;
				}
			}
		}

		value_column++;
		diamond_list[_row][_column].setcolumn_value(value_column);
	}

	//--------------------------------

	private void eatDiamond() {

		// All working lists are replaced on every call, so results from an earlier eat never carry
		// over.
		diamond_spec5 = new ArrayList<Diamond>();
		diamond_spec4 = new ArrayList<Diamond>();
		diamond_spec3 = new ArrayList<Diamond>();
		diamond_spec2 = new ArrayList<Diamond>();
		diamond_spec1 = new ArrayList<Diamond>();

		diamond_list_eat = new ArrayList<Diamond>();
		diamond_list_check = new ArrayList<Diamond>();

		for (int i = 0; i < max_row; i++) {
			for (int j = 0; j < max_column; j++) {

				if (diamond_list[i][j] != null) {

					if (diamond_list[i][j].getrow_value() >= 3 || diamond_list[i][j].getcolumn_value() >= 3) {

						//Create diamond specical, the type depends on the shape of the match

						if (diamond_list[i][j].getrow_value() >= 5) {

							// A row run of five always becomes spec 5. The lower kinds check
							// getidspec_new first, so a cell never drops to a weaker kind it
							// already beat.
							diamond_list[i][j].setidspec_new(5);
							diamond_spec5.add(diamond_list[i][j]);

						} else if (diamond_list[i][j].getcolumn_value() >= 5) {
							// Order sets the priority: row 5, column 5, a cross of two runs of
							// three, row 4, column 4. A plain run of three only marks the cell
							// checked.
							if (diamond_list[i][j].getidspec_new() < 4) {
								diamond_list[i][j].setidspec_new(4);
								diamond_spec4.add(diamond_list[i][j]);
							}

						} else if ((diamond_list[i][j].getrow_value() >= 3)
								&& (diamond_list[i][j].getcolumn_value() >= 3)) {

							if (diamond_list[i][j].getidspec_new() < 3) {
								diamond_list[i][j].setidspec_new(3);
								diamond_spec3.add(diamond_list[i][j]);
							}

						} else if ((diamond_list[i][j].getrow_value() >= 4)) {

							if (diamond_list[i][j].getidspec_new() < 2) {
								diamond_list[i][j].setidspec_new(2);
								diamond_spec2.add(diamond_list[i][j]);
							}

						} else if ((diamond_list[i][j].getcolumn_value() >= 4)) {

							if (diamond_list[i][j].getidspec_new() < 1) {
								diamond_list[i][j].setidspec_new(1);
								diamond_spec1.add(diamond_list[i][j]);
							}

						} else {
							diamond_list[i][j].setischeck(true);
						}

						diamond_list_eat.add(diamond_list[i][j]);

						diamond_list_check.add(diamond_list[i][j]);

					}

				}
			}
		}

		// update diamond spec

		updateDiamondIscheck(diamond_spec5, diamond_spec4, diamond_spec3, diamond_spec2, diamond_spec1);

		// Creat diamond special

		creatDiamondSpec();

		// Update Hide

		updateDiamondlistHide();

		// Eat diamond
		if (diamond_list_eat.size() > 0) {

			// Matched cells whose ischeck is still false are flagged to create a new diamond;
			// kinds 4 and 5 also get id -5.
			for (int k = 0; k < diamond_list_eat.size(); k++) {
				if (diamond_list_eat.get(k).getischeck() == false) {
					diamond_list_eat.get(k).setiscreatnew(true);

					if (diamond_list_eat.get(k).getidspec_new() >= 4) {
						diamond_list_eat.get(k).setid(-5);
					}

				}

			}

		}

		// The light effect appears only on cells in no run of three, which are those pulled in by
		// a special diamond's area.
		for (int i = 0; i < diamond_list_check.size(); i++) {
			//Diamond light effect

			if (diamond_list_check.get(i).getrow_value() < 3 && diamond_list_check.get(i).getcolumn_value() < 3) {

				// The light region index is the diamond id plus one.
				ButtonLight diamondlight = new ButtonLight(100, 100, playAtlas.findRegion(
						"diamond-light", (diamond_list_check.get(i).getid() + 1)), true);
				// The light is centred on a 60 * C.ratio cell: x = posX + 30*ratio - width/2. With
				// ratio 1 and width 60 that gives x = posX.
				diamondlight.setSize(60 * C.ratio, 60 * C.ratio);

				diamondlight.setPosition(
						
						(diamond_list_check.get(i).getposX(diamond_list_check.get(i).getrow(),
								diamond_list_check.get(i).getcolumn()) + 30 * C.ratio - diamondlight.getWidth() / 2f),
						
						(diamond_list_check.get(i).getposY(diamond_list_check.get(i).getrow(),
								diamond_list_check.get(i).getcolumn()) + 30 * C.ratio - diamondlight.getHeight() / 2f));
				
				diamondlight.addAction(Actions.sequence(Actions.delay(0.5f), Actions.removeActor()));

				eff_diamond_light.addActor(diamondlight);
			}

			if (diamond_list_check.get(i).getishide() == true) {

				eatOneDiamond(diamond_list_check.get(i), 0f);
				if (diamond_list_check.get(i).getiscreatnew() == false) {
					// Only ids below 8 leave the stage and clear their grid entry; higher ids stay
					// in place.
					if (diamond_list_check.get(i).getid() < 8) {
						diamond_list_check.get(i).addAction(Actions.sequence(Actions.delay(0.2f), Actions.removeActor()));
						// diamond_id_list is offset by two cells, so board (r, c) is stored at [r
						// + 2][c + 2].
						diamond_id_list[diamond_list_check.get(i).getrow() + 2][diamond_list_check.get(i)
								.getcolumn() + 2] = 0;

					}
				}

			}
		}

	}

	//---------------------------------------------------------------------

	private void updateDiamondlistHide() {
		// Grows diamond_list_check until a pass adds nothing. A hit cell can itself be special, so
		// one pass is not enough. The loop ends because only cells not already in either list are
		// added, and the board is finite.
		diamond_add_checked = 1;
		// keep adding diamonds hit by special diamonds until nothing new is added
		do {
			diamond_list_checked = new ArrayList<Diamond>();
			for (int i = 0; i < diamond_list_check.size(); i++) {
				// idspec_old 1 takes the whole column of the special cell.
				if (diamond_list_check.get(i).getidspec_old() == 1) {
					for (int j = 0; j < max_row; j++) {
						if (diamond_list_check.contains(diamond_list[j][diamond_list_check.get(i).getcolumn()]) == false
								&& diamond_list_checked.contains(diamond_list[j][diamond_list_check.get(i)
										.getcolumn()]) == false) {
							diamond_list_checked.add(diamond_list[j][diamond_list_check.get(i).getcolumn()]);
						}
					}
				}

				// idspec_old 2 takes the whole row.
				if (diamond_list_check.get(i).getidspec_old() == 2) {
					for (int j = 0; j < max_column; j++) {
						if (diamond_list_check.contains(diamond_list[diamond_list_check.get(i).getrow()][j]) == false
								&& diamond_list_checked
										.contains(diamond_list[diamond_list_check.get(i).getrow()][j]) == false) {
							diamond_list_checked.add(diamond_list[diamond_list_check.get(i).getrow()][j]);
						}
					}
				}

				// idspec_old 3 takes the 3x3 block centred on the cell.
				if (diamond_list_check.get(i).getidspec_old() == 3) {

					for (int h = diamond_list_check.get(i).getrow() - 1; h < diamond_list_check.get(i).getrow()
							+ 2; h++) {
						for (int h1 = diamond_list_check.get(i).getcolumn() - 1; h1 < diamond_list_check.get(i)
								.getcolumn() + 2; h1++) {
							// Keeps the 3x3 block inside the board for cells on an edge or corner.
							if (h >= 0 & h < max_row && h1 >= 0 & h1 < max_column) {
								if (diamond_list_check.contains(diamond_list[h][h1]) == false
										&& diamond_list_checked.contains(diamond_list[h][h1]) == false) {
									diamond_list_checked.add(diamond_list[h][h1]);
								}
							}

						}

					}

				}

			}

			if (diamond_list_checked.size() > 0) {
				for (int i = 0; i < diamond_list_checked.size(); i++) {
					// New cells are appended only after the scan, so the scan never sees a list
					// that is changing, and they are checked on the next pass.
					diamond_list_check.add(diamond_list_checked.get(i));
				}
			}
			diamond_add_checked = diamond_list_checked.size();

		}
		while (diamond_add_checked > 0);

		// Everything collected, matched or hit, is marked hidden.
		if (diamond_list_check.size() > 0) {

			for (int i = 0; i < diamond_list_check.size(); i++) {
				diamond_list_check.get(i).setishide(true);
			}
		}

	}

	//-------------------------------------------------------------------

	private void eatOneDiamond(Diamond _diamond, float _time_delay) {
		// Applies the area action for a special diamond, then always the normal eat. The sound is
		// delayed by the same _time_delay, and plays only when soundstatus is 0.
		if (_diamond.getidspec_old() == 1) {
			action_Spec_row(_diamond, _time_delay);
		}

		if (_diamond.getidspec_old() == 2) {
			action_Spec_column(_diamond, _time_delay);
		}

		if (_diamond.getidspec_old() == 3) {
			action_Spec_T(_diamond, _time_delay);
		}

		action_Eat_Nomals(_diamond, _time_delay);
		if (soundstatus == 0) {
			btnpause.addAction(Actions.sequence(Actions.delay(_time_delay), new Action() {

				@Override
				public boolean act(float delta) {
					Assets.eat_3.play();
					return true;
				}
			}));
		}

	}

}
