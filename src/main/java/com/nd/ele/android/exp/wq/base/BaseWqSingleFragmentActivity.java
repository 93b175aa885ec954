/*
 * Generic activity base typed by a Fragment subclass F, which adds only a no-argument constructor
 * to BaseCoreSingleFragmentActivity.
 */
package com.nd.ele.android.exp.wq.base;

import android.support.v4.app.Fragment;

import com.nd.ele.android.exp.core.base.BaseCoreSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseWqSingleFragmentActivity<F extends Fragment> extends BaseCoreSingleFragmentActivity<F> {

    public BaseWqSingleFragmentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
