/*
 * Lists the villages for the chosen district and taluka and, on a tap, opens the first follow-on
 * screen that has data for that village. onCreate titles the screen with
 * ConstantsValue.Sub_Sub_Name, which TalukaList sets in its click handler, then getVillage loads
 * SubCategory3 rows into mProductArrayList behind MyAdapter. The click handler stores the tapped
 * row's id and name in ConstantsValue and queries Splash.db, so Main_CatID, Sub_CatID and
 * Sub_Sub_CatID must already hold the earlier selections.
 */
package torraren.jalnasamparkapp.transaction_screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.plattysoft.leonids.ParticleSystem;

import java.util.ArrayList;

import torraren.jalnasamparkapp.R;
import torraren.jalnasamparkapp.model.DataListview;
import torraren.jalnasamparkapp.other_screen.Splash;
import torraren.jalnasamparkapp.utils.ConstantsValue;
import torraren.jalnasamparkapp.utils.Utility;

public class VillageList extends AppCompatActivity {
    // Views
    TextView maincatNameTV;
    ListView lvforsynctran;
    /**
     * Passed by reference to MyAdapter; getVillage only appends to it.
     */
    ArrayList<DataListview> mProductArrayList = new ArrayList<DataListview>();
    // Adapter
    MyAdapter adapter1;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.village_list);

        ActionBar action = getSupportActionBar();
        action.setIcon(R.mipmap.titlebarimg);
        action.setDisplayShowHomeEnabled(true);
        lvforsynctran = findViewById(R.id.lvProducts);

        // Find Screen View
        maincatNameTV = findViewById(R.id.maincatname);
        maincatNameTV.setText(ConstantsValue.Sub_Sub_Name);
        // getVillage sets the adapter on lvforsynctran, so the list view must be found first.
        getVillage();

        lvforsynctran.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                ConstantsValue.Sub_Sub_Sub_CatID = "";
                ConstantsValue.Sub_Sub_Sub_Name = "";
                // Id and name come from the tapped row's TextViews, which getView filled for this
                // position.
                ConstantsValue.Sub_Sub_Sub_CatID = ((TextView) view.findViewById(R.id.idv)).getText().toString();
                ConstantsValue.Sub_Sub_Sub_Name = ((TextView) view.findViewById(R.id.namev)).getText().toString();
                // Assigned "4" here against "3" in TalukaList, before any screen is started.
                ConstantsValue.Condition = "4";
                // Same burst as in TalukaList: up to 100 star particles living 800 ms each,
                // emitted all at once from the tapped row.
                ParticleSystem particleSystem = new ParticleSystem(VillageList.this, 100, R.drawable.star_white_border, 800);
                particleSystem.setScaleRange(0.7f, 1.3f);
                particleSystem.setSpeedRange(0.1f, 0.25f);
                particleSystem.setAcceleration(0.0001f, 90);
                particleSystem.setRotationSpeedRange(90, 180);
                particleSystem.setFadeOut(200, new AccelerateInterpolator());
                particleSystem.oneShot(view, 100);
                // Open the first screen (ads, profiles, posts) that has data for this village
                Cursor adscur = Splash.db.rawQuery("SELECT * FROM AdsDetail WHERE maincatid=? " +
                        "AND subcatid=? " +
                        "AND subcatid2=? " +
                        "AND subcatid3=?", new String[]{String.valueOf(ConstantsValue.Main_CatID), String.valueOf(ConstantsValue.Sub_CatID), String.valueOf(ConstantsValue.Sub_Sub_CatID), String.valueOf(ConstantsValue.Sub_Sub_Sub_CatID)});
                // There is no list below this one, so only three tables are checked, and each
                // matches subcatid3 to the chosen village id instead of '0'. The order is ads,
                // then profiles, then posts; a village with no ads, no profiles and one post opens
                // PostList.
                if (adscur.getCount() > 0) {
                    startActivity(new Intent(getApplicationContext(), AdsScreen.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    Cursor procur = Splash.db.rawQuery("SELECT * FROM ProfileDetail WHERE maincatid=? AND subcatid=? AND subcatid2=? AND subcatid3=? ", new String[]{String.valueOf(ConstantsValue.Main_CatID), String.valueOf(ConstantsValue.Sub_CatID), String.valueOf(ConstantsValue.Sub_Sub_CatID), String.valueOf(ConstantsValue.Sub_Sub_Sub_CatID)});
                    if (procur.getCount() > 0) {
                        startActivity(new Intent(getApplicationContext(), ProfileList.class));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else {
                        Cursor postcur = Splash.db.rawQuery("SELECT * FROM PostDetail WHERE maincatid=? AND subcatid=? AND subcatid2=? AND subcatid3=?", new String[]{String.valueOf(ConstantsValue.Main_CatID), String.valueOf(ConstantsValue.Sub_CatID), String.valueOf(ConstantsValue.Sub_Sub_CatID), String.valueOf(ConstantsValue.Sub_Sub_Sub_CatID)});
                        if (postcur.getCount() > 0) {
                            startActivity(new Intent(getApplicationContext(), PostList.class));
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            // All three counts were zero, so only a toast is shown and the user
                            // stays on this list.
                            Utility.showToastred(R.string.noanydatahere, VillageList.this);
                        }
                        // Inner cursors close before outer ones, and each cursor is closed on
                        // every path that opened it.
                        postcur.close();
                    }
                    procur.close();
                }
                adscur.close();
            }
        });
    }

    /**
     * Loads SubCategory3 rows matching both the district (Sub_CatID) and the taluka
     * (Sub_Sub_CatID), taking column 0 as the id and column 1 as the name. Unlike TalukaList's
     * check of this table, this query does not filter on main_catId.
     */
    public void getVillage() {
        Cursor subcat1 = Splash.db.rawQuery("SELECT * FROM SubCategory3 WHERE districtId=? AND talukaId=?", new String[]{String.valueOf(ConstantsValue.Sub_CatID), String.valueOf(ConstantsValue.Sub_Sub_CatID)});
        while (subcat1.moveToNext()) {
            String id = subcat1.getString(0);
            String name = subcat1.getString(1);
            // Names containing "$" are not listed
            if (!name.contains("$")) {
                // Because skipped rows are never added, positions count only kept rows, so the
                // list can be shorter than the cursor.
                mProductArrayList.add(new DataListview(id, name));

            }
        }
        subcat1.close();
        adapter1 = new MyAdapter(this, mProductArrayList);
        // Setting the adapter makes the list view read getCount and draw rows from the filled
        // list.
        lvforsynctran.setAdapter(adapter1);
    }

    /**
     * Same pattern as TalukaList's adapter, except that each row is inflated from
     * village_cat_list.
     */
    public class MyAdapter extends BaseAdapter {
        LayoutInflater inflater;

        private ArrayList<DataListview> mDisplayedValues;

        MyAdapter(Context context,
                  ArrayList<DataListview> mProductArrayList) {
            this.mDisplayedValues = mProductArrayList;
            inflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            return mDisplayedValues.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the DataListview; the click handler reads the row views
            // and never calls getItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint({"InflateParams", "SetTextI18n", "ResourceAsColor"})
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its TextViews cached in the tag only when no recycled
            // convertView is passed in.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.village_cat_list, null);
                holder.cmp_idTV = convertView.findViewById(R.id.idv);
                holder.nameTV = convertView.findViewById(R.id.namev);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both texts are set on every call, so a reused row never keeps the previous
            // position's values.
            holder.cmp_idTV.setText(mDisplayedValues.get(position).cmp_id);
            holder.nameTV.setText(mDisplayedValues.get(position).cmp_name);
            return convertView;
        }

        private class ViewHolder {
            TextView cmp_idTV, nameTV;
        }
    }
}
