/*
 * Registers ReactCmpView with React Native under "RCTCmpView" and forwards the "cmp" prop to the
 * view. Each view is built with a ThemedReactContext, which is the only context type from which
 * ReactCmpView.getFragmentManager can find a manager.
 */
package com.nd.sdp.android.module.mutual.view.widget.react.cmpview;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.nd.sdp.imapp.fix.Hack;

public class ReactCmpViewManager extends SimpleViewManager<ReactCmpView> {
    public static final String REACT_CLASS = "RCTCmpView";

    public ReactCmpViewManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected ReactCmpView createViewInstance(ThemedReactContext reactContext) {
        return new ReactCmpView(reactContext);
    }

    @ReactProp(name = "cmp")
    public void setCmp(ReactCmpView view, String cmp) {
        view.setCmp(cmp);
    }
}
