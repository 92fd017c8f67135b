/*
 * Binds the two place text views of a history row to HistoryListAdapter.ViewHolder by id, failing
 * with the field name when an id is missing. unbind clears both fields.
 */
package melletec.crdapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import melletec.crdapp.R;

public class HistoryListAdapter$ViewHolder$$ViewBinder<T extends HistoryListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.place_first_name, "field 'mFirstPlace'");
    target.mFirstPlace = finder.castView(view, R.id.place_first_name, "field 'mFirstPlace'");
    view = finder.findRequiredView(source, R.id.place_seceond_name, "field 'mSecondPlace'");
    target.mSecondPlace = finder.castView(view, R.id.place_seceond_name, "field 'mSecondPlace'");
  }

  @Override public void unbind(T target) {
    target.mFirstPlace = null;
    target.mSecondPlace = null;
  }
}
