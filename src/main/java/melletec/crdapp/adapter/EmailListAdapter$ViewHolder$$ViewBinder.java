/*
 * Binds the five child views of an email-list row to EmailListAdapter.ViewHolder and clears them.
 * Each field is found by id with findRequiredView, which fails naming the field when the row lacks
 * that id, and is then cast to its declared type by castView. unbind nulls all five fields.
 */
package melletec.crdapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import melletec.crdapp.R;

public class EmailListAdapter$ViewHolder$$ViewBinder<T extends EmailListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view passed to ButterKnife.bind from the ViewHolder constructor.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guestName, "field 'guestName'");
    target.guestName = finder.castView(view, R.id.guestName, "field 'guestName'");
    view = finder.findRequiredView(source, R.id.guestContactNumber, "field 'guestContactNumber'");
    target.guestContactNumber = finder.castView(view, R.id.guestContactNumber, "field 'guestContactNumber'");
    view = finder.findRequiredView(source, R.id.guestEmailID, "field 'guestEmailID'");
    target.guestEmailID = finder.castView(view, R.id.guestEmailID, "field 'guestEmailID'");
    view = finder.findRequiredView(source, R.id.guest_edit, "field 'guest_edit'");
    target.guest_edit = finder.castView(view, R.id.guest_edit, "field 'guest_edit'");
    view = finder.findRequiredView(source, R.id.vip_user, "field 'vip_user'");
    target.vip_user = finder.castView(view, R.id.vip_user, "field 'vip_user'");
  }

  @Override public void unbind(T target) {
    target.guestName = null;
    target.guestContactNumber = null;
    target.guestEmailID = null;
    target.guest_edit = null;
    target.vip_user = null;
  }
}
