/*
 * Runs a scripted session against SceneManager and prints each callback and query result instead
 * of asserting. The host side is set up first: the service binding and the log stream. The app
 * then registers a service state listener, a scene state listener for HVAC and POWER, and a window
 * change listener. Idling the main looper completes the bind. The script then shows scenes,
 * queries the manager, hides one scene, kills the service, shows a scene again and calls Release.
 */
package com.evvotix.car.scene;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * The README's example: an app's use of SceneManager. Robolectric plays the Android host and
 * SceneManagerService (stubs/) the head unit's scene service.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneManagerExample {

    @Test
    public void run() throws Exception {
        // The host's part: the service component, its main looper and the console log.
        Application app = RuntimeEnvironment.getApplication();
        SceneManagerService service = new SceneManagerService();
        // A bind to this component name is answered with the local service object instead of a
        // real one.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(
                "com.evvotix.car.scene", "com.evvotix.car.scene.SceneManagerService"), service);
        // Sends the library's Log output to stdout, so it interleaves with the printlns below.
        ShadowLog.stream = System.out;

        // The app's part.
        SceneManager manager = SceneManager.getInstance(app);
        manager.registerServiceStateListener(new ServiceStateListener() {
            @Override
            public void onServiceStarted() {
                System.out.println("onServiceStarted");
            }

            @Override
            public void onServiceDied() {
                System.out.println("onServiceDied");
            }
        });
        // A lambda works here because SceneStateListener has a single abstract method. Only
        // changes to the two listed scene types reach it.
        manager.addSceneStateListener((sceneType, newState) -> System.out.println(
                "onSceneStateChanged " + sceneType + " state " + newState),
                Arrays.asList(SceneManager.SCENE_HVAC, SceneManager.SCENE_POWER));
        manager.addWindowChangeListener(new WindowChangeListener() {
            @Override
            public void onWindowsChanged(SceneInfo info, int type) {
                System.out.println("onWindowsChanged " + name(info) + " flag " + type);
            }

            @Override
            public void onFocusChanged(SceneInfo last, SceneInfo now) {
                System.out.println("onFocusChanged " + name(last) + " -> " + name(now));
            }
        });
        // All three listeners were registered before a connection existed. Idling the main looper
        // runs the pending bind callback, after which onServiceStarted prints and the listeners
        // start hearing events.
        shadowOf(Looper.getMainLooper()).idle();

        service.showScene(new SceneInfo("com.evvotix.cockpit.hvac", "", "", "Climate", "SCENE_HVAC", false), 0);
        service.showScene(new SceneInfo("com.evvotix.car.power", "", "", "Power", "SCENE_POWER", false), 0);
        System.out.println("getSceneState(HVAC) = " + manager.getSceneState(SceneManager.SCENE_HVAC));
        System.out.println("getWindowType(HVAC) = " + manager.getWindowType(SceneManager.SCENE_HVAC));
        System.out.println("getWindowTitle(HVAC) = " + manager.getWindowTitle(SceneManager.SCENE_HVAC));
        System.out.println("getTopSceneInfo() = " + name(manager.getTopSceneInfo()));
        System.out.println("getLastSceneInfo() = " + name(manager.getLastSceneInfo()));
        System.out.println("checkSceneCanShow(DVR) = " + manager.checkSceneCanShow(SceneManager.SCENE_DVR));
        service.hideScene(SceneManager.SCENE_POWER, 0);
        System.out.println("getSceneState(POWER) = " + manager.getSceneState(SceneManager.SCENE_POWER));

        System.out.println("-- the service dies");
        // Idling after die lets the manager handle the death and bind again. The final showScene
        // shows whether the listeners were registered once more on the new connection.
        service.die();
        shadowOf(Looper.getMainLooper()).idle();
        service.showScene(new SceneInfo("com.evvotix.car.power", "", "", "Power", "SCENE_POWER", false), 0);

        // Release stops the manager's handler thread and unbinds the service, as SceneManagerTest
        // checks.
        manager.Release();
    }

    private static String name(SceneInfo info) {
        // A null scene prints as none. Otherwise the scene is printed by the name its type maps
        // back to.
        return info == null ? "none" : SceneManagerProxy.getInstance().getSceneTypeStr(info.getSceneType());
    }
}
