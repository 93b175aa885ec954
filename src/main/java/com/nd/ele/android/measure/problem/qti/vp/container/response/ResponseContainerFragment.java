/*
 * Container for normal and brush answering, with a header holding a timer, a submit button, a mark
 * button and a "more" menu. When the config has a non-empty note component, mark and note move
 * into the popup menu and the mark button is hidden; otherwise only the mark button is shown. A
 * question's mark flag is read from its user answer under "USER_ANSWER_MARK" whenever the title
 * bar is shown or the position changes, and toggles are forwarded to the presenter. Submitting, by
 * button or by the SUBMIT_PAPER event, opens a manual submit dialog, while EXAM_TIME_OUT opens an
 * auto-submit dialog. onCreate fixes the note mode, initView builds the popup, and afterCreate
 * fills the menu and then starts the presenter.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.response;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyFragment;
import com.nd.ele.android.measure.problem.qti.vp.body.response.ResponseBodyBrushFragment;
import com.nd.ele.android.measure.problem.qti.vp.body.response.ResponseBodyNormalFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.exit.ExitDialogFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.submit.AutoSubmitDialogFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.submit.ManualSubmitDialogFragment;
import com.nd.ele.android.measure.problem.utils.DataAnalysisUtil;
import com.nd.ele.android.measure.problem.utils.FragmentUtils;
import com.nd.ele.android.measure.problem.view.widget.ppw.EleHeaderMenuItem;
import com.nd.ele.android.measure.problem.view.widget.ppw.EleHeaderMenuPopWindows;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.extras.view.dialog.OnConfirmClickListener;
import com.nd.hy.android.problem.extras.view.dialog.ProblemConfirmDialog;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 作答容器页面
 */
public class ResponseContainerFragment extends BaseContainerFragment implements AdapterView.OnItemClickListener {

    /** 倒计时 */
    private TextView mTvTimer;
    /** 提交按钮 */
    private TextView mTvSubmit;
    /** 标记试题按钮 */
    private TextView mTvMark;
    /** 更多按钮 */
    private TextView mTvMore;
    /** 标题栏 */
    private RelativeLayout mRlTitle;

    /** 更多下拉菜单 */
    private EleHeaderMenuPopWindows mMenuSpinner;
    /** 是否启用笔记 */
    private boolean mNoteEnabled = false;

