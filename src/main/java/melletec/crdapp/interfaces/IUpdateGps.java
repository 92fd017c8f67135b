/*
 * Callback that reports a GPS on/off flag together with a Context.
 */
package melletec.crdapp.interfaces;

import android.content.Context;

public interface IUpdateGps {
    public void isGPSOn(Context context, boolean GpsStatus) ;
}
