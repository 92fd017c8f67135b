/*
 * Single no-argument callback, invoked on dismissal, that carries no data.
 */
package melletec.crdapp.interfaces;

public interface DateTimeDismissListener {
    public void onDismiss();
}
