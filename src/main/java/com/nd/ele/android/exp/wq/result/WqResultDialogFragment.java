/*
 * Shows the outcome of a finished session as an accuracy ring and percentage, a total count, a
 * correct count and a wrong count, with Finish and Redo buttons. The config arrives as a
 * serialized argument and is restored into mWqResultConfig. onCreate reads it to pick the dialog
 * style, and afterCreate binds the views and starts the presenter. The presenter reports back
 * through the View methods. Finish, the back key and a successful redo each finish the hosting
 * activity.
 */
package com.nd.ele.android.exp.wq.result;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RingProgressBar;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.base.BaseWqDialogFragment;
import com.nd.ele.android.exp.wq.response.WqResponseContainerActivity;
import com.nd.ele.android.exp.wq.response.WqResponseContainerConfig;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

public class WqResultDialogFragment extends BaseWqDialogFragment implements WqResultContract.View {

    /** 答题结果配置参数 Key **/
    private static final String RESULT_CONFIG = "result_config";

    private static final String TAG = "WqResultDialogFragment";

    /**
     * Filled from the RESULT_CONFIG argument. onCreate dereferences it right after super.onCreate,
     * so it must be restored by then.
     */
    @Restore(RESULT_CONFIG)
    private WqResultConfig mWqResultConfig;

    /**
     * Copied from the config in onCreate. getLayoutId and getAnimStyle read it, so calls made
     * before onCreate get the miniscreen choices.
     */
    private boolean isFullScreen;

    private LoadingAndTipView mViewLoadingAndTip;

    private RingProgressBar mRPpbAccuracy;

    private TextView mTvAccuracy;

    private TextView mTvTitle;

    private TextView mTvCorrectTitle;

    private TextView mTvWrongTitle;

    private TextView mTvTotalCount;

    private TextView mTvCorrectCount;

    private TextView mTvWrongCount;

    private TextView mTvFinish;

    private TextView mTvRedo;

    private CircularProgressBar mCpbLoading;

    private WqResultContract.Presenter mPresenter;