    /**
     * The condition is always false, so the print never runs and construction has no side effect.
     */
    public ResponseContainerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 返回作答容器页面对象
     *
     * @param measureProblemConfig 考试配置对象
     * @return ResponseContainerFragment 作答容器页面对象
     */
    public static ResponseContainerFragment newInstance(MeasureProblemConfig measureProblemConfig) {
        return (ResponseContainerFragment) FragmentBuilder.create(new ResponseContainerFragment())
                .putSerializable("MEASURE_PROBLEM_CONFIG", measureProblemConfig)
                .build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or empty note component disables notes. The result decides, in showTitleBar,
        // updateQuizMark and handleMarkClick, whether the menu or the mark button carries the mark
        // state.
        String noteBizCmp = mMeasureProblemConfig.getNoteBizCmp();
        if (TextUtils.isEmpty(noteBizCmp)) {
            mNoteEnabled = false;
        } else {
            mNoteEnabled = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_response_container;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        super.afterCreate(bundle);

        // The menu is filled before the presenter starts; initMenuSpinner skips the fill if the
        // popup has not been created yet.
        initMenuSpinner();
        initPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTimer = (TextView) findView(R.id.tv_timer);
        mTvSubmit = (TextView) findView(R.id.tv_submit);
        mTvMark = (TextView) findView(R.id.tv_mark);
        mTvMore = (TextView) findView(R.id.tv_more);
        mRlTitle = (RelativeLayout) findView(R.id.rl_title);

        // mMenuSpinner stays null until this line runs, which is why the code below and
        // initMenuSpinner check it first.
        mMenuSpinner = new EleHeaderMenuPopWindows(getActivity());

        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Submit uses the global fast-click check, while the mark button below checks per
                // view id.
                if (!FastClickUtil.isFastDoubleClick()) {
                    showManualSubmitDialog();
                }
            }
        });

        mTvMark.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (!FastClickUtil.isFastDoubleClick(v.getId())) {
                    handleMarkClick();
                }
            }
        });

        mTvMore.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Opening the menu dims the whole window to half opacity and anchors the popup to
                // the title bar; the dismiss listener below sets opacity back to 1.
                if (mMenuSpinner != null && mRlTitle != null) {
                    //背景变暗
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = 0.5f;
                    getActivity().getWindow().setAttributes(lp);
                    mMenuSpinner.showPopupWindow(mRlTitle);
                }
            }
        });

        if (mMenuSpinner != null) {
            mMenuSpinner.setOnDismissListener(new PopupWindow.OnDismissListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onDismiss() {
                    //恢复
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    // Restores full opacity whenever the popup closes, however it was dismissed.
                    lp.alpha = 1f;
                    getActivity().getWindow().setAttributes(lp);
                }
            });
        }
    }

    private void initMenuSpinner () {
        List<EleHeaderMenuItem> items = new ArrayList<>();
        // Mark is always the first item and has type 0. That is the 0 passed to getSelectStatu and
        // setSelectStatu elsewhere, and the case onItemClick uses for marking.
        items.add(new EleHeaderMenuItem(R.drawable.hyee_ic_mark_selector_gray, getString(R.string.hyee_mark),
                0));
        String noteBizCmp = mMeasureProblemConfig.getNoteBizCmp();
        // Same emptiness test as onCreate, so the note item (type 1) exists exactly when
        // mNoteEnabled is true.
        if (!TextUtils.isEmpty(noteBizCmp)) {
            items.add(new EleHeaderMenuItem(R.drawable.hyee_ic_note, getString(R.string.hyee_note),
                    1));
        }
        if (mMenuSpinner != null) {
            // This fragment is passed as the item listener, so menu taps arrive in onItemClick.
            mMenuSpinner.initCompPop(items, this, 0);
        }
    }

    @Override
    protected void onBackPressed() {
        // The exit dialog is shown under the tag "ExitDialogFragment" and receives the shared
        // problem context and config.
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
                new DialogUtils.IDialogBuilder<DialogFragment>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public DialogFragment build() {
                        return ExitDialogFragment.newInstance(mProblemContext, mMeasureProblemConfig);
                    }
                }, "ExitDialogFragment");
    }

    @Override
    public void showTitleBar(int position) {
        super.showTitleBar(position);
        // Submit is always shown, and note mode decides whether the more menu or the mark button
        // is the visible one. The mark state is refreshed afterwards so the visible control
        // matches the current question.
        mTvSubmit.setVisibility(View.VISIBLE);
        if (mNoteEnabled) {
            mTvMore.setVisibility(View.VISIBLE);
            mTvMark.setVisibility(View.GONE);
        } else {
            mTvMore.setVisibility(View.GONE);
            mTvMark.setVisibility(View.VISIBLE);
        }
        updateQuizMark(position);
        isShowGuideDialog(position);
    }

    @Override
    public void setTimerVisible(boolean visible) {
        mTvTimer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTimerValue(long time, String timeStr) {
        // Only the text changes here; the timer colour is left as it is.
        mTvTimer.setText(timeStr);
    }

    @Override
    protected BaseBodyFragment getProblemFragment(int position, MeasureProblemConfig problemConfig) {
        // BRUSH pages use the brush body; every other response type uses the normal body.
        if (problemConfig.getMeasureResponseType() == MeasureResponseType.BRUSH) {
            return ResponseBodyBrushFragment.newInstance(mProblemContext, problemConfig, position);
        }
        return ResponseBodyNormalFragment.newInstance(mProblemContext, problemConfig, position);
    }

    @Override
    @ReceiveEvents(name = "ele.measure.problem.EXAM_TIME_OUT")
    public void showAutoSubmitDialog() {
        // Keeps getActivity from being used while detached; the dialog is shown without checking
        // which other dialogs are visible.
        if (isAdded()) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            AutoSubmitDialogFragment.show(fm, mProblemContext, mMeasureProblemConfig);
        }
    }

    @Override
    protected void onQuizPositionChange(int position) {
        // Moving to another question refreshes its mark flag and runs the guide check, the same
        // two steps that showTitleBar performs.
        super.onQuizPositionChange(position);
        updateQuizMark(position);
        isShowGuideDialog(position);
    }

    @Override
    public void showAnswerConflictDialog() {
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
                new DialogUtils.IDialogBuilder<DialogFragment>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public DialogFragment build() {
                        // Sure is labelled with the remote-answer text and cancel with the
                        // local-answer text, so onHandleAnswerConflict receives true when the user
                        // picks the remote answer and false for the local one.
                        ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(true, true);
                        dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onClick(boolean sure) {
                                mPresenter.onHandleAnswerConflict(sure);
                            }

                            @Override
                            public boolean onBack() {
                                super.onBack();
                                return true;
                            }
                        });
                        dialog.setTitle(getActivity().getString(R.string.hyee_tip));
                        dialog.setContent(getActivity().getString(R.string.hyee_answer_conflict));
                        dialog.setSureStr(getActivity().getString(R.string.hyee_answer_remote));
                        dialog.setCancelStr(getActivity().getString(R.string.hyee_answer_local));
                        return dialog;
                    }
                }, "showAnswerConflictDialog");
    }

    private void initPresenter() {
        mPresenter = new ResponseContainerPresenter(this, mMeasureProblemConfig);
        mPresenter.start();
    }

    /**
     * 更新习题标记
     *
     * @param position 习题下标
     */
    private void updateQuizMark(int position) {
        // With no user answer, isMark stays false, and a null value from the lookup is also shown
        // as unmarked.
        Answer userAnswer = mProblemContext.getUserAnswer(position);
        Boolean isMark = false;
        if (userAnswer != null) {
            isMark = (Boolean) userAnswer.getSerialExpand("USER_ANSWER_MARK");
        }
        // In note mode the mark lives in menu item 0; otherwise it is the mark button's selected
        // state.
        if (mNoteEnabled) {
            mMenuSpinner.setSelectStatu(0, isMark == null ? false : isMark);
        } else {
            mTvMark.setSelected(isMark == null ? false : isMark);
        }
    }

    /** 标记题目点击事件处理 */
    protected void handleMarkClick() {
        //判断是否点击过快
        if (!FastClickUtil.isFastDoubleClick()) {
            // The control is flipped first and the new value is sent to the presenter; for
            // example, an unmarked question (false) becomes selected and handleMarkClick(true) is
            // called.
            if (mNoteEnabled) {
                boolean isSelected = mMenuSpinner.getSelectStatu(0);
                mMenuSpinner.setSelectStatu(0, !isSelected);
                mPresenter.handleMarkClick(!isSelected);
            } else {
                boolean isSelected = mTvMark.isSelected();
                mTvMark.setSelected(!isSelected);
                mPresenter.handleMarkClick(!isSelected);
            }
            // The analytics event is recorded only for exam module types, after the toggle.
            if (MeasureModuleType.isExam(mMeasureProblemConfig.getMeasureModuleType())) {
                DataAnalysisUtil.onAnalyticsEvent(getActivity(), "ele2_exam_flag");
            }
        }
    }

    /** 笔记点击事件处理 */
    private void handleNoteClick() {
        // The note action exists only on ResponseContainerPresenter, so any other presenter type
        // makes this a no-op.
        if (mPresenter instanceof ResponseContainerPresenter) {
            (((ResponseContainerPresenter) mPresenter)).handleNoteClick(getActivity());
        }
    }

    /**
     * 引导弹窗检查，目前仅获取对应位置的习题
     *
     * @param position 习题下标
     */
    private void isShowGuideDialog(int position) {
        mProblemContext.getQuiz(position);
    }

    /**
     * Reached from the submit button and from the SUBMIT_PAPER event. If the auto-submit dialog is
     * already visible, only an error is logged and the manual dialog is not stacked on it.
     */
    @ReceiveEvents(name = "ele.measure.problem.SUBMIT_PAPER")
    private void showManualSubmitDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (FragmentUtils.isVisible(fm, "AutoSubmitDialogFragment")) {
            Ln.e("AutoSubmitDialogFragment is visible");
            return;
        }
        ManualSubmitDialogFragment.show(fm, mProblemContext, mMeasureProblemConfig);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The menu is closed before the chosen action runs.
        if (mMenuSpinner != null) {
            mMenuSpinner.dismiss();
        }
        List<EleHeaderMenuItem> menuItems = mMenuSpinner.getDataList();
        if (menuItems == null) {
            return ;
        }
        // The tapped row is looked up by position and dispatched by its type. Type 0 toggles the
        // mark, guarded by a fast-click check on the row's view id, and type 1 opens notes; other
        // types do nothing.
        EleHeaderMenuItem item = menuItems.get(position);
        switch (item.getType()) {
            case 0:
                if (!FastClickUtil.isFastDoubleClick(view.getId())) {
                    handleMarkClick();
                }
                break;
            case 1:
                handleNoteClick();
                break;
        }
    }
}
