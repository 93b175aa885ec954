/*
 * Stores the current user's per-question answer bodies and answer marks in the local DBFlow
 * database and reads them back, each as an RxJava Observable. Every method wraps its work in
 * Observable.defer, so nothing touches the database until subscription, and each subscription
 * re-runs the query and reads the user id from UcManagerUtil at that moment. Writes delete any
 * matching row first and then save, keyed on user and session plus exam and question for answers,
 * or question for marks. Every write emits true whether or not a row changed.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.AnswerMarkInfo;
import com.nd.ele.android.exp.data.model.AnswerMarkInfo_Table;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerBody_Table;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;

/**
 * 答案相关管理
 */

public class AnswerDbManager implements DataLayer.AnswerDbService {

    /**
     * Replaces the stored answer for one question. The body gets the current user id, any row with
     * the same user, exam, session and question is removed, and then the body is saved. A null
     * body emits true without touching the database.
     */
    @Override
    public Observable<Boolean> saveUserAnswerBody(final UserAnswerBody userAnswerBody) {

        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                if (userAnswerBody == null) {
                    return Observable.just(true);
                }

                // The user id must be set before the delete so that the where clause and the saved
                // row both use the current user.
                userAnswerBody.setUserId(UcManagerUtil.getUserId());

                // 先删除旧数据
                try {
                    SQLite.delete(UserAnswerBody.class)
                            .where(UserAnswerBody_Table.user_id.is(userAnswerBody.getUserId()))
                            .and(UserAnswerBody_Table.exam_id.is(userAnswerBody.getExamId()))
                            .and(UserAnswerBody_Table.session_id.is(userAnswerBody.getSessionId()))
                            .and(UserAnswerBody_Table.question_id.is(userAnswerBody.getQuestionId()))
                            .query();
                } catch (Exception e) {
                    // A failed delete is only printed and the save still runs. The save is not
                    // wrapped, so an exception from it reaches the subscriber as onError through
                    // defer.
                    e.printStackTrace();
                }

                // 再保存新数据
                userAnswerBody.save();

                return Observable.just(true);
            }
        });
    }

    /**
     * Returns every stored answer body of the current user in one exam session, across all
     * questions, read fresh on each subscription.
     */
    @Override
    public Observable<List<UserAnswerBody>> getUserAnswerBodyList(final String examId, final String sessionId) {

        return Observable.defer(new Func0<Observable<List<UserAnswerBody>>>() {
            @Override
            public Observable<List<UserAnswerBody>> call() {
                List<UserAnswerBody> answerInfos =
                        SQLite.select()
                                .from(UserAnswerBody.class)
                                .where(UserAnswerBody_Table.user_id.is(UcManagerUtil.getUserId()))
                                .and(UserAnswerBody_Table.exam_id.is(examId))
                                .and(UserAnswerBody_Table.session_id.is(sessionId))
                                .queryList();

                return Observable.just(answerInfos);
            }
        });
    }

    /**
     * Removes the current user's answers for the listed question ids within one exam session.
     * Errors are printed and swallowed, so subscribers see true even when the delete fails.
     */
    @Override
    public Observable<Boolean> deleteUserAnswerBody(final String examId, final String sessionId,
                                                    final List<String> questionIds) {

        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                try {
                    SQLite.delete(UserAnswerBody.class)
                            .where(UserAnswerBody_Table.user_id.is(UcManagerUtil.getUserId()))
                            .and(UserAnswerBody_Table.exam_id.is(examId))
                            .and(UserAnswerBody_Table.session_id.is(sessionId))
                            .and(UserAnswerBody_Table.question_id.in(questionIds))
                            .query();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                return Observable.just(true);
            }
        });
    }

    /**
     * Replaces the current user's mark for one question in a session. Unlike answers, the key has
     * no exam id, and markInfo is saved with whatever user id it already carries. A null markInfo
     * emits true with no database work.
     */
    @Override
    public Observable<Boolean> saveUserMark(final AnswerMarkInfo markInfo) {

        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {

                if (markInfo == null) {
                    return Observable.just(true);
                }

                try {
                    SQLite.delete(AnswerMarkInfo.class)
                            .where(AnswerMarkInfo_Table.user_id.is(UcManagerUtil.getUserId()))
                            .and(AnswerMarkInfo_Table.session_id.is(markInfo.getSessionId()))
                            .and(AnswerMarkInfo_Table.question_id.is(markInfo.getQuestionId()))
                            .query();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                markInfo.save();

                return Observable.just(true);
            }
        });
    }

    /**
     * Deletes every mark of the current user in the given session. This delete has no try/catch,
     * so a database error arrives as onError instead of being printed.
     */
    @Override
    public Observable<Boolean> deleteUserMark(final String sessionId) {

        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                SQLite.delete(AnswerMarkInfo.class)
                        .where(AnswerMarkInfo_Table.user_id.is(UcManagerUtil.getUserId()))
                        .and(AnswerMarkInfo_Table.session_id.is(sessionId))
                        .query();

                return Observable.just(true);
            }
        });
    }

    /**
     * Lists the current user's marks for one session, queried fresh on each subscription.
     */
    @Override
    public Observable<List<AnswerMarkInfo>> getUserMarkList(final String sessionId) {

        return Observable.defer(new Func0<Observable<List<AnswerMarkInfo>>>() {
            @Override
            public Observable<List<AnswerMarkInfo>> call() {
                List<AnswerMarkInfo> markInfoList =
                        SQLite.select()
                                .from(AnswerMarkInfo.class)
                                .where(AnswerMarkInfo_Table.user_id.is(UcManagerUtil.getUserId()))
                                .and(AnswerMarkInfo_Table.session_id.is(sessionId))
                                .queryList();

                return Observable.just(markInfoList);
            }
        });
    }
}
