/*
 * Shows the second ad screen of the chain started by HomeAdsScreen, using the same layout and view
 * ids. onCreate reads the AdsDetail pictures of MainCategory rows named '$homepageads1', strips
 * data URI prefixes and decodes the Base64 text into the image view, each row replacing the one
 * before. After 3000 ms the skip button appears. A tap plays a star burst, then opens
 * HomeAdsScreen2 when '$homepageads2' has ads and MainActivity when it has none. If MainCategory
 * is empty, the tap opens MainActivity when online and shows a red toast when offline. It reads
 * the static Splash.db, which Splash opens.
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

public class HomeAdsScreen1 extends AppCompatActivity {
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
        // Kept hidden so the ad is on screen for at least 3000 ms. The Handler is bound to the
        // main thread that runs onCreate, so the runnable may touch the button.
        skipBT.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                skipBT.setVisibility(View.VISIBLE);
            }
        }, 3000);
        skipBT.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ParticleSystem ps = new ParticleSystem(HomeAdsScreen1.this, 100,
                        R.drawable.star_white_border, 800);
                ps.setScaleRange(0.7f, 1.3f);
                ps.setSpeedRange(0.1f, 0.25f);
                ps.setAcceleration(0.0001f, 90);
                ps.setRotationSpeedRange(90, 180);
                ps.setFadeOut(200, new AccelerateInterpolator());
                ps.oneShot(v, 100);
                // Counting every MainCategory row tells whether the local tables hold any category
                // data; the count is taken fresh on each tap.
                Cursor category = Splash.db.rawQuery("SELECT * FROM MainCategory", null);
                int count = category.getCount();
                category.close();
                if (count == 0) {
                    // With an empty table, an offline tap only shows a toast and leaves this
                    // screen in place.
                    if (Utility.isOnline(HomeAdsScreen1.this)) {
                        // Launching home page
                        Intent home = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(home);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    else {
                        Utility.showToastred(R.string.nonetworkconnection,HomeAdsScreen1.this);
                    }
                }
                else {
                    // Looks ahead at the category HomeAdsScreen2 displays, so that screen opens
                    // only with an ad to show. One activity is started per matching category row.
                    Cursor cursor3 = Splash.db.rawQuery("SELECT cat_id FROM MainCategory WHERE cat_name='$homepageads2'", null);
                    if (cursor3.getCount() != 0) {
                        while (cursor3.moveToNext()) {
                            String cat_id = cursor3.getString(0);
                            // Only whether any adsPic row exists matters here; the pictures
                            // themselves are not read.
                            Cursor cursor1 = Splash.db.rawQuery("SELECT adsPic FROM AdsDetail WHERE maincatid='" + cat_id + "'", null);

                            // Show the next ad screen if it has an ad, otherwise go home
                            if (cursor1.getCount() != 0) {
                                Intent home = new Intent(getApplicationContext(), HomeAdsScreen2.class);
                                startActivity(home);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            } else {
                                // Launching home page
                                Intent home = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(home);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                            cursor1.close();
                        }
                    } else {
                        // Launching home page
                        Intent home = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(home);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    cursor3.close();
                }
            }
        });


        // Display part, run once per creation. If no category is named '$homepageads1' or it has
        // no ad rows, the image view keeps the layout's own content.
        Cursor cursor2 = Splash.db.rawQuery("SELECT cat_id FROM MainCategory WHERE cat_name='$homepageads1'",null);

        while (cursor2.moveToNext()) {
            String cat_id = cursor2.getString(0);
            Cursor cursor3 = Splash.db.rawQuery("SELECT adsPic FROM AdsDetail WHERE maincatid='"+cat_id+"'",null);

            if(cursor3.getCount() !=0) {
                while (cursor3.moveToNext()) {
                    String AdsPic = cursor3.getString(0);
                    try {
                        homeAdsIV.setBackgroundResource(R.color.white);
                        // Strip the data URI prefixes before decoding the Base64 image
                        String adsimg = AdsPic.replace("data:image/jpeg;base64,postImages/", "");
                        adsimg = adsimg.replace("data:image/jpeg;base64,profileImages/", "");
                        adsimg = adsimg.replace("data:image/jpeg;base64,adsImages/", "");
                        adsimg = adsimg.replace("data:image/jpeg;base64,", "");
                        // Bad Base64 throws and is caught below, keeping the previous image. Bytes
                        // that are not an image give a null bitmap, which clears the view.
                        byte[] imageBytes = Base64.decode(adsimg, Base64.DEFAULT);
                        Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                        homeAdsIV.setImageBitmap(decodedImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            cursor3.close();
        }
        cursor2.close();
    }
}
