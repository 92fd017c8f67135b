package melletec.crdapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import melletec.crdapp.R;
import melletec.crdapp.util.CarZoneRentConstants;

/**
 * Opened from a push notification; shows the page whose url MelletecGCMListenerService put under
 * the "push_notification_webview" extra.
 */
public class PushNotificationWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        WebView webView = (WebView) findViewById(R.id.webView);
        // Keeps links and redirects inside this screen instead of handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(CarZoneRentConstants.Extra.PUSH_NOTIFICATION_WEB_VIEW));
    }
}
