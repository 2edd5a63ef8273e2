package galsario.vn.diamond.utils;

import com.dalrarel.mtx.settings.AppSettings;

/**
 * <p>
 * C - constants of the game: screen scale, level state, preference keys, font paths and the
 * tables of the 40 levels. Every per-level table is indexed by CURRENT_LEVEL (0-based).
 * <p>
 * The mission of a level follows from its tables, in the order DiamondPlay reads them:
 * LEVELS_SCORE &gt; 0 gives a score mission, else any LEVELS_DIAMOND_ICE gives an ice mission,
 * else any LEVELS_EAT_SPEC gives an item mission, else any LEVELS_EAT_DIAMOND_NORMAL gives a
 * colour mission, and a level with all of them zero is the tutorial (level 1 only).
 * <p>
 * Level 1 is the tutorial; levels 2..40 repeat score, colours, ice, items with rising
 * difficulty. Normal diamond ids are 0..7; items are ids 8..10.
 */
public class C {

	/*-----------------------------------------------------
	 | scale (480x800 design units to the screen)
	 *-----------------------------------------------------*/
	/** SCREEN_W / 480: x positions and widths of the design. */
	public static float ratioX;
	/** SCREEN_H / 800: y positions and heights of the design. */
	public static float ratioY;
	/** Uniform scale min(ratioX, ratioY), so an 8x8 board and the top bar always fit. */
	public static float ratio;
	/** Board cell size, 60 * ratio; width and height must stay equal. */
	public static float diamond_width;
	public static float diamond_height;

	/*-----------------------------------------------------
	 | level state
	 *-----------------------------------------------------*/
	/** Level being played, 0-based. */
	public static int CURRENT_LEVEL = 0;
	/** Highest unlocked level, 1-based: level n is playable iff n <= MAX_LEVEL_OPEN. */
	public static int MAX_LEVEL_OPEN = 1;
	/** Number of levels; every per-level table has this many entries. */
	public static final int MAX_LEVEL = 40;
	/** Coin price of hint 1 (one cell), 2 (3x3 block) and 3, at index idhint - 1. */
	public static int[] HINT_VALUE = { 100, 200, 300 };

	/*-----------------------------------------------------
	 | preference keys (DC_HINT and DC_STAR are prefixes)
	 *-----------------------------------------------------*/
	public static final String DC_COINS = "dc_coins";
	public static final String DC_COINS_DAILY = "dc_coins_daily";
	public static final String DC_FIRSTTIME_LAUNCH_GAME = "dc_firsttime_launch_game";
	/** Prefix: DC_HINT + idhint (1..3) holds the number of hints owned. */
	public static final String DC_HINT = "dc_hint_no_";
	public static final String DC_LEVELS_OPEN = "dc_levels_open";
	public static final String DC_MUSIC = "dc_music";
	public static final String DC_SOUND = "dc_sound";
	/** Prefix: DC_STAR + 0-based level holds the best star count. */
	public static final String DC_STAR = "dc_star_level_";
	public static final String DC_TIME = "dc_time_daily";

	/*-----------------------------------------------------
	 | fonts (UtilsAssets.loadFont appends ".fnt")
	 *-----------------------------------------------------*/
	public static final String FONT20_PATH = "fonts/font20";
	public static final String FONT25_PATH = "fonts/font25";
	public static final String FONT40_PATH = "fonts/font40";

	/*-----------------------------------------------------
	 | level tables, one entry per level
	 *-----------------------------------------------------*/
	// board rows (5..8); the tutorial needs at least 4
	public static final int[] LEVELS_SIZE_ROW = {
			6, 5, 6, 6, 6, 6, 6, 7, 7, 7, // 1-10
			7, 7, 7, 8, 8, 8, 7, 8, 8, 8, // 11-20
			8, 6, 7, 7, 8, 8, 8, 8, 8, 7, // 21-30
			8, 8, 8, 8, 8, 8, 8, 8, 8, 8, // 31-40
	};

	// board columns (5..8); the tutorial needs at least 5
	public static final int[] LEVELS_SIZE_COLUMNN = {
			6, 5, 6, 6, 6, 7, 7, 6, 6, 7, // 1-10
			7, 7, 7, 7, 7, 7, 8, 8, 8, 8, // 11-20
			8, 6, 6, 8, 6, 8, 8, 8, 7, 8, // 21-30
			7, 8, 8, 8, 8, 8, 8, 8, 8, 8, // 31-40
	};

	// moves M; the score bar puts stars at 150*M, 200*M and 250*M
	public static final int[] LEVELS_MOVE_MAX = {
			10, 15, 18, 18, 18, 20, 20, 20, 20, 22, // 1-10
			22, 22, 24, 24, 24, 24, 24, 25, 25, 25, // 11-20
			26, 20, 22, 24, 24, 25, 26, 26, 26, 26, // 21-30
			27, 28, 28, 28, 28, 30, 30, 30, 30, 32, // 31-40
	};

