/*
 * One dialog serves both asking a new question and editing an existing one; which mode it is in
 * depends on the newInstance overload used. Each overload stores only its own value object, so for
 * a non-null argument just one of createQuestionVo and editQuestionVo is set after restore.
 * doSubmit, saveQuestion and the success handler all test createQuestionVo first, so the text, the
 * service call (createQuestion or editQuestion) and the posted event ("submit_question_success" or
 * "edit_question_success" with the new text) always match the same mode.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.common.CommonReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.EditQuestionVo;

import rx.Observable;
import rx.functions.Action1;

public class CreateAndEditQuestionDialogFragment extends CommonReplyDialogFragment {

    public static final String TAG = CreateAndEditQuestionDialogFragment.class.getSimpleName();

    @Restore("create_question_vo")
    private CreateQuestionVo createQuestionVo;

    @Restore("edit_question_vo")
    private EditQuestionVo editQuestionVo;

    /**
     * Create mode: only "create_question_vo" is put into the arguments, so editQuestionVo stays
     * null.
     */
    public static CreateAndEditQuestionDialogFragment newInstance(CreateQuestionVo createQuestionVo) {
        CreateAndEditQuestionDialogFragment fragment = new CreateAndEditQuestionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("create_question_vo", createQuestionVo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Edit mode: only "edit_question_vo" is put into the arguments, so createQuestionVo stays null
     * and later checks fall through to the edit branch.
     */
    public static CreateAndEditQuestionDialogFragment newInstance(EditQuestionVo editQuestionVo) {
        CreateAndEditQuestionDialogFragment fragment = new CreateAndEditQuestionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("edit_question_vo", editQuestionVo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getStringResourceId() {
        return R.string.ele_qa_my_question;
    }

    @Override
    protected int getHintResourceId() {
        return R.string.ele_qa_ask_question_hint;
    }

    @Override
    protected void initView() {
        super.initView();
        // In edit mode, pre-fills the input with the question's current content. Create mode keeps
        // the base layout's initial text.
        if (editQuestionVo != null) {
            mEtContent.setText(editQuestionVo.getContent());
        }
    }

    /**
     * content is final so the anonymous success handler can send it with the edit event.
     */
    @Override
    protected void doSubmit(final String content) {
        // Precondition: at least one value object is set. If createQuestionVo is null,
        // editQuestionVo is used without a null check.
        if (createQuestionVo != null) {
            createQuestionVo.setContent(content);
        } else {
            editQuestionVo.setContent(content);
        }
        bindLifecycle(saveQuestion(createQuestionVo, editQuestionVo))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onDismiss(false);
                        // Uses the same null test as saveQuestion, so the event posted matches the
                        // service call that succeeded.
                        if (createQuestionVo != null) {
                            EventBus.postEvent("submit_question_success");
                        } else {
                            // Sends the submitted text along with the event.
                            EventBus.postEvent("edit_question_success", content);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Restores the send button and hides the progress bar so the user can
                        // retry after the error message.
                        mPbSending.setVisibility(View.GONE);
                        mTvSend.setVisibility(View.VISIBLE);
                        showMessage(throwable.getMessage());
                    }
                });

    }

    /**
     * The parameters shadow the fields of the same name, and doSubmit passes the fields in. ob
     * starts as null but is assigned on both branches.
     */
    private Observable<Void> saveQuestion(CreateQuestionVo createQuestionVo, EditQuestionVo editQuestionVo) {
        Observable<Void> ob = null;
        if (createQuestionVo != null) {
            ob = getDataLayer().getQaService().createQuestion(createQuestionVo);
        } else {
            ob = getDataLayer().getQaService().editQuestion(editQuestionVo);
        }
        return ob;
    }
}
