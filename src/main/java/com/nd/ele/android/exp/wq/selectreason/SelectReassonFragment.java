/*
 * Hosts the wrong-reason selection screen. It reads the question ID and the chosen tags from its
 * arguments, builds the header, swipe list and adapter, then creates the presenter and starts the
 * first load. Clicks on adapter rows and on the header go to the presenter. The presenter calls
 * back through the view methods here to refresh the list, toggle dialogs and show messages. Text
 * from the edit dialog arrives through bus events handled by the annotated methods at the end, not
 * through direct callbacks.
 */
package com.nd.ele.android.exp.wq.selectreason;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.nd.ele.android.exp.common.utils.ExamPlayerViewUtil;
import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.base.BaseWqFragment;
import com.nd.ele.android.exp.wq.model.WrongReason;
import com.nd.ele.android.exp.wq.model.WrongReasonItem;
import com.nd.ele.android.exp.wq.widget.EditTextDialog;
import com.nd.ele.android.exp.wq.widget.ProgressDialog;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 选择错题原因的Fragment类
 */
public class SelectReassonFragment extends BaseWqFragment implements SelectReasonContract.View {
    private static final String SELECTED_WRONG_REASONS = "selected_wrong_reasons";
    private static final String WRONG_QUESTION_ID = "wrong_question_id";
    /** 标题栏 */
    private ExpComSimpleHeader mExpComSimpleHeader;
    /** 包含下拉刷新的容器 */
    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    /** 错题原因列表 */
    private RecyclerView mRvList;
    /** 错题原因的适配器 */
    private SelectReasonAdapter mAdapter;
    /** 加载中及出错时使用的布局 */
    private LoadingAndTipView mLoadingAndTipView;
    /** Presenter类的依赖接口 */
    private SelectReasonContract.Presenter mPresenter;
    /** 提交错题理由时的进度框 */
    private ProgressDialog mProgressDialog;
    /** 传入的错题ID */
    @Restore(WRONG_QUESTION_ID)
    private String mWrongQuestionId;
    /** 传入的已选错题原因 */
    @Restore(SELECTED_WRONG_REASONS)
    private ArrayList<UserTag> mSelectedWrongReasons;

    /** 创建本界面实例的方法 */
    public static SelectReassonFragment newInstance(String wrongQuestionId, ArrayList<UserTag> selectedWrongReasons) {
        Bundle bundle = new Bundle();
        bundle.putString(WRONG_QUESTION_ID, wrongQuestionId);
        // The selection goes in as a parcelable list under the key the mSelectedWrongReasons field
        // is restored from.
        bundle.putParcelableArrayList(SELECTED_WRONG_REASONS, selectedWrongReasons);
        SelectReassonFragment fragment = new SelectReassonFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_fragment_select_reason;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views come first because initEvents attaches listeners to them, and the presenter comes
        // last because start immediately drives the loading view.
        super.afterCreate(savedInstanceState);
        initViews();
        initEvents();
        initPresenter();
    }

    private void initViews() {
        mExpComSimpleHeader = (ExpComSimpleHeader) findView(R.id.esh_header);
        mExpComSimpleHeader.setCenterText(R.string.ele_exp_wq_title_select_reason);
        //绑定返回事件
        mExpComSimpleHeader.bindLeftView(R.drawable.ele_exp_com_header_back_selector, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用Presenter的方法进行处理（返回前需要把已选的错题原因进行更新）
                mPresenter.handleBackPressed();
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayoutPlus) findView(R.id.srl_list);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);

        mRvList = (RecyclerView) findView(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new SelectReasonAdapter();
        mRvList.setAdapter(mAdapter);

        mLoadingAndTipView = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        // A single progress dialog instance is created here and reused for every show and dismiss
        // in setProgressDialogVisible.
        mProgressDialog = ProgressDialog.newInstance("");
    }

