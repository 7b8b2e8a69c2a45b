/*
 * Lists the people of the chosen category from the ProfileDetail table of Splash.db, with a name
 * search, and lets the user call a person or open their details. onCreate sets the title, then
 * getProfile picks a query by ConstantsValue.Condition, fills mProductArrayList and builds
 * adapter1, which the text watcher on itemnameAV then filters. MyAdapter shows mDisplayedValues,
 * which starts as the same list as mOriginalValues and is replaced by each filter result. A row
 * click copies that row's text views into ConstantsValue's Person fields, which the dial button
 * and ProfileDetails read.
 */
package torraren.jalnasamparkapp.transaction_screen;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.util.ArrayList;

import torraren.jalnasamparkapp.R;
import torraren.jalnasamparkapp.model.PersonDataListview;
import torraren.jalnasamparkapp.other_screen.Splash;
import torraren.jalnasamparkapp.utils.ConstantsValue;

public class ProfileList extends AppCompatActivity {
    ListView lvforsynctran;
    /**
     * Filled only by getProfile, which appends without clearing; the adapter holds this same list
     * as both its original and its displayed data.
     */
    ArrayList<PersonDataListview> mProductArrayList = new ArrayList<PersonDataListview>();
    AutoCompleteTextView itemnameAV;
    TextView maincatNameTV;
    MyAdapter adapter1;
    ImageView clearname;
    RelativeLayout searchlay;
    /**
     * Read once in onCreate: when true the search layout is shown, otherwise it stays hidden.
     */
    boolean searchviewlaystatus = false;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_list);
        ActionBar ab = getSupportActionBar();
        ab.setIcon(R.mipmap.titlebarimg);
        ab.setDisplayShowHomeEnabled(true);

        lvforsynctran = findViewById(R.id.lvProducts);
        clearname = findViewById(R.id.imageView2);
        itemnameAV = findViewById(R.id.autoCompleteTextView1);
        maincatNameTV = findViewById(R.id.maincatname);
        searchlay = findViewById(R.id.serachlay);



        // Same fallback as ProfileDetails: Sub_Name replaces Sub_Sub_Name only when Sub_Name is
        // set and Sub_Sub_Name is empty or "null"; an empty or "null" Sub_Name gives Main_Name.
        maincatNameTV.setText(ConstantsValue.Sub_Sub_Name);
        if(!ConstantsValue.Sub_Name.equals("null") && !ConstantsValue.Sub_Name.equals("")){
            if(ConstantsValue.Sub_Sub_Name.equals("null")||ConstantsValue.Sub_Sub_Name.equals("")){
                maincatNameTV.setText(ConstantsValue.Sub_Name);
            }
        }else{
            maincatNameTV.setText(ConstantsValue.Main_Name);
        }



        searchlay.setVisibility(View.GONE);


        if(searchviewlaystatus){
            searchlay.setVisibility(View.VISIBLE);
        }

        // Runs before any typing can reach onTextChanged, which calls adapter1, the adapter that
        // getProfile creates.
        getProfile();

        lvforsynctran.setTextFilterEnabled(true);

        lvforsynctran.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("SetTextI18n")
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // Values come from the clicked row's views rather than from the list, so they are
                // the texts as displayed. idtv and pictv hold the id and the raw picture string,
                // and the mobile text keeps the prefix getView adds.
                ConstantsValue.Person_ID = ((TextView) view.findViewById(R.id.idtv)).getText().toString();
                ConstantsValue.Person_Name = ((TextView) view.findViewById(R.id.nameTV)).getText().toString();
                ConstantsValue.Person_Mobile = ((TextView) view.findViewById(R.id.mobiletv)).getText().toString();
                ConstantsValue.Person_Address = ((TextView) view.findViewById(R.id.addressTV)).getText().toString();
                ConstantsValue.Person_Post = ((TextView) view.findViewById(R.id.postTV)).getText().toString();
                ConstantsValue.Person_Pic = ((TextView) view.findViewById(R.id.pictv)).getText().toString();

                new ParticleSystem(ProfileList.this,10,R.drawable.star ,3000)
                        .setSpeedByComponentsRange(-0.1f, 0.1f, -0.1f, 0.02f)
                        .setAcceleration(0.000003f, 90)
                        .setInitialRotationRange(0, 360)
                        .setRotationSpeed(120)
                        .setFadeOut(2000)
                        .addModifier(new ScaleModifier(0f, 1.5f, 0, 1500))
                        .oneShot(view, 10);

                AlertDialog.Builder mBuilder = new AlertDialog.Builder(ProfileList.this);
                // With setCancelable(false), only Yes, No or Details closes the dialog. ACTION_DIAL
                // fills in the dialer without placing the call.
                mBuilder.setMessage(R.string.doyouwanttocontactwiththis).setCancelable(false)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                // Strips the prefix getView put before the number, so a row
                                // showing that prefix followed by 98765 gives the dialer
                                // "tel:98765".
                                intent.setData(Uri.parse("tel:" + ConstantsValue.Person_Mobile.replace("संपर्क क्र.:", "")));
                                startActivity(intent);
                            }
                        })
                        .setNeutralButton(R.string.details, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // ProfileDetails reads the Person fields set above when it is
                                // created.
                                startActivity(new Intent(getApplicationContext(), ProfileDetails.class));
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        })
                        .setNegativeButton(R.string.no, null)
                        .show();
            }
        });

        itemnameAV.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Lets the field react from the first typed character; it is set again on every
                // change, always to the same value.
                itemnameAV.setThreshold(1);// will start working from first
                // character
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change starts filtering on the whole current text; the result reaches the
                // list later, through publishResults on the UI thread.
                adapter1.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Shown after any change, including one that empties the field.
                clearname.setVisibility(View.VISIBLE);
            }
        });

        clearname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires onTextChanged with an empty constraint, which restores
                // the full list.
                itemnameAV.setText("");
            }
        });

    }

    /**
     * Condition picks the depth: "1" binds only maincatid and requires the three deeper ids to be
     * '0', and each higher value binds one more id from ConstantsValue, up to "4", which binds all
     * four. Any other value runs no query, so the adapter is built over the list as it stands.
     * Rows arrive in orderId order, and each query appends to mProductArrayList before a new
     * adapter is set on the list.
     */
    public void getProfile() {

        switch (ConstantsValue.Condition) {
            case "1": {
                Cursor c = Splash.db.rawQuery("SELECT name,mobile,profilePic,profileId,address,post FROM ProfileDetail WHERE maincatid=? AND subcatid='0' AND subcatid2='0' AND subcatid3='0' ORDER BY orderId ASC",
                        new String[]{String.valueOf(ConstantsValue.Main_CatID)});

                // Column indexes follow the SELECT order: name 0, mobile 1, profilePic 2,
                // profileId 3, address 4, post 5. The constructor takes the id first.
                while (c.moveToNext()) {

                    String persondetailName = c.getString(0);
                    String persondetailMobile = c.getString(1);
                    String persondetailProfilePic = c.getString(2);
                    String persondetailId = c.getString(3);
                    String persondetailAddress = c.getString(4);
                    String persondetailpost = c.getString(5);

                    // Rows whose name contains "$" never reach the list, so they can be neither
                    // searched nor clicked.
                    if(!persondetailName.contains("$")) {
                        mProductArrayList.add(new PersonDataListview(persondetailId, persondetailName, persondetailMobile, persondetailProfilePic, persondetailAddress,persondetailpost));
                    }
                }
                c.close();
                break;
            }
            case "2": {
                Cursor c = Splash.db.rawQuery("SELECT name,mobile,profilePic,profileId,address,post FROM ProfileDetail WHERE maincatid=? AND subcatid=? AND subcatid2='0' AND subcatid3='0' ORDER BY orderId ASC",
                        new String[]{String.valueOf(ConstantsValue.Main_CatID), String.valueOf(ConstantsValue.Sub_CatID)});

                // Same reading loop as case "1"; only the WHERE clause and its bound ids differ.
                while (c.moveToNext()) {

                    String persondetailName = c.getString(0);
                    String persondetailMobile = c.getString(1);
                    String persondetailProfilePic = c.getString(2);
                    String persondetailId = c.getString(3);
                    String persondetailAddress = c.getString(4);
                    String persondetailpost = c.getString(5);


                    if(!persondetailName.contains("$")) {
                        mProductArrayList.add(new PersonDataListview(persondetailId, persondetailName, persondetailMobile, persondetailProfilePic, persondetailAddress,persondetailpost));
                    }
                }
                c.close();
                break;
            }
            case "3": {
                Cursor c = Splash.db.rawQuery("SELECT name,mobile,profilePic,profileId,address,post FROM ProfileDetail WHERE maincatid=? AND subcatid=? AND subcatid2=? AND subcatid3='0' ORDER BY orderId ASC",
                        new String[]{String.valueOf(ConstantsValue.Main_CatID), String.valueOf(ConstantsValue.Sub_CatID), String.valueOf(ConstantsValue.Sub_Sub_CatID)});

                while (c.moveToNext()) {

                    String persondetailName = c.getString(0);
                    String persondetailMobile = c.getString(1);
                    String persondetailProfilePic = c.getString(2);
                    String persondetailId = c.getString(3);
                    String persondetailAddress = c.getString(4);
                    String persondetailpost = c.getString(5);


                    if(!persondetailName.contains("$")) {
                        mProductArrayList.add(new PersonDataListview(persondetailId, persondetailName, persondetailMobile, persondetailProfilePic, persondetailAddress,persondetailpost));
                    }
                }
                c.close();
                break;
            }
            case "4": {
                Cursor c = Splash.db.rawQuery("SELECT name,mobile,profilePic,profileId,address,post FROM ProfileDetail WHERE maincatid=? AND subcatid=? AND subcatid2=? AND subcatid3=? ORDER BY orderId ASC",
                        new String[]{String.valueOf(ConstantsValue.Main_CatID), String.valueOf(ConstantsValue.Sub_CatID), String.valueOf(ConstantsValue.Sub_Sub_CatID), String.valueOf(ConstantsValue.Sub_Sub_Sub_CatID)});

                while (c.moveToNext()) {

                    String persondetailName = c.getString(0);
                    String persondetailMobile = c.getString(1);
                    String persondetailProfilePic = c.getString(2);
                    String persondetailId = c.getString(3);
                    String persondetailAddress = c.getString(4);
                    String persondetailpost = c.getString(5);


                    if(!persondetailName.contains("$")) {
                        mProductArrayList.add(new PersonDataListview(persondetailId, persondetailName, persondetailMobile, persondetailProfilePic, persondetailAddress,persondetailpost));
                    }
                }
                c.close();
                break;
            }
        }
        // Built on mProductArrayList itself, so the adapter and the activity share one list.
        adapter1 = new MyAdapter(ProfileList.this, mProductArrayList);
        lvforsynctran.setAdapter(adapter1);
    }

    /**
     * getCount follows mDisplayedValues, while mOriginalValues stays the full list that every
     * search starts from. getItem and getItemId both return the position, and row clicks read the
     * row views instead.
     */
    public class MyAdapter extends BaseAdapter implements Filterable {

        LayoutInflater inflater;
        private ArrayList<PersonDataListview> mDisplayedValues;
        private ArrayList<PersonDataListview> mOriginalValues;
        // One filter for the adapter, so that each new search cancels the one still pending.
        private Filter filter;


        MyAdapter(Context context, ArrayList<PersonDataListview> mProductArrayList) {
            this.mOriginalValues = mProductArrayList;
            this.mDisplayedValues = mProductArrayList;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mDisplayedValues.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint({"InflateParams", "SetTextI18n", "ResourceAsColor"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The ViewHolder kept in the view's tag spares recycled rows the findViewById lookups.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.person_data_list, null);

                holder.idtv = convertView.findViewById(R.id.idtv);
                holder.nameTV = convertView.findViewById(R.id.nameTV);
                holder.mobiletv = convertView.findViewById(R.id.mobiletv);
                holder.addressTV = convertView.findViewById(R.id.addressTV);
                holder.postTV = convertView.findViewById(R.id.postTV);
                holder.pictv = convertView.findViewById(R.id.pictv);
                holder.pro_img = convertView.findViewById(R.id.iv1);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String img_str = mDisplayedValues.get(position).cmp_ProfilePic;
            // A recycled row may still show the previous person's picture.
            holder.pro_img.setImageBitmap(null);
            try {
                // Folder-specific prefixes are removed before the bare "data:image/jpeg;base64,"
                // one. In the other order the bare prefix would go first and leave, say,
                // "postImages/" in front of the Base64 text. Base64.decode throws
                // IllegalArgumentException on bad input, which the catch below handles.
                img_str = img_str.replace("data:image/jpeg;base64,postImages/", "");
                img_str = img_str.replace("data:image/jpeg;base64,profileImages/", "");
                img_str = img_str.replace("data:image/jpeg;base64,adsImages/", "");
                img_str = img_str.replace("data:image/jpeg;base64,", "");
                byte[] encodeByte = Base64.decode(img_str, Base64.DEFAULT);
                // decodeByteArray returns null for bytes it cannot decode; the image stays clear,
                // as it does after an exception.
                Bitmap imgbm = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
                holder.pro_img.setImageBitmap(imgbm);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // pictv keeps the unstripped string; a row click passes it on as Person_Pic.
            holder.pictv.setText(mDisplayedValues.get(position).cmp_ProfilePic);
            holder.idtv.setText(mDisplayedValues.get(position).cmp_id);
            holder.nameTV.setText(mDisplayedValues.get(position).cmp_name);
            // The dial button removes this prefix again.
            holder.mobiletv.setText("संपर्क क्र.:" + mDisplayedValues.get(position).cmp_Mobile);
            holder.addressTV.setText(mDisplayedValues.get(position).cmp_address);
            holder.postTV.setText(mDisplayedValues.get(position).cmp_post);

            return convertView;
        }

        @Override
        public Filter getFilter() {
            // Created on the first call and returned on every later one.
            return filter != null ? filter : (filter = new Filter() {

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {


                    // The displayed list becomes the result; for an empty search that is
                    // mOriginalValues itself.
                    mDisplayedValues = (ArrayList<PersonDataListview>) results.values;
                    notifyDataSetChanged();
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    ArrayList<PersonDataListview> FilteredArrList = new ArrayList<>();

                    // The constructor already sets mOriginalValues, so this copy runs only if it
                    // was null there.
                    if (mOriginalValues == null) {
                        mOriginalValues = new ArrayList<>(mDisplayedValues); // saves the original data in mOriginalValues
                    }

                    if (constraint == null || constraint.length() == 0) {


                        // set the Original result to return
                        filterResults.count = mOriginalValues.size();
                        filterResults.values = mOriginalValues;
                    }

                    else {
                        // The match is case-insensitive and on the start of the name: "ab" matches
                        // "Abcd" but not "Cab". Matches are added as new PersonDataListview
                        // copies, in their original order.
                        constraint = constraint.toString().toLowerCase();

                        for (int i = 0; i < mOriginalValues.size(); i++) {
                            String data = mOriginalValues.get(i).cmp_name;
                            if (data.toLowerCase().startsWith(constraint.toString())) {
                                FilteredArrList.add(new PersonDataListview(mOriginalValues.get(i).cmp_id, mOriginalValues.get(i).cmp_name, mOriginalValues.get(i).cmp_Mobile, mOriginalValues.get(i).cmp_ProfilePic, mOriginalValues.get(i).cmp_address,mOriginalValues.get(i).cmp_post));
                            }
                        }
                        // set the Filtered result to return
                        filterResults.count = FilteredArrList.size();
                        filterResults.values = FilteredArrList;
                    }

                    return filterResults;
                }
            });
        }

        /**
         * Holds the views of one row so that getView can fill a recycled row directly.
         */
        private class ViewHolder {
            TextView idtv;
            TextView nameTV;
            TextView mobiletv;
            TextView addressTV;
            TextView postTV;
            TextView pictv;
            ImageView pro_img;
        }
    }
}
