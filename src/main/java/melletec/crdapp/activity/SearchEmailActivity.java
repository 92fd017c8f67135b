/*
 * Lets the user look up a guest by email or by a phone number of at least ten digits, and returns
 * the chosen guest to the caller. Typing drives a 300 ms debounced live search with an inline
 * spinner, while the search icon starts an immediate search behind a blocking dialog. Both send
 * their request through LoginController, and the two onEventMainThread methods take the response
 * or failure, fill the list or show a message, and restore the progress views. With an empty field
 * the list shows guests cached in shared preferences, and a guest passed to setCorpUser ends the
 * screen with result code 99.
 */
package melletec.crdapp.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import melletec.crdapp.R;
import melletec.crdapp.adapter.EmailListAdapter;
import melletec.crdapp.application.CarZoneRentApp;
import melletec.crdapp.controller.LoginController;
import melletec.crdapp.logger.Logger;
import melletec.crdapp.model.CorpUser;
import melletec.crdapp.model.SearchEmailModel;
import melletec.crdapp.requestmodel.RequestModel;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.type.ErrorType;
import melletec.crdapp.util.CommonUtil;
import melletec.crdapp.util.ErrorCase;
import melletec.crdapp.util.NetworkManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit.RetrofitError;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SearchEmailActivity extends AppCompatActivity implements TextWatcher {

    public static int RequestCode = 4000;
    public static int RequestCode_ADD_GUEST = 4010;
    private EditText mEmaiID;
    private Button mAddGuest;
    private CorpUser mCorpUser;
    ListView listView;
    private EmailListAdapter mEmailListAdapter = null;
    ArrayList<CorpUser> Corp_Users;
    private TextView no_resut;
    private ProgressDialog mProgressDialog;
    private long lastChange;
    private Handler mHandler;
    private ProgressBar auto_complete_progress;
    @Bind(R.id.snack_bar)
    CoordinatorLayout snackBar;
    @Bind(R.id.email_id)
    EditText emailID;
    @Bind(R.id.searchGuest)
    ImageView searchGuest;

    /**
     * Stores the chosen guest and leaves at once; onBackPressed puts it into the result intent.
     */
    public void setCorpUser(CorpUser corpUser) {
        mCorpUser = corpUser;
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_guest);
        mHandler = new Handler();
        mAddGuest = (Button) findViewById(R.id.add_guest);
        listView = (ListView) findViewById(R.id.email_id_list);
        auto_complete_progress = (ProgressBar) findViewById(R.id.auto_complete_progress);
        no_resut = (TextView) findViewById(R.id.no_result);
        initProgressDialog();
        // Binding must come before the emailID calls below, because the binder is what sets that
        // field.
        ButterKnife.bind(this);
        emailID.setSelection(emailID.getText().length());
        CommonUtil.registerEventBus(this);
        emailID.addTextChangedListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The cached guest list is reloaded on every resume. A null result hides the message, a
        // non-empty list is shown, and an empty list shows the no-result text.
        Type listType = new TypeToken<ArrayList<CorpUser>>() {
        }.getType();
        Corp_Users = new Gson().fromJson(SharedPreference.getInstance(this).getCorpUser(), listType);
        if (Corp_Users == null) {
            no_resut.setVisibility(View.GONE);
        } else if (Corp_Users.size() > 0) {
            mEmailListAdapter = new EmailListAdapter(Corp_Users, this);
            listView.setAdapter(mEmailListAdapter);
            no_resut.setVisibility(View.GONE);
        } else if (Corp_Users.size() == 0) {
            no_resut.setVisibility(View.VISIBLE);
        }
        emailID.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(emailID, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        final String query = s.toString().trim();
        // This must be stamped on every keystroke, including those that start no search. A later
        // stamp is what makes earlier pending checks skip their search.
        lastChange = System.currentTimeMillis();

        // searches are debounced: only run when no further change came within 300 ms
        if (query.length() > 2) {
            // A digits-only query is treated as a phone number. Three to nine digits show a prompt
            // for ten digits and clear the list instead of searching; ten or more digits are
            // searched like an email.
            if (TextUtils.isDigitsOnly(query)) {
                if (query.length() > 9) {
                    // Example: keystrokes at 0 ms and 200 ms post checks that run at 300 ms and
                    // 500 ms. The first check sees 100 ms since the last change and skips; the
                    // second sees 300 ms and searches with the final text.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (System.currentTimeMillis() - lastChange >= 300) {
                                searchEmailID(query, false);
                            }
                        }
                    }, 300);
                } else {
                    no_resut.setVisibility(View.VISIBLE);
                    listView.setAdapter(null);
                    no_resut.setText("Please Provide 10 Digit.");
                }
            } else {
                // Any earlier digit prompt is hidden before the email search is queued.
                no_resut.setVisibility(View.GONE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (System.currentTimeMillis() - lastChange >= 300) {
                            searchEmailID(query, false);
                        }
                    }
                }, 300);
            }
        } else if (query.length() == 0) {
            // Clearing the field brings back the cached guests loaded in onResume. Queries of one
            // or two characters match neither branch and leave the list as it was.
            if (Corp_Users != null && Corp_Users.size() > 0) {
                EmailListAdapter cachedUsersAdapter = new EmailListAdapter(Corp_Users, this);
                listView.setAdapter(cachedUsersAdapter);
            } else {
                listView.setAdapter(null);
            }
            no_resut.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Built once in onCreate and reused by every full-screen search. The user cannot dismiss it,
     * so the response handlers are what close it.
     */
    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.please_wait));
        mProgressDialog.setCancelable(false);
        mProgressDialog.cancel();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @OnClick(R.id.searchGuest)
    public void searchGuest() {
        // Unlike typing, the icon searches any non-empty text, even one or two characters, behind
        // the full-screen dialog. Only digit strings shorter than ten are refused.
        if (emailID != null) {
            String id = emailID.getText().toString().trim();
            if (TextUtils.isEmpty(id)) {
                Toast.makeText(this, "Please Provide Valid Email-Id", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isDigitsOnly(id) && id.length() < 10) {
                no_resut.setVisibility(View.VISIBLE);
                no_resut.setText("Please Provide 10 digit number");
                listView.setAdapter(null);
            } else {
                searchEmailID(id, true);
            }
        }
    }

    @OnClick(R.id.add_guest)
    public void launchAddGuest() {
        startActivity(new Intent(this, AddGuestActiivty.class));
    }

    /**
     * full_width_screen picks the progress style: true shows the blocking dialog, false shows the
     * inline spinner in place of the search icon. Without a connection nothing is sent and a
     * network error appears in the snack bar layout.
     */
    private void searchEmailID(String emailId, boolean full_width_screen) {
        if (new NetworkManager(this).isInternetConnected()) {
            CarZoneRentApp.getInstance().trackEvent("SearchGuest Action", " Pressed", "SearchGuest Event");
            if (full_width_screen) {
                mProgressDialog.show();
            } else {
                auto_complete_progress.setVisibility(View.VISIBLE);
                findViewById(R.id.searchGuest).setVisibility(View.GONE);
            }
            // The request carries the stored auth token, and the query goes in the email field
            // whether it is an email or a phone number.
            RequestModel requestModel = new RequestModel();
            requestModel.setAuthToken(SharedPreference.getInstance(this).getAuthToken());
            requestModel.setEmailId(emailId);
            LoginController loginController = new LoginController(this);
            loginController.searchEmailId(requestModel);

        } else {
            ErrorCase.getErrorMessage(snackBar, this, null, ErrorType.NETWORK);
        }

    }

    /**
     * A status other than SUCCESS, or a success with no guests, clears the list and shows the
     * no-result text.
     */
    public void onEventMainThread(SearchEmailModel responseModel) {

        String status = responseModel.getMetadata().getStatus();
        ArrayList<CorpUser> corpUsers = responseModel.getResponseObject();
        if (!TextUtils.isEmpty(status) && status.equals("SUCCESS")) {

            if (corpUsers != null && corpUsers.size() > 0) {
                mEmailListAdapter = new EmailListAdapter(corpUsers, this);
                listView.setAdapter(mEmailListAdapter);
                no_resut.setVisibility(View.GONE);
            } else {
                listView.setAdapter(null);
                no_resut.setText(R.string.no_resut);
                no_resut.setVisibility(View.VISIBLE);
            }

        } else {
            listView.setAdapter(null);
            no_resut.setText(R.string.no_resut);
            no_resut.setVisibility(View.VISIBLE);
        }
        // Both progress styles are reset, because the response does not say which one
        // searchEmailID used.
        mProgressDialog.dismiss();
        auto_complete_progress.setVisibility(View.GONE);
        findViewById(R.id.searchGuest).setVisibility(View.VISIBLE);
    }

    /**
     * A failed request resets the same progress views and shows a server error in the snack bar.
     * The list keeps its last contents.
     */
    public void onEventMainThread(RetrofitError retrofitError) {
        mProgressDialog.dismiss();
        auto_complete_progress.setVisibility(View.GONE);
        findViewById(R.id.searchGuest).setVisibility(View.VISIBLE);
        ErrorCase.getErrorMessage(snackBar, this, null, ErrorType.SERVER);
    }

    @Override
    public void onBackPressed() {
        // The launching intent is reused as the result data. The extra is written even when no
        // guest was chosen, and then it holds null.
        Intent returnIntent = getIntent();
        Logger.get().d(this, "CorpUser: " + mCorpUser);
        returnIntent.putExtra("corp_user_selection", mCorpUser);
        setResult(99, returnIntent);
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        try {
            // Drops every pending debounced search, so none of them runs after the screen leaves
            // the foreground.
            mHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so response events stop reaching this activity.
        CommonUtil.unregisterEventBus(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.get().e(this, "activity result");
        super.onActivityResult(requestCode, resultCode, data);

    }
}
