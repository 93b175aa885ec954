/*
 * Thin service over the injected WebClientApi. adopteAnswer forwards the answer id and the
 * accepted flag unchanged to the API's adoptAnswer, and getCsSession returns the session request
 * as is. Neither method adds null checks or error mapping.
 */
package com.nd.hy.android.sdp.qa.service.impl;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.uploadimg.CsSessionVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class QaWebManager extends BaseManager implements DataLayer.QaWebService {
    public QaWebManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<QuestionReplyList.ReplyItem> adopteAnswer(String answerId,boolean isAccepted) {
        return getWebApi().adoptAnswer(answerId,isAccepted);
    }

    @Override
    public Observable<CsSessionVo> getCsSession() {
        return getWebApi().getCsSession();
    }
}
