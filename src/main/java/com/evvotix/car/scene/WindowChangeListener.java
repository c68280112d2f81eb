package com.evvotix.car.scene;

public interface WindowChangeListener {
    /**
     * type comes from the service callback unchanged.
     */
    void onWindowsChanged(SceneInfo action, int type);

    void onFocusChanged(SceneInfo lastaction, SceneInfo newaction);
}
