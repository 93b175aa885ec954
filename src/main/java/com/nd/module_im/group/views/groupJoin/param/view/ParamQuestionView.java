/*
 * Lets the user write a question for a ParamQ parameter. updateViews caps the field at 60
 * characters, restores any saved question and attaches a QuestionTextWatcher that is given this
 * view. validate checks the question held by the parameter and shows a toast when it is empty.
 */
package com.nd.module_im.group.views.groupJoin.param.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.views.groupJoin.param.ParamBaseView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamQ;

/**
 * 填写问题视图
 */
public class ParamQuestionView extends ParamBaseView {
    private EditText questionInput;
    /**
     * Package-private and null until a ParamQ is bound; validate returns false while it is null.
     */
    ParamQ paramQuestion;

    public ParamQuestionView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean validate() {
        if (paramQuestion != null) {
            // Reads the parameter's question, not the field, so the field text only counts once it
            // has reached the parameter.
            if (TextUtils.isEmpty(paramQuestion.getQuestion())) {
                ToastUtils.display(context, R.string.im_chat_group_join_question_empty);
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
        inflater.inflate(R.layout.im_chat_list_item_group_join_param_question, this, true);
        questionInput = (EditText) findViewById(R.id.et_question);
    }

    @Override
    protected void updateViews() {
        if (param instanceof ParamQ) {
            paramQuestion = (ParamQ) param;
            // setFilters replaces any filters from the layout with a single 60-character cap.
            questionInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});

            // Text is set before the watcher is attached, so on the first bind restoring it does
            // not trigger the watcher.
            if (!TextUtils.isEmpty(paramQuestion.getQuestion())) {
                questionInput.setText(paramQuestion.getQuestion());
            }
            questionInput.addTextChangedListener(new QuestionTextWatcher(this));
        }
    }
}
