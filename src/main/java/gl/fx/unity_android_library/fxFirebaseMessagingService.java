/*
 * Handles incoming Firebase Cloud Messaging messages. A non-empty data payload is posted as a
 * notification through fxAlarmManagerReceiver.sendNotification only while
 * fxActivityCallbacks.foregroundActivityRef is null, and otherwise it is dropped with a log line.
 * The body of a notification payload is only logged.
 */
package gl.fx.unity_android_library;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class fxFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.i(fxSupport.TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> dataPayload = remoteMessage.getData();
            Log.i(fxSupport.TAG, "Message data payload: " + dataPayload);
            if (fxActivityCallbacks.foregroundActivityRef==null){
                // The data keys become notification fields such as "title", "subtitle" and
                // "requestCode", with this service as the context.
                fxAlarmManagerReceiver.sendNotification(this, dataPayload);

            }else {
                Log.i(fxSupport.TAG, "Application is in foreground. Not showing notification");
            }
        }
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            String notificationPayload = remoteMessage.getNotification().getBody();
            Log.d(fxSupport.TAG, "Message Notification Body: " + notificationPayload);
        }
    }
}
