package torraren.jalnasamparkapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import torraren.jalnasamparkapp.background_service.MasterService;
import torraren.jalnasamparkapp.other_screen.MainActivity;
import torraren.jalnasamparkapp.other_screen.Splash;
import torraren.jalnasamparkapp.transaction_screen.AdsScreen;
import webservice.WebServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's part for every test: the web service stand-in up, the three permissions and the theme
 * sound known, and helpers to launch the app, wait for its background tasks and read what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    /** The web service's own answers for the tables that this test swapped. */
    private final Map<String, String> served = new HashMap<>();

    @Before
    public void setUpPhone() {
        WebServiceStub.start();
        app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.musicapp),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void restoreServer() {
        WebServiceStub.tables.putAll(served);
    }

    /** Makes the web service stand-in answer the table ("category", ...) with these rows, for this test. */
    protected void serve(String table, String rows) {
        served.putIfAbsent(table + ".php", WebServiceStub.tables.get(table + ".php"));
        WebServiceStub.tables.put(table + ".php", rows);
    }

    protected void grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Launches Splash with the permissions granted and lets its 5 s pass: the bundled data is in. */
    protected Splash launch() {
        grantPermissions();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return splash;
    }

    /** Runs the MasterService that Splash started until its last task has filled AdsDetail. */
    protected void sync() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MasterService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(MasterService.class, started).create();
        waitForRows("AdsDetail", serverRows("advertised"));
    }

    /** The app as the user finds it: launched, synced by the MasterService it started, home open. */
    protected MainActivity syncedHome() {
        launch();
        shadowOf(app).clearNextStartedActivities();
        sync();
        return open(MainActivity.class);
    }

    protected void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Lets the app's AsyncTasks run on their threads until their results have reached the screen. */
    protected static void settle() {
        for (int i = 0; i < 40; i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** Lets the app's download tasks run until the table holds the given number of rows (~10 s at most). */
    protected static void waitForRows(String table, long rows) {
        for (int i = 0; i < 10 && count(table) != rows; i++) {
            settle();
        }
        settle();
    }

    protected static long count(String table) {
        return DatabaseUtils.queryNumEntries(Splash.db, table);
    }

    /** Lets the app's tasks run until the web service was asked for the table (~10 s at most). */
    protected static void waitForRequest(String table) {
        for (int i = 0; i < 10 && !WebServiceStub.requests.contains("GET /api/listen/" + table + ".php"); i++) {
            settle();
        }
        settle();
    }

    /** The table's rows, counted on another thread: a transaction left open fails the test, not hangs it. */
    protected static long countSoon(String table) throws Exception {
        ExecutorService reader = Executors.newSingleThreadExecutor();
        try {
            return reader.submit(() -> count(table)).get(10, TimeUnit.SECONDS);
        } finally {
            reader.shutdownNow();
        }
    }

    /** The number of rows the web service stand-in serves for the table (its data file). */
    protected static int serverRows(String name) {
        try {
            String text = new String(Files.readAllBytes(Paths.get("stubs/server/data", name + ".json")), StandardCharsets.UTF_8);
            return new JSONArray(text.startsWith("//") ? text.substring(text.indexOf('\n') + 1) : text).length();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the screen that the given one started last, checking that it is of the expected class. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    protected static String startedScreen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The names a list screen (home or a district, taluka or village list) shows. */
    protected static List<String> names(Activity list) {
        AdapterView<?> rows = list.findViewById(R.id.lvProducts);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            names.add(rowText(rows, i, R.id.namev));
        }
        return names;
    }

    /** Taps the named row and opens the screen it starts, or checks that it starts none (next null). */
    protected static <T extends Activity> T tapInto(Activity list, String name, Class<T> next) {
        int i = names(list).indexOf(name);
        assertTrue("no row " + name, i >= 0);
        tapRow((AdapterView<?>) list.findViewById(R.id.lvProducts), i);
        if (next == null) {
            assertNull(startedScreen(list));
            return null;
        }
        return follow(list, next);
    }

    /** Taps the ad screen's skip button, which must show, and opens the screen it starts. */
    protected static <T extends Activity> T skip(AdsScreen ads, Class<T> next) {
        View skip = ads.findViewById(R.id.button1);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        return follow(ads, next);
    }

    /** Taps row i of an AdapterView the way the user does, with the row view the adapter makes. */
    protected static void tapRow(AdapterView<?> list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    protected static String rowText(AdapterView<?> list, int i, int textViewId) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(textViewId)).getText().toString();
    }

    /** The text of the app's last custom toast (Utility's green or red toast), or of a plain one. */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(R.id.toastMessage)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Says yes to the app's "contact?" dialog and checks that the dialer gets the number. */
    protected static void assertDialsOnYes(Activity screen, String number) {
        lastAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
    }

    protected static AlertDialog lastAlert() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    protected static android.app.Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
