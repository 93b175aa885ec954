// Stand-in for React Native (the versions whose API the callers use are not on Maven Central), not
// the original library: it has no JavaScript engine, so bundles are not run; packages, native
// modules and lifecycle events work as the callers expect.
package com.facebook.react.views.viewpager;

import android.support.v4.view.ViewPager;

import com.facebook.react.bridge.ReactContext;

/**
 * The native pager behind JavaScript's AndroidViewPager.
 */
public class ReactViewPager extends ViewPager {

    public ReactViewPager(ReactContext reactContext) {
        super(reactContext);
    }
}
