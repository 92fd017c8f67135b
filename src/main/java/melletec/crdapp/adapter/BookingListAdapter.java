/*
 * Shows bookings as ListView rows, one item_booking_list row per booking in the list it was given.
 * getView reuses a recycled row when one is offered and fills it through setValuesToField. That
 * method writes the booking id, pickup time and date, an address or guest line, a colored client
 * bar, the status icon, a rating bar and the service type. setBookingDetailsResponseObject swaps
 * in a new list and asks the list to redraw.
 */
package melletec.crdapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import melletec.crdapp.R;
import melletec.crdapp.helper.UIMap;
import melletec.crdapp.model.ActiveBookingModel;
import melletec.crdapp.model.BookingStatusType;
import melletec.crdapp.model.ServiceType;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.util.Config;
import melletec.crdapp.util.DateUtils;

import java.util.ArrayList;

public class BookingListAdapter extends BaseAdapter {

    private ArrayList<ActiveBookingModel> mBookingDetailsResponseObjects;

    private Context mContext;
    private LayoutInflater mInflater;

    public BookingListAdapter(
            ArrayList<ActiveBookingModel> bookingDetailsResponseObjects,
            Context context) {
        mBookingDetailsResponseObjects = bookingDetailsResponseObjects;
        mContext = context;
        // The context must be an Activity; any other Context fails this cast with
        // ClassCastException.
        mInflater = ((Activity) mContext).getLayoutInflater();
    }

    public void setBookingDetailsResponseObject(
            ArrayList<ActiveBookingModel> bookingDetailsResponseObjects) {
        mBookingDetailsResponseObjects = bookingDetailsResponseObjects;
        notifyDataSetChanged();
    }

    public int getCount() {
        return mBookingDetailsResponseObjects.size();
    }

    public ActiveBookingModel getItem(int i) {
        return mBookingDetailsResponseObjects.get(i);
    }

    public long getItemId(int i) {
        // Row ids are just positions, so they change when the list is replaced.
        return i;
    }

    public View getView(final int pos, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

            // A new row is inflated only when no recycled view is offered. Its ViewHolder is
            // stored as the tag, so a recycled row skips the id lookups.
            if (view == null) {
                view = mInflater.inflate(R.layout.item_booking_list, viewGroup, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            ActiveBookingModel bookingDetailsResponseObject = mBookingDetailsResponseObjects.get(pos);
            setValuesToField(viewHolder, bookingDetailsResponseObject, pos);

        return view;
    }

    private void setValuesToField(ViewHolder holder, ActiveBookingModel bookingDetailsResponseObject, final int pos) {
            // rideTime shows the booking id, and rideDate shows the pickup time followed by the
            // pickup date, both taken from the same pickup value.
            holder.rideTime.setText(bookingDetailsResponseObject.getBookingId());
            holder.rideDate.setText(DateUtils.getTime(bookingDetailsResponseObject.getPickupDataTime()) + ", " + DateUtils.getDate(bookingDetailsResponseObject.getPickupDataTime()));
            // For a facilitator, a booking whose guest phone differs from the stored phone number
            // shows the guest's phone and full name. A facilitator's own bookings, and every
            // booking seen by other users, show the pickup address.
            if (SharedPreference.getInstance(mContext).getIsUserIsFacilitator()) {
                if (!SharedPreference.getInstance(mContext).getPhoneNumber().equalsIgnoreCase(bookingDetailsResponseObject.getGuest_phone())) {
                    holder.address.setText("Ph: " + bookingDetailsResponseObject.getGuest_phone() + ", " + bookingDetailsResponseObject.getName() + " " + bookingDetailsResponseObject.getLastname());
                } else {
                    holder.address.setText(bookingDetailsResponseObject.getPickUpAddress());
                }
            } else {
                holder.address.setText(bookingDetailsResponseObject.getPickUpAddress());
            }

            // The bar is yellow for the configured booking client or when no client is set, and
            // black for any other client.
            if(bookingDetailsResponseObject.getBookingCient() != null) {
                if (bookingDetailsResponseObject.getBookingCient().equals(Config.BOOKING_CLIENT_ID))
                    holder.bookingBar.setBackgroundResource(R.color.yellow);
                else
                    holder.bookingBar.setBackgroundResource(R.color.black);
            }else holder.bookingBar.setBackgroundResource(R.color.yellow);

            // setValuesBasedOnBookingStatus runs next and sets the same rating bar's visibility
            // again, so once this method finishes the bar is shown only for TRIP_COMPLETE
            // bookings.
            if(!bookingDetailsResponseObject.getBookingActions().isRateRideAllowed())
            	holder.feedBack.setVisibility(View.GONE);
            else
            	holder.feedBack.setVisibility(View.VISIBLE);
            
            setValuesBasedOnBookingStatus(bookingDetailsResponseObject, holder.feedBack, holder.statusIcon);


            // The service type name and icon are set only when the string is non-empty, and
            // valueOf then needs it to name a ServiceType constant.
            if (!TextUtils.isEmpty(bookingDetailsResponseObject.getServiceType())) {
                ServiceType serviceType = ServiceType.valueOf(bookingDetailsResponseObject.getServiceType());
                holder.serviceTypeName.setText(UIMap.getServiceTypeName(serviceType));

                holder.serviceTypeIcon.setImageResource(UIMap.getServiceTypeIcon(serviceType));
            }
    }

    private void setValuesBasedOnBookingStatus(ActiveBookingModel bookingDetailsResponseObject, RatingBar feedBack, ImageView statusIcon) {
        // valueOf throws for a null or unknown status string.
        BookingStatusType bookingStatusType = BookingStatusType.valueOf(bookingDetailsResponseObject.getBookingStatus());

        statusIcon.setImageResource(UIMap.getBookingStatusIcon(bookingStatusType));

        if(bookingStatusType==BookingStatusType.TRIP_COMPLETE)
        {
        	feedBack.setVisibility(View.VISIBLE);
        	feedBack.setRating(bookingDetailsResponseObject.getRating());
        }
        else
        	feedBack.setVisibility(View.GONE);
        
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * The fields are package-private so that the matching ViewBinder class in this package can
     * assign them when ButterKnife.bind runs.
     */
    public class ViewHolder {
        @Bind(R.id.service_type_icon)
        ImageView serviceTypeIcon;
        @Bind(R.id.service_type_name)
        TextView serviceTypeName;
        @Bind(R.id.ride_time)
        TextView rideTime;
        @Bind(R.id.ride_date)
        TextView rideDate;
        @Bind(R.id.address)
        TextView address;
        @Bind(R.id.status_icon)
        ImageView statusIcon;
        @Bind(R.id.feedback)
        RatingBar feedBack;
        @Bind(R.id.bookingbar)
        RelativeLayout bookingBar;

        private ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

   
}
