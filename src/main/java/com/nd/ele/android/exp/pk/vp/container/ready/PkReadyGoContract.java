/*
 * Pairs a ready-go dialog view that can dismiss itself with a presenter that has only the base
 * lifecycle calls.
 */
package com.nd.ele.android.exp.pk.vp.container.ready;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

interface PkReadyGoContract { interface View extends BaseView<Presenter> {

    void dismissDialog();
}

    interface Presenter extends BasePresenter {

    }
}
