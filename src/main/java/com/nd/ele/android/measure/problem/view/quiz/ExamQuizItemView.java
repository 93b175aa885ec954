/*
 * Builds the vertical body for one quiz or sub-quiz by stacking views that other QuizView
 * implementations create: an optional leading divider, the content, a divider, the input, the
 * answer, the add-photo entry and the explanation. Which pieces are added depends on whether
 * problemContext.isResponseType reports answering mode for the quiz position, and on the type keys
 * of the parent quiz and the sub-quiz. The media listener given to the constructor is passed only
 * to the content view. When either quiz lookup returns null, nothing is built and null is
 * returned.
 */
package com.nd.ele.android.measure.problem.view.quiz;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.ele.android.measure.problem.common.helper.ExamQuizViewHelper;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.ele.android.measure.problem.view.quiz.answer.ExamQuizObjectAnswerView;
import com.nd.ele.android.measure.problem.view.quiz.answer.ExamQuizSubjectAnswerView;
import com.nd.ele.android.measure.problem.view.quiz.answer.ExerciseQuizSubjectAnswerView;
import com.nd.ele.android.measure.problem.view.quiz.content.ExamQuizSpreadContentView;
import com.nd.ele.android.measure.problem.view.quiz.input.ExamBlankQuizInputView;
import com.nd.ele.android.measure.problem.view.quiz.input.ExamBriefQuizInputView;
import com.nd.hy.android.ele.exam.media.listener.MediaViewLoadListener;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizExplainView;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;
import com.nd.hy.android.problem.patterns.view.quiz.input.ChoiceQuizInputView;

/**
 * 考试题目view
 */
public class ExamQuizItemView implements QuizView {

    /**
     * Passed on to ExamQuizSpreadContentView so a caller can learn which media view finished
     * loading; it stays null when the no-argument constructor is used.
     */
    private MediaViewLoadListener mMediaViewLoadListener;

    public ExamQuizItemView() {
    }

    public ExamQuizItemView(MediaViewLoadListener mediaViewLoadListener) {
        mMediaViewLoadListener = mediaViewLoadListener;
    }

