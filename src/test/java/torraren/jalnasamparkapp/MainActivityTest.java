/*
 * Tests the home screen: its category list, where a tap leads, the version check, the navigation
 * drawer, the options menu, the call button, back-press exit, push messages and the hidden admin
 * entry. home launches the app so the splash imports bundled data, then opens MainActivity;
 * syncedHome is used where server data is needed. Drawer actions are run by passing the menu item
 * to onNavigationItemSelected, without opening the drawer. Results are read from started intents,
 * toasts, the last dialog or alert, and row counts in Splash.db compared with the stub server's
 * counts.
 */
package torraren.jalnasamparkapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import torraren.jalnasamparkapp.background_service.MyFirebaseMessagingService;
import torraren.jalnasamparkapp.model.TransparentProgressDialog;
import torraren.jalnasamparkapp.other_screen.AboutUs;
import torraren.jalnasamparkapp.other_screen.CustomerFeedback;
import torraren.jalnasamparkapp.other_screen.DevelopedBy;
import torraren.jalnasamparkapp.other_screen.Feedback;
import torraren.jalnasamparkapp.other_screen.MainActivity;
import torraren.jalnasamparkapp.other_screen.Splash;
import torraren.jalnasamparkapp.other_screen.Support;
import torraren.jalnasamparkapp.transaction_screen.AdsScreen;
import torraren.jalnasamparkapp.transaction_screen.DistrictList;
import torraren.jalnasamparkapp.transaction_screen.PostList;
import torraren.jalnasamparkapp.transaction_screen.ProfileList;
import torraren.jalnasamparkapp.utils.ConstantsValue;
import webservice.WebServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    @Test
    public void homeListsCategoriesWithoutDollarNamesAndFeedbackOpensFeedback() {
        MainActivity home = home();

        // Dollar-prefixed categories are left out, and Feedback is listed as a row of its own.
        assertEquals(Arrays.asList("Press", "Leaders", "Notices", "Feedback"), names(home));
        tap(home, "Feedback");
        assertEquals(Feedback.class.getName(), startedScreen(home));

        // With no categories, home imports the bundled ones and lists them.
        Splash.db.delete("MainCategory", null, null);
        // A fresh MainActivity finds MainCategory empty, imports the bundled categories again and
        // lists the same names.
        assertEquals(Arrays.asList("Press", "Leaders", "Notices", "Feedback"), names(open(MainActivity.class)));
    }

    @Test
    public void tapRoutesToAdsThenDistrictsThenProfilesThenPostsElseToast() throws Exception {
        MainActivity home = syncedHome();
        // Categories that also have data of the later kinds: the earlier kind must win.
        top("ProfileDetail", "6");
        top("PostDetail", "7");

        // Each category name paired with the screen its tap must start, in priority order: ad,
        // districts, profiles, posts. A null entry means no screen and a toast.
        String[][] routes = {{"Journalists", AdsScreen.class.getName()}, {"Reporters", DistrictList.class.getName()},
                {"Press Clubs", ProfileList.class.getName()}, {"News", PostList.class.getName()}, {"Photographers", null}};
        for (String[] route : routes) {
            tap(home, route[0]);
            // The category name is the assertion message, so a failure names the row that routed
            // wrongly.
            assertEquals(route[0], route[1], startedScreen(home));
        }
        // Only the last tap, on the category with no data, leaves this toast.
        assertEquals(app.getString(R.string.noanydatahere), lastToast());
    }

    @Test
    public void versionCheckOffersUpdateOnlyWhenServerRefusesVersion() {
        launch();
        open(MainActivity.class);
        settle();
        // With the app's own version the server accepts it, and no dialog is shown.
        assertNull(lastDialog());

        // versionNo is a static field, so the next MainActivity sends this value; the server
        // refuses it and the update dialog appears.
        ConstantsValue.versionNo = "0.1";
        open(MainActivity.class);
        settle();
        assertTrue(lastDialog().isShowing());
        assertEquals(app.getString(R.string.appupadtemsg), text(lastDialog(), R.id.textView5));
    }

    @Test
    public void emptyProfileDetailIsRestoredFromProfileDetail1OnTap() {
        MainActivity home = home();
        // Emptying ProfileDetail shows that the tap refills it from ProfileDetail1 before routing,
        // so profiles are still found.
        Splash.db.delete("ProfileDetail", null, null);

        tap(home, "Leaders");
        assertEquals(count("ProfileDetail1"), count("ProfileDetail"));
        assertTrue(count("ProfileDetail") > 0);
        assertEquals(ProfileList.class.getName(), startedScreen(home));
    }

    @Test
    public void drawerOpensAboutUsSupportAndFeedback() {
        MainActivity home = home();
        // Each drawer item starts its own screen, checked one at a time from the start queue.
        drawer(home, R.id.aboutus);
        assertEquals(AboutUs.class.getName(), startedScreen(home));
        drawer(home, R.id.support);
        assertEquals(Support.class.getName(), startedScreen(home));
        drawer(home, R.id.feedback);
        assertEquals(Feedback.class.getName(), startedScreen(home));
    }

    @Test
    public void drawerSyncMasterDownloadsEveryTable() throws Exception {
        MainActivity home = home();
        drawer(home, R.id.syncmaster);
        // Waits for AdsDetail to reach the server's row count before comparing every table.
        waitForRows("AdsDetail", serverRows("advertised"));

        // Each local table paired with the stub server data set it is filled from.
        String[][] tables = {{"MainCategory", "category"}, {"SubCategory", "districtnew"}, {"SubCategory2", "talukanew"},
                {"SubCategory3", "villagenew"}, {"ProfileDetail", "profile"}, {"PostDetail", "post"}, {"AdsDetail", "advertised"}};
        for (String[] table : tables) {
            assertEquals(table[0], serverRows(table[1]), count(table[0]));
        }
    }

    @Test
    public void drawerSyncKeepsATableWhoseDownloadBreaks() throws Exception {
        MainActivity home = home();
        long ads = count("AdsDetail");
        // Replaces the ads answer with a row holding only orderId, which breaks that table's
        // download.
        serve("advertised", "[{\"orderId\": \"1\"}]");
        // Cleared so waitForRequest only matches this sync's request.
        WebServiceStub.requests.clear();
        drawer(home, R.id.syncmaster);
        waitForRequest("advertised");

        // Ads keep their old rows while posts still sync, so one broken table neither empties
        // itself nor stops the others.
        assertEquals(ads, countSoon("AdsDetail"));
        assertEquals(serverRows("post"), countSoon("PostDetail"));
    }

    @Test
    public void drawerRefreshProfilesConfirmsThenReloadsProfilesPostsAndAds() throws Exception {
        MainActivity home = home();
        // Lets start-up work finish so the category count taken next stays stable.
        settle();
        long categories = count("MainCategory");
        drawer(home, R.id.refreshpro);
        Dialog confirm = lastDialog();
        assertEquals(app.getString(R.string.doyouwanttorefreshprofile), text(confirm, R.id.textView5));

        // Confirming starts the reload, and a TransparentProgressDialog is shown while it runs.
        confirm.findViewById(R.id.button1).performClick();
        Dialog progress = lastDialog();
        assertTrue(progress instanceof TransparentProgressDialog && progress.isShowing());
        waitForRows("AdsDetail", serverRows("advertised"));
        settle();
        assertEquals(serverRows("profile"), count("ProfileDetail"));
        assertEquals(serverRows("post"), count("PostDetail"));
        // Categories are untouched; the refresh reloads only profiles, posts and ads.
        assertEquals(categories, count("MainCategory"));
        // The progress dialog is dismissed once loading ends.
        assertFalse(progress.isShowing());
    }

    @Test
    public void drawerSharesImportsExportsAndExits() {
        MainActivity home = home();
        drawer(home, R.id.share);
        assertSendChooser(home);

        // Deleting one bundled category lets the import be seen to restore exactly one row.
        Splash.db.delete("MainCategory", "cat_name=?", new String[]{"Press"});
        drawer(home, R.id.Import);
        assertEquals(1, DatabaseUtils.queryNumEntries(Splash.db, "MainCategory", "cat_name=?", new String[]{"Press"}));

        drawer(home, R.id.Export);
        // The export writes a copy under external storage, and matching the database file's length
        // is the check.
        File backup = new File(Environment.getExternalStorageDirectory(), "JALNA SAMPARK APP/DBBACKUP/JalnaPatrkar.db");
        assertEquals(home.getDatabasePath(ConstantsValue.DBName).length(), backup.length());
        assertEquals("DB Export", lastToast());

        drawer(home, R.id.exit);
        assertEquals(app.getString(R.string.suretoexit), text(lastDialog(), R.id.textView5));
        // button1 confirms exit, which finishes home.
        lastDialog().findViewById(R.id.button1).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void developedByShowsVersionDialsAndGoesBack() throws Exception {
        MainActivity home = home();
        drawer(home, R.id.developedby);
        DevelopedBy developedBy = follow(home, DevelopedBy.class);
        // The title is built from the app name and the package's versionName.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals(app.getString(R.string.app_name) + " V " + version, developedBy.getTitle().toString());

        // Tapping "no" raises the call question; assertDialsOnYes confirms it and expects this
        // number dialled.
        developedBy.findViewById(R.id.no).performClick();
        assertDialsOnYes(developedBy, "5550100001");

        developedBy.onBackPressed();
        // Back from DevelopedBy starts MainActivity rather than only finishing.
        assertEquals(MainActivity.class.getName(), startedScreen(developedBy));
    }

    @Test
    public void optionsMenuCallButtonAndBackOnHome() {
        MainActivity home = home();
        // clickMenuItem drives the options-menu handler as a tap on that item would.
        shadowOf(home).clickMenuItem(R.id.notification);
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
        shadowOf(home).clickMenuItem(R.id.shareitem);
        assertSendChooser(home);

        // The floating button asks in an AlertDialog before calling.
        home.findViewById(R.id.fab).performClick();
        assertEquals(app.getString(R.string.doyouwanttocontactwiththis), shadowOf(lastAlert()).getMessage().toString());
        assertDialsOnYes(home, "5550000000");

        home.onBackPressed();
        Dialog exit = lastDialog();
        assertEquals(app.getString(R.string.suretoexit), text(exit, R.id.textView5));
        // button2 declines: the dialog closes and home stays open.
        exit.findViewById(R.id.button2).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void pushTokenAndMessageShowOnHome() {
        MainActivity home = home();
        // The messaging service is built directly and its callbacks are called by hand, with no
        // Firebase connection.
        MyFirebaseMessagingService push = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        push.onNewToken("tok");
        // Runs pending main-thread work so home's views are updated before they are read.
        ShadowLooper.idleMainLooper();
        // The token is stored as regId in the "ah_firebase" preferences and shown at the end of
        // txt_reg_id.
        assertEquals("tok", app.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getString("regId", null));
        assertTrue(text(home, R.id.txt_reg_id).endsWith("tok"));

        // A RemoteMessage built from a one-entry data map; its "message" value must show and the
        // view must become visible.
        push.onMessageReceived(new RemoteMessage(Collections.singletonMap("message", "Water cut today"), null));
        ShadowLooper.idleMainLooper();
        assertEquals("Water cut today", text(home, R.id.txt_push_message));
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_push_message).getVisibility());
    }

    @Test
    public void longPressOnDrawerPictureOffersAdminViewer() {
        MainActivity home = home();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // The admin entry sits behind a long press on the drawer header picture.
        nav.getHeaderView(0).findViewById(R.id.imageView).performLongClick();
        AlertDialog menu = lastAlert();
        ListView items = menu.getListView();
        assertEquals("Admin", items.getAdapter().getItem(0).toString());

        // Choosing "Admin" opens the feedback viewer.
        tapRow(items, 0);
        assertEquals(CustomerFeedback.class.getName(), startedScreen(home));
    }

    private MainActivity home() {
        launch();
        return open(MainActivity.class);
    }

    private static void drawer(MainActivity home, int itemId) {
        // Calls the selection handler directly with the real menu item, skipping the drawer UI.
        NavigationView nav = home.findViewById(R.id.nav_view);
        home.onNavigationItemSelected(nav.getMenu().findItem(itemId));
    }

    private static void assertSendChooser(MainActivity home) {
        // Share wraps an ACTION_SEND intent in a chooser, so both actions are checked.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    private static void tap(MainActivity home, String name) {
        // Finds the row index by name in the filtered list order; a name that isn't listed gives
        // -1.
        tapRow((ListView) home.findViewById(R.id.lvProducts), names(home).indexOf(name));
    }

    private static String text(Dialog dialog, int id) {
        // Dialog and MainActivity each have their own findViewById, hence two overloads.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Adds a row of the table at the category's top level (no district, taluka or village). */
    private static void top(String table, String categoryId) {
        // Only the location columns are set; the other columns keep their defaults.
        ContentValues row = new ContentValues();
        row.put("maincatid", categoryId);
        row.put("subcatid", "0");
        row.put("subcatid2", "0");
        row.put("subcatid3", "0");
        Splash.db.insert(table, null, row);
    }
}
