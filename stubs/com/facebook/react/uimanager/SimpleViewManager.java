// Stand-in for React Native (the versions whose API the callers use are not on Maven Central), not
// the original library: it has no JavaScript engine, so bundles are not run; packages, native
// modules and lifecycle events work as the callers expect.
package com.facebook.react.uimanager;

import android.view.View;

/**
 * A view manager whose views lay out like plain views.
 */
public abstract class SimpleViewManager<T extends View> extends ViewManager<T, Object> {
}
