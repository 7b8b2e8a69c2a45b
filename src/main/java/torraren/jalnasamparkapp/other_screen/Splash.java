/*
 * Opens the app by creating or opening the SQLite database into the static Splash.db that the ad
 * screens read. It runs the table creation statements, loads a font, starts theme music and then
 * checks permissions. When phone state and storage permissions are held, or once the user grants
 * them, init_splash stores the version name and date in ConstantsValue and animates the logo.
 * After 5000 ms it starts MasterService when online and calls endSplash. endSplash syncs, fills
 * the database through MainActivity.importDB when MainCategory is empty, copies ProfileDetail into
 * ProfileDetail1 in one transaction, and opens HomeAdsScreen.
 */
package torraren.jalnasamparkapp.other_screen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import torraren.jalnasamparkapp.R;
import torraren.jalnasamparkapp.background_service.MasterService;
import torraren.jalnasamparkapp.model.JSONParser;
import torraren.jalnasamparkapp.utils.ConstantsValue;
import torraren.jalnasamparkapp.utils.SQLOperation;
import torraren.jalnasamparkapp.utils.Tablecreation;
import torraren.jalnasamparkapp.utils.Utility;

public class Splash extends Activity {
    Animation mAnimation;
    /**
     * Set in onCreate. HomeAdsScreen, HomeAdsScreen1 and HomeAdsScreen2 query this field directly,
     * so they only work after this activity has been created in the same process.
     */
    public static SQLiteDatabase db;
    /**
     * Loaded from the androidscratch.ttf asset in onCreate and kept static so it can be reached
     * outside this activity.
     */
    public static Typeface face;
    ImageView splashIV;

    ProgressDialog pDialog;
    JSONParser jsonParser = new JSONParser();
    int success = 2512;

    /**
     * Matched in onRequestPermissionsResult to recognize the answer to requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    /**
     * Created and started in onCreate; being static, the player can be reached after this activity
     * is gone.
     */
    public static MediaPlayer mp;
    // Posts the end of the splash; cleared when the splash is destroyed, e.g. by back.
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //get rid of the titlebar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);