    @Override
    public View onCreateView(Context context,
                             ProblemContext problemContext,
                             ProblemDataConfig dataConfig,
                             int quizPosition,
                             int subQuizPosition) {

        LinearLayout llBody = null;

        // For a non-group quiz both lookups are made with the same quizPosition, and parentQuiz
        // drives the group and brief checks below.
        Quiz parentQuiz = problemContext.getQuiz(quizPosition);
        Quiz quiz = problemContext.getQuiz(quizPosition, subQuizPosition);

        if (parentQuiz != null && quiz != null) {

            QuizTypeKey keyParent = parentQuiz.getQuizType().getTypeKey();
            QuizTypeKey key = quiz.getQuizType().getTypeKey();

            llBody = new LinearLayout(context, null);
            llBody.setOrientation(LinearLayout.VERTICAL);
            ViewGroup.LayoutParams lpBody = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            llBody.setLayoutParams(lpBody);

            // A group's first sub-quiz (index 0) gets no leading divider, so only the later
            // sub-quizzes are separated from the one above.
            if (parentQuiz.isGroup() && subQuizPosition > 0) {
                // 子题
                View vDivider = getQuizDividerView(context, problemContext, dataConfig, quizPosition, subQuizPosition);
                if (vDivider != null) {
                    llBody.addView(vDivider);
                }
            }

            // This tests the parent's key, not the sub-quiz's key. In answering mode a quiz whose
            // top-level type is BRIEF therefore shows no content, and its ExamBriefQuizInputView
            // becomes the first visible element.
            boolean isTextOnlyModeAndResponseType = problemContext.isResponseType(quizPosition) && keyParent == QuizTypeKey.BRIEF;
            // 文本模式下的简答题不需要显示题目内容
            if (!isTextOnlyModeAndResponseType) {
                View vContent = getQuizContentView(context,
                                                   problemContext,
                                                   dataConfig,
                                                   quizPosition,
                                                   subQuizPosition,
                                                    mMediaViewLoadListener);
                if (vContent != null) {
                    llBody.addView(vContent);
                }
            }

            // The same divider instance is reused by both branches, and at most one addView call
            // is made with it.
            View vDivider = getQuizDividerView(context, problemContext, dataConfig, quizPosition, subQuizPosition);;
            // Inside a group the divider is added only in answering mode when the sub-quiz is
            // BLANK or BRIEF. A lone quiz gets it in every case except BRIEF in answering mode;
            // for example, a SINGLE quiz in review mode gets the divider.
            if (parentQuiz.isGroup()) {
                // 小题为空白或简答，多加一条title下的分隔线
                boolean responseTypeBlankOrBrief = problemContext.isResponseType(quizPosition) && (key == QuizTypeKey.BLANK || key == QuizTypeKey.BRIEF);
                if (responseTypeBlankOrBrief) {
                    llBody.addView(vDivider);
                }
            } else {
                // 作答模式下的简答题不加分隔线
                boolean isNotTextOnlyResponseType = !(problemContext.isResponseType(quizPosition) && key == QuizTypeKey.BRIEF);
                if (isNotTextOnlyResponseType) {
                    llBody.addView(vDivider);
                }
            }

            // 添加input view
            View vInput = getQuizInputView(context, problemContext, dataConfig, quizPosition, subQuizPosition);
            if (vInput != null) {
                llBody.addView(vInput);
            }

            // 作答模式下不需要显示答案
            boolean isTextOnlyOrFillBlank = problemContext.isResponseType(quizPosition);
            if (!isTextOnlyOrFillBlank) {
                View vAnswer = getQuizAnswerView(context, problemContext, dataConfig, quizPosition, subQuizPosition);
                if(vAnswer != null) {
                    llBody.addView(vAnswer);
                }
            }

            // The add-photo entry is added in every mode. Whether it appears is decided only
            // inside getAddPhotoView.
            View vAddPhoto = getAddPhotoView(context, problemContext, dataConfig, quizPosition, subQuizPosition);
            if (vAddPhoto != null) {
                llBody.addView(vAddPhoto);
            }

            // 作答模式下不需要解析
            boolean isTextOnlyResponseType = problemContext.isResponseType(quizPosition);
            if (!isTextOnlyResponseType) {
                // 动态显示考试解析
                View vExplain = getQuizExplainView(context, problemContext, dataConfig, quizPosition, subQuizPosition);
                if(vExplain != null) {
                    llBody.addView(vExplain);
                }
            }
        }
        return llBody;

    }

    /**
     * 获取题目内容View
     * @param context
     * @param problemContext
     * @param dataConfig
     * @param quizPosition
     * @param subQuizPosition
     * @param mediaViewLoadListener
     * @return
     */
    public View getQuizContentView(Context context,
                                   ProblemContext problemContext,
                                   ProblemDataConfig dataConfig,
                                   int quizPosition,
                                   int subQuizPosition, MediaViewLoadListener mediaViewLoadListener) {
        QuizView quizView = new ExamQuizSpreadContentView(mediaViewLoadListener);
        View view = quizView.onCreateView(context, problemContext, dataConfig, quizPosition, subQuizPosition);
        return view;
    }

    /**
     * 获取题目分隔View
     * @param context
     * @param problemContext
     * @param dataConfig
     * @param quizPosition
     * @param subQuizPosition
     * @return
     */
    public View getQuizDividerView(Context context,
                                   ProblemContext problemContext,
                                   ProblemDataConfig dataConfig,
                                   int quizPosition,
                                   int subQuizPosition) {
        QuizView quizView = new ExamQuizDividerView();
        View view = quizView.onCreateView(context, problemContext, dataConfig, quizPosition, subQuizPosition);
        return view;
    }

