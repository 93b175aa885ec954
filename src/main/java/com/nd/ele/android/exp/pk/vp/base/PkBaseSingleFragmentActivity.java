/*
 * Generic base for pk activities that host one fragment of type F, adding nothing beyond
 * BaseCoreSingleFragmentActivity; unlike PkBaseCompatActivity, it does no injection of its own.
 */
package com.nd.ele.android.exp.pk.vp.base;

import android.support.v4.app.Fragment;

import com.nd.ele.android.exp.core.base.BaseCoreSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

public abstract class PkBaseSingleFragmentActivity<F extends Fragment> extends BaseCoreSingleFragmentActivity<F> {

    public PkBaseSingleFragmentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
