/*
 * Fills a drawer row holder from its row view: bind finds the icon and label views by id and
 * stores them in the holder, and unbind clears both fields.
 */
package melletec.crdapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import melletec.crdapp.R;

public class NavigationDrawerAdapter$ViewHolder$$ViewBinder<T extends NavigationDrawerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field in its message, when the row has no view with this
    // id, so the row layout must contain both ids.
    view = finder.findRequiredView(source, R.id.menu_icon, "field 'menuIcon'");
    target.menuIcon = finder.castView(view, R.id.menu_icon, "field 'menuIcon'");
    view = finder.findRequiredView(source, R.id.menu_item_name, "field 'menuName'");
    target.menuName = finder.castView(view, R.id.menu_item_name, "field 'menuName'");
  }

  @Override public void unbind(T target) {
    target.menuIcon = null;
    target.menuName = null;
  }
}
