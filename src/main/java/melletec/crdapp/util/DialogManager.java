/*
 * Builds and shows the app's modal dialogs: each method inflates a custom layout, fills in its
 * text, wires its buttons, then creates and shows an AlertDialog. Every dialog is stored in one
 * shared field, and the button listeners dismiss through that field, so on a given instance they
 * act on whichever dialog was created last; dismissDailog does the same from outside. Results
 * reach callers through DialogCallbackListener, View.OnClickListener or
 * AdapterView.OnItemClickListener arguments, never as return values. Every dialog except the city
 * list is non-cancelable, so only its buttons can close it.
 */
package melletec.crdapp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import melletec.crdapp.R;
import melletec.crdapp.activity.LoginActivity;
import melletec.crdapp.adapter.SelectCityAdapter;
import melletec.crdapp.interfaces.DialogCallbackListener;
import melletec.crdapp.logger.Logger;
import melletec.crdapp.model.CorCities;
import melletec.crdapp.storage.SharedPreference;

import java.util.ArrayList;

public class DialogManager {
	/**
	 * Holds the dialog most recently created by any show method. It is null until the first call
	 * and is overwritten by each later one.
	 */
	private AlertDialog dialog = null;
	/**
	 * Text of the reason chosen in the cancel-ride dialog, read when the confirm button is tapped.
	 */
	private String selectedReason;

