/*
 * Declares two no-argument callbacks, one for a login and one for a cancelled login.
 */
package utils.ListenerUtils;

public interface ISocialLoginListener {
    void onLogin();
    void onLoginCancel();
}
