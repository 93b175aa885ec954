/*
 * Serves paged periodic-exam lists for the data layer's period service by forwarding each request
 * to the period API obtained from BaseManager and returning its Observable unchanged.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.period.PeriodicExam;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class PeriodManager extends BaseManager implements DataLayer.PeriodService {
    public PeriodManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<PagerContainer<PeriodicExam>> getPeriodicExam(String filter, int offset, int limit, String order) {
        // The literal "pager" is always passed as the last argument, so callers cannot choose
        // another result shape.
        return getPeriodApi().getPeriodicExam(filter, offset, limit, order, "pager");
    }
}
