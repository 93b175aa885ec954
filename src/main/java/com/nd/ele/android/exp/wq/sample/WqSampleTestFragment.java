/*
 * Builds a test screen whose buttons open the reason-analysis activity, a wq_set component page, a
 * response container and a full-screen result dialog, and render one bundled question as a
 * preview. The preview path reads a JSON asset into a Quiz and stores it at index 0 of a
 * ProblemContext. It then converts the quiz to a QtiQuestion, adds one sub-quiz per item, stores a
 * fixed answer at the same index, and asks a QTI preview adapter for the view it shows in
 * fl_container. Every click listener is wired in afterCreate, after the base class's own
 * afterCreate has run.
 */
package com.nd.ele.android.exp.wq.sample;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.ele.android.exp.core.common.utils.CmpUtils;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.data.model.QtiQuestion;
import com.nd.ele.android.exp.core.data.quiztype.object.QtiSingleQuizType;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.QtiPreviewQuizPlayerAdapterFactory;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.reason.ReasonAnalysisActivity;
import com.nd.ele.android.exp.wq.response.WqResponseContainerActivity;
import com.nd.ele.android.exp.wq.response.WqResponseContainerConfig;
import com.nd.ele.android.exp.wq.result.WqResultConfig;
import com.nd.ele.android.exp.wq.result.WqResultDialogFragment;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WqSampleTestFragment extends BaseWqFragment {

    public static final String TAG = "WqSampleTestFragment";
    public static final String EXAM_ID = "218a107f-5ff4-464f-a40a-90b7c8549e5e";

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_sample_fragment_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // Opens ReasonAnalysisActivity with no extras.
        findView(R.id.btn_pie_chart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ReasonAnalysisActivity.class);
                startActivity(intent);
            }
        });

        findView(R.id.btn_wq_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the wq_set component URL, lets CmpUtils.montageCmpParam append the type
                // parameter from the map, logs the result and hands it to AppFactory to open the
                // page.
                String url = "cmp://com.nd.sdp.component.elearning-exam-player/wq_set";

                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("type", "");

                String destUrl = CmpUtils.montageCmpParam(url, paramMap);
                ExpLog.d("WqSampleTestFragment#goPagePkResult()", "url=" + destUrl);
                AppFactory.instance().goPage(getContext(), destUrl);
            }
        });

        findView(R.id.btn_response).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the response container for a fixed session id supplied through the config
                // builder.
                WqResponseContainerActivity.launch(getContext(),
                        new WqResponseContainerConfig.Builder()
                                .setSessionId("cdf7eaa1-ca41-4d76-a47d-d533c9981e7b")
                                .build());
            }
        });

        findView(R.id.btn_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the result dialog through the child fragment manager, so it belongs to
                // this fragment. It is given a fixed session id, latest answer time and paper id,
                // and is set to full screen with response type 1.
                WqResultDialogFragment.showDialog(getChildFragmentManager(),
                        new WqResultConfig.Builder()
                                .setUserExamSessionId("df1ae2b2-144b-40e2-9830-c4a0657b9383")
                                .setUserLatestAnswerTime("2017-05-26T17:10:00.000+0800")
                                .setPaperId("c9a1edae-9700-4bda-a68c-c46914327cbc")
                                .setFullScreen(true)
                                .setResponseType(1)
                                .build());
            }
        });

        findView(R.id.btn_show_quiz_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuizPreviewPlayer();
            }
        });

    }

    /**
     * 加载预览试题
     */
    private void showQuizPreviewPlayer() {
        //声明变量
        QtiQuestion qtiQuestion;
        // The ProblemContext holds quizzes and answers by index. The total count of 1 matches the
        // single quiz stored at index 0, which getQuizView(0) requests later.
        ProblemContext problemContext = new ProblemContext();
        problemContext.setTotalQuizCount(1);
        problemContext.setProblemType(17);

        //测试使用，只设置试题内容
        Quiz quiz = new Quiz();
        // If the asset cannot be read, getFileJson returns null and that null becomes the quiz
        // content.
        quiz.setContent(getFileJson("ele/exp/wq/question.json"));
        problemContext.updateQuizByIndex(0, quiz);

        //转化为QtiQuestion
        qtiQuestion = ExpResourceManager.transferQtiQuestion(quiz);
        // One QtiSingleQuizType sub-quiz is added per QTI item, so the root quiz's sub-quiz count
        // equals the item count. For example, a question with 3 items gets 3 sub-quizzes.
        List<QtiQuestion.Item> subQuizList = qtiQuestion.getItems();

        //每个子题添加一个子Quiz
        for (QtiQuestion.Item subQuiz : subQuizList) {
            Quiz subQuizRoot = new Quiz(new QtiSingleQuizType());
            quiz.addSubQuiz(subQuizRoot);
        }

        //拼接测试假数据答案，ProblemContext用来存储Quiz 和 Answer
        Answer answer = new Answer();
        // A fixed test answer is stored at index 0, the same index as the quiz, so the preview can
        // show it together with the question.
        answer.setContent("\":{\"RESPONSE_1-1\":{\"state\":\"FAILED\",\"value\":[\"A\"]}}");
        problemContext.updateAnswerByIndex(0, answer);

        //获得试题的view
        QtiPreviewQuizPlayerAdapterFactory qtiPreviewQuizPlayerAdapterFactory = new QtiPreviewQuizPlayerAdapterFactory();
        // The factory builds a QTI adapter over the ProblemContext prepared above. getQuizView(0)
        // returns the view for the quiz at index 0.
        QuizPlayerAdapter quizPlayerAdapter = qtiPreviewQuizPlayerAdapterFactory.buildAdapter(QuizPlayerType.QTI, getContext(), problemContext, null);
        View quizView = quizPlayerAdapter.getQuizView(0);

        FrameLayout frameLayout = (FrameLayout) findView(R.id.fl_container);
        // Clears the container first, so clicking the preview button again replaces the old
        // preview instead of stacking a second one.
        frameLayout.removeAllViews();
        frameLayout.addView(quizView);
    }

    /**
     * Reads a whole asset file into a string through the application context from AppContextUtil.
     * On IOException it prints the stack trace and returns null. The finally block closes the
     * stream whether or not reading succeeded.
     */
    public String getFileJson(String fileName) {
        InputStream is = null;
        String jsonString = null;
        try {
            is = AppContextUtil.getContext().getAssets().open(fileName);
            jsonString = IOUtils.readToString(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.silentlyClose(is);
        }

        return jsonString;
    }
}
