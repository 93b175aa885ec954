/*
 * Receives the loaded organization on the main thread and hands it to the view. On completion or
 * error it clears the presenter's organizationSubscription so that clearResults can start another
 * load.
 */
package com.nd.module_im.search_v2.presenter;

import com.nd.smartcan.accountclient.core.Organization;

class OrganizationSubscriber extends rx.Subscriber {
    final SearchPresenterImpl presenter;

    OrganizationSubscriber(SearchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object item) {
        // The raw Subscriber type is why the cast is needed.
        onOrganization((Organization) item);
    }

    @Override
    public void onCompleted() {
        presenter.organizationSubscription = null;
    }

    @Override
    public void onError(Throwable throwable) {
        presenter.organizationSubscription = null;
    }

    public void onOrganization(Organization organization) {
        presenter.view.onOrgSelected(organization);
    }
}
