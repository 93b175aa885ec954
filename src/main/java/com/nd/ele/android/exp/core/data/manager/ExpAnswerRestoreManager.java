/*
 * Builds answer-submission bodies from the in-memory answers of a ProblemContext, sends them to
 * the answer service, and marks each answer the server returns as submitted. Callers either submit
 * one position with submitAnswerInPosition or every pending answer with submitAnswerInAll. Both
 * collect UserAnswerBody items through restoreAnswerBody, which splits the answer JSON into
 * per-key subs, and then go through submitAnswer. submitAnswer sends the user paper answer id held
 * in the ExpCacheManager singleton, so that cache must already hold a UserPaperAnswer.
 * restoreUserAnswerJson does the reverse, merging sub answers back into one JSON object.
 */
package com.nd.ele.android.exp.core.data.manager;

import android.support.annotation.NonNull;

import com.nd.ele.android.exp.core.common.utils.MacUtils;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.language.SerialSparseArray;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ExpAnswerRestoreManager {

    public static final String TAG = "ExpAnswerRestoreManager";

    /**
     * 恢复指定位置的 用户答案，并提交
     *
     * @param problemContext problemContext
     * @param config         config
     * @param position       position
     * @return Observable<UserAnswerInfo>
     */
    public static Observable<UserAnswerInfo> submitAnswerInPosition(final ProblemContext problemContext, ExpCoreConfig config, int position) {
        // The helper returns an empty list rather than null when the answer at this position is
        // absent or already submitted.
        List<UserAnswerBody> userUserAnswerBodies = getSubmitAnswerBodyInPosition(problemContext, position);

        if (userUserAnswerBodies == null || userUserAnswerBodies.isEmpty()) {
            // Emits a single null item instead of completing empty, so subscribers still get one
            // onNext when nothing needed sending.
            return Observable.just(null);
        }

        return submitAnswer(problemContext, config, userUserAnswerBodies)

                .map(new Func1<List<UserAnswerInfo>, UserAnswerInfo>() {
                    @Override
                    public UserAnswerInfo call(List<UserAnswerInfo> userAnswerInfos) {
                        // Only the first element is passed on, since this path sends at most one
                        // body.
                        return userAnswerInfos != null && !userAnswerInfos.isEmpty() ? userAnswerInfos.get(0) : null;
                    }

                });
    }

    /**
     * 恢复指定位置的用户答案
     *
     * @param problemContext problemContext
     * @param position       position
     * @return List<UserAnswerBody>
     */
    private static List<UserAnswerBody> getSubmitAnswerBodyInPosition(final ProblemContext problemContext, int position) {

        List<UserAnswerBody> userAnswerBodyList = new ArrayList<UserAnswerBody>();

        // The answer may be null here; isUserAnswerNeedSubmit rejects null before
        // restoreAnswerBody, whose parameter is marked @NonNull.
        Answer userAnswer = problemContext.getUserAnswerByIndex(position);
        boolean isUserAnswerNeedSubmit = isUserAnswerNeedSubmit(userAnswer);
        if (isUserAnswerNeedSubmit) {
            UserAnswerBody userAnswerBody = restoreAnswerBody(userAnswer, position);
            if (userAnswerBody != null) {
                userAnswerBodyList.add(userAnswerBody);
            }
        }

        return userAnswerBodyList;
    }

    /**
     * 恢复用户答案为回答需要格式化结构
     *
     * @param userAnswer userAnswer
     * @param quizIndex  quizIndex
     * @return UserAnswerBody
     */
    private static UserAnswerBody restoreAnswerBody(@NonNull Answer userAnswer, int quizIndex) {
        UserAnswerBody userAnswerBody = new UserAnswerBody();
        // The question id is looked up from the quiz index through ExpPaperManager, so positions
        // in the ProblemContext are treated as paper quiz indexes.
        userAnswerBody.setQuestionId(ExpPaperManager.findQuizIdByIndex(quizIndex));
        // The cost value is narrowed to int by the cast.
        userAnswerBody.setCostSeconds((int) userAnswer.getCostSecond());
        // Subs are null when the answer content cannot be parsed as a JSON map.
        userAnswerBody.setSubs(restoreUserAnswerBodySubs(userAnswer.getContentStr()));
        return userAnswerBody;
    }

    /**
     * 提交多个答案
     *
     * @param problemContext       problemContext
     * @param config               config
     * @param userUserAnswerBodies userUserAnswerBodies
     * @return Observable
     */
    public static Observable<List<UserAnswerInfo>> submitAnswer(final ProblemContext problemContext, ExpCoreConfig config, List<UserAnswerBody> userUserAnswerBodies) {
        Observable<List<UserAnswerInfo>> observable;
        // Same convention as the single-position path: one null item when there is nothing to
        // send.
        if (userUserAnswerBodies == null || userUserAnswerBodies.isEmpty()) {
            observable = Observable.just(null);
        } else {
            String macBody = null;
            try {
                // The mac body is derived from the JSON form of the whole body list.
                String UserAnswerMacBodyJson = ObjectMapperUtils.getMapperInstance().writeValueAsString(userUserAnswerBodies);

                macBody = MacUtils.getUserAnswerMacBody(UserAnswerMacBodyJson);
            } catch (IOException e) {
                // On a serialization failure macBody stays null and the request below is still
                // sent with it.
                e.printStackTrace();
            }

            // If no UserPaperAnswer is cached, the id passed here is null.
            observable = ExpDataLayerHelper.INSTANCE.getAnswerService()
                    .putUserAnswers(ExpCacheManager.getInstance().getUserPaperAnswerId(),
                            macBody,
                            userUserAnswerBodies)
                    .doOnNext(new Action1<List<UserAnswerInfo>>() {
                        @Override
                        public void call(List<UserAnswerInfo> userAnswerInfos) {
                            if (userAnswerInfos == null) {
                                ExpLog.e("ExpAnswerRestoreManager#submitAnswer()", "userAnswerInfos is null.");
                            } else {
                                for (UserAnswerInfo userAnswerInfo : userAnswerInfos) {
                                    // Each returned question id is mapped back to a position so
                                    // the matching local answer can be flagged; ids whose index
                                    // has no answer are skipped.
                                    int quizIndex = ExpPaperManager.findQuizIndexById(userAnswerInfo.getQuestionId());
                                    Answer userAnswer = problemContext.getUserAnswerByIndex(quizIndex);
                                    if (userAnswer != null) {
                                        // Once flagged, isUserAnswerNeedSubmit returns false for
                                        // this answer, so a later submitAnswerInAll does not
                                        // resend it.
                                        userAnswer.setSubmitted(true);
                                    }
                                }
                                ExpLog.d("ExpAnswerRestoreManager#submitAnswer()", "success");
                            }
                        }
                    });

        }

        return observable;
    }

    /**
     * 将未提交的answer提交
     *
     * @param problemContext problemContext
     * @param config         config
     * @return Observable<Boolean>
     */
    public static Observable<Boolean> submitAnswerInAll(final ProblemContext problemContext, ExpCoreConfig config) {
        List<UserAnswerBody> userAnswerInfoList = getNeedSubmittedAnswerInfoList(problemContext);
        if (userAnswerInfoList == null || userAnswerInfoList.isEmpty()) {
            // Having nothing pending counts as success.
            return Observable.just(true);
        }

        return submitAnswer(problemContext, config, userAnswerInfoList)
                .map(new Func1<List<UserAnswerInfo>, Boolean>() {
                    @Override
                    public Boolean call(List<UserAnswerInfo> userAnswerInfos) {
                        // Any emitted response, including a null list, maps to true; failures
                        // reach the subscriber only through onError.
                        return true;
                    }
                });
    }

    /**
     * 获取未提交的用户答案
     *
     * @return List<UserAnswerBody>
     */
    public static List<UserAnswerBody> getNeedSubmittedAnswerInfoList(ProblemContext problemContext) {

        List<UserAnswerBody> userAnswerBodies = new ArrayList<UserAnswerBody>();

        // Keys of this array are quiz indexes, so iterating with keyAt visits only positions that
        // hold an answer.
        SerialSparseArray<Answer> userAnswers = problemContext.getUserAnswers();
        for (int i = 0; i < userAnswers.size(); i++) {
            int quizIndex = userAnswers.keyAt(i);
            Answer userAnswer = problemContext.getUserAnswerByIndex(quizIndex);
            if (userAnswer != null && isUserAnswerNeedSubmit(userAnswer)) {
                UserAnswerBody userAnswerBody = restoreAnswerBody(userAnswer, quizIndex);
                if (userAnswerBody != null) {
                    userAnswerBodies.add(userAnswerBody);
                }
            }
        }

        return userAnswerBodies;
    }

    /**
     * 该用户答案是否需要提交
     *
     * @param userAnswer userAnswer
     * @return boolean
     */
    private static boolean isUserAnswerNeedSubmit(Answer userAnswer) {
        // A null answer counts as nothing to submit.
        return userAnswer != null && !userAnswer.isSubmitted();
    }

    /**
     * 恢复 用户答案请求结构
     *
     * @param userAnswerJson 用户答案
     * @return List<UserAnswerBody.Sub>
     */
    public static List<UserAnswerBody.Sub> restoreUserAnswerBodySubs(String userAnswerJson) {

        Map userAnswerMap = null;
        try {
            // If parsing fails the map stays null and the method returns null rather than an empty
            // list.
            userAnswerMap = ObjectMapperUtils.getMapperInstance().readValue(userAnswerJson, Map.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        List<UserAnswerBody.Sub> subs = null;
        if (userAnswerMap == null) {

        } else {
            subs = new ArrayList<UserAnswerBody.Sub>();

            // A map with zero or one key is sent whole as a single sub, for example {"1":"A"}
            // becomes one sub holding that exact string.
            if (userAnswerMap.size() <= 1) {
                UserAnswerBody.Sub sub = new UserAnswerBody.Sub(userAnswerJson);
                subs.add(sub);
            } else {
                // With several keys each becomes its own sub, for example {"1":"A","2":"B"} gives
                // {"1":"A"} and {"2":"B"}, in the parsed map's key order.
                for (Object key : userAnswerMap.keySet()) {
                    Object subAnswerObj = userAnswerMap.get(key);
                    String subAnswerValueJson = null;
                    try {
                        subAnswerValueJson = ObjectMapperUtils.getMapperInstance().writeValueAsString(subAnswerObj);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A value that fails to serialize is dropped, so the list can be shorter than
                    // the key count.
                    if (subAnswerValueJson != null) {
                        // The key is written raw between quotes while only the value is
                        // re-serialized.
                        String subAnswerJson = "{" + "\"" + key + "\":" + subAnswerValueJson + "}";
                        UserAnswerBody.Sub sub = new UserAnswerBody.Sub(subAnswerJson);
                        subs.add(sub);
                    }
                }
            }

        }

        return subs;
    }

    /**
     * 恢复用户答案 Json
     *
     * @param subs List<UserAnswerInfo.Sub>
     * @return String
     */
    public static String restoreUserAnswerJson(List<UserAnswerInfo.Sub> subs) {
        // Null or empty input yields null; input whose subs are all skipped yields "{}".
        String result = null;

        if (subs != null && !subs.isEmpty()) {
            StringBuilder userAnswerJson = new StringBuilder();
            userAnswerJson.append("{");
            // Merges objects by stripping each one's braces, for example {"1":"A"} and {"2":"B"}
            // become {"1":"A","2":"B"}, the inverse of restoreUserAnswerBodySubs.
            for (int i = 0; i < subs.size(); i++) {
                UserAnswerInfo.Sub sub = subs.get(i);
                if (sub != null) {
                    final String subJson = sub.getAnswer();
                    if (subJson != null && subJson.length() >= 2) {
                        // The comma goes before every part but the first one written, so a
                        // skipped sub leaves no stray comma.
                        if (userAnswerJson.length() > 1) {
                            userAnswerJson.append(",");
                        }
                        // Assumes each answer is a JSON object whose first and last characters are
                        // braces; a string shorter than two characters is skipped.
                        userAnswerJson.append(subJson.substring(1, subJson.length() - 1));
                    }
                }
            }
            userAnswerJson.append("}");

            result = userAnswerJson.toString();
        }

        return result;
    }
}
