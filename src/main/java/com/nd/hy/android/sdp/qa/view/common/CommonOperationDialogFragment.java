/*
 * Asks the user to confirm deleting a question or a reply in a dialog anchored at the bottom of
 * the screen and as wide as the display. A factory method stores the operation type together with
 * either a target id or a DeleteReplyVo in the arguments. afterCreate then sizes the window, looks
 * up the views, sets the prompt and wires the two buttons, in that order. Confirming posts an
 * EventBus event whose name and payload depend on the type, then closes the dialog; cancelling
 * only closes it.
 */
package com.nd.hy.android.sdp.qa.view.common;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.DeleteReplyVo;
import com.nd.hy.android.sdp.qa.view.utils.FastClickUtils;
import com.nd.sdp.imapp.fix.Hack;

public class CommonOperationDialogFragment extends BaseDialogFragment
        implements View.OnClickListener {
    /**
     * The Restore key matches the key both factory methods write; the value picks the prompt text
     * and the event that confirm posts.
     */
    @Restore("type")
    private int type;

    /**
     * Only the id-based factory writes this key, so it has no value when the dialog was built from
     * a DeleteReplyVo.
     */
    @Restore("target_id")
    private String targetId;

    @Restore("delete_reply_vo")
    private DeleteReplyVo deleteReplyVo;

    public static final int DELETE_QUESTION = 1;
    public static final int DELETE_REPLY = 2;

    public static final String TAG = CommonOperationDialogFragment.class.getSimpleName();

    private TextView mTvCancel;

    private TextView tvSure;

    private TextView tvTip;

    public CommonOperationDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CommonOperationDialogFragment newInstance(int type, String targetId) {
        CommonOperationDialogFragment fragment = new CommonOperationDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("target_id", targetId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The value object goes into the Bundle as a Serializable and becomes the payload of the reply
     * delete event.
     */
    public static CommonOperationDialogFragment newInstance(int type, DeleteReplyVo deleteReplyVo) {
        CommonOperationDialogFragment fragment = new CommonOperationDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("delete_reply_vo", deleteReplyVo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, R.style.EleQaCustomDlg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_dialog_common_operation;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // findViews has to run before initView and bindListener, because both dereference the view
        // fields it fills.
        initDialog();
        findViews();
        initView();
        bindListener();
    }

    private void initDialog() {
        Dialog dialog = getDialog();
        // Together with the width below, this pins the window to the bottom and sets its width to
        // the display width in pixels, e.g. 1080 on a 1080-pixel-wide screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = dm.widthPixels;

        dialog.getWindow().setAttributes(lp);
    }

    private void findViews() {
        tvSure = (TextView) getViewWithoutButterKnife(R.id.tv_sure);
        mTvCancel = (TextView) getViewWithoutButterKnife(R.id.tv_cancel);
        tvTip = (TextView) getViewWithoutButterKnife(R.id.tv_tip);
    }

    private void initView() {
        // Any type other than the two constants leaves the layout's default prompt text in place.
        if (type == DELETE_QUESTION) {
            tvTip.setText(getString(R.string.ele_qa_confirm_delete_question));
        } else if (type == DELETE_REPLY) {
            tvTip.setText(getString(R.string.ele_qa_confirm_delete_reply));
        }
    }

    private void bindListener() {
        mTvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that count as a fast double click are ignored for both buttons.
        if (!FastClickUtils.isFastDoubleClick()) {
            int viewId = v.getId();
            if (viewId == R.id.tv_cancel) {
                dismiss();
            } else if (viewId == R.id.tv_sure) {
                // Subscribers tell the two deletions apart by event name; for an unknown type
                // nothing is posted, but the dialog still closes.
                if (type == DELETE_QUESTION) {
                    EventBus.postEvent("operation_delete_question", targetId);
                } else if (type == DELETE_REPLY) {
                    EventBus.postEvent("operation_delete_reply", deleteReplyVo);
                }
                dismiss();
            }
        }
    }
}
