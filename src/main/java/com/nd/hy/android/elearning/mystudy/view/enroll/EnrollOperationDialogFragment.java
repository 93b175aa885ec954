/*
 * Dialog of actions for one registration: view its enrollment info, an evidence entry that only
 * shows a message, cancel the enrollment, or close. The enrollment status, unit id and activity
 * status arrive as arguments from newInstance. afterCreate finds the views, sets the cancel
 * button's visibility from those values, then makes this fragment the click listener of every
 * action view.
 */
package com.nd.hy.android.elearning.mystudy.view.enroll;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.util.ViewUtil;
import com.nd.hy.android.elearning.mystudy.view.base.BaseDialogFragment;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 报名 操作列表(点击申请文字时)
 */
public class EnrollOperationDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView mTvMyEnrollInfo;
    private TextView mTvMyEnrollEvidence;
    private TextView mTvCancelEnroll;
    private TextView mTvCancel;
    private View mVOutside;
    @Restore("enroll_status")
    private int enrollStatus;
    @Restore("unit_id")
    private String unitId;

    @Restore("active_status")
    private int activieStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_enroll_operation_dialog_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        hideOrShowCancelBtn();
        initEvents();
    }

    public static EnrollOperationDialogFragment newInstance(int enrollStatus, String unitId, int activeStatus) {


        EnrollOperationDialogFragment fragment = new EnrollOperationDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("enroll_status", enrollStatus);
        bundle.putSerializable("unit_id", unitId);
        bundle.putSerializable("active_status", activeStatus);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back or an outside touch may close the dialog, and mVOutside also closes it through
        // onClick.
        setCancelable(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stretches the window to the screen width while keeping the height the window already
        // has; this is done in onStart, when the dialog window exists.
        getDialog().getWindow().setLayout(dm.widthPixels,
                getDialog().getWindow().getAttributes().height);

    }

    private void initEvents() {
        mTvMyEnrollInfo.setOnClickListener(this);
        mTvMyEnrollEvidence.setOnClickListener(this);
        mTvCancelEnroll.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mVOutside.setOnClickListener(this);

    }

    private void initView() {
        mTvMyEnrollInfo = (TextView) getViewWithoutButterKnife(R.id.tv_my_enroll_info);
        mTvMyEnrollEvidence = (TextView) getViewWithoutButterKnife(R.id.tv_my_enroll_evidence);
        mTvCancelEnroll = (TextView) getViewWithoutButterKnife(R.id.tv_cancel_enroll);
        mTvCancel = (TextView) getViewWithoutButterKnife(R.id.tv_cancel);
        mVOutside = (View) getViewWithoutButterKnife(R.id.v_dialog_outside);
    }

    /**
     * 隐藏或者显示 取消报名按钮
     */
    private void hideOrShowCancelBtn() {

        //活动状态为1且报名状态为0、2、4时为可取消报名的情形；目前两种情况下均隐藏取消报名按钮
        if (activieStatus == 1 && (enrollStatus == 0
                || enrollStatus == 2
                || enrollStatus == 4)) {

            mTvCancelEnroll.setVisibility(View.GONE);

        } else {
            mTvCancelEnroll.setVisibility(View.GONE);
        }


    }


    @Override
    public void onClick(View v) {
        // Every click ends in dismiss after its action runs, including tv_cancel and the outside
        // view, which have no branch of their own.
        int id = v.getId();
        if (id == R.id.tv_my_enroll_info) {
            checkMyEnrollInfo();

        } else if (id == R.id.tv_my_enroll_evidence) {
            showMessage("功能开发中");
        } else if (id == R.id.tv_cancel_enroll) {

            showCancelEnrollConfirmDialog(unitId);


        }

        this.dismiss();

    }

    /**
     * 报名信息跳转
     */
    private void checkMyEnrollInfo() {
        String cmp = "cmp://com.nd.sdp.component.elearn-enroll/enrollinfo?unit_id=";
        // The unit id is appended as is to the page address, which is then opened through
        // AppFactory.
        AppFactory.instance().goPage(getActivity(), cmp + unitId);

    }


    /**
     * 显示"取消报名确认"对话框
     * @param unitId 单元 id
     */
    private void showCancelEnrollConfirmDialog(final String unitId) {

        // Shown through getFragmentManager(), the manager holding this dialog, rather than a child
        // manager, so the confirm dialog is not nested inside this one, which onClick dismisses
        // right after.
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CancelEnrollConfirmDialogFragment>() {
            @Override
            public CancelEnrollConfirmDialogFragment build() {
               return CancelEnrollConfirmDialogFragment.newInstance(unitId);

            }
        },CancelEnrollConfirmDialogFragment.class.getSimpleName());
    }
}
