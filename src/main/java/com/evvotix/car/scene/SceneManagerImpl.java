/*
 * Binds to the SceneManagerService component and forwards scene queries and listener registrations
 * to it over binder. Construction starts a handler thread and a first connection attempt. With
 * RUN_ALONE set, each attempt calls bindService and reposts itself every 500 ms until the
 * connection arrives or the retry limit passes; the other path instead polls for an
 * already-running service every 2 seconds. Once connected, a death recipient is linked,
 * ServiceStateListeners are told, and every cached listener wrapper is registered again, so
 * listeners added before a connection or before a service restart keep working. Queries return a
 * fixed fallback when no service is connected or a remote call fails, and Release stops the thread
 * and unbinds.
 */
package com.evvotix.car.scene;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.util.ArrayMap;
import android.view.Display;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements SceneManager on top of an ISceneManager binder; mSceneService is null while no
 * connection is held, and the remote-backed methods check it before calling.
 */
class SceneManagerImpl extends SceneManager {
    private static final String TAG = "SceneManagerImpl";
    private Context mContext;

    /**
     * Bind attempts allowed before giving up: calls 1 to 20 each schedule a retry 500 ms later,
     * and the 21st posts mConnectionRetryFailedRunnable, so about 10 seconds pass before failure
     * is reported.
     */
    private static int MAX_CONNECTION_RETRY_COUNT = 20;
    /**
     * When true, tryConnectService binds with bindService; when false it polls peekService
     * instead. As set, it is true.
     */
    private static boolean RUN_ALONE = true;

    private ISceneManager mSceneService;
    private SceneServiceConnection mSceneServiceConnection;
    private SceneServiceDiedRecipient mServiceDiedRecipient;
    /**
     * Maps each caller listener to the binder stub registered with the service. Entries stay here
     * across disconnects so registerCacheListener can re-register them, and a listener may appear
     * only once, whatever its display.
     */
    private ArrayMap<SceneStateListener, InnerSceneStateListener> mListeners =
            new ArrayMap<SceneStateListener, InnerSceneStateListener>();
    /**
     * Same caching scheme as mListeners, for window change listeners.
     */
    private ArrayMap<WindowChangeListener, InnerWindowChangeListener> mWindowChangeListeners =
            new ArrayMap<WindowChangeListener, InnerWindowChangeListener>();
    /**
     * Copy-on-write so the connection and death callbacks can iterate while other threads add or
     * remove listeners.
     */
    private List<ServiceStateListener> mServiceStateListeners = new CopyOnWriteArrayList<ServiceStateListener>();
    private Runnable mConnectionRetryRunnable;
    private Runnable mConnectionRetryFailedRunnable;
    private static long DELAY_MILLIS_CONNECTION_RETRY = 500;
    /**
     * Counts bind attempts made while mSceneService was still null; reset only when
     * connectSceneManagerService runs and finds the service connected.
     */
    private int mConnectionRetryCount;

    private static final int ID_CONNECT_SERVICE = 1;

    private HandlerThread mHandlerThread;
    private Handler mHandler;

    private static final String SERVICE_PACKAGE_NAME = "com.evvotix.car.scene";
    private static final String SERVICE_CLASS_NAME = "com.evvotix.car.scene.SceneManagerService";
    /**
     * Poll interval in milliseconds for the peekService path, which has no retry limit.
     */
    private static final int CONNECT_INTERVAL = 2_000;
    private static final String PROPERTY_CONFIG_NAME = "persist.sys.scene.config";
    /**
     * Read once from the system property in the constructor, default false; chooses where
     * getWindowTitle gets its titles.
     */
    private Boolean mConfigFlag;

    /**
     * Only used to peek the scene service binder.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Guards the connection setup in tryConnectServiceForCoreService.
     */
    private final Object mLock = new Object();

