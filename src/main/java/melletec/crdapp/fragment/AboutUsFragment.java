/*
 * Shows the About screen. onCreateView inflates the layout, binds the title and the two link
 * views, and sets the toolbar colour and title. It also looks up the navigation drawer fragment
 * and loads the about text into a WebView from a string resource. The two link taps hand a fixed
 * web address to whichever app handles ACTION_VIEW. The menu tap opens the drawer found during
 * onCreateView.
 */
package melletec.crdapp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import melletec.crdapp.R;
import melletec.crdapp.application.CarZoneRentApp;
import melletec.crdapp.logger.Logger;

public class AboutUsFragment extends Fragment {
    /**
     * Found through the fragment manager in onCreateView; menuClick dereferences it without a null
     * check, so the hosting layout must contain the navigation_drawer fragment.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;
    @Bind(R.id.title)
    TextView title;
    /**
     * Not bound by annotation, so onCreateView looks it up by hand before binding.
     */
    Toolbar mToolBar;
    @Bind(R.id.terms_use)
    TextView terms_use;
    @Bind(R.id.privacy_policy)
    TextView privacy_policy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.about_fragment, container, false);
        mToolBar = (Toolbar) view.findViewById(R.id.about_us);
        mToolBar.setBackgroundColor(getResources().getColor(R.color.tool_bar_color));
        // Binding must come before the title.setText call below, because title stays null until
        // bind assigns it.
        ButterKnife.bind(this, view);
        title.setText(getString(R.string.about_us));
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.navigation_drawer);
        Logger.get().e(this, "about " + getString(R.string.abouttext));
        WebView aboutContent = (WebView) view.findViewById(R.id.webView);
        // LOAD_NO_CACHE makes the WebView ignore cached copies, and loadData renders the resource
        // string directly as UTF-8 HTML.
        aboutContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        aboutContent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        aboutContent.setVerticalScrollBarEnabled(true);
        aboutContent.loadData(getString(R.string.hello), "text/html", "utf-8");
        return view;
    }

    @OnClick(R.id.ridedetailshamberger)
    public void menuClick() {
        mNavigationDrawerFragment.openDrawer();
    }

    /**
     * Both link handlers build an ACTION_VIEW intent and leave the choice of viewer to the system,
     * so the page opens outside this app.
     */
    @OnClick(R.id.terms_use)
    public void terms_use() {
        String url = "http://www.company.example/terms-of-use.php";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @OnClick(R.id.privacy_policy)
    public void privacy_policy() {
        String url = "http://www.company.example/privacy-policy.php";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @Override
    public void onResume() {
        super.onResume();
        CarZoneRentApp.getInstance().trackScreenView("About Us Fragment");
    }
}
