/*
 * Shows the signed-in user's referral code and benefit text, and lets the user share a referral
 * message. onCreateView first tries the profile JSON cached in SharedPreference, and only asks
 * LoginController for the profile when that cache is missing or has no referral code. The reply
 * arrives later in one of the onEventMainThread handlers, which close the progress dialog, fill
 * the views and write the profile back to the cache. initProgressDialog runs early in onCreateView
 * because a request may show the dialog before onCreateView returns.
 */
package melletec.crdapp.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import melletec.crdapp.R;
import melletec.crdapp.application.CarZoneRentApp;
import melletec.crdapp.controller.LoginController;
import melletec.crdapp.model.UserProfileModel;
import melletec.crdapp.model.UserProfileResponseModel;
import melletec.crdapp.requestmodel.RequestModel;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.type.ErrorType;
import melletec.crdapp.util.CommonUtil;
import melletec.crdapp.util.ErrorCase;
import melletec.crdapp.util.NetworkManager;

import com.google.gson.Gson;

import retrofit.RetrofitError;

public class Referral extends Fragment {
    private TextView mReferCode, mReferBenefit;
    private NavigationDrawerFragment mNavigationDrawerFragment;
    Toolbar mToolBar;
    /**
     * Created in initProgressDialog and shown only while a profile request is outstanding; both
     * response handlers cancel it.
     */
    private ProgressDialog mProgressDialog;
    private Button mShareRefer;

    UserProfileResponseModel userProfileResponseModel;
    @Bind(R.id.snack_bar)
    CoordinatorLayout snackBar;

    @Bind(R.id.title)
    TextView title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View referView = inflater.inflate(R.layout.fragment_referralcode, container, false);
        mToolBar = (Toolbar) referView.findViewById(R.id.parent_title_layout);
        mToolBar.setBackgroundColor(getResources().getColor(R.color.tool_bar_color));
        initProgressDialog();


        mReferCode = (TextView) referView.findViewById(R.id.r_code);
        mReferBenefit = (TextView) referView.findViewById(R.id.refer_benefit);
        mShareRefer = (Button) referView.findViewById(R.id.share_referaala);

        mShareRefer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is null until the cache or the network supplies it, and a profile
                // without a share message sends nothing. When both are present, ACTION_SEND with
                // text/plain hands the message to an app that accepts shared text.
                if (userProfileResponseModel != null && userProfileResponseModel.getUser_referral_share_msg() != null) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, userProfileResponseModel.getUser_referral_share_msg());
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                }
            }
        });

        // Binding must come before the title line below, because title and snackBar stay null
        // until ButterKnife fills them.
        ButterKnife.bind(this, referView);
        title.setText(getString(R.string.referral_code));
        mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer);
        String json = SharedPreference.getInstance(getActivity()).getUserProfile();
        // Example: a cached profile that has a referral code fills both views with no network
        // call. A missing cache, a parse result of null, or a null code all fall through to the
        // API.
        if (json != null){
        userProfileResponseModel = new Gson().fromJson(json, UserProfileResponseModel.class);
        if (userProfileResponseModel != null && userProfileResponseModel.getUser_referral_code() != null) {
            mReferCode.setText(userProfileResponseModel.getUser_referral_code());
            mReferBenefit.setText(userProfileResponseModel.getUser_referral_msg());
        }
        else {
            mReferralCallApi();
        }}else {
            mReferralCallApi();
        }
        return referView;
    }

    /**
     * Without connectivity it only shows the network error on snackBar and never shows the dialog.
     * Otherwise it sends the stored auth token and waits for an event rather than a return value.
     */
    private void mReferralCallApi() {
        final NetworkManager manager = new NetworkManager(getActivity());
        if (manager.isInternetConnected()) {
            mProgressDialog.show();
            RequestModel requestModel = new RequestModel();
            requestModel.setAuthToken(SharedPreference.getInstance(getActivity()).getAuthToken());
            LoginController loginController = new LoginController(getActivity());
            loginController.profileDetails(requestModel);
        } else {
            ErrorCase.getErrorMessage(snackBar, getActivity(), null, ErrorType.NETWORK);
        }
    }

    /**
     * The status must equal "SUCCESS" exactly. On success the response object is stored back as
     * JSON, so the next onCreateView reads it from the cache instead of calling the API.
     */
    public void onEventMainThread(UserProfileModel userProfileModel) {
        mProgressDialog.cancel();
        if (userProfileModel.getMetaData().getStatus().equals("SUCCESS")) {
            userProfileResponseModel = userProfileModel.getResponseObject();
            mReferCode.setText(userProfileResponseModel.getUser_referral_code());
            mReferBenefit.setText(userProfileResponseModel.getUser_referral_msg());
            SharedPreference.getInstance(getActivity()).setUserProfile(new Gson().toJson(userProfileModel.getResponseObject()));
        } else {
            ErrorCase.getErrorMessage(snackBar, getActivity(), userProfileModel.getMetaData(), ErrorType.SERVER);
        }
    }

    /**
     * Any Retrofit failure is reported as a server error, and the dialog is cancelled first so the
     * screen is usable again.
     */
    public void onEventMainThread(RetrofitError retrofitError) {
        mProgressDialog.cancel();
        ErrorCase.getErrorMessage(snackBar, getActivity(), null, ErrorType.SERVER);
    }

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getString(R.string.please_wait));
        // A non-cancelable dialog cannot be dismissed with the back key, so only the response
        // handlers close it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.cancel();
    }

    @Override
    public void onResume() {
        // The response handlers depend on this registration, and onPause undoes it.
        CommonUtil.registerEventBus(this);
        CarZoneRentApp.getInstance().trackScreenView("Referral Fragment");
        super.onResume();
    }

    @Override
    public void onPause() {
        CommonUtil.unregisterEventBus(this);
        super.onPause();
    }

    @OnClick(R.id.ridedetailshamberger)
    public void menuClick() {
        mNavigationDrawerFragment.openDrawer();
    }
}
