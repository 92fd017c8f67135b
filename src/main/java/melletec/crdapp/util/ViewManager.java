/*
 * Static helpers that apply the same visibility, enabled, clickable, selection, colour or tag
 * change to each view passed. Hiding uses GONE, so the view gives up its layout space, while
 * invisibleTheViews keeps that space. showTheViews and enableTheViews also reset alpha to 1, so a
 * view dimmed earlier, for example by setTextColor's disabled branch, becomes fully opaque again.
 * DisableServiceType and DisableVechileType choose a grey icon for each known view id.
 */
package melletec.crdapp.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import melletec.crdapp.R;

public class ViewManager {
    public static void hideTheViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    public static void showTheViews(View... views) {
        for (View v : views) {
            v.setVisibility(View.VISIBLE);
            v.setAlpha(1f);
        }
    }

    public static void enableTheViews(View... views) {
        for (View v : views) {
            v.setEnabled(true);
            v.setAlpha(1f);
        }
    }

    /**
     * Stores each view's current text as its tag. Every view passed must be a TextView, or the
     * cast throws ClassCastException.
     */
    public static void setTagToViews(View... views) {
        for (View v : views) {
            v.setTag(((TextView) v).getText());
        }
    }

    public static void selectTheViews(View... views) {
        for (View view : views) {
            view.setSelected(true);
        }
    }

    public static void deselectTheViews(View... views) {
        for (View v : views) {
            v.setSelected(false);
        }
    }

    public static void setBackGroundColorWhite(Context context, View... views) {
        for (View view : views) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    public static void setBackgroundColorWhiteforallView(Context context, View... views) {
        for (View view : views) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }


    /**
     * Only clears the enabled state. Unlike enableTheViews, it leaves alpha unchanged, so pair it
     * with a colour or alpha helper for a dimmed look.
     */
    public static void disableTheViews(View... views) {
        for (View v : views) {
            v.setEnabled(false);
        }
    }

    public static void disableViewsColorToGrey(Context context, TextView... views) {
        for (TextView v : views) {
            v.setTextColor(ContextCompat.getColor(context, R.color.hint_text_color));
        }
    }

    /**
     * Makes views visible without touching alpha, so a view left at a lower alpha stays dimmed;
     * showTheViews resets alpha as well.
     */
    public static void showViews(View... views) {
        for (View v : views) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clickable is separate from enabled: a view that is clickable but disabled still does not
     * fire clicks.
     */
    public static void enableTheClick(View... views) {
        for (View view : views) {
            view.setClickable(true);
        }
    }

    public static void disableTheClick(View... views) {
        for (View v : views) {
            v.setClickable(false);
        }
    }

    public static void invisibleTheViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.INVISIBLE);
        }
    }


    public static void resetCheckedList(RadioButton... views) {
        for (RadioButton v : views) {
            v.setChecked(false);
        }
    }

    public static boolean isVisible(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    /**
     * isShown also requires the view to be attached and every ancestor to be visible. So a VISIBLE
     * view under a hidden parent counts as not shown, and it is set VISIBLE again rather than
     * hidden.
     */
    public static void toggleViewVisibility(View view) {
        if (view.isShown()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void setBackgroundColorYellow(Context context, View textView) {
        textView.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow));
    }

    /**
     * Enabled gives black text at full alpha. Disabled gives the hint colour at half alpha, which
     * showTheViews or enableTheViews would later reset to 1.
     */
    public static void setTextColor(Context context, TextView textView, Boolean isEnabled) {
        if (isEnabled) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.black));
            textView.setAlpha(1.0f);
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.hint_text_color));
            textView.setAlpha(0.5f);
        }
    }

    /**
     * Matches each view by its resource id and sets the grey top drawable and grey text for that
     * id; views with any other id are left as they are. The zeros passed to
     * setCompoundDrawablesWithIntrinsicBounds mean no drawable on the left, right and bottom, so
     * any existing drawable there is removed.
     */
    public static void DisableServiceType(Context context, TextView... views) {
        for (TextView textView : views) {
            switch (textView.getId()) {
                case R.id.point_to_point_text:
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_taxi_grey, 0, 0);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.gray));
                    break;
                case R.id.airport_text:
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_airport_grey, 0, 0);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.gray));
                    break;
                case R.id.rental_text:
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_rental_grey, 0, 0);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.gray));
                    break;
                case R.id.intercity_text:
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_outstation_grey, 0, 0);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.gray));
                    break;
            }
        }
    }

    /**
     * Same id-based greying as DisableServiceType, applied to the vehicle type views.
     */
    public static void DisableVechileType(Context context, TextView... views) {
        for (TextView textView : views) {
            switch (textView.getId()) {
                case R.id.economy_text:
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_economy_grey, 0, 0);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.gray));
                    break;
                case R.id.regular_text:
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_regular_grey, 0, 0);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.gray));
                    break;
                case R.id.family_text:
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_greyfamily, 0, 0);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.gray));
                    break;
                case R.id.luxury_text:
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_family_grey, 0, 0);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.gray));
                    break;
            }
        }
    }
}
