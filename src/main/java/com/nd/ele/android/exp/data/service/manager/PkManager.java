/*
 * Forwards PK list, action-rule, prediction and share-link requests from the data layer's PK
 * service to the PK API from BaseManager, returning each Observable unchanged.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.ActionRuleBody;
import com.nd.ele.android.exp.data.model.ActionRules;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.ShareLink;
import com.nd.ele.android.exp.data.model.pk.PkInfo;
import com.nd.ele.android.exp.data.model.pk.PkPrediction;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class PkManager extends BaseManager implements DataLayer.PkService {
    public PkManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<PagerContainer<PkInfo>> getPks(String filter, int offset, int limit, String order) {
        // Uses the same fixed "pager" mode as the period list; offset and limit go straight
        // through with no range check here.
        return getPkApi().getPks(filter, offset, limit, order, "pager");
    }

    @Override
    public Observable<ActionRules> actionRules(ActionRuleBody actionRuleBody) {
        return getPkApi().actionRules(actionRuleBody);
    }

    @Override
    public Observable<PkPrediction> getPkPrediction(String pkId, long userId, long rivalId) {
        // userId and rivalId are primitives, so both must be supplied by the caller; no
        // current-user lookup happens here.
        return getPkApi().getPkPrediction(pkId, userId, rivalId);
    }

    @Override
    public Observable<ShareLink> getPkShareLink(String pkId) {
        return getPkApi().getPkShareLink(pkId);
    }
}
