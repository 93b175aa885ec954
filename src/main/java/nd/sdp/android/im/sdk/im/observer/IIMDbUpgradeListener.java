/*
 * Callback for a database upgrade that reports success, failure or progress, along with the
 * version being upgraded from.
 */
package nd.sdp.android.im.sdk.im.observer;

import com.nd.sdp.imapp.fix.Hack;

public interface IIMDbUpgradeListener
{
    void onUpgradeStatusChanged(UPGRADE_STATUS status, String oldVersion);
    
    public static enum UPGRADE_STATUS
    {
        SUCCESS,
        FAIL,
        PROGRESS;

        UPGRADE_STATUS()
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
