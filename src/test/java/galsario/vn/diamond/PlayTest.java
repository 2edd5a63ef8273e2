package galsario.vn.diamond;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;


import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import galsario.vn.diamond.models.Diamond;
import galsario.vn.diamond.models.HintItems;
import galsario.vn.diamond.screens.DiamondMenu;
import galsario.vn.diamond.screens.DiamondPlay;
import galsario.vn.diamond.screens.dialogs.DialogGameComplete;
import galsario.vn.diamond.screens.dialogs.DialogGameOver;
import galsario.vn.diamond.screens.dialogs.DialogMission;
import galsario.vn.diamond.utils.C;

/**
 * Play, missions, tutorial and hint items on the real DiamondPlay, driven through the stage's
 * touch input. Boards are laid out by giving the pieces of diamond_list known ids, as the guide
 * boards do: base() fills colours 1..3 along diagonals (no run, no special) and colour 0 is then
 * placed for the match under test. After a swap the first eat comes at 0.2 s, the refill at
 * 0.7 s and a cascade could eat again at 1.4 s at the earliest.
 */
public class PlayTest extends GameTestBase {
    static final int SCORE = 1, COLOURS = 2, ICE = 3, ITEMS = 4, BIG_SCORE = 21; // 0-based levels
    DiamondPlay play;

    @Before
    public void toMenu() {
        reach(DiamondMenu.class);
    }

    @After
    public void resetLevel() {
        C.CURRENT_LEVEL = 0;
    }

    @Test
    public void swapWithMatchCostsAMoveAndScoresFiftyEachWithoutMatchSwapsBackForFree() {
        start(SCORE); // 5x5, 15 moves
        base();
        tapCell(0, 0);
        tapCell(0, 1); // 1,2 -> 2,1 makes no run
        frames(1);
        assertEquals(2, cell(0, 0).getid());
        frames(15);
        assertEquals(1, cell(0, 0).getid());
        assertEquals(2, cell(0, 1).getid());
        assertEquals(15, moves());
        assertEquals(0, play.get_score_no());
        assertFalse("the hint items open again", ((Actor) field(play, "hintshadow")).isVisible());

        colour0(2, 1, 2, 3, 3, 2);
        swipe(3, 2, -1, 0);
        frames(15);
        assertEquals(14, moves());
        assertEquals(150, play.get_score_no());
        assertEquals(".....\n.....\n.###.\n.....\n.....\n", hidden());

        settle();
        base();
        colour0(2, 1, 2, 3, 3, 2);
        drag(3, 2, 0.64f, -0.77f); // at 310 degrees: mostly down, so a down swap
        frames(15);
        assertEquals(13, moves());
    }

    @Test
    public void linesOfFourAndFiveAndLTShapesMakeTheirSpecials() {
        start(BIG_SCORE); // 6x6, 20 moves, 6 colours
        int[][] cases = { // kind made; the swiped cell and its direction; the other colour-0 cells
                {2, 3, 2, -1, 0, 2, 1, 2, 3, 2, 4}, // row of 4
                {1, 2, 3, 0, -1, 1, 2, 3, 2, 4, 2}, // column of 4
                {3, 3, 2, -1, 0, 2, 1, 2, 3, 1, 2, 0, 2}, // T
                {5, 3, 2, -1, 0, 2, 0, 2, 1, 2, 3, 2, 4}, // row of 5
                {4, 2, 3, 0, -1, 0, 2, 1, 2, 3, 2, 4, 2}, // column of 5
        };
        for (int[] k : cases) {
            settle();
            base();
            colour0(k[1], k[2]);
            for (int i = 5; i < k.length; i += 2) colour0(k[i], k[i + 1]);
            int moves = moves();
            Diamond moved = cell(k[1], k[2]);
            swipe(k[1], k[2], k[3], k[4]);
            frames(30);
            assertEquals(moves - 1, moves());
            assertEquals("kind " + k[0], k[0], moved.getidspec_old());
            assertSame(moved, board()[moved.getrow()][moved.getcolumn()]);
        }
    }

