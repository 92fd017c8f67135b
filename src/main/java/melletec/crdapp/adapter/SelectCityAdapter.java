/*
 * Lists cities for selection, with one row per CorCities entry showing its city and state names.
 * The adapter keeps the list it was given, so the count and the rows follow that list. getView
 * reuses a recycled row's holder when there is one, then writes both labels.
 */
package melletec.crdapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import melletec.crdapp.R;
import melletec.crdapp.model.CorCities;

import java.util.ArrayList;

public class SelectCityAdapter extends BaseAdapter {

    private ArrayList<CorCities> mCities;
    private Context mContext;

    public SelectCityAdapter(ArrayList<CorCities> cities, Context context) {
        mCities = cities;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mCities.size();
    }

    @Override
    public Object getItem(int i) {
        return mCities.get(i);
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
            // The inflater comes from the system service, so any Context works here.
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.select_city, viewGroup, false);
            viewHolder = new ViewHolder(row);
            row.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) row.getTag();
        }
        // Both labels are rewritten on every call, since a recycled row still holds the previous
        // city's text.
        viewHolder.mFirstPlace.setText(mCities.get(pos).cor_city);
        viewHolder.mSecondPlace.setText(mCities.get(pos).cor_state);
        return row;
    }

    public class ViewHolder {
        @Bind(R.id.place_first_name)
        TextView mFirstPlace;
        @Bind(R.id.place_seceond_name)
        TextView mSecondPlace;

        private ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
