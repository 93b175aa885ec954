/*
 * Signs in through HostStart, grants one certificate through a POST to the app's backend, opens
 * the my certificates page by its component URI, and checks that the certificate's name is among
 * the texts the page shows.
 */
package com.nd.ele.android.coin;

import android.app.Activity;
import android.app.Application;

import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * ele-measure-note's job after sign-in: the my coin certificates page lists the certificates granted to the learner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyCoinCertificatesPageTest {

    @Test
    public void myCertificatesPageListsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "kim");
        // The grant's term ends far in the future, so the certificate is current when the page
        // loads it.
        HostStart.send("POST", "/svc19.example/v1/coin_certificates/grants", "{\"coin_certificate_vo\":{\"name\":\"Ten coin voucher\",\"allow_use_start_time\":\"2020-01-01T00:00:00.000+0800\",\"allow_use_end_time\":\"2099-01-01T00:00:00.000+0800\"}}");
        Activity page = HostStart.open(home, "cmp://com.nd.sdp.component.elearning-coin-certificate/my");
        List<String> texts = HostStart.visibleTextsWith(page, "Ten coin voucher");
        // Prints the page's class and the texts found, so a failure shows what was actually on
        // screen.
        System.out.println(page.getClass().getName() + " " + texts);
        assertTrue(texts.contains("Ten coin voucher"));
    }
}
