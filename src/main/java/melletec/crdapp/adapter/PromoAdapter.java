/*
 * Shows a list of promo codes, each row giving the code, its message and a formatted expiry line.
 * getView reuses a recycled row's holder when one is passed in and otherwise inflates a new row.
 * setValuesToField then copies one PromoResponseObject into the holder's labels, using theMonth to
 * turn the numeric month into a short name for the expiry text.
 */
package melletec.crdapp.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import melletec.crdapp.R;
import melletec.crdapp.model.PromoResponseObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PromoAdapter extends BaseAdapter {
    private ArrayList<PromoResponseObject> mPromoList;
    private FragmentActivity mContext;
    private LayoutInflater mInflater;

    public PromoAdapter(ArrayList<PromoResponseObject> promoList, FragmentActivity context) {
        mPromoList = promoList;
        mContext = context;
        // The inflater is taken once from the activity and reused for every new row.
        mInflater = mContext.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return mPromoList.size();
    }

    @Override
    public PromoResponseObject getItem(int i) {
        return this.mPromoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup viewGroup) {
        View row = convertView;
        ViewHolder viewHolder;
        if (row == null) {
            row = mInflater.inflate(R.layout.item_promo_list, viewGroup, false);
            viewHolder = new ViewHolder(row);
            row.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) row.getTag();
        }
        setValuesToField(viewHolder, this.mPromoList.get(pos));
        return row;
    }

    private void setValuesToField(ViewHolder holder, PromoResponseObject promo) {

        holder.promom_code.setText(promo.getPromo_code());
        holder.promo_faieda.setText(promo.getPromo_msg());

        // Expiry is given in seconds since the epoch
        String monthName = theMonth(Integer.parseInt(new SimpleDateFormat("MM").format(new Date((promo.getPromo_expiry() * 1000L)))));
        // Multiplying by the long literal 1000L turns seconds into the milliseconds Date expects,
        // in long arithmetic. Day, month and year come from three separate formats of the same
        // instant in the device's default time zone, and the month number is mapped through
        // theMonth, so "03" becomes 3 and then "Mar", giving text shaped like "Expires on - dd Mar
        // yyyy".
        holder.promo_expory.setText("Expires on - " + new SimpleDateFormat("dd").format(new Date((promo.getPromo_expiry() * 1000L))) + " " + monthName + " " + new SimpleDateFormat("yyyy").format(new Date((promo.getPromo_expiry() * 1000L))));
    }

    public static String theMonth(int month) {
        // Index 0 holds a placeholder so that month numbers 1 to 12 index their names directly;
        // any other value throws ArrayIndexOutOfBoundsException.
        String[] monthNames = {"-", "Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sep", "Oct", "Nov", "Dec"};
        return monthNames[month];
    }

    public class ViewHolder {
        @Bind(R.id.promom_code)
        TextView promom_code;
        @Bind(R.id.promo_faieda)
        TextView promo_faieda;
        @Bind(R.id.promo_expory)
        TextView promo_expory;

        private ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
