/*
 * Shows a non-cancelable, untitled ready-go dialog that plays a frame animation while its
 * presenter starts the answer session for one paper answer id. The id is passed in through
 * newInstance's arguments and restored into mUserPaperAnswerId by @Restore. afterCreate builds the
 * presenter from it, onHandleReadyResume starts the animation and the presenter, and onStop
 * unsubscribes. The presenter closes the dialog through dismissDialog.
 */
package com.nd.ele.android.exp.pk.vp.container.ready;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.pk.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class PkReadyGoDialogFragment extends BaseCoreDialogFragment implements PkReadyGoContract.View {
    public static final String TAG = "PkReadyGoDialogFragment";
    private static final String KEY_USER_PAPER_ANSWER_ID = "user_paper_answer_id";

    @Restore(KEY_USER_PAPER_ANSWER_ID)
    private String mUserPaperAnswerId;

    private PkReadyGoContract.Presenter mPresenter;

    public static PkReadyGoDialogFragment newInstance(String readId){
        return (PkReadyGoDialogFragment) FragmentBuilder.create(new PkReadyGoDialogFragment())
                .putString(KEY_USER_PAPER_ANSWER_ID, readId)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_pk_dialog_fragment_ready_go;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.EleExpPkReadyGoDialog);
        // Together with the key listener from disableBack, this stops the user from closing the
        // dialog; it closes through dismissDialog.
        setCancelable(false);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Runs before initPresenter, and getDialog must already exist at this point.
        disableBack();
        initPresenter();
    }

    @Override
    public void onHandleReadyResume() {
        super.onHandleReadyResume();
        showReadyGoAnim();
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    private void showReadyGoAnim() {
        ImageView ivReadyGo = (ImageView) findView(R.id.iv_ready_go);
        // Expects the layout's image drawable to be an AnimationDrawable; the cast fails
        // otherwise.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivReadyGo.getDrawable();
        animationDrawable.start();
    }

    private void initPresenter() {
        mPresenter = new PkReadyGoPresenter(this,
                SchedulerProvider.getInstance(),
                ExpDataLayerHelper.INSTANCE.getDataLayer().getAnswerService(),
                mUserPaperAnswerId);
    }

    @Override
    public void dismissDialog() {
        // Skips dismiss when the fragment is no longer attached, such as when a request finishes
        // after the fragment has been removed.
        if (this.isAdded()) {
            dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unsubscribing on stop drops the pending delay and the startPaper request.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    public void disableBack() {
        // Returns true for the back key to consume it, and false for other keys so they are
        // handled normally.
        getDialog().setOnKeyListener(new android.content.DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //监听按键
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }
}
