/*
 * Exercises JSONParser.makeHttpRequest against WebServiceStub, which records each request as a
 * line of method and path, plus the query for GET. POST must carry its parameters in the form body
 * and GET must append them URL-encoded. A request that fails, or an answer that is not JSON, must
 * give null instead of throwing. last reads the most recent recorded line, so each check on it
 * follows the call it checks.
 */
package torraren.jalnasamparkapp;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import torraren.jalnasamparkapp.model.JSONParser;
import webservice.WebServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class JSONParserTest extends AppTest {
    /**
     * JUnit 4 creates a new test object per test method, so each test gets a fresh parser.
     */
    private final JSONParser parser = new JSONParser();

    @Test
    public void postSendsTheParamsAsAFormBody() throws Exception {
        String url = "http://api-server.example/webservice/validate_app.php";
        // The service reads appversion from the form body only; 1.0 is its current version.
        assertEquals(1, parser.makeHttpRequest(url, "POST", params("appversion", "1.0")).getInt("success"));
        assertEquals(0, parser.makeHttpRequest(url, "POST", params("appversion", "0.9")).getInt("success"));
        assertEquals("POST /webservice/validate_app.php", last());
    }

    @Test
    public void getAddsTheParamsAsAQueryAndParsesTheAnswer() throws Exception {
        JSONObject json = parser.makeHttpRequest("http://newsdirectory.example/api/listen/category.php", "GET",
                params("appversion", "1.0 beta"));

        // The space in "1.0 beta" is form-encoded as '+'.
        assertEquals("GET /api/listen/category.php?appversion=1.0+beta", last());
        // The stub's category data has ten entries, and the first one is the '$homepageads'
        // category.
        assertEquals(10, json.getJSONArray("data").length());
        assertEquals("$homepageads", json.getJSONArray("data").getJSONObject(0).getString("categoryName"));
    }

    @Test
    public void failedRequestOrAnAnswerThatIsNotJsonGivesNull() {
        List<NameValuePair> none = Collections.emptyList();
        // The stub has no answer for this path, so the parser returns null; the recorded line
        // shows the request was still sent.
        assertNull(parser.makeHttpRequest("http://api-server.example/api/none.php", "GET", none));
        assertEquals("GET /api/none.php", last());
        // A profile picture: PNG bytes.
        assertNull(parser.makeHttpRequest("http://api-server.example/api/listen/profileImages/user.png", "GET", none));
        assertEquals("GET /api/listen/profileImages/user.png", last());
    }

    private static List<NameValuePair> params(String name, String value) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair(name, value));
        return params;
    }

    private static String last() {
        // Throws IndexOutOfBoundsException if nothing was recorded, which fails the test.
        return WebServiceStub.requests.get(WebServiceStub.requests.size() - 1);
    }
}
