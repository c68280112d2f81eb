/*
 * Uses reflection to build a lookup in both directions between the names and values of
 * SceneManager's public static final int constants whose names contain "SCENE_". The lazily
 * created singleton fills its map once in the constructor, and the lookups then only read it.
 */
package com.evvotix.car.scene;

import android.util.ArrayMap;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class SceneManagerProxy {
    private static final String TAG = "SceneManagerProxy";
    private static final String SCENE_TYPE_PREFIX = "SCENE_";

    private ArrayMap<String, Integer> mSceneMap = new ArrayMap<>();
    private static volatile SceneManagerProxy sInstance = null;

    private SceneManagerProxy() {
        loadSceneManagerSceneDefine();
    }

    /**
     * Double-checked locking on the volatile sInstance, so concurrent first calls still create a
     * single instance.
     */
    public static SceneManagerProxy getInstance() {
        if (sInstance == null) {
            synchronized (SceneManagerProxy.class) {
                if (sInstance == null) {
                    sInstance = new SceneManagerProxy();
                }
            }
        }
        return sInstance;
    }

    private boolean loadSceneManagerSceneDefine() {
        try {
            synchronized (mSceneMap) {
                mSceneMap.clear();
                final Field[] fields = SceneManager.class.getFields();
                if (fields.length <= 0) {
                    return false;
                }

                for (final Field field : fields) {
                    // Uses contains, not startsWith, so a constant with SCENE_ anywhere in its
                    // name qualifies; get(null) works because the field is static.
                    if (field.getType() == int.class && Modifier.isStatic(field.getModifiers())
                            && Modifier.isFinal(field.getModifiers())
                            && field.getName().contains(SCENE_TYPE_PREFIX)) {
                        mSceneMap.put(field.getName(), field.getInt(null));
                    }
                }
            }
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns SceneManager.SCENE_UNKNOWN for an empty map, a null or empty name, or a name that is
     * not found.
     */
    protected int getSceneTypeVal(String sceneName) {
        if (mSceneMap.size() <= 0 || sceneName == null || sceneName.isEmpty()) {
            return SceneManager.SCENE_UNKNOWN;
        }

        synchronized (mSceneMap) {
            Integer val = mSceneMap.get(sceneName);
            if (val == null) {
                return SceneManager.SCENE_UNKNOWN;
            }
            return val;
        }
    }

    /**
     * Reverse lookup that returns the name of the first entry holding this value in the map's
     * internal order, or null if no constant has it. When two constants share a value, the name
     * returned depends on that order.
     */
    protected String getSceneTypeStr(int sceneType) {
        if (mSceneMap.size() > 0 && mSceneMap.containsValue(sceneType)) {
            synchronized (mSceneMap) {
                final int size = mSceneMap.size();
                for (int i = 0; i < size; i++) {
                    if (sceneType == mSceneMap.valueAt(i)) {
                        return mSceneMap.keyAt(i);
                    }
                }
            }
        }
        return null;
    }
}
