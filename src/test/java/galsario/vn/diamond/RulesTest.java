/*
 * Unit tests of the helpers in M and of DataCenter: how diamonds join row and column groups
 * through chains of neighbours, the ranges of the random index lists, and the defaults for missing
 * preferences.
 */
package galsario.vn.diamond;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import galsario.vn.diamond.data.DataCenter;
import galsario.vn.diamond.models.Diamond;
import galsario.vn.diamond.utils.M;

public class RulesTest extends GameTestBase {

    /**
     * A bare Diamond with an empty atlas; only its row and column matter to these helpers.
     */
    private static Diamond at(int row, int column) {
        return new Diamond(null, new TextureAtlas(), 0, 0, row, column);
    }

    @Test
    public void rowAndColumnGroupsFollowChainsOfNeighbours() {
        // 5 joins 3 only through 4, 2 joins directly, 7 is two rows away
        Diamond check = at(3, 0), r5 = at(5, 9), r4 = at(4, 0), r2 = at(2, 4), r7 = at(7, 0);
        // From row 3, rows 4 and 2 are adjacent and row 5 links through 4. Row 6 is absent, so row
        // 7 stays out and the group holds 4.
        M.caculaterow_value(new ArrayList<>(Arrays.asList(r5, r4, r2, r7, check)), check);
        for (Diamond d : Arrays.asList(check, r5, r4, r2)) assertEquals(4, d.getrow_value());
        assertEquals(0, r7.getrow_value());
        assertEquals(0, check.getcolumn_value());

        Diamond c = at(0, 1), c2 = at(6, 2), c4 = at(0, 4);
        // Column 2 is next to column 1 and joins, which gives 2. Column 4 is cut off by the
        // missing column 3.
        M.caculatecolumn_value(new ArrayList<>(Arrays.asList(c2, c4)), c);
        assertEquals(2, c.getcolumn_value());
        assertEquals(2, c2.getcolumn_value());
        assertEquals(0, c4.getcolumn_value());

        // the same row is no step: the check diamond stays alone with 1
        Diamond alone = at(1, 1), sameRow = at(1, 2);
        M.caculaterow_value(new ArrayList<>(Arrays.asList(sameRow)), alone);
        assertEquals(1, alone.getrow_value());
        assertEquals(0, sameRow.getrow_value());
    }

    @Test
    public void randomListsHoldDistinctValuesInRange() {
        // Fifty seeds make the range checks cover many different draws.
        for (long seed = 0; seed < 50; seed++) {
            MathUtils.random.setSeed(seed);
            List<Integer> some = M.getlistrandom(4, 9);
            assertEquals(4, new HashSet<>(some).size());
            for (int v : some) assertTrue(v >= 0 && v < 9);
            // Asking for 5 values out of 5 must return exactly 0 to 4.
            assertEquals(new HashSet<>(Arrays.asList(0, 1, 2, 3, 4)), new HashSet<>(M.getlistrandom(5, 5)));
        }
    }

    @Test
    public void missingPreferencesReadAsZeroAndEmpty() {
        // A key that was never stored reads as 0 for ints and as an empty string for strings.
        assertEquals(0, DataCenter.getInstance().getIntValue("no such key"));
        assertEquals("", DataCenter.getInstance().getStringValue("no such key"));
    }
}
