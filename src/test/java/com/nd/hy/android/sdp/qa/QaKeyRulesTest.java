/*
 * Signs an account in step by step, after storing as the public-key setting a key from a freshly
 * generated RSA pair. It then opens a course's question list and checks two things: the stored
 * question stays hidden, and the latest toast is the failure hint. The setting has to be changed
 * between init and sign-in, which is why the one-call signedIn is not used here.
 */
package com.nd.hy.android.sdp.qa;

import android.app.Activity;
import android.app.Application;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.app.factory.wcxjyj.SplashActivity;
import com.nd.hy.android.frame.RSAUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPairGenerator;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * The e-learning key's rule: a project key that does not decrypt under the public key the app holds leaves the
 * key empty, and the question list's requests are refused before they are sent, with the app's failure hint.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QaKeyRulesTest {

    @Test
    public void keyThatFailsToDecryptLeavesTheRequestsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostStart.init(app);
        HostStart.placeInOrganisation("tove", "Hill School");
        KeyPairGenerator other = KeyPairGenerator.getInstance("RSA");
        other.initialize(1024);
        // The stored value is the Base64 of the new pair's X.509-encoded public key. The pair is
        // made here, so it differs from any key the app already holds.
        System.setProperty(RSAUtil.SETTING, Base64.getEncoder().encodeToString(other.generateKeyPair().getPublic().getEncoded()));
        HostStart.send("POST", "/svc84.example/v1/questions", "{\"custom_id\":\"c1\",\"title\":\"Why is the sky blue?\"}");
        // Builds and sets up the splash screen, then follows it to the next activity, which signIn
        // receives as the login screen.
        Activity login = HostStart.follow(app, Robolectric.buildActivity(SplashActivity.class).setup().get());
        // signIn has to return a non-null intent before the page is opened.
        assertNotNull(HostStart.signIn(app, login, "tove", "tove-password"));

        Activity page = HostStart.open(login, "cmp://com.nd.sdp.component.ele-qa/qa_list?target_id=c1&course_name=Optics");
        HostStart.idle();
        assertFalse(HostStart.visibleTexts(page).toString().contains("Why is the sky blue?"));
        // The latest toast must equal the hint string exactly, so a different toast or no toast
        // fails the test.
        assertEquals(app.getString(R.string.ele_qa_operation_fail_hint), ShadowToast.getTextOfLatestToast());
    }
}
