package galsario.vn.diamond.screens;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.dalrarel.mtx.interfaces.IScreen;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;
import com.dalrarel.mtx.screen.AbstractScreen;
import java.util.ArrayList;
import galsario.vn.diamond.models.Diamond;
import galsario.vn.diamond.models.PointDiamond;

public class DiamondPlay extends AbstractScreen implements IScreen {

	// type mission
	private int TYPE_MISSION_SPEC_EAT = 3;

	// cast diamond
	private Diamond[][] diamond_list;
	/**
	 * Padded grid of ids plus one. Cell (r, c) of diamond_list lives at [r + 2][c + 2], and 0
	 * means empty. The two-cell border lets check_nomove look up to two cells away without bounds
	 * tests, so the array needs at least max_row + 4 rows and max_column + 4 columns.
	 */
	private int[][] diamond_id_list;
	private ButtonLight[][] boad_diamond;
	private ArrayList<Diamond> diamond_list_eat;

	// --- info about diamond
	public static int max_row;
	/**
	 * Static, so the board size is shared by every instance of this screen.
	 */
	public static int max_column;

	/**
	 * Special diamonds grouped by level. updateDiamondIscheck lets a higher level mark connected
	 * lower ones as checked.
	 */
	private ArrayList<Diamond> diamond_spec1;
	private ArrayList<Diamond> diamond_spec2;
	private ArrayList<Diamond> diamond_spec3;
	private ArrayList<Diamond> diamond_spec4;
	private ArrayList<Diamond> diamond_spec5;

	// position touches
	private PointDiamond current_p;
	/**
	 * An x of -1 marks an unset touch point, and creatDiamondSpec skips it.
	 */
	private PointDiamond before_p;

	private int random; // random new diamond

	private int max_diamond_no;
	private ArrayList<Integer> diamond_id_max_no; // ids to pick randomly from

	private int column_init; // number of missing nodes in one column
	private int column_count; // check nodes

	// mission: special diamonds already on the board
	private boolean[] spec_in_screen;
	private boolean spec_in_screen_update;

	// type mission
	private int TYPE_MISSON = 0;

	// check whether a move can still be made on the current board
	private PointDiamond hint1_p;
	/**
	 * Like hint1_p, these hold padded grid coordinates, not diamond_list indices.
	 */
	private PointDiamond hint2_p;
	private PointDiamond hint3_p;
	private boolean nomove;

	private Group diamond_group;
	private int[] diamond_spec_eat;
	private int[] diamond_spec_eat_mission;

	private TextureAtlas playAtlas;

