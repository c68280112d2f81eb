package com.evvotix.car.scene;

public interface ServiceStateListener {
    /**
     * Called when the service is started.
     */
    void onServiceStarted();

    /**
     * Called when the service is died.
     */
    void onServiceDied();
}
