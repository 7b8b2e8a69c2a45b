/*
 * Shows a full-screen ad for the category level the user has reached, then offers a skip button
 * that leads to the next list screen. The selection arrives through static ConstantsValue fields
 * (Condition, Main_CatID, Sub_CatID, Sub_Sub_CatID, Sub_Sub_Sub_CatID), and all lookups go through
 * the shared Splash.db database. onCreate first shows the stored Ads_Pic, then reloads ads from
 * AdsDetail for the current Condition and sets the button's visibility. The click handler repeats
 * the visibility checks in the same priority (deeper category table, then ProfileDetail, then
 * PostDetail) to choose which activity to open.
 */
package torraren.jalnasamparkapp.transaction_screen;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.plattysoft.leonids.ParticleSystem;

import torraren.jalnasamparkapp.R;
import torraren.jalnasamparkapp.other_screen.Splash;
import torraren.jalnasamparkapp.utils.ConstantsValue;
import torraren.jalnasamparkapp.utils.Utility;

public class AdsScreen extends AppCompatActivity {
    /**
     * Target for the decoded ad bitmap; the fallback block and every Condition case write into it,
     * so the last successful decode is what stays on screen.
     */
    ImageView AdsIV;
    /**
     * Shown only when the current selection has something to navigate to; its listener is attached
     * at the end of onCreate whatever its visibility.
     */
    ImageButton skipBT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_screen);

        // getSupportActionBar returns null when the activity theme has no action bar, so this
        // screen depends on a theme that supplies one.
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setIcon(R.mipmap.titlebarimg);
        mActionBar.setDisplayShowHomeEnabled(true);

        AdsIV = findViewById(R.id.adsiv);
        skipBT = findViewById(R.id.button1);

        // Strip the data-URI prefixes and show the stored ad image
        // A null Ads_Pic makes the replace below throw a NullPointerException, which the catch
        // absorbs, leaving the view with only its white background.
        String adsPic = ConstantsValue.Ads_Pic;
        try {
            AdsIV.setBackgroundResource(R.color.white);
            // Order matters: the three longer prefixes must be stripped before the bare
            // "data:image/jpeg;base64," prefix. If the bare one went first, a value like
            // "data:image/jpeg;base64,adsImages/XYZ" would become "adsImages/XYZ", and since '/'
            // is a Base64 character, those folder letters would be decoded as image bytes.
            adsPic = adsPic.replace("data:image/jpeg;base64,postImages/", "").replace("data:image/jpeg;base64,profileImages/", "").replace("data:image/jpeg;base64,adsImages/", "").replace("data:image/jpeg;base64,", "");
            // Malformed input throws IllegalArgumentException, which is caught. Bytes that are not
            // an image make decodeByteArray return null, which clears the view.
            byte[] decode = Base64.decode(adsPic, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            AdsIV.setImageBitmap(decodedByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Condition holds "1" to "4", matching how many category ids are set. Any other value
        // skips both the ad reload and the visibility checks, so the button keeps its layout
        // visibility. A null Condition throws NullPointerException, because a Java switch on a
        // String cannot take null.
        switch (ConstantsValue.Condition) {

            case "1":
                // Level 1 matches ads tied only to the main category; the deeper id columns must
                // hold the literal '0'.
                Cursor c_Ads1 = Splash.db.rawQuery("SELECT adsPic FROM AdsDetail WHERE maincatid=? AND subcatid='0' AND subcatid2='0' AND subcatid3='0'", new String[]{ConstantsValue.Main_CatID});
                // Each row overwrites both ConstantsValue.Ads_Pic and the image view, so with
                // several matching ads the last row returned wins. With no rows, the image from
                // the earlier block and the old Ads_Pic stay in place.
                while (c_Ads1.moveToNext()) {
                    // Writing the shared static field means later screens that read Ads_Pic see
                    // this row's value rather than the one this screen started with.
                    ConstantsValue.Ads_Pic = c_Ads1.getString(0);
                    String picPath = ConstantsValue.Ads_Pic;
                    // Each row is decoded inside its own try, so one bad row does not stop the
                    // loop from trying the rest.
                    try {
                        AdsIV.setBackgroundResource(R.color.white);
                        picPath = picPath.replace("data:image/jpeg;base64,postImages/", "").replace("data:image/jpeg;base64,profileImages/", "").replace("data:image/jpeg;base64,adsImages/", "").replace("data:image/jpeg;base64,", "");
                        byte[] decode = Base64.decode(picPath, Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                        AdsIV.setImageBitmap(decodedByte);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The cursors from the visibility checks below are only counted, never iterated.
                c_Ads1.close();

                // Each check needs only getCount() > 0, meaning at least one row. The first table
                // that has rows decides, in the same order the click handler uses to pick
                // DistrictList, ProfileList or PostList.
                if (Splash.db.rawQuery("SELECT * FROM SubCategory WHERE main_catId=?", new String[]{ConstantsValue.Main_CatID}).getCount() > 0) {
                    skipBT.setVisibility(View.VISIBLE);
                } else if (Splash.db.rawQuery("SELECT * FROM ProfileDetail WHERE maincatid=? AND subcatid='0' AND subcatid2='0' AND subcatid3='0'", new String[]{ConstantsValue.Main_CatID}).getCount() > 0) {
                    skipBT.setVisibility(View.VISIBLE);
                } else if (Splash.db.rawQuery("SELECT * FROM PostDetail WHERE maincatid=? AND subcatid='0' AND subcatid2='0' AND subcatid3='0'", new String[]{ConstantsValue.Main_CatID}).getCount() > 0) {
                    skipBT.setVisibility(View.VISIBLE);
                } else {
                    // No deeper categories, profiles or posts exist for this main category, so
                    // there is nowhere to go and the button is hidden.
                    skipBT.setVisibility(View.GONE);
                }
                break;
            case "2":
                // Level 2 adds the Sub_CatID match; subcatid2 and subcatid3 must both hold '0'.
                Cursor c_Ads2 = Splash.db.rawQuery("SELECT adsPic FROM AdsDetail WHERE maincatid=? AND subcatid=? AND subcatid2='0' AND subcatid2='0' AND subcatid3='0'", new String[]{ConstantsValue.Main_CatID, ConstantsValue.Sub_CatID});
                while (c_Ads2.moveToNext()) {
                    ConstantsValue.Ads_Pic = c_Ads2.getString(0);
                    String picPath = ConstantsValue.Ads_Pic;
                    try {
                        AdsIV.setBackgroundResource(R.color.white);
                        picPath = picPath.replace("data:image/jpeg;base64,postImages/", "").replace("data:image/jpeg;base64,profileImages/", "").replace("data:image/jpeg;base64,adsImages/", "").replace("data:image/jpeg;base64,", "");
                        byte[] decode = Base64.decode(picPath, Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                        AdsIV.setImageBitmap(decodedByte);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                c_Ads2.close();

                // Sub_CatID is bound to the districtId column and Main_CatID to main_catId, the
                // reverse of the order in the profile and post queries below. With Main_CatID "5"
                // and Sub_CatID "12", this checks SubCategory2 for districtId 12 and main_catId 5.
                if (Splash.db.rawQuery("SELECT * FROM SubCategory2 WHERE districtId=? AND main_catId=?", new String[]{ConstantsValue.Sub_CatID, ConstantsValue.Main_CatID}).getCount() > 0) {
                    skipBT.setVisibility(View.VISIBLE);
                } else if (Splash.db.rawQuery("SELECT * FROM ProfileDetail WHERE maincatid=? AND subcatid=? AND subcatid2='0' AND subcatid3='0'", new String[]{ConstantsValue.Main_CatID, ConstantsValue.Sub_CatID}).getCount() > 0) {
                    skipBT.setVisibility(View.VISIBLE);
                } else if (Splash.db.rawQuery("SELECT * FROM PostDetail WHERE maincatid=? AND subcatid=? AND subcatid2='0' AND subcatid3='0'", new String[]{ConstantsValue.Main_CatID, ConstantsValue.Sub_CatID}).getCount() > 0) {
                    skipBT.setVisibility(View.VISIBLE);
                } else {
                    skipBT.setVisibility(View.GONE);
                }
                break;

            case "3":
                // Level 3 binds three ids, and only subcatid3 must hold '0'.
                Cursor c_Ads3 = Splash.db.rawQuery("SELECT adsPic FROM AdsDetail WHERE maincatid=? AND subcatid=? AND subcatid2=? AND subcatid3='0'", new String[]{ConstantsValue.Main_CatID, ConstantsValue.Sub_CatID, ConstantsValue.Sub_Sub_CatID});
                while (c_Ads3.moveToNext()) {
                    ConstantsValue.Ads_Pic = c_Ads3.getString(0);
                    String picPath = ConstantsValue.Ads_Pic;
                    try {
                        AdsIV.setBackgroundResource(R.color.white);
                        picPath = picPath.replace("data:image/jpeg;base64,postImages/", "").replace("data:image/jpeg;base64,profileImages/", "").replace("data:image/jpeg;base64,adsImages/", "").replace("data:image/jpeg;base64,", "");
                        byte[] decode = Base64.decode(picPath, Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                        AdsIV.setImageBitmap(decodedByte);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                c_Ads3.close();

                // Same order as the click handler: villages (SubCategory3), profiles, posts.
                if (Splash.db.rawQuery("SELECT * FROM SubCategory3 WHERE districtId=? AND main_catId=? AND talukaId = ?", new String[]{ConstantsValue.Sub_CatID, ConstantsValue.Main_CatID, ConstantsValue.Sub_Sub_CatID}).getCount() > 0) {
                    skipBT.setVisibility(View.VISIBLE);
                } else if (Splash.db.rawQuery("SELECT * FROM ProfileDetail WHERE maincatid=? AND subcatid=? AND subcatid2=? AND subcatid3='0'", new String[]{ConstantsValue.Main_CatID, ConstantsValue.Sub_CatID, ConstantsValue.Sub_Sub_CatID}).getCount() > 0) {
                    skipBT.setVisibility(View.VISIBLE);
                } else if (Splash.db.rawQuery("SELECT * FROM PostDetail WHERE maincatid=? AND subcatid=? AND subcatid2=? AND subcatid3='0'", new String[]{ConstantsValue.Main_CatID, ConstantsValue.Sub_CatID, ConstantsValue.Sub_Sub_CatID}).getCount() > 0) {
                    skipBT.setVisibility(View.VISIBLE);
                } else {
                    skipBT.setVisibility(View.GONE);
                }
                break;
            case "4":
                // Level 4 binds all four ids, so only ads for the full selection match.
                Cursor c_Ads4 = Splash.db.rawQuery("SELECT adsPic FROM AdsDetail WHERE maincatid=? AND subcatid=? AND subcatid2=? AND subcatid3=?", new String[]{ConstantsValue.Main_CatID, ConstantsValue.Sub_CatID, ConstantsValue.Sub_Sub_CatID, ConstantsValue.Sub_Sub_Sub_CatID});
                while (c_Ads4.moveToNext()) {
                    ConstantsValue.Ads_Pic = c_Ads4.getString(0);

                    String picPath = ConstantsValue.Ads_Pic;
                    try {
                        AdsIV.setBackgroundResource(R.color.white);
                        picPath = picPath.replace("data:image/jpeg;base64,postImages/", "").replace("data:image/jpeg;base64,profileImages/", "").replace("data:image/jpeg;base64,adsImages/", "").replace("data:image/jpeg;base64,", "");
                        byte[] decode = Base64.decode(picPath, Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                        AdsIV.setImageBitmap(decodedByte);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                c_Ads4.close();

                // Level 4 has no deeper category table, so only profiles and posts can make the
                // button visible.
                if (Splash.db.rawQuery("SELECT * FROM ProfileDetail WHERE maincatid=? AND subcatid=? AND subcatid2=? AND subcatid3=?", new String[]{ConstantsValue.Main_CatID, ConstantsValue.Sub_CatID, ConstantsValue.Sub_Sub_CatID, ConstantsValue.Sub_Sub_Sub_CatID}).getCount() > 0) {
                    skipBT.setVisibility(View.VISIBLE);
                } else if (Splash.db.rawQuery("SELECT * FROM PostDetail WHERE maincatid=? AND subcatid=? AND subcatid2=? AND subcatid3=?", new String[]{ConstantsValue.Main_CatID, ConstantsValue.Sub_CatID, ConstantsValue.Sub_Sub_CatID, ConstantsValue.Sub_Sub_Sub_CatID}).getCount() > 0) {
                    skipBT.setVisibility(View.VISIBLE);
                } else {
                    skipBT.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

        // The listener reads ConstantsValue at click time, not at creation, so it works from
        // whatever the static fields hold when tapped.
        skipBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leonids particle burst as click feedback: up to 100 particles of the star
                // drawable, each living 800 ms.
                ParticleSystem ps = new ParticleSystem(AdsScreen.this, 100, R.drawable.star_white_border, 800);
                ps.setScaleRange(0.7f, 1.3f);
                ps.setSpeedRange(0.1f, 0.25f);
                // A small acceleration at 90 degrees pulls the particles downward as they fade.
                ps.setAcceleration(0.0001f, 90);
                ps.setRotationSpeedRange(90, 180);
                ps.setFadeOut(200, new AccelerateInterpolator());
                // Emits 100 particles at once from the tapped button. The navigation below starts
                // straight after, without waiting for the animation.
                ps.oneShot(v, 100);

                switch (ConstantsValue.Condition) {

                    case "1":
                        // Clearing every level below the main category ensures the next screen,
                        // and any ad shown after it, starts from level 1 with no leftover ids from
                        // an earlier path.
                        ConstantsValue.Sub_CatID = "";
                        ConstantsValue.Sub_Name = "";
                        ConstantsValue.Sub_Sub_CatID = "";
                        ConstantsValue.Sub_Sub_Name = "";
                        ConstantsValue.Sub_Sub_Sub_CatID = "";
                        ConstantsValue.Sub_Sub_Sub_Name = "";

                        // Same priority as the level 1 visibility check: deeper categories first,
                        // then profiles, then posts.
                        if (Splash.db.rawQuery("SELECT * FROM SubCategory WHERE main_catId=?", new String[]{ConstantsValue.Main_CatID}).getCount() > 0) {
                            startActivity(new Intent(getApplicationContext(), DistrictList.class));
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else if (Splash.db.rawQuery("SELECT * FROM ProfileDetail WHERE maincatid=? AND subcatid='0' AND subcatid2='0' AND subcatid3='0'", new String[]{ConstantsValue.Main_CatID}).getCount() > 0) {
                            startActivity(new Intent(getApplicationContext(), ProfileList.class));
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                        } else if (Splash.db.rawQuery("SELECT * FROM PostDetail WHERE maincatid=? AND subcatid='0' AND subcatid2='0' AND subcatid3='0'", new String[]{ConstantsValue.Main_CatID}).getCount() > 0) {
                            startActivity(new Intent(getApplicationContext(), PostList.class));
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            // onCreate hides the button when all three checks fail, so this toast
                            // is reached only if the tables or the ConstantsValue fields changed
                            // after onCreate ran.
                            Utility.showToastred(R.string.noanydatahere, AdsScreen.this);
                        }
                        break;

                    case "2":
                        // Keeps Main_CatID and Sub_CatID, which the queries below need, and clears
                        // only the deeper levels.
                        ConstantsValue.Sub_Sub_CatID = "";
                        ConstantsValue.Sub_Sub_Name = "";
                        ConstantsValue.Sub_Sub_Sub_CatID = "";
                        ConstantsValue.Sub_Sub_Sub_Name = "";
                        // As in onCreate, Sub_CatID binds to districtId and Main_CatID to
                        // main_catId.
                        if (Splash.db.rawQuery("SELECT * FROM SubCategory2 WHERE districtId=? AND main_catId=?", new String[]{ConstantsValue.Sub_CatID, ConstantsValue.Main_CatID}).getCount() > 0) {
                            startActivity(new Intent(getApplicationContext(), TalukaList.class));
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                        } else if (Splash.db.rawQuery("SELECT * FROM ProfileDetail WHERE maincatid=? AND subcatid=? AND subcatid2='0' AND subcatid3='0'", new String[]{ConstantsValue.Main_CatID, ConstantsValue.Sub_CatID}).getCount() > 0) {
                            startActivity(new Intent(getApplicationContext(), ProfileList.class));
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                        } else if (Splash.db.rawQuery("SELECT * FROM PostDetail WHERE maincatid=? AND subcatid=? AND subcatid2='0' AND subcatid3='0'", new String[]{ConstantsValue.Main_CatID, ConstantsValue.Sub_CatID}).getCount() > 0) {
                            startActivity(new Intent(getApplicationContext(), PostList.class));
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            Utility.showToastred(R.string.noanydatahere, AdsScreen.this);
                        }
                        break;


                    case "3":
                        // Only the fourth-level id and name are cleared; the three upper ids are
                        // bound in the queries below.
                        ConstantsValue.Sub_Sub_Sub_CatID = "";
                        ConstantsValue.Sub_Sub_Sub_Name = "";
                        // Argument order matches the SubCategory3 check in onCreate: Sub_CatID for
                        // districtId, Main_CatID for main_catId, Sub_Sub_CatID for talukaId.
                        if (Splash.db.rawQuery("SELECT * FROM SubCategory3 WHERE districtId=? AND main_catId=? AND talukaId = ?", new String[]{ConstantsValue.Sub_CatID, ConstantsValue.Main_CatID, ConstantsValue.Sub_Sub_CatID}).getCount() > 0) {
                            startActivity(new Intent(getApplicationContext(), VillageList.class));
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                        } else if (Splash.db.rawQuery("SELECT * FROM ProfileDetail WHERE maincatid=? AND subcatid=? AND subcatid2=? AND subcatid3='0'", new String[]{ConstantsValue.Main_CatID, ConstantsValue.Sub_CatID, ConstantsValue.Sub_Sub_CatID}).getCount() > 0) {
                            startActivity(new Intent(getApplicationContext(), ProfileList.class));
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                        } else if (Splash.db.rawQuery("SELECT * FROM PostDetail WHERE maincatid=? AND subcatid=? AND subcatid2=? AND subcatid3='0'", new String[]{ConstantsValue.Main_CatID, ConstantsValue.Sub_CatID, ConstantsValue.Sub_Sub_CatID}).getCount() > 0) {
                            startActivity(new Intent(getApplicationContext(), PostList.class));
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            Utility.showToastred(R.string.noanydatahere, AdsScreen.this);
                        }
                        break;

                    case "4":
                        // Nothing is cleared at level 4, because all four ids are bound in these
                        // queries and there is no deeper level to reset.
                        if (Splash.db.rawQuery("SELECT * FROM ProfileDetail WHERE maincatid=? AND subcatid=? AND subcatid2=? AND subcatid3=?", new String[]{ConstantsValue.Main_CatID, ConstantsValue.Sub_CatID, ConstantsValue.Sub_Sub_CatID, ConstantsValue.Sub_Sub_Sub_CatID}).getCount() > 0) {
                            startActivity(new Intent(getApplicationContext(), ProfileList.class));
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                        } else if (Splash.db.rawQuery("SELECT * FROM PostDetail WHERE maincatid=? AND subcatid=? AND subcatid2=? AND subcatid3=?", new String[]{ConstantsValue.Main_CatID, ConstantsValue.Sub_CatID, ConstantsValue.Sub_Sub_CatID, ConstantsValue.Sub_Sub_Sub_CatID}).getCount() > 0) {
                            startActivity(new Intent(getApplicationContext(), PostList.class));
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            // Shows the red "no data" toast from Utility when neither profiles nor
                            // posts match the full four-id selection.
                            Utility.showToastred(R.string.noanydatahere, AdsScreen.this);
                        }
                        break;

                    // An unknown Condition leaves the click with only the particle effect: no
                    // navigation and no toast.
                    default:
                        break;
                }
            }
        });
    }
}
