/*
 * Opens the wrong-question detail screen and hands its inputs to the detail container fragment.
 * launch packs the question list, starting index, component, total and config into the intent
 * extras under the five key constants, and the fields below carry the same keys in their @Restore
 * annotations. onCreateFragment copies those fields into a WqDetailContainerConfig through its
 * Builder and passes it to WqDetailContainerFragment.newInstance. afterCreate adds no work of its
 * own.
 */
package com.nd.ele.android.exp.wq.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.wq.base.BaseWqSingleFragmentActivity;
import com.nd.ele.android.exp.wq.model.WrongQuestionConfig;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 错题详情容器 Activity
 */
public class WqDetailContainerActivity extends BaseWqSingleFragmentActivity<WqDetailContainerFragment> {

    private static final String WRONG_QUESTIONS = "wrong_questions";
    private static final String CURRENT_QUESTION_INDEX = "current_question_index";
    private static final String COMPONENT = "component";
    private static final String CONFIG = "config";
    private static final String TOTAL = "total";

    @Restore(WRONG_QUESTIONS)
    private ArrayList<WrongQuestion> mWrongQuestions;
    @Restore(CURRENT_QUESTION_INDEX)
    private int mCurrentIndex;
    @Restore(COMPONENT)
    private String mComponent;
    @Restore(CONFIG)
    private WrongQuestionConfig mWrongQuestionConfig;
    @Restore(TOTAL)
    private int mTotal;

    public WqDetailContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * putParcelableArrayList needs WrongQuestion to be Parcelable and putSerializable needs
     * WrongQuestionConfig to be Serializable; total is passed apart from the list because the list
     * may hold only the questions loaded so far, and the fragment compares its page count with
     * total to decide whether more can be loaded.
     */
    public static void launch(Context context, ArrayList<WrongQuestion> wrongQuestions, int currentIndex,
                              String component, int total, WrongQuestionConfig wrongQuestionConfig) {
        Intent intent = new Intent(context, WqDetailContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(WRONG_QUESTIONS, wrongQuestions);
        bundle.putInt(CURRENT_QUESTION_INDEX, currentIndex);
        bundle.putString(COMPONENT, component);
        bundle.putSerializable(CONFIG, wrongQuestionConfig);
        bundle.putInt(TOTAL, total);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected WqDetailContainerFragment onCreateFragment() {
        // Setter order is irrelevant here, since build copies all five builder fields at once.
        WqDetailContainerConfig wqDetailContainerConfig = new WqDetailContainerConfig.Builder()
                .setWrongQuestions(mWrongQuestions)
                .setCurrentIndex(mCurrentIndex)
                .setComponent(mComponent)
                .setTotal(mTotal)
                .setWrongQuestionConfig(mWrongQuestionConfig)
                .build();
        return WqDetailContainerFragment.newInstance(this, wqDetailContainerConfig);
    }
}
