/*
 * Shows the signed-in user's profile and refreshes it from the server each time the screen
 * resumes. onCreateView binds the views and fills them at once from the profile JSON cached in
 * SharedPreference. onResume then registers for bus events and sends an authenticated profile
 * request. The matching onEventMainThread handler closes the progress dialog, and on success
 * redraws the fields and overwrites the cache. setValuesToField holds the display rules: whether
 * the company and official-email rows show, which status icon appears, and whether the corporate
 * registration link is offered.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import melletec.crdapp.R;
import melletec.crdapp.activity.CorporateRegistrationActiivty;
import melletec.crdapp.application.CarZoneRentApp;
import melletec.crdapp.controller.LoginController;
import melletec.crdapp.model.UserProfileModel;
import melletec.crdapp.model.UserProfileResponseModel;
import melletec.crdapp.requestmodel.RequestModel;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.type.CorporateProfileStatus;
import melletec.crdapp.type.ErrorType;
import melletec.crdapp.util.CommonUtil;
import melletec.crdapp.util.ErrorCase;
import melletec.crdapp.util.NetworkManager;
import melletec.crdapp.util.ViewManager;

import com.google.gson.Gson;

import retrofit.RetrofitError;

public class MyProfileFragment extends Fragment {

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.first_name)
    TextView firstName;

    @Bind(R.id.last_name)
    TextView lastName;

    @Bind(R.id.gender)
    TextView gender;

    @Bind(R.id.mobile_number)
    TextView mobileNumber;

    @Bind(R.id.personal_email_id)
    TextView personalEmailId;

    @Bind(R.id.official_email_id_label)
    TextView officialEmailIdLabel;

    @Bind(R.id.official_email_id)
    TextView officialEmailId;

    @Bind(R.id.corporate_status)
    TextView corporateStatus;

    @Bind(R.id.company_name_label)
    TextView companyNameLabel;

    @Bind(R.id.company_name)
    TextView companyName;

    @Bind(R.id.snack_bar)
    CoordinatorLayout snackBar;

    @Bind(R.id.corp_regn_link)
    TextView mCorpRegnLink;

    @Bind(R.id.test_live)
    LinearLayout test_live;

    /**
     * Not bound by ButterKnife. onCreateView finds it by hand and colours it.
     */
    Toolbar mToolBar;
    private NavigationDrawerFragment mNavigationDrawerFragment;

    /**
     * It is created in onCreateView and shown by makeProfileDetailsAPI. Because it cannot be
     * cancelled by the user, only the two event handlers close it.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_profile_page, container, false);
        mToolBar = (Toolbar) v.findViewById(R.id.parent_title_layout);
        mToolBar.setBackgroundColor(getResources().getColor(R.color.tool_bar_color));

        // Binding has to happen before setValuesToField and title.setText below. Until then every
        // @Bind field is null.
        ButterKnife.bind(this, v);

        // With no cached profile the fields keep their layout defaults until the network reply
        // arrives. With one, the user sees the last known data straight away.
        String userProfileJson = SharedPreference.getInstance(getActivity()).getUserProfile();

        if (userProfileJson != null) {
            setValuesToField(new Gson().fromJson(userProfileJson, UserProfileResponseModel.class));
        }

        title.setText(getString(R.string.profile));
        // Looked up from the fragment manager, not created here. menuClick depends on this
        // reference.
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.navigation_drawer);
        initProgressDialog();
        return v;
    }


    /**
     * setCancelable(false) means the back button and outside taps cannot dismiss the dialog. The
     * cancel() call runs on a dialog that has not been shown yet.
     */
    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getString(R.string.please_wait));
        mProgressDialog.setCancelable(false);
        mProgressDialog.cancel();
    }

    @Override
    public void onResume() {
        CommonUtil.registerEventBus(this);
        CarZoneRentApp.getInstance().trackScreenView("My Profile Fragment");
        // The request runs on every resume, not only the first, so coming back to the screen
        // fetches fresh data. The bus is registered before this call, so the handlers are active
        // before any reply.
        makeProfileDetailsAPI();

        super.onResume();
    }

    @Override
    public void onPause() {
        // After this the handlers below no longer receive replies, including a late reply to a
        // request made while the fragment was resumed.
        CommonUtil.unregisterEventBus(this);
        super.onPause();
    }

    @OnClick(R.id.ridedetailshamberger)
    public void menuClick() {
        mNavigationDrawerFragment.openDrawer();
    }

    /**
     * When offline, the dialog is never shown and only a network error snackbar appears. When
     * online, the saved auth token is attached and the dialog stays up until an event handler
     * cancels it.
     */
    private void makeProfileDetailsAPI() {
        if (new NetworkManager(getActivity()).isInternetConnected()) {
            mProgressDialog.show();

            RequestModel requestModel = new RequestModel();
            requestModel.setAuthToken(SharedPreference.getInstance(getActivity()).getAuthToken());

            LoginController loginController = new LoginController(getActivity());
            loginController.profileDetails(requestModel);
        } else {
            ErrorCase.getErrorMessage(snackBar, getActivity(), null, ErrorType.NETWORK);
        }
    }

    public void onEventMainThread(UserProfileModel userProfileModel) {
        mProgressDialog.cancel();
        // The status check is an exact, case-sensitive match on "SUCCESS". Any other value shows a
        // server error built from the returned metadata, and the cached profile and the fields
        // stay unchanged.
        if (userProfileModel.getMetaData().getStatus().equals("SUCCESS")) {
            setValuesToField(userProfileModel.getResponseObject());
            SharedPreference.getInstance(getActivity()).setUserProfile(new Gson().toJson(userProfileModel.getResponseObject()));
        } else {
            ErrorCase.getErrorMessage(snackBar, getActivity(), userProfileModel.getMetaData(), ErrorType.SERVER);
        }
    }

    /**
     * A transport failure gets the same generic server error without metadata. The cache is left
     * as it was.
     */
    public void onEventMainThread(RetrofitError retrofitError) {
        mProgressDialog.cancel();
        ErrorCase.getErrorMessage(snackBar, getActivity(), null, ErrorType.SERVER);
    }

    private void setValuesToField(UserProfileResponseModel userProfileResponseModel) {
        firstName.setText(userProfileResponseModel.getFirstName());
        lastName.setText(userProfileResponseModel.getLaseName());
        gender.setText(userProfileResponseModel.getGender());
        personalEmailId.setText(userProfileResponseModel.getUserEmail());
        mobileNumber.setText(userProfileResponseModel.getMobileNumber());

        // The icon values are used below as flags as well as drawables. Later branches test them
        // against ic_correct and ic_cross.
        int facilitatorStatusIcon = 0;
        int corporateStatusIcon;

        if (userProfileResponseModel.getFacilitatorStatus()) {
            facilitatorStatusIcon = R.drawable.ic_correct;
        } else {
            facilitatorStatusIcon = R.drawable.ic_cross;
        }

        // valueOf needs the status string to match a constant name exactly. Any other string
        // throws IllegalArgumentException, and this happens for cached and fresh data alike.
        CorporateProfileStatus corporateProfileStatus = CorporateProfileStatus.valueOf(userProfileResponseModel.getCorporateStatus());
        // A facilitator gets the company and official email rows even if not a verified corporate.
        // For example, facilitator true with any status shows them and sets the tick.
        if ((corporateProfileStatus == CorporateProfileStatus.VERIFIED_CORPORATE) || userProfileResponseModel.getFacilitatorStatus()) {
            ViewManager.showTheViews(companyName, companyNameLabel, officialEmailId, officialEmailIdLabel);
            companyName.setText(userProfileResponseModel.getCorporateCompanyName());
            officialEmailId.setText(userProfileResponseModel.getCorporateEmail());
            corporateStatusIcon = R.drawable.ic_correct;
        } else {
            ViewManager.hideTheViews(companyName, companyNameLabel, officialEmailId, officialEmailIdLabel);
            corporateStatusIcon = R.drawable.ic_cross;
        }

        // A facilitator gets the label with " Facilitator" appended and no icon. Everyone else
        // gets the plain label with the tick or cross drawn at its right edge, because the third
        // argument is the right-side drawable and 0 means none.
        if (facilitatorStatusIcon == R.drawable.ic_correct) {
            corporateStatus.setText(getString(R.string.corporate_status) + " Facilitator");
            corporateStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            corporateStatus.setText(getString(R.string.corporate_status));
            corporateStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, corporateStatusIcon, 0);

        }

        // The cross is chosen only when the user is neither a verified corporate nor a
        // facilitator. Only then is the link shown, leading to CorporateRegistrationActiivty.
        if (corporateStatusIcon == R.drawable.ic_cross) {
            mCorpRegnLink.setVisibility(View.VISIBLE);
            mCorpRegnLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), CorporateRegistrationActiivty.class));
                }
            });
        } else {

            mCorpRegnLink.setVisibility(View.GONE);

        }

    }

}
