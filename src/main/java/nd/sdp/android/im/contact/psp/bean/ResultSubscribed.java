/*
 * Holds a subscription flag as an int that defaults to 0; no range of values is checked.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.nd.sdp.imapp.fix.Hack;

public class ResultSubscribed {
    /**
     * 是否订阅
     */

    private int subscribed = 0;

    public ResultSubscribed() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(int subscribed) {
        this.subscribed = subscribed;
    }
}