        db = openOrCreateDatabase(ConstantsValue.DBName, MODE_PRIVATE, null);
        // From Android 9 on, write-ahead logging is turned off, so SQLite writes changes straight
        // into the database file instead of a separate log file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            db.disableWriteAheadLogging();
        }
        // These statements run on every launch, so each must succeed when its table already
        // exists.
        db.execSQL(Tablecreation.AppInfo);
        db.execSQL(Tablecreation.CustFeedBack);
        db.execSQL(Tablecreation.MainCategory);
        db.execSQL(Tablecreation.SubCategory);
        db.execSQL(Tablecreation.SubCategory2);
        db.execSQL(Tablecreation.SubCategory3);
        db.execSQL(Tablecreation.ProfileDetail);
        db.execSQL(Tablecreation.ProfileDetail1);
        db.execSQL(Tablecreation.AdsDetail);
        db.execSQL(Tablecreation.AdsDetail1);
        db.execSQL(Tablecreation.PostDetail);
        db.execSQL(Tablecreation.PostDetail1);

        face = Typeface.createFromAsset(this.getAssets(),
                "androidscratch.ttf");
        //initialize progress dialog
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        //Add Themes song
        mp = MediaPlayer.create(this, R.raw.musicapp);

        mp.start();

        // Initialize variable
        splashIV = findViewById(R.id.iv);

        checkPermission();
        // If the permissions are already granted, start-up begins at once. Otherwise init_splash
        // is left to onRequestPermissionsResult, once all three are granted.
        if (!checkPermission()) {
            requestPermission();
        } else {
            init_splash();
        }

    }

    public void init_splash() {
        //get version No
        PackageInfo pinfo = null;
        try {
            pinfo = getApplicationContext().getPackageManager().getPackageInfo(
                    getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Stores the installed version name and today's date in ConstantsValue before the
        // animation and delayed start-up begin.
        ConstantsValue.versionNo = pinfo.versionName;
        ConstantsValue.TodayDate = Utility.getnormaldate();


        flyIn();

        // The 5000 ms delay lets the logo animation play. endSplash follows whether or not the
        // service was started, and the posted runnable is dropped if the activity is destroyed
        // first.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Check for internet connection
                if (!Utility.isOnline(Splash.this)) {
                    Utility.showToastred(R.string.nonetworkconnection,
                            Splash.this);
                }else {
                    callAllService(Splash.this);
                }
                endSplash();
            }

        }, 5000);
    }


    /**
     * Starts the background master service from the UI thread.
     */
    public static void callAllService(final Activity activity) {
        // Posting through runOnUiThread lets callers on any thread use this; from the main thread
        // the runnable runs at once.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Intent serviceIntent = new Intent(activity, MasterService.class);
                activity.startService(serviceIntent);

            }
        });
    }

    /**
     * ANIMATION : flyIn
     */
    public void flyIn() {
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.logo_animation);
        splashIV.startAnimation(mAnimation);

    }


    public void endSplash() {

        // Sync runs before the category count, so the count seen below is the one after syncing.
        SQLOperation.SyncMaster();
        Cursor category = Splash.db.rawQuery("SELECT * FROM MainCategory",null);
        int cat_count = category.getCount();
        category.close();
        // An empty MainCategory is taken as no local data, so the database is imported and the
        // ProfileDetail1 copy rebuilt. Otherwise both steps are skipped.
        if(cat_count ==0) {
            MainActivity.importDB(Splash.this);
            //profileDetail1 Table creation
            db.execSQL(Tablecreation.ProfileDetail1);
            // Emptying the table first keeps the copy from stacking on rows left by an earlier
            // run.
            SQLOperation.DeleteTable("ProfileDetail1");

            // All inserts share one transaction, so they are committed together by
            // setTransactionSuccessful and endTransaction below.
            db.beginTransaction();
            SQLiteStatement stmt = db.compileStatement("INSERT INTO ProfileDetail1(orderId,maincatid,subcatid,subcatid2,subcatid3,name ,mobile," +
                    "profilePic,profileId,address,post) VALUES (?,?,?,?,?,?,?,?,?,?,?)");

            Cursor profile = db.rawQuery("SELECT * FROM ProfileDetail", null);
            // Columns are copied by position, so ProfileDetail columns 0 to 10 must be in the same
            // order as the INSERT column list. A null value is copied as null.
            while (profile.moveToNext()) {
                String orderId = profile.getString(0);
                String maincatid = profile.getString(1);
                String subcatid = profile.getString(2);
                String subcatid2 = profile.getString(3);
                String subcatid3 = profile.getString(4);
                String name = profile.getString(5);
                String mobile = profile.getString(6);
                String profilePic = profile.getString(7);
                String profileId = profile.getString(8);
                String address = profile.getString(9);
                String post = profile.getString(10);

                DatabaseUtils.bindObjectToProgram(stmt, 1, orderId);
                DatabaseUtils.bindObjectToProgram(stmt, 2, maincatid);
                DatabaseUtils.bindObjectToProgram(stmt, 3, subcatid);
                DatabaseUtils.bindObjectToProgram(stmt, 4, subcatid2);
                DatabaseUtils.bindObjectToProgram(stmt, 5, subcatid3);
                DatabaseUtils.bindObjectToProgram(stmt, 6, name);
                DatabaseUtils.bindObjectToProgram(stmt, 7, mobile);
                DatabaseUtils.bindObjectToProgram(stmt, 8, profilePic);
                DatabaseUtils.bindObjectToProgram(stmt, 9, profileId);
                DatabaseUtils.bindObjectToProgram(stmt, 10, address);
                DatabaseUtils.bindObjectToProgram(stmt, 11, post);
                // One compiled statement is reused for each row: bind the 11 values, execute, then
                // clear the bindings for the next row.
                stmt.execute();
                stmt.clearBindings();


            }
            profile.close();
            stmt.close();
            // Without this mark, endTransaction would roll back every insert made since
            // beginTransaction.
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        // Both branches open HomeAdsScreen; being offline only adds a red toast first.
        if (Utility.isOnline(this)) {
            Intent home = new Intent(getApplicationContext(), HomeAdsScreen.class);
            startActivity(home);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            Utility.showToastred(R.string.nonetworkconnection, this);
            Intent home = new Intent(getApplicationContext(), HomeAdsScreen.class);
            startActivity(home);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    // Check for phone state and storage permissions
    private boolean checkPermission() {
        int READ_PHONE_STATE_PERMISSION = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
        int WRITE_EXTERNAL_STORAGE_PERMISSION = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int READ_EXTERNAL_STORAGE_PERMISSION = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        // True only when all three permissions are granted; one missing permission is enough to
        // start a request.
        return ((READ_PHONE_STATE_PERMISSION == PackageManager.PERMISSION_GRANTED)
                && (WRITE_EXTERNAL_STORAGE_PERMISSION == PackageManager.PERMISSION_GRANTED)
                && (READ_EXTERNAL_STORAGE_PERMISSION == PackageManager.PERMISSION_GRANTED));
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    @SuppressLint("HardwareIds")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as delivered when the request is interrupted, leaves the
                // activity waiting without starting or finishing. Indices 0 to 2 follow the order
                // of the array in requestPermission.
                if (grantResults.length > 0) {
                    boolean readPhoneStateAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writeExternalStorageAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean readExternalStorageAccepted = grantResults[2] == PackageManager.PERMISSION_GRANTED;

                    if (readPhoneStateAccepted && writeExternalStorageAccepted && readExternalStorageAccepted) {
                        init_splash();
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.permissionDenied, Toast.LENGTH_SHORT).show();
                        // Any refusal closes the splash, so init_splash and the rest of the
                        // start-up never run.
                        finish();
                    }

                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending 5000 ms runnable, so endSplash cannot run and open HomeAdsScreen after
        // this activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // finishAffinity finishes this activity and the ones below it in the same task that share
        // its affinity.
        this.finishAffinity();
    }
}
