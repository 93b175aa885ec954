package com.nd.sdp.userinfoview.sdk.process;

import android.support.annotation.NonNull;

/**
 * Keeps the processors of the components and runs them on fetched user info.
 */
public interface IProcessorManager {

    boolean register(IProcessor processor, String componentId);

    /**
     * Takes no component id, unlike register.
     */
    boolean unregister(IProcessor processor);

    /** Runs the processors registered for the info's component; returns the processed info. */
    @NonNull
    <T extends UserInfo> T processor(@NonNull T userInfo);
}
