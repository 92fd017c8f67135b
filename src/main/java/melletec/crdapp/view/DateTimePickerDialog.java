/*
 * Shows a date picker and a time picker in one untitled dialog, starting from a given calendar or
 * from now, and mirrors each widget change into the year, month, day, hour and minute fields. OK
 * rebuilds a calendar from those fields and checks it against the minimum date. If it passes, the
 * dialog closes and the change and dismiss listeners are called in that order. If it fails, a
 * toast is shown and the dialog stays open. Cancel closes the dialog and calls only the dismiss
 * listener.
 */
package melletec.crdapp.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.Toast;

import melletec.crdapp.R;
import melletec.crdapp.interfaces.DateTimeChangeListener;
import melletec.crdapp.interfaces.DateTimeDismissListener;
import melletec.crdapp.model.ServiceType;

import java.util.Calendar;

/**
 * A class to display time and date picker.
 */
public class DateTimePickerDialog extends Dialog {

    /**
     * Lower bound that CheckDates compares the chosen date and time against; only the six-argument
     * constructor sets it.
     */
    private Calendar mExpectedMinimumDate;
    private DateTimeChangeListener mListener;

    /**
     * The current selection; the month is zero-based, as in Calendar, so March is 2.
     */
    private int mYear;
    private int mMonth;
    private int mDate;
    private int mHour;
    private int mMinute;

    private DateTimeDismissListener mDismissListener;
    // Now, unless the constructor is handed another starting time.
    private Calendar mCalendar = Calendar.getInstance();
    private Boolean mIsRideLater;
    private ServiceType mServiceType;
    private Context mContext;


    protected DateTimePickerDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        init();
    }

    public DateTimePickerDialog(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public DateTimePickerDialog(Calendar expectedMinimumDate, Context context, Calendar mCalendar, ServiceType serviceType, DateTimeChangeListener listener, DateTimeDismissListener mDismissListener) {
        super(context);
        this.mContext = context;
        this.mExpectedMinimumDate = expectedMinimumDate;
        // Assigned before init, so the pickers start from this calendar and not from the field's
        // default of now.
        this.mCalendar = mCalendar;
        this.mListener = listener;
        this.mDismissListener = mDismissListener;
        this.mServiceType = serviceType;

        init();
    }


    public DateTimePickerDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        init();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.date_time_picker_dialog);
        setCanceledOnTouchOutside(true);
        setCancelable(false);

        final DatePicker datePickerWidget = (DatePicker) findViewById(R.id.datePicker);
        final TimePicker timePickerWidget = (TimePicker) findViewById(R.id.timePicker);

        Button ok = (Button) findViewById(R.id.ok);
        Button cancel = (Button) findViewById(R.id.cancel);

        // Copies the starting calendar into the selection fields, so pressing OK without touching
        // either picker returns this same date and minute.
        mYear = mCalendar.get(Calendar.YEAR);
        mMonth = mCalendar.get(Calendar.MONTH);
        mDate = mCalendar.get(Calendar.DAY_OF_MONTH);
        mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        mMinute = mCalendar.get(Calendar.MINUTE);

        datePickerWidget.init(mYear, mMonth, mDate, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                mYear = year;
                mMonth = monthOfYear;
                mDate = dayOfMonth;
            }
        });

        // The date picker blocks earlier days, but not earlier times on today's date; those are
        // caught by CheckDates when OK is pressed.
        datePickerWidget.setMinDate(System.currentTimeMillis() - 1000);

        // time
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            timePickerWidget.setCurrentMinute(mMinute);
            timePickerWidget.setCurrentHour(mHour);
        } else {
            timePickerWidget.setMinute(mMinute);
            timePickerWidget.setHour(mHour);
        }

        // Keeps the time picker's child views from taking focus.
        timePickerWidget.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

        timePickerWidget.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                mHour = hourOfDay;
                mMinute = minute;
            }

        });

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Starts from the current instant, so seconds and milliseconds are kept from now.
                // Only the day, month, year, hour and minute come from the selection.
                Calendar selectedDateTime = Calendar.getInstance();
                selectedDateTime.set(Calendar.DAY_OF_MONTH, mDate);
                selectedDateTime.set(Calendar.MONTH, mMonth);
                selectedDateTime.set(Calendar.YEAR, mYear);
                selectedDateTime.set(Calendar.HOUR_OF_DAY, mHour);
                selectedDateTime.set(Calendar.MINUTE, mMinute);

                // The listeners run only after the check passes and the dialog has been dismissed.
                // A rejected time leaves the dialog open so the user can choose again.
                if (CheckDates(mContext, selectedDateTime, mExpectedMinimumDate)) {
                    dismiss();
                    mListener.onDateTimeChangeListener(selectedDateTime);
                    mDismissListener.onDismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                mDismissListener.onDismiss();
            }

        });
    }

    /**
     * Returns false and shows a toast only when the date is strictly before the minimum; an equal
     * time passes. For example, a minimum of 10:00 accepts 10:00 but rejects 9:59. The toast
     * wording depends on the service type, with the generic message used for any other type.
     */
    public boolean CheckDates(Context context, Calendar date, Calendar mExpectedMinimumDate) {
        boolean bolCkeckingIsOk = true;

        if (date.before(mExpectedMinimumDate)) {

            if (mServiceType == ServiceType.OUTSTATION) {
                Toast.makeText(context, context.getString(R.string.you_cant_select_past_time_outstation), Toast.LENGTH_LONG).show();
            } else if (mServiceType == ServiceType.POINT_TO_POINT) {
                Toast.makeText(context, context.getString(R.string.you_cant_select_past_time_point_point), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, context.getString(R.string.you_cant_select_past_time), Toast.LENGTH_LONG).show();
            }
            bolCkeckingIsOk = false;
        }
        return bolCkeckingIsOk;
    }


}
