/*
 * Reports whether a fragment registered under a tag is currently visible, returning false when no
 * fragment has that tag.
 */
package com.nd.ele.android.measure.problem.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.nd.sdp.imapp.fix.Hack;

public class FragmentUtils {

    public FragmentUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isVisible(FragmentManager fm, String tag) {
        Fragment fragment = fm.findFragmentByTag(tag);
        return fragment != null && fragment.isVisible();
    }

}
