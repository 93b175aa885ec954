/*
 * Shows a frameless dialog with edit, delete and cancel actions for one question, passed in the
 * arguments under "question_info", the same key the @Restore field uses. afterCreate looks up the
 * three text views and then binds this class as their click handler, and rapid repeat taps are
 * dropped. Edit opens CreateAskQuestionActivity in alter mode with the question's title, content
 * and id. Delete calls the QA service; success shows a toast and posts "delete_question_success"
 * with the item on the EventBus, and failure shows a toast with the error message.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.qa.ask.CreateAskQuestionActivity;
import com.nd.hy.android.sdp.qa.view.utils.FastClickUtils;
import com.nd.hy.android.sdp.qa.view.utils.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class QuestionEditOrDeleteDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * The key must match the one newInstance writes into the arguments.
     */
    @Restore("question_info")
    private QuestionList.QuestionItem questionItem;
    private TextView mTvEdit;
    private TextView mTvCancle;
    private TextView mTvDelete;


    public static QuestionEditOrDeleteDialog newInstance(QuestionList.QuestionItem editReplyVo) {

        final QuestionEditOrDeleteDialog qaFragment = new QuestionEditOrDeleteDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("question_info", editReplyVo);
        qaFragment.setArguments(bundle);
        return qaFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_dialog_edit_or_delete;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment needs setStyle before its dialog is created, which is why it runs in
        // onCreate.
        setStyle(STYLE_NO_FRAME, R.style.EleQaCustomDlg);
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // initView must come first, since bindListener uses the fields it assigns.
        initView();
        bindListener();
    }

    private void initView() {
        mTvEdit = (TextView) getViewWithoutButterKnife(R.id.tv_edit_answer);
        mTvDelete = (TextView) getViewWithoutButterKnife(R.id.tv_delete_answer);
        mTvCancle = (TextView) getViewWithoutButterKnife(R.id.tv_cancel);

        mTvDelete.setText(getString(R.string.ele_qa_delete));
        mTvEdit.setText(getString(R.string.ele_qa_edit));

        // 已有回复的问题不能编辑
        if (questionItem.getReplyCount() > 0){
            mTvEdit.setVisibility(View.GONE);
        }else {
            mTvEdit.setVisibility(View.VISIBLE);
        }
        mTvDelete.setVisibility(View.VISIBLE);
    }

    private void bindListener() {
        mTvEdit.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mTvCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.tv_cancel) {
            dismiss();

        } else if (i == R.id.tv_edit_answer) {
                // The true flag makes the activity open its fragment in alter mode for this
                // question's id.
                CreateAskQuestionActivity.launch(getContext(),new CreateQuestionVo(questionItem.getTitle(),questionItem.getContent(),questionItem.getQuestionId()),true);
            dismiss();


        } else if (i == R.id.tv_delete_answer) {
            // The request runs asynchronously, so the dialog is dismissed here before the service
            // answers.
            delectQuestion();
            dismiss();

        }
    }

    private void delectQuestion(){

        getDataLayer().getQaService().deleteQuestion(questionItem.getQuestionId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String message) {
                        ToastUtil.toast(AppContextUtil.getContext(),AppContextUtil.getContext().getString(R.string.ele_qa_delete_reply_success));
                        // Subscribers to this event name receive the deleted QuestionItem.
                        EventBus.postEvent("delete_question_success",questionItem);
                        dismiss();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.toast(AppContextUtil.getContext(),throwable.getMessage());
                        dismiss();
                    }
                })
        ;

    }
}
