/*
 * Translates between the numeric codes the server uses and the problem SDK's own codes and quiz
 * type objects. Each method is a stateless static switch. Answer-result codes go to the server
 * through transformAnswerResult and come back through restoreAnalyseResultStatue. Server quiz type
 * codes become fresh QuizType instances for either the regular or the QTI renderer, and a response
 * mode becomes the SDK problem type. Unmatched codes fall back to 0 or to an unknown quiz type,
 * except that an unlisted response mode throws.
 */
package com.nd.ele.android.measure.problem.manager;

import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.manager.quiztype.ExamBlankQuizType;
import com.nd.ele.android.measure.problem.manager.quiztype.ExamBriefQuizType;
import com.nd.ele.android.measure.problem.manager.quiztype.ExamMultiQuizType;
import com.nd.ele.android.measure.problem.qti.data.quiztype.QtiBaseQuizType;
import com.nd.ele.android.measure.problem.qti.data.quiztype.QtiGroupQuizType;
import com.nd.ele.android.measure.problem.qti.data.quiztype.QtiUnknownQuizType;
import com.nd.ele.android.measure.problem.qti.data.quiztype.object.QtiJudgeQuizType;
import com.nd.ele.android.measure.problem.qti.data.quiztype.object.QtiMultiQuizType;
import com.nd.ele.android.measure.problem.qti.data.quiztype.object.QtiSingleQuizType;
import com.nd.ele.android.measure.problem.qti.data.quiztype.subject.QtiBlankQuizType;
import com.nd.ele.android.measure.problem.qti.data.quiztype.subject.QtiBriefQuizType;
import com.nd.hy.android.problem.core.model.quiz.GroupQuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.model.quiz.UnknownQuizType;
import com.nd.hy.android.problem.core.model.quiz.choice.IndeterminateQuizType;
import com.nd.hy.android.problem.core.model.quiz.choice.JudgeQuizType;
import com.nd.hy.android.problem.core.model.quiz.choice.SingleQuizType;

/**
 *    应试相关状态码对照类
 */
public class ExamCodeTable {

    /**
     * 作答结果状态码转换(sdk代码状态转成服务器认识的结果状态码)
     * @param analyseResultStatue QuizResultKey
     * @return 服务器结果状态码, 未知状态返回0
     */
    public static int transformAnswerResult(int analyseResultStatue) {
        // Defaults to 0, so any SDK status other than 1, 5, 7 or 9 is sent as 0.
        int result = 0;
        switch (analyseResultStatue) {
            case 1:
                result = 16;
                break;
            case 5:
                result = 1;
                break;
            // Both 7 and 9 map to 2, so the mapping is many-to-one. Because
            // restoreAnalyseResultStatue(2) returns 7, a status of 9 comes back as 7 after a round
            // trip.
            case 7:
            case 9:
                result = 2;
                break;
        }
        return result;
    }

    /**
     * 答案结果还原 (服务器状态码还原到sdk的代码状态码)
     * @param answerResult QuizResultKey.
     * @return sdk状态码, 未知状态返回0
     */
    public static int restoreAnalyseResultStatue(int answerResult) {
        // Reverses transformAnswerResult for 1, 2 and 16: for example, 16 restores to 1 and 1
        // restores to 5. Any other server code, including 0, gives 0.
        int result = 0;
        switch (answerResult) {
            case 1:
                result = 5;
                break;
            case 2:
                result = 7;
                break;
            case 16:
                result = 1;
                break;
        }
        return result;
    }