	// score mission target (50 points per removed diamond), 0 = no score mission
	public static final int[] LEVELS_SCORE = {
			   0, 2300,    0,    0,    0, 3400,    0,    0,    0, 3900, // 1-10
			   0,    0,    0, 4400,    0,    0,    0, 4800,    0,    0, // 11-20
			   0, 4400,    0,    0,    0, 5500,    0,    0,    0, 6000, // 21-30
			   0,    0,    0, 6700,    0,    0,    0, 7500,    0,    0, // 31-40
	};

	// normal diamond ids 0..7 that can spawn (non-zero = can); 4 colours only on boards up to
	// 6x7, so a start board without runs but with a move is found quickly. Item levels refill
	// with all but the highest enabled id.
	public static final int[][] DIAMOND_TYPE_IN_LEVEL = {
			{1, 1, 1, 1, 1, 0, 0, 0}, // 1 tutorial
			{1, 1, 1, 1, 0, 0, 0, 0}, // 2 score
			{1, 1, 1, 1, 0, 0, 0, 0}, // 3 colours
			{0, 1, 1, 0, 1, 1, 0, 0}, // 4 ice
			{1, 1, 1, 1, 1, 0, 0, 0}, // 5 items
			{1, 0, 1, 1, 0, 0, 1, 0}, // 6 score
			{0, 0, 1, 1, 0, 1, 0, 1}, // 7 colours
			{1, 1, 1, 1, 1, 0, 0, 0}, // 8 ice
			{0, 1, 1, 1, 0, 1, 1, 0}, // 9 items
			{0, 1, 1, 1, 0, 1, 1, 0}, // 10 score
			{1, 0, 1, 0, 1, 0, 1, 1}, // 11 colours
			{1, 1, 0, 1, 0, 1, 0, 1}, // 12 ice
			{1, 1, 1, 1, 1, 0, 0, 0}, // 13 items
			{1, 1, 1, 1, 1, 0, 0, 0}, // 14 score
			{0, 1, 1, 1, 0, 1, 1, 0}, // 15 colours
			{1, 0, 1, 0, 1, 0, 1, 1}, // 16 ice
			{1, 1, 0, 1, 0, 1, 0, 1}, // 17 items
			{1, 0, 1, 0, 1, 0, 1, 1}, // 18 score
			{1, 1, 1, 1, 1, 0, 0, 0}, // 19 colours
			{0, 1, 1, 1, 0, 1, 1, 0}, // 20 ice
			{1, 0, 1, 0, 1, 0, 1, 1}, // 21 items
			{1, 1, 1, 1, 1, 1, 0, 0}, // 22 score
			{1, 1, 1, 1, 1, 1, 0, 0}, // 23 colours
			{1, 1, 0, 1, 0, 1, 0, 1}, // 24 ice
			{1, 1, 1, 1, 1, 0, 0, 0}, // 25 items
			{1, 1, 0, 1, 0, 1, 0, 1}, // 26 score
			{0, 1, 1, 1, 0, 1, 1, 0}, // 27 colours
			{1, 1, 1, 1, 1, 0, 0, 0}, // 28 ice
			{0, 1, 1, 1, 0, 1, 1, 0}, // 29 items
			{0, 1, 1, 1, 1, 0, 1, 1}, // 30 score
			{0, 1, 1, 1, 1, 0, 1, 1}, // 31 colours
			{1, 0, 1, 0, 1, 0, 1, 1}, // 32 ice
			{1, 1, 0, 1, 0, 1, 0, 1}, // 33 items
			{1, 0, 1, 1, 0, 1, 1, 1}, // 34 score
			{1, 1, 1, 1, 1, 1, 0, 0}, // 35 colours
			{0, 1, 1, 1, 0, 1, 1, 0}, // 36 ice
			{1, 1, 1, 1, 1, 0, 0, 0}, // 37 items
			{0, 1, 1, 1, 1, 0, 1, 1}, // 38 score
			{1, 0, 1, 1, 0, 1, 1, 1}, // 39 colours
			{1, 0, 1, 0, 1, 0, 1, 1}, // 40 ice
	};

	/** Cells starting with 1, 2 and 3 ice layers. Built by setup_levels_diamond_ice(). */
	public static int[][] LEVELS_DIAMOND_ICE;
	/** Items 8, 9 and 10 to bring down to the bottom row. Built by setup_levels_eat_spec(). */
	public static int[][] LEVELS_EAT_SPEC;
	/** Diamonds of each colour 0..7 to clear. Built by setup_levels_eat_diamond_normal(). */
	public static int[][] LEVELS_EAT_DIAMOND_NORMAL;

	static {
		// AppSettings is set up by MainStarter before C is first used.
		ratioX = AppSettings.SCREEN_W / 480f;
		ratioY = AppSettings.SCREEN_H / 800f;
		ratio = Math.min(ratioX, ratioY);
		diamond_width = 60 * ratio;
		diamond_height = diamond_width;
	}

