package galsario.vn.diamond.android;

import static org.junit.Assert.*;

import android.Manifest;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

    @Test
    public void startShowsGameViewAndBanner() {
        AndroidLauncher activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        View content = activity.findViewById(android.R.id.content);
        RelativeLayout layout = (RelativeLayout) ((android.view.ViewGroup) content).getChildAt(0);
        assertEquals(2, layout.getChildCount());
        assertTrue(layout.getChildAt(1) instanceof AdView);
        assertTrue(activity.getSharedPreferences("minion.weplayvn", 0).getString("diviceid", "").startsWith("AND_"));
    }
}
