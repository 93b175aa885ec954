/*
 * Shows a one-button message dialog built on a layout it shares with a loading panel. showDialog
 * puts the title and content into the fragment arguments. initView then hides the loading panel
 * and the cancel button and shows the title only when it has text. The confirm button only
 * dismisses the dialog.
 */
package com.nd.ele.android.exp.core.extra.tip;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 提示对话框
 */
public class TipDialogFragment extends BaseCoreDialogFragment {
    public static final String TAG = "TipDialogFragment";

    private LinearLayout mLlConfirm;
    private TextView mTvConfirmTitle;
    private TextView mTvConfirmContent;
    private TextView mTvConfirmCancel;
    private TextView mTvConfirmSure;

    private RelativeLayout mRlLoading;
    private TextView mTvLoadingContent;

    public static final String CONTENT = "content";
    public static final String TITLE = "title";

    @Restore(CONTENT)
    private String mContent;
    @Restore(TITLE)
    private String mTitle;

    /**
     * Construction is handed as a builder to DialogUtils.safeShowDialogFragment under TAG, so the
     * fragment is created inside that call; title may be null or empty to show no title.
     */
    public static void showDialog(FragmentManager fragmentManager, final String title, final String content) {
        DialogUtils.safeShowDialogFragment(fragmentManager, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return (DialogFragment) FragmentBuilder.create(new TipDialogFragment())
                        .putString(CONTENT, content)
                        .putString(TITLE, title)
                        .build();
            }
        }, TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_loading_and_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }

    protected void initView() {
        mLlConfirm = (LinearLayout) findView(R.id.ll_confirm);
        mTvConfirmTitle = (TextView) findView(R.id.tv_confirm_title);
        mTvConfirmContent = (TextView) findView(R.id.tv_confirm_content);
        mTvConfirmCancel = (TextView) findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = (TextView) findView(R.id.tv_confirm_sure);

        mRlLoading = (RelativeLayout) findView(R.id.rl_loading);
        mTvLoadingContent = (TextView) findView(R.id.tv_loading_content);

        // The shared layout also carries a loading panel and a cancel button; both are hidden so
        // that only the confirm part with its single sure button remains.
        mRlLoading.setVisibility(View.GONE);

        mTvConfirmCancel.setVisibility(View.GONE);

        // TextUtils.isEmpty treats null and an empty string alike, and in either case the title
        // view is set to GONE.
        if (TextUtils.isEmpty(mTitle)) {
            mTvConfirmTitle.setVisibility(View.GONE);
        } else {
            mTvConfirmTitle.setVisibility(View.VISIBLE);
            mTvConfirmTitle.setText(mTitle);
        }
        mTvConfirmContent.setText(mContent);

        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
