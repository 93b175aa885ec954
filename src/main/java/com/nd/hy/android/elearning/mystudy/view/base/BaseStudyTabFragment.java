package com.nd.hy.android.elearning.mystudy.view.base;

import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager;

/**
 * Base of the tab pages of "my study" (learning, completed, review, enrollments, search): the
 * pages reach the module's API through getClientApi().
 */
public abstract class BaseStudyTabFragment extends BaseFragment {

    public ClientApi getClientApi() {
        ClientApi injected = getmClienApi();
        return injected != null ? injected : new EleMyStudyServiceManager().getClientApi();
    }
}
