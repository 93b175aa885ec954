/*
 * Passes the dialog outcome to whoever uses the password input manager.
 */
package com.nd.sdp.android.password;

import com.nd.sdp.android.password.widget.PasswordInputResult;

public interface IPasswordInputResultCallBack {
    void onInputResult(PasswordInputResult passwordInputResult);
}
