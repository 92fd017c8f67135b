package melletec.crdapp.pushnotification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import melletec.crdapp.R;
import melletec.crdapp.activity.HomeActivity;
import melletec.crdapp.activity.PushNotificationWebViewActivity;
import melletec.crdapp.logger.Logger;
import melletec.crdapp.storage.SharedPreference;

import com.google.android.gms.gcm.GcmListenerService;

/**
 * Shows a system notification for each incoming push, but only for existing users.
 */
public class MelletecGCMListenerService extends GcmListenerService {
    // The unit separator joins the message fields: unlike a comma, it never occurs in their texts.
    private static final String SEPARATOR = "\u001F";

    @Override
    public void onMessageReceived(String from, Bundle bundle){
        // For anyone who isn't an existing user, the message is dropped with no notification and
        // no log line.
        if(SharedPreference.getInstance(getApplication()).getExistingUser()) {
            super.onMessageReceived(from, bundle);

            Logger.get().d(this, "Received Push Notification from GCM");
            String message = "";

            String url = bundle.getString("webview_url");
            String messagetitle = bundle.getString("message_title");
            String body = bundle.getString("message_body");
            // Any value other than exactly "false" (including "true") is treated as a request to
            // open the web view. A push without the flag opens no web view.
            String webviewavailable = bundle.getString("launch_webview", "false");
            // The fields are joined with SEPARATOR in the order title, body, launch flag, and then
            // the url only when the flag isn't "false". sendnotification reads them back by
            // position.
            if (webviewavailable.equals("false"))
                message = messagetitle + SEPARATOR + body + SEPARATOR + webviewavailable;
            else
                message = messagetitle + SEPARATOR + body + SEPARATOR + webviewavailable + SEPARATOR + url;

            sendnotification(message);
        }
    }

    /**
     * Always posts under the fixed id 1256, so a new push replaces the one already shown instead
     * of adding another.
     */
    private void sendnotification(String message){
        String[] messagesplit = message.split(SEPARATOR);
        String messagetitle = messagesplit[0];
        String messagebody = messagesplit[1];

        Intent resultIntent;

        // Index 2 holds the launch flag. "false" opens HomeActivity; anything else opens the web
        // view with the url at index 3.
        if(messagesplit[2].equals("false")){
            resultIntent = new Intent(this, HomeActivity.class);
        }
        else {
            String weburl = messagesplit[3];

            resultIntent = new Intent(this, PushNotificationWebViewActivity.class);
            resultIntent.putExtra("push_notification_webview", weburl);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);

        // On Lollipop and later the small icon is ic_notify, tinted with the colour. Older
        // versions get ic_notification with no tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.drawable.ic_notify);
            mBuilder.setColor(getResources().getColor(R.color.ligth_yellow));
        }else{
            mBuilder.setSmallIcon(R.drawable.ic_notification);
        }

        mBuilder.setContentTitle(messagetitle);
        mBuilder.setContentText(messagebody);

        // Back navigation from the opened screen follows HomeActivity's declared parent chain.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(HomeActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, and each new push
        // overwrites its extras, so a tap opens the latest url.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        mBuilder.setContentIntent(resultPendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setSound(alarmSound);

        // Tapping the notification also dismisses it.
        mBuilder.setAutoCancel(true);

        // No initial delay, vibrate 100 ms, pause 200 ms, then vibrate 300 ms.
        long[] pattern = {0, 100, 200, 300};
        mBuilder.setVibrate(pattern);

        // mId allows you to update the notification later on.
        mNotificationManager.notify(1256, mBuilder.build());
    }
}
