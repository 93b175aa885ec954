/*
 * Returns the signed-in user's MAC key from the account client, or an empty string when there is
 * no current user, MAC token or key.
 */
package utils;

import com.nd.smartcan.accountclient.UCManager;

public class CurrentUserUtils {

    public static String getMacKey() {
        String macKey = null;
        if (UCManager.getInstance().getCurrentUser() != null
                && UCManager.getInstance().getCurrentUser().getMacToken() != null) {
            macKey = UCManager.getInstance().getCurrentUser().getMacToken().getMacKey();
        }
        if (macKey == null) {
            macKey = "";
        }
        return macKey;
    }
}
