/*
 * Base activity for this module's screens. After creation it asks the shared AppComponent to
 * inject its DataLayer. On base creation it records whether the device is a tablet and sets the
 * content view from the layout id each subclass supplies. Page handling goes through a lazy
 * activity page delegate tagged with the module key, and onResume is final so subclasses cannot
 * override it.
 */
package com.nd.hy.android.e.train.certification.library.view.base;

import android.os.Bundle;
import android.widget.Toast;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.e.train.certification.library.view.inject.component.AppComponent;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.e.train.certification.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public abstract class BaseActivity extends BaseEleCompatActivity implements ISkinDelegate {

    /**
     * Filled in by inject(this) in afterCreate, so getDataLayer returns null until that has run.
     */
    @Inject
    DataLayer mDataLayer;
    //  是否是平板
    protected boolean mTablet;

    public BaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        AppComponent.Instance.get().inject(this);
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        mTablet = AndroidUtil.isTabletDevice(this);
        // The layout comes from the subclass here, so getLayoutId must return a valid layout
        // resource before any view lookup works.
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    protected void showMessage(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * The cast is unchecked: a wrong target type fails with ClassCastException at the caller, and
     * an id absent from the layout yields null.
     */
    protected <T> T findView(int resId) {
        return (T) findViewById(resId);
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "e_train_certification");
    }
}