    /**
     * 获取QuizType将以服务器的quizConst做为基准，
     * 如果服务器此类型还没有作对应转换则默认为UnknownQuizType
     * @param type ExamQuizConst.QuizType
     * @return QuizType
     */
    public static QuizType transformQuizType(int type) {
        // Each call builds a new instance, so callers never share a QuizType object. Codes 15, 20
        // and 25 get Exam-specific subclasses, while 10, 18 and 30 use the core SDK types
        // directly.
        QuizType quizType;
        switch (type) {
            // 单选题
            case 10:
                quizType = new SingleQuizType();
                break;
            // 不定项选择题
            case 18:
                quizType = new IndeterminateQuizType();
                break;
            // 判断题
            case 30:
                quizType = new JudgeQuizType();
                break;
            // 多选题
            case 15:
                quizType = new ExamMultiQuizType();
                break;
            // 简答题
            case 25:
                quizType = new ExamBriefQuizType();
                break;
            // 填空题
            case 20:
                quizType = new ExamBlankQuizType();
                break;
            // 组合题
            case 50:
                quizType = new GroupQuizType();
                break;
            // Codes without a case here, such as 216, become UnknownQuizType, whereas
            // transferQtiQuizType gives 216 a blank type.
            default:
                quizType = new UnknownQuizType();
                break;
        }
        return quizType;
    }

    /**
     * Maps the same server codes to QTI quiz types, returned through the QuizType interface.
     * Unlike transformQuizType, 18 and 15 share QtiMultiQuizType, and 20 and 216 share
     * QtiBlankQuizType. Every path assigns a new object, so the result is never null.
     */
    public static QuizType transferQtiQuizType(int type){
        QtiBaseQuizType qtiBaseQuizType = null;
            switch (type){
                // 单选题
                case 10:
                    qtiBaseQuizType = new QtiSingleQuizType();
                    break;
                // 不定项选择题
                case 18:
                // 多选题
                case 15:
                    qtiBaseQuizType = new QtiMultiQuizType();
                    break;
                // 简答题
                case 25:
                    qtiBaseQuizType = new QtiBriefQuizType();
                    break;
                // 填空题
                case 20:
                // 主观填空
                case 216:
                    qtiBaseQuizType = new QtiBlankQuizType();
                    break;
                // 判断题
                case 30:
                    qtiBaseQuizType = new QtiJudgeQuizType();
                    break;
                // 组合题
                case 50:
                    qtiBaseQuizType = new QtiGroupQuizType();
                    break;
                default:
                    qtiBaseQuizType = new QtiUnknownQuizType();
                    break;
            }

        return qtiBaseQuizType;
    }



    /**
     * 客观题判断
     * @param quizType
     * @return 是否为客观题
     */
    public static boolean isObject(QuizType quizType){
        // Only the four keys SINGLE, JUDGE, MULTI and INDETERMINATE count as objective. A null
        // type, a null key or any other key gives false.
        boolean isObject = false;
        if(quizType != null){
            QuizTypeKey typeKey = quizType.getTypeKey();
            if(typeKey != null && (
                    typeKey == QuizTypeKey.SINGLE ||
                    typeKey == QuizTypeKey.JUDGE ||
                    typeKey == QuizTypeKey.MULTI ||
                    typeKey == QuizTypeKey.INDETERMINATE)){
                isObject = true;
            }
        }
        return isObject;
    }


    /**
     * 服务器应试类型转成成SDK的习题类型
     * @param measureResponseType       应试类型
     * @return int  习题作答历史数据的类型charpter_id
     */
    public static int transformProblemType(MeasureResponseType measureResponseType) {
        // Starts at 1, which is also what a null response type returns, so NORMAL_RESPONSE,
        // CONTINUE_RESPONSE and null all share problem type 1.
        int problemType = 1;
        if (measureResponseType != null) {

            switch(measureResponseType) {
                case NORMAL_RESPONSE:
                case CONTINUE_RESPONSE:
                    problemType = 1;
                    break;
                case REVIEW_RESPONSE:
                    problemType = 2;
                    break;
                case ERROR_ANALYSE:
                    problemType = 16;
                    break;
                case ALL_ANALYSE:
                    problemType = 17;
                    break;

                case BRUSH:
                    problemType = 3;
                    break;

                case PASS_BARRIER:
                    problemType = 4;
                    break;
                // An enum constant not listed above throws instead of falling back, so each
                // MeasureResponseType value passed here needs a case.
                default:
                    throw new IllegalArgumentException("examType is not exit!");
            }
        }

        return problemType;
    }

}
