/*
 * Collects a feedback form with name, mobile, subject and text, and sends it to a web service. The
 * submit button checks each field in turn and then checks the network, then Send_FeedBack posts
 * the fields with today's date and the current time. Code 1 from the service shows a success toast
 * and returns to MainActivity. Code 0 asks the user to try again, and any other outcome, including
 * no response or an unreadable response, shows a service or network error. The success field is
 * reset to the 2512 sentinel before each request, so onPostExecute sees only this request's
 * result.
 */
package torraren.jalnasamparkapp.other_screen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import torraren.jalnasamparkapp.R;
import torraren.jalnasamparkapp.model.JSONParser;
import torraren.jalnasamparkapp.model.TransparentProgressDialog;
import torraren.jalnasamparkapp.utils.ConstantsValue;
import torraren.jalnasamparkapp.utils.Utility;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Feedback extends AppCompatActivity {
    EditText nameET, mobileET, subjectET, matterET;
    Button submitBT, cancelBT;
    TransparentProgressDialog pd;
    JSONParser jsonParser = new JSONParser();
    /**
     * 2512 means no code was read from the server; onPostExecute sends it to the
     * service-or-network error branch.
     */
    int success = 2512;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setIcon(R.mipmap.titlebarimg);
        mActionBar.setDisplayShowHomeEnabled(true);
        pd = new TransparentProgressDialog(Feedback.this, R.drawable.reload);

        nameET = findViewById(R.id.editText0);
        mobileET = findViewById(R.id.editText01);
        subjectET = findViewById(R.id.editText1);
        matterET = findViewById(R.id.editText2);
        submitBT = findViewById(R.id.button);
        cancelBT = findViewById(R.id.button1);
        submitBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Fields are checked in form order and only the first empty one gets a toast; for
                // example, with name and subject both empty only the name toast appears.
                if (nameET.getText().toString().length() == 0) {
                    Utility.showToastred(R.string.name, Feedback.this);
                } else if (mobileET.getText().toString().length() == 0) {
                    Utility.showToastred(R.string.mobile, Feedback.this);
                } else if (subjectET.getText().toString().length() == 0) {
                    Utility.showToastred(R.string.subject, Feedback.this);
                } else if (matterET.getText().toString().length() == 0) {
                    Utility.showToastred(R.string.enterfeedback, Feedback.this);
                } else {
                    // The network is checked only after every field passes, so an offline user is
                    // told about empty fields first.
                    if (Utility.isOnline(Feedback.this)) {

                        // A fresh parser for each submission, created on the UI thread before the
                        // task starts.
                        jsonParser = new JSONParser();
                        new Send_FeedBack().execute();
                    } else {
                        Utility.showToastred(R.string.nonetworkconnection, Feedback.this);
                    }
                }
            }
        });
        cancelBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel starts MainActivity with a slide animation without finishing this
                // activity, the same as onBackPressed.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @SuppressLint("StaticFieldLeak")
    private class Send_FeedBack extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears any result from an earlier submission before this request runs.
            success = 2512;
            if (!pd.isShowing()) {
                pd.show();
            }
        }

        @SuppressLint("WrongThread")
        @Override
        protected String doInBackground(String... params) {

            List<NameValuePair> nameValuePairs = new ArrayList<>();
            // The form text is read when the task runs, so the sent values are whatever the fields
            // hold at that moment.
            nameValuePairs.add(new BasicNameValuePair("name", nameET.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair("mobile", mobileET.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair("subject", subjectET.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair("matter", matterET.getText().toString()));
            // Date and time come from the app, not the form: ConstantsValue.TodayDate and
            // Utility.getnormaltime at send time.
            nameValuePairs.add(new BasicNameValuePair("dateval", ConstantsValue.TodayDate));
            nameValuePairs.add(new BasicNameValuePair("timeval", Utility.getnormaltime()));
            JSONObject json = jsonParser.makeHttpRequest("http://news-service.example/webservice/addfeedback.php", "POST", nameValuePairs);
            if (json != null) {
                try {
                    Log.d("AMS", json.toString());
                    // A missing key throws JSONException, which leaves success at 2512; a null
                    // response skips this block and leaves it at 2512 too.
                    success = json.getInt(ConstantsValue.TAG_SUCCESS);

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
            // Code 1 means the service accepted the feedback; 0 means it answered but did not
            // accept it; anything else means there was no usable answer.
            if (success == 1) {
                Utility.showToastgreen(R.string.sendsuccessfully, Feedback.this);
                // Returns to MainActivity after a success; the form activity is not finished.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            } else if (success == 0) {
                Utility.showToastred(R.string.pleasetryagain, Feedback.this);
            } else {
                Utility.showToastred(R.string.serviceorinterneterror, Feedback.this);
            }

        }

    }
}
