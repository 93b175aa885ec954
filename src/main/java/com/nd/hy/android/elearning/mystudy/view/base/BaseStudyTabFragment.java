package com.nd.hy.android.elearning.mystudy.view.base;

import android.support.design.widget.TabLayout;

import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager;

/**
 * Base of the tab pages of "my study" (learning, completed, review, enrollments, search): the
 * pages reach the module's API through getClientApi().
 */
public abstract class BaseStudyTabFragment extends BaseFragment {

    /**
     * The tab of the pager that shows this page, so the page can update the tab's text.
     */
    protected TabLayout.Tab mTab;

    public void setTab(TabLayout.Tab tab) {
        mTab = tab;
    }

    public TabLayout.Tab getTab() {
        return mTab;
    }

    public ClientApi getClientApi() {
        ClientApi injected = getmClienApi();
        // When no injected API is available, a new service manager supplies one on every call.
        return injected != null ? injected : new EleMyStudyServiceManager().getClientApi();
    }
}
