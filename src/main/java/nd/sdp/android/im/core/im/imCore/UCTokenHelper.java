/*
 * Declares a helper with only a public no-argument constructor and no state.
 */
package nd.sdp.android.im.core.im.imCore;

import com.nd.sdp.imapp.fix.Hack;

public class UCTokenHelper {
    public UCTokenHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