    @Test
    public void aSpecialInAMatchClearsItsArea() {
        start(BIG_SCORE);
        String[] areas = {
                "......\n......\n......\n######\n......\n......\n", // 2: its row
                ".#....\n.#....\n.#....\n.###..\n.#....\n.#....\n", // 1: its column
                "......\n......\n###...\n####..\n###...\n......\n", // 3: 3x3 around it
        };
        int[] kinds = {2, 1, 3};
        for (int i = 0; i < 3; i++) {
            settle();
            base();
            colour0(2, 1, 2, 3, 3, 2);
            cell(2, 1).setidspec_old(kinds[i]);
            int score = play.get_score_no();
            swipe(3, 2, -1, 0);
            frames(15);
            assertEquals(areas[i], hidden());
            assertEquals(score + 50 * areas[i].replaceAll("[^#]", "").length(), play.get_score_no());
        }
    }

    @Test
    public void swappingASpecialWithASpecialOrAPlainPieceFiresTheComboForOneMove() {
        start(BIG_SCORE);
        String[] areas = {
                "..#...\n..#...\n..#...\n######\n..#...\n..#...\n", // two column specials: a cross
                "#..#..\n.#..#.\n..#..#\n#.##..\n.#..#.\n..#..#\n", // colour bomb + colour 3
        };
        for (String area : areas) {
            settle();
            base();
            if (area.equals(areas[0])) {
                cell(2, 2).setidspec_old(1);
                cell(3, 2).setidspec_old(1);
            } else { // a colour bomb, as eatDiamond leaves it, under a plain piece of colour 3
                cell(2, 2).setid(-5);
                cell(2, 2).setidspec_old(5);
            }
            int moves = moves(), score = play.get_score_no();
            swipe(3, 2, -1, 0);
            frames(1);
            assertEquals(moves - 1, moves());
            assertEquals(area, hidden());
            assertEquals(score + 50 * area.replaceAll("[^#]", "").length(), play.get_score_no());
        }
    }

    @Test
    public void eachMissionCompletesWhenItsTargetIsMet() {
        for (int level : new int[] {SCORE, COLOURS, ICE, ITEMS}) {
            start(level);
            set("moveNo", 2); // one move is left over for the ending, which keeps it short
            int r = 2, c = 1; // the match: (r,c), (r,c+1) and (r+1,c+2) swiped down
            if (level == SCORE) set("score_no", C.LEVELS_SCORE[level] - 150);
            if (level == COLOURS) {
                int[] eaten = (int[]) field(play, "diamond_normal_eat");
                eaten[0] = C.LEVELS_EAT_DIAMOND_NORMAL[level][0] - 3;
                eaten[2] = C.LEVELS_EAT_DIAMOND_NORMAL[level][2];
            }
            if (level == ICE) { // the match breaks the last ice
                set("ice_number_break", C.LEVELS_DIAMOND_ICE[level][0] - 1);
                int[][] ice = (int[][]) field(play, "diamond_target_list");
                for (r = 0, c = 0; ice[r][c] + ice[r][c + 1] + ice[r][c + 2] == 0; )
                    if (++c == DiamondPlay.max_column - 2) { c = 0; r++; }
            }
            if (level == ITEMS) { // the item is put at (1,1); the match under it brings it down
                Diamond[][] b = board();
                int top = DiamondPlay.max_row - 1, j = 0;
                while (b[top][j].getid() < 8) j++;
                Diamond item = b[top][j];
                b[top][j] = b[1][1];
                b[top][j].updateDiamond(top, j);
                b[1][1] = item;
                item.updateDiamond(1, 1);
                r = 0;
                c = 0;
            }
            base();
            colour0(r, c, r, c + 1, r + 1, c + 2);
            swipe(r + 1, c + 2, -1, 0);
            renderUntil(() -> field(play, "diamond_free_move") != null); // the left move is spent
            List<?> eaten = (List<?>) field(play, "diamond_list_check");
            assertEquals("each piece is eaten once", new HashSet<>(eaten).size(), eaten.size());
            renderUntil(() -> has(DialogGameComplete.class) || has(DialogGameOver.class));
            assertTrue("level " + level, has(DialogGameComplete.class));
            assertTrue(play.get_iscomplete());
            assertFalse(play.get_isgameover());
        }
    }

    @Test
    public void eachMissionEndsInGameOverWhenTheLastMoveMissesTheTarget() {
        for (int level : new int[] {SCORE, COLOURS, ICE, ITEMS}) {
            start(level);
            base();
            set("moveNo", 1);
            colour0(2, 1, 2, 3, 3, 2);
            swipe(3, 2, -1, 0);
            renderUntil(() -> has(DialogGameComplete.class) || has(DialogGameOver.class));
            assertTrue("level " + level, has(DialogGameOver.class));
            assertTrue(play.get_isgameover());
            assertFalse(play.get_iscomplete());
        }
    }

