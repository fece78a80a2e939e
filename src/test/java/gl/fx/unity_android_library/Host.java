/*
 * Plays the game's side in the tests. It registers a launcher activity so that launch-intent
 * lookups resolve, and it sets that activity as UnityPlayer.currentActivity. It also reads back
 * what reached Unity from Robolectric's captured log.
 */
package gl.fx.unity_android_library;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

/** The game's part in the tests and the example: its launcher activity, which Unity runs in. */
final class Host {
    static Activity startGame() {
        ComponentName launcher = new ComponentName(RuntimeEnvironment.getApplication(), Activity.class);
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Robolectric's package manager knows no launcher until one is added. NotificationTest
        // expects the tap intent to target this Activity class.
        packageManager.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(launcher, filter);
        // Only create() is run, never resume, so this activity never becomes
        // fxActivityCallbacks.foregroundActivityRef and push data still counts as arriving in the
        // background.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).create().get();
        return UnityPlayer.currentActivity;
    }

    /** What reached Unity so far, each as "gameObject method message". */
    static List<String> unityMessages() {
        List<String> messages = new ArrayList<String>();
        // Each log entry under tag "UnityPlayer" is taken as one message. The order is the order
        // in which they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