	// create special diamond when having connects 4,5
	private void creatDiamondSpec() {
		// current touch-point
		if (current_p.getX() != -1) {
			// A new special at the touch point marks every eaten diamond connected to it as
			// checked. That includes itself, because check_connect_eat(d, d) is true. The reset
			// below then clears its own flag, so it alone stays unchecked.
			if (diamond_list[current_p.getX()][current_p.getY()].getidspec_new() > 0
					&& !diamond_list[current_p.getX()][current_p.getY()]
							.getischeck()) {
				for (int i = 0; i < diamond_list_eat.size(); i++) {
					// if connected, mark the diamond as checked
					if (check_connect_eat(
							diamond_list[current_p.getX()][current_p.getY()],
							diamond_list_eat.get(i))) {
						diamond_list_eat.get(i).setischeck(true);
					}
				}
				diamond_list[current_p.getX()][current_p.getY()]
						.setischeck(false);
			}
		}

		// before touch-point
		if (before_p.getX() != -1) {
			// This runs after the current point, so when both swapped cells become special, this
			// loop may have marked the current one checked. The last reset in this block restores
			// it.
			if (diamond_list[before_p.getX()][before_p.getY()].getidspec_new() > 0
					&& !diamond_list[before_p.getX()][before_p.getY()]
							.getischeck()) {
				for (int i = 0; i < diamond_list_eat.size(); i++) {
					// if connected, mark the diamond as checked
					if (check_connect_eat(
							diamond_list[before_p.getX()][before_p.getY()],
							diamond_list_eat.get(i))) {
						diamond_list_eat.get(i).setischeck(true);
					}
				}
				diamond_list[before_p.getX()][before_p.getY()].setischeck(false);

				// when both swapped nodes become special, keep the current one unchecked too
				if (diamond_list[current_p.getX()][current_p.getY()]
						.getidspec_new() > 0) {
					diamond_list[current_p.getX()][current_p.getY()]
							.setischeck(false);
				}
			}
		}

		// when eating, handle connected diamonds that are >= 4
		if (diamond_list_eat.size() > 0) {
			// Any eaten diamond still unchecked with a run of 4 or more in its column or row
			// claims the diamonds connected to it. List order decides: the first such diamond
			// marks the connected ones checked, so they are skipped when the loop reaches them.
			for (int i = 0; i < diamond_list_eat.size(); i++) {
				// skip diamonds that are already checked
				if (!diamond_list_eat.get(i).getischeck()) {
					// check colume=4
					if (diamond_list_eat.get(i).getcolumn_value() >= 4) {
						// mark every connected diamond as checked
						for (int i2 = 0; i2 < diamond_list_eat.size(); i2++) {
							// if has connect diamond then true
							if (check_connect_eat(diamond_list_eat.get(i),
									diamond_list_eat.get(i2))) {
								diamond_list_eat.get(i2).setischeck(true);
							}
						}
						// then keep this diamond itself unchecked
						diamond_list_eat.get(i).setischeck(false);
					}
					// check row=4
					if (diamond_list_eat.get(i).getrow_value() >= 4) {
						// mark every connected diamond as checked
						for (int i2 = 0; i2 < diamond_list_eat.size(); i2++) {
							// if has connect diamond then true
							if (check_connect_eat(diamond_list_eat.get(i),
									diamond_list_eat.get(i2))) {
								diamond_list_eat.get(i2).setischeck(true);
							}
						}
						// then keep this diamond itself unchecked
						diamond_list_eat.get(i).setischeck(false);
					}
				}
			}
		}

	}

