/*
 * A delayed reload that MybagFragment posts after a gift pack opens. It refreshes only while the
 * fragment is still added, because a detached fragment can return a null activity.
 */
package com.nd.android.backpacksystem.fragment;

import com.nd.sdp.imapp.fix.Hack;

class RefreshRunnable implements Runnable {

    final MybagFragment fragment;

    RefreshRunnable(MybagFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.onRefresh(fragment.getActivity());
        }
    }
}
