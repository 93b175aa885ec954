/*
 * Builds the explanation panel for one question as a JSON array of HTML snippets, one per
 * sub-question. The question content is parsed into a QtiQuestion, which supplies reference
 * answers and explanations, and the user's answer content is parsed into a map. All three maps are
 * keyed by mode ids of the form RESPONSE_n-1, so the nth sub-question can find its entries. Each
 * sub-question gets one of three HTML layouts, chosen by the cached measure type and by whether
 * its type is objective. Missing content is filled with localized placeholders, and only a failed
 * final serialization yields null.
 */
package com.nd.ele.android.measure.problem.qti.data.manager;

import android.text.TextUtils;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.manager.ExamCodeTable;
import com.nd.ele.android.measure.problem.qti.data.model.ExplainHtmlInfo;
import com.nd.ele.android.measure.problem.qti.data.quiztype.object.QtiJudgeQuizType;
import com.nd.ele.android.measure.problem.utils.NumberUtil;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.exam.data.model.QtiQuestion;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：解析管理
 */
public class QtiExplainManager {


    /**
     * 获取解析
     *
     * @param problemContext 上下文
     * @param position       第几题
     * @return 各小题解析HTML列表的json
     */
    public static String getExplainJson(ProblemContext problemContext, int position) {

        // The same position indexes both the quiz and the user answer. A missing quiz returns null
        // before anything is parsed.
        Quiz quiz = problemContext.getQuiz(position);
        if (quiz == null) {
            return null;
        }
        Answer userAnswer = problemContext.getUserAnswer(position);

        // An unparsable question gives null here, and both helper maps are then null, so every
        // sub-question falls back to the none strings.
        QtiQuestion qtiQuestion = transferQtiQuestion(quiz);

        // 正确答案
        Map<String, String> refAnswerMap = getRefAnswerMap(qtiQuestion);
        // 用户答案
        Map<String, String> userAnswerMap = getUserAnswerMap(userAnswer);
        // 解析
        Map<String, String> explainMap = getExplainMap(qtiQuestion);

        List<ExplainHtmlInfo> explainHtmlInfos = new ArrayList<>();
        // Sub-question i looks up its entries under generateModeId(i), so i = 0 reads
        // RESPONSE_1-1. A null sub-question is skipped but still uses up its number.
        for (int i = 0; i < quiz.getSubQuestionCount(); i++) {
            Quiz subQuiz = quiz.getSubQuestion(i);
            if (subQuiz == null) {
                continue;
            }

            // 子题号
            String subQuizModeId = generateModeId(i);
            // 正确答案标题
            String refAnswerTitle = AppContextUtil.getString(R.string.hyee_standard_answer);
            // 正确答案内容
            String refAnswerContent = refAnswerMap == null ? null : refAnswerMap.get(subQuizModeId);
            if (TextUtils.isEmpty(refAnswerContent)) {
                refAnswerContent = AppContextUtil.getString(R.string.hyee_user_answer_none);
            }
            // 用户答案标题
            String userAnswerTitle = "";
            // 用户答案内容
            String userAnswerContent = userAnswerMap == null ? null : userAnswerMap.get(subQuizModeId);
            // The user-answer title stays empty when there is no answer, so only the undone text
            // shows, with no label.
            if (TextUtils.isEmpty(userAnswerContent)) {
                userAnswerContent = AppContextUtil.getString(R.string.hyee_user_answer_undone);
            } else {
                userAnswerTitle = AppContextUtil.getString(R.string.hyee_user_answer);
            }
            // 解析标题
            String explainTitle = AppContextUtil.getString(R.string.hy_pbm_explain_title);
            // 解析内容
            String explainContent = explainMap == null ? null : explainMap.get(subQuizModeId);
            if (TextUtils.isEmpty(explainContent)) {
                explainContent = AppContextUtil.getString(R.string.hy_pbm_explain_none);
            }
            // 答案结果
            int answerResult = getAnswerResult(userAnswer, i);
            // 题型
            QuizType subQuizType = subQuiz.getQuizType();

            // 考试类型
            String explainHtml;
            // Reads the cached config, which must already be set. In this mode only the
            // explanation is shown, whatever the question type.
            if (QtiCacheManager.getInstance().getMeasureType() == MeasureModuleType.EXAM_CUSTOM) {
                 explainHtml = String.format("<div class=\"answer\">\n    <div class=\"analysis\">\n        <div class=\"tit dwb\">\n            <div class=\"flex1 ellipsis\">%1$s</div>\n        </div>\n        <div class=\"cont\">%2$s\n        </div>\n    </div>\n</div>",
                        explainTitle,
                        explainContent);
                // 客观题 显示正确答案、用户答案和解析
            } else if (ExamCodeTable.isObject(subQuizType)) {
                // 答案对错
                String resultClass = answerResult == 1 ? "success" : "error";
                // 答案对错JS结果
                String objectUserAnswerJsResult = getObjectJsResult(answerResult);

                // 如果为判断题 将yes和no 翻译为 正确和错误
                if (subQuizType instanceof QtiJudgeQuizType) {
                    // Translation runs after the placeholder substitution, so placeholders pass
                    // through unchanged and only YES or NO values are replaced.
                    refAnswerContent = transferJudgeAnswer(refAnswerContent);
                    userAnswerContent = transferJudgeAnswer(userAnswerContent);
                }
                // The outer class is success only for result 1, while the user status comes from
                // getObjectJsResult. So an unanswered result 0 gives an error box with an undo
                // user status.
                explainHtml = String.format("<div class=\"answer\">\n    <div class=\"answer-check %1$s dwb\">\n        <div class=\"status yes flex1\">\n            <span class=\"label-name vm\">%2$s</span> <i class=\"vm\">%3$s</i>\n        </div>\n        <div class=\"status %4$s flex1\">\n            <span class=\"label-name\">%5$s</span> <i class=\"vm\">%6$s</i>\n        </div>\n        <div class=\"icon-box\">\n            <i class=\"status-icon\"></i>\n        </div>\n    </div>\n    <div class=\"analysis\">\n        <div class=\"tit dwb\">\n            <div class=\"flex1 ellipsis\">%7$s</div>\n        </div>\n        <div class=\"cont\">%8$s\n        </div>\n    </div>\n</div>",
                        resultClass,
                        refAnswerTitle, refAnswerContent,
                        objectUserAnswerJsResult,
                        userAnswerTitle, userAnswerContent,
                        explainTitle, explainContent);
            } else {   // 其他类型题型 显示得分 正确答案 解析
                // 答案对错
                String resultClass = answerResult == 16 ? "error" : "success";
                // 用户得分文本，题目类型为3时不显示
                String userScore = "";
                // The score text is left empty for problem type 3. Result 16 also turns the header
                // class to error.
                if (problemContext.getProblemType() != 3) {
                    userScore = getUserScore(userAnswer, answerResult, i);
                }

                explainHtml = String.format("<div class=\"answer\">\n    <div class=\"analysis\">\n        <div class=\"tit dwb\">\n            <div class=\"flex1 ellipsis\">%1$s</div>\n            <span class=\"txt %2$s\">%3$s</span>\n        </div>\n        <div class=\"cont\">%4$s\n        </div>\n    </div>\n    <div class=\"analysis\">\n        <div class=\"tit dwb\">\n            <div class=\"flex1 ellipsis\">%5$s</div>\n        </div>\n        <div class=\"cont\">%6$s\n        </div>\n    </div>\n</div>",
                        refAnswerTitle, resultClass, userScore, refAnswerContent,
                        explainTitle, explainContent);
            }

            ExplainHtmlInfo explainHtmlInfo = new ExplainHtmlInfo(subQuizModeId, explainHtml);
            explainHtmlInfos.add(explainHtmlInfo);
        }

        // json
        try {
            // A serialization failure is logged and falls through to null.
            return ObjectMapperUtils.getMapperInstance().writeValueAsString(explainHtmlInfos);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取答案结果
     *
     * @param userAnswer      用户答案
     * @param subQuizPosition 第几小题
     * @return 答案结果
     */
    private static int getAnswerResult(Answer userAnswer, int subQuizPosition) {
        // Returns 0 when either the answer or its sub-answer is missing, which getObjectJsResult
        // renders as undo.
        int result = 0;
        if (userAnswer != null) {
            Answer subUserAnswer = userAnswer.getSubAnswer(subQuizPosition);
            if (subUserAnswer != null) {
                result = subUserAnswer.getResult();
            }
        }
        return result;
    }

    /**
     * 获取用户答案得分
     *
     * @param userAnswer      用户答案
     * @param answerResult    答案结果
     * @param subQuizPosition 第几小题
     * @return 用户得分文本
     */
    private static String getUserScore(Answer userAnswer, int answerResult, int subQuizPosition) {
        String scoreText;
        // Result 16 shows the hyee_not_correct text instead of a score.
        if (answerResult == 16) {
            scoreText = AppContextUtil.getString(R.string.hyee_not_correct);
        } else {
            if (userAnswer == null) {
                // 如果用户答案为null 用户得分为0
                scoreText = AppContextUtil.getString(R.string.hyee_user_score, 0);
            } else {
                Answer subUserAnswer = userAnswer.getSubAnswer(subQuizPosition);
                float userScore = subUserAnswer == null ? 0 : subUserAnswer.getScore();
                // Example: a score of 0 gives the plain score text, while a score of 2.5 gets a
                // leading plus sign.
                scoreText = (userScore == 0 ? "" : "+") + AppContextUtil.getString(R.string.hyee_user_score, NumberUtil.decimalFormatScore(userScore, 2));
            }
        }
        return scoreText;
    }

    /**
     * 转换判断题的答案
     *
     * @param answerStr YES/NO
     * @return 正确/错误
     */
    private static String transferJudgeAnswer(String answerStr) {
        if (!TextUtils.isEmpty(answerStr)) {
            // Matching is exact and case-sensitive. Any other value, such as yes in lower case, is
            // returned unchanged.
            switch (answerStr) {
                case "YES":
                    answerStr = AppContextUtil.getString(R.string.hyee_yes);
                    break;
                case "NO":
                    answerStr = AppContextUtil.getString(R.string.hyee_no);
                    break;
                default:
                    break;
            }
        }
        return answerStr;
    }

    /**
     * 获取答案对错
     *
     * @param result 答案结果
     * @return JS结果
     */
    private static String getObjectJsResult(int result) {
        String jsResult;
        switch (result) {
            case 0:
                jsResult = "undo";
                break;
            case 1:
                jsResult = "success";
                break;
            default:
                jsResult = "error";
                break;
        }
        return jsResult;
    }

    /**
     * 生成modeId
     *
     * @param position 子题号
     * @return RESPONSE_1-1类型
     */
    private static String generateModeId(int position) {
        // Example: position 0 gives RESPONSE_1-1 and position 2 gives RESPONSE_3-1.
        return String.format("RESPONSE_%1$s-1", position + 1);
    }

    /**
     * 转换QtiQuestion
     *
     * @param quiz Quiz
     * @return QtiQuestion
     */
    private static QtiQuestion transferQtiQuestion(Quiz quiz) {
        if (quiz == null) {
            return null;
        }
        String quizJson = quiz.getContent();
        QtiQuestion qtiQuestion = null;
        try {
            // A parse failure is logged and null is returned, which the map helpers treat as no
            // data.
            qtiQuestion = ObjectMapperUtils.getMapperInstance().readValue(quizJson, QtiQuestion.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return qtiQuestion;
    }

    /**
     * 从题目map中得到正确答案
     *
     * @param qtiQuestion QtiQuestion
     * @return 每小题ModeId/正确答案 Map
     */
    private static Map<String, String> getRefAnswerMap(QtiQuestion qtiQuestion) {
        if (qtiQuestion == null) {
            return null;
        }
        List<QtiQuestion.ResponsesItem> responsesItems = qtiQuestion.getResponses();
        if (responsesItems == null) {
            return null;
        }

        Map<String, String> refAnswerMap = new HashMap<>();
        String correctStr;
        List<String> corrects;
        for (QtiQuestion.ResponsesItem responsesItem : responsesItems) {
            corrects = responsesItem.getCorrects();
            // A single response without corrects discards the whole map, not just that entry, so
            // every sub-question then shows the none text.
            if (corrects == null) {
                return null;
            }
            correctStr = "";
            for (String correct : corrects) {
                // Multiple corrects are joined without a separator, so A and C give AC. The entry
                // is keyed by the response identifier, which must equal the generated mode id to
                // be found.
                correctStr += correct;
            }

            refAnswerMap.put(responsesItem.getIdentifier(), correctStr);
        }

        return refAnswerMap;
    }

    /**
     * 获取用户答案Map
     *
     * @param userAnswer 用户答案
     * @return 每小题ModeId/用户答案 Map
     */
    private static Map<String, String> getUserAnswerMap(Answer userAnswer) {
        if (userAnswer == null) {
            return null;
        }
        String qtiAnswerJson = userAnswer.getContentStr();
        if (TextUtils.isEmpty(qtiAnswerJson)) {
            return null;
        }

        Map qtiAnswerMap = null;
        try {
            // The content is read as a JSON object keyed by response identifier, each value an
            // object holding a value list.
            qtiAnswerMap = ObjectMapperUtils.getMapperInstance().readValue(qtiAnswerJson, Map.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (qtiAnswerMap == null || qtiAnswerMap.isEmpty()) {
            return null;
        }


        Map<String, String> userAnswerMap = new HashMap<>();
        for (Object key : qtiAnswerMap.keySet()) {
            Object qtiAnswerObj = qtiAnswerMap.get(key);
            if (qtiAnswerObj != null && qtiAnswerObj instanceof Map) {
                Object valueObjs = ((Map) qtiAnswerObj).get("value");
                String valueStr = "";
                // Only string items of an ArrayList are joined, without a separator, so a value
                // list of A and B yields AB. Any other shape yields an empty string, which
                // getExplainJson shows as undone.
                if (valueObjs != null && valueObjs instanceof ArrayList) {
                    ArrayList values = (ArrayList) valueObjs;
                    for (Object value : values) {
                        if (value != null && value instanceof String) {
                            valueStr += (String) value;
                        }
                    }
                }
                userAnswerMap.put((String) key, valueStr);
            }
        }

        return userAnswerMap;
    }

    /**
     * 从题目map中得到解析
     *
     * @param qtiQuestion QtiQuestion
     * @return 每小题ModeId/解析 Map
     */
    private static Map<String, String> getExplainMap(QtiQuestion qtiQuestion) {
        if (qtiQuestion == null) {
            return null;
        }
        List<QtiQuestion.Feedbacks> feedbacks = qtiQuestion.getFeedbacks();
        if (feedbacks == null) {
            return null;
        }

        Map<String, String> explainMap = new HashMap<>();
        int position = 0;
        for (QtiQuestion.Feedbacks feedback : feedbacks) {
            String feedbackId = feedback.getIdentifier();
            // Only feedbacks with identifier showAnswer are used, numbered by their order among
            // themselves. So the second showAnswer feedback becomes RESPONSE_2-1, whatever other
            // feedbacks lie between them.
            if ("showAnswer".equals(feedbackId)) {
                explainMap.put(generateModeId(position), feedback.getContent());
                position++;
            }
        }
        return explainMap;
    }

}
