/*
 * Shows the user's booking history in a three-page pager, with All, Upcoming and Completed tab
 * labels. onCreateView binds the views, sets up the tabs and the progress dialog, and then
 * requests bookings. The results arrive through event-bus handlers, which append them to one
 * shared list and then create or refresh the pager adapter. Label clicks and page swipes both end
 * in updateTabSelection, which keeps the highlighted label and mCurrentTabPosition in step with
 * the page. Paging counters live in static Config fields, which the handlers advance and onDestroy
 * resets.
 */
package melletec.crdapp.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import melletec.crdapp.R;
import melletec.crdapp.adapter.BookingHistoryPagerAdapter;
import melletec.crdapp.application.CarZoneRentApp;
import melletec.crdapp.controller.BookingDetailsController;
import melletec.crdapp.logger.Logger;
import melletec.crdapp.model.ActiveBookingModel;
import melletec.crdapp.model.BookingHistoryModel;
import melletec.crdapp.requestmodel.RequestModel;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.type.ErrorType;
import melletec.crdapp.util.CommonUtil;
import melletec.crdapp.util.Config;
import melletec.crdapp.util.ErrorCase;
import melletec.crdapp.util.NetworkManager;
import melletec.crdapp.util.ViewManager;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class MyRidesFragment extends Fragment {

    /**
     * Used as the pager's offscreen limit; with three pages, every page stays alive once it has
     * been created.
     */
    private static final int NUMBER_OF_TABS = 3;
    /**
     * These positions are also the pager's page indices and the switch cases in
     * updateTabSelection, so they must stay 0, 1 and 2 in page order.
     */
    public final static int ALL_RIDE_TAB_POSTION = 0;
    public final static int UPCOMING_TAB_POSTION = 1;
    public final static int COMPLETED_TAB_POSITION = 2;
    Toolbar mToolBAr;
    @Bind(R.id.text_all_rides)
    TextView allRides;

    @Bind(R.id.text_upcoming)

    TextView upComing;
    @Bind(R.id.text_completed)

    TextView completed;

    @Bind(R.id.pager)
    ViewPager viewPager;

    @Bind(R.id.title)
    TextView title;
    private BookingHistoryPagerAdapter mBookingHistoryPagerAdapter;

    private ProgressDialog mProgressDialog;
    @Bind(R.id.snack_bar)
    CoordinatorLayout snackBar;
    /**
     * The last selected tab, which onResume re-applies so that the label and the page match again.
     */
    private int mCurrentTabPosition;
    /**
     * Holds every booking received so far, across all pages. The adapter is given this same list,
     * and updateActiveBookingData replaces entries in it.
     */
    private ArrayList<ActiveBookingModel> mOriginalBookingDetailsResponseObjects;

    private NavigationDrawerFragment mNavigationDrawerFragment;

    public MyRidesFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.book_history_fragment, container, false);
        /*Self designed tool bar*/
        mToolBAr = (Toolbar) view.findViewById(R.id.history_fragment);
        mToolBAr.setBackgroundColor(getResources().getColor(R.color.tool_bar_color));
        ButterKnife.bind(this, view);
        mOriginalBookingDetailsResponseObjects = new ArrayList<ActiveBookingModel>();
        // init must run before the request, because it creates the progress dialog that
        // makeBookingHistoryAPI shows.
        init();
        makeBookingHistoryAPI();
        return view;
    }

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getString(R.string.please_wait));
        // The user cannot cancel it, so only the response and error handlers close it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.cancel();
    }

    @Override
    public void onResume() {
        CommonUtil.registerEventBus(this);
        CarZoneRentApp.getInstance().trackScreenView("My Rides Fragment");
        super.onResume();
        if (mBookingHistoryPagerAdapter != null) {

        }
        // Restores the remembered tab. On the first resume this is 0, which init has already
        // selected.
        resetTheSelection(mCurrentTabPosition);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    private void init() {
        // Found through the host's fragment manager; menuClick calls it to open the drawer.
        mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer);
        title.setText(getString(R.string.my_ride));
        viewPager.setOffscreenPageLimit(NUMBER_OF_TABS);
        viewPager.addOnPageChangeListener(listener);
        // Selects tab 0 before any adapter exists. With no adapter the pager cannot move, so only
        // the label styling changes.
        allRides.performClick();
        initProgressDialog();
    }

    private void setAdapter() {

        // With no bookings, no adapter is created. The pager stays empty, and later responses keep
        // taking the handler's no-adapter branch.
        if (mOriginalBookingDetailsResponseObjects.size() > 0) {
            mBookingHistoryPagerAdapter = new BookingHistoryPagerAdapter(getChildFragmentManager(), getActivity(), mOriginalBookingDetailsResponseObjects);
            viewPager.setAdapter(mBookingHistoryPagerAdapter);
        }

    }

    @OnClick(R.id.text_all_rides)
    public void allRides(View view) {

        resetTheSelection(ALL_RIDE_TAB_POSTION);
    }

    /**
     * Sets every label back to the light font; updateTabSelection then gives the chosen label the
     * regular font.
     */
    private void resetFonts(View... views) {
        for (View view : views) {
            CommonUtil.getStyleAppliedTextView((TextView) view, getActivity(), "Roboto-Light.ttf");
        }
    }

    @OnClick(R.id.text_upcoming)
    public void upcoming(View view) {
        resetTheSelection(UPCOMING_TAB_POSTION);
    }


    @OnClick(R.id.text_completed)
    public void completed(View view) {
        resetTheSelection(COMPLETED_TAB_POSITION);
    }

    private void resetTheSelection(int tabPosition) {
        updateTabSelection(tabPosition);
        // When this changes the page, the pager listener calls updateTabSelection again for the
        // same position. The label is then restyled and the tracking event is sent a second time.
        viewPager.setCurrentItem(tabPosition, true);

    }

    private void updateTabSelection(int position) {
        TextView view = null;
        ViewManager.deselectTheViews(allRides, upComing, completed);
        resetFonts(allRides, upComing, completed);
        // position must be 0, 1 or 2. The default case leaves view null, and the styling and
        // setSelected calls below need a view.
        switch (position) {
            case ALL_RIDE_TAB_POSTION:
                view = allRides;
                mCurrentTabPosition = ALL_RIDE_TAB_POSTION;
                CarZoneRentApp.getInstance().trackEvent("AllRides Action",
                        "AllRides Pressed",
                        "AllRidesEvent");
                break;
            case UPCOMING_TAB_POSTION:
                view = upComing;
                mCurrentTabPosition = UPCOMING_TAB_POSTION;
                CarZoneRentApp.getInstance().trackEvent("UpcomingRides Action",
                        "UpcomingRides Pressed",
                        "UpcomingRides Event");
                break;
            case COMPLETED_TAB_POSITION:
                view = completed;
                mCurrentTabPosition = COMPLETED_TAB_POSITION;
                CarZoneRentApp.getInstance().trackEvent("Completed Rides Action",
                        "Completed Rides Pressed",
                        "Completed Rides Event");
                break;
            default:
                break;
        }
        CommonUtil.getStyleAppliedTextView(view, getActivity(), "Roboto-Regular.ttf");
        view.setSelected(true);

    }

    @OnClick(R.id.ridedetailshamberger)
    public void menuClick() {
        mNavigationDrawerFragment.openDrawer();

    }

    private void makeBookingHistoryAPI() {
        // Without a connection, no request is sent and the dialog is not shown; a network error
        // appears in the snack bar instead.
        boolean isNetworkConnected = new NetworkManager(getActivity()).isInternetConnected();

        if (isNetworkConnected) {
            mProgressDialog.show();
            RequestModel requestModel = new RequestModel();

            requestModel.setAuthToken(SharedPreference.getInstance(getActivity()).getAuthToken());
            // Offset 0 and limit 40 are fixed here. The response handlers record paging progress
            // in Config.MY_RIDES_PAGE_index and Config.MY_RIDES_LIMIT.
            requestModel.setOffset(0);
            requestModel.setLimit(40);
            BookingDetailsController bookingDetailsController = new BookingDetailsController(getActivity());
            // The fragment reads the outcome only through its onEventMainThread handlers below.
            bookingDetailsController.bookingHistory(requestModel);
        } else {
            ErrorCase.getErrorMessage(snackBar, getActivity(), null, ErrorType.NETWORK);
        }
    }

    public void onEventMainThread(BookingHistoryModel bookingListModel) {
        if (bookingListModel.getMetaData().getStatus().equals("SUCCESS")) {

            /*An existing adapter means this response is a further page*/
            if (mBookingHistoryPagerAdapter != null && viewPager.getAdapter() != null && bookingListModel != null) {

                Logger.get().d(this, "mBookingHistoryPagerAdapter is not null");
                // An empty further page only stops the loader on tab Config.TAB_POS and leaves the
                // list as it is.
                if (bookingListModel.getResponseObject().size() == 0) {
                    Toast.makeText(getActivity(), R.string.no_booking, Toast.LENGTH_SHORT).show();
                    mBookingHistoryPagerAdapter.RemoveLoader(Config.TAB_POS);
                } else {
                    // At page index 0 the list is cleared first, so this page replaces the held
                    // bookings instead of extending them.
                    if (Config.MY_RIDES_PAGE_index == 0) {
                        mOriginalBookingDetailsResponseObjects.clear();
                    }
                    Config.MY_RIDES_PAGE_index = Config.MY_RIDES_PAGE_index + 1;
                    mOriginalBookingDetailsResponseObjects.addAll(bookingListModel.getResponseObject());

                    // Here MY_RIDES_LIMIT becomes the total count. For example, 40 held bookings
                    // plus a page of 15 gives 55, while the page index goes from 1 to 2.
                    Config.MY_RIDES_LIMIT = mOriginalBookingDetailsResponseObjects.size();

                    mBookingHistoryPagerAdapter.setBookingDetailsResponseObject(mOriginalBookingDetailsResponseObjects);

                    mBookingHistoryPagerAdapter.RemoveLoader(Config.TAB_POS);
                }
            } else {
                Logger.get().d(this, "mBookingHistoryPagerAdapter is null");
                // On the first load the index goes from 0 to 1 and MY_RIDES_LIMIT grows by the
                // page size, for example 0 + 40 = 40. setAdapter then builds the adapter from
                // those 40 bookings.
                Config.MY_RIDES_PAGE_index = Config.MY_RIDES_PAGE_index + 1;
                Config.MY_RIDES_LIMIT = Config.MY_RIDES_LIMIT + bookingListModel.getResponseObject().size();
                mProgressDialog.cancel();
                if (bookingListModel.getMetaData().getStatus().equals("SUCCESS")) {
                    mOriginalBookingDetailsResponseObjects.addAll(bookingListModel.getResponseObject());
                    setAdapter();
                } else {
                    ErrorCase.getErrorMessage(snackBar, getActivity(), null, ErrorType.SERVER);
                }
            }


        } else {
            // A non-SUCCESS status stops the loader, if an adapter exists, and closes the dialog,
            // for first and further pages alike.
            if (mBookingHistoryPagerAdapter != null)
                mBookingHistoryPagerAdapter.RemoveLoader(Config.TAB_POS);
            mProgressDialog.cancel();
            Toast.makeText(getActivity(), R.string.something_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A transport failure ends like a failed status, but the error goes to the snack bar instead
     * of a toast.
     */
    public void onEventMainThread(RetrofitError error) {
        mProgressDialog.cancel();
        if (mBookingHistoryPagerAdapter != null)
            mBookingHistoryPagerAdapter.RemoveLoader(Config.TAB_POS);
        ErrorCase.getErrorMessage(snackBar, getActivity(), null, ErrorType.SERVER);
    }

    /**
     * Swipes reach updateTabSelection through this listener, which keeps the labels in step with
     * the page.
     */
    private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateTabSelection(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public void updateActiveBookingData(ActiveBookingModel activeBookingModel) {
        // Replaces the first booking with the same id. If no id matches, the list is unchanged but
        // is still passed to the adapter.
        for (int i = 0; i < mOriginalBookingDetailsResponseObjects.size(); i++) {
            if (mOriginalBookingDetailsResponseObjects.get(i).getBookingId().equals(activeBookingModel.getBookingId())) {
                mOriginalBookingDetailsResponseObjects.set(i, activeBookingModel);
                break;
            }
        }
        if (mBookingHistoryPagerAdapter != null) {
            mBookingHistoryPagerAdapter.setDataChanged(mOriginalBookingDetailsResponseObjects);
        } else {
            // Without an adapter, setAdapter creates one only if the list is non-empty.
            setAdapter();
        }

    }

    @Override
    public void onDestroy() {
        // The Config counters are static, so they are zeroed here and the next instance starts
        // from page 0.
        Config.MY_RIDES_PAGE_index = 0;
        Config.MY_RIDES_LIMIT = 0;
        CommonUtil.unregisterEventBus(this);
        super.onDestroy();

    }
}
