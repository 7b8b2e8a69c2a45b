/*
 * Shows the feedback entries to an admin who logs in. When the device is offline it shows a toast
 * and closes; otherwise a login dialog asks for a username and password. Get_FeedBack posts these
 * with the app version to a web service. On code 1 it replaces the CustFeedBack table with the
 * returned entries, and AsyncCallWS then reads the table back into mProductArrayList and binds
 * SpecialAdapter to the list view. Any other code shows a toast and reopens the dialog. The dialog
 * listener and both tasks share the username, password, success and feedbackarr fields.
 */
package torraren.jalnasamparkapp.other_screen;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import torraren.jalnasamparkapp.R;
import torraren.jalnasamparkapp.model.JSONParser;
import torraren.jalnasamparkapp.model.SingleIFeedbackView;
import torraren.jalnasamparkapp.model.TransparentProgressDialog;
import torraren.jalnasamparkapp.utils.ConstantsValue;
import torraren.jalnasamparkapp.utils.SQLOperation;
import torraren.jalnasamparkapp.utils.Utility;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerFeedback extends AppCompatActivity {
    /**
     * Filled only by AsyncCallWS while it reads the table; SpecialAdapter copies it when it is
     * built.
     */
    ArrayList<SingleIFeedbackView> mProductArrayList = new ArrayList<>();
    SpecialAdapter adapter;
    ListView lvforsynctran;
    TransparentProgressDialog pd;
    JSONParser jsonParser = new JSONParser();
    /**
     * Result code read from the server; 2512 means no code was read, which onPostExecute treats as
     * neither 1 nor 0 and answers with the try-again toast.
     */
    int success = 2512;
    /**
     * Set together with password by the dialog's OK button and read by Get_FeedBack on its
     * background thread.
     */
    String username = "";
    String password = "";
    /**
     * Entries array from the last response whose code was 1; it is only used while the table is
     * being refilled.
     */
    JSONArray feedbackarr = null;
    // The login dialog; it shows again when a login is refused, so that the admin can retry.
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_feedback);
        pd = new TransparentProgressDialog(CustomerFeedback.this, R.drawable.reload);

        lvforsynctran = findViewById(R.id.lvProducts);
        // The dialog is built before the online check, but its buttons are wired and it is shown
        // only when online.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog1);
        if (!Utility.isOnline(CustomerFeedback.this)) {
            Utility.showToastred(R.string.nonetworkconnection, CustomerFeedback.this);
            finish();

        } else {
            Button okbt = dialog.findViewById(R.id.button1);
            Button cancelbt = dialog.findViewById(R.id.button2);
            final EditText usernameet, passwordet;
            usernameet = dialog.findViewById(R.id.editText1);
            passwordet = dialog.findViewById(R.id.editText2);
            // Not cancelable, so back presses and touches outside cannot close it; only the two
            // buttons can.
            dialog.setCancelable(false);
            okbt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Username is checked before password, and the request starts only when both
                    // are non-empty, so at most one toast appears per tap.
                    if (usernameet.getText().toString().length() == 0) {
                        Utility.showToastred(R.string.username, CustomerFeedback.this);
                    } else if (passwordet.getText().toString().length() == 0) {
                        Utility.showToastred(R.string.password, CustomerFeedback.this);
                    } else {
                        // Dismissed before the request; onPostExecute shows it again when the
                        // login or request fails.
                        dialog.dismiss();
                        username = usernameet.getText().toString();
                        password = passwordet.getText().toString();
                        new Get_FeedBack().execute();
                    }
                }

            });
            cancelbt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel starts MainActivity with a slide animation and does not call finish
                    // on this activity.
                    dialog.dismiss();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }

            });
            dialog.show();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        @SuppressLint({"DefaultLocale", "Recycle"})
        protected Void doInBackground(Void... params) {
            // Reads from the shared Splash.db; ORDER BY id DESC lists the highest id first, and
            // the getString indexes 0 to 5 below follow this column order.
            Cursor CO = Splash.db.rawQuery("SELECT name,mobile,subject,matter,dateval,timeval FROM CustFeedBack ORDER BY id DESC", null);
            // With no rows, the toast and finish are posted to the UI thread; the loop below then
            // runs zero times and an empty adapter is still attached.
            if (CO.getCount() == 0) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Utility.showToastred(R.string.noanydatahere, CustomerFeedback.this);
                        finish();
                    }
                });
            }
            while (CO.moveToNext()) {
                // Question marks are stripped from name, subject, matter and dateval but not from
                // mobile or timeval; for example "R?m" becomes "Rm".
                String name = CO.getString(0).replace("?", "");
                String mobile = CO.getString(1);
                String subject = CO.getString(2).replace("?", "");
                String matter = CO.getString(3).replace("?", "");
                String dateval = CO.getString(4).replace("?", "");
                String timeval = CO.getString(5);
                mProductArrayList.add(new SingleIFeedbackView(name, mobile, subject, matter, dateval, timeval));
            }
            CO.close();
            // The adapter is built here on the background thread but attached on the UI thread,
            // because views may only be changed there.
            adapter = new SpecialAdapter(CustomerFeedback.this, mProductArrayList);

            CustomerFeedback.this.runOnUiThread(new Runnable() {
                public void run() {
                    lvforsynctran.setAdapter(adapter);
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            pd.dismiss();
        }
    }

    public class SpecialAdapter extends BaseAdapter {
        private List<SingleIFeedbackView> originalItems;
        /**
         * A separate copy that all view methods read, so rows added to mProductArrayList later do
         * not show up in this adapter.
         */
        private List<SingleIFeedbackView> filteredItems;
        LayoutInflater inflater;


        SpecialAdapter(Context context, ArrayList<SingleIFeedbackView> items) {
            this.originalItems = items;
            filteredItems = new ArrayList<>(this.originalItems);
            inflater = LayoutInflater.from(context);

        }


        @Override
        public int getCount() {
            return filteredItems.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint({"InflateParams", "SetTextI18n"})
        @Override
        public View getView(int position, View pview, ViewGroup parent) {
            ViewHolder holder;
            final View view;
            // A new row view is inflated and its six TextViews are cached once; a recycled row
            // gets its cached views back from the tag, which would be null without the setTag
            // call.
            if (pview == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.cust_feedback_v_list, null);
                holder.TVname = view.findViewById(R.id.name);
                holder.TVmobile = view.findViewById(R.id.mobile);
                holder.TVsubject = view.findViewById(R.id.subject);
                holder.TVmatter = view.findViewById(R.id.description);
                holder.TVdate = view.findViewById(R.id.date);
                holder.TVtime = view.findViewById(R.id.time);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) pview.getTag();
                view = pview;
            }
            // Every row sets all six fields, so a recycled view never keeps the text of the row it
            // showed before.
            holder.TVname.setText(filteredItems.get(position).name);
            holder.TVmobile.setText(filteredItems.get(position).mobile);
            holder.TVsubject.setText(filteredItems.get(position).subject);
            holder.TVmatter.setText(filteredItems.get(position).matter);
            holder.TVdate.setText(filteredItems.get(position).dateval);
            holder.TVtime.setText(filteredItems.get(position).timeval);

            return view;
        }

        private class ViewHolder {
            TextView TVname, TVmobile, TVsubject, TVmatter, TVdate, TVtime;
        }

    }

    @SuppressLint("StaticFieldLeak")
    private class Get_FeedBack extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh parser, and the sentinel is reset, so a 1 from an earlier attempt cannot
            // carry over into this one.
            jsonParser = new JSONParser();
            success = 2512;
            // The spinner is shown only if it is not already visible, so a retry does not stack a
            // second one.
            if (!pd.isShowing()) {
                pd.show();
            }

        }


        @Override
        protected String doInBackground(String... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("username", username));
            nameValuePairs.add(new BasicNameValuePair("password", password));
            nameValuePairs.add(new BasicNameValuePair("version", ConstantsValue.versionNo));

            JSONObject json = jsonParser.makeHttpRequest("https://news-service.example/webservice/get_feedback.php", "POST", nameValuePairs);
            if (json != null) {
                try {
                    Log.d("AMS", json.toString());
                    // getInt throws JSONException if the key is missing; the catch below then
                    // leaves success at 2512.
                    success = json.getInt(ConstantsValue.TAG_SUCCESS);
                    if (success == 1) {
                        feedbackarr = json.getJSONArray("feedback");
                        // delete before insert data, in the same transaction
                        Splash.db.beginTransaction();
                        try {
                            // The table is cleared inside the transaction. If any JSON read or
                            // insert throws, endTransaction runs without setTransactionSuccessful,
                            // so the delete is rolled back and the old rows stay.
                            SQLOperation.DeleteTable("CustFeedBack");
                            String sqlInsertQuery = "INSERT INTO CustFeedBack(id,name,mobile,subject,matter,dateval,timeval) VALUES (?,?,?,?,?,?,?)";
                            // One compiled statement is reused for every entry; clearBindings
                            // after each execute empties the seven bound values before the next
                            // row binds them again.
                            SQLiteStatement insertStmt = Splash.db.compileStatement(sqlInsertQuery);

                            for (int i = 0; i < feedbackarr.length(); i++) {
                                JSONObject jsonobject = feedbackarr.getJSONObject(i);
                                // getString throws if any of the seven fields is absent, which
                                // ends the loop and rolls back the whole batch.
                                String id = jsonobject.getString("id");
                                String name = jsonobject.getString("name");
                                String mobile = jsonobject.getString("mobile");
                                String subject = jsonobject.getString("subject");
                                String matter = jsonobject.getString("matter");
                                String dateval = jsonobject.getString("dateval");
                                String timeval = jsonobject.getString("timeval");
                                insertStmt.bindString(1, id);
                                insertStmt.bindString(2, name);
                                insertStmt.bindString(3, mobile);
                                insertStmt.bindString(4, subject);
                                insertStmt.bindString(5, matter);
                                insertStmt.bindString(6, dateval);
                                insertStmt.bindString(7, timeval);
                                insertStmt.execute();
                                insertStmt.clearBindings();

                            }
                            insertStmt.close();
                            Splash.db.setTransactionSuccessful();
                        } finally {
                            Splash.db.endTransaction();
                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (pd.isShowing()) {
                pd.dismiss();
            }
            // Code 1 loads the list from the refreshed table; 0 means the credentials were
            // refused; anything else, including 2512 after no response, asks for a retry. Both
            // failure paths reopen the login dialog.
            if (success == 1) {
                new AsyncCallWS().execute();

            } else if (success == 0) {
                Utility.showToastred(R.string.invaliduser, CustomerFeedback.this);
                dialog.show();
            } else {
                Utility.showToastred(R.string.pleasetryagain, CustomerFeedback.this);
                dialog.show();
            }

        }

    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back presses start MainActivity with a slide animation instead
        // of finishing this activity.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


}
