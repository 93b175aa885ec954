/*
 * Reloads the account list of a PspListPresenter whenever the SDK reports that an official account
 * was subscribed, unsubscribed, canceled, uncollected, changed or given a new logo. All six of
 * those callbacks make the same loadAccounts call with the same fixed arguments (all account
 * types, 0, 1000, false). The account passed in is never read, so any single change rebuilds the
 * whole list. Menu changes are the one status event that triggers nothing.
 */
package com.nd.module_im.psp.ui.official.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;

class AccountStatusObserver implements IOAStatusObserver {
    /**
     * Target of every reload; held for as long as the SDK keeps this observer registered.
     */
    final PspListPresenter presenter;

    AccountStatusObserver(PspListPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onOfficialAccountSubed(OfficialAccountDetail pspInfo) {
        // The same request is repeated in each callback below, so changing these arguments means
        // changing all six places.
        presenter.loadAccounts(OfficialAccountType.OfficialAccountAll, 0, 1000,
                false);
    }

    @Override
    public void onOfficialAccountUnsubed(OfficialAccountDetail pspInfo) {
        presenter.loadAccounts(OfficialAccountType.OfficialAccountAll, 0, 1000,
                false);
    }

    @Override
    public void onOfficialAccountCanceled(long pspId) {
        presenter.loadAccounts(OfficialAccountType.OfficialAccountAll, 0, 1000,
                false);
    }

    @Override
    public void onOfficialAccountUnCollect(OfficialAccountDetail pspInfo) {
        presenter.loadAccounts(OfficialAccountType.OfficialAccountAll, 0, 1000,
                false);
    }

    @Override
    public void onOfficialAccountChanged(OfficialAccountDetail pspInfo) {
        presenter.loadAccounts(OfficialAccountType.OfficialAccountAll, 0, 1000,
                false);
    }

    @Override
    public void onOfficialAccountLogoChanged(OfficialAccountDetail pspInfo) {
        presenter.loadAccounts(OfficialAccountType.OfficialAccountAll, 0, 1000,
                false);
    }

    /**
     * The only callback with no reload.
     */
    @Override
    public void onOfficialAccountMenuChanged(OfficialAccountDetail pspInfo) {

    }
}
