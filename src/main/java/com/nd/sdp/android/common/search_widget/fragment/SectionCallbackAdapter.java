/*
 * Bridges history-section clicks to DefaultFragment: a clicked item goes to the host callback,
 * skipped once the fragment is detached, and the clear action calls the presenter's init with the
 * host activity.
 */
package com.nd.sdp.android.common.search_widget.fragment;

import com.nd.sdp.android.common.search_widget.section.HistorySectionAdapter;
import com.nd.sdp.android.common.search_widget.sdk.model.HistoryItem;
import com.nd.sdp.imapp.fix.Hack;

class SectionCallbackAdapter implements HistorySectionAdapter.HistoryListener {

    final DefaultFragment fragment;

    SectionCallbackAdapter(DefaultFragment fragment) {
        this.fragment = fragment;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(HistoryItem item) {
        if (fragment.callback != null) {
            fragment.callback.onHistoryClick(item);
        }
    }

    @Override
    public void onClearClick() {
        // Uses the presenter directly, so it must already exist; it is created in
        // onActivityCreated.
        fragment.presenter.init(fragment.getActivity());
    }
}
