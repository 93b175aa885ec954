/*
 * Keeps the follow state shown on the search screen current. On a subscribe or unsubscribe event
 * it marks the received detail FOLLOWED or UN_FOLLOWED and hands it to the search view through
 * onDetailLoaded. It reads presenter.view directly, so it does nothing when either the view or the
 * detail is null. Every other status event is ignored.
 */
package com.nd.module_im.psp.ui.official.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;

class FollowStatusObserver implements IOAStatusObserver {
    final PspSearchPresenterImpl presenter;

    FollowStatusObserver(PspSearchPresenterImpl presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onOfficialAccountSubed(OfficialAccountDetail detail) {
        if (presenter.view != null && detail != null) {
            // Mutates the detail object supplied by the SDK before the view sees it, so the view
            // gets the new state even if the SDK object was not yet updated.
            detail.setIsFollowed(OfficialAccountDetail.IS_FOLLOWED.FOLLOWED);
            presenter.view.onDetailLoaded(detail);
        }
    }

    @Override
    public void onOfficialAccountUnsubed(OfficialAccountDetail detail) {
        if (presenter.view != null && detail != null) {
            detail.setIsFollowed(OfficialAccountDetail.IS_FOLLOWED.UN_FOLLOWED);
            presenter.view.onDetailLoaded(detail);
        }
    }

    @Override
    public void onOfficialAccountCanceled(long officialAccountUri) {

    }

    @Override
    public void onOfficialAccountUnCollect(OfficialAccountDetail detail) {

    }

    @Override
    public void onOfficialAccountChanged(OfficialAccountDetail detail) {

    }

    @Override
    public void onOfficialAccountLogoChanged(OfficialAccountDetail detail) {

    }

    @Override
    public void onOfficialAccountMenuChanged(OfficialAccountDetail detail) {

    }
}
