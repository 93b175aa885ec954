package com.nd.ele.android.measure.problem.view.helper;

import android.content.Context;
import android.util.DisplayMetrics;

import com.nd.ele.android.measure.problem.R;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Small helpers of the quiz views: the type name and score shown before a stem, the height of
 * half the screen, and whether answers are marked by the server.
 */
public class QuizViewHelper {

    /**
     * The serial-expand key under which the standard score of a quiz is kept (a Float).
     */
    private static final String KEY_QUIZ_STANDARD_SCORE_VALUE = "QUIZ_STANDARD_SCORE_VALUE";

    public QuizViewHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null type gives an empty string.
     */
    public static String getQuizTypeName(Context context, QuizType quizType) {
        return quizType == null ? "" : quizType.getTypeName();
    }

    /**
     * "(n分)" when the quiz carries a standard score, else an empty string.
     */
    public static String getQuizStandardScore(Context context, Quiz quiz) {
        if (quiz == null) {
            return "";
        }
        // A missing or non-numeric value gives an empty string, so quizzes without a score show
        // nothing.
        Serializable value = quiz.getSerialExpand(KEY_QUIZ_STANDARD_SCORE_VALUE);
        if (!(value instanceof Number)) {
            return "";
        }
        float score = ((Number) value).floatValue();
        // Whole scores drop the decimal: 5.0 shows as "5" and 2.5 as "2.5".
        String text = score == (int) score ? String.valueOf((int) score) : String.valueOf(score);
        return context.getString(R.string.hyee_quiz_standard_score, text);
    }

    public static int getHalfScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Integer division rounds down: a height of 1921 px gives 960.
        return dm.heightPixels / 2;
    }

    /**
     * Subjective answers are marked by the server; that mark is only there to show once the
     * paper has been handed in, i.e. when the problem is shown for analysis rather than answering.
     */
    public static boolean isRemoteMarkAnswer(ProblemContext problemContext) {
        // A null context gives false. So does the normal answering mode or the review mode.
        return problemContext != null && !problemContext.isNormalResponseType()
                && !problemContext.isReviewResponseType();
    }
}
