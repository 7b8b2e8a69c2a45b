package torraren.jalnasamparkapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import torraren.jalnasamparkapp.transaction_screen.ProfileDetails;
import torraren.jalnasamparkapp.transaction_screen.ProfileList;
import webservice.WebServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PeopleTest extends AppTest {

    @Test
    public void listShowsThePeopleAndYesDialsTheNumberWithoutItsLabel() {
        ProfileList people = pressClubs();
        AdapterView<?> rows = people.findViewById(R.id.lvProducts);
        assertEquals("Press Clubs", text(people, R.id.maincatname));
        assertEquals(Arrays.asList("Anil Patil", "Sunita Rao", "Ravi Kale"),
                Arrays.asList(rowText(rows, 0, R.id.nameTV), rowText(rows, 1, R.id.nameTV), rowText(rows, 2, R.id.nameTV)));

        // Row 1 is Sunita Rao; yes must hand the dialer the bare ten digits, with no label in
        // front.
        tapRow(rows, 1);
        assertDialsOnYes(people, "9876500102");
    }

    @Test
    public void detailsShowsThePersonAndFetchesThePicture() {
        ProfileList people = pressClubs();
        tapRow((AdapterView<?>) people.findViewById(R.id.lvProducts), 2);
        // Emptying the log first means the picture request found below can only come from opening
        // the details screen.
        WebServiceStub.requests.clear();
        press(AlertDialog.BUTTON_NEUTRAL);
        ProfileDetails details = follow(people, ProfileDetails.class);

        assertEquals("Ravi Kale", text(details, R.id.nameTV));
        // Only the end is checked, so the mobile text may carry a label before the number.
        assertTrue(text(details, R.id.mobiletv).endsWith("9876500103"));
        assertEquals("Market Yard, Jalna", text(details, R.id.addressTV));
        assertEquals("Photographer", text(details, R.id.postTV));
        List<String> requests = WebServiceStub.requests;
        // Each settle round is about one second (40 × 25 ms), so this waits up to about ten
        // seconds for the picture request.
        for (int i = 0; i < 10 && !requests.contains("GET /api/listen/profileImages/user.png"); i++) {
            settle();
        }
        assertTrue(requests.toString(), requests.contains("GET /api/listen/profileImages/user.png"));
    }

    @Test
    public void nameFilterIsACaseInsensitivePrefixMatch() {
        ProfileList people = pressClubs();
        AdapterView<?> rows = people.findViewById(R.id.lvProducts);
        TextView search = people.findViewById(R.id.autoCompleteTextView1);

        // "ra" keeps only Ravi Kale: Sunita Rao has "Ra" only inside the name, not at its start.
        search.setText("ra");
        settle();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Ravi Kale", rowText(rows, 0, R.id.nameTV));

        // Clearing the search brings back all three people.
        search.setText("");
        settle();
        assertEquals(3, rows.getAdapter().getCount());
    }

    /**
     * Idling the main looper runs the work the button's click posts, such as starting the next
     * screen.
     */
    private static void press(int button) {
        lastAlert().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Launched, synced from the server by the MasterService the app started, home, "Press Clubs". */
    private ProfileList pressClubs() {
        return tapInto(syncedHome(), "Press Clubs", ProfileList.class);
    }
}
