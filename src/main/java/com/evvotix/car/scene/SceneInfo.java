/*
 * Holds one scene window's description (package, class, title, scene type, state, window type,
 * layer and bounds) and carries it across binder calls as a Parcelable. Four mIsHave flags record
 * which optional fields hold a value, and the setters and copy keep them in step with those
 * values. writeToParcel writes an optional field only when its flag is set, so the private Parcel
 * constructor and readFromParcel must read the same fields in the same order. The six-argument
 * constructor turns a scene type name into its int through SceneManagerProxy.
 */
package com.evvotix.car.scene;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class SceneInfo extends BaseInfo implements Parcelable{

    private int mSceneType = SceneManager.SCENE_UNKNOWN;
    private String mSceneLunchType = "";
    private String mPackageName = "";
    private String mClassName = "";
    private String mIgnoreClass = "";
    private boolean mIsLastMode;
    private String mWindowTitle = "";
    private int mSceneState;
    private int mWindowType;
    private int mWindowLayer;
    /**
     * Presence flags for the optional fields. They are written to the parcel before the values
     * they guard, and a reader uses them to decide which values follow.
     */
    private boolean mIsHaveBoundFlag = false;
    private boolean mIsHaveClassName = false;
    private boolean mIsHaveTitle = false;
    private boolean mIsHaveIgnoreClass = false;
    /**
     * Null means no bounds. writeToParcel reads its four sides whenever mIsHaveBoundFlag is true,
     * so set it through setBounds, which keeps the flag and value together.
     */
    private Rect mBounds;

    /**
     * Reads in writeToParcel's order: scene type, launch type, state, window type, layer and
     * package, then five flag ints, then the optional values. The flags come in the order last
     * mode, class, title, bounds, ignore class. The optional values come in the order class,
     * title, ignore class, bounds.
     */
    private SceneInfo(Parcel in) {

        mSceneType = in.readInt();
        mSceneLunchType = in.readString();
        mSceneState = in.readInt();
        mWindowType = in.readInt();
        mWindowLayer = in.readInt();
        mPackageName = in.readString();
        mIsLastMode = (in.readInt() != 0);
        mIsHaveClassName = (in.readInt() != 0);
        mIsHaveTitle = (in.readInt() != 0);
        mIsHaveBoundFlag = (in.readInt() != 0);
        mIsHaveIgnoreClass = (in.readInt() != 0);

        // A field whose flag reads 0 keeps its initializer value: "" for strings, null for bounds.
        if (mIsHaveClassName) {
            mClassName = in.readString();
        }
        if (mIsHaveTitle) {
            mWindowTitle = in.readString();
        }
        if (mIsHaveIgnoreClass) {
            mIgnoreClass = in.readString();
        }
        if (mIsHaveBoundFlag) {
            int left = in.readInt();
            int top = in.readInt();
            int right = in.readInt();
            int bottom = in.readInt();
            mBounds = new Rect(left, top, right, bottom);
        }
    }

    /**
     * The presence flags stay false from their initializers, and mIgnoreClass stays "". So a fresh
     * object parcels with no optional values.
     */
    public SceneInfo() {
        mSceneType = SceneManager.SCENE_UNKNOWN;
        mSceneLunchType = "";
        mPackageName = "";
        mClassName = "";
        mWindowTitle = "";
        mSceneState = 0;
        mWindowType = 0;
        mWindowLayer = 0;
        mIsLastMode = false;
        mBounds = null;
    }

    /**
     * Going through the setters sets the presence flags. For example, className "" leaves
     * mIsHaveClassName false, so the class name is not parcelled. The scene type name is resolved
     * by SceneManagerProxy.getInstance().getSceneTypeVal.
     */
    public SceneInfo(String packageName, String className, String ignoreClass, String title, String sceneType, boolean isLastMode) {
        mPackageName = packageName;
        setClassName(className);
        setIgnoreClass(ignoreClass);
        setWindowTitle(title);
        mSceneType = SceneManagerProxy.getInstance().getSceneTypeVal(sceneType);
        mIsLastMode = isLastMode;
        mSceneState = 0;
        mWindowType = 0;
        mWindowLayer = 0;
        mSceneLunchType = "";
        mBounds = null;
    }

    public static final Parcelable.Creator<SceneInfo> CREATOR = new Parcelable.Creator<SceneInfo>() {
        @Override
        public SceneInfo createFromParcel(Parcel source) {
            return new SceneInfo(source);
        }

        @Override
        public SceneInfo[] newArray(int size) {
            return new SceneInfo[size];
        }
    };

    /**
     * Overwrites this object in place from the same layout the Parcel constructor reads. Fields
     * whose flag reads 0 are not reset. For example, a title set earlier is kept while
     * mIsHaveTitle becomes false.
     */
    public void readFromParcel(Parcel in) {

        mSceneType = in.readInt();
        mSceneLunchType = in.readString();
        mSceneState = in.readInt();
        mWindowType = in.readInt();
        mWindowLayer = in.readInt();
        mPackageName = in.readString();
        mIsLastMode = (in.readInt() != 0);
        mIsHaveClassName = (in.readInt() != 0);
        mIsHaveTitle = (in.readInt() != 0);
        mIsHaveBoundFlag = (in.readInt() != 0);
        mIsHaveIgnoreClass = (in.readInt() != 0);

        if (mIsHaveClassName) {
            mClassName = in.readString();
        }
        if (mIsHaveTitle) {
            mWindowTitle = in.readString();
        }
        if (mIsHaveIgnoreClass) {
            mIgnoreClass = in.readString();
        }
        if (mIsHaveBoundFlag) {
            int left = in.readInt();
            int top = in.readInt();
            int right = in.readInt();
            int bottom = in.readInt();
            mBounds = new Rect(left, top, right, bottom);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(mSceneType);
        dest.writeString(mSceneLunchType);
        dest.writeInt(mSceneState);
        dest.writeInt(mWindowType);
        dest.writeInt(mWindowLayer);
        dest.writeString(mPackageName);

        // Booleans go out as 1 or 0 ints, in the order: last mode, class name, title, bounds,
        // ignore class.
        // Readers treat any non-zero value as true.
        dest.writeInt(mIsLastMode ? 1 : 0);
        dest.writeInt(mIsHaveClassName ? 1 : 0);
        dest.writeInt(mIsHaveTitle ? 1 : 0);
        dest.writeInt(mIsHaveBoundFlag ? 1 : 0);
        dest.writeInt(mIsHaveIgnoreClass ? 1 : 0);

        // Optional values follow in the order class name, title, ignore class, bounds. This is not
        // the order of the flag ints above, and readers rely on this exact order.
        if (mIsHaveClassName) {
            dest.writeString(mClassName);
        }
        if (mIsHaveTitle) {
            dest.writeString(mWindowTitle);
        }
        if (mIsHaveIgnoreClass) {
            dest.writeString(mIgnoreClass);
        }
        if (mIsHaveBoundFlag) {
            // Four ints in the order left, top, right, bottom, matching the Rect constructor
            // arguments on the reading side.
            dest.writeInt(mBounds.left);
            dest.writeInt(mBounds.top);
            dest.writeInt(mBounds.right);
            dest.writeInt(mBounds.bottom);
        }

    }

    @Override
    public int describeContents() {
        // 0 says the parcelled content has no file descriptors.
        return 0;
    }

    public int getSceneType() {
        return mSceneType;
    }

    @Override
    public String getLunchType() {
        return mSceneLunchType;
    }

    @Override
    public String getPackageName() {
        return mPackageName;
    }

    @Override
    public String getClassName() {
        return mClassName;
    }

    public boolean isLastMode() {
        return mIsLastMode;
    }

    public String getWindowTitle() {
        return mWindowTitle;
    }

    public int getSceneState() {
        return mSceneState;
    }

    public int getWindowType() {
        return mWindowType;
    }

    public int getWindowLayer() {
        return mWindowLayer;
    }

    public Rect getBounds() {
        return mBounds;
    }

    public String getIgnoreClass() {
        return mIgnoreClass;
    }

    public void setSceneType(int sceneType) {
        mSceneType = sceneType;
    }

    @Override
    public void setLunchType(String sceneLunchType) {mSceneLunchType = sceneLunchType;}

    @Override
    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    @Override
    public void setClassName(String className) {
        // A null or empty name clears the flag so it is not parcelled. The value is still stored,
        // so getClassName can return null.
        if ((null == className) || className.isEmpty()) {
            mIsHaveClassName = false;
        } else {
            mIsHaveClassName = true;
        }
        mClassName = className;
    }

    public void setIsLastMode(boolean mIsLastMode) {
        this.mIsLastMode = mIsLastMode;
    }

    public void setWindowTitle(String windowTitle) {
        // Same rule as setClassName: a null or empty title is stored but not parcelled.
        if ((null == windowTitle) || windowTitle.isEmpty()) {
            mIsHaveTitle = false;
        } else {
            mIsHaveTitle = true;
        }
        mWindowTitle = windowTitle;
    }

    public void setIgnoreClass(String ignoreClass) {
        // Same rule again: a null or empty ignore class is stored but not parcelled.
        if ((null == ignoreClass) || ignoreClass.isEmpty()) {
            mIsHaveIgnoreClass = false;
        } else {
            mIsHaveIgnoreClass = true;
        }
        mIgnoreClass = ignoreClass;
    }

    public void setSceneState(int mSceneState) {
        this.mSceneState = mSceneState;
    }

    public void setWindowType(int mWindowType) {
        this.mWindowType = mWindowType;
    }

    public void setWindowLayer(int mWindowLayer) {
        this.mWindowLayer = mWindowLayer;
    }

    /**
     * The Rect is kept by reference, so later changes the caller makes to it show up here.
     */
    public void setBounds(Rect bounds) {
        if (null != bounds) {
            mIsHaveBoundFlag = true;
        } else {
            mIsHaveBoundFlag = false;
        }
        mBounds = bounds;
    }

    /**
     * The class name, title and bounds flags follow the copied values. Bounds are shared by
     * reference, and the ignore class and its flag are not copied.
     */
    public void copy(SceneInfo info) {

        mSceneState = info.getSceneState();
        mWindowType = info.getWindowType();
        mWindowLayer = info.getWindowLayer();

        mSceneType = info.getSceneType();
        mSceneLunchType = info.getLunchType();
        mPackageName = info.getPackageName();
        mClassName = info.getClassName();
        mWindowTitle = info.getWindowTitle();

        mBounds = info.getBounds();
        mIsLastMode = info.isLastMode();

        if ((null != mClassName) && (!mClassName.isEmpty())) {
            mIsHaveClassName = true;
        } else {
            mIsHaveClassName = false;
        }
        if ((null != mWindowTitle) && (!mWindowTitle.isEmpty())) {
            mIsHaveTitle = true;
        } else {
            mIsHaveTitle = false;
        }
        if (null != mBounds) {
            mIsHaveBoundFlag = true;
        } else {
            mIsHaveBoundFlag = false;
        }

    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        // When there are no bounds the output shows "bound:" with nothing after it. The ignore
        // class and scene state are not printed, and the text ends with a newline.
        String bound = "";

        if (null != mBounds) {
            bound = mBounds.toString();
        }
        sb.append("sceneType:").append(mSceneType).append("sceneLunchType:").append(mSceneLunchType)
                .append(", packageName:").append(mPackageName).append(", className:").append(mClassName)
                .append(", mWindowType:").append(mWindowType).append(", mWindowLayer:").append(mWindowLayer)
                .append(", title:").append(mWindowTitle).append(", isLastMode:").append(mIsLastMode)
                .append(", bound:").append(bound).append("\n");
        return sb.toString();
    }

    @Override
    public void setExtras(Bundle extras) {

    }

}
