/*
 * Receives each dialog outcome: a finished password, back key, or close button.
 */
package com.nd.sdp.android.password;

import com.nd.sdp.android.password.widget.PasswordInputResult;

public interface IPasswordInputDlgCallBack {
    void onInputOver(PasswordInputResult passwordInputResult);
}
