/*
 * Extends the default presenter contract with a view that also supplies a
 * SectionSearchFragment.SectionSearchCallback through getExtraAdapter.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.fragment.SectionSearchFragment;

public interface ExtraPresenter extends DefaultPresenter {

    @Override
    void release();

    interface ExtraView extends DefaultView {

        SectionSearchFragment.SectionSearchCallback getExtraAdapter();
    }
}
