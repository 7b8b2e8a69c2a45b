/*
 * Checks MasterService's sync against the stub server. After a full sync every table must hold the
 * stub's row count, and sample rows show each JSON field stored in its matching column. A second
 * test serves a district list with an incomplete entry, restarts the service from the intent
 * launch started, and checks that categories still sync fully. first runs a query and returns the
 * first column of the first row, or null.
 */
package torraren.jalnasamparkapp;

import android.content.Intent;
import android.database.Cursor;

import org.junit.Test;
import org.robolectric.Robolectric;

import torraren.jalnasamparkapp.background_service.MasterService;
import torraren.jalnasamparkapp.other_screen.Splash;
import webservice.WebServiceStub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MasterServiceTest extends AppTest {

    @Test
    public void syncBringsTheServersRowsIntoEveryTable() {
        launch();
        sync();

        // Row counts of stubs/server/data/*.json; the bundled DB has other counts.
        assertEquals(10, count("MainCategory"));
        // These counts are the stub server's, and they must replace the bundled ones.
        assertEquals(4, count("SubCategory"));
        assertEquals(3, count("SubCategory2"));
        assertEquals(3, count("SubCategory3"));
        assertEquals(7, count("ProfileDetail"));
        assertEquals(6, count("PostDetail"));
        assertEquals(8, count("AdsDetail"));
        // Each field lands in its own column.
        assertEquals("Talwada", first("SELECT villageName FROM SubCategory3 WHERE talukaId=? AND districtId=? AND main_catId=?",
                "611", "61", "6"));
        assertEquals("Kavita Pawar", first("SELECT name FROM ProfileDetail WHERE maincatid=? AND subcatid=? AND subcatid2=?"
                + " AND subcatid3=? AND mobile=? AND profileId=? AND address=?", "5", "51", "511", "5111", "9876500106", "106", "Shahagad"));
        assertEquals("Village news", first("SELECT postTitle FROM PostDetail WHERE maincatid=? AND subcatid=? AND subcatid2=?"
                + " AND subcatid3=? AND mobile=? AND post=?", "5", "51", "511", "5112", "9876505112", "Jamkhed desk"));
        // subcatid3 "0" marks an ad set above village level.
        assertEquals("Ambad ad", first("SELECT adsTitle FROM AdsDetail WHERE maincatid=? AND subcatid=? AND subcatid2=? AND subcatid3=?",
                "5", "51", "511", "0"));
    }

    @Test
    public void aBrokenDownloadLeavesTheDatabaseUsable() throws Exception {
        launch();
        // The second district has only an id, which breaks the district download.
        serve("districtnew", "[{\"districtId\": \"91\", \"districtName\": \"Beed\", \"categoryId\": \"9\"}, {\"districtId\": \"92\"}]");
        WebServiceStub.requests.clear();
        // Reuses the intent launch started, so the service runs as it would at start-up.
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(MasterService.class, started).create();
        // Waits until the broken download has been requested before counting.
        waitForRequest("districtnew");

        // Categories still reach the server's count despite the broken districts.
        assertEquals(serverRows("category"), countSoon("MainCategory"));
    }

    private static String first(String sql, String... args) {
        Cursor c = Splash.db.rawQuery(sql, args);
        // Null when no row matches, so a failed lookup fails the assertEquals rather than
        // throwing.
        String value = c.moveToFirst() ? c.getString(0) : null;
        // Closes the cursor before returning so each query's cursor is released.
        c.close();
        return value;
    }
}
