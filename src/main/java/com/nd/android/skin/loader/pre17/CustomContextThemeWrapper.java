/*
 * Wraps a context with a given theme while answering every resource lookup from a supplied
 * Resources object rather than from the base context.
 */
package com.nd.android.skin.loader.pre17;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.view.ContextThemeWrapper;

import com.nd.sdp.imapp.fix.Hack;

public class CustomContextThemeWrapper extends ContextThemeWrapper {

    private Resources mResources;

    public CustomContextThemeWrapper(Context base, Resources.Theme theme, Resources res) {
        super(base, theme);
        mResources = res;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Resources getResources() {
        // Returns exactly what the constructor received, with no fallback to the base context's
        // resources if that was null.
        return mResources;
    }

}
