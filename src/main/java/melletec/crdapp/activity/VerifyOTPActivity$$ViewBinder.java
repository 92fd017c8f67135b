/*
 * Connects VerifyOTPActivity's annotated fields and click methods to views in its layout. bind
 * looks up each required view by id, casts it into the target field, and attaches debouncing click
 * listeners that call loginVerifyOTP and resendOtp. unbind clears the three fields.
 */
package melletec.crdapp.activity;

import android.view.View;

import butterknife.ButterKnife;

import melletec.crdapp.R;

public class VerifyOTPActivity$$ViewBinder<T extends VerifyOTPActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout. The string only names the member
    // in that error.
    view = finder.findRequiredView(source, R.id.otp, "field 'otpedit'");
    target.otpedit = finder.castView(view, R.id.otp, "field 'otpedit'");
    view = finder.findRequiredView(source, R.id.snack_bar, "field 'snackBar'");
    target.snackBar = finder.castView(view, R.id.snack_bar, "field 'snackBar'");
    view = finder.findRequiredView(source, R.id.verify_otp, "field 'verifyOtp' and method 'loginVerifyOTP'");
    target.verifyOtp = finder.castView(view, R.id.verify_otp, "field 'verifyOtp'");
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so one tap starts a
    // single verify.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.loginVerifyOTP();
      }
    });
    // The resend view has no field; only its click listener is bound.
    view = finder.findRequiredView(source, R.id.resend, "method 'resendOtp'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.resendOtp();
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.otpedit = null;
    target.snackBar = null;
    target.verifyOtp = null;
  }
}
