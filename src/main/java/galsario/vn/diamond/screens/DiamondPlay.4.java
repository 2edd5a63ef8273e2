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
import galsario.vn.diamond.models.Diamond;
import galsario.vn.diamond.models.Direction;
import galsario.vn.diamond.models.PointDiamond;
import galsario.vn.diamond.utils.C;

/**
 * Match-3 play screen: builds the board, swaps two dragged diamonds, resolves chains of matches on
 * timed actions, and rebuilds the board when nothing more can be done.
 */
public class DiamondPlay extends AbstractScreen implements IScreen
{
	public static int max_row;
	public static int max_column;
	private int max_diamond_no;
	private Diamond[][] diamond_list;
	/**
	 * Indexed [row + 2][column + 2] and holds the diamond id + 1, so 0 marks an empty cell
	 * (eat_diamond_spec_down writes 0 this way).
	 */
	private int[][] diamond_id_list;
	/**
	 * Indexed by a random value in 0..max_diamond_no inclusive, so it needs at least
	 * max_diamond_no + 1 entries.
	 */
	private ArrayList<Integer> diamond_id_max_no;
	private ArrayList<Diamond> diamond_list_check;

	// drag
	private int random;
	private Direction direction;
	private PointDiamond current_p;
	private PointDiamond before_p;
	private PointDiamond guide_1_p;
	private PointDiamond guide_2_p;

	// no move
	private boolean nomove;

	private Group diamond_group;

	// diamond_spec
	private Diamond diamond_tg;
	/**
	 * Indexed by special id - 8, counting special items removed at the bottom row.
	 */
	private int[] diamond_spec_eat;

	// score
	private int score_no;
	private int scoreadd;
	private int moveNo;

	// shadow scene for hint and guide
	private ButtonLight hintshadow;
	private ButtonLight squareshadow;
	private ButtonLight guide_hand;

	private boolean openhint = true;
	private boolean continous = false;
	private boolean iscomplete = false;

	private boolean isgameover = false;

	private int TYPE_MISSION_GUIDE = 0;
	private int TYPE_MISSION_SPEC_EAT = 3;
	/**
	 * Current mission type; it is compared with TYPE_MISSION_GUIDE and TYPE_MISSION_SPEC_EAT to
	 * pick the guide flow or the bottom-row special item flow.
	 */
	private int TYPE_MISSON = 0;

	private int index_guide;

	private ButtonLight[] list_mission;

	// level mission
	private boolean[] spec_in_screen;
	private int number_spec_items;
	private TextureAtlas playAtlas;

	private int soundstatus;

	


