/*
 * Callback for window changes and for focus moving between scenes.
 */
package com.evvotix.car.scene;

public interface WindowChangeListener {
    void onWindowsChanged(SceneInfo info, int type);

    void onFocusChanged(SceneInfo lastInfo, SceneInfo newInfo);
}
