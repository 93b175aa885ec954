package com.nd.sdp.android.password.widget;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Outcome of one dialog session; the password is empty for both cancel codes.
 */
public class PasswordInputResult {
    /**
     * The enum Input result code.
     */
    public enum InputResultCode {
        /**
         * Input finish input result code.
         */
        INPUT_FINISH,
        /**
         * Click key back input result code.
         */
        CLICK_KEY_BACK,
        /**
         * Click top left btn input result code.
         */
        CLICK_TOP_LEFT_BTN;

        InputResultCode() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    /**
     * Both fields are set once in the constructor and have no setters.
     */
    private InputResultCode mResultCode;
    private String mstrPassword;

    /**
     * Instantiates a new Password input result.
     *
     * @param resultCode  the result code
     * @param strPassword the str password
     */
    public PasswordInputResult(InputResultCode resultCode, String strPassword) {
        mResultCode = resultCode;
        mstrPassword = strPassword;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Gets input result code.
     *
     * @return the input result code
     */
    public InputResultCode getInputResultCode() {
        return mResultCode;
    }

    /**
     * Gets password.
     *
     * @return the password
     */
    public String getPassword() {
        return mstrPassword;
    }
}
