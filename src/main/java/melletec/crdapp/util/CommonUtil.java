package melletec.crdapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import melletec.crdapp.R;
import melletec.crdapp.model.InvoiceSummaryModel;

import de.greenrobot.event.EventBus;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * Static helpers shared by the screens: the event bus, messages, the keyboard, calls and the fare
 * breakup.
 * <p>
 * A fare breakup is rows separated by '|', each row "label₹amount::note", for example
 * "Total Fare₹412.50::Point to point, 12.4 km|Base fare₹50.00::First 2 km". The first row is the
 * total.
 */
public class CommonUtil {

    private static final String RUPEE = "₹";

    /**
     * Registers the subscriber on the default bus unless it is registered already, so a screen may
     * call this again (for example from onResume) without an error.
     */
    public static void registerEventBus(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Hides the keyboard, which would cover the bar, and shows the message for a long while. An
     * empty message shows nothing.
     */
    public static void showSnackBar(View view, String message, Context context) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        hideSoftKey(context, view);
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static void hideSoftKey(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Places the call straight away (CALL_PHONE). A context that is not an activity starts it in
     * a new task.
     */
    public static void makeCall(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void toaster(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void toaster(Context context, int messageId) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }

    public static boolean isEmailValid(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Splits a fare breakup into the total row and the rest of the rows (the second entry is
     * missing when there is only the total). Null for a null or empty breakup.
     */
    public static String[] getSectiList(String invoiceBreakup) {
        if (TextUtils.isEmpty(invoiceBreakup)) {
            return null;
        }
        return invoiceBreakup.split("\\|", 2);
    }

    /**
     * The amount (text after '₹' before "::") and the note (after "::") of one row.
     */
    public static String[] getMainAmountPackageetails(String row) {
        InvoiceSummaryModel invoiceSummaryModel = getInvoiceSummary(row);
        return new String[]{invoiceSummaryModel.amount, invoiceSummaryModel.packageDetails};
    }

    /**
     * Adds one invoice_breakup_row to the layout for each row of the breakup: the label, the amount
     * after '₹', and the note, which is hidden when the row has none. A null inflater means the
     * context's own.
     */
    public static LinearLayout getInvoiceBreakLayoutInBookingConfirmationScreen(LinearLayout layout, Context context, String rows, LayoutInflater inflater) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        for (String row : rows.split("\\|")) {
            if (TextUtils.isEmpty(row)) {
                continue;
            }
            InvoiceSummaryModel invoiceSummaryModel = getInvoiceSummary(row);
            View rowView = inflater.inflate(R.layout.invoice_breakup_row, layout, false);
            ((TextView) rowView.findViewById(R.id.label)).setText(invoiceSummaryModel.label);
            ((TextView) rowView.findViewById(R.id.amount)).setText(RUPEE + invoiceSummaryModel.amount);
            TextView packageDetails = (TextView) rowView.findViewById(R.id.package_details);
            if (TextUtils.isEmpty(invoiceSummaryModel.packageDetails)) {
                packageDetails.setVisibility(View.GONE);
            } else {
                packageDetails.setText(invoiceSummaryModel.packageDetails);
            }
            layout.addView(rowView);
        }
        return layout;
    }

    /**
     * Sets the font assets/fonts/fontName on the text view. A font that cannot be loaded leaves
     * the current one.
     */
    public static TextView getStyleAppliedTextView(TextView textView, Context context, String fontName) {
        Typeface typeface = TypefaceUtils.load(context.getAssets(), "fonts/" + fontName);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
        return textView;
    }

    /**
     * Parses "label₹amount::note". A row without '₹' is all label; one without "::" has an empty
     * note.
     */
    private static InvoiceSummaryModel getInvoiceSummary(String row) {
        InvoiceSummaryModel invoiceSummaryModel = new InvoiceSummaryModel();
        int rupeeIndex = row.indexOf(RUPEE);
        String amountAndNote = rupeeIndex < 0 ? "" : row.substring(rupeeIndex + RUPEE.length());
        String[] parts = amountAndNote.split("::", 2);
        invoiceSummaryModel.label = (rupeeIndex < 0 ? row : row.substring(0, rupeeIndex)).trim();
        invoiceSummaryModel.amount = parts[0].trim();
        invoiceSummaryModel.packageDetails = parts.length > 1 ? parts[1].trim() : "";
        return invoiceSummaryModel;
    }
}
