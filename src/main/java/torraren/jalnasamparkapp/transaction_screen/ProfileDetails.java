/*
 * Shows one person's details from values that ProfileList's row click stored in ConstantsValue: a
 * title chosen from the category names, the name, mobile, address and post texts, and a picture
 * loaded by Picasso. The activity keeps no state of its own. It reads the static Person fields
 * once in onCreate, and its back button plays a particle burst and then finishes.
 */
package torraren.jalnasamparkapp.transaction_screen;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.plattysoft.leonids.ParticleSystem;
import com.squareup.picasso.Picasso;

import java.net.MalformedURLException;
import java.net.URL;

import torraren.jalnasamparkapp.R;
import torraren.jalnasamparkapp.utils.ConstantsValue;

public class ProfileDetails extends AppCompatActivity {
    TextView maincatNameTV;
    ImageView propicIV;

    TextView nameTV,mobileTV,postTV,addressTV;
    Button backBT;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_details);
        ActionBar ab = getSupportActionBar();
        ab.setIcon(R.mipmap.titlebarimg);
        ab.setDisplayShowHomeEnabled(true);

        maincatNameTV = findViewById(R.id.maincatname);

        // Title rule: start with Sub_Sub_Name. If Sub_Name is set (not empty and not the text
        // "null") but Sub_Sub_Name is not, show Sub_Name. If Sub_Name is unset, show Main_Name
        // whatever Sub_Sub_Name holds. For example, Sub_Name "A" with Sub_Sub_Name "" gives "A".
        maincatNameTV.setText(ConstantsValue.Sub_Sub_Name);
        if(!ConstantsValue.Sub_Name.equals("null") && !ConstantsValue.Sub_Name.equals("")) {
            if (ConstantsValue.Sub_Sub_Name.equals("null") || ConstantsValue.Sub_Sub_Name.equals("")) {
                maincatNameTV.setText(ConstantsValue.Sub_Name);
            }
        }else {
            maincatNameTV.setText(ConstantsValue.Main_Name);
        }

        nameTV = findViewById(R.id.nameTV);
        mobileTV= findViewById(R.id.mobiletv);
        addressTV= findViewById(R.id.addressTV);
        postTV = findViewById(R.id.postTV);
        propicIV= findViewById(R.id.imageView2);
        backBT = findViewById(R.id.button1);


        nameTV.setText(ConstantsValue.Person_Name);
        // Person_Mobile was copied from the list row's text, so it still carries the prefix that
        // ProfileList's getView puts before the number.
        mobileTV.setText(ConstantsValue.Person_Mobile);
        addressTV.setText(ConstantsValue.Person_Address);
        postTV.setText(ConstantsValue.Person_Post);

        try {
            // Person_Pic is appended as stored and its spaces become %20, so "a b.jpg" ends the
            // path as "a%20b.jpg". Building the URL only checks its form, and a malformed one
            // skips the Picasso load entirely.
            String urlLink = ("http://directory.example/api/listen/" + ConstantsValue.Person_Pic).replaceAll(" ", "%20");
            URL urltovalidate = new URL(urlLink);

            Picasso.with(ProfileDetails.this)
                    .load(String.valueOf(urltovalidate))
                    .placeholder(R.drawable.userprofile)                       //put a drawable which you want to show when picaso extract in processing
                    .error(R.drawable.userprofile)                              //put a drawable which you want to show when not able to connevt to URL OR connot find picture on server
                    .into(propicIV);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        backBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ParticleSystem ps = new ParticleSystem(ProfileDetails.this, 100, R.drawable.star_white_border, 800);
                ps.setScaleRange(0.7f, 1.3f);
                ps.setSpeedRange(0.1f, 0.25f);
                ps.setAcceleration(0.0001f, 90);
                ps.setRotationSpeedRange(90, 180);
                ps.setFadeOut(200, new AccelerateInterpolator());
                ps.oneShot(view, 100);
                finish();
            }
        });
    }
}
