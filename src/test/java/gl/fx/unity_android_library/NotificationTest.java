/*
 * Checks how fxAlarmManagerReceiver and fxFirebaseMessagingService turn extras into posted
 * notifications. It reads Robolectric's NotificationManager shadow for the id, texts, action,
 * channel, layouts and tap intent. Alarm extras arrive as an explicit broadcast run on the main
 * looper. Push data arrives as a RemoteMessage bundle with the same keys, and it is posted only
 * while no activity is resumed.
 */
package gl.fx.unity_android_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private Application application;
    private NotificationManager manager;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        // The launcher registered here is the activity the tap intent is expected to open.
        Host.startGame();
        application = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) application.getSystemService(Application.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
    }

    private void broadcast(Intent intent) {
        // setClass makes the intent explicit for the receiver. Idling the main looper delivers it
        // before the test reads anything.
        application.sendBroadcast(intent.setClass(application, fxAlarmManagerReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent promo(String requestCode) {
        // requestCode is text yet becomes the notification id, so promo("7") is posted as id 7.
        // display_dot and display_dot_name become the channel's id and name. data comes back on
        // the tap intent as notificationData.
        return new Intent().putExtra("title", "Daily bonus").putExtra("subtitle", "Come back for 100 gems")
                .putExtra("buttonText", "Claim").putExtra("requestCode", requestCode)
                .putExtra("display_dot", "promo").putExtra("display_dot_name", "Promotions")
                .putExtra("data", "{\"gems\":100}");
    }

    @Test
    public void alarmBroadcastPostsTheNotification() {
        broadcast(promo("7"));

        assertEquals(1, notifications.size());
        Notification posted = notifications.getNotification(7);
        assertEquals("Daily bonus", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back for 100 gems", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Claim", posted.actions[0].title);
        assertEquals(R.drawable.icon_arrow, posted.actions[0].getIcon().getResId());
        assertEquals("promo", posted.getChannelId());
        assertEquals("Promotions", manager.getNotificationChannel("promo").getName());
        assertEquals(R.layout.notification_, posted.contentView.getLayoutId());
        assertEquals(R.layout.big_notification_, posted.bigContentView.getLayoutId());
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(Activity.class.getName(), tap.getComponent().getClassName());
        assertEquals("{\"gems\":100}", tap.getStringExtra("notificationData"));
    }

    @Test
    public void alarmWithoutExtrasOrWhileBlockedPostsNothing() {
        // An intent with no extras posts nothing, and with notifications disabled neither does a
        // full one. The single size check below covers both cases.
        broadcast(new Intent());
        notifications.setNotificationsEnabled(false);
        broadcast(promo("7"));

        assertEquals(0, notifications.size());
    }

    @Test
    public void secondNotificationOfAChannelIsPostedOnIt() {
        broadcast(promo("1"));
        broadcast(promo("2"));

        // The second notification reuses the channel the first one created, so there is still only
        // one channel.
        assertEquals(1, notifications.getNotificationChannels().size());
        assertEquals("promo", notifications.getNotification(2).getChannelId());
    }

    @Test
    public void unknownSmallIconKeepsTheAppIcon() {
        // The app icon is made icon_arrow so that falling back to it can be told apart from the
        // default.
        application.getApplicationInfo().icon = R.drawable.icon_arrow;
        broadcast(promo("4").putExtra("smallIcon", "no_such_icon"));

        assertEquals(R.drawable.icon_arrow, notifications.getNotification(4).getSmallIcon().getResId());
    }

    @Test
    public void vibrateOnlyChannelIsSilent() {
        // With vibrate "true", the channel is created without sound but with vibration.
        broadcast(promo("5").putExtra("vibrate", "true"));

        assertNull(manager.getNotificationChannel("promo").getSound());
        assertTrue(manager.getNotificationChannel("promo").shouldVibrate());
    }

    @Test
    public void pushDataIsPostedOnlyInTheBackground() {
        fxFirebaseMessagingService service = Robolectric.buildService(fxFirebaseMessagingService.class).create().get();
        // The promo extras double as the push data. "from" is added as a sender would supply it.
        Bundle data = promo("3").getExtras();
        data.putString("from", "sender");

        // setup() resumes this activity and makes it the foreground one, so the push is dropped.
        ActivityController<Activity> inFront = Robolectric.buildActivity(Activity.class).setup();
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(0, notifications.size());

        // After the pause no activity is in front, and the same push is posted as id 3.
        inFront.pause();
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals("Daily bonus", notifications.getNotification(3).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void pushNotificationPayloadIsOnlyLogged() {
        Bundle message = new Bundle();
        // The "gcm.n." keys make the RemoteMessage carry a notification payload. Its body is
        // logged under tag Unity, and nothing is posted.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.body", "Server maintenance");
        Robolectric.buildService(fxFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));

        assertEquals(0, notifications.size());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // |= keeps the flag once any entry matches, so all entries are scanned.
            logged |= item.msg.equals("Message Notification Body: Server maintenance");
        }
        assertTrue(logged);
    }
}
