/*
 * Checks fxApplication under Robolectric. Robolectric builds the application named in the manifest
 * and runs its onCreate before each test, so every test starts with its callbacks and receiver
 * registered. The tests cover three things: the foreground reference follows resume and pause,
 * onLowMemory reaches Unity, and onTerminate removes what startup added.
 */
package gl.fx.unity_android_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void applicationTracksTheActivityInFront() {
        // The other checks here depend on Robolectric having built fxApplication rather than a
        // plain Application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof fxApplication);
        // setup() runs create, start and resume, so the registered callbacks store this activity.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), fxActivityCallbacks.foregroundActivityRef);
        controller.pause();
        assertNull(fxActivityCallbacks.foregroundActivityRef);
    }

    @Test
    public void lowMemoryReachesUnity() {
        RuntimeEnvironment.getApplication().onLowMemory();
        // Host reads messages as "gameObject method message". The low-memory send has an empty
        // message, which leaves the trailing space.
        assertEquals(Collections.singletonList("fxSupportManager.Singleton onLowMemory "), Host.unityMessages());
    }

    @Test
    public void terminateUnregistersWhatStartRegistered() {
        Application application = RuntimeEnvironment.getApplication();
        Intent notify = new Intent(fxApplication.NOTIFY_ACTION);
        // Startup registers exactly one receiver for NOTIFY_ACTION, and this count shows it.
        assertEquals(1, shadowOf(application).getReceiversForIntent(notify).size());
        application.onTerminate();
        assertEquals(0, shadowOf(application).getReceiversForIntent(notify).size());
        // With the callbacks unregistered, resuming a new activity no longer sets the foreground
        // reference.
        Robolectric.buildActivity(Activity.class).setup();
        assertNull(fxActivityCallbacks.foregroundActivityRef);
        // This puts the registrations back, so that the teardown's terminate finds the same state
        // as after any other test.
        application.onCreate(); // Robolectric ends the test with onTerminate of its own
    }
}
