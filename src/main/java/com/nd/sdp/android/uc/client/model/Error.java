package com.nd.sdp.android.uc.client.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Error code and message read from a UC error body such as {"code":"UC/AUTH_TOKEN_EXPIRED",
 * "message":"..."}.
 */
public class Error {

    private final String code;
    private final String message;

    /**
     * Values are stored as given and may be null. Callers compare with CONSTANT.equals(getCode()),
     * so a null code simply never matches.
     */
    public Error(String code, String message) {
        this.code = code;
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
