/*
 * Base activity for the collection screens. On creation it records whether the device is a tablet
 * and sets the layout a subclass names through getLayoutId; afterCreate then fills mDataLayer from
 * the shared AppComponent. The field stays null until that injection runs, so getDataLayer returns
 * null before afterCreate. Page work goes through a lazy page delegate keyed to the collection
 * component's identifier.
 */
package com.nd.ele.collection.view.base;

import android.os.Bundle;
import android.widget.Toast;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.collection.service.protocol.DataLayer;
import com.nd.ele.collection.view.inject.component.AppComponent;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public abstract class BaseCompatActivity extends BaseEleCompatActivity implements ISkinDelegate {

    @Inject
    DataLayer mDataLayer;

    protected boolean mTablet;

    public BaseCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Computed once per creation so that subclasses can branch on mTablet without querying the
        // device again.
        this.mTablet = AndroidUtil.isTabletDevice(this);
        setContentView(getLayoutId());
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        AppComponent.Instance.get().inject(this);
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }



    /**
     * Declared final so no subclass can override onResume; it only defers to the parent.
     */
    @Override
    public final void onResume() {
        super.onResume();
    }

    protected void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * The cast is unchecked and takes whatever T the caller assigns to, so a wrong type fails with
     * ClassCastException at the call site.
     */
    @SuppressWarnings("unchecked")
    protected  <T> T findView(int resId) {
        return (T) findViewById(resId);
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this,this,"com.nd.sdp.component.elearning-collection");
    }

    protected abstract int getLayoutId();

}
