/*
 * Base fragment that inflates the layout named by getLayoutId, attaches a lazy page delegate under
 * the note component's id, and offers a typed view lookup.
 */
package com.nd.ele.android.note.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseCoreFragment extends BaseEleFragment {

    public BaseCoreFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * create view
     *
     * @param inflater           inflater
     * @param container          container
     * @param sinstanceState     instanceState
     * @return View
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle sinstanceState) {
        // With a null parent the inflated view is not attached, and the layout_ attributes on the
        // layout's root element are ignored.
        return inflater.inflate(getLayoutId(), null);
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "com.nd.sdp.component.ele-note");
    }

    protected <T> T findView(int res) {
        // Returns null before the view exists or after it is gone; the cast is unchecked, so a
        // wrong type fails where the caller assigns the result.
        return getView() == null ? null : (T) getView().findViewById(res);
    }

    protected abstract int getLayoutId();

}
