/*
 * Covers the splash screen's start-up paths. With permissions granted, it imports bundled data,
 * starts MasterService and opens the home ads. A refused permission toasts and finishes the splash
 * with no service started. Offline, it warns and skips the sync service but still imports and
 * moves on. Back press finishes it so nothing starts later. Started services and activities are
 * read from Robolectric's shadow application queues, where null means nothing was started.
 */
package torraren.jalnasamparkapp;

import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import torraren.jalnasamparkapp.background_service.MasterService;
import torraren.jalnasamparkapp.other_screen.HomeAdsScreen;
import torraren.jalnasamparkapp.other_screen.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTest {

    @Test
    public void grantedLaunchImportsBundledDataStartsSyncAndOpensHomeAds() {
        Splash splash = launch();

        // The sync service must have been started alongside the screen change.
        assertEquals(MasterService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(HomeAdsScreen.class.getName(), startedScreen(splash));
        assertTrue(count("MainCategory") > 0);
        // The two profile tables must have equal, non-zero row counts after the import.
        assertEquals(count("ProfileDetail"), count("ProfileDetail1"));
        assertTrue(count("ProfileDetail1") > 0);
    }

    @Test
    public void refusedPermissionShowsToastAndClosesSplash() {
        // Built without granting permissions first, so the splash asks for them.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // Three permissions are asked for in one request, matching the three results passed back
        // below.
        assertEquals(3, asked.requestedPermissions.length);
        assertFalse(splash.isFinishing());

        // The user allows the phone state but refuses storage.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // Waits out delayed work so that a navigation or service start that should not happen
        // would show up.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertEquals(app.getString(R.string.permissionDenied), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        // No sync service is started when any permission is refused.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void offlineLaunchWarnsSkipsSyncAndStillOpensHomeAds() {
        goOffline();
        Splash splash = launch();

        assertEquals(app.getString(R.string.nonetworkconnection), lastToast());
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(HomeAdsScreen.class.getName(), startedScreen(splash));
        // Bundled data is still imported offline.
        assertTrue(count("MainCategory") > 0);
    }

    @Test
    public void backLeavesTheAppAndNothingStartsAfterward() {
        // Permissions are granted so the back press, not a refusal, is what stops the splash.
        grantPermissions();
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        Splash splash = controller.get();
        splash.onBackPressed();
        assertTrue(splash.isFinishing());

        // Runs the rest of the lifecycle, then advances five seconds so any delayed start would
        // have had its chance to run.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(startedScreen(splash));
    }
}
