package torraren.jalnasamparkapp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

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

import java.util.concurrent.TimeUnit;

import torraren.jalnasamparkapp.other_screen.Splash;
import webservice.WebServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's part for every test: the web service stand-in up, the three permissions and the theme
 * sound known, and helpers to launch the app, wait for its background tasks and read what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void setUpPhone() {
        WebServiceStub.start();
        app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.musicapp),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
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

    protected static AlertDialog lastAlert() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    protected static android.app.Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
