/*
 * Supplies the navigation drawer list with one row per menu entry and highlights the one selected
 * entry. Three parallel arrays hold each position's name, plain icon and highlighted icon, and
 * getView picks from them by index. setSelectedPosition stores the chosen index and redraws the
 * list, and each row then compares its own position with that index to choose its icon and text
 * colour.
 */
package melletec.crdapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import melletec.crdapp.R;
import melletec.crdapp.util.CarZoneRentConstants;

public class NavigationDrawerAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts at 0, so the first entry shows as highlighted before any selection is made.
     */
    private int mSelectedPosition = 0;

    /**
     * All three arrays are read at the same index and getCount uses the name array's length, so
     * adding or reordering an entry means editing all three in step.
     */
    private int[] mNormalIcons = {R.drawable.ic_bookmyride_grey, R.drawable.ic_myride_grey, R.drawable.ic_my_profile_grey, R.drawable.share_unselected ,R.drawable.ic_about_us_grey, R.drawable.ic_customer_grey, R.drawable.ic_logoutgrey};
    private int[] mSelectedIcons = {R.drawable.ic_bookmyride_yellow, R.drawable.ic_myride_yellow, R.drawable.ic_my_profile_yellow, R.drawable.share,R.drawable.ic_about_us_yellow, R.drawable.ic_customer_yellow, R.drawable.ic_logoutyellow};
    private String[] mMenuNames = {"BOOK MY RIDE", "MY RIDES", "MY PROFILE", "SHARE","ABOUT US", "CUSTOMER SUPPORT", "LOGOUT"};

    public NavigationDrawerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The check is by index, so moving LOGOUT in the arrays means changing MenuPos.LOG_OUT as well.
     * Any other position is stored and the whole list is redrawn.
     */
    public void setSelectedPosition(int position) {
        // The logout entry never becomes the selected item
        if (position != CarZoneRentConstants.MenuPos.LOG_OUT) {
            // A value outside the array range is stored as is and then matches no row, so no entry
            // is highlighted.
            mSelectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mMenuNames.length;
    }

    @Override
    public Object getItem(int i) {
        return mMenuNames[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View row = convertView;
        ViewHolder holder;
        if (row == null) {
            // The cast needs the adapter to be built with an Activity; any other Context throws
            // ClassCastException when the first row is inflated.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(R.layout.list_item_drawer, viewGroup, false);
            holder = new ViewHolder(row);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        holder.menuName.setText(mMenuNames[position]);
        // Both branches set the icon and the colour because a recycled row may still show the
        // other state from its previous position.
        if (mSelectedPosition == position) {
            holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(mContext, mSelectedIcons[position]));
            holder.menuName.setTextColor(Color.parseColor("#fdd32a"));
        } else {
            holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(mContext, mNormalIcons[position]));
            holder.menuName.setTextColor(Color.parseColor("#808080"));
        }
        return row;
    }

    static class ViewHolder {
        @Bind(R.id.menu_icon)
        ImageView menuIcon;
        @Bind(R.id.menu_item_name)
        TextView menuName;

        private ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