	/**
	 * Shows three reason choices with confirm and cancel buttons. Confirm dismisses the dialog and
	 * passes the current reason text to onSucess. Cancel only dismisses and never calls back.
	 */
	public void displayCancelRideReason(final Context context,final DialogCallbackListener dialogCallbackListener){
		final TextView cancelRide;
		final AlertDialog.Builder sosAlert = new AlertDialog.Builder(context);
		final LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		sosAlert.setCancelable(false);
		final View alertView = factory.inflate(R.layout.custom_alert_dialog_for_cancel_reason, null);
		cancelRide = (TextView) alertView.findViewById(R.id.cancel_ride);
		TextView cancel = (TextView) alertView.findViewById(R.id.cancel);
		final CheckedTextView reason1 = (CheckedTextView) alertView.findViewById(R.id.reason1);
		final CheckedTextView reason2 = (CheckedTextView) alertView.findViewById(R.id.reason2);
		final CheckedTextView reason3 = (CheckedTextView) alertView.findViewById(R.id.reason3);

		// The first reason is the default until the user picks another one.
		selectedReason = reason1.getText().toString();

		// The click handlers keep exactly one CheckedTextView checked by hand: each records its
		// own label and clears the other two. For example, tapping reason2 and then confirming
		// delivers reason2's text.
		reason1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedReason = reason1.getText().toString();
				reason1.setChecked(true);
				reason2.setChecked(false);
				reason3.setChecked(false);
				Logger.get().d(this, "reason: " + selectedReason);
			}
		});

		reason2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedReason = reason2.getText().toString();
				reason1.setChecked(false);
				reason2.setChecked(true);
				reason3.setChecked(false);
				Logger.get().d(this, "reason: " + selectedReason);
			}
		});

		reason3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedReason = reason3.getText().toString();
				reason1.setChecked(false);
				reason2.setChecked(false);
				reason3.setChecked(true);
				Logger.get().d(this, "reason: " + selectedReason);
			}
		});

		cancelRide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The reason passed is the last one tapped, or reason1's text if the user tapped
				// none.
				dialog.dismiss();
				dialogCallbackListener.onSucess(selectedReason);
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		// setView must come before create, because the dialog is built from the builder's state at
		// that point.
		sosAlert.setView(alertView);
		dialog = sosAlert.create();
		dialog.show();
	}

	/**
	 * Two-button alert with a caller-supplied title and message. The positive button places a call
	 * to Config.DIAL_100 through CommonUtil.makeCall and then dismisses. The other button only
	 * dismisses.
	 */
	public void showCustomAlertDialogForTwoBtn(String titleTxt, String messageTxt, final Context context) {
		final TextView dialPolice, cancel;
		final AlertDialog.Builder sosAlert = new AlertDialog.Builder(context);
		final LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		sosAlert.setCancelable(false);
		final View alertView = factory.inflate(R.layout.custom_alert_dialog_two_btn, null);
		final TextView title = (TextView) alertView.findViewById(R.id.title);
		final TextView message = (TextView) alertView.findViewById(R.id.message_view);
		title.setText(titleTxt);
		message.setText(messageTxt);
		dialPolice = (TextView) alertView.findViewById(R.id.dial_police);
		cancel = (TextView) alertView.findViewById(R.id.cancel_sos);
		dialPolice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CommonUtil.makeCall(context, Config.DIAL_100);
				dialog.dismiss();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		sosAlert.setView(alertView);
		dialog = sosAlert.create();
		dialog.show();
	}

	/**
	 * Yes/No confirmation on the two-button layout. The caller's listener is attached directly to
	 * Yes, so that button does not dismiss the dialog; the listener must close it, for example
	 * with dismissDailog. No just dismisses.
	 */
	public void DialogForPaymentCancle(final Context context, String title, String message,
			final View.OnClickListener onClickListener) {
		final TextView dialPolice, cancel;
		final AlertDialog.Builder sosAlert = new AlertDialog.Builder(context);
		final LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		sosAlert.setCancelable(false);
		final View alertView = factory.inflate(R.layout.custom_alert_dialog_two_btn, null);
		final TextView titletv = (TextView) alertView.findViewById(R.id.title);
		final TextView messagetv = (TextView) alertView.findViewById(R.id.message_view);
		titletv.setText(title);
		messagetv.setText(message);
		dialPolice = (TextView) alertView.findViewById(R.id.dial_police);
		cancel = (TextView) alertView.findViewById(R.id.cancel_sos);
		dialPolice.setText("Yes");
		cancel.setText("No");
		dialPolice.setOnClickListener(onClickListener);

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		sosAlert.setView(alertView);
		dialog = sosAlert.create();
		dialog.show();
	}

	/**
	 * Same layout as the two-button alert, with the positive button relabelled to call
	 * Config.CALL_CENTER_NUMBER. The negative button keeps the label from the layout.
	 */
	public void showCustomAlertDialogForEditBooking(String titleTxt, String messageTxt, final Context context) {
		final TextView dialPolice, cancel;
		final AlertDialog.Builder sosAlert = new AlertDialog.Builder(context);
		final LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		sosAlert.setCancelable(false);
		final View alertView = factory.inflate(R.layout.custom_alert_dialog_two_btn, null);
		final TextView title = (TextView) alertView.findViewById(R.id.title);
		final TextView message = (TextView) alertView.findViewById(R.id.message_view);
		title.setText(titleTxt);
		message.setText(messageTxt);
		dialPolice = (TextView) alertView.findViewById(R.id.dial_police);
		cancel = (TextView) alertView.findViewById(R.id.cancel_sos);
		dialPolice.setText("Call Support");
		dialPolice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CommonUtil.makeCall(context, Config.CALL_CENTER_NUMBER);
				dialog.dismiss();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		sosAlert.setView(alertView);
		dialog = sosAlert.create();
		dialog.show();
	}

	/**
	 * Logout confirmation that takes an Activity rather than a plain Context, because confirming
	 * calls finishAffinity.
	 */
	public void showCustomAlertDialogLogout(final Activity context) {
		final TextView dialPolice, cancel;
		final AlertDialog.Builder sosAlert = new AlertDialog.Builder(context);
		final LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		sosAlert.setCancelable(false);
		final View alertView = factory.inflate(R.layout.custom_alert_dialog_two_btn, null);
		final TextView title = (TextView) alertView.findViewById(R.id.title);
		final TextView message = (TextView) alertView.findViewById(R.id.message_view);
		title.setText(R.string.logout);
		message.setText(R.string.logout_message);
		dialPolice = (TextView) alertView.findViewById(R.id.dial_police);
		dialPolice.setText(context.getString(R.string.logout));
		cancel = (TextView) alertView.findViewById(R.id.cancel_sos);
		dialPolice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Stored app data is cleared first. Then the login screen is started, and
				// finishAffinity closes this activity and those below it in the task that share
				// its affinity, so back does not return to them.
				SharedPreference.getInstance(context).clearAppData();
				context.startActivity(new Intent(context, LoginActivity.class));
				context.finishAffinity();
				dialog.dismiss();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		sosAlert.setView(alertView);
		dialog = sosAlert.create();
		dialog.show();
	}

	/**
	 * One-button notice. The button dismisses first and then runs the listener, which may be null
	 * when the caller needs no follow-up.
	 */
	public void showCustomAlertDialogForSingleBtn(Context context, String title, String message,
												  final View.OnClickListener onClickListener) {
		final AlertDialog.Builder sosAlert = new AlertDialog.Builder(context);
		sosAlert.setCancelable(false);
		final LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View alertView = factory.inflate(R.layout.custom_alert_dialog_signle_btn, null);
		sosAlert.setView(alertView);

		final TextView titleView = (TextView) alertView.findViewById(R.id.title_view);
		final TextView messageView = (TextView) alertView.findViewById(R.id.message);
		messageView.setText(message);
		titleView.setText(title);
		final Button ok = (Button) alertView.findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				if (onClickListener != null) {
					onClickListener.onClick(view);
				}
			}
		});

		dialog = sosAlert.create();
		dialog.show();

	}

	/**
	 * Two-button dialog whose positive button is relabelled Send Email and whose negative button
	 * is relabelled Ok. Each button dismisses and then runs its own optional listener:
	 * onClickListener for Send Email, onDissmisslistener for Ok.
	 */
	public void showDailogForEmail(Context context, String titles, String message,
								   final View.OnClickListener onClickListener,
								   final View.OnClickListener onDissmisslistener) {
		final AlertDialog.Builder sosAlert = new AlertDialog.Builder(context);
		sosAlert.setCancelable(false);
		final LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View alertView = factory.inflate(R.layout.custom_alert_dialog_two_btn, null);
		sosAlert.setView(alertView);
		TextView title = alertView.findViewById(R.id.title);
		TextView messageView = (TextView) alertView.findViewById(R.id.message_view);
		messageView.setText(message);
		title.setText(titles);

		TextView ok = alertView.findViewById(R.id.cancel_sos);
		ok.setText("Ok");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				if (onDissmisslistener != null) {
					onDissmisslistener.onClick(view);
				}
			}
		});

		TextView sendemail = alertView.findViewById(R.id.dial_police);
		sendemail.setText("Send Email");
		sendemail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				if (onClickListener != null) {
					onClickListener.onClick(view);
				}
			}
		});

		dialog = sosAlert.create();
		dialog.show();

	}

	/**
	 * Lists the given cities through SelectCityAdapter. Unlike the other dialogs, this one can be
	 * cancelled with back. Tapping a row only fires the caller's item listener, which has to
	 * dismiss the dialog itself.
	 */
	public void showDailogSelectCity(Context context, String title, ArrayList<CorCities> message,
									 AdapterView.OnItemClickListener onClickListener) {
		final AlertDialog.Builder sosAlert = new AlertDialog.Builder(context);
		sosAlert.setCancelable(true);
		final LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View alertView = factory.inflate(R.layout.custom_alert_dialog_list, null);
		sosAlert.setView(alertView);
		SelectCityAdapter mCityAdapter = new SelectCityAdapter(message, context);
		TextView titleView = alertView.findViewById(R.id.title_view);
		ListView mList = alertView.findViewById(R.id.history_listView);
		mList.setOnItemClickListener(onClickListener);
		mList.setAdapter(mCityAdapter);
		titleView.setText(title);

		dialog = sosAlert.create();
		dialog.show();
	}

	/**
	 * Dismisses the dialog held in the shared field, which is the one most recently shown by this
	 * instance. Call it only after one of the show methods has run.
	 */
	public void dismissDailog() {
		dialog.dismiss();
	}

}
