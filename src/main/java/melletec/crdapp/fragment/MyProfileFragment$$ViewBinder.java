/*
 * Wires MyProfileFragment's views and its menu click to the fragment, then clears those view
 * references again. bind finds each view by id in the inflated layout and stores it, cast to the
 * field's own type, in the matching field of the target; unbind sets the same fields back to null.
 * The fragment's onCreateView calls ButterKnife.bind, and none of its fields can be used before
 * that runs.
 */
package melletec.crdapp.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import melletec.crdapp.R;

public class MyProfileFragment$$ViewBinder<T extends MyProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids stops binding with an
   * error naming the field or method given in the description string. No field is left silently
   * null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.first_name, "field 'firstName'");
    target.firstName = finder.castView(view, R.id.first_name, "field 'firstName'");
    view = finder.findRequiredView(source, R.id.last_name, "field 'lastName'");
    target.lastName = finder.castView(view, R.id.last_name, "field 'lastName'");
    view = finder.findRequiredView(source, R.id.gender, "field 'gender'");
    target.gender = finder.castView(view, R.id.gender, "field 'gender'");
    view = finder.findRequiredView(source, R.id.mobile_number, "field 'mobileNumber'");
    target.mobileNumber = finder.castView(view, R.id.mobile_number, "field 'mobileNumber'");
    view = finder.findRequiredView(source, R.id.personal_email_id, "field 'personalEmailId'");
    target.personalEmailId = finder.castView(view, R.id.personal_email_id, "field 'personalEmailId'");
    view = finder.findRequiredView(source, R.id.official_email_id_label, "field 'officialEmailIdLabel'");
    target.officialEmailIdLabel = finder.castView(view, R.id.official_email_id_label, "field 'officialEmailIdLabel'");
    view = finder.findRequiredView(source, R.id.official_email_id, "field 'officialEmailId'");
    target.officialEmailId = finder.castView(view, R.id.official_email_id, "field 'officialEmailId'");
    view = finder.findRequiredView(source, R.id.corporate_status, "field 'corporateStatus'");
    target.corporateStatus = finder.castView(view, R.id.corporate_status, "field 'corporateStatus'");
    view = finder.findRequiredView(source, R.id.company_name_label, "field 'companyNameLabel'");
    target.companyNameLabel = finder.castView(view, R.id.company_name_label, "field 'companyNameLabel'");
    view = finder.findRequiredView(source, R.id.company_name, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.company_name, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.snack_bar, "field 'snackBar'");
    target.snackBar = finder.castView(view, R.id.snack_bar, "field 'snackBar'");
    view = finder.findRequiredView(source, R.id.corp_regn_link, "field 'mCorpRegnLink'");
    target.mCorpRegnLink = finder.castView(view, R.id.corp_regn_link, "field 'mCorpRegnLink'");
    view = finder.findRequiredView(source, R.id.test_live, "field 'test_live'");
    target.test_live = finder.castView(view, R.id.test_live, "field 'test_live'");
    // The hamburger view is only looked up to attach a click handler, not stored in a field.
    // DebouncingOnClickListener lets the first tap call menuClick and ignores further taps that
    // arrive in the same moment, so a double tap opens the drawer once.
    view = finder.findRequiredView(source, R.id.ridedetailshamberger, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.menuClick();
      }
    });
  }

  /**
   * Clearing the fields stops the fragment from holding views after they are gone. Any access
   * through these fields after this call fails with a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.firstName = null;
    target.lastName = null;
    target.gender = null;
    target.mobileNumber = null;
    target.personalEmailId = null;
    target.officialEmailIdLabel = null;
    target.officialEmailId = null;
    target.corporateStatus = null;
    target.companyNameLabel = null;
    target.companyName = null;
    target.snackBar = null;
    target.mCorpRegnLink = null;
    target.test_live = null;
  }
}
