package com.nd.sdp.android.password;

import android.content.Context;

import com.nd.sdp.android.password.widget.PasswordInputMainDialog;
import com.nd.sdp.android.password.widget.PasswordInputResult;
import com.nd.sdp.imapp.fix.Hack;

public class PasswordInputManager {

    private PasswordInputMainDialog mPwdDlg;
    private IPasswordInputResultCallBack mInputResultCallBack;
    private boolean mbAutoDismissWhenFinish = true;

    /**
     * Instantiates a new Password input manager.
     *
     * @param context               the context
     * @param isAutoDismiss         the is auto dismiss
     * @param inputResultCallBack   the input result call back
     */
    public PasswordInputManager(Context context, boolean isAutoDismiss, IPasswordInputResultCallBack inputResultCallBack) {
        mbAutoDismissWhenFinish = isAutoDismiss;
        mInputResultCallBack = inputResultCallBack;
        // The dialog is built here, but its views only exist after the first show, so setters
        // before show() are cached.
        mPwdDlg = new PasswordInputMainDialog(context, R.style.Style_Password_Input_Bottom_Dialog, mDlgCallBack);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Initialized after the constructor body runs field initializers first, so mDlgCallBack is set
     * before line 42 uses it.
     */
    private IPasswordInputDlgCallBack mDlgCallBack = new IPasswordInputDlgCallBack() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onInputOver(PasswordInputResult passwordInputResult) {
            // Dismiss happens before the caller is notified, so a caller that calls show() again
            // inside its callback is not undone.
            if (mbAutoDismissWhenFinish) {
                mPwdDlg.dismiss();
            }

            // A null result callback is allowed; results are then dropped after the optional
            // dismiss.
            if (mInputResultCallBack != null) {
                mInputResultCallBack.onInputResult(passwordInputResult);
            }
        }
    };

    /**
     * Show.
     */
    public void show() {
        mPwdDlg.show();
    }

    /**
     * Sets close btn bgn.
     *
     * @param iResId the i res id
     */
    public void setCloseBtnBgn(int iResId) {
        mPwdDlg.setCloseBtnBgn(iResId);
    }

    /**
     * Sets pwd transformation.
     *
     * @param chTransformation the ch transformation
     */
    public void setPwdTransformation(char chTransformation) {
        mPwdDlg.setPwdTransformation(chTransformation);
    }

    /**
     * Sets title.
     *
     * @param strTitle the str title
     */
    public void setTitle(String strTitle) {
        mPwdDlg.setTitle(strTitle);
    }

    /**
     * Clear password.
     */
    public void clearPassword() {
        mPwdDlg.clearPassword();
    }

    /**
     * Dismisses regardless of the auto-dismiss setting, for callers that turned it off.
     */
    public void closeDlg() {
        mPwdDlg.dismiss();
    }
}