    @Test
    public void tutorialRunsItsFourScriptedBoardsAndEndsWithHammerOnTheGuideCell() {
        start(0); // 6x6, 10 moves
        assertEquals(1, field(play, "index_guide"));
        Diamond corner = cell(0, 0);
        swipe(0, 0, 0, 1); // only the scripted drag of (3,2) down is taken
        frames(1);
        assertSame(corner, cell(0, 0));
        assertEquals(10, moves());
        for (int board = 2; board <= 5; board++) { // (3,2) down gives (2,2) colour 0
            assertEquals(0, cell(3, 2).getid() + cell(2, 1).getid() + cell(2, 3).getid());
            swipe(3, 2, -1, 0);
            int next = board;
            renderUntil(() -> (int) field(play, "index_guide") == next
                    && ((Actor) field(play, "squareshadow")).isVisible());
            assertEquals(11 - board, moves());
        }
        Diamond guide = cell(3, 2);
        swipe(3, 2, -1, 0); // board 5 takes no swap
        frames(1);
        assertSame(guide, cell(3, 2));
        assertEquals(6, moves());

        HintItems hammer = (HintItems) field(play, "hintitem1");
        frames(45); // the hand now points from the hint slot to the guide cell
        dropHint(hammer, 0, 0); // not the guide cell
        frames(30);
        assertFalse(play.get_iscomplete());
        assertEquals(1, field(hammer, "hintNo"));
        dropHint(hammer, 3, 2);
        renderUntil(() -> has(DialogGameComplete.class));
        assertTrue(play.get_iscomplete());
    }

    @Test
    public void hintsAreBoughtWhenOutOfStockAndClearTheirArea() {
        start(BIG_SCORE);
        assertEquals(1000, play.get_coins_no());
        String[] areas = {
                "......\n......\n......\n..#...\n......\n......\n", // hammer: the cell
                "......\n......\n.###..\n.###..\n.###..\n......\n", // bomb: 3x3
                "..#...\n..#...\n..#...\n######\n..#...\n..#...\n", // cross: row and column
        };
        int[] wait = {18, 0, 27}; // the hammer strikes after 0.3 s, the cross after 0.8 s
        for (int id = 1; id <= 3; id++) {
            settle();
            base();
            HintItems item = (HintItems) field(play, "hintitem" + id);
            int coins = play.get_coins_no(), score = play.get_score_no();
            Vector2 slot = pressHint(item);
            assertEquals(coins - C.HINT_VALUE[id - 1], play.get_coins_no());
            assertEquals(1, field(item, "hintNo"));
            release(slot, 2, 2);
            frames(wait[id - 1]);
            assertEquals(areas[id - 1], hidden());
            assertEquals(score + 50 * areas[id - 1].replaceAll("[^#]", "").length(), play.get_score_no());
            assertEquals(0, field(item, "hintNo"));
        }
        settle();
        base();
        play.update_coins_no(50 - play.get_coins_no());
        dropHint((HintItems) field(play, "hintitem1"), 2, 2); // cannot pay 100
        frames(18);
        assertEquals(50, play.get_coins_no());
        assertFalse(hidden().contains("#"));
    }

    @Test
    public void twoColourBombsClearTheBoardAndEachIceTileShowsItsOwnLayersLeft() {
        start(7); // ice level 8: cells with one and two layers
        base();
        for (int r : new int[] {2, 3}) {
            cell(r, 1).setid(-5);
            cell(r, 1).setidspec_old(5);
        }
        int[][] ice = (int[][]) field(play, "diamond_target_list");
        int[][] before = new int[ice.length][];
        for (int r = 0; r < ice.length; r++) before[r] = ice[r].clone();
        swipe(3, 1, -1, 0);
        frames(1);
        assertEquals(DiamondPlay.max_row * DiamondPlay.max_column, hidden().replaceAll("[^#]", "").length());
        frames(20); // each hit tile is redrawn 0.2 s after the blast
        TextureAtlas atlas = (TextureAtlas) field(play, "playAtlas");
        ButtonLight[][] tiles = (ButtonLight[][]) field(play, "boad_diamond_target");
        int twoLayers = 0;
        for (int r = 0; r < ice.length; r++)
            for (int c = 0; c < ice[r].length; c++)
                if (before[r][c] > 0) {
                    assertEquals(before[r][c] - 1, ice[r][c]);
                    if (before[r][c] == 2) twoLayers++;
                    Object shown = field(tiles[r][c], "textureRegion");
                    assertSame("tile " + r + "," + c, atlas.findRegion("diamond_target", ice[r][c]), shown);
                }
        assertTrue(twoLayers > 0);
    }

