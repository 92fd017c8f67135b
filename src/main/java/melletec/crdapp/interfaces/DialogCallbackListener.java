/*
 * Dialog outcome callback: success carries a reason string, cancel carries nothing.
 */
package melletec.crdapp.interfaces;

public interface DialogCallbackListener {
    void onSucess(String reason);
    void onCancel();
}
