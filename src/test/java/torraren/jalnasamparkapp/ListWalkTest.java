/*
 * Walks the district, taluka and village lists from home and checks which names each list shows
 * and which screen a tap opens. Dollar-prefixed rows are inserted beside visible ones so the lists
 * must filter them out. The second test checks routing: a tap opens the first screen with data,
 * with an ad screen coming before the next list, profiles or posts. It also checks that screen's
 * title.
 */
package torraren.jalnasamparkapp;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;

import torraren.jalnasamparkapp.other_screen.MainActivity;
import torraren.jalnasamparkapp.other_screen.Splash;
import torraren.jalnasamparkapp.transaction_screen.AdsScreen;
import torraren.jalnasamparkapp.transaction_screen.DistrictList;
import torraren.jalnasamparkapp.transaction_screen.PostList;
import torraren.jalnasamparkapp.transaction_screen.ProfileList;
import torraren.jalnasamparkapp.transaction_screen.TalukaList;
import torraren.jalnasamparkapp.transaction_screen.VillageList;

import static org.junit.Assert.assertEquals;

public class ListWalkTest extends AppTest {

    @Test
    public void eachListShowsTheChildrenOfTheSelectionLeavingDollarNamesOut() {
        MainActivity home = syncedHome();
        // Columns are id, name, then parent ids from nearest up to the category. Each dollar name
        // sits under the same parents as a visible row: "$Latur" beside Beed, "$Majalgaon" beside
        // Georai and "$Umapur" beside Talwada.
        Splash.db.execSQL("INSERT INTO SubCategory VALUES(?,?,?)", new Object[]{"63", "$Latur", "6"});
        Splash.db.execSQL("INSERT INTO SubCategory2 VALUES(?,?,?,?)", new Object[]{"612", "$Majalgaon", "61", "6"});
        Splash.db.execSQL("INSERT INTO SubCategory3 VALUES(?,?,?,?,?)", new Object[]{"6112", "$Umapur", "611", "61", "6"});

        DistrictList districts = tapInto(home, "Reporters", DistrictList.class);
        // Only visible names remain, in this order.
        assertEquals(Arrays.asList("Beed", "Parbhani"), names(districts));
        TalukaList talukas = tapInto(districts, "Beed", TalukaList.class);
        assertEquals(Arrays.asList("Georai"), names(talukas));
        VillageList villages = tapInto(talukas, "Georai", VillageList.class);
        assertEquals(Arrays.asList("Talwada"), names(villages));

        // Nothing below the village: the list stays with its toast.
        tapInto(villages, "Talwada", null);
        // tapInto was given null because no screen should open; this toast is the only result.
        assertEquals(app.getString(R.string.noanydatahere), lastToast());
    }

    @Test
    public void tapOpensTheFirstScreenWithDataTitledByTheDeepestNameSet() {
        MainActivity home = syncedHome();
        // Parbhani's first level with data is its profiles, and that list is titled with the
        // district's name.
        assertEquals("Parbhani", title(tapInto(tapInto(home, "Reporters", DistrictList.class), "Parbhani", ProfileList.class)));

        DistrictList districts = skip(tapInto(home, "Journalists", AdsScreen.class), DistrictList.class);
        // No district is chosen on the district list yet, so the category name is its title.
        assertEquals("Journalists", title(districts));
        // Aurangabad's first data is posts, titled with the district's name.
        assertEquals("Aurangabad", title(tapInto(districts, "Aurangabad", PostList.class)));
        // The ad comes first although the district has talukas, as the taluka's before its villages
        // and profile, and the village's before its profile.
        TalukaList talukas = skip(tapInto(districts, "Jalna", AdsScreen.class), TalukaList.class);
        assertEquals("Jalna", title(talukas));
        assertEquals("Bhokardan", title(tapInto(talukas, "Bhokardan", ProfileList.class)));
        VillageList villages = skip(tapInto(talukas, "Ambad", AdsScreen.class), VillageList.class);
        assertEquals("Ambad", title(villages));
        // The post list opened from a village is titled with the taluka's name, Ambad, not the
        // village's.
        assertEquals("Ambad", title(tapInto(villages, "Jamkhed", PostList.class)));
        // A village with an ad opens its ad screen first.
        tapInto(villages, "Shahagad", AdsScreen.class);
    }

    private static String title(Activity screen) {
        // These screens show their title in the maincatname view.
        return ((TextView) screen.findViewById(R.id.maincatname)).getText().toString();
    }
}
