/*
 * Shows the first full-screen ad, decoded from Base64 text stored in the shared Splash.db, and
 * lets the user leave it after a pause. onCreate finds MainCategory rows named '$homepageads',
 * reads their AdsDetail adsPic values, strips data URI prefixes and puts each decoded bitmap into
 * the image view, so a later row replaces an earlier one. The skip button appears after 3000 ms. A
 * tap plays a star burst and then chooses the next screen from the same database: HomeAdsScreen1
 * when '$homepageads1' has ads, otherwise MainActivity. Splash.db must already be open, as
 * Splash.onCreate leaves it, before this activity is created.
 */
package torraren.jalnasamparkapp.other_screen;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.plattysoft.leonids.ParticleSystem;

import torraren.jalnasamparkapp.R;
import torraren.jalnasamparkapp.utils.Utility;

public class HomeAdsScreen extends AppCompatActivity {
    ImageButton skipBT;
    ImageView homeAdsIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_ads_screen);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setIcon(R.mipmap.titlebarimg);
        actionBar.setDisplayShowHomeEnabled(true);
        skipBT = findViewById(R.id.button1);
        homeAdsIV = findViewById(R.id.homeads);
        // Hidden until the delayed runnable below shows it, so the ad stays up for at least 3000
        // ms. The Handler is created on the main thread in onCreate, so the runnable runs there
        // and may change the view.
        skipBT.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                skipBT.setVisibility(View.VISIBLE);
            }
        }, 3000);
        skipBT.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The burst starts from the tapped button and is not waited on; the navigation
                // below runs in the same click.
                ParticleSystem ps = new ParticleSystem(HomeAdsScreen.this, 100,
                        R.drawable.star_white_border, 800);
                ps.setScaleRange(0.7f, 1.3f);
                ps.setSpeedRange(0.1f, 0.25f);
                ps.setAcceleration(0.0001f, 90);
                ps.setRotationSpeedRange(90, 180);
                ps.setFadeOut(200, new AccelerateInterpolator());
                ps.oneShot(v, 100);
                // Only the row count is used. Zero means no category data has been stored locally,
                // so the next screen then depends on the network instead of on stored ads.
                Cursor category = Splash.db.rawQuery("SELECT * FROM MainCategory", null);
                int count = category.getCount();
                category.close();
                if (count == 0) {
                    // With no local data, offline users get a red toast and stay on this screen,
                    // while online users go to MainActivity.
                    if (Utility.isOnline(HomeAdsScreen.this)) {
                        // Launching home page
                        Intent home = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(home);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    else {
                        Utility.showToastred(R.string.nonetworkconnection,HomeAdsScreen.this);
                    }
                }
                else {
                    // Checks the category shown by HomeAdsScreen1, so that screen is only opened
                    // when it has at least one ad. Each matching category row starts one activity.
                    Cursor cursor = Splash.db.rawQuery("SELECT cat_id FROM MainCategory WHERE cat_name='$homepageads1'",null);
                    if(cursor.getCount() !=0) {
                        while (cursor.moveToNext()) {
                            String cat_id = cursor.getString(0);
                            Cursor cursor1 = Splash.db.rawQuery("SELECT adsPic FROM AdsDetail WHERE maincatid='" + cat_id + "'", null);

                            // Show the next ad screen if it has an ad, otherwise go home
                            if (cursor1.getCount() != 0) {
                                Intent home = new Intent(getApplicationContext(), HomeAdsScreen1.class);
                                startActivity(home);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                            else {
                                // Launching home page
                                Intent home = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(home);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                            cursor1.close();
                        }
                    }
                    else
                    {
                        // Launching home page
                        Intent home = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(home);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    cursor.close();
                }
            }
        });


        // Runs once per creation, after the listener is set. With no matching category or no ad
        // rows, the image view keeps what the layout gives it.
        Cursor cursor = Splash.db.rawQuery("SELECT cat_id FROM MainCategory WHERE cat_name='$homepageads'",null);

        while (cursor.moveToNext()) {
            String cat_id = cursor.getString(0);
            Cursor cursor1 = Splash.db.rawQuery("SELECT adsPic FROM AdsDetail WHERE maincatid='"+cat_id+"'",null);

            if(cursor1.getCount() !=0) {
                while (cursor1.moveToNext()) {
                    String AdsPic = cursor1.getString(0);
                    try {
                        homeAdsIV.setBackgroundResource(R.color.white);
                        // Strip the data URI prefixes before decoding the Base64 image
                        String adsimg = AdsPic.replace("data:image/jpeg;base64,postImages/", "");
                        adsimg = adsimg.replace("data:image/jpeg;base64,profileImages/", "");
                        adsimg = adsimg.replace("data:image/jpeg;base64,adsImages/", "");
                        adsimg = adsimg.replace("data:image/jpeg;base64,", "");
                        // Malformed text throws and is caught below, so a bad row leaves the view
                        // as it was. A null bitmap from non-image bytes clears the image.
                        byte[] imageBytes = Base64.decode(adsimg, Base64.DEFAULT);
                        Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                        homeAdsIV.setImageBitmap(decodedImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            cursor1.close();
        }
        cursor.close();
    }
}
