/*
 * Wires RideListFragment's annotated booking list, empty-state text and swipe-refresh layout to
 * views by id through ButterKnife. It also forwards list item clicks to the fragment's onItemClick
 * with the same parent, view, position and id. bind fails if any of the three ids is missing from
 * the layout. unbind nulls the three fields but does not remove the item click listener.
 */
package melletec.crdapp.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import melletec.crdapp.R;

public class RideListFragment$$ViewBinder<T extends melletec.crdapp.fragment.RideListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A single lookup serves both the field and the item listener, which is why the description
    // names both.
    view = finder.findRequiredView(source, R.id.booking_list, "field 'mBookingList' and method 'onItemClick'");
    target.mBookingList = finder.castView(view, R.id.booking_list, "field 'mBookingList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mBookingList = null;
    target.emptyView = null;
    target.swipeRefreshLayout = null;
  }
}
