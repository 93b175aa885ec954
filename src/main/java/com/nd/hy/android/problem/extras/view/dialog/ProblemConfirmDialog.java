/*
 * Shows a centred, fixed-width confirm dialog with optional title and cancel button, and reports
 * which button was pressed, back presses and dismissal to an OnConfirmClickListener. The title and
 * cancel flags, and optionally the listener, travel in the fragment arguments under the same keys
 * as the @Restore fields. The title, content and button texts are plain fields, so they must be
 * set before afterCreate runs. Tapping either button notifies the listener and then always
 * dismisses the dialog.
 */
package com.nd.hy.android.problem.extras.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.extras.R;
import com.nd.hy.android.problem.extras.view.base.BaseProblemDialogFragment;
import com.nd.sdp.imapp.fix.Hack;

public class ProblemConfirmDialog extends BaseProblemDialogFragment implements View.OnClickListener,DialogInterface.OnKeyListener {

    public final static String KEY_CONFIRM_HASTITLE = "CONFIRM_HASTITLE";
    public final static String KEY_CONFIRM_HASCANCEL = "CONFIRM_HASCANCEL";

    public final static String KEY_PROBLEM_DIALOG_LISTENER = "PROBLEM_DIALOG_LISTENER";

    @Restore(KEY_CONFIRM_HASTITLE)
    private boolean hasTitle;
    @Restore(KEY_CONFIRM_HASCANCEL)
    private boolean hasCancel;
    @Restore(KEY_PROBLEM_DIALOG_LISTENER)
    private OnConfirmClickListener mOnConfirmClickListener;

    /**
     * These texts are not put in the arguments, so they only take effect when set before the view
     * is built in afterCreate.
     */
    private String titleString;
    private CharSequence contentString;
    private String cancelStr;
    private String sureStr;

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvSure;

    private View mViewDivider;

    public ProblemConfirmDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ProblemConfirmDialog newInstance(boolean hasTitle, boolean hasCancel) {

        ProblemConfirmDialog problemConfirmDialog = new ProblemConfirmDialog();
        Bundle args = new Bundle();
        args.putBoolean(KEY_CONFIRM_HASTITLE, hasTitle);
        args.putBoolean(KEY_CONFIRM_HASCANCEL, hasCancel);
        problemConfirmDialog.setArguments(args);
        return problemConfirmDialog;
    }

    /**
     * <strong>The Dialog needn't setOnConfirmClickListener again!!!</strong><br/>
     * This when Dialog restore, instance could be recreated.
     * The listener can be passed in.
     *
     * @see #setOnConfirmClickListener
     */
    public static ProblemConfirmDialog newInstance(boolean hasTitle, boolean hasCancel, OnConfirmClickListener listener) {

        ProblemConfirmDialog problemConfirmDialog = new ProblemConfirmDialog();
        Bundle args = new Bundle();
        args.putBoolean(KEY_CONFIRM_HASTITLE, hasTitle);
        args.putBoolean(KEY_CONFIRM_HASCANCEL, hasCancel);
        // putParcelable means the listener must be Parcelable; keeping it in the arguments lets a
        // recreated dialog find it again without calling setOnConfirmClickListener.
        args.putParcelable(KEY_PROBLEM_DIALOG_LISTENER, listener);
        problemConfirmDialog.setArguments(args);
        return problemConfirmDialog;
    }

    public void setTitle(String title) {
        titleString = title;
    }

    public void setContent(CharSequence content) {
        contentString = content;
    }

    public void setCancelStr(String cancelStr) {
        this.cancelStr = cancelStr;
    }

    public void setSureStr(String sureStr) {
        this.sureStr = sureStr;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hy_pbm_dialog_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        tvTitle = (TextView) mRootView.findViewById(R.id.pbm_confirm_title);
        tvContent = (TextView) mRootView.findViewById(R.id.pbm_confirm_content);
        tvCancel = (TextView) mRootView.findViewById(R.id.pbm_confirm_cancle);
        tvSure = (TextView) mRootView.findViewById(R.id.pbm_confirm_sure);
        mViewDivider = mRootView.findViewById(R.id.view_divider);

        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        // Routes back-key events to onKey so the listener can decide whether a back press is
        // consumed.
        getDialog().setOnKeyListener(this);

        tvTitle.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        tvCancel.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
        // The divider is shown and hidden together with the cancel button.
        mViewDivider.setVisibility(hasCancel==false?View.GONE:View.VISIBLE);


        if (titleString != null) {
            tvTitle.setText(titleString);
        }
        if (contentString != null) {
            tvContent.setText(contentString);
        }

        // Empty or null button texts keep the layout's default labels; title and content are set
        // only when non-null.
        if (!TextUtils.isEmpty(sureStr)) {
            tvSure.setText(sureStr);
        }
        if (!TextUtils.isEmpty(cancelStr)) {
            tvCancel.setText(cancelStr);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Width comes from a dimension resource; the height wraps the content and touches outside
        // are ignored, so only the buttons or the back key close it.
        int width = AppContextUtil.getContext().getResources().getDimensionPixelOffset(R.dimen.hy_pbm_confirm_dialog_width);
        getDialog().getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (mOnConfirmClickListener != null) {
            // Passes true only for the sure button; the cancel button, or any other view using
            // this listener, gives false.
            mOnConfirmClickListener.onClick(id == R.id.pbm_confirm_sure);
        }
        dismiss();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-up half of a back press reaches onBack, and its return value decides
        // whether the dialog consumes it; without a listener, or on key-down, the event is not
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && mOnConfirmClickListener != null) {
            return mOnConfirmClickListener.onBack();
        }
        return false;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener hears onDismiss after the base class has handled the dismissal, both after
        // a button click and after any other dismissal.
        super.onDismiss(dialog);
        if (mOnConfirmClickListener != null) {
            mOnConfirmClickListener.onDismiss();
        }
    }
}
