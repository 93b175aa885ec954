/*
 * Loads the current user's organization when subscribed and emits it once. When the network is up
 * and a VORG name is set, the account organization is replaced by the one VORGManager returns for
 * the same org id. Any exception in the lookup chain is printed and passed to onError.
 */
package com.nd.module_im.search_v2.presenter;

import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.module_im.IMGlobalVariable;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.Observable;
import rx.Subscriber;

class OrganizationOnSubscribe implements Observable.OnSubscribe<Organization> {

    final SearchPresenterImpl presenter;

    OrganizationOnSubscribe(SearchPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Subscriber<? super Organization> subscriber) {
        loadOrganization(subscriber);
    }

    public void loadOrganization(Subscriber<? super Organization> subscriber) {
        try {
            Organization organization = UCManager.getInstance().getCurrentUser().getUser().getOrganization();

            // Both checks must pass; when offline, or when the VORG name is empty, the account
            // organization is emitted unchanged.
            if (NetWorkUtils.isNetworkAvaiable(IMGlobalVariable.getContext())
                    && !TextUtils.isEmpty(VORGManager.getInstance().getVORGName())) {
                // 取发声的机构组织对象
                organization = VORGManager.getInstance().getOrganization(organization.getOrgId());
            }
            subscriber.onNext(organization);

        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        } finally {
            subscriber.onCompleted();
        }
    }
}
