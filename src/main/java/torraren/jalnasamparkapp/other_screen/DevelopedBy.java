/*
 * Shows an about screen whose title and version label read "<app name> V <versionNo>". Tapping any
 * of three number labels or their three icons stores a phone number in phonenumber and calls
 * callPhoneNumber. That method asks for confirmation and then opens the dialer. The back icon and
 * the back key both start MainActivity with a slide animation.
 */
package torraren.jalnasamparkapp.other_screen;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import torraren.jalnasamparkapp.R;
import torraren.jalnasamparkapp.utils.ConstantsValue;

public class DevelopedBy extends AppCompatActivity {
    TextView num, num1, num2, bankdetailsTV, websiteTV, version;
    ImageView num1img, num2img, numimg, backimg, websiteimg;
    /**
     * Shared by all the click listeners and the dialog's Yes button; it holds the number of the
     * view tapped last and is read only when Yes is pressed.
     */
    String phonenumber;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.developed_by);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setIcon(R.mipmap.titlebarimg);
        mActionBar.setDisplayShowHomeEnabled(true);

        num = findViewById(R.id.no);
        num1 = findViewById(R.id.no1);
        num2 = findViewById(R.id.no2);
        websiteTV = findViewById(R.id.websitetv);
        numimg = findViewById(R.id.imageView43);
        num1img = findViewById(R.id.imageView3);
        num2img = findViewById(R.id.imageView31);
        backimg = findViewById(R.id.imageView4);
        websiteimg = findViewById(R.id.websiteiv);
        version = findViewById(R.id.version);
        bankdetailsTV = findViewById(R.id.banktv);
        // Label and title use the same text, for example the app name followed by " V " and
        // ConstantsValue.versionNo.
        version.setText(getString(R.string.app_name) + " V " + ConstantsValue.versionNo);
        setTitle(getString(R.string.app_name) + " V " + ConstantsValue.versionNo);

        num.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // num, num2, numimg and num2img all store this number; num1 and num1img store the
                // other one.
                phonenumber = "5550100001";
                callPhoneNumber();
            }
        });
        num1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                phonenumber = "5550100002";
                callPhoneNumber();
            }
        });
        num2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                phonenumber = "5550100001";
                callPhoneNumber();
            }
        });
        numimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                phonenumber = "5550100001";
                callPhoneNumber();
            }
        });
        num1img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                phonenumber = "5550100002";
                callPhoneNumber();
            }
        });
        num2img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                phonenumber = "5550100001";
                callPhoneNumber();
            }
        });
        // Same navigation as onBackPressed, without finishing this activity.
        backimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

            }
        });
        websiteimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        websiteTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        bankdetailsTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Not cancelable, so the user must choose Yes or No; the null listener on No just closes the
     * dialog.
     */
    public void callPhoneNumber() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.doyouwanttocontactwiththis)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // ACTION_DIAL with a "tel:" URI opens the dialer with the number filled in
                        // but does not place the call, so no call permission is needed.
                        Intent i = new Intent(Intent.ACTION_DIAL);
                        i.setData(Uri.parse("tel:" + phonenumber));
                        startActivity(i);
                    }
                })
                .setNegativeButton(R.string.no, null).show();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back starts MainActivity with a slide animation and this
        // activity stays in the back stack.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


}
