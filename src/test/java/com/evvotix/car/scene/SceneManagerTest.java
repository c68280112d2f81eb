/*
 * Tests SceneManager against SceneManagerService bound in-process through Robolectric. Before each
 * test, setUp clears the singleton in the private static sInstance and registers the service for
 * the component name. Each test then creates the manager and, in most cases, idles the main looper
 * so the bind completes; tearDown releases the manager. Recorder writes every callback into
 * mEvents as a short line, so one list comparison checks both the order and the content of the
 * callbacks. Reflection reaches SceneManagerImpl's handler to drive its retry timer and to watch
 * its thread.
 */
package com.evvotix.car.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SceneManagerTest {
    /**
     * The component name Robolectric answers with mService, or refuses once it is declared
     * unbindable.
     */
    private static final ComponentName COMPONENT =
            new ComponentName("com.evvotix.car.scene", "com.evvotix.car.scene.SceneManagerService");

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final SceneManagerService mService = new SceneManagerService();
    private final List<String> mEvents = new ArrayList<>();
    private SceneManager mManager;

    /** Records every callback of the library as a short line. */
    private class Recorder implements SceneStateListener, WindowChangeListener, ServiceStateListener {
        final String mName;

        Recorder(String name) {
            mName = name;
        }

        @Override
        public void onSceneStateChanged(int sceneType, int newState) {
            mEvents.add(mName + " state " + sceneType + " " + newState);
        }

        @Override
        public void onWindowsChanged(SceneInfo info, int type) {
            mEvents.add(mName + " window " + info.getSceneType() + " " + type);
        }

        @Override
        public void onFocusChanged(SceneInfo last, SceneInfo now) {
            // A null last scene prints as -1, which is how the first focus change appears in the
            // expected lists.
            mEvents.add(mName + " focus " + (last == null ? -1 : last.getSceneType()) + " " + now.getSceneType());
        }

        @Override
        public void onServiceStarted() {
            mEvents.add(mName + " started");
        }

        @Override
        public void onServiceDied() {
            mEvents.add(mName + " died");
        }
    }

    @Before
    public void setUp() throws Exception {
        // SceneManager keeps its instance in a static field that outlives a Robolectric test.
        Field instance = SceneManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Set before any test calls create(), so the bind that getInstance starts finds the
        // service.
        shadowOf(mApp).setComponentNameAndServiceForBindService(COMPONENT, mService);
    }

    @After
    public void tearDown() {
        if (mManager != null) {
            // Releasing after each test stops the handler thread and unbinds, so nothing carries
            // into the next test.
            mManager.Release();
        }
    }

    /**
     * getInstance only starts the bind. The connection arrives when the main looper is idled,
     * which connect() does.
     */
    private SceneManager create() {
        mManager = SceneManager.getInstance(mApp);
        return mManager;
    }

    private SceneManager connect() {
        create();
        shadowOf(Looper.getMainLooper()).idle();
        return mManager;
    }

    private Looper handlerLooper() throws Exception {
        // mHandler is a private field of SceneManagerImpl, so the reflective get only works when
        // getInstance returned that class. Its looper belongs to the manager's own thread, which
        // runs the bind retries and which Release stops.
        Field handler = SceneManagerImpl.class.getDeclaredField("mHandler");
        handler.setAccessible(true);
        return ((Handler) handler.get(mManager)).getLooper();
    }

    private static SceneInfo scene(String name, String title) {
        return new SceneInfo("com.example", "", "", title, name, false);
    }

    @Test
    public void connectionTellsServiceStateListeners() {
        // getInstance with a null context returns null instead of a manager.
        assertNull(SceneManager.getInstance(null));
        Recorder early = new Recorder("early");
        create().registerServiceStateListener(early);
        // Registering before the bind delivers nothing. onServiceStarted comes only once the main
        // looper is idled.
        assertTrue(mEvents.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("early started"), mEvents);

        // A listener registered after the connection is told at once that the service is running,
        // and the unregistered one hears no death.
        mManager.registerServiceStateListener(new Recorder("late"));
        mManager.unregisterServiceStateListener(early);
        mService.die();
        assertEquals(Arrays.asList("early started", "late started", "late died"), mEvents);
    }

    @Test
    public void bindingRetriesThenGivesUp() throws Exception {
        // With binding refused, retries run on the handler looper. Thirty 500 ms steps give it 15
        // seconds, in which the log must reach retry count 21 but not 22 and then report the
        // failure.
        shadowOf(mApp).declareComponentUnbindable(COMPONENT);
        ShadowLog.clear();
        create();
        for (int i = 0; i < 30; i++) {
            shadowOf(handlerLooper()).idleFor(Duration.ofMillis(500));
        }
        String log = ShadowLog.getLogsForTag("SceneManager").toString();
        assertTrue(log.contains("mConnectionRetryCount:21"));
        assertFalse(log.contains("mConnectionRetryCount:22"));
        assertTrue(log.contains("bindservice failed."));
        assertEquals(-1, mManager.getSceneState(SceneManager.SCENE_HVAC));
    }

    @Test
    public void queriesBeforeConnectionGiveDefaults() {
        create();
        // Without a connection, queries return defaults: -1 for ints, null for scenes and true for
        // checkSceneCanShow.
        assertEquals(-1, mManager.getSceneState(SceneManager.SCENE_HVAC, 0));
        assertEquals(-1, mManager.getWindowType(SceneManager.SCENE_HVAC));
        assertNull(mManager.getTopSceneInfo());
        assertNull(mManager.getLastSceneInfo());
        assertTrue(mManager.checkSceneCanShow(SceneManager.SCENE_HVAC));
    }

    @Test
    public void getSceneStateAsksTheService() throws Exception {
        connect();
        mService.showScene(scene("SCENE_HVAC", ""), 1);
        assertEquals(SceneManager.SCENE_STATE_SHOW, mManager.getSceneState(SceneManager.SCENE_HVAC, 1));
        // The scene is shown on display 1, so the one-argument form, which queries display 0,
        // reports HIDE. A negative display id is rejected with IllegalArgumentException.
        assertEquals(SceneManager.SCENE_STATE_HIDE, mManager.getSceneState(SceneManager.SCENE_HVAC));
        assertThrows(IllegalArgumentException.class,
                () -> mManager.getSceneState(SceneManager.SCENE_HVAC, -1));
    }

    @Test
    public void getWindowTypeAsksTheService() {
        connect();
        assertEquals(2531, mManager.getWindowType(SceneManager.SCENE_SYSTEM_CONTROL_WINDOW));
    }

    @Test
    public void getWindowTitleComesFromTheMap() {
        connect();
        // Without the config property, the title comes from the manager's own map, and a scene
        // missing from it gives an empty string.
        assertEquals("[com.evvotix.cockpit.hvac|SCENE_HVAC]", mManager.getWindowTitle(SceneManager.SCENE_HVAC));
        assertEquals("", mManager.getWindowTitle(SceneManager.SCENE_RADIO));
    }

    @Test
    public void getWindowTitleComesFromTheServiceWhenConfigured() throws Exception {
        // With persist.sys.scene.config set to true, the title the scene was shown with is
        // returned instead of the map entry.
        ShadowSystemProperties.override("persist.sys.scene.config", "true");
        connect();
        mService.showScene(scene("SCENE_HVAC", "Climate"), 0);
        assertEquals("Climate", mManager.getWindowTitle(SceneManager.SCENE_HVAC));
    }

    @Test
    public void topAndLastSceneInfoAskTheService() throws Exception {
        connect();
        SceneInfo hvac = scene("SCENE_HVAC", "");
        SceneInfo power = scene("SCENE_POWER", "");
        mService.showScene(hvac, 0);
        mService.showScene(power, 0);
        // assertSame holds because the local binder skips parcelling, unlike the Proxy path in
        // BinderTransportTest. Forms without a display id use display 0, so display 1 has no top
        // scene.
        assertSame(power, mManager.getTopSceneInfo());
        assertSame(hvac, mManager.getLastSceneInfo(0));
        assertNull(mManager.getTopSceneInfo(1));
    }

    @Test
    public void checkSceneCanShowAsksTheService() throws Exception {
        connect();
        mService.showScene(scene("SCENE_POWER", ""), 0);
        assertFalse(mManager.checkSceneCanShow(SceneManager.SCENE_HVAC));
        assertTrue(mManager.checkSceneCanShow(SceneManager.SCENE_RVC, 0));
    }

    @Test
    public void sceneStateListenersHearTheirDisplayUntilRemoved() throws Exception {
        Recorder hvac = new Recorder("hvac");
        Recorder second = new Recorder("second");
        // Listeners added before the connection still hear events once the bind completes. The
        // display-only form subscribes the second listener to every scene type on display 1.
        // Adding hvac a second time throws IllegalArgumentException.
        create().addSceneStateListener(hvac, Arrays.asList(SceneManager.SCENE_HVAC));
        mManager.addSceneStateListener(second, 1);
        assertThrows(IllegalArgumentException.class, () -> mManager.addSceneStateListener(hvac));
        shadowOf(Looper.getMainLooper()).idle();

        mService.showScene(scene("SCENE_HVAC", ""), 0);
        mService.showScene(scene("SCENE_POWER", ""), 1);
        assertEquals(Arrays.asList("hvac state 9 1", "second state 527 1"), mEvents);

        // After removal neither listener records the hide events, so the list stays at two.
        mManager.removeSceneStateListener(hvac);
        mManager.removeSceneStateListener(second, 1);
        mService.hideScene(SceneManager.SCENE_HVAC, 0);
        mService.hideScene(SceneManager.SCENE_POWER, 1);
        assertEquals(2, mEvents.size());
    }

    @Test
    public void windowChangeListenersHearWindowsAndFocus() throws Exception {
        Recorder first = new Recorder("first");
        connect().addWindowChangeListener(first);
        mManager.addWindowChangeListener(new Recorder("second"), 1);
        mService.showScene(scene("SCENE_HVAC", ""), 0);
        mService.showScene(scene("SCENE_POWER", ""), 0);
        mService.hideScene(SceneManager.SCENE_POWER, 0);
        // Each show or hide gives a window event and then a focus event. The second listener sits
        // on display 1 and hears nothing from display 0. Hiding POWER moves focus back to HVAC.
        assertEquals(Arrays.asList("first window 9 2", "first focus -1 9",
                "first window 527 2", "first focus 9 527",
                "first window 527 3", "first focus 527 9"), mEvents);

        mManager.removeWindowChangeListener(first);
        mService.hideScene(SceneManager.SCENE_HVAC, 0);
        assertEquals(6, mEvents.size());
    }

    @Test
    public void serviceDeathReconnectsAndRegistersListenersAgain() throws Exception {
        Recorder app = new Recorder("app");
        connect().registerServiceStateListener(app);
        mManager.addSceneStateListener(app);
        mManager.addWindowChangeListener(app);
        mEvents.clear();

        // After die the manager reports the death, binds again once the main looper is idled and
        // reports the start. It then registers the state and window listeners again, so the next
        // showScene reaches both.
        mService.die();
        shadowOf(Looper.getMainLooper()).idle();
        mService.showScene(scene("SCENE_HVAC", ""), 0);
        assertEquals(Arrays.asList("app died", "app started",
                "app state 9 1", "app window 9 2", "app focus -1 9"), mEvents);
    }

    @Test
    public void releaseStopsTheThreadAndUnbinds() throws Exception {
        connect();
        Thread handlerThread = handlerLooper().getThread();
        // Release must end the handler thread within the five-second join and unbind exactly one
        // connection.
        mManager.Release();
        mManager = null;
        handlerThread.join(5000);
        assertFalse(handlerThread.isAlive());
        assertEquals(1, shadowOf(mApp).getUnboundServiceConnections().size());
    }
}
