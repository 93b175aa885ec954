package nd.sdp.android.im.sdk;

import com.nd.sdp.imapp.fix.Hack;

/**
 *
 * 本类为CNF署名的服务的线上地址
 *
 */
public final class CNFService {

    /**
     * The condition is always false, so the body never runs.
     */
    public CNFService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Get the location of the video conference
     *
     * @return the address of the video conference
     */
    public static String getMeetingAddr() {
        // Returns the MEETING_URL override when one is configured, otherwise the built-in meeting
        // address.
        return EnvironmentConfig.getMeetingUrl();
    }
}
