/*
 * Tests the chain of three home ad screens shown after the splash. Each screen shows the ad of its
 * own dollar-named category, keeps its skip button hidden for three seconds, and on skip opens the
 * next ad screen or home. The skip helper checks that hidden-then-visible timing by advancing the
 * main looper before clicking, and returns the same screen so startedScreen or follow can see
 * where it went. The tests edit MainCategory through Splash.db to cover a missing next category, a
 * category with no ad, an empty table and offline use, where skip must toast instead of
 * navigating.
 */
package torraren.jalnasamparkapp;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import torraren.jalnasamparkapp.other_screen.HomeAdsScreen;
import torraren.jalnasamparkapp.other_screen.HomeAdsScreen1;
import torraren.jalnasamparkapp.other_screen.HomeAdsScreen2;
import torraren.jalnasamparkapp.other_screen.MainActivity;
import torraren.jalnasamparkapp.other_screen.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class HomeAdsTest extends AppTest {

    @Test
    public void adChainShowsEachHomeAdThenGoesHome() {
        Splash splash = launch();
        sync();

        // The colours of the server's '$homepageads', '$homepageads1' and '$homepageads2' ads.
        HomeAdsScreen ads = follow(splash, HomeAdsScreen.class);
        // shownColour reads the top-left pixel, so each ad is recognised by the colour of that
        // pixel.
        assertEquals(0xc82828, shownColour(ads));
        HomeAdsScreen1 ads1 = follow(skip(ads), HomeAdsScreen1.class);
        assertEquals(0x28a03c, shownColour(ads1));
        HomeAdsScreen2 ads2 = follow(skip(ads1), HomeAdsScreen2.class);
        assertEquals(0x2850c8, shownColour(ads2));
        // Skip on the last ad screen goes to home.
        assertEquals(MainActivity.class.getName(), startedScreen(skip(ads2)));
    }

    @Test
    public void skipGoesHomeWhenTheNextAdCategoryIsMissingOrHasNoAd() {
        // The bundled data has an ad for '$homepageads' and no '$homepageads1' category.
        HomeAdsScreen ads = follow(launch(), HomeAdsScreen.class);
        // The next category is missing, so skip goes straight home.
        assertEquals(MainActivity.class.getName(), startedScreen(skip(ads)));

        // These categories now exist but have no ads, so skip from both the first and the second
        // screen must still go home.
        addCategory("11", "$homepageads1");
        addCategory("12", "$homepageads2");
        // Skip is already visible from the earlier wait, so it is clicked directly; the skip
        // helper would fail asserting it hidden.
        ads.findViewById(R.id.button1).performClick();
        assertEquals(MainActivity.class.getName(), startedScreen(ads));
        assertEquals(MainActivity.class.getName(), startedScreen(skip(open(HomeAdsScreen1.class))));
    }

    @Test
    public void withoutDataSkipGoesHomeOnlyOnline() {
        HomeAdsScreen ads = follow(launch(), HomeAdsScreen.class);
        // With MainCategory empty the next category can't be found; online, skip still goes home.
        Splash.db.delete("MainCategory", null, null);
        assertEquals(MainActivity.class.getName(), startedScreen(skip(ads)));

        goOffline();
        for (Class<? extends Activity> screen : Arrays.asList(HomeAdsScreen.class, HomeAdsScreen1.class, HomeAdsScreen2.class)) {
            // Resets the toast record so lastToast reads only this screen's toast, not one from
            // the previous loop pass.
            ShadowToast.reset();
            Activity shown = skip(open(screen));
            assertEquals(screen.getSimpleName(), app.getString(R.string.nonetworkconnection), lastToast());
            // Offline, skip starts no activity and the screen stays.
            assertNull(screen.getSimpleName(), startedScreen(shown));
        }
    }

    /** Checks that skip is hidden, waits the 3 s after which it shows, and taps it. */
    private static Activity skip(Activity screen) {
        View skip = screen.findViewById(R.id.button1);
        assertEquals(View.GONE, skip.getVisibility());
        // Advances Robolectric's clock and runs main-thread tasks due within 3 s, which is what
        // makes skip visible.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        return screen;
    }

    private static int shownColour(Activity screen) {
        ImageView image = screen.findViewById(R.id.homeads);
        // Masks off the alpha byte so the value compares with a plain 0xRRGGBB constant.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) & 0xffffff;
    }

    private static void addCategory(String id, String name) {
        // Only cat_id and cat_name are set; the other columns take their defaults.
        ContentValues row = new ContentValues();
        row.put("cat_id", id);
        row.put("cat_name", name);
        Splash.db.insert("MainCategory", null, row);
    }
}
