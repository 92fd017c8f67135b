/*
 * Provides the contact screen, where the user types feedback and submits it, or starts a call to a
 * fixed support number. Submitting checks that the text is non-empty and the device is online. It
 * then hides the form, shows a modal progress dialog and passes a request with the stored auth
 * token to BookingDetailsController. The outcome comes back as an event-bus event, not a return
 * value. The onEventMainThread handlers close the dialog and either show the completion text or
 * restore the form with an error snackbar. onCreateView has to run first, because it creates the
 * dialog and controller that the send path uses.
 */
package melletec.crdapp.fragment;

import android.app.ProgressDialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import melletec.crdapp.R;
import melletec.crdapp.application.CarZoneRentApp;
import melletec.crdapp.controller.BookingDetailsController;
import melletec.crdapp.logger.Logger;
import melletec.crdapp.model.CustomerSupportModel;
import melletec.crdapp.requestmodel.RequestModel;
import melletec.crdapp.requestmodel.SupportEmailRequest;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.type.ErrorType;
import melletec.crdapp.util.CommonUtil;
import melletec.crdapp.util.Config;
import melletec.crdapp.util.ErrorCase;
import melletec.crdapp.util.NetworkManager;

import retrofit.RetrofitError;

public class CustomerSupportFragment extends Fragment {

    private NavigationDrawerFragment mNavigationDrawerFragment;
    private ProgressDialog mProgressDialog;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.feedback)
    EditText feedback;
    @Bind(R.id.customersendcompleted)
    TextView customerSendText;
    @Bind(R.id.send)
    TextView sendButton;
    @Bind(R.id.mailicon)
    ImageView mailicon;
    @Bind(R.id.mailtous)
    TextView mailtous;
    Toolbar mToolBar;

    /**
     * Created in onCreateView; its sendCustomerSupport call is what eventually produces the
     * CustomerSupportModel or RetrofitError events handled below.
     */
    BookingDetailsController bookingDetailsController;

    @Bind(R.id.snack_bar)
    CoordinatorLayout snackBar;

    /**
     * The keyboard is hidden before sending so it does not cover the progress dialog or the error
     * snackbar.
     */
    @OnClick(R.id.send)
    public void sendFeedback() {
        CommonUtil.hideSoftKey(getActivity(), feedback);
        callCustomerSupportAPI();
    }

    @OnClick(R.id.callus)
    public void callCenter() {
        CommonUtil.makeCall(getActivity(), Config.CALL_CENTER_NUMBER);
        CarZoneRentApp.getInstance().trackEvent("CallUs Action", "callUs Pressed", "Callus Event");
    }

    @Override
    public void onResume() {
        // Results come only through the onEventMainThread handlers, so they are received from
        // onResume until the view goes, a reply that comes while paused included.
        CommonUtil.registerEventBus(this);
        CarZoneRentApp.getInstance().trackScreenView("Customer Support Fragment");
        super.onResume();
    }

    @Override
    public void onPause() {
        CommonUtil.hideSoftKey(getActivity(), feedback);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        CommonUtil.unregisterEventBus(this);
        super.onDestroyView();
    }

    /**
     * The dialog is not cancelable, so the user cannot dismiss it; only the response handlers
     * below close it.
     */
    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getString(R.string.please_wait));
        mProgressDialog.setCancelable(false);
    }

    /**
     * Toggles the four input widgets together. INVISIBLE keeps their layout space, so the
     * completion text appears without the screen shifting. customerSendText is deliberately left
     * out here.
     */
    public void hideLayout(boolean isHide) {

        if (isHide) {
            feedback.setVisibility(View.INVISIBLE);
            sendButton.setVisibility(View.INVISIBLE);
            mailicon.setVisibility(View.INVISIBLE);
            mailtous.setVisibility(View.INVISIBLE);
        } else {
            feedback.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.VISIBLE);
            mailtous.setVisibility(View.VISIBLE);
            mailicon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks run in order: empty text gives a snackbar, no connection gives a network error, and
     * only then is the request sent. A failed check leaves the form visible and the dialog closed.
     */
    public void callCustomerSupportAPI() {
        // Any non-empty text passes, including a single space, because the length is checked
        // without trimming.
        if (feedback.getText().toString().length() > 0) {
            NetworkManager networkManager = new NetworkManager(getActivity());
            if (networkManager.isInternetConnected()) {
                CarZoneRentApp.getInstance().trackEvent("Send SupportMail Action", "SendMail Pressed", "SendMail Event");
                // The form is hidden before the network call, so a second tap cannot send twice
                // while a reply is pending. Both failure handlers make it visible again.
                hideLayout(true);
                mProgressDialog.show();
                RequestModel requestModel = new RequestModel();
                requestModel.setAuthToken(SharedPreference.getInstance(getActivity()).getAuthToken());
                SupportEmailRequest supportEmailRequest = new SupportEmailRequest();
                supportEmailRequest.setFeeback("" + feedback.getText().toString());
                requestModel.setSupportEmailRequest(supportEmailRequest);
                bookingDetailsController.sendCustomerSupport(requestModel);
            } else {
                ErrorCase.getErrorMessage(snackBar, getActivity(), null, ErrorType.NETWORK);
            }
        } else {
            CommonUtil.showSnackBar(snackBar, getString(R.string.feedbackempty), getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custmer_support_fragment, container, false);
        mToolBar = (Toolbar) view.findViewById(R.id.customer_support);
        mToolBar.setBackgroundColor(getResources().getColor(R.color.tool_bar_color));
        ButterKnife.bind(this, view);
        initProgressDialog();
        bookingDetailsController = new BookingDetailsController(getActivity());
        title.setText(getString(R.string.contactus));
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.navigation_drawer);
        hideLayout(false);
        feedback.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (isKeyboardShown(feedback.getRootView())) {
                }
            }
        });
        return view;
    }

    /**
     * Treats the keyboard as open when the window's visible area ends more than 128 dp above the
     * bottom of the root view. For example, at density 2.0 the gap must exceed 256 px.
     */
    private boolean isKeyboardShown(View rootView) {

        final int softKeyboardHeight = 128;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // getWindowVisibleDisplayFrame excludes the part of the window covered by the soft
        // keyboard, so this difference is roughly the keyboard height in pixels.
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }


    @OnClick(R.id.ridedetailshamberger)
    public void menuClick() {

        mNavigationDrawerFragment.openDrawer();
    }

    /**
     * On success the form stays hidden (from hideLayout(true)) and only the completion text
     * appears. Any other status brings the form back and shows the server's metadata as an error.
     */
    public void onEventMainThread(CustomerSupportModel customerSupportModel) {
        mProgressDialog.cancel();
        Logger.get().e(this, "" + customerSupportModel.getMetaData().getStatus());
        // The literal is compared on the left-hand side's value, so a null status would throw here
        // rather than count as failure.
        if (customerSupportModel.getMetaData().getStatus().equals("SUCCESS")) {
            customerSendText.setVisibility(View.VISIBLE);
        } else {
            hideLayout(false);
            ErrorCase.getErrorMessage(snackBar, getActivity(), customerSupportModel.getMetaData(), ErrorType.SERVER);
        }
    }

    /**
     * Transport failures have no server metadata, so the error is reported with null and shown as
     * a generic server error.
     */
    public void onEventMainThread(RetrofitError retrofitError) {
        mProgressDialog.dismiss();
        hideLayout(false);
        ErrorCase.getErrorMessage(snackBar, getActivity(), null, ErrorType.SERVER);
    }
}
