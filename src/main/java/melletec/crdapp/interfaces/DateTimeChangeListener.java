/*
 * Callback that receives a Calendar carrying the changed date and time.
 */
package melletec.crdapp.interfaces;

import java.util.Calendar;

public interface DateTimeChangeListener {
    public void onDateTimeChangeListener(Calendar calendar);
}