	// handle duplicate special diamonds: a lower special diamond connected
	// to a higher one is marked as checked
	private void updateDiamondIscheck(ArrayList<Diamond> _diamond_spec5,
			ArrayList<Diamond> _diamond_spec4,
			ArrayList<Diamond> _diamond_spec3,
			ArrayList<Diamond> _diamond_spec2,
			ArrayList<Diamond> _diamond_spec1) {
		// check diamond spec5 with all diamond spec4,3,2,1
		if (_diamond_spec5.size() > 0) {
			// Higher levels run first. A spec4 or spec3 diamond already marked by a higher level
			// is skipped, so it cannot in turn mark lower levels.
			for (int icount5 = 0; icount5 < diamond_spec5.size(); icount5++) {
				// in spec4
				if (_diamond_spec4.size() > 0) {
					for (int icount4 = 0; icount4 < diamond_spec4.size(); icount4++) {
						if (!diamond_spec4.get(icount4).getischeck()) {
							if (check_connect_eat(diamond_spec5.get(icount5),
									diamond_spec4.get(icount4))) {
								diamond_spec4.get(icount4).setischeck(true);
							}
						}
					}
				}

				// in spec3
				if (_diamond_spec3.size() > 0) {
					for (int icount3 = 0; icount3 < diamond_spec3.size(); icount3++) {
						if (!diamond_spec3.get(icount3).getischeck()) {
							if (check_connect_eat(diamond_spec5.get(icount5),
									diamond_spec3.get(icount3))) {
								diamond_spec3.get(icount3).setischeck(true);
							}
						}
					}
				}

				// in spec2
				if (_diamond_spec2.size() > 0) {
					for (int icount2 = 0; icount2 < diamond_spec2.size(); icount2++) {
						if (!diamond_spec2.get(icount2).getischeck()) {
							if (check_connect_eat(diamond_spec5.get(icount5),
									diamond_spec2.get(icount2))) {
								diamond_spec2.get(icount2).setischeck(true);
							}
						}
					}
				}

				// in spec1
				if (_diamond_spec1.size() > 0) {
					for (int icount1 = 0; icount1 < diamond_spec1.size(); icount1++) {
						if (!diamond_spec1.get(icount1).getischeck()) {
							if (check_connect_eat(diamond_spec5.get(icount5),
									diamond_spec1.get(icount1))) {
								diamond_spec1.get(icount1).setischeck(true);
							}
						}
					}
				}

			}
		}

		// check diamond spec4 with all diamond spec3,2,1
		if (_diamond_spec4.size() > 0) {
			for (int icount4 = 0; icount4 < diamond_spec4.size(); icount4++) {
				if (!_diamond_spec4.get(icount4).getischeck()) {
					// in spec3
					if (_diamond_spec3.size() > 0) {
						for (int icount3 = 0; icount3 < diamond_spec3.size(); icount3++) {
							if (!diamond_spec3.get(icount3).getischeck()) {
								if (check_connect_eat(
										diamond_spec4.get(icount4),
										diamond_spec3.get(icount3))) {
									diamond_spec3.get(icount3).setischeck(true);
								}
							}
						}
					}

					// in spec2
					if (_diamond_spec2.size() > 0) {
						for (int icount2 = 0; icount2 < diamond_spec2.size(); icount2++) {
							if (!diamond_spec2.get(icount2).getischeck()) {
								if (check_connect_eat(
										diamond_spec4.get(icount4),
										diamond_spec2.get(icount2))) {
									diamond_spec2.get(icount2).setischeck(true);
								}
							}
						}
					}

					// in spec1
					if (_diamond_spec1.size() > 0) {
						for (int icount1 = 0; icount1 < diamond_spec1.size(); icount1++) {
							if (!diamond_spec1.get(icount1).getischeck()) {
								if (check_connect_eat(
										diamond_spec4.get(icount4),
										diamond_spec1.get(icount1))) {
									diamond_spec1.get(icount1).setischeck(true);
								}
							}
						}
					}
				}
			}
		}

		// check diamond spec3 with all diamond spec2,1
		if (_diamond_spec3.size() > 0) {
			for (int icount3 = 0; icount3 < diamond_spec3.size(); icount3++) {
				if (!_diamond_spec3.get(icount3).getischeck()) {
					// in spec2
					if (_diamond_spec2.size() > 0) {
						for (int icount2 = 0; icount2 < diamond_spec2.size(); icount2++) {
							if (!diamond_spec2.get(icount2).getischeck()) {
								if (check_connect_eat(
										diamond_spec3.get(icount3),
										diamond_spec2.get(icount2))) {
									diamond_spec2.get(icount2).setischeck(true);
								}
							}
						}
					}

					// in spec1
					if (_diamond_spec1.size() > 0) {
						for (int icount1 = 0; icount1 < diamond_spec1.size(); icount1++) {
							if (!diamond_spec1.get(icount1).getischeck()) {
								if (check_connect_eat(
										diamond_spec3.get(icount3),
										diamond_spec1.get(icount1))) {
									diamond_spec1.get(icount1).setischeck(true);
								}
							}
						}
					}
				}
			}
		}
	}

	// if one diamond not cut by other diamond then true
	private boolean check_connect_eat(Diamond _diamond1, Diamond _diamond2) {
		// same row
		if (_diamond1.getrow() == _diamond2.getrow()) {
			// Pairs sharing neither row nor column, and a diamond paired with itself, return true.
			// The scan runs from the smaller column up to but not including the larger, comparing
			// with _diamond1's id. For example, columns 2 and 5 check 2, 3 and 4.
			for (int j = Math.min(_diamond1.getcolumn(), _diamond2.getcolumn()); j < Math
					.max(_diamond1.getcolumn(), _diamond2.getcolumn()); j++) {
				// another id in between breaks the connection
				if (diamond_list[_diamond1.getrow()][j].getid() != _diamond1
						.getid()) {
					return false;
				}
			}
		}
		// same column
		if (_diamond1.getcolumn() == _diamond2.getcolumn()) {
			for (int i = Math.min(_diamond1.getrow(), _diamond2.getrow()); i < Math
					.max(_diamond1.getrow(), _diamond2.getrow()); i++) {
				// another id in between breaks the connection
				if (diamond_list[i][_diamond1.getcolumn()].getid() != _diamond1
						.getid()) {
					return false;
				}
			}
		}

		return true;

	}

