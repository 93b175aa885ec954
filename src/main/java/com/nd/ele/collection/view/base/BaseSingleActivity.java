/*
 * Generic base activity that passes its Fragment type F through to BaseEleSingleFragmentActivity
 * and adds only a lazy page delegate.
 */
package com.nd.ele.collection.view.base;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 类描述：BaseActivity 父类
 */
public abstract class BaseSingleActivity<F extends Fragment> extends BaseEleSingleFragmentActivity<F> implements ISkinDelegate {

    public BaseSingleActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each call returns a new delegate, never null as the annotation promises, keyed by the same
     * identifier string that BaseCompatActivity and BaseFragment pass.
     */
    @Override
    @NonNull
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this,this,"com.nd.sdp.component.elearning-collection");
    }
}
