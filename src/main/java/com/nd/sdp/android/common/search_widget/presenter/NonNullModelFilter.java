/*
 * Rx filter predicate that drops null SearchHistory emissions, so steps placed after it can read
 * the model's fields without a null check.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class NonNullModelFilter implements Func1 {

    final DefaultFragmentPresenter presenter;

    NonNullModelFilter(DefaultFragmentPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o) {
        return isModelPresent((SearchHistory) o);
    }

    public Boolean isModelPresent(SearchHistory History) {
        return History != null;
    }
}
