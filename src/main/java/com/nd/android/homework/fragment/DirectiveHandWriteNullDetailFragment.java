/*
 * Shows a student's name and evaluation for an answer held as StudentAnswerNull, with no answer
 * content. newInstance stores the name, evaluation and answer as arguments. onCreateView inflates
 * the layout, binds the two text views through initView, then reads the arguments.
 */
package com.nd.android.homework.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.homework.R;
import com.nd.android.homework.model.dto.StudentAnswerNull;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 作业答案之手写
 */
public class DirectiveHandWriteNullDetailFragment extends Fragment implements View.OnClickListener {

    private static final String ANSWER_TAG = "student_answer";
    private static final String STUDENT_NAME_TAG = "student_name";
    private static final String EVALUATE_TAG = "evaluate_tag";

    private TextView mEvaluateTv;
    private TextView mStudentNameTv;


    private StudentAnswerNull mStudentAnswerNull;

    public DirectiveHandWriteNullDetailFragment() {
        // Boolean.FALSE unboxes to false, so this print never runs; the branch only references
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static DirectiveHandWriteNullDetailFragment newInstance(String stuName, String evaluateStr, StudentAnswerNull answer) {
        DirectiveHandWriteNullDetailFragment newFragment = new DirectiveHandWriteNullDetailFragment();
        // Arguments are set only for a non-null answer; otherwise onCreateView leaves both text
        // views as inflated.
        if (answer != null) {
            Bundle bundle = new Bundle();
            bundle.putString(STUDENT_NAME_TAG, stuName);
            bundle.putString(EVALUATE_TAG, evaluateStr);
            bundle.putSerializable(ANSWER_TAG, answer);
            newFragment.setArguments(bundle);
        }
        return newFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.hkc_fragment_handwrite_detail_null, container, false);
        // initView must run before the arguments are read, since the text views are then set from
        // them.
        initView(rootView);
        Bundle args = getArguments();
        if (args != null) {
            // The answer is kept in a field, but this class never reads it to fill a view.
            mStudentAnswerNull = (StudentAnswerNull) getArguments().getSerializable(ANSWER_TAG);
            String stuName = getArguments().getString(STUDENT_NAME_TAG);
            String evaluateStr = getArguments().getString(EVALUATE_TAG);
            // Both texts are set only when both are non-empty, so one missing value leaves both
            // unset.
            if (!TextUtils.isEmpty(stuName) && !TextUtils.isEmpty(evaluateStr)) {
                mStudentNameTv.setText(stuName);
                mEvaluateTv.setText(evaluateStr);
            }
        }

        return rootView;
    }

    private void initView(View v) {
        mEvaluateTv = (TextView) v.findViewById(R.id.tv_answer_detail_evaluate);
        mStudentNameTv = (TextView) v.findViewById(R.id.tv_answer_detail_student_name);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

}
