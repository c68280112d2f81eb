/*
 * Callback receiving a scene type together with its new state.
 */
package com.evvotix.car.scene;

public interface SceneStateListener {
    void onSceneStateChanged(int sceneType, int newState);
}
