package melletec.crdapp.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import melletec.crdapp.R;
import melletec.crdapp.util.CarZoneRentConstants;

/**
 * Shows the backend's payment page ("paymentBody" holds its url) for the booking in "bookingid".
 * When the page goes to "success_url" or "failure_url" the screen sets RESULT_OK or
 * RESULT_CANCELED, opens the booking's ride details and closes. After a failure the booking
 * stays pending and ride details offers the retry.
 */
public class PaymentGatewayActivity extends Activity {

    private String mBookingId;
    private String mSuccessUrl;
    private String mFailureUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mBookingId = getIntent().getStringExtra(CarZoneRentConstants.Extra.BOOKING_ID);
        mSuccessUrl = getIntent().getStringExtra(CarZoneRentConstants.Extra.SUCCESS_URL);
        mFailureUrl = getIntent().getStringExtra(CarZoneRentConstants.Extra.FAILURE_URL);

        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return onPaymentUrl(url);
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return onPaymentUrl(request.getUrl().toString());
            }
        });
        webView.loadUrl(getIntent().getStringExtra(CarZoneRentConstants.Extra.PAYMENT_BODY));
    }

    /**
     * Returns true, and ends the screen, when the url is the success or the failure url; any
     * other url is left to the WebView.
     */
    private boolean onPaymentUrl(String url) {
        if (mSuccessUrl != null && url.startsWith(mSuccessUrl)) {
            setResult(RESULT_OK);
        } else if (mFailureUrl != null && url.startsWith(mFailureUrl)) {
            Toast.makeText(this, "Payment failed. You can retry it from the ride details.", Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED);
        } else {
            return false;
        }
        Intent intent = new Intent(this, RideDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(CarZoneRentConstants.Extra.BOOKING_ID, mBookingId);
        startActivity(intent);
        finish();
        return true;
    }
}
