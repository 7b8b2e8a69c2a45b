/*
 * Gathers helpers used across screens: current date and time strings, an elapsed-seconds
 * calculation, four custom toasts, a connectivity check and a share intent. The toast methods
 * differ only in layout (success or error) and in whether the message is a string resource ID or
 * literal text. Each inflates a fresh layout, starts the icon animation and shows a long,
 * vertically centred toast, storing the icon view in a static field that the next call overwrites.
 */
package torraren.jalnasamparkapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import torraren.jalnasamparkapp.R;
import torraren.jalnasamparkapp.model.ErrorToastView;
import torraren.jalnasamparkapp.model.SuccessToastView;

public class Utility {
    public static String responseval = "";
    static SuccessToastView successToastView;
    static ErrorToastView errorToastView;

    public static String getnormaldate() {
        Date c = Calendar.getInstance().getTime();
        // Locale.US keeps the month abbreviation in English whatever the device language.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy",
                Locale.US);
        return df.format(c);
    }

    public static String getnormaltime() {
        Date c = Calendar.getInstance().getTime();
        // HH is the 24-hour clock, so two in the afternoon renders as 14:00:00 PM; the aa marker
        // is appended rather than switching to 12-hour form.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss aa", Locale.US);
        return df.format(c);
    }

    // Seconds elapsed since the given time, taken modulo 181.
    public static long gettimediff(String time) {
        long datediff = 0;
        try {
            // Uses the default locale and time zone; input that does not match this pattern fails
            // to parse and 0 is returned.
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "MM/dd/yyyy HH:mm:ss");
            Date c = Calendar.getInstance().getTime();
            // Now is formatted and parsed back with the same pattern so both sides drop
            // milliseconds and compare at whole-second precision.
            String difftime = dateFormat.format(c);
            Date date1 = dateFormat.parse(time);
            long givetime = date1.getTime();
            Date date2 = dateFormat.parse(difftime);
            long currendatetime = date2.getTime();
            long diff = currendatetime - givetime;
            // Example: a time 200 s ago gives 200000 ms, then 200 s, then 200 % 181 = 19. A time
            // in the future gives a negative result, since Java's % keeps the sign of the
            // dividend.
            datediff = (diff / 1000) % 181;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datediff;
    }


    /**
     * Expects a string resource ID; an int that is not one makes setText throw.
     */
    public static void showToastgreen(int messageId, Activity ct) {
        Toast toast = new Toast(ct);
        LayoutInflater inflater = LayoutInflater.from(ct);
        // Inflated with no parent because the toast, not a view group, owns the layout.
        View layout = inflater.inflate(R.layout.success_toast_layout, null, false);
        TextView textView = layout.findViewById(R.id.toastMessage);
        textView.setText(messageId);
        successToastView = layout.findViewById(R.id.successView);
        successToastView.startAnim();
        textView.setBackgroundResource(R.drawable.success_toast);
        textView.setTextColor(Color.WHITE);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Same steps as showToastgreen but with the error layout, error icon and error background.
     */
    public static void showToastred(int messageId, Activity ct) {
        Toast toast = new Toast(ct);
        LayoutInflater inflater = LayoutInflater.from(ct);
        View layout = inflater.inflate(R.layout.error_toast_layout, null, false);
        TextView textView = layout.findViewById(R.id.toastMessage);
        textView.setText(messageId);
        errorToastView = layout.findViewById(R.id.errorView);
        errorToastView.startAnim();
        textView.setBackgroundResource(R.drawable.error_toast);
        textView.setTextColor(Color.WHITE);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();

    }

    /**
     * Takes literal text instead of a resource ID; otherwise identical to showToastgreen.
     */
    public static void showNormaltoast(String messageId, Activity ct) {
        Toast toast = new Toast(ct);
        LayoutInflater inflater = LayoutInflater.from(ct);
        View layout = inflater.inflate(R.layout.success_toast_layout, null, false);
        TextView textView = layout.findViewById(R.id.toastMessage);
        textView.setText(messageId);
        successToastView = layout.findViewById(R.id.successView);
        successToastView.startAnim();
        textView.setBackgroundResource(R.drawable.success_toast);
        textView.setTextColor(Color.WHITE);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Literal-text counterpart of showToastred.
     */
    public static void showNormalredtoast(String messageId, Activity ct) {
        Toast toast = new Toast(ct);
        LayoutInflater inflater = LayoutInflater.from(ct);
        View layout = inflater.inflate(R.layout.error_toast_layout, null, false);
        TextView textView = layout.findViewById(R.id.toastMessage);
        textView.setText(messageId);
        errorToastView = layout.findViewById(R.id.errorView);
        errorToastView.startAnim();
        textView.setBackgroundResource(R.drawable.error_toast);
        textView.setTextColor(Color.WHITE);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Method to check whether user's data connection is enable or not.
     *
     * @param context Context of caller activity
     * @return true if connection is available or false if not.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity manager reports offline.
        if (connMgr != null) {
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // getActiveNetworkInfo is null when no network is active, and the network must be
            // connected, not merely present.
            return networkInfo != null && networkInfo.isConnected();

        }
        return false;
    }

    /**
     * Sends a plain-text ACTION_SEND intent with the app name as subject and a Marathi promotional
     * message followed by the store listing address, letting the user pick the target app through
     * a chooser.
     */
    public static void shareappfun(Context ct) {
        // Any exception from building or starting the intent is caught and ignored, so the caller
        // gets no failure signal.
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, ct.getString(R.string.app_name));
            String shareText = "\n*जालना संपर्क अ\u200dॅप :-*\nएक असा विशेष मोबाईल अ\u200dॅप, ज्यामध्ये जालना जिल्ह्यातील सन्माननीय पत्रकार, लोकप्रतिनिधी, नेते, पक्ष/संघटनेचे पदाधिकारी, उद्योजक, व्यापारी बांधव यांच्यासह विविध क्षेत्रातील मान्यवरांचे फोटोसहीत संपर्क क्रमांक असून इतर नवनवीन माहिती सुद्धा देण्यात येत आहे. कृपया खालील लिंक वरून अ\u200dॅप डाऊनलोड करता येईल.\n\n";
            shareText = shareText + "    https://play.google.com/store/apps/details?id=torraren.jalnasamparkapp\n\n";
            share.putExtra(Intent.EXTRA_TEXT, shareText);
            ct.startActivity(Intent.createChooser(share, "choose one"));
        } catch (Exception e) {
        }
    }
}
