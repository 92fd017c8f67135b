/*
 * Screen that both adds a new guest and edits an existing one, chosen by whether the launching
 * intent carries a parcelable CorpUser under "Corp_id". In edit mode setValues fills the form from
 * that parcelable and remembers its id, and IsPut switches the submit request from ADD_GUEST to
 * EDIT_GUEST. On click the form is validated, and a CorpUser built from the fields is wrapped with
 * the stored auth token and sent through ApiService; mGuestResponse handles the reply. A
 * successful reply updates the JSON list of corp users kept in SharedPreference before the screen
 * closes.
 */
package melletec.crdapp.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import melletec.crdapp.R;
import melletec.crdapp.interfaces.ServerResponse;
import melletec.crdapp.model.CorpUser;
import melletec.crdapp.model.NewCorporateModel;
import melletec.crdapp.requestmodel.RequestModel;
import melletec.crdapp.rest.ApiService;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.util.CarZoneRentConstants;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit.RetrofitError;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddGuestActiivty extends AppCompatActivity implements View.OnClickListener {

    TextView mToolBarTitle;
    private Button mAddGuest;
    private EditText mFirstName;
    private EditText mLastName;
    private EditText mEmail;
    private EditText mPhoneNumber;
    private ImageView mHambutger;
    ApiService mApiService;
    ProgressDialog mProgressDialog;
    /**
     * Guest built at submit time; kept as a field so the response callback can store the same
     * object and, when adding, give it the id the server returns.
     */
    CorpUser corpUser;
    Intent intent;
    /**
     * Id of the guest being edited, copied from the parcelable; it is attached to the edit request
     * and used to find the stored entry to replace.
     */
    private String Corp_id;
    RadioGroup radioSex;
    RadioButton radioMale;
    RadioButton radioFemale;
    CheckBox mVip;
    /**
     * True in edit mode; set in onCreate after setValues, and read both when submitting and when
     * the server reply arrives.
     */
    private boolean IsPut = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_guest_actiivty);
        mToolBarTitle = (TextView) findViewById(R.id.toolbar_title);

        mHambutger = (ImageView) findViewById(R.id.hamberger);
        mHambutger.setOnClickListener(this);


        mFirstName = (EditText) findViewById(R.id.f_name);
        mLastName = (EditText) findViewById(R.id.l_name);
        mEmail = (EditText) findViewById(R.id.email_id);
        mPhoneNumber = (EditText) findViewById(R.id.p_no);
        mAddGuest = (Button) findViewById(R.id.add_guest);
        mVip = (CheckBox) findViewById(R.id.vip);
        radioSex = (RadioGroup) findViewById(R.id.radioSex);
        radioMale = (RadioButton) findViewById(R.id.radioMale);
        radioFemale = (RadioButton) findViewById(R.id.radioFemale);
        mAddGuest.setOnClickListener(this);
        mApiService = new ApiService(this);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Please Wait.");
        mProgressDialog.setCancelable(false);
        intent = getIntent();
        // The parcelable under "Corp_id" is a whole CorpUser, not just an id; its presence alone
        // selects edit mode.
        if (intent.getExtras() != null && intent.getExtras().getParcelable("Corp_id") != null) {

            setValues();
            IsPut = true;
            mToolBarTitle.setText(R.string.edit_guest_text);
            mAddGuest.setText(R.string.edit_guest_text);
        } else {
            mToolBarTitle.setText(R.string.add_guest);
            mAddGuest.setText(R.string.add_guest);
        }
    }

    private void setValues() {

        // Reads into a local, so the corpUser field stays unset until submit; only the id is kept,
        // through Corp_id.
        CorpUser corpUser = intent.getExtras().getParcelable("Corp_id");
        mFirstName.setText(corpUser.getfName());
        mLastName.setText(corpUser.getlName());
        mEmail.setText(corpUser.getEmailAddress());
        mVip.setChecked(corpUser.is_corp_vip_user());
        mPhoneNumber.setText(corpUser.getPhoneNumber());
        boolean isMale = corpUser.is_corp_gender_male();
        // One of the two radio buttons is always checked here, so the stored gender flag maps to
        // male or female.
        if(isMale)
        {
            radioMale.setChecked(true);
        }
        else
        {
            radioFemale.setChecked(true);
        }
        Corp_id = corpUser.getCorpId();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hamberger:
                onBackPressed();
                break;
            case R.id.add_guest:
                // Checks run in order and stop at the first failure, showing a single toast; names
                // need at least 3 characters, so "Al" is rejected, and phone numbers need at least
                // 10 characters, with no check on which characters they are.
                if (TextUtils.isEmpty(mFirstName.getText().toString()) || mFirstName.getText().toString().length() < 3) {
                    Toast.makeText(this, "Please Provide First name", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(mLastName.getText().toString()) || mLastName.getText().toString().length()<3 ) {
                    Toast.makeText(this, "Please Provide Last name", Toast.LENGTH_SHORT).show();

                }else if (TextUtils.isEmpty(mEmail.getText().toString()) || !Patterns.EMAIL_ADDRESS.matcher(mEmail.getText().toString()).matches()) {
                    Toast.makeText(this, "Please Provide Valid Email-id", Toast.LENGTH_SHORT).show();

                }else if (TextUtils.isEmpty(mPhoneNumber.getText().toString()) || mPhoneNumber.getText().toString().length() < 10) {
                    Toast.makeText(this, "Please Provide Valid Phone Number", Toast.LENGTH_SHORT).show();
                }else if (!IsPut)
                {
                    corpUser = new CorpUser();
                    corpUser.setfName(mFirstName.getText().toString());
                    corpUser.setlName(mLastName.getText().toString());
                    corpUser.setPhoneNumber(mPhoneNumber.getText().toString());
                    corpUser.setEmailAddress(mEmail.getText().toString());
                    // Gender comes from the male radio only, so an unchecked group counts as
                    // female.
                    corpUser.setIs_corp_gender_male(radioMale.isChecked());
                    corpUser.setIs_corp_vip_user(mVip.isChecked());

                    RequestModel requestModels = new RequestModel();
                    requestModels.setAuthToken(SharedPreference.getInstance(this).getAuthToken());
                    requestModels.setCorpUser(corpUser);
                    // The dialog is not cancelable, so the user waits until mGuestResponse
                    // dismisses it on success or failure.
                    mProgressDialog.show();
                    mApiService.executeRequest(requestModels, mGuestResponse, CarZoneRentConstants.API.ADD_GUEST);



                }else
                {
                    // Same build as the add branch plus the remembered id, so the server knows
                    // which guest to update.
                    corpUser = new CorpUser();
                    corpUser.setfName(mFirstName.getText().toString());
                    corpUser.setlName(mLastName.getText().toString());
                    corpUser.setPhoneNumber(mPhoneNumber.getText().toString());
                    corpUser.setEmailAddress(mEmail.getText().toString());
                    corpUser.setIs_corp_gender_male(radioMale.isChecked());
                    corpUser.setIs_corp_vip_user(mVip.isChecked());
                    corpUser.setCorpId(Corp_id);

                    RequestModel requestModels = new RequestModel();
                    requestModels.setAuthToken(SharedPreference.getInstance(this).getAuthToken());
                    requestModels.setCorpUser(corpUser);
                    mProgressDialog.show();
                    mApiService.executeRequest(requestModels, mGuestResponse, CarZoneRentConstants.API.EDIT_GUEST);


                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shared callback for both add and edit; the result is cast to NewCorporateModel, and IsPut
     * picks which local bookkeeping to run.
     */
    private ServerResponse mGuestResponse = new ServerResponse() {
        @Override
        public <T> void sucessResponse(T object) {
            mProgressDialog.dismiss();
            // Status is compared case-insensitively with "SUCCESS"; anything else shows the
            // server's error message and keeps the screen open for another try.
            if (((NewCorporateModel) object).getMetaData().getStatus().equalsIgnoreCase("SUCCESS")) {
                if (IsPut) {
                    editCorpUserInSharedPreference();
                    Toast.makeText(AddGuestActiivty.this, "Guest Edited Sucessfully", Toast.LENGTH_LONG).show();
                } else {
                    // An add reply must carry the new id; without it nothing is stored locally and
                    // the screen stays open.
                    if(((NewCorporateModel) object).getResponseObject()==null)
                    {
                        Toast.makeText(AddGuestActiivty.this, R.string.please_retry, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The response object's string form becomes the new guest's id, so later edits
                    // can find this entry in the stored list.
                    corpUser.setCorpId(((NewCorporateModel) object).getResponseObject().toString());
                    addNewCorpUserToSahredpreference();
                    Toast.makeText(AddGuestActiivty.this, "Guest Added Sucessfully", Toast.LENGTH_LONG).show();
                }
                // Closes the screen only after the local list has been updated.
                onBackPressed();
            } else {
                Toast.makeText(AddGuestActiivty.this, ((NewCorporateModel) object).getMetaData().getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void failureResponse(RetrofitError retrofitError) {
            mProgressDialog.dismiss();
            Toast.makeText(AddGuestActiivty.this, R.string.please_retry, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Replaces the stored guest whose id matches Corp_id, ignoring case, with the edited corpUser
     * and keeps the list order; if no entry matches, nothing is written.
     */
    private void editCorpUserInSharedPreference() {

        // The anonymous TypeToken subclass keeps the generic type, so Gson can rebuild an
        // ArrayList of CorpUser rather than plain maps.
        Type type = new TypeToken<ArrayList<CorpUser>>() {
        }.getType();
        ArrayList<CorpUser> corpUsers;
        corpUsers = new Gson().fromJson(SharedPreference.getInstance(this).getCorpUser(), type);
        for (int i = 0; i < corpUsers.size(); i++) {
            if (corpUsers.get(i).getCorpId().equalsIgnoreCase(Corp_id)) {
                // Removing and then adding at the same index keeps the edited guest at its old
                // position; the loop breaks right after saving, so the shifted indices are never
                // used.
                corpUsers.remove(i);
                corpUsers.add(i, corpUser);
                String jsonuser = new Gson().toJson(corpUsers);
                SharedPreference.getInstance(this).saveCorpUser(jsonuser);
                break;
            }
        }

    }

    /**
     * Appends the newly created guest to the stored JSON list and writes the whole list back.
     */
    private void addNewCorpUserToSahredpreference() {
        Type type = new TypeToken<ArrayList<CorpUser>>() {
        }.getType();
        ArrayList<CorpUser> corpUsers;
        corpUsers = new Gson().fromJson(SharedPreference.getInstance(this).getCorpUser(), type);
        // Gson yields null when nothing has been stored yet, so the first guest starts a fresh
        // list.
        if (corpUsers == null)
            corpUsers = new ArrayList<>();
        corpUsers.add(corpUser);
        String jsonuser = new Gson().toJson(corpUsers);
        SharedPreference.getInstance(this).saveCorpUser(jsonuser);
    }

}