	/**
	 * Fills the board with random ids. Cases 0-3 then overwrite cells around (2,2) so that the
	 * guided swap of (3,2) into (2,2) makes a match. These cases need at least 4 rows and 5
	 * columns.
	 */
	private void initDiamondBoad(int _case_guide)
	{
		if (diamond_group.getChildren() != null)
		{
			diamond_group.clearChildren();
		}
		current_p = new PointDiamond();
		before_p = new PointDiamond();
		guide_1_p = new PointDiamond();
		guide_2_p = new PointDiamond();
		switch (_case_guide)
		{
		case 0:
			for (int i = 0; i < max_row; i++)
			{
				for (int j = 0; j < max_column; j++)
				{
					// MathUtils.random(int, int) includes both bounds.
					random = MathUtils.random(0, max_diamond_no);
					diamond_list[i][j] = new Diamond(this, playAtlas, diamond_id_max_no.get(random), 0, i, j);
					diamond_id_list[i + 2][j + 2] = diamond_id_max_no.get(random) + 1;
					diamond_group.addActor(diamond_list[i][j]);

				}
			}
			// Id 0 at (3,2), (2,1) and (2,3): after the swap, (2,1), (2,2) and (2,3) form a row of
			// three. The neighbours get other ids so the match stays the intended length.
			diamond_list[3][2].setid(0);
			diamond_list[2][1].setid(0);
			diamond_list[2][3].setid(0);
			diamond_list[1][2].setid(1 + 1);

			diamond_list[2][4].setid(0 + 1);
			diamond_list[2][0].setid(2 + 1);

			// setid alone does not redraw; updateshow(0) refreshes the cell's image.
			diamond_list[3][2].updateshow(0);
			diamond_list[2][1].updateshow(0);
			diamond_list[2][3].updateshow(0);
			diamond_list[1][2].updateshow(0);
			diamond_list[2][4].updateshow(0);
			diamond_list[2][0].updateshow(0);

			// guide_1_p is the cell to drag and guide_2_p is its target; moved_DiamondBoad accepts
			// only this move in guide mode.
			guide_1_p.setXY(3, 2);
			guide_2_p.setXY(2, 2);
			break;

		case 1:

			for (int i = 0; i < max_row; i++)
			{
				for (int j = 0; j < max_column; j++)
				{
					random = MathUtils.random(0, max_diamond_no);
					diamond_list[i][j] = new Diamond(this, playAtlas, diamond_id_max_no.get(random), 0, i, j);
					diamond_id_list[i + 2][j + 2] = diamond_id_max_no.get(random) + 1;
					diamond_group.addActor(diamond_list[i][j]);

				}
			}
			diamond_list[3][2].setid(0);
			diamond_list[2][1].setid(0);
			diamond_list[2][3].setid(0);
			diamond_list[1][2].setid(1 + 1);

			// Id 0 at (2,4) as well, so the row (2,1)..(2,4) becomes four long.
			diamond_list[2][4].setid(0);
			diamond_list[2][0].setid(2 + 1);

			diamond_list[3][2].updateshow(0);
			diamond_list[2][1].updateshow(0);
			diamond_list[2][3].updateshow(0);
			diamond_list[1][2].updateshow(0);
			diamond_list[2][4].updateshow(0);
			diamond_list[2][0].updateshow(0);

			guide_1_p.setXY(3, 2);
			guide_2_p.setXY(2, 2);
			break;
		case 2:

			for (int i = 0; i < max_row; i++)
			{
				for (int j = 0; j < max_column; j++)
				{
					random = MathUtils.random(0, max_diamond_no);
					diamond_list[i][j] = new Diamond(this, playAtlas, diamond_id_max_no.get(random), 0, i, j);
					diamond_id_list[i + 2][j + 2] = diamond_id_max_no.get(random) + 1;
					diamond_group.addActor(diamond_list[i][j]);

				}
			}
			diamond_list[3][2].setid(0);
			diamond_list[2][1].setid(0);
			diamond_list[2][3].setid(0);
			// Id 0 at (1,2) and (0,2) as well, so (2,2) also completes a column of three.
			diamond_list[1][2].setid(0);
			diamond_list[0][2].setid(0);

			diamond_list[2][4].setid(0);
			diamond_list[2][0].setid(2 + 1);

			diamond_list[3][2].updateshow(0);
			diamond_list[2][1].updateshow(0);
			diamond_list[2][3].updateshow(0);
			diamond_list[1][2].updateshow(0);
			diamond_list[2][4].updateshow(0);
			diamond_list[0][2].updateshow(0);
			diamond_list[2][0].updateshow(0);

			guide_1_p.setXY(3, 2);
			guide_2_p.setXY(2, 2);
			break;
		case 3:

			for (int i = 0; i < max_row; i++)
			{
				for (int j = 0; j < max_column; j++)
				{
					random = MathUtils.random(0, max_diamond_no);
					diamond_list[i][j] = new Diamond(this, playAtlas, diamond_id_max_no.get(random), 0, i, j);
					diamond_id_list[i + 2][j + 2] = diamond_id_max_no.get(random) + 1;
					diamond_group.addActor(diamond_list[i][j]);

				}
			}
			diamond_list[3][2].setid(0);
			diamond_list[2][1].setid(0);
			diamond_list[2][3].setid(0);
			diamond_list[1][2].setid(2 + 1);

			// Id 0 at both (2,0) and (2,4), so the whole row (2,0)..(2,4) matches, five long.
			diamond_list[2][4].setid(0);
			diamond_list[2][0].setid(0);

			diamond_list[3][2].updateshow(0);
			diamond_list[2][1].updateshow(0);
			diamond_list[2][3].updateshow(0);
			diamond_list[1][2].updateshow(0);
			diamond_list[2][4].updateshow(0);
			diamond_list[2][0].updateshow(0);

			guide_1_p.setXY(3, 2);
			guide_2_p.setXY(2, 2);
			break;
		case 4:
			for (int i = 0; i < max_row; i++)
			{
				for (int j = 0; j < max_column; j++)
				{
					random = MathUtils.random(0, max_diamond_no);
					diamond_list[i][j] = new Diamond(this, playAtlas, diamond_id_max_no.get(random), 0, i, j);
					diamond_id_list[i + 2][j + 2] = diamond_id_max_no.get(random) + 1;
					diamond_group.addActor(diamond_list[i][j]);

				}
			}
			// guide_2_p stays as newly built here, so in guide mode only a DOWN drag from (3,2)
			// passes the check in moved_DiamondBoad.
			guide_1_p.setXY(3, 2);
			break;
		default:
			for (int i = 0; i < max_row; i++)
			{
				for (int j = 0; j < max_column; j++)
				{
					random = MathUtils.random(0, max_diamond_no);
					diamond_list[i][j] = new Diamond(this, playAtlas, diamond_id_max_no.get(random), 0, i, j);
					diamond_id_list[i + 2][j + 2] = diamond_id_max_no.get(random) + 1;
					diamond_group.addActor(diamond_list[i][j]);

				}
			}
			guide_1_p.setXY(3, 2);
			break;
		}

	}

