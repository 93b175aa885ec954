package com.nd.hy.android.ele.exam.view.sample;

import android.os.Bundle;
import android.view.View;

import com.nd.ele.android.measure.problem.utils.CmpUtils;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.helper.MeasureChannelHelper;
import com.nd.hy.android.ele.exam.view.base.BaseFragment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.HashMap;
import java.util.Map;

public class SamplePrepareFragment extends BaseFragment {

    /**
     * EXAM_ID is used by both exam-preparation paths, and EXERCISE_ID by the plain and
     * sync-progress exercise paths.
     */
    public static final String EXAM_ID = "00d73618-3a91-4c4d-a59c-76c11a422fd0";
    public static final String EXERCISE_ID = "f1e4424b-6660-487d-9457-be8bfbe9d492";
    public static final String SESSION_ID = "6943aa6a-9183-488a-bbf7-8e07722c3c9e";
    /**
     * This opaque value is sent as custom_data only by gotoExamPrepare, which URL-encodes it
     * first.
     */
    public static final String CUSTOM_DATA = "DfdLSb/XFunACKG9OxEOioG+6g5OqNfmwdOJQEJkyMgx6gc7qhiKVloC7Unf5XT240P8uOclSeIcHwoY+A1rNUJXf0iLycKY";

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_sample_fragment_prepare;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // Each listener only forwards to one goto method, so changing a destination never touches
        // these bindings.
        this.<View>findView(R.id.tv_exam_prepare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoExamPrepare();
            }
        });

        this.<View>findView(R.id.tv_exam_prepare_by_mutual).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoExamPrepareByMutual();
            }
        });

        this.<View>findView(R.id.tv_exercise_prepare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoExercisePrepare();
            }
        });

        this.<View>findView(R.id.tv_exercise_prepare_sync_progress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoExercisePrepareSyncProgress();
            }
        });

        this.<View>findView(R.id.tv_barrier).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBarrier();
            }
        });

        this.<View>findView(R.id.tv_exercise_prepare_note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPrepareNote();
            }
        });

        this.<View>findView(R.id.tv_exercise_prepare_note_ndr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPrepareNoteNdr();
            }
        });
    }

    /**
     * Works like gotoPrepareNote but with a different exercise ID. Both send exercise_id plus
     * note_biz_cmp and note_biz_param set to the fixed values a and b.
     */
    private void gotoPrepareNoteNdr() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("exercise_id", "9aa09b08-f4f8-441c-a13f-bddd6b813ec0");
        paramMap.put("note_biz_cmp", "a");
        paramMap.put("note_biz_param", "b");
        // montageCmpParam appends all three map entries to the exercise_preparation address.
        // Because the map is a HashMap, their order follows its iteration order, not the order of
        // the put calls.
        final String destUrl = CmpUtils.montageCmpParam("cmp://com.nd.hy.e-exam/exercise_preparation", paramMap);
        AppFactory
                .instance()
                .goPage(getContext(), destUrl);
    }

    private void gotoPrepareNote() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("exercise_id", "98f6062d-d038-4f03-bfd0-0bcbca929e34");
        paramMap.put("note_biz_cmp", "a");
        paramMap.put("note_biz_param", "b");
        final String destUrl = CmpUtils.montageCmpParam("cmp://com.nd.hy.e-exam/exercise_preparation", paramMap);
        AppFactory
                .instance()
                .goPage(getContext(), destUrl);
    }

    /**
     * URL-encoding keeps the '/' and '+' characters in CUSTOM_DATA from being read as query
     * syntax, since a bare '+' decodes to a space.
     */
    private void gotoExamPrepare() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("exam_id", EXAM_ID);
        paramMap.put("custom_data", ProtocolUtils.URLEncoder(CUSTOM_DATA));
        final String destUrl = CmpUtils.montageCmpParam("cmp://com.nd.hy.e-exam/exam_preparation", paramMap);
        AppFactory
                .instance()
                .goPage(getContext(), destUrl);
    }

    /**
     * Differs from gotoExamPrepare in three ways: it uses the key examId and the eexam address,
     * and it sends a plain custom_data string without encoding. It then opens the page through a
     * new MeasureChannelHelper, given the hosting activity and a PageUri, instead of
     * AppFactory.goPage.
     */
    private void gotoExamPrepareByMutual() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("examId", EXAM_ID);
        paramMap.put("custom_data", "custom_data_15");
        final String destUrl = CmpUtils.montageCmpParam("cmp://com.nd.hy.e-exam/eexam", paramMap);

        MeasureChannelHelper measureChannelHelper = new MeasureChannelHelper();
        measureChannelHelper.goPage(getActivity(), new PageUri(destUrl));
    }


    /**
     * The minimal exercise-preparation call, carrying only exercise_id.
     */
    private void gotoExercisePrepare() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("exercise_id", EXERCISE_ID);
        final String destUrl = CmpUtils.montageCmpParam("cmp://com.nd.hy.e-exam/exercise_preparation", paramMap);
        AppFactory
                .instance()
                .goPage(getContext(), destUrl);
    }

    /**
     * Both event names are registered before goPage, so their handlers already exist when the
     * opened page runs. sync_progress is sent as the string 1, together with a fixed custom_data
     * value.
     */
    private void gotoExercisePrepareSyncProgress() {
        registerSdpEvent("ele.measure.ON_EXERCISE_START", "testOnExerciseStart");
        registerSdpEvent("ele.measure.ON_EXERCISE_SUBMIT", "testOnExerciseSubmit");

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("exercise_id", EXERCISE_ID);
        paramMap.put("sync_progress", "1");
        paramMap.put("custom_data", "custom_data_exercise_preparation");
        final String destUrl = CmpUtils.montageCmpParam("cmp://com.nd.hy.e-exam/exercise_preparation", paramMap);
        AppFactory
                .instance()
                .goPage(getContext(), destUrl);
    }

    /**
     * Registers methodName under the com.nd.hy.e-exam component as the handler for eventName,
     * passing false as the last argument.
     */
    private void registerSdpEvent(String eventName, String methodName) {
        AppFactory.instance().registerEvent(getContext(), eventName, "com.nd.hy.e-exam", methodName, false);
    }

    private void gotoBarrier() {
        String barrierProjectId = "bbf8da23-3cbb-4bd7-a095-2b45f503a7b4";
        final String url = "cmp://com.nd.sdp.component.barrier/barrier_items?barrier_project_id=%1$s&exam_analyse_page=cmp://com.nd.hy.e-exam/exam_analyse&exam_page=cmp://com.nd.hy.e-exam/exam_response&barrier_project_name=%2$s";

        AppFactory
                .instance()
                .goPage(getContext(), String.format(url, barrierProjectId, barrierProjectId));
    }
}
