/*
 * Checks the binder transport end to end within one process. remote() wraps a stub in a dynamic
 * IBinder whose queryLocalInterface yields null, so asInterface builds a real Proxy. Each call is
 * then parcelled, handed to the stub's transact and unparcelled again. The tests drive the scene
 * service through that proxy and send window and state callbacks through listener proxies. They
 * also round-trip SceneInfo through a Parcel and check that scene names and constants map onto
 * each other.
 */
package com.evvotix.car.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BinderTransportTest {

    /** A remote binder: queryLocalInterface gives null, and transact hands the parcels on. */
    private static IBinder remote(Binder stub) {
        // Every IBinder method other than transact returns null, and queryLocalInterface returning
        // null is what forces asInterface onto the Proxy path. transact runs on the stub on this
        // same thread, so even one-way callbacks are delivered before the call returns.
        return (IBinder) Proxy.newProxyInstance(IBinder.class.getClassLoader(),
                new Class<?>[] {IBinder.class},
                (proxy, method, args) -> method.getName().equals("transact")
                        ? method.invoke(stub, args) : null);
    }

    /**
     * Fills every constructor argument and sets bounds, so each round trip below has package,
     * class, ignore class, title, name and bounds to carry across.
     */
    private static SceneInfo scene(String name) {
        SceneInfo info = new SceneInfo("com.example", "com.example.Main", "com.example.Ignored",
                "Title", name, false);
        info.setBounds(new Rect(1, 2, 3, 4));
        return info;
    }

    /**
     * assertNotSame proves the value was rebuilt from a parcel rather than passed by reference.
     * The ignore class is compared on its own as well as through toString.
     */
    private static void assertSameScene(SceneInfo expected, SceneInfo actual) {
        assertNotSame(expected, actual);
        assertEquals(expected.toString(), actual.toString());
        assertEquals(expected.getIgnoreClass(), actual.getIgnoreClass());
    }

    @Test
    public void sceneManagerCallsCrossTheProxy() throws Exception {
        SceneManagerService service = new SceneManagerService();
        // The manager is a Proxy over the service, so every call below is marshalled in both
        // directions.
        ISceneManager manager = ISceneManager.Stub.asInterface(remote(service));
        List<String> events = new ArrayList<>();
        ISceneStateListener.Stub hvacOnly = new ISceneStateListener.Stub() {
            @Override
            public void onSceneStateChanged(int sceneType, int newState, int displayId) {
                events.add("hvac " + sceneType + " " + newState + " " + displayId);
            }
        };
        ISceneStateListener.Stub all = new ISceneStateListener.Stub() {
            @Override
            public void onSceneStateChanged(int sceneType, int newState, int displayId) {
                events.add("all " + sceneType + " " + newState + " " + displayId);
            }
        };
        // One listener asks only for SCENE_HVAC. The other passes a null type array and, as the
        // asserts show, hears every scene type on display 1.
        manager.addSceneStateListener(hvacOnly, new int[] {SceneManager.SCENE_HVAC}, 1);
        manager.addSceneStateListener(all, null, 1);

        // With no scene shown yet, the top scene crosses as the 0 presence flag and comes back as
        // null.
        assertNull(manager.getTopSceneInfo(1));
        SceneInfo hvac = scene("SCENE_HVAC");
        // showScene is called on the service directly, but the events come back through the
        // listeners' binders. The POWER change reaches only the catch-all listener. The HVAC
        // change then reaches the HVAC listener first and the catch-all listener second.
        service.showScene(scene("SCENE_POWER"), 1);
        service.showScene(hvac, 1);
        assertEquals(Arrays.asList("all 527 1 1", "hvac 9 1 1", "all 9 1 1"), events);

        // The top scene arrives as a parcelled copy, and POWER, the earlier top scene, becomes the
        // last scene.
        assertSameScene(hvac, manager.getTopSceneInfo(1));
        assertEquals(SceneManager.SCENE_POWER, manager.getLastSceneInfo(1).getSceneType());
        assertEquals(SceneManager.SCENE_STATE_SHOW, manager.getSceneState(SceneManager.SCENE_HVAC, 1));
        assertEquals(2509, manager.getWindowType(SceneManager.SCENE_HVAC));
        assertEquals("Title", manager.getWindowTitle(SceneManager.SCENE_HVAC));
        assertTrue(manager.checkSceneCanShow(SceneManager.SCENE_POWER, 1));
        assertFalse(manager.checkSceneCanShow(SceneManager.SCENE_BT_PHONE, 1));

        // After the catch-all listener is removed, hiding HVAC adds exactly one event, the HVAC
        // listener's, with the new state 0.
        manager.removeSceneStateListener(all, 1);
        service.hideScene(SceneManager.SCENE_HVAC, 1);
        assertEquals("hvac 9 0 1", events.get(3));
        assertEquals(4, events.size());
    }

    @Test
    public void listenerCallsCrossTheProxy() throws Exception {
        List<Object> calls = new ArrayList<>();
        // Each listener stub is wrapped by remote(), so asInterface returns a Proxy and every
        // callback argument is parcelled.
        IWindowChangeListener window = IWindowChangeListener.Stub.asInterface(remote(
                new IWindowChangeListener.Stub() {
                    @Override
                    public void onWindowsChanged(SceneInfo info, int displayId, int changeType) {
                        calls.addAll(Arrays.asList(info, displayId, changeType));
                    }

                    @Override
                    public void onFocusChanged(int displayId, SceneInfo last, SceneInfo now) {
                        calls.addAll(Arrays.asList(displayId, last, now));
                    }
                }));
        ISceneStateListener state = ISceneStateListener.Stub.asInterface(remote(
                new ISceneStateListener.Stub() {
                    @Override
                    public void onSceneStateChanged(int sceneType, int newState, int displayId) {
                        calls.addAll(Arrays.asList(sceneType, newState, displayId));
                    }
                }));
        SceneInfo hvac = scene("SCENE_HVAC");

        // Checks argument order and null handling: onFocusChanged sends a null last scene, which
        // must come back as null next to a rebuilt current scene.
        window.onWindowsChanged(hvac, 2, SceneManager.FLAG_REMOVE);
        window.onFocusChanged(3, null, hvac);
        state.onSceneStateChanged(SceneManager.SCENE_HVAC, SceneManager.SCENE_STATE_SHOW, 4);

        // calls holds nine values in call order. Indices 0 to 2 come from onWindowsChanged, 3 to 5
        // from onFocusChanged and 6 to 8 from onSceneStateChanged. So subList(1, 5) spans the end
        // of the first call and the start of the second.
        assertSameScene(hvac, (SceneInfo) calls.get(0));
        assertEquals(Arrays.asList(2, SceneManager.FLAG_REMOVE, 3, null), calls.subList(1, 5));
        assertSameScene(hvac, (SceneInfo) calls.get(5));
        assertEquals(Arrays.asList(SceneManager.SCENE_HVAC, SceneManager.SCENE_STATE_SHOW, 4),
                calls.subList(6, 9));
    }

    @Test
    public void sceneInfoSurvivesAParcel() {
        SceneInfo info = scene("SCENE_DVR");
        Parcel parcel = Parcel.obtain();
        // Two records are written back to back, then the position is rewound to the first. A
        // correct second read proves that CREATOR consumed exactly one record.
        info.writeToParcel(parcel, 0);
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        assertSameScene(info, SceneInfo.CREATOR.createFromParcel(parcel));
        // readFromParcel fills an existing object from the second record, and the bounds must
        // survive as well.
        SceneInfo read = new SceneInfo();
        read.readFromParcel(parcel);
        assertSameScene(info, read);
        assertEquals(new Rect(1, 2, 3, 4), read.getBounds());

        // After read.copy with a fresh SceneInfo, writing read over the start of the parcel and
        // reading it back yields null bounds. So unset bounds must cross a parcel as null.
        read.copy(new SceneInfo());
        parcel.setDataPosition(0);
        read.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertNull(SceneInfo.CREATOR.createFromParcel(parcel).getBounds());
        parcel.recycle();
    }

    @Test
    public void sceneNamesMapToTheirConstants() {
        // getSceneTypeVal gives -1 for an unknown name. Each layer map entry must map its value
        // back to its own name, and no info map entry may carry the -1 type.
        SceneManagerProxy proxy = SceneManagerProxy.getInstance();
        assertEquals(SceneManager.SCENE_HVAC, proxy.getSceneTypeVal("SCENE_HVAC"));
        assertEquals(-1, proxy.getSceneTypeVal("SCENE_NONE"));
        assertEquals("SCENE_DVR", proxy.getSceneTypeStr(SceneManager.SCENE_DVR));
        for (SceneLayer layer : SceneManager.SCENE_LAYER_MAP) {
            assertEquals(layer.getSceneType(), proxy.getSceneTypeStr(layer.getSceneTypeVal()));
        }
        for (SceneInfo info : SceneManager.SCENE_INFO_MAP) {
            assertTrue(info.getSceneType() != -1);
        }
    }
}