	// removes special items that reached the bottom row and flies them to the mission icons
	private void eat_diamond_spec_down()
	{
		for (int j = 0; j < max_column; j++)
		{
			// Ids 8 and above are special items; they are collected only when they reach row 0.
			if (diamond_list[0][j] != null && diamond_list[0][j].getid() >= 8)
			{
				final int jc = j;
				// play sound diamond
				for (int k = 0; k < number_spec_items; k++)
				{

					// Matches the mission icon whose name contains "(id - 8)_". For example, id 9
					// looks for "1_".
					if (list_mission[k].getName().contains(String.valueOf((diamond_list[0][j].getid() - 8)) + "_"))
					{

						if (soundstatus == 0)
						{
							Assets.eat_special_jewel.play();
						}
						if (soundstatus == 0)
						{
							Assets.jewel_fly.play();
						}
						final int tg = k;
						// Atlas region index is id + 1.
						final ButtonLight spec_items = new ButtonLight(100, 100, playAtlas.findRegion("diamond",
								diamond_list[0][j].getid() + 1), true);

						spec_items.setSize(C.diamond_width, C.diamond_height);
						spec_items.setOrigin(spec_items.getWidth() / 2, spec_items.getHeight() / 2);
						spec_items.setPosition(diamond_list[0][jc].getposX(0, jc), diamond_list[0][jc]
								.getposY(0, jc));

						getStage().addActor(spec_items);
						// The icon pulse starts at 0.6s. The flying item grows for 0.3s and then
						// moves for 0.5s, so it arrives at 0.8s.
						list_mission[k].addAction(Actions.sequence(Actions.delay(0.6f),
								Actions.scaleTo(1.5f, 1.5f, 0.3f), Actions.scaleTo(1f, 1f, 0.2f)));
						spec_items
								.addAction(Actions.sequence(Actions.scaleTo(2.5f, 2.5f, 0.3f),
										Actions.parallel(Actions.scaleTo(0.5f, 0.5f, 0.5f), Actions.moveTo(
												list_mission[tg].getX() + list_mission[tg].getWidth() / 2
														- spec_items.getWidth() / 2, list_mission[tg].getY()
														+ list_mission[tg].getHeight() / 2 - spec_items.getHeight()
														/ 2, 0.5f)), new Action()
										{
											public boolean act(float delta)
											{
												// The action returns true, so it runs once; the item
												// is then removed.
												if (TYPE_MISSON == TYPE_MISSION_SPEC_EAT)
												{
													update_mission();
												}
												return true;
											}
										}, Actions.removeActor()));

					}

				}

				// Only the actor removal is delayed. The array entry stays in place, so the getid
				// calls below still read this item.
				diamond_list[0][j].addAction(Actions.sequence(Actions.delay(0.5f), Actions.removeActor()));
				diamond_id_list[2][j + 2] = 0;
				diamond_spec_eat[(diamond_list[0][j].getid() - 8)]++;
				spec_in_screen[(diamond_list[0][j].getid() - 8)] = false;

			}
		}
	}

