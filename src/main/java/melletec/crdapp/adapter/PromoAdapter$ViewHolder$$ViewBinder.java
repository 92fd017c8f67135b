/*
 * Fills a promo row holder from its row view: bind finds the code, message and expiry labels by id
 * and assigns them to the holder, and unbind sets all three back to null.
 */
package melletec.crdapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import melletec.crdapp.R;

public class PromoAdapter$ViewHolder$$ViewBinder<T extends PromoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout missing any of these three ids makes bind fail with
    // that field named in the message.
    view = finder.findRequiredView(source, R.id.promom_code, "field 'promom_code'");
    target.promom_code = finder.castView(view, R.id.promom_code, "field 'promom_code'");
    view = finder.findRequiredView(source, R.id.promo_faieda, "field 'promo_faieda'");
    target.promo_faieda = finder.castView(view, R.id.promo_faieda, "field 'promo_faieda'");
    view = finder.findRequiredView(source, R.id.promo_expory, "field 'promo_expory'");
    target.promo_expory = finder.castView(view, R.id.promo_expory, "field 'promo_expory'");
  }

  @Override public void unbind(T target) {
    target.promom_code = null;
    target.promo_faieda = null;
    target.promo_expory = null;
  }
}
