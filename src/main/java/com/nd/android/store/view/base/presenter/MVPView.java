/*
 * Contract for a view that a Presenter binds to, exposing only its hosting Activity.
 */
package com.nd.android.store.view.base.presenter;

import android.app.Activity;

public interface MVPView {

    /** 返回视图所在的Activity */
    Activity getActivity();
}
