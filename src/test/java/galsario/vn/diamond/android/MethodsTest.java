/*
 * Checks that request ids never fall behind a stored id and that MD5 digests come out as 32-digit
 * lowercase hex.
 */
package galsario.vn.diamond.android;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MethodsTest {

    @Test
    public void requestIdIsTheClockUnlessAStoredIdIsAheadThenGrowsByEleven() {
        Context context = RuntimeEnvironment.getApplication();
        // With a stored id one hour (3,600,000 ms) ahead, the next id is that value plus 11, and
        // it is saved back.
        long ahead = System.currentTimeMillis() + 3_600_000L;
        Methods.saveLongProperty(context, Constant.SP_GAME_DATA, ahead);
        assertEquals(String.valueOf(ahead + 11), Methods.getRequestID(context));
        assertEquals(ahead + 11, Methods.getLongProperty(context, Constant.SP_GAME_DATA));

        // A stored 1000 is far behind the clock, so the id is the current time, bounded by
        // readings taken before and after the call.
        Methods.saveLongProperty(context, Constant.SP_GAME_DATA, 1000L);
        long before = System.currentTimeMillis();
        long id = Long.parseLong(Methods.getRequestID(context));
        assertTrue(id >= before && id <= System.currentTimeMillis());
        assertEquals(id, Methods.getLongProperty(context, Constant.SP_GAME_DATA));
    }

    @Test
    public void md5IsThirtyTwoHexDigitsLeftPadded() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Methods.getMD5EncryptedStrings("abc"));
        // This digest starts with two zeros, so the zeros must be kept as padding to reach 32
        // digits.
        assertEquals("00d14d51a07c99f74082b650ecb825ba", Methods.getMD5EncryptedStrings("s179"));
        // every UTF-8 byte is hashed, not just as many as there are chars
        assertEquals("66ddcd97cfdeabb2f6fb8a999b4bc76f", Methods.getMD5EncryptedStrings("\u00e9"));
    }
}