	/**
	 * True while a swap or a chain of matches is being resolved.
	 */
	public boolean check_continous()
	{
		return continous;
	}

	public void moved_DiamondBoad()
	{
		hintshadow.setVisible(true);
		if (TYPE_MISSON == TYPE_MISSION_GUIDE)
		{

			// In guide mode any other drag is ignored. The hint shadow has already been shown.
			if (before_p.getX() == guide_1_p.getX() && before_p.getY() == guide_1_p.getY()
					&& ((current_p.getX() == guide_2_p.getX() && current_p.getY() == guide_2_p.getY()) || direction == Direction.DOWN))
			{

				if (index_guide <= 4)
				{

					// for set new value....
					diamond_tg = diamond_list[before_p.getX()][before_p.getY()];
					// change position for view
					diamond_list[before_p.getX()][before_p.getY()].updateDiamond(current_p.getX(),
							current_p.getY(), false);
					diamond_list[current_p.getX()][current_p.getY()].updateDiamond(getbefore().getX(), getbefore()
							.getY(), false);

					// set new position value
					diamond_list[before_p.getX()][before_p.getY()] = diamond_list[current_p.getX()][current_p.getY()];
					diamond_list[before_p.getX()][before_p.getY()].updateshow(0);
					diamond_list[current_p.getX()][current_p.getY()] = diamond_tg;
					diamond_list[current_p.getX()][current_p.getY()].updateshow(0);

					// Clears the previous forever loop so resolution loops do not pile up on the
					// group.
					if (diamond_group.getActions() != null)
					{
						diamond_group.clearActions();
					}

					continous = true;

					// If both cells have a spec value of 1..3, eatDiamondSpec takes the pair. If
					// either value is 4 or more, eatDiamondSpec2 runs. Otherwise the swap is
					// checked as a normal match.
					if (diamond_list[before_p.getX()][before_p.getY()].getidspec_old() < (8 - 4)
							&& diamond_list[current_p.getX()][current_p.getY()].getidspec_old() < (8 - 4))
					{
						if (diamond_list[before_p.getX()][before_p.getY()].getidspec_old() > 0
								&& diamond_list[current_p.getX()][current_p.getY()].getidspec_old() > 0)
						{

							hide_hint_diamond();
							// Special swaps cost a move at once. A normal swap costs one only when
							// it makes a match, and a reverted swap costs nothing.
							moveNo--;
							updateMove();
							eatDiamondSpec(diamond_list[before_p.getX()][before_p.getY()],
									diamond_list[current_p.getX()][current_p.getY()]);
						} else
						{
							eatDiamondNomal();
						}
					}
					// double spec eat
					else
					{
						hide_hint_diamond();
						moveNo--;
						updateMove();
						eatDiamondSpec2();
					}
				}
			}

		} else
		{

			// for set new value....
			diamond_tg = diamond_list[before_p.getX()][before_p.getY()];
			// change position for view
			diamond_list[before_p.getX()][before_p.getY()].updateDiamond(current_p.getX(), current_p.getY(), false);
			diamond_list[current_p.getX()][current_p.getY()].updateDiamond(getbefore().getX(), getbefore().getY(),
					false);

			// set new position value
			diamond_list[before_p.getX()][before_p.getY()] = diamond_list[current_p.getX()][current_p.getY()];
			diamond_list[before_p.getX()][before_p.getY()].updateshow(0);
			diamond_list[current_p.getX()][current_p.getY()] = diamond_tg;
			diamond_list[current_p.getX()][current_p.getY()].updateshow(0);

			if (diamond_group.getActions() != null)
			{
				diamond_group.clearActions();
			}

			continous = true;

			// not double spec eat
			if (diamond_list[before_p.getX()][before_p.getY()].getidspec_old() < (8 - 4)
					&& diamond_list[current_p.getX()][current_p.getY()].getidspec_old() < (8 - 4))
			{
				if (diamond_list[before_p.getX()][before_p.getY()].getidspec_old() > 0
						&& diamond_list[current_p.getX()][current_p.getY()].getidspec_old() > 0)
				{

					hide_hint_diamond();
					moveNo--;
					updateMove();
					eatDiamondSpec(diamond_list[before_p.getX()][before_p.getY()],
							diamond_list[current_p.getX()][current_p.getY()]);
				} else
				{
					eatDiamondNomal();
				}
			}
			// double spec eat
			else
			{
				hide_hint_diamond();
				moveNo--;
				updateMove();
				eatDiamondSpec2();
			}

		}

	}

