/*
 * Maps a MenuFragmentTag to a new fragment instance and attaches the caller's bundle as that
 * fragment's arguments.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.nd.hy.android.sdp.qa.view.qa.ModuleSelectionFragment;
import com.nd.hy.android.sdp.qa.view.qa.QaDetailFragment;
import com.nd.hy.android.sdp.qa.view.qa.list.QaMainFragment;
import com.nd.sdp.imapp.fix.Hack;

public class ModuleFragmentGenerator {
    public  ModuleFragmentGenerator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Fragment getTargetFragment(MenuFragmentTag tag, Bundle bundle) {
        Fragment fragment = null;
        // Switching on a null tag throws NullPointerException. AnswerReplyListFragment has no
        // case, so it falls through with fragment still null.
        switch(tag) {
            case QaFragment:{
                fragment = QaMainFragment.newInstance();
                break;
            }
            case QaDetailFragment: {
                fragment = QaDetailFragment.newInstance();
                break;
            }
            case ModuleFilterFragment: {
                fragment = ModuleSelectionFragment.newInstance();
                break;
            }
        }

        if (fragment != null) {
            // A null bundle leaves the arguments unset, so the new fragment gets null from
            // getArguments.
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
        } else {
            Log.e("ModuleFragmentGeneraotr", "you should define a target fragment for you module");
        }
        // Callers get null for unmapped tags and must check for it, as ContainerActivity does.
        return fragment;
    }
}
