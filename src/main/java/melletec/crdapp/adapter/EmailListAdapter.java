/*
 * Lists corporate users inside a SearchEmailActivity, each row showing name, phone, email and a
 * VIP marker. Tapping a row hands that user back to the activity through setCorpUser. Tapping the
 * edit text opens AddGuestActiivty with the user attached. Rows are recycled through a tag-stored
 * ViewHolder, and both click listeners are set again on every getView call, so a reused row acts
 * on its current position.
 */
package melletec.crdapp.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import melletec.crdapp.R;
import melletec.crdapp.activity.AddGuestActiivty;
import melletec.crdapp.activity.SearchEmailActivity;
import melletec.crdapp.model.CorpUser;

import java.util.ArrayList;

public class EmailListAdapter extends BaseAdapter {
    private ArrayList<CorpUser> mCorpUserArrayList;

    private SearchEmailActivity mContext;
    private LayoutInflater mInflater;

    public EmailListAdapter(ArrayList<CorpUser> corpUserArrayList, SearchEmailActivity context) {
        mCorpUserArrayList = corpUserArrayList;
        mContext = context;
        mInflater = mContext.getLayoutInflater();
    }

    public ArrayList<CorpUser> getmCorpUserArrayList() {
        return mCorpUserArrayList;
    }

    /**
     * Replaces the list without notifying the ListView. setDataChanged does both, so use it when
     * rows must redraw.
     */
    public void setmCorpUserArrayList(ArrayList<CorpUser> mCorpUserArrayList) {
        this.mCorpUserArrayList = mCorpUserArrayList;
    }

    public void setDataChanged(ArrayList<CorpUser> corpUserArrayList) {
        mCorpUserArrayList = corpUserArrayList;
        notifyDataSetChanged();
    }

    public int getCount() {
        return mCorpUserArrayList.size();
    }

    public Object getItem(int i) {
        return mCorpUserArrayList.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(final int pos, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_email_list, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        setValuesToField(viewHolder, mCorpUserArrayList.get(pos));
        // The listener reads the list when clicked, not when bound, so after the list is replaced
        // it picks the user at pos in the new list.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.setCorpUser(mCorpUserArrayList.get(pos));
            }
        });
        return view;
    }

    private void setValuesToField(ViewHolder viewHolder, final CorpUser corpUser) {
        viewHolder.guestName.setText(corpUser.getfName() + " " + corpUser.getlName());
        viewHolder.guestContactNumber.setText(corpUser.getPhoneNumber());
        viewHolder.guestEmailID.setText(corpUser.getEmailAddress());
        // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not shift
        // between VIP and other users.
        viewHolder.vip_user.setVisibility(corpUser.is_corp_vip_user() ? View.VISIBLE : View.INVISIBLE);

        viewHolder.guest_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, AddGuestActiivty.class);
                // CorpUser is passed whole as an extra under "Corp_id", which requires it to be
                // Parcelable or Serializable.
                i.putExtra("Corp_id", corpUser);
                mContext.startActivity(i);
            }
        });
    }


    public class ViewHolder {
        @Bind(R.id.guestName)
        TextView guestName;
        @Bind(R.id.guestContactNumber)
        TextView guestContactNumber;
        @Bind(R.id.guestEmailID)
        TextView guestEmailID;
        @Bind(R.id.guest_edit)
        TextView guest_edit;
        @Bind(R.id.vip_user)
        TextView vip_user;


        private ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
