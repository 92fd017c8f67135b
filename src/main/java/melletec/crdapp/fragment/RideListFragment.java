/*
 * Shows one tab's list of bookings: pull-to-refresh reloads from offset 0, and scrolling to the
 * bottom loads another page. Before the view is created, setBookingListObject must supply the data
 * and tab index, and the arguments must carry "position". Requests go through
 * BookingDetailsController; results are applied through the public RefreshListView and
 * RemoveLoader, while a RetrofitError event only takes down the pagination footer. The static
 * Config flags IsApiInProgress, mIsPaginationIsInProgress and TAB_POS are shared by every
 * instance, so only one booking request runs at a time across tabs.
 */
package melletec.crdapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import melletec.crdapp.R;
import melletec.crdapp.activity.RideDetailsActivity;
import melletec.crdapp.adapter.BookingListAdapter;
import melletec.crdapp.application.CarZoneRentApp;
import melletec.crdapp.controller.BookingDetailsController;
import melletec.crdapp.interfaces.BookingCancelled;
import melletec.crdapp.logger.Logger;
import melletec.crdapp.model.ActiveBookingModel;
import melletec.crdapp.model.BookingHistoryPaginationModel;
import melletec.crdapp.requestmodel.RequestModel;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.util.CommonUtil;
import melletec.crdapp.util.Config;
import melletec.crdapp.util.NetworkManager;
import melletec.crdapp.util.ViewManager;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class RideListFragment extends Fragment {

    @Bind(R.id.booking_list)
    ListView mBookingList;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private BookingListAdapter mBookingListAdapter;
    private ArrayList<ActiveBookingModel> mBookingDetailsResponseObjects;
    private View mFooterView;
    /**
     * Holds the first visible row index from the previous onScroll call; comparing against it
     * tells whether the user is scrolling down.
     */
    private int mLastFirstVisibleItem;
    private FrameLayout load_more_layout;
    @Bind(R.id.empty_view)
    TextView emptyView;
    /**
     * Tab index from setBookingListObject. It is copied into Config.TAB_POS when a request starts,
     * so RefreshListView can tell whether the pending page belongs to this tab.
     */
    private int pos;
    /**
     * Read from the arguments bundle and used only in the onResume log.
     */
    private int position = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View bookingLayout = inflater.inflate(R.layout.activity_booking_list, container, false);
        ButterKnife.bind(this, bookingLayout);

        // The footer is inflated once and reused; it is attached only while a page request is
        // running.
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.pagination_footer_view, null);

        Bundle bundle = getArguments();
        swipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);


        // Registered here and unregistered in onDestroy, so the event handlers cover the whole
        // span from view creation to destruction rather than only the resumed period.
        CommonUtil.registerEventBus(this);
        // getArguments must not be null here; a fragment created without arguments fails at this
        // line.
        position = bundle.getInt("position");
        mBookingList.setOnScrollListener(onScrollListener);

        setAdapter();

        return bookingLayout;
    }

    public void setBookingListObject(ArrayList<ActiveBookingModel> listObject, int pos) {
        this.mBookingDetailsResponseObjects = listObject;
        this.pos = pos;
    }

    /**
     * Replaces the adapter with a new one over the given list instead of updating the old one.
     * Call it before RemoveLoader: the scroll restore below runs only while
     * mIsPaginationIsInProgress is still true, and RemoveLoader clears that flag.
     */
    public void RefreshListView(ArrayList<ActiveBookingModel> existingArraylist) {


        mBookingListAdapter = new BookingListAdapter(existingArraylist, getActivity());
        mBookingList.setAdapter(mBookingListAdapter);
        emptyView.setVisibility(existingArraylist.size() == 0 ? View.VISIBLE : View.GONE);

        // Example: 20 rows were shown and a page brings the list to 60. The selection moves to
        // index 20, the first new row, so the user keeps their place, and mLastScrollPos then
        // becomes 60. A pull-to-refresh skips the move because the pagination flag is false.
        if (Config.mIsPaginationIsInProgress) {
            if (Config.TAB_POS == pos)
                mBookingList.setSelection(mLastScrollPos);
        }
        mLastScrollPos = mBookingListAdapter.getCount();
    }

    /**
     * Ends a refresh or page load: it stops the spinner, removes the footer if a page load was
     * running, and clears IsApiInProgress so new requests are accepted.
     */
    public void RemoveLoader() {
        swipeRefreshLayout.setRefreshing(false);
        if (Config.mIsPaginationIsInProgress) {
            removeFooter();
        }
        Config.IsApiInProgress = false;
    }

    @Override
    public void onResume() {


        Logger.get().d(this, "onResume myrides "+position);
        if (mBookingListAdapter != null) {}
        CarZoneRentApp.getInstance().trackScreenView("Ride List Fragment");
        super.onResume();
    }

    /**
     * While any booking request is running, a refresh is refused with a toast. When offline, the
     * spinner stops with no message.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (!Config.IsApiInProgress) {

                NetworkManager manager = new NetworkManager(getActivity());
                if (manager.isInternetConnected()) {
                    makePullToRefreshAPICall();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            } else {
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getActivity(), getResources().getString(R.string.duplicate_web_service), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @OnItemClick(R.id.booking_list)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActiveBookingModel bookingDetailsResponseObject = mBookingListAdapter.getItem(position);
        Intent intent = new Intent(getActivity(), RideDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("booking_details", bookingDetailsResponseObject);
        intent.putExtra("position", position);
        startActivityForResult(intent, 2);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the spinner when leaving the screen; the Config flags of a running request are
        // left as they are.
        swipeRefreshLayout.setRefreshing(false);

    }

    /**
     * Item count at the last adapter change, which is where the next page's first row will appear;
     * RefreshListView scrolls there after a page load.
     */
    int mLastScrollPos = 0;
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            if (firstVisibleItem == 0) {
                if (visibleItemCount > 0) {
                    View v = mBookingList.getChildAt(0);
                    boolean isFullyVisible = v.getTop() >= 0;
                    if (isFullyVisible) {
                    }
                }
            }
            // Example: firstVisibleItem 15 with 5 visible rows gives lastItem 20, and with
            // totalItemCount 20 the bottom is reached. totalItemCount comes from the ListView, so
            // it includes an attached footer.
            int lastItem = firstVisibleItem + visibleItemCount;
            // A page loads only when the first visible index rises, so reaching the end while
            // scrolling up, or on the first layout pass when both values are 0, loads nothing.
            if (mLastFirstVisibleItem < firstVisibleItem) {
                // scrolling Down...
                if (lastItem >= totalItemCount) {
                    // Check end list of Booking List
                    if ((!Config.mIsPaginationIsInProgress) && !swipeRefreshLayout.isRefreshing()) {
                        makePaginationAPICall();
                    }
                }
            }
            // Saved after the check, so the next call compares against this position.
            mLastFirstVisibleItem = firstVisibleItem;
        }
    };

    /**
     * Clears the pagination flag even when no footer is attached; the count check skips removing a
     * footer that was never added.
     */
    private void removeFooter() {
        Config.mIsPaginationIsInProgress = false;
        if (mBookingList.getFooterViewsCount() != 0)
            mBookingList.removeFooterView(mFooterView);
    }

    private void setAdapter() {
        // A null list leaves the ListView without an adapter. An empty list shows emptyView but
        // also sets no adapter, so mBookingListAdapter stays null until RefreshListView runs.
        if (mBookingDetailsResponseObjects != null) {
            if (mBookingDetailsResponseObjects.size() == 0) {
                ViewManager.showTheViews(emptyView);
            } else {
                ViewManager.hideTheViews(emptyView);
                mBookingListAdapter = new BookingListAdapter(mBookingDetailsResponseObjects, getActivity());
                mBookingList.setAdapter(mBookingListAdapter);
                mLastScrollPos = mBookingDetailsResponseObjects.size();
            }
        }
    }

    // Pull to refresh: make the API call which call all the booking list from offset 0.
    private void makePullToRefreshAPICall() {
        NetworkManager manager = new NetworkManager(getActivity());
        if (manager.isInternetConnected()) {
            // The flags and TAB_POS are set before the request, so overlapping refreshes and page
            // loads are refused until RemoveLoader runs.
            if (!Config.IsApiInProgress) {
                Config.IsApiInProgress = true;
                Config.TAB_POS = pos;
                swipeRefreshLayout.setRefreshing(true);
                RequestModel requestModel = new RequestModel();
                requestModel.setAuthToken(SharedPreference.getInstance(getActivity()).getAuthToken());
                // Resetting the shared page index to 0 makes the request start again from the
                // first rows, with Config.MY_RIDES_LIMIT as the count.
                Config.MY_RIDES_PAGE_index = 0;
                requestModel.setOffset(Config.MY_RIDES_PAGE_index);
                requestModel.setLimit(Config.MY_RIDES_LIMIT);
                new BookingDetailsController(getActivity()).bookingHistory(requestModel);
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.duplicate_web_service), Toast.LENGTH_SHORT).show();
                swipeRefreshLayout.setRefreshing(false);
            }
        }

    }

    // Make the Pagination
    private void makePaginationAPICall() {
        NetworkManager manager = new NetworkManager(getActivity());
        if (manager.isInternetConnected()) {
            // Either flag blocks a new page, so a page load can overlap neither a refresh nor
            // another page load.
            if (Config.mIsPaginationIsInProgress || Config.IsApiInProgress) {
                Toast.makeText(getActivity(), getResources().getString(R.string.duplicate_web_service), Toast.LENGTH_SHORT).show();
                swipeRefreshLayout.setRefreshing(false);
            } else {
                Config.IsApiInProgress = true;
                Config.TAB_POS = pos;
                Config.mIsPaginationIsInProgress = true;
                // Added as not selectable, so the loader row never reaches onItemClick;
                // removeFooter takes it off again.
                mBookingList.addFooterView(mFooterView, null, false);

                int footerViewCount = mBookingList.getFooterViewsCount();
                Logger.get().d(this, "  mBookingList :" + footerViewCount);
                RequestModel requestModel = new RequestModel();
                requestModel.setAuthToken(SharedPreference.getInstance(getActivity()).getAuthToken());
                // MY_RIDES_LIMIT holds the rows loaded so far, so the offset, which counts from 1,
                // is the next row: 21 after 20 rows. The page size is fixed at 40.
                int pageoffset = Config.MY_RIDES_LIMIT;
                pageoffset++;
                requestModel.setOffset(pageoffset);
                requestModel.setLimit(40);
                new BookingDetailsController(getActivity()).bookingHistory(requestModel);
            }
        }

    }

    /**
     * Only logs the size of the returned page; the list itself changes through RefreshListView.
     */
    public void onEventMainThread(BookingHistoryPaginationModel bookingHistoryModel) {

        Logger.get().d(this, "RideListFragment onEventMainThread BookingHistoryPaginationModel" + bookingHistoryModel.getResponseObject().size());
        if (bookingHistoryModel.getMetaData().getStatus().equals("SUCCESS")) {
            Logger.get().e(this, "booking history size" + bookingHistoryModel.getResponseObject().size());
            if (bookingHistoryModel.getResponseObject().size() == 0) {
            }
        }
    }

    public void onEventMainThread(RetrofitError retrofitError) {
        // Resets the pagination flag and the footer but not IsApiInProgress, which stays true
        // until RemoveLoader is called.
        removeFooter();
    }

    public void onEventMainThread(BookingCancelled bookingCancelled) {

    }

    @Override
    public void onDestroy() {
        // Pairs with the registration made in onCreateView.
        CommonUtil.unregisterEventBus(this);
        super.onDestroy();
    }
}
