/*
 * Reports whether a support-library Fragment is still usable through a weak reference. It counts
 * the Fragment as gone, and clears the reference, once it has been collected or detached.
 */
package com.nd.sdp.android.check.spell.view;

import android.support.v4.app.Fragment;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

public class FragmentContainer implements ViewContainer {
    private WeakReference<Fragment> mFragment;

    public FragmentContainer(Fragment fragment){
        mFragment=new WeakReference<>(fragment);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isDestroy() {
        if (mFragment.get()==null||mFragment.get().isDetached()){//Fragment回收了，即空了或者detach了
            mFragment.clear();
            return true;
        }else {
            return false;
        }
    }
}
