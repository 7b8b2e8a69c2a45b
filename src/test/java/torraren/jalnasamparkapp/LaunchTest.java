package torraren.jalnasamparkapp;

import android.database.Cursor;

import org.junit.Test;

import torraren.jalnasamparkapp.background_service.MasterService;
import torraren.jalnasamparkapp.other_screen.HomeAdsScreen;
import torraren.jalnasamparkapp.other_screen.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTest {

    @Test
    public void grantedLaunchImportsBundledDataStartsSyncAndOpensHomeAds() {
        Splash splash = launch();

        assertEquals(MasterService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(HomeAdsScreen.class.getName(), startedScreen(splash));
        assertTrue(count("MainCategory") > 0);
        assertEquals(count("ProfileDetail"), count("ProfileDetail1"));
        assertTrue(count("ProfileDetail1") > 0);
    }

    static int count(String table) {
        Cursor c = Splash.db.rawQuery("SELECT * FROM " + table, null);
        int n = c.getCount();
        c.close();
        return n;
    }
}
