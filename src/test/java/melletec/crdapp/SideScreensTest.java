/*
 * Tests screens reached from HomeActivity: the profile for corporate, facilitator and personal
 * users, the referral code and its share intent, applying and listing promo codes, the About page,
 * and customer support feedback and calling. Drawer entries are opened with DrawerTest.pick at
 * positions 2 (profile), 3 (referral), 4 (About) and 5 (support). host puts a Promo fragment
 * straight into the home container and waits for its loading dialog to close. Each test stores its
 * HomeActivity in home, which host depends on. Texts filled from server replies are read through
 * waitFor.
 */
package melletec.crdapp;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import melletec.crdapp.activity.CorporateRegistrationActiivty;
import melletec.crdapp.activity.HomeActivity;
import melletec.crdapp.fragment.Promo;
import melletec.crdapp.storage.SharedPreference;

import static melletec.crdapp.DrawerTest.pick;
import static melletec.crdapp.DrawerTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My profile, referral and share, the promo screen, About us and customer support. */
public class SideScreensTest extends AppTestBase {
    /**
     * Set at the start of each test, because host uses it to reach the fragment manager.
     */
    private HomeActivity home;

    @Test
    public void profileShowsTheRefreshedAndStoredCorporateProfile() {
        home = start(HomeActivity.class, logIn("9876543211"));
        View profile = pick(home, 2).getView();
        // The profile fields fill only when the refresh reply arrives, so the test polls the first
        // name.
        waitFor("the profile", () -> "Vikram".equals(text(profile, R.id.first_name)));
        assertEquals("Acme Technologies", text(profile, R.id.company_name));
        assertEquals("vikram.iyer@acme.example", text(profile, R.id.official_email_id));
        // The corporate registration link is hidden for a user who already has a company.
        assertEquals(View.GONE, profile.findViewById(R.id.corp_regn_link).getVisibility());
        // The refreshed profile is stored in preferences as JSON, with the company inside it.
        assertTrue(SharedPreference.getInstance(home).getUserProfile().contains("\"corporate_company\":\"Acme Technologies\""));
        settle(home);
        home.onBackPressed();
        View again = pick(home, 2).getView();
        // Opening the entry again creates a new view. The wait below is not needed because the
        // name is already there from the stored profile.
        assertNotSame(profile, again);
        assertEquals("Vikram", text(again, R.id.first_name));
    }

    @Test
    public void profileShowsFacilitatorStatus() {
        home = start(HomeActivity.class, logIn("9876543212"));
        View profile = pick(home, 2).getView();
        waitFor("the profile", () -> "Meera".equals(text(profile, R.id.first_name)));
        assertEquals("Corporate Facilitator", text(profile, R.id.corporate_status));
        assertEquals("Acme Technologies", text(profile, R.id.company_name));
    }

