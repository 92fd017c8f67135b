/*
 * Connects an AboutUsFragment to its inflated layout. bind looks up each required view by id and
 * stores title, terms_use and privacy_policy on the fragment. It also attaches debounced click
 * listeners that call terms_use, privacy_policy and menuClick. unbind sets the same three fields
 * back to null, so the fragment may only use them between the two calls.
 */
package melletec.crdapp.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import melletec.crdapp.R;

public class AboutUsFragment$$ViewBinder<T extends AboutUsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The same looked-up view serves as both the stored field and the click source, so the field
    // and the handler always refer to one widget.
    view = finder.findRequiredView(source, R.id.terms_use, "field 'terms_use' and method 'terms_use'");
    target.terms_use = finder.castView(view, R.id.terms_use, "field 'terms_use'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.terms_use();
      }
    });
    view = finder.findRequiredView(source, R.id.privacy_policy, "field 'privacy_policy' and method 'privacy_policy'");
    target.privacy_policy = finder.castView(view, R.id.privacy_policy, "field 'privacy_policy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.privacy_policy();
      }
    });
    // The menu button only gets a listener and is never stored on the fragment, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ridedetailshamberger, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.menuClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.terms_use = null;
    target.privacy_policy = null;
  }
}