    /**
     * 获取题目选项View
     * @param context
     * @param problemContext
     * @param dataConfig
     * @param quizPosition
     * @param subQuizPosition
     * @return
     */
    public View getQuizInputView(Context context,
                                 ProblemContext problemContext,
                                 ProblemDataConfig dataConfig,
                                 int quizPosition,
                                 int subQuizPosition) {
        // Choice-type keys always get ChoiceQuizInputView. BLANK and BRIEF get an editable input
        // only in answering mode, so in review mode they have no input. A missing quiz, type or
        // key, or any other key, returns null.
        Quiz quiz = problemContext.getQuiz(quizPosition, subQuizPosition);
        View v = null;
        if (quiz != null) {
            QuizView quizView = null;
            QuizType quizType = quiz.getQuizType();
            if (quizType != null) {
                QuizTypeKey key = quizType.getTypeKey();
                if (key != null) {
                    switch (key) {
                        case SINGLE:
                        case JUDGE:
                        case MULTI:
                        case INDETERMINATE:
                            quizView = new ChoiceQuizInputView();
                            break;
                        case BLANK:
                            boolean isResponseType = problemContext.isResponseType(quizPosition);
                            if (isResponseType) {
                                quizView = new ExamBlankQuizInputView();
                            }
                            break;
                        case BRIEF:
                            isResponseType = problemContext.isResponseType(quizPosition);
                            if (isResponseType) {
                                quizView = new ExamBriefQuizInputView();
                            }
                            break;
                        default:
                            break;
                    }

                    if (quizView != null) {
                        v = quizView.onCreateView(context, problemContext, dataConfig, quizPosition, subQuizPosition);
                    }
                }
            }
        }

        return v;
    }

    /**
     * 文本题显示添加图片入口
     * @param context
     * @param problemContext
     * @param dataConfig
     * @param quizPosition
     * @param subQuizPosition
     * @return
     */
    public View getAddPhotoView(Context context,
                                ProblemContext problemContext,
                                ProblemDataConfig dataConfig,
                                int quizPosition,
                                int subQuizPosition) {
        Quiz subQuiz = problemContext.getQuiz(quizPosition, subQuizPosition);
        View v = null;
        // All three conditions must hold. A sub-quiz without the subject content that
        // ExamQuizViewHelper checks for, or a session where ExamCacheManager forbids uploads,
        // produces no entry.
        if (subQuiz != null && ExamQuizViewHelper.isContainSubjectInSub(subQuiz) && !ExamCacheManager.getInstance().isForbidUpload()) {
            QuizView quizView = new ExamAddPhotoView();
            v = quizView.onCreateView(context, problemContext, dataConfig, quizPosition, subQuizPosition);
        }

        return v;
    }

    /**
     * 获取题目答案View
     * @param context
     * @param problemContext
     * @param dataConfig
     * @param quizPosition
     * @param subQuizPosition
     * @return
     */
    public View getQuizAnswerView(Context context,
                                  ProblemContext problemContext,
                                  ProblemDataConfig dataConfig,
                                  int quizPosition,
                                  int subQuizPosition) {
        Quiz quiz = problemContext.getQuiz(quizPosition, subQuizPosition);
        View v = null;
        if (quiz != null) {
            QuizView quizView = null;
            QuizType quizType = quiz.getQuizType();
            if (quizType != null) {
                QuizTypeKey key = quizType.getTypeKey();
                if (key != null) {
                    switch (key) {
                        case SINGLE:
                        case JUDGE:
                        case MULTI:
                        case INDETERMINATE:
                            // Objective answers are hidden when the measure type is EXAM_CUSTOM.
                            // Under any other measure type the four choice keys get
                            // ExamQuizObjectAnswerView.
                            if (ExamCacheManager.getInstance().getMeasureType() != MeasureModuleType.EXAM_CUSTOM) {
                                quizView = new ExamQuizObjectAnswerView();
                            }
                            break;
                        case BLANK:
                        case BRIEF:
                            // 若为题库练习，需要特别处理
                            if (MeasureModuleType.isExercise(ExamCacheManager.getInstance().getMeasureType())) {
                                quizView = new ExerciseQuizSubjectAnswerView();
                            } else {
                                quizView = new ExamQuizSubjectAnswerView();
                            }
                            break;
                        default:
                            break;
                    }

                    if (quizView != null) {
                        v = quizView.onCreateView(context, problemContext, dataConfig, quizPosition, subQuizPosition);
                    }
                }
            }
        }
        return v;
    }

    /**
     * 获取题目解析View
     *
     * @param context
     * @param problemContext
     * @param dataConfig
     * @param quizPosition
     * @param subQuizPosition
     * @return
     */
    public View getQuizExplainView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig,
                                   int quizPosition, int subQuizPosition) {
        QuizView quizView = new QuizExplainView();
        View view = quizView.onCreateView(context, problemContext, dataConfig, quizPosition, subQuizPosition);
        return view;
    }
}
