package com.nd.hy.android.ele.exam.view.sample;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.ele.android.measure.problem.qti.vp.container.analyse.WrongCollectionTipDialogFragment;
import com.nd.ele.android.measure.problem.utils.CmpUtils;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.view.base.BaseFragment;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class SampleProblemFragment extends BaseFragment {
    public static final String EXAM_ID = "bd7b6114-112c-4811-8f74-8fa110edcb27";
    public static final String SESSION_ID = "6943aa6a-9183-488a-bbf7-8e07722c3c9e";
    /**
     * The three question IDs are joined with '#' and travel as one question_ids value.
     */
    public static final String VIDEO_QUESTION_IDS = "1fe39178-6505-406d-9443-83f780e96177#fa905f53-e85a-483a-998f-9c9861dfc4cd#fa905f53-e85a-483a-998f-9c9861dfc4c1";
    /**
     * This is a bare file name: saveFile hands it to openFileOutput, which places it in the app's
     * private files directory.
     */
    public static final String VIDEO_QUESTION_FILE_PATH = "videoQuiz.txt";

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_sample_fragment_problem;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        this.<View>findView(R.id.tv_exam_respond).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoExamResponse();
            }
        });

        this.<View>findView(R.id.tv_barrier_respond).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBarrierResponse();
            }
        });

        this.<View>findView(R.id.tv_video_exercise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoVideoExercise();
            }
        });

        this.<View>findView(R.id.tv_exam_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoExamHistory();
            }
        });

        this.<View>findView(R.id.tv_exam_ranking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the dialog on this fragment's child fragment manager, so the dialog is
                // bound to this fragment's lifecycle.
                WrongCollectionTipDialogFragment.showDialog(getChildFragmentManager());
            }
        });
    }

    private void gotoExamResponse() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("exam_id", EXAM_ID);
        // paper_location is sent as the string 2, and result_page_cmp names the exam-center
        // measure_result page.
        paramMap.put("paper_location", String.valueOf(2));
        paramMap.put("result_page_cmp", "cmp://com.nd.elearning.exam-center/measure_result");
        final String destUrl = CmpUtils.montageCmpParam("cmp://com.nd.hy.e-exam/exam_response", paramMap);
        AppFactory
                .instance()
                .goPage(getContext(), destUrl);
    }

    /**
     * Identical to gotoExamResponse except for the extra exam_type value 1.
     */
    private void gotoBarrierResponse() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("exam_id", EXAM_ID);
        paramMap.put("exam_type", "1");
        paramMap.put("paper_location", String.valueOf(2));
        paramMap.put("result_page_cmp", "cmp://com.nd.elearning.exam-center/measure_result");
        final String destUrl = CmpUtils.montageCmpParam("cmp://com.nd.hy.e-exam/exam_response", paramMap);
        AppFactory
                .instance()
                .goPage(getContext(), destUrl);
    }

    /**
     * The steps run in a set order: register the answer-save handler, write the question file,
     * then open the page that is given the file's name.
     */
    private void gotoVideoExercise() {
        registerSdpEvent("ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER", "testOnSaveVideoExerciseAnswer");

        String VIDEO_QUESTIONS_TEXT_FILE = "mock/elearning/question.json";
        // If the asset read fails, getQuizJson returns null. saveFile then calls
        // content.getBytes() on null, which throws a NullPointerException that its IOException
        // handlers do not catch.
        saveFile(getContext(), VIDEO_QUESTION_FILE_PATH, getQuizJson(VIDEO_QUESTIONS_TEXT_FILE));

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("question_ids", VIDEO_QUESTION_IDS);
        // OneKeyAccess约定的文件path为: Context.getFilesDir() + 文件名称
        paramMap.put("question_file_path", VIDEO_QUESTION_FILE_PATH);
        paramMap.put("custom_data", "custom_data_video_exercise");
        final String destUrl = CmpUtils.montageCmpParam("cmp://com.nd.hy.e-exam/video_exercise", paramMap);
        AppFactory
                .instance()
                .goPage(getContext(), destUrl);
    }

    /**
     * Opens exam_history for EXAM_ID and passes the same measure_result address as the answering
     * paths.
     */
    private void gotoExamHistory() {
        String resultCmp = "cmp://com.nd.elearning.exam-center/measure_result";

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("exam_id", EXAM_ID);
        paramMap.put("result_page_cmp", resultCmp);

        final String destUrl = CmpUtils.montageCmpParam("cmp://com.nd.hy.e-exam/exam_history", paramMap);
        AppFactory
                .instance()
                .goPage(getContext(), destUrl);
    }

    private void gotoExamRanking() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("exam_id", EXAM_ID);

        final String destUrl = CmpUtils.montageCmpParam("cmp://com.nd.hy.e-exam/exam_ranking", paramMap);
        AppFactory
                .instance()
                .goPage(getContext(), destUrl);
    }

    /**
     * 读取试题Json数据
     */
    public String getQuizJson(String fileName) {
        // Opens the asset through the application context from AppContextUtil rather than this
        // fragment's context, and reads it whole into one string. On IOException it prints the
        // trace and returns null. The finally block closes the stream whether the read succeeds or
        // fails.
        InputStream is = null;
        String quizJson = null;
        try {
            is = AppContextUtil.getContext().getAssets().open(fileName);
            quizJson = IOUtils.readToString(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.silentlyClose(is);
        }
        return quizJson;
    }

    /**
     * 把一段字符串以文件的形式保存到机器上
     */
    public static void saveFile(Context context, String fileName, String content) {
        FileOutputStream outputStream = null;

        try {
            // MODE_PRIVATE overwrites any earlier file of this name, so every click writes fresh
            // content. getBytes uses the platform default charset, which is UTF-8 on Android.
            outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            outputStream.write(content.getBytes());
            outputStream.flush();

        } catch (FileNotFoundException e) {
            // Both catch blocks only print the trace, so the caller cannot tell that the file was
            // not written.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.silentlyClose(outputStream);
        }
    }

    /**
     * Same helper as in the prepare fragment: registers methodName under com.nd.hy.e-exam for
     * eventName, passing false as the last argument.
     */
    private void registerSdpEvent(String eventName, String methodName) {
        AppFactory.instance().registerEvent(getContext(), eventName, "com.nd.hy.e-exam", methodName, false);
    }
}
