/*
 * Base class for single-fragment screens in this module. It declares ISkinDelegate and gives the
 * BaseEleSingleFragmentActivity parent a LazyActivityPageDelegate, while its create and destroy
 * overrides only forward to the parent.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

/**
 *
 * @param <F> 继承 Fragment
 */
public abstract class BaseSingleFragmentActivity<F extends Fragment> extends BaseEleSingleFragmentActivity<F>
        implements ISkinDelegate {

    public BaseSingleFragmentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);

    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        // The parent asks for its RxPageDelegate here; this activity fills both of the first two
        // constructor arguments, and the tag is "eqa".
        return new LazyActivityPageDelegate(this,this, "eqa");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