	// ///// self update boad diamond (when have missing)
	private void updateDiamondBoad() {
		// update initial value
		for (int j = 0; j < max_column; j++) { // column
			column_init = 0;
			column_count = 0;
			spec_in_screen_update = false;
			// check column is missing
			for (int i = 0; i < max_row; i++) { // row
				// Counts empty cells in this column from the padded grid, which still shows the
				// board before this refill.
				if (diamond_id_list[i + 2][j + 2] == 0) {
					column_init++;
				}
			}
			// get missing of column
			if (column_init > 0) {
				if(boad_diamond[0][1].getActions()!=null){
					boad_diamond[0][1].clearActions();
				}

				// move all node down
				for (int i = 0; i < max_row; i++) { // row
					if (diamond_id_list[i + 2][j + 2] != 0) {
						// Compaction toward row 0. column_count never exceeds i, so a survivor is
						// only written onto a row already read, and none is overwritten before it
						// moves. Example: with max_row 8 and rows 1, 4 and 6 empty, the five
						// survivors end up in rows 0 to 4.
						diamond_list[i][j].updateDiamond(column_count, j);
						diamond_list[column_count][j] = diamond_list[i][j];
						column_count++;
					}
				}

				// New diamonds fill rows max_row - 1 down to max_row - column_init, exactly the
				// rows above the survivors (5, 6 and 7 in that example). MathUtils.random(int,
				// int) includes both ends. The normal branch therefore picks any of the first
				// max_diamond_no + 1 entries of diamond_id_max_no, and the mission branch only the
				// first max_diamond_no.
				if (TYPE_MISSON != TYPE_MISSION_SPEC_EAT) {
					// fill by new node - random
					for (int iinit = 0; iinit < column_init; iinit++) {
						// random diamond need to create
						random = MathUtils.random(0, max_diamond_no);

						// create new diamond on each column
						diamond_list[max_row - iinit - 1][j] = new Diamond(
								this, playAtlas, diamond_id_max_no.get(random),
								0, max_row - iinit - 1, j);

						// assign id of column to boad for check later
						diamond_id_list[max_row - iinit - 1 + 2][j + 2] = diamond_id_max_no
								.get(random) + 1;

						diamond_group
								.addActor(diamond_list[max_row - iinit - 1][j]);
					}
				} else {
					// fill by new node - random
					for (int iinit = 0; iinit < column_init; iinit++) {
						// random diamond need to create
						random = MathUtils.random(0, max_diamond_no - 1);

						// create new diamond on each column
						diamond_list[max_row - iinit - 1][j] = new Diamond(
								this, playAtlas, diamond_id_max_no.get(random),
								0, max_row - iinit - 1, j);
						// assign id of column to boad for check later
						diamond_id_list[max_row - iinit - 1 + 2][j + 2] = diamond_id_max_no
								.get(random) + 1;

						diamond_group
								.addActor(diamond_list[max_row - iinit - 1][j]);
					}

					// if a mission special diamond is not on screen yet, add it
					for (int icount = 0; icount < diamond_spec_eat_mission.length; icount++) {
						// spec_in_screen_update is reset for every column, so each column adds at
						// most one mission diamond. It is added only for a mission id not yet on
						// screen and not yet eaten up to its target.
						if (!spec_in_screen[icount] && !spec_in_screen_update) {
							if (diamond_spec_eat[icount] < diamond_spec_eat_mission[icount]) {
								// replace the top diamond of this column
								diamond_list[max_row - 1][j].clear();

								// The mission diamond replaces the top cell just filled, with id
								// icount + 8, stored as icount + 9 in the padded grid.
								diamond_list[max_row - 1][j] = new Diamond(
										this, playAtlas, icount + 8, 0,
										max_row - 1, j);
								// assign id of column to boad for check later
								diamond_id_list[max_row - 1 + 2][j + 2] = icount + 8 + 1;

								diamond_group.addActor(diamond_list[max_row - 1][j]);

								spec_in_screen[icount] = true;
								spec_in_screen_update = true;
							}
						}
					}

				}

			} // end if column init
		} // end for

		// refresh id values
		updateValue_id();
	}

	// ////// update diamond_id_list from the data in diamond_list
	private void updateValue_id() {
		for (int i = 0; i < max_row; i++) {
			for (int j = 0; j < max_column; j++) {
				if (diamond_list[i][j] != null) {
					// Rebuilds the padded grid from diamond_list after compaction and refill, so
					// later checks see the new layout. Every diamond also has its check flag
					// cleared and its special state recomputed for the next eat pass.
					diamond_id_list[i + 2][j + 2] = diamond_list[i][j].getid() + 1;
					// set ischeck for all diamond
					diamond_list[i][j].setischeck(false);
					// recheck special state
					diamond_list[i][j].updateSpec();
					diamond_list[i][j].updateshowSpec();
				} else {
					// A null cell reads as empty.
					diamond_id_list[i + 2][j + 2] = 0;
				}
			}
		}
	}

