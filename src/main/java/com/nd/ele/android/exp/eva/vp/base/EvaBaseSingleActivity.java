/*
 * Abstract activity typed by a fragment class F, which it passes through to
 * BaseCoreSingleFragmentActivity; it adds no fields or behaviour of its own.
 */
package com.nd.ele.android.exp.eva.vp.base;

import android.support.v4.app.Fragment;

import com.nd.ele.android.exp.core.base.BaseCoreSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

public abstract class EvaBaseSingleActivity<F extends Fragment> extends BaseCoreSingleFragmentActivity<F> {

    public EvaBaseSingleActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
