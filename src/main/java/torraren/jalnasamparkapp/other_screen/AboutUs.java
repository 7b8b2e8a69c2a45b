package torraren.jalnasamparkapp.other_screen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import torraren.jalnasamparkapp.R;

/**
 * Drawer screen that shows the text about the app; back returns to MainActivity.
 */
public class AboutUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setIcon(R.mipmap.titlebarimg);
        mActionBar.setDisplayShowHomeEnabled(true);
    }

    /**
     * The text this screen shows; Support shows its own.
     */
    protected int layout() {
        return R.layout.about_us;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
