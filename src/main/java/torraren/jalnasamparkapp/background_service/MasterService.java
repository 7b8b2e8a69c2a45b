/*
 * Refreshes seven local SQLite tables from remote lists through a chain of background tasks that
 * begins when the service is created. Each task sends an HTTP GET with no parameters, and then,
 * inside one transaction on the shared Splash.db connection, empties its table and inserts one row
 * per element of the response's data array. The tasks share jsonParser and the success flag. Each
 * onPostExecute starts the next task only when its own rows went in. The order is categories,
 * districts, talukas, villages, profiles, posts, then ads. A null response or any exception ends
 * the chain at that task.
 */
package torraren.jalnasamparkapp.background_service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;

import torraren.jalnasamparkapp.model.JSONParser;
import torraren.jalnasamparkapp.other_screen.Splash;
import torraren.jalnasamparkapp.utils.SQLOperation;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MasterService extends Service {

    /**
     * Used by every task in turn. Each task is created only from the previous one's onPostExecute,
     * so two tasks never use it at the same time.
     */
    JSONParser jsonParser = new JSONParser();
    // 1 once a task's rows are in; cleared before the next task starts, so that a task that fails
    // stops the chain.
    int success = 2512;
    @Override
    public void onCreate() {
        super.onCreate();
        // All work starts here and onStart is empty, so the tables are refreshed once each time
        // the service is created, not on every start request.
        new Get_Main_Cat().execute();
    }

    @Override
    public void onDestroy() {
    }
    @Override
    public void onStart(Intent intent, int startid) {
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients cannot bind; the service works only as a started service.
        return null;
    }
    /**
     * The inner, non-static task holds a reference to the service, which the lint warning is
     * about. It needs that reference to reach jsonParser and success. This first link fills
     * MainCategory.
     */
    @SuppressLint("StaticFieldLeak")
    class Get_Main_Cat extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... args) {

            ArrayList<NameValuePair> params = new ArrayList<>();
            // The parameter list is empty. A null return skips the whole block, so the table is
            // not touched and success keeps its value; for this first task that is the starting
            // value.
            JSONObject json = jsonParser.makeHttpRequest("http://newsdirectory.example/api/listen/category.php",
                    "GET", params);

            if (json != null) {

                Log.d("AMS", json.toString());

                // The delete and the inserts share one transaction. If anything throws before
                // setTransactionSuccessful, the endTransaction in finally rolls back the writes
                // made through Splash.db.
                Splash.db.beginTransaction();
                try {

                    // A missing data key, or a value that is not an array, throws JSONException
                    // and lands in the catch with success unchanged.
                    JSONArray jArr = json.getJSONArray("data");

                    // The refresh replaces the whole table rather than merging, so rows the server
                    // no longer returns disappear locally.
                    SQLOperation.DeleteTable("MainCategory");
                    // Compiled once and reused for every row. clearBindings after each execute
                    // keeps one row's values from carrying into the next.
                    SQLiteStatement insertIntoStatement = Splash.db.compileStatement("INSERT INTO MainCategory(cat_id ,cat_name) VALUES (?,?)");


                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject obj = jArr.getJSONObject(i);

                        // getString throws when a key is absent, which aborts the whole task.
                        // Numeric JSON values come back as their string form, so ids are stored as
                        // text.
                        String cat_id = obj.getString("categoryId");
                        String cat_name = obj.getString("categoryName");

                        insertIntoStatement.bindString(1, cat_id);
                        insertIntoStatement.bindString(2, cat_name);

                        insertIntoStatement.execute();
                        insertIntoStatement.clearBindings();
                    }
                    // Reached only after every row is inserted. An empty data array still counts
                    // as success and leaves the table empty.
                    Splash.db.setTransactionSuccessful();
                    insertIntoStatement.close();
                    // Written last, so a value of 1 means every row was inserted and the commit
                    // was requested.
                    success = 1;
                } catch (Exception e) {
                    // The exception is only printed. The rollback in finally and the unchanged
                    // success flag are what stop the chain.
                    e.printStackTrace();
                } finally {
                    // Runs on every path that began the transaction and commits only if
                    // setTransactionSuccessful was reached.
                    Splash.db.endTransaction();
                }

            }
            // The result is unused; the outcome reaches onPostExecute through the success field.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // For this first task, success is 1 or its starting value, and the starting value
                // matches neither case, so nothing follows. For later tasks it is 1 or the 0
                // written just before they started.
                switch (success) {
                    case 1:
                        Log.d("AMS", "AMS");
                        // Reset before the next task starts, so that a failure there is not read
                        // as this task's success.
                        success = 0;
                        new Get_District().execute();
                        break;
                    case 0:

                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Second link, run only after MainCategory is committed. Each district row records its
     * category in main_catId.
     */
    @SuppressLint("StaticFieldLeak")
    class Get_District extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... args) {

            ArrayList<NameValuePair> params = new ArrayList<>();
            JSONObject json = jsonParser.makeHttpRequest("http://newsdirectory.example/api/listen/districtnew.php",
                    "GET", params);

            // A null response skips the table, and success stays at the 0 written before this task
            // began, which ends the chain.
            if (json != null) {

                Log.d("AMS", json.toString());

                Splash.db.beginTransaction();
                try {

                    JSONArray jArr = json.getJSONArray("data");

                    // Emptied before the inserts, so on success the table holds exactly the rows
                    // of this response.
                    SQLOperation.DeleteTable("SubCategory");
                    SQLiteStatement insertIntoStatement = Splash.db.compileStatement("INSERT INTO SubCategory(districtId ,districtName,main_catId) VALUES (?,?,?)");


                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject obj = jArr.getJSONObject(i);

                        String districtId = obj.getString("districtId");
                        String districtName = obj.getString("districtName");
                        // The JSON key categoryId goes into column main_catId. For example,
                        // {"districtId":"4","districtName":"A","categoryId":"2"} becomes the row
                        // (4, A, 2).
                        String main_catId = obj.getString("categoryId");

                        insertIntoStatement.bindString(1, districtId);
                        insertIntoStatement.bindString(2, districtName);
                        insertIntoStatement.bindString(3, main_catId);

                        insertIntoStatement.execute();
                        insertIntoStatement.clearBindings();
                    }
                    Splash.db.setTransactionSuccessful();
                    insertIntoStatement.close();
                    // Only this value makes onPostExecute start the taluka task.
                    success = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Splash.db.endTransaction();
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                switch (success) {
                    case 1:
                        Log.d("AMS", "AMS");
                        success = 0;
                        // Talukas are fetched only after districts are committed.
                        new Get_Taluka().execute();
                        break;
                    case 0:

                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Third link, filling SubCategory2. Each taluka row stores both its district and its category.
     */
    @SuppressLint("StaticFieldLeak")
    class Get_Taluka extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... args) {

            ArrayList<NameValuePair> params = new ArrayList<>();
            JSONObject json = jsonParser.makeHttpRequest("http://newsdirectory.example/api/listen/talukanew.php",
                    "GET", params);

            if (json != null) {

                Log.d("AMS", json.toString());

                Splash.db.beginTransaction();
                try {

                    JSONArray jArr = json.getJSONArray("data");

                    // Same full replacement as the earlier tables; an exception before the commit
                    // leaves the rollback to endTransaction.
                    SQLOperation.DeleteTable("SubCategory2");
                    // Example: {"talukaId":"7","talukaName":"B","districtId":"4","categoryId":"2"}
                    // is stored as (7, B, 4, 2). The bind indexes below follow this column list.
                    SQLiteStatement insertIntoStatement = Splash.db.compileStatement("INSERT INTO SubCategory2(talukaId ,talukaName,districtId,main_catId) VALUES (?,?,?,?)");


                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject obj = jArr.getJSONObject(i);

                        String talukaId = obj.getString("talukaId");
                        String talukaName = obj.getString("talukaName");
                        String districtId = obj.getString("districtId");
                        String main_catId = obj.getString("categoryId");

                        insertIntoStatement.bindString(1, talukaId);
                        insertIntoStatement.bindString(2, talukaName);
                        insertIntoStatement.bindString(3, districtId);
                        insertIntoStatement.bindString(4, main_catId);

                        insertIntoStatement.execute();
                        insertIntoStatement.clearBindings();
                    }
                    Splash.db.setTransactionSuccessful();
                    insertIntoStatement.close();
                    // Set only after the loop, so one bad element in data (for example a missing
                    // districtId) means no village fetch happens.
                    success = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Splash.db.endTransaction();
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                switch (success) {
                    case 1:
                        Log.d("AMS", "AMS");
                        success = 0;
                        // Villages come next and run only once talukas are in.
                        new Get_Village().execute();
                        break;
                    case 0:

                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Fourth link, filling SubCategory3. Each village row carries its taluka, district and
     * category ids.
     */
    @SuppressLint("StaticFieldLeak")
    class Get_Village extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... args) {

            ArrayList<NameValuePair> params = new ArrayList<>();
            JSONObject json = jsonParser.makeHttpRequest("http://newsdirectory.example/api/listen/villagenew.php",
                    "GET", params);

            if (json != null) {

                Log.d("AMS", json.toString());

                Splash.db.beginTransaction();
                try {

                    JSONArray jArr = json.getJSONArray("data");

                    SQLOperation.DeleteTable("SubCategory3");
                    // Five placeholders, bound 1 to 5 in the column order written here: village
                    // id, name, taluka, district, then category.
                    SQLiteStatement insertIntoStatement = Splash.db.compileStatement("INSERT INTO SubCategory3(villageId ,villageName,talukaId,districtId,main_catId) VALUES (?,?,?,?,?)");


                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject obj = jArr.getJSONObject(i);

                        String villageId = obj.getString("villageId");
                        String villageName = obj.getString("villageName");
                        String talukaId = obj.getString("talukaId");
                        String districtId = obj.getString("districtId");
                        String main_catId = obj.getString("categoryId");

                        insertIntoStatement.bindString(1, villageId);
                        insertIntoStatement.bindString(2, villageName);
                        insertIntoStatement.bindString(3, talukaId);
                        insertIntoStatement.bindString(4, districtId);
                        insertIntoStatement.bindString(5, main_catId);

                        insertIntoStatement.execute();
                        insertIntoStatement.clearBindings();
                    }
                    Splash.db.setTransactionSuccessful();
                    insertIntoStatement.close();
                    // Marks the village refresh done; profiles are fetched only on this value.
                    success = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Splash.db.endTransaction();
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                switch (success) {
                    case 1:
                        Log.d("AMS", "AMS");
                        success = 0;
                        // Profiles are fetched after the four location tables are filled.
                        new Get_Profile().execute();
                        break;
                    case 0:

                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Fifth link, filling ProfileDetail with eleven values per profile from the profile list.
     */
    @SuppressLint("StaticFieldLeak")
    class Get_Profile extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... args) {

            ArrayList<NameValuePair> params = new ArrayList<>();
            JSONObject json = jsonParser.makeHttpRequest("http://newsdirectory.example/api/listen/profile.php",
                    "GET", params);

            if (json != null) {

                Log.d("AMS", json.toString());

                Splash.db.beginTransaction();
                try {

                    JSONArray jArr = json.getJSONArray("data");

                    SQLOperation.DeleteTable("ProfileDetail");
                    // Column names differ from the JSON keys. Going by the binds below, maincatid
                    // gets categoryId, subcatid gets districtId, subcatid2 gets talukaId,
                    // subcatid3 gets villageId, name gets fullName and mobile gets whatsappNo.
                    SQLiteStatement insertIntoStatement = Splash.db.compileStatement("INSERT INTO ProfileDetail(orderId,maincatid,subcatid,subcatid2,subcatid3,name ,mobile,profilePic,profileId,address,post) VALUES (?,?,?,?,?,?,?,?,?,?,?)");

                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject obj = jArr.getJSONObject(i);

                        String orderId = obj.getString("orderId");
                        String profileId = obj.getString("profileId");
                        String fullName = obj.getString("fullName");
                        String categoryId = obj.getString("categoryId");
                        String villageId = obj.getString("villageId");
                        String talukaId = obj.getString("talukaId");
                        String districtId = obj.getString("districtId");
                        String whatsappNo = obj.getString("whatsappNo");
                        String profilePic = obj.getString("profilePic");
                        String address = obj.getString("address");
                        String post = obj.getString("post");

                        // Bind indexes follow the column list in the INSERT, not the order in
                        // which values are read above. Changing one without the other shifts data
                        // into the wrong columns.
                        insertIntoStatement.bindString(1, orderId);
                        insertIntoStatement.bindString(2, categoryId);
                        insertIntoStatement.bindString(3, districtId);
                        insertIntoStatement.bindString(4, talukaId);
                        insertIntoStatement.bindString(5, villageId);
                        insertIntoStatement.bindString(6, fullName);
                        insertIntoStatement.bindString(7, whatsappNo);
                        insertIntoStatement.bindString(8, profilePic);
                        insertIntoStatement.bindString(9, profileId);
                        insertIntoStatement.bindString(10, address);
                        insertIntoStatement.bindString(11, post);

                        insertIntoStatement.execute();
                        insertIntoStatement.clearBindings();
                    }
                    Splash.db.setTransactionSuccessful();
                    insertIntoStatement.close();
                    // Only now does the chain go on to posts.
                    success = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Splash.db.endTransaction();
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                switch (success) {
                    case 1:
                        Log.d("AMS", "AMS");
                        success = 0;
                        // Posts follow profiles in the chain.
                        new Get_post().execute();
                        break;
                    case 0:

                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sixth link, filling PostDetail with ten values per post.
     */
    @SuppressLint("StaticFieldLeak")
    class Get_post extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... args) {

            ArrayList<NameValuePair> params = new ArrayList<>();
            JSONObject json = jsonParser.makeHttpRequest("http://newsdirectory.example/api/listen/post.php",
                    "GET", params);

            if (json != null) {

                Log.d("AMS", json.toString());

                Splash.db.beginTransaction();
                try {

                    JSONArray jArr = json.getJSONArray("data");

                    SQLOperation.DeleteTable("PostDetail");
                    // Uses the same id layout as ProfileDetail: maincatid, subcatid, subcatid2 and
                    // subcatid3 hold the category, district, taluka and village ids, in that
                    // order.
                    SQLiteStatement insertIntoStatement = Splash.db.compileStatement("INSERT INTO PostDetail(orderId,maincatid,subcatid,subcatid2,subcatid3,postTitle ,mobile,post,postDescription,postPic) VALUES (?,?,?,?,?,?,?,?,?,?)");

                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject obj = jArr.getJSONObject(i);

                        String orderId = obj.getString("orderId") ;
                        String postTitle = obj.getString("postTitle") ;
                        String categoryId = obj.getString("categoryId") ;
                        String villageId = obj.getString("villageId") ;
                        String talukaId = obj.getString("talukaId") ;
                        String districtId = obj.getString("districtId") ;
                        String mobile = obj.getString("mobile") ;
                        String post = obj.getString("post") ;
                        String postDescription = obj.getString("postDescription") ;
                        String postPic = obj.getString("postPic") ;

                        // Indexes 2 to 5 take category, district, taluka and village, not the
                        // order in which those keys were read.
                        insertIntoStatement.bindString(1, orderId);
                        insertIntoStatement.bindString(2, categoryId);
                        insertIntoStatement.bindString(3, districtId);
                        insertIntoStatement.bindString(4, talukaId);
                        insertIntoStatement.bindString(5, villageId);
                        insertIntoStatement.bindString(6, postTitle);
                        insertIntoStatement.bindString(7, mobile);
                        insertIntoStatement.bindString(8, post);
                        insertIntoStatement.bindString(9, postDescription);
                        insertIntoStatement.bindString(10, postPic);

                        insertIntoStatement.execute();
                        insertIntoStatement.clearBindings();
                    }
                    Splash.db.setTransactionSuccessful();
                    insertIntoStatement.close();
                    // Set only when every post row is in; otherwise the ads task never runs.
                    success = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Splash.db.endTransaction();
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                switch (success) {
                    case 1:
                        Log.d("AMS", "AMS");
                        success = 0;
                        // Ads are the last table to refresh.
                        new Get_advertised().execute();
                        break;
                    case 0:

                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Last link, filling AdsDetail with seven values per ad.
     */
    @SuppressLint("StaticFieldLeak")
    class Get_advertised extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... args) {

            ArrayList<NameValuePair> params = new ArrayList<>();
            JSONObject json = jsonParser.makeHttpRequest("http://newsdirectory.example/api/listen/advertised.php",
                    "GET", params);

            if (json != null) {

                Log.d("AMS", json.toString());

                Splash.db.beginTransaction();
                try {

                    JSONArray jArr = json.getJSONArray("data");

                    SQLOperation.DeleteTable("AdsDetail");
                    // Seven columns; maincatid through subcatid3 use the same category, district,
                    // taluka and village layout as the posts and profiles.
                    SQLiteStatement insertIntoStatement = Splash.db.compileStatement("INSERT INTO AdsDetail(orderId,maincatid,subcatid,subcatid2,subcatid3,adsTitle ,adsPic) VALUES (?,?,?,?,?,?,?)");

                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject obj = jArr.getJSONObject(i);

                        String orderId = obj.getString("orderId") ;
                        String adsTitle = obj.getString("adsTitle") ;
                        String categoryId = obj.getString("categoryId") ;
                        String villageId = obj.getString("villageId") ;
                        String talukaId = obj.getString("talukaId") ;
                        String districtId = obj.getString("districtId") ;
                        String adsPic = obj.getString("adsPic") ;

                        // Binding follows the column order: the order id, the four location ids,
                        // then title and picture.
                        insertIntoStatement.bindString(1, orderId);
                        insertIntoStatement.bindString(2, categoryId);
                        insertIntoStatement.bindString(3, districtId);
                        insertIntoStatement.bindString(4, talukaId);
                        insertIntoStatement.bindString(5, villageId);
                        insertIntoStatement.bindString(6, adsTitle);
                        insertIntoStatement.bindString(7, adsPic);

                        insertIntoStatement.execute();
                        insertIntoStatement.clearBindings();
                    }
                    Splash.db.setTransactionSuccessful();
                    insertIntoStatement.close();
                    // Nothing reads this value to start further work, because this task's
                    // onPostExecute only logs.
                    success = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Splash.db.endTransaction();
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // No task follows the ads. On either outcome the chain ends here and nothing more
                // is fetched until the service is created again.
                switch (success) {
                    case 1:
                        Log.d("AMS", "AMS");
                        break;
                    case 0:

                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
