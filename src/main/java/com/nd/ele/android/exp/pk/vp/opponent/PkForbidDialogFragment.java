/*
 * Confirmation dialog shown on a first PK response. newInstance gives it the PK id and name as
 * arguments, which @Restore puts back into its fields. Confirming opens the PK answer page, posts
 * the prepare-screen refresh event and finishes the host activity. Cancel only dismisses the
 * dialog.
 */
package com.nd.ele.android.exp.pk.vp.opponent;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.common.helper.PkGoPageHelper;
import com.nd.ele.android.exp.pk.vp.base.PkBaseDialogFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class PkForbidDialogFragment extends PkBaseDialogFragment {
    public static final String TAG = "PkForbidDialogFragment";

    private static final String PK_RECORD_ID = "pk_record_id";
    private static final String NAME = "name";

    @Restore(PK_RECORD_ID)
    private String mPkId;

    @Restore(NAME)
    private String mName;


    protected TextView mTvConfirmTitle;
    protected TextView mTvConfirmContent;
    protected TextView mTvConfirmCancel;
    protected TextView mTvConfirmSure;


    /**
     * Packs the id and name under the keys above; the name may be null when the PK has none.
     */
    public static DialogFragment newInstance(String id, String name) {
        return (DialogFragment) FragmentBuilder.create(new PkForbidDialogFragment())
                .putString(PK_RECORD_ID, id)
                .putString(NAME, name)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_loading_and_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
    }


    /**
     * Views come from the shared confirm layout; title, content and confirm text are set here,
     * while the cancel button keeps its layout text.
     */
    protected void initView() {
        mTvConfirmTitle = (TextView) findView(R.id.tv_confirm_title);
        mTvConfirmContent = (TextView) findView(R.id.tv_confirm_content);
        mTvConfirmCancel = (TextView) findView(R.id.tv_confirm_cancel);
        mTvConfirmSure = (TextView) findView(R.id.tv_confirm_sure);

        mTvConfirmTitle.setText(R.string.ele_exp_pk_tip);
        mTvConfirmContent.setText(R.string.ele_exp_pk_forbid);
        mTvConfirmSure.setText(R.string.ele_exp_pk_start_immediate);

        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The answer page is opened with this dialog's context before the host activity
                // finishes.
                PkGoPageHelper.goPagePkAnswer(getContext(), mPkId, mName, true);

                EventBus.postEventSticky("REFRESH_PREPARE_FRAGMENT");

                getActivity().finish();
            }
        });

        mTvConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


}
