/*
 * Forwards answer-paper calls to the AnswerApi injected through BaseManager: starting a paper,
 * uploading answers, submitting a paper, fetching one paper answer or a paged answer list, and
 * reading the server clock. All methods except getServerTime hand back the API's Observable
 * unchanged.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.data.R;
import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.ServerTime;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.List;

import rx.Observable;

/**
 * 答案相关管理
 */

public class AnswerManager extends BaseManager implements DataLayer.AnswerService {

    @Override
    public Observable<UserPaperAnswer> startPaper(String userPaperAnswerId) {

        return getAnswerApi().startPaper(userPaperAnswerId);
    }

    @Override
    public Observable<List<UserAnswerInfo>> putUserAnswers(String userPaperAnswerId, String macBody,
                                                           List<UserAnswerBody> userAnswerBodys) {

        return getAnswerApi().submitAnswers(userPaperAnswerId, macBody, userAnswerBodys);
    }

    @Override
    public Observable<UserPaperAnswer> submitPaper(String userPaperAnswerId) {

        return getAnswerApi().submitPaper(userPaperAnswerId);
    }

    /**
     * Reads the server clock with a blocking call. A null reply throws ExpBizException with a
     * localized message instead of falling back to a value. Otherwise the reply's time is passed
     * through TimeUtils.formatLong to give the long result.
     */
    @Override
    public long getServerTime() {

        ServerTime serverTime = getAnswerApi().getServerTime();
        if (serverTime == null) {

            // 无法从服务器取得时间, 作报错处理
            throw new ExpBizException(AppContextUtil.getString(R.string.ele_exp_data_server_time_error));
        }

        return TimeUtils.formatLong(serverTime.getTime());
    }

    @Override
    public Observable<UserPaperAnswer> getUserPaperAnswer(String sessionId) {

        return getAnswerApi().getUserPaperAnswer(sessionId);
    }

    /**
     * Fills the API's fourth argument with null and its fifth with the fixed string pager.
     */
    @Override
    public Observable<PagerContainer<UserAnswerInfo>> getUserAnswerInfoList(String filter, int offset, int limit) {

        return getAnswerApi().getUserAnswerInfoList(filter, offset, limit, null, "pager");
    }
}
