/*
 * Holds the shared entry point for scene and window state: a lazily created process-wide
 * singleton, the integer ids for scenes, scene states and window-change flags, two static tables
 * keyed by scene constant name, and the abstract query and listener API. Callers get the object
 * through getInstance, which builds a SceneManagerImpl on first use and returns that same object
 * afterwards, so every abstract method is answered by that implementation. The two tables are
 * linked to each other only by matching name strings such as "SCENE_HVAC", never by the int ids.
 */
package com.evvotix.car.scene;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract so that callers only see the API; the single concrete object is the SceneManagerImpl
 * created inside getInstance.
 */
public abstract class SceneManager {
    private static final boolean DEBUG = false;

    private static final String TAG = "SceneManager";

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees either null or a
     * fully constructed instance, never a half-built one; private, so nothing outside this class
     * can replace or reset it.
     */
    private static volatile SceneManagerImpl sInstance = null;

    /**
     * A null context returns null even when an instance already exists. Otherwise the context is
     * used only by the call that creates the instance; later calls ignore their context and get
     * the first object back.
     */
    public static SceneManager getInstance(Context context) {
        if (null == context) {
            return null;
        }

        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops a second creation when two threads both saw null, e.g. A and B pass
        // the outer test, A builds the object under the lock, and B then finds it set and builds
        // nothing.
        if (null == sInstance) {
            synchronized (SceneManager.class) {
                if (null == sInstance) {
                    sInstance = new SceneManagerImpl(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * Forwards to the shared singleton rather than acting on this. sInstance is not reset here, so
     * getInstance keeps returning the same object after Release.
     */
    public void Release() {
        sInstance.Release();
    }

    public static final String SERVICE = "scene_transition";
    /**
     * Written in the "package/.Class" short form used by Android component names, where the
     * leading dot makes the class name relative to the package; protected, so only subclasses and
     * this package see it.
     */
    protected static final String SERVICE_NAME = "com.evvotix.car.scene/.SceneManagerService";

    /**
     * Window-change flag values 2, 3 and 4; they are distinct, so a flag can be compared with ==,
     * but they are plain values rather than bits and are not meant to be OR-ed together.
     */
    public static final int FLAG_ADD = 2;
    public static final int FLAG_REMOVE = 3;
    public static final int FLAG_RESIZED = 4;

    /**
     * Scene ids are grouped by numeric range (core screens below 30, then blocks at 30, 40, 50,
     * 60, 70, 100, 500 and 600) and are not contiguous, so code must not size arrays by id or loop
     * over a dense range. SCENE_UNKNOWN is the only negative id.
     */
    public static final int SCENE_UNKNOWN = -1;
    public static final int SCENE_SCREEN_OFF = 0;
    public static final int SCENE_HOME = 1;
    public static final int SCENE_AV_MENU = 2;
    public static final int SCENE_DISCLAIMER = 3;
    public static final int SCENE_SETTINGS = 4;
    public static final int SCENE_SCREEN_SAVER = 5;

    public static final int SCENE_RVC = 6;
    public static final int SCENE_LWC = 7;
    public static final int SCENE_RADIO = 8;
    public static final int SCENE_HVAC = 9;
    public static final int SCENE_NAVIGATION = 10;
    public static final int SCENE_PHONE = 11;
    public static final int SCENE_OUTGOING_CALL = 12;
    public static final int SCENE_INCOMING_CALL = 13;
    public static final int SCENE_CALLING = 14;
    public static final int SCENE_VR = 15;
    public static final int SCENE_CONTACTS = 16;
    public static final int SCENE_SEARCH = 17;
    public static final int SCENE_E_CALL = 18;
    public static final int SCENE_B_CALL = 19;
    public static final int SCENE_USB_TIP = 20;
    public static final int SCENE_USB_AUDIO = 21;
    public static final int SCENE_USB_VIDEO = 22;
    public static final int SCENE_USB_PICTURE = 23;

    public static final int SCENE_BT_SETTINGS = 30;
    public static final int SCENE_BT_TIP = 31;
    public static final int SCENE_BT_AUDIO = 32;
    public static final int SCENE_BT_PHONE = 33;
    public static final int SCENE_BT_INCOMING_CALL = 34;
    public static final int SCENE_BT_OUTGOING_CALL = 35;
    public static final int SCENE_BT_CALLING = 36;

    public static final int SCENE_CARPLAY = 40;
    public static final int SCENE_CARPLAY_TIP = 41;

    public static final int SCENE_IPOD = 50;
    public static final int SCENE_IPOD_TIP = 51;

    public static final int SCENE_HDMI = 60;

    public static final int SCENE_VOLUME_PANEL = 70;
    public static final int SCENE_TEMPERATURE_ALERT = 71;
    public static final int SCENE_HANDBRAKE_ALERT = 72;
    public static final int SCENE_DRIVING_LIMITS_ALERT = 73;

    public static final int SCENE_LOCK_SCREEN = 74;
    public static final int SCENE_RECENTS = 75;

    public static final int SCENE_TEST = 100;
    public static final int SCENE_UPGRADE = 101;
    public static final int SCENE_WIFI_SETTINGS = 102;
    public static final int SCENE_CALCULATOR = 103;
    public static final int SCENE_CLOCK = 104;
    public static final int SCENE_CALENDAR = 105;
    public static final int SCENE_EMAIL = 106;

    public static final int SCENE_TYPE_GALLERY_MAIN = 107;
    public static final int SCENE_TYPE_GALLERY_PICTURE_LIST = 108;
    public static final int SCENE_TYPE_GALLERY_PICTURE_PLAYER = 109;
    public static final int SCENE_TYPE_GALLERY_VIDEO_LIST = 110;
    public static final int SCENE_TYPE_GALLERY_VIDEO_PLAYER = 111;

    public static final int SCENE_TYPE_ACCOUNT = 112;
    public static final int SCENE_TYPE_NEW_ENERGY = 113;

    public static final int SCENE_TYPE_CARLIFE_HELP = 114;
    public static final int SCENE_TYPE_DEVICES_MANAGER = 115;
    public static final int SCENE_TYPE_WEATHER = 116;

    public static final int SCENE_TYPE_APPS_CENTER = 117;
    public static final int SCENE_TYPE_MESSAGE_CENTER = 118;

    public static final int SCENE_TYPE_SYSTEMUI = 119;
    public static final int SCENE_TYPE_OTA = 120;
    public static final int SCENE_TYPE_DIAG = 121;
    public static final int SCENE_TYPE_SYSTEMUI_TIP = 122;
    public static final int SCENE_TYPE_COMMUNICATION_CARD = 123;

    public static final int SCENE_TYPE_MYCAR = 124;

    public static final int SCENE_CARPLAY_MEDIA_CTRL=125;
    public static final int SCENE_GALLERY_MEDIA_CTRL=126;
    public static final int SCENE_TYPE_BTCALL_CALLING=127;

    public static final int SCENE_CARLIFE_MEDIA_CTRL=128;
    public static final int SCENE_CARLIFE = 129;

    public static final int SCENE_AVM = 500;
    public static final int SCENE_ALL_IGNORE = 501;
    public static final int SCENE_BLACK_MODE = 502;
    public static final int SCENE_MUTE_BLACK_MODE = 503;
    public static final int SCENE_EXTERNAL_KEY_SERVICE = 504;
    public static final int SCENE_BT_CALLING_BG = 505;
    public static final int SCENE_ENG_MODE_BG = 506;
    public static final int SCENE_POWER_STANDBY_BG = 507;
    public static final int SCENE_MEDIA_ADAPTER_BG = 508;
    public static final int SCENE_VR_ADAPTER_BG = 509;
    public static final int SCENE_NATIVE_VR_ON = 510;
    public static final int SCENE_CARLIFE_BG = 511;
    public static final int SCENE_CARLIFE_VR_ON = 512;
    public static final int SCENE_CARPLAY_BG = 513;
    public static final int SCENE_CARPLAY_VR_ON = 514;
    public static final int SCENE_BT_HMI_BG = 515;
    public static final int SCENE_THIRD_APP_BG = 516;
    public static final int SCENE_TENCENT_PLATFORM_BG = 517;

    public static final int SCENE_TYPE_START_CARPLAY_SEARCH = 518;
    public static final int SCENE_CARPLAY_CALLING = 519;

    public static final int SCENE_CARLIFE_CALLING = 520;
    public static final int SCENE_TYPE_ENGINEERMODE = 521;
    public static final int SCENE_EB_CALL = 522;
    public static final int SCENE_TOAST = 523;
    public static final int SCENE_TYPE_ACCOUNT_ACTIVE = 524;
    public static final int SCENE_MESSAGE_CARD = 525;
    public static final int SCENE_PANEL_MENU = 526;
    public static final int SCENE_POWER = 527;
    public static final int SCENE_EDIT_CARD = 528;

    public static final int SCENE_CUSTOM_VIEW = 529;
    public static final int SCENE_LOW_POWER = 530;

    public static final int SCENE_NATIVE_VR = 531;

    public static final int SCENE_DIALOG = 532;
    public static final int SCENE_BT_CALLING_DIALOG = 533;
    public static final int SCENE_DRIVE_MODE = 534;

    public static final int SCENE_ALL_MENU = 535;

    public static final int SCENE_USER_INTRODUCE = 536;
    public static final int SCENE_DVR = 537;

    public static final int SCENE_CONNECT_DIALOG = 538;

    public static final int SCENE_AVATAR = 539;

    /**
     * No constant is declared for 540, so the 500 block has a gap between SCENE_AVATAR and
     * SCENE_MESSAGE_PUSH.
     */
    public static final int SCENE_MESSAGE_PUSH = 541;

    public static final int SCENE_SYSTEM_CONTROL_WINDOW = 542;



    public static final int SCENE_TYPE_AUTO_PK =600;

    /**
     * The two state values are 1 and 0.
     */
    public static final int SCENE_STATE_SHOW = 1;
    public static final int SCENE_STATE_HIDE = 0;

    /**
     * Built with double-brace initialization, an anonymous ArrayList subclass whose instance
     * initializer adds the entries once at class load. Entries are matched by the fifth argument,
     * the scene constant's name as a string, so renaming or adding a constant means editing these
     * strings by hand. For most rows the fourth argument is "[" + first argument + "|" + fifth
     * argument + "]", e.g. "[com.evvotix.cockpit.hvac|SCENE_HVAC]".
     */
    public static final ArrayList<SceneInfo>
            SCENE_INFO_MAP = new ArrayList<SceneInfo>() {{
        add(new SceneInfo("com.evvotix.cockpit.hvac", "", "", "[com.evvotix.cockpit.hvac|SCENE_HVAC]", "SCENE_HVAC", false));
        add(new SceneInfo("com.evvotix.service.systemui", "", "", "[com.evvotix.service.systemui|SCENE_VOLUME_PANEL]", "SCENE_VOLUME_PANEL", false));
        add(new SceneInfo("com.evvotix.service.systemui", "", "", "[com.evvotix.service.systemui|SCENE_MESSAGE_CARD]", "SCENE_MESSAGE_CARD", false));
        add(new SceneInfo("com.evvotix.service.systemui", "", "", "[com.evvotix.service.systemui|SCENE_SCREEN_SAVER]", "SCENE_SCREEN_SAVER", false));
        add(new SceneInfo("com.gxatek.cockpit.account", "", "", "[com.gxatek.cockpit.account|SCENE_TYPE_ACCOUNT]", "SCENE_TYPE_ACCOUNT", false));
        add(new SceneInfo("com.evvotix.car.power", "", "", "[com.evvotix.car.power|SCENE_POWER]", "SCENE_POWER", false));
        add(new SceneInfo("com.gxatek.cockpit.launcher", "", "", "[com.gxatek.cockpit.launcher|SCENE_DISCLAIMER]", "SCENE_DISCLAIMER", false));
        add(new SceneInfo("com.evvotix.service.ebcall", "", "", "[com.evvotix.service.ebcall|SCENE_EB_CALL]", "SCENE_EB_CALL", false));
        add(new SceneInfo("com.gxatek.cockpit.launcher", "", "", "[com.gxatek.cockpit.launcher|SCENE_EDIT_CARD]", "SCENE_EDIT_CARD", false));
        add(new SceneInfo("com.gxatek.cockpit.btcall", "", "", "[com.gxatek.cockpit.btcall|SCENE_BT_CALLING]", "SCENE_BT_CALLING", false));
        add(new SceneInfo("com.gxatek.cockpit.account", "", "", "[com.gxatek.cockpit.account|SCENE_TYPE_ACCOUNT_ACTIVE]", "SCENE_TYPE_ACCOUNT_ACTIVE", false));
        add(new SceneInfo("com.evvotix.service.ota", "", "", "[com.evvotix.service.ota|SCENE_TYPE_OTA]", "SCENE_TYPE_OTA", false));
        add(new SceneInfo("com.evvotix.service.systemui", "", "", "[com.evvotix.service.systemui|SCENE_LOW_POWER]", "SCENE_LOW_POWER", false));
        // The only row that breaks the pattern: the second argument carries an activity class name
        // and the fourth is empty. It is also the only name here with no row in SCENE_LAYER_MAP.
        add(new SceneInfo("com.gxatek.cockpit.diagnostic", "com.gxatek.cockpit.diagnostic.GaeiEngineerModeActivity", "", "", "SCENE_TYPE_ENGINEERMODE", false));
        add(new SceneInfo("com.evvotix.service.systemui", "", "", "[com.evvotix.service.systemui|SCENE_BLACK_MODE]", "SCENE_BLACK_MODE", false));
        add(new SceneInfo("com.gxatek.cockpit.btcall", "", "", "[com.gxatek.cockpit.btcall|SCENE_BT_PHONE]", "SCENE_BT_PHONE", false));

        add(new SceneInfo("com.evvotix.service.systemui", "", "", "[com.evvotix.service.systemui|SCENE_PANEL_MENU]", "SCENE_PANEL_MENU", false));
        add(new SceneInfo("com.evvotix.service.systemui", "", "", "[com.evvotix.service.systemui|SCENE_DRIVE_MODE]", "SCENE_DRIVE_MODE", false));
        add(new SceneInfo("com.gxatek.cockpit.btcall", "", "", "[com.gxatek.cockpit.btcall|SCENE_BT_CALLING_DIALOG]", "SCENE_BT_CALLING_DIALOG", false));
        add(new SceneInfo("com.gxatek.cockpit.dvr", "", "", "[com.gxatek.cockpit.dvr|SCENE_DVR]", "SCENE_DVR", false));
        add(new SceneInfo("com.evvotix.service.systemui", "", "", "[com.evvotix.service.systemui|SCENE_CONNECT_DIALOG]", "SCENE_CONNECT_DIALOG", false));
        add(new SceneInfo("com.evvotix.service.systemui", "", "", "[com.evvotix.service.systemui|SCENE_ALL_MENU]", "SCENE_ALL_MENU", false));
        add(new SceneInfo("com.gxatek.cockpit.launcher", "", "", "[com.gxatek.cockpit.launcher|SCENE_USER_INTRODUCE]", "SCENE_USER_INTRODUCE", false));
        add(new SceneInfo("com.iflytek.autofly.avatar", "", "", "[com.iflytek.autofly.avatar|SCENE_AVATAR]", "SCENE_AVATAR", false));
        add(new SceneInfo("com.gxatek.cockpit.carplay", "", "", "[com.gxatek.cockpit.carplay|SCENE_CARPLAY]", "SCENE_CARPLAY", false));
        add(new SceneInfo("com.gxatek.cockpit.msgcenter", "", "", "[com.gxatek.cockpit.msgcenter|SCENE_MESSAGE_PUSH]", "SCENE_MESSAGE_PUSH", false));
        add(new SceneInfo("com.evvotix.service.systemui", "", "", "[com.evvotix.service.systemui|SCENE_SYSTEM_CONTROL_WINDOW]", "SCENE_SYSTEM_CONTROL_WINDOW", false));

    }};

    /**
     * Also double-brace initialized; each row pairs a scene constant name with two ints. The first
     * int runs from 2501 to 2531, one step per row in list order, so it is unique per row. The
     * second int repeats (23 appears for five scenes), so it cannot serve as a key. A new row
     * appended here would continue the sequence at 2532.
     */
    public static final ArrayList<SceneLayer>
            SCENE_LAYER_MAP = new ArrayList<SceneLayer>() {{
        // Five names here (SCENE_RVC, SCENE_TOAST, SCENE_CUSTOM_VIEW, SCENE_NATIVE_VR,
        // SCENE_DIALOG) have no row in SCENE_INFO_MAP, so a lookup by name across the two tables
        // must handle a miss on either side.
        add(new SceneLayer("SCENE_RVC", 2501, 35));
        add(new SceneLayer("SCENE_EB_CALL", 2502, 32));
        add(new SceneLayer("SCENE_TOAST", 2503, 31));
        add(new SceneLayer("SCENE_BT_PHONE", 2504, 3));
        add(new SceneLayer("SCENE_TYPE_ACCOUNT", 2505, 27));
        add(new SceneLayer("SCENE_TYPE_ACCOUNT_ACTIVE", 2506, 31));
        add(new SceneLayer("SCENE_MESSAGE_CARD", 2507, 27));
        add(new SceneLayer("SCENE_PANEL_MENU", 2508, 26));
        // Cross-table example: "SCENE_HVAC" appears in SCENE_INFO_MAP under package
        // com.evvotix.cockpit.hvac and here with 2509 and 23. A name lookup in both lists joins
        // these two rows.
        add(new SceneLayer("SCENE_HVAC", 2509, 23));
        add(new SceneLayer("SCENE_POWER", 2510, 34));
        add(new SceneLayer("SCENE_TYPE_OTA", 2511, 27));
        add(new SceneLayer("SCENE_DISCLAIMER", 2512, 31));
        add(new SceneLayer("SCENE_EDIT_CARD", 2513, 27));
        add(new SceneLayer("SCENE_BT_CALLING", 2514, 3));
        add(new SceneLayer("SCENE_CUSTOM_VIEW", 2515, 29));
        add(new SceneLayer("SCENE_BLACK_MODE", 2516, 34));
        add(new SceneLayer("SCENE_SCREEN_SAVER", 2517, 23));
        add(new SceneLayer("SCENE_LOW_POWER", 2518, 29));
        add(new SceneLayer("SCENE_VOLUME_PANEL", 2519, 33));
        add(new SceneLayer("SCENE_NATIVE_VR", 2520, 28));
        add(new SceneLayer("SCENE_DIALOG", 2521, 28));
        add(new SceneLayer("SCENE_BT_CALLING_DIALOG", 2522, 30));
        add(new SceneLayer("SCENE_DRIVE_MODE", 2523, 23));
        add(new SceneLayer("SCENE_DVR", 2524, 3));
        add(new SceneLayer("SCENE_CONNECT_DIALOG", 2525, 23));
        add(new SceneLayer("SCENE_ALL_MENU", 2526, 23));
        add(new SceneLayer("SCENE_USER_INTRODUCE", 2527, 31));
        add(new SceneLayer("SCENE_AVATAR", 2528, 29));
        add(new SceneLayer("SCENE_CARPLAY", 2529, 30));
        add(new SceneLayer("SCENE_MESSAGE_PUSH", 2530, 20));
        add(new SceneLayer("SCENE_SYSTEM_CONTROL_WINDOW", 2531, 11));
    }};
    /**
     * Each abstract query has an overload that takes a displayId and one that does not; all are
     * implemented by the SceneManagerImpl that getInstance returns.
     */
    public abstract int getSceneState(int id);
    public abstract int getSceneState(int id, int displayId);

    /**
     * getWindowType and getWindowTitle take only a scene id and have no per-display overload,
     * unlike the state and scene-info queries.
     */
    public abstract int getWindowType(int id);
    public abstract String getWindowTitle(int id);

    /**
     * Both pairs return SceneInfo, the same type used for the SCENE_INFO_MAP rows.
     */
    public abstract SceneInfo getTopSceneInfo();
    public abstract SceneInfo getTopSceneInfo(int displayId);
    public abstract SceneInfo getLastSceneInfo();
    public abstract SceneInfo getLastSceneInfo(int displayId);

    /**
     * Returns a yes/no answer for one scene id, with or without a display.
     */
    public abstract boolean checkSceneCanShow(int id);
    public abstract boolean checkSceneCanShow(int id, int displayId);

    /**
     * Listener overloads register for all scenes, for all scenes on one display, for a list of ids,
     * or for a list of ids on one display. Removal has the default-display form and the one-display
     * form.
     */
    public abstract void addSceneStateListener(SceneStateListener listener);

    public abstract void addSceneStateListener(SceneStateListener listener, int displayId);
    /**
     * The id-list forms narrow which scenes the listener covers; removal has no id-list form, so a
     * listener is removed per display, not per id.
     */
    public abstract void addSceneStateListener(SceneStateListener listener, List<Integer> ids);
    public abstract void addSceneStateListener(SceneStateListener listener, List<Integer> ids, int displayId);

    public abstract void removeSceneStateListener(SceneStateListener listener);

    public abstract void removeSceneStateListener(SceneStateListener listener, int displayId);

    /**
     * Window listeners follow the same pattern as scene listeners, either on the default display or
     * on one display.
     */
    public abstract void addWindowChangeListener(WindowChangeListener listener);

    public abstract void addWindowChangeListener(WindowChangeListener listener, int displayId);

    public abstract void removeWindowChangeListener(WindowChangeListener listener);

    public abstract void removeWindowChangeListener(WindowChangeListener listener, int displayId);

    /**
     * Service listeners use register/unregister naming and take no displayId, unlike the
     * add/remove pairs above.
     */
    public abstract void registerServiceStateListener(ServiceStateListener listener);

    public abstract void unregisterServiceStateListener(ServiceStateListener listener);
}
