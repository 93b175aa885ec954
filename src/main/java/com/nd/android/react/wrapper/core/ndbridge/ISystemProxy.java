package com.nd.android.react.wrapper.core.ndbridge;

import android.view.View;
import android.view.ViewGroup;

import com.nd.smartcan.frame.js.IActivityProxy;

/**
 * The screen that hosts a React page, as the bridge and the native modules reach it.
 */
public interface ISystemProxy extends IActivityProxy {

    /**
     * Turns on hardware acceleration for the host's window.
     */
    void openHardwareAccelerate();

    /**
     * Lays a native view over the React page.
     */
    void openFrame(View view, ViewGroup.LayoutParams layoutParams);
}