    // ---------------------------------------------------------------- helpers

    void start(int level) {
        C.CURRENT_LEVEL = level;
        MathUtils.random.setSeed(level + 7);
        play = new DiamondPlay(game, "Play Screen");
        game.setScreen(play);
        renderUntil(() -> !has(DialogMission.class));
    }

    boolean has(Class<?> type) {
        return find(type.asSubclass(Actor.class)) != null;
    }

    /** Renders until no swap or chain is running and the hint items are open again. */
    void settle() {
        renderUntil(() -> !play.check_continous() && play.get_openhint()
                && !((Actor) field(play, "hintshadow")).isVisible());
    }

    /** Colours 1..3 on diagonals: no run of three anywhere, and no special. Items stay. */
    void base() {
        for (int r = 0; r < DiamondPlay.max_row; r++)
            for (int c = 0; c < DiamondPlay.max_column; c++)
                if (cell(r, c).getid() < 8) {
                    Diamond d = cell(r, c);
                    d.setid(1 + (r + c) % 3);
                    d.setidspec_old(0);
                    d.setishide(false);
                    d.updateshow(0);
                }
    }

    /** Gives colour 0 to the cells (r, c) listed in pairs. */
    void colour0(int... rc) {
        for (int i = 0; i < rc.length; i += 2) {
            cell(rc[i], rc[i + 1]).setid(0);
            cell(rc[i], rc[i + 1]).updateshow(0);
        }
    }

    Diamond[][] board() {
        return (Diamond[][]) field(play, "diamond_list");
    }

    Diamond cell(int r, int c) {
        return board()[r][c];
    }

    int moves() {
        return (Integer) field(play, "moveNo");
    }

    /** The board, top row first; '#' marks a piece being eaten. */
    String hidden() {
        StringBuilder b = new StringBuilder();
        for (int r = DiamondPlay.max_row - 1; r >= 0; r--) {
            for (int c = 0; c < DiamondPlay.max_column; c++) b.append(cell(r, c).getishide() ? '#' : '.');
            b.append('\n');
        }
        return b.toString();
    }

    Vector2 onScreen(int r, int c) {
        Diamond d = cell(r, c);
        return stage().stageToScreenCoordinates(
                new Vector2(d.getposX(r, c) + C.diamond_width / 2, d.getposY(r, c) + C.diamond_height / 2));
    }

    void tapCell(int r, int c) {
        Vector2 p = onScreen(r, c);
        stage().touchDown((int) p.x, (int) p.y, 0, 0);
        stage().touchUp((int) p.x, (int) p.y, 0, 0);
    }

    /** Drags from a cell half a cell towards (dr, dc). */
    void swipe(int r, int c, int dr, int dc) {
        drag(r, c, dc, dr);
    }

    /** Drags from a cell by (dx, dy) half cells, y up. */
    void drag(int r, int c, float dx, float dy) {
        Vector2 p = onScreen(r, c);
        int x = (int) (p.x + dx * C.diamond_width / 2), y = (int) (p.y - dy * C.diamond_height / 2);
        stage().touchDown((int) p.x, (int) p.y, 0, 0);
        stage().touchDragged(x, y, 0);
        stage().touchUp(x, y, 0, 0);
    }

    /** Presses the hint's slot; returns where, in screen coordinates. */
    Vector2 pressHint(HintItems item) {
        Actor hint = (Actor) field(item, "hint");
        Vector2 p = stage().stageToScreenCoordinates(
                hint.localToStageCoordinates(new Vector2(hint.getWidth() / 2, hint.getHeight() / 2)));
        stage().touchDown((int) p.x, (int) p.y, 0, 0);
        return p;
    }

    /** Drags the pressed hint onto a cell in small steps, as a finger does, and lets it go. */
    void release(Vector2 slot, int r, int c) {
        Vector2 q = onScreen(r, c);
        for (int i = 1; i <= 20; i++) {
            Vector2 p = slot.cpy().lerp(q, i / 20f);
            stage().touchDragged((int) p.x, (int) p.y, 0);
        }
        stage().touchUp((int) q.x, (int) q.y, 0, 0);
    }

    void dropHint(HintItems item, int r, int c) {
        release(pressHint(item), r, c);
    }

    void set(String name, int value) {
        GameTestBase.set(play, name, value);
    }
}
