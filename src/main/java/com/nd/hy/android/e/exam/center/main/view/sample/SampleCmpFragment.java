/*
 * Offers a demo screen whose three tappable labels open exam center pages through
 * ExamCenterGoPageHelper: an exam prepare page, an exercise prepare page and a barrier prepare
 * page. The ids it passes are fixed constants or literals in this class. Before the exercise page
 * opens, the exercise start and submit events are registered with AppFactory against the exam
 * center component. Each event id is mapped to a test action name.
 */
package com.nd.hy.android.e.exam.center.main.view.sample;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterGoPageHelper;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class SampleCmpFragment extends BaseFragment {
    public static final String TAG = SampleCmpFragment.class.getSimpleName();
    /**
     * Names the component that receives every event registered from this screen.
     */
    public static final String EXAM_CENTER_COMPONENT_ID = "com.nd.elearning.exam-center";
    public static final String SESSION_ID = "6943aa6a-9183-488a-bbf7-8e07722c3c9e";
    public static final String EXAM_ID = "222f4a33-a436-4269-851b-bf54ec9a89f5";
    public static final String EXERCISE_ID = "7373f270-c4fc-48f3-8971-11feeb8234de";

    public SampleCmpFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_sample_fragment_cmp;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Each label id must exist as a TextView in hyeec_sample_fragment_cmp, or the cast or the
        // setOnClickListener call fails.
        TextView tvExamPrepare = (TextView) findView(R.id.tv_exam_prepare);
        tvExamPrepare.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Uses the fixed EXAM_ID with the custom data tag "custom_data_exam".
                toExamPrepare(getContext(), EXAM_ID, "custom_data_exam");
            }
        });

        TextView tvExercisePrepareSyncProgress = (TextView) findView(R.id.tv_exercise_prepare_sync_progress);
        tvExercisePrepareSyncProgress.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                gotoExercisePrepareSyncProgress();
            }
        });


        TextView tvGotoBarrierItems = (TextView) findView(R.id.tv_barrier_items);
        tvGotoBarrierItems.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                gotoBarrierItems();
            }
        });
    }


    /**
     * Public static pass-through to the helper, so other code can open the exam prepare page with
     * its own id and custom data.
     */
    public static void toExamPrepare(Context context, String dataId, String customData) {
        ExamCenterGoPageHelper.toExamPrepare(context, dataId, customData);
    }


    private void gotoExercisePrepareSyncProgress() {
        //测试 开始和提交 事件监听
        registerSdpEvent("ele.measure.ON_EXERCISE_START", "ele.ec.TEST_ON_EXERCISE_START");
        registerSdpEvent("ele.measure.ON_EXERCISE_SUBMIT", "ele.ec.TEST_ON_EXERCISE_SUBMIT");

        ExamCenterGoPageHelper.toExercisePrepare(getContext(), EXERCISE_ID, "custom_data_exercise", "1", null);
    }

    private void registerSdpEvent(String id, String action) {
        // Maps the event id to the action inside EXAM_CENTER_COMPONENT_ID, and every registration
        // here passes false as the last argument.
        AppFactory.instance().registerEvent(getContext(), id, EXAM_CENTER_COMPONENT_ID, action, false);
    }


    private void gotoBarrierItems() {
        // A fixed literal course id, so the barrier page always opens for the same course.
        String courseId = "123";

        ExamCenterGoPageHelper.goPageToBarrierPrepare(getContext(), courseId, "barrier");
    }
}
