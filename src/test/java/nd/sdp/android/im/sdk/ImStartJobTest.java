package nd.sdp.android.im.sdk;

import static org.junit.Assert.*;

import android.app.Application;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.sdp.im.transportlayer.TransportConfig;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * im-sdk's and im-transport's job: the sign-in starts IM (the IM component on the login event), which hands the
 * messaging server that the setting (app.im) names, with the account's token, through the core service to the
 * transport. (The app always asks the server for encryption, whose session key only the real server can read: the
 * local server's sign-in runs in TransportJobTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImStartJobTest {
    @Test
    public void signingInPointsTheTransportAtTheMessagingServer() throws Exception {
        HostStart.signedIn(RuntimeEnvironment.getApplication(), "carol");
        TransportConfig transport = TransportLayerFactory.getInstance().getTransportConfigManager();
        // The transport gets its config only after the login event starts IM. Up to twenty idle
        // rounds are run, stopping once the port matches.
        for (int i = 0; i < 20 && transport.getPort() != HostStart.IM_SERVER.getPort(); i++) {
            HostStart.idle();
        }
        // The local messaging server listens on the loopback address.
        assertEquals("127.0.0.1", transport.getHost());
        // Checked again after the loop, so running out of rounds fails here.
        assertEquals(HostStart.IM_SERVER.getPort(), transport.getPort());
    }
}
