/*
 * Lets the user browse and apply promo codes. onCreateView shows a blocking dialog and sends a
 * PROMO_GET request; the apply button sends the typed code as PROMO_POST on the same request
 * object. Both replies reach mPromoResponse, which closes the dialog. It then either fills the
 * list of codes or shows a green success or red failure panel with the server's message. While the
 * fragment is resumed, it also takes event-bus events that close the dialog.
 */
package melletec.crdapp.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import melletec.crdapp.R;
import melletec.crdapp.adapter.PromoAdapter;
import melletec.crdapp.application.CarZoneRentApp;
import melletec.crdapp.interfaces.ServerResponse;
import melletec.crdapp.model.PromoResponseModal;
import melletec.crdapp.model.UserProfileModel;
import melletec.crdapp.requestmodel.RequestModel;
import melletec.crdapp.rest.ApiService;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.type.ErrorType;
import melletec.crdapp.util.CarZoneRentConstants;
import melletec.crdapp.util.CommonUtil;
import melletec.crdapp.util.ErrorCase;

import retrofit.RetrofitError;

public class Promo extends Fragment {
    Toolbar mToolBar;
    ApiService mApiService;
    private EditText mPromoCode;
    private Button mApplyPromo;
    @Bind(R.id.title)
    TextView title;
    private PromoAdapter mPromoAdpter;
    private ListView mPromoList;
    TextView mPromoStatus;
    private TextView mPromoBenefit;
    /**
     * Made visible by the success and failure panels in mPromoResponse; nothing here hides it
     * again.
     */
    LinearLayout mPromoStatusHolder;
    private ProgressDialog mProgressDialog;
    @Bind(R.id.snack_bar)
    CoordinatorLayout snackBar;
    private NavigationDrawerFragment mNavigationDrawerFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_prmocode, container, false);
        /*Self designed tool bar*/
        mToolBar = (Toolbar) view.findViewById(R.id.parent_title_layout);
        mToolBar.setBackgroundColor(getResources().getColor(R.color.tool_bar_color));
        mPromoList = (ListView) view.findViewById(R.id.promo_list);
        initProgressDialog();
        // Shown before the request is sent. It is not cancelable, so only the callbacks close it.
        mProgressDialog.show();
        mApiService = new ApiService(getActivity());
        // Final because the click listener reuses this object; after the first apply it carries
        // the last code entered.
        final RequestModel requestModel = new RequestModel();
        requestModel.setAuthToken(SharedPreference.getInstance(getActivity()).getAuthToken());
        // Both requests (PROMO_GET and PROMO_POST) report to mPromoResponse, which tells them apart
        // only by whether a non-empty list comes back.
        mApiService.executeRequest(requestModel, mPromoResponse, CarZoneRentConstants.API.PROMO_GET);
        mPromoCode = (EditText) view.findViewById(R.id.p_code);
        mApplyPromo = (Button) view.findViewById(R.id.apply_promo);
        mApplyPromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the raw length is checked, so a code made of spaces is still sent.
                if (mPromoCode.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), R.string.empty_coe, Toast.LENGTH_SHORT).show();
                } else {
                    requestModel.setPromo(mPromoCode.getText().toString());
                    mApiService.executeRequest(requestModel, mPromoResponse, CarZoneRentConstants.API.PROMO_POST);
                    // mPromoResponse dismisses this dialog when the reply or the failure arrives.
                    mProgressDialog.show();
                }
            }
        });
        mPromoBenefit = (TextView) view.findViewById(R.id.promo_benefit);
        mPromoStatus = (TextView) view.findViewById(R.id.promo_status);
        mPromoStatusHolder = (LinearLayout) view.findViewById(R.id.response_holder);
        // Binds title and snackBar; title cannot be used before this line.
        ButterKnife.bind(this, view);
        title.setText(getString(R.string.promo_code));
        mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer);

        return view;
    }

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getString(R.string.please_wait));
        mProgressDialog.setCancelable(false);
        mProgressDialog.cancel();
    }

    /**
     * Handles both request types, and casts every reply to PromoResponseModal.
     */
    private ServerResponse mPromoResponse = new ServerResponse() {

        @Override
        public <T> void sucessResponse(T object) {
            mProgressDialog.dismiss();
            if (((PromoResponseModal) object).getMetaData().getStatus().equalsIgnoreCase("SUCCESS")) {
                // A non-empty list gets a new list adapter; a null or empty list falls through to
                // the message panel.
                if (((PromoResponseModal) object).getResponseObject() != null && ((PromoResponseModal) object).getResponseObject().size() > 0) {
                    mPromoAdpter = new PromoAdapter(((PromoResponseModal) object).getResponseObject(), getActivity());
                    mPromoList.setAdapter(mPromoAdpter);
                    mPromoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Copies the tapped code into the input, so the apply button can send
                            // it.
                            mPromoCode.setText(mPromoAdpter.getItem(position).getPromo_code());
                        }
                    });
                    mPromoCode.setText("");
                } else {
                    // SUCCESS with no success message changes nothing on screen apart from closing
                    // the dialog.
                    if (((PromoResponseModal) object).getMetaData().getSuccessMessage() != null) {
                        mPromoStatusHolder.setVisibility(View.VISIBLE);
                        mPromoCode.setText("");
                        mPromoStatus.setTextColor(getResources().getColor(R.color.green));
                        mPromoStatus.setText(R.string.promo_sucess);
                        mPromoBenefit.setText(((PromoResponseModal) object).getMetaData().getSuccessMessage());
                    }
                }
            } else {
                // Any status other than SUCCESS, in any letter case, shows the red panel with the
                // server's error message.
                mPromoStatusHolder.setVisibility(View.VISIBLE);
                mPromoCode.setText("");
                mPromoStatus.setTextColor(getResources().getColor(R.color.red));
                mPromoStatus.setText(R.string.promo_fail);
                mPromoBenefit.setText(((PromoResponseModal) object).getMetaData().getErrorMessage());
            }
        }

        @Override
        public void failureResponse(RetrofitError error) {
            mProgressDialog.dismiss();
            Toast.makeText(getActivity(), R.string.please_retry, Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onResume() {
        CommonUtil.registerEventBus(this);
        CarZoneRentApp.getInstance().trackScreenView("Promo Fragment");
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so bus events reach this fragment only while it
        // is resumed.
        CommonUtil.unregisterEventBus(this);
        super.onPause();
    }

    @OnClick(R.id.ridedetailshamberger)
    public void menuClick() {
        mNavigationDrawerFragment.openDrawer();
    }

    /**
     * A profile event only closes the dialog; its data is not used.
     */
    public void onEventMainThread(UserProfileModel userProfileModel) {
        mProgressDialog.cancel();
    }

    /**
     * A bus error closes the dialog and puts a server error in the snack bar, unlike the
     * callback's toast.
     */
    public void onEventMainThread(RetrofitError error) {
        mProgressDialog.cancel();
        ErrorCase.getErrorMessage(snackBar, getActivity(), null, ErrorType.SERVER);
    }

}
