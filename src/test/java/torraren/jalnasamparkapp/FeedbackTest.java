/*
 * Drives the feedback form and the admin feedback viewer through their UI. send fills the four
 * FIELDS in order and submits, and login opens the viewer and fills its login dialog. Both call
 * settle so background requests and their callbacks finish before anything is checked. Requests go
 * to WebServiceStub, whose recorded request lines show which endpoint was hit. Results are read
 * from toasts, the started screen, the local CustFeedBack table and the viewer's list. The admin
 * credentials are read from the stub server's settings file.
 */
package torraren.jalnasamparkapp;

import android.app.Dialog;
import android.database.DatabaseUtils;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import torraren.jalnasamparkapp.other_screen.CustomerFeedback;
import torraren.jalnasamparkapp.other_screen.Feedback;
import torraren.jalnasamparkapp.other_screen.MainActivity;
import torraren.jalnasamparkapp.other_screen.Splash;
import webservice.WebServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FeedbackTest extends AppTest {
    /**
     * Field ids in the order the form checks them; send's arguments and the toast ids below follow
     * the same order.
     */
    private static final int[] FIELDS = {R.id.editText0, R.id.editText01, R.id.editText1, R.id.editText2};

    @Test
    public void sentFeedbackReachesServerThenHomeOpens() {
        launch();
        // Cleared after launch so the contains check sees only requests made by the form.
        WebServiceStub.requests.clear();
        Feedback form = send("Asha", "5550123456", "Roads", "Fix the potholes");

        assertTrue(WebServiceStub.requests.contains("POST /webservice/addfeedback.php"));
        assertEquals(app.getString(R.string.sendsuccessfully), lastToast());
        // A successful send moves on to the home screen.
        assertEquals(MainActivity.class.getName(), startedScreen(form));
    }

    @Test
    public void formChecksFieldsInTurnThenNetwork() {
        launch();
        Feedback form = open(Feedback.class);
        int[] toasts = {R.string.name, R.string.mobile, R.string.subject, R.string.enterfeedback};
        // Each pass clicks while field i is still empty, expects that field's toast, then fills
        // it. After four passes every field holds "x", so only the network check is left.
        for (int i = 0; i < FIELDS.length; i++) {
            form.findViewById(R.id.button).performClick();
            assertEquals(app.getString(toasts[i]), lastToast());
            ((EditText) form.findViewById(FIELDS[i])).setText("x");
        }

        // All fields are filled, so the offline toast is the only one left to trigger.
        goOffline();
        form.findViewById(R.id.button).performClick();
        assertEquals(app.getString(R.string.nonetworkconnection), lastToast());
    }

    @Test
    public void adminLoginFetchesStoresAndListsFeedback() throws Exception {
        launch();
        // Sends a feedback first so the server has a known row for the admin fetch to bring back.
        send("Meera Joshi", "5550123457", "Buses", "More buses please");
        Properties server = new Properties();
        // try-with-resources closes the file even if load throws.
        try (InputStream in = new FileInputStream("stubs/server/settings.properties")) {
            server.load(in);
        }

        CustomerFeedback viewer = login(server.getProperty("admin.username"), server.getProperty("admin.password"));
        settle();
        // A count of exactly 1 shows the fetched feedback was stored once, not duplicated.
        assertEquals(1, DatabaseUtils.queryNumEntries(Splash.db, "CustFeedBack", "name=? AND matter=?",
                new String[]{"Meera Joshi", "More buses please"}));
        ListView list = viewer.findViewById(R.id.lvProducts);
        boolean listed = false;
        // ORs over every adapter row, so the match may sit anywhere in the list.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            listed |= rowText(list, i, R.id.name).equals("Meera Joshi");
        }
        assertTrue(listed);
    }

    @Test
    public void adminLoginRefusesWrongOrEmptyFieldsAndOffline() {
        launch();
        // Both fields are filled, so this reaches the credential check; the next two calls each
        // leave one field empty to hit the earlier checks.
        login("admin", "wrong");
        assertEquals(app.getString(R.string.invaliduser), lastToast());
        login("", "wrong");
        assertEquals(app.getString(R.string.username), lastToast());
        login("admin", "");
        assertEquals(app.getString(R.string.password), lastToast());

        // Offline, the viewer toasts and finishes as it opens, before any login.
        goOffline();
        CustomerFeedback viewer = open(CustomerFeedback.class);
        assertEquals(app.getString(R.string.nonetworkconnection), lastToast());
        assertTrue(viewer.isFinishing());
    }

    /** Fills the feedback form in field order and submits it, letting the request finish. */
    private static Feedback send(String... values) {
        Feedback form = open(Feedback.class);
        // values needs at least FIELDS.length entries; fewer throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) form.findViewById(FIELDS[i])).setText(values[i]);
        }
        form.findViewById(R.id.button).performClick();
        settle();
        return form;
    }

    /** Opens the admin viewer and logs in through its dialog. */
    private static CustomerFeedback login(String username, String password) {
        CustomerFeedback viewer = open(CustomerFeedback.class);
        // Taken right after opening, so this is the login dialog the viewer shows on start.
        Dialog dialog = lastDialog();
        ((EditText) dialog.findViewById(R.id.editText1)).setText(username);
        ((EditText) dialog.findViewById(R.id.editText2)).setText(password);
        dialog.findViewById(R.id.button1).performClick();
        settle();
        return viewer;
    }
}
