/*
 * A dialog for writing a reply to an answer, built on CommonReplyDialogFragment by overriding its
 * title, hint, length-limit and submit hooks. newInstance puts the request object and header title
 * into the arguments under the same keys the @Restore fields name. On submit it copies the typed
 * text into the request and sends it through the QA service. On success it closes the dialog and
 * posts "submit_answer_reply_success" with the index returned by the server; on failure it
 * re-enables sending and shows the error.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.common.CommonReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
import com.nd.hy.android.sdp.qa.view.model.ReplyReturnVo;

import rx.functions.Action1;

public class CreatAnswerReplyDialogFragment extends CommonReplyDialogFragment {

    public static final String TAG = CreatAnswerReplyDialogFragment.class.getSimpleName();

    @Restore("create_reply_vo")
    private CreateAnswerReplyVo createReplyVo;

    @Restore("header_title")
    private String headerTitle;

    private final static int MAX_LENGTH = 500;

    public static CreatAnswerReplyDialogFragment newInstance(CreateAnswerReplyVo createReplyVo, String headerTitle) {
        CreatAnswerReplyDialogFragment fragment = new CreatAnswerReplyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("create_reply_vo", createReplyVo);
        bundle.putString("header_title", headerTitle);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        // Shows the caller's headerTitle in the centre header. A null title gives an empty header.
        tvCenter.setText(headerTitle);
        // Hides the add-picture view from the base layout, so this dialog sends no images.
        mViewAddPic.setVisibility(View.GONE);
    }


    @Override
    protected int getStringResourceId() {
        return R.string.ele_qa_my_reply;
    }

    @Override
    protected int getHintResourceId() {
        return R.string.ele_qa_add_answer_reply_hint;
    }

    /**
     * The base class receives this 500-character cap through this hook.
     */
    @Override
    protected int getMaxLength() {
        return MAX_LENGTH;
    }

    @Override
    protected void doSubmit(String content) {
        // Swaps the send button for the progress bar while the request runs. Only the error path
        // swaps them back; the success path dismisses the dialog instead.
        mPbSending.setVisibility(View.VISIBLE);
        mTvSend.setVisibility(View.GONE);
        if (createReplyVo != null) {
            createReplyVo.setContent(content);
        }
        bindLifecycle(getDataLayer().getQaService().createAnswerReply(createReplyVo)).subscribe(new Action1<ReplyReturnVo>() {
            @Override
            public void call(ReplyReturnVo createReplyVo) {
                onDismiss(false);
                // The parameter shadows the createReplyVo field and is the server's ReplyReturnVo.
                // Listeners receive its index, and the event is posted after the dialog is
                // dismissed.
                EventBus.postEvent("submit_answer_reply_success", createReplyVo.getIndex());
                showMessage("发布成功");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mPbSending.setVisibility(View.GONE);
                mTvSend.setVisibility(View.VISIBLE);
                // Shows the throwable's message, which can be null for exceptions created without
                // one.
                showMessage(throwable.getMessage());
            }
        });


    }
}
