package melletec.crdapp.smsreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import melletec.crdapp.util.Config;

/**
 * Reads incoming SMS_RECEIVED broadcasts and hands the OTP of a message from Config.SMS_SENDER
 * to onSmsReceive. Senders carry an operator prefix (e.g. "AD-SMSHDR"), so the sender only has
 * to contain SMS_SENDER. The OTP is the first run of 4 or more digits in the text.
 */
public abstract class SmsReceiver extends BroadcastReceiver {

    private static final Pattern OTP_PATTERN = Pattern.compile("\\d{4,}");

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null || bundle.get("pdus") == null) {
            return;
        }
        Object[] pdus = (Object[]) bundle.get("pdus");
        String format = bundle.getString("format");
        String sender = null;
        // A long text arrives as several parts of the same message, in order.
        StringBuilder body = new StringBuilder();
        for (Object pdu : pdus) {
            SmsMessage message;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                message = SmsMessage.createFromPdu((byte[]) pdu, format);
            } else {
                message = SmsMessage.createFromPdu((byte[]) pdu);
            }
            if (message == null) {
                continue;
            }
            sender = message.getDisplayOriginatingAddress();
            body.append(message.getMessageBody());
        }
        if (sender == null || !sender.contains(Config.SMS_SENDER)) {
            return;
        }
        Matcher matcher = OTP_PATTERN.matcher(body);
        if (matcher.find()) {
            onSmsReceive(sender, matcher.group());
        }
    }

    protected abstract void onSmsReceive(String sender, String otp);
}
