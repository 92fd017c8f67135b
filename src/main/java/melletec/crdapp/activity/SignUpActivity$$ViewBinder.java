/*
 * Binds the sign-up screen's views to the activity's fields and routes their events to its
 * methods. bind looks up each required view by id in the source and casts it into the matching
 * field. It also attaches listeners so touching the male and female buttons calls clickCashCard
 * and clickByCash, and clicking submit calls submitClick. unbind nulls the same seven fields so
 * the activity stops holding the views. bind must run before any of those fields or handlers are
 * used.
 */
package melletec.crdapp.activity;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import melletec.crdapp.R;

// Generated code from Butter Knife. Do not modify!
public class SignUpActivity$$ViewBinder<T extends melletec.crdapp.activity.SignUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.f_name, "field 'firstName'");
    target.firstName = finder.castView(view, R.id.f_name, "field 'firstName'");
    view = finder.findRequiredView(source, R.id.email_id, "field 'emailId'");
    target.emailId = finder.castView(view, R.id.email_id, "field 'emailId'");
    view = finder.findRequiredView(source, R.id.l_name, "field 'lastName'");
    target.lastName = finder.castView(view, R.id.l_name, "field 'lastName'");
    view = finder.findRequiredView(source, R.id.male, "field 'male' and method 'clickCashCard'");
    target.male = finder.castView(view, R.id.male, "field 'male'");
    // The touch listener returns whatever the activity method returns, and clickCashCard returns
    // true. The touch is therefore consumed and the radio button's own touch handling, including
    // its checked toggling, does not run.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(
        View p0,
        MotionEvent p1
      ) {
        return target.clickCashCard();
      }
    });
    view = finder.findRequiredView(source, R.id.female, "field 'female' and method 'clickByCash'");
    target.female = finder.castView(view, R.id.female, "field 'female'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(
        View p0,
        MotionEvent p1
      ) {
        return target.clickByCash();
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'submitClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, so a quick double tap calls submitClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.submitClick();
        }
      });
    view = finder.findRequiredView(source, R.id.snack_bar, "field 'snackbar'");
    target.snackbar = finder.castView(view, R.id.snack_bar, "field 'snackbar'");
  }

  @Override public void unbind(T target) {
    target.firstName = null;
    target.emailId = null;
    target.lastName = null;
    target.male = null;
    target.female = null;
    target.submit = null;
    target.snackbar = null;
  }
}
