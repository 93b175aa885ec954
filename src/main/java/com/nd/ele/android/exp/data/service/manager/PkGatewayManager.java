/*
 * Implements the data layer's PK gateway service as a thin pass-through: each method hands its
 * arguments unchanged to the PK gateway API obtained from BaseManager and returns that API's
 * Observable as is. No state is kept here and no method depends on another, so calls may be made
 * in any order.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.ModuleSettings;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.pk.PkAnswer;
import com.nd.ele.android.exp.data.model.pk.PkAnswerResult;
import com.nd.ele.android.exp.data.model.pk.PkDetailV2;
import com.nd.ele.android.exp.data.model.pk.PkRandomUser;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.ele.android.exp.data.model.pk.PkUserInfo;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

public class PkGatewayManager extends BaseManager implements DataLayer.PkGatewayService {
    public PkGatewayManager() {
        // Boolean.FALSE unboxes to false, so the print never runs and this constructor has no side
        // effect of its own.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<PkUserInfo> getCurrentUserPkInfos() {
        return getPkGatewayApi().getCurrentUserPkInfos();
    }

    @Override
    public Observable<PkDetailV2> getPkDetailsV2(String pkId) {
        return getPkGatewayApi().getPkDetailsV2(pkId);
    }

    @Override
    public Observable<PkRecord> getPkRecords(String pkRecordId, Long userLateAnswerTime) {
        return getPkGatewayApi().getPkRecords(pkRecordId, userLateAnswerTime);
    }

    @Override
    public Observable<PagerContainer<PkRecord>> getPkSearch(String filter, String order, int offset, int limit, String result, String select) {
        return getPkGatewayApi().getPkSearch(filter, order, offset, limit, result, select);
    }

    @Override
    public Observable<PkUser> getPkUser(String pkId, long userId) {
        return getPkGatewayApi().getPkUser(pkId, userId);
    }

    @Override
    public Observable<PkUser> pkRandomMatch(String pkId) {
        return getPkGatewayApi().pkRandomMatch(pkId);
    }

    @Override
    public Observable<PkAnswer> postPkAnswer(String pkId) {
        return getPkGatewayApi().postPkAnswer(pkId);
    }

    @Override
    public Observable<PkRecord> postPkChallenge(String pkId, long rivalId) {
        return getPkGatewayApi().postPkChallenge(pkId, rivalId);
    }

    @Override
    public Observable<ModuleSettings> getModuleSettings(int projectId) {
        return getPkGatewayApi().getModuleSettings(projectId);
    }

    @Override
    public Observable<PkAnswerResult> getPkAnswerResult(String answerId, Long userLatestAnswerTime) {
        return getPkGatewayApi().getPkAnswerResult(answerId, userLatestAnswerTime);
    }

    @Override
    public Observable<List<PkRandomUser>> pkRandomMatchV2(String pkId, int userNumber) {
        return getPkGatewayApi().pkRandomMatchV2(pkId, userNumber);
    }

}
