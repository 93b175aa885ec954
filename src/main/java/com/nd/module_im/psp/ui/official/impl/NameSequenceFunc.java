/*
 * Rx map step in PspListPresenter.loadAccounts that fills in each account's name sequencer through
 * setNameSequencer. It runs before observeOn, so the keys are set before the list moves to the
 * main thread.
 */
package com.nd.module_im.psp.ui.official.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.functions.Func1;

class NameSequenceFunc implements Func1<List<OfficialAccountDetail>, List<OfficialAccountDetail>> {
    final PspListPresenter presenter;

    NameSequenceFunc(PspListPresenter presenter){
        this.presenter = presenter;
        // Never runs; keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<OfficialAccountDetail> call(List<OfficialAccountDetail> officialAccountDetails) {
        return sequenceNames(officialAccountDetails);
    }

    /**
     * Updates each account in place and returns the same list, so the order and size do not
     * change.
     */
    public List<OfficialAccountDetail> sequenceNames(List<OfficialAccountDetail> list){
        for(int i = 0; i < list.size(); i++){
            OfficialAccountDetail d = list.get(i);
            presenter.setNameSequencer(d, d.getPsp_name());
        }
        return list;
    }
}
