package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.ele.android.exp.data.service.DataLayer;

import rx.Observable;

/**
 * 学生自主批改管理
 */
public class MarkManager extends BaseManager implements DataLayer.MarkService {

    /**
     * super() runs the injection that getMarkApi() relies on.
     */
    public MarkManager() {

        super();
    }

    /**
     * 获取学生自主批改情况
     *
     * @param sessionId 考试id
     * @param questionId 试题id
     * @param userLastAnswerTime 用户上次答完该题时间
     */
    @Override
    public Observable<UserQuestionMark> getUserQuestionMark(String sessionId, String questionId, long
            userLastAnswerTime) {

        return getMarkApi().getUserQuestionMark(sessionId, questionId, userLastAnswerTime);
    }

    /**
     * 批改情况搜索列表
     *
     * @param filter filter
     * @param offset offset
     * @param limit limit
     */
    @Override
    public Observable<PagerContainer<UserQuestionMark>> getUserQuestionMarkSearch(String filter, int offset, int limit) {
        // Passes "pager" so the result comes back as a paged container.
        return getMarkApi().getUserQuestionMarkSearch(filter, offset, limit, "pager");
    }

}
