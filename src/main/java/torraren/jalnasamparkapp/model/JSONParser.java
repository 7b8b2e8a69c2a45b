/*
 * Sends one HTTP request and turns the whole response body into a JSONObject. makeHttpRequest uses
 * encode to build a UTF-8 form-encoded query, then either attaches it to the URL for GET or writes
 * it as the body for POST. It reads the reply to the end and parses it. Any I/O or JSON error is
 * logged and yields null, and the connection is disconnected in every case.
 */
package torraren.jalnasamparkapp.model;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Calls the web service and parses its answer as one JSON object.
 */
public class JSONParser {

    /**
     * "GET" sends the params in the query string, "POST" as a UTF-8 form body. Returns null when
     * the request or the parse fails.
     */
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        HttpURLConnection conn = null;
        try {
            String query = encode(params);
            // Only the exact string "POST" sends a body; any other method value is sent as GET.
            boolean post = method.equals("POST");
            if (!post && query.length() > 0) {
                // Adds '&' when the URL already has a query, so "a.php?x=1" plus "id=5" gives
                // "a.php?x=1&id=5".
                url += (url.contains("?") ? "&" : "?") + query;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod(post ? "POST" : "GET");
            if (post) {
                byte[] body = query.getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // The declared length is the byte count after UTF-8 encoding, which can exceed the
                // character count for non-ASCII values.
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream os = conn.getOutputStream();
                os.write(body);
                os.close();
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int length;
            while ((length = is.read(chunk)) > 0) {
                buffer.write(chunk, 0, length);
            }
            is.close();
            return new JSONObject(buffer.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            Log.e("JSONParser", "Request to " + url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String encode(List<NameValuePair> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : params) {
            // The separator goes before every pair but the first. A null value encodes as empty,
            // so the pair (id, null) gives "id=".
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
        }
        return sb.toString();
    }
}