    public WqResultDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Passing the config as a serializable argument, not through a setter, keeps it in the
     * fragment's arguments when the fragment is recreated.
     */
    public static void showDialog(FragmentManager fm, final WqResultConfig wqResultConfig) {

        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public DialogFragment build() {
                return (DialogFragment) FragmentBuilder.create(new WqResultDialogFragment())
                        .putSerializable(RESULT_CONFIG, wqResultConfig).build();
            }
        }, TAG);
    }

    @Override
    protected int getLayoutId() {
        return isFullScreen ? R.layout.ele_exp_wq_dialog_result_fullscreen : R.layout.ele_exp_wq_dialog_result_miniscreen;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new WqResultPresenter(this, mWqResultConfig,
                SchedulerProvider.getInstance(), getDataLayer());
        mPresenter.start();
    }

    private void initView() {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);

        mRPpbAccuracy = (RingProgressBar) findView(R.id.rpb_accuracy);
        mTvAccuracy = (TextView) findView(R.id.tv_accuracy);

        mTvTitle = (TextView) findView(R.id.tv_title);
        mTvTotalCount = (TextView) findView(R.id.tv_total_count);

        mTvCorrectTitle = (TextView) findView(R.id.tv_correct_title);
        mTvCorrectCount = (TextView) findView(R.id.tv_correct_count);
        mTvWrongTitle = (TextView) findView(R.id.tv_wrong_title);
        mTvWrongCount = (TextView) findView(R.id.tv_wrong_count);

        mTvFinish = (TextView) findView(R.id.tv_finish);
        mTvRedo = (TextView) findView(R.id.tv_redo);

        mCpbLoading = (CircularProgressBar) findView(R.id.pb_loading);

        // Wrong-redo sessions are labelled as wiped-out and remaining counts. Every other type
        // gets plain correct and wrong titles.
        mTvTitle.setText(isWrongRedo() ? R.string.ele_exp_wq_wrong_redo : R.string.ele_exp_wq_do_similar);
        mTvCorrectTitle.setText(isWrongRedo() ? R.string.ele_exp_wq_wrong_wipe_out : R.string.ele_exp_wq_correct_title);
        mTvWrongTitle.setText(isWrongRedo() ? R.string.ele_exp_wq_wrong_remain : R.string.ele_exp_wq_wrong_title);

        mTvFinish.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Closes the whole activity, not just the dialog.
                getActivity().finish();
            }
        });

        mTvRedo.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mPresenter.redo();
            }
        });

        // Back finishes the activity instead of only dismissing the dialog. Returning true
        // consumes the event, and other keys return false and pass through.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().finish();
                    return true;
                }
                return false;
            }
        });

        // Touching outside cannot close the dialog either, so the only exits are Finish, back and
        // a successful redo.
        getDialog().setCanceledOnTouchOutside(false);

    }

    @Override
    public void redo(WqResponseContainerConfig wqResponseContainerConfig) {
        // Finishing after launch keeps this result screen from staying beneath the new answering
        // screen.
        WqResponseContainerActivity.launch(getContext(), wqResponseContainerConfig);
        getActivity().finish();
    }

    @Override
    public void refreshView(UserExamSession userExamSession) {
        // A null session is ignored, and the views keep whatever they showed before.
        if (userExamSession != null) {
            // For example, 7 correct of 9 gives 77.777… The text shows it through
            // NumberUtil.decimalFormatScore with 2, and the ring gets the truncated int 77.
            float accuracy = getAccuracy(userExamSession);
            mTvAccuracy.setText(NumberUtil.decimalFormatScore(accuracy, 2));
            mRPpbAccuracy.setPerCent((int) accuracy);
            mTvTotalCount.setText(String.valueOf(userExamSession.getTotalQuestionNumber()));
            mTvCorrectCount.setText(String.valueOf(userExamSession.getCorrectQuestionNumber()));
            // The wrong count is derived as total minus correct, not read from the session.
            mTvWrongCount.setText(String.valueOf(userExamSession.getTotalQuestionNumber() - userExamSession.getCorrectQuestionNumber()));
        }
    }

    private float getAccuracy(UserExamSession userExamSession) {
        // The cast makes this float division before the ×100. A total of 0 throws nothing and
        // yields NaN or infinity instead.
        return (float) (userExamSession.getCorrectQuestionNumber()) / (userExamSession.getTotalQuestionNumber()) * 100;
    }

    private boolean isWrongRedo() {
        return mWqResultConfig.getResponseType() == WqResultConfig.WRONG_REDO;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built. Full screen uses the catalogue
        // dialog style, and otherwise the common dialog style.
        isFullScreen = mWqResultConfig.isFullScreen();
        if (isFullScreen) {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.EleExpWqCatalogueDialog);
        } else {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.CommonsDialog);
        }
    }

    @Override
    protected int getAnimStyle() {
        return isFullScreen ? R.style.EleExpWqFilterDialogAnim : super.getAnimStyle();
    }

    @Override
    public void onDestroyView() {
        // Clearing the subscriptions first stops pending fetch or redo callbacks from reaching
        // views that are being destroyed.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void setRedoLoadingIndicator(boolean active) {
        if (active) {
            // While a redo request runs, the spinner replaces the button text and the button is
            // disabled, so further taps cannot start more requests.
            mCpbLoading.setVisibility(View.VISIBLE);
            mTvRedo.setText("");
            mTvRedo.setEnabled(false);
        } else {
            mCpbLoading.setVisibility(View.GONE);
            // Restores the label from the resource rather than from any text the button had
            // before.
            mTvRedo.setText(R.string.ele_exp_wq_wrong_exercise_redo);
            mTvRedo.setEnabled(true);
        }
    }

    @Override
    public void showErrorIndicator(int errorTextId) {
        // Resolves the resource id to text and reuses the string overload, so both overloads show
        // the same tip view.
        showErrorIndicator(getString(errorTextId));
    }

    @Override
    public void showErrorIndicator(String message) {
        mViewLoadingAndTip.showTipView(R.drawable.ele_exp_core_ic_error, message);
    }

    @Override
    public void showToast(String message) {
        showMessage(message);
    }
}
