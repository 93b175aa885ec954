/*
 * Posts a wrong-question body through the injected WrongQuizApi client. The explicit super() call
 * runs BaseManager's injection before postWrongQuestions can use the client.
 */
package com.nd.hy.android.ele.exam.data.service.manager;

import com.nd.hy.android.ele.exam.data.model.body.WrongQuestionBody;
import com.nd.hy.android.ele.exam.data.service.DataLayer;

import rx.Observable;

public class WrongQuizManager extends BaseManager implements DataLayer.WrongQuizService {

    public WrongQuizManager() {
        super();
    }

    @Override
    public Observable<Object> postWrongQuestions(WrongQuestionBody wrongQuestionBody) {
        return getWrongQuizApi().postWrongQuestions(wrongQuestionBody);
    }

}