	/**
	 * After the swap, checks for a match. With one, it runs a repeating eat / refill / recheck
	 * cycle. Without one, it swaps the two cells back.
	 */
	private void eatDiamondNomal()
	{

		updateDiamondBoad();
		update_value_diamonds();

		continous = false;
		for (int i = 0; i < max_row; i++)
		{
			for (int j = 0; j < max_column; j++)
			{
				// A match is any cell with 3 or more equal diamonds in its row or column value.
				if (diamond_list[i][j] != null
						&& (diamond_list[i][j].getrow_value() >= 3 || diamond_list[i][j].getcolumn_value() >= 3))
				{
					continous = true;
				}
			}
		}
		if (continous)
		{

			hide_hint_diamond();
			moveNo--;
			updateMove();
			if (TYPE_MISSON != TYPE_MISSION_GUIDE)
			{

				// Each round takes 0.2s, eats, waits 0.5s, refills and rechecks, then waits 0.5s.
				// Once continous is false, the loop keeps running idle until the next move clears
				// it.
				diamond_group.addAction(Actions.forever(Actions.sequence(Actions.delay(0.2f), new Action()
				{
					public boolean act(float delta)
					{
						if (continous)
						{
							eatDiamond();
							if (TYPE_MISSON == TYPE_MISSION_SPEC_EAT)
							{
								eat_diamond_spec_down();
							}

							// 50 points per eaten diamond. For example, 4 diamonds add 200.
							score_no = score_no + diamond_list_check.size() * 50;
							scoreadd = diamond_list_check.size() * 50;

							updateScore();

							current_p.clean();
							before_p.clean();
							diamond_tg = null;
						}
						return true;
					}
				}, Actions.delay(0.5f), new Action()
				{
					public boolean act(float delta)
					{
						if (continous)
						{

							updateDiamondBoad();
							update_value_diamonds();
							continous = false;
							for (int i = 0; i < max_row; i++)
							{
								for (int j = 0; j < max_column; j++)
								{
									if (diamond_list[i][j] != null
											&& (diamond_list[i][j].getrow_value() >= 3 || diamond_list[i][j]
													.getcolumn_value() >= 3))
									{
										continous = true;
									}
								}
							}
							// check the last row again
							if (TYPE_MISSON == TYPE_MISSION_SPEC_EAT)
							{
								for (int j = 0; j < max_column; j++)
								{
									if (diamond_list[0][j] != null && diamond_list[0][j].getid() >= 8)
									{
										continous = true;
									}
								}
							}

							if (!continous)
							{
								checkcomplete();

								if (!iscomplete && !isgameover)
								{

									// If nomove ends up true, the hint is shown. If false, the
									// board is cleared and regenerated.
									check_nomove();
									if (nomove)
									{
										hintshadow.setVisible(false);
										openhint = true;
										show_hint_diamond();
									}
									// no move
									else
									{
										openhint = false;
										if (soundstatus == 0)
										{
											Assets.no_move.play();
										}
										// The board is cleared at 1s, rebuilt at 3s, and the hint
										// comes back at 4.5s.
										diamond_group.addAction(Actions.sequence(Actions.delay(1f), new Action()
										{
											@Override
											public boolean act(float delta)
											{
												clear_all_diamond();

												return true;
											}
										}, Actions.delay(2f), new Action()
										{
											@Override
											public boolean act(float delta)
											{
												generateBoardDiamond();
												return true;
											}
										}, Actions.delay(1.5f), new Action()
										{
											@Override
											public boolean act(float delta)
											{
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
				}, Actions.delay(0.5f))));
			} else
			{
				// Guide overlays are hidden while the guided match resolves.
				squareshadow.setVisible(false);
				guide_hand.setVisible(false);

				diamond_group.addAction(Actions.forever(Actions.sequence(Actions.delay(0.2f), new Action()
				{
					public boolean act(float delta)
					{
						if (continous)
						{
							// The guide flow skips the bottom-row special item collection and the
							// last-row recheck.
							eatDiamond();
							score_no = score_no + diamond_list_check.size() * 50;
							scoreadd = diamond_list_check.size() * 50;
							updateScore();
							current_p.clean();
							before_p.clean();
							diamond_tg = null;
						}
						return true;
					}
				}, Actions.delay(0.5f), new Action()
				{
					public boolean act(float delta)
					{
						if (continous)
						{
							updateDiamondBoad();
							update_value_diamonds();
							continous = false;
							for (int i = 0; i < max_row; i++)
							{
								for (int j = 0; j < max_column; j++)
								{
									if (diamond_list[i][j] != null
											&& (diamond_list[i][j].getrow_value() >= 3 || diamond_list[i][j]
													.getcolumn_value() >= 3))
									{
										continous = true;
									}
								}
							}

							if (!continous)
							{
								checkcomplete();
								// In guide mode, a chain that ends without completing always
								// rebuilds the board for the same index_guide step.
								if (!iscomplete)
								{
									if (soundstatus == 0)
									{
										Assets.no_move.play();
									}

									diamond_group.addAction(Actions.sequence(Actions.delay(1f), new Action()
									{
										@Override
										public boolean act(float delta)
										{
											clear_all_diamond();

											return true;
										}
									}, Actions.delay(1.5f), new Action()
									{
										@Override
										public boolean act(float delta)
										{
											generateBoardDiamond(index_guide);
											return true;
										}
									}, Actions.delay(0.5f), new Action()
									{
										@Override
										public boolean act(float delta)
										{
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
				})));
			}

		} else
		{
			// Set to true during the 0.2s revert so check_continous reports the board as busy.
			continous = true;
			if (soundstatus == 0)
			{
				Assets.wrong_move.play();
			}

			// no match: swap the two diamonds back
			diamond_group.addAction(Actions.sequence(Actions.delay(0.2f), new Action()
			{
				public boolean act(float delta)
				{
					if (continous)
					{
						// for set new value....
						diamond_tg = diamond_list[before_p.getX()][before_p.getY()];
						// change position for view
						diamond_list[before_p.getX()][before_p.getY()].updateDiamond(current_p.getX(),
								current_p.getY(), false);
						diamond_list[current_p.getX()][current_p.getY()].updateDiamond(getbefore()
								.getX(), getbefore().getY(), false);

						// set new position value
						diamond_list[before_p.getX()][before_p.getY()] = diamond_list[current_p.getX()][current_p
								.getY()];
						diamond_list[before_p.getX()][before_p.getY()].updateshow(0);
						diamond_list[current_p.getX()][current_p.getY()] = diamond_tg;

						// Ids are refreshed after swapping back. No move is charged.
						updateValue_id();

						current_p.clean();
						before_p.clean();
						diamond_tg = null;

						continous = false;
					}
					return true;
				}
			}));
		}

	}

}