    private void initEvents() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadWrongReasonTags();
            }
        });

        mAdapter.setAddReasonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null ID with isEdit false opens the dialog in add mode with empty text; the
                // entered text comes back through the add-reason event below.
                showEditTextDialog(null, false, "");
            }
        });

        mAdapter.setEditWrongReasonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row view carries its UserTag as its view tag; edit mode pre-fills the dialog
                // with the current value and keeps the ID for the update.
                Object object = v.getTag();
                if (object != null) {
                    UserTag userTag = (UserTag) object;
                    if (userTag != null) {
                        showEditTextDialog(userTag.getUserTagId(), true, userTag.getTagValue());
                    }
                }
            }
        });

        mAdapter.setDeleteWrongReasonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row without a tag reaches the presenter as null, which deleteWrongReasonTag
                // ignores.
                UserTag userTag = (UserTag) v.getTag();
                mPresenter.deleteWrongReasonTag(userTag);
            }
        });

        mAdapter.setmWrongReasonItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter flips the item, adjusts the selection list and calls
                // updateItemSeleted back; a null item is ignored there.
                WrongReasonItem wrongReasonItem = (WrongReasonItem) v.getTag();
                mPresenter.updateSeletedReason(wrongReasonItem);
            }
        });
    }

    private void initPresenter() {
        // The restored selection list is handed over directly, so when it is not null the
        // presenter's toggles and deletions change this field's list too.
        mPresenter = new SelectReasonPresenter(getDataLayer(), mSelectedWrongReasons, mWrongQuestionId, this);
        mPresenter.start();
    }

    @Override
    public void showWrongReasons(List<WrongReasonItem> wrongReasonItems) {
        // The adapter receives the whole list each time, so both a fresh load and an add go
        // through a full data-set refresh.
        mAdapter.setData(wrongReasonItems);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addWrongReason(UserTag userTag) {
    }

    @Override
    public void updateWrongReason(UserTag userTag) {
        if (mAdapter != null) {
          mAdapter.updateData(userTag);
          mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteWrongReason(UserTag userTag) {
        if (mAdapter != null) {
            mAdapter.deleteData(userTag);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showToastMessage(String msg) {
        showMessage(msg);
    }

    @Override
    public void showToastMessage(int resId) {
        showMessage(resId);
    }

    @Override
    public void setLoadingIndicator(boolean showLoading) {
        if (showLoading) {
            mLoadingAndTipView.showLoadingView();
        } else {
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void showErrorIndicator(String msg) {
        // The tip view's click retries through start, which shows the loading view again before
        // reloading.
        mLoadingAndTipView.showTipView(R.drawable.ele_exp_wq_ic_empty,
                msg,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.start();
                    }
                });
    }

    @Override
    public void showEditTextDialog(final String userTagId, final boolean isEdit, final String oldValue) {
        ExamPlayerViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
                new ExamPlayerViewUtil.IDialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        // The dialog is created inside the builder from the captured mode, tag ID
                        // and old value.
                        return EditTextDialog.newInstance(isEdit, userTagId, oldValue);
                    }
                },
                EditTextDialog.TAG);
    }

    @Override
    public void setProgressDialogVisible(boolean visible) {
        // Show and hide both act on the same mProgressDialog instance, shown under
        // ProgressDialog.TAG.
        if (visible) {
            ExamPlayerViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
                    new ExamPlayerViewUtil.IDialogBuilder<DialogFragment>() {
                        @Override
                        public DialogFragment build() {
                            return mProgressDialog;
                        }
                    },
                    ProgressDialog.TAG);
        } else {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void updateItemSeleted(WrongReasonItem wrongReasonItem) {
        mAdapter.updateSelected(wrongReasonItem);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        getActivity().finish();
    }

    /**
     * Receives the text submitted in add mode; empty text shows a toast and sends no request.
     */
    @ReceiveEvents(name = {"ele_exp_wq_event_add_wrong_reason"})
    private void addWrongReason(Editable value) {
        String reason = value.toString();
        if (!TextUtils.isEmpty(reason)) {
            mPresenter.addUserTag(value.toString());
        } else {
            showToastMessage(R.string.ele_exp_wq_wrong_reason_empty);
        }
    }

    /**
     * Receives an edited reason with its tag ID. A null payload is ignored, and empty text gets
     * the same toast as adding.
     */
    @ReceiveEvents(name = {"ele_exp_wq_event_edit_wrong_reason"})
    private void editWrongReason(WrongReason wrongReason) {
        if (wrongReason != null) {
            String value = wrongReason.getWrongReason();
            if (!TextUtils.isEmpty(value)) {
                mPresenter.updateWrongReasonTag(wrongReason.getUserTagId(), value);
            } else {
                showToastMessage(R.string.ele_exp_wq_wrong_reason_empty);
            }
        }
    }

    /**
     * This event leads to the same save-and-close path as the header's back button.
     */
    @ReceiveEvents(name = {"ele_exp_wq_event_select_reason_back"})
    private void onPressBack() {
        mPresenter.handleBackPressed();
    }

    @ReceiveEvents(name = {"ele_exp_wq_event_dismiss_progress_dialog"})
    private void onProgressDialogDismiss() {
        //清除该sticky事件
        EventBus.clearStickyEvents("ele_exp_wq_event_dismiss_progress_dialog");
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
