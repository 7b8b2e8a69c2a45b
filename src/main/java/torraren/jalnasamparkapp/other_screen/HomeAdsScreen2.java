/*
 * Shows the last ad screen of the chain, using the same layout and ids as HomeAdsScreen and
 * HomeAdsScreen1. onCreate decodes the Base64 adsPic values of MainCategory rows named
 * '$homepageads2' from the static Splash.db into the image view, a later row replacing an earlier
 * one. The skip button appears after 3000 ms. A tap plays a star burst and goes to MainActivity,
 * except that with an empty MainCategory table an offline user gets a red toast instead.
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

public class HomeAdsScreen2 extends AppCompatActivity {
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
        // Hidden so the ad cannot be skipped for the first 3000 ms; the Handler runs its runnable
        // on the main thread that created it.
        skipBT.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                skipBT.setVisibility(View.VISIBLE);
            }
        }, 3000);
        skipBT.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ParticleSystem ps = new ParticleSystem(HomeAdsScreen2.this, 100,
                        R.drawable.star_white_border, 800);
                ps.setScaleRange(0.7f, 1.3f);
                ps.setSpeedRange(0.1f, 0.25f);
                ps.setAcceleration(0.0001f, 90);
                ps.setRotationSpeedRange(90, 180);
                ps.setFadeOut(200, new AccelerateInterpolator());
                ps.oneShot(v, 100);
                // The count only tells stored category data from none. With rows present there is
                // no further ad screen to check, so the tap always leads home.
                Cursor category = Splash.db.rawQuery("SELECT * FROM MainCategory", null);
                int count = category.getCount();
                category.close();
                if (count == 0) {
                    if (Utility.isOnline(HomeAdsScreen2.this)) {
                        // Launching home page
                        Intent home = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(home);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    else {
                        Utility.showToastred(R.string.nonetworkconnection,HomeAdsScreen2.this);
                    }
                }
                else {
                    // Launching home page
                    Intent home = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(home);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });



        // Runs once per creation. Without a '$homepageads2' category or ad rows for it, the image
        // view keeps the layout's content.
        Cursor cursor = Splash.db.rawQuery("SELECT cat_id FROM MainCategory WHERE cat_name='$homepageads2'",null);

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
                        // Undecodable Base64 throws into the catch and leaves the view as it was.
                        // Decoded bytes that are not an image yield a null bitmap and clear it.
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