    public SceneManagerImpl(Context context) {
        mContext = context;

        // onReceive is empty because this receiver is never registered for broadcasts.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };

        // Gives the calling thread a Looper if it lacks one; the retry work itself runs on
        // mHandlerThread's looper below.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        // Retry and reconnect runnables are posted to this thread, so they do not run on the
        // caller's thread.
        mHandlerThread = new HandlerThread("scene_manager_handlerthread");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());

        mServiceDiedRecipient = new SceneServiceDiedRecipient();
        mSceneServiceConnection = new SceneServiceConnection();

        mConnectionRetryRunnable = new Runnable() {
            @Override
            public void run() {
                ManagerLog.debug(TAG, "Runnable mConnectionRetryRunnable...isConnected:" + (mSceneService == null));
                // Skips the attempt if a connection arrived while this runnable was waiting.
                if (mSceneService == null) {
                    tryConnectService();
                }
            }
        };
        mConnectionRetryFailedRunnable = new Runnable() {
            @Override
            public void run() {
                ManagerLog.debug(TAG, "bindservice failed.");
                // Reuses the disconnect callback to clear mSceneService and log, as if the bound
                // service had gone away.
                mSceneServiceConnection.onServiceDisconnected(
                        new ComponentName(SERVICE_PACKAGE_NAME, SERVICE_CLASS_NAME));
            }
        };

