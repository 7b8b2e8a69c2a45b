/*
 * Checks the category ad screen. Tapping a category with an ad opens an AdsScreen whose picture
 * must match the AdsDetail row with that title, and its skip button moves on to the next list
 * level. The second test walks down through the home, district, taluka and village levels. Each
 * skip returns the list it opened, so skip and tapInto chain one level at a time, and every
 * level's ad is checked on the way down.
 */
package torraren.jalnasamparkapp;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;

import torraren.jalnasamparkapp.other_screen.MainActivity;
import torraren.jalnasamparkapp.other_screen.Splash;
import torraren.jalnasamparkapp.transaction_screen.AdsScreen;
import torraren.jalnasamparkapp.transaction_screen.DistrictList;
import torraren.jalnasamparkapp.transaction_screen.ProfileList;
import torraren.jalnasamparkapp.transaction_screen.TalukaList;
import torraren.jalnasamparkapp.transaction_screen.VillageList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CategoryAdsTest extends AppTest {

    @Test
    public void categoryAdShowsAndSkipOpensTheDistricts() {
        // Home is synced first so the category and its ad exist; tapInto must land on an
        // AdsScreen.
        AdsScreen ads = tapInto(syncedHome(), "Journalists", AdsScreen.class);

        assertShowsAd(ads, "Journalists ad");
        // The category has districts below its ad, so skip must open the district list.
        skip(ads, DistrictList.class);
    }

    @Test
    public void skipShowsOnlyWhenTheNextScreenHasData() {
        MainActivity home = syncedHome();
        // Level 1, an ad and nothing below it.
        assertEquals(View.GONE, tapInto(home, "Sponsors", AdsScreen.class).findViewById(R.id.button1).getVisibility());

        // Level 3: the taluka's only data below its ad are villages (its profile is taken away).
        Splash.db.execSQL("DELETE FROM ProfileDetail WHERE profileId=?", new Object[]{"104"});
        // Chains three steps: category ad, skip to districts, then the district's ad.
        AdsScreen level2 = tapInto(skip(tapInto(home, "Journalists", AdsScreen.class), DistrictList.class), "Jalna", AdsScreen.class);
        assertShowsAd(level2, "Jalna ad");
        AdsScreen level3 = tapInto(skip(level2, TalukaList.class), "Ambad", AdsScreen.class);
        assertShowsAd(level3, "Ambad ad");
        AdsScreen level4 = tapInto(skip(level3, VillageList.class), "Shahagad", AdsScreen.class);
        assertShowsAd(level4, "Shahagad ad");
        // At the village level, skip leads to the village's profiles.
        skip(level4, ProfileList.class);
    }

    /**
     * Reads the stored picture by ad title, strips the data-URI prefix and decodes the Base64 with
     * default flags. It then compares the result with the bitmap in the adsiv view. sameAs
     * compares size, config and pixels, so a different ad or a rescaled image fails.
     */
    private static void assertShowsAd(AdsScreen ads, String title) {
        Cursor c = Splash.db.rawQuery("SELECT adsPic FROM AdsDetail WHERE adsTitle=?", new String[]{title});
        // Fails here if no ad row has this title, before getString or the decode could throw.
        assertTrue(c.moveToFirst());
        byte[] png = Base64.decode(c.getString(0).replace("data:image/jpeg;base64,", ""), 0);
        // Assumes the view holds a BitmapDrawable; any other drawable throws ClassCastException
        // and fails the test.
        Bitmap shown = ((BitmapDrawable) ((ImageView) ads.findViewById(R.id.adsiv)).getDrawable()).getBitmap();
        assertTrue(title, shown.sameAs(BitmapFactory.decodeByteArray(png, 0, png.length)));
    }
}
