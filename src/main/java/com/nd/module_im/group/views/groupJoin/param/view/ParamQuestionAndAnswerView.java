/*
 * Lets the user write a question and its answer for a ParamQA parameter. updateViews caps both
 * fields at 60 characters, restores any saved text and attaches one watcher per field. validate
 * checks the parameter's question first and its answer second, and shows a toast for the first one
 * that is empty.
 */
package com.nd.module_im.group.views.groupJoin.param.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.views.groupJoin.param.ParamBaseView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamQA;

public class ParamQuestionAndAnswerView extends ParamBaseView {
    private EditText questionInput;
    private EditText answerInput;
    /**
     * Package-private and null until a ParamQA is bound; validate returns false while it is null.
     */
    ParamQA paramQa;

    public ParamQuestionAndAnswerView(@NonNull Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean validate() {
        if (paramQa != null) {
            // The question is checked first, so when both are empty only the question message
            // appears.
            if (TextUtils.isEmpty(paramQa.getQuestion())) {
                ToastUtils.display(context, R.string.im_chat_group_join_question_empty);
            } else if (TextUtils.isEmpty(paramQa.getAnswer())) {
                ToastUtils.display(context, R.string.im_chat_group_join_answer_empty);
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initViews() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.im_chat_white));
        setOrientation(LinearLayout.HORIZONTAL);
        inflater.inflate(R.layout.im_chat_list_item_group_join_param_question_and_answer, this, true);

        questionInput = (EditText) findViewById(R.id.et_question);
        answerInput = (EditText) findViewById(R.id.et_answer);
    }

    @Override
    protected void updateViews() {
        if (param instanceof ParamQA) {
            paramQa = (ParamQA) param;

            // setFilters replaces any filters from the layout; each field gets its own
            // 60-character cap.
            questionInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});
            answerInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});

            // Saved text is set before the watchers are attached, so on the first bind restoring
            // it does not trigger them.
            if (!TextUtils.isEmpty(paramQa.getQuestion())) {
                questionInput.setText(paramQa.getQuestion());
            }

            if (!TextUtils.isEmpty(paramQa.getAnswer())) {
                answerInput.setText(paramQa.getAnswer());
            }

            // Each field gets its own watcher type, and both watchers are given this view.
            questionInput.addTextChangedListener(new QuestionAndAnswerQuestionWatcher(this));
            answerInput.addTextChangedListener(new QuestionAndAnswerAnswerWatcher(this));
        }
    }

}
