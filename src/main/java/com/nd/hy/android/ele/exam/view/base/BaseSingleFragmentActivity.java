/*
 * Generic abstract activity that hosts a single fragment of type F, passing the type straight to
 * BasePbmSingleFragmentActivity and adding only a no-argument constructor.
 */
package com.nd.hy.android.ele.exam.view.base;

import android.support.v4.app.Fragment;

import com.nd.ele.android.measure.problem.base.BasePbmSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Fragment单页面Activity最基类
 * @param <F> Fragment模型
 */
public abstract class BaseSingleFragmentActivity<F extends Fragment> extends BasePbmSingleFragmentActivity<F> {

    public BaseSingleFragmentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
