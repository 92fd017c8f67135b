/*
 * Callback that receives a phone number and message text as strings.
 */
package melletec.crdapp.interfaces;

public interface OnSmsReceivedListener {
    public void onSmsReceived(String number,String sms);
}
