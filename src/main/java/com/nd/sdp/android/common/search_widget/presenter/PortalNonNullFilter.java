/*
 * Rx filter predicate that keeps only non-null SearchPortal emissions. It guards steps that call
 * methods on the portal, such as PortalQueryFunc, which would throw NullPointerException on a null
 * portal.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class PortalNonNullFilter implements Func1 {

    final DefaultFragmentPresenter presenter;

    PortalNonNullFilter(DefaultFragmentPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o) {
        return isPortalPresent((SearchPortal) o);
    }

    public Boolean isPortalPresent(SearchPortal searchPortal) {
        return searchPortal != null;
    }
}
