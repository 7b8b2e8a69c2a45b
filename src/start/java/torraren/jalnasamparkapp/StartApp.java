package torraren.jalnasamparkapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import torraren.jalnasamparkapp.background_service.MasterService;
import torraren.jalnasamparkapp.other_screen.MainActivity;
import torraren.jalnasamparkapp.other_screen.Splash;
import webservice.WebServiceStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app from its launcher, Splash, under Robolectric, which plays the phone, with
 * the web service stand-in up. It does only the phone's part and prints each screen it reaches.
 * Run it with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        WebServiceStub.start();
        Application app = RuntimeEnvironment.getApplication();
        // The user grants the three permissions Splash asks for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The phone's media player knows the theme sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.musicapp),
                new ShadowMediaPlayer.MediaInfo(1000, 0));

        Activity screen = Robolectric.buildActivity(Splash.class).setup().get();
        show(screen);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        Intent service = shadowOf(app).getNextStartedService();
        if (service != null && service.getComponent().getClassName().equals(MasterService.class.getName())) {
            System.out.println("== MasterService: syncing from the web service");
            Robolectric.buildService(MasterService.class, service).create();
            settle(100);
        }
        // Each ad screen shows its skip button after 3 s; the user taps it, through to home.
        while (!(screen instanceof MainActivity)) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            View skip = screen.findViewById(R.id.button1);
            if (next == null && skip != null && skip.getVisibility() == View.VISIBLE) {
                skip.performClick();
                next = shadowOf(screen).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            settle(20);
            show(screen);
        }
    }

    /** Lets the app's background tasks run on their threads and their results reach the screen. */
    private static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.getId() != View.NO_ID && ((ImageView) view).getDrawable() != null) {
            System.out.println("   [" + view.getResources().getResourceEntryName(view.getId()) + " shows an image]");
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                print(list.getAdapter().getView(i, null, list));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
