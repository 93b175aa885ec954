/*
 * Builds, for one compound question, a JSON array of HTML answer-analysis fragments, one per
 * sub-question. getExplainJson converts the parent quiz to a QtiQuestion and derives three maps
 * keyed by response identifiers: reference answers, user answers and explanations. It then walks
 * the sub-questions and looks each one up under the id from generateModeId. Objective
 * sub-questions, as decided by CodeTableManager.isObject, get a reference-versus-user comparison
 * template; all others get a score template. Each fragment is paired with its id in an
 * ExplainHtmlInfo, and the list is serialized with the shared ObjectMapper; every method is static
 * and no state is kept between calls.
 */
package com.nd.ele.android.exp.core.data.manager;

import android.text.TextUtils;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.core.data.model.ExplainHtmlInfo;
import com.nd.ele.android.exp.core.data.model.QtiQuestion;
import com.nd.ele.android.exp.core.data.quiztype.object.QtiJudgeQuizType;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 试题解析页面信息管理器
 */
public class ExpExplainManager {

    public ExpExplainManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取题目解析相关的JSON
     *
     * @param problemContext 答题上下文
     * @param parentPosition 复合题题序
     * @return 题目解析相关的JSON
     */
    public static String getExplainJson(ProblemContext problemContext, int parentPosition) {
        // Stays null both when the parent quiz is missing and when serialization fails, so callers
        // get null in either case.
        String json = null;
        Quiz parentQuiz = problemContext.getQuiz(parentPosition);
        if (parentQuiz == null) {
            return json;
        }
        //用户答题信息
        Answer parentAnswer = problemContext.getUserAnswer(parentPosition);
        //题目答案解析信息
        QtiQuestion qtiQuestion = ExpResourceManager.transferQtiQuestion(parentQuiz);
        //题目答案集合
        Map<String, String> refAnswerMap = getRefAnswerMap(qtiQuestion);
        //用户答案集合
        Map<String, String> userAnswerMap = getUserAnswerMap(parentAnswer);
        //答案解析集合
        Map<String, String> explainMap = getExplainMap(qtiQuestion);
        //解析项
        ExplainHtmlInfo explainHtmlInfo = null;
        List<ExplainHtmlInfo> explainHtmlInfos = new ArrayList<>();
        // The index i is zero-based while ids are one-based: i = 0 looks up "RESPONSE_1-1" in
        // every map.
        for (int i = 0; i < parentQuiz.getSubQuestionCount(); i++) {
            Quiz subQuiz = parentQuiz.getSubQuestion(i);
            if (subQuiz == null) {
                continue;
            }
            //题型
            QuizType quizType = subQuiz.getQuizType();
            //子题相关数据的ModeId
            String subQuizModeId = generateModeId(i);
            //标准答案标题
            String refAnswerTitle = AppContextUtil.getString(R.string.ele_exp_core_standard_answer);
            //标准答案
            String refAnswer;
            // A blank sub-question can hold several responses (RESPONSE_n-1, RESPONSE_n-2, ...),
            // so all of them are joined instead of reading only the first.
            if (quizType != null && quizType.getTypeKey() == QuizTypeKey.BLANK) {
                refAnswer = getBlankRefAnswer(refAnswerMap, i);
            } else {
                refAnswer = refAnswerMap == null ? null : refAnswerMap.get(subQuizModeId);
            }
            // Covers a null map, an absent key and an empty joined blank answer alike.
            if (TextUtils.isEmpty(refAnswer)) {
                refAnswer = AppContextUtil.getString(R.string.ele_exp_core_user_answer_none);
            }
            //用户答案标题
            String userAnswerTitle = "";
            //用户答案
            String userAnswer = "";
            // For problem type 18 the user answer and its title stay empty. Otherwise a missing
            // answer shows the "undone" text with an empty title, so the title appears only beside
            // a real answer.
            if (problemContext.getProblemType() != 18) {
                userAnswer = userAnswerMap == null ? null : userAnswerMap.get(subQuizModeId);
                if (TextUtils.isEmpty(userAnswer)) { //用户未作答
                    userAnswer = AppContextUtil.getString(R.string.ele_exp_core_user_answer_undone);
                } else {
                    userAnswerTitle = AppContextUtil.getString(R.string.ele_exp_core_user_answer);
                }
            }
            //用户备注标题
            String userRemarkTitle = "";
            //用户备注内容
            String userRemark = "";
            if (parentAnswer != null) {
                Answer subAnswer = parentAnswer.getSubAnswer(i);
                if (subAnswer != null) {
                    // The remark is written under "REMARK" by
                    // ExpMarkManager.updateUserQuestionMark; only a String value shows the remark
                    // title and text.
                    Serializable obj = subAnswer.getSerialExpand("REMARK");
                    if (obj != null && obj instanceof String) {
                        userRemarkTitle = AppContextUtil.getString(R.string.ele_exp_core_remark_title);
                        userRemark = (String) obj;
                    }
                }
            }
            //解析标题
            String explainTitle = AppContextUtil.getString(R.string.ele_exp_core_explain_title);
            //解析
            String explainStr = explainMap == null ? null : explainMap.get(subQuizModeId);
            if (TextUtils.isEmpty(explainStr)) {
                explainStr = AppContextUtil.getString(R.string.ele_exp_core_explain_none);
            }
            //用户作答结果,默认题目未作答
            int answerResult = getAnswerResult(parentAnswer, i);
            String result;
            // The first argument is the answer-check style: "refer" for problem type 18, otherwise
            // "success" only when the result is 1 and "error" for anything else, including 0.
            if (CodeTableManager.isObject(quizType)) { //客观题用户结果
                String analysisStyleResult;
                if (problemContext.getProblemType() == 18) {
                    analysisStyleResult = "refer";
                } else {
                    analysisStyleResult = answerResult == 1 ? "success" : "error";
                }
                String userResultValue = getObjectJsResult(answerResult);
                // Runs after the empty-value placeholders were substituted; a localized
                // placeholder is not "YES" or "NO", so it passes through unchanged.
                if (quizType instanceof QtiJudgeQuizType) {
                    refAnswer = transferJudgeAnswer(refAnswer);
                    userAnswer = transferJudgeAnswer(userAnswer);
                }
                // Positional arguments %1$s to %10$s; %4$s is placed inside a class attribute. The
                // user answer and remark are HTML-encoded, while the reference answer and
                // explanation are inserted without encoding.
                result = String.format("<div class=\"answer\">\n    <div class=\"answer-check %1$s dwb\">\n        <div class=\"status yes flex1\">\n            <span class=\"label-name vm\">%2$s</span> <i class=\"vm\">%3$s</i>\n        </div>\n        <div class=\"status %4$s flex1\">\n            <span class=\"label-name\">%5$s</span> <i class=\"vm\">%6$s</i>\n        </div>\n        <div class=\"icon-box\">\n            <i class=\"status-icon\"></i>\n        </div>\n    </div>\n    <div class=\"analysis\">\n        <div class=\"tit dwb\">\n            <div class=\"flex1 ellipsis\">%7$s</div>\n        </div>\n        <div class=\"cont\">%8$s\n        </div>\n    </div>\n    <div class=\"analysis\">\n        <div class=\"tit dwb\">\n            <div class=\"flex1 ellipsis\">%9$s</div>\n        </div>\n        <div class=\"cont\">%10$s\n        </div>\n    </div>\n</div>",
                        analysisStyleResult,
                        refAnswerTitle, refAnswer, userResultValue, userAnswerTitle, TextUtils.htmlEncode(userAnswer),
                        userRemarkTitle, TextUtils.htmlEncode(userRemark), explainTitle, explainStr);
            } else { //主观题或者复合题用户结果
                String analysisStyleResult;
                // Only result 16 gets the "error" style; every other value, including 0 for
                // unanswered, gets "success".
                if (answerResult == 16) {
                    analysisStyleResult = "error";
                } else {
                    analysisStyleResult = "success";
                }
                String userResultValue = "";
                // For problem type 3 the score span is left empty.
                if (problemContext.getProblemType() != 3) {
                    userResultValue = getUserScore(parentAnswer, answerResult, i);
                }
                result = String.format("<div class=\"answer\">\n    <div class=\"analysis\">\n        <div class=\"tit dwb\">\n            <div class=\"flex1 ellipsis\">%1$s</div>\n            <span class=\"txt %2$s\">%3$s</span>\n        </div>\n        <div class=\"cont\">%4$s\n        </div>\n    </div>\n    <div class=\"analysis\">\n        <div class=\"tit dwb\">\n            <div class=\"flex1 ellipsis\">%5$s</div>\n        </div>\n        <div class=\"cont\">%6$s\n        </div>\n    </div>\n    <div class=\"analysis\">\n        <div class=\"tit dwb\">\n            <div class=\"flex1 ellipsis\">%7$s</div>\n        </div>\n        <div class=\"cont\">%8$s\n        </div>\n    </div>\n</div>",
                        refAnswerTitle,
                        analysisStyleResult, userResultValue, refAnswer, userRemarkTitle, TextUtils.htmlEncode(userRemark), explainTitle,
                        explainStr);
            }
            explainHtmlInfo = new ExplainHtmlInfo(subQuizModeId, result);
            explainHtmlInfos.add(explainHtmlInfo);
        }
        try {
            // Null sub-questions were skipped, so the list can be shorter than getSubQuestionCount
            // and its ids can have gaps.
            json = ObjectMapperUtils.getMapperInstance().writeValueAsString(explainHtmlInfos);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Reads the result of sub answer i, falling back to 0 when either the parent or the sub answer
     * is null.
     */
    private static int getAnswerResult(Answer answer, int i) {
        int answerResult = 0;
        if (answer != null) {
            Answer subAnswer = answer.getSubAnswer(i);
            if (subAnswer != null) {
                answerResult = subAnswer.getResult();
            }
        }
        return answerResult;
    }

    /**
     * Result 16 takes priority and shows the not-corrected text. A null parent answer shows a
     * score of 0. Otherwise the sub answer's score (0 if it is missing) is formatted to two
     * decimals by NumberUtil and gets a "+" prefix when it is nonzero, so 2.5 shows with "+" and 0
     * without.
     */
    private static String getUserScore(Answer answer, int answerResult, int i) {
        //用户结果
        String userScore;
        //用户获得的结果
        float answerScore;
        if (answerResult == 16) {
            userScore = AppContextUtil.getString(R.string.ele_exp_core_not_correct);
        } else if (answer == null) {
            userScore = AppContextUtil.getString(R.string.ele_exp_core_user_score, 0);
        } else {
            Answer subAnswer = answer.getSubAnswer(i);
            if (subAnswer == null) {
                answerScore = 0F;
            } else {
                answerScore = subAnswer.getScore();
            }
            String add;
            if (answerScore == 0F) {
                add = "";
            } else {
                add = "+";
            }
            userScore = add + AppContextUtil.getString(R.string.ele_exp_core_user_score,
                    NumberUtil.decimalFormatScore(answerScore, 2));
        }
        return userScore;
    }

    /**
     * Maps the raw judge values "YES" and "NO" to localized text; any other value, including null
     * or empty, is returned unchanged.
     */
    private static String transferJudgeAnswer(String answer) {
        if (!TextUtils.isEmpty(answer)) {
            switch (answer) {
                case "YES":
                    return AppContextUtil.getString(R.string.ele_exp_core_yes);
                case "NO":
                    return AppContextUtil.getString(R.string.ele_exp_core_no);
                default:
                    break;
            }
        }
        return answer;
    }

    /**
     * Produces the CSS state class for the user's half of the objective template: 0 gives "undo",
     * 1 gives "success", and every other value gives "error".
     */
    private static String getObjectJsResult(int answerResult) {
        String result;
        switch (answerResult) {
            case 0:
                result = "undo";
                break;
            case 1:
                result = "success";
                break;
            default:
                result = "error";
                break;
        }
        return result;
    }

    /**
     * Builds the first-response id of a sub-question: position 0 gives "RESPONSE_1-1", and
     * position 4 gives "RESPONSE_5-1".
     */
    private static String generateModeId(int subQuizPosition) {
        return String.format("RESPONSE_%1$s-1", subQuizPosition + 1);
    }

    /**
     * Reads RESPONSE_n-1, RESPONSE_n-2, ... until a key is absent and joins the values with "、".
     * For position 0 with "a" at RESPONSE_1-1, "b" at RESPONSE_1-2 and no RESPONSE_1-3, the result
     * is "a、b". If RESPONSE_n-1 itself is absent, the result is "" even when later keys exist.
     */
    private static String getBlankRefAnswer(Map<String, String> refAnswerMap, int subQuizPosition) {
        if (refAnswerMap == null) {
            return null;
        }
        StringBuilder blankAnswer = new StringBuilder();
        int subQuizMode = 0;
        while (true) {
            String modeId = String.format("RESPONSE_%1$s-%2$s", subQuizPosition + 1,
                    subQuizMode + 1);
            String answer = refAnswerMap.get(modeId);
            if (answer == null) {
                break;
            } else {
                if (subQuizMode > 0) {
                    blankAnswer.append("、");
                }
                blankAnswer.append(answer);
            }
            subQuizMode++;
        }
        return blankAnswer.toString();
    }

    /**
     * Keys each response's correct values, concatenated without a separator, by its identifier;
     * ["A","C"] becomes "AC". A single response with null corrects makes the whole method return
     * null, so every sub-question falls back to the no-answer text.
     */
    private static Map<String, String> getRefAnswerMap(QtiQuestion qtiQuestion) {
        if (qtiQuestion == null) {
            return null;
        }
        Map<String, String> refAnswerMap;
        List<QtiQuestion.ResponsesItem> responseItems = qtiQuestion.getResponses();
        if (responseItems != null) {
            refAnswerMap = new HashMap<>();
            for (QtiQuestion.ResponsesItem responsesItem : responseItems) {
                List<String> corrects = responsesItem.getCorrects();
                if (corrects == null) {
                    return null;
                }
                String answer = "";
                for (String subContent : corrects) {
                    answer += subContent;
                }
                refAnswerMap.put(responsesItem.getIdentifier(), answer);
            }
        } else {
            refAnswerMap = null;
        }
        return refAnswerMap;
    }

    /**
     * Expects the answer content to be a JSON object mapping each response identifier to an object
     * holding a "value" list. The String items of that list are concatenated, so
     * {"RESPONSE_1-1":{"value":["A","B"]}} yields "AB". A parse failure or an empty object returns
     * null; entries that are not objects are skipped, and a missing or non-list value yields "".
     */
    private static Map<String, String> getUserAnswerMap(Answer answer) {
        if (answer == null) {
            return null;
        }
        Map<String, String> userAnswerMap = null;
        //用户答案内容
        String qtiAnswerJson = answer.getContentStr();
        if (!TextUtils.isEmpty(qtiAnswerJson)) {
            Map qtiAnswerMap = null;
            try {
                qtiAnswerMap = ObjectMapperUtils.getMapperInstance().readValue(qtiAnswerJson, Map.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (qtiAnswerMap != null && !qtiAnswerMap.isEmpty()) {
                userAnswerMap = new HashMap<>();
                Set<String> keys = qtiAnswerMap.keySet();
                for (String key : keys) {
                    Object qtiAnswerObj = qtiAnswerMap.get(key);
                    if (qtiAnswerObj == null || !(qtiAnswerObj instanceof Map)) {
                        continue;
                    }
                    Map<String, Object> valueMap = (Map<String, Object>) qtiAnswerObj;
                    Object valueObjs = valueMap.get("value");
                    String value = "";
                    if (valueObjs != null && valueObjs instanceof ArrayList) {
                        List<String> values = (List<String>) valueObjs;
                        for (Object subValue : values) {
                            if (subValue != null && subValue instanceof String) {
                                value += ((String) subValue);
                            }
                        }
                    }
                    userAnswerMap.put(key, value);
                }
            }
        }
        return userAnswerMap;
    }

    /**
     * Assigns ids by order, not by each feedback's own data: the k-th "showAnswer" feedback is
     * stored under the id for position k. Feedbacks of any other type are ignored and do not
     * advance the counter.
     */
    private static Map<String, String> getExplainMap(QtiQuestion qtiQuestion) {
        if (qtiQuestion == null) {
            return null;
        }
        Map<String, String> explainMap = null;
        List<QtiQuestion.Feedbacks> feedbacks = qtiQuestion.getFeedbacks();
        if (feedbacks != null) {
            explainMap = new HashMap<>();
            int subQuizPosition = 0;
            for (QtiQuestion.Feedbacks feedback : feedbacks) {
                String feedbackType = feedback.getIdentifier();
                //答案解析
                if ("showAnswer".equals(feedbackType)) {
                    explainMap.put(generateModeId(subQuizPosition++), feedback.getContent());
                }
            }
        }
        return explainMap;
    }
}
