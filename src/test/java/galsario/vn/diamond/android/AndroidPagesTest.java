/*
 * Runs both web-page activities under Robolectric and reads each WebView's loads through its
 * shadow. OpenUrl must load the URL held in Constant. ListGames must load a fixed developer page,
 * and its WebViewClient must turn an app-details link into a store intent only after a touch.
 */
package galsario.vn.diamond.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two web pages: OpenUrl (a given URL) and ListGames (the developer's page). */
@RunWith(RobolectricTestRunner.class)
public class AndroidPagesTest {

    /**
     * Both pages are looked up by the same id, so each layout must hold its WebView as webView1.
     */
    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.webView1);
    }

    @Test
    public void openUrlLoadsTheUrlItIsGiven() {
        // Set before setup(), because the page must already have loaded this URL once it is
        // created.
        Constant.seturlString("https://example.com/event");
        OpenUrl page = Robolectric.buildActivity(OpenUrl.class).setup().get();
        assertEquals("https://example.com/event", shadowOf(webView(page)).getLastLoadedUrl());
    }

    @Test
    public void listGamesShowsDeveloperPageAndSendsTouchedAppLinksToTheStore() {
        ListGames page = Robolectric.buildActivity(ListGames.class).setup().get();
        WebView web = webView(page);
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleStudio", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        String app = "https://play.google.com/store/apps/details?id=com.other.app";

        // No touch has reached the view yet, so the link must neither be overridden nor start an
        // activity.
        assertFalse("an untouched load stays in the page", client.shouldOverrideUrlLoading(web, app));
        assertNull(shadowOf(page).getNextStartedActivity());

        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(client.shouldOverrideUrlLoading(web, app));
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.other.app", store.getDataString());

        // other links, such as another developer page, load in the page
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(client.shouldOverrideUrlLoading(web, "https://play.google.com/store/apps/developer?id=Other"));
        assertFalse(client.shouldOverrideUrlLoading(web, "https://goo.gl/x"));
        // getNextStartedActivity removes the intent it returns, so null here means these loads
        // started nothing after the store intent read above.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
