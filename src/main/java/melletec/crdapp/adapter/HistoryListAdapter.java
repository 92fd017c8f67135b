/*
 * Lists saved place entries as two-line rows, splitting each string into a first place part and
 * the rest. getView recycles rows through a tag-stored ViewHolder and parses the string at pos
 * each time the row is drawn.
 */
package melletec.crdapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import melletec.crdapp.R;

import java.util.ArrayList;

public class HistoryListAdapter extends BaseAdapter {
    private ArrayList<String> mPlaceHistory;

    private Activity mContext;
    private LayoutInflater mInflater;

    public HistoryListAdapter(ArrayList<String> placeHistory, Activity context) {
        mPlaceHistory = placeHistory;
        mContext = context;
        mInflater = mContext.getLayoutInflater();
    }

    public int getCount() {
        return mPlaceHistory.size();
    }

    public Object getItem(int i) {
        return mPlaceHistory.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(final int pos, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = mInflater.inflate(R.layout.history_list_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Each entry is read as "first, second:lat,lng", the address being all before the last
        // colon. For example, "Delhi, India:28.6,77.2" shows "Delhi" and "India". The substring
        // starts at 5+1=6, which skips the comma; an address with no comma has no second part.
        String secondValue = mPlaceHistory.get(pos).replaceFirst(":[^:]*$", "");
        // An entry with no colon keeps its whole text, and one with no comma puts all of it in
        // firstValue. For example, "Home" shows "Home" and an empty second line.
        String firstValue = secondValue.split(",")[0];
        viewHolder.mFirstPlace.setText(firstValue);
        // Math.min keeps the start within bounds when there is no comma, since firstValue.length()
        // + 1 would then exceed the length by one.
        secondValue = secondValue.substring(Math.min(firstValue.length() + 1, secondValue.length()));
        // trim drops the space that follows the comma, so the second line shows "India" rather
        // than " India".
        viewHolder.mSecondPlace.setText(secondValue.trim());
        return view;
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
