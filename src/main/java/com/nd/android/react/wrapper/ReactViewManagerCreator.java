package com.nd.android.react.wrapper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

/**
 * Makes the view managers of custom native views for each React context.
 */
public interface ReactViewManagerCreator {

    /**
     * @return the view managers for this context; null for none
     */
    List<? extends ViewManager> create(ReactApplicationContext reactApplicationContext);
}
