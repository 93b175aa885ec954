/*
 * Rx action that hands each emitted SearchPortal to the presenter's view through showPortalResult.
 * It does no filtering, so a null portal reaches the view unless a filter such as
 * PortalNonNullFilter runs earlier.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class PortalAction implements Action1 {

    final DefaultFragmentPresenter presenter;

    PortalAction(DefaultFragmentPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        showPortal((SearchPortal) o);
    }

    public void showPortal(SearchPortal portal) {
        presenter.view.showPortalResult(portal);
    }
}
