/*
 * Feeds a three-page ViewPager with booking lists: every booking, bookings whose status counts as
 * upcoming, and completed trips. The adapter holds the full booking list plus one list per page.
 * It fills a page's list by filtering the full list just before handing it to that page's
 * RideListFragment. Callers replace the full list in one of two ways:
 * setBookingDetailsResponseObject refreshes the existing fragments in place, while setDataChanged
 * empties the page lists and makes the pager rebuild every page through getItem.
 */
package melletec.crdapp.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import melletec.crdapp.fragment.RideListFragment;
import melletec.crdapp.logger.Logger;
import melletec.crdapp.model.ActiveBookingModel;
import melletec.crdapp.model.BookingStatusType;
import melletec.crdapp.util.CarZoneRentConstants;
import melletec.crdapp.util.Config;

import java.util.ArrayList;

public class BookingHistoryPagerAdapter extends FragmentStatePagerAdapter {
	private Context mContext;
	public int PAGE_COUNT = 3;
	
	ArrayList<ActiveBookingModel> mAllRides = new ArrayList<>();
	ArrayList<ActiveBookingModel> mUpComingTrips = new ArrayList<>();
	ArrayList<ActiveBookingModel> mCompletedTrips = new ArrayList<>();
	
	/**
	 * Holds the per-page lists in add order (all, upcoming, completed). preparesData indexes this
	 * list with the BookingHistory constants, so those constants must match that order.
	 */
	ArrayList<ArrayList<ActiveBookingModel>> mMyRides = new ArrayList<ArrayList<ActiveBookingModel>>();
	private ArrayList<ActiveBookingModel> mOriginalBookingDetailsResponseObjects;
	/**
	 * Holds one fragment per page, created once. Every later getItem call for that position
	 * returns the same fragment.
	 */
	RideListFragment[] fragment = new RideListFragment[PAGE_COUNT];
	

	public BookingHistoryPagerAdapter(FragmentManager fm, Context context, ArrayList<ActiveBookingModel> bookingDetailsResponseObjects) {
		super(fm);
		
		mContext = context;
		mOriginalBookingDetailsResponseObjects = bookingDetailsResponseObjects;
		
		mMyRides.add(mAllRides);
		mMyRides.add(mUpComingTrips);
		mMyRides.add(mCompletedTrips);
		
		fragment[0] = new RideListFragment();
		fragment[1] = new RideListFragment();
		fragment[2] = new RideListFragment();
		
	}

	public void setBookingDetailsResponseObject(ArrayList<ActiveBookingModel> bookingDetailsResponseObjects)
	{
		mOriginalBookingDetailsResponseObjects = bookingDetailsResponseObjects;
		
		// The pages are refilled and pushed to their fragments only when one of these two flags is
		// set. Otherwise the new list is just stored and is used the next time getItem builds a
		// page.
		if(Config.mIsPaginationIsInProgress)
		{
			for(int i =0;i<PAGE_COUNT;i++)
			{
				mMyRides.get(i).clear();
				preparesData(i);
				fragment[i].RefreshListView(mMyRides.get(i));
			}
		}
		else if (Config.IsApiInProgress)
		{
			for(int i =0;i<PAGE_COUNT;i++)
			{
				mMyRides.get(i).clear();
				preparesData(i);
				fragment[i].RefreshListView(mMyRides.get(i));
			}
		}
		
	}
	
	public void RemoveLoader(int position)
	{
		fragment[position].RemoveLoader();
	}
	
	public void setDataChanged(ArrayList<ActiveBookingModel> bookingDetailsResponseObjects)
	{
		mOriginalBookingDetailsResponseObjects = bookingDetailsResponseObjects;
		
		for(int i =0;i<PAGE_COUNT;i++)
			mMyRides.get(i).clear();
		
		notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged discard every current page and call getItem
		// again, which is what refills the lists after setDataChanged.
		return POSITION_NONE;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

	@Override
	public Fragment getItem(int position) {
		Logger.get().d(this,"getItem: " + position);
		// preparesData only appends, and a page that the pager destroyed is asked for again.
		mMyRides.get(position).clear();
		preparesData(position);
		
		fragment[position].setBookingListObject(mMyRides.get(position), position);
		
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		fragment[position].setArguments(bundle);
		
		return fragment[position];
	}
	
	private void preparesData(int position) {
		// Example: bookings with TRIP_COMPLETE, CONFIRMED and DRIVER_ARRIVING give 3 on the
		// all-rides page, 2 on upcoming and 1 on completed. Any status not listed below hits
		// default and appears only on the all-rides page.
		if(position != CarZoneRentConstants.BookingHistory.ALL_RIDES)
		{
			for (int i = 0; i < mOriginalBookingDetailsResponseObjects.size(); i++) {
				
				ActiveBookingModel bookingDetailsResponseObject = mOriginalBookingDetailsResponseObjects.get(i);
				// valueOf throws if the status string is null or names no BookingStatusType
				// constant.
				BookingStatusType bookingStatusType = BookingStatusType.valueOf(bookingDetailsResponseObject.getBookingStatus());
				
				switch (bookingStatusType) {
					case TRIP_COMPLETE:
						if(position == CarZoneRentConstants.BookingHistory.COMPLETED_RIDES)
							mMyRides.get(CarZoneRentConstants.BookingHistory.COMPLETED_RIDES).add(bookingDetailsResponseObject);
						break;
					
					case TRIP_IN_PROGRESS:
					case CONFIRMED:
					case DRIVER_ARRIVING:
					case DRIVER_REACHED:
					case PENDING_PAYMENT_CONFIRMATION:
					
						if(position == CarZoneRentConstants.BookingHistory.UPCOMING_RIDES)
							mMyRides.get(CarZoneRentConstants.BookingHistory.UPCOMING_RIDES).add(bookingDetailsResponseObject);
							
						break;
	
				default:
					break;
				}
			}
		}
		else
		{
			if(position == CarZoneRentConstants.BookingHistory.ALL_RIDES)
				mMyRides.get(CarZoneRentConstants.BookingHistory.ALL_RIDES).addAll(mOriginalBookingDetailsResponseObjects);
		}
	}
}
