/*
 * Lists the sub-categories of the currently selected main category, read from the shared database
 * `Splash.db`, and opens the next screen for the tapped row. `onCreate` calls `getDistrict`, which
 * fills `mProductArrayList` from `SubCategory` and hands it to `MyAdapter`. `MyAdapter` writes
 * each row's id and name into the `idv` and `namev` text views. The click handler reads those two
 * views back, stores them in the static `ConstantsValue.Sub_CatID` and `Sub_Name`, and sets
 * `Condition` to "2". It then probes four tables in turn to choose the destination activity.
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

public class DistrictList extends AppCompatActivity {

    /**
     * Filled once by `getDistrict` before the adapter exists; `MyAdapter` keeps this same list
     * object as its `mDisplayedValues`.
     */
    ArrayList<DataListview> mProductArrayList=new ArrayList<DataListview>();
    MyAdapter adapter1;
    ListView lvforsynctran;
    TextView maincatNameTV;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.district_list);

        ActionBar ab = getSupportActionBar();
        ab.setIcon(R.mipmap.titlebarimg);
        ab.setDisplayShowHomeEnabled(true);


        lvforsynctran = findViewById(R.id.lvProducts);

        maincatNameTV = findViewById(R.id.maincatname);
        maincatNameTV.setText(ConstantsValue.Main_Name);

        // Must run after `lvforsynctran` is assigned, because `getDistrict` ends by calling
        // `setAdapter` on it.
        getDistrict();

        lvforsynctran.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @SuppressLint("SetTextI18n")
            public void onItemClick(AdapterView<?> av, View v, int pos,long id)
            {

                ConstantsValue.Sub_CatID = "";
                ConstantsValue.Sub_Name = "";

                // The id and name come from the tapped row's own views, as bound by
                // `MyAdapter.getView`, rather than from `mProductArrayList` by position.
                ConstantsValue.Sub_CatID = ((TextView)v.findViewById(R.id.idv)).getText().toString();
                ConstantsValue.Sub_Name = ((TextView)v.findViewById(R.id.namev)).getText().toString();

                // In `PostList.getPost`, "2" selects the query that matches both main and sub id
                // and requires `subcatid2` and `subcatid3` to be '0'.
                ConstantsValue.Condition = "2";

                // At most 100 star particles, each living 800 ms; `oneShot` emits 100 of them from
                // the tapped row while navigation proceeds.
                final ParticleSystem ps = new ParticleSystem(DistrictList.this, 100, R.drawable.star_white_border, 800);
                ps.setScaleRange(0.7f, 1.3f);
                ps.setSpeedRange(0.1f, 0.25f);
                ps.setAcceleration(0.0001f, 90);
                ps.setRotationSpeedRange(90, 180);
                ps.setFadeOut(200, new AccelerateInterpolator());
                ps.oneShot(v, 100);

                // Open the first screen that has data for this district: ads, talukas, profiles, then posts
                Cursor adscur = Splash.db.rawQuery("SELECT * FROM AdsDetail WHERE maincatid=? AND subcatid=? AND subcatid2='0' AND subcatid3='0'", new String[]{String.valueOf(ConstantsValue.Main_CatID), ConstantsValue.Sub_CatID});
                if (adscur.getCount()>0)
                {
                    startActivity(new Intent(getApplicationContext(),AdsScreen.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                else
                {
                    // This query matches the `districtId` column against the sub id. For example,
                    // with no ads but one taluka row, `TalukaList` opens and profiles and posts
                    // are never queried.
                    Cursor talukacur = Splash.db.rawQuery("SELECT * FROM SubCategory2 WHERE districtId=? AND main_catId=?", new String[]{ConstantsValue.Sub_CatID, String.valueOf(ConstantsValue.Main_CatID)});
                    if (talukacur.getCount() > 0)
                    {
                        startActivity(new Intent(getApplicationContext(),TalukaList.class));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }

                    else
                    {
                        Cursor procur = Splash.db.rawQuery("SELECT * FROM ProfileDetail WHERE maincatid=? AND subcatid=? AND subcatid2='0' AND subcatid3='0'", new String[]{String.valueOf(ConstantsValue.Main_CatID), ConstantsValue.Sub_CatID});
                        if (procur.getCount()>0)
                        {
                            startActivity(new Intent(getApplicationContext(),ProfileList.class));
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                        else
                        {
                            Cursor postcur = Splash.db.rawQuery("SELECT * FROM PostDetail WHERE maincatid=? AND subcatid=? AND subcatid2='0' AND subcatid3='0'", new String[]{String.valueOf(ConstantsValue.Main_CatID), ConstantsValue.Sub_CatID});
                            if (postcur.getCount()>0)
                            {
                                startActivity(new Intent(getApplicationContext(),PostList.class));
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                            else
                                {
                                    // Reached only when the ads, taluka, profile and post counts
                                    // are all zero; the user stays on this list.
                                    Utility.showToastred(R.string.noanydatahere, DistrictList.this);
                                }
                            // Each cursor is closed once its branch is decided, innermost first,
                            // so every opened cursor is closed on the normal path.
                            postcur.close();

                        }
                        procur.close();



                    }
                    talukacur.close();


                }
                adscur.close();


            }
        });
    }


    public void getDistrict()
    {

        // Reads all columns with `SELECT *`; the loop below relies on column 0 holding the id and
        // column 1 the name.
        Cursor own = Splash.db.rawQuery("SELECT * FROM SubCategory WHERE main_catId=?", new String[]{String.valueOf(ConstantsValue.Main_CatID)});
        while(own.moveToNext()) {

            String id = own.getString(0);
            String name = own.getString(1);

            // Names containing "$" are not listed
            if (!name.contains("$")) {

                mProductArrayList.add(new DataListview(id, name));
            }

        }
        own.close();
        // Created after the loop, so the adapter sees the complete list on its first layout.
        adapter1 = new MyAdapter(this, mProductArrayList);
        lvforsynctran.setAdapter(adapter1);
    }



    /**
     * Binds each `DataListview` to a `distr_cat_list` row; `ViewHolder` caches the two text views
     * so `findViewById` runs only for newly inflated rows.
     */
    public class MyAdapter extends BaseAdapter {
        LayoutInflater inflater;
        private ArrayList<DataListview> mDisplayedValues;

        MyAdapter(Context context, ArrayList<DataListview> results) {
            mDisplayedValues = results;
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return mDisplayedValues.size();
        }

        /**
         * Returns the position index, not the `DataListview`; the click handler takes its data
         * from the row views instead.
         */
        public Object getItem(int position) {

            return position;
        }

        @SuppressLint({"InflateParams", "SetTextI18n", "ResourceAsColor"})
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;

            // A new row is inflated only when `ListView` has no recycled view to offer; the holder
            // travels with the view in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.distr_cat_list, null);

                holder.cmp_idTV = convertView.findViewById(R.id.idv);
                holder.nameTV = convertView.findViewById(R.id.namev);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Both fields are set on every bind, so a recycled row never keeps the previous item's
            // id or name.
            holder.cmp_idTV.setText(mDisplayedValues.get(position).cmp_id);
            holder.nameTV.setText(mDisplayedValues.get(position).cmp_name);

            return convertView;
        }

        public long getItemId(int position) {
            return position;
        }


        private class ViewHolder {
            TextView cmp_idTV;
            TextView nameTV;

        }
    }


}
