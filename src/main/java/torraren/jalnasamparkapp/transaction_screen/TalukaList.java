/*
 * Lists the talukas of the district chosen earlier and, on a tap, opens the first follow-on screen
 * that has local data for that taluka. onCreate titles the screen with ConstantsValue.Sub_Name,
 * then getTaluka reads SubCategory2 rows for ConstantsValue.Sub_CatID into mProductArrayList and
 * hands that list to MyAdapter. The click handler reads the tapped row's id and name back from its
 * TextViews into ConstantsValue, so those shared static fields carry the selection to whichever
 * screen starts next. Every lookup goes through Splash.db, which must already hold a usable
 * database when this activity is created.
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

public class TalukaList extends AppCompatActivity {
    // Views
    TextView maincatNameTV;
    /**
     * Filled by getTaluka and given its click listener in onCreate; each row is a taluka_cat_list
     * layout built in MyAdapter.getView.
     */
    ListView lvforsynctran;
    /**
     * Shared by reference with MyAdapter, so what is added here is exactly what the adapter
     * reports through getCount.
     */
    ArrayList<DataListview> mProductArrayList = new ArrayList<DataListview>();
    // Adapter
    MyAdapter adapter1;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taluka_list);

        ActionBar action = getSupportActionBar();
        action.setIcon(R.mipmap.titlebarimg);
        action.setDisplayShowHomeEnabled(true);
        lvforsynctran = findViewById(R.id.lvProducts);

        // Find Screen View
        maincatNameTV = findViewById(R.id.maincatname);
        maincatNameTV.setText(ConstantsValue.Sub_Name);
        // getTaluka sets the adapter on lvforsynctran, so the list view must be found before this
        // call.
        getTaluka();

        lvforsynctran.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                ConstantsValue.Sub_Sub_CatID = "";
                ConstantsValue.Sub_Sub_Name = "";
                // The id is read from the tapped row's idv TextView rather than from
                // mProductArrayList, so it is whatever getView last wrote into that row for this
                // position.
                ConstantsValue.Sub_Sub_CatID = ((TextView) view.findViewById(R.id.idv)).getText().toString();
                ConstantsValue.Sub_Sub_Name = ((TextView) view.findViewById(R.id.namev)).getText().toString();
                // Condition is assigned "3" here, while VillageList assigns "4", and this happens
                // before any screen is started.
                ConstantsValue.Condition = "3";
                // Burst effect on the tapped row: up to 100 star particles live 800 ms each, drift
                // downward with a 90 degree acceleration and fade over their last 200 ms; oneShot
                // emits all 100 at once from the view.
                ParticleSystem particleSystem = new ParticleSystem(TalukaList.this, 100, R.drawable.star_white_border, 800);
                particleSystem.setScaleRange(0.7f, 1.3f);
                particleSystem.setSpeedRange(0.1f, 0.25f);
                particleSystem.setAcceleration(0.0001f, 90);
                particleSystem.setRotationSpeedRange(90, 180);
                particleSystem.setFadeOut(200, new AccelerateInterpolator());
                particleSystem.oneShot(view, 100);
                // Open the first screen (ads, villages, profiles, posts) that has data for this taluka
                Cursor adscur = Splash.db.rawQuery("SELECT * FROM AdsDetail WHERE maincatid=? " +
                        "AND subcatid=? " +
                        "AND subcatid2=? " +
                        "AND subcatid3='0'", new String[]{String.valueOf(ConstantsValue.Main_CatID), String.valueOf(ConstantsValue.Sub_CatID), String.valueOf(ConstantsValue.Sub_Sub_CatID)});
                // The ads, profile and post checks match subcatid3='0', so they only count rows
                // not tied to a village, while the village check matches SubCategory3 on district,
                // main category and talukaId. The first query with rows wins: with zero ads but
                // two village rows, VillageList opens and the profile and post tables are never
                // queried.
                if (adscur.getCount() > 0) {
                    startActivity(new Intent(getApplicationContext(), AdsScreen.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    Cursor villagecur = Splash.db.rawQuery("SELECT * FROM SubCategory3 WHERE districtId=? AND main_catId=? AND talukaId = ?", new String[]{String.valueOf(ConstantsValue.Sub_CatID), String.valueOf(ConstantsValue.Main_CatID), String.valueOf(ConstantsValue.Sub_Sub_CatID)});
                    if (villagecur.getCount() > 0) {
                        startActivity(new Intent(getApplicationContext(), VillageList.class));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else {
                        Cursor procur = Splash.db.rawQuery("SELECT * FROM ProfileDetail WHERE maincatid=? AND subcatid=? AND subcatid2=? AND subcatid3='0'", new String[]{String.valueOf(ConstantsValue.Main_CatID), String.valueOf(ConstantsValue.Sub_CatID), String.valueOf(ConstantsValue.Sub_Sub_CatID)});
                        if (procur.getCount() > 0) {
                            startActivity(new Intent(getApplicationContext(), ProfileList.class));
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else {
                            Cursor postcur = Splash.db.rawQuery("SELECT * FROM PostDetail WHERE maincatid=? AND subcatid=? AND subcatid2=? AND subcatid3='0'", new String[]{String.valueOf(ConstantsValue.Main_CatID), String.valueOf(ConstantsValue.Sub_CatID), String.valueOf(ConstantsValue.Sub_Sub_CatID)});
                            if (postcur.getCount() > 0) {
                                startActivity(new Intent(getApplicationContext(), PostList.class));
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            } else {
                                // Reached only when all four queries return zero rows; no screen
                                // is started and the user stays on this list.
                                Utility.showToastred(R.string.noanydatahere, TalukaList.this);
                            }
                            // Each cursor is closed at its own nesting level after any inner
                            // cursor, so every cursor opened on a path is closed before the
                            // handler returns.
                            postcur.close();
                        }
                        procur.close();
                    }
                    villagecur.close();
                }
                adscur.close();
            }
        });
    }

    /**
     * Builds the list from SubCategory2 rows whose districtId equals ConstantsValue.Sub_CatID,
     * taking column 0 as the id and column 1 as the name, so it relies on that column order. It
     * appends without clearing mProductArrayList, which holds up because onCreate calls it once on
     * a fresh list.
     */
    public void getTaluka() {
        Cursor c = Splash.db.rawQuery("SELECT * FROM SubCategory2 WHERE districtId=?", new String[]{String.valueOf(ConstantsValue.Sub_CatID)});
        while (c.moveToNext()) {
            String id = c.getString(0);
            String name = c.getString(1);
            // Names containing "$" are not listed
            if (!name.contains("$")) {
                // Skipped rows leave no gap: for rows (5, "A") and (6, "B$") the list holds one
                // item, id 5, at position 0.
                mProductArrayList.add(new DataListview(id, name));

            }
        }
        c.close();
        // A new adapter is created on each call and set on the list view, replacing any earlier
        // one.
        adapter1 = new MyAdapter(this, mProductArrayList);
        lvforsynctran.setAdapter(adapter1);
    }

    /**
     * Adapter over the DataListview items, with each position mapping directly to an index in the
     * list.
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
            // Returns the position itself rather than the DataListview, so a getItem caller
            // receives an Integer.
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
            // A null convertView means no recycled row is available, so a new row is inflated and
            // its two TextViews are cached in a ViewHolder kept as the view's tag; later calls
            // reuse that row and take the holder from the tag instead of searching for the views
            // again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.taluka_cat_list, null);
                holder.cmp_idTV = convertView.findViewById(R.id.idv);
                holder.nameTV = convertView.findViewById(R.id.namev);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both texts are rewritten on every call, because a recycled row still shows the
            // values of the position it last displayed.
            holder.cmp_idTV.setText(mDisplayedValues.get(position).cmp_id);
            holder.nameTV.setText(mDisplayedValues.get(position).cmp_name);
            return convertView;
        }

        private class ViewHolder {
            TextView cmp_idTV, nameTV;
        }
    }
}
