/*
 * Contract for a view that reads, sets and clears a password string.
 */
package com.nd.sdp.android.password.widget;

interface PasswordView {
    String getPassWord();
    void setPassword(String number);
    void clearPassword();
}
