/*
 * Shows a small menu for one answer or one answer reply, with edit, delete and cancel actions.
 * newInstance puts the EditReplyVo and a flag into the arguments under the keys that the @Restore
 * fields name. After the layout is built, afterCreate finds the three labels and attaches this
 * class as their click listener. Edit opens CreateAndEditReplyDialogFragment with the same
 * EditReplyVo. Delete calls the service that matches the flag, posts an EventBus event on success
 * and dismisses.
 */
package com.nd.hy.android.sdp.qa.view.qa.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.qa.CreateAndEditReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.utils.FastClickUtils;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * 修改or删除框
 */
public class EditOrDeleteDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * 回答
     */
    public static final int FLAG_ANSWER = 0;

    /**
     * 回复
     */
    public static final int FLAG_ANSWER_REPLY = 1;

    /**
     * The key must match the one newInstance writes, or the dialog opens with no reply to act on.
     */
    @Restore(value = "edit_question_vo")
    private EditReplyVo  editReplyVo;

    private TextView     mTvEdit;
    private TextView     mTvDelete;
    private TextView     mTvCancle;

    /**
     * Defaults to FLAG_ANSWER. initView changes the label only for FLAG_ANSWER_REPLY, while
     * deleteReply sends every value other than FLAG_ANSWER down the reply path.
     */
    @Restore(value = "flag")
    private int flag = FLAG_ANSWER;

    public EditOrDeleteDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Both values go into the arguments rather than fields, so they can be read back under the
     * "edit_question_vo" and "flag" keys.
     */
    public static EditOrDeleteDialog newInstance(EditReplyVo replyVo, int flag) {
        EditOrDeleteDialog qaFragment = new EditOrDeleteDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("edit_question_vo", replyVo);
        bundle.putInt("flag", flag);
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
        // Drops the frame and applies the custom dialog style before any dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.EleQaCustomDlg);
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // initView must come first, because bindListener reads the TextView fields it fills.
        initView();
        bindListener();
    }

    private void initView() {
        mTvEdit = (TextView) getViewWithoutButterKnife(R.id.tv_edit_answer);
        mTvDelete = (TextView) getViewWithoutButterKnife(R.id.tv_delete_answer);
        mTvCancle = (TextView) getViewWithoutButterKnife(R.id.tv_cancel);
        // For a reply the delete label switches to the reply wording, and edit and cancel keep
        // their layout text.
        if (flag == FLAG_ANSWER_REPLY) {
            mTvDelete.setText(getString(R.string.ele_qa_delete_answer_reply));
        }
    }

    private void bindListener() {
        mTvEdit.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mTvCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps that come too close together are ignored, so a double tap cannot open two edit
        // dialogs or send two delete requests.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_edit_answer) {
            //编辑
            ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CreateAndEditReplyDialogFragment>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public CreateAndEditReplyDialogFragment build() {
                    // The edit dialog is shown on the same fragment manager, and this menu is not
                    // dismissed here.
                    return CreateAndEditReplyDialogFragment.newInstance(editReplyVo);
                }
            }, CreateAndEditReplyDialogFragment.TAG);
        } else if (id == R.id.tv_delete_answer) {
            //删除
            deleteReply();
        }
    }


    private void deleteReply() {
        if (flag == FLAG_ANSWER) {
            // The answer path deletes by reply id. bindLifecycle ties the request to this dialog's
            // lifecycle before subscribe starts it.
            bindLifecycle(getDataLayer().getQaService().deleteReply(editReplyVo.getReplyId()))
                    .subscribe(new Action1<String>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(String s) {
                            showMessage(getString(R.string.ele_qa_delete_reply_success));
                            // The event name tells listeners an answer was removed, and the
                            // payload is the EditReplyVo so they can find the matching item.
                            EventBus.postEvent("delete_reply_success", editReplyVo);
                            dismiss();
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {
                            // On failure only the error message is shown and the dialog stays
                            // open, so the user can try again or cancel.
                            showMessage(throwable.getMessage());
                        }
                    });
        } else {
            // The reply path uses a different service call and posts "delete_answer_reply_success"
            // instead. Listeners must subscribe to the name that matches the flag.
            bindLifecycle(getDataLayer().getQaService().delectAnswerReply(editReplyVo.getReplyId())).subscribe(new Action1<String>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(String s) {
                    showMessage(getString(R.string.ele_qa_delete_reply_success));
                    EventBus.postEvent("delete_answer_reply_success", editReplyVo);
                    dismiss();
                }
            }, new Action1<Throwable>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Throwable throwable) {
                    showMessage(throwable.getMessage());
                }
            });
        }
    }


}
