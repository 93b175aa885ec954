/*
 * Fetches papers, questions and a QTI reference path for the data layer's resource gateway service
 * by delegating each call, with its id or id list, to the resource API from BaseManager.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.QtiRefPath;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

public class ResourceGatewayManager extends BaseManager implements DataLayer.ResourceGatewayService {
    public ResourceGatewayManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<QtiRefPath> getRefPath() {
        return getResourceApi().getRefPath();
    }

    @Override
    public Observable<List<Question>> getQuestionActionList(List<String> questionIds) {
        // The action and stem lookups take the same id list and differ only in which API method
        // they call; the list reaches the API with no empty or null check here.
        return getResourceApi().getQuestionActionList(questionIds);
    }

    @Override
    public Observable<List<Question>> getQuestionStemList(List<String> questionIds) {
        return getResourceApi().getQuestionStemList(questionIds);
    }

    @Override
    public Observable<Paper> getPaper(String paperId) {
        return getResourceApi().getPaper(paperId);
    }

    @Override
    public Observable<List<Paper>> getPapers(List<String> paperIds) {
        return getResourceApi().getPapers(paperIds);
    }
}
