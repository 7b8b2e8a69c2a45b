package torraren.jalnasamparkapp.transaction_screen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import torraren.jalnasamparkapp.R;
import torraren.jalnasamparkapp.utils.ConstantsValue;

/**
 * Shows the link that PostList put in ConstantsValue.Web_Url. Links followed on the page stay in
 * this WebView.
 */
public class WebsitePage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.website_page);
        WebView webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(ConstantsValue.Web_Url);
    }
}
