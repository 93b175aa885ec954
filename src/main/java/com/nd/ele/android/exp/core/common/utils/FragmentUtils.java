/*
 * Reports whether a fragment found by tag in the given FragmentManager exists and is currently
 * visible. An unknown tag returns false.
 */
package com.nd.ele.android.exp.core.common.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class FragmentUtils {

    public static boolean isVisible(FragmentManager fm, String tag) {
        Fragment fragment = fm.findFragmentByTag(tag);
        return fragment != null && fragment.isVisible();
    }
}
