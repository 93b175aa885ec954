/*
 * Static lookup tables that turn integer codes and type strings into quiz-type objects, player
 * kinds and result codes, plus two predicates over QuizTypeKey. Each method is a standalone switch
 * or key check with no shared state, so callers may use them in any order. Unmatched input falls
 * to a default: 0 for results, QtiUnknownQuizType for quiz types and QuizPlayerType.UNKNOWN for
 * players.
 */
package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.core.data.quiztype.QtiBaseQuizType;
import com.nd.ele.android.exp.core.data.quiztype.QtiGroupQuizType;
import com.nd.ele.android.exp.core.data.quiztype.QtiOptionalQuizType;
import com.nd.ele.android.exp.core.data.quiztype.QtiUnknownQuizType;
import com.nd.ele.android.exp.core.data.quiztype.object.QtiJudgeQuizType;
import com.nd.ele.android.exp.core.data.quiztype.object.QtiMultiQuizType;
import com.nd.ele.android.exp.core.data.quiztype.object.QtiSingleQuizType;
import com.nd.ele.android.exp.core.data.quiztype.subject.QtiBlankQuizType;
import com.nd.ele.android.exp.core.data.quiztype.subject.QtiBriefQuizType;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.sdp.imapp.fix.Hack;

public class CodeTableManager {

    public CodeTableManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 转换作答结果编码
     *
     * @param result 作答结果
     * @return 返回与题库统一的作答结果编码表中的结果
     * @see com.nd.hy.android.problem.core.model.answer.Answer
     */
    public static int transformAnswerResult(int result) {
        // Remaps one result code to another: 1 becomes 16, 2 becomes 1, both 3 and 4 become 2, and
        // 0 or any other value becomes 0. Because two inputs share an output, the mapping cannot
        // be reversed.
        switch (result) {
            case 1:
                return 16;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 2;
            case 0:
            default:
                return 0;
        }
    }

    /**
     * 根据习题编码转换为QuizType类型
     *
     * @param proCode 习题编码
     * @return com.nd.hy.android.problem.core.model.quiz.QuizType
     */
    public static QuizType transferQtiQuizType(int proCode) {
        // Codes 201, 202 and 203 return a fresh object at once, while the other cases assign to
        // type and fall through to the single return below. Codes 209 and 216 both give a blank
        // type. Any unlisted code, such as 206, gives QtiUnknownQuizType, so null is never
        // returned.
        QtiBaseQuizType type = null;
        switch (proCode) {
            case 201:
                return new QtiSingleQuizType();
            case 202:
                return new QtiMultiQuizType();
            case 203:
                return new QtiJudgeQuizType();
            case 209:
                type = new QtiBlankQuizType();
                break;
            case 208:
                type = new QtiGroupQuizType();
                break;
            case 216:
                type = new QtiBlankQuizType();
                break;
            case 232:
                type = new QtiBriefQuizType();
                break;
            case 237:
                type = new QtiOptionalQuizType();
                break;

            default:
                type = new QtiUnknownQuizType();
        }

        return type;
    }

    /**
     * 根据题型字符串转换为QuizType类型
     *
     * @param quizType     题型字符串
     * @param sunQuizCount 子题数量
     * @return com.nd.hy.android.problem.core.model.quiz.QuizType
     */
    public static QuizType transferQtiQuizType(String quizType, int sunQuizCount) {
        QtiBaseQuizType type = null;
        // A switch on a String calls quizType.hashCode(), so a null quizType throws
        // NullPointerException instead of reaching default. Matching is case-sensitive:
        // "optionalChoice" must keep its capital C, while the other keys are all lower case.
        switch (quizType) {
            case "choice":
                return new QtiSingleQuizType();
            case "multiplechoice":
                return new QtiMultiQuizType();
            case "judge":
                return new QtiJudgeQuizType();
            case "textentry":
            case "textentrymultiple":
                type = new QtiBlankQuizType();
                break;
            case "data":
                // For "data" the child count decides the type. Two or more children give a group
                // type, while 0 or 1 give a blank type; for example, sunQuizCount 1 yields
                // QtiBlankQuizType.
                type = sunQuizCount > 1 ? new QtiGroupQuizType() : new QtiBlankQuizType();
                break;
            case "optionalChoice":
                type = new QtiOptionalQuizType();
                break;
            case "extendedtext":
                type = new QtiBriefQuizType();
                break;

            default:
                type = new QtiUnknownQuizType();
        }
        return type;
    }

    /**
     * 根据习题编码转换为QuizPlayerType类型
     *
     * @param proCode 习题编码
     * @return QuizPlayerType
     */
    public static QuizPlayerType transferQuizPlayerType(int proCode) {
        // Sorts codes into two families. The listed 2xx codes, including 206 and 216, go to the
        // QTI player. The two-digit codes 10, 15, 18, 20, 25, 30, 40 and 50 go to BASIC_PLATFORM.
        // Anything else, such as 0, stays UNKNOWN.
        QuizPlayerType playerType = QuizPlayerType.UNKNOWN;
        switch (proCode) {
            case 201:// 单选  201
            case 202:// 多选  202
            case 203:// 判断  203
            case 208:// 题组  208
            case 209:// 填空  209
            case 216:
            case 232:// 简答  232
            case 237:// 不定项 237
            case 206:
                playerType = QuizPlayerType.QTI;
                break;
            case 25:
            case 20:
            case 10:
            case 18:
            case 30:
            case 40:
            case 50:
            case 15:
                playerType = QuizPlayerType.BASIC_PLATFORM;
                break;
            default:
                playerType = QuizPlayerType.UNKNOWN;
        }
        return playerType;
    }

    /**
     * 根据习题类型，判断是否是客观题
     *
     * @param quizType QuizType对象
     * @return 是否是客观题
     */
    public static boolean isObject(QuizType quizType) {
        // A null quizType and a null key both fall through to false. Only SINGLE, JUDGE, MULTI and
        // INDETERMINATE count as objective, so BLANK or BRIEF keys return false.
        boolean isObject = false;
        if (quizType != null) {
            QuizTypeKey typeKey = quizType.getTypeKey();
            if (typeKey != null) {
                if (typeKey == QuizTypeKey.SINGLE || typeKey == QuizTypeKey.JUDGE ||
                        typeKey == QuizTypeKey.MULTI || typeKey == QuizTypeKey.INDETERMINATE) {
                    isObject = true;
                }
            }
        }
        return isObject;
    }

    /**
     * 根据习题类型，判断是否是单选题<br/>
     *
     * @param quiz Quiz对象
     * @return 是否是单选题
     */
    public static boolean isSingleChoice(Quiz quiz) {
        // Walks from quiz to its type to the type key, returning false at the first null. JUDGE
        // counts as single choice alongside SINGLE, while MULTI and INDETERMINATE do not.
        boolean isSingleChoice = false;
        if (quiz != null) {
            QuizType quizType = quiz.getQuizType();
            if (quizType != null) {
                QuizTypeKey typeKey = quizType.getTypeKey();
                if (typeKey != null) {
                    if (typeKey == QuizTypeKey.SINGLE || typeKey == QuizTypeKey.JUDGE) {
                        isSingleChoice = true;
                    }
                }
            }
        }
        return isSingleChoice;
    }
}
