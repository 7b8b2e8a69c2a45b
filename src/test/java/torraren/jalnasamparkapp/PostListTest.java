package torraren.jalnasamparkapp;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import torraren.jalnasamparkapp.transaction_screen.PostList;
import torraren.jalnasamparkapp.transaction_screen.WebsitePage;
import torraren.jalnasamparkapp.utils.ConstantsValue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PostListTest extends AppTest {
    private static final String LINK = "http://news-site.example/press-meet";

    @Test
    public void postWithALinkOpensTheWebsitePageOnIt() {
        PostList posts = news();
        tapRow((AdapterView<?>) posts.findViewById(R.id.lvProducts), 0);

        WebsitePage page = follow(posts, WebsitePage.class);
        // The link is checked twice: in the static field that PostList fills and in the URL the
        // WebView actually loaded.
        assertEquals(LINK, ConstantsValue.Web_Url);
        assertEquals(LINK, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void postWithATenDigitNumberOffersToDialItAndAShorterOneNothing() {
        PostList posts = news();
        AdapterView<?> rows = posts.findViewById(R.id.lvProducts);
        // Row 3 must open no dialog at all, so no alert exists yet when the check runs.
        tapRow(rows, 3);
        assertNull(lastAlert());

        tapRow(rows, 1);
        assertDialsOnYes(posts, "9876543210");
    }

    @Test
    public void hashesBreakLinesAndAStarTitleMakesAPlainPost() {
        PostList posts = news();
        AdapterView<?> rows = posts.findViewById(R.id.lvProducts);
        assertEquals("News", ((TextView) posts.findViewById(R.id.maincatname)).getText().toString());

        // Passing no view to reuse makes the adapter build each row afresh.
        View titled = rows.getAdapter().getView(0, null, rows);
        assertEquals(View.VISIBLE, titled.findViewById(R.id.titlelv).getVisibility());
        assertEquals(View.VISIBLE, titled.findViewById(R.id.iv1).getVisibility());
        View plain = rows.getAdapter().getView(2, null, rows);
        assertEquals(View.GONE, plain.findViewById(R.id.titlelv).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.iv1).getVisibility());
        // Row 2's text must keep its line breaks exactly as shown.
        assertEquals("Office notice\nSecond line", rowText(rows, 2, R.id.postTV));
        assertEquals("The office is closed today.\nIt opens again on Monday.", rowText(rows, 2, R.id.descriptiontv));
    }

    @Test
    public void aRecycledRowDropsThePreviousPostsPicture() {
        PostList posts = news();
        AdapterView<?> rows = posts.findViewById(R.id.lvProducts);
        View row = rows.getAdapter().getView(1, null, rows);
        assertNotNull(picture(row));

        // Handing row 1's view back for row 0 makes the adapter reuse it; row 0 must then show no
        // bitmap.
        assertNull(picture(rows.getAdapter().getView(0, row, rows)));
    }

    private static Bitmap picture(View row) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.iv1)).getDrawable()).getBitmap();
    }

    /** Launched, synced from the server by the MasterService the app started, home, "News". */
    private PostList news() {
        return tapInto(syncedHome(), "News", PostList.class);
    }
}