        // Connection results arrive later through SceneServiceConnection, so the service is
        // usually not yet available when the constructor returns.
        tryConnectService();
        mConfigFlag = SystemProperties.getBoolean(PROPERTY_CONFIG_NAME, false);
    }

    @Override
    public void Release() {
        if (mHandlerThread != null) {
            // quitSafely lets messages already due run but drops pending delayed retries, so no
            // further bind attempts come from this thread.
            mHandlerThread.quitSafely();
            mHandlerThread = null;
        }
        if (mSceneService != null) {
            // Unlinks first so that the service dying after release no longer triggers a
            // reconnect.
            mSceneService.asBinder().unlinkToDeath(mServiceDiedRecipient, 0);
        }

        ManagerLog.info(TAG, "unbindSceneManagerService");
        mContext.unbindService(mSceneServiceConnection);
    }

    @Override
    public int getSceneState(int sceneType) {
        return getSceneState(sceneType, Display.DEFAULT_DISPLAY);
    }

    @Override
    public int getSceneState(int sceneType, int displayId) {
        // The connection check comes before the displayId check, so with no service even a
        // negative displayId returns -1 rather than throwing.
        if (mSceneService == null) {
            ManagerLog.debug(TAG, "getSceneState Scene service didn't start!");
            return -1;
        }

        if (displayId < 0) {
            throw new IllegalArgumentException("displayId cannot be less than 0！");
        }

        try {
            return mSceneService.getSceneState(sceneType, displayId);
        } catch (RemoteException exp) {
            ManagerLog.warning(TAG, "SceneTransitionService get error ", exp);
        }
        // -1 is also the result when the remote call throws RemoteException.
        return -1;
    }

    @Override
    public int getWindowType(int sceneType) {
        if (mSceneService == null) {
            ManagerLog.debug(TAG, "getWindowType Scene service didn't start!");
            return -1;
        }

        try {
            return mSceneService.getWindowType(sceneType);
        } catch (RemoteException exp) {
            ManagerLog.warning(TAG, "SceneTransitionService get error ", exp);
        }

        return -1;
    }

    @Override
    public String getWindowTitle(int sceneType) {
        // true asks the service; false looks the title up in SCENE_INFO_MAP without any binder
        // call, so that path works while disconnected.
        if (mConfigFlag) {
            return getWindowTitleFromXml(sceneType);
        } else {
            return getWindowTitleFromMap(sceneType);
        }
    }

    @Override
    public SceneInfo getTopSceneInfo() {
        return getTopSceneInfo(Display.DEFAULT_DISPLAY);
    }

    @Override
    public SceneInfo getTopSceneInfo(int displayId) {
        if (mSceneService == null) {
            ManagerLog.debug(TAG, "getTopSceneInfo Scene service didn't start!");
            // null means either no connection or a failed remote call; callers cannot tell which.
            return null;
        }

        if (displayId < 0) {
            throw new IllegalArgumentException("displayId cannot be less than 0！");
        }

        try {
            return mSceneService.getTopSceneInfo(displayId);
        } catch (RemoteException exp) {
            ManagerLog.warning(TAG, "SceneTransitionService get error ", exp);
        }

        return null;
    }

    @Override
    @Deprecated
    public SceneInfo getLastSceneInfo() {
        return getLastSceneInfo(Display.DEFAULT_DISPLAY);
    }

    @Override
    @Deprecated
    public SceneInfo getLastSceneInfo(int displayId) {
        if (mSceneService == null) {
            ManagerLog.debug(TAG, "getLastScene Scene service didn't start!");
            return null;
        }

        if (displayId < 0) {
            throw new IllegalArgumentException("displayId cannot be less than 0！");
        }

        try {
            return mSceneService.getLastSceneInfo(displayId);
        } catch (RemoteException exp) {
            ManagerLog.warning(TAG, "SceneTransitionService get error ", exp);
        }

        return null;
    }

    @Override
    public boolean checkSceneCanShow(int sceneType) {
        return checkSceneCanShow(sceneType, Display.DEFAULT_DISPLAY);
    }

    @Override
    public boolean checkSceneCanShow(int sceneType, int displayId) {
        // Unlike the other queries, the fallback here is true: with no service or a failed call,
        // the scene is treated as allowed to show.
        if (mSceneService == null) {
            ManagerLog.debug(TAG, "checkSceneCanShow Scene service didn't start!");
            return true;
        }

        if (displayId < 0) {
            throw new IllegalArgumentException("displayId cannot be less than 0！");
        }

        try {
            return mSceneService.checkSceneCanShow(sceneType, displayId);
        } catch (RemoteException exp) {
            ManagerLog.warning(TAG, "SceneTransitionService get error ", exp);
        }

        return true;
    }

    @Override
    public void addWindowChangeListener(WindowChangeListener listener) {
        addWindowChangeListener(listener, Display.DEFAULT_DISPLAY);
    }

    @Override
    public void addWindowChangeListener(WindowChangeListener listener, int displayId) {
        if (listener == null) {
            throw new IllegalArgumentException("listener can't be null!");
        }

        if (displayId < 0) {
            throw new IllegalArgumentException("displayId cannot be less than 0！");
        }

        // The lock makes the duplicate check and the insert atomic with respect to other add and
        // remove calls.
        synchronized (mWindowChangeListeners) {
            if (mWindowChangeListeners.containsKey(listener)) {
                // Listeners are keyed alone, not by display, so adding one again for a different
                // display also throws; the message names the display it already has.
                throw new IllegalArgumentException(
                        "This listener has been added for display "
                                +mWindowChangeListeners.get(listener).getDisplayId());
            } else {
                final InnerWindowChangeListener stub =
                        new InnerWindowChangeListener(listener, displayId);
                // The stub is cached before the remote call, so if the service is down or the call
                // fails, registerCacheListener still registers it on the next connection.
                mWindowChangeListeners.put(listener, stub);

                if (mSceneService != null) {
                    try {
                        mSceneService.addWindowChangeListener(stub, displayId);
                    } catch (RemoteException ex) {
                        ManagerLog.warning(TAG, "addWindowChangeListener get error ", ex);
                    }
                } else {
                    ManagerLog.err(TAG, "SceneCoreService didn't start!");
                }
            }
        }
    }

    @Override
    public void addSceneStateListener(SceneStateListener listener) {
        // null types becomes a null array in the remote call.
        addSceneStateListener(listener, null, Display.DEFAULT_DISPLAY);
    }

    @Override
    public void addSceneStateListener(SceneStateListener listener, int displayId) {
        // Checked here as well as in the delegate.
        if (displayId < 0) {
            throw new IllegalArgumentException("displayId cannot be less than 0！");
        }

        addSceneStateListener(listener, null, displayId);
    }

    @Override
    public void addSceneStateListener(SceneStateListener listener, List<Integer> types) {
        addSceneStateListener(listener, types, Display.DEFAULT_DISPLAY);
    }

    @Override
    public void addSceneStateListener(SceneStateListener listener, List<Integer> types,
                                      int displayId) {
        if (listener == null) {
            throw new IllegalArgumentException("listener can't be null!");
        }

        if (displayId < 0) {
            throw new IllegalArgumentException("displayId cannot be less than 0！");
        }

        synchronized (mListeners) {
            if (mListeners.containsKey(listener)) {
                throw new IllegalArgumentException(
                        "This listener has been added for display "
                                + mListeners.get(listener).getDisplayId());
            } else {
                final InnerSceneStateListener stub =
                        new InnerSceneStateListener(listener, types, displayId);
                // Cached before the remote call for the same reason as window listeners: it is
                // re-registered on the next connection if this call cannot reach the service.
                mListeners.put(listener, stub);

                if (mSceneService != null) {
                    try {
                        mSceneService.addSceneStateListener(stub,
                                typesConvertArray(types), displayId);
                    } catch (RemoteException ex) {
                        ManagerLog.warning(TAG, "addSceneStateListener get error ", ex);
                    }
                } else {
                    ManagerLog.err(TAG, "SceneCoreService didn't start!");
                }
            }
        }
    }

    /**
     * Unboxes the list into an int[] for the binder call, keeping order: [3, 7] becomes {3, 7}, an
     * empty list becomes an empty array, and null stays null.
     */
    private int[] typesConvertArray(final List<Integer> aTypes) {
        if (aTypes == null) {
            return null;
        }

        final int N = aTypes.size();
        final int[] data = new int[N];
        for (int i = 0; i < N; i++) {
            data[i] = aTypes.get(i);
        }
        return data;
    }

    @Override
    public void removeSceneStateListener(SceneStateListener listener) {
        removeSceneStateListener(listener, Display.DEFAULT_DISPLAY);
    }

    @Override
    public void removeSceneStateListener(SceneStateListener listener, int displayId) {
        // A null listener only logs; no exception is thrown, unlike in the add methods.
        if (listener == null || mListeners == null) {
            ManagerLog.err(TAG, "removeSceneStateListener listener is null!");
            return;
        }
        synchronized (mListeners) {
            // A listener that was never added is ignored silently.
            if (mListeners.containsKey(listener)) {
                final InnerSceneStateListener stub = mListeners.get(listener);

                if (mSceneService != null) {
                    try {
                        // The removal is sent with the displayId argument, which is the default
                        // display in the one-argument overload.
                        mSceneService.removeSceneStateListener(stub, displayId);
                    } catch (RemoteException ex) {
                        ManagerLog.warning(TAG, "removeSceneStateListener", ex);
                    }
                } else {
                    ManagerLog.err(TAG, "removeSceneStateListener scene service did`t start!");
                }

                // The local entry is dropped even when the service is absent or the remote call
                // failed, so it will not be re-registered on reconnect.
                mListeners.remove(listener);
            }
        }
    }

    @Override
    public void removeWindowChangeListener(WindowChangeListener listener) {
        removeWindowChangeListener(listener, Display.DEFAULT_DISPLAY);
    }

    @Override
    public void removeWindowChangeListener(WindowChangeListener listener, int displayId) {
        if (listener == null || mWindowChangeListeners == null) {
            ManagerLog.err(TAG, "removeWindowChangeListener listener is null!");
            return;
        }
        synchronized (mWindowChangeListeners) {
            if (mWindowChangeListeners.containsKey(listener)) {
                final InnerWindowChangeListener stub = mWindowChangeListeners.get(listener);

                if (mSceneService != null) {
                    try {
                        mSceneService.removeWindowChangeListener(stub, displayId);
                    } catch (RemoteException ex) {
                        ManagerLog.warning(TAG, "removeWindowChangeListener", ex);
                    }
                } else {
                    ManagerLog.err(TAG, "removeWindowChangeListener scene service did`t start!");
                }

                mWindowChangeListeners.remove(listener);
            }
        }
    }

    /**
     * Makes one bind attempt plus the retry bookkeeping. It runs first on the constructing thread,
     * then on mHandlerThread via mConnectionRetryRunnable, and again from the death recipient.
     */
    private void connectSceneManagerService() {
        if (mContext == null) {
            return;
        }

        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(SERVICE_PACKAGE_NAME, SERVICE_CLASS_NAME);
        intent.setComponent(componentName);
        // bindService reports the connection asynchronously through mSceneServiceConnection, so
        // right after the first call mSceneService is normally still null and a retry is
        // scheduled.
        mContext.bindService(intent, mSceneServiceConnection, Context.BIND_AUTO_CREATE);

        if (mSceneService == null) {
            mConnectionRetryCount += 1;
            ManagerLog.debug(TAG, "mConnectionRetryCount:" + mConnectionRetryCount);
            // Example: with a limit of 20, calls with counts 1 to 20 schedule another try 500 ms
            // later; the call that makes the count 21 posts the failure runnable and stops
            // retrying.
            if (mConnectionRetryCount > MAX_CONNECTION_RETRY_COUNT) {
                mHandler.post(mConnectionRetryFailedRunnable);
            } else {
                ManagerLog.info(TAG, "startBindService postDelayed----------------------------------------------");
                mHandler.postDelayed(mConnectionRetryRunnable, DELAY_MILLIS_CONNECTION_RETRY);
            }
        } else {
            // Service is connected, remove possible connection retry runnables from the handler.
            mHandler.removeCallbacks(mConnectionRetryRunnable);
            mHandler.removeCallbacks(mConnectionRetryFailedRunnable);
            // Clearing the count gives a later reconnect the full number of retries.
            mConnectionRetryCount = 0;
        }
    }

    /**
     * Linked to the service binder on each connection; on death it notifies ServiceStateListeners
     * and starts a new connection attempt.
     */
    private class SceneServiceDiedRecipient implements IBinder.DeathRecipient {
        @Override
        public void binderDied() {
            ManagerLog.err(TAG, "SceneManagerService died!");
            if (mSceneService != null) {
                // Detaches this recipient from the dead binder; a fresh link is made when the next
                // connection arrives.
                mSceneService.asBinder().unlinkToDeath(this, 0);
            }

            for (ServiceStateListener listener : mServiceStateListeners) {
                listener.onServiceDied();
            }

            // Reconnection goes through the same retry path as at startup, with the retry count
            // carrying on from its last value.
            tryConnectService();
        }
    }

    /**
     * Receives the bindService results, which the system delivers on the app's main thread.
     */
    private class SceneServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mSceneService = ISceneManager.Stub.asInterface(service);
            ManagerLog.debug(TAG, "SceneServiceConnection onServiceConnected()");
            try {
                // If linking fails because the binder already died, the RemoteException skips the
                // listener notifications and the re-registration below.
                mSceneService.asBinder().linkToDeath(mServiceDiedRecipient, 0);

                for (ServiceStateListener listener : mServiceStateListeners) {
                    listener.onServiceStarted();
                }
                // Re-registers every cached stub, covering listeners added while disconnected and
                // those from before a service restart.
                registerCacheListener();
            } catch (RemoteException ex) {
                ManagerLog.warning(TAG, "scene service link to deadth failed!", ex);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only clears the reference; cached listener stubs stay for the next connection, and
            // no retry is started here.
            mSceneService = null;
            ManagerLog.debug(TAG, "SceneServiceConnection onServiceDisconnected() ComponentName:" + name.toString());
        }
    }

    @Override
    public void registerServiceStateListener(ServiceStateListener listener) {
        if (listener == null) {
            ManagerLog.err(TAG, "registerServiceStateListener listener is null!");
            return;
        }

        // Duplicates are ignored rather than added twice.
        if (!mServiceStateListeners.contains(listener)) {
            mServiceStateListeners.add(listener);
        }

        // A listener registered after the connection is told at once, so it does not wait for a
        // start event that already happened.
        if (mSceneService != null) {
            listener.onServiceStarted();
        }
    }

    @Override
    public void unregisterServiceStateListener(ServiceStateListener listener) {
        if (listener == null) {
            ManagerLog.err(TAG, "unregisterServiceStateListener listener is null!");
            return;
        }

        if (mServiceStateListeners.contains(listener)) {
            mServiceStateListeners.remove(listener);
        }
    }

    /**
     * Binder stub handed to the service for one SceneStateListener; it keeps the types and display
     * so registerCacheListener can repeat the same registration.
     */
    private class InnerSceneStateListener extends ISceneStateListener.Stub {
        SceneStateListener mListener;
        List<Integer> mSceneTypes;
        int mDisplayId;

        InnerSceneStateListener(SceneStateListener aListener, List<Integer> aSceneTypes,
                                int displayId) {
            mListener = aListener;
            mSceneTypes = aSceneTypes;
            mDisplayId = displayId;
        }

        public List<Integer> getSceneTypes() {
            return mSceneTypes;
        }

        public int getDisplayId() {
            return mDisplayId;
        }

        @Override
        public void onSceneStateChanged(int sceneType, int newState, int displayId) {
            // Drops events for other displays, so the wrapped listener hears only about the
            // display it was added for, and the displayId is not passed on.
            if (mListener != null && mDisplayId == displayId) {
                mListener.onSceneStateChanged(sceneType, newState);
            }
        }
    }

    /**
     * Window counterpart of InnerSceneStateListener, with no type filter passed to the service.
     */
    private class InnerWindowChangeListener extends IWindowChangeListener.Stub {
        WindowChangeListener mListener;
        List<Integer> mSceneTypes;
        int mDisplayId;

        InnerWindowChangeListener(WindowChangeListener aListener, int displayId) {
            mListener = aListener;
            mDisplayId = displayId;
        }

        public int getDisplayId() {
            return mDisplayId;
        }

        @Override
        public void onWindowsChanged(SceneInfo info, int displayId, int aType) {
            // Same display filter as the scene stub; aType is forwarded as the listener's type
            // argument.
            if (mListener != null && mDisplayId == displayId) {
                mListener.onWindowsChanged(info, aType);
            }
        }

        @Override
        public void onFocusChanged(int displayId, SceneInfo lastInfo, SceneInfo newInfo) {
            if (mListener != null && mDisplayId == displayId) {
                mListener.onFocusChanged(lastInfo, newInfo);
            }
        }
    }

    /**
     * Called after each connection. It holds each map's lock while iterating, so concurrent adds
     * and removes wait.
     */
    private void registerCacheListener() {
        if (mSceneService != null) {
            synchronized (mListeners) {
                // A RemoteException ends the loop for that map, so the remaining stubs in it are
                // not registered on this connection.
                try {
                    final int size = mListeners.size();
                    for (int i = 0; i < size; i++) {
                        final InnerSceneStateListener stub  = mListeners.valueAt(i);
                        mSceneService.addSceneStateListener(stub,
                                typesConvertArray(stub.getSceneTypes()), stub.getDisplayId());
                    }
                } catch(RemoteException ex) {
                    ManagerLog.warning(TAG, "registerCacheListener addSceneStateListener get error ", ex);
                }
            }

            synchronized (mWindowChangeListeners) {
                try {
                    final int size = mWindowChangeListeners.size();
                    for (int i = 0; i < size; i++) {
                        final InnerWindowChangeListener stub = mWindowChangeListeners.valueAt(i);
                        mSceneService.addWindowChangeListener(stub, stub.getDisplayId());
                    }
                } catch(RemoteException ex) {
                    ManagerLog.warning(TAG, "registerCacheListener addWindowChangeListener get error ", ex);
                }
            }
        }
    }

    /**
     * Single entry point for connecting, used at construction, by the retry runnable and after
     * service death.
     */
    private void tryConnectService() {
        if (RUN_ALONE) {
            connectSceneManagerService();
        } else {
            tryConnectServiceForCoreService();
        }
    }

    private IBinder getMainServerBinder() {
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(SERVICE_PACKAGE_NAME, SERVICE_CLASS_NAME);
        intent.setComponent(componentName);

        ManagerLog.info(TAG, "mReceiver.peekService");
        // peekService returns the binder of a service that is already bound, or null otherwise; it
        // neither starts nor binds the service, hence the polling below.
        return mReceiver.peekService(mContext, intent);
    }

    private void tryConnectServiceForCoreService() {
        IBinder binderService = getMainServerBinder();
        if (binderService == null) {
            ManagerLog.info(TAG, "tryConnectServiceForCoreService -> reconnect");
            // Polls every CONNECT_INTERVAL ms, with no limit, until the service appears.
            mHandler.postDelayed(this::tryConnectServiceForCoreService,
                    CONNECT_INTERVAL);
        } else {
            // Same setup steps as onServiceConnected: link the death recipient, notify the
            // listeners, then re-register the cached stubs.
            synchronized (mLock) {
                ManagerLog.info(TAG, "tryConnectService -> connected");
                mSceneService = ISceneManager.Stub.asInterface(binderService);
                try {
                    mSceneService.asBinder().linkToDeath(mServiceDiedRecipient, 0);

                    for (ServiceStateListener listener : mServiceStateListeners) {
                        listener.onServiceStarted();
                    }
                    registerCacheListener();
                } catch (RemoteException ex) {
                    ManagerLog.warning(TAG, "HarkeyInputPolicyManagerService goes wrong", ex);
                }
            }
        }
    }

    /**
     * Scans by index and returns the title of the first entry whose scene type matches, or "" when
     * none does. getSceneTypeStr only makes the log readable and may yield null.
     */
    private String getWindowTitleFromMap(int sceneType) {
        ManagerLog.debug(TAG, "getWindowTitleFromMap start sceneType:"
                + SceneManagerProxy.getInstance().getSceneTypeStr(sceneType));

        int size = SCENE_INFO_MAP.size();
        for (int i = 0; i < size; i++) {
            SceneInfo info = SCENE_INFO_MAP.get(i);
            if (info.getSceneType() == sceneType) {
                ManagerLog.debug(TAG, "getWindowTitle SCENE_INFO_MAP info[" + i + "]: " + info.toString());
                return info.getWindowTitle();
            }
        }

        ManagerLog.debug(TAG, "getWindowTitle scene type "
                + SceneManagerProxy.getInstance().getSceneTypeStr(sceneType)
                + " does not exist!!!");
        return "";
    }

    /**
     * Returns "" when disconnected or when the remote call throws; otherwise it returns whatever
     * the service gives.
     */
    private String getWindowTitleFromXml(int scene) {
        String title = "";

        if (mSceneService == null) {
            ManagerLog.debug(TAG, "getWindowTitleFromXML Scene service didn't start!");
            return title;
        }

        try {
            title = mSceneService.getWindowTitle(scene);
        } catch (RemoteException exp) {
            ManagerLog.warning(TAG, "getWindowTitleFromXML get error ", exp);
        }

        return title;
    }
}
