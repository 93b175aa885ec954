/*
 * Abstract ExCos activity that hosts a single fragment of type F. It declares nothing beyond its
 * constructor, so all hosting behavior comes from BaseCoreSingleFragmentActivity.
 */
package com.nd.ele.android.exp.excos.vp.base;

import android.support.v4.app.Fragment;

import com.nd.ele.android.exp.core.base.BaseCoreSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * ExCos单Fragment Activity基类
 */
public abstract class ExCosBaseSingleActivity<F extends Fragment> extends BaseCoreSingleFragmentActivity<F> {

    public ExCosBaseSingleActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
