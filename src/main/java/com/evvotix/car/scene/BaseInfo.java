package com.evvotix.car.scene;

import android.os.Bundle;

/**
 * Common base of the scene descriptions: launch type, package and class name, and extras.
 */
public abstract class BaseInfo {

    /**
     * Subclasses hold the values; extras have only a setter here, with no getter declared.
     */
    public abstract String getLunchType();

    public abstract void setLunchType(String lunchType);

    public abstract String getPackageName();

    public abstract void setPackageName(String packageName);

    public abstract String getClassName();

    public abstract void setClassName(String className);

    public abstract void setExtras(Bundle extras);
}
