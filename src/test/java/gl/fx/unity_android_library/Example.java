/*
 * Runs one scripted session of the game against the library. It registers a Kakao account with one
 * friend, then goes through init, login, profile, friends, a message and logout. It then delivers
 * an alarm broadcast and a push data message. At the end it prints every Unity message collected
 * from the log and every notification left active.
 */
package gl.fx.unity_android_library;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.google.firebase.messaging.RemoteMessage;
import com.kakao.auth.KakaoAccount;
import com.kakao.friends.response.model.FriendInfo;
import com.kakao.usermgmt.response.model.UserProfile;

import gl.fx.unity_android_library.kakao.fxKakaoSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Not a test: the README's start command runs it alone. It plays the game's part, under
 * Robolectric as the Android host, and prints what Unity got and what was posted.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void playTheGame() {
        Application application = RuntimeEnvironment.getApplication();
        // The game's activity is only created, never resumed, so the app counts as in the
        // background and the push further down is posted.
        Host.startGame();
        // The account starts not signed up and is a KakaoTalk user. The request_me call below
        // signs it up, so send_message is not refused as not-signed-up.
        KakaoAccount.registered = new KakaoAccount(new UserProfile(7, "uuid-player", 70, "Player", null, null), false, true,
                Arrays.asList(new FriendInfo(8, "uuid-friend", 80, true, "Friend", null, "android", true, true)));

        fxKakaoSupport kakao = fxKakaoSupport.instance();
        // initialize comes before every other Kakao call, as in KakaoTest's setup.
        kakao.initialize();
        // Login opens the session at once from KakaoAccount.registered, and no activity result is
        // waited for.
        kakao.show_login();
        kakao.request_me();
        kakao.request_friends(0, 0, 0, 0, 10, "asc");
        kakao.send_message("uuid-friend", "invite", "{\"gems\":\"50\"}");
        // Logout closes the session and leaves the account unlinked, as KakaoTest checks.
        kakao.request_logout();

        // An explicit intent delivers the broadcast to fxAlarmManagerReceiver. requestCode "11"
        // becomes notification id 11, and display_dot "energy" becomes the channel id.
        application.sendBroadcast(new Intent(application, fxAlarmManagerReceiver.class)
                .putExtra("title", "Energy is full").putExtra("subtitle", "Come back and play")
                .putExtra("requestCode", "11").putExtra("display_dot", "energy"));
        // Robolectric queues broadcast delivery on the main looper; idle() runs it before anything
        // is read back.
        shadowOf(Looper.getMainLooper()).idle();

        Bundle push = new Bundle();
        push.putString("from", "game-server");
        push.putString("title", "Weekend event");
        push.putString("subtitle", "Double rewards until Sunday");
        push.putString("requestCode", "12");
        // The service is built and created, then handed a data-only message directly, with no
        // Firebase involved. With no activity resumed, it posts notification 12 from title and
        // subtitle.
        Robolectric.buildService(fxFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(push));

        System.out.println("Unity got:");
        for (String message : Host.unityMessages()) {
            System.out.println("  " + message);
        }
        System.out.println("Posted:");
        NotificationManager manager = (NotificationManager) application.getSystemService(Application.NOTIFICATION_SERVICE);
        // In a normal run this lists id 11 on channel "energy" and id 12.
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            Notification notification = posted.getNotification();
            System.out.println("  id " + posted.getId() + ", title " + notification.extras.getString(Notification.EXTRA_TITLE)
                    + ", text " + notification.extras.getString(Notification.EXTRA_TEXT) + ", channel " + notification.getChannelId());
        }
    }
}
