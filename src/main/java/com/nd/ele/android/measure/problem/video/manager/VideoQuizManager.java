/*
 * Loads a video exercise's questions from a local JSON file and installs them in the problem
 * session. getQuestionList checks the configured IDs, then lazily reads the file through readFile,
 * parses every question and keeps those whose IDs are configured. getVideoQuizList then writes
 * each kept question into the ProblemContext and the shared ExamCacheManager under its position,
 * and reports success as a Boolean. Errors surface as EleExamException: it is thrown at once for a
 * missing ID list, and otherwise from inside the deferred read.
 */
package com.nd.ele.android.measure.problem.video.manager;

import android.content.Context;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.ele.android.measure.problem.manager.ExamQuizManager;
import com.nd.ele.android.measure.problem.video.config.VideoProblemConfig;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.exception.EleExamException;
import com.nd.hy.android.ele.exam.data.model.Question;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * 视频课交互试题管理者
 *
 */
public class VideoQuizManager {

    public static Observable<Boolean> getVideoQuizList(final ProblemContext problemContext, final MeasureProblemConfig measureProblemConfig) throws EleExamException {
        Observable<Boolean> observable = null;
        VideoProblemConfig videoProblemConfig = measureProblemConfig.getVideoProblemConfig();
        observable = getQuestionList(videoProblemConfig).doOnNext(new Action1<List<Question>>() {
            @Override
            public void call(List<Question> questionList) {
                // Index i is the question's position in the filtered list. It serves as the quiz
                // index, the cached quiz-ID key and the answer-card entry, so all three stay
                // aligned. For two questions, indexes 0 and 1 go into one answer card and the
                // total count becomes 2.
                if (questionList != null && !questionList.isEmpty()) {
                    AnswerCardInfo answerCardInfo = new AnswerCardInfo();
                    for (int i = 0; i < questionList.size(); i++) {
                        Question question =questionList.get(i);
                        ExamQuizManager.updateQuiz(problemContext, i, question);

                        ExamCacheManager.getInstance().putQuizId(i, question.getQuestionId());
                        answerCardInfo.addQuizIndexes(i);
                    }
                    ExamCacheManager.getInstance().addAnswerCardInfo(answerCardInfo);
                    problemContext.setTotalQuizCount(questionList.size());
                } else {
                    Ln.e("analyseInfoList is empty!");
                }
            }
        }).map(new Func1<List<Question>, Boolean>() {
            @Override
            public Boolean call(List<Question> exams) {
                // getQuestionList only emits a non-empty list, so any emitted value maps to true.
                // Failures arrive as errors instead.
                return exams != null;
            }
        });

        return observable;
    }

    private static Observable<List<Question>> getQuestionList(final VideoProblemConfig videoProblemConfig) throws EleExamException {

        final List<String> quizIds = videoProblemConfig.getQuestionIdList();
        // This check runs eagerly, so an absent list throws before any Observable exists rather
        // than as a stream error.
        if (quizIds == null || quizIds.isEmpty()) {
            throw new EleExamException(AppContextUtil.getString(R.string.hyee_get_quiz_fail));
        }
        // Deferred, so the file is read and parsed only when the stream is subscribed.
        return Observable.defer(new Func0<Observable<List<Question>>>() {
            @Override
            public Observable<List<Question>> call() {
                String quizzesJson = readFile(AppContextUtil.getContext(), videoProblemConfig.getQuestionFilePath());
                try {
                    List<Question> allQuestions = ObjectMapperUtils.getMapperInstance().readValue(quizzesJson, ObjectMapperUtils.constructParametricType(ArrayList.class, Question.class));
                    if (allQuestions == null) {
                        throw new EleExamException(AppContextUtil.getString(R.string.hyee_get_quiz_fail));
                    }
                    // keep only the configured questions, in the configured order
                    List<Question> questions = new ArrayList<>();
                    // The outer loop walks the configured IDs, so the output follows that order,
                    // not file order: IDs [b, a] against a file [a, b, c] yield [b, a]. A repeated
                    // ID, or two file entries sharing an ID, adds the question more than once. IDs
                    // absent from the file are dropped.
                    for (String quizId : quizIds) {
                        for (Question question : allQuestions) {
                            if (quizId.equals(question.getQuestionId())) {
                                questions.add(question);
                            }
                        }
                    }
                    // Loading fails when no configured ID matched any file entry.
                    if (questions.isEmpty()) {
                        throw new EleExamException(AppContextUtil.getString(R.string.hyee_get_quiz_fail));
                    }
                    return Observable.just(questions);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // This is reached only after an IOException during parsing, which is printed and
                // replaced by the common failure.
                throw new EleExamException(AppContextUtil.getString(R.string.hyee_get_quiz_fail));
            }
        });
    }

    /**
     * Opens the named file in the app's private internal storage through openFileInput, so the
     * name must be a plain file name there. Returns the whole content, or null when the file is
     * missing or unreadable, and always closes the stream.
     */
    public static String readFile(Context context, String fileName){
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = context.openFileInput(fileName);
            return IOUtils.readToString(fileInputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            IOUtils.silentlyClose(fileInputStream);
        }
        return null;
    }
}
