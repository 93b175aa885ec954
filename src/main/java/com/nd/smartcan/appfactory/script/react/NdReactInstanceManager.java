/*
 * Keeps one shared registry of React packages and view manager creators. Callers add entries
 * through the singleton, other code reads the lists back, and clean empties both lists.
 */
package com.nd.smartcan.appfactory.script.react;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.ReactViewManagerCreator;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class NdReactInstanceManager {

    private static NdReactInstanceManager mInstance;

    private List<ReactPackage> mReactPackages;

    private List<ReactViewManagerCreator> mCreators;

    private NdReactInstanceManager() {
        mReactPackages = new ArrayList<>();
        mCreators = new ArrayList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static NdReactInstanceManager getInstance() {
        if (mInstance == null) {
            mInstance = new NdReactInstanceManager();
        }
        return mInstance;
    }

    public void addReactPackage(ReactPackage reactPackage) {
        mReactPackages.add(reactPackage);
    }

    public void addReactViewManagerCreator(ReactViewManagerCreator creator) {
        mCreators.add(creator);
    }

    /**
     * Returns the backing list itself rather than a copy, so entries added later are visible
     * through a reference obtained earlier.
     */
    public List<ReactPackage> getReactPackage() {
        return mReactPackages;
    }

    public List<ReactViewManagerCreator> getReactViewManagerCreator(){
        return mCreators;
    }

    /**
     * Empties both lists in place, so lists already handed out by the getters become empty too.
     */
    public void clean() {
        mReactPackages.clear();
        mCreators.clear();
    }

}