	// look for a possible move; on success nomove is true and the hint points hold it
	private void check_nomove() {
		nomove = false;
		// reset point
		hint1_p.clean();
		hint2_p.clean();
		hint3_p.clean();

		// Scans padded coordinates 2 to max_row + 1. The first rule that matches wins, so earlier
		// rules take priority and the hints describe only that one move.
		for (int i = 2; i < max_row + 2; i++) {
			for (int j = 2; j < max_column + 2; j++) {
				if (diamond_id_list[i][j] == 0) {
					// id==0:don't allow anything
				} else {
					// A special of level 4 or higher counts as a move by itself, and only hint1_p
					// is set.
					if (diamond_list[i - 2][j - 2].getidspec_old() >= 4) {
						hint1_p.setXY(i, j);

						nomove = true;

						// don't need check more
						return;
					} else {
						// Two adjacent specials also count. The id test comes before the
						// diamond_list read, so an empty neighbour is never read. diamond_list[i -
						// 1][j - 2] is the cell at padded row i + 1.
						if (diamond_list[i - 2][j - 2].getidspec_old() > 0
								&& diamond_id_list[i + 1][j] != 0
								&& diamond_list[i - 1][j - 2].getidspec_old() > 0) {
							hint1_p.setXY(i, j);
							hint2_p.setXY(i + 1, j);
							nomove = true;
							// don't need check more
							return;

						} else if (diamond_list[i - 2][j - 2].getidspec_old() > 0
								&& diamond_id_list[i][j + 1] != 0
								&& diamond_list[i - 2][j - 1].getidspec_old() > 0) {
							hint1_p.setXY(i, j);
							hint2_p.setXY(i, j + 1);
							nomove = true;
							// don't need check more
							return;
						} else if (diamond_id_list[i][j - 2] == diamond_id_list[i][j]
								&& diamond_id_list[i - 1][j - 1] == diamond_id_list[i][j]) {
							// These rules compare padded ids. Since this cell is nonzero, empty
							// cells never match. Example: equal ids at (i, j - 2), (i, j) and (i -
							// 1, j - 1) mean moving that last cell into the gap at (i, j - 1)
							// makes three in a row.
							hint1_p.setXY(i, j - 2);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i - 1, j - 1);
							nomove = true;
							// don't need: check more
							return;
						} else if (diamond_id_list[i][j - 2] == diamond_id_list[i][j]
								&& diamond_id_list[i + 1][j - 1] == diamond_id_list[i][j]) {
							hint1_p.setXY(i, j - 2);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i + 1, j - 1);
							nomove = true;
							// don't need: check more
							return;
						} else if (diamond_id_list[i][j - 2] == diamond_id_list[i][j]
								&& diamond_id_list[i][j + 1] == diamond_id_list[i][j]) {

							hint1_p.setXY(i, j - 2);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i, j + 1);
							nomove = true;
							// don't need check more
							return;
						} else if (diamond_id_list[i][j - 1] == diamond_id_list[i][j]
								&& diamond_id_list[i - 1][j - 2] == diamond_id_list[i][j]) {
							hint1_p.setXY(i, j - 1);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i - 1, j - 2);
							nomove = true;
							// don't need: check more
							return;
						} else if (diamond_id_list[i][j - 1] == diamond_id_list[i][j]
								&& diamond_id_list[i + 1][j - 2] == diamond_id_list[i][j]) {
							hint1_p.setXY(i, j - 1);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i + 1, j - 2);
							nomove = true;
							// don't need: check more
							return;
						} else if (diamond_id_list[i][j - 1] == diamond_id_list[i][j]
								&& diamond_id_list[i][j + 2] == diamond_id_list[i][j]) {

							hint1_p.setXY(i, j - 1);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i, j + 2);
							nomove = true;
							// don't need check more
							return;
						} else if (diamond_id_list[i][j + 1] == diamond_id_list[i][j]
								&& diamond_id_list[i - 1][j + 2] == diamond_id_list[i][j]) {
							hint1_p.setXY(i, j + 1);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i - 1, j + 2);
							nomove = true;
							// don't need: check more
							return;
						} else if (diamond_id_list[i][j + 1] == diamond_id_list[i][j]
								&& diamond_id_list[i + 1][j + 2] == diamond_id_list[i][j]) {
							hint1_p.setXY(i, j + 1);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i + 1, j + 2);
							nomove = true;
							// don't need: check more
							return;
						} else if (diamond_id_list[i][j + 2] == diamond_id_list[i][j]
								&& diamond_id_list[i - 1][j + 1] == diamond_id_list[i][j]) {
							hint1_p.setXY(i, j + 2);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i - 1, j + 1);
							nomove = true;
							// don't need check more
							return;
						} else if (diamond_id_list[i][j + 2] == diamond_id_list[i][j]
								&& diamond_id_list[i + 1][j + 1] == diamond_id_list[i][j]) {
							hint1_p.setXY(i, j + 2);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i + 1, j + 1);
							nomove = true;
							// don't need: check more
							return;
						} else if (diamond_id_list[i - 2][j] == diamond_id_list[i][j]
								&& diamond_id_list[i - 1][j - 1] == diamond_id_list[i][j]) {
							hint1_p.setXY(i - 2, j);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i - 1, j - 1);
							nomove = true;
							// don't need: check more
							return;
						} else if (diamond_id_list[i - 2][j] == diamond_id_list[i][j]
								&& diamond_id_list[i - 1][j + 1] == diamond_id_list[i][j]) {
							hint1_p.setXY(i - 2, j);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i - 1, j + 1);
							nomove = true;
							// don't need check more
							return;
						} else if (diamond_id_list[i - 1][j] == diamond_id_list[i][j]
								&& diamond_id_list[i - 2][j - 1] == diamond_id_list[i][j]) {
							hint1_p.setXY(i - 1, j);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i - 2, j - 1);
							nomove = true;
							// don't need: check more
							return;
						} else if (diamond_id_list[i - 1][j] == diamond_id_list[i][j]
								&& diamond_id_list[i - 2][j + 1] == diamond_id_list[i][j]) {
							hint1_p.setXY(i - 1, j);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i - 2, j + 1);
							nomove = true;
							// don't need: check more
							return;
						} else if (diamond_id_list[i - 1][j] == diamond_id_list[i][j]
								&& diamond_id_list[i + 2][j] == diamond_id_list[i][j]) {
							hint1_p.setXY(i - 1, j);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i + 2, j);
							nomove = true;
							// don't need: check more
							return;
						} else if (diamond_id_list[i + 1][j] == diamond_id_list[i][j]
								&& diamond_id_list[i + 2][j - 1] == diamond_id_list[i][j]) {
							hint1_p.setXY(i + 1, j);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i + 2, j - 1);
							nomove = true;
							// don't need: check more
							return;
						} else if (diamond_id_list[i + 1][j] == diamond_id_list[i][j]
								&& diamond_id_list[i + 2][j + 1] == diamond_id_list[i][j]) {
							hint1_p.setXY(i + 1, j);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i + 2, j + 1);
							nomove = true;
							// don't need check more
							return;
						} else if (diamond_id_list[i + 1][j] == diamond_id_list[i][j]
								&& diamond_id_list[i - 2][j] == diamond_id_list[i][j]) {
							hint1_p.setXY(i + 1, j);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i - 2, j);
							nomove = true;
							// don't need check more
							return;
						} else if (diamond_id_list[i + 2][j] == diamond_id_list[i][j]
								&& diamond_id_list[i + 1][j - 1] == diamond_id_list[i][j]) {
							hint1_p.setXY(i + 2, j);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i + 1, j - 1);
							nomove = true;
							// don't need: check more
							return;
						} else if (diamond_id_list[i + 2][j] == diamond_id_list[i][j]
								&& diamond_id_list[i + 1][j + 1] == diamond_id_list[i][j]) {
							hint1_p.setXY(i + 2, j);
							hint2_p.setXY(i, j);
							hint3_p.setXY(i + 1, j + 1);
							nomove = true;
							// don't need check more
							return;
						}
					}
				}
			}
		}
		// end for i

	}


}