	/** Ice missions: {1 layer, 2 layers, 3 layers} cell counts; the sum is at most rows*cols. */
	public static void setup_levels_diamond_ice() {
		LEVELS_DIAMOND_ICE = new int[][] {
				{ 0,  0,  0}, // 1
				{ 0,  0,  0}, // 2
				{ 0,  0,  0}, // 3
				{12,  0,  0}, // 4
				{ 0,  0,  0}, // 5
				{ 0,  0,  0}, // 6
				{ 0,  0,  0}, // 7
				{10,  4,  0}, // 8
				{ 0,  0,  0}, // 9
				{ 0,  0,  0}, // 10
				{ 0,  0,  0}, // 11
				{14,  4,  0}, // 12
				{ 0,  0,  0}, // 13
				{ 0,  0,  0}, // 14
				{ 0,  0,  0}, // 15
				{14,  6,  0}, // 16
				{ 0,  0,  0}, // 17
				{ 0,  0,  0}, // 18
				{ 0,  0,  0}, // 19
				{16,  6,  2}, // 20
				{ 0,  0,  0}, // 21
				{ 0,  0,  0}, // 22
				{ 0,  0,  0}, // 23
				{14,  6,  2}, // 24
				{ 0,  0,  0}, // 25
				{ 0,  0,  0}, // 26
				{ 0,  0,  0}, // 27
				{18,  8,  3}, // 28
				{ 0,  0,  0}, // 29
				{ 0,  0,  0}, // 30
				{ 0,  0,  0}, // 31
				{18,  8,  4}, // 32
				{ 0,  0,  0}, // 33
				{ 0,  0,  0}, // 34
				{ 0,  0,  0}, // 35
				{16, 10,  6}, // 36
				{ 0,  0,  0}, // 37
				{ 0,  0,  0}, // 38
				{ 0,  0,  0}, // 39
				{16, 10,  8}, // 40
		};
	}

	/** Item missions: {item 8, item 9, item 10} counts; one of each kind is on the board at a time. */
	public static void setup_levels_eat_spec() {
		LEVELS_EAT_SPEC = new int[][] {
				{0, 0, 0}, // 1
				{0, 0, 0}, // 2
				{0, 0, 0}, // 3
				{0, 0, 0}, // 4
				{1, 0, 0}, // 5
				{0, 0, 0}, // 6
				{0, 0, 0}, // 7
				{0, 0, 0}, // 8
				{1, 1, 0}, // 9
				{0, 0, 0}, // 10
				{0, 0, 0}, // 11
				{0, 0, 0}, // 12
				{1, 1, 1}, // 13
				{0, 0, 0}, // 14
				{0, 0, 0}, // 15
				{0, 0, 0}, // 16
				{2, 1, 0}, // 17
				{0, 0, 0}, // 18
				{0, 0, 0}, // 19
				{0, 0, 0}, // 20
				{2, 2, 0}, // 21
				{0, 0, 0}, // 22
				{0, 0, 0}, // 23
				{0, 0, 0}, // 24
				{2, 1, 1}, // 25
				{0, 0, 0}, // 26
				{0, 0, 0}, // 27
				{0, 0, 0}, // 28
				{2, 2, 1}, // 29
				{0, 0, 0}, // 30
				{0, 0, 0}, // 31
				{0, 0, 0}, // 32
				{2, 2, 2}, // 33
				{0, 0, 0}, // 34
				{0, 0, 0}, // 35
				{0, 0, 0}, // 36
				{3, 2, 2}, // 37
				{0, 0, 0}, // 38
				{0, 0, 0}, // 39
				{0, 0, 0}, // 40
		};
	}

	/** Colour missions: counts of colours 0..7 to clear, only for colours the level spawns. */
	public static void setup_levels_eat_diamond_normal() {
		LEVELS_EAT_DIAMOND_NORMAL = new int[][] {
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 1
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 2
				{15,  0, 15,  0,  0,  0,  0,  0}, // 3
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 4
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 5
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 6
				{ 0,  0,  0, 18,  0, 18,  0,  0}, // 7
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 8
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 9
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 10
				{15,  0,  0,  0, 15,  0,  0, 15}, // 11
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 12
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 13
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 14
				{ 0, 24,  0,  0,  0,  0, 24,  0}, // 15
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 16
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 17
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 18
				{20,  0, 20,  0, 20,  0,  0,  0}, // 19
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 20
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 21
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 22
				{ 0, 15,  0, 15,  0,  0,  0,  0}, // 23
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 24
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 25
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 26
				{ 0,  0, 22, 22,  0,  0, 22,  0}, // 27
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 28
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 29
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 30
				{ 0, 18,  0,  0, 18,  0,  0, 18}, // 31
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 32
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 33
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 34
				{20,  0, 20,  0,  0, 20,  0,  0}, // 35
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 36
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 37
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 38
				{ 0,  0,  0, 26,  0,  0, 26, 26}, // 39
				{ 0,  0,  0,  0,  0,  0,  0,  0}, // 40
		};
	}
}
