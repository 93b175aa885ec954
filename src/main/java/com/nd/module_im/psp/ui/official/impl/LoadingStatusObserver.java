/*
 * Listens for SDK loading-status changes and reloads the full account list of the PspListPresenter
 * only when the status equals 10021 or 10022. It passes the same arguments AccountStatusObserver
 * uses, and ignores every other status.
 */
package com.nd.module_im.psp.ui.official.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.contact.psp.observer.IOALoadingStatusObserver;

class LoadingStatusObserver implements IOALoadingStatusObserver {
    final PspListPresenter presenter;

    LoadingStatusObserver(PspListPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoadingStatusChange(int status) {
        if (status == 10021
                || status == 10022)
            presenter.loadAccounts(OfficialAccountType.OfficialAccountAll, 0, 1000,
                    false);
    }
}
