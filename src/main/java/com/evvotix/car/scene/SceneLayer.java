/*
 * Pairs a scene type name with a window type and window layer, together with the int value of that
 * scene type. The three-argument constructor resolves that value through
 * SceneManagerProxy.getInstance().getSceneTypeVal. setSceneType does not re-resolve it, so after
 * that call the name and mSceneTypeVal can disagree until setSceneTypeVal is called.
 */
package com.evvotix.car.scene;

public class SceneLayer {

    private String mSceneType = "";
    private int mWindowType;
    private int mWindowLayer;
    /**
     * Stays SCENE_UNKNOWN after the no-argument constructor unless setSceneTypeVal is called.
     */
    private int mSceneTypeVal = SceneManager.SCENE_UNKNOWN;

    public SceneLayer() {}

    public SceneLayer(String sceneType, int windowType, int windowLayer) {
        mSceneType = sceneType;
        mWindowType = windowType;
        mWindowLayer = windowLayer;
        mSceneTypeVal = SceneManagerProxy.getInstance().getSceneTypeVal(mSceneType);
    }

    public String getSceneType() {
        return mSceneType;
    }
    public int getWindowType() {
        return mWindowType;
    }
    public int getWindowLayer() {
        return mWindowLayer;
    }
    public int getSceneTypeVal() {
        return mSceneTypeVal;
    }

    public void setSceneTypeVal(int val) {
        mSceneTypeVal = val;
    }
    public void setSceneType(String sceneType) {
        mSceneType = sceneType;
    }
    public void setWindowType(int windowType) {
        mWindowType = windowType;
    }
    public void setWindowLayer(int windowLayer) {
        mWindowLayer = windowLayer;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SceneType:").append(mSceneType).append(" ,SceneVal:").append(mSceneTypeVal)
                .append(" ,WindowType:").append(mWindowType).append(" ,WindowLayer:").append(mWindowLayer);
        return sb.toString();
    }
}
