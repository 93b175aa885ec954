/*
 * Presenter for the PK preparation page. It declares only a constructor that forwards the data
 * layer, view, schedulers and exam id to BasePreparePresenter, so the loading and refresh calls
 * PkPrepareFragment makes are handled by the base.
 */
package com.nd.ele.android.exp.pk.vp.prepare.pk;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.pk.vp.prepare.base.BasePrepareContract;
import com.nd.ele.android.exp.pk.vp.prepare.base.BasePreparePresenter;
import com.nd.sdp.imapp.fix.Hack;

public class PkPreparePresenter extends BasePreparePresenter {

    /**
     * Instantiates a new Pk prepare presenter.
     */
    public PkPreparePresenter(DataLayer dataLayer, BasePrepareContract.View view, BaseSchedulerProvider schedulerProvider, String examId) {
        super(dataLayer, view, schedulerProvider, examId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