    @Test
    public void personalProfileLinksToCorporateRegistration() {
        home = start(HomeActivity.class, logIn("9876543210"));
        View profile = pick(home, 2).getView();
        waitFor("the profile", () -> "Asha".equals(text(profile, R.id.first_name)));
        // A personal profile hides the company field and offers the registration link instead.
        assertEquals(View.GONE, profile.findViewById(R.id.company_name).getVisibility());
        profile.findViewById(R.id.corp_regn_link).performClick();
        assertEquals(CorporateRegistrationActiivty.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void referralShowsTheCodeAndShares() {
        home = start(HomeActivity.class, logIn("9876543210"));
        View referral = pick(home, 3).getView();
        // The code arrives from the server, so the test waits until it is shown.
        waitFor("the referral code", () -> "ASHA7310".equals(text(referral, R.id.r_code)));
        assertEquals("Invite friends with your code ASHA7310. They get Rs 100 off their next ride.",
                text(referral, R.id.refer_benefit));
        referral.findViewById(R.id.share_referaala).performClick();
        Intent share = nextStarted();
        // Sharing starts an ACTION_SEND intent that carries the message with the code as its
        // EXTRA_TEXT.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Book your cab with the CRD app and use my code ASHA7310 for Rs 100 off.",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void promoScreenAddsACodeToTheList() {
        home = start(HomeActivity.class, signUp());
        View promo = host(new Promo());
        // A user who has just signed up starts with no promo codes, so the list is empty.
        assertEquals(0, ((ListView) promo.findViewById(R.id.promo_list)).getCount());
        ((EditText) promo.findViewById(R.id.p_code)).setText("FLAT100");
        promo.findViewById(R.id.apply_promo).performClick();
        // The status and benefit fill when the server replies. A non-empty benefit marks that
        // point.
        waitFor("the promo reply", () -> !text(promo, R.id.promo_benefit).isEmpty());
        assertEquals("Promo code applied", text(promo, R.id.promo_status));
        assertEquals("Promo code FLAT100 added: Rs 100 off on rides of Rs 500 or more", text(promo, R.id.promo_benefit));
        // A new Promo instance loads the list again from the server, and it must now hold the
        // added code.
        View reopened = host(new Promo());
        ListView list = (ListView) reopened.findViewById(R.id.promo_list);
        waitFor("the promo list", () -> list.getCount() == 1);
        // Calling getView with a null convertView builds a fresh row whose texts are checked.
        assertTrue(visibleTexts(list.getAdapter().getView(0, null, list)).contains("FLAT100"));
    }

    @Test
    public void promoScreenRefusesEmptyAndInvalidCodes() {
        home = start(HomeActivity.class, logIn("9876543210"));
        View promo = host(new Promo());
        ListView list = (ListView) promo.findViewById(R.id.promo_list);
        // This user already has one code. Waiting for it makes sure the first load has finished
        // before the clicks.
        waitFor("the promo list", () -> list.getCount() == 1);
        promo.findViewById(R.id.apply_promo).performClick();
        // An empty code is refused on the device with a toast, before any request.
        assertEquals("Please enter a promo code", ShadowToast.getTextOfLatestToast());
        ((EditText) promo.findViewById(R.id.p_code)).setText("NOSUCH");
        promo.findViewById(R.id.apply_promo).performClick();
        waitFor("the promo reply", () -> !text(promo, R.id.promo_benefit).isEmpty());
        assertEquals("Promo code not valid", text(promo, R.id.promo_status));
        assertEquals("Invalid promo code NOSUCH", text(promo, R.id.promo_benefit));
    }

    @Test
    public void aboutShowsItsTextAndLinks() {
        home = start(HomeActivity.class, logIn("9876543210"));
        View about = pick(home, 4).getView();
        // Reads the HTML that the About screen passed to loadData, as the WebView shadow recorded
        // it.
        String page = shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadData().data;
        assertTrue(page.contains("CarZoneRent books taxis"));
        assertEquals(View.VISIBLE, about.findViewById(R.id.terms_use).getVisibility());
        assertEquals(View.VISIBLE, about.findViewById(R.id.privacy_policy).getVisibility());
    }

    @Test
    public void supportSendsFeedbackAndCalls() {
        // Built directly instead of through start, so that the test holds the controller and can
        // pause and resume the screen.
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class, signUp()).setup();
        home = screen.get();
        View support = pick(home, 5).getView();
        ((EditText) support.findViewById(R.id.feedback)).setText("The driver was on time.");
        support.findViewById(R.id.send).performClick();
        screen.pause(); // the user steps away before the reply comes
        View sent = support.findViewById(R.id.customersendcompleted);
        // The reply is handled while the screen is paused and shows the sent view.
        waitFor("the feedback to be sent", () -> sent.getVisibility() == View.VISIBLE);
        screen.resume();
        // After resuming, the last dialog shown must already be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After sending, the feedback box is hidden but keeps its place in the layout.
        assertEquals(View.INVISIBLE, support.findViewById(R.id.feedback).getVisibility());
        support.findViewById(R.id.callus).performClick();
        assertEquals("01234567890", dialled());
    }

    @Test
    public void supportRefusesEmptyFeedback() {
        home = start(HomeActivity.class, logIn("9876543210"));
        View support = pick(home, 5).getView();
        support.findViewById(R.id.send).performClick();
        // The refusal appears as visible text on the screen, so it is searched for among the
        // visible texts.
        waitFor("the refusal", () -> visibleTexts(support).contains("Please enter your feedback"));
        assertEquals(View.VISIBLE, support.findViewById(R.id.feedback).getVisibility());
        // The box stays visible and the sent view stays gone, so nothing was sent.
        assertEquals(View.GONE, support.findViewById(R.id.customersendcompleted).getVisibility());
    }

    /** Puts a screen in HomeActivity's container, as the drawer does. */
    private View host(Fragment screen) {
        // commitNow runs the transaction at once, so getView is ready on the next line.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.container, screen).commitNow();
        View view = screen.getView();
        // Waits until the most recently shown dialog is no longer showing before the test reads
        // the screen.
        waitFor("the screen to load", () -> !ShadowDialog.getLatestDialog().isShowing());
        return view;
    }

    /**
     * Reads the text of the TextView with this id under the given view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
