/*
 * Shows a frameless, fade-animated confirmation dialog with two buttons. After the view is created
 * it looks up the left and right buttons and routes both clicks to onClick; the right button calls
 * the registered IOnConfirmListener, if any, and every click then closes the dialog. The caller
 * sets the listener with setiOnConfirmListener before the user can press confirm.
 */
package com.nd.hy.android.elearning.specialtycourse.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.specialtycourse.R;
import com.nd.hy.android.elearning.specialtycourse.view.base.BaseDialogFragment;

public class EnrollDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = EnrollDialog.class.getSimpleName();
    private Button mBtnLeft;
    private Button mBtnRight;
    private EnrollDialog.IOnConfirmListener iOnConfirmListener;

    public static EnrollDialog newInstance() {
        EnrollDialog fragment = new EnrollDialog();
        return fragment;
    }

    public EnrollDialog() {
        super();
    }

    public void setiOnConfirmListener(EnrollDialog.IOnConfirmListener iOnConfirmListener) {
        this.iOnConfirmListener = iOnConfirmListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the frameless style with the custom dialog theme; setStyle has to run before the
        // dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.ElSpecCustomDlg);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.ElSpecDialogWindowAnimFade;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_spec_dialog_receive_confirm;
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views are looked up before listeners are bound, since bindListener dereferences both
        // buttons.
        initView();
        bindListener();
    }

    public void initView() {
        mBtnLeft = findViewCall(R.id.btn_left);
        mBtnRight = findViewCall(R.id.btn_right);
    }

    public void bindListener() {
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Only the right button confirms; with no listener set, pressing it just closes the
        // dialog.
        if (id == R.id.btn_right && iOnConfirmListener != null) {
            iOnConfirmListener.onConfirm();
        }

        // Runs for either button, so the left one acts as cancel.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Ln.d("ReceiveConfirmDialog", "onDismiss");
    }

    /**
     * Callback fired once per press of the right button, before the dialog is dismissed.
     */
    public interface IOnConfirmListener {

        void onConfirm();
    }


}
