/*
 * Runs the home screen. It lists top-level categories from the shared SQLite connection in
 * Splash.db and sends a tapped category to the first screen that has data for it. The drawer
 * offers info screens, data refresh, database import or export, and exit. A full refresh is a
 * chain of AsyncTasks (categories, districts, talukas, villages, profiles, posts, ads); each
 * replaces one table in a transaction and starts the next from onPostExecute. The static success
 * field, shared with the version check, decides whether each next step runs. A local broadcast
 * receiver shows push registration state and messages while the screen is resumed.
 */
package torraren.jalnasamparkapp.other_screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.plattysoft.leonids.ParticleSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import torraren.jalnasamparkapp.R;
import torraren.jalnasamparkapp.model.DataListview;
import torraren.jalnasamparkapp.model.JSONParser;
import torraren.jalnasamparkapp.model.NotificationUtils;
import torraren.jalnasamparkapp.model.TransparentProgressDialog;
import torraren.jalnasamparkapp.transaction_screen.AdsScreen;
import torraren.jalnasamparkapp.transaction_screen.DistrictList;
import torraren.jalnasamparkapp.transaction_screen.PostList;
import torraren.jalnasamparkapp.transaction_screen.ProfileList;
import torraren.jalnasamparkapp.utils.ConstantsValue;
import torraren.jalnasamparkapp.utils.SQLOperation;
import torraren.jalnasamparkapp.utils.Utility;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * ListView of main categories; each row holds the category id and name that the item click
     * listener reads back.
     */
    ListView lvforsynctran;
    /**
     * Adapter over mProductArrayList, built by Get_MainCategory.
     */
    MyAdapter adapter1;
    /**
     * Progress overlay shown when Get_Profile starts. It is dismissed at the end of the chain in
     * Get_advertised, or by a later step that hits an exception while it is showing.
     */
    TransparentProgressDialog pd;

    /**
     * Status shared by every AsyncTask here. The sync tasks only set it to 1 and compare it with 1
     * or 0; AppCheckAccess overwrites it with the server's success value. None of them resets it
     * before a request. So when a request returns nothing, the next onPostExecute sees the
     * starting 2512 or whatever an earlier task left.
     */
    public static int success = 2512;

    static final String TAG = MainActivity.class.getSimpleName();
    TextView txtRegId, txtMessage;
    /**
     * Handles the local "registrationComplete" and "pushNotification" broadcasts. It is registered
     * in onResume and removed in onPause, so it updates views only while this screen is in the
     * foreground.
     */
    BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        ab.setIcon(R.mipmap.titlebarimg);

        ab.setDisplayShowHomeEnabled(true);

        // Created once here and reused through pd by the sync tasks.
        pd = new TransparentProgressDialog(MainActivity.this, R.drawable.reload);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState matches the drawer icon to the drawer's current open or closed state.
        toggle.syncState();

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A non-cancelable confirmation comes first, so only Yes or No closes it; No has a
                // null listener and just dismisses. ACTION_DIAL only opens the dialer with the
                // number filled in and does not place the call.
                new AlertDialog.Builder(MainActivity.this)
                        .setMessage(R.string.doyouwanttocontactwiththis)
                        .setCancelable(false).
                setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                callIntent.setData(Uri.parse("tel:5550000000"));
                                startActivity(callIntent);
                            }
                        }).setNegativeButton(R.string.no, null).show();
            }
        });
        NavigationView navigationView = findViewById(R.id.nav_view);

        // Long-pressing the header image opens the context menu that leads to the Admin screen.
        ImageView headerimg = navigationView.getHeaderView(0).findViewById(R.id.imageView);

        registerForContextMenu(headerimg);
        navigationView.setNavigationItemSelectedListener(this);

        lvforsynctran = findViewById(R.id.lvProducts);
        // The version check needs a connection. The category list below is built from the local
        // database either way.
        if (Utility.isOnline(MainActivity.this)) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    new AppCheckAccess().execute();
                }
            });


        }
        // Runs synchronously; if MainCategory is empty it first reinstalls the bundled database.
        Get_MainCategory();

        // Push Notification

        txtRegId = findViewById(R.id.txt_reg_id);
        txtMessage = findViewById(R.id.txt_push_message);
        // Stays hidden until the first pushNotification broadcast brings text.
        txtMessage.setVisibility(View.GONE);

        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // registration completed
                    // now subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                    // Shows whether a registration id has been stored yet.
                    displayFirebaseRegId();

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    String message = intent.getStringExtra("message");

                    // Each message replaces the previous one; a missing "message" extra gives
                    // null, which setText shows as empty text.
                    txtMessage.setText(message);
                    txtMessage.setVisibility(View.VISIBLE);
                }
            }
        };

        // Tapping a category records it as the current navigation level and opens the first screen
        // that has data for it.
        lvforsynctran.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("SetTextI18n")
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Clearing the deeper levels means only the main level is set when the next screen
                // opens, so no sub choice from an earlier tap remains.
                ConstantsValue.Sub_CatID = "";
                ConstantsValue.Sub_Name = "";
                ConstantsValue.Sub_Sub_CatID = "";
                ConstantsValue.Sub_Sub_Name = "";
                ConstantsValue.Sub_Sub_Sub_CatID = "";
                ConstantsValue.Sub_Sub_Sub_Name = "";

                // Id and name are read from the row's TextViews, which MyAdapter.getView filled,
                // not from mProductArrayList.
                TextView tvclcidv = v.findViewById(R.id.idv);
                ConstantsValue.Main_CatID = tvclcidv.getText().toString();
                TextView tvclnamev = v.findViewById(R.id.namev);
                ConstantsValue.Main_Name = tvclnamev.getText().toString();

                // Set to "1" on every main-category tap; the screens started below read it.
                ConstantsValue.Condition = "1";

                // Leonids burst from the tapped row. The pool holds up to 100 particles, each
                // lives 800 ms, and oneShot emits 100 at once. Each particle fades over its last
                // 200 ms.
                ParticleSystem ps = new ParticleSystem(MainActivity.this, 100, R.drawable.star_white_border, 800);

                ps.setScaleRange(0.7f, 1.3f);
                ps.setSpeedRange(0.1f, 0.25f);
                ps.setAcceleration(0.0001f, 90);
                ps.setRotationSpeedRange(90, 180);
                ps.setFadeOut(200, new AccelerateInterpolator());
                ps.oneShot(v, 100);

                // Compared with the localized feedback label, so that row is recognised by its
                // displayed name in the current language.
                if (ConstantsValue.Main_Name.equals(getString(R.string.feedback))) {

                    Intent in = new Intent(getApplicationContext(),
                            Feedback.class);
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_in_right,
                            R.anim.slide_out_left);
                } else {

                    // Routing needs rows in ProfileDetail. If the table is empty, rows are copied
                    // from ProfileDetail1; if that is also empty, the bundled database is
                    // reinstalled.
                    Cursor cur2 = Splash.db.rawQuery("SELECT * FROM ProfileDetail", null);
                    if (cur2.getCount() == 0) {
                        Cursor cur3 = Splash.db.rawQuery("SELECT * FROM ProfileDetail1", null);
                        if (cur3.getCount() == 0) {
                            // importDB closes and reopens Splash.db, so cur2 and cur3 belong to
                            // the closed connection after this call.
                            importDB(MainActivity.this);
                        } else {
                            SQLOperation.DeleteTable("ProfileDetail");

                            // The copy runs in one transaction; setTransactionSuccessful before
                            // endTransaction commits all rows together.
                            Splash.db.beginTransaction();
                            SQLiteStatement insert = Splash.db.compileStatement("INSERT INTO ProfileDetail(orderId,maincatid,subcatid,subcatid2,subcatid3,name ,mobile,profilePic,profileId,address,post) VALUES (?,?,?,?,?,?,?,?,?,?,?)");
                            cur3.close();
                            cur3 = Splash.db.rawQuery("SELECT * FROM ProfileDetail1", null);
                            while (cur3.moveToNext()) {

                                // Columns are read by position 0 to 10 and bound to the
                                // placeholder with the next number. ProfileDetail1 must therefore
                                // hold its columns in the same order as the INSERT column list.
                                String orderId = cur3.getString(0);
                                String maincatid = cur3.getString(1);
                                String subcatid = cur3.getString(2);
                                String subcatid2 = cur3.getString(3);
                                String subcatid3 = cur3.getString(4);
                                String name = cur3.getString(5);
                                String mobile = cur3.getString(6);
                                String profilePic = cur3.getString(7);
                                String profileId = cur3.getString(8);
                                String address = cur3.getString(9);
                                String post = cur3.getString(10);
                                // bindObjectToProgram binds a null cell as SQL NULL and a String
                                // as text, so null values copy over; bindString would throw on
                                // them.
                                DatabaseUtils.bindObjectToProgram(insert, 1, orderId);
                                DatabaseUtils.bindObjectToProgram(insert, 2, maincatid);
                                DatabaseUtils.bindObjectToProgram(insert, 3, subcatid);
                                DatabaseUtils.bindObjectToProgram(insert, 4, subcatid2);
                                DatabaseUtils.bindObjectToProgram(insert, 5, subcatid3);
                                DatabaseUtils.bindObjectToProgram(insert, 6, name);
                                DatabaseUtils.bindObjectToProgram(insert, 7, mobile);
                                DatabaseUtils.bindObjectToProgram(insert, 8, profilePic);
                                DatabaseUtils.bindObjectToProgram(insert, 9, profileId);
                                DatabaseUtils.bindObjectToProgram(insert, 10, address);
                                DatabaseUtils.bindObjectToProgram(insert, 11, post);

                                insert.execute();
                                // Resets all eleven placeholders before the next row is bound.
                                insert.clearBindings();

                            }
                            cur3.close();

                            Splash.db.setTransactionSuccessful();
                            Splash.db.endTransaction();

                        }

                    }
                    cur2.close();


                    // Queried again because the block above may have filled ProfileDetail or
                    // replaced the connection.
                    Cursor cur = Splash.db.rawQuery("SELECT * FROM ProfileDetail", null);
                    if (cur.getCount() == 0) {

                        // If the table is still empty, an offline device only gets a toast;
                        // online, the bundled database is installed again.
                        if (!Utility.isOnline(MainActivity.this)) {

                            Utility.showToastred(R.string.nonetworkconnection, MainActivity.this);

                        } else {
                            importDB(MainActivity.this);
                        }

                    } else {

                        // The checks run in a fixed order and the first match wins: top-level ads,
                        // then this category's districts, then top-level profiles, then top-level
                        // posts. Top level means all three sub ids are '0'. For example, a
                        // category with both ads and districts opens AdsScreen.
                        String[] catArgs = new String[]{ConstantsValue.Main_CatID};

                        if (Splash.db.rawQuery("SELECT * FROM AdsDetail WHERE maincatid=? AND subcatid='0' AND subcatid2='0' AND subcatid3='0'", catArgs).getCount() > 0) {
                            Intent in = new Intent(getApplicationContext(),
                                    AdsScreen.class);
                            startActivity(in);
                            overridePendingTransition(R.anim.slide_in_right,
                                    R.anim.slide_out_left);
                        } else if (Splash.db.rawQuery("SELECT * FROM SubCategory WHERE main_catId=?", catArgs).getCount() > 0) {

                            Intent in = new Intent(getApplicationContext(),
                                    DistrictList.class);
                            startActivity(in);
                            overridePendingTransition(R.anim.slide_in_right,
                                    R.anim.slide_out_left);

                        } else if (Splash.db.rawQuery("SELECT name,mobile,profilePic,orderId,profileId FROM ProfileDetail WHERE maincatid=? AND subcatid='0' AND subcatid2='0' AND subcatid3='0'", catArgs).getCount() > 0) {


                            Intent in = new Intent(getApplicationContext(),
                                    ProfileList.class);
                            startActivity(in);
                            overridePendingTransition(R.anim.slide_in_right,
                                    R.anim.slide_out_left);

                        }else if (Splash.db.rawQuery("SELECT * FROM PostDetail WHERE maincatid=? AND subcatid='0' AND subcatid2='0' AND subcatid3='0'", catArgs).getCount() > 0) {

                            Intent in = new Intent(getApplicationContext(),
                                    PostList.class);
                            startActivity(in);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                        } else {
                            // Reached when none of the four tables has a row for this category.
                            Utility.showToastred(R.string.noanydatahere, MainActivity.this);
                        }

                    }
                    cur.close();
                }

            }
        });
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds a single "Admin" item to any long-pressed view, with the view's id as the item id.
        menu.add(Menu.NONE, v.getId(), Menu.NONE, "Admin");

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getTitle() == "Admin") {

            Intent it = new Intent(getApplicationContext(), CustomerFeedback.class);
            startActivity(it);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            // Returning false for other items lets the framework offer them to other handlers.
            return false;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main2, menu);
        return true;
    }

    @SuppressLint("Recycle")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Two independent checks, not else-if; both end in the superclass call.
        if (item.getItemId() == R.id.notification) {

            Toast.makeText(getApplicationContext(), "Coming Soon", Toast.LENGTH_SHORT).show();
        }
        if (item.getItemId() == R.id.shareitem) {

            Utility.shareappfun(MainActivity.this);
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Fills mProductArrayList from MainCategory and attaches a new adapter. It appends without
     * clearing, so it is meant to run once per activity instance, as onCreate does.
     */
    public void Get_MainCategory() {

        Cursor curs = Splash.db.rawQuery("SELECT * FROM MainCategory", null);
        // An empty table triggers a reinstall. importDB replaces both the file and the connection,
        // so the cursor is closed first and the query runs again on the new Splash.db.
        if (curs.getCount() == 0) {
            curs.close();
            importDB(MainActivity.this);
            curs = Splash.db.rawQuery("SELECT * FROM MainCategory", null);
        }
        while (curs.moveToNext()) {

            // Columns are read by position: 0 as the id, 1 as the name.
            String cmp_id = curs.getString(0);
            String cmp_name = curs.getString(1);


            // Names containing "$" are left out; for example, a row named "Health$" never appears
            // in the list.
            if (!cmp_name.contains("$")) {
                mProductArrayList.add(new DataListview(cmp_id, cmp_name));

            }
        }
        curs.close();

        adapter1 = new MyAdapter(MainActivity.this, mProductArrayList);
        lvforsynctran.setAdapter(adapter1);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Every branch ends by closing the drawer and returning true, which shows the tapped item
        // as selected.
        int id = item.getItemId();

        if (id == R.id.aboutus) {

            Intent it = new Intent(getApplicationContext(), AboutUs.class);
            startActivity(it);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        } else if (id == R.id.support) {

            Intent it = new Intent(getApplicationContext(), Support.class);
            startActivity(it);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        } else if (id == R.id.feedback) {

            Intent it = new Intent(getApplicationContext(), Feedback.class);
            startActivity(it);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        } else if (id == R.id.syncmaster) {


            // Starts the full chain at Get_Main_Cat. Offline, the tap only closes the drawer, with
            // no toast.
            if (Utility.isOnline(MainActivity.this)) {

                new Get_Main_Cat().execute();


            }
        } else if (id == R.id.refreshpro) {

            if (!Utility.isOnline(MainActivity.this)) {
                Utility.showToastred(R.string.nonetworkconnection, MainActivity.this);

            } else {
                // Same customdialog layout as exitfun and the update prompt: checkbox hidden, only
                // the message text changed.
                final Dialog checkzone = new Dialog(MainActivity.this);
                checkzone.requestWindowFeature(Window.FEATURE_NO_TITLE);
                checkzone.setContentView(R.layout.customdialog);

                Button dialogok = checkzone
                        .findViewById(R.id.button1);
                Button dialogcancel = checkzone
                        .findViewById(R.id.button2);

                checkzone.setCancelable(false);

                final CheckBox chkbox = checkzone.findViewById(R.id.chkSure);
                chkbox.setVisibility(View.GONE);

                TextView txtmsg = checkzone.findViewById(R.id.textView5);
                txtmsg.setText(getString(R.string.doyouwanttorefreshprofile));
                checkzone.setCancelable(false);

                dialogok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        checkzone.dismiss();
                        // Starts the chain at Get_Profile, so profiles, posts and ads are
                        // refreshed but categories, districts, talukas and villages are not.
                        new Get_Profile().execute();


                    }
                });

                dialogcancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        checkzone.dismiss();
                    }
                });

                checkzone.show();

            }
        } else if (id == R.id.share) {


            Utility.shareappfun(MainActivity.this);

        } else if (id == R.id.Import) {

            // Import reinstalls the bundled database without a network check; export copies the
            // live file to external storage.
            importDB(MainActivity.this);

        } else if (id == R.id.Export) {

            exportDB();

        }else if (id == R.id.developedby) {
            Intent it = new Intent(getApplicationContext(), DevelopedBy.class);
            startActivity(it);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


        } else if (id == R.id.exit) {
            exitfun();

        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back asks for exit confirmation instead of finishing directly.
        exitfun();
    }

    /**
     * Backing list for MyAdapter; only Get_MainCategory adds rows to it.
     */
    ArrayList<DataListview> mProductArrayList = new ArrayList<>();

    /**
     * Shows each DataListview as a row with id and name. ViewHolder caches the row's views, so
     * recycled rows skip findViewById.
     */
    class MyAdapter extends BaseAdapter {
        LayoutInflater inflater;
        private ArrayList<DataListview> mDisplayedValues;

        MyAdapter(Context ctx, ArrayList<DataListview> values) {
            // The list is held by reference, not copied.
            this.mDisplayedValues = values;

            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            return mDisplayedValues.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position instead of the DataListview; the click listener reads row data
            // from the row views.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint({"InflateParams", "SetTextI18n", "ResourceAsColor"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyAdapter.ViewHolder holder;
            // A null convertView means no recycled row is available, so a new one is inflated and
            // its views cached in the tag.
            if (convertView == null) {

                holder = new MyAdapter.ViewHolder();

                // With a null parent, the layout params of the XML root are not applied to the
                // row.
                convertView = inflater.inflate(R.layout.main_cat_list, null);

                holder.cmp_idTV = convertView.findViewById(R.id.idv);
                holder.nameTV = convertView.findViewById(R.id.namev);
                holder.layout1 = convertView.findViewById(R.id.layout1);
                holder.ivcr = convertView.findViewById(R.id.ivcr);

                convertView.setTag(holder);

            } else {
                holder = (MyAdapter.ViewHolder) convertView.getTag();
            }

                holder.layout1.setBackgroundResource(R.drawable.mainbordercr);
                holder.ivcr.setBackgroundResource(R.drawable.rightarrowyellow);
                holder.nameTV.setTextSize(25);

            // Only the third row (position 2) gets the alternate border and 35 sp text; all others
            // get 25 sp. Both branches set every property, so a recycled row never keeps another
            // row's style.
            if(position==2){
                holder.layout1.setBackgroundResource(R.drawable.mainbordercralt);
                holder.ivcr.setBackgroundResource(R.drawable.rightarrowyellow);
                holder.nameTV.setTextSize(35);
            }else{

                holder.layout1.setBackgroundResource(R.drawable.mainbordercr);
                holder.ivcr.setBackgroundResource(R.drawable.rightarrowyellow);
                holder.nameTV.setTextSize(25);
            }

            // The id written here is what the item click listener later stores as Main_CatID.
            holder.cmp_idTV.setText(mDisplayedValues.get(position).cmp_id);
            holder.nameTV.setText(mDisplayedValues.get(position).cmp_name);

            return convertView;
        }

        private class ViewHolder {
            TextView cmp_idTV, nameTV;
            LinearLayout layout1;
            ImageView ivcr;
        }

    }


    /**
     * One parser instance shared by every request task in this class.
     */
    public static JSONParser jsonParser = new JSONParser();

    /**
     * Replaces the app's database file with the asset named DBName plus ".db", then reopens
     * Splash.db. Cursors opened on the previous connection are unusable afterwards.
     */
    public static void importDB(Activity act) {
        // The shared connection is closed while its file is replaced, then opened again on the copy
        // as Splash opens it.
        Splash.db.close();
        try {
            final String inFileName = act.getDatabasePath(ConstantsValue.DBName).getPath();
            OutputStream dbOutput = new FileOutputStream(inFileName);
            InputStream dbInput = act.getAssets().open(ConstantsValue.DBName + ".db");
            // Deleting the -shm and -wal sidecar files keeps a leftover write-ahead log from the
            // old file from being applied to the fresh copy when it is opened.
            File f = new File(inFileName + "-shm");
            File f1 = new File(inFileName + "-wal");
            if (f.exists()) {
                f.delete();
            }
            if (f1.exists()) {
                f1.delete();
            }
            // Copies in 1 KB chunks; read returns -1 at the end of the stream, which ends the
            // loop. For example, a 2500-byte asset is written as 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = dbInput.read(buffer)) > 0) {
                dbOutput.write(buffer, 0, length);
            }

            dbInput.close();
            dbOutput.flush();
            dbOutput.close();

        } catch (Exception e) {

            // A failure only shows a toast; the database is still reopened below, on whatever the
            // file now holds.
            Utility.showNormaltoast(e.getMessage(), act);
        }
        Splash.db = act.openOrCreateDatabase(ConstantsValue.DBName, Context.MODE_PRIVATE, null);
        // From Android 9 (API 28), the reopened connection uses rollback journaling instead of
        // write-ahead logging.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Splash.db.disableWriteAheadLogging();
        }
    }

    /**
     * First step of the full sync: replaces MainCategory with the "data" array from the category
     * endpoint, then starts Get_District when success is 1.
     */
    class Get_Main_Cat extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // The empty parameter list sends the GET with no query values.
            List<NameValuePair> param;
            param = new ArrayList<NameValuePair>();


            JSONObject json = jsonParser.makeHttpRequest("http://api-server.example/api/listen/category.php", "GET", param);

            // A null response skips the table update and leaves success as it was.
            if (json != null) {

                Log.d("AMS", json.toString());

                // If a field or the "data" key is missing, the exception skips
                // setTransactionSuccessful, and endTransaction in finally rolls back the work done
                // through Splash.db.
                Splash.db.beginTransaction();
                try {
                    JSONArray jArr = json.getJSONArray("data");

                    SQLOperation.DeleteTable("MainCategory");

                    SQLiteStatement insert = Splash.db.compileStatement("INSERT INTO MainCategory(cat_id ,cat_name) VALUES (?,?)");

                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject obj = jArr.getJSONObject(i);

                        String categoryId = obj.getString("categoryId");
                        String categoryName = obj.getString("categoryName");


                        insert.bindString(1, categoryId);
                        insert.bindString(2, categoryName);

                        insert.execute();
                        insert.clearBindings();

                        // success becomes 1 only once a row is inserted; an empty "data" array
                        // leaves it at its previous value.
                        success = 1;
                    }
                    Splash.db.setTransactionSuccessful();
                    insert.close();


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
                // Case 1 moves the chain on; 0 and any other value, such as the starting 2512, end
                // it here.
                switch (success) {
                    case 1:
                        Log.d("AMS", "AMS");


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
     * Second step: replaces SubCategory with districts, each tied to a category id, then starts
     * Get_Taluka.
     */
    class Get_District extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            List<NameValuePair> param;
            param = new ArrayList<NameValuePair>();


            JSONObject json = jsonParser.makeHttpRequest("http://api-server.example/api/listen/districtnew.php", "GET", param);

            if (json != null) {

                Log.d("AMS", json.toString());

                Splash.db.beginTransaction();
                try {
                    JSONArray jArr = json.getJSONArray("data");

                    SQLOperation.DeleteTable("SubCategory");

                    // main_catId is the column the item click listener queries to decide on
                    // DistrictList.
                    SQLiteStatement insert = Splash.db.compileStatement("INSERT INTO SubCategory(districtId ,districtName,main_catId) VALUES (?,?,?)");

                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject obj = jArr.getJSONObject(i);

                        String districtId = obj.getString("districtId");
                        String districtName = obj.getString("districtName");
                        String categoryId = obj.getString("categoryId");


                        insert.bindString(1, districtId);
                        insert.bindString(2, districtName);
                        insert.bindString(3, categoryId);

                        insert.execute();
                        insert.clearBindings();

                        success = 1;
                    }
                    Splash.db.setTransactionSuccessful();
                    insert.close();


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
     * Third step: replaces SubCategory2 with talukas linked to their district and category, then
     * starts Get_Village.
     */
    class Get_Taluka extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            List<NameValuePair> param;
            param = new ArrayList<NameValuePair>();


            JSONObject json = jsonParser.makeHttpRequest("http://api-server.example/api/listen/talukanew.php", "GET", param);

            if (json != null) {

                Log.d("AMS", json.toString());

                Splash.db.beginTransaction();
                try {
                    JSONArray jArr = json.getJSONArray("data");
                    SQLOperation.DeleteTable("SubCategory2");

                    SQLiteStatement insert = Splash.db.compileStatement("INSERT INTO SubCategory2(talukaId ,talukaName,districtId,main_catId) VALUES (?,?,?,?)");

                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject obj = jArr.getJSONObject(i);

                        String talukaId = obj.getString("talukaId");
                        String talukaName = obj.getString("talukaName");
                        String districtId = obj.getString("districtId");
                        String categoryId = obj.getString("categoryId");


                        insert.bindString(1, talukaId);
                        insert.bindString(2, talukaName);
                        insert.bindString(3, districtId);
                        insert.bindString(4, categoryId);

                        insert.execute();
                        insert.clearBindings();

                        success = 1;
                    }
                    Splash.db.setTransactionSuccessful();
                    insert.close();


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

                        new Get_Village().execute();


                        success = 1;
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
     * Fourth step: replaces SubCategory3 with villages carrying their taluka, district and
     * category ids, then starts Get_Profile.
     */
    class Get_Village extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            List<NameValuePair> param;
            param = new ArrayList<NameValuePair>();


            JSONObject json = jsonParser.makeHttpRequest("http://api-server.example/api/listen/villagenew.php", "GET", param);

            if (json != null) {

                Log.d("AMS", json.toString());

                Splash.db.beginTransaction();
                try {
                    JSONArray jArr = json.getJSONArray("data");
                    SQLOperation.DeleteTable("SubCategory3");

                    SQLiteStatement insert = Splash.db.compileStatement("INSERT INTO SubCategory3(villageId ,villageName,talukaId,districtId,main_catId) VALUES (?,?,?,?,?)");

                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject obj = jArr.getJSONObject(i);

                        String villageId = obj.getString("villageId");
                        String villageName = obj.getString("villageName");
                        String talukaId = obj.getString("talukaId");
                        String districtId = obj.getString("districtId");
                        String categoryId = obj.getString("categoryId");


                        insert.bindString(1, villageId);
                        insert.bindString(2, villageName);
                        insert.bindString(3, talukaId);
                        insert.bindString(4, districtId);
                        insert.bindString(5, categoryId);

                        insert.execute();
                        insert.clearBindings();

                        success = 1;
                    }
                    Splash.db.setTransactionSuccessful();
                    insert.close();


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

                        new Get_Profile().execute();


                        success = 1;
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
     * Fifth step, also started alone from the refresh-profile drawer action: shows pd, replaces
     * ProfileDetail, then starts Get_post.
     */
    class Get_Profile extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            // Shown only if not already visible, so a dialog that is up is not shown twice.
            if (!pd.isShowing()) {
                pd.show();
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            List<NameValuePair> param;
            param = new ArrayList<NameValuePair>();


            JSONObject json = jsonParser.makeHttpRequest("http://api-server.example/api/listen/profile.php", "GET", param);

            if (json != null) {

                Log.d("AMS", json.toString());

                Splash.db.beginTransaction();
                try {
                    JSONArray jArr = json.getJSONArray("data");
                    SQLOperation.DeleteTable("ProfileDetail");

                    SQLiteStatement insert = Splash.db.compileStatement("INSERT INTO ProfileDetail(orderId,maincatid,subcatid,subcatid2,subcatid3,name ,mobile,profilePic,profileId,address,post) VALUES (?,?,?,?,?,?,?,?,?,?,?)");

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

                        // JSON fields map onto the table's generic columns: category to maincatid,
                        // district to subcatid, taluka to subcatid2, village to subcatid3,
                        // fullName to name, whatsappNo to mobile. Rows whose three sub ids are "0"
                        // count as top-level profiles in the item click listener.
                        insert.bindString(1, orderId);
                        insert.bindString(2, categoryId);
                        insert.bindString(3, districtId);
                        insert.bindString(4, talukaId);
                        insert.bindString(5, villageId);
                        insert.bindString(6, fullName);
                        insert.bindString(7, whatsappNo);
                        insert.bindString(8, profilePic);
                        insert.bindString(9, profileId);
                        insert.bindString(10, address);
                        insert.bindString(11, post);

                        insert.execute();
                        insert.clearBindings();
                    }
                    Splash.db.setTransactionSuccessful();
                    insert.close();

                } catch (Exception e) {
                    // doInBackground runs on a worker thread, so the dialog is dismissed through
                    // the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                        }
                    });
                    e.printStackTrace();

                } finally {
                    Splash.db.endTransaction();
                }
                // Unlike the first four steps, success is set to 1 whenever a response arrived,
                // even after an exception, so the chain still goes on to posts.
                success = 1;
            }


            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                switch (success) {
                    case 1:
                        Log.d("AMS", "AMS");


                        new Get_post().execute();


                        success = 1;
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
     * Sixth step: replaces PostDetail with posts, then starts Get_advertised.
     */
    class Get_post extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            List<NameValuePair> param;
            param = new ArrayList<NameValuePair>();


            JSONObject json = jsonParser.makeHttpRequest("http://api-server.example/api/listen/post.php", "GET", param);

            if (json != null) {

                Log.d("AMS", json.toString());

                Splash.db.beginTransaction();
                try {
                    JSONArray jArr = json.getJSONArray("data");

                    SQLOperation.DeleteTable("PostDetail");

                    SQLiteStatement insert = Splash.db.compileStatement("INSERT INTO PostDetail(orderId,maincatid,subcatid,subcatid2,subcatid3,postTitle ,mobile,post,postDescription,postPic) VALUES (?,?,?,?,?,?,?,?,?,?)");

                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject obj = jArr.getJSONObject(i);

                        String orderId = obj.getString("orderId");
                        String postTitle = obj.getString("postTitle");
                        String categoryId = obj.getString("categoryId");
                        String villageId = obj.getString("villageId");
                        String talukaId = obj.getString("talukaId");
                        String districtId = obj.getString("districtId");
                        String mobile = obj.getString("mobile");
                        String post = obj.getString("post");
                        String postDescription = obj.getString("postDescription");
                        String postPic = obj.getString("postPic");


                        // Same column mapping as profiles: category, district, taluka and village
                        // fill maincatid through subcatid3; top-level rows send a tap to PostList.
                        insert.bindString(1, orderId);
                        insert.bindString(2, categoryId);
                        insert.bindString(3, districtId);
                        insert.bindString(4, talukaId);
                        insert.bindString(5, villageId);
                        insert.bindString(6, postTitle);
                        insert.bindString(7, mobile);
                        insert.bindString(8, post);
                        insert.bindString(9, postDescription);
                        insert.bindString(10, postPic);


                        insert.execute();
                        insert.clearBindings();
                    }
                    Splash.db.setTransactionSuccessful();
                    insert.close();


                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                        }
                    });
                } finally {
                    Splash.db.endTransaction();
                }
                success = 1;
            }


            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                switch (success) {
                    case 1:
                        Log.d("AMS", "AMS");

                        new Get_advertised().execute();

                        success = 1;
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
     * Last step: replaces AdsDetail with ads and closes the progress dialog; it starts nothing
     * further.
     */
    class Get_advertised extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            List<NameValuePair> param;
            param = new ArrayList<>();


            JSONObject json = jsonParser.makeHttpRequest("http://api-server.example/api/listen/advertised.php", "GET", param);

            if (json != null) {

                Log.d("AMS", json.toString());

                Splash.db.beginTransaction();
                try {
                    JSONArray jArr = json.getJSONArray("data");

                    SQLOperation.DeleteTable("AdsDetail");

                    SQLiteStatement insert = Splash.db.compileStatement("INSERT INTO AdsDetail(orderId,maincatid,subcatid,subcatid2,subcatid3,adsTitle ,adsPic) VALUES (?,?,?,?,?,?,?)");

                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject obj = jArr.getJSONObject(i);

                        String orderId = obj.getString("orderId");
                        String adsTitle = obj.getString("adsTitle");
                        String categoryId = obj.getString("categoryId");
                        String villageId = obj.getString("villageId");
                        String talukaId = obj.getString("talukaId");
                        String districtId = obj.getString("districtId");
                        String adsPic = obj.getString("adsPic");


                        // Top-level ads, with all three sub ids "0", are checked first when a
                        // category is tapped and open AdsScreen.
                        insert.bindString(1, orderId);
                        insert.bindString(2, categoryId);
                        insert.bindString(3, districtId);
                        insert.bindString(4, talukaId);
                        insert.bindString(5, villageId);
                        insert.bindString(6, adsTitle);
                        insert.bindString(7, adsPic);


                        insert.execute();
                        insert.clearBindings();
                    }
                    Splash.db.setTransactionSuccessful();
                    insert.close();


                } catch (Exception e) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                        }
                    });
                    e.printStackTrace();

                } finally {
                    Splash.db.endTransaction();
                }
                success = 1;
            }


            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Dismissed whatever success holds, so the overlay closes even when this step got
                // no response.
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                switch (success) {
                    case 1:
                        Log.d("AMS", "AMS");

                        break;

                    case 0:
                        break;
                }
            } catch (Exception e) {


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                });

                e.printStackTrace();
            }
        }
    }

    /**
     * Asks before leaving. The dialog is not cancelable, so only its two buttons close it.
     */
    public void exitfun() {

        final Dialog checkzone = new Dialog(MainActivity.this);
        checkzone.requestWindowFeature(Window.FEATURE_NO_TITLE);
        checkzone.setContentView(R.layout.customdialog);

        Button dialogok = checkzone
                .findViewById(R.id.button1);
        Button dialogcancel = checkzone
                .findViewById(R.id.button2);

        checkzone.setCancelable(false);

        final CheckBox chkbox = checkzone.findViewById(R.id.chkSure);
        chkbox.setVisibility(View.GONE);

        TextView txtmsg = checkzone.findViewById(R.id.textView5);
        txtmsg.setText(getString(R.string.suretoexit));
        checkzone.setCancelable(false);

        dialogok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                checkzone.dismiss();
                // finishAffinity finishes this activity and all activities below it in the current
                // task that share its affinity.
                finishAffinity();


            }
        });

        dialogcancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkzone.dismiss();
            }
        });

        checkzone.show();
    }

    /**
     * Posts the app's version number as "appversion" and stores the returned success flag; 0 leads
     * to an update prompt.
     */
    class AppCheckAccess extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            List<NameValuePair> param;
            param = new ArrayList<>();

            param.add(new BasicNameValuePair("appversion", ConstantsValue.versionNo));

            JSONObject json = jsonParser.makeHttpRequest("http://api-server.example/webservice/validate_app.php", "POST", param);

            if (json != null) {

                try {

                    // A missing key leaves success unchanged, as does a null response, so
                    // onPostExecute then sees the earlier value.
                    success = json.getInt(ConstantsValue.TAG_SUCCESS);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }


            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // 1 means the version is accepted; 0 shows the update dialog; any other value is
                // only logged.
                switch (success) {
                    case 1:
                        Log.d("AMs", "AMs");
                        break;
                    case 0:

                        final Dialog checkzone = new Dialog(MainActivity.this);
                        checkzone.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        checkzone.setContentView(R.layout.customdialog);

                        Button dialogok = checkzone
                                .findViewById(R.id.button1);
                        Button dialogcancel = checkzone
                                .findViewById(R.id.button2);

                        checkzone.setCancelable(false);

                        final CheckBox chkbox = checkzone.findViewById(R.id.chkSure);
                        chkbox.setVisibility(View.GONE);

                        TextView txtmsg = checkzone.findViewById(R.id.textView5);
                        txtmsg.setText(getString(R.string.appupadtemsg));
                        checkzone.setCancelable(false);


                        dialogok.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                checkzone.dismiss();
                                // The market scheme opens the store app. If no app handles it,
                                // startActivity throws ActivityNotFoundException and the web store
                                // page opens instead.
                                String update_url = "market://details?id=" + getPackageName();

                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(update_url));
                                    startActivity(intent);
                                } catch (ActivityNotFoundException anfe) {

                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                                    startActivity(intent);


                                }
                            }
                        });

                        dialogcancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                checkzone.dismiss();
                            }
                        });

                        checkzone.show();
                        break;
                    default:
                        Log.d("AMS", "AMS");
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the live database file into a fixed folder on external storage as DBName plus ".db",
     * overwriting an earlier backup with that name.
     */
    private void exportDB() {

        String exportPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/JALNA SAMPARK APP/DBBACKUP/";

        File dir = new File(exportPath);

        // mkdirs also creates missing parents. Its result is not checked, so a failure shows up as
        // an IOException from the FileOutputStream below.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileChannel source;
        FileChannel destination;
        String backupDBPath = ConstantsValue.DBName + ".db";


        File currentDB = getDatabasePath(ConstantsValue.DBName);
        File backupDB = new File(dir, backupDBPath);
        try {
            source = new FileInputStream(currentDB).getChannel();
            destination = new FileOutputStream(backupDB).getChannel();
            // Copies source.size() bytes to the start of the backup. Only the main file is copied,
            // not its -wal or -shm files.
            destination.transferFrom(source, 0, source.size());
            source.close();
            destination.close();
            Utility.showNormaltoast("DB Export", MainActivity.this);

        } catch (IOException e) {
            Utility.showNormalredtoast(e.getMessage(), MainActivity.this);
            e.printStackTrace();
        }


    }

    @SuppressLint("SetTextI18n")
    private void displayFirebaseRegId() {
        // Reads the id saved under "regId" in the "ah_firebase" preferences; null when nothing was
        // stored.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        String regId = pref.getString("regId", null);

        // Logs only whether an id exists, not the id itself.
        Log.e(TAG, "Firebase reg id received: " + !TextUtils.isEmpty(regId));

        if (!TextUtils.isEmpty(regId))
            txtRegId.setText("Firebase Reg Id: " + regId);
        else
            txtRegId.setText("Firebase Reg Id is not received yet!");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The same receiver is registered once per action. The single unregisterReceiver in
        // onPause removes both, because LocalBroadcastManager drops every filter of that receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());
    }

    @Override
    protected void onPause() {
        // Removed before super.onPause, so broadcasts stop reaching the views as soon as the
        // screen pauses.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

}
