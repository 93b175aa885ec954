/*
 * Runs one organisation node search for each subscription and emits the whole page as a single
 * list, then completes. Any failure goes to onError instead, including a missing organisation,
 * which is raised as an exception on purpose.
 */
package com.nd.module_im.search_v2.search_widget_provider.impl;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class OrgNodeSubscribe implements Observable.OnSubscribe<List<OrgNode>> {

    final OrgNodeSearchProvider provider;
    final ISearchCondition condition;

    OrgNodeSubscribe(OrgNodeSearchProvider provider, ISearchCondition condition) {
        this.provider = provider;
        this.condition = condition;
        // Never runs; only keeps a class reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<OrgNode>> subscriber) {
        emitOrgNodes(subscriber);
    }

    public void emitOrgNodes(Subscriber<? super List<OrgNode>> subscriber) {
        try {
            Organization curOrg = provider.getCurrentOrganization();
            if (curOrg == null) {
                throw new Exception("org is null");
            }
            // The page number is the offset divided by the count, using integer division. For
            // example, offset 20 and count 10 give page 2, and offset 25 also gives page 2. A
            // count of 0 throws ArithmeticException, which is reported through onError.
            int page = condition.getOffset() / condition.getCount();
            List<OrgNode> result = curOrg.searchOrgNodes(condition.getKeyword(),
                                                         condition.getCount(),
                                                         page);
            // onCompleted follows only a successful onNext. If onNext throws, the catch sends
            // onError instead.
            subscriber.onNext(result);
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
