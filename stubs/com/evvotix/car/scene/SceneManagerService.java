/*
 * Keeps an ordered window list per display, where the last entry is the top, and answers all
 * queries from those lists and from SceneManager.SCENE_LAYER_MAP. showScene and hideScene update a
 * list first and only then notify listeners. State listeners are called when their type filter
 * matches or is null, window listeners on every change, and focus callbacks only when the top
 * window changed.
 */
package com.evvotix.car.scene;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the head unit's scene service (com.evvotix.car.scene/.SceneManagerService), which
 * is another program. It keeps, per display, the windows shown in order, and the registered
 * listeners in memory; a scene shows while its window is kept. Callbacks go to every listener
 * whose types match, and the library drops those of other displays. showScene and hideScene play
 * the system's part, and die() plays the service process dying.
 */
public class SceneManagerService extends ISceneManager.Stub {

    private static class StateListenerEntry {
        ISceneStateListener mListener;
        int[] mSceneTypes;
        int mDisplayId;
    }

    private static class WindowListenerEntry {
        IWindowChangeListener mListener;
        int mDisplayId;
    }

    private final Map<Integer, List<SceneInfo>> mWindows = new HashMap<>();
    private final Map<Integer, String> mTitles = new HashMap<>();
    private final List<StateListenerEntry> mStateListeners = new ArrayList<>();
    private final List<WindowListenerEntry> mWindowListeners = new ArrayList<>();
    private final List<IBinder.DeathRecipient> mDeathRecipients = new ArrayList<>();

    public void showScene(SceneInfo info, int displayId) throws RemoteException {
        List<SceneInfo> windows = windows(displayId);
        SceneInfo lastTop = top(displayId, 0);
        windows.remove(find(info.getSceneType(), displayId));
        windows.add(info);
        info.setSceneState(SceneManager.SCENE_STATE_SHOW);
        mTitles.put(info.getSceneType(), info.getWindowTitle());
        notifyChange(info, displayId, SceneManager.SCENE_STATE_SHOW, SceneManager.FLAG_ADD, lastTop);
    }

    public void hideScene(int sceneType, int displayId) throws RemoteException {
        SceneInfo info = find(sceneType, displayId);
        if (info == null) {
            return;
        }
        SceneInfo lastTop = top(displayId, 0);
        windows(displayId).remove(info);
        info.setSceneState(SceneManager.SCENE_STATE_HIDE);
        notifyChange(info, displayId, SceneManager.SCENE_STATE_HIDE, SceneManager.FLAG_REMOVE, lastTop);
    }

    public void die() {
        mStateListeners.clear();
        mWindowListeners.clear();
        for (IBinder.DeathRecipient recipient : new ArrayList<>(mDeathRecipients)) {
            recipient.binderDied();
        }
    }

    private void notifyChange(SceneInfo info, int displayId, int state, int flag, SceneInfo lastTop)
            throws RemoteException {
        for (StateListenerEntry entry : new ArrayList<>(mStateListeners)) {
            if (entry.mSceneTypes == null || contains(entry.mSceneTypes, info.getSceneType())) {
                entry.mListener.onSceneStateChanged(info.getSceneType(), state, displayId);
            }
        }
        SceneInfo newTop = top(displayId, 0);
        for (WindowListenerEntry entry : new ArrayList<>(mWindowListeners)) {
            entry.mListener.onWindowsChanged(info, displayId, flag);
            if (lastTop != newTop) {
                entry.mListener.onFocusChanged(displayId, lastTop, newTop);
            }
        }
    }

    private static boolean contains(int[] sceneTypes, int sceneType) {
        for (int type : sceneTypes) {
            if (type == sceneType) {
                return true;
            }
        }
        return false;
    }

    private List<SceneInfo> windows(int displayId) {
        return mWindows.computeIfAbsent(displayId, id -> new ArrayList<>());
    }

    private SceneInfo find(int sceneType, int displayId) {
        for (SceneInfo info : windows(displayId)) {
            if (info.getSceneType() == sceneType) {
                return info;
            }
        }
        return null;
    }

    /** The window that many places below the top of the display, or null. */
    private SceneInfo top(int displayId, int below) {
        List<SceneInfo> windows = windows(displayId);
        int index = windows.size() - 1 - below;
        return index >= 0 ? windows.get(index) : null;
    }

    private static SceneLayer layer(int sceneType) {
        for (SceneLayer layer : SceneManager.SCENE_LAYER_MAP) {
            if (layer.getSceneTypeVal() == sceneType) {
                return layer;
            }
        }
        return null;
    }

    @Override
    public int getSceneState(int sceneType, int displayId) {
        return find(sceneType, displayId) == null
                ? SceneManager.SCENE_STATE_HIDE : SceneManager.SCENE_STATE_SHOW;
    }

    @Override
    public int getWindowType(int sceneType) {
        SceneLayer layer = layer(sceneType);
        return layer == null ? -1 : layer.getWindowType();
    }

    @Override
    public String getWindowTitle(int sceneType) {
        return mTitles.getOrDefault(sceneType, "");
    }

    @Override
    public SceneInfo getTopSceneInfo(int displayId) {
        return top(displayId, 0);
    }

    @Override
    public SceneInfo getLastSceneInfo(int displayId) {
        return top(displayId, 1);
    }

    @Override
    public boolean checkSceneCanShow(int sceneType, int displayId) {
        SceneInfo top = top(displayId, 0);
        if (top == null) {
            return true;
        }
        SceneLayer topLayer = layer(top.getSceneType());
        SceneLayer sceneLayer = layer(sceneType);
        return (topLayer == null ? 0 : topLayer.getWindowLayer())
                <= (sceneLayer == null ? 0 : sceneLayer.getWindowLayer());
    }

    @Override
    public void addSceneStateListener(ISceneStateListener listener, int[] sceneTypes, int displayId) {
        StateListenerEntry entry = new StateListenerEntry();
        entry.mListener = listener;
        entry.mSceneTypes = sceneTypes;
        entry.mDisplayId = displayId;
        mStateListeners.add(entry);
    }

    @Override
    public void removeSceneStateListener(ISceneStateListener listener, int displayId) {
        mStateListeners.removeIf(entry -> entry.mListener.asBinder() == listener.asBinder()
                && entry.mDisplayId == displayId);
    }

    @Override
    public void addWindowChangeListener(IWindowChangeListener listener, int displayId) {
        WindowListenerEntry entry = new WindowListenerEntry();
        entry.mListener = listener;
        entry.mDisplayId = displayId;
        mWindowListeners.add(entry);
    }

    @Override
    public void removeWindowChangeListener(IWindowChangeListener listener, int displayId) {
        mWindowListeners.removeIf(entry -> entry.mListener.asBinder() == listener.asBinder()
                && entry.mDisplayId == displayId);
    }

    /**
     * Unlike android.os.Binder, whose linkToDeath on a local object does nothing, this stub
     * records the recipient so that die() can call it.
     */
    @Override
    public void linkToDeath(IBinder.DeathRecipient recipient, int flags) {
        mDeathRecipients.add(recipient);
    }

    /**
     * Unlike android.os.Binder, where unlinkToDeath on a local object returns true, this returns
     * false for a recipient that was never linked.
     */
    @Override
    public boolean unlinkToDeath(IBinder.DeathRecipient recipient, int flags) {
        return mDeathRecipients.remove(recipient);
    }
}
