/*
 * Shows the posts from `PostDetail` for the category path picked on earlier screens.
 * `ConstantsValue.Condition` ("1" to "4") decides how many of the four category id columns must
 * match; the remaining ones must be '0'. `getPost` loads the rows in `orderId` order into
 * `mProductArrayList`, turning '#' into line breaks. `MyAdapter` decodes each base64 picture and
 * hides the empty sections. Tapping a row reads its description and mobile text views back. If the
 * description holds an http or https link, the first link extracted by `retrieveLinks` is stored
 * in `ConstantsValue.Web_Url` and `WebsitePage` opens. Otherwise, a dial prompt is offered for a
 * number of at least ten characters.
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
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import torraren.jalnasamparkapp.R;
import torraren.jalnasamparkapp.model.JustifiedTextView;
import torraren.jalnasamparkapp.model.PostDataListview;
import torraren.jalnasamparkapp.other_screen.Splash;
import torraren.jalnasamparkapp.utils.ConstantsValue;

public class PostList extends AppCompatActivity {
    ArrayList<PostDataListview> mProductArrayList=new ArrayList<PostDataListview>();
    MyAdapter adapter1;
    ListView lvforsynctran;
    TextView maincatNameTV;
    /**
     * Kept as a field rather than a local because the dialog's positive-button callback reads it
     * after `onItemClick` has returned.
     */
    String mob;


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.post_list);

        ActionBar ab = getSupportActionBar();
        ab.setIcon(R.mipmap.titlebarimg);
        ab.setDisplayShowHomeEnabled(true);



        lvforsynctran = findViewById(R.id.lvProducts);

        maincatNameTV = findViewById(R.id.maincatname);
        // Title choice: `Sub_Sub_Name` by default. If `Sub_Name` is neither empty nor the text
        // "null" while `Sub_Sub_Name` is empty or "null", `Sub_Name` is used. If `Sub_Name` is
        // empty or "null", `Main_Name` is used whatever `Sub_Sub_Name` holds.
        maincatNameTV.setText(ConstantsValue.Sub_Sub_Name);

        if (!ConstantsValue.Sub_Name.equals("null") && !ConstantsValue.Sub_Name.equals("") )
        {
            if (ConstantsValue.Sub_Sub_Name.equals("null") || ConstantsValue.Sub_Sub_Name.equals(""))
            {
                maincatNameTV.setText(ConstantsValue.Sub_Name);
            }
        }
        else
        {
            maincatNameTV.setText(ConstantsValue.Main_Name);
        }


        lvforsynctran.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, final View v, int pos, long id) {

                // `descriptiontv` carries the raw description, and `mobiletv` carries the number
                // with the contact label that `getView` prepends.
                String description = ((TextView)v.findViewById(R.id.descriptiontv)).getText().toString();
                mob = ((TextView)v.findViewById(R.id.mobiletv)).getText().toString();

                // Up to 10 star particles, each living 3000 ms. They grow from scale 0 to 1.5 over
                // the first 1500 ms and fade during the last 2000 ms.
                final ParticleSystem ps = new ParticleSystem(PostList.this, 10, R.drawable.star, 3000);
                ps.setSpeedByComponentsRange(-.1f,.1f,-.1f,.02f)
                        .setAcceleration(0.000003f, 90)
                        .setInitialRotationRange(0, 360)
                        .setRotationSpeed(120)
                        .setFadeOut(2000)
                        .addModifier(new ScaleModifier(0f, 1.5f, 0, 1500))
                        .oneShot(v, 10);




                // A plain substring test. If the regex in `retrieveLinks` then finds no match,
                // `links.get(0)` throws, the catch below swallows it, and nothing opens.
                if (description.contains("http:") || description.contains("https:"))
                {
                    try {
                        ArrayList links = retrieveLinks(description);
                        // The first link is the page that opens.
                        ConstantsValue.Web_Url = links.get(0).toString();

                        Log.d("AMSD", links.toString());

                        startActivity(new Intent(getApplicationContext(), WebsitePage.class));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    // Strip the contact label shown before the number
                    mob = mob.replace("संपर्क क्र.:","");
                    // Measured after the label is stripped. For example, a bare 10-digit number
                    // gets the dialog, while a 5-character value gets no response to the tap.
                    if (mob.length() >= 10)
                    {

                        try
                        {

                            new AlertDialog.Builder(PostList.this).setMessage(R.string.doyouwanttocontactwiththis).setCancelable(false).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                    // `ACTION_DIAL` only fills in the dialer with the number; the
                                    // user still places the call.
                                    callIntent.setData(Uri.parse("tel:"+ mob));
                                    startActivity(callIntent);


                                }
                            }).setNegativeButton(R.string.no, null).show();

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }


                    }
                }





            }
        });

        // Each call appends to `mProductArrayList` without clearing it, so a second call would
        // list every post twice.
        getPost();

    }


    public void getPost()
    {

        // "1" matches the main id only; "2" adds the sub id; "3" adds `subcatid2`; "4" matches all
        // four ids. Any other value runs no query and leaves the list empty, though the adapter is
        // still attached.
        switch (ConstantsValue.Condition) {

            case "1":

                Cursor own1 = Splash.db.rawQuery("SELECT postTitle,mobile,post,postDescription,postPic FROM PostDetail WHERE maincatid=? AND subcatid='0' AND subcatid2='0' AND subcatid3='0' ORDER BY orderId ASC", new String[]{String.valueOf(ConstantsValue.Main_CatID)});
                while(own1.moveToNext())
                {
                    String postTitle = own1.getString(0);
                    String mobile = own1.getString(1);
                    String post = own1.getString(2);
                    String postDescription = own1.getString(3);
                    String postPic = own1.getString(4);

                    // In stored text, '#' stands for a line break; `mobile` and `postPic` are
                    // passed through unchanged.
                    String post_data = post.replace("#","\n");
                    String postDescription_data = postDescription.replace("#","\n");
                    String postTitle_data = postTitle.replace("#","\n");

                    mProductArrayList.add(new PostDataListview(postTitle_data,mobile,post_data,postDescription_data,postPic));
                }
                own1.close();

                break;


            case "2":

                Cursor own2 = Splash.db.rawQuery("SELECT postTitle,mobile,post,postDescription,postPic FROM PostDetail WHERE maincatid=? AND subcatid=? AND subcatid2='0' AND subcatid3='0' ORDER BY orderId ASC", new String[]{String.valueOf(ConstantsValue.Main_CatID), String.valueOf(ConstantsValue.Sub_CatID)});
                while(own2.moveToNext())
                {
                    String postTitle = own2.getString(0);
                    String mobile = own2.getString(1);
                    String post = own2.getString(2);
                    String postDescription = own2.getString(3);
                    String postPic = own2.getString(4);

                    String post_data = post.replace("#","\n");
                    String postDescription_data = postDescription.replace("#","\n");
                    String postTitle_data = postTitle.replace("#","\n");

                    mProductArrayList.add(new PostDataListview(postTitle_data,mobile,post_data,postDescription_data,postPic));
                }
                own2.close();

                break;

            case "3":

                Cursor own3 = Splash.db.rawQuery("SELECT postTitle,mobile,post,postDescription,postPic FROM PostDetail WHERE maincatid=? AND subcatid=? AND subcatid2=? AND subcatid3='0' ORDER BY orderId ASC", new String[]{String.valueOf(ConstantsValue.Main_CatID), String.valueOf(ConstantsValue.Sub_CatID), String.valueOf(ConstantsValue.Sub_Sub_CatID)});
                while(own3.moveToNext())
                {
                    String postTitle = own3.getString(0);
                    String mobile = own3.getString(1);
                    String post = own3.getString(2);
                    String postDescription = own3.getString(3);
                    String postPic = own3.getString(4);

                    String post_data = post.replace("#","\n");
                    String postDescription_data = postDescription.replace("#","\n");
                    String postTitle_data = postTitle.replace("#","\n");

                    mProductArrayList.add(new PostDataListview(postTitle_data,mobile,post_data,postDescription_data,postPic));

                }
                own3.close();

                break;

            case "4":

                Cursor own4 = Splash.db.rawQuery("SELECT postTitle,mobile,post,postDescription,postPic FROM PostDetail WHERE maincatid=? AND subcatid=? AND subcatid2=? AND subcatid3=? ORDER BY orderId ASC", new String[]{String.valueOf(ConstantsValue.Main_CatID), String.valueOf(ConstantsValue.Sub_CatID), String.valueOf(ConstantsValue.Sub_Sub_CatID), String.valueOf(ConstantsValue.Sub_Sub_Sub_CatID)});
                while(own4.moveToNext())
                {
                    String postTitle = own4.getString(0);
                    String mobile = own4.getString(1);
                    String post = own4.getString(2);
                    String postDescription = own4.getString(3);
                    String postPic = own4.getString(4);

                    String post_data = post.replace("#","\n");
                    String postDescription_data = postDescription.replace("#","\n");
                    String postTitle_data = postTitle.replace("#","\n");

                    mProductArrayList.add(new PostDataListview(postTitle_data,mobile,post_data,postDescription_data,postPic));
                }
                own4.close();

                break;




        }

        adapter1 = new MyAdapter(this, mProductArrayList);
        lvforsynctran.setAdapter(adapter1);
    }

    ArrayList retrieveLinks(String text)
    {
        ArrayList links = new ArrayList();

        String regex = "\\(?\\b(https?://|www[.])[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(text);
        while(m.find())
        {
            String urlStr = m.group();
            char[] arr = urlStr.toCharArray();

            // Drop surrounding parentheses from a matched link
            if (urlStr.startsWith("(") && urlStr.endsWith(")"))
            {
                // Removes the first and last characters, so a match of length n becomes n - 2
                // characters without the enclosing parentheses.
                char[] finalArr = new char[arr.length-2];
                System.arraycopy(arr, 1, finalArr, 0, arr.length-2);
                urlStr = new String(finalArr);
                System.out.println("Finally Url ="+finalArr.toString());
            }

            System.out.println("...Url..."+urlStr);
            // Returned as a raw list of `String`s in the order they appear in the text; the click
            // handler uses only element 0.
            links.add(urlStr);



        }
        return links;
    }



    public class MyAdapter extends BaseAdapter {
        LayoutInflater inflater;
        private ArrayList<PostDataListview> mDisplayedValues;

        MyAdapter(Context context, ArrayList<PostDataListview> results) {
            mDisplayedValues = results;
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return mDisplayedValues.size();
        }

        public Object getItem(int position) {

            return position;
        }

        @SuppressLint({"InflateParams", "SetTextI18n", "ResourceAsColor"})
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.post_data_list, null);

                holder.mobiletv = convertView.findViewById(R.id.mobiletv);
                holder.postTV = convertView.findViewById(R.id.postTV);
                holder.titleTV = convertView.findViewById(R.id.titleTV);
                holder.pictv = convertView.findViewById(R.id.pictv);
                holder.pro_img = convertView.findViewById(R.id.iv1);
                holder.mobilelv = convertView.findViewById(R.id.mobilelv);
                holder.postlv = convertView.findViewById(R.id.postlv);
                holder.titlelv = convertView.findViewById(R.id.titlelv);
                holder.descriptionlv = convertView.findViewById(R.id.descriptionlv);
                holder.place = convertView.findViewById(R.id.descriptionlv1);
                holder.descriptiontv = convertView.findViewById(R.id.descriptiontv);
                holder.wllay = convertView.findViewById(R.id.wllay);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            String img = mDisplayedValues.get(position).postPic;
            // A recycled row may still show the previous post's picture.
            holder.pro_img.setImageBitmap(null);

            try
            {

                // An empty picture string shows only the placeholder background, with no bitmap
                // set.
                if (img.equals(""))
                {
                    holder.pro_img.setBackgroundResource(R.drawable.postimgg);
                }
                else
                {
                    // Strips the data-URI prefixes so that only base64 text remains. The
                    // folder-specific prefixes must be removed before the bare one: the bare
                    // prefix is contained in them, so removing it first would leave, for example,
                    // "postImages/" in front of the data.
                    img = img.replace("data:image/jpeg;base64,postImages/", "")
                            .replace("data:image/jpeg;base64,profileImages/", "")
                            .replace("data:image/jpeg;base64,adsImages/", "")
                            .replace("data:image/jpeg;base64,", "");

                    holder.pro_img.setBackgroundResource(R.drawable.postimggwt);
                    // Invalid base64 throws `IllegalArgumentException`, which the catch swallows.
                    // Bytes that are not an image make `decodeByteArray` return null, which leaves
                    // the image empty.
                    byte[] decodedString = Base64.decode(img, Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    holder.pro_img.setImageBitmap(decodedByte);


                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


            // Every section is first made visible again, because a recycled row may have had some
            // hidden for an earlier post.
            holder.mobilelv.setVisibility(View.VISIBLE);
            holder.postlv.setVisibility(View.VISIBLE);
            holder.titlelv.setVisibility(View.VISIBLE);
            holder.descriptionlv.setVisibility(View.VISIBLE);
            holder.pro_img.setVisibility(View.VISIBLE);
            holder.wllay.setBackgroundResource(R.drawable.border);

            if (mDisplayedValues.get(position).mobile.equals(""))
            {
                holder.mobilelv.setVisibility(View.GONE);
            }

            if (mDisplayedValues.get(position).post.equals(""))
            {
                holder.postlv.setVisibility(View.GONE);
            }

            if (mDisplayedValues.get(position).postTitle.equals(""))
            {
                holder.titlelv.setVisibility(View.GONE);
            }

            // A title of "*" marks a plain post without image or title
            if (mDisplayedValues.get(position).postTitle.equals("*"))
            {
                holder.pro_img.setVisibility(View.GONE);
                holder.titlelv.setVisibility(View.GONE);
                holder.wllay.setBackgroundResource(R.drawable.profileback2);

            }


            if (mDisplayedValues.get(position).postDescription.equals(""))
            {
                holder.descriptionlv.setVisibility(View.GONE);
            }


            // A fresh `JustifiedTextView` is built on each bind, with seven tabs as a first-line
            // indent. `place` is cleared first so that recycled rows do not stack old
            // descriptions.
            JustifiedTextView jtv = new JustifiedTextView(getApplicationContext(), "\t\t\t\t\t\t\t"+mDisplayedValues.get(position).postDescription);
            holder.place.removeAllViews();
            holder.place.addView(jtv);


            holder.descriptiontv.setText(mDisplayedValues.get(position).postDescription);
            // `pictv` holds the raw picture string, including any data-URI prefix, since `img`
            // above is a separate copy.
            holder.pictv.setText(mDisplayedValues.get(position).postPic);
            holder.postTV.setText(mDisplayedValues.get(position).post);
            // The contact label prefixed here is the one the click handler removes before dialing.
            holder.mobiletv.setText("संपर्क क्र.:"+mDisplayedValues.get(position).mobile);
            holder.titleTV.setText(mDisplayedValues.get(position).postTitle);


            return convertView;
        }

        public long getItemId(int position) {
            return position;
        }


        /**
         * Caches the views of a `post_data_list` row; `descriptionlv` and `place` map to different
         * ids (`descriptionlv` and `descriptionlv1`).
         */
        private class ViewHolder {
            TextView mobiletv;
            TextView pictv;
            TextView postTV;
            TextView titleTV;
            TextView descriptiontv;
            ImageView pro_img;
            LinearLayout mobilelv;
            LinearLayout postlv;
            LinearLayout titlelv;
            LinearLayout descriptionlv;
            LinearLayout place;
            LinearLayout wllay;

        }
    }


}
